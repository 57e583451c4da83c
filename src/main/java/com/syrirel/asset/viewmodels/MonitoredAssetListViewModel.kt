/*
 * Backs the monitored-asset list screen: it reads an asset list and a severity label from the
 * launching intent, shows the assets through a list adapter, and narrows them with a
 * case-insensitive text search. onResume copies the intent list into filteredAssetList, the list
 * handed to the adapter, and afterTextChanged rebuilds that same list from assetsList on every
 * query. getAssetsListAdapter has to run before onResume fills the list or a search runs, because
 * both call setData on the lateinit adapter. Tapping a row opens the detail screen with that asset
 * and the same severity extra.
 */
package com.syrirel.asset.viewmodels

import android.content.Intent
import android.os.Parcelable
import android.text.Editable
import android.view.View
import androidx.databinding.Bindable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.syrirel.asset.adapters.MonitoredAssetListAdapter
import com.syrirel.asset.ui.MonitoredAssetDetailActivity
import com.syrirel.asset.ui.MonitoredAssetsListActivity
import com.syrirel.deviceApp.BR
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityMonitoredAssetListBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.fccm.database.MonitoredAssets
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.util.Constants

class MonitoredAssetListViewModel(activity: MonitoredAssetsListActivity) : ActivityViewModel<MonitoredAssetsListActivity>(activity),
    MonitoredAssetListAdapter.OnItemClickListener {

    /**
     * Full, unfiltered list from the intent; every search starts again from it.
     */
    private var assetsList: MutableList<MonitoredAssets> = mutableListOf()

    /**
     * Rows on screen; cleared and refilled in place, so setData always receives this same list
     * object.
     */
    @get:Bindable
    var filteredAssetList: ArrayList<MonitoredAssets> = arrayListOf()

    @get:Bindable
    var searchResultVisibility: Int = View.GONE
    @get:Bindable
    var searchText: String = ""
    @get:Bindable
    var noAssetTextVisibility: Int = View.GONE

    var client: IOTRestClient = IOTRestClient(this, Constants.Environment.getFlukeServiceUri())

    companion object {
        const val EXTRA_ASSET_LIST = "EXTRA_ASSET_LIST"
        const val EXTRA_SEVERITY = "EXTRA_SEVERITY"
    }

    override fun onResume() {
        super.onResume()
        // Without the extra nothing changes, not even the no-asset message; if the extra is
        // present but reads as null, the !! throws.
        if (activity.intent.hasExtra(EXTRA_ASSET_LIST)) {
            assetsList =
                activity.intent.getParcelableArrayListExtra<MonitoredAssets>(EXTRA_ASSET_LIST)!!

            if (assetsList.isNotEmpty()) {
                if (filteredAssetList.isNotEmpty()) {
                    filteredAssetList.clear()
                }
                filteredAssetList.addAll(assetsList)
                assetsListAdapterMonitored.setData(filteredAssetList)
                // Re-applies a search text kept from an earlier query, so the list comes back
                // filtered rather than full.
                if (searchText.isNotEmpty()) {
                    afterTextChanged(Editable.Factory.getInstance().newEditable(searchText))
                }
            } else {
                noAssetTextVisibility = View.VISIBLE
                notifyPropertyChanged(BR.noAssetTextVisibility)
            }
        }
    }

    private lateinit var assetsListAdapterMonitored: MonitoredAssetListAdapter

    /**
     * Passes the severity extra and a listener that finishes the activity.
     */
    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.intent.getStringExtra(EXTRA_SEVERITY), false,
            View.OnClickListener {
                activity.finish()
            },
            null
        )
    }

    fun getAssetsListAdapter(): MonitoredAssetListAdapter {
        (activity.binding as ActivityMonitoredAssetListBinding).assetListRecyclerView.addItemDecoration(getDividerItemDecorator())
        assetsListAdapterMonitored =
            MonitoredAssetListAdapter(assetsList, this)
        return assetsListAdapterMonitored
    }

    fun getDividerItemDecorator(): RecyclerView.ItemDecoration {
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.shape_monitored_assets_list_item_bg))
        return dividerItemDecoration
    }

    /**
     * Method used to handle asset searching.
     *
     * @param text: Editable string
     */
    fun afterTextChanged(text: Editable) {
        // Stored so onResume can replay the query.
        searchText = text.toString()
        if (filteredAssetList.isNotEmpty()) {
            filteredAssetList.clear()
        }
        if (text.isNotEmpty()) {
            assetsList.forEach {
                // Matches when the text occurs, ignoring case, in the hierarchy, type or number;
                // e.g. "pmp" matches a type "PMP-200". A null hierarchy makes !! throw, while a
                // null type or number just counts as no match.
                if (it.assetHeirarchy!!.contains(text, true) ||
                    (it.assetType?.contains(text, ignoreCase = true) ?: false) ||
                    it.assetNum?.contains(text, ignoreCase = true) ?: false
                ) {
                    filteredAssetList.add(it)
                }
            }
            searchResultVisibility = View.VISIBLE
        } else {
            // Empty text restores the full list and hides the result label.
            filteredAssetList.addAll(assetsList)
            searchResultVisibility = View.GONE
        }
        assetsListAdapterMonitored.setData(filteredAssetList)
        notifyPropertyChanged(BR.searchResultVisibility)
        notifyPropertyChanged(BR.filteredAssetList)

    }

    /**
     * Only clears and publishes searchText; the list is not refiltered here.
     */
    fun onSearchCancelButtonClick() {
        searchText = ""
        notifyPropertyChanged(BR.searchText)
    }

    override fun onItemClicked(monitoredAsset: MonitoredAssets) {
        val intent = Intent(activity, MonitoredAssetDetailActivity::class.java)
        // The asset goes under a literal key, while the severity extra is forwarded unchanged and
        // may be null.
        intent.putExtra("EXTRA_MONITORED_ASSET", monitoredAsset as Parcelable)
        intent.putExtra(
            EXTRA_SEVERITY,
            activity.intent.getStringExtra(EXTRA_SEVERITY)
        )
        activity.startActivity(intent)
    }
}
