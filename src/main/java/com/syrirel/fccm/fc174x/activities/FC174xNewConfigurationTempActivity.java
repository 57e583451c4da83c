/*
 * Hosts the configuration layout backed by FC174xNewConfigurationModel; BindingActivity receives
 * the model factory, layout id and integer from the three overrides.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xConfigurationBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xNewConfigurationModel;

public class FC174xNewConfigurationTempActivity extends  BindingActivity<ActivityFc174xConfigurationBinding, FC174xNewConfigurationModel> {
    @Override
    public FC174xNewConfigurationModel initModel() {
        // The model is handed this activity when built.
        return new FC174xNewConfigurationModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_configuration;
    }

    @Override
    public int getVariable() {
        // Same integer as every other activity in this package.
        return 147;
    }
}
