/*
 * Opens the FC174x clamp accessories screen by binding the
 * activity_fc174x_clamp_accessories_screen layout to an FC174xAccessoriesViewModel through
 * BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xClampAccessoriesScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xAccessoriesViewModel;

public class FC174xAccessoriesActivity extends BindingActivity<ActivityFc174xClampAccessoriesScreenBinding,FC174xAccessoriesViewModel>{
    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_clamp_accessories_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }

    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xAccessoriesViewModel initModel() {
        return new FC174xAccessoriesViewModel(this);
    }
}
