/*
 * Hosts the session-setup layout with FC174xSessionSetupViewModel through BindingActivity,
 * overriding only the three hooks the base class needs.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xSessionSetupBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xSessionSetupViewModel;

public class FC174xSessionSetup  extends BindingActivity<ActivityFc174xSessionSetupBinding, FC174xSessionSetupViewModel> {
    @Override
    public FC174xSessionSetupViewModel initModel() {
        // Constructs a fresh model with this activity as its argument.
        return new FC174xSessionSetupViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_session_setup;
    }

    @Override
    public int getVariable() {
        // Identical to the value in every sibling activity.
        return 147;
    }
}
