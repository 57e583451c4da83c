/*
 * A single enum instance talks to the camera over HTTP at a fixed address. getAllFiles lists
 * storage by fetching a JSON directory listing, turning each entry into a GFile and following
 * subdirectories recursively. A root request combines three storage areas. downloadFile turns a
 * file's full path into a download URL, and isPresent asks the camera for its identity through a
 * generated REST client.
 */
package com.syrirel.is2reader.domain;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.BaseWifiDeviceScanner;
import com.syrirel.deviceService.Fluke173x.InstrumentPresent;
import com.syrirel.receivers.DownloadResultReceiver;
import com.syrirel.util.NetworkUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.http.GET;

import rx.Observable;
import rx.functions.Func1;

public enum GeminiImagerDevice implements IFileImageDevice {
    INSTANCE;

// region constants
    public static final String EMMC_BASE_DIR = "eMMC/DCIM";
    public static final String USB_BASE_DIR = "USB/DCIM";
    public static final String SD_BASE_DIR = "SD/DCIM";
    /** URL prefix for listing files of a directory */
    private static final String GET_FILE_LIST = "http://172.31.32.33/camera/filesystem/";
    /** format string for the command that gets file by its name */
    private static final String GET_FILE_FORMAT = "http://172.31.32.33/camera/filesystem/%s";
// endregion constants

    // region IFileImageDevice
    @Override
    public Observable<? extends IS2File> getAllFiles(String directory) {
        // Only the exact string "/" triggers the combined listing, for example "eMMC/DCIM/",
        // "SD/DCIM/" and "USB/DCIM/". Any other value is passed through unchanged, so it must
        // already start with a storage prefix.
        if (directory.equals("/")) {
            Observable<? extends IS2File> internalMemory = getAllFilesInternal(EMMC_BASE_DIR + directory);
            Observable sdCard = Observable.empty();
            Observable usbKey = Observable.empty();

            // SD and USB listings give up after 5 seconds or on any error and finish empty, since
            // that storage may be absent. An error from internal memory is not caught and ends the
            // whole merged stream.
            return Observable.merge(internalMemory,
                    getAllFilesInternal(SD_BASE_DIR + directory)
                            .timeout(5, TimeUnit.SECONDS)
                            .onErrorResumeNext(sdCard),
                    getAllFilesInternal(USB_BASE_DIR + directory)
                        .timeout(5, TimeUnit.SECONDS)
                        .onErrorResumeNext(usbKey));
        } else {
            return getAllFilesInternal(directory);
        }
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {
        // This always reports a change, so callers relist on every check.
        return Observable.just(true);
    }

    @Override
    public Observable<byte[]> downloadFile(IS2File file, DownloadResultReceiver resultReceiver, int mode) {
        // The full path, such as "eMMC/DCIM/IMG.is2", becomes the final part of the file URL.
        return downloadFile(file.getFullPath(), resultReceiver, mode);
    }

    @Override
    public Observable<byte[]> downloadFile(String file, DownloadResultReceiver resultReceiver, int mode) {
        String ext = fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(String.format(GET_FILE_FORMAT, file));
        return NetworkUtils.getRequestAsBinary(ext, resultReceiver, mode);
    }
    // endregion IFileImageDevice

    // region private methods
    private Observable<? extends IS2File> getAllFilesInternal(String fullDirectory) {
        // The listing string is fetched first, and flatMap then turns it into a stream of files.
        return NetworkUtils.getRequestAsString(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(GET_FILE_LIST + fullDirectory))
                .flatMap(new Func1<String, Observable<IS2File>>() {
                    @Override
                    public Observable<IS2File> call(String s) {
                        // the response is a JSON object keyed by entry name; directories are listed recursively
                        List<IS2File> files = new ArrayList<>();
                        // Listings of subdirectories are merged in as they are found, and plain
                        // files are added at the end. Merge does not fix the order of emitted
                        // files.
                        Observable<IS2File> observable = Observable.empty();
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray array = jsonObject.names();
                            // names() returns null for an empty JSON object, so an empty folder
                            // yields an empty stream.
                            if (array == null) {
                                array = new JSONArray();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jInner = jsonObject.getJSONObject(array.getString(i));
                                // Jackson builds the GFile through its annotated constructor,
                                // which reads the size as hexadecimal.
                                GFile inner = objectMapper.readValue(jInner.toString(), GFile.class);
                                // The constructor defaults the directory to eMMC, so it must be
                                // reset here before getFullPath is used for the recursive call.
                                inner.setDirectory(fullDirectory);
                                // Only entries whose type is "dir" or "file" are used, and any
                                // other type is skipped.
                                if (inner.getType().equals(GFile.TYPE_DIRECTORY)) {
                                    observable = observable.mergeWith(getAllFilesInternal(inner.getFullPath()));
                                } else if (inner.getType().equals(GFile.TYPE_FILE)) {
                                    files.add(inner);
                                }
                            }
                            observable = observable.mergeWith(Observable.from(files));
                        } catch (Exception e) {
                            // Any parse failure replaces the whole result with an error, including
                            // files already collected.
                            observable = Observable.error(e);
                        }

                        return observable;
                    }
                });
    }
// endregion private methods

    public static Observable<CameraInfo> isPresent(BaseWifiDeviceScanner wifiScanner) {
        // Builds a client for the interface below, tied to the given Wi-Fi scanner.
        Ti400Client client = InstrumentPresent.ClientFactory(DeviceServiceApp.getAppContext(),
                wifiScanner, Ti400Client.class);
        return client.getCameraInfo();
    }

    private interface Ti400Client {
        @GET ("/camera/caminfo")
        Observable<CameraInfo> getCameraInfo();
    }

    /**
     * Gson fills these fields from the camera's JSON using the serialized names, and the getters
     * only read them.
     */
    public static class CameraInfo {
        // GSON integration for class -> Json mapping
        @SuppressWarnings("unused")
        @SerializedName("gemini_serial_number")
        private String mGeminiSerialNumber;

        @SuppressWarnings("unused")
        @SerializedName("camera_serial_number")
        private String mCameraSerialNumber;

        @SuppressWarnings("unused")
        @SerializedName("camera_hardware_config")
        private int mHardwareConfig;

        public int getHardwareConfig() {
            return mHardwareConfig;
        }

        public String getCameraSerialNumber() {
            return mCameraSerialNumber;
        }

        public String getGeminiSerialNumber() {
            return mGeminiSerialNumber;
        }
    }
}
