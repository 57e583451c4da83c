/*
 * Hosts the 3560 sensor installation details screen: BindingActivity gets the layout, a new
 * FC3560SensorInstallationDetailsViewModel built with this activity, and the binding variable id,
 * so all screen behaviour sits in that view model.
 */
package com.syrirel.fccm.fc3560.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc3560SensorInstallationDetailsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc3560.viewmodels.FC3560SensorInstallationDetailsViewModel;

public class FC3560SensorInstallationDetailsActivity extends
        BindingActivity<ActivityFc3560SensorInstallationDetailsBinding, FC3560SensorInstallationDetailsViewModel> {

    @Override
    public FC3560SensorInstallationDetailsViewModel initModel() {
        return new FC3560SensorInstallationDetailsViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc3560_sensor_installation_details;
    }

    @Override
    public int getVariable() {
        // data binding variable id of the view model
        return 147;
    }
}
