/*
 * Hosts the activity_woc_sensor_installation_instructions layout, bound to a
 * WOCSensorInstallationInstructionViewModel that is created with this activity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorInstallationInstructionsBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSensorInstallationInstructionViewModel

class WOCSensorInstallationInstructionActivity :
    BindingActivity<ActivityWocSensorInstallationInstructionsBinding, WOCSensorInstallationInstructionViewModel>() {

    /**
     * Constructs a new instructions view model per call and passes this activity to its
     * constructor.
     */
    override fun initModel(): WOCSensorInstallationInstructionViewModel =
        WOCSensorInstallationInstructionViewModel(this)

    override fun getLayoutId() = R.layout.activity_woc_sensor_installation_instructions

    /**
     * Returns the variable id 147, shared with most screens in this package.
     */
    override fun getVariable() = 147
}
