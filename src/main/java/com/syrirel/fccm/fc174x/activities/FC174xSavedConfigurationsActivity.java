/*
 * Shows the saved-configurations layout, driven by FC174xSavedConfigurationsModel, by supplying
 * BindingActivity with a model factory, layout id and integer and no further screen logic.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xSavedConfigurationsLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSavedConfigurationsModel;

public class FC174xSavedConfigurationsActivity extends BindingActivity<
        ActivityFc174xSavedConfigurationsLayoutBinding, FC174xSavedConfigurationsModel> {

    @Override
    public FC174xSavedConfigurationsModel initModel() {
        // The model is constructed with this activity.
        return new FC174xSavedConfigurationsModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_saved_configurations_layout;
    }

    @Override
    public int getVariable() {
        // Identical to the value in every other activity in this package.
        return 147;
    }
}
