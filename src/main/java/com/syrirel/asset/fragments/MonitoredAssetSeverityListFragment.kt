/*
 * Shows asset severities in a list view and, on a tap, opens MonitoredAssetsListActivity for the
 * chosen severity. The tapped entry is cast to AssetDashBoardSeverity. That entry is the key into
 * the view model's mSearchedAssetHashMap, which gives the assets to pass on. The entry's adminDesc
 * is passed on as the severity label.
 */
package com.syrirel.asset.fragments

import android.content.Intent
import android.os.Bundle

import com.syrirel.asset.ui.MonitoredAssetsListActivity
import com.syrirel.asset.viewmodels.MonitoredAssetsSeverityListViewModel
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.FragmentMonitoredAssetSeverityListBinding
import com.syrirel.deviceApp.support.mvvm.fragments.BindingFragment
import com.syrirel.fccm.database.AssetDashBoardSeverity

class MonitoredAssetSeverityListFragment :
        BindingFragment<MonitoredAssetsSeverityListViewModel, FragmentMonitoredAssetSeverityListBinding>() {
    override fun onCreateViewModel(binding: FragmentMonitoredAssetSeverityListBinding?): MonitoredAssetsSeverityListViewModel {
        return MonitoredAssetsSeverityListViewModel(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The click listener is attached before the base class's onActivityCreated runs.
        getBinding().severityListView.setOnItemClickListener { parent, view, position, id ->
            val intent = Intent(activity, MonitoredAssetsListActivity::class.java)
            // The adapter item must be an AssetDashBoardSeverity or the cast throws; the looked-up
            // asset list travels under "EXTRA_ASSET_LIST".
            intent.putParcelableArrayListExtra("EXTRA_ASSET_LIST",viewModel.mSearchedAssetHashMap[parent?.adapter?.getItem(position) as AssetDashBoardSeverity])
            // These key strings must match the ones the opened activity reads.
            intent.putExtra("EXTRA_SEVERITY",(parent.adapter.getItem(position) as AssetDashBoardSeverity).adminDesc)
            startActivity(intent)
        }
        super.onActivityCreated(savedInstanceState)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_monitored_asset_severity_list
    }

    // Data-binding variable id
    override fun getVariable(): Int {
        return 7
    }

}
