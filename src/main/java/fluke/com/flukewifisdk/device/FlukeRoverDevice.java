/*
 * Represents a Rover camera found over Wi-Fi and lists its media files. Construction passes the
 * device fields to FlukeWifiDevice and then saves an initial file list. Live-view and
 * remote-control support are read from the configuration's "DS703F" model detail, while the fusion
 * queries return false, null or 0. getAllFiles builds the root file-list URL from a cached base
 * URL, the "fileListMMC" resource and the protocol version; getAllFilesInternal then downloads the
 * JSON, keeps image and video entries and emits them one by one. CameraInfo and CameraError parse
 * the camera's info reply, and CREATOR rebuilds instances from a Parcel.
 */
package fluke.com.flukewifisdk.device;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.annotations.SerializedName;

import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeFusionMode;
import fluke.com.flukewifisdk.interfaces.FlukeWifiEnabledDeviceInterface;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeNetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Rover device implementation
 */
public class FlukeRoverDevice extends FlukeWifiDevice implements FlukeWifiEnabledDeviceInterface, Parcelable {

    /**
     * This is resolved once per Rover instance and then reused by that instance.
     */
    private String mDeviceBaseURL = null;   /** Base URL of the device */

    private static final String TAG = FlukeRoverDevice.class.getSimpleName();

    /**
     * Used only by CREATOR; all restored state comes from the superclass reading the parcel.
     */
    private FlukeRoverDevice(Parcel in) {
        super(in);
    }

    public FlukeRoverDevice(String mDeviceId, String mModelName, String mHostAddress, String mMac, FlukeConstants.FlukeWIFIDeviceCategory mCategory, String mFirmwareVersion, String mProtocolVer,
                            String mSerialNumber, String mModelNumber, long mLastAliveTime, FlukeDeviceScanner mScannerHdl, Context mContext, JSONObject mDeviceConfigObject) {
        super(mDeviceId, mModelName, mHostAddress, mMac, mCategory, mFirmwareVersion, mProtocolVer, mSerialNumber, mModelNumber,
                mLastAliveTime, mScannerHdl, mContext, mDeviceConfigObject);
        // Runs after the superclass constructor has stored the device fields, so the snapshot is
        // taken once per instance at creation time.
        saveInitialFileList(this);     /** Save the initial file list from the device */
    }

    @Override
    public boolean doesSupportLiveStream() {
        // The model key is fixed to "DS703F" rather than taken from the device's own model name.
        // The result is true only when "liveViewAvailable" equals 1, so {liveViewAvailable=0}
        // gives false, and a null or empty detail map also gives false.
        Map<String, Integer> modelDetail = FlukeFileUtils.getModelDetailFromConfig(getDeviceConfiguration(), "DS703F");
        return ((modelDetail != null) && (!modelDetail.isEmpty())) ? (modelDetail.get("liveViewAvailable") == 1) : false;
    }

    @Override
    public boolean doesSupportRemoteControl() {
        Map<String, Integer> modelDetail = FlukeFileUtils.getModelDetailFromConfig(getDeviceConfiguration(), "DS703F");
        // Same lookup as doesSupportLiveStream, but it tests "remoteControlAvailable" for the
        // value 1.
        return ((modelDetail != null) && (!modelDetail.isEmpty())) ? (modelDetail.get("remoteControlAvailable") == 1) : false;
    }

    @Override
    public void startLiveStreaming(FlukeConstants.FlukeWIFILiveStreamMode flukeWIFILiveStreamMode, DeviceCallback callback) {

    }

    @Override
    public void updateLiveStreamingMode(FlukeConstants.FlukeWIFILiveStreamMode flukeWIFILiveStreamMode) {

    }

    @Override
    public void stopLiveStreaming(DeviceCallback callback) {

    }

    @Override
    public void startRemoteControl(DeviceCallback callback) {

    }

    @Override
    public void postTouchEvent(View view, MotionEvent motionEvent, DeviceCallback callback) {

    }

    @Override
    public void autoFocusForImageCapture(DeviceCallback callback) {

    }

    @Override
    public void captureThermalImage(DeviceCallback callback) {

    }

    @Override
    public void stopRemoteControl(DeviceCallback callback) {

    }

    /**
     * Fusion settings are reported as not supported here. The related getters return false, null
     * or a level of 0, and the update methods do nothing.
     */
    @Override
    public boolean doesDeviceSupportsIRFusionLevelSettings() {
        return false;
    }

    @Override
    public ArrayList<FlukeFusionMode> availableFusionModes() {
        return null;
    }

    @Override
    public float currentFusionLevel() {
        return 0;
    }

    @Override
    public FlukeFusionMode currentSelectedFusionMode() {
        return null;
    }

    @Override
    public void updateFusionLevel(Float level, DeviceCallback callback) {

    }

    @Override
    public void updateFusionMode(FlukeFusionMode mode, DeviceCallback callback) {

    }

