package com.syrirel.wifitools;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syrirel.util.FeatureToggleManager;

import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeWifiDeviceInterface;
import fluke.com.flukewifisdk.interfaces.ScannerCallback;

import java.util.HashMap;
import java.util.List;

public class WifiToolsHandler {
    private static final String NO_DATA = "";
    private final String TAG = WifiToolsHandler.class.getName();
    private Context mContext;
    private FlukeWifiDeviceInterface mFlukeWifiDeviceInterface;
    private FlukeDeviceScanner mScanner;//Controls the wifi and device discovery
    private ScannedWifiDevice mScannedWifiDevice;
    private WifiDeviceStateReceiver mWifiDeviceStateReceiver;
    private WifiFileDownloader mWifiFIleReceiver;
    private HashMap<String, String> mWifiModels;

    /**
     * weather onDisconnected was called, if the wifi was disconnected.
     */
    private boolean mDisconnectionNotified;
    /**
     * List of files the user selected.
     */
    private List<FLKFileInterface> mFileListToDownLoad;

    /**
     * Constructor.
     * @param context The context object.
     */
    public WifiToolsHandler(Activity context) {
        mContext = context;
        // One shared scanner instance drives Wi-Fi and device discovery for this handler.
        mScanner = FlukeDeviceScanner.getInstance(context, null);

        // Enabling LOCAL HOST when the feature toggle allows it.
        FeatureToggleManager toggleManager = FeatureToggleManager.getInstance(context);
        // Local host is enabled only when the toggle is on and the model is not SDK_UNSUPPORTED;
        // the enum name is what the SDK receives.
        if (toggleManager.isLocalHostEnabled()) {
            if (toggleManager.getLocalHostModel() != FeatureToggleManager.LocalHostModel.SDK_UNSUPPORTED) {
                FlukeDeviceScanner.enableLocalHost(true, toggleManager.getLocalHostModel().name());
            }
        }

        // Keys must equal the model string exactly. getDeviceType returns null for any other
        // model, including NO_DATA when no device is set.
        mWifiModels = new HashMap<>();
        mWifiModels.put("DS703FC", "Diagnostic Videoscope");
        mWifiModels.put("PTi120", "Pocket Thermal Imager");
        mWifiModels.put("TiS20+", "Thermal Imager");
        mWifiModels.put("TiS75+", "Thermal Imager");
        mWifiModels.put("TiS55+", "Thermal Imager");
    }

    /**
     * This method starts the wifi scanning.
     */
    public void startScanWifiTools() {
        // A new callback per scan; getScannedWifiDevice returns null until this has run at least
        // once.
        mScannedWifiDevice = new ScannedWifiDevice();
        mScanner.startScanning(mScannedWifiDevice);
    }

    /**
     * This method stops the wifi scanning.
     */
    public void stopWifiScanning() {
        mScanner.stopScanning();
    }

    /**
     * This method receives the wifi connection notification.
     * @param wifiDeviceStateReceiver
     */
    public void observeWifiConnectionState(WifiDeviceStateReceiver wifiDeviceStateReceiver) {
        mWifiDeviceStateReceiver = wifiDeviceStateReceiver;
        // Re-arms disconnection reporting so the new receiver hears the next disconnection once.
        mDisconnectionNotified = false;
    }

    /**
     * This method receives the data of the files in the wifi tool.
     * @param wifiFileReceiver
     */
    public void observeWifiFiles(WifiFileDownloader wifiFileReceiver) {
        mWifiFIleReceiver = wifiFileReceiver;
    }

    /**
     * This method is used to request the list of files that is in the tool.
     * @param fileListReceiver
     */
    public void getFileList(WifiFileListReceiver fileListReceiver) {
        // Does nothing when no device is connected; the receiver is never called in that case.
        if (mFlukeWifiDeviceInterface != null) {
            WifiDeviceData wifiDeviceData = new WifiDeviceData(fileListReceiver);
            mFlukeWifiDeviceInterface.getDeviceFileList(wifiDeviceData);
        }
    }

    /**
     * This method is used to download the request files in the tool.
     * @param fileSystems
     */
    public void downloadFiles(List<FLKFileInterface> fileSystems) {
        if (mFlukeWifiDeviceInterface != null) {
            // The callback reads mWifiFIleReceiver when results arrive, not when the download
            // starts.
            DownloadedFiles downloadedFiles = new DownloadedFiles();
            mFlukeWifiDeviceInterface.downloadAllFilesAtPaths(fileSystems, downloadedFiles);
        }
    }

