/*
 * Loads the organisation's commissioned gateway devices from a GraphQL endpoint as soon as the
 * view model is built, and shows them in a RecyclerView with a text search. gatewayList keeps the
 * full fetched set, while filteredGatewayList holds what the adapter currently shows and is
 * rebuilt from gatewayList on every text change or search cancel. The adapter is only assigned in
 * getGatewayListAdapter, so that method must run before the search handlers or the fetch response
 * touch the lateinit field. Network results are moved onto the UI thread before the lists, count
 * and adapter are changed.
 */
package com.syrirel.woc.viewmodel

import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.databinding.Bindable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocGwCommissionedListBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.wocDevices.GatewayListQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCCommissionedGatewayListActivity
import com.syrirel.woc.adapter.WOCCommissionedGatewayListAdapter
import com.syrirel.woc.utils.WOCConstants

class WOCCommissionedGatewayListViewModel(activity: WOCCommissionedGatewayListActivity) : ActivityViewModel<WOCCommissionedGatewayListActivity>(activity) {
    private lateinit var gatewayListAdapter: WOCCommissionedGatewayListAdapter
    @Bindable
    var gatewaysCount: Int = 0
    /**
     * Unfiltered source for every filter pass; only the successful fetch response adds to it.
     */
    var gatewayList: ArrayList<GatewayListQuery.Device> = arrayListOf()
    @Bindable
    var filteredGatewayList: ArrayList<GatewayListQuery.Device> = arrayListOf()


    init {
        fetchDevices()
    }

    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(activity.getString(R.string.gateways), false, { v -> run { activity.finish() } }, null)
    }

    /**
     * Each call adds one more divider decoration to the recycler view and replaces the adapter.
     */
    fun getGatewayListAdapter(): WOCCommissionedGatewayListAdapter {
        (activity.binding as ActivityWocGwCommissionedListBinding).gatewayListRecyclerView.addItemDecoration(getDividerItemDecorator())
        // The adapter starts over gatewayList; later setData calls switch it to the filtered list
        // or the response list.
        gatewayListAdapter = WOCCommissionedGatewayListAdapter(gatewayList)
        return gatewayListAdapter
    }

    private fun getDividerItemDecorator(): RecyclerView.ItemDecoration {
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.shape_monitored_assets_list_item_bg))

        return dividerItemDecoration
    }

    /**
     * Clears and refills the filter on every keystroke, matching case-insensitively: with serials
     * "A12" and "B34", typing "b3" keeps only "B34", and empty text restores all gateways.
     */
    fun afterTextChanged(text: Editable) {
        if (filteredGatewayList.isNotEmpty()) {
            filteredGatewayList.clear()
        }
        if (text.isNotEmpty()) {
            for (device in gatewayList) {
                // A search term matching the gateway model name keeps every gateway
                if (activity.getString(R.string.fc_3563_vib_gw).contains(text,true) || device.serialNo().contains(text,true)) {
                    filteredGatewayList.add(device)
                }
            }
        } else {
            filteredGatewayList.addAll(gatewayList)
        }
        gatewayListAdapter.setData(filteredGatewayList)
    }

    /**
     * Shows rlGatewaySearch and hides rlGwSearch; onSearchCancelButtonClick reverses both.
     */
    fun onSearchBtnClick(view: View) {
        (activity.binding as ActivityWocGwCommissionedListBinding).rlGatewaySearch.visibility = (View.VISIBLE)
        (activity.binding as ActivityWocGwCommissionedListBinding).rlGwSearch.visibility = (View.GONE)
    }

    fun onSearchCancelButtonClick() {
        (activity.binding as ActivityWocGwCommissionedListBinding).rlGatewaySearch.visibility = (View.GONE)
        (activity.binding as ActivityWocGwCommissionedListBinding).rlGwSearch.visibility = (View.VISIBLE)
        // Cancelling drops any typed filter, so the adapter shows the full gateway list again.
        filteredGatewayList.clear()
        filteredGatewayList.addAll(gatewayList)
        gatewayListAdapter.setData(filteredGatewayList)
    }

    private fun fetchDevices() {
        // Both callback paths dismiss this dialog, so it closes on success, error or failure.
        startWaitDialog(R.string.fetching, true)
        // The request carries the signed-in account's token; a null orgId becomes the string
        // "null" via toString().
        val apolloClient = FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV, activity?.flukeApplication?.wocUserAccount?.token
                ,true, null)
        apolloClient.query(GatewayListQuery(activity?.flukeApplication?.wocUserAccount?.orgId.toString(), "Fluke", "3503", "%%")).enqueue(object : ApolloCall.Callback<GatewayListQuery.Data>() {
            override fun onResponse(response: Response<GatewayListQuery.Data>) {
                // A response with errors adds nothing and shows the connection failure message.
                if (!response.hasErrors()) {
                    // runOnUiThread moves list, count and adapter changes to the main thread.
                    activity.runOnUiThread {
                            response.data?.devices()?.let { filteredGatewayList.addAll(it) }
                            response.data?.devices()?.let { gatewayList.addAll(it) }
                            // The count is set before notifyPropertyChanged so the bound view
                            // reads the new value.
                            gatewaysCount = response.data?.devices()?.size!!
                            notifyPropertyChanged(45)
                            response.data?.devices()?.let { gatewayListAdapter.setData(it) }
                    }
                    Log.e("Apollo", "response" + response.data?.devices().toString())
                } else {
                    activity?.runOnUiThread {  Toast.makeText(activity, activity?.getString(R.string.failed_connection), Toast.LENGTH_SHORT).show() }
                }
                // The dismiss call runs right after posting the UI block, so it can run before the
                // lists are filled.
                dismissWaitDialog()
            }

            // A transport or parsing failure adds nothing to the lists and shows the same failure
            // message.
            override fun onFailure(e: ApolloException) {
                activity?.runOnUiThread {  Toast.makeText(activity, activity?.getString(R.string.failed_connection), Toast.LENGTH_SHORT).show() }
                dismissWaitDialog()
            }
        })

    }

}
