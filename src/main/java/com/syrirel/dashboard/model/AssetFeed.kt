/*
 * Holds one activity log entry for an asset: who created which event and when, the asset
 * description, and the list of modified details.
 */
package com.syrirel.dashboard.model

public data class AssetFeed(
    val assetActivityLogId: String,
    val assetId: String,
    val organizationId: String,
    val eventType: String,
    val operationType: String,
    val eventCreatedDate: Long,
    val eventCreatedBy: String,
    val assetDesc: String,
    val assetModifiedDetails: ArrayList<AssetModifiedDetails>
)
