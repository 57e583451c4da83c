/*
 * Opens the FC174x interval screen by binding the activity_fc174x_interval_screen layout to an
 * FC174xIntervalViewModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xIntervalScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xIntervalViewModel;

public class FC174xIntervalActivity extends BindingActivity<ActivityFc174xIntervalScreenBinding, FC174xIntervalViewModel> {
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xIntervalViewModel initModel() {
        return new FC174xIntervalViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_interval_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
