package com.syrirel.SmartView.camera.service;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;

/**
 * API for sending commands to the FlashAir.  File listing results are returned unparsed.
 */
public interface FlashAirClient
{

    /**
     * The return type is not void, so Retrofit runs this call synchronously. It blocks the calling
     * thread and returns the raw listing text.
     */
    @GET("/command.cgi?op=100")
    String getFileListing(@Query("DIR") String name);

    /**
     * The path goes into the URL unescaped, so slashes stay separators and the caller must encode
     * other characters.
     */
    @Headers("Content-type: application/octet-stream")
    @GET("/{path}")
    void downloadFile(@EncodedPath("path") String path,  Callback<Response> callback);

}
