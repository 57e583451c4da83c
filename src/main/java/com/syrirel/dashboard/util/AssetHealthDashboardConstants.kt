/*
 * Holds fixed values for the asset health dashboard as named constants, grouped in a companion
 * object so callers read them through the class name without creating an instance.
 */
package com.syrirel.dashboard.util

/**
 * This class holds constants used by the AssetHealthDashboard.
 */
class AssetHealthDashboardConstants {

    /**
     * Each const val is a compile-time constant copied into the code that reads it, so changing
     * one needs that code recompiled; only primitives and strings can be const, which every entry
     * here is.
     */
    companion object {
        const val HEALTH_STATUS_POLLING_INTERVAL = 60000L
        const val HEALTH_STATUS_HOLE_RADIUS = 50f
        const val HEALTH_STATUS_CENTER_TEXT_SIZE = 14f
        const val HEALTH_STATUS_LABEL_NAME = "Facility Health Status"
        const val HEALTH_STATUS_MAX_ANGLE = 180F
        const val HEALTH_STATUS_SEVERITY_LIST_SIZE = 4
        const val HEALTH_STATUS_UNASSIGNED_SEVERITY_ID = "F9CC6C2B-1C7A-4BB4-88D4-353FBFD049F0"
        const val SYSTEM_TRIGGERED_ID = "44fb2716-102e-11e3-b0f2-001eecc02ec5"
        const val SYSTEM_TRIGGERED_USERNAME = "System"
        const val SYSTEM_TRIGGERED_SHORT_NAME = "S"
        const val RECENT_ACTIVITIES_REQUEST_COUNT = 10
        const val HEALTH_TREND_API_WEEKLY_GRANULARITY = "weekly"
        const val HEALTH_TREND_X_AXIS_GRANULARITY = 1f
        const val HEALTH_TREND_Y_AXIS_LABEL_COUNT = 10
        const val HEALTH_TREND_AXIS_LEFT_MINIMUM = 0f
        const val HEALTH_TREND_LABEL_ROTATION = -45F
        const val HEALTH_TREND_EXTRA_BOTTOM_OFFSET = -100F
        const val VIEW_TYPE_LOADING = 0
        const val VIEW_TYPE_NORMAL = 1
    }
}
