/*
 * Supplies BindingActivity with the activity_woc_installed_gws_sensors_list layout, the variable
 * id 147 and a WOCInstalledDevicesListViewModel factory.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocInstalledGwsSensorsListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCInstalledDevicesListViewModel

/**
 *This class is responsible for displaying list of installed
 * gw and sensors
 * */
class WOCInstalledDevicesListActivity :
    BindingActivity<ActivityWocInstalledGwsSensorsListBinding, WOCInstalledDevicesListViewModel>() {
    /**
     * Constructs a new list view model per call and hands it this activity.
     */
    override fun initModel(): WOCInstalledDevicesListViewModel =
        WOCInstalledDevicesListViewModel(this)

    /**
     * The layout name mentions gws and sensors, and its generated binding is
     * ActivityWocInstalledGwsSensorsListBinding.
     */
    override fun getLayoutId() = R.layout.activity_woc_installed_gws_sensors_list

    override fun getVariable() = 147
}
