/*
 * Declares the GET endpoints the dashboard reads: a severity snapshot, a severity trend over a
 * time window, a user's paged notifications and a paged asset feed. Each returns a Call that the
 * caller enqueues or executes, with paths resolved against the base URL of the factory that
 * created the proxy.
 */
package com.syrirel.dashboard.service

import com.syrirel.dashboard.model.AssetHealthRecentActivitiesResponse
import com.syrirel.dashboard.model.AssetHealthRecentAlarmsResponse
import com.syrirel.dashboard.model.AssetHealthStatusResponse
import com.syrirel.dashboard.model.AssetHealthTrendResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DashboardUrl {

    @GET("dashboard/assets/severity")
    fun getHealthStatus(): Call<AssetHealthStatusResponse>

    @GET("dashboard/assets/severity/aggregation")
    fun getHealthTrend(@Query("startTime") startTime: String, @Query("endTime") endTime : String, @Query("granularity") granularity : String): Call<AssetHealthTrendResponse>

    /**
     * The account id fills the path segment and is URL-encoded by default; offset and count select
     * one page of notifications.
     */
    @GET("user/{user_account_id}/notifications")
    fun getRecentAlarms(@Path("user_account_id") userAccoundId : String, @Query("ifModifiedSince") ifModifiedSince : Long, @Query("assetDetailsRequired") assetDetailsRequired : Boolean, @Query("notifType") notifType : String, @Query("severityType") severityType : String, @Query("offset") offset: Int, @Query("count") count: Int): Call<AssetHealthRecentAlarmsResponse>

    /**
     * Unlike getHealthTrend, the time bounds here are sent as numbers, not strings.
     */
    @GET("assetfeed")
    fun getRecentActivities(@Query("startTime") startTime : Long, @Query("endTime") endTime : Long, @Query("offset") offset: Int, @Query("count") count: Int): Call<AssetHealthRecentActivitiesResponse>


}
