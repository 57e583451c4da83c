/*
 * Returns the access-point scanner when it exists and holds a connected instrument, otherwise the
 * given WifiDeviceScanner, which may itself be null.
 */
package com.syrirel.deviceService;

public class WifiDeviceScannerFactory {

    public static BaseWifiDeviceScanner getInstance(WifiDeviceScanner wifiDeviceScanner,
            WifiAPDeviceScanner scanner,String currentAction){
        BaseWifiDeviceScanner baseWifiDeviceScanner;
        if (scanner != null && scanner.mConnectedInstrument!=null)
            baseWifiDeviceScanner = scanner;
        else
            baseWifiDeviceScanner =  wifiDeviceScanner;
        return baseWifiDeviceScanner;
    }
}
