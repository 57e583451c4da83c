/*
 * Connects the time-sync layout to FC174xTimeSyncModel through BindingActivity, with no screen
 * behaviour declared in this class itself.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xTimeSyncScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel;

public class FC174xTimeSyncActivity extends BindingActivity<ActivityFc174xTimeSyncScreenBinding, FC174xTimeSyncModel> {
    @Override
    public FC174xTimeSyncModel initModel() {
        // Creates a new model per call, passing this activity.
        return new FC174xTimeSyncModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_time_sync_screen;
    }

    @Override
    public int getVariable() {
        // Kept equal to the integer in every other activity here.
        return 147;
    }
}
