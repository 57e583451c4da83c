/*
 * Replaces both gateway lists and the adapter's data with the fetched devices, then updates the
 * count and empty-list flag for data binding.
 */
package com.syrirel.woc.viewmodel

import com.apollographql.apollo.api.Response
import com.syrirel.deviceApp.BR
import com.syrirel.integration.wocDevices.GatewayListQuery

internal class FetchDevicesResponseTask(
    private val callback: FetchDevicesCallback,
    private val response: Response<GatewayListQuery.Data>
) : Runnable
{
    override fun run() {
        // Clearing first means a new result replaces the previous lists rather than appending to
        // them.
        callback.viewModel.filteredGatewayList.clear()
        callback.viewModel.gatewayList.clear()
        response.data?.devices()?.let { callback.viewModel.filteredGatewayList.addAll(it) }
        response.data?.devices()?.let { callback.viewModel.gatewayList.addAll(it) }
        callback.viewModel.gatewaysCount = response.data?.devices()?.size!!
        // Without this notification, views bound to the count would keep showing the old number.
        callback.viewModel.notifyPropertyChanged(BR.gatewaysCount)
        response.data?.devices()?.let { callback.viewModel.gatewayListAdapter.setData(it) }

        if ((response.data?.devices()!!.size) > 0) {
            callback.viewModel.isEmptyGatewayList.set(false)
        } else callback.viewModel.isEmptyGatewayList.set(true)
    }
}
