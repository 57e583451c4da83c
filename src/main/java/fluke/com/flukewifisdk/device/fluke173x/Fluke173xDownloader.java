/*
 * Starts a session download by running the base download setup, then fixing the session id, retry
 * count and base URL before requesting the session detail.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import fluke.com.flukewifisdk.device.FlukeSessionDownloader;
import fluke.com.flukewifisdk.device.FlukeWifiDevice;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

public class Fluke173xDownloader extends FlukeSessionDownloader {

    Fluke173xDownloader(FlukeWifiDevice device) {
        super(device);
    }

    /**
     * The fields are set after super.downloadSession, so they replace any values it assigned. They
     * are also set before downloadSessionDetail, so that call sees them. A null session data or
     * UUID throws NullPointerException.
     */
    @Override
    public void downloadSession(String path, FLKFileInterface downloadInterface, DeviceCallback callback){
        super.downloadSession(path, downloadInterface, callback);
        mSessionId = downloadInterface.getSessionData().getSessionUUID().toString();
        mRetryCount = 3;
        mIpAddress = "http://" + mDevice.getHostAddress();
        downloadSessionDetail();
    }
}
