package fluke.com.flukewifisdk.interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * This interface does not extend FlukeWifiDeviceInterface, so a class must implement both to offer
 * the basic device calls alongside these. The android.view types in the signatures tie
 * implementations to Android. updateFusionLevel takes a boxed Float while currentFusionLevel
 * returns a primitive float, so a null passed in throws NullPointerException wherever it is
 * unboxed. availableFusionModes is declared to return ArrayList, so no other List type can be
 * returned. autoFocusForImageCapture omits public, but like every interface method it is still
 * public.
 */
public interface FlukeWifiEnabledDeviceInterface {

    /**
     * Starts the live stream.
     * @param mode - mode in which user wants to see the live stream
     * @param callback - The Callback that receives detail on Live stream progress and its errors.
     */
    public void startLiveStreaming(FlukeConstants.FlukeWIFILiveStreamMode mode, DeviceCallback callback);

    /**
     * Check if the device supports live stream
     * @return - True - if device supports live stream or False
     */
    public boolean doesSupportLiveStream();

    /**
     * Updates the live stream.
     * @param flukeWIFILiveStreamMode - mode in which user wants to see the live stream
     */
    public void updateLiveStreamingMode(FlukeConstants.FlukeWIFILiveStreamMode flukeWIFILiveStreamMode);

    /**
     * Stops the live stream.
     * @param callback - The Callback that receives detail on Live stream progress and its errors.
     */
    public void stopLiveStreaming(DeviceCallback callback);

    /**
     * Check if the device supports remote control
     * @return - True - if device supports remote control or False
     */
    public boolean doesSupportRemoteControl();

    /**
     * Starts the remote control
     * @param callback - The Callback that receives detail on remote control progress and its errors.
     */
    public void startRemoteControl(DeviceCallback callback);

    /**
     * Stops the remote control
     * @param callback - The Callback that receives detail on remote control progress and its errors.
     */
    public void stopRemoteControl(DeviceCallback callback);

    /**
     * Posts the touch event to the device so that device action is performed
     * @param liveStreamView - View on which touch has occurred
     * @param event - motion event happened
     * @param deviceCallback - The Callback that receives detail on touch event progress and its errors.
     */
    public void postTouchEvent(View liveStreamView, MotionEvent event, DeviceCallback deviceCallback);


    /**
     * for Thermal image set sliding temperature value to be used for all fusion modes
     * @param fusionLevel - fusion level to apply
     * @param callback - The Callback that receives detail on update fusion level progress and its errors.
     */
    public void updateFusionLevel(final Float fusionLevel, DeviceCallback callback);

    /**
     * Current Fusion level of the device
     * @return fusion level value
     */
    public float currentFusionLevel();

    /**
     * Current Selected Fusion mode of the device
     * @return fusion mode value
     */
    public FlukeFusionMode currentSelectedFusionMode();

    /**
     * List of all available Fusion Modes of the device
     * @return list of the fusion modes
     */
    public ArrayList<FlukeFusionMode> availableFusionModes();

    /**
     * Update the fusion mode in the device
     * @param fusionMode - user interested fusion mode
     * @param deviceCallback - The Callback that receives detail on update fusion mode progress and its errors.
     */
    public void updateFusionMode(FlukeFusionMode fusionMode, DeviceCallback deviceCallback);

    /**
     * Capture Thermal image from the device
     * @param callback The Callback that receives detail on Thermal Image Download progress and its errors.
     */
    public void captureThermalImage(DeviceCallback callback);

    /**
     * Auto focus for the image capture
     * @param deviceCallback - The Callback that receives detail on auto focus progress and its errors.
     */
    void autoFocusForImageCapture(DeviceCallback deviceCallback);

    /**
     * does Device Supports IR Fusion Functionality
     * @return True/False
     */
    public boolean doesDeviceSupportsIRFusionLevelSettings();
}
