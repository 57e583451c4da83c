/*
 * Hosts the 3560 fix-sensor-connection screen by supplying BindingActivity with the layout, a new
 * FC3560FixSensorConnectionViewModel tied to this activity, and the binding variable id under
 * which that model is bound.
 */
package com.syrirel.fccm.fc3560.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc3560FixSensorConnectionBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc3560.viewmodels.FC3560FixSensorConnectionViewModel;

public class FC3560FixSensorConnectionActivity extends
        BindingActivity<ActivityFc3560FixSensorConnectionBinding, FC3560FixSensorConnectionViewModel> {

    @Override
    public FC3560FixSensorConnectionViewModel initModel() {
        return new FC3560FixSensorConnectionViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc3560_fix_sensor_connection;
    }

    @Override
    public int getVariable() {
        // data binding variable id of the view model
        return 147;
    }
}
