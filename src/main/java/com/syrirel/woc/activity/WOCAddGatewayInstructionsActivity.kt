/*
 * Ties the activity_woc_add_gateway_instructions layout to a WOCAddGatewayInstructionsViewModel by
 * overriding the three BindingActivity hooks for layout, view model and binding variable id.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAddGatewayInstructionsBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAddGatewayInstructionsViewModel

class WOCAddGatewayInstructionsActivity :
    BindingActivity<ActivityWocAddGatewayInstructionsBinding, WOCAddGatewayInstructionsViewModel>() {
    /**
     * Creates a new view model on every call and passes this activity to its constructor.
     */
    override fun initModel(): WOCAddGatewayInstructionsViewModel =
        WOCAddGatewayInstructionsViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_add_gateway_instructions

    // Binding variable id of the view model
    override fun getVariable() = 147
}
