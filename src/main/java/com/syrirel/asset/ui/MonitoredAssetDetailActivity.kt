/*
 * Hands the generic BindingActivity the monitored asset detail layout, binding variable id 85 and
 * a MonitoredAssetDetailViewModel built around this activity.
 */
package com.syrirel.asset.ui

import com.syrirel.asset.viewmodels.MonitoredAssetDetailViewModel
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityMonitoredAssetDetailBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity

class MonitoredAssetDetailActivity : BindingActivity<ActivityMonitoredAssetDetailBinding, MonitoredAssetDetailViewModel>() {

    override fun initModel(): MonitoredAssetDetailViewModel {
        return MonitoredAssetDetailViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_monitored_asset_detail
    }

    // Data-binding variable id
    override fun getVariable(): Int {
        return 85
    }
}
