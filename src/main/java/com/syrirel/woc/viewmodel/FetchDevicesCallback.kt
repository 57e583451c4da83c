/*
 * Routes the gateway-list query result: clean data is posted to the UI thread to refill the list,
 * errors or failures post a failure toast, and every path dismisses the wait dialog.
 */
package com.syrirel.woc.viewmodel

import android.util.Log
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.integration.wocDevices.GatewayListQuery

class FetchDevicesCallback(internal val viewModel: WOCSelectToInstallGatewayViewModel) :
    ApolloCall.Callback<GatewayListQuery.Data>() {

    override fun onResponse(response: Response<GatewayListQuery.Data>) {
        if (!response.hasErrors()) {
            // The task updates views, so it is posted to the UI thread.
            viewModel.getActivity().runOnUiThread(
                FetchDevicesResponseTask(
                    this,
                    response
                )
            )
            Log.e(viewModel.TAG, "response" + response.data?.devices().toString())
            viewModel.dismissWaitDialog()
        } else {
            // A response carrying GraphQL errors is handled like a request failure.
            viewModel.getActivity().runOnUiThread(FetchDevicesFailureTask(this))
            viewModel.dismissWaitDialog()
        }
    }

    override fun onFailure(e: ApolloException) {
        viewModel.getActivity().runOnUiThread(FetchDevicesFailureTask(this))
        viewModel.dismissWaitDialog()
    }

}
