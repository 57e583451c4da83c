package com.aws.cognito;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazonaws.regions.Regions;
import com.syrirel.data.PrefsManager;
import com.syrirel.util.Constants;

/**
 * Checks the S3 transfers rely on: the network, the build's region, running services.
 */
public class Utilities {

    private Utilities() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    /**
     * Set in the preferences for the build sold in China.
     */
    public static boolean isChinaBuild(Context context) {
        return PrefsManager.getInstance(context).getBoolean(Constants.Preferences.IS_CHINA_BUILD, false);
    }

    public static Regions getAWSRegion(Context context) {
        return isChinaBuild(context) ? Regions.CN_NORTH_1 : Regions.US_EAST_1;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
