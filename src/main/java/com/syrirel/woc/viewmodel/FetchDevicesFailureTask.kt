/*
 * Shows a short failed-connection toast using the view model's context, and is posted to the UI
 * thread by the devices callback.
 */
package com.syrirel.woc.viewmodel

import android.widget.Toast
import com.syrirel.deviceApp.R

internal class FetchDevicesFailureTask(private val callback: FetchDevicesCallback) : Runnable {
    override fun run() {
        Toast.makeText(
            callback.viewModel.context, callback.viewModel.context
                .getString(R.string.failed_connection), Toast.LENGTH_SHORT
        ).show()
    }
}
