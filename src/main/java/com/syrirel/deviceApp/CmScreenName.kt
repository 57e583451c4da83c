/*
 * Defines five fixed screen names, ordered as declared, as enum constants.
 */
package com.syrirel.deviceApp

enum class CmScreenName {
    SELECT_TOOL,
    DOWNLOAD_SESSION,
    COMPLETED_SESSIONS,
    ACTIVE_SESSIONS,
    DASHBOARD
}
