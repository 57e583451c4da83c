/*
 * Hosts the manage-licenses screen on the BindingActivity base. This class supplies a
 * FCManageLicensesViewModel built on this activity, the manage_licenses_screen resource, and the
 * fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ManageLicensesScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCManageLicensesViewModel;

public class FCManageLicensesActivity extends BindingActivity<ManageLicensesScreenBinding, FCManageLicensesViewModel> {
    @Override
    public FCManageLicensesViewModel initModel() {
        return new FCManageLicensesViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.manage_licenses_screen;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
