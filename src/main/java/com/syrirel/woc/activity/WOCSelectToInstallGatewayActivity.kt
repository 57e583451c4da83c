/*
 * Pairs the activity_woc_select_to_install_gw layout with a WOCSelectToInstallGatewayViewModel by
 * overriding the layout, model and variable hooks of BindingActivity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSelectToInstallGwBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSelectToInstallGatewayViewModel

class WOCSelectToInstallGatewayActivity :
    BindingActivity<ActivityWocSelectToInstallGwBinding, WOCSelectToInstallGatewayViewModel>() {
    /**
     * Creates a new view model on every call and gives it this activity.
     */
    override fun initModel(): WOCSelectToInstallGatewayViewModel =
        WOCSelectToInstallGatewayViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_select_to_install_gw

    override fun getVariable() = 147
}
