/*
 * Ties the activity_woc_push_network_details layout to a WOCPushNetworkDetailsViewModel by
 * overriding the hooks BindingActivity declares.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocPushNetworkDetailsBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel

class WOCPushNetworkDetailsActivity :
    BindingActivity<ActivityWocPushNetworkDetailsBinding, WOCPushNetworkDetailsViewModel>() {
    /**
     * A fresh WOCPushNetworkDetailsViewModel is built for each call, with this activity as its
     * argument.
     */
    override fun initModel(): WOCPushNetworkDetailsViewModel = WOCPushNetworkDetailsViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_push_network_details

    override fun getVariable() = 147
}
