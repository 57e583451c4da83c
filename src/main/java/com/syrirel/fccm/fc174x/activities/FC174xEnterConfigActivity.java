/*
 * Opens the FC174x configuration details entry screen by binding its layout to an
 * FC174xEnterConfigModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xEnterConfigurationDetailsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xEnterConfigModel;

public class FC174xEnterConfigActivity extends BindingActivity<ActivityFc174xEnterConfigurationDetailsBinding,FC174xEnterConfigModel>{
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xEnterConfigModel initModel() {
        return new FC174xEnterConfigModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_enter_configuration_details;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
