/*
 * Downloads a recorded session from a Wi-Fi instrument into a local ".fel" file through chained
 * asynchronous Retrofit calls: session detail, then a header request that reports the file's
 * Content-Length, then HTTP range requests of up to MAX_CHUNK_SIZE bytes each. Each callback
 * starts the next step, so control passes from downloadSessionDetail to downloadSessionHeader, to
 * mSessionHeaderCallback, and then loops between downloadFelFile and mSessionCallback until the
 * last byte has arrived. downloadSession must run first, because it sets the callback, session id
 * and target file that every later step reads. The retry counter, chunk counters and buffer live
 * in instance fields shared by all steps, so a second download started on the same instance would
 * overwrite them.
 */
package fluke.com.flukewifisdk.device;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.device.fluke173x.FLKAronFile;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xClient;
import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xSessionDetail;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

public class FlukeSessionDownloader {

    private static final String TAG = "FlukeSessionDownloader";

    /**
     * Pause before a failed chunk request is sent again; Thread.sleep blocks the thread running
     * the failure callback for this long.
     */
    private static final int RETRY_DELAY_MILLISECONDS = 1000;
    /**
     * Retry budget restored after the session detail succeeds; a step reports failure only once
     * the counter drops below zero, which allows three retries.
     */
    protected static final int MAX_RETRY_COUNT = 3;

    private static final String HEADER_CONTENT_LENGTH = "Content-Length";
    private static final String HEADER_RANGE = "Range";
    /**
     * Builds an inclusive byte range, so "bytes=0-4999999" asks for exactly MAX_CHUNK_SIZE bytes.
     */
    private static final String HEADER_RANGE_FORMAT = "bytes=%d-%d";
    private static final String SESSION_FILE_FORMAT = ".fel";

    /**
     * Bytes requested per range request; files larger than this are fetched in several requests.
     */
    private static final long MAX_CHUNK_SIZE = 5000000;
    private static final int SINGLE_CHUNK = 1;

    /**
     * Total file size in bytes, taken from the Content-Length of the header response.
     */
    private long mFileContentLength;
    /**
     * Number of chunks the file is split into rather than a byte size; it sets the range width in
     * downloadFelFile and is the divisor for progress.
     */
    private long mChunkSize;
    /**
     * Count of chunks received in the current download, used for the progress percentage and reset
     * to zero at the end or on failure.
     */
    private long mCompletedChunks;
    /**
     * Holds one chunk's bytes between reading the response and appending them to disk; it is reset
     * after each write.
     */
    private ByteArrayOutputStream mBufferArray;

    protected String mSessionId;
    protected int mRetryCount;
    /**
     * Host used by the client factories for detail, header and chunk requests.
     */
    protected String mIpAddress;
    protected FlukeWifiDevice mDevice;

    private String mSessionFileResourcePath;
    private String mSessionDetailsResourcePath;

    private DeviceCallback mCallback;
    private FLKFileInterface mSessionFile;

    public FlukeSessionDownloader(FlukeWifiDevice device) {
        mDevice = device;
    }

    /**
     * Fills in the state later steps depend on; if there is no device, it reports failure at once
     * and changes nothing.
     */
    public void downloadSession(String sessionID, FLKFileInterface sessionFile,
        DeviceCallback deviceCallback) {
        if (mDevice == null) {
            deviceCallback.failure(new CallbackError("Device has got disconnected."));
            return;
        }
        mCallback = deviceCallback;
        mSessionId = sessionID;
        mSessionFile = sessionFile;

        // Chunks are appended to this file, so a leftover copy from an earlier download is deleted
        // first to keep old bytes out of the new file.
        File sessionFilePath = FlukeFileUtils.getMeasurementsFile(mSessionId + SESSION_FILE_FORMAT);
        if (sessionFilePath.exists()) {
            sessionFilePath.delete();
        }
    }

