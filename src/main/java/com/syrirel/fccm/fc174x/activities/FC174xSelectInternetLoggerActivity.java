/*
 * Binds the internet-selection layout to FC174xSelectInternetLoggerVModel through BindingActivity;
 * apart from the three hook overrides this class defines nothing.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xInternetSelectionScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSelectInternetLoggerVModel;

public class FC174xSelectInternetLoggerActivity extends BindingActivity<ActivityFc174xInternetSelectionScreenBinding, FC174xSelectInternetLoggerVModel> {
    @Override
    public FC174xSelectInternetLoggerVModel initModel() {
        // Builds a fresh model around this activity on each call.
        return new FC174xSelectInternetLoggerVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_internet_selection_screen;
    }

    @Override
    public int getVariable() {
        // Kept equal to the integer every other activity here returns.
        return 147;
    }
}
