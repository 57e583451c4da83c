/*
 * Collects hand-typed sensor serial numbers, checks each with a GraphQL device query, and returns
 * the accepted sensors to the calling screen. addSerial reads the serial field and passes a
 * non-empty value to checkIfSensorExists, which shows a wait dialog and enqueues the query. On a
 * response without errors, an empty device list offers the support screen. A first device with a
 * null tenant is added to modelList and pushed to the adapter, and any other device shows an
 * already-commissioned error. modelList is shared by the adapter and the save action, which puts
 * it in the result intent.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.wocDevices.SensorExistsQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCAddManualSensorActivity
import com.syrirel.woc.activity.WOCNotifySupportTeamActivity
import com.syrirel.woc.adapter.WOCSensorListAdapter
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import java.math.BigDecimal
import java.util.ArrayList

class WOCAddManualSensorVModel(activity: WOCAddManualSensorActivity) :
        ActivityViewModel<WOCAddManualSensorActivity>(activity) {

    private var adapter: WOCSensorListAdapter? = null
    /**
     * Sensors accepted so far, shared with the adapter and returned on save. Entries are only
     * appended, with no check for a serial already in the list.
     */
    private val modelList = ArrayList<WOCSensorModel>()

    // Back closes the screen; save returns the collected sensors to the caller
    fun updateActionBar() = ToolBarModel(activity.getString(R.string.add_manually_label),
            false,
            true,
            activity.getString(R.string.save),
            { activity.finish() },
            null,
            {
                val intent = Intent()
                // The caller reads the list under the "data" key. This call needs WOCSensorModel
                // to be Parcelable.
                intent.putParcelableArrayListExtra("data", modelList)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            })

    fun getAdapter(): WOCSensorListAdapter {
        // Each call builds a new adapter over modelList and stores it, and responses update the
        // stored one. checkIfSensorExists needs this to have run first, because it dereferences
        // adapter with !!.
        adapter = WOCSensorListAdapter(context, modelList)
        return adapter!!
    }

    fun checkIfSensorExists(serialNo: String) {
        // The wait dialog is dismissed on the UI thread by onFailure and by every response.
        startWaitDialog(R.string.verifying, true)

        // The stored serial is taken from serialNo; this field is cleared when the response
        // arrives.
        val serialNoEditText: EditText = activity.findViewById(R.id.serialNum)
        // Queries the devices endpoint constant with the signed-in account token. Only serialNo
        // changes between calls, and the other two query arguments are fixed.
        val graphQLSensorExists = FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,
            activity.flukeApplication.wocUserAccount.token, true, null)
            .query(SensorExistsQuery(serialNo, "Fluke", "3563"))
        // Dialog and list changes in both callbacks are posted with runOnUiThread so they happen
        // on the main thread.
        graphQLSensorExists.enqueue(object : ApolloCall.Callback<SensorExistsQuery.Data?>() {
            override fun onResponse(response: Response<SensorExistsQuery.Data?>) {
                if (!response.hasErrors()) {
                    (activity as WOCAddManualSensorActivity)?.runOnUiThread {
                        dismissWaitDialog()
                        // devices() is forced non-null, and an empty list means no device matched
                        // the serial.
                        if (response.data?.devices()!!.isEmpty()) {
                            showConfirmationDialogWithLabel(activity.getString(R.string.contact_support),
                                    activity.getString(R.string.invalid_serial_number),
                                    activity.getString(R.string.serial_does_not_exist_sensor),
                                    {
                                        launchSupportScreen()
                                    },
                                    null,
                                    activity.getString(R.string.cancel_caps))
                        } else {
                            // Only the first returned device is checked. A null tenantId is
                            // treated as not yet commissioned, so the sensor is accepted.
                            if (response.data?.devices()!![0].tenantId() == null) {
                                val graphQlSensors = response.data?.devices()?.get(0)
                                // Pairs the typed serial with the device id from the response. The
                                // remaining fields are zero, empty or null.
                                modelList.add(WOCSensorModel(
                                    serialNo,
                                    activity.getString(R.string.fc3563_vib_sensor),
                                    BigDecimal(0),
                                    graphQlSensors?.deviceId() as String,
                                    "",
                                    "",
                                    "",
                                    null,
                                    null
                                ))
                                adapter!!.setData(modelList)
                            } else {
                                showErrorDialogListener(activity.getString(R.string.issue_label),
                                        activity.getString(R.string.sensor_already_commissioned),
                                        null)
                            }
                        }
                        // Runs after every error-free response, whether the serial was accepted or
                        // rejected.
                        serialNoEditText.text.clear()
                        hideKeyboard(serialNoEditText)
                    }
                } else {
                    (activity as WOCAddManualSensorActivity)?.runOnUiThread {
                        dismissWaitDialog()
                        // Only the first GraphQL error's message is shown, or an empty message if
                        // there is none.
                        showErrorDialogListener(activity.getString(R.string.issue_label),
                                response.errors()?.firstOrNull()?.message() ?: "",
                                null)
                    }
                }
            }

            // On a transport or parse failure only the wait dialog is closed. No error is shown,
            // and the serial stays in the field for another try.
            override fun onFailure(e: ApolloException) {
                Log.e("Apollo", "Error", e)
                (activity as WOCAddManualSensorActivity)?.runOnUiThread {
                    dismissWaitDialog()
                }

            }
        })
    }

    fun addSerial() {
        val serialTxtView = activity.findViewById<EditText>(R.id.serialNum)
        val sno = serialTxtView.text.toString()
        // An empty field sends no query and opens no wait dialog.
        if (!TextUtils.isEmpty(sno)) {
            checkIfSensorExists(sno)
        }
    }

    fun hideKeyboard(view: View) {
        hideSoftKeyboard(view)
    }

    private fun launchSupportScreen() {
        dismissCustomDialog()
        // setClass changes this activity's own intent in place, keeping its extras, and adds the
        // flow marker. This screen is not finished.
        val intent = activity.intent.setClass(activity, WOCNotifySupportTeamActivity::class.java)
        intent.putExtra("flow", "sensorRegistered")
        activity.startActivity(intent)
    }
}
