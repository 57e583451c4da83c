/*
 * Supplies the activity_woc_gw_commissioned_list layout, the variable id 147 and a
 * WOCCommissionedGatewayListViewModel factory to BindingActivity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocGwCommissionedListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCCommissionedGatewayListViewModel

class WOCCommissionedGatewayListActivity :
    BindingActivity<ActivityWocGwCommissionedListBinding, WOCCommissionedGatewayListViewModel>() {
    override fun initModel(): WOCCommissionedGatewayListViewModel =
        WOCCommissionedGatewayListViewModel(this)

    /**
     * The layout name differs from the class name, and its generated binding is
     * ActivityWocGwCommissionedListBinding.
     */
    override fun getLayoutId() = R.layout.activity_woc_gw_commissioned_list

    override fun getVariable() = 147
}
