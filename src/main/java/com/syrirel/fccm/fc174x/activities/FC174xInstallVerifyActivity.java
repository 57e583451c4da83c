/*
 * Opens the FC174x install verification screen by binding the
 * activity_fc174x_install_verify_screen layout to an FC174xInstallVerifyModel through
 * BindingActivity.
 */
package com.syrirel.fccm.fc174x.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc174xInstallVerifyScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc174x.viewmodel.FC174xInstallVerifyModel;

public class FC174xInstallVerifyActivity extends BindingActivity<ActivityFc174xInstallVerifyScreenBinding,FC174xInstallVerifyModel>{
    /**
     * Builds a new view model on each call and hands it this activity.
     */
    @Override
    public FC174xInstallVerifyModel initModel() {
        return new FC174xInstallVerifyModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc174x_install_verify_screen;
    }

    /**
     * Returns 147, the same constant as every other BindingActivity screen in this package.
     */
    @Override
    public int getVariable() {
        return 147;
    }
}
