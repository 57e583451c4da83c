package com.syrirel.util;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceAppUtils {

    private DeviceAppUtils() {
    }

    public static int getCurrentSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
