/*
 * Hosts the buy-license screen on the BindingActivity base. This class supplies a
 * FCBuyLicenseViewModel built on this activity, the buy_license_layout resource, and the fixed
 * value 147 from getVariable.
 */
package com.syrirel.team.ui.activity;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.databinding.BuyLicenseLayoutBinding;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.team.ui.viewmodel.FCBuyLicenseViewModel;

public class FCBuyLicenseActivity extends BindingActivity<BuyLicenseLayoutBinding,FCBuyLicenseViewModel>{
    @Override
    public FCBuyLicenseViewModel initModel() {
        return new FCBuyLicenseViewModel(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.buy_license_layout;
    }

    @Override
    public int getVariable() {
        return 147;
    }
}
