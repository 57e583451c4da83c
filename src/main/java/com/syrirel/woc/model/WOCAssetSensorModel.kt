/*
 * Pairs an asset name and an optional id with an optional sensor model and a view type.
 */
package com.syrirel.woc.model

class WOCAssetSensorModel(
    val assetName: String,
    val sensorModel: WOCSensorModel?,
    val viewType: Int,
    val assetId: String?
)
