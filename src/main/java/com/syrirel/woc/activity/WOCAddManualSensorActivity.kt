/*
 * Binds the activity_add_sensor_manual_screen layout to a WOCAddManualSensorVModel through the
 * BindingActivity hooks.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityAddSensorManualScreenBindingImpl
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAddManualSensorVModel

/**
 * The binding type argument is the generated Impl class, not the abstract
 * ActivityAddSensorManualScreenBinding.
 */
class WOCAddManualSensorActivity :
    BindingActivity<ActivityAddSensorManualScreenBindingImpl, WOCAddManualSensorVModel>() {

    override fun initModel() = WOCAddManualSensorVModel(this)

    override fun getLayoutId() = R.layout.activity_add_sensor_manual_screen

    /**
     * Uses the variable id 147, as most screens in this package do.
     */
    override fun getVariable() = 147
}
