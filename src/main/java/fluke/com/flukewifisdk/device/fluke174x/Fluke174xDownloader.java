/*
 * Starts a session download for a Fluke 174x device by reusing the FlukeSessionDownloader flow. It
 * first runs the superclass downloadSession, then sets a retry count of 3, picks the device
 * address, and finally starts the download with downloadSessionHeader.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import fluke.com.flukewifisdk.device.FlukeSessionDownloader;
import fluke.com.flukewifisdk.device.FlukeWifiDevice;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import org.json.JSONException;

public class Fluke174xDownloader extends FlukeSessionDownloader {

    /**
     * Package-private, so only code in this package can build this downloader.
     */
    Fluke174xDownloader(FlukeWifiDevice device) {
        super(device);
    }

    @Override
    public void downloadSession(String sessionUuid,
                                FLKFileInterface iFlkSessionDownloadCallback,
                                DeviceCallback callback) {
        // The superclass call comes first; any retry count or address it left behind is
        // overwritten by the next lines.
        super.downloadSession(sessionUuid, iFlkSessionDownloadCallback, callback);
        mRetryCount = 3;
        try {
            // Uses the configured "ipAddress" string exactly as stored. org.json getString throws
            // JSONException when the key is missing, which selects the fallback below.
            mIpAddress = mDevice.getDeviceConfiguration().getString("ipAddress");
        } catch (JSONException e) {
            mIpAddress = "http://" + mDevice.getHostAddress();
        }
        // Called last, after mRetryCount and mIpAddress are set, so the header request sees both
        // values.
        downloadSessionHeader();
    }
}
