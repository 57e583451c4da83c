/*
 * Deletes a user account through the FC service's DELETE user endpoint and reports the outcome
 * asynchronously through the UserAccountStatus callback. The result is true only when the response
 * has a body whose status is "OK"; every other outcome reports false.
 */
package com.syrirel.deviceApp.service

import android.content.Context

import com.syrirel.database.APIResponse
import com.syrirel.util.FirebaseCrashlyticsUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handling user account delete API(Delete operation) methods
 */
class FCNetworkService{

    fun deleteUserAccount(context: Context, userId: String, userAccountStatus: UserAccountStatus) {
        // Each call builds a new Retrofit client, and enqueue returns at once, so the callback
        // runs later.
        FCServiceRetrofitFactory(context).getFCServiceRetrofitFactory(context).deleteUserAccount(userId)
            .enqueue(object : Callback<APIResponse> {
            override fun onResponse( call: Call<APIResponse> , response: Response<APIResponse>
            ) {
                // Retrofit leaves body() null on non-2xx responses, so HTTP errors report false
                // here.
                if (response.body() != null) {
                    val status = response.body()!!.status
                    if ("OK" == status) {
                        userAccountStatus.userAccountDeleteStatus(true)
                    } else {
                        userAccountStatus.userAccountDeleteStatus(false)
                    }
                } else {
                    userAccountStatus.userAccountDeleteStatus(false)
                }
            }
            // Network or parsing failures are recorded to Crashlytics before reporting false.
            override fun onFailure(call: Call<APIResponse>, t: Throwable) {
                FirebaseCrashlyticsUtil.recordException(t)
                userAccountStatus.userAccountDeleteStatus(false)
            }
        })
    }

    // Reports whether the user account was deleted
    interface UserAccountStatus {
        /**
         * Each delete request calls this exactly once, on whichever path it finishes.
         */
        fun userAccountDeleteStatus(isAccountDeleted: Boolean)
    }
}
