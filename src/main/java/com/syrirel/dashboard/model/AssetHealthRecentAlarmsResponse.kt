/*
 * Holds a recent-alarms response with its status, count, and alarm list.
 */
package com.syrirel.dashboard.model

public data class AssetHealthRecentAlarmsResponse(
    val status: String,
    val count: Int,
    var notification: ArrayList<RecentAlarmModel>
)
