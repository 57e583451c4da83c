/*
 * Turns the result of the sensor-list GraphQL query into rows for a
 * WOCSensorInstallationListVModel. onResponse walks each asset group and adds an asset header row,
 * then one sensor row per device, building a readable location path for installed sensors. The
 * rows go into the view model's shared modelList, which is then passed to the adapter on the UI
 * thread. A failure, an error response or an empty group list only dismisses the wait dialog, and
 * the last two also set the empty-list flag.
 */
package com.syrirel.woc.viewmodel

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.syrirel.integration.wocDevices.FetchSensorListInstallationQuery
import com.syrirel.woc.model.WOCAssetSensorModel
import com.syrirel.woc.model.WOCSensorModel
import com.syrirel.woc.utils.WOCUtils
import java.math.BigDecimal

class FetchSensorListCallback(val viewModel: WOCSensorInstallationListVModel) : ApolloCall.Callback<FetchSensorListInstallationQuery.Data>() {
    /**
     * On failure the wait dialog is dismissed on the UI thread, and the current list and empty
     * flag are left unchanged.
     */
    override fun onFailure(e: ApolloException) {
        val runnable = Runnable {
            viewModel.also {
                it.dismissWaitDialog()
            }
        }
        viewModel.activity.runOnUiThread(runnable)
    }

    override fun onResponse(response: Response<FetchSensorListInstallationQuery.Data>) {
        // Error responses and a group list of size zero both end in the empty-list state;
        // hasErrors is checked first and short-circuits the size check.
        if (response.hasErrors() || response.data?.devices_group_by_assets()!!.size <= 0) {
            viewModel.dismissWaitDialog()
            viewModel.isEmptySensorList().set(true)
            viewModel.isEmptySensorList().notifyChange()
        } else {
            val results = response.data?.devices_group_by_assets()!!
            // The groups are copied into a mutable ArrayList so they can be reordered without
            // touching the response's own list.
            var list = ArrayList<FetchSensorListInstallationQuery.Devices_group_by_asset>(results)
            // Show the last group first
            val lastElement = list.last()
            // Moving the last group to the front turns groups [A, B, C] into [C, A, B]; the others
            // keep their order.
            list.removeLast()
            list.add(0, lastElement)
            var iterate = list.listIterator()
            // modelList is cleared before the rebuild so a repeated response does not append
            // duplicate rows.
            viewModel.modelList.clear()
            while (iterate.hasNext()) {
                val value = iterate.next()
                val devicesList = value.devices() as ArrayList<LinkedHashMap<String, Any>>
                // Only groups with an assetId get a header row; devices in groups without one are
                // listed as sensor rows under viewModel.UNASSIGNED.
                if (value.assetId() != null) {
                    val wocAssetModel = WOCAssetSensorModel(value.name()!!, null, viewModel.assetViewType, value.assetId() as String)
                    viewModel.modelList.add(wocAssetModel)
                }
                if (devicesList.size > 0) {
                    val devicesIterator: MutableListIterator<LinkedHashMap<String, Any>> = devicesList.listIterator()
                    while (devicesIterator.hasNext()) {
                        val assetHierarchyMap = devicesIterator.next()
                        var locationString = ""
                        // 2 Part parse only if Sensor has Asset
                        if (value.assetId() != null) {
                            val locationArray = assetHierarchyMap["locationsHierarchy"] as ArrayList<LinkedHashMap<String, String>>
                            var locationPath = ""
                            if (locationArray.size > 0) {
                                val locationIterator = locationArray.listIterator()
                                while (locationIterator.hasNext()) {
                                    val locationString1 = locationIterator.next().get("name") + " > "
                                    locationPath += locationString1
                                }
                            }
                            val deviceArray = assetHierarchyMap["componentsHierarchy"] as ArrayList<LinkedHashMap<String, String>>
                            if (deviceArray.size > 0) {
                                // The arrangement comes from the first component only, lowercased
                                // and then capitalized ("LEFT" becomes "Left"); a missing value
                                // gives "".
                                val componentArrangement = deviceArray.get(0)["arrangement"]?.toLowerCase()?.capitalize()
                                        ?: ""
                                if ((assetHierarchyMap as java.util.LinkedHashMap<String, *>).get("testPointName") != null) {
                                    locationString = "$locationPath${
                                        value.name()
                                    } > $componentArrangement Component : ${deviceArray.get(0)["name"]
                                    } > ${assetHierarchyMap.get("testPointName")
                                    }"
                                }
                            }
                        }
                        // 3 Part
                        val deviceArray = assetHierarchyMap["device"] as ArrayList<LinkedHashMap<String, String>>
                        // Each entry in "device" becomes its own sensor row, and all of them share
                        // the location string worked out for this hierarchy entry.
                        if (deviceArray.size > 0) {
                            val deviceIterator = deviceArray.listIterator()
                            while (deviceIterator.hasNext()) {
                                val deviceMap = deviceIterator.next()
                                // Signal status and gateway are both read from the same
                                // "connection" value of the device.
                                val signalStrength = WOCUtils.getSignalStatus(deviceMap["connection"], false)
                                val gateway = WOCUtils.getGatewayInfoFromConnection(deviceMap["connection"])
                                val wocAssetModel: WOCAssetSensorModel
                                // if Sensor --> Installed
                                if (value.assetId() != null) {
                                    // An installed sensor carries the location path and
                                    // testPointId, and is tied to the group's asset name and
                                    // assetId.
                                    val wocSensorModel = WOCSensorModel(deviceMap["serialNo"], "WOC Sensor (${deviceMap["serialNo"]
                                    })", BigDecimal(0), deviceMap["id"] as String, locationString, signalStrength, assetHierarchyMap["testPointId"] as String?, null, gateway)
                                    wocAssetModel = WOCAssetSensorModel(value.name()!!, wocSensorModel, viewModel.sensorViewType, value.assetId() as String)
                                } else {
                                    // An unassigned sensor has no location or test point, and its
                                    // row uses UNASSIGNED with a null asset id.
                                    val wocSensorModel = WOCSensorModel(deviceMap["serialNo"], "WOC Sensor (${deviceMap["serialNo"]
                                    })", BigDecimal(0), deviceMap["id"] as String, null, signalStrength, null, null, gateway)
                                    wocAssetModel = WOCAssetSensorModel(viewModel.UNASSIGNED, wocSensorModel, viewModel.sensorViewType, null)
                                }
                                viewModel.modelList.add(wocAssetModel)
                            }
                        }
                    }
                }
            }
            // The empty flag is cleared and the finished list is handed to the adapter on the UI
            // thread, after the whole list has been built.
            val runnable = Runnable {
                viewModel.dismissWaitDialog()
                viewModel.isEmptySensorList().set(false)
                viewModel.adapter!!.setData(viewModel.modelList)
            }
            viewModel.activity.runOnUiThread(runnable)
        }
    }
}
