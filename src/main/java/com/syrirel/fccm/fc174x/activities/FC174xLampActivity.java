/*
 * Opens the FC174x lamp screen by binding the activity_fc174x_flickermodel_screen layout to an
 * FC174xFLampModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xFlickermodelScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xFLampModel;

public class FC174xLampActivity extends BindingActivity<ActivityFc174xFlickermodelScreenBinding, FC174xFLampModel> {

    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xFLampModel initModel() {
        return new FC174xFLampModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_flickermodel_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
