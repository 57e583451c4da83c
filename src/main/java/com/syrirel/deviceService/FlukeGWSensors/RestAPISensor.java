/*
 * Declares the gateway's v2 sensor calls for Retrofit: listing sensors, connecting and
 * disconnecting one, reading its value and battery, and setting its name and indicator. Each call
 * addresses a sensor by its string id in the path, and the writes return Completable.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorReadingData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensors;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.SensorBatteryResponse;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface for the gateway sensor endpoints (the RxJava form of the sensor calls in
 * FlukeGWSensorsClient).
 */
interface RestAPISensor {

    @GET("/sensor/v2/sensor_list")
    Single<FlukeSensors> getSensorList();

    @POST("/sensor/v2/id/{id}/connect")
    Completable postConnectSensor(@Path("id") String sensorId);

    @POST("/sensor/v2/id/{id}/disconnect")
    Completable postDisconnectSensor(@Path("id") String sensorId);

    @GET("/sensor/v2/id/{id}/reading")
    Single<FlukeSensorReadingData> getSensorReading(@Path("id") String sensorId);

    /**
     * Typed Maybe, unlike the other reads, which are Single.
     */
    @GET("/sensor/v2/id/{id}/battery")
    Maybe<SensorBatteryResponse> getSensorBattery(@Path("id") String sensorId);

    @FormUrlEncoded
    @POST("/sensor/v2/id/{id}/name")
    Completable postSensorName(@Path("id") String sensorId, @Field("name") String sensorName);

    @FormUrlEncoded
    @POST("/sensor/v2/id/{sensor_id}/indicator")
    Completable postSensorIndicator(@Path("sensor_id") String sensorId, @Field("indicator") String indicator);
}
