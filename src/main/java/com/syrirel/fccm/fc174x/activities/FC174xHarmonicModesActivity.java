/*
 * Opens the FC174x harmonic measurement screen by binding its layout to an
 * FC174xHarmonicSelectionModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xHarmonicMeasurementBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xHarmonicSelectionModel;

public class FC174xHarmonicModesActivity extends BindingActivity<ActivityFc174xHarmonicMeasurementBinding, FC174xHarmonicSelectionModel> {

    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xHarmonicSelectionModel initModel() {
        return new FC174xHarmonicSelectionModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_harmonic_measurement;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
