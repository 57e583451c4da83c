/*
 * Implements IFileImageDevice for an instrument that answers plain HTTP command requests and keeps
 * no state of its own. getAllFiles parses the comma-separated listing of one directory, keeps
 * qualifying files and recurses into subdirectories. haveFilesChanged maps the status reply "1" or
 * "0" to a Boolean, and both downloadFile overloads fetch raw bytes with progress sent to the
 * given receiver. Each request URL is built from a fixed constant, passed through instrumentUrl,
 * and performed by NetworkUtils.
 */
package com.syrirel.deviceService;

import android.util.Log;

import com.syrirel.deviceService.Fluke43x.PQAnalyzerDevice;
import com.syrirel.is2reader.domain.IFileImageDevice;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.is2reader.domain.RFile;
import com.syrirel.receivers.DownloadResultReceiver;
import com.syrirel.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.GET;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FlashAirDevice implements IFileImageDevice {
    private static final String TAG = "WiFiFlashAirDevice";

    /**
     * Attribute bits are tested by mask, so a listing entry can carry other bits as well.
     */
    private static final int FLASHAIR_ARCHIVE_ATTR = 0x20;
    private static final int FLASHAIR_DIRECTORY_ATTR = 0x10;
    /**
     * A listing line must split into exactly this many comma-separated fields; other lines are
     * ignored.
     */
    private static final int FLASHAIR_FILE_LISTING_NUM_PARTS = 6;

    private static final String GET_FILE_FORMAT = "http://192.168.0.1/%s";
    private static final String GET_FILE_LIST_HEADER = "WLANSD_FILELIST";
    private static final String GET_FILE_LIST = "http://192.168.0.1/command.cgi?op=100&DIR=";
    private static final String GET_UPDATED_STATUS = "http://192.168.0.1/command.cgi?op=102";
    /**
     * Accepts both "\r\n" and "\n" line endings in the listing.
     */
    private static final String SPLIT_BY_NEWLINE = "\\r?\\n";
    private static final String SPLIT_BY_COMMA = ",";

    public interface FlashAirClient {
        @GET("/command.cgi?op=108")
        Observable<String> getInfo();

        @GET("/command.cgi?op=117")
        Observable<String> getAppInfo();
    }

    /**
     * Recursively retrieves all files below the given directory.
     *
     * @param dir
     * @return
     */
    @Override
    public Observable<RFile> getAllFiles(final String dir) {
        // this is captured so the parser can build the PQAnalyzerDevice flavour of RFile when the
        // object is that subclass.
        final FlashAirDevice deviceType = this;
        return NetworkUtils.getRequestAsString(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(GET_FILE_LIST + dir)).flatMap(new Func1<String, Observable<RFile>>() {
            @Override
            public Observable<RFile> call(String files) {
                List<RFile> rfiles = new ArrayList<RFile>();
                Observable<RFile> observable = Observable.empty();

                try {
                    String[] parts = files.split(SPLIT_BY_NEWLINE);
                    // The first line of the file listing should be "WLANSD_FILELIST"
                    if (parts[0].equals(GET_FILE_LIST_HEADER)) {
                        for (int i = 1; i < parts.length; i++) {
                            // Some of the files listed don't have the correct number of parts.
                            String[] file_props = parts[i].split(SPLIT_BY_COMMA);
                            // For example, a file name that itself contains a comma splits into
                            // seven fields, and that entry is skipped.
                            if (file_props.length == FLASHAIR_FILE_LISTING_NUM_PARTS) {
                                // if this is a device add a flag
                                RFile file = null;
                                if (deviceType instanceof PQAnalyzerDevice)
                                    file = new RFile(file_props, true);
                                else
                                    file = new RFile(file_props);
                                boolean saveFile = false;
                                // Directories are listed recursively, each on a new thread, and
                                // merged in. Other entries are kept if the archive bit is set, or
                                // else if the name contains ".IS2" in any case.
                                if ((file.getAttributes() & FLASHAIR_DIRECTORY_ATTR) == FLASHAIR_DIRECTORY_ATTR) {
                                    // if this is a directory, recurse
                                    observable = observable.mergeWith(getAllFiles(file.getFullPath())
                                            .subscribeOn(Schedulers.newThread()));
                                } else {
                                            /* Support either GOPR0X0A.JPG or GOPR0X0A.JPG.IS2 file names */
                                    if ((file.getAttributes() & FLASHAIR_ARCHIVE_ATTR) == FLASHAIR_ARCHIVE_ATTR) {
                                        saveFile = true;
                                    } else if (file.getFilename().toUpperCase().contains(".IS2")) {
                                        saveFile = true;
                                    }
                                    if (saveFile)
                                        rfiles.add(file);
                                }
                            }
                        }
                        // Files from this directory are merged with the subdirectory streams, so
                        // output order across directories is not fixed.
                        return observable.mergeWith(Observable.from(rfiles));
                    }
                } catch (Exception e) {
                    // A parse failure becomes an error of the stream instead of an exception
                    // thrown from flatMap.
                    return Observable.error(e);
                }

                return observable;
            }
        });
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {
        return NetworkUtils.getRequestAsString(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(GET_UPDATED_STATUS)).map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String response) {
                // Only an exact "1" or "0" is recognised. Any other reply, such as "1" followed by
                // a newline, is logged and treated as unchanged.
                if (response.equals("1")) {
                    return true;
                } else if (response.equals("0")) {
                    return false;
                } else {
                    Log.e(TAG, "Unexpected response: " + response);
                    return false;
                }
            }
        });
    }

    /**
     * @param file
     * @param resultReceiver
     * @param resultCode
     * @return
     */
    @Override
    public Observable<byte[]> downloadFile(IS2File file, DownloadResultReceiver resultReceiver, int resultCode) {
        return downloadFile(file.getFullPath(), resultReceiver, resultCode);
    }

    /**
     * @param fullPath
     * @param resultReceiver
     * @param resultCode
     * @return
     */
    @Override
    public Observable<byte[]> downloadFile(String fullPath, DownloadResultReceiver resultReceiver, int resultCode) {
        // fullPath is substituted into the base format and the result passed through
        // instrumentUrl. NetworkUtils reports progress to the receiver under resultCode.
        String url = fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(String.format(GET_FILE_FORMAT, fullPath));
        return NetworkUtils.getRequestAsBinary(url, resultReceiver, resultCode);
    }
}
