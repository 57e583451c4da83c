/*
 * Private relative path strings for the dashboard endpoints, the same paths written as literals in
 * DashboardUrl's annotations.
 */
package com.syrirel.dashboard.service

private const val HEALTH_STATUS = "dashboard/assets/severity"
private const val RECENT_ALARMS = "user/{user_account_id}/notifications"
private const val RECENT_ACTIVITIES = "assetfeed"
private const val HEALTH_TREND = "dashboard/assets/severity/aggregation"
