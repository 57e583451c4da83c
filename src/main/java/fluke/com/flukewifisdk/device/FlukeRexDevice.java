/*
 * Represents a camera that serves JSON file listings over HTTP, and decides live-view,
 * remote-control and SD card support from per-model flags in the device configuration. A root
 * listing resolves and caches the base URL, then fetches the internal-memory listing and, when
 * allowed, an SD card listing, merging both into one stream. Each kept entry records the URL it
 * was listed from as its directory, and any non-root path given to getAllFiles is requested as-is.
 * Streaming, remote-control and fusion calls do nothing. CameraInfo holds camera identity and
 * remaining memory parsed from JSON.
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
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class FlukeRexDevice extends FlukeWifiDevice implements FlukeWifiEnabledDeviceInterface, Parcelable {
    private static final String TAG = FlukeRexDevice.class.getSimpleName();

    /**
     * Base URL of this device, resolved on its first root listing.
     */
    private String mDeviceBaseURL;

    /**
     * The private constructor hands the parcel only to the superclass, so a rebuilt instance
     * starts with mDeviceBaseURL null and resolves it again on its next root listing.
     */
    public static final Creator<FlukeRexDevice> CREATOR = new Creator<FlukeRexDevice>() {
        @Override
        public FlukeRexDevice createFromParcel(Parcel source) {
            return new FlukeRexDevice(source);
        }

        @Override
        public FlukeRexDevice[] newArray(int size) {
            return new FlukeRexDevice[size];
        }
    };

    private FlukeRexDevice(Parcel in) {
        super(in);
    }

    public FlukeRexDevice(String id, String name, String mdl, String ser, FlukeConstants.FlukeWIFIDeviceCategory category, String fw,
                          String ipAddress, String mac, String ssid, long discoverDate,
                          FlukeDeviceScanner scanner, Context context, JSONObject config) {
        super(id, name, mdl, ser, category, fw, ipAddress, mac, ssid, discoverDate, scanner, context, config);

        saveInitialFileList(this);
    }

    @Override
    public boolean doesSupportLiveStream() {
        // Model flags are looked up in the configuration by model name. A missing or empty map
        // means no support; otherwise a value of 1 means support and any other value means none.
        Map<String, Integer> deviceModelDetails = FlukeFileUtils.getModelDetailFromConfig(getDeviceConfiguration(), getDeviceModel());
        if (deviceModelDetails == null || deviceModelDetails.isEmpty()) {
            return false;
        }

        if (deviceModelDetails.get("liveViewAvailable") == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean doesSupportRemoteControl() {

        // Same lookup as doesSupportLiveStream, reading the "remoteControlAvailable" flag instead.
        Map<String, Integer> deviceModelDetails = FlukeFileUtils.getModelDetailFromConfig(getDeviceConfiguration(), getDeviceModel());
        if (deviceModelDetails == null || deviceModelDetails.isEmpty()) {
            return false;
        }

        if (deviceModelDetails.get("remoteControlAvailable") == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Observable<? extends FLKFileInterface> getAllFiles(final String filePath) {

        // Only the exact string "/" starts a root listing. Any other value is fetched directly as
        // a complete listing URL.
        if (filePath.equals("/")) {
            if (mDeviceBaseURL == null) {
                try {
                    mDeviceBaseURL = getDeviceConfiguration().getString("ipAddress");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDeviceBaseURL = "http://".concat(getHostAddress());
                }
            }

            boolean canSupportSDCard;
            Map<String, Integer> deviceModelDetails = FlukeFileUtils.getModelDetailFromConfig(getDeviceConfiguration(), getDeviceModel());

            if (deviceModelDetails == null || deviceModelDetails.isEmpty()) { //For safety measure.
                canSupportSDCard = false;
            } else {
                // SD card listing is enabled only when the flag equals 1.
                canSupportSDCard = deviceModelDetails.get("canSupportSDCard") == 1;
            }

            // The configured path is a format string filled with the protocol version; a template
            // "/v%s/files" with version "2" would give "/v2/files".
            String resourcePath = String.format(FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "fileListMMC"), getProtocolVersion());
            // The internal-memory listing is requested on every root call, and its errors reach
            // the subscriber.
            Observable<? extends FLKFileInterface> mmcMetadata = getAllFilesInternal(mDeviceBaseURL.concat(resourcePath));

            Observable<? extends FLKFileInterface> sdCardMetadata;

            String sdCardResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "fileListSD");
            // An empty "fileListSD" path turns off SD listing even for models whose flag allows
            // it.
            if (!sdCardResourcePath.isEmpty() && canSupportSDCard) {
                resourcePath = String.format(sdCardResourcePath, getProtocolVersion());
                sdCardMetadata = getAllFilesInternal(mDeviceBaseURL.concat(resourcePath));
                //SD card listing failures or timeouts must not break the internal memory listing
                return Observable.merge(mmcMetadata, sdCardMetadata.timeout(5, TimeUnit.SECONDS).onErrorResumeNext(Observable.empty()));
            } else {
                return mmcMetadata;
            }
        }
        return getAllFilesInternal(filePath);
    }

    private Observable<? extends FLKFileInterface> getAllFilesInternal(final String filePath) {
        // Each response is parsed as JSON holding a "filesystem" array. Entries typed VIDEO, IMAGE
        // or IS2, in any letter case, are kept and emitted together once the whole array has been
        // read.
        return FlukeNetworkUtils.getRequestAsString(filePath).flatMap(s -> {

            List<FLKFileInterface> fileMetaDataForCurrentDirectory = new ArrayList<>();
            Observable<FLKFileInterface> result = Observable.empty();
            try {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, s, null);
                JSONObject jsonObject = new JSONObject(s);
                JSONArray fileList = jsonObject.getJSONArray("filesystem");
                if (fileList == null) {
                    fileList = new JSONArray();
                }

                for (int i = 0; i < fileList.length(); i++) {
                    JSONObject fileObject = fileList.getJSONObject(i);

                    FLKFileInterface fileMetaDataPerFile = new FLKFile(fileObject);
                    if (fileMetaDataPerFile.getType().equalsIgnoreCase("VIDEO") ||
                            fileMetaDataPerFile.getType().equalsIgnoreCase("IMAGE") ||
                            fileMetaDataPerFile.getType().equalsIgnoreCase("IS2")) {

                        // Stores the exact listing URL on the entry as its directory.
                        fileMetaDataPerFile.setDirectory(filePath);

                        //Download files
                        fileMetaDataForCurrentDirectory.add(fileMetaDataPerFile);
                    }
                }

                result = result.mergeWith(Observable.from(fileMetaDataForCurrentDirectory));

            } catch (Exception e) {
                // Malformed JSON or a missing "filesystem" key throws here and becomes an error
                // emission. On the root SD listing this error is swallowed, but on the internal
                // listing it reaches the subscriber.
                result = Observable.error(e);
            }
            return result;
        });
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {
        // Always reports a change, so a caller polling this device re-lists every time.
        return Observable.just(Boolean.valueOf(true));
    }

    @Override
    public void downloadFile(FLKFileInterface edf, DeviceCallback callback) {
        // Passes straight to the shared download in FlukeWifiDevice.
        super.downloadFile(edf, callback);
    }

    /**
     * These stubs never invoke their callback, so a caller waiting for success or failure gets
     * neither.
     */
    @Override
    public void startLiveStreaming(FlukeConstants.FlukeWIFILiveStreamMode mode, DeviceCallback callback) {

    }

    @Override
    public void updateLiveStreamingMode(FlukeConstants.FlukeWIFILiveStreamMode mode) {

    }

    @Override
    public void stopLiveStreaming(DeviceCallback callback) {

    }

    @Override
    public void startRemoteControl(DeviceCallback callback) {

    }

    @Override
    public void stopRemoteControl(DeviceCallback callback) {

    }

    @Override
    public void captureThermalImage(DeviceCallback callback) {

    }

    @Override
    public void autoFocusForImageCapture(DeviceCallback callback) {

    }

    @Override
    public void postTouchEvent(View view, MotionEvent motionEvent, DeviceCallback callback) {

    }

    @Override
    public void updateFusionMode(FlukeFusionMode fusionMode, DeviceCallback callback) {

    }

    @Override
    public boolean doesDeviceSupportsIRFusionLevelSettings() {
        return false;
    }

    @Override
    public void updateFusionLevel(Float fusionLevel, DeviceCallback callback) {

    }

    @Override
    public float currentFusionLevel() {
        return 0;
    }

    @Override
    public ArrayList<FlukeFusionMode> availableFusionModes() {
        return null;
    }

    @Override
    public FlukeFusionMode currentSelectedFusionMode() {
        return null;
    }

    /**
     * Camera identity and free memory, filled by Gson through the serialized names or by the
     * JSONObject constructor below.
     */
    public static class CameraInfo {

        @SerializedName("remaining_memory")
        private long mRemainingMemory;
        @SerializedName("id")
        private String mId;
        @SerializedName("protocol")
        private String mProtocolVersion;
        @SerializedName("model")
        private String mModel;
        @SerializedName("firmware_version")
        private String mFirmwareVersion;
        @SerializedName("family")
        private String mFamily;
        @SerializedName("camera_serial_number")
        private String mCameraSerialNumber;
        @SerializedName("code")
        private String mCode;
        @SerializedName("serial")
        private String mSerial;

        public CameraInfo(JSONObject object) throws JSONException {
            // org.json's getString throws JSONException for a missing key, so every field read in
            // this constructor is required.
            String memory = object.getString("remaining_memory");

            //Remaining memory comes as a hex string with a two character prefix
            if (memory != null) {
                // Drops the first two characters and reads the rest as hexadecimal, so "0x1F40"
                // gives 8000. A value shorter than two characters or with non-hex digits throws,
                // and that is not caught here.
                mRemainingMemory = Long.parseLong(memory.substring(2), 16);
            } else {
                mRemainingMemory = 0;
            }

            mId = object.getString("id");
            mProtocolVersion = object.getString("protocol");
            mModel = object.getString("model");
            mFirmwareVersion = object.getString("firmware_version");
            mFamily = object.getString("family");
            mCameraSerialNumber = object.getString("camera_serial_number");
            mCode = object.getString("code");
            mSerial = object.getString("serial");
        }

        public long getRemainingMemory() {
            return mRemainingMemory;
        }

        public String getCameraId() {
            return mId;
        }

        public String getProtocolVersion() {
            return mProtocolVersion;
        }

        public String getModel() {
            return mModel;
        }

        public String getFirmwareVersion() {
            return mFirmwareVersion;
        }

        public String getFamily() {
            return mFamily;
        }

        public String getCameraSerialNumber() {
            return mCameraSerialNumber;
        }

        public String getCode() {
            return mCode;
        }

        public String getSerial() {
            return mSerial;
        }
    }
}
