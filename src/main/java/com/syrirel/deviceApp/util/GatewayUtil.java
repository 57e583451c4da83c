package com.syrirel.deviceApp.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Checks whether the device is on the gateway's WiFi.
 */
public class GatewayUtil {

    private static final String TAG = GatewayUtil.class.getSimpleName();

    /**
     * Asynchronously checks for gateway connection
     *
     * @param context    Context of the current activity
     * @param completion Action to be called when gateway detection is completed
     */
    public static void isGatewayWiFiConnectedAsync(final Context context, final Action2<Context, Boolean> completion) {
        FlukeGWSensorsDevice device = new FlukeGWSensorsDevice(context);

        // The completion runs only when the check succeeds. On error the exception is logged and
        // reported, and the completion is never called.
        device.isConnected()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        completion.call(context, result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable exception) {
                        Log.e(TAG, "Error occurred while checking for Mystique gateway", exception);

                        Crashlytics.logException(exception);
                    }
                });
    }

    /**
     * Synchronously checks for gateway connection
     *
     * @param context Context of the current activity
     * @return true if connected, false otherwise
     */
    public static boolean isGatewayWifiConnected(Context context) {
        FlukeGWSensorsDevice device = new FlukeGWSensorsDevice(context);

        // Blocks the calling thread until the check completes. No emission yields false. An error,
        // or more than one emission, is thrown to the caller.
        return device.isConnected()
                .toBlocking()
                .singleOrDefault(false);
    }

    public static boolean disconnectWiFi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.disconnect();
    }

}
