package fluke.com.flukewifisdk.device;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.EncodedPath;
import retrofit.http.GET;

import rx.Observable;

public interface FlukeRoverClient {

    /* ======== GET Requests to communicate with the Rover device ========= */

    /**
     *
     * Method used to Fetch the Info of the camera
     */
    @GET("/{path}")
    Observable<FlukeRoverDevice.CameraInfo> getCameraInfo(@retrofit.http.Path(value = "path", encode = false) String path);

    /**
     *
     * Method used to Fetch the list of all files from the connected Rover device
     */
    @GET(value = "/camera/filesystem/{path}")
    void getFiles(@EncodedPath(value = "path") final String path, final Callback<Map<Integer, Object>> response);

}