    /**
     * First network step; on success it stores the detail in the session file and moves on to the
     * header request.
     */
    protected void downloadSessionDetail() {
        final FLKFluke173xClient client =
            FlukeInstrumentPresent.clientFactoryFor173x(mIpAddress, FLKFluke173xClient.class);

        client.getSessionDetail(getSessionDetailsPathForSessionID(mSessionId),
            new Callback<FLKFluke173xSessionDetail>() {

                @Override
                public void success(FLKFluke173xSessionDetail flkFluke173xSessionDetail,
                    Response response) {
                    mSessionFile.setSessionDetail(flkFluke173xSessionDetail);
                    // Restores the full retry budget, so the header and chunk phases start with
                    // three retries that they then share, since neither resets the counter.
                    mRetryCount = MAX_RETRY_COUNT;
                    downloadSessionHeader();
                }

                @Override
                public void failure(RetrofitError error) {
                    mRetryCount--;
                    // After three retries the counter reaches -1 here, and the error is passed to
                    // the caller instead of trying again.
                    if (mRetryCount < 0) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Session detail callback exception",
                            error);
                        if (mCallback != null) {
                            CallbackError callbackError =
                                new CallbackError("Session detail callback exception");
                            callbackError.setError(error);
                            mCallback.failure(callbackError);
                        }
                    } else {
                        // A client for the device's host address is built only to decide whether
                        // to retry; the retried call itself still uses mIpAddress.
                        final FLKFluke173xClient flkFluke173xClient =
                            FlukeInstrumentPresent
                                .clientFactoryFor173x(mDevice.getHostAddress(),
                                    FLKFluke173xClient.class);
                        if (flkFluke173xClient != null) {
                            FlukeFileUtils
                                .printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG,
                                    "Session detail callback retry: " + mRetryCount, null);
                            downloadSessionDetail();
                        }
                    }
                }
            });
    }

    /**
     * Picks the 173x or 174x client factory by device category; both send the same header request,
     * whose response goes to mSessionHeaderCallback.
     */
    protected void downloadSessionHeader() {
        if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x
            .equals(mDevice.getDeviceCategory())) {
            FLKFluke173xClient client =
                FlukeInstrumentPresent.clientFactoryFor173x(mIpAddress, FLKFluke173xClient.class);

            client.getSessionFileHeader(getSessionFilePathForSessionID(mSessionId),
                mSessionHeaderCallback);
        } else if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x
            .equals(mDevice.getDeviceCategory())) {
            FLKFluke173xClient client =
                FlukeInstrumentPresent.clientFactoryFor174x(mIpAddress, FLKFluke173xClient.class);

            client.getSessionFileHeader(getSessionFilePathForSessionID(mSessionId),
                mSessionHeaderCallback);
        }
    }

    /**
     * Reads the path template from the device configuration once and caches it for this instance;
     * it is then formatted with the protocol version and the session id, in that order.
     */
    private String getSessionFilePathForSessionID(String sessionID) {
        if (mSessionFileResourcePath == null) {
            mSessionFileResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                mDevice.getDeviceConfiguration(), "sessionBinaryDataPath");
        }
        return String.format(mSessionFileResourcePath, mDevice.getProtocolVersion(), sessionID);
    }

    /**
     * Same lazy caching as the binary path, but for the "sessionDetailsPath" template.
     */
    private String getSessionDetailsPathForSessionID(String sessionID) {

        if (mSessionDetailsResourcePath == null) {
            mSessionDetailsResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                mDevice.getDeviceConfiguration(), "sessionDetailsPath");
        }
        return String.format(mSessionDetailsResourcePath, mDevice.getProtocolVersion(), sessionID);
    }

    // Requests the next byte range; returns true once the whole file has been downloaded.
    private boolean downloadFelFile(final long fileSize, final long startIndex) {

        // The end of the range is computed before the start is checked, so the request header is
        // built even when nothing remains to fetch.
        long endByte = 0;
        // With several chunks the range is MAX_CHUNK_SIZE wide; for example, with a
        // 12,000,000-byte file and a start of 10,000,000, the end becomes 14,999,999 and is then
        // clamped below.
        if (mChunkSize > 1) {
            endByte = startIndex + MAX_CHUNK_SIZE - 1;
        }

        // Clamps the range to the last byte of the file, and a single-chunk file is always fetched
        // whole, as 0 to fileSize-1.
        if ((endByte >= fileSize) || (mChunkSize == 1)) {
            endByte = fileSize - 1;
        }

        final String requestHeader = String.format(HEADER_RANGE_FORMAT, startIndex, endByte);

        // A start at or past fileSize means the previous chunk ended at the last byte, so the
        // method returns true without sending a request.
        if (startIndex < fileSize) {
            if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x
                .equals(mDevice.getDeviceCategory())) {
                FlukeInstrumentPresent
                    .clientFactoryFor173x(mIpAddress, FLKFluke173xClient.class)
                    .getSessionFile(requestHeader, getSessionFilePathForSessionID(mSessionId),
                        mSessionCallback);
            } else if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x
                .equals(mDevice.getDeviceCategory())) {
                FlukeInstrumentPresent
                    .clientFactoryFor174x(mIpAddress, FLKFluke173xClient.class)
                    .getSessionFile(requestHeader, getSessionFilePathForSessionID(mSessionId),
                        mSessionCallback);
            }
            return false;
        }
        return true;
    }

    /**
     * Handles the header response; a missing or empty Content-Length ends the download with a
     * failure.
     */
    private Callback<String> mSessionHeaderCallback = new Callback<String>() {
        @Override
        public void success(String s, Response response) {

            String contentLength = getContentLengthHeader(response.getHeaders());

            if (contentLength != null && !contentLength.isEmpty()) {
                // Long.valueOf throws NumberFormatException if the header value is not a plain
                // number.
                mFileContentLength = Long.valueOf(contentLength);
                mChunkSize = calculateNumberOfChunks(mFileContentLength);
                mBufferArray = new ByteArrayOutputStream();
                // The first range always starts at byte 0; each later start comes from the Range
                // header of the previous response.
                downloadFelFile(mFileContentLength, 0);
            } else {
                mCallback.failure(new CallbackError("Session file size is unavailable"));
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Shares mRetryCount with the detail and chunk steps, so failures in all of them draw
            // on the same budget.
            mRetryCount--;
            if (mRetryCount < 0) {
                FlukeFileUtils
                    .printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Session list head request callback exception",
                        error);
                CallbackError callbackError =
                    new CallbackError("Session list head request callback exception");
                callbackError.setError(error);
                mCallback.failure(callbackError);
            } else {
                FlukeFileUtils
                    .printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Session list head request callback retry: "
                        + mRetryCount, null);
                downloadSessionHeader();
            }
        }

        private String getContentLengthHeader(List<Header> headers) {
            for (Header header : headers) {
                // Header names are case-insensitive in HTTP.
                if (header.getName().equalsIgnoreCase(HEADER_CONTENT_LENGTH)) {
                    return header.getValue();
                }
            }
            return null;
        }

        // A file of exactly MAX_CHUNK_SIZE counts as one chunk, and anything smaller also gives
        // one; for 12,000,000 bytes, 12,000,000 / 5,000,000 = 2, plus one gives 3 chunks
        // (0-4999999, 5000000-9999999, 10000000-11999999).
        private long calculateNumberOfChunks(long fileSize) {
            if (fileSize == MAX_CHUNK_SIZE) {
                return SINGLE_CHUNK;
            }

            long numberOfChunks = fileSize / MAX_CHUNK_SIZE;
            if (numberOfChunks > 0) {
                numberOfChunks = numberOfChunks + 1;
            } else {
                numberOfChunks = 1;
            }

            return numberOfChunks;
        }
    };

    /**
     * Receives each range response, appends it to the file, then asks for the next range or
     * reports completion; every success also sends a progress map to the caller.
     */
    private Callback<Response> mSessionCallback = new Callback<Response>() {

        // Start of the range now in flight; because a failure retries from this value, the same
        // range is requested again.
        long nextStartIndex;

        @Override
        public void success(Response response, Response response1) {
            mCompletedChunks++;

            // Takes the end byte after the last "-" of the response's Range value; for
            // "bytes=0-4999999" the next start is 5000000.
            String rangeValue = getRangeHeaderValue(response.getHeaders());
            String endByteValue =
                rangeValue.substring(rangeValue.lastIndexOf("-") + 1, rangeValue.length());
            nextStartIndex = Long.valueOf(endByteValue) + 1;
            String filePath = writeSessionLogToFile(response);
            if (filePath == null) {
                mCompletedChunks = 0;
                nextStartIndex = 0;
                mCallback.failure(new CallbackError("Session file could not be written"));
                return;
            }
            // Requests the next range, or learns that the file is complete, before the progress
            // for this chunk is reported.
            boolean isBinaryDownloadCompleted = downloadFelFile(mFileContentLength, nextStartIndex);

            HashMap<String, Object> response_map = new HashMap<>();
            if (isBinaryDownloadCompleted == true) {
                // Reset so a later download counts its progress and range from zero.
                mCompletedChunks = 0;
                nextStartIndex = 0;
                response_map.put("FileDownloadProgress", 100);
                if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory173x
                    .equals(mDevice.getDeviceCategory())) {
                    // For 173x devices, the session file passed to downloadSession must be an
                    // FLKAronFile, or this cast throws ClassCastException.
                    FLKAronFile localFile = (FLKAronFile) mSessionFile;
                    localFile.setLocalFilePath(filePath);
                    response_map.put("FLKAronFile", mSessionFile);
                } else if (FlukeConstants.FlukeWIFIDeviceCategory.FLKWiFiDeviceCategory174x
                    .equals(mDevice.getDeviceCategory())) {
                    response_map.put("SessionDownloadedPath", filePath);
                }
            } else {
                // Calculate percentage download
                int percentage = (int) ((mCompletedChunks * 100) / mChunkSize);
                response_map.put("FileDownloadProgress", percentage);
            }
            mCallback.success(response_map);
        }

        @Override
        public void failure(RetrofitError error) {
            // Chunk failures keep lowering the counter left over from earlier steps, with no reset
            // between chunks.
            mRetryCount--;
            if (mRetryCount < 0) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Session fel callback exception", error);
                mCompletedChunks = 0;
                nextStartIndex = 0;
                mCallback.failure(new CallbackError(error.getLocalizedMessage()));
            } else {
                try {
                    Thread.sleep(RETRY_DELAY_MILLISECONDS);
                    downloadFelFile(mFileContentLength, nextStartIndex);
                } catch (InterruptedException e1) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, e1.getLocalizedMessage(), e1);
                }
            }
        }

        // Returns the value of the first header whose name exactly matches "Range", or null if
        // there is none.
        private String getRangeHeaderValue(List<Header> headers) {
            String contentRangeValue = null;
            for (Header header : headers) {
                if (header.getName().equals(HEADER_RANGE)) {
                    contentRangeValue = header.getValue();
                    break;
                }
            }
            return contentRangeValue;
        }

        // Appends the received chunk to the local session file.
        private String writeSessionLogToFile(Response response) {
            InputStream input = null;
            try {
                input = response.getBody().in();
                streamToBuffer(input, mBufferArray);

                File file =
                    FlukeFileUtils.getMeasurementsFile(mSessionId + SESSION_FILE_FORMAT);
                // Opened in append mode, so each chunk lands after the bytes written by earlier
                // responses.
                try (FileOutputStream fos = new FileOutputStream(file, true)) {
                    mBufferArray.writeTo(fos);
                }
                // Emptying the buffer keeps the next chunk from writing this chunk's bytes a
                // second time.
                mBufferArray.reset();
                return file.getAbsolutePath();
            } catch (IOException e) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, e.getMessage(), null);
            }
            // A null result tells the success callback to reset its counters and report that the
            // file could not be written.
            return null;
        }

        // Copies the stream in 1024-byte reads until read returns -1 at end of stream.
        private void streamToBuffer(InputStream i, ByteArrayOutputStream bo)
            throws IOException {
            final int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int l;
            while ((l = i.read(buffer, 0, buffer.length)) != -1) {
                bo.write(buffer, 0, l);
            }
            bo.flush();
        }


    };


}
