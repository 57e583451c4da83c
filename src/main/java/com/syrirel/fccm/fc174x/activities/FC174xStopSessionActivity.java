/*
 * Binds the stop-session layout to FC174xStopSessionViewModel via BindingActivity; nothing beyond
 * the model factory, layout id and integer is defined.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xStopSessionScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xStopSessionViewModel;

public class FC174xStopSessionActivity extends BindingActivity<ActivityFc174xStopSessionScreenBinding,FC174xStopSessionViewModel > {
    @Override
    public FC174xStopSessionViewModel initModel() {
        // The model is constructed around this activity.
        return new FC174xStopSessionViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_stop_session_screen;
    }

    @Override
    public int getVariable() {
        // Matches the value every sibling activity returns.
        return 147;
    }
}
