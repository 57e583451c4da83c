/*
 * Drives one Wi-Fi instrument over a Retrofit REST client that is rebuilt whenever the network
 * gateway changes. Connecting fetches device data, and its success starts a one-second timer that
 * requests a heartbeat and the session list on each tick, posting results on EventBus. A heartbeat
 * that reports a screenshot newer than the last one downloaded triggers one screenshot download,
 * which is saved in the image folder. Downloading a session first reads its Content-Length, then
 * fetches sequential byte ranges into one memory buffer, writes a .fel file and broadcasts
 * progress, completion or failure. All callbacks share one retry counter, and disconnecting stops
 * the timer and blocks polling until the next connection.
 */
package com.syrirel.deviceService.Fluke173x;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.syrirel.deviceService.BaseWifiDeviceScanner;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IConnect;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.events.Fluke173xHeartbeatEvent;
import com.syrirel.events.Fluke173xSnapshotEvent;
import com.syrirel.events.WifiCommunicationFailureEvent;
import com.syrirel.events.WifiInstrumentStateEvent;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.syrirel.util.NetworkUtils;
import com.dorvalia.util.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rx.Observable;

/**
 * This class provides support for the Fluke 173x with WiFi Accessory
 */
public class Fluke173xDevice implements IConnect {
    public final static String TAG = Fluke173xDevice.class.getSimpleName();
    /**
     * Each failure decrements mRetryCount and the error is reported once it drops below zero, so
     * from 3 a request is retried three times and the fourth consecutive failure is reported.
     */
    public static final int MAX_RETRY_COUNT = 3;
    public final static String FLUKE173X_PROTOCOL_V100 = "1.0.0";
    /**
     * Period in milliseconds of the polling timer.
     */
    private static final int HEARTBEAT_POLL_FREQUENCY = 1000;
    /**
     * Bytes per ranged request, so chunks cover bytes=0-99999, bytes=100000-199999 and so on.
     */
    private static final long MAX_CHUNK_SIZE = 100000;
    private static final String HEADER_RANGE = "Range";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";
    private static final String HEADER_RANGE_FORMAT = "bytes=%d-%d";
    /**
     * Serves both as the chunk count meaning a single request and as the extra chunk added in
     * calculateNumberOfChunks.
     */
    private static final int SINGLE_CHUNK = 1;
    /**
     * Milliseconds per minute, used by getEstimatedTime to turn milliseconds into minutes.
     */
    private static final int MILLISEC_MINUTES = 60000;
    /**
     * Sentinel meaning no baseline screenshot time yet; the next heartbeat adopts the instrument's
     * time instead of downloading.
     */
    private static final long UNKNOWN_SCREENSHOT_TIME = -1;
    private static final String SESSION_FILE_FORMAT = ".fel";
    private static final int RETRY_DELAY_MSEC = 1000;
    /**
     * Bytes per millisecond measured from session list responses; static so getEstimatedTime can
     * read it. It stays 0 until the first measurement, so until then the float division in
     * getEstimatedTime yields infinity, or NaN for a zero size.
     */
    private static long mDataTransferSpeed;
    /**
     * Non-null while polling runs; created only under mLock in pollDevice and cleared by
     * killScanTimers.
     */
    private volatile Timer mTimer = null;
    /**
     * Set by onDisconnected and cleared by onInitializeConnection; while true pollDevice will not
     * create a timer.
     */
    private volatile boolean mTerminate;
    private String mSSID = null;
    /**
     * Bound to the looper of the thread that builds this object; used only to delay the connected
     * broadcast.
     */
    private Handler mHandler = new Handler();
    private long mLastScreenShotInInstrument = 0;
    private long mLastDownloadedScreenShot = UNKNOWN_SCREENSHOT_TIME;
    private String mCurrentSessionUUID;
    /**
     * Holds the number of chunks rather than a byte size; it is the divisor of the progress
     * percentage.
     */
    private long mChunkSize;
    /**
     * Receives every chunk in request order; replaced with a fresh stream for each download by the
     * header callback.
     */
    private ByteArrayOutputStream mBufferArray;
    private long mFileContentLength;
    /**
     * Chunks received so far for the current download; reset to 0 when the file is written.
     */
    private long mCompletedChunks;
    private byte[] mScreenShot;
    private String mCurrentSessionName;
    /**
     * Instrument time of the last heartbeat, sent with the next heartbeat request.
     */
    private long mLastHeartbeat = 0;
    private int mAveragingInterval;
    private String mSerialNumber;
    private String mProtocolVersion;
    private String mName;
    private String mDeviceType;
    private String mDeviceFWVersion;
    private Object mLock = new Object();
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * True while a screenshot download is in flight, so heartbeats arriving each second do not
     * start a second one.
     */
    private AtomicBoolean mRequested = new AtomicBoolean(false);
    /**
     * Static, so every instance shares one client; getClient replaces it when the gateway address
     * changes.
     */
    private static Fluke173xClient mClient;
    private String mGateway;
    /**
     * Stamped just before the session list request so its callback can measure transfer speed.
     */
    private long mRequestTime;
    private BaseWifiDeviceScanner mBaseWifiDeviceScanner;
    /**
     * One counter shared by every callback: any success that resets it also restores retries for
     * the others, and failures from different requests all count down the same value.
     */
    private int mRetryCount = MAX_RETRY_COUNT;
    /**
     * Application context stored statically by the constructor; isPresent and the broadcasts
     * depend on an instance having been built first.
     */
    private static Context mContext;
    private Callback<Fluke173xSessionListData> mSessionList = new Callback<Fluke173xSessionListData>() {
        @Override
        public void success(Fluke173xSessionListData result, Response response) {

            // Speed is response bytes divided by elapsed milliseconds, e.g. 50000 bytes in 200 ms
            // gives 250; the elapsed check avoids dividing by zero, and Math.max keeps the stored
            // speed at least 1.
            long endRequestTime = System.currentTimeMillis();
            String transferSize = getContentLengthHeader(response.getHeaders());
            // A missing Content-Length header counts as 0 bytes, which yields the minimum speed of
            // 1.
            long responseSize = TextUtils.isEmpty(transferSize) ? 0 : Long.valueOf(transferSize);

            if (endRequestTime > mRequestTime) {
                mDataTransferSpeed = Math.max(1, responseSize / (endRequestTime - mRequestTime));
            }

            // Only a 200 response resets the retry counter and forwards the list to subscribers.
            if (response.getStatus() == 200) {
                mRetryCount = MAX_RETRY_COUNT;
                mEventBus.post(result);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            mRetryCount--;

            if (mRetryCount < 0) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                Log.e(TAG, "Session list callback exception", error);
                mEventBus.post(new WifiCommunicationFailureEvent(mSSID, error.getMessage()));
            } else {
                // retry
                Log.v(TAG, "Session list callback retry: " + mRetryCount );

                // The delay runs on a new thread so the callback thread is not blocked. pollDevice
                // only creates a timer when none exists and polling is not terminated, so while
                // the timer still runs its next tick is what repeats the request.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(RETRY_DELAY_MSEC);
                            pollDevice(HEARTBEAT_POLL_FREQUENCY);
                        }catch(InterruptedException e){
                            Log.e(TAG, "Thread interrupted while sleeping, swallowing");
                            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                        }
                    }
                });

                thread.start();

            }
        }
    };
    private Callback<Fluke173xScreenshotData> mScreenShotCallback = new Callback<Fluke173xScreenshotData>() {
        @Override
        public void success(Fluke173xScreenshotData screenshotData, Response response) {
            if (response.getStatus() == 200) {
                // Recording this time makes later heartbeats compare against the screenshot just
                // fetched.
                mLastDownloadedScreenShot = screenshotData.getScreenshotTime();
                mScreenShot = screenshotData.getScreenshot();

                // save screenshot to a file
                File file = FileUtil.getImageFile("");
                // The file name comes from the instrument's response, so it is checked before any
                // bytes are written.
                File localFile = new File(file, screenshotData.getFileName());
                FileOutputStream fileoutputstream = null;

                try {
                    // Rejects names such as ones with ".." that resolve outside the image folder;
                    // the thrown IOException lands in the catch below, so nothing is written and
                    // the request flag is still cleared.
                    if (!isInsideFolder(file, localFile)) {
                        throw new IOException("Screenshot file name resolves outside the image folder");
                    }
                    fileoutputstream = new FileOutputStream(localFile);
                    fileoutputstream.write(mScreenShot, 0, mScreenShot.length);
                    fileoutputstream.flush();
                    mEventBus.post(new Fluke173xSnapshotEvent(Uri.fromFile(localFile)));
                } catch (FileNotFoundException fne) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(fne);
                    Log.e(TAG, "File not found", fne);
                } catch (IOException e) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    Log.e(TAG, "IOException saving screenshot data to file", e);
                } finally {
                    if (fileoutputstream != null) {
                        try {
                            fileoutputstream.close();
                        } catch (IOException e) {
                            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                            Log.e(TAG, "IOException closing screenshot file", e);
                        }
                    }
                   
                    // Cleared whether the write succeeded or not, so the next heartbeat with a
                    // newer screenshot can request again.
                    mRequested.set(false);
                }
            } else {
                mRequested.set(false);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Retries immediately with the same since-time; mRequested stays true during retries
            // and is cleared only once retries run out.
            mRetryCount--;

            if (mRetryCount < 0) {
                mRequested.set(false);
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                Log.e(TAG, "Screenshot callback exception", error);
                mEventBus.post(new WifiCommunicationFailureEvent(mSSID, error.getMessage()));
            } else {
                // retry
                Fluke173xClient fluke173xClient = getClient();
                if (fluke173xClient != null) {
                    fluke173xClient.getScreenShot(mProtocolVersion, mLastDownloadedScreenShot, mScreenShotCallback);
                    Log.v(TAG, "Heartbeat callback retry: " + mRetryCount);
                }
            }
        }
    };
    private Callback<Fluke173xDeviceData> mDeviceCallback = new Callback<Fluke173xDeviceData>() {
        @Override
        public void success(Fluke173xDeviceData deviceData, Response response) {
            if (response.getStatus() == 200) {
                // store off device data values
                mProtocolVersion = deviceData.getProtocolVersion(0);
                mSerialNumber = deviceData.getSerialNumber();
                mName = deviceData.getName();
                mDeviceType = deviceData.getDeviceType();
                mDeviceFWVersion = deviceData.getFirmwareVersion();
                // Polling starts only after device data is stored, so heartbeat requests carry the
                // protocol version and heartbeat events carry the device fields.
                pollDevice(HEARTBEAT_POLL_FREQUENCY);

                // Broadcast final ready message to application
                mEventBus.post(new WifiInstrumentStateEvent(FlukeDeviceService.ACTION_WIFI_INSTRUMENT_READY, getSSID()));

                // send out Fluke173x connected intent after getting device data
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(FlukeDeviceService.ACTION_ARON_WIFI_INSTRUMENT_CONNECTED);
                        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_NAME, mSSID);
                        // The cast selects the Parcelable overload of putExtra.
                        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_TYPE, (Parcelable) WifiInstrumentType.PowerLogger);
                        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_FW_VERSION, mDeviceFWVersion);
                        intent.putExtra(FlukeDeviceService.EXTRA_WIFI_INSTRUMENT_DEVICETYPE, mDeviceType);
                        mContext.sendBroadcast(intent);
                    }
                }, 5000);


            }
        }

        @Override
        public void failure(RetrofitError error) {
            // Device info retries are sent at once with no delay, unlike the polling retries.
            mRetryCount--;

            if (mRetryCount < 0) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                Log.e(TAG, "Device callback exception", error);
                mEventBus.post(new WifiCommunicationFailureEvent(mSSID, error.getMessage()));
            } else {
                // retry
                Fluke173xClient fluke173xClient = getClient();
                if (fluke173xClient != null) {
                    Log.v(TAG, "Heartbeat callback retry: " + mRetryCount);
                    fluke173xClient.getDevice(mDeviceCallback);
                }
            }
        }
    };
    private Callback<Fluke173xHeartbeatData> mHeartbeatCallback = new Callback<Fluke173xHeartbeatData>() {
        @Override
        public void success(Fluke173xHeartbeatData heartbeatData, Response response) {
            // A heartbeat success restores the full retry budget for every callback.
            mRetryCount = MAX_RETRY_COUNT;
            mLastHeartbeat = heartbeatData.getCurrentTime();
            mAveragingInterval = heartbeatData.getAveragingInterval();
            mEventBus.post(new Fluke173xHeartbeatEvent(new Fluke173xData(heartbeatData, mProtocolVersion, mSerialNumber,
                    mName, mDeviceType, mDeviceFWVersion)));

            mLastScreenShotInInstrument = heartbeatData.getLastScreenshotTime();

            // Example: the first heartbeat after connecting reports screenshot time 500, which is
            // adopted as the baseline without downloading, so older screenshots are skipped; a
            // later heartbeat reporting 620 passes 620 > 500 and, if no download is in flight,
            // compareAndSet claims the flag and one request asks for screenshots since 500.
            if (mLastDownloadedScreenShot != UNKNOWN_SCREENSHOT_TIME) {
                if (mLastScreenShotInInstrument > mLastDownloadedScreenShot
                        && mRequested.compareAndSet(false, true)) {
                    Fluke173xClient fluke173xClient = getClient();
                    if (fluke173xClient != null) {
                        fluke173xClient.getScreenShot(mProtocolVersion, mLastDownloadedScreenShot, mScreenShotCallback);
                    }
                }
            } else {
                mLastDownloadedScreenShot = heartbeatData.getLastScreenshotTime();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // Retry works as in the session list callback: a delayed pollDevice that only restarts
            // a stopped timer.
            mRetryCount--;

            if (mRetryCount < 0) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(retrofitError);
                Log.e(TAG, "Heartbeat callback exception", retrofitError);
                mEventBus.post(new WifiCommunicationFailureEvent(mSSID, retrofitError.getMessage()));
            } else {
                // retry
                Log.v(TAG, "Heartbeat callback retry: " + mRetryCount );

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(RETRY_DELAY_MSEC);
                            pollDevice(HEARTBEAT_POLL_FREQUENCY);
                        }catch(InterruptedException e){
                            Log.e(TAG, "Thread interrupted while sleeping, swallowing");
                        }
                    }
                });

                thread.start();

            }
        }
    };
    private Callback<Response> mSessionCallback = new Callback<Response>() {
        // These fields live in the callback object, so nextStartIndex survives between chunk
        // responses and is reused by the retry path.
        Intent intent;
        long nextStartIndex;
        @Override
        public void success(Response response, Response response2) {
            boolean complete;
            try {
                // Counted before processing so the progress below includes the chunk just
                // received.
                mCompletedChunks++;

                // stream all chunks into memory output stream
                streamToBuffer(response.getBody().in(), mBufferArray);

                // Read the range header to find where this chunk ended
                String rangeHeader = getRangeHeaderValue(response.getHeaders());
                // Takes the digits after the last '-' of the Range header, e.g. "bytes=0-99999"
                // gives 99999, so the next chunk starts at 100000.
                String endRangeVal = rangeHeader.substring(rangeHeader.lastIndexOf("-") + 1, rangeHeader.length());

				// the next chunk starts right after the end of this one
                nextStartIndex = (Long.valueOf(endRangeVal)) + 1;

				// request the next chunk; true once the whole session file has been downloaded
                complete = downloadFelFile(mFileContentLength, nextStartIndex);

                // The file is named after the session with a .fel extension and placed where
                // FileUtil puts measurement files; the UUID and canonical path go out with the
                // completion broadcast.
                if (complete) {
                    String filename = mCurrentSessionName + SESSION_FILE_FORMAT;
                    File localFile = FileUtil.getMeasurementsFile(filename);
                    FileOutputStream fileoutputstream = new FileOutputStream(localFile);
                    try {
                        mBufferArray.writeTo(fileoutputstream);
                    } finally {
                        fileoutputstream.close();
                    }
                    mBufferArray.close();
                    mCompletedChunks = 0;
                    intent = new Intent(FlukeDeviceService.ACTION_NEW_FLUKE173X_SESSION_FILE);
                    intent.putExtra(FlukeDeviceService.EXTRA_FLUKE173X_SESSION_FILE, mCurrentSessionUUID);
                    intent.putExtra(FlukeDeviceService.EXTRA_FLUKE173X_SESSION_FILE_PATH, localFile.getCanonicalPath());
                } else {
                    // send broadcast to update the percentage progress bar
                    intent = new Intent(FlukeDeviceService.ACTION_FLUKE173X_SESSION_FILE_PERCENTAGE);
                    // Example: with 3 chunks, after 2 the integer division gives 66 percent;
                    // mChunkSize is always at least 1 once calculateNumberOfChunks has run.
                    int progress = (int)((mCompletedChunks * 100L) / mChunkSize);
                    intent.putExtra("download_percentage", progress);
                }

                mContext.sendBroadcast(intent);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                // Any I/O error while buffering or writing ends this download with a failure
                // broadcast carrying the session UUID.
                intent = new Intent(FlukeDeviceService.ACTION_FLUKE173X_SESSION_FILE_FAILED);
                intent.putExtra(FlukeDeviceService.EXTRA_FLUKE173X_SESSION_FILE, mCurrentSessionUUID);
                mContext.sendBroadcast(intent);
            }

        }

        @Override
        public void failure(RetrofitError error) {
            mRetryCount--;

            if (mRetryCount < 0) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                Log.e(TAG, "Session fel callback exception", error);
                intent = new Intent(FlukeDeviceService.ACTION_FLUKE173X_SESSION_FILE_FAILED);
                intent.putExtra(FlukeDeviceService.EXTRA_FLUKE173X_SESSION_FILE, mCurrentSessionUUID);
                mContext.sendBroadcast(intent);
            } else {
                // After a one-second delay the range starting at nextStartIndex, as recorded by
                // the last successful chunk, is requested again.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Thread.sleep(RETRY_DELAY_MSEC);
                            downloadFelFile(mFileContentLength, nextStartIndex);
                        }catch(InterruptedException e){
                            Log.e(TAG, "Thread interrupted while sleeping, swallowing");
                            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                        }
                    }
                });

                thread.start();
                    
            }
        }
    };
    private Callback<Fluke173xSessionDetail> mSessionDetailCallback = new Callback<Fluke173xSessionDetail>() {
        @Override
        public void success(Fluke173xSessionDetail sessionDetail, Response response) {
            // Detail objects go straight to EventBus subscribers; once retries run out a failure
            // is only logged, with no event.
            mEventBus.post(sessionDetail);

        }

        @Override
        public void failure(RetrofitError error) {
            mRetryCount--;

            if (mRetryCount < 0) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                Log.e(TAG, "Session detail callback exception", error);
            } else {
                // retry
                if (getClient() != null) {
                    Log.v(TAG, "Session detail callback retry: " + mRetryCount );
                    getClient().getSessionDetail(mProtocolVersion, mCurrentSessionUUID, mSessionDetailCallback);
                }
            }
        }
    };
    private Callback<String> mSessionHeaderCallback = new Callback<String>() {
        @Override
        public void success(String s, Response response) {
            // Without a Content-Length header nothing further happens and no download starts.
            String strFileLen = getContentLengthHeader(response.getHeaders());
            if (!TextUtils.isEmpty(strFileLen)) {
                mFileContentLength = Long.valueOf(strFileLen);
                // Sets the chunk count, a fresh buffer and starting offset 0 before the first
                // range request; completedChunks is reset only when a file finishes.
                mChunkSize = calculateNumberOfChunks(mFileContentLength);
                mBufferArray = new ByteArrayOutputStream();
                downloadFelFile(mFileContentLength, 0);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            mRetryCount--;

            if (mRetryCount < 0) {
                DeviceServiceFirebaseCrashlyticsUtil.recordException(error);
                Log.e(TAG, "Session list head request callback exception", error);
            } else {
                // retry
                if (getClient() != null) {
                    Log.v(TAG, "Session list head request callback retry: " + mRetryCount );
                    getClient().getSessionFileHeader(mProtocolVersion, mCurrentSessionUUID, mSessionHeaderCallback);
                }
            }
        }
    };

    public Fluke173xDevice(Context context, BaseWifiDeviceScanner baseWifiDeviceScanner) {
        // The application context is kept so the object does not hold on to an activity.
        mContext = context.getApplicationContext();
        mBaseWifiDeviceScanner = baseWifiDeviceScanner;
    }

    /**
     * Hashes the passed ID and returns a password
     *
     * @param id the ID to be used in the hashing
     * @return the password (substring of the hashed id)
     */
    public static String getPassword(String id) {
        // DigestUtils.sha gives the SHA-1 digest; encodeHex turns its 20 bytes into 40 lowercase
        // hex characters, and characters 5 through 12 form the 8-character password.
        byte[] hash = DigestUtils.sha(id);
        char[] password = Hex.encodeHex(hash);
        String pwd = new String(password);
        pwd = pwd.substring(5, 13);
        return pwd;
    }

    @Override
    public void onInitializeConnection(String ssid) {
        mSSID = ssid;

        // Retrieve some device info and let interested parties know
        Fluke173xClient fluke173xClient = getClient();
        if (fluke173xClient != null) {
            fluke173xClient.getDevice(mDeviceCallback);
        }
        mRetryCount = MAX_RETRY_COUNT;
        mTerminate = false;
    }

    /**
     * Determines that the WiFI device is connected to the instruments SSID and has the WiFi Accessory or not.
     *
     * @param baseWifiDeviceScanner     WiFi device scanner
     * @return Observable<Fluke173xDeviceData>
     */
    public static Observable<Fluke173xDeviceData> isPresent(BaseWifiDeviceScanner baseWifiDeviceScanner) {
        // Uses the static mContext, so it relies on a Fluke173xDevice having been constructed
        // earlier.
        return InstrumentPresent.ClientFactory(mContext, baseWifiDeviceScanner,
                Fluke173xClient.class)
                .getDevice();
    }

    @Override
    public boolean onDisconnected() {
        synchronized (mLock) {
            mTerminate = true;
            killScanTimers();
            mLastDownloadedScreenShot = UNKNOWN_SCREENSHOT_TIME;

            return true;
        }
    }

    public void onDestroy() {
        onDisconnected();
    }

    /**
     * cancel stops future ticks, purge drops the cancelled task, and nulling the field lets
     * pollDevice create a new timer later.
     */
    protected void killScanTimers() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Reads the terminate flag under the lock, then re-checks mTimer inside the lock so two
     * concurrent callers, such as a retry thread and a device callback, cannot create two timers.
     */
    private void pollDevice(final long pollFrequency) {
        boolean terminate;

        synchronized (mLock) {
            terminate = mTerminate;
        }

        if (mTimer == null && !terminate) {
            synchronized (mLock) {
                if (mTimer == null) {
                    mTimer = new Timer();
                    mTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // Request the newest heartbeat data from the device
                            Fluke173xClient fluke173xClient = getClient();
                            if (fluke173xClient != null) {
                                fluke173xClient.getHeartbeat(mProtocolVersion, mLastHeartbeat, mHeartbeatCallback);

                                // The request time is stamped after the heartbeat call and just
                                // before the session list call it is meant to measure.
                                mRequestTime = System.currentTimeMillis();
                                fluke173xClient.getSessionList(mProtocolVersion, mSessionList);
                            }
                        }
                    }, 0, pollFrequency); // kick off this timer task ASAP; then repeat forever according
                    // to pollFrequency
                }
            }
        }
    }

    /**
     * Provides the SSID
     *
     * @return String - the SSID
     */
    public String getSSID() {
        return mSSID;
    }

    //==============================================================================================
    // RESTFul API Web Service Section
    //==============================================================================================

    private Fluke173xClient getClient() {
        // A new client is built when none exists or the gateway address differs from the stored
        // one; a null gateway keeps the last known address, and with no address ever seen the
        // result is null.
        InetAddress gatewayAddress = mBaseWifiDeviceScanner.getGateway(mContext);

        // Determine if we need to create a new RestClient
        if (mClient == null || (gatewayAddress != null && NetworkUtils.gatewayChanged(gatewayAddress.getHostAddress(), mGateway))) {
            if (gatewayAddress != null) {
                mGateway = gatewayAddress.getHostAddress();
            }

            if (!TextUtils.isEmpty(mGateway)) {
                mClient = new RestClient(mGateway).getApiService();
            }
        }

        if (mClient != null) {
            return mClient;
        } else {
            return null;
        }
    }

    /**
     * Sends the detail and header requests together; the header response starts the chunked
     * download. Both calls dereference getClient directly, so a client must already exist.
     */
    public void downloadSessionFile(String uuID, String name) {
        mCurrentSessionUUID = uuID;
        mCurrentSessionName = name;
        getClient().getSessionDetail(mProtocolVersion, mCurrentSessionUUID, mSessionDetailCallback);
        getClient().getSessionFileHeader(mProtocolVersion, mCurrentSessionUUID, mSessionHeaderCallback);
    }

    /**
     * Example with length 250000 (3 chunks): start 0 requests bytes=0-99999; start 200000 computes
     * 299999, which is not below the length, so it is clamped to 249999; start 250000 sends
     * nothing and returns true. With one chunk the range is always 0 to length-1.
     */
    private boolean downloadFelFile(long length, long startingIndex) {
        long endRangeIndex = 0;
        if (mChunkSize > SINGLE_CHUNK) {
            endRangeIndex = startingIndex + MAX_CHUNK_SIZE - 1;
        }

        if (endRangeIndex < length && mChunkSize != SINGLE_CHUNK) {
            // creating range header ex## bytes=0-99999 and Ex## bytes=100000-199999  one file but in different chunks
        } else {
            endRangeIndex = length - 1; // last or only chunk
        }

        String endRange = String.format(HEADER_RANGE_FORMAT, startingIndex, endRangeIndex);

        boolean completed;

        if (startingIndex < length) {
            getClient().getSessionFile(endRange, mProtocolVersion, mCurrentSessionUUID, mSessionCallback);
            completed = false;
        } else {
            completed = true;
        }

        return completed;
    }

    /**
     * Example: 250000 bytes gives 250000/100000 = 2 plus one = 3 chunks; exactly 100000 and
     * anything below it, such as 50000, give 1.
     */
    private long calculateNumberOfChunks(long fileLength) {
        long numChunks = 1;
        if (fileLength != MAX_CHUNK_SIZE) {
            long count = fileLength / MAX_CHUNK_SIZE;
            if (count > 0) {
                numChunks = count + SINGLE_CHUNK;
            }
        }
        return numChunks;
    }

    /**
     * Canonical paths resolve ".." and links before comparing; appending the separator stops a
     * sibling folder sharing the name as a prefix from matching.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * Copies the stream 1 KB at a time until read returns -1, appending to whatever the buffer
     * already holds.
     */
    private void streamToBuffer(InputStream inputStream, ByteArrayOutputStream outputStream) throws IOException {
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int length = 0;

        while ((length = inputStream.read(buffer, 0, bufferSize)) != -1) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
    }

    /**
     * Matches the header name exactly, case included, and returns the first match or null when
     * absent; callers test the result with TextUtils.isEmpty.
     */
    private String getContentLengthHeader(List<Header> headers) {
        String headerValue = null;

        for (Header header : headers) {
            if (header.getName().equals(HEADER_CONTENT_LENGTH)) {
                headerValue = header.getValue();
                break;
            }
        }

        return headerValue;
    }

    /**
     * Same lookup for the Range header; returns null when the response has none.
     */
    private String getRangeHeaderValue(List<Header> headers) {
        String headerValue = null;

        for (Header header : headers) {
            if (header.getName().equals(HEADER_RANGE)) {
                headerValue = header.getValue();
                break;
            }
        }

        return headerValue;
    }

    /**
     * Bytes divided by bytes per millisecond gives milliseconds, then minutes, e.g. 1,500,000
     * bytes at 250 bytes/ms is 6000 ms, or 0.1 minutes.
     */
    public static float getEstimatedTime(long fileSize) {
        float timeInMSecToDownload = (float) fileSize / mDataTransferSpeed;
        float timeToDownload = timeInMSecToDownload / (float)MILLISEC_MINUTES;

        return timeToDownload;
    }

    public static class RestClient {
        private static final String BASE_URL = "http://";
        private Fluke173xClient mService;

        public RestClient(String gateway) {

            RestAdapter.Builder builder = new RestAdapter.Builder();
            RestAdapter retroFit = builder
                    .setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(BASE_URL + gateway))
                    .setErrorHandler(new ErrorHandler() {
                        @Override
                        public Throwable handleError(RetrofitError cause) {
                            // If the error body converts to Fluke173xWebException that exception
                            // is returned in place of the RetrofitError; a conversion failure is
                            // logged and the original error is returned.
                            Throwable error = cause;
                            try {
                                Fluke173xWebException fluke173xWebException = (Fluke173xWebException) cause.getBodyAs(Fluke173xWebException.class);
                                if (fluke173xWebException != null) {
                                    error = fluke173xWebException;
                                }
                            } catch (Exception ex) {
                                Log.e(TAG, "Error converting Retrofit error: ", ex);
                            }
                            return error;
                        }
                    })
                    .build();
            mService = retroFit.create(Fluke173xClient.class);
        }

        public Fluke173xClient getApiService() {
            return mService;
        }
    }
}
