/*
 * Login API response that carries a user count and a list of user accounts, on top of the
 * inherited status.
 */
package com.syrirel.woc.model

import com.syrirel.team.database.UserAccount

data class ADPLoginAPIResponse(
    val count: Int,
    val users: ArrayList<UserAccount>
) : WOCAPIResponse()
