/*
 * Holds a recent-activities response with its status, count, asset feeds, and replaceable display
 * models.
 */
package com.syrirel.dashboard.model

public data class AssetHealthRecentActivitiesResponse(
    val status: String,
    val count: Int,
    val assetFeeds: ArrayList<AssetFeed>,
    var recentActivityModels: ArrayList<RecentActivityModel>,
)
