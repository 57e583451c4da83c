package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivitySelectAccountBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSelectAccountViewModel

/**
 * Lets a gateway-commissioning user choose between the app and a commissioning tenant; the view
 * model does the work.
 */
class WOCSelectAccountActivity : BindingActivity<ActivitySelectAccountBinding, WOCSelectAccountViewModel>() {
    override fun initModel(): WOCSelectAccountViewModel = WOCSelectAccountViewModel(this)

    override fun getLayoutId() = R.layout.activity_select_account

    override fun getVariable() = 147
}
