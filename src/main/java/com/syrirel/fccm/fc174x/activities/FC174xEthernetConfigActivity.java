/*
 * Opens the FC174x Ethernet configuration screen by binding the
 * activity_fc174x_ethernet_config_screen layout to an FC174xEthernetConfigModel through
 * BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xEthernetConfigScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xEthernetConfigModel;

public class FC174xEthernetConfigActivity extends BindingActivity<ActivityFc174xEthernetConfigScreenBinding, FC174xEthernetConfigModel>{
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xEthernetConfigModel initModel() {
        return new FC174xEthernetConfigModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_ethernet_config_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
