/*
 * Joins the username and password change layout to FC174xPasswordChangeVModel through
 * BindingActivity; the class itself only answers the base class's three hooks.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xUsernamePasswordChangeScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xPasswordChangeVModel;

public class FC174xPasswordChangeActivity extends BindingActivity<ActivityFc174xUsernamePasswordChangeScreenBinding, FC174xPasswordChangeVModel> {
    @Override
    public FC174xPasswordChangeVModel initModel() {
        // Constructs a new model with this activity as its argument.
        return new FC174xPasswordChangeVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_username_password_change_screen;
    }

    @Override
    public int getVariable() {
        // Matches the value returned by every other activity in this package.
        return 147;
    }
}
