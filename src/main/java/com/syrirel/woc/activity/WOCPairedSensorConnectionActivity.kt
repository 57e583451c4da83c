/*
 * Connects the activity_woc_paired_sensor_connection_screen layout to a
 * WOCPairedSensorConnectionViewModel via the BindingActivity layout, model and variable hooks.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocPairedSensorConnectionScreenBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCPairedSensorConnectionViewModel

class WOCPairedSensorConnectionActivity :
    BindingActivity<ActivityWocPairedSensorConnectionScreenBinding, WOCPairedSensorConnectionViewModel>() {
    /**
     * Creates a new view model on every call and passes this activity to it.
     */
    override fun initModel(): WOCPairedSensorConnectionViewModel =
        WOCPairedSensorConnectionViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_paired_sensor_connection_screen

    override fun getVariable() = 147
}
