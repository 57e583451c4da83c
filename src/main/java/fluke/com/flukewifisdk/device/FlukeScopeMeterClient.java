package fluke.com.flukewifisdk.device;

import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterDeviceData;
import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterScreenshotTimeData;
import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterTriggerData;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;

import rx.Observable;

/**
 * The interface for making the scopemeter calls.
 */
public interface FlukeScopeMeterClient {

    /**
     * Fetches the live screen image from the scopemeter device.
     */
    @GET("/{path}")
    @Headers("Content-Type: image/png")
    Response getLiveScreen(@retrofit.http.Path(value = "path", encode = false) String path);

    /**
     * Fixed "/device" endpoint with an async callback. The overload below takes a configurable
     * path and returns an Observable.
     */
    @GET("/device")
    void getDevice(Callback<FlukeScopeMeterDeviceData> response);

    /**
     * The path is not encoded, so it may contain several segments.
     */
    @GET("/{path}")
    Observable<FlukeScopeMeterDeviceData> getDevice(@retrofit.http.Path(value = "path", encode = false) String path);

    /**
     * This calls the trigger on the scopemeter device.
     */
    @GET("/{path}")
    void trigger(@retrofit.http.Path(value = "path", encode = false) String path,
                 Callback<FlukeScopeMeterTriggerData> response);

    /**
     * Fetches a snapshot image from the scopemeter device.
     */
    @GET("/{path}")
    @Headers("Content-Type: image/png")
    Response getSnapshot(@retrofit.http.Path(value = "path", encode = false) String path);

    /**
     * Fetch the snapshot capture time from the device
     */
    @GET("/{path}")
    void getSnapshotTimestamp(@retrofit.http.Path(value = "path", encode = false) String path,
                              Callback<FlukeScopeMeterScreenshotTimeData> response);

}
