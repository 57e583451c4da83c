/*
 * Opens the FC174x session mode screen by binding the activity_fc174x_session_mode layout to an
 * FC174xSessionModeVModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xSessionModeBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionModeVModel;

public class FC174XSessionModeActivity extends BindingActivity<ActivityFc174xSessionModeBinding, FC174xSessionModeVModel> {

    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xSessionModeVModel initModel() {
        return new FC174xSessionModeVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_session_mode;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
