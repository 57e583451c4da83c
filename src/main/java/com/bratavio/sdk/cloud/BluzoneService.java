/*
 * Declares the cloud portal's HTTP endpoints as a Retrofit interface, covering sign-in and
 * sign-up, project selection, device and template management, provisioning transactions, metric
 * history, locations, tags, selfies and device metadata. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it; BulkProvisioner obtains the
 * implementation through BluzoneClient.getInstance().getBluzoneService() and enqueues with a
 * BluzoneCallback. Response bodies are converted into the domain type named in each signature,
 * while ResponseBody methods hand back the raw body. Templates written "{deviceType}s" take a
 * singular type and pluralise it, so "beacon" yields ".../beacons/...".
 */
package com.bratavio.sdk.cloud;

import com.bratavio.sdk.cloud.domain.Beacon;
import com.bratavio.sdk.cloud.domain.CoolerUser;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Package-private, so only code in this package can build calls from it.
 */
interface BluzoneService {
    /**
     * The file part carries no name here, so the MultipartBody.Part passed in must already hold
     * its own form-data name; the encoding value becomes the Content-Transfer-Encoding header of
     * the "selfieInfo" part.
     */
    @Multipart
    @POST("portal/papis/v1/projects/{projectId}/selfies/{deviceType}s/stream/{id_64}")
    public Call<ResponseBody> streamUploadSelfie(@Path("projectId")                 long projectId,
                                              @Path("deviceType")          String deviceType,
                                              @Path("id_64")                        String id,
                                              @Part                              MultipartBody.Part file,
                                              @Part(value = "selfieInfo", encoding = "text") RequestBody selfieInfo);

    /**
     * A leading slash makes Retrofit resolve the path from the host root, ignoring any path in the
     * base URL, whereas paths without one are appended to the base URL.
     */
    @GET("/portal/auth/slogout")
    Call<ResponseBody> logout();

    /**
     * Each map entry becomes one query parameter, and Retrofit throws if the map holds a null key
     * or value.
     */
    @GET("/portal/papis/v1/projects/{projectId}/devices/beacons/_view/server")
    Call<Paging.BeaconPagingResponse> getPagableBeacons(@Path("projectId") long projectId,
                                                  @QueryMap Map<String, String> queryParams);

    @GET("/portal/papis/v1/projects/{projectId}/devices/blufis/_view/server")
    Call<Paging.BlufiPagingResponse> getPagableBlufis( @Path("projectId") long projectId,
                                                                @QueryMap Map<String, String> queryParams);

    /**
     * An absolute URL in the annotation replaces the client's base URL for this call only; the
     * token is sent as the final path segment.
     */
    @POST("https://rcm.example/cooler/api/auth.json/{token}")
    Call<CoolerUser> cokeRcmRegister(@Path("token") String token);

    @POST("/portal/auth/soauthlogin")
    Call<User> oauthSignIn(@Body User.OAuthSignInRequest signInRequest);

    /**
     * Returns the converted User body on success; no authentication header is added here.
     */
    @POST("portal/auth/slogin")
    Call<User> signIn(@Body User.SignInRequest signInRequest);

    @GET("portal/papis/v1/context")
    Call<User> getContext();

    /**
     * Returns the raw body, so the caller must read and close it.
     */
    @POST("portal/pub/v1/_registerAccount")
    Call<ResponseBody> signUp(@Body User.SignUpRequest signUpRequest);

    @PUT("portal/papis/v1/projects/{projectId}/rcmraw")
    Call<ResponseBody> uploadRCM(@Path("projectId") long projectId, @Body RemoteConditionMonitor.RCMRequest rcmRequest);

    /**
     * Updates an existing template addressed by templateId and returns the raw body;
     * createBlufiTemplate below instead returns the server's converted copy.
     */
    @PUT("portal/papis/v1/projects/{projectId}/blufiTemplates/{templateId}")
    Call<ResponseBody> saveBlufiTemplate(@Path("projectId") long projectId,
                                       @Path("templateId") int templateId,
                                       @Body BlufiTemplate template);

    @POST("portal/papis/v1/projects/{projectId}/blufiTemplates")
    Call<BlufiTemplate> createBlufiTemplate(@Path("projectId") long projectId,
                                       @Body BlufiTemplate template);

    /**
     * Deletion goes through PUT with the ids serialised as the request body, not through DELETE.
     */
    @PUT("portal/papis/v1/projects/{projectId}/blufiTemplates")
    Call<ResponseBody> deleteBlufiTemplate(@Path("projectId") long projectId,
                                            @Body ArrayList<String> ids);
    
    @PUT("portal/papis/v1/projects/{projectId}/beaconTemplates/_delete")
    Call<ResponseBody> deleteBeaconTemplate(@Path("projectId") long projectId,
                                           @Body ArrayList<String> ids);
    
