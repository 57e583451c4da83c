/*
 * Declares the app's REST calls in one interface. They cover session sensor management, sensor
 * history and live streams, FC3540 graphs, asset sessions and the dashboard, logins, FC3560
 * history and beacon policies, firmware, tenants, devices, Wi-Fi networks and gateways. Most
 * methods are in Retrofit 1 style: they return void and answer through a trailing Callback.
 * downloadFile, deleteWifiNetwork, addGateway and deleteGateway use Retrofit 2 instead and return
 * a Call that the caller must execute or enqueue. The credential travels in a header whose name
 * differs by group (Authenticate, Authorization or BZID), and the logins and WOC gateway calls
 * send none.
 */
package com.syrirel.fccm.model;

import com.bratavio.sdk.cloud.HistoryController;
import com.syrirel.database.APIResponse;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.fccm.database.AssetDashBoardListAPIResponse;
import com.syrirel.fccm.database.AssetSessionsResponse;
import com.syrirel.fccm.ui.fc3560.BeaconPolicy;
import com.syrirel.team.database.UserAccount;
import com.syrirel.woc.model.ADPLoginAPIResponse;
import com.syrirel.woc.model.ADPTenantsListResponse;
import com.syrirel.woc.model.WOCAPIResponse;
import com.syrirel.woc.model.WOCGatewayCommissioningStatus;
import com.syrirel.woc.model.WOCGatewayInfo;
import com.syrirel.woc.model.WOCSavedWifiNetworkResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * The unqualified GET, Header, Body and HTTP annotations come from retrofit2.http, while the
 * unqualified POST, PUT, DELETE, Path and Query come from Retrofit 1. That is why the Retrofit 1
 * methods spell out retrofit.http.GET, Header and Body, and why a Retrofit 2 method that needs a
 * path variable must write retrofit2.http.Path.
 */
public interface IOTUrl {

    /**
     * The JsonArray body is passed to the adapter's converter as is. The Content-Type header comes
     * from the caller rather than being fixed, and the token goes in Authenticate.
     */
    @PUT("/userdevices")
    void updateUserDevice(@retrofit.http.Header("Authenticate") String token,
                          @retrofit.http.Header("Content-Type") String content_type,
                          @retrofit.http.Body JsonArray jsonobj,
                          Callback<APIResponse> callback);

    /**
     * Takes a single JsonObject body and no path variables, whereas updateSensors puts the session
     * id in the path and sends a JsonArray.
     */
    @POST("/session/sensors")
    void addSensors(@retrofit.http.Header("Authenticate") String token,
                    @retrofit.http.Header("Content-Type") String content_type,
                    @retrofit.http.Body JsonObject jsonobj,
                    Callback<APIResponse> callback);

    /**
     * sessionId fills the path segment, and the JsonArray body is sent under the caller-supplied
     * Content-Type.
     */
    @POST("/sessions/{sessionId}/sensor-metadata")
    void updateSensors(@retrofit.http.Header("Authenticate") String token,
                       @retrofit.http.Header("Content-Type") String content_type,
                       @Path("sessionId") String sessionId,
                       @retrofit.http.Body JsonArray jsonobj,
                       Callback<APIResponse> callback);

    /**
     * Both ids are path segments, so this Retrofit 1 DELETE carries no body. The fixed query
     * string travels inside the path template.
     */
    @DELETE("/deleteSensor/{sessionId}/{sensorId}?&app_vers=1&app_platform=android")
    void deleteSensor(@retrofit.http.Header("Authenticate") String token,
                      @Path("sessionId") String sessionId,
                      @Path("sensorId") String sensorId,
                      Callback<APIResponse> apiResponse);

    /**
     * Retrofit 2 call that sends no header. It returns an unexecuted Call whose ResponseBody
     * streams the raw reply. The caller must close that body after reading it so the connection is
     * released.
     */
    @GET("/logs")
    Call<ResponseBody> downloadFile();