    /**
     * This method returns the tool name of the scanned device.
     * @return tool name.
     */
    public String getToolName() {
        return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getDisplayName() : NO_DATA;
    }

    /**
     * This method returns the model number of the scanned device.
     * @return model number.
     */
    public String getModelNo() {
        return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getDeviceModel() : NO_DATA;
    }

    /**
     * This method returns the serial number of the scanned device.
     * @return serial number.
     */
    public String getSerialNumber() {
        return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getDeviceSerial() : NO_DATA;
    }

    /**
     * This method returns the firmware version of the scanned device.
     * @return firmware version.
     */
    public String getFirmwareVersion()
    {
        return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getDeviceFirmwareVersion() : NO_DATA;
    }

    /**
     * This method returns the protocol version of the scanned device.
     * @return protocol version.
     */
    public String getProtocolVersion()
    { return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getProtocolVersion() : NO_DATA; }

    /**
     * This method returns the available memory of the scanned device.
     * @return available memory
     */
    public long getMemory() {
        // Zero when no device is connected.
        return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getRemainingMemory() : 0;
    }

    /**
     * This method returns the host address of the scanned device.
     * @return  host address
     */
    public String getHostAddress() {
        return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getHostAddress() : NO_DATA;
    }

    /**
     * This method returns the device category of the scanned device.
     * @return  device category.
     */
    public FlukeConstants.FlukeWIFIDeviceCategory getCategory() {
        return mFlukeWifiDeviceInterface != null ? mFlukeWifiDeviceInterface.getDeviceCategory() : FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryUnknown;
    }

    /**
     * This method verifies weather the scanned device is a rover or not.
     * @return true, if a rover device.
     */
    public boolean isRover() {
        // Substring match on the model plus a Rover category; both must hold.
        return getModelNo().contains("DS703FC") && getCategory() == FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategoryRover;
    }

    /**
     * This method verifies weather the scanned device is a fc173x or not.
     * @return true, if a fc173x device.
     */
    public boolean isFc173x() {
        return getCategory() == FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x;
    }

    public FlukeWifiDeviceInterface getScannedWifiDevice()
    {
        return (mScannedWifiDevice != null) ? mFlukeWifiDeviceInterface : null;
    }

    /**
     * This method returns the name of the device to be shown in UI.
     * @return wifi device name.
     */
    public String getDeviceType() {
        String model = getModelNo();
        return mWifiModels.get(model);
    }

    /**
     * This method verifies if a wifi device is connected.
     * @return true, if a wifi device is connected.
     */
    public boolean isWifiDeviceConnected() {
        return mFlukeWifiDeviceInterface != null;
    }

    /**
     * This is implementation of the response of wifi connection.
     */
    public class ScannedWifiDevice implements ScannerCallback<Object> {
        private FlukeWifiDeviceInterface wifiTool;

        @Override
        public void success(Object responseData) {
            wifiTool = (FlukeWifiDeviceInterface) responseData;

            // A device is only stored when a state receiver is observing; otherwise the result is
            // dropped and the handler stays disconnected.
            if (wifiTool != null && mWifiDeviceStateReceiver != null &&
                    isWifiSDKSupportedModel(wifiTool.getDeviceModel())) {

                // The supported-model branch stores the device before notifying and reports the
                // model. A 173x device whose model also matches takes this branch.
                setWifiTool(wifiTool);
                mWifiDeviceStateReceiver.onConnected(
                        wifiTool.getDeviceModel(),
                        wifiTool.getHostAddress());

            } else if (wifiTool != null &&
                    (wifiTool.getDeviceCategory() == FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x) &&
                    mWifiDeviceStateReceiver != null) {
                // The 173x branch reports the device name, not the model, and stores the device
                // only after the receiver returns.
                mWifiDeviceStateReceiver.onConnected(
                        wifiTool.getDeviceName(),
                        wifiTool.getHostAddress());

                setWifiTool(wifiTool);
            }
        }

        @Override
        public void failure(CallbackError callbackError) {
            Log.e(TAG, callbackError.getMessage());
        }

        @Override
        public void deviceDisconnected(Object deviceInfo) {
            // Only the first disconnection after observeWifiConnectionState is reported; later
            // ones, and any arriving with no receiver, leave the stored device in place.
            if (mWifiDeviceStateReceiver != null && !mDisconnectionNotified) {
                wifiTool = (FlukeWifiDeviceInterface) deviceInfo;
                mDisconnectionNotified = true;
                mWifiDeviceStateReceiver.onDisconnected(wifiTool.getDeviceName());
                // Clearing the device makes every getter fall back to NO_DATA, zero or the Unknown
                // category.
                mFlukeWifiDeviceInterface = null;
            }
        }

