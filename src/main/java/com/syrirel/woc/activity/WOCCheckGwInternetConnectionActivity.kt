/*
 * Binds the activity_woc_check_gw_internet_connection layout to a
 * WOCCheckGwInternetConnectionViewModel through the layout, model and variable overrides of
 * BindingActivity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocCheckGwInternetConnectionBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCCheckGwInternetConnectionViewModel

class WOCCheckGwInternetConnectionActivity :
    BindingActivity<ActivityWocCheckGwInternetConnectionBinding, WOCCheckGwInternetConnectionViewModel>() {
    /**
     * Constructs a new view model for every call and passes this activity in.
     */
    override fun initModel(): WOCCheckGwInternetConnectionViewModel =
        WOCCheckGwInternetConnectionViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_check_gw_internet_connection

    override fun getVariable() = 147
}
