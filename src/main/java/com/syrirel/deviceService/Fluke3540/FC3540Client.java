/*
 * Declares the Retrofit endpoints of the 3540 logger: listing sessions, fetching one session's
 * detail and its log data, deleting a session, reading device info and posting cloud
 * configuration. Every method is asynchronous and returns its result through its Callback, and
 * each logger call places the protocol version in its path.
 */
package com.syrirel.deviceService.Fluke3540;

import com.syrirel.deviceService.Fluke173x.Fluke173xDeviceData;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FC3540Client {

    /**
     * time_from and time_to carry the decimal text of the millisecond values FC3540Device
     * computes; this method also sends fixed Content-Type and Basic Authorization headers on top
     * of those the RestClient interceptor adds.
     */
    @GET("/logger/{FCPV}/session/{session_UUID}/log")
    @Headers({
            "Content-Type: application/json",
            "Authorization: Basic YWRtaW46YWRtaW4=",
    })
    void getSessionLogData(@Path("FCPV") String protocolVersion,
                           @Path("session_UUID") String sessionUUID,
                           @Query("time_from") String time_from,
                           @Query("time_to") String time_to,
                           Callback<Response> callback);

    /**
     * Uses the same result type as the list call; FC3540Device reads getSessionDetail from the
     * reply.
     */
    @GET("/logger/{protocolVersion}/session/{session_UUID}/json")
    void getSessionDetail(@Path("protocolVersion") String protocolVersion,
                          @Path("session_UUID") String sessionUUID,
                          Callback<Fluke3540SessionListData> callback);

    @DELETE("/logger/{FCPV}/session/{session_UUID}")
    void deleteSession(@Path("FCPV") String protocolVersion,
                       @Path("session_UUID") String sessionUUID,
                       Callback<Response> callback);

    @GET("/logger/{protocolVersion}/session/list")
    void getSessionList(@Path("protocolVersion") String protocolVersion,
                        Callback<Fluke3540SessionListData> callback);


    // get the device.json info with uuid and version info
    @GET("/device")
    void getDevice(Callback<Fluke173xDeviceData> callback);

    /**
     * Sends the four values as form fields in the body of a POST to a path that ends in a slash.
     */
    @FormUrlEncoded
    @POST("/logger/{protocolVersion}/fc_cloud_config/")
    void updateConfiguration(@Path("protocolVersion") String protocolVersion,
                             @Field("team_id") String teamId,
                             @Field("team_name") String teamName,
                             @Field("asset_id") String assetId,
                             @Field("asset_name") String assetName,
                             Callback<Response> status);



}
