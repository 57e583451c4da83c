/*
 * Hosts the activity_woc_sensor_init_screen layout, bound to a WOCAddSensorsScreenViewModel
 * created with this activity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorInitScreenBindingImpl
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel

/**
 * The binding type is the generated Impl class of activity_woc_sensor_init_screen, whose name
 * differs from the view model's.
 */
class WOCAddSensorsScreenActivity :
    BindingActivity<ActivityWocSensorInitScreenBindingImpl, WOCAddSensorsScreenViewModel>() {
    override fun initModel() = WOCAddSensorsScreenViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_sensor_init_screen

    override fun getVariable() = 147
}
