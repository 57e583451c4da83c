/*
 * Drives a networked thermal camera over HTTP. It reports which features the camera's model
 * supports, streams live screen and overlay frames as bitmaps, switches the camera between remote
 * and local control, sends button presses, touch points and setting changes, and lists and
 * downloads stored files. Each private request helper resolves the camera address and a resource
 * path from the device configuration JSON once, caches them in fields, and builds a client through
 * a client factory. Two flags, mIsLiveStreamingInProgress and mIsRemoteControlActive, gate the
 * polling loops and the touch and fusion calls, so startRemoteControl must succeed before fusion
 * modes, touch events or auto-focus do anything. Results go back through DeviceCallback maps or
 * RxJava Observables, and raw frame bytes are decoded either as plain pixel buffers or as a
 * run-length overlay format.
 */
package fluke.com.flukewifisdk.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.annotations.SerializedName;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeFusionMode;
import fluke.com.flukewifisdk.interfaces.FlukeWifiEnabledDeviceInterface;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeNetworkUtils;
import fluke.com.flukewifisdk.util.FlukeUnsigned;
import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraAction;
import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraButton;
import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraMode;
import fluke.com.flukewifisdk.util.GeminiCameraService.FlukeCameraSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Camera device that also implements Parcelable so it can be passed inside a Parcel.
 */
public class FlukeGeminiImagerDevice extends FlukeWifiDevice implements FlukeWifiEnabledDeviceInterface, Parcelable {
    /**
     * Model names that use the fusion-level and PIP-mode settings instead of the fusion-mode
     * setting. doesDeviceSupportsIRFusionLevelSettings checks the model against this list.
     */
    private static final String[] CHANGE_IR_FUSION_LEVEL_SUPPORTED_CAMERAS = {"TiX560", "TiX580"};
    /**
     * Byte size of a full-screen frame in the 640x480 layout at 2 bytes per pixel: 640 * 480 * 2 =
     * 614400. getScreenBitmap chooses its decoding by comparing the received length with this
     * value and with AURORA_BUFFER_SIZE.
     */
    private static final int GEMINI_BUFFER_SIZE = 614400;
    private static final int GEMINI_BUFFER_WIDTH = 640;
    private static final int GEMINI_BUFFER_HEIGHT = 480;
    private static final int GEMINI_BUFFER_DEPTH = 2;
    /**
     * Byte size of a 320x240 frame at 4 bytes per pixel: 320 * 240 * 4 = 307200. The depth of 4 is
     * also the per-pixel size of the decoded overlay buffer.
     */
    private static final int AURORA_BUFFER_SIZE = 307200;
    private static final int AURORA_BUFFER_WIDTH = 320;
    private static final int AURORA_BUFFER_HEIGHT = 240;
    private static final int AURORA_BUFFER_DEPTH = 4;
    /**
     * Keys used both when reading the settings map from the camera and as the setting names sent
     * back in sendSetting.
     */
    private static final String FUSION_MODE = "fusionMode";
    private static final String FUSION_LEVEL = "fusionLevel";
    private static final String PIP_MODE = "pipMode";
    private static final String TRIGGER_MODE = "triggerMode";
    /**
     * Serial-number substrings that make getOverlayBitmap decode overlays at 320x240 instead of
     * 640x480.
     */
    private static final String[] AURORA_CAMERA_MODELS = new String[]{"TiS10", "TiS20", "TiS40", "TiS45", "TiS50", "TiS55", "TiS60", "TiS65", "TiS75"};
    private static final String TAG = FlukeGeminiImagerDevice.class.getSimpleName();
    /**
     * Parcelable creator. The parcel constructor restores only what the superclass reads, so every
     * field declared in this class starts at its initial value in the recreated object: both flags
     * false and all cached URLs null.
     */
    public static final Creator<FlukeGeminiImagerDevice> CREATOR = new Creator<FlukeGeminiImagerDevice>() {
        public FlukeGeminiImagerDevice createFromParcel(Parcel in) {
            return new FlukeGeminiImagerDevice(in);
        }

        public FlukeGeminiImagerDevice[] newArray(int size) {
            return new FlukeGeminiImagerDevice[size];
        }
    };
    /**
     * Scheme and host prefix for file-listing URLs, built from getHostAddress on the first root
     * listing.
     */
    private String mDeviceBaseURL = null;
    private String mIPAddress;
    /**
     * Resource paths read once from the device configuration and reused for every later request of
     * the same kind.
     */
    private String mSendGUIEventUrl;
    private String mDisplayImageUrl;
    private String mOverlayImageUrl;
    private String mOverlayGraphicsImageUrl;
    private String mGetAllSettingsUrl;
    private String mSettingsUrl;
    private String mSendModeUrl;
    /**
     * Last fusion level and mode known to this object. getAllSettings sets them when remote
     * control starts, and a setting change updates them only after it succeeds.
     */
    private float mCurrentFusionLevel;
    private int mCurrentFusionMode;
    /**
     * Session flags checked by most public methods. mIsAutoFocusEnabled mirrors the camera's
     * triggerMode setting.
     */
    private boolean mIsRemoteControlActive;
    private boolean mIsAutoFocusEnabled;
    private boolean mIsLiveStreamingInProgress;
    /**
     * Overlay frames are polled only while this holds the graphics mode.
     */
    private FlukeConstants.FlukeWIFILiveStreamMode mCurrentStreamingMode = FlukeConstants.FlukeWIFILiveStreamMode.FLKWIFICameraDefaultMode;

    private FlukeGeminiImagerDevice(Parcel in) {
        super(in);
    }

