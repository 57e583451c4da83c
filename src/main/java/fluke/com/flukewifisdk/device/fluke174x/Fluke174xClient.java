/*
 * Declares the instrument's HTTP API as a Retrofit 1 interface. Retrofit generates the
 * implementation, converts each @Body into the request body and parses each reply into the
 * Callback's type. Every method except the first takes its resource path from the caller and
 * inserts it with encode = false, so "sessions/abc" keeps its slash and becomes /sessions/abc.
 * Methods returning void run asynchronously and report through their Callback, while one getDevice
 * overload returns an RxJava Observable instead. Most reads pair with a PUT of the same model that
 * replies with the updated object.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.mime.TypedInput;

import rx.Observable;

public interface Fluke174xClient {

    /**
     * The only method with a fixed path; the overload below fetches the same type from any path.
     */
    @GET("/device")
    void getDevice (Callback<Fluke174xDeviceInfo> callback);

    /**
     * Retrofit 1 makes this request when the Observable is subscribed, not when the method is
     * called.
     */
    @GET("/{resourcePath}")
    Observable<Fluke174xDeviceInfo> getDevice(@Path(value = "resourcePath", encode = false) String resourcePath);

    @GET("/{resourcePath}")
    void getDeviceConfiguration(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xDeviceConfiguration> callback);

    /**
     * Sends the configuration as JSON and parses the reply as a configuration. Inputs, cloud
     * config, measurement, events, session configuration, Wi-Fi clients and RTC repeat this
     * PUT-and-reply shape.
     */
    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void putDeviceConfiguration(@Path(value = "path", encode = false) String resourcePath, @Body Fluke174xDeviceConfiguration data, Callback<Fluke174xDeviceConfiguration> callback);

    @GET("/{resourcePath}")
    void getInputs(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xDeviceInputs> callback);

    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void updateInputs(@Path(value = "path", encode = false) String path, @Body Fluke174xDeviceInputs inputs, Callback<Fluke174xDeviceInputs> callback);

    /**
     * Sends only the amp-probe update object, but the reply is parsed as the full
     * Fluke174xDeviceInputs model.
     */
    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void updateAmpProbes(@Path(value = "path", encode = false) String path, @Body Fluke174xDeviceInputs.AmpProbesUpdate ampProbesUpdate, Callback<Fluke174xDeviceInputs> callback);

    @GET("/{resourcePath}")
    void getCloudConfig(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xCloudConfig> callback);

    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void updateCloudConfig(@Path(value = "path", encode = false) String path, @Body Fluke174xCloudConfig cloudConfig, Callback<Fluke174xCloudConfig> callback);

    /**
     * Form-encoded rather than JSON: the header declares the body as form data, and the Callback
     * receives the raw Response with no body conversion.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("/{path}")
    void updateCredentials(@Path(value = "path", encode = false) String path, @Body TypedInput credentials, Callback<Response> callback);

    @GET("/{resourcePath}")
    void getMeasurement(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xDeviceMeasurement> callback);

    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void updateMeasurement(@Path(value = "path", encode = false) String path, @Body Fluke174xDeviceMeasurement measurement, Callback<Fluke174xDeviceMeasurement> callback);

    @GET("/{resourcePath}")
    void getHeartbeat(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xHeartBeat> callback);

    @GET("/{resourcePath}")
    void getEvents(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xDeviceEvents> callback);

    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void updateEvents(@Path(value = "path", encode = false) String path, @Body Fluke174xDeviceEvents events, Callback<Fluke174xDeviceEvents> callback);

    @GET("/{resourcePath}")
    void getSession(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xSession> callback);

    /**
     * The reply must be a JSON array to parse into List<Fluke174xSession>, unlike getSession's
     * single object.
     */
    @GET("/{resourcePath}")
    void getSessionList(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<List<Fluke174xSession>> callback);

    /**
     * The reply body is delivered as a String rather than as a model.
     */
    @DELETE("/{resourcePath}")
    void deleteSession(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<String> callback);

    @GET("/{resourcePath}")
    void getWifiStationClient(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<List<Fluke174xWifiStationClient>> callback);

    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void putWifiStationClient(@Path(value = "path", encode = false) String path, @Body List<Fluke174xWifiStationClient> data, Callback<List<Fluke174xWifiStationClient>> callback);

    @GET("/{resourcePath}")
    void getWifiSSIDList(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<List<Fluke174xWifiSSID>> callback);

    /**
     * Stop and start take a raw String body sent with a JSON Content-Type. Stop replies with a
     * session status and start with a start response.
     */
    @Headers("Content-Type: application/json")
    @POST("/{resourcePath}")
    void endSession(@Path(value = "resourcePath", encode = false) String resourcePath, @Body String stopData, Callback<Fluke174xSessionStatus> callback);

    @Headers("Content-Type: application/json")
    @POST("/{resourcePath}")
    void startSession(@Path(value = "resourcePath", encode = false) String resourcePath, @Body String startData, Callback<Fluke174xStartSessionResponse> callback);

    @GET("/{resourcePath}")
    void getCurrentSessionConfiguration(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xSessionConfiguration> callback);

    /**
     * Writes the session configuration with a PUT, separately from the POST calls that start and
     * end a session.
     */
    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void createSession(@Path(value = "path", encode = false) String path, @Body Fluke174xSessionConfiguration sessionConfiguration, Callback<Fluke174xSessionConfiguration> callback);

    /**
     * Upload, factory reset and service data all reply with the raw Response, leaving status and
     * body handling to the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("/{resourcePath}")
    void uploadSession(@Path(value = "resourcePath", encode = false) String resourcePath, @Body Fluke174xSessionUploadState uploadState, Callback<Response> callback);

    @Headers("Content-Type: application/json")
    @POST("/{resourcePath}")
    void factoryReset(@Path(value = "resourcePath", encode = false) String resourcePath, @Body String factoryResetData, Callback<Response> callback);

    @GET("/{resourcePath}")
    void getServiceData(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Response> callback);

    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void updateDeviceRTC(@Path(value = "path", encode = false) String path, @Body Fluke174xDeviceRTC deviceRTC, Callback<Fluke174xDeviceRTC> callback);

    @GET("/{resourcePath}")
    void getDeviceRTC(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xDeviceRTC> callback);

    @GET("/{resourcePath}")
    void getDeviceIndicators(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xDeviceIndicators> callback);

    @GET("/{resourcePath}")
    void getActiveSessionDetail(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xSessionStatus> callback);

    /**
     * The fully qualified retrofit.client.Response is the same type as the imported Response.
     */
    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void updateDeviceName(@Path(value = "path", encode = false) String path, @Body Fluke174xDeviceName deviceName, Callback<retrofit.client.Response> callback);

    /**
     * Parses the reply into the nested NominalVoltageDefaults type of Fluke174xDeviceMeasurement;
     * the caller's path selects what is fetched.
     */
    @GET("/{resourcePath}")
    void getNominalVoltageDefaultsForTopology(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xDeviceMeasurement.NominalVoltageDefaults> callback);

    @GET("/{resourcePath}")
    void getAuxProbesFCList(@Path(value = "resourcePath", encode = false) String resourcePath, Callback<Fluke174xAuxProbesFCList> callback);
}
