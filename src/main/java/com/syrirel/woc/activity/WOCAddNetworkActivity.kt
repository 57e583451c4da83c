/*
 * Supplies BindingActivity with the activity_woc_add_network layout, the variable id 147 and a
 * factory for WOCAddNetworkViewModel.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAddNetworkBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAddNetworkViewModel

/*
* This class is responsible to add a network
* */

class WOCAddNetworkActivity : BindingActivity<ActivityWocAddNetworkBinding,
        WOCAddNetworkViewModel>() {

    /**
     * The return type is inferred from the constructor call as WOCAddNetworkViewModel, which
     * matches the base class's second type argument.
     */
    override fun initModel() = WOCAddNetworkViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_add_network

    override fun getVariable() = 147
}
