/*
 * Declares Retrofit endpoints for the card's HTTP interface. It offers a blocking file listing
 * from command.cgi with the directory sent as the DIR query, raw-path text requests returned as
 * Observables, and a callback-based binary download whose path is passed already encoded.
 */
package fluke.com.flukewifisdk.device;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface FlukeFlashAirClient {

    @GET("/command.cgi?op=100")
    String getFileListing(@Query("DIR") String fullPath);

    @GET("/{path}")
    Observable<String> getInfo(@Path(value = "path", encode = false) String s);

    @GET("/{path}")
    Observable<String> getAppInfo(@Path(value = "path", encode = false) String s);

    @GET("/{path}")
    @Headers("Content-type: application/octet-stream")
    void downloadFile(@EncodedPath("path") String path, Callback<Response> callback);
}
