/*
 * Requests severity groups and their monitored assets from the service as soon as the view model
 * is built, and shows them through a severity adapter with a text search. The response callback
 * groups assets by severityId into mMonitoredAssetHashMap and copies that map into
 * mSearchedAssetHashMap, whose keys are what the adapter displays. afterTextChanged rebuilds the
 * searched map from the stored response, keeping only severities with hits under copied keys
 * labelled "hits/total". Empty text or cancel copies the full map back, and an error hides the
 * spinner and shows the no-monitoring message.
 */
package com.syrirel.asset.viewmodels

import android.text.Editable
import android.view.View
import androidx.databinding.Bindable
import com.syrirel.asset.fragments.MonitoredAssetSeverityListFragment
import com.syrirel.deviceApp.BR
import com.syrirel.deviceApp.support.mvvm.fragments.FragmentViewModel
import com.syrirel.fccm.database.AssetDashBoardListAPIResponse
import com.syrirel.fccm.database.AssetDashBoardSeverity
import com.syrirel.fccm.database.MonitoredAssets
import com.syrirel.fccm.fc3560.adapters.AssetSeverityTypeAdapter
import com.syrirel.fccm.model.IOTRestClient
import com.syrirel.util.Constants
import retrofit.client.Response

class MonitoredAssetsSeverityListViewModel(fragment: MonitoredAssetSeverityListFragment) :
    FragmentViewModel<MonitoredAssetSeverityListFragment>(fragment),
    IOTRestClient.AssetSeverityDashBoardReceiver {
    @get:Bindable
    var progressBarVisibility: Int = View.VISIBLE
    @get:Bindable
    var searchResultCount: Int = 0
    /**
     * Full grouping from the last response, keyed by that response's severity objects.
     */
    val mMonitoredAssetHashMap: HashMap<AssetDashBoardSeverity, ArrayList<MonitoredAssets>> =
        hashMapOf()
    /**
     * Map the adapter reads; it holds either the full grouping or only the severities with search
     * hits.
     */
    internal val mSearchedAssetHashMap: HashMap<AssetDashBoardSeverity, ArrayList<MonitoredAssets>> =
        hashMapOf()
    /**
     * Kept so each search can re-scan the raw asset list.
     */
    private var mAssetDashBoardListAPIResponse: AssetDashBoardListAPIResponse? = null

    @get:Bindable
    var searchedResultVisibility: Int = View.GONE
    @get:Bindable
    var searchResultText: String = ""
    @get:Bindable
    var noActiveConditionMonitoring: Int = View.GONE
    private var mAssetSeverityTypeAdapter: AssetSeverityTypeAdapter? = null

    fun getAssetSeverityTypeAdapter(): AssetSeverityTypeAdapter {
        // Each call builds a new adapter from the current keys and replaces the stored one that
        // later updates go to; key order follows HashMap iteration, not response order.
        mAssetSeverityTypeAdapter = AssetSeverityTypeAdapter(mSearchedAssetHashMap.keys.toList())
        return mAssetSeverityTypeAdapter!!
    }

    init {
        // Results arrive asynchronously through the two receiver callbacks below.
        IOTRestClient(this, Constants.Environment.getFlukeServiceUri())
            .getAssetSeverityDashBoardData(this, "rest_client")
    }

    override fun onAssetSeverityResponseReceiver(
        response: AssetDashBoardListAPIResponse?,
        tag: String?
    ) {
        // A null response is stored, but the maps, spinner and adapter stay as they were.
        mAssetDashBoardListAPIResponse = response
        response?.let { assetDashBoardListAPIResponse ->
            assetDashBoardListAPIResponse.values.forEach { assetDashBoardSeverity ->
                val assets = ArrayList<MonitoredAssets>()
                // The counts are rewritten on every asset, so after the loop both equal the group
                // size when monitoredAssets is non-empty; e.g. 4 assets with severityId 2 give
                // assetCount 4 and label "4".
                assetDashBoardListAPIResponse.monitoredAssets.forEach {
                    if (it.severityId == assetDashBoardSeverity.severityId) {
                        assets.add(it)
                    }
                    assetDashBoardSeverity.assetCount = assets.size
                    assetDashBoardSeverity.searchedAssetCount = assets.size.toString()
                }
                mMonitoredAssetHashMap[assetDashBoardSeverity] = assets
            }
            progressBarVisibility = View.GONE
            notifyPropertyChanged(BR.progressBarVisibility)
            // Reset so the displayed map starts from the full grouping.
            if (mSearchedAssetHashMap.isNotEmpty()) {
                mSearchedAssetHashMap.clear()
            }
            mSearchedAssetHashMap.putAll(mMonitoredAssetHashMap)
            mAssetSeverityTypeAdapter?.setData(mSearchedAssetHashMap.keys.toList())
        }
    }

    override fun onError(response: Response?, requestTag: String?) {
        progressBarVisibility = View.GONE
        noActiveConditionMonitoring = View.VISIBLE
        notifyPropertyChanged(BR.progressBarVisibility)
        notifyPropertyChanged(BR.noActiveConditionMonitoring)
    }

    fun afterTextChanged(text: Editable) {
        if (mSearchedAssetHashMap.isNotEmpty()) {
            mSearchedAssetHashMap.clear()
        }
        if (text.isNotEmpty()) {
            // Counts hits across all severities for the bound result total.
            searchResultCount = 0
            // Before any response arrives there is nothing to scan, so the map stays empty and the
            // visibility is left unchanged.
            mAssetDashBoardListAPIResponse?.also {
                it.values.forEach { assetDashBoardSeverity ->
                    val assets = ArrayList<MonitoredAssets>()
                    it.monitoredAssets.forEach {
                        if (it.severityId == assetDashBoardSeverity.severityId) {
                            // Same rule as the asset list: a case-insensitive match in hierarchy,
                            // type or number, where a null hierarchy throws.
                            if (it.assetHeirarchy!!.contains(text, true) ||
                                (it.assetType?.contains(text, true) ?: false) ||
                                it.assetNum?.contains(text, true) ?: false
                            ) {
                                assets.add(it)
                                searchResultCount++
                            }
                        }
                    }
                    // A new key object, so relabelling it leaves the severity held in the full map
                    // untouched.
                    val searchedSeverity = AssetDashBoardSeverity(
                        assetDashBoardSeverity.severityId,
                        assetDashBoardSeverity.assetCount,
                        assetDashBoardSeverity.searchedAssetCount,
                        assetDashBoardSeverity.adminDesc
                    )
                    // E.g. 3 hits out of 10 assets give "3/10".
                    searchedSeverity.searchedAssetCount =
                        assets.size.toString() + "/" + assetDashBoardSeverity.assetCount
                    // Severities with no hits are left out of the displayed list.
                    if (assets.isNotEmpty()) {
                        mSearchedAssetHashMap[searchedSeverity] = assets
                    }
                }
                mAssetSeverityTypeAdapter?.setData(mSearchedAssetHashMap.keys.toList())
                searchedResultVisibility = View.VISIBLE
                notifyPropertyChanged(BR.searchedResultVisibility)
                notifyPropertyChanged(BR.searchResultCount)

            }
        } else {
            updateSearchResultUI()
        }
    }

    /**
     * Restores the full grouping, then clears the bound search text.
     */
    fun onSearchCancelButtonClick() {
        updateSearchResultUI()
        searchResultText = ""
        notifyPropertyChanged(BR.searchResultText)
    }

    /**
     * Method used to update the search result UI
     */
    private fun updateSearchResultUI() {
        // Copies every entry of the full map back; on empty text afterTextChanged has already
        // cleared the map, so the original keys and labels return.
        mSearchedAssetHashMap.putAll(mMonitoredAssetHashMap)
        mAssetSeverityTypeAdapter?.setData(mSearchedAssetHashMap.keys.toList())
        searchedResultVisibility = View.GONE
        notifyPropertyChanged(BR.searchedResultVisibility)
        notifyPropertyChanged(BR.searchResultCount)
    }
}
