/*
 * One severity level with its asset counts and admin description.
 */
package com.syrirel.fccm.database

data class AssetDashBoardSeverity(
    val severityId: String,
    var assetCount: Int,
    var searchedAssetCount: String,
    var adminDesc: String
)
