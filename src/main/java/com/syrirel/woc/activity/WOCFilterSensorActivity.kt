/*
 * Binds the activity_woc_sensor_filter layout to a WOCFilterSensorViewModel using the
 * BindingActivity overrides.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorFilterBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCFilterSensorViewModel

class WOCFilterSensorActivity :
    BindingActivity<ActivityWocSensorFilterBinding, WOCFilterSensorViewModel>() {

    override fun initModel(): WOCFilterSensorViewModel = WOCFilterSensorViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_sensor_filter

    /**
     * The variable id here is 145, not the 147 that most screens in this package return.
     */
    override fun getVariable() = 145
}
