/*
 * Downloads chosen files from a Wi‑Fi-connected instrument. On creation it reads the requested
 * full paths from the launching intent and, when a tool handler exists, registers for
 * connection-state callbacks and requests the device's file list. That list arrives in
 * onFileReceived, is narrowed to files whose full path exactly matches a requested path, and goes
 * to the inherited downloader. A disconnect while a download list is held shows an error dialog
 * whose OK button closes the activity.
 */
package com.syrirel.fluketools.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.wifitools.WifiToolsHandler;

import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import java.util.ArrayList;
import java.util.List;

public class WifiFilesDownloaderActivity extends DownloaderActivity implements  WifiToolsHandler.WifiFileListReceiver, WifiToolsHandler.WifiDeviceStateReceiver {
    public static final String TAG = WifiFilesDownloaderActivity.class.getName();
    /**
     * Used by the disconnect dialog: dismisses it and ends the activity.
     */
    View.OnClickListener okButtonListener = view -> {
        CustomDialogFragment.dismissErrorDialog();
        finish();
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListSelectedFullPaths = (List) getIntent().getSerializableExtra("SELECTED_IMAGES_FULL_PATHS");
        // With no handler or no requested paths, nothing is registered or requested, so no
        // download ever starts.
        if (!(mToolHandler == null || mListSelectedFullPaths == null || mListSelectedFullPaths.isEmpty())) {
            mToolHandler.observeWifiConnectionState(this);
            mToolHandler.getFileList(this);
        }
    }

    public void onDisconnected(String reason) {
        // A disconnect is reported only while a download list is pending.
        if (mToolHandler.getFileListToDownLoad() != null) {
            CustomDialogFragment.mCustomDialogFragment = null;
            CustomDialogFragment.showErrorDialog(this, getString(R.string.wifi_instrument_disconnected), getString(R.string.device_connection_lost), "OK", okButtonListener);
        }
    }

    public void onConnected(String deviceId, String model) {
    }

    public void onFileReceived(List<FLKFileInterface> fileListToDownload) {
        filterAndDownloadFiles(fileListToDownload);
    }

    private void filterAndDownloadFiles(List<FLKFileInterface> fileList) {
        // A null selection skips filtering and downloads the whole device list.
        if (mListSelectedFullPaths == null) {
            startDownload(fileList);
            return;
        }
        ArrayList<FLKFileInterface> filteredList = new ArrayList();
        // Output follows the order of the requested paths, and each path adds at most its first
        // exact match. A path listed twice is downloaded twice, and an unmatched path is dropped.
        for (String requestedPath : mListSelectedFullPaths) {
            for (FLKFileInterface file : fileList) {
                boolean foundFile = file.getFullPath().equals(requestedPath);
                if (foundFile) {
                    filteredList.add(file);
                    break;
                } else if (foundFile) {
                    Log.i(TAG, "Found: " + requestedPath);
                } else {
                    Log.e(TAG, "Requested file not found: " + requestedPath);
                }
            }
        }
        startDownload(filteredList);
    }

    private void startDownload(List<FLKFileInterface> fileList) {
        this.mDownloader.startDownload(this, this.mToolHandler, fileList, null);
    }

    public void initListeners() {
    }


}
