/*
 * Wires the activity_woc_add_new_gateway layout to a WOCAddNewGatewayViewModel through
 * BindingActivity's layout, model and variable overrides.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAddNewGatewayBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAddNewGatewayViewModel

class WOCAddNewGatewayActivity :
    BindingActivity<ActivityWocAddNewGatewayBinding, WOCAddNewGatewayViewModel>() {
    /**
     * Builds a fresh view model per call and passes this activity to it.
     */
    override fun initModel(): WOCAddNewGatewayViewModel = WOCAddNewGatewayViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_add_new_gateway

    override fun getVariable() = 147
}
