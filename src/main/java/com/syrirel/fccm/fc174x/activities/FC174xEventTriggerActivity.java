/*
 * Opens the FC174x event trigger screen by binding the activity_fc174x_eventtrigger_layout layout
 * to an FC174xEventTriggersModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xEventtriggerLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel;

public class FC174xEventTriggerActivity extends BindingActivity<ActivityFc174xEventtriggerLayoutBinding,FC174xEventTriggersModel>{
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xEventTriggersModel initModel() {
        return new FC174xEventTriggersModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_eventtrigger_layout;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
