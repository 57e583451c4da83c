/*
 * Declares the Retrofit 1 endpoints used to talk to the instrument over HTTP. Every method takes
 * the whole resource path as one unencoded path segment, so callers pass the full relative route.
 * Reads that use a Callback run asynchronously and report through it. getDevice returns an RxJava
 * Observable. The two POST methods return a Response directly, which means they run synchronously
 * on the calling thread.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.HEAD;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface FLKFluke173xClient
{
    /**
     * With encode = false, slashes inside resourcePath are kept as path separators rather than
     * escaped, so a value like a nested route works. This applies to every method here.
     */
    @GET("/{resourcePath}")
    void getSessionList(@Path(value = "resourcePath", encode = false) String resourcePath,
                        Callback<FLKFluke173xSessionListData> callback);

    @GET("/{resourcePath}")
    void getSessionDetail(@Path(value = "resourcePath", encode = false) String resourcePath,
                          Callback<FLKFluke173xSessionDetail> callback);

    /**
     * The Range header lets the caller request only part of the file's bytes. The callback is
     * typed to the raw Response so the body reaches the caller unconverted instead of going
     * through the JSON converter.
     */
    @Headers("Content-Type: application/octet-stream")
    @GET("/{resourcePath}")
    void getSessionFile(@Header("Range") String fileRange, @Path(value = "resourcePath", encode = false) String resourcePath,
                        Callback<Response> callback);

    /**
     * HEAD returns headers only, with no body. A caller reads details such as the file length from
     * the Response that Retrofit passes to the callback alongside the result.
     */
    @HEAD("/{resourcePath}")
    void getSessionFileHeader(@Path(value = "resourcePath", encode = false) String resourcePath,
                              Callback<String> callback);

    @GET("/{resourcePath}")
    Observable<FLKFluke173xDeviceData> getDevice(@Path(value = "resourcePath", encode = false) String resourcePath);

    @GET("/{resourcePath}")
    void getHeartbeat(@Path(value = "resourcePath", encode = false) String resourcePath,
                      Callback<FLKFluke173xHeartbeatData> callback);

    /**
     * This call blocks until the server answers, because it returns Response instead of taking a
     * Callback. The String body is serialized by the configured converter.
     */
    @POST("/{resourcePath}")
    Response resetEnergyCounter(@Path(value = "resourcePath", encode = false) String resourcePath, @Body final String body);

    @POST("/{resourcePath}")
    Response postScreenshot(@Path(value = "resourcePath", encode = false) String resourcePath, @Body final String body);

    @GET("/{resourcePath}")
    void getScreenShot(@Path(value = "resourcePath", encode = false) String resourcePath,
                       Callback<FLKFluke173xScreenshotData> callback);
}
