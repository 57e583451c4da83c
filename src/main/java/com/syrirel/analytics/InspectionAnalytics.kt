/*
 * Records inspection analytics events. Most track functions build a map keyed by display labels.
 * They turn the inspection type id into a readable label with getInspectionType and replace null
 * or empty optional text with "NA" through validString. They then pass the map to the map overload
 * of triggerDataEvent, which forwards it to trackData on the analytics manager.
 * triggerNavigateInspection instead sends a bare event with no data.
 */
package com.syrirel.analytics

import android.text.TextUtils
import com.syrirel.application.FlukeApplication

fun triggerNavigateInspection(){
    FlukeApplication.getAnalyticsManager().trackEvent("Navigate to Inspection")
}

/**
 * This overload is for events whose only property is the inspection type. It converts the id
 * itself before sending.
 */
fun triggerDataEvent(eventName: String, inspectionTypeId: String) {
    val eventData = mapOf("Type of Inspection" to getInspectionType(inspectionTypeId))
    FlukeApplication.getAnalyticsManager().trackData(
        eventName,
        eventData
    )
}

/**
 * This is the shared sink for the track functions. Values may be null here and are forwarded
 * unchanged, so only the callers decide whether "NA" replaces a missing value.
 */
fun triggerDataEvent(eventName: String, eventData: Map<String, String?>) {
    FlukeApplication.getAnalyticsManager().trackData(
        eventName,
        eventData
    )
}

fun trackCreateCircuit(inspectionTypeId: String, circuitCount: String?) {

    // circuitCount arrives as text. For example, null or "" is sent as "Number of Circuits" =
    // "NA", while "12" is sent as "12".
    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "Number of Circuits" to validString(circuitCount)
    )
    triggerDataEvent("Create Circuit", eventData)
}

fun trackAddManualInspectionTags(
    inspectionTypeId: String,
    measurementId: String,
    tagDescription: String,
    measurementType: String
) {

    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "Measurement Id" to measurementId,
        "Tag Description" to tagDescription,
        "Measurement Type" to measurementType)

    triggerDataEvent("Add Manual Inspection Tags", eventData)
}

fun trackConnectInspectionTool(inspectionTypeId: String, pageView: String) {
    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "Page View" to pageView)
    triggerDataEvent("Connect Inspection Tool", eventData)
}

fun trackViewVisualInspectionList(inspectionTypeId: String, pageView: String) {

    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "Page View" to pageView
    )

    triggerDataEvent("View Visual Inspection List", eventData)
}

fun trackAddCustomVisualInspectionItem(
    customVIDescription: String,
    typeOfInspectionList: String,
    inspectionId: String?
) {
    // Without an inspection id the item was added to a template
    val updatedOn = if (inspectionId == null) "Template" else "Inspection"
    val eventData = mapOf(
        "Custom VI description" to customVIDescription,
        "Type of Inspection List" to typeOfInspectionList,
        "Updated On" to updatedOn
    )

    triggerDataEvent("Add Custom Visual Inspection Item", eventData)
}

/**
 * typeOfInspectionList is optional here, unlike in trackAddCustomVisualInspectionItem, so it goes
 * through validString.
 */
fun trackSetVisualInspectionItemStatus(
    inspectionTypeId: String,
    viDescription: String,
    status: String,
    typeOfInspectionList: String?
) {
    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "VI Description" to viDescription,
        "Status" to status,
        "Type of Inspection List" to validString(typeOfInspectionList)
    )
    triggerDataEvent("Set Visual Inspection Item Status", eventData)
}

fun trackCaptureVoltageDrop(inspectionTypeId: String, loopTestType: String) {
    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "Loop Test Type" to loopTestType
    )
    triggerDataEvent("Capture Voltage Drop", eventData)
}

fun trackDuplicateInspection(inspectionTypeId: String) {
    val eventData = mapOf("Type of Inspection" to getInspectionType(inspectionTypeId))
    triggerDataEvent("Duplicate Inspection", eventData)
}

fun trackDuplicateDistributionBoard(inspectionTypeId: String, dBDescription: String?) {
    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "DB Description" to validString(dBDescription)
    )
    triggerDataEvent("Duplicate Distribution Board", eventData)
}

fun trackDuplicateCircuit(inspectionTypeId: String, circuitDesc: String?) {
    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "Circuit Description" to validString(circuitDesc)
    )
    triggerDataEvent("Duplicate Circuit", eventData)
}

fun trackDuplicateTestPoint(inspectionTypeId: String, testPointDesc: String?) {
    val eventData = mapOf(
        "Type of Inspection" to getInspectionType(inspectionTypeId),
        "Test Point Description" to validString(testPointDesc)
    )
    triggerDataEvent("Duplicate Test Point", eventData)
}

fun trackNotesEvent(isPhotoNotes: Boolean, objectId: String, inspectionTypeId: String?, objectType: String?) {
    // eventName stays empty unless objectType matches one of the three cases below. The check
    // before sending relies on this to drop events for a null or unrecognised type.
    var eventName = ""
    var idKey = ""
    // For example, isPhotoNotes true with objectType "circuit" gives the event "Add Circuit
    // Photos" with the id key "Circuit Id".
    when (objectType) {
        "distribution_board" -> {
            eventName = if (isPhotoNotes) "Add Distribution Board Photos" else "Add Distribution Board Notes"
            idKey = "Distribution Board Id"
        }
        "circuit" -> {
            eventName = if (isPhotoNotes) "Add Circuit Photos" else "Add Circuit Notes"
            idKey = "Circuit Id"
        }
        "test_point" -> {
            eventName = if (isPhotoNotes) "Add Test Point Photos" else "Add Test Point Notes"
            idKey = "Test Point Id"
        }
    }

    if (eventName.isNotEmpty()) {
        // A null inspectionTypeId skips getInspectionType and becomes "NA". A non-null id always
        // gets a label, because getInspectionType has a fallback.
        val eventData = mapOf(
            idKey to objectId, "Type of Inspection" to validString(
                inspectionTypeId?.let { getInspectionType(it) }))
        triggerDataEvent(eventName, eventData)
    }
}

/**
 * TextUtils.isEmpty is true for null and for zero length, so the !! is reached only with a
 * non-null value. Whitespace-only text is returned unchanged.
 */
fun validString(value: String?): String {
    return if (TextUtils.isEmpty(value)) "NA" else value!!
}

/**
 * Only the two listed ids map to their own labels. Any other string, including an empty one, maps
 * to "Condition Report (UK)", so an unknown id is never rejected.
 */
fun getInspectionType(inspectionTypeId: String): String {
    return when (inspectionTypeId) {
        "57d3df92-07d2-4f28-8e93-294e7df2fdeb" -> {
            "Europe"
        }
        "57db16f8-9c50-45db-b97b-e66d52a61d15" -> {
            "Installation (UK)"
        }
        else -> {
            "Condition Report (UK)"
        }
    }
}
