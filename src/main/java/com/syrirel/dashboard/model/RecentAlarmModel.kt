/*
 * Holds one alarm notification record with its asset details; the var properties (severity name
 * and color, formatted trigger time, asset type name and image) can be reassigned after
 * construction.
 */
package com.syrirel.dashboard.model

import com.syrirel.asset.database.AssetImage

/**
 * Equality, hashCode and copy cover every constructor property, including the var ones, so
 * reassigning one changes the hash of an instance already held in a hash-based collection.
 */
data class RecentAlarmModel(
    val notificationId: String,
    val alarmId: String,
    val severityId: String,
    var severityName: String,
    var severityColor: Int,
    val triggeredDate: Long,
    var triggeredDisplayTime: String,
    val decimalPlaces: String,
    val measUnitId: String,
    val sessionId: String,
    val userAccountId: String,
    val assetId: String,
    val assetHierarchyDesc: String,
    val containerHierarchyDesc: String,
    val fullName: String,
    val adminDesc: String,
    val alarmType: Int,
    val readingUnitId: String,
    val isRead: Boolean,
    val createdDate: Long,
    val modifiedDate: Long,
    val sensorId: String,
    val categoryId: String,
    val alarmDesc: String,
    val slidingRef: Boolean,

    val assetTypeId: String,
    var assetTypeName: String,
    var assetImage: AssetImage,
    val assetDesc: String,
)
