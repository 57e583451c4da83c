/*
 * Opens the FC174x instrument commissioning screen by binding the
 * activity_fc174x_instrument_comminssioning_screen layout to an FC174xInstrumentSettingsModel
 * through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xInstrumentComminssioningScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xInstrumentSettingsModel;

public class FC174xInstrumentSettingsActivity extends BindingActivity<ActivityFc174xInstrumentComminssioningScreenBinding,FC174xInstrumentSettingsModel>{
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xInstrumentSettingsModel initModel() {
        return new FC174xInstrumentSettingsModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_instrument_comminssioning_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
