/*
 * Declares the Retrofit 1 calls for the FC3540 min/max, history and live graph endpoints. Each
 * call is asynchronous: it returns void and delivers an FC3540ActiveMonitorStream to the trailing
 * Callback. All three send the token in the Authenticate header and put the asset and session ids
 * in the path. Their query parameters are appended after the fixed deviceType, app_vers and
 * app_platform pairs already written in the path template.
 */
package com.syrirel.fccm.model;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FC3540IOTUrl {

    /**
     * Retrofit 1 treats a trailing Callback parameter as the sign of an asynchronous call, so it
     * has to stay last. from/to and the session bounds are sent as the decimal text of the longs.
     */
    @GET("/minmax/{assetId}/{sessionId}?deviceType=fc3540&app_vers=1&app_platform=android")
    void getMinMaxData(@Header("Authenticate") String token,
                       @Path("assetId") String assetId,
                       @Path("sessionId") String sessionId,
                       @Query("graphType") String graphType,
                       @Query("from") long from,
                       @Query("to") long to,
                       @Query("frequency") String frequency,
                       @Query("sessionStartTime") long startTime,
                       @Query("sessionEndTime") long endTime,
                       Callback<FC3540ActiveMonitorStream> callback);


    @GET("/history/{assetId}/{sessionId}?deviceType=fc3540&app_vers=1&app_platform=android")
    void getTopologyData(@Header("Authenticate") String token,
                         @Path("assetId") String assetId,
                         @Path("sessionId") String sessionId,
                         @Query("graphType") String graphType,
                         @Query("from") long from,
                         @Query("to") long to,
                         @Query("frequency") String frequency,
                         @Query("sessionStartTime") long startTime,
                         @Query("sessionEndTime") long endTime,
                         Callback<FC3540ActiveMonitorStream> callback);

    /**
     * Unlike the other two calls, it sends no sessionEndTime query; only sessionStartTime is
     * passed for the session.
     */
    @GET("/live/{assetId}/{sessionId}?deviceType=fc3540&app_vers=1&app_platform=android")
    void getLiveData(@Header("Authenticate") String token,
                     @Path("assetId") String assetId,
                     @Path("sessionId") String sessionId,
                     @Query("graphType") String graphType,
                     @Query("from") long from,
                     @Query("to") long to,
                     @Query("frequency") String frequency,
                     @Query("sessionStartTime") long startTime,
                     Callback<FC3540ActiveMonitorStream> callback);

}
