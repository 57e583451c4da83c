/*
 * Connects the logger-name layout to FC174xMonitorNameModel via BindingActivity, with no lifecycle
 * or input handling defined in this class.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xLoggerNameScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xMonitorNameModel;

public class FC174xMonitorNameActivity extends BindingActivity<ActivityFc174xLoggerNameScreenBinding, FC174xMonitorNameModel> {
    @Override
    public FC174xMonitorNameModel initModel() {
        // A fresh model is created per call, constructed with this activity.
        return new FC174xMonitorNameModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_logger_name_screen;
    }

    @Override
    public int getVariable() {
        // Kept identical to the value in every sibling activity here.
        return 147;
    }
}
