/*
 * Opens the FC174x factory reset screen by binding the activity_fc174x_factory_reset_screen layout
 * to an FC174xFactoryResetViewModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xFactoryResetScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel;

public class FC174xFactoryResetActivity extends BindingActivity<ActivityFc174xFactoryResetScreenBinding, FC174xFactoryResetViewModel> {
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xFactoryResetViewModel initModel() {
        return new FC174xFactoryResetViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_factory_reset_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
