/*
 * Opens the FC174x configuration screen by binding the activity_fc174x_configure_screen layout to
 * an FC174xConfigurationModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xConfigureScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xConfigurationModel;

public class FC174xConfigurationActivity extends BindingActivity<ActivityFc174xConfigureScreenBinding,FC174xConfigurationModel>{

    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xConfigurationModel initModel() {
        return new FC174xConfigurationModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_configure_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
