/*
 * Pairs the start-remote-session layout with FC174xActiveRemoteSessionViewModel; the model's name
 * differs from the activity's, and BindingActivity receives both through these overrides.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xStartRemoteSessionBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xActiveRemoteSessionViewModel;

public class FC174xStartRemoteSessionActivity extends BindingActivity<ActivityFc174xStartRemoteSessionBinding,FC174xActiveRemoteSessionViewModel> {
    @Override
    public FC174xActiveRemoteSessionViewModel initModel() {
        // Each call builds a new model with this activity.
        return new FC174xActiveRemoteSessionViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_start_remote_session;
    }

    @Override
    public int getVariable() {
        // Same integer as every other activity in this package.
        return 147;
    }
}
