package com.syrirel.deviceApp.interfaces;

import android.content.Context;

import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.wifitools.WifiToolsHandler;

import java.util.List;

import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

/**
 * Downloads files from a connected instrument, one after the other, and reports to a
 * DownloaderListener. A downloader is used for one download only.
 */
public interface Downloader {

    /**
     * Downloads thermal imager files through the device service.
     */
    void startDownload(DownloaderListener listener, IFlukeDeviceCommand service, Context context, List<IS2File> files);

    /**
     * Downloads files from a Wi-Fi tool.
     */
    void startDownload(DownloaderListener listener, WifiToolsHandler wifiToolsHandler, List<FLKFileInterface> files, String deviceName);

    /**
     * Downloads power logger sessions through the device service.
     */
    void startSessionDownload(DownloaderListener listener, IFlukeDeviceCommand service, Context context, List<String> sessionDataIds,
                              List<String> sessionIds, List<String> sessionPaths, String startDateTime, String endDataTime);

    /**
     * Stops the download; the listener hears nothing more.
     */
    void abort();
}
