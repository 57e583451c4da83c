/*
 * Retrofit interface describing the gateway's REST API in three groups: sensors, gateway
 * configuration and sessions. Every method except getSessionLogData takes a Callback as its last
 * argument, so Retrofit runs the request in the background and reports the parsed reply or the
 * error to that callback; getSessionLogData instead blocks its calling thread and returns the raw
 * Response. Placeholders in braces are filled from the @Path arguments, and @Query arguments are
 * appended to the URL.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import java.util.UUID;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.HEAD;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FlukeGWSensorsClient {

    /****************SENSOR****************/
    @GET("/sensor/v2/sensor_list")
    void getSensorList(Callback<FlukeSensors> flukeSensors);

    /**
     * Callback<Void> means only success or failure matters; no reply body is parsed.
     */
    @POST("/sensor/v2/id/{id}/connect")
    void postConnectSensor(@Path("id") String sensorId,
                           @Body String requestParams,
                           Callback<Void> response);

    @POST("/sensor/v2/id/{id}/disconnect")
    void postDisconnectSensor(@Path("id") String sensorId,
                              @Body String requestParams,
                              Callback<Void> response);

    @GET("/sensor/v2/id/{id}/reading")
    void getSensorReading(@Path("id") String sensorId,
                          Callback<FlukeSensorReadingData> sensorReadingData);

    @FormUrlEncoded
    @POST("/sensor/v2/id/{id}/name")
    void postSensorName(@Path("id") String sensorId,
                        @Field("name") String sensorName,
                        Callback<Response> response);

    @FormUrlEncoded
    @POST("/sensor/v2/id/{sensor_id}/indicator")
    void postSensorIndicator(@Path("sensor_id") String sensorId,
                             @Field("indicator") String requestParam,
                             Callback<Response> response);

    /****************GATEWAY****************/
    @DELETE("/session/v1/id/{id}/log")
    void deleteSessionLogData(@Path("id") String sessionId,
                              Callback<Response> response);

    @GET("/gw-config/v1/gateway/info")
    void getGatewayInfo(Callback<FlukeGWInfoData> gatewayData);

    @FormUrlEncoded
    @POST("/gw-config/v1/gateway/name")
    void postGatewayName(@Field("name") String gatewayName,
                         Callback<Response> response);

    @GET("/gw-config/v1/gateway/name")
    void getGatewayName(Callback<FlukeGWNameData> nameData);

    @GET("/gw-config/v1/gateway/id")
    void getGatewayId(Callback<GatewayIdResponse> gatewayData);

    @GET("/gw-config/v1/network/wifi-station-client/ssid_list")
    void getSSIDList(Callback<FlukeGWSSIDList> ssidlist);

    @GET("/gw-config/v1/network/wifi-station-client")
    void getWiFiStationClientList(Callback<FlukeGWWiFiStationList> wiFiStationClientList);

    @POST("/gw-config/v1/network/wifi-station-client")
    void postWiFiStationConfig(@Body FlukeGWWiFiStation flukeGWWiFiStation,
                       Callback<Void> response);

    @GET("/gw-config/v1/network/ethernet/{name}")
    void getEthernetConnection(@Path("name") String name, Callback<FlukeGWEthernetCollection>
            ethernetConnections);

    /****************Sessions****************/
    @GET("/session/v2/session_list")
    void getSessions(Callback<FlukeGWSessions> sessionList);

    @GET("/session/v2/id/{session_id}/monitor")
    void monitorSession(@Path("session_id") UUID sessionId,
                        Callback<FlukeGWSessionData> sessionData);

    @GET("/session/v2/id/{id}/config")
    void getSessionConfig(@Path("id") UUID sessionId,
                          Callback<FlukeGWSessionConfig> sessionConfig);

    /**
     * type and end_time go in the query string and the asset–sensor pairs in the JSON body; the
     * reply is parsed into SessionIdResponse.
     */
    @POST("/session/v2/new")
    void postNewSession(@Query("type") String sessionType,
                        @Query("end_time") Long endTime,
                        @Body AssetSensors assetSensors,
                        Callback<SessionIdResponse> sessionIdResponse
    );

    /**
     * remoteDisconnect is sent as the forced query flag, giving a URL such as
     * /session/v2/id/{id}/end?forced=true.
     */
    @POST("/session/v2/id/{id}/end")
    void postEndSession(@Path("id") UUID id,
                        @Query("forced") boolean remoteDisconnect,
                        @Body String dummy,
                        Callback<Void> response
    );

    /**
     * A HEAD request returns headers only, so the callback receives no body and any result has to
     * be read from the response headers.
     */
    @HEAD("/session/v1/id/{id}/log")
    void getSessionRecordCount(@Path("id") UUID id, Callback<Void> response);

    /**
     * Synchronous, so it must not run on Android's main thread. recordIndex 100 and
     * numberOfRecords 50 build /session/v1/id/{id}/log?start=100&count=50.
     */
    @GET("/session/v1/id/{id}/log")
    Response getSessionLogData(@Path("id") UUID sessionId,
                              @Query("start") int recordIndex,
                              @Query("count") int numberOfRecords
    );
}