    @Override
    public void downloadFile(FLKFileInterface flFile, DeviceCallback callback) {
        // Downloads through the inherited FlukeWifiDevice logic without any Rover-specific
        // handling.
        super.downloadFile(flFile, callback);
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {
        /**
         * Always reports that the files have changed.
         */
        return Observable.just(true);
    }

    /**
     * Called to fetch the list of files in the device. Appropriate path should be sent.
     * If the path sent as "/", the entire file list will be fetched.
     */
    @Override
    public Observable<? extends FLKFileInterface> getAllFiles(String path) {
        // The path must be non-null. Only the exact string "/" selects the built root URL; any
        // other value is used as it stands.
        if (path.equals("/")) {
            // The base URL is resolved on the first root request only and is reused by later calls
            // on this instance.
            if (mDeviceBaseURL == null) {
                try {
                    mDeviceBaseURL = getDeviceConfiguration().getString("ipAddress");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDeviceBaseURL = "http://" + getHostAddress();
                }
            }
            // The "fileListMMC" template from the configuration gets its format placeholder filled
            // with the device protocol version, and the result is appended directly to the base
            // URL.
            String filePath = String.format(FlukeFileUtils.getResourcePathFromDeviceConfig(
                    getDeviceConfiguration(), "fileListMMC"), getProtocolVersion());
            return getAllFilesInternal(mDeviceBaseURL + filePath);
        } else {
            // A non-root path goes to the same request call that receives the full root URL, so it
            // must already be a complete URL.
            return getAllFilesInternal(path);
        }
    }

    private Observable<? extends FLKFileInterface> getAllFilesInternal(final String path) {
        // The response body is fetched as a String, and flatMap turns each response into a stream
        // of parsed file objects.
        return FlukeNetworkUtils.getRequestAsString(path).flatMap(new Func1<String, Observable<FLKFileInterface>>() {
            @Override
            public Observable<FLKFileInterface> call(String response) {
                List<FLKFileInterface> Files = new ArrayList<>();
                // Merging this empty Observable with the list yields exactly the list's items, in
                // the same order as the JSON array.
                Observable<FLKFileInterface> fluxRef = Observable.empty();
                try {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, response, null);
                    // Invalid JSON or a missing "filesystem" key throws here. The catch below
                    // turns that into an error notification.
                    JSONArray resJsonArray = new JSONObject(response).getJSONArray("filesystem");
                    if (resJsonArray == null) {
                        resJsonArray = new JSONArray();
                    }
                    for (int i = 0; i < resJsonArray.length(); i++) {
                        JSONObject fileObject = resJsonArray.getJSONObject(i);
                        FLKFileInterface file = new FLKFile(fileObject);
                        // Entries are kept only when their type is "VIDEO" or "IMAGE", compared
                        // without regard to case; any other type is dropped.
                        if (file.getType().equalsIgnoreCase("VIDEO")
                                || file.getType().equalsIgnoreCase("IMAGE")) {
                            // Each kept file records the requested path as its directory; for a
                            // root listing this is the full file-list URL.
                            file.setDirectory(path);
                            Files.add(file);
                        }
                    }
                    return fluxRef.mergeWith(Observable.from(Files));
                } catch (Exception e) {
                    // Any failure, including one thrown while an FLKFile is built, reaches
                    // subscribers through onError instead of being thrown from call.
                    return Observable.error(e);
                }
            }
        });
    }

    /**
     * Class to hold the remote device info sent by the camera
     */
    public static class CameraInfo {

        @SerializedName("camera_serial_number")
        private String mCameraSerialNumber;

        @SerializedName("error")
        private CameraError mCameraError;

        @SerializedName("firmware_version")
        private String mFirmwareVersion;

        @SerializedName("id")
        private String mId;

        @SerializedName("model")
        private String mModel;

        @SerializedName("protocol")
        private String mProtocolVersion;

        /**
         * Remaining memory comes as a hex string.
         */
        @SerializedName("remaining_memory")
        private long mRemainingMemory;

        @SerializedName("serial")
        private String mSerial;

        /**
         * Every key must be present, because each getString or getJSONObject call throws
         * JSONException when its key is missing.
         */
        public CameraInfo(JSONObject remoteDeviceObject) throws JSONException {
            this.mCameraSerialNumber = remoteDeviceObject.getString("camera_serial_number");
            this.mCameraError = new CameraError(remoteDeviceObject.getJSONObject("error"));
            this.mFirmwareVersion = remoteDeviceObject.getString("firmware_version");
            this.mId = remoteDeviceObject.getString("id");
            this.mModel = remoteDeviceObject.getString("model");
            this.mProtocolVersion = remoteDeviceObject.getString("protocol");
            String rootRemainingMemory = remoteDeviceObject.getString("remaining_memory");
            // The value is parsed as hexadecimal only when it contains "0x", and the first two
            // characters are dropped first. For example, "0x1F4" gives 500, "0X1F4" also gives 500
            // after lowercasing, and "500" gives 0.
            this.mRemainingMemory = (rootRemainingMemory != null && rootRemainingMemory.toLowerCase().contains("0x")) ? Long.parseLong(rootRemainingMemory.substring(2), 16) : 0;
            this.mSerial = remoteDeviceObject.getString("serial");
        }

        public String getCameraSerialNumber() {
            return mCameraSerialNumber;
        }

        public CameraError getCameraError() {
            return mCameraError;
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
    }

    /**
     * Class to hold the camera Error message
     * "error": {
     * "code": ...,
     * "msg": ""
     * }
     */
    public static class CameraError {
        @SerializedName("code")
        private int mErrorCode;

        @SerializedName("msg")
        private String mErrorMessage;

        /**
         * Requires an integer "code" and a "msg" string; if either is missing, JSONException
         * propagates to the CameraInfo constructor.
         */
        public CameraError(JSONObject errorObject) throws JSONException {
            this.mErrorCode = errorObject.getInt("code");
            this.mErrorMessage = errorObject.getString("msg");
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }

    /**
     * Creates instances through the private Parcel constructor, and newArray supplies typed arrays
     * for Android's Parcelable machinery.
     */
    public static final Parcelable.Creator<FlukeRoverDevice> CREATOR = new Parcelable.Creator<FlukeRoverDevice>() {
        @Override
        public FlukeRoverDevice createFromParcel(Parcel source) {
            return new FlukeRoverDevice(source);
        }

        @Override
        public FlukeRoverDevice[] newArray(int size) {
            return new FlukeRoverDevice[size];
        }
    };

}
