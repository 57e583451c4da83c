/*
 * Backs a screen that lists sensors received from a GraphQL subscription, lets the user narrow
 * them by serial number, and starts a pairing flow for a chosen sensor. Each onResume opens a new
 * subscription call and installs a search listener, while onPause and back-press cancel the call.
 * Every subscription response is rebuilt on the UI thread into WOCSensor entries held in
 * unpairedSensorsList. filteredUnpairedSensorsList is the list the adapter was built with, and the
 * search listener rewrites it. When the adapter reports a pair request, a confirmation dialog
 * offers two routes, each cancelling the subscription and passing a WOCSensorModel to another
 * activity.
 */
package com.syrirel.woc.viewmodel

import android.content.Intent
import android.util.Log
import androidx.appcompat.widget.SearchView
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.databinding.ActivityWocUnpairedSensorsListBinding
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.wocDevices.UnpairedSensorsSubscription
import com.syrirel.woc.activity.WOCAssetGroupListActivity
import com.syrirel.woc.activity.WOCSensorConnectionStrengthActivity
import com.syrirel.woc.activity.WOCUnpairedSensorsListActivity
import com.syrirel.woc.adapter.WOCUnpairedSensorsListAdapter
import com.syrirel.woc.model.WOCSensor
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCUtils
import java.math.BigDecimal

