/*
 * Hosts the 3560 verify-installation screen by giving BindingActivity its layout, a new
 * FC3560VerifyInstallationViewModel created with this activity, and the binding variable id used
 * to bind that model.
 */
package com.syrirel.fccm.fc3560.activities;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityFc3560VerifyInstallationBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.fccm.fc3560.viewmodels.FC3560VerifyInstallationViewModel;

public class FC3560VerifyInstallationActivity extends
        BindingActivity<ActivityFc3560VerifyInstallationBinding, FC3560VerifyInstallationViewModel> {

    @Override
    public FC3560VerifyInstallationViewModel initModel() {
        return new FC3560VerifyInstallationViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fc3560_verify_installation;
    }

    @Override
    public int getVariable() {
        // data binding variable id of the view model
        return 147;
    }
}
