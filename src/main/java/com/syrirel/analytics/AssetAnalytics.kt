/*
 * Builds property maps that describe an asset and sends each one to the application's analytics
 * manager through trackData, under an event name the caller chooses. The measurement variant also
 * adds the tool fields to the same map.
 */
package com.syrirel.analytics

import com.syrirel.application.FlukeApplication

fun basicAssetEvent(
    assetName: String,
    assetId: String,
    serialNumber: String,
    assetType: String,
    eventName: String
) {
    val eventData = mapOf(
        "Asset Name" to assetName, 
        "Asset ID" to assetId, 
        "Serial Number" to serialNumber,
        "Asset Type" to assetType
    )

    FlukeApplication.getAnalyticsManager().trackData(
        eventName,
        eventData
    )
}

fun assetMeasurementEvent(
    assetName: String,
    assetId: String,
    serialNumber: String,
    assetType: String,
    eventName: String,
    toolDetails: Map<String, List<String>>
) {
    // Each tool entry is looked up by its exact key in toolDetails, so the value sent is a list of
    // strings, or null when the key is absent.
    val eventData = mapOf(
        "Asset Name" to assetName, 
        "Asset ID" to assetId, 
        "Serial Number" to serialNumber,
        "Asset Type" to assetType,
        "Tool Name" to toolDetails["Tool Name"],
        "Tool Type" to toolDetails["Tool Type"],
        "Tool Category" to toolDetails["Tool Category"]
    )

    FlukeApplication.getAnalyticsManager().trackData(
        eventName,
        eventData
    )
}
