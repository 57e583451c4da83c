/*
 * Hosts the 3560 epoxy instructions screen by handing BindingActivity its layout, a new
 * FC3560EpoxyInstructionsViewModel bound to this activity, and the binding variable id; the
 * screen's logic lives in that view model.
 */
package com.syrirel.fccm.fc3560.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc3560EpoxyInstructionsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc3560.viewmodels.FC3560EpoxyInstructionsViewModel;

public class FC3560EpoxyInstructionsActivity extends
        BindingActivity<ActivityFc3560EpoxyInstructionsBinding, FC3560EpoxyInstructionsViewModel> {

    @Override
    public FC3560EpoxyInstructionsViewModel initModel() {
        return new FC3560EpoxyInstructionsViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc3560_epoxy_instructions;
    }

    @Override
    public int getVariable() {
        // data binding variable id of the view model
        return 147;
    }
}
