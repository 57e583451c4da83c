/*
 * Provides BindingActivity with FC174xRangesScalingModel, the ranges-scaling layout and a fixed
 * integer; nothing else is overridden here.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xRangesScalingBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xRangesScalingModel;

public class FC174xRangesScalingActivity extends BindingActivity<ActivityFc174xRangesScalingBinding, FC174xRangesScalingModel> {
    @Override
    public FC174xRangesScalingModel initModel() {
        // Each call yields a new model constructed with this activity.
        return new FC174xRangesScalingModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_ranges_scaling;
    }

    @Override
    public int getVariable() {
        // Same integer as every sibling activity.
        return 147;
    }
}
