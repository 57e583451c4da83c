/*
 * Supplies BindingActivity with FC174xTopologyModel and the topology-phase layout, along with a
 * fixed integer; no other overrides exist here.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xTopologyPhaseLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xTopologyModel;

public class FC174xTopologyPhaseActivity extends BindingActivity<ActivityFc174xTopologyPhaseLayoutBinding, FC174xTopologyModel> {
    @Override
    public FC174xTopologyModel initModel() {
        // The model receives this activity at construction.
        return new FC174xTopologyModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_topology_phase_layout;
    }

    @Override
    public int getVariable() {
        // Same value as every sibling activity.
        return 147;
    }
}
