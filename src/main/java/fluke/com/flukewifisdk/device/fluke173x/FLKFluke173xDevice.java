/*
 * Connects to a 173x-family instrument over HTTP through a Retrofit service aimed at the current
 * network gateway. It offers file listing, periodic monitoring, a data-availability check, an
 * energy-counter reset and a firmware-update lookup. Resource paths are format templates from the
 * device configuration JSON, filled with the protocol version and, where needed, a timestamp.
 * Monitoring runs a Timer that requests a heartbeat once per period; each reply goes to the
 * polling listener, and a download starts when the instrument reports a screenshot newer than the
 * last one handled. All request callbacks share one retry counter, which any success resets, and
 * onDestroy stops the timer and keeps pollDevice from starting again.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.device.FlukeWifiDevice;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.Fluke173xDeviceInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.util.FlukeFileUtils;
import fluke.com.flukewifisdk.util.FlukeNetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 
 * The Wi-Fi device class for 173x devices.
 *
 */

@SuppressWarnings ({
        "unused", "UnusedDeclaration"
})


public class FLKFluke173xDevice extends FlukeWifiDevice implements Fluke173xDeviceInterface
{
    public static final String TAG = FLKFluke173xDevice.class.getSimpleName();
    // Matched case-sensitively in getContentLengthHeader, so a header sent as "content-length" is
    // not found and the transfer speed keeps its previous value.
    private static final String HEADER_CONTENT_LENGTH ="Content-Length";
    // Marks mLastDownloadedScreenShot as having no baseline yet; the first heartbeat replaces it
    // with the instrument's latest screenshot time instead of downloading anything.
    private static final long UNKNOWN_SCREENSHOT_TIME = -1;
    // Milliseconds that retry threads sleep before reissuing a session-list, heartbeat or
    // data-availability request.
    private static final int RETRY_DELAY_MSEC = 1000;
    // Passed to pollDevice as the Timer period in milliseconds, so one heartbeat request is
    // started per second.
    private static final int HEARTBEAT_POLL_FREQUENCY = 1000; /* 1 Hz. */
    // Source of the firmware update XML that parse reads, after it passes through instrumentUrl.
    private static final String FW_UPDATE_URL = "http://download.vendor.example/eloqua/scripts/crmsoftwareupdate/updatesFW.xml";
    // Starting value of mRetryCount; a callback gives up once the decremented counter drops below
    // zero, so with 3 the first three consecutive failures are retried and the fourth is reported.
    private static final int MAX_RETRY_COUNT = 3;

    /* For XML parsing of meta data for FW updates */
    private static final String TAG_MESSAGE="message";
    private static final String TAG_SHORT_MESSAGE="short_message";
    private static final String TAG_WEBSITE_URL="website_url";
    private static final String TAG_NEW_VERSION = "new_version";
    // Substring that marks a model element in the update XML: its start tag opens a new entry and
    // its end tag adds that entry to the list.
    private static final String TAG_FLUKE_173X = "fluke_173";

    // Host address of the gateway the shared client was last built for; getClient compares it with
    // the current gateway to decide whether to rebuild.
    private String mGateway;
    // Application context shared by all instances, written by each constructor and used by
    // getClient to look up the gateway.
    private static Context mContext;

    // Receiver of getDeviceFileList results; mSessionList and its retry thread report through this
    // field, and the screenshot chain is given the same object.
    private DeviceCallback mDeviceFilesCallback;
    // Listener from startDeviceMonitoring; it receives heartbeat events, polled screenshot events
    // and failures once retries are used up.
    private DeviceCallback mPollingCallback;
    // Wall-clock time at which the session-list request was sent, used by mSessionList to estimate
    // transfer speed.
    private long mRequestTime;
    // Set under mLock by onDisconnected and only ever set to true here; once it is set, pollDevice
    // no longer starts a timer.
    private volatile boolean mTerminate;
    // Volatile so the unlocked null check in pollDevice sees a timer created or cleared by another
    // thread.
    private volatile Timer mTimer = null;

    // Retrofit service shared by every instance; getClient replaces it when the gateway address
    // changes.
    private static FLKFluke173xClient mClient;

    // Capture time of the newest screenshot handled while monitoring; each heartbeat compares the
    // instrument's latest screenshot time against it.
    private long mLastDownloadedScreenShot = UNKNOWN_SCREENSHOT_TIME;
    // Instrument time from the latest heartbeat, sent back as last_time on the next heartbeat
    // request.
    private long mLastHeartbeat = 0;
    // Session-list download speed in bytes per millisecond, shared by all instances and read by
    // getEstimatedTime; it stays 0 until a session list with a Content-Length header has been
    // timed.
    private static long mDataTransferSpeed;

    // Guards mTerminate and timer creation so that pollDevice and onDisconnected do not
    // interleave.
    private Object mLock = new Object();

