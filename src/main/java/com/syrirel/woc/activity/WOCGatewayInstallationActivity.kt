/*
 * Hosts the activity_woc_gateway_installation layout, bound to a WOCGatewayInstallationViewModel
 * that is created with this activity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocGatewayInstallationBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel

/*
* This class is responsible for gateway installation
**/
class WOCGatewayInstallationActivity :
    BindingActivity<ActivityWocGatewayInstallationBinding, WOCGatewayInstallationViewModel>() {
    /**
     * Builds a new WOCGatewayInstallationViewModel on every call and gives it this activity.
     */
    override fun initModel(): WOCGatewayInstallationViewModel =
        WOCGatewayInstallationViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_gateway_installation

    /**
     * Returns the binding variable id 147 under which the view model is set on the layout.
     */
    override fun getVariable() = 147
}
