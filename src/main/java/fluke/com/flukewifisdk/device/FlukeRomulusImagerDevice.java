/*
 * Checks whether an imager answers on the network. It reads the "deviceInfo" resource path and the
 * "ipAddress" from the given configuration, builds a FlashAir client for that address, and returns
 * that client's info request as an Observable of String.
 */
package fluke.com.flukewifisdk.device;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class FlukeRomulusImagerDevice extends FlukeFlashAirDevice {

    private FlukeRomulusImagerDevice() {}

    /**
     *    Check if Imager device is present in the Network
     *
     */
    public static Observable<String> isPresent(JSONObject configuration) {
        String resourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                configuration, "deviceInfo");
        try {
            return FlukeInstrumentPresent
                    .ClientFactory(configuration.getString("ipAddress"), FlukeFlashAirClient.class)
                    .getInfo(resourcePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when "ipAddress" cannot be read from the configuration; the JSONException
        // is printed and subscribers get completion with no items.
        return Observable.empty();
    }

}
