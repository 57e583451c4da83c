/*
 * Supplies BindingActivity with the activity_woc_sensor_installation_screen layout, the variable
 * id 147 and a WOCSensorInstallationListVModel factory.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorInstallationScreenBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSensorInstallationListVModel

/*
* This class is responsible for the sensor installation screen
* */

class WOCSensorInstallationListActivity :
    BindingActivity<ActivityWocSensorInstallationScreenBinding, WOCSensorInstallationListVModel>() {
    /**
     * The return type is inferred from the constructor, and a fresh model that receives this
     * activity is made on each call.
     */
    override fun initModel() = WOCSensorInstallationListVModel(this)

    override fun getLayoutId() = R.layout.activity_woc_sensor_installation_screen

    override fun getVariable() = 147
}
