/*
 * Hosts the license request detail screen on the BindingActivity base. This class supplies a
 * FCLicenseRequestDetailViewModel built on this activity, the activity_license_request_detail
 * resource, and the fixed value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.ActivityLicenseRequestDetailBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel;

public class FCLicenseRequestDetailActivity extends BindingActivity<ActivityLicenseRequestDetailBinding, FCLicenseRequestDetailViewModel> {
    @Override
    public FCLicenseRequestDetailViewModel initModel() {
        return new FCLicenseRequestDetailViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_license_request_detail;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
