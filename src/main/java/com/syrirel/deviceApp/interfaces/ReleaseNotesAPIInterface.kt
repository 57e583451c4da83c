package com.syrirel.deviceApp.interfaces

import com.syrirel.deviceApp.model.ReleaseNotesAPIResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * API URL constant for get the application release notes.
 */
private const val RELEASE_NOTES = "platform/android/releasenotes"

/**
 * Paths are relative to the Retrofit base URL. The token travels in an "Authenticate" header, not
 * "Authorization".
 */
interface ReleaseNotesAPIInterface {
    /**
     * Get release notes.
     */
    @GET(RELEASE_NOTES)
    @Headers("Content-Type: application/json")
    fun getReleaseNotes(
        @Header("Authenticate") token: String,
        @Header("User-Agent") userAgent: String
    ): Call<ReleaseNotesAPIResponse>
}
