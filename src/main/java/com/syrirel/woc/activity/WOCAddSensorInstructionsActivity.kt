/*
 * Pairs the activity_woc_add_sensor_instructions layout with a WOCAddSensorInstructionsViewModel
 * by overriding the BindingActivity hooks.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocAddSensorInstructionsBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCAddSensorInstructionsViewModel

class WOCAddSensorInstructionsActivity :
    BindingActivity<ActivityWocAddSensorInstructionsBinding, WOCAddSensorInstructionsViewModel>() {
    override fun initModel(): WOCAddSensorInstructionsViewModel =
        WOCAddSensorInstructionsViewModel(this)

    /**
     * Data binding generates ActivityWocAddSensorInstructionsBinding from this layout, and that
     * class is the base class's first type argument.
     */
    override fun getLayoutId() = R.layout.activity_woc_add_sensor_instructions

    override fun getVariable() = 147
}
