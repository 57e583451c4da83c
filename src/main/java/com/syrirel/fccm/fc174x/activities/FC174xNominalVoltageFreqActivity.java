/*
 * Binds the nominal voltage and frequency layout to its model through BindingActivity, and routes
 * the back key to that model instead of the default handling.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xNominalVoltageFreqScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xNominalVoltageFreqModel;

public class FC174xNominalVoltageFreqActivity extends BindingActivity<
        ActivityFc174xNominalVoltageFreqScreenBinding, FC174xNominalVoltageFreqModel> {
    @Override
    public FC174xNominalVoltageFreqModel initModel() {
        return new FC174xNominalVoltageFreqModel(this);
    }

    @Override
    public void onBackPressed() {
        // getViewModel returns the model held by the base class.
        FC174xNominalVoltageFreqModel model = getViewModel();
        // super.onBackPressed is never called, so the activity does not finish on back unless the
        // model's handler does so itself.
        model.onBackKeyPress();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_nominal_voltage_freq_screen;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
