/*
 * Binds the activity_woc_notify_support_screen layout to a WOCNotifySupportTeamViewModel through
 * BindingActivity's three overrides.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocNotifySupportScreenBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCNotifySupportTeamViewModel

class WOCNotifySupportTeamActivity :
    BindingActivity<ActivityWocNotifySupportScreenBinding, WOCNotifySupportTeamViewModel>() {
    override fun initModel(): WOCNotifySupportTeamViewModel = WOCNotifySupportTeamViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_notify_support_screen

    /**
     * Returns variable id 148, which differs from the 147 used by most screens in this package.
     */
    override fun getVariable() = 148

}
