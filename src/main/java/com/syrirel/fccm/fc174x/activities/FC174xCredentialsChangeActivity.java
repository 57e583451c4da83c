/*
 * Opens the FC174x user credentials screen by binding the activity_fc174x_user_credentials layout
 * to an FC174xCredentialsChangeViewModel through BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xUserCredentialsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xCredentialsChangeViewModel;

public class FC174xCredentialsChangeActivity extends BindingActivity<ActivityFc174xUserCredentialsBinding, FC174xCredentialsChangeViewModel>{
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xCredentialsChangeViewModel initModel() {
        return new FC174xCredentialsChangeViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_user_credentials;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
