/*
 * Holds one activity entry: who acted, on which asset, which operation, and when.
 */
package com.syrirel.dashboard.model

data class RecentActivityModel(
val shortName: String,
val userName: String,
val operationType: String,
val eventType: String,
val description: String,
val assetName: String,
val operationColor: Int,
val triggeredDisplayTime: String
)