    /**
     * The same pluralising template as the selfie paths, e.g. "blufi" targets
     * ".../devices/blufis/_delete".
     */
    @PUT("portal/papis/v1/projects/{projectId}/devices/{deviceType}s/_delete")
    Call<ResponseBody> deleteDevices(@Path("projectId") long projectId,
                                     @Path("deviceType") String deviceType,
                                            @Body ArrayList<String> ids);
    

    @GET("portal/papis/v1/projects/{projectId}/deviceTemplates")
    Call<List<Template>> getTemplates(@Path("projectId") long projectId);

    /**
     * Provisioning ("sapis") endpoints take no projectId in the path, unlike the "papis" project
     * endpoints.
     */
    @GET("portal/sapis/v1/provisioning/beacons/{beaconId}/templates")
    Call<List<Template>> getBeaconTemplates(@Path("beaconId") String beaconId);
    
    @GET("portal/sapis/v1/provisioning/blufiTemplates")
    Call<List<BlufiTemplate>> getBlufiTemplates();

    @GET("portal/papis/v1/projects/{projectId}/violations")
    Call<List<Violation>> getViolations(@Path("projectId") long projectId);

    @GET("portal/papis/v1/projects/{projectId}/dashboard/beaconViews")
    Call<Dashboard> getDashboard(@Path("projectId") long projectId);

    @GET("portal/papis/v1/projects")
    Call<List<Project>> getProjects();

    /**
     * Selects the project on the server side; the body is not parsed.
     */
    @PUT("portal/papis/v1/projects/{projectId}/_set")
    Call<ResponseBody> setProject(@Path("projectId") long projectId);

    @PUT("portal/sapis/v1/provisioning/beacons/{identifier}")
    Call<Beacon> updateBeacon(@Path("identifier") String beaconId, @Body Device device);

    @PUT("portal/sapis/v1/provisioning/blufis/{identifier}")
    Call<Blufi> updateBlufi(@Path("identifier") String blufiId, @Body Device device);

    /**
     * This and the next calls address one provisioning transaction through the identifier placed
     * in their path.
     */
    @POST("portal/sapis/v1/provisioning/transactions/{transactionIdentifier}/setup")
    Call<Provisioner.ProvisioningCommandsResponse> newProvisioningCommands(
            @Path("transactionIdentifier") String transactionIdentifier,
            @Body Provisioner.ProvisioningCommandsRequest request);

    /**
     * The indexes travel as a single path segment string, which Retrofit URL-encodes before
     * sending.
     */
    @POST("portal/sapis/v1/provisioning/transactions/{transactionIdentifier}/ack/{commandIndexes}")
    Call<ResponseBody> ackCommandIndexes(@Path("transactionIdentifier") String transactionIdentifier,
                                         @Path("commandIndexes") String commandIndexes,
                                         @Body Provisioner.AckRequest request);

    @POST("portal/sapis/v1/provisioning/beacons/signal")
    Call<Device.SignalResponse> getSignal(@Body Device.SignalRequest request);

    @GET("portal/sapis/v1/provisioning/transactions/{id}/status")
    Call<Provisioner.ProvisioningStatusResponse> getMonitoringStatus(@Path("id") String id);

    @POST("portal/sapis/v1/provisioning/transactions")
    Call<Provisioner.ProvisioningResponse> provision(@Body Provisioner.ProvisioningRequest request);

    /**
     * Registers a device of the given type, e.g. "beacon" posts to ".../provisioning/beacons".
     */
    @POST("portal/sapis/v1/provisioning/{deviceType}s")
    Call<Device> registerDevice(@Path("deviceType") String deviceType, @Body Provisioner.ProvisioningRequest request);

    @PUT("portal/sapis/v1/provisioning/{deviceType}s/{identifier}")
    Call<Device> updateDevice(@Path("deviceType") String deviceType, @Path("identifier") String identifier, @Body Provisioner.ProvisioningRequest request);

    @GET("portal/sapis/v1/provisioning/{deviceType}s/{identifier}")
    Call<Device> getDevice(@Path("deviceType") String deviceType, @Path("identifier") String identifier);

    @PUT("portal/sapis/v1/provisioning/transactions/{identifier}/cancel")
    Call<ResponseBody> cancelProvisioning(@Path("identifier") String identifier);

    @POST("portal/papis/v1/tags")
    Call<ResponseBody> createTag(@Body Map<String, String> tag);

    /**
     * If value is null, Retrofit omits the query parameter entirely.
     */
    @GET("portal/papis/v1/tags")
    Call<List<Tag>> getTags(@Query("value") String value);

    @PUT("portal/papis/v1/projects/{projectId}/selfies/{deviceType}s/{id-64}")
    Call<ResponseBody> uploadSelfie(@Path("projectId") long projectId,
                                           @Path("deviceType") String deviceType,
                                           @Path("id-64") String id,
                                           @Body Device.SelfieRequest request);

