/*
 * Binds the activty_fc174x_opensettings layout to FC174xOpenSettingsViewModel via BindingActivity;
 * the class defines only the model factory, layout id and integer.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivtyFc174xOpensettingsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xOpenSettingsViewModel;

public class Fc174xOpenSettings extends BindingActivity<ActivtyFc174xOpensettingsBinding, FC174xOpenSettingsViewModel> {
    @Override
    public FC174xOpenSettingsViewModel initModel() {
        // The model is handed this activity when built.
        return new FC174xOpenSettingsViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_fc174x_opensettings;
    }

    @Override
    public int getVariable() {
        // Same integer as every other activity in this package.
        return 147;
    }
}
