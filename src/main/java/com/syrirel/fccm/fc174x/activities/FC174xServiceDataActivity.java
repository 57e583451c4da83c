/*
 * Couples the service-data layout with FC174xServiceDataViewModel via BindingActivity,
 * contributing only the model factory, layout resource and integer.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xServiceDataBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xServiceDataViewModel;

public class FC174xServiceDataActivity extends BindingActivity<ActivityFc174xServiceDataBinding, FC174xServiceDataViewModel> {
 
    @Override
    public FC174xServiceDataViewModel initModel() {
        // The model is handed this activity when constructed.
        return new  FC174xServiceDataViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_service_data;
    }

    @Override
    public int getVariable() {
        // Same value as every sibling activity.
        return 147;
    }
}
