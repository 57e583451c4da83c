/*
 * Opens the FC174x auxiliary selection screen by binding the activity_fc174x_aux_selection_screen
 * layout to an FC174xAuxSelectionViewModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xAuxSelectionScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xAuxSelectionViewModel;

public class FC174xAuxSelectionScreenActivity extends BindingActivity<ActivityFc174xAuxSelectionScreenBinding, FC174xAuxSelectionViewModel> {

    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xAuxSelectionViewModel initModel() {
        return new FC174xAuxSelectionViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_aux_selection_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
