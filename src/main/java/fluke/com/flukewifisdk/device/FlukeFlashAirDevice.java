/*
 * Talks to a card-style file server over HTTP to list, poll and download files, and turns down
 * every live-stream and remote-control request. getAllFiles and haveFilesChanged each resolve
 * mIPAddress from the device configuration on first use and cache it next to their own request
 * URL. downloadFile builds its URL from that same cached address, so a listing or change poll is
 * expected to run before any download. Listings arrive in a line-based text format.
 * Sub-directories are fetched recursively on new threads, and every result is merged into one
 * stream of file entries.
 */
package fluke.com.flukewifisdk.device;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.interfaces.FlukeFusionMode;
import fluke.com.flukewifisdk.interfaces.FlukeWifiEnabledDeviceInterface;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeNetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FlukeFlashAirDevice extends FlukeWifiDevice implements FlukeWifiEnabledDeviceInterface {
    private static final String TAG = FlukeFlashAirDevice.class.getSimpleName();

    /**
     * First line that a listing response must carry; any other first line yields an empty result
     * rather than an error.
     */
    private static final String GET_FILE_LIST_HEADER = "WLANSD_FILELIST";
    private static final String SPLIT_BY_COMMA = ",";
    /**
     * Number of comma-separated fields expected on each listing line; a line with more or fewer
     * parts is skipped.
     */
    private static final int FLASHAIR_FILE_LISTING_NUM_PARTS = 6;
    /**
     * Matches both CRLF and bare LF line endings.
     */
    private static final String SPLIT_BY_NEWLINE = "\\r?\\n";

    /**
     * Bits tested against each entry's attribute value. The directory bit is checked first, so an
     * entry with both bits set (0x30) is recursed into, not kept.
     */
    private static final int FLASHAIR_ARCHIVE_ATTR = 0x20;
    private static final int FLASHAIR_DIRECTORY_ATTR = 0x10;

    /**
     * Base address cached by the first getAllFiles or haveFilesChanged call and reused by
     * downloadFile.
     */
    private String mIPAddress;

    /**
     * Cached listing URL; each call appends the requested directory path to it.
     */
    private String mGetFileListUrl;
    /**
     * Cached change-status URL, built the same way from the "fileUpdate" resource path.
     */
    private String mFileUpdateStatusUrl;

    FlukeFlashAirDevice() {
    }

    FlukeFlashAirDevice(String id, String name, String mdl, String ser, FlukeConstants.FlukeWIFIDeviceCategory category, String fw,
                        String ipAddress, String mac, String ssid, long discoverDate,
                        FlukeDeviceScanner scanner, Context context, JSONObject config) {
        super(id, name, mdl, ser, category, fw, ipAddress, mac, ssid, discoverDate, scanner, context, config);
        saveInitialFileList(this);
    }

    @Override
    public boolean doesSupportLiveStream() {
        return false;
    }

    @Override
    public boolean doesSupportRemoteControl() {
        return false;
    }

    @Override
    public Observable<FLKFileInterface> getAllFiles(String filePath) {
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e) {
                e.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }

        if (mGetFileListUrl == null) {
            // Built once; later calls, including the recursive ones for sub-directories, reuse it
            // and change only the appended path.
            mGetFileListUrl = mIPAddress.concat(
                    FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "fileListSD"));
        }

        // Captured so the inner function can test the runtime type, which is the PQ analyzer
        // subclass when that subclass runs this listing.
        final FlukeFlashAirDevice deviceType = this;

        return FlukeNetworkUtils.getRequestAsString(mGetFileListUrl + filePath).flatMap(new Func1<String, Observable<FLKFileInterface>>() {

            @Override
            public Observable<FLKFileInterface> call(String fileList) {
                List<FLKFileInterface> fileMetaDataForCurrentDirectory = new ArrayList<>();
                Observable<FLKFileInterface> result = Observable.empty();

                try {
                    // After the header, each line is one entry: a line that splits into exactly
                    // six comma fields becomes an FLKFile, and lines such as a trailing blank are
                    // dropped by the part-count check.
                    String[] splitWithNewLine = fileList.split(SPLIT_BY_NEWLINE);

                    // Only the first line is compared. A response with a different header returns
                    // Observable.empty(), which completes with no entries.
                    if (splitWithNewLine[0].equals(GET_FILE_LIST_HEADER)) {
                        for (int i = 1; i < splitWithNewLine.length; i++) {
                            String[] splitWithComma = splitWithNewLine[i].split(SPLIT_BY_COMMA);
                            if (splitWithComma.length == FLASHAIR_FILE_LISTING_NUM_PARTS) {
                                FLKFileInterface fileMetaDataPerFile;
                                //PQ analyzers get their own kind of file entry
                                if (deviceType instanceof FlukePQAnalyzerDevice) {
                                    // The boolean passed to FLKFile is true only when the PQ
                                    // analyzer subclass is listing.
                                    fileMetaDataPerFile = new FLKFile(splitWithComma, true);
                                } else {
                                    fileMetaDataPerFile = new FLKFile(splitWithComma, false);
                                }

                                // Each sub-directory becomes its own listing request on a new
                                // thread, keyed by the entry's full path. It is merged into the
                                // result, so its files can arrive interleaved with this
                                // directory's.
                                if ((fileMetaDataPerFile.getAttributes() & FLASHAIR_DIRECTORY_ATTR) == FLASHAIR_DIRECTORY_ATTR) {
                                    //Recurse into the sub-directory
                                    result = result.mergeWith(getAllFiles(fileMetaDataPerFile.getFullPath()).subscribeOn(Schedulers.newThread()));
                                } else if (((fileMetaDataPerFile.getAttributes() & FLASHAIR_ARCHIVE_ATTR) == FLASHAIR_ARCHIVE_ATTR) ||
                                        fileMetaDataPerFile.getFilename().toUpperCase(Locale.ROOT).contains(".IS2")) { //Keep entries with the archive attribute or an is2 extension
                                    fileMetaDataForCurrentDirectory.add(fileMetaDataPerFile);
                                }
                            }
                        }

                        // This directory's kept entries are emitted together and merged after any
                        // sub-directory streams; an error in any merged stream ends the whole
                        // result.
                        Observable<FLKFileInterface> currentDirectoryObservable = Observable.from(fileMetaDataForCurrentDirectory);
                        result = result.mergeWith(currentDirectoryObservable);
                    }
                } catch (Exception e) {
                    // Any exception thrown while splitting lines or building entries becomes an
                    // error emission instead of escaping flatMap.
                    result = Observable.error(e);
                }
                return result;
            }
        });
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {

        // Same lazy address resolution as getAllFiles; whichever of the two runs first fills
        // mIPAddress for both.
        if (mIPAddress == null) {
            try {
                mIPAddress = getDeviceConfiguration().getString("ipAddress");
            } catch (JSONException e) {
                e.printStackTrace();
                mIPAddress = "http://" + getHostAddress();
            }
        }

        if (mFileUpdateStatusUrl == null) {
            mFileUpdateStatusUrl = mIPAddress.concat(
                    FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "fileUpdate"));
        }

        return FlukeNetworkUtils
                .getRequestAsString(mFileUpdateStatusUrl).map(new Func1<String, Boolean>() {

                    @Override
                    public Boolean call(String s) {
                        // Only the exact bodies "0" and "1" are recognised. Anything else,
                        // including a value with a trailing newline, is logged and treated as no
                        // change.
                        switch (s) {
                            case "0": {
                                return false;
                            }
                            case "1": {
                                return true;
                            }
                            default: {
                                Log.e(TAG, "Unexpected response: " + s);
                                return false;
                            }
                        }
                    }
                });
    }

    @Override
    public void downloadFile(final FLKFileInterface file, DeviceCallback callback) {
        // Needs mIPAddress to be set already. The URL is the base address, a slash and the entry's
        // full path, and the bytes pass through the shared standardSchedulers transformer before
        // this subscriber gets them.
        FlukeNetworkUtils.getRequestAsBinary(mIPAddress.concat("/" + file.getFullPath()), callback).compose(FlukeWifiDevice.<byte[]>standardSchedulers())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        FileOutputStream outputStream = null;
                        try {
                            Log.e("DownloadFile", "File Downloaded : FileName - " + file.getFilename());

                            // The whole body is written to the entry's local path in a single
                            // write, replacing any file already there.
                            File saveFile = new File(file.getLocalFilePath());
                            // Refuses a local path with any ".." component before a stream is
                            // opened. This is reported through the same failure callback as a
                            // write error.
                            if (containsParentReference(saveFile)) {
                                throw new IOException("Invalid file path: " + file.getFilename());
                            }
                            outputStream = new FileOutputStream(saveFile);
                            outputStream.write(bytes);
                            // Closed here so the file is complete before success is reported; the
                            // second close in finally has no effect on an already closed stream.
                            outputStream.close();

                            if (callback != null) {
                                // The saved entry is handed back to the caller under the
                                // "ThermalImageFile" key.
                                HashMap<String, Object> downloadedContent = new HashMap<>();
                                downloadedContent.put("ThermalImageFile", file);
                                callback.success(downloadedContent);
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "Exception during onNext.");
                            if (callback != null) {
                                callback.failure(new CallbackError("Could not save file: " + file.getFilename()));
                            }
                        } finally {
                            // Closes the stream when write throws before the explicit close is
                            // reached.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Walks the path and then each parent in turn. For example, "cards/../x.is2" is caught at its
     * parent "cards/..", whose name is "..", while "a..b.is2" passes because only whole names are
     * compared.
     */
    private static boolean containsParentReference(File path) {
        for (File current = path; current != null; current = current.getParentFile()) {
            if ("..".equals(current.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startLiveStreaming(FlukeConstants.FlukeWIFILiveStreamMode mode, DeviceCallback callback) {
        // The streaming and remote-control methods below report a CallbackError when a callback is
        // given and otherwise do nothing, matching doesSupportLiveStream and
        // doesSupportRemoteControl returning false.
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports live streaming"));
        }
    }

    @Override
    public void updateLiveStreamingMode(FlukeConstants.FlukeWIFILiveStreamMode mode) {
        // Unlike the other stubs, this method has no callback to report through, so it throws.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void stopLiveStreaming(DeviceCallback callback) {
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports live streaming"));
        }
    }

    @Override
    public void startRemoteControl(DeviceCallback callback) {
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports Remote Control"));
        }
    }

    @Override
    public void stopRemoteControl(DeviceCallback callback) {
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports Remote Control"));
        }
    }

    @Override
    public void captureThermalImage(DeviceCallback callback) {
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports Remote Control"));
        }
    }

    @Override
    public void autoFocusForImageCapture(DeviceCallback callback) {
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports Remote Control"));
        }
    }

    @Override
    public void postTouchEvent(View view, MotionEvent motionEvent, DeviceCallback callback) {
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports Remote Control"));
        }
    }

    @Override
    public void updateFusionMode(FlukeFusionMode fusionMode, DeviceCallback callback) {
        if (callback != null) {
            callback.failure(new CallbackError("Device does not supports Remote Control"));
        }
    }


    @Override
    public boolean doesDeviceSupportsIRFusionLevelSettings() {
        return false;
    }

    /**
     * Fusion level updates are ignored and the current level always reads 0.
     */
    @Override
    public void updateFusionLevel(Float fusionLevel, DeviceCallback callback) {

    }

    @Override
    public float currentFusionLevel() {
        return 0;
    }

    @Override
    public ArrayList<FlukeFusionMode> availableFusionModes() {
        // Returns null, not an empty list, so callers have to check for null;
        // currentSelectedFusionMode does the same.
        return null;
    }

    @Override
    public FlukeFusionMode currentSelectedFusionMode() {
        return null;
    }

}
