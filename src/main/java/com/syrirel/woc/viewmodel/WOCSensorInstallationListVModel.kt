/*
 * Drives the screen where sensors are chosen for installation: each resume and each change to the
 * search text queries the GraphQL devices endpoint, turns the asset-grouped response into asset
 * rows and sensor rows, and hands them to the adapter. The adapter reports the chosen sensors back
 * through onSensorSelected, which stores them and updates the bound count.
 * launchSensorPermanentInstallScreen then passes that selection to the instruction screen. A QR
 * scan result is written into the search view so that it becomes the filter for the next query.
 * getAdapter has to run before any fetch completes, because the fetch callbacks use the lateinit
 * adapter.
 */
package com.syrirel.woc.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.databinding.ObservableField
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.deviceApp.R
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel
import com.syrirel.integration.wocDevices.FetchSensorListInstallationQuery
import com.syrirel.networkService.FCApolloAPIClient
import com.syrirel.woc.activity.WOCGatewayInstallationActivity
import com.syrirel.woc.activity.WOCSensorInstallationInstructionActivity
import com.syrirel.woc.activity.WOCSensorInstallationListActivity
import com.syrirel.woc.activity.WOCSensorQRScanActivity
import com.syrirel.woc.adapter.WOCSelectInstallationSensorAdapter
import com.syrirel.woc.model.WOCAssetSensorModel
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCConstants
import com.syrirel.woc.utils.WOCUtils
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap

class WOCSensorInstallationListVModel (activity: WOCSensorInstallationListActivity): ActivityViewModel<WOCSensorInstallationListActivity>(activity), WOCSelectInstallationSensorAdapter.OnSensorSelectionListener {
    /**
     * onActivityResult compares against this request code to recognise the scanner's result.
     */
    private val REQUEST_CODE_QR = 1001
    /**
     * View type 1 marks asset rows and view type 2 marks sensor rows, stored in each
     * WOCAssetSensorModel built by fetchSensorList.
     */
    private val assetViewType = 1
    private val sensorViewType = 2
    /**
     * Group name given to sensor rows whose group has no assetId.
     */
    private val UNASSIGNED = "Unassigned"
    private lateinit var adapter: WOCSelectInstallationSensorAdapter
    /**
     * getAdapter hands this same list instance to the adapter, and fetch results replace its
     * contents on the UI thread.
     */
    private var modelList: MutableList<WOCAssetSensorModel> = mutableListOf()
    /**
     * Holds the latest selection from the adapter; until one arrives it is an empty ArrayList, so
     * launching early passes no sensors.
     */
    private var selectedlist: List<WOCSensorModel> = ArrayList()
    var mCountSensorsSelected: ObservableField<Int> = ObservableField()
    var searchView: SearchView = activity.findViewById(R.id.searchView)
    var isEmptySensorList : ObservableField<Boolean> = ObservableField()
    /**
     * Starts empty, so the first fetch sends an empty search string.
     */
    var searchKey: String? = ""


    fun updateActionBar(): ToolBarModel {
        // Both toolbar callbacks finish the activity.
        return ToolBarModel(activity.getString(R.string.select_sensors_install), false, false, null, { activity.finish() }, null, {
            activity.finish()
        })
    }