    /**
     * Posts a JsonObject under the caller's Content-Type with the Authenticate token and answers
     * with an APIResponse.
     */
    @POST("/firmware-update/instrument")
    void updateSensorFirmWare(@retrofit.http.Header("Authenticate") String token,
                              @retrofit.http.Header("Content-Type") String content_type,
                              @retrofit.http.Body JsonObject jsonobj,
                              Callback<APIResponse> callback);

    @retrofit.http.GET("/history/{assetId}/{sessionId}?&app_vers=1&app_platform=android")
    void getSensorData(@retrofit.http.Header("Authenticate") String token,
                       @Path("assetId") String assetId,
                       @Path("sessionId") String sessionId,
                       @Query("deviceType") String deviceType,
                       @Query("dataType") String dataType,
                       @Query("frequency") String frequency,
                       @Query("sessionStartTime") long sessionStartTime,
                       @Query("sessionEndTime") long sessionEndTime,
                       @Query("from") long from,
                       @Query("to") long to,
                       @Query("unit") String units,
                       Callback<ActiveMonitorStream> apiResponse);

    /**
     * Same shape as getSensorData against /live, but with no frequency and no sessionEndTime, so
     * only the session start is sent.
     */
    @retrofit.http.GET("/live/{assetId}/{sessionId}?&app_vers=1&app_platform=android")
    void getSensorLiveData(@retrofit.http.Header("Authenticate") String token,
                           @Path("assetId") String assetId,
                           @Path("sessionId") String sessionId,
                           @Query("deviceType") String deviceType,
                           @Query("dataType") String dataType,
                           @Query("sessionStartTime") long sessionStartTime,
                           @Query("from") long from,
                           @Query("to") long to,
                           @Query("unit") String units,
                           Callback<ActiveMonitorStream> apiResponse);

    /**
     * Graph-type counterpart of the FC3540IOTUrl live call: deviceType is a query argument here
     * instead of the fc3540 fixed in that path, and the reply is also an
     * FC3540ActiveMonitorStream.
     */
    @retrofit.http.GET("/live/{assetId}/{sessionId}?app_vers=1&app_platform=android")
    void getLiveData(@retrofit.http.Header("Authenticate") String token,
                     @Path("assetId") String assetId,
                     @Path("sessionId") String sessionId,
                     @Query("deviceType") String deviceType,
                     @Query("graphType") String graphType,
                     @Query("from") long from,
                     @Query("to") long to,
                     @Query("frequency") String frequency,
                     @Query("sessionStartTime") long sessionStartTime,
                     Callback<FC3540ActiveMonitorStream> callback);

    /**
     * Min/max request with both session bounds. Called with deviceType fc3540, it sends the same
     * path and query parameters as FC3540IOTUrl.getMinMaxData.
     */
    @retrofit.http.GET("/minmax/{assetId}/{sessionId}?app_vers=1&app_platform=android")
    void getMinMaxData(@retrofit.http.Header("Authenticate") String token,
                       @Path("assetId") String assetId,
                       @Path("sessionId") String sessionId,
                       @Query("deviceType") String deviceType,
                       @Query("graphType") String graphType,
                       @Query("from") long from,
                       @Query("to") long to,
                       @Query("frequency") String frequency,
                       @Query("sessionStartTime") long sessionStartTime,
                       @Query("sessionEndTime") long sessionEndTime,
                       Callback<FC3540ActiveMonitorStream> callback);

    /**
     * Shares the /history path with getSensorData but sends graphType instead of dataType and
     * unit. It parses the reply as FC3540ActiveMonitorStream rather than ActiveMonitorStream.
     */
    @retrofit.http.GET("/history/{assetId}/{sessionId}?app_vers=1&app_platform=android")
    void getTopologyData(@retrofit.http.Header("Authenticate") String token,
                         @Path("assetId") String assetId,
                         @Path("sessionId") String sessionId,
                         @Query("deviceType") String deviceType,
                         @Query("graphType") String graphType,
                         @Query("from") long from,
                         @Query("to") long to,
                         @Query("frequency") String frequency,
                         @Query("sessionStartTime") long sessionStartTime,
                         @Query("sessionEndTime") long sessionEndTime,
                         Callback<FC3540ActiveMonitorStream> callback);

