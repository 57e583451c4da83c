/*
 * Provides one shared instance of a FlashAirDevice subclass, created lazily, plus a static check
 * that queries the device's info endpoint.
 */
package com.syrirel.is2reader.domain;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.BaseWifiDeviceScanner;
import com.syrirel.deviceService.FlashAirDevice;
import com.syrirel.deviceService.Fluke173x.InstrumentPresent;

import rx.Observable;

public class RomulusImagerDevice extends FlashAirDevice {
    private static RomulusImagerDevice sInstance;
    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized RomulusImagerDevice getInstance() {
        if (null == sInstance) {
            sInstance = new RomulusImagerDevice();
        }

        return sInstance;
    }

    private RomulusImagerDevice() {}

    /**
     * Builds a FlashAirClient for the given scanner and returns its info request.
     */
    public static Observable<String> isPresent(BaseWifiDeviceScanner deviceScanner) {
        FlashAirClient client =
                InstrumentPresent.ClientFactory(
                        DeviceServiceApp.getAppContext(),
                        deviceScanner,
                        FlashAirClient.class
                        );
        return client.getInfo();
    }
}
