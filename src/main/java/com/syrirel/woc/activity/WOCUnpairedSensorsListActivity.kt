/*
 * Binds the unpaired sensors list screen to BindingActivity by providing its view model, layout
 * resource and binding variable id, with no further code.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocUnpairedSensorsListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCUnpairedSensorsListViewModel

class WOCUnpairedSensorsListActivity : BindingActivity<ActivityWocUnpairedSensorsListBinding, WOCUnpairedSensorsListViewModel>() {
    override fun initModel(): WOCUnpairedSensorsListViewModel {
        return WOCUnpairedSensorsListViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_woc_unpaired_sensors_list
    }

    // Data binding variable id the view model is bound to
    override fun getVariable(): Int {
        // This is the same id returned by the other three activities here, so the variable is
        // bound under one id across these layouts.
        return 147
    }
}
