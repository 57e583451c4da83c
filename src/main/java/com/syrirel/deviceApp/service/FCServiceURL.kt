package com.syrirel.deviceApp.service

import com.syrirel.database.APIResponse

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Path

/**
 * URL path for FC network calls
 */
private const val USER_ID_END_POINT = "user/{user_id}"

/**
 * Retrofit URL-encodes userId and substitutes it into "user/{user_id}".
 */
interface FCServiceURL {
    /**
     * Delete user account
     */
    @DELETE(USER_ID_END_POINT)
    fun deleteUserAccount(@Path("user_id") userId: String): Call<APIResponse>
}
