/*
 * Body of the health status call, with its total and one entry per severity.
 */
package com.syrirel.dashboard.model

data class AssetHealthStatusResponse(
  val status: String,
  val count : Int,
  var totalAssetCount : Double,
  var values : ArrayList<AssetHealthStatus>)