    /**
     * Package-private, so only code in this package creates instances. saveInitialFileList runs
     * after the base constructor, while this class's own fields still hold their initial values.
     */
    FlukeGeminiImagerDevice(
            String id,
            String name,
            String deviceSerial,
            String deviceModel,
            FlukeConstants.FlukeWIFIDeviceCategory deviceCategory,
            String deviceFirmwareVersion,
            String deviceProtocol,
            String hostname,
            String macAddress,
            long lastseen,
            FlukeDeviceScanner deviceScanner,
            Context ctx,
            JSONObject deviceConfiguration) {

        super(id, name, deviceSerial, deviceModel, deviceCategory, deviceFirmwareVersion, deviceProtocol, hostname, macAddress, lastseen, deviceScanner, ctx, deviceConfiguration);
        super.saveInitialFileList(this);
    }

    /**
     * Probes a camera described by the configuration: it reads the "deviceInfo" resource path and
     * asks the client at "ipAddress" for camera info. If "ipAddress" can't be read, the stack
     * trace is printed and an empty Observable is returned, so subscribers see completion with no
     * CameraInfo.
     */
    public static Observable<CameraInfo> isPresent(JSONObject deviceConfiguration) {
        String url = FlukeFileUtils.getResourcePathFromDeviceConfig(deviceConfiguration, "deviceInfo");
        try {
            return FlukeInstrumentPresent.ClientFactory(deviceConfiguration.getString("ipAddress"), FlukeGeminiClient.class).getCameraInfo(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Observable.empty();
    }

    @Override
    public void disconnect() {
        // Stops the streaming loop and leaves remote control before device monitoring and the base
        // disconnect run. Null callbacks mean any outcome is only logged; when nothing is
        // streaming, stopLiveStreaming just logs an error.
        stopLiveStreaming(null);
        stopRemoteControl(null);
        stopDeviceMonitoring();
        super.disconnect();
    }

    /**
     * Looks up this model's entry in the configuration. A missing or empty entry means no live
     * stream; otherwise only a "liveViewAvailable" value of exactly 1 counts as support.
     */
    @Override
    public boolean doesSupportLiveStream() {
        boolean isLiveStreamAvailable = false;
        Map<String, Integer> deviceDetails = FlukeFileUtils.getModelDetailFromConfig(getDeviceConfiguration(), getDeviceModel());
        if (deviceDetails != null && !deviceDetails.isEmpty()) {
            int liveStreamAvailableInt = deviceDetails.get("liveViewAvailable");
            isLiveStreamAvailable = liveStreamAvailableInt == 1;
        }
        return isLiveStreamAvailable;
    }

    /**
     * Same lookup as doesSupportLiveStream, keyed on "remoteControlAvailable"; only the value 1
     * means supported.
     */
    @Override
    public boolean doesSupportRemoteControl() {
        boolean isRemoteControlAvailable = false;
        Map<String, Integer> deviceDetails = FlukeFileUtils.getModelDetailFromConfig(getDeviceConfiguration(), getDeviceModel());
        if (deviceDetails != null && !deviceDetails.isEmpty()) {
            int remoteControlAvailableInt = deviceDetails.get("remoteControlAvailable");
            isRemoteControlAvailable = remoteControlAvailableInt == 1;
        }
        return isRemoteControlAvailable;
    }

    /**
     * Tests each listed name with contains(model), so it matches when the model string occurs
     * within a listed name. A model equal to either entry returns true.
     */
    @Override
    public boolean doesDeviceSupportsIRFusionLevelSettings() {
        String currentCamera = getDeviceModel();
        boolean isCameraChangeIRFusionLevelSupported = false;
        for (String camera : CHANGE_IR_FUSION_LEVEL_SUPPORTED_CAMERAS) {
            if (camera.contains(currentCamera)) {
                isCameraChangeIRFusionLevelSupported = true;
                break;
            }
        }
        return isCameraChangeIRFusionLevelSupported;
    }

    @Override
    public void startLiveStreaming(FlukeConstants.FlukeWIFILiveStreamMode streamingMode, DeviceCallback serviceCallback) {
        // Refuses when the model lacks live view, a stream is already running, or no callback is
        // given. Only a non-null callback hears the reason, and the two messages separate a
        // running stream from unsupported hardware.
        if (!doesSupportLiveStream() || mIsLiveStreamingInProgress || serviceCallback == null) {
            if (serviceCallback != null) {
                if (mIsLiveStreamingInProgress) {
                    serviceCallback.failure(new CallbackError("Unable to start Live Streaming. Live Streaming is in progress"));
                } else {
                    serviceCallback.failure(new CallbackError("Device does not support Live Streaming"));
                }
                Log.e(TAG, "Failed to start Live Streaming");
            } else {
                Log.e(TAG, "Failed to start Live Streaming - CallBack is null");
            }
            return;
        }

        // The flag must be set before the loops start, because getDisplayImage and
        // getOverlayImageLocal both return at once while it is false. The two loops run
        // independently and report to the same callback, with frames under "DisplayImage" and
        // "OverlayImage".
        mIsLiveStreamingInProgress = true;
        mCurrentStreamingMode = streamingMode;
        getDisplayImage(serviceCallback);
        getOverlayImageLocal(serviceCallback);
    }

    /**
     * Any mode other than graphics falls back to the default mode. The overlay loop checks the
     * mode on each pass, so leaving graphics mode ends it after its current request. Choosing
     * graphics mode again does not start a new overlay loop; only startLiveStreaming does.
     */
    @Override
    public void updateLiveStreamingMode(FlukeConstants.FlukeWIFILiveStreamMode streamingMode) {
        if (streamingMode == FlukeConstants.FlukeWIFILiveStreamMode.FLKWIFICameraGraphicsMode) {
            mCurrentStreamingMode = streamingMode;
        } else {
            mCurrentStreamingMode = FlukeConstants.FlukeWIFILiveStreamMode.FLKWIFICameraDefaultMode;
        }
        Log.i(TAG, "Updated Live Streaming.");
    }

    @Override
    public void stopLiveStreaming(DeviceCallback serviceCallback) {
        // Clearing the flag stops new polling, but requests already in flight still finish and may
        // deliver one more frame to the streaming callback. Stopping when nothing streams reports
        // a failure instead of succeeding silently.
        final HashMap returnValues = new HashMap();
        if (mIsLiveStreamingInProgress) {
            mIsLiveStreamingInProgress = false;
            returnValues.put("StopLiveStream", "Success");
            if (serviceCallback != null) {
                serviceCallback.success(returnValues);
            }
            Log.i(TAG, "Live Streaming Stopped.");
        } else {
            if (serviceCallback != null) {
                serviceCallback.failure(new CallbackError("Please initiate Live stream before Stop."));
            }
            Log.e(TAG, "Failed to stop LiveStreaming.");
        }
    }

    @Override
    public void startRemoteControl(final DeviceCallback callback) {
        // Switches the camera to "remote" mode first. Only after that succeeds is the flag set and
        // the full settings fetched, so the caller's success comes from getAllSettings with the
        // auto-focus state. If the settings fetch then fails, the caller gets a failure while the
        // flag stays true.
        if (doesSupportRemoteControl()) {
            if (!mIsRemoteControlActive) {
                FlukeCameraMode mode = new FlukeCameraMode("remote");
                sendMode(mode, new DeviceCallback() {
                    @Override
                    public void success(HashMap relevantData) {
                        mIsRemoteControlActive = true;
                        getAllSettings(callback);
                    }

                    @Override
                    public void failure(CallbackError error) {
                        if (callback != null) {
                            callback.failure(error);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.failure(new CallbackError("Remote control is Active"));
                }
            }
        } else {
            if (callback != null) {
                callback.failure(new CallbackError("Device doesn't support remote control"));
            }
            Log.e(TAG, "Failed to start Remote Control.");
        }
    }

    @Override
    public void stopRemoteControl(final DeviceCallback callback) {
        if (doesSupportRemoteControl() && mIsRemoteControlActive) {
            // The flag is cleared before the "local" request is sent. A failed request therefore
            // still leaves this object treating remote control as inactive, and a repeated stop is
            // answered with "Please activate remote control".
            mIsRemoteControlActive = false;
            FlukeCameraMode mode = new FlukeCameraMode("local");
            sendMode(mode, new DeviceCallback() {
                @Override
                public void success(HashMap relevantData) {
                    mIsRemoteControlActive = false;
                    if (callback != null) {
                        callback.success(relevantData);
                    }
                }

                @Override
                public void failure(CallbackError error) {
                    if (callback != null) {
                        callback.failure(error);
                    }
                }
            });
        } else {
            if (callback != null) {
                if (!doesSupportRemoteControl()) {
                    callback.failure(new CallbackError("Device doesn't support remote control"));
                } else if (!mIsRemoteControlActive) {
                    callback.failure(new CallbackError("Please activate remote control"));
                }
            }
        }
    }

    /**
     * Presses and releases the trigger button. Unlike autoFocusForImageCapture, it does not first
     * check that remote control is active, and a success passes on the null data from the release.
     */
    @Override
    public void captureThermalImage(DeviceCallback callback) {
        sendPressAndRelease(FlukeCameraButton.Trigger, new DeviceCallback<Object>() {
            @Override
            public void success(HashMap<Object, Object> relevantData) {
                if (callback != null) {
                    callback.success(relevantData);
                }
            }

            @Override
            public void failure(CallbackError error) {
                Log.e(TAG, error.getMessage());
                if (callback != null) {
                    callback.failure(error);
                }
            }
        });
    }

    @Override
    public void autoFocusForImageCapture(DeviceCallback callback) {
        // Requires active remote control and a nonzero triggerMode from the last settings fetch;
        // the laser button is then pressed and released. If either condition is missing, the
        // caller gets the same remote-control message.
        if (mIsRemoteControlActive && mIsAutoFocusEnabled) {
            sendPressAndRelease(FlukeCameraButton.Laser, callback);
        } else {
            if (callback != null) {
                callback.failure(new CallbackError("Please enable remote control before posting remote events."));
            }
            Log.e(TAG, "Failed to enable AutoFocus.");
        }
    }

    @Override
    public void postTouchEvent(final View lockedObject, final MotionEvent event, DeviceCallback callback) {
        // Only ACTION_DOWN is sent; other actions, or inactive remote control, fail the callback.
        // The position is scaled from view pixels to the 640x480 screen: in a 1080x810 view, a
        // touch at (540, 405) gives fractions 0.5 and 0.5, so (320, 240). The int cast truncates.
        if (doesSupportRemoteControl() && mIsRemoteControlActive && event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchedXPercent = event.getX() / lockedObject.getWidth();
            float touchedYPercent = event.getY() / lockedObject.getHeight();
            final int xImage = (int) (touchedXPercent * GEMINI_BUFFER_WIDTH);
            final int yImage = (int) (touchedYPercent * GEMINI_BUFFER_HEIGHT);
            Map<String, Object> guiEvent = new HashMap<>();
            guiEvent.put("event", "mouse");
            guiEvent.put("type", "press");
            guiEvent.put("globalX", xImage);
            guiEvent.put("globalY", yImage);
            System.out.println("Sending press");
            // The release is sent only after the press succeeds, at the same coordinates. A failed
            // press sends no release and reports the error to the callback.
            sendGuiEvent(guiEvent, new DeviceCallback() {
                @Override
                public void success(HashMap relevantData) {
                    // The release is sent with no callback, so its outcome is not reported, and
                    // the caller's callback never receives a success for the touch.
                    Map<String, Object> guiEvent = new HashMap<>();
                    guiEvent.put("event", "mouse");
                    guiEvent.put("type", "release");
                    guiEvent.put("globalX", xImage);
                    guiEvent.put("globalY", yImage);
                    System.out.println("Sending release");
                    sendGuiEvent(guiEvent, null);
                }

                @Override
                public void failure(CallbackError error) {
                    if (callback != null) {
                        callback.failure(error);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.failure(new CallbackError("Failed to process touch event."));
            }
        }
    }

    /**
     * Empty unless remote control is active. Models matched by
     * doesDeviceSupportsIRFusionLevelSettings offer two PIP choices; all others offer nine fusion
     * choices.
     */
    @Override
    public ArrayList<FlukeFusionMode> availableFusionModes() {
        ArrayList<FlukeFusionMode> modesList = new ArrayList<FlukeFusionMode>();
        if (doesSupportRemoteControl() && mIsRemoteControlActive) {
            if (doesDeviceSupportsIRFusionLevelSettings()) {
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionModesForTIXSeries.IRFusionModePIPIR));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionModesForTIXSeries.IRFusionLevelFullIR));
            } else {
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModeVisible));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModeMinIR));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModeMidIR));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModeIR75));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModeMaxIR));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModePIPMinIR));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModePIPMidIR));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModePIPIR75));
                modesList.add(new FlukeFusionMode(FlukeConstants.IRFusionMode.IRFusionModePIPMaxIR));
            }
        }
        return modesList;
    }

    /**
     * Returns null until remote control is active. The stored mode number is mapped through the
     * enum lookup for the model's family, so it means something only after getAllSettings or
     * updateFusionMode has set it.
     */
    @Override
    public FlukeFusionMode currentSelectedFusionMode() {
        if (doesSupportRemoteControl() && mIsRemoteControlActive) {
            if (doesDeviceSupportsIRFusionLevelSettings()) {
                return new FlukeFusionMode(FlukeConstants.IRFusionModesForTIXSeries.getIRFusionModesForTIXSeries(mCurrentFusionMode));
            } else {
                return new FlukeFusionMode(FlukeConstants.IRFusionMode.getIRFusionMode(mCurrentFusionMode));
            }
        }
        return null;
    }

    @Override
    public void updateFusionMode(FlukeFusionMode fusionMode, DeviceCallback callback) {
        // The setting name depends on the model: "pipMode" for models with fusion-level support,
        // "fusionMode" for the rest. The mode number is sent as a decimal string with type "int",
        // so mode 3 becomes the value "3".
        FlukeCameraSetting setting = new FlukeCameraSetting("", "", "int");
        if (doesDeviceSupportsIRFusionLevelSettings()) {
            setting.setSetting(PIP_MODE);
        } else {
            setting.setSetting(FUSION_MODE);
        }
        setting.setValue(fusionMode.getFusionMode() + "");
        sendSetting(setting, new DeviceCallback() {
            @Override
            public void success(HashMap relevantData) {
                // The cached mode changes only after the camera accepts the setting. On failure,
                // the caller receives a fixed message in place of the camera's error.
                mCurrentFusionMode = fusionMode.getFusionMode();
                if (callback != null) {
                    callback.success(relevantData);
                }
                Log.d(TAG, "Send Fusion Setting Success");
            }

            @Override
            public void failure(CallbackError error) {
                if (callback != null) {
                    callback.failure(new CallbackError("Send Fusion Setting Failure"));
                }
                Log.d(TAG, "Send Fusion Setting Failure");
            }
        });
    }

    /**
     * Returns the cached value without a request. It stays 0 until getAllSettings reads it or
     * updateFusionLevel succeeds.
     */
    @Override
    public float currentFusionLevel() {
        return mCurrentFusionLevel;
    }

    @Override
    public void updateFusionLevel(final Float fusionLevel, DeviceCallback callback) {
        // The constructor already fills the name and value, and the setters write the same values
        // again. The level goes through Float.toString with type "double", so 0.5f is sent as
        // "0.5"; the cache changes only on success.
        FlukeCameraSetting setting = new FlukeCameraSetting(FUSION_LEVEL, fusionLevel.toString(), "double");
        setting.setSetting(FUSION_LEVEL);
        setting.setValue(fusionLevel.toString());
        sendSetting(setting, new DeviceCallback() {
            @Override
            public void success(HashMap relevantData) {
                mCurrentFusionLevel = fusionLevel;
                if (callback != null) {
                    callback.success(relevantData);
                }
                Log.d(TAG, "Send Fusion Level " + fusionLevel + " Setting Success");
            }

            @Override
            public void failure(CallbackError error) {
                if (callback != null) {
                    callback.failure(error);
                }
                Log.d(TAG, "Send Fusion Level " + fusionLevel + " Setting Failure");
            }
        });
    }

    /**
     * Posts a JSON event map to the "guiEvent" path. Success reports null data, and every HTTP
     * failure becomes one fixed message, so callers don't see the device's error text.
     */
    private void sendGuiEvent(Map<String, Object> body, final DeviceCallback serviceCallback) {
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e1) {
                e1.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }
        if (mSendGUIEventUrl == null) {
            mSendGUIEventUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "guiEvent");
        }
        // A new client is built from the factory for every request; only the address and path are
        // cached.
        FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeGeminiClient.class).sendGuiEvent(mSendGUIEventUrl, body, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (serviceCallback != null) {
                    serviceCallback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError("Error sending gui event"));
                }
            }
        });
    }

    /**
     * One pass of the display polling loop. It returns at once when streaming has stopped;
     * otherwise it fetches one frame and, on success, calls itself again with the same callback. A
     * network failure reports the error and ends the loop, but mIsLiveStreamingInProgress stays
     * true, so stopLiveStreaming is needed before starting again.
     */
    private void getDisplayImage(final DeviceCallback serviceCallback) {
        if (!mIsLiveStreamingInProgress) {
            return;
        }
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e1) {
                e1.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }
        if (mDisplayImageUrl == null) {
            mDisplayImageUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "liveStreaming");
        }
        FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeGeminiClient.class).getDisplayImage(mDisplayImageUrl, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // An unreadable body gives null bytes and a failure report, yet polling still
                // continues below. A body of any size other than the two known ones yields a null
                // bitmap, which is still passed on under "DisplayImage".
                Bitmap screenshot = null;
                byte[] bytes = getBytes(response);
                if (bytes != null) {
                    screenshot = getScreenBitmap(bytes);
                    HashMap<String, Bitmap> returnValues = new HashMap<String, Bitmap>();
                    returnValues.put("DisplayImage", screenshot);
                    if (serviceCallback != null) {
                        serviceCallback.success(returnValues);
                    } else {
                        Log.e(TAG, "getDisplayImage - callback is null");
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.failure(new CallbackError("No image returned"));
                        Log.e(TAG, "getDisplayImage - Error No image returned");
                    } else {
                        Log.e(TAG, "getDisplayImage - callback is null");
                    }
                }

                // The next request follows each response with no delay, so the camera's response
                // time sets the frame rate.
                if (serviceCallback != null) {
                    getDisplayImage(serviceCallback);
                } else {
                    Log.e(TAG, "getDisplayImage - callback is null");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError("Error retrieving display image"));
                    Log.e(TAG, "getDisplayImage - Error retrieving display image");
                } else {
                    Log.e(TAG, "getDisplayImage - callback is null");
                }
            }
        });
    }

    /**
     * Gate for every overlay pass: it needs a callback, an active stream and graphics mode. With
     * remote control active it fetches the full overlay ("guiOverlayAll"), otherwise only the
     * graphics overlay ("guiOverlayGraphics"). The choice is made again on each pass, so toggling
     * remote control during streaming switches the source.
     */
    private void getOverlayImageLocal(DeviceCallback callback) {
        if (callback == null || !mIsLiveStreamingInProgress || mCurrentStreamingMode != FlukeConstants.FlukeWIFILiveStreamMode.FLKWIFICameraGraphicsMode) {
            return;
        }
        if (mIsRemoteControlActive) {
            getOverlayImage(callback);
        } else {
            getOverlayImageGraphics(callback);
        }
    }

    /**
     * One overlay pass: the body is decoded by getOverlayBitmap and delivered under
     * "OverlayImage", then getOverlayImageLocal decides whether to continue. As with the display
     * loop, a network failure ends this loop.
     */
    private void getOverlayImage(final DeviceCallback serviceCallback) {
        if (mOverlayImageUrl == null) {
            mOverlayImageUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "guiOverlayAll");
        }
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e1) {
                e1.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }
        FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeGeminiClient.class).getOverlayImage(mOverlayImageUrl, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Bitmap overlay = null;
                byte[] bytes = getBytes(response);
                if (bytes != null) {
                    overlay = getOverlayBitmap(bytes);
                    HashMap<String, Bitmap> returnValues = new HashMap<String, Bitmap>();
                    returnValues.put("OverlayImage", overlay);
                    if (serviceCallback != null) {
                        serviceCallback.success(returnValues);
                    } else {
                        Log.e(TAG, "getOverlayImage - callback is null");
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.failure(new CallbackError("No overlay returned"));
                        Log.e(TAG, "getOverlayImage - Error No overlay returned");
                    } else {
                        Log.e(TAG, "getOverlayImage - callback is null");
                    }
                }
                // Reached even when the body could not be read, so a missing overlay does not stop
                // polling.
                getOverlayImageLocal(serviceCallback);
            }

            @Override
            public void failure(RetrofitError error) {
                if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError("Error retrieving display overlay"));
                    Log.e(TAG, "getOverlayImage - Error retrieving display overlay");
                } else {
                    Log.e(TAG, "getOverlayImage - callback is null");
                }
            }
        });
    }

    /**
     * Same pass as getOverlayImage against the graphics-only resource. The two differ only in the
     * path and the log tags, and this one logs nothing when no bytes come back.
     */
    private void getOverlayImageGraphics(final DeviceCallback serviceCallback) {
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e1) {
                e1.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }
        if (mOverlayGraphicsImageUrl == null) {
            mOverlayGraphicsImageUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "guiOverlayGraphics");
        }
        FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeGeminiClient.class).getOverlayImageGraphics(mOverlayGraphicsImageUrl, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Bitmap overlay = null;
                byte[] bytes = getBytes(response);
                if (bytes != null) {
                    overlay = getOverlayBitmap(bytes);
                    HashMap<String, Bitmap> returnValues = new HashMap<String, Bitmap>();
                    returnValues.put("OverlayImage", overlay);
                    if (serviceCallback != null) {
                        serviceCallback.success(returnValues);
                    } else {
                        Log.e(TAG, "getOverlayImageGraphics - callback is null");
                    }
                } else {
                    if (serviceCallback != null) {
                        serviceCallback.failure(new CallbackError("No overlay returned"));
                    } else {
                        Log.e(TAG, "getOverlayImageGraphics - callback is null");
                    }
                }
                getOverlayImageLocal(serviceCallback);
            }

            @Override
            public void failure(RetrofitError error) {
                if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError("Error retrieving display overlay"));
                    Log.e(TAG, "getOverlayImageGraphics - Error retrieving display overlay");
                } else {
                    Log.e(TAG, "getOverlayImageGraphics - callback is null");
                }
            }
        });
    }

    /**
     * Fetches every setting as string pairs and caches the fusion state and auto-focus. Models
     * with fusion-level support read "fusionLevel" and "pipMode", the rest read "fusionMode", and
     * all read "triggerMode". Values are parsed as numbers, so a missing key makes parseFloat or
     * parseInt throw inside the callback.
     */
    private void getAllSettings(final DeviceCallback serviceCallback) {
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e1) {
                e1.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }
        if (mGetAllSettingsUrl == null) {
            mGetAllSettingsUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "settingsAll");
        }
        FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeGeminiClient.class).getAllSettings(mGetAllSettingsUrl, new Callback<Map<String, String>>() {
            @Override
            public void success(Map<String, String> settings, Response response) {
                // A null or empty settings map is reported to the caller as a failure.
                if (settings != null && !settings.isEmpty()) {
                    if (doesDeviceSupportsIRFusionLevelSettings()) {
                        mCurrentFusionLevel = Float.parseFloat(settings.get(FUSION_LEVEL));
                        mCurrentFusionMode = Integer.parseInt(settings.get(PIP_MODE));
                    } else {
                        mCurrentFusionMode = Integer.parseInt(settings.get(FUSION_MODE));
                    }

                    // Any nonzero trigger mode enables auto-focus. For a map with "fusionMode" =
                    // "3" and "triggerMode" = "0", the mode becomes 3, auto-focus is disabled, and
                    // the caller receives ExtraAutoFocusEnabled = false.
                    int triggerMode = Integer.parseInt(settings.get(TRIGGER_MODE));
                    if (triggerMode == 0) {
                        mIsAutoFocusEnabled = false;
                    } else {
                        mIsAutoFocusEnabled = true;
                    }

                    HashMap<String, Boolean> relevantData = new HashMap<String, Boolean>();
                    relevantData.put("ExtraAutoFocusEnabled", mIsAutoFocusEnabled);
                    if (serviceCallback != null) {
                        serviceCallback.success(relevantData);
                    }
                } else if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError("No settings returned"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError(error.getLocalizedMessage()));
                }
            }
        });
    }

    /**
     * Sends one setting to the "settings" path. Success carries null data; failure passes on the
     * Retrofit error message.
     */
    private void sendSetting(FlukeCameraSetting setting, final DeviceCallback serviceCallback) {
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e1) {
                e1.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }
        if (mSettingsUrl == null) {
            mSettingsUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "settings");
        }
        FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeGeminiClient.class).sendSetting(mSettingsUrl, setting, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (serviceCallback != null) {
                    serviceCallback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError(error.getMessage()));
                }
            }
        });
    }

    /**
     * Sends a mode such as "remote" or "local" to the "remoteControl" path. The remote-control
     * start and stop methods both use it.
     */
    private void sendMode(FlukeCameraMode mode, final DeviceCallback serviceCallback) {
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e1) {
                e1.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }
        if (mSendModeUrl == null) {
            mSendModeUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "remoteControl");
        }
        FlukeInstrumentPresent.ClientFactory(mIPAddress, FlukeGeminiClient.class).sendMode(mSendModeUrl, mode, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (serviceCallback != null) {
                    serviceCallback.success(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (serviceCallback != null) {
                    serviceCallback.failure(new CallbackError(error.getLocalizedMessage()));
                }
            }
        });
    }

    /**
     * The release is sent only after the press succeeds, so a failed press never produces a stray
     * release. A failed release after a good press is only reported, not retried. Each failure is
     * logged both here and in sendButtonAction.
     */
    private void sendPressAndRelease(final FlukeCameraButton button, final DeviceCallback<Object> serviceCallback) {
        sendButtonAction(button, FlukeCameraAction.Press, new DeviceCallback<Object>() {
            @Override
            public void success(HashMap<Object, Object> relevantData) {
                sendButtonAction(button, FlukeCameraAction.Release, new DeviceCallback<Object>() {
                    @Override
                    public void success(HashMap<Object, Object> relevantData) {
                        if (serviceCallback != null) {
                            serviceCallback.success(relevantData);
                        }
                    }

                    @Override
                    public void failure(CallbackError error) {
                        Log.e(TAG, error.getMessage());
                        if (serviceCallback != null) {
                            serviceCallback.failure(error);
                        }
                    }
                });
            }

            @Override
            public void failure(CallbackError error) {
                Log.e(TAG, error.getMessage());
                if (serviceCallback != null) {
                    serviceCallback.failure(error);
                }
            }
        });
    }

    /**
     * Builds a keypress event from the action name and the button's key code; "autorepeat" is sent
     * as the string "false", not a boolean. Data from the device is dropped, and success reports
     * null.
     */
    private void sendButtonAction(FlukeCameraButton button, FlukeCameraAction action, final DeviceCallback<Object> serviceCallback) {
        Map<String, Object> body = new HashMap<>();
        body.put("event", "keypress");
        body.put("type", action.name);
        body.put("autorepeat", "false");
        body.put("key", button.hex);
        sendGuiEvent(body, new DeviceCallback() {
            @Override
            public void success(HashMap relevantData) {
                if (serviceCallback != null) {
                    serviceCallback.success(null);
                }
            }

            @Override
            public void failure(CallbackError error) {
                Log.e(TAG, error.getMessage());
                if (serviceCallback != null) {
                    serviceCallback.failure(error);
                }
            }
        });
    }

    /**
     * A root path of "/" lists all three storage areas. Any other path is taken as a full URL, as
     * produced by getFullPath during recursion.
     */
    @Override
    public Observable<? extends FLKFileInterface> getAllFiles(String rootPath) {
        if (rootPath.equals("/")) {
            // mDeviceBaseURL is set from this instance's host the first time it lists "/", and
            // later listings of this instance reuse it.
            if (mDeviceBaseURL == null) {
                mDeviceBaseURL = "http://".concat(getHostAddress());
            }
            // Each configured path is a format pattern that receives the protocol version before
            // the root path is appended. The internal store has no timeout and its errors reach
            // the subscriber. The SD and USB listings give up after 5 seconds or on any error and
            // contribute nothing, so a missing card does not fail the whole listing.
            String mDeviceMMCURL = mDeviceBaseURL.concat(FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "fileListMMC"));
            String mDeviceSDURL = mDeviceBaseURL.concat(FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "fileListSD"));
            String mDeviceUSBURL = mDeviceBaseURL.concat(FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "fileListUSB"));
            Observable<? extends FLKFile> mmcCard = getAllFilesInternal(String.format(mDeviceMMCURL, getProtocolVersion()) + rootPath);
            Observable<? extends FLKFile> sdCard = getAllFilesInternal(String.format(mDeviceSDURL, getProtocolVersion()) + rootPath)
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorResumeNext((Observable) Observable.empty());
            Observable<? extends FLKFile> usb = getAllFilesInternal(String.format(mDeviceUSBURL, getProtocolVersion()) + rootPath)
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorResumeNext((Observable) Observable.empty());
            // merge interleaves entries as they arrive, so files from the three stores come in no
            // fixed order.
            return Observable.merge(mmcCard, sdCard, usb);
        } else {
            return getAllFilesInternal(rootPath);
        }
    }

    /**
     * Fetches one directory listing as JSON whose top-level keys each hold one entry. Entries
     * typed "dir" are listed recursively through their full path, entries typed "file" are
     * emitted, and any other type is skipped. Any parse or mapping exception turns this level into
     * an error Observable, which merge passes on to the subscriber.
     */
    private Observable<? extends FLKFile> getAllFilesInternal(final String rootPath) {
        return FlukeNetworkUtils.getRequestAsString(rootPath)
                .flatMap(new Func1<String, Observable<FLKFile>>() {
                    @Override
                    public Observable<FLKFile> call(String responseJsonString) {
                        List<FLKFile> finalFiles = new ArrayList<>();
                        Observable<FLKFile> finalResult = Observable.empty();
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            JSONObject jsonObj = new JSONObject(responseJsonString);
                            JSONArray jsonArray = jsonObj.names();
                            // names() returns null for an object with no keys, so an empty
                            // directory yields no items rather than an exception.
                            if (jsonArray == null) {
                                jsonArray = new JSONArray();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject fileJson = jsonObj.getJSONObject(jsonArray.getString(i));
                                FLKFile file;
                                // One model is parsed through the JSON constructor; every other
                                // model goes through Jackson's mapping.
                                if ("PTI120".equals(getDeviceModel())) {
                                    file = new FLKFile(fileJson);
                                } else {
                                    file = mapper.readValue(fileJson.toString(), FLKFile.class);
                                }
                                // Each entry records the listing URL it came from before its type
                                // is checked.
                                file.setDirectory(rootPath);

                                if (file.getType().equals("dir")) {
                                    // recursively search
                                    finalResult = finalResult.mergeWith(getAllFilesInternal(file.getFullPath()));
                                }

                                if (file.getType().equals("file")) {
                                    finalFiles.add(file);
                                }
                            }
                            // Files at this level are merged with the recursive listings, which
                            // may still be running, so their order against subdirectory files is
                            // not fixed.
                            return finalResult.mergeWith(Observable.from(finalFiles));
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                });
    }

    /**
     * Always reports a change, so callers list the files again every time.
     */
    @Override
    public Observable<Boolean> haveFilesChanged() {
        return Observable.just(true);
    }

    /**
     * Downloads the file's bytes and writes them to its local path, replacing any existing
     * content; success returns the same file object under "ThermalImageFile". A write failure is
     * reported with a fixed message, and the finally block closes the stream if writing threw
     * before close.
     */
    @Override
    public void downloadFile(final FLKFileInterface file, final DeviceCallback callback) {
        FlukeNetworkUtils.getRequestAsBinary(file.getFullPath(), callback)
                .compose(FlukeWifiDevice.<byte[]>standardSchedulers())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] fileBytes) {
                        FileOutputStream imageFileBos = null;
                        try {
                            Log.e("DownloadFile", "File Downloaded : FileName - " + file.getFilename());
                            File imageFile = new File(file.getLocalFilePath());
                            imageFileBos = new FileOutputStream(imageFile);
                            imageFileBos.write(fileBytes);
                            imageFileBos.close();
                            if (callback != null) {
                                HashMap<String, FLKFileInterface> fileLocationMap = new HashMap<>();
                                fileLocationMap.put("ThermalImageFile", file);
                                callback.success(fileLocationMap);
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during onNext.");
                            if (callback != null) {
                                callback.failure(new CallbackError("Error writing downloaded file"));
                            }
                        } finally {
                            if (imageFileBos != null) {
                                try {
                                    imageFileBos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the body into an array of its declared length with a single read call. A negative
     * length makes the allocation throw NegativeArraySizeException, which returns null just as an
     * IOException does.
     */
    private byte[] getBytes(Response response) {
        try {
            byte[] bytes = new byte[(int) response.getBody().length()];
            response.getBody().in().read(bytes);
            return bytes;
        } catch (IOException | NegativeArraySizeException e) {
            return null;
        }
    }

    /**
     * Chooses the layout by exact byte count. 307200 bytes become 76800 little-endian 32-bit ARGB
     * pixels for a 320x240 bitmap; 614400 bytes are copied into a 640x480 RGB_565 bitmap at 2
     * bytes per pixel. Any other length logs a warning and returns null.
     */
    private Bitmap getScreenBitmap(byte[] bytes) {
        if (bytes.length == AURORA_BUFFER_SIZE) {
            // little-endian ARGB 8888 pixels
            IntBuffer rgbBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
            int[] pixels = new int[rgbBuffer.remaining()];
            rgbBuffer.get(pixels);
            return Bitmap.createBitmap(pixels, AURORA_BUFFER_WIDTH, AURORA_BUFFER_HEIGHT, Bitmap.Config.ARGB_8888);
        }
        Bitmap screenshot = null;
        if (bytes.length == GEMINI_BUFFER_SIZE) {
            screenshot = Bitmap.createBitmap(GEMINI_BUFFER_WIDTH, GEMINI_BUFFER_HEIGHT, Bitmap.Config.RGB_565);
        } else {
            Log.w(TAG, "Unknown thermal imager image size!");
        }
        if (screenshot != null) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            try {
                // copyPixelsFromBuffer throws when the buffer holds fewer bytes than the bitmap
                // needs; the bitmap is then returned as it was created.
                screenshot.copyPixelsFromBuffer(buffer);
            } catch (RuntimeException e) {
                Log.e(TAG, "Incorrect screen bitmap byte size!", e);
            }
        }
        return screenshot;
    }

    /**
     * Decodes a run-length encoded overlay into a 32-bit ARGB bitmap whose size depends on the
     * serial number. The output holds width * height * 4 bytes: 320 * 240 * 4 = 307200, or 640 *
     * 480 * 4 = 1228800.
     */
    private Bitmap getOverlayBitmap(byte[] bytes) {
        int originBufferWidth = GEMINI_BUFFER_WIDTH;
        int originBufferHeight = GEMINI_BUFFER_HEIGHT;

        for (String camera : AURORA_CAMERA_MODELS) {
            if (getDeviceSerial().contains(camera)) {
                originBufferWidth = AURORA_BUFFER_WIDTH;
                originBufferHeight = AURORA_BUFFER_HEIGHT;
                break;
            }
        }

        ByteBuffer inBuffer = ByteBuffer.wrap(bytes);
        ByteBuffer outBuffer = ByteBuffer.wrap(new byte[originBufferWidth * originBufferHeight * AURORA_BUFFER_DEPTH]); //RGBA 8888
        int rleOutPositionX = 0;
        int rleOutPositionY = 0;
        // Each run fills pixels left to right and wraps to the next row at the width. A run with a
        // repeat of 0 writes nothing. Running out of input before the image is full returns null,
        // so a truncated body gives no overlay.
        while (true) {
            // each run: 4 skipped bytes, a 32-bit color and a repeat count
            if (inBuffer.remaining() < 4 + 4 + 1) {
                Log.w(TAG, "Incomplete overlay image data!");
                return null;
            }
            ((Buffer) inBuffer).position(inBuffer.position() + 4);
            // Color and count are read unsigned, so the count ranges from 0 to 255. A run of 255
            // on a 320-wide row fills 255 pixels, and the next run continues at x = 255.
            long color = FlukeUnsigned.getUnsignedInt(inBuffer);
            int repeat = (int) FlukeUnsigned.getUnsignedByte(inBuffer);
            while (repeat > 0 && rleOutPositionY < originBufferHeight) {
                while (repeat > 0 && rleOutPositionX < originBufferWidth) {
                    FlukeUnsigned.putUnsignedInt(outBuffer, color);
                    rleOutPositionX++;
                    repeat--;
                    repeat = (int) (short) repeat;
                    if (rleOutPositionX >= originBufferWidth) {
                        rleOutPositionX = 0;
                        rleOutPositionY++;
                    }
                    // Decoding ends when the cursor passes the last row or reaches the last column
                    // of the last row. For 320x240 that happens right after pixel index 76798 (row
                    // 239, column 318) is written, so the final pixel's bytes stay zero.
                    if (rleOutPositionY >= originBufferHeight ||
                            (rleOutPositionY >= originBufferHeight - 1 && rleOutPositionX >= originBufferWidth - 1)) {
                        // The output bytes are read back as little-endian ints, one per pixel, to
                        // build the ARGB_8888 bitmap.
                        IntBuffer rgbBuffer = ByteBuffer.wrap(outBuffer.array()).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                        int[] dstRgbInt = new int[rgbBuffer.remaining()];
                        rgbBuffer.get(dstRgbInt);
                        return Bitmap.createBitmap(dstRgbInt, originBufferWidth, originBufferHeight, Bitmap.Config.ARGB_8888);
                    }
                }
            }
        }
    }

    /**
     * Camera identity from the info endpoint. The SerializedName annotations name the JSON keys
     * for Gson. The JSONObject constructor reads only some of them, leaving mGeminiSerialNumber
     * null and mHardwareConfig 0.
     */
    public static class CameraInfo {
        @SerializedName("camera_serial_number")
        private String mCameraSerialNumber;
        @SerializedName("gemini_serial_number")
        private String mGeminiSerialNumber;
        @SerializedName("firmware_version")
        private String mFirmwareVersion;
        @SerializedName("id")
        private String mId;
        @SerializedName("model")
        private String mModel;
        @SerializedName("protocol")
        private String mProtocolVersion;
        @SerializedName("remaining_memory")
        private long mRemainingMemory;
        @SerializedName("serial")
        private String mSerial;
        @SerializedName("camera_hardware_config")
        private int mHardwareConfig;

        /**
         * Every key read here is required: getString throws JSONException if one is missing.
         */
        public CameraInfo(JSONObject jsonObject) throws JSONException {
            mCameraSerialNumber = jsonObject.getString("camera_serial_number");
            mFirmwareVersion = jsonObject.getString("firmware_version");
            mId = jsonObject.getString("id");
            mModel = jsonObject.getString("model");
            mProtocolVersion = jsonObject.getString("protocol");
            String remainingMemoryString = jsonObject.getString("remaining_memory");
            // Remaining memory is parsed as hex only when the text contains "0x", by dropping the
            // first two characters, so "0x1F40" becomes 8000. Any other text, including a plain
            // decimal, gives 0.
            if (remainingMemoryString != null && remainingMemoryString.toLowerCase().contains("0x")) {
                remainingMemoryString = remainingMemoryString.substring(2);
                mRemainingMemory = Long.parseLong(remainingMemoryString, 16);
            } else {
                mRemainingMemory = 0;
            }
            mSerial = jsonObject.getString("serial");
        }

        public String getCameraSerialNumber() {
            return mCameraSerialNumber;
        }

        public String getGeminiSerialNumber() {
            return mGeminiSerialNumber;
        }

        public String getFirmwareVersion() {
            return mFirmwareVersion;
        }

        public String getCameraId() {
            return mId;
        }

        public String getModel() {
            return mModel;
        }

        public String getProtocolVersion() {
            return mProtocolVersion;
        }

        public long getRemainingMemory() {
            return mRemainingMemory;
        }

        public String getSerial() {
            return mSerial;
        }

        public int getHardwareConfig() {
            return mHardwareConfig;
        }
    }
}
