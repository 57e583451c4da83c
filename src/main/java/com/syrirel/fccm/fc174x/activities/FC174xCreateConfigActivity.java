/*
 * Opens the FC174x create configuration screen by binding its layout to an FC174xCreateConfigModel
 * through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xCreateConfigBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel;

public class FC174xCreateConfigActivity extends BindingActivity<ActivityFc174xCreateConfigBinding,FC174xCreateConfigModel>{

    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xCreateConfigModel initModel() {
        return new FC174xCreateConfigModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_create_config;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
