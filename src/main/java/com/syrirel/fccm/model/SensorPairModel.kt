/*
 * Request body carrying the sensor ids that should be paired.
 */
package com.syrirel.fccm.model

data class SensorPairModel(
    val sensors: List<String>,
)