    /**
     * The three boolean filters are sent as the query strings true or false, and the reply is
     * parsed as an AssetSessionsResponse.
     */
    @retrofit.http.GET("/sessions/asset/{assetId}")
    void fetchAssetSessions(@retrofit.http.Header("Authenticate") String token,
                            @Path("assetId") String assetId,
                            @Query("includeHrchy") boolean includeHrchy,
                            @Query("activeOnly") boolean activeOnly,
                            @Query("endedOnly") boolean endedOnly,
                            Callback<AssetSessionsResponse> apiResponse);

    /**
     * The only call here that forwards a caller-supplied User-Agent header. It also takes a
     * Content-Type and the Authenticate token.
     */
    @retrofit.http.GET("/dashboard/assets/monitored")
    void getAssetSeverityDashBoard(@retrofit.http.Header("Authenticate") String token,
                                   @retrofit.http.Header("Content-Type") String content_type,
                                   @retrofit.http.Header("User-Agent") String user_agent,
                                   Callback<AssetDashBoardListAPIResponse> assetResponse);

    /**
     * Sends no auth header: the login data goes in the JsonObject body, and the reply is parsed as
     * a LoginAPIResponse.
     */
    @POST("/login?app_vers=1&app_platform=android")
    void postOAuthLogin(@retrofit.http.Body JsonObject loginData,
                        Callback<LoginAPIResponse> callback);

    /**
     * The token goes in Authorization rather than Authenticate, and the report travels as a
     * JsonObject body.
     */
    @POST("/notifications/report/issue")
    @Headers("Content-Type: application/json")
    void notifySupportTeam(@retrofit.http.Header("Authorization") String token,
                           @retrofit.http.Body JsonObject jsonObject,
                           Callback<APIResponse> callback);

    /**
     * Raw FC3560 history overload. endDate is declared before startDate here, the reverse of the
     * aggregate overload, so positional arguments must follow this order. The token goes in BZID,
     * and the reply is a list of raw values.
     */
    @retrofit.http.GET("/history/metric/raw/{projectId}")
    void get3560SensorData(@retrofit.http.Header("BZID") String token,
                           @Path("projectId") String projectId,
                           @Query("beaconId") String beaconId,
                           @Query("endDate") String endDate,
                           @Query("format") String format,
                           @Query("dataType") String dataType,
                           @Query("storageType") String storageType,
                           @Query("filters") String filters,
                           @Query("startDate") String startDate,
                           Callback<List<HistoryController.RawValue>> data);

    /**
     * Aggregate overload with the same name. Java tells the two apart by arity and callback type:
     * this one takes eight arguments, the raw form ten. It adds interval and drops dataType,
     * storageType and filters.
     */
    @retrofit.http.GET("/history/metric/aggregate/{projectId}")
    void get3560SensorData(@retrofit.http.Header("BZID") String token,
                           @Path("projectId") String projectId,
                           @Query("beaconId") String beaconId,
                           @Query("format") String format,
                           @Query("interval") String interval,
                           @Query("startDate") String startDate,
                           @Query("endDate") String endDate,
                           Callback<List<HistoryController.AggregateValue>> data);

    /************************* FC3560 Project List APIs *********************************/

    /**
     * pair sensor
     *
     * @param token
     * @param model
     * @param callback
     */
    @POST("/gateways/sensors")
    void pairSensor(@retrofit.http.Header("Authorization") String token, @retrofit.http.Body SensorPairModel model, Callback<WOCAPIResponse> callback);

