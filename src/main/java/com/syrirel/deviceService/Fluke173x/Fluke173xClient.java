/*
 * Declares the logger's REST endpoints as a Retrofit interface. Methods taking a Callback run
 * asynchronously, methods returning Response block the calling thread, and the Observable form
 * emits the device record. The protocol_version path segment is one of the version strings listed
 * in the protocol_versions of the /device reply, and every logger path needs it.
 */
package com.syrirel.deviceService.Fluke173x;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.HEAD;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface Fluke173xClient {

    @GET("/device")
    Observable<Fluke173xDeviceData> getDevice();

    /**
     * Callback form of the same request; Fluke173xServiceInfo uses it to read the device name.
     */
    @GET("/device")
    void getDevice(Callback<Fluke173xDeviceData> callback);

    /**
     * last_time goes out as a query parameter next to the version path segment, and the reply is
     * parsed into Fluke173xHeartbeatData.
     */
    @GET("/logger/{protocol_version}/heartbeat")
    void getHeartbeat(@Path("protocol_version") String protocol_version,
                      @Query("last_time") long lastTime,
                      Callback<Fluke173xHeartbeatData> callback);

    /**
     * Runs on the calling thread and returns the raw Response, so on Android it must be called off
     * the main thread.
     */
    @POST("/logger/{protocol_version}/screenshot")
    Response postScreenshot(@Path("protocol_version") String protocolVersion,
                            @Body String body);

    @GET("/logger/{protocol_version}/screenshot")
    void getScreenShot(@Path("protocol_version") String protocolVersion,
                       @Query("last_time") long lastTime,
                       Callback<Fluke173xScreenshotData> screenshotDataCallback);

    @GET("/logger/{protocol_version}/session/list")
    void getSessionList(@Path("protocol_version") String protocol_version,
                        Callback<Fluke173xSessionListData> sessionListDataCallback);

    @GET("/logger/{protocol_version}/session/{session_id}/json")
    void getSessionDetail(@Path("protocol_version") String protocol_version,
                          @Path("session_id") String session_id,
                          Callback<Fluke173xSessionDetail> sessionDetailCallback);

    /**
     * A HEAD reply has headers but no body, so the useful data is in the Response handed to the
     * callback beside the String.
     */
    @HEAD("/logger/{protocol_version}/session/{session_id}/fel")
    void getSessionFileHeader(@Path("protocol_version") String protocol_version,
                              @Path("session_id") String session_id,
                              Callback<String> responseCallback);

    /**
     * The caller supplies the whole Range header value. The callback gets the raw Response, so the
     * body can be read as bytes instead of being converted.
     */
    @GET("/logger/{protocol_version}/session/{session_id}/fel")
    @Headers("Content-Type: application/octet-stream")
    void getSessionFile(@Header("Range") String range,
                        @Path("protocol_version") String protocol_version,
                        @Path("session_id") String session_id,
                        Callback<Response> responseCallback);

    /**
     * Synchronous like postScreenshot, with the body sent as given.
     */
    @POST("/logger/{protocol_version}/reset_energy")
    Response resetEnergyCounter(@Path("protocol_version") String protocolVersion,
                    @Body String body);
}
