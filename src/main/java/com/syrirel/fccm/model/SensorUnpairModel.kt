/*
 * Request body carrying sensor ids to unpair, plus an enforcement flag.
 */
package com.syrirel.fccm.model

data class SensorUnpairModel(
    val sensors: List<String>,
    val isEnforced: Boolean
)
