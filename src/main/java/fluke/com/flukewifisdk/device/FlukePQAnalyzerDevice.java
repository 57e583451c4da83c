/*
 * A device subclass that inherits the parent's listing and change polling but throws on every
 * download. It adds a static helper that fetches the "deviceInfo" resource named in a
 * configuration. Its only constructor is private.
 */
package fluke.com.flukewifisdk.device;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class FlukePQAnalyzerDevice extends FlukeFlashAirDevice {

    private FlukePQAnalyzerDevice() {
        super();
    }

    @Override
    public void downloadFile(FLKFileInterface edf, DeviceCallback callback) {
        throw new UnsupportedOperationException("Invalid operation on this device.");
    }

    public static Observable<String> getAppInfo(JSONObject deviceConfig) {
        String fullPath = FlukeFileUtils.getResourcePathFromDeviceConfig(deviceConfig, "deviceInfo");

        // Without an "ipAddress" string in the configuration, the stack trace is printed and an
        // empty Observable is returned, which completes without emitting anything.
        try {
            String mIPAddress = deviceConfig.getString("ipAddress");
            FlukeFlashAirClient client = FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeFlashAirClient.class);
            return client.getAppInfo(fullPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Observable.empty();
    }
}
