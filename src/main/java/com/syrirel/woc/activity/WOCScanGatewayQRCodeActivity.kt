/*
 * Hosts the activity_woc_scan_gateway_qrcode layout, bound to a WOCScanGatewayQRCodeViewModel
 * created with this activity.
 */
package com.syrirel.woc.activity

import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocScanGatewayQrcodeBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity
import com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel

class WOCScanGatewayQRCodeActivity :
    BindingActivity<ActivityWocScanGatewayQrcodeBinding, WOCScanGatewayQRCodeViewModel>() {
    override fun initModel(): WOCScanGatewayQRCodeViewModel = WOCScanGatewayQRCodeViewModel(this)

    /**
     * The generated binding class ActivityWocScanGatewayQrcodeBinding comes from this layout and
     * spells Qrcode in lower case.
     */
    override fun getLayoutId() = R.layout.activity_woc_scan_gateway_qrcode

    override fun getVariable() = 147
}
