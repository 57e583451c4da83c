/*
 * Opens the FC174x internet details screen by binding the activity_fc174x_internet_details layout
 * to an FC174xInternetDetailsViewModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xInternetDetailsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xInternetDetailsViewModel;

public class FC174xInternetDetailsActivity extends BindingActivity<ActivityFc174xInternetDetailsBinding,FC174xInternetDetailsViewModel> {
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xInternetDetailsViewModel initModel() {
        return new FC174xInternetDetailsViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_internet_details;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
