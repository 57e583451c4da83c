/*
 * Binds the activity_woc_select_network layout to a WOCSelectNetworkViewModel through the
 * BindingActivity overrides.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSelectNetworkBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSelectNetworkViewModel

class WOCSelectNetworkActivity :
    BindingActivity<ActivityWocSelectNetworkBinding, WOCSelectNetworkViewModel>() {
    /**
     * Builds a new WOCSelectNetworkViewModel per call with this activity as its argument.
     */
    override fun initModel(): WOCSelectNetworkViewModel = WOCSelectNetworkViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_select_network

    override fun getVariable() = 147
}
