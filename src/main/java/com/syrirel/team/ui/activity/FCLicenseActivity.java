/*
 * Hosts a license screen on the BindingActivity base. This class supplies a FCLicenseVModel built
 * on this activity, the license_purchase_and_renewal_layout resource, and the fixed value 147 from
 * getVariable. It also declares two public string constants, IS_PURCHASE and PRODUCT_ID.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.AssignLicenseScreenBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCLicenseVModel;

public class FCLicenseActivity extends BindingActivity <AssignLicenseScreenBinding,FCLicenseVModel>{
    public static final String IS_PURCHASE = "is_purchase";
    public static final String PRODUCT_ID = "product_id";

    @Override
    public FCLicenseVModel initModel() {
        return new FCLicenseVModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.license_purchase_and_renewal_layout;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