    /**
     * unPair sensor
     *
     * @param token
     * @param model
     * @param callback
     */
    @POST("/gateways/sensors/unpair")
    void unpairSensor(@retrofit.http.Header("Authorization") String token, @retrofit.http.Body SensorUnpairModel model, Callback<WOCAPIResponse> callback);

    /**
     * updating asset configuration
     *
     * @param token
     * @param jsonObject
     * @param callback
     */
    @POST("/update-test-point-details")
    @Headers("Content-Type: application/json")
    void postAssetConfig(@retrofit.http.Header("Authorization") String token, @retrofit.http.Body JsonObject jsonObject, Callback<String> callback);

    /**
     * getting available beacon policies
     *
     * @param token
     * @param projectId
     * @param policyId
     * @param callback
     */
    @retrofit.http.GET("/projects/{projectId}/policies/{policyId}/beacons")
    void getBeaconPolicy(@retrofit.http.Header("BZID") String token, @Path("projectId") String projectId, @Path("policyId") String policyId, Callback<List<BeaconPolicy>> callback);

    /**
     * get latest FC3560 firmware version
     *
     * @param token
     * @param callback
     */
    @retrofit.http.GET("/firmware-release/model/fc3560/version/_latest")
    void getLatestFC3561SensorFWVersion(@retrofit.http.Header("Authenticate") String token, Callback<FC3560LatestFirmwareResponse> callback);

    /**
     * ADP login
     *
     * @param data
     * @param callback
     */
    @POST("/users/login")
    void postADPLogin(@retrofit.http.Body JsonObject data, Callback<ADPLoginAPIResponse> callback);

    /**
     * Search tenants of a user
     *
     * @param orgId
     * @param userId
     * @param callback
     */
    @retrofit.http.GET("/organizations/search")
    void getTenantsList(@retrofit.http.Header("Authorization") String orgId, @Query("userId") String userId, Callback<ADPTenantsListResponse> callback);

    /**
     * Authentication
     *
     * @param token
     * @param userId
     * @param tenantId
     * @param callback
     */
    @retrofit.http.GET("/users/auth/org/token")
    void getAuthData(@retrofit.http.Header("Authorization") String token, @Query("userId") String userId, @Query("orgId") String tenantId, Callback<UserAccount> callback);

    /**
     * postAssignDevice
     *
     * @param token
     * @param contentType
     * @param postAssignDeviceBody
     * @param orgId
     * @param callback
     */
    @POST("/devices/{deviceId}/assign")
    void postAssignDevice(@retrofit.http.Header("Authorization") String token,
                          @retrofit.http.Header("Content-Type") String contentType,
                          @retrofit.http.Body JsonObject postAssignDeviceBody,
                          @Path("deviceId") String orgId,
                          Callback<String> callback);

    /**
     * @param token
     * @param tenantId
     * @param callback
     */
    @retrofit.http.GET("/organizations/{tenantId}/networks")
    void getSavedWifiNetworkList(@retrofit.http.Header("Authorization") String token, @Path("tenantId") String tenantId, Callback<WOCSavedWifiNetworkResponse> callback);

    /**
     * Add new Wi-Fi network
     *
     * @param token
     * @param tenantIdId
     * @param wifiNetworkBody
     * @param callback
     */
    @POST("/organizations/{tenantId}/networks")
    @Headers("Content-Type: application/json")
    void postWifiNetwork(@retrofit.http.Header("Authorization") String token, @Path("tenantId") String tenantIdId, @retrofit.http.Body JsonObject wifiNetworkBody, Callback<String> callback);

    @HTTP(method = "DELETE", path = "/organizations/{tenantId}/networks", hasBody = true)
    Call<Void> deleteWifiNetwork(@Header("Authorization") String token, @Header("Content-Type") String contentType,
                                 @retrofit2.http.Path("tenantId") String tenantIdId, @Body JsonObject wifiNetworkBody);