    // Format templates read from the device configuration on first use and then cached.
    private String mScreenShotResourcePath;
    private String mSessionListResourcePath;
    private String mHeartBeatDataResourcePath;
    private String mResetEnergyCounterResourcePath;
    // Event map last handed to mPollingCallback; a new one is built for each heartbeat or
    // screenshot event.
    private HashMap mCallbackResult;
    // True while a polled screenshot request is outstanding, so heartbeats that arrive meanwhile
    // do not start a second one; cleared when the screenshot callback finishes or gives up.
    private AtomicBoolean mRequested = new AtomicBoolean(false);
    // Retry budget shared by every request callback; any success resets it to MAX_RETRY_COUNT and
    // each failure takes one off.
    private int mRetryCount = MAX_RETRY_COUNT;

    public FLKFluke173xDevice(String aronID, String deviceName, String serialNumber,
                              String type,
                              FlukeConstants.FlukeWIFIDeviceCategory category,
                              String firmwareVersion, String protocolVersion, String ipAddress,
                              String macAddress, long bootTime,
                              FlukeDeviceScanner scanner,
                              Context context, JSONObject deviceConfig) {
        super(aronID,deviceName,serialNumber,type,category,firmwareVersion,protocolVersion,
                ipAddress,macAddress,bootTime,scanner,context, deviceConfig);

        // Stores the application context in a static field, so the most recently constructed
        // device's context is the one every instance uses.
        mContext = context.getApplicationContext();
        mRetryCount = MAX_RETRY_COUNT;
    }


    /**
     *  Clean up state and flag disconnection from the device.
     */
    private boolean onDisconnected()
    {
        // Runs under mLock so it cannot interleave with timer creation in pollDevice; after this,
        // pollDevice will not start a timer again.
        synchronized(mLock) {
            mTerminate = true;
            killScanTimers();
            // Forgets the screenshot baseline, so a heartbeat reply still in flight sets a new
            // baseline rather than requesting a download.
            mLastDownloadedScreenShot = UNKNOWN_SCREENSHOT_TIME;
            return true;
        }
    }

    /**
     *  Returns URL fragment that identifies the screen shot resource on the GUI server.
     */
    private String getScreenShotResourcePath(long timeOfScreenShot) {
        // The template is read from the configuration only once; every later call just formats the
        // cached value.
        if(mScreenShotResourcePath == null) {
            mScreenShotResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                    getDeviceConfiguration(), "screenSnapShot"
            );
        }

