package com.syrirel.deviceService.scopeMeter;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * The scope meter's REST interface on its Wi-Fi access point. Images come back as PNG bodies.
 */
public interface ScopeMeterClient {

    @GET("/device")
    Observable<ScopeMeterDeviceData> getDevice();

    @GET("/device")
    void getDevice(Callback<ScopeMeterDeviceData> callback);

    @GET("/screen")
    Response getLiveScreen();

    /** Takes a snapshot now. A POST carries a body, here an empty one. */
    @POST("/snapshot")
    ScopeMeterTriggerData trigger(@Body String empty);

    /** The last snapshot taken, on the instrument or by trigger. */
    @GET("/snapshot")
    ScopeMeterTriggerData getLastSnapshot();

    @GET("/snapshot/{timestamp}")
    Response getSnapshot(@Path("timestamp") long timestamp);
}
