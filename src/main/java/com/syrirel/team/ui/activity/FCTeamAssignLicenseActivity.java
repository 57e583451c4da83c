/*
 * Hosts the team assign-license screen on the BindingActivity base. This class supplies a
 * FCTeamAssignLicenseVModel built on this activity, the assign_license_screen resource, and the
 * fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.AssignLicenseScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCTeamAssignLicenseVModel;

public class FCTeamAssignLicenseActivity extends BindingActivity<AssignLicenseScreenBinding, FCTeamAssignLicenseVModel> {

    @Override
    public FCTeamAssignLicenseVModel initModel() {
        return new FCTeamAssignLicenseVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.assign_license_screen;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
