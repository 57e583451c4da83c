/*
 * Shows the view_174x_configuration layout backed by FC174xViewConfigModel, handing
 * BindingActivity only its three required hooks.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.View174xConfigurationBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel;

public class FC174xViewConfigActivity extends BindingActivity<View174xConfigurationBinding, FC174xViewConfigModel>{
    @Override
    public FC174xViewConfigModel initModel() {
        // Builds a fresh model with this activity.
        return new FC174xViewConfigModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_174x_configuration;
    }

    @Override
    public int getVariable() {
        // Identical to the integer every other activity here returns.
        return 147;
    }
}
