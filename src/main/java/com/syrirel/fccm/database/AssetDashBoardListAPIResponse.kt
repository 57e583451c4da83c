/*
 * Pairs the dashboard's per-severity asset counts with the monitored asset list.
 */
package com.syrirel.fccm.database

data class AssetDashBoardListAPIResponse(
    val values: ArrayList<AssetDashBoardSeverity>,
    val monitoredAssets: ArrayList<MonitoredAssets>
)
