/*
 * Hosts the organisation license requests screen on the BindingActivity base. This class supplies
 * a LicenseRequestOrganisationVModel built on this activity, the activity_org_license_requests
 * resource, and the fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityOrgLicenseRequestsBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.LicenseRequestOrganisationVModel;

public class LicenseRequestsOrganisationActivity extends BindingActivity<ActivityOrgLicenseRequestsBinding, LicenseRequestOrganisationVModel> {
    @Override
    public LicenseRequestOrganisationVModel initModel() {
        return new LicenseRequestOrganisationVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_org_license_requests;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
