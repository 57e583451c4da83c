/*
 * Declares Retrofit endpoints for a camera's REST interface: camera info and version, settings,
 * modes, GUI events, display and overlay images, and file-system listing and download. Paths bound
 * through @Path with encode=false keep their slashes, so callers pass complete resource paths.
 * Only the first getCameraInfo returns an Observable; every other method delivers its result
 * asynchronously through a Retrofit Callback.
 */
package fluke.com.flukewifisdk.device;

import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraInfo;
import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraMode;
import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraSetting;
import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraVersion;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface FlukeGeminiClient {

    /**
     * This overload takes a caller-supplied path and emits the imager device's CameraInfo; the
     * next one is fixed at /camera/caminfo and returns a different info type through a callback.
     */
    @GET("/{path}")
    Observable<FlukeGeminiImagerDevice.CameraInfo> getCameraInfo(@Path(value = "path", encode = false) String s);

    @GET("/camera/caminfo")
    void getCameraInfo(Callback<FlukeCameraInfo> callback);

    @GET("/{path}")
    void getAllSettings(@Path(value = "path", encode = false) String s, Callback<Map<String, String>> callback);

    /**
     * The key goes out as the "setting" query parameter, and the reply is read as a
     * string-to-string map, as in getAllSettings.
     */
    @GET("/{path}")
    void getSetting(@Path(value = "path", encode = false) String path, @Query("setting") String settingKey, Callback<Map<String, String>> callback);

    /**
     * Settings and modes are written with PUT and a JSON body, while GUI events below use POST.
     */
    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void sendSetting(@Path(value = "path", encode = false) String path, @Body FlukeCameraSetting setting, Callback<Response> callback);

    @Headers("Content-Type: application/json")
    @PUT("/{path}")
    void sendMode(@Path(value = "path", encode = false) String path, @Body FlukeCameraMode mode, Callback<Response> callback);

    @Headers("Content-Type: application/json")
    @POST("/{path}")
    void sendGuiEvent(@Path(value = "path", encode = false) String path, @Body Map<String, Object> map, Callback<Response> callback);

    @GET("/{path}")
    void getDisplayImage(@Path(value = "path", encode = false) String path, Callback<Response> callback);

    @GET("/{path}")
    void getOverlayImageGraphics(@Path(value = "path", encode = false) String path, Callback<Response> callback);

    @GET("/{path}")
    void getOverlayImage(@Path(value = "path", encode = false) String path, Callback<Response> callback);

    @GET("/camera/version")
    void getCameraVersion(Callback<FlukeCameraVersion> callback);

    /**
     * Both file-system calls hit the same URL: getFiles parses the body into an integer-keyed map,
     * and downloadFile keeps the raw Response for binary content.
     */
    @GET("/camera/filesystem/{path}")
    void getFiles(@EncodedPath("path") String path, Callback<Map<Integer, Object>> callback);

    @GET("/camera/filesystem/{path}")
    void downloadFile(@EncodedPath("path") String path, Callback<Response> callback);

}
