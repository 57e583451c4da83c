/*
 * Pairs the local-logging-setup layout with FC174xMemoryViewModel through BindingActivity; this
 * class contributes only these three hook overrides.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xLocalLoggingSetupBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel;

public class FC174xMemoryDurationActivity extends BindingActivity<ActivityFc174xLocalLoggingSetupBinding, FC174xMemoryViewModel> {


    @Override
    public FC174xMemoryViewModel initModel() {
        // The model receives this activity at construction.
        return new FC174xMemoryViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_local_logging_setup;
    }

    @Override
    public int getVariable() {
        // Matches the value returned by every other activity in this package.
        return 147;
    }
}
