/*
 * Wraps the sessions returned in an asset sessions response.
 */
package com.syrirel.fccm.database

data class AssetSessionsResponse(
    val sessions: List<Session>,
)
