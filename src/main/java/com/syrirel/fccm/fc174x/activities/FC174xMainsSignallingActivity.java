/*
 * Supplies BindingActivity with everything this mains signalling screen needs, namely a view-model
 * factory, a layout resource and an integer from getVariable, and adds no behaviour of its own.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xMainsSignalLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xMainsSignalVoltagesModel;

public class FC174xMainsSignallingActivity extends BindingActivity<ActivityFc174xMainsSignalLayoutBinding, FC174xMainsSignalVoltagesModel> {
    @Override
    public FC174xMainsSignalVoltagesModel initModel() {
        // Each call builds a new model and passes it this activity as its only constructor
        // argument.
        return new FC174xMainsSignalVoltagesModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_mains_signal_layout;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