        // Fills the template with the protocol version, then the timestamp; getDeviceFileList
        // passes 0 to start from the beginning.
        return String.format(mScreenShotResourcePath, getProtocolVersion(), timeOfScreenShot);
    }

    /**
     *  Returns URL fragment that identifies the session list resource on the GUI server.
     */
    private String getSessionListResourcePath() {
        if(mSessionListResourcePath == null) {
            mSessionListResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                    getDeviceConfiguration(), "sessionList"
            );
        }

        return String.format(mSessionListResourcePath, getProtocolVersion());
    }

    /**
     *  Returns URL fragment to reset the energy counter on the GUI server.
     */
    private String getResetEnergyCounterResourcePath() {
        if(mResetEnergyCounterResourcePath == null) {
            mResetEnergyCounterResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                    getDeviceConfiguration(), "resetEnergyCounterPath"
            );
        }

        return String.format(mResetEnergyCounterResourcePath, getProtocolVersion());
    }

    /**
     *  Returns URL fragment that identifies the heartbeat resource on the GUI server.
     */
    private String getHeartBeatDataResourcePath(long lastHeartbeatTime) {
        if(mHeartBeatDataResourcePath == null) {
            mHeartBeatDataResourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                    getDeviceConfiguration(), "heartBeat"
            );
        }

        // Appends the last heartbeat time as a query parameter; with mLastHeartbeat at 0, for
        // example, the path ends in ?last_time=0.
        return String.format(mHeartBeatDataResourcePath, getProtocolVersion())
                + "?last_time="
                + lastHeartbeatTime;
    }

    /**
     *  Asynchronously retrieve a list of files (sessions and screenshots) from the connected device.
     *
     *  Obtain the lists of files by using the following key for the retrieved hash map:
     *      AronDeviceFilesEvent
     *
     *  @param cb                   Callback to notify once device file list is retrieved.
     */
    @Override
    public void getDeviceFileList(DeviceCallback cb)
    {
        // Kept in a field because mSessionList and its retry thread report through it rather than
        // through a parameter.
        mDeviceFilesCallback = cb;
        String path = getSessionListResourcePath();

        // An empty formatted path fails at once without contacting the instrument.
        if(TextUtils.isEmpty(path)) {
            mDeviceFilesCallback.failure(new CallbackError("Failed to get device files"));
        } else {
            FLKFluke173xClient client = getClient();
            if (client == null) {
                mDeviceFilesCallback.failure(new CallbackError("Failed to get device files"));
                return;
            }
            // Taken just before the request so that mSessionList can divide the response size by
            // the elapsed time.
            mRequestTime = System.currentTimeMillis();
            // The session list and the screenshots are requested concurrently, so the callback
            // gets one success holding all sessions plus one success per screenshot, in whatever
            // order the replies arrive.
            client.getSessionList(path, mSessionList);
            // Timestamp 0 starts the screenshot chain, which getScreenShot then follows forward
            // one screenshot at a time.
            getScreenShot(mDeviceFilesCallback, 0);
        }
    }

    // Downloads the screenshot for the given timestamp, saves it in the image folder unless a file
    // with that name exists, and reports it as a one-item list under AronDeviceFilesEvent. It then
    // calls itself with that screenshot's time while the instrument reports a newer last
    // screenshot. For example, a reply with screenshot time 20 and last screenshot time 30 leads
    // to a request with 20, and a reply whose two times are equal ends the chain.
    private void getScreenShot(DeviceCallback cb, long timeStamp) {
        final DeviceCallback screenshotCallback = cb;
        final String path = getScreenShotResourcePath(timeStamp);

        // With an empty path the callback gets no call at all.
        if(TextUtils.isEmpty(path)) {
            return;
        }

        getClient().getScreenShot(path, new Callback<FLKFluke173xScreenshotData>()
        {
            @Override
            public void success (FLKFluke173xScreenshotData screenShot, Response response)
            {
                // Any reply, even one with a non-200 status, resets the shared retry budget.
                mRetryCount = MAX_RETRY_COUNT;
                if(response.getStatus() == 200) {
                    byte[] mes = screenShot.getScreenshot();
                    File imageFile = FlukeFileUtils.getImageFile(screenShot.getFileName());

                    // A file name that resolves outside the image folder, for example one
                    // containing ../, is logged and is neither saved nor reported, and the chain
                    // stops there.
                    if (!isInsideFolder(FlukeFileUtils.getImageFile(""), imageFile)) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Invalid screenshot file name: " + screenShot.getFileName(), null);
                        return;
                    }

                    // An existing file with this name is kept, so listing the same screenshots
                    // again does not rewrite them.
                    if (!imageFile.exists()) {
                        FileOutputStream fos = null;

                        try {
                            fos = new FileOutputStream(imageFile);
                            fos.write(mes, 0, mes.length);
                            fos.flush();
                        } catch (FileNotFoundException fnf) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "File not found", fnf);
                            return;
                        } catch (IOException ioe) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "IOException saving screenshot data to file", ioe);
                            // Removes the partly written file so that a later listing does not
                            // skip it through the exists check above.
                            imageFile.delete();
                            return;
                        } finally {
                            if(fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ioe) {
                                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "IOException closing screenshot file", ioe);
                                }
                            }
                        }
                    }

                    // Screenshots carry no session data; downloadFile relies on that null to treat
                    // them as already stored locally.
                    final FLKAronFile screenshot = new FLKAronFile(screenShot.getFileName(), null, new Date(screenShot.getScreenshotTime()), null, null);
                    screenshot.setLocalFilePath(imageFile.getAbsolutePath());

                    final HashMap<String, List<FLKAronFile>> callbackResult = new HashMap<>();

                    List<FLKAronFile> resultList = new ArrayList<>();
                    resultList.add(screenshot);
                    callbackResult.put("AronDeviceFilesEvent", resultList);

                    screenshotCallback.success(callbackResult);

                    // Keep fetching until the most recent screenshot has been retrieved.
                    if(screenShot.getLastScreenshotTime() > screenShot.getScreenshotTime()) {
                        getScreenShot(screenshotCallback, screenShot.getScreenshotTime());
                    }
                }
            }

            @Override
            public void failure (RetrofitError error)
            {
                // The counter is shared with the heartbeat and session-list callbacks, so their
                // failures also use up this chain's retries.
                mRetryCount--;
                if (mRetryCount < 0) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Screenshot callback exception", error);
                    screenshotCallback.failure(new CallbackError(error.getLocalizedMessage()));
                }
                else {
                    FLKFluke173xClient client = getClient();
                    if (client == null) {
                        return;
                    }
                    // Retries at once with the same timestamp and callback, with no delay.
                    getScreenShot(cb, timeStamp);
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Heartbeat callback retry: " + mRetryCount, null);
                }
            }
        });
    }


    /**
     *  Retrieve the device information by performing an API request to the device directly.
     *  A JSON error while reading the device's address results in an empty observable.
     *
     *  @param  deviceConfig    The configuration describing the endpoints of the device,
     *                          including its "ipAddress".
     *
     *  @return An observable that fires the device data.
     */

    public static Observable<FLKFluke173xDeviceData> isPresent(JSONObject deviceConfig) {
        // Static, so it works before a device object exists; the endpoint comes from the given
        // configuration, not from the gateway that getClient uses.
        String resourcePath = FlukeFileUtils.getResourcePathFromDeviceConfig(
                deviceConfig,
                "deviceInfo"
        );

        try {
            String baseUrl = deviceConfig.getString("ipAddress");
            // The configuration's ipAddress value is used as the base URL as it stands.
            return FlukeInstrumentPresent.ClientFactory(baseUrl, FLKFluke173xClient.class).getDevice(resourcePath);
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing ipAddress yields an observable that completes without emitting anything.
            return Observable.empty();
        }
    }


    /**
     *  The minutes that fileSize bytes take at the speed the session list came at.
     */
    public static float getEstimatedTime(long fileSize) {
        // The speed is in bytes per millisecond, so bytes divided by speed gives milliseconds and
        // dividing by 60000 gives minutes; 3,000,000 bytes at 50 bytes/ms is 60,000 ms, or 1.0
        // minute. The float cast makes this floating-point division, so before any speed has been
        // measured the zero divisor yields Infinity rather than an exception.
        return (float) fileSize / mDataTransferSpeed / 60000;
    }

    /**
     *  Disconnect from the device.
     */
    public void onDestroy() {
        // Stops the heartbeat timer; requests already sent still deliver to their callbacks.
        onDisconnected();
    }

    /**
     *  Stop background monitoring of the device.
     */
    private void killScanTimers() {
        // cancel stops future runs and purge drops the cancelled tasks; pollDevice checks for the
        // null left here before creating a timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     *  Start monitoring the device periodically at the desired poll frequency.
     */
    private void pollDevice(final long frequencyMsec)
    {
        boolean connected;

        // The flag is read under the lock, and the timer is checked again inside the second locked
        // block, so concurrent callers such as the heartbeat retry thread create at most one
        // timer.
        synchronized(mLock) {
            connected = !mTerminate;
        }

        if (mTimer == null && connected) {
            synchronized(mLock) {
                if(mTimer == null) {
                    mTimer = new Timer();
                    // Fixed-rate scheduling with no initial delay sends the first heartbeat at
                    // once and one per period after that, whether or not earlier replies have
                    // arrived.
                    mTimer.scheduleAtFixedRate(
                            new TimerTask() {
                                @Override
                                public void run()
                                {
                                    // Skips this tick when no client can be built, for example
                                    // when no gateway address is known yet.
                                    FLKFluke173xClient client = getClient();
                                    if (client == null) {
                                        return;
                                    }
                                    // Built on every tick so that the time from the latest
                                    // heartbeat reply is sent.
                                    final String path
                                            = getHeartBeatDataResourcePath(mLastHeartbeat);

                                    client.getHeartbeat(path, mHeartbeatCallback);
                                }
                            }, 0, frequencyMsec
                    );
                }
            }
        }
    }

    /**
     *  Get usable Retrofit API service link to device's RestFul GUI server.
     */
    
    private FLKFluke173xClient getClient()
    {
        // Rebuilds the shared service when none exists or the gateway address has changed,
        // pointing it at the gateway's host address; requests therefore go to the gateway, not to
        // the ipAddress given to the constructor.
        InetAddress gw = getScanner().getGateway(mContext);
        if(mClient == null ||
                gw != null && FlukeNetworkUtils.gatewayChanged(gw.getHostAddress(), mGateway) ) {
            // A null gateway keeps the stored address, so an existing client stays in use when the
            // gateway cannot be read.
            if(gw != null) {
                mGateway = gw.getHostAddress();
            }

            // If no gateway address has ever been seen, no client is built and callers get null.
            if (!TextUtils.isEmpty(mGateway)) {
                RestClient client = new RestClient(mGateway);
                mClient = client.getApiService();
            }
        }

        if(mClient != null) {
            return mClient;
        }

        return null;
    }

    /**
     * The callback to receive the session list from the device.
     */
    private Callback<FLKFluke173xSessionListData> mSessionList
            = new Callback<FLKFluke173xSessionListData>()
    {
        @Override
        public void success (FLKFluke173xSessionListData data, Response response) {
            // Speed is measured before the status is checked, so any reply carrying Content-Length
            // updates the estimate.
            long t2 = System.currentTimeMillis();
            String contentLength = getContentLengthHeader(response.getHeaders());

            // Requiring t2 > mRequestTime keeps the divisor positive.
            if(contentLength != null && t2 > mRequestTime) {
                long dataSize = Long.valueOf(contentLength);
                // Integer division gives bytes per millisecond, floored at 1; 20,000 bytes in 400
                // ms gives 50, while 300 bytes in 400 ms gives 0 and is raised to 1.
                mDataTransferSpeed = Math.max(1, dataSize / (t2 - mRequestTime));
            }

            // Only a 200 reply reaches the callback; any other status produces no call at all.
            if(response.getStatus() == 200) {
                mRetryCount = MAX_RETRY_COUNT;
                HashMap<String, List<FLKAronFile>> callbackResult = new HashMap<String, List<FLKAronFile>>();

                ArrayList<FLKAronFile> list
                        = new ArrayList<FLKAronFile>(data.getSessionList().length);

                // Each session becomes a file entry named after the session and dated by its start
                // time, and it carries the session object so that downloadFile hands it to the
                // downloader.
                for (FLKFluke173xSessionData session : Arrays.asList(data.getSessionList())) {
                    list.add(
                            new FLKAronFile(
                                    session.getSessionName(), null,
                                    new Date(session.getStartDateTime()), session, null
                            )
                    );
                }

                callbackResult.put("AronDeviceFilesEvent", list);

                mDeviceFilesCallback.success(callbackResult);
            }
        }


        @Override
        public void failure (RetrofitError error) {
            mRetryCount--;
            if (mRetryCount < 0) {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Session list callback exception", error);
                mDeviceFilesCallback.failure(new CallbackError(error.getLocalizedMessage()));
            } else {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Session list callback retry: " + mRetryCount, null);
                // Sleeps on a new thread so the callback returns at once, then repeats the whole
                // getDeviceFileList, which also resets mRequestTime and restarts the screenshot
                // chain from 0.
                Thread retryReq = new Thread(() -> {
                    try {
                        Thread.sleep(RETRY_DELAY_MSEC);
                        getDeviceFileList(mDeviceFilesCallback);
                    } catch (InterruptedException e) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Thread interrupted while sleeping, swallowing", e);
                    }
                });
                retryReq.start();
            }
        }

        // Returns the value of the first header named exactly Content-Length, or null when none
        // matches.
        private String getContentLengthHeader(List<Header> headers) {
            String length = null;

            for(Header header : headers) {
                if(header.getName().equals(HEADER_CONTENT_LENGTH)) {
                    length = header.getValue();
                    break;
                }
            }

            return length;
        }
    };

    /**
     * The callback used to receive the screenshot image data.
     */
    private Callback<FLKFluke173xScreenshotData> mScreenShotCallback
            = new Callback<FLKFluke173xScreenshotData>()
    {
        // Handles screenshots requested by heartbeats: each one is saved under its own name,
        // overwriting any existing file, and its Uri is reported under AronScreenshotEvent.
        @Override
        public void success (FLKFluke173xScreenshotData mScreenShot, Response response)
        {
            mRetryCount = MAX_RETRY_COUNT;
            if(response.getStatus() == 200) {
                // Advanced before the file is written, so a screenshot that fails to save is not
                // requested again.
                mLastDownloadedScreenShot = mScreenShot.getScreenshotTime();
                byte[] mes = mScreenShot.getScreenshot();
                File imageFile = FlukeFileUtils.getImageFile("");
                File file = new File(imageFile, mScreenShot.getFileName());
                FileOutputStream fos = null;
                try {
                    // A name that resolves outside the image folder is turned into an IOException
                    // and is only logged.
                    if (!isInsideFolder(imageFile, file)) {
                        throw new IOException("Invalid screenshot file name: " + mScreenShot.getFileName());
                    }
                    fos = new FileOutputStream(file);
                    fos.write(mes, 0, mes.length);
                    fos.flush();
                    mCallbackResult = new HashMap<String, FLKFluke173xSnapshotEvent>();
                    mCallbackResult.put(
                            "AronScreenshotEvent",
                            new FLKFluke173xSnapshotEvent(Uri.fromFile(file))
                    );
                    mPollingCallback.success(mCallbackResult);

                } catch (FileNotFoundException ioe) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "File not found", ioe);
                } catch (IOException ioe) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "IOException saving screenshot data to file", ioe);
                } finally {
                    if(fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ioe) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "IOException closing screenshot file", ioe);
                        }
                    }

                    // Cleared in finally so that a failed save still lets the next heartbeat
                    // request a screenshot.
                    mRequested.set(false);
                }
            } else {
                mRequested.set(false);
            }
        }

        @Override
        public void failure (RetrofitError error) {
            mRetryCount--;
            if (mRetryCount < 0) {
                mRequested.set(false);
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Screenshot callback exception", error);
                mPollingCallback.failure(new CallbackError(error.getLocalizedMessage()));
            } else {
                FLKFluke173xClient client = getClient();
                if (client == null) {
                    return;
                }
                // Retries at once with the same baseline; mRequested stays set meanwhile, so
                // heartbeats do not start a parallel request.
                final String path = getScreenShotResourcePath(mLastDownloadedScreenShot);
                client.getScreenShot(path, mScreenShotCallback);
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Heartbeat callback retry: " + mRetryCount, null);
            }
        }
    };

    /**
     * The callback used to receive the heartbeat response.
     */
    private Callback<FLKFluke173xHeartbeatData> mHeartbeatCallback
            = new Callback<FLKFluke173xHeartbeatData>()
    {
        @Override
        public void success (FLKFluke173xHeartbeatData data, Response response)
        {
            mRetryCount = MAX_RETRY_COUNT;
            mLastHeartbeat = data.getCurrentTime();

            mCallbackResult = new HashMap<String, FLKFluke173xHeartbeatEvent>();
            // The event bundles the heartbeat data with this device's protocol version, serial,
            // name, type and firmware version.
            mCallbackResult.put(
                    "AronHeartbeatEvent",
                    new FLKFluke173xHeartbeatEvent(
                            new FLKFluke173xData(data, getProtocolVersion(), getDeviceSerial(), getDeviceName(), getDeviceType(), getDeviceFirmwareVersion())
                    )
            );

            mPollingCallback.success(mCallbackResult);

            long mostRecentSnapshot = data.getLastScreenshotTime();

            // With no baseline yet, the first heartbeat only records the instrument's latest
            // screenshot time, so screenshots taken before monitoring began are not fetched here.
            // Later heartbeats request one when that time grows: with a baseline of 100 and a
            // reported 130, a request goes out with timestamp 100, and the screenshot callback
            // then moves the baseline to the fetched screenshot's time.
            if(mLastDownloadedScreenShot != UNKNOWN_SCREENSHOT_TIME) {
                if(mostRecentSnapshot > mLastDownloadedScreenShot) {
                    // compareAndSet lets only one heartbeat start a request while another is
                    // pending.
                    if (mRequested.compareAndSet(false, true)) {
                        FLKFluke173xClient client = getClient();
                        if (client == null) {
                            return;
                        }
                        final String path = getScreenShotResourcePath(mLastDownloadedScreenShot);
                        client.getScreenShot(path, mScreenShotCallback);
                    }
                }
            } else {
                mLastDownloadedScreenShot = data.getLastScreenshotTime();
            }
        }

        @Override
        public void failure (RetrofitError error) {
            mRetryCount--;
            if (mRetryCount < 0) {
                FlukeFileUtils.printLog(
                        FlukeFileUtils.LOG_TYPE_ERROR, TAG,
                        "Heartbeat callback exception", error);
                // Reporting the failure does not cancel the timer, so heartbeats continue on their
                // schedule.
                mPollingCallback.failure(new CallbackError(error.getLocalizedMessage()));
            } else {
                FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG,
                        TAG, "Heartbeat callback retry: " + mRetryCount, null);
                // Waits a second on a new thread, then calls pollDevice, which starts a timer only
                // when none exists; while the current timer is still running, polling simply
                // continues.
                Thread retryReq = new Thread(() -> {
                    try {
                        Thread.sleep(RETRY_DELAY_MSEC);
                        pollDevice(HEARTBEAT_POLL_FREQUENCY);
                    } catch (InterruptedException e) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Thread interrupted while sleeping, swallowing", e);
                    }
                });
                retryReq.start();
            }
        }
    };

    @Override
    public void startDeviceMonitoring(DeviceCallback listener)
    {
        this.mPollingCallback = listener;
        // The listener is stored before the timer starts because the first heartbeat is sent at
        // once and its reply reports to mPollingCallback.
        pollDevice(HEARTBEAT_POLL_FREQUENCY);
    }

    @Override
    public void checkForLatestFirmwareAvailability(final DeviceCallback callback) {
        // Fetches and parses the update XML on an IO thread and delivers each entry that matches
        // this device's type on the main thread, one success call per match. IO and XML errors are
        // logged and the stream still completes, so in that case, as when nothing matches, the
        // callback gets no call.
        Observable.<FLKFluke173xUpdateMetaData>create(
                subscriber -> {
                    try {
                        List<FLKFluke173xUpdateMetaData> updatesList = parse(FW_UPDATE_URL);

                        String currentModel;
                        for (FLKFluke173xUpdateMetaData f : updatesList) {
                            currentModel = f.getModelName();
                            // substring(6) drops the first six characters of the element name; for
                            // a name that begins with TAG_FLUKE_173X, what remains starts with
                            // "173" followed by whatever the name adds, and that remainder must
                            // occur within the device type.
                            currentModel = currentModel.substring(6);
                            if (getDeviceType().contains(currentModel)) {
                                subscriber.onNext(f);
                            }
                        }

                    } catch (IOException | XmlPullParserException e) {
                        FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Error while checking 173x firmware update.", e);
                    }
                    subscriber.onCompleted();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        update -> {
                            HashMap<String, FLKFluke173xUpdateMetaData> callbackResult = new HashMap<String, FLKFluke173xUpdateMetaData>();
                            callbackResult.put("AronLatestFirmwareEvent", update);

                            callback.success(callbackResult);
                        },
                        error -> {
                            callback.failure(new CallbackError(error.getLocalizedMessage()));
                        }
                );
    }

    @Override
    public void resetEnergyCounter(final DeviceCallback callback) {
        // Sends the reset request synchronously on an IO thread and reports on the main thread: a
        // 200 status gives AronResetEnergyCounterEvent set to true, any other status a failure,
        // and an exception thrown by the request reaches the error lambda.
        Observable.<Response>create(
                subscriber -> {
                    String path = getResetEnergyCounterResourcePath();
                    Response result = getClient().resetEnergyCounter(path, "");
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if(response.getStatus() == 200) {
                                HashMap<String, Boolean> callbackResult = new HashMap<String, Boolean>();
                                callbackResult.put("AronResetEnergyCounterEvent", true);

                                callback.success(callbackResult);
                            } else {
                                callback.failure(new CallbackError("Failed to reset energy counter"));
                            }
                        },
                        error -> callback.failure(new CallbackError(error.getLocalizedMessage()))
                );
    }

    @Override
    public void isDataAvailableForDownload(final DeviceCallback callback) {
        // Checks first for a screenshot at timestamp 0; a 200 reply with a positive screenshot
        // time reports AronDataAvailableEvent as true, and otherwise the session list decides.
        final HashMap<String, Boolean> resultMap = new HashMap<String, Boolean>();

        // Builds the path straight from the configuration rather than from the cached template,
        // giving the same format with timestamp 0.
        String snapshotPath
                = String.format(FlukeFileUtils.getResourcePathFromDeviceConfig(
                getDeviceConfiguration(), "screenSnapShot"), getProtocolVersion(), 0);

        FLKFluke173xClient client = getClient();
        if (client == null) {
            callback.failure(new CallbackError("Failed to check data availability"));
            return;
        }

        client.getScreenShot(snapshotPath, new Callback<FLKFluke173xScreenshotData>()
        {
            @Override
            public void success (FLKFluke173xScreenshotData data, Response response) {
                mRetryCount = MAX_RETRY_COUNT;
                if (response.getStatus() == 200 && data.getScreenshotTime() > 0) {
                    resultMap.put("AronDataAvailableEvent", true);
                    callback.success(resultMap);
                } else{
                    getSessionCountCallback(callback, resultMap);
                }
            }

            @Override
            public void failure (RetrofitError error)
            {
                mRetryCount--;
                if (mRetryCount < 0) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Screenshot callback exception", error);
                    callback.failure(new CallbackError(error.getLocalizedMessage()));
                }
                else {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_DEBUG, TAG, "Screenshot callback retry: " + mRetryCount, null);
                    // With retries left, it waits a second and moves on to the session-list check
                    // instead of requesting the screenshot again.
                    Thread retryReq = new Thread(() -> {
                        try {
                            Thread.sleep(RETRY_DELAY_MSEC);
                            getSessionCountCallback(callback, resultMap);
                        } catch (InterruptedException e) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Thread interrupted while sleeping, swallowing", e);
                        }
                    });
                    retryReq.start();
                }
            }
        });
    }

    @Override
    public Observable<? extends FLKFileInterface> getAllFiles(String destination) {
        return null;
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {
        return null;
    }

    // Reports AronDataAvailableEvent as true when a 200 reply lists at least one session and false
    // otherwise, reusing the map that was passed in.
    private void getSessionCountCallback(DeviceCallback callback, HashMap resultMap) {
        String sessionPath
                = String.format(FlukeFileUtils.getResourcePathFromDeviceConfig(
                getDeviceConfiguration(), "sessionList"), getProtocolVersion());
        getClient().getSessionList(sessionPath, new Callback<FLKFluke173xSessionListData>()
        {
            @Override
            public void success (FLKFluke173xSessionListData data, Response response) {
                mRetryCount = MAX_RETRY_COUNT;
                if (response.getStatus() == 200 && data.getSessionList().length > 0) {
                    resultMap.put("AronDataAvailableEvent", true);
                } else {
                    resultMap.put("AronDataAvailableEvent", false);
                }
                callback.success(resultMap);
            }

            @Override
            public void failure (RetrofitError error) {
                mRetryCount--;
                if (mRetryCount < 0) {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Session list callback exception", error);
                    callback.failure(new CallbackError(error.getLocalizedMessage()));
                } else {
                    FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Session list callback retry: " + mRetryCount, null);
                    // With retries left, it waits a second and restarts the whole check from the
                    // screenshot request.
                    new Thread(() -> {
                        try {
                            Thread.sleep(RETRY_DELAY_MSEC);
                            isDataAvailableForDownload(callback);
                        } catch (InterruptedException e) {
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Thread interrupted while sleeping, swallowing", null);
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    public void downloadFile(FLKFileInterface fileToDownload, final DeviceCallback callback) {
        // Files without session data (screenshots) are already stored locally.
        if(fileToDownload.getSessionData() == null) {
            // The callback is optional; with null the method simply returns.
            if(callback != null) {
                HashMap<String, Object> result = new HashMap<String, Object>();
                result.put("FileDownloadProgress", 100);
                result.put("FLKAronFile", fileToDownload);

                callback.success(result);
            }
            return;
        }

        // Files with session data go to a new downloader bound to this device, which reports to
        // the same callback.
        Fluke173xDownloader downloader = new Fluke173xDownloader(this);
        downloader.downloadSession(null, fileToDownload, callback);
    }

    /**
     *  Returns true if the given file resolves to a location inside the given folder.
     */
    private static boolean isInsideFolder(File folder, File file) {
        // Canonical paths resolve ., .. and symbolic links before the comparison. The separator is
        // appended so that a sibling sharing only the prefix fails: with folder /data/img,
        // /data/img/a.png passes but /data/imgX/a.png does not. The folder itself also fails, and
        // any error while resolving counts as outside.
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException ioe) {
            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "IOException resolving screenshot file path", ioe);
            return false;
        }
    }

    // Copies the stream into the buffer in chunks of up to 1024 bytes until end of stream, then
    // flushes; neither stream is closed here.
    public void streamToBuffer(InputStream fis, ByteArrayOutputStream payload)
            throws IOException
    {
        byte[] data = new byte[1024];
        int read;

        while((read = fis.read(data, 0, data.length)) != -1) {
            payload.write(data, 0, read);
        }
        payload.flush();
    }

    /**
    Internal class for retrofit rest calls
     */
    public static class RestClient
    {
        private FLKFluke173xClient mService;

        RestClient(String baseUrl) {
            RestAdapter.Builder builder = new RestAdapter.Builder();
            builder.setEndpoint(FlukeNetworkUtils.instrumentUrl("http://" + baseUrl))
                    .setErrorHandler((cause) -> {
                        try {
                            FLKFluke173xWebException webException
                                    = (FLKFluke173xWebException) cause.getBodyAs(FLKFluke173xWebException.class);

                            if (webException != null) {
                                return webException;
                            }
                        } catch (Exception e) {
                            Object body = cause.getBody();
                            FlukeFileUtils.printLog(FlukeFileUtils.LOG_TYPE_ERROR, TAG, "Error converting Retrofit error: " + cause + " body: " + body, e);
                        }

                        return cause;
                    });

            mService = builder.build().create(FLKFluke173xClient.class);
        }

        FLKFluke173xClient getApiService() {
            return mService;
        }
    }

    /**
     * Parse the firmware update XML into the list of 173x update entries.
     */
    private ArrayList<FLKFluke173xUpdateMetaData> parse(String downloadPath) throws IOException, XmlPullParserException {
        // Reads the update XML with a namespace-aware pull parser, tracking the entry being built
        // and the most recent text. A model element's start tag opens a new entry and its end tag
        // adds it to the list, while the closing short_message, new_version, website_url and
        // message tags copy the preceding text into that entry.
        XmlPullParserFactory pullParserFactory;
        XmlPullParser parser;

        pullParserFactory = XmlPullParserFactory.newInstance();
        pullParserFactory.setNamespaceAware(true);
        parser = pullParserFactory.newPullParser();

        // The stream is opened before the try, so a connection failure reaches the caller as an
        // IOException.
        URL url = new URL(FlukeNetworkUtils.instrumentUrl(downloadPath));

        InputStream in_s = url.openStream();
        // A null encoding lets the parser detect the encoding from the document.
        parser.setInput(in_s, null);

        FLKFluke173xUpdateMetaData f = null;
        ArrayList<FLKFluke173xUpdateMetaData> updatesList = new ArrayList<FLKFluke173xUpdateMetaData>();
        String text = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() is null for text and document events; the switch reads it only for tag
                // events.
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (name.contains(TAG_FLUKE_173X)) {
                            f = new FLKFluke173xUpdateMetaData();
                            f.setModelName(name);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Keeps only the latest text event, which the following end tag then
                        // stores in the current entry.
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.contains(TAG_FLUKE_173X))
                            updatesList.add(f);
                        else if (name.equalsIgnoreCase(TAG_SHORT_MESSAGE)) {
                            f.setShortMessage(text);
                        } else if (name.equalsIgnoreCase(TAG_NEW_VERSION)) {
                            f.setNewVersion(text);
                        } else if (name.equalsIgnoreCase(TAG_WEBSITE_URL)) {
                            f.setWebsiteURL(text);
                        } else if (name.equalsIgnoreCase(TAG_MESSAGE)) {
                            f.setMessage(text);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e1) {
            e1.printStackTrace();
        } finally {
            in_s.close();
        }
        return updatesList;
    }
}
