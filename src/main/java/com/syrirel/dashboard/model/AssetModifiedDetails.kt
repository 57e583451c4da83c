/*
 * Holds one asset change: the attribute with old and new values, alarm details with high and low
 * bounds, and five boolean flags.
 */
package com.syrirel.dashboard.model

/**
 * Only the var fields, such as the values and flags, can be reassigned after construction.
 */
data class AssetModifiedDetails(
        val attribute: String,
        var newValue: String,
        var oldValue: String,
        val alarmDesc: String,
        val alarmType: Int,
        val high: Float,
        val low: Float,
        val measUnitId: String,
        val operationPerformed: String,
        val eventType: String,
        var operationType: String,
        var updateFlag: Boolean,
        var imageFlag: Boolean,
        var alarmFlag: Boolean,
        var movedFlag: Boolean,
        var measurementFlag: Boolean,
        var alarmTypeDesc: String,
        var alarmValuesString: String,
        var alarmTypeValue: String
)
