/*
 * Asset count for one severity in one time range, with its name, color and percent.
 */
package com.syrirel.dashboard.model

data class AssetHealthTrend(
  val severityId: String,
  val severityName: String,
  val severityColor: Int,
  val assetCount : Int,
  val startTime: String,
  val endTime: String,
  var severityPercentage: Double
  )
