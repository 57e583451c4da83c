/*
 * Wires the sensor list screen into the BindingActivity base by supplying its view model, layout
 * resource and binding variable id; this class adds nothing beyond these three overrides.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorListScreenBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSensorListViewModel

class WOCSensorListActivity : BindingActivity<ActivityWocSensorListScreenBinding, WOCSensorListViewModel>() {

    override fun initModel(): WOCSensorListViewModel {
        // A new view model is built on each call, with this activity as its constructor argument.
        return WOCSensorListViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_woc_sensor_list_screen
    }

    // Data binding variable id the view model is bound to
    override fun getVariable(): Int {
        return 147
    }

}
