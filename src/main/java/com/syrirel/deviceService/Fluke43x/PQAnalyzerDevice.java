/*
 * Gives one shared PQAnalyzerDevice, created lazily under a class-wide lock, plus a static call
 * that asks an instrument found by the given scanner for its application info through a
 * FlashAirClient.
 */
package com.syrirel.deviceService.Fluke43x;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.BaseWifiDeviceScanner;
import com.syrirel.deviceService.FlashAirDevice;
import com.syrirel.deviceService.Fluke173x.InstrumentPresent;

import rx.Observable;

public class PQAnalyzerDevice extends FlashAirDevice {

    private static PQAnalyzerDevice sInstance;

    private PQAnalyzerDevice() {
    }

    public static synchronized PQAnalyzerDevice getInstance() {
        if (sInstance == null) {
            sInstance = new PQAnalyzerDevice();
        }

        return sInstance;
    }


    public static Observable<String> getAppInfo(BaseWifiDeviceScanner scanner) {
        // A fresh client is built on each call from the application context; the singleton is not
        // used here.
        FlashAirClient client = InstrumentPresent.ClientFactory(DeviceServiceApp.getAppContext(), scanner, FlashAirClient.class);

        return client.getAppInfo();
    }

}