        private boolean isWifiSDKSupportedModel(String deviceModel) {
            // Substring checks, so longer model strings containing these names also pass. PTi120
            // is accepted only while asset tagging is enabled.
            return deviceModel != null &&
                    (deviceModel.contains("TiS75+") ||
                            deviceModel.contains("TiS55+") ||
                            deviceModel.contains("TiS20+") ||
                            deviceModel.contains("DS703FC") ||
                            (FeatureToggleManager.getInstance(mContext).isAssetTaggingMobileEnabled() && deviceModel.contains("PTi120")));
        }

        private void setWifiTool(FlukeWifiDeviceInterface wifiTool) {
            mFlukeWifiDeviceInterface = wifiTool;
        }
    }

    /**
     * This is the response of when the file download is done.
     */
    public class DownloadedFiles implements DeviceCallback {
        @Override
        public void success(HashMap hashMap) {
            // Stays zero when this update carries no progress entry, so file callbacks in such an
            // update report zero.
            int progress = 0;
            if (hashMap != null && mWifiFIleReceiver != null) {
                if (hashMap.containsKey("FileDownloadProgress")) {
                    // The progress value must be an Integer; it is forwarded before any file
                    // callback from the same update.
                    progress = (int) hashMap.get("FileDownloadProgress");
                    mWifiFIleReceiver.updatePercentage(progress);
                }
                if (hashMap.containsKey("ThermalImageFile")) {
                    FLKFileInterface flkFileInterface = (FLKFileInterface) hashMap.get("ThermalImageFile");
                    mWifiFIleReceiver.onFileDownloaded(progress, flkFileInterface);
                }
                // A single update may carry both file keys; each found file gets its own
                // onFileDownloaded call.
                if (hashMap.containsKey("FLKAronFile")) {
                    FLKFileInterface flkFileInterface = (FLKFileInterface) hashMap.get("FLKAronFile");
                    mWifiFIleReceiver.onFileDownloaded(progress, flkFileInterface);
                }
            }
        }

        @Override
        public void failure(CallbackError callbackError) {
            Log.e(TAG, callbackError.getMessage());
            if (mWifiFIleReceiver != null) {
                // No file is passed, since the failure is not tied to a specific file.
                mWifiFIleReceiver.onFileDownloadFailed(callbackError.getMessage(), null);
            }
        }
    }

    /**
     * This is the response when the request of the list of files has been done.
     */
    public class WifiDeviceData implements DeviceCallback {
        private WifiFileListReceiver mFileListReceiver;

        public WifiDeviceData(WifiFileListReceiver fileListReceiver) {
            mFileListReceiver = fileListReceiver;
        }

        @Override
        public void success(HashMap hashMap) {
            // A missing "FileList" entry reaches the receiver as null.
            List<FLKFileInterface> fileList = (List<FLKFileInterface>) hashMap.get("FileList");

            if (mFileListReceiver != null) {
                mFileListReceiver.onFileReceived(fileList);
            }
        }

        @Override
        public void failure(CallbackError callbackError) {
            // Failures are only logged; mFileListReceiver is not told.
            Log.e(TAG, callbackError.getMessage());
        }
    }

    /**
     * Holds the user's selection only; downloadFiles takes its own list argument.
     */
    public List<FLKFileInterface> getFileListToDownLoad() {
        return mFileListToDownLoad;
    }

    public void setFileListToDownLoad(List<FLKFileInterface> fileSystems) {
        this.mFileListToDownLoad = fileSystems;
    }

    // Interfaces

    /**
     * Used to notify a wifi device state.
     */
    public interface WifiDeviceStateReceiver {
        public void onConnected(String deviceName, String ipAddress);
        public void onDisconnected(String deviceName);
    }

    /**
     * Used to notify device's file download.
     */
    public interface WifiFileDownloader {
        public void onFileDownloaded(int downloadProgress, FLKFileInterface file);
        public void updatePercentage(int progress);
        public void onFileDownloadFailed(String errorMsg, FLKFileInterface file);
    }

    /**
     * Used to report device's file list.
     */
    public interface WifiFileListReceiver {
        public void onFileReceived(List<FLKFileInterface> fileList);
    }
}
