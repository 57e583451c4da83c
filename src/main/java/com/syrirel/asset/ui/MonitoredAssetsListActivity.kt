/*
 * Hands the generic BindingActivity the monitored asset list layout, binding variable id 86 and a
 * MonitoredAssetListViewModel built around this activity.
 */
package com.syrirel.asset.ui

import com.syrirel.asset.viewmodels.MonitoredAssetListViewModel
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityMonitoredAssetListBinding
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity

class MonitoredAssetsListActivity : BindingActivity<ActivityMonitoredAssetListBinding, MonitoredAssetListViewModel>() {

    override fun initModel(): MonitoredAssetListViewModel {
        return MonitoredAssetListViewModel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_monitored_asset_list
    }

    // Data-binding variable id
    override fun getVariable(): Int {
        return 86
    }

}
