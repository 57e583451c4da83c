/*
 * Hosts the activate-sensor step of the 3560 flow by supplying the view model, layout and binding
 * variable id that BindingActivity uses to build the screen; the screen's behaviour lives in
 * FC3560ActivateSensorViewModel.
 */
package com.syrirel.fccm.fc3560.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc3560ActivateSensorBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc3560.viewmodels.FC3560ActivateSensorViewModel;

public class FC3560ActivateSensorActivity extends BindingActivity<ActivityFc3560ActivateSensorBinding, FC3560ActivateSensorViewModel> {

    @Override
    public FC3560ActivateSensorViewModel initModel() {
        return new FC3560ActivateSensorViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc3560_activate_sensor;
    }

    @Override
    public int getVariable() {
        // data binding variable id of the view model
        return 147;
    }
}