class WOCUnpairedSensorsListViewModel(activity: WOCUnpairedSensorsListActivity) :
    ActivityViewModel<WOCUnpairedSensorsListActivity>(activity),
    WOCUnpairedSensorsListAdapter.onSensorPairListener {

    private var TAG = "WOCUnpairedSensorsListViewModel"
    /**
     * Full list from the latest subscription response; the search filter only reads it.
     */
    var unpairedSensorsList = arrayListOf<WOCSensor>()
    /**
     * Filter output, cleared and refilled on every query change and then handed to the adapter.
     */
    var filteredUnpairedSensorsList = arrayListOf<WOCSensor>()
    private val unpairedSensorListAdapter: WOCUnpairedSensorsListAdapter
    /**
     * Kept so cancelSubscription can stop the running call; it stays null until
     * fetchUnpairedSensors first runs.
     */
    private var unpairedSensorsSubscriptionCall: ApolloSubscriptionCall<UnpairedSensorsSubscription.Data>? =
        null
    private lateinit var unpairedSensorsSubscription: UnpairedSensorsSubscription

    init {
        // The adapter gets the filtered list and this view model as its pair listener, which is
        // how onSensorPair is reached.
        unpairedSensorListAdapter = WOCUnpairedSensorsListAdapter(
            context, filteredUnpairedSensorsList,
            this
        )
    }

    fun getUnpairedSensorListAdapter(): WOCUnpairedSensorsListAdapter {
        return unpairedSensorListAdapter
    }

    fun updateActionBar(): ToolBarModel {
        return ToolBarModel(
            getString(R.string.unpaired_sensors), false, {
                activity.finish()
            }, null
        )
    }

    override fun onBackKeyPress(): Boolean {
        // Cancelling first stops subscription callbacks from updating a screen that is being
        // closed.
        cancelSubscription()
        finish()
        return super.onBackKeyPress()
    }

    private fun cancelSubscription() {
        // Does nothing when no call has been started yet.
        if (unpairedSensorsSubscriptionCall != null) unpairedSensorsSubscriptionCall!!.cancel()
    }

    override fun onPause() {
        // Each onResume opens a new call, so pausing ends the current one and only one call runs
        // at a time.
        cancelSubscription()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a fresh subscription and sets the query listener on the activity's
        // search view again.
        fetchUnpairedSensors()
        (activity.binding as ActivityWocUnpairedSensorsListBinding).searchView.setOnQueryTextListener(
            object :
                SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // The list is cleared and refilled in place, so it stays the same object the
                    // adapter received in init.
                    if (filteredUnpairedSensorsList.isNotEmpty()) {
                        filteredUnpairedSensorsList.clear()
                    }
                    // Example: the query "ab12" keeps sensors whose serial number contains "AB12"
                    // in any letter case. An empty query restores the full list.
                    if (newText!!.isNotEmpty()) {
                        for (unpairedSensor in unpairedSensorsList) {
                            //filtering based on  serial number
                            if (unpairedSensor.serialNumber
                                    .contains(newText, ignoreCase = true)
                            ) {
                                filteredUnpairedSensorsList.add(unpairedSensor)
                            }
                        }
                    } else {
                        filteredUnpairedSensorsList.addAll(unpairedSensorsList)
                    }
                    unpairedSensorListAdapter.setData(filteredUnpairedSensorsList)
                    return true
                }
            }
        )
    }

    /**
     * FETCH "Unpaired" SENSORS ASSOCIATED TO USER
     */
    private fun fetchUnpairedSensors() {
        // Dismissed in onResponse only for a response without errors, or in onFailure.
        startWaitDialog(R.string.fetching, true)

        // Built with fixed string arguments; the client is created with the signed-in account's
        // token.
        unpairedSensorsSubscription = UnpairedSensorsSubscription("Fluke", "3563")
        unpairedSensorsSubscriptionCall = WOCUtils.getApolloClientForSubscription(
            activity.flukeApplication.wocUserAccount!!.token
        )
            .subscribe(unpairedSensorsSubscription)
        // List and adapter changes below are posted with runOnUiThread so they run on the main
        // thread.
        unpairedSensorsSubscriptionCall?.execute(object :
            ApolloSubscriptionCall.Callback<UnpairedSensorsSubscription.Data> {
            override fun onResponse(response: Response<UnpairedSensorsSubscription.Data>) {
                if (!response.hasErrors()) {
                    (activity as WOCUnpairedSensorsListActivity).runOnUiThread {
                        // Each response replaces the whole list rather than adding to it.
                        val unpairedSensors = ArrayList<WOCSensor>()
                        for (eventsItem in response.data?.devices()!!) {
                            var device_assets: UnpairedSensorsSubscription.DeviceAssetHierarchy? =
                                null
                            var testPointId: String? = null
                            // Only the first assignment is read. A device with no assignment gets
                            // an empty asset path and a null test point id.
                            if (eventsItem.deviceAssetAssignment() != null && !eventsItem.deviceAssetAssignment()
                                    .isEmpty()
                            ) {
                                device_assets =
                                    eventsItem.deviceAssetAssignment()[0].deviceAssetHierarchy()
                                device_assets =
                                    eventsItem.deviceAssetAssignment()[0].deviceAssetHierarchy()
                                testPointId = device_assets?.test_point_id().toString()
                            }


                            unpairedSensors.add(
                                WOCSensor(
                                    getString(R.string.fc3563_vib_sensor),
                                    getAssetFullPath(device_assets),
                                    "",
                                    testPointId,
                                    eventsItem.deviceId().toString(),
                                    eventsItem.serialNo()
                                )
                            )

                        }
                        // Gives the search filter fresh data. The adapter is shown the unfiltered
                        // list, so a query already typed is applied again only on the next text
                        // change.
                        unpairedSensorsList.clear()
                        unpairedSensorsList.addAll(unpairedSensors)
                        unpairedSensorListAdapter.setData(unpairedSensors)
                    }
                    dismissWaitDialog()
                }
            }

            // Dismisses the wait dialog on the UI thread and logs; the lists keep their previous
            // contents.
            override fun onFailure(e: ApolloException) {
                (activity as WOCUnpairedSensorsListActivity).runOnUiThread {
                    dismissWaitDialog()
                }
                Log.d(TAG, "Failure" + e.localizedMessage)
            }

            // This callback and the two below only log connection events.
            override fun onCompleted() {
                Log.d(TAG, "Completed to WS")
            }

            override fun onTerminated() {
                Log.d(TAG, "Terminated from WS")
            }

            override fun onConnected() {
                Log.d(TAG, "Connected to WS")
            }
        })

    }

    //For Creating asset hierarchy
    fun getAssetFullPath(device_assets: UnpairedSensorsSubscription.DeviceAssetHierarchy?): String {
        // A sensor without an asset hierarchy gets an empty path.
        if (device_assets == null) {
            return ""
        }
        var assetFullPath: String? = ""
        // Both casts require each hierarchy to be a list of string maps; any other runtime type
        // throws ClassCastException.
        var locations = device_assets.locations_hierarchy() as ArrayList<LinkedHashMap<String, String>>
        var components = device_assets.components_hierarchy() as ArrayList<LinkedHashMap<String, String>>
        // Example: locations named Plant and Line1, asset Pump, first component with arrangement
        // "MOTOR" and name M1, and test point TP1 give "Plant > Line1 > Pump > Motor
        // <component_label> : M1 > TP1".
        if (!locations.isEmpty()) {
            for (item in locations) {
                assetFullPath += item["name"] + " > "
            }
        }

        assetFullPath += device_assets.asset_name()
        if (!components.isEmpty()) {
            // Only the first component is used. Its arrangement is lowercased and then
            // capitalized, and a missing "arrangement" key throws.
            assetFullPath += " > ${components[0]["arrangement"]!!.toLowerCase()
                .capitalize()} ${context.getString(R.string.component_label)} : ${components[0]["name"]}"
        }
        assetFullPath += " > ${device_assets.test_point_name()}"
        return assetFullPath!!
    }

    override fun onSensorPair(
        sensorId: String,
        serialNumber: String,
        assetPath: String,
        testPointId: String?,
        signalStrength: String
    ) {
        // The title depends on whether the sensor already has a test point.
        val dialogTitle = getString(if (testPointId == null) R.string.select_asset else R.string.change_asset)
        showConfirmationDialogWithLabel(
            dialogTitle,
            "",
            getString(R.string.change_asset_pairing_label),
            {
                // First action: closes the dialog and opens the asset group list, passing isPair
                // and the model under "data".
                cancelSubscription()
                dismissCustomDialog()
                val wocSensorModel = WOCSensorModel(
                    serialNumber,
                    "3563",
                    BigDecimal(0),
                    sensorId,
                    assetPath,
                    "",
                    testPointId,
                    "",
                    null
                )
                val assetGroupIntent =
                    Intent(context, WOCAssetGroupListActivity::class.java)
                assetGroupIntent.putExtra("isPair", true)
                assetGroupIntent.putExtra("data", wocSensorModel)
                context.startActivity(assetGroupIntent)
            },
            {
                // Second action: wraps the model in a one-element list and sends it to the
                // connection strength screen with isPair.
                cancelSubscription()
                dismissCustomDialog()
                val wocSensorModel = WOCSensorModel(
                    serialNumber,
                    "3563",
                    BigDecimal(0),
                    sensorId,
                    assetPath,
                    "",
                    testPointId,
                    null,
                    null
                )

                val sensorList = arrayListOf<WOCSensorModel>()
                sensorList.add(wocSensorModel)
                val sensorConnectionIntent =
                    Intent(activity, WOCSensorConnectionStrengthActivity::class.java)
                sensorConnectionIntent.putParcelableArrayListExtra("data", sensorList)
                sensorConnectionIntent.putExtra("isPair", true)
                activity.startActivity(sensorConnectionIntent)
                // Only this route calls finish after starting the next activity.
                finish()
            },
            getString(R.string.not_now)
        )
    }

}
