/*
 * Holds the asset count and percentage for one severity level.
 */
package com.syrirel.dashboard.model

public data class AssetHealthStatus (
    val severityId: String,
    val assetCount: Int,
    val severityName: String,
    val severityColor: Int,
    val severityPercentage: Double
)