    /**
     * Map values are Objects and are turned into query strings by the converter, usually their
     * toString().
     */
    @GET("portal/papis/v1/history/metric/{projectId}")
    Call<List<HistoryController.MetricValue>> getMetricHistory(@Path("projectId") long projectId, @QueryMap Map<String, Object> options);

    /**
     * Takes the same options map shape as getMetricHistory but hits the aggregate endpoint and
     * yields AggregateValue items.
     */
    @GET("portal/papis/v1/history/metric/aggregate/{projectId}")
    Call<List<HistoryController.AggregateValue>> getHistory(@Path("projectId") long projectId, @QueryMap Map<String, Object> options);

    @GET("portal/papis/v1/history/metric/raw/{projectId}")
    Call<List<HistoryController.RawValue>> getRawHistory(@Path("projectId") long projectId, @QueryMap Map<String, Object> options);

    @GET
    Call<ResponseBody> getImage(@Url String url);

    @GET("portal/papis/v1/search/locations/map/{projectId}/{beaconId}")
    Call<Location.RealTimeLocation> getRealTimeLocation(@Path("projectId") long projectId, @Path("beaconId") String beaconId);

    /**
     * Used by BulkProvisioner; any of the three RequestBody parts may be null, and Retrofit then
     * leaves that part out of the form.
     */
    @Multipart
    @POST("portal/papis/v1/projects/{projectId}/beacons/_bulkProvision")
    Call<ResponseBody> bulkProvision(@Path("projectId") long projectId,
                               @Part("configType")RequestBody configType,
                               @Part("locationId")RequestBody locationId,
                               @Part("templateId")RequestBody templateId,
                               @Part MultipartBody.Part file);

    @GET("portal/papis/v1/projects/{projectId}/locations")
    Call<List<Location>> getLocations(@Path("projectId") long projectId);

    @POST("portal/papis/v1/projects/{projectId}/locations")
    Call<Location> createLocation(@Path("projectId") long projectId,
                                  @Body Location location);

    /**
     * Overloaded by getBeacons(projectId, locationId) below, which narrows the list to one
     * location.
     */
    @GET("portal/papis/v1/projects/{projectId}/devices/beacons/_view")
    Call<List<Beacon>> getBeacons(@Path("projectId") long projectId);
    
    /**
     * Like logs and scanData, this path begins with a slash and resolves from the host root.
     */
    @GET("/portal/papis/v1/projects/{projectId}/devices/beacons/{beaconId}/jobs")
    Call<List<DeviceJob>> jobs(@Path("projectId") long projectId, @Path("beaconId") String beaconId);

    @GET("/portal/papis/v1/projects/{projectId}/devices/beacons/{beaconId}/jobs/{jobId}/logs")
    Call<List<DeviceJob.JobLog>> logs(@Path("projectId") long projectId, @Path("beaconId") String beaconId, @Path("jobId") String jobId);

    @GET("/portal/papis/v1/projects/{projectId}/devices/{deviceType}s/{deviceId}/scanData")
    Call<Device.ScanDataResponse> scanData(@Path("projectId") long projectId,
                                    @Path("deviceType") String deviceType,
                                    @Path("deviceId") String deviceId);

    /**
     * Metadata stays an untyped JsonObject in both directions, so callers read and write keys
     * themselves.
     */
    @GET("portal/papis/v1/projects/{projectId}/devices/{deviceType}s/{id}/metaData")
    Call<JsonObject> getMetadata(@Path("projectId") long projectId,
                                 @Path("deviceType") String deviceType,
                                 @Path("id") String id);

    @PUT("portal/papis/v1/projects/{projectId}/devices/{deviceType}s/{id}/metaData")
    Call<JsonObject> updateMetadata(@Path("projectId") long projectId, @Path("deviceType") String deviceType, @Path("id") String id, @Body JsonObject metaData);

    @GET("portal/papis/v1/projects/{projectId}/locations/{locationId}/beacons")
    Call<List<Beacon>> getBeacons(@Path("projectId") long projectId, @Path("locationId") int locationId);

    @GET("portal/papis/v1/projects/{projectId}/locations/{locationId}/blufis")
    Call<List<Blufi>> getBlufis(@Path("projectId") long projectId, @Path("locationId") int locationId);

    @GET("portal/papis/v1/projects/{projectId}/devices/blufis")
    Call<List<Blufi>> getBlufis(@Path("projectId") long projectId);
    
    @GET("portal/papis/v1/projects/{projectId}/devices/blufis/{id_64}")
    Call<Blufi> getBlufi(@Path("projectId")long projectId,
                         @Path("id_64") String id_64);

    @GET("portal/papis/v1/projects/{projectId}/devices/beacons/{id_64}")
    Call<Beacon> getBeacon(@Path("projectId")long projectId,
                         @Path("id_64") String id_64);
    
    @GET("/portal/sapis/v1/provisioning/blufis/{sid64}")
    Call<Blufi> getProvisionedBlufi(@Path("sid64") String sid64);
}
