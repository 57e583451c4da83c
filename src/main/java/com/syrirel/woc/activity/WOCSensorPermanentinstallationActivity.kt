/*
 * Connects the permanent-installation screen to BindingActivity by naming its view model, layout
 * and binding variable id; any screen behaviour lives outside this class, which only fills in
 * these three hooks.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorPermanentInstallationBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel

class WOCSensorPermanentinstallationActivity : BindingActivity<ActivityWocSensorPermanentInstallationBinding, WOCSensorPermanentInstallationVModel>() {
    override fun initModel(): WOCSensorPermanentInstallationVModel {
        // Each call constructs a fresh view model and hands it this activity as its only argument.
        return WOCSensorPermanentInstallationVModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_woc_sensor_permanent_installation
    }

    // Data binding variable id the view model is bound to
    override fun getVariable(): Int {
        return 147
    }
}
