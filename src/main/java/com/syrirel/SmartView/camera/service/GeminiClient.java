/*
 * Declares the camera's HTTP endpoints for Retrofit. Every method returns void and delivers its
 * result asynchronously through a Callback. Results arrive either converted from JSON into
 * CameraInfo, CameraVersion or a map, or as the raw Response for images, downloads and commands.
 */
package com.syrirel.SmartView.camera.service;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

public interface GeminiClient
{

    @GET("/camera/GUI_overlay?type=all")
    void getOverlayImage(Callback<Response> callback);

    @GET("/camera/GUI_overlay?type=graphics")
    void getOverlayImageGraphics(Callback<Response> callback);

    @GET("/camera/streaming_data?type=blended")
    void getDisplayImage(Callback<Response> callback);

    @GET("/camera/caminfo")
    void getCameraInfo(Callback<CameraInfo> callback);

    @GET("/camera/version")
    void getCameraVersion(Callback<CameraVersion> callback);

    @GET("/camera/settings?setting=ALL")
    void getAllSettings(Callback<Map<String, String>> callback);

    @GET("/camera/settings")
    void getSetting(@Query("setting") String name, Callback<Map<String, String>> callback);

    @Headers({"Content-Type: application/json"})
    @PUT("/camera/settings")
    void sendSetting(@Body CameraSetting setting, Callback<Response> callback);

    @Headers({"Content-Type: application/json"})
    @PUT("/camera/mode")
    void sendMode(@Body CameraMode mode, Callback<Response> callback);


    @Headers({"Content-Type: application/json"})
    @POST("/camera/GUI_event")
    void sendGuiEvent(@Body Map<String, Object> data, Callback<Response> callback);


    /**
     * Uses the same endpoint as downloadFile, but here the body is parsed as JSON into a map keyed
     * by integers, while downloadFile keeps the raw Response for the file bytes.
     */
    @GET("/camera/filesystem/{path}")
    void getFiles(@EncodedPath("path") String path, Callback<Map<Integer, Object>> callback);


    @GET("/camera/filesystem/{path}")
    void downloadFile(@EncodedPath("path") String path, Callback<Response> callback);
}
