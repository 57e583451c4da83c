/*
 * Connects the activity_woc_sensor_connection_screen layout to a WOCSensorConnectionStrengthVModel
 * by overriding the three BindingActivity hooks.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorConnectionScreenBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSensorConnectionStrengthVModel

/*
* This class is responsible for displaying Sensor connection
* Strength
* */

class WOCSensorConnectionStrengthActivity :
    BindingActivity<ActivityWocSensorConnectionScreenBinding, WOCSensorConnectionStrengthVModel>() {
    /**
     * The return type is inferred as WOCSensorConnectionStrengthVModel, which matches the base
     * class's second type argument, and a new model is built on each call.
     */
    override fun initModel() = WOCSensorConnectionStrengthVModel(this)

    override fun getLayoutId() = R.layout.activity_woc_sensor_connection_screen

    override fun getVariable() = 147
}
