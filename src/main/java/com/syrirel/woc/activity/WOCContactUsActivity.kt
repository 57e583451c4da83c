/*
 * Ties the activity_woc_contact_us layout to a WOCContactUsViewModel through BindingActivity's
 * three overrides.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocContactUsBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCContactUsViewModel

class WOCContactUsActivity : BindingActivity<ActivityWocContactUsBinding, WOCContactUsViewModel>() {
    /**
     * Each call builds a separate WOCContactUsViewModel bound to this activity.
     */
    override fun initModel(): WOCContactUsViewModel = WOCContactUsViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_contact_us

    override fun getVariable() = 147
}
