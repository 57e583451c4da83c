/*
 * Pairs the activity_woc_gateway_installation_instructions layout with a
 * WOCGatewayInstallationInstructionsViewModel by overriding the layout, model and variable hooks
 * of BindingActivity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocGatewayInstallationInstructionsBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel

/*
**This class is responsible for showing gateway installation instructions
* */

class WOCGatewayInstallationInstructionsActivity :
    BindingActivity<ActivityWocGatewayInstallationInstructionsBinding, WOCGatewayInstallationInstructionsViewModel>() {
    /**
     * Each call yields a new view model that receives this activity.
     */
    override fun initModel(): WOCGatewayInstallationInstructionsViewModel =
        WOCGatewayInstallationInstructionsViewModel(this)

    /**
     * Data binding generates ActivityWocGatewayInstallationInstructionsBinding from this layout.
     */
    override fun getLayoutId() = R.layout.activity_woc_gateway_installation_instructions

    override fun getVariable() = 147
}
