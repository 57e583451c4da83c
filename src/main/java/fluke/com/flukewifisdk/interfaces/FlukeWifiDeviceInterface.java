package fluke.com.flukewifisdk.interfaces;

import java.util.List;

import rx.Observable;

/**
 * Extended by all the Fluke WIFI Devices , provides the basic WIFI Device behaviour
 *
 */
public interface FlukeWifiDeviceInterface {

    /**
     * Gets the Friendly name for  Fluke Device ( Device type - Device Serial #)
     */
    public String getDisplayName();

    /**
     * Gets the Device Serial # for  Fluke Device.
     */
    public String getDeviceSerial();

    /**
     * Gets the Device family for the  Fluke Device
     * eg For Gemini - GEMINI
     */
    public String getDeviceType();

    /**
     * Gets the Device model for the  Fluke Device
     */
    public String getDeviceModel();

    /**
     * Gets Device category for Scopemeter Device or General Device
     * eg Scopemeter - PRISM_DEVICE
     */
    public FlukeConstants.FlukeWIFIDeviceCategory getDeviceCategory();

    /**
     * Gets the Complete Device Name of Fluke Device.
     * eg for Gemini - FLUKE_GEMINI<(Device Serial #)
     */
    public String getDeviceName();

    /**
     * Gets Firmware Version of the Fluke Device
     */
    public String getDeviceFirmwareVersion();

    /**
     * Gets ID of the Fluke Device.
     * eg Gemini - AA24B554-BF63-4832-89D1-A0DDF9280129
     */
    public String getDeviceId();

    /**
     * Return the protocol version of the device
     */
    public String getProtocolVersion();

    /**
     * Gives the host address of the Fluke Device
     */
    public String getHostAddress();

    /**
     * Capture the current state of the Fluke Device ( Data - Settings , Events , Measurements etc)
     * @param callback - The Callback that receives detail on Capture State and its failure
     */
    public void captureCurrentState(final DeviceCallback<Object> callback);

    /**
     * Disconnects from the device
     */
    public void disconnect();

    /**
     * Stops device monitoring.
     */
    public void stopDeviceMonitoring();

    /**
     * Starts device monitoring, Device states are monitored to check if there are any changes and notifies listeners.
     * @param callback - The Callback that receives detail on Capture State and its failure
     */
    public void startDeviceMonitoring(final DeviceCallback<Object> callback);

    /**
     * Downloads the File related to {@link FLKFileInterface}
     * @param file -  File that needs to be downloaded
     * @param callback - The Callback that receives detail on File download progress and its errors
     */
    public void downloadFile(final FLKFileInterface file, final DeviceCallback callback);

    /**
     * Checks if the capture is in progress.
     * @return - True - if Capture in progress or False
     */
    public boolean isCaptureInProgress();

    /**
     * Checks if the file list is being altered by calling the device .
     * @return - True - if File list is being altered or False
     */
    public Observable<Boolean> haveFilesChanged();

    /**
     * Fetches all the files need to be downloaded from the device retuns an observable.
     * @return - A Observable with the File List related to device.. Each File is represented by {@link FLKFileInterface}
     */
    public Observable<? extends FLKFileInterface> getAllFiles(String sessionId);

    /**
     * This takes exactly List<FLKFileInterface>. Java generics are invariant, so a list typed on a
     * subtype, such as one collected from getAllFiles, must be copied into a
     * List<FLKFileInterface> first. The callback is a raw DeviceCallback, so its payload type goes
     * unchecked at compile time. The final on interface parameters does not bind implementations.
     */
    public void downloadAllFilesAtPaths(final List<FLKFileInterface> files, final DeviceCallback callback);

    /**
     * Get the File List based on the File Path mentioned in config.json file for the Fluke Device
     * @param callback - The Callback that receives detail on File List and its errors.
     */
    public void getDeviceFileList(final DeviceCallback callback);

    /**
     * The result is a primitive long, so an implementation cannot return null to report an unknown
     * amount.
     */
    public long getRemainingMemory();
}
