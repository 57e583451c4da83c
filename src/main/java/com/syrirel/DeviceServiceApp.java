/*
 * Holds process-wide state for the app. onCreate stores the application context in a static field
 * that getAppContext returns, and plain setters and getters hold a download receiver, the current
 * IS2 file list and a Wi-Fi device scanner for other components to share. getAppContext throws
 * IllegalStateException until onCreate has run.
 */
package com.syrirel;

import android.app.Application;
import android.content.Context;

import com.syrirel.deviceService.WifiDeviceScanner;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.receivers.DownloadResultReceiver;

import java.util.List;

public class DeviceServiceApp extends Application {
    private static final String TAG = DeviceServiceApp.class.getSimpleName();
    private static Context mContext;

	private WifiDeviceScanner mWifiDeviceScanner;

    private DownloadResultReceiver gReceiver;
    private List<IS2File> gCurrentFiles;

    public DownloadResultReceiver getReceiver() {
        return gReceiver;
    }

    public void setReceiver(DownloadResultReceiver mReceiver) {
        this.gReceiver = mReceiver;
    }

    public List<IS2File> getCurrentFiles() {
        return gCurrentFiles;
    }

    public void setCurrentFiles(List<IS2File> gCurrentFiles) {
         this.gCurrentFiles = gCurrentFiles;
    }

    public static Context getAppContext() {
        if (mContext == null) {
            throw new IllegalStateException("The DeviceServiceApp hasn't been created yet.");
        }
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than an activity context, so the static field
        // never keeps a screen alive after it is destroyed.
        mContext = getApplicationContext();
    }

	public void setWifiDeviceScanner(WifiDeviceScanner scanner) {
        this.mWifiDeviceScanner = scanner;
    }

	public WifiDeviceScanner getWifiDeviceScanner() {
        return mWifiDeviceScanner;
    }
}