    override fun onResume() {
        super.onResume()
        // Clears the empty-state flag so the earlier "no sensors" result stays hidden while the
        // wait dialog shows during the refetch.
        isEmptySensorList.set(false)
        startWaitDialog(R.string.fetching,true)
        fetchSensorList(searchKey)

        // Closing clears the query and reloads with an empty key; returning true tells SearchView
        // that the close was handled.
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                hideSoftKeyboard(searchView)
                searchView.setQuery("", false)
                fetchSensorList("")
                return true
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already happens on each text change.
                return false
            }
            // Every keystroke stores the text and starts a new query, so several requests can be
            // pending at once; each response replaces the list with its own rows.
            override fun onQueryTextChange(newText: String): Boolean {
                searchKey = newText
                fetchSensorList(searchKey)
                return true
            }

        })

    }

    fun getAdapter(): WOCSelectInstallationSensorAdapter {
        // A new adapter is built on each call and stored in the field that the fetch callbacks
        // use; stable ids let the list keep item identity across setData calls.
        adapter = WOCSelectInstallationSensorAdapter(context, modelList, this)
        adapter.setHasStableIds(true)
        return adapter
    }

    fun onScanQR() {
        val intent = Intent(activity, WOCSensorQRScanActivity::class.java)
        // The isInstallFlow extra goes to the scanner, whose result returns through
        // onActivityResult under REQUEST_CODE_QR.
        intent.putExtra("isInstallFlow", true)
        activity.startActivityForResult(intent, REQUEST_CODE_QR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the scanner is used, and its "data" string extra must be present.
        if (requestCode == REQUEST_CODE_QR && resultCode == Activity.RESULT_OK) {
            var scannedResult: String = data!!.getStringExtra("data")!!
            searchKey = scannedResult
            // Writing the scanned text into the search view passes it through the query text
            // listener, which fetches sensors filtered by it.
            searchView.setQuery(scannedResult, false)
        }
    }

    override fun onSensorSelected(selectedlist: List<WOCSensorModel>) {
        this.selectedlist = selectedlist
        // Both branches store the list size: three chosen sensors set 3, an empty list sets 0.
        // notifyChange refreshes bound views even when the value is the same as before.
        if (selectedlist.size > 0) {
            mCountSensorsSelected.set(this.selectedlist.size)
        } else {
            mCountSensorsSelected.set(0)
        }

        mCountSensorsSelected.notifyChange()
    }

    fun launchSensorPermanentInstallScreen() {
        // Reuses the activity's own intent, so the extras it arrived with travel on to the next
        // screen together with the selected sensors under "data".
        val intent = activity.intent.setClass(activity, WOCSensorInstallationInstructionActivity::class.java)
        intent.putParcelableArrayListExtra("data", selectedlist as ArrayList<WOCSensorModel>)
        activity.startActivity(intent)
    }

    fun launchSkipScreen(){
        // With a non-empty gateway list on the incoming intent, the flow goes on to gateway
        // installation marked as having skipped sensors; otherwise it returns to the home screen.
        if(activity.intent.hasExtra("INTENT_EXTRA_GATEWAY_LIST") && activity.intent.getStringArrayListExtra("INTENT_EXTRA_GATEWAY_LIST")!!.isNotEmpty()){
        val intent = activity.intent.setClass(activity, WOCGatewayInstallationActivity::class.java)
            intent.putExtra("INTENT_EXTRA_IS_SENSOR_INSTALLATION_SKIPPED",true)
            activity.startActivity(intent)
        }else{
            WOCUtils.goToHomeScreen(activity)
        }

    }

    fun fetchSensorList(searchKey: String?){
        // A client is built on each call, using the account's token and org id.
        val wocApolloAPIClient = FCApolloAPIClient.getApolloClient(WOCConstants.Endpoints.GRAPHQL_WOC_DEVICES_API_DEV,activity.flukeApplication.wocUserAccount.token,true, activity.flukeApplication.wocUserAccount.orgId)
        // The shared list is emptied at once and filled again only when a response arrives.
        modelList.clear()
        val orgId = activity.flukeApplication.wocUserAccount.orgId
        val deviceListQuery = FetchSensorListInstallationQuery(searchKey as String, orgId as String)
        wocApolloAPIClient.query(deviceListQuery).enqueue(object : ApolloCall.Callback<FetchSensorListInstallationQuery.Data>() {
            override fun onResponse(response: Response<FetchSensorListInstallationQuery.Data>) {
                // A response with errors, or one with no groups, takes the else branch and shows
                // the empty state.
                if (!response.hasErrors() && response.data?.devices_group_by_assets()!!.size > 0){
                    var dataList: MutableList<FetchSensorListInstallationQuery.Devices_group_by_asset> = response.data!!.devices_group_by_assets().toMutableList()
                    // Show the last group (unassigned sensors) first
                    val fetchData = dataList.last()
                    // Moving the last element to the front turns groups [A, B, U] into [U, A, B].
                    dataList.removeLast()
                    dataList.add(0,fetchData)
                    val dataListTemp = (dataList).listIterator()
                    // A fresh list so that only this response's rows end up in it.
                    val rows: MutableList<WOCAssetSensorModel> = mutableListOf()
                    while (dataListTemp.hasNext() ) {
                        val dataListTemp1 = dataListTemp.next()
                        val deviceList = dataListTemp1.devices() as ArrayList<LinkedHashMap<String, Any>>
                        // A group with an assetId gets an asset row placed before its sensors. A
                        // group without one gets no asset row, and its sensors are labelled
                        // UNASSIGNED.
                        if (dataListTemp1.assetId() != null){
                            rows.add(WOCAssetSensorModel(dataListTemp1.name()!!,null,assetViewType , dataListTemp1.assetId() as String))
                        }
                        if (deviceList.size > 0) {
                            val deviceListTemp = deviceList.listIterator()
                            while (deviceListTemp.hasNext()) {
                                val deviceListTemp1 = deviceListTemp.next()
                                var markerLabel = ""
                                //Code to get install marker level
                                if(dataListTemp1.assetId() != null){
                                    // The marker label is built only for sensors in an asset
                                    // group; for others it stays empty.
                                    var location = ""
                                    val locationList = deviceListTemp1["locationsHierarchy"] as ArrayList<LinkedHashMap<String, String>>
                                    if (locationList.size > 0) {
                                        val locationListTemp = locationList.listIterator()
                                        while (locationListTemp.hasNext()) {
                                            val locationListTemp1 = locationListTemp.next()
                                            location += locationListTemp1["name"] + " > "
                                        }
                                    }
                                    val markerList = deviceListTemp1["componentsHierarchy"] as ArrayList<LinkedHashMap<String, String>>
                                    if (markerList.size > 0) {
                                        // Only the first component entry is used. Its arrangement
                                        // is lower-cased and then capitalised, so "MOTOR" becomes
                                        // "Motor", and a missing arrangement gives "".
                                        val arrangement = if (markerList[0]["arrangement"] != null)(markerList[0]["arrangement"] as String).toLowerCase().capitalize() else ""
                                        val component = markerList[0]["name"]
                                        // Without a test point name the label stays "", even when
                                        // the location and component are known.
                                        if(deviceListTemp1["testPointName"] != null){
                                            val testPoint = deviceListTemp1["testPointName"]
                                            markerLabel = location + dataListTemp1.name() + " > " + arrangement + " Component : "+ component + " > " + testPoint
                                        }
                                    }
                                }
                                // Each entry in the "device" list becomes its own sensor row, and
                                // all of them share this device's marker label and test point id.
                                val deviceConnectionList = deviceListTemp1["device"] as ArrayList<LinkedHashMap<String,String>>
                                if(deviceConnectionList.size > 0){
                                    val deviceConnectionListListTemp = deviceConnectionList.listIterator()
                                    while (deviceConnectionListListTemp.hasNext()){
                                        val deviceConnectionListTemp1 = deviceConnectionListListTemp.next()

                                        // The signal status and the gateway name both come from
                                        // the entry's "connection" value.
                                        val signalMap = WOCUtils.getSignalStatus(deviceConnectionListTemp1["connection"], false)
                                        val gatewayName =  WOCUtils.getGatewayInfoFromConnection(deviceConnectionListTemp1["connection"])
                                        var sensorModelList: WOCAssetSensorModel
                                        if (dataListTemp1.assetId() != null) {
                                            // Asset sensors carry the marker label and
                                            // testPointId, while unassigned ones get null for
                                            // both. The display name wraps the serial number, so
                                            // serial 12345 shows as "WOC Sensor (12345)".
                                            sensorModelList = WOCAssetSensorModel(dataListTemp1.name()!!, WOCSensorModel(deviceConnectionListTemp1["serialNo"] as String?,"WOC Sensor (${deviceConnectionListTemp1["serialNo"]})",BigDecimal(0), deviceConnectionListTemp1["id"] as String, markerLabel, signalMap, deviceListTemp1["testPointId"] as String?,null , gatewayName),sensorViewType , dataListTemp1.assetId() as String)
                                        } else {
                                            sensorModelList = WOCAssetSensorModel(UNASSIGNED, WOCSensorModel(deviceConnectionListTemp1["serialNo"] as String?,"WOC Sensor (${deviceConnectionListTemp1["serialNo"]})",BigDecimal(0), deviceConnectionListTemp1["id"] as String, null, signalMap, null, null, gatewayName),sensorViewType, null)
                                        }
                                        rows.add(sensorModelList)
                                    }
                                }

                            }
                        }
                    }
                    // The list is replaced and the adapter updated inside runOnUiThread, so that
                    // work is posted to the main thread.
                    activity.runOnUiThread(Runnable {
                        this@WOCSensorInstallationListVModel.dismissWaitDialog()
                        isEmptySensorList.set(false)
                        this@WOCSensorInstallationListVModel.modelList.clear()
                        this@WOCSensorInstallationListVModel.modelList.addAll(rows)
                        adapter.setData(this@WOCSensorInstallationListVModel.modelList)
                    })
                } else {
                    // The wait dialog is dismissed and the empty state shown for responses that
                    // have errors or no groups.
                    this@WOCSensorInstallationListVModel.dismissWaitDialog()
                    isEmptySensorList.set(true)
                    isEmptySensorList.notifyChange()

                }
            }

            override fun onFailure(e: ApolloException) {
                activity.runOnUiThread(Runnable {
                    this@WOCSensorInstallationListVModel.dismissWaitDialog()
                    // The adapter gets modelList, which was cleared when this fetch started, so
                    // the list normally shows empty alongside the empty state.
                    adapter.setData(this@WOCSensorInstallationListVModel.modelList)
                    isEmptySensorList.set(true)
                    isEmptySensorList.notifyChange()
                })

            }
        })


    }

}
