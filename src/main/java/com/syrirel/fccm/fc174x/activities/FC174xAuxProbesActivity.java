/*
 * Opens the FC174x auxiliary probes screen by binding the activity_fc174x_aux_probes_screen layout
 * to an FC174xAuxProbeScreenModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xAuxProbesScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xAuxProbeScreenModel;

public class FC174xAuxProbesActivity extends BindingActivity<ActivityFc174xAuxProbesScreenBinding, FC174xAuxProbeScreenModel> {
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xAuxProbeScreenModel initModel() {
        return new FC174xAuxProbeScreenModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_aux_probes_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