    /**
     * @param token
     * @param tenantId
     * @param wifiId
     * @param wifiNetworkBody
     * @param callback
     */
    @PUT("/organizations/{tenantId}/networks/{network-id}")
    @Headers("Content-Type: application/json")
    void putWifiNetwork(@retrofit.http.Header("Authorization") String token, @Path("tenantId") String tenantId, @Path("network-id") String wifiId, @retrofit.http.Body JsonObject wifiNetworkBody, Callback<String> callback);

    /**
     * Assign devices to tenant
     *
     * @param token
     * @param devicesToTenant
     * @param callback
     */
    @POST("/devices/assign/bulk")
    @Headers("Content-Type: application/json")
    void assignDevicesToTenant(@retrofit.http.Header("Authorization") String token, @retrofit.http.Body AssignDevicesToTenant devicesToTenant, Callback<List<String>> callback);

    /**
     * Assign device test point
     *
     * @param token
     * @param deviceId
     * @param testPointId
     * @param tpId
     * @param callback
     */
    @POST("/devices/{deviceId}/testpoints/{testPointId}")
    void assignDeviceTestPoint(@retrofit.http.Header("Authorization") String token,
                               @Path("deviceId") String deviceId,
                               @Path("testPointId") String testPointId,
                               @retrofit.http.Body Object tpId,
                               Callback<APIResponse> callback);

    /**
     * Un Assign device test point
     *
     * @param token
     * @param contentType
     * @param deviceId
     * @param testPointId
     * @param callback
     */
    @DELETE("/devices/{deviceId}/testpoints/{testPointId}")
    void unAssignDeviceTestpoint(@retrofit.http.Header("Authorization") String token,
                                 @retrofit.http.Header("Content-Type") String contentType,
                                 @Path("deviceId") String deviceId,
                                 @Path("testPointId") String testPointId,
                                 Callback<retrofit.client.Response> callback);

    /**************************** WOC Commission Gateway APIs **************************/

    /**
     * get WOC Gateway's information
     *
     * @param callback
     */
    @retrofit.http.GET("/gwinfo")
    void getWOCGatewayInfo(Callback<WOCGatewayInfo> callback);

    /**
     * get WOC Gateway's commissioning status
     *
     * @param callback
     */
    @retrofit.http.GET("/config/status")
    void getWOCGatewayCommissioningStatus(Callback<WOCGatewayCommissioningStatus> callback);

    /**
     * @param requestBody
     * @param callback
     */
    @POST("/config/network")
    void postWOCGatewayWifiConfig(@retrofit.http.Body JsonObject requestBody, Callback<WOCAPIResponse> callback);

    /**
     * Update Sensor installation Type
     *
     * @param token
     * @param deviceId
     * @param requestBody
     * @param callback
     */
    @POST("/devices/{deviceId}/installation")
    @Headers("Content-Type: application/json")
    void postSensorInstallationType(@retrofit.http.Header("Authorization") String token, @Path("deviceId") String deviceId, @retrofit.http.Body JsonObject requestBody, Callback<String> callback);

    /**
     * The path has no leading slash, so Retrofit 2 resolves it against the base URL's own path; a
     * leading slash, as in deleteWifiNetwork, resolves from the host root. The HTTP annotation
     * with method POST and a body behaves as a plain POST.
     */
    @HTTP(method = "POST", path = "session/gateways", hasBody = true)
    Call<Void> addGateway(@Header("Authenticate") String token, @Header("Content-Type") String contentType, @Body JsonObject base64Url);

    /**
     * DELETE with a JsonObject body on the same relative path as addGateway; hasBody true is what
     * lets Retrofit 2 accept the body. With Call<Void>, only the response status is available and
     * no body is parsed.
     */
    @HTTP(method = "DELETE", path = "session/gateways", hasBody = true)
    Call<Void> deleteGateway(@Header("Authenticate") String token, @Header("Content-Type") String contentType, @Body JsonObject base64Url);
}
