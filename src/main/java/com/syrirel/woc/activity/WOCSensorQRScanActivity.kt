/*
 * Hooks the sensor QR scan screen into BindingActivity, giving it the view model to create, the
 * layout to inflate and the binding variable id.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocSensorQrScanBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel

class WOCSensorQRScanActivity : BindingActivity<ActivityWocSensorQrScanBinding, WOCSensorQRScanViewModel>() {
    override fun initModel(): WOCSensorQRScanViewModel {
        // This activity is passed to the view model constructor on every call.
        return WOCSensorQRScanViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_woc_sensor_qr_scan
    }

    // Data binding variable id the view model is bound to
    override fun getVariable(): Int {
        return 147
    }
}
