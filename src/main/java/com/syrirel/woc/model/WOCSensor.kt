/*
 * Immutable sensor record in which every field is a nullable string except serialNumber.
 */
package com.syrirel.woc.model

data class WOCSensor(
    val sensorName:String?,
    val assetPath:String?,
    val signalStrength:String?,
    val testPointId: String?,
    val deviceId: String?,
    val serialNumber: String
)
