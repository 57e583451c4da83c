/*
 * Adds capture and live-screen monitoring for a scope meter to the Wi-Fi device base class,
 * talking to the instrument over HTTP through a Retrofit client built on OkHttp. A capture runs in
 * three steps: captureCurrentState sends a trigger request, a successful trigger asks for the
 * snapshot timestamp, and a timestamp newer than the stored one leads saveSnapshot to download the
 * image into a PNG file and report it. Live monitoring runs a chain of AsyncTasks: each fetches
 * one frame, reports it, checks the snapshot timestamp, and starts the next task. The client,
 * gateway, preferences and last timestamp are static, so all instances share them. Retry counters
 * and callbacks belong to each instance, and mTerminate stops the live chain.
 */
package fluke.com.flukewifisdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;

import fluke.com.flukewifisdk.FlukeInstrumentPresent;
import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterDeviceData;
import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterScreenshotData;
import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterScreenshotTimeData;
import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterTriggerData;
import fluke.com.flukewifisdk.device.scopeMeter.FlukeScopeMeterWebException;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;
import fluke.com.flukewifisdk.interfaces.FLKFileInterface;
import fluke.com.flukewifisdk.interfaces.FlukeConstants;
import fluke.com.flukewifisdk.interfaces.FlukeDeviceScanner;
import fluke.com.flukewifisdk.util.FlukeFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

import rx.Observable;

/**
 * Extended FlukeWiFiDevice to add ScopeMeter specific functionalities.
 */

 public class FlukeScopeMeterDevice extends FlukeWifiDevice {

    public static final String TAG = FlukeScopeMeterDevice.class.getSimpleName();

    /**
     * Preferences file and key that hold the newest snapshot timestamp saved, so a snapshot
     * already fetched is not fetched again after a restart.
     */
    private static final String PREFS_NAME = "FlukePrefs";
    private static final String PRISM_LAST_SNAPSHOT_TIME = "PrismLastSnapshotTime";
    /**
     * Both retry counters start here and an operation gives up only when its counter drops below
     * zero. For example, 3, 2, 1 and 0 each still retry, and -1 fails, so a request is sent up to
     * four times.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Shared by every instance and rebuilt by getClient whenever the host address differs from the
     * recorded gateway.
     */
    private static FlukeScopeMeterClient mClient;

    private static SharedPreferences mSettings = null;
    /**
     * Zero means the value has not yet been loaded from mSettings. The snapshot-time thread loads
     * it on first use.
     */
    private static long mLastSnapshotTimestamp = 0;

    /**
     * One budget covers both the trigger step and the snapshot-time step of a capture, and only
     * captureCurrentState resets it, so trigger failures leave fewer retries for the timestamp
     * request.
     */
    private int mRetryCount = MAX_RETRY_COUNT;
    /**
     * Reset when monitoring starts and whenever a live frame is decoded, so only consecutive
     * failures exhaust it.
     */
    private int mLiveRetryCount = MAX_RETRY_COUNT;
    private boolean mIsCaptureInProgress = false;
    private DeviceCallback mCaptureDeviceCallBack;
    private DeviceCallback mLiveScreenCallBack;
    private static String mGateway;

    private String mTriggerUrl = null;
    private String mLiveStreamUrl = null;
    private String mSnapshotTimeUrl = null;
    private String mSnapshotUrl = null;

    /**
     * Volatile because the LiveScreenTask background thread reads it while callers set it from
     * another thread.
     */
    private volatile boolean mTerminate;

    private Timer mTimer;

    /**
     * @param id              Unique Instrument Identifier.
     * @param instrument_name Display name of the Instrument
     * @param networkHostname Network host name of the Instrument
     * @param model           Model of the Instrument
     * @param category        Category of the Instrument
     * @param serialNumber    Serial Number of the Instrument
     * @param fwVer           Firmware version of the Instrument
     * @param macAddress      Mac address of the Instrument
     * @param alias           Alias of the Instrument
     * @param lastSeen        Last Seen time stamp of the Instrument
     * @param scanner         Instance of the scanner initiating the connection
     */
    FlukeScopeMeterDevice(String id, String instrument_name, String networkHostname, String model,
                                FlukeConstants.FlukeWIFIDeviceCategory category, String serialNumber,
                                String fwVer, String macAddress, String alias, long lastSeen,
                                FlukeDeviceScanner scanner, Context context, JSONObject jsonObject) {
        super(id, instrument_name, networkHostname, model, category, serialNumber, fwVer,
              macAddress, alias, lastSeen, scanner, context, jsonObject);
        // The application context keeps the preferences from being tied to a short-lived context.
        // Each construction overwrites the static shared by all instances.
        mSettings = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new client when none exists or the host changed. If the host address is empty, the
     * previous client, possibly null, is returned. When mClient is null, short-circuit evaluation
     * skips gatewayChanged, so mGateway is first recorded on a later call.
     */
    private FlukeScopeMeterClient getClient() {
        if(mClient == null || gatewayChanged()) {
            String hostName = getHostAddress();

            if(!TextUtils.isEmpty(hostName)) {
                RestClient client = new RestClient(hostName);
                mClient = client.getApiService();
            }
        }

        return mClient;
    }

    /**
     * Records the current host address as a side effect. A change from host A to host B returns
     * true and stores B. A first non-empty address also counts as a change. A switch from a stored
     * host to null also returns true and stores null.
     */
    private boolean gatewayChanged() {
        String newGateway = getHostAddress();
        boolean changed = false;

        if(mGateway != null && !mGateway.equals(newGateway)) {
            changed = true;
            mGateway = newGateway;
        } else if(mGateway == null && !TextUtils.isEmpty(newGateway)) {
            changed = true;
            mGateway = newGateway;
        }

        return changed;
    }

    private class RestClient {

        private static final String BASE_URL = "http://";

        private FlukeScopeMeterClient mService;
        private OkHttpClient client = new OkHttpClient();

        RestClient(String gateway) {

            RestAdapter.Builder builder = new RestAdapter.Builder();
            // Connecting may take up to 10 seconds, but once connected a read that stalls 5
            // seconds fails, which sends callbacks to their failure paths.
            client.setConnectTimeout(10, TimeUnit.SECONDS); // connect timeout
            client.setReadTimeout(5, TimeUnit.SECONDS);    // socket timeout
            RestAdapter restAdapter = builder.setEndpoint(fluke.com.flukewifisdk.util.FlukeNetworkUtils.instrumentUrl(BASE_URL + gateway))
                    .setClient(new OkClient(client))
                    .setErrorHandler(new ErrorHandler() {
                        // Tries to turn the error body into a FlukeScopeMeterWebException. If
                        // conversion throws or yields null, the original RetrofitError is returned
                        // instead.
                        @Override
                        public Throwable handleError(RetrofitError error) {
                            try {
                                FlukeScopeMeterWebException exception = (FlukeScopeMeterWebException)error.getBodyAs
                                        (FlukeScopeMeterWebException.class);
                                if(exception != null) {
                                    return exception;
                                }
                            } catch (Exception exp) {
                                Log.e(TAG, "Error converting Retrofit error");
                            }
                            return error;
                        }
                    })
                    .build();
            mService = restAdapter.create(FlukeScopeMeterClient.class);
        }

        FlukeScopeMeterClient getApiService() {
            return mService;
        }
    }

    /**
     * Reads the deviceInfo path and the ipAddress from the configuration. A missing ipAddress
     * raises JSONException, and the method then returns an empty Observable, which completes
     * without emitting a device.
     */
    public static Observable<FlukeScopeMeterDeviceData> isPresent(final JSONObject jsonObject) {
        String url = FlukeFileUtils.getResourcePathFromDeviceConfig(jsonObject, "deviceInfo");
        try {
            return FlukeInstrumentPresent.ClientFactory(jsonObject.getString("ipAddress"), FlukeScopeMeterClient.class)
                    .getDevice(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Observable.empty();
    }

    @Override
    public void disconnect() {
        // Callbacks are cleared first, so results from requests still in flight reach no caller.
        // The terminate flag makes the next LiveScreenTask cancel itself.
        mCaptureDeviceCallBack = null;
        mLiveScreenCallBack = null;
        mTerminate = true;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        super.disconnect();
    }

    @Override
    public void captureCurrentState(DeviceCallback deviceCallback){
        // The resource path is read from the device configuration once and cached for later
        // captures.
        if(mTriggerUrl == null) {
            mTriggerUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "snapShotTrigger");
        }
        Log.i(TAG, "screenSnapShot URL : " + mTriggerUrl);

        // Each new capture gets a full retry budget and replaces any earlier capture callback.
        mRetryCount = MAX_RETRY_COUNT;
        mIsCaptureInProgress = true;
        mCaptureDeviceCallBack = deviceCallback;

        getClient().trigger(mTriggerUrl, mTriggerCallback);
    }

    @Override
    public boolean isCaptureInProgress() {
        return mIsCaptureInProgress;
    }

    @Override
    public void startDeviceMonitoring(DeviceCallback screenImageCallback) {
        if(mLiveStreamUrl == null) {
            mLiveStreamUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "liveStreaming");
        }
        Log.i(TAG, "liveStream URL : " + mLiveStreamUrl);

        mLiveRetryCount = MAX_RETRY_COUNT;
        mLiveScreenCallBack = screenImageCallback;
        mTerminate = false;
        startLiveScreenTask();
    }

    @Override
    public void stopDeviceMonitoring() {
        mLiveScreenCallBack = null;
        mTerminate = true;
        super.stopDeviceMonitoring();
    }

    /**
     * Only status 200 moves the capture on to the timestamp step. Failures retry the trigger with
     * this same callback until mRetryCount runs out.
     */
    private Callback<FlukeScopeMeterTriggerData> mTriggerCallback = new Callback<FlukeScopeMeterTriggerData>() {
        @Override
        public void success(FlukeScopeMeterTriggerData triggerData, Response response) {
            if(response.getStatus() == 200) {
                getSnapshotTimeStamp();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            mRetryCount--;
            if (mRetryCount < 0) {
                mIsCaptureInProgress = false;
                if (mCaptureDeviceCallBack != null) {
                    mCaptureDeviceCallBack.failure(new CallbackError("Trigger exception"));
                    mCaptureDeviceCallBack = null;
                }
                Log.e(TAG, "Trigger exception", retrofitError);
            } else {
                // Called for its side effect of rebuilding mClient after a gateway change. The
                // static field is then checked, because getClient may leave it null.
                getClient();
                if(mClient != null) {
                    Log.v(TAG, "Trigger callback retry" + mRetryCount);
                    mClient.trigger(mTriggerUrl, mTriggerCallback);
                } else {
                    mIsCaptureInProgress = false;
                    if(mCaptureDeviceCallBack != null){
                        mCaptureDeviceCallBack.failure(new CallbackError("ScopeMeter Client Null"));
                        mCaptureDeviceCallBack = null;
                    }
                    Log.e(TAG, "ScopeMeter Client Null");
                }
            }
        }
    };

        /**
         * Fetches one live frame per task, using a blocking client call on the AsyncTask
         * background thread.
         */
        private class LiveScreenTask extends AsyncTask<Void, Void, Bitmap> {

            @Override
            protected Bitmap doInBackground(Void... voids) {

                // cancel(true) stops onPostExecute from running, which ends the polling chain.
                // This method still continues and fetches one more frame, which is discarded.
                if (mTerminate) {
                    this.cancel(true);
                }

                Bitmap bitmap = null;
                try {
                    Response response = getClient().getLiveScreen(mLiveStreamUrl);
                    // An empty response only uses up budget and reports failure once the budget is
                    // below zero. For example, from 3 the counter goes to 2, 1 and 0 and polling
                    // continues. At -1 failure is reported, and onPostExecute starts no further
                    // task.
                    if (response == null || response.getBody() == null) {
                        mLiveRetryCount--;
                        if (mLiveRetryCount < 0 && mLiveScreenCallBack != null) {
                            mLiveScreenCallBack.failure(new CallbackError("Failed to get Live Screen"));
                        }
                    } else {
                        // decodeStream returns null for data it cannot decode. The budget is then
                        // left as it is, and the next task still starts.
                        bitmap = BitmapFactory.decodeStream(response.getBody().in());
                    }
                } catch (Exception ex) {
                    // Unlike the empty-response path, an exception reports failure on every
                    // occurrence. The local copy guards against the field being cleared by another
                    // thread between the check and the call.
                    mLiveRetryCount--;
                    DeviceCallback liveCallBack = mLiveScreenCallBack;
                    if (liveCallBack != null) {
                        liveCallBack.failure(new CallbackError("Failed to get Live Screen"));
                    }
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Runs on the main thread. A decoded frame goes to the live callback under the
                // "LiveScreenImage" key.
                if (bitmap != null) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("LiveScreenImage", bitmap);
                    if (mLiveScreenCallBack != null) {
                        mLiveScreenCallBack.success(map);
                    }
                    // Polling the snapshot time on every frame lets a snapshot taken on the
                    // instrument during monitoring be saved and delivered to the live callback
                    // through saveSnapshot.
                    getSnapshotTimeStamp();
                    mLiveRetryCount = MAX_RETRY_COUNT;
                }

                // Every finished task starts the next one while the retry budget lasts, so frames
                // are polled continuously until mTerminate cancels a task. A frame that arrives
                // resets the retry budget.
                if (mLiveRetryCount >= 0) {
                    startLiveScreenTask();
                }
            }
        }

        /**
         * An AsyncTask instance can execute only once, so each poll needs a new task.
         */
        private void startLiveScreenTask() {
                new LiveScreenTask().execute();
    }

    /**
     * Decides whether the instrument holds a snapshot newer than the last one saved. Failures
     * retry with the capture's shared mRetryCount.
     */
    private Callback<FlukeScopeMeterScreenshotTimeData> mSnapshotTimeCallback = new Callback<FlukeScopeMeterScreenshotTimeData>() {
        @Override
        public void success(final FlukeScopeMeterScreenshotTimeData timeData, Response response) {
            if(response.getStatus() == 200) {
                // A separate thread is needed because saveSnapshot downloads over a blocking call
                // and writes a file, which must stay off the thread that delivers this callback.
                Thread mThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(mLastSnapshotTimestamp == 0){
                            mLastSnapshotTimestamp = mSettings.getLong(PRISM_LAST_SNAPSHOT_TIME, 0);
                        }

                        // Saves only a snapshot newer than the last one stored. For example, with
                        // 1000 stored, a device time of 1005 saves SM_1005.png, while 1000 goes to
                        // the else branch.
                        if(timeData.getTimeStamp() > mLastSnapshotTimestamp) {
                            // The in-memory and stored timestamps are updated before the download
                            // starts. apply() writes the preference to disk asynchronously.
                            mLastSnapshotTimestamp = timeData.getTimeStamp();
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putLong(PRISM_LAST_SNAPSHOT_TIME, mLastSnapshotTimestamp);
                            editor.apply();
                            saveSnapshot(mLastSnapshotTimestamp);
                        } else {
                            // An equal or older timestamp ends the capture with a failure. If no
                            // capture callback is waiting, as during live monitoring, nothing is
                            // reported.
                            mIsCaptureInProgress = false;
                            DeviceCallback captureCallBack = mCaptureDeviceCallBack;
                            if(captureCallBack != null){
                                captureCallBack.failure(new CallbackError("Latest Snapshot not available"));
                                mCaptureDeviceCallBack = null;
                                Log.e(TAG, "Latest Snapshot not available");
                            }
                        }
                    }
                });

                mThread.start();
            }
        }

        @Override
        public void failure(RetrofitError e) {
            // Shares the budget left by the trigger step. For example, a trigger that needed one
            // retry leaves 2, so this request gets three more attempts.
            mRetryCount--;
            if (mRetryCount >= 0) {
                getClient();
                if(mClient != null) {
                    Log.v(TAG, "Snapshot Time callback retry" + mRetryCount);
                    getSnapshotTimeStamp();
                } else {
                    mIsCaptureInProgress = false;
                    if(mCaptureDeviceCallBack != null){
                        mCaptureDeviceCallBack.failure(new CallbackError("ScopeMeter Client Null"));
                        mCaptureDeviceCallBack = null;
                    }
                    Log.e(TAG, "ScopeMeter Client Null");
                }
            } else {
                mIsCaptureInProgress = false;
                if (mCaptureDeviceCallBack != null) {
                    mCaptureDeviceCallBack.failure(new CallbackError("Get Snapshot Time Error"));
                    mCaptureDeviceCallBack = null;
                }
                Log.e(TAG, "Get Snapshot Time Error");
            }
        }

    };

    /**
     * Downloads the snapshot named by the timestamp. For example, time 1005 requests the
     * configured path with 1005 appended and writes SM_1005.png. The image is copied in 1 KB
     * chunks. The nested finally closes the output stream even if closing the input throws.
     */
    private void saveSnapshot(long currentTime) {
        try {
            if(mSnapshotUrl == null) {
                mSnapshotUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "screenSnapShot");
            }
            String url = mSnapshotUrl + currentTime;

            Log.i(TAG, "screenSnapShot URL : " + url);
            Response response = getClient().getSnapshot(url);

            if (response != null && response.getBody() != null) {
                InputStream is = response.getBody().in();

                File snapShot = FlukeFileUtils.getImageFile("SM_" + currentTime + ".png");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(snapShot);
                    byte[] buff = new byte[1024];
                    int read = 0;

                    while ((read = is.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }
                } finally {
                    try {
                        is.close();
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }

                // A waiting capture callback takes priority and ends the capture. Otherwise the
                // live callback receives the image, which happens for snapshots found while
                // monitoring.
                FlukeScopeMeterScreenshotData screenshotData = new FlukeScopeMeterScreenshotData(Uri.fromFile(snapShot), currentTime);
                if (mCaptureDeviceCallBack != null) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("CapturedImage", screenshotData);
                    mCaptureDeviceCallBack.success(map);
                    mIsCaptureInProgress = false;
                    mCaptureDeviceCallBack = null;
                }
                else if(mLiveScreenCallBack != null) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("CapturedImage", screenshotData);
                    mLiveScreenCallBack.success(map);
                }

                Log.e(TAG, "ScopeMeter Snapshot saved");
            }
        } catch (Exception ex) {
            // Any failure in the URL lookup, download or file write ends the capture. The error
            // goes to the capture callback if one is waiting, or else to the live callback.
            mIsCaptureInProgress = false;
            DeviceCallback captureCallBack = mCaptureDeviceCallBack;
            DeviceCallback liveCallBack = mLiveScreenCallBack;
            if(captureCallBack != null) {
                captureCallBack.failure(new CallbackError("Exception occurred while saving Snapshot"));
                mCaptureDeviceCallBack = null;
            }
            else if (liveCallBack != null) {
                liveCallBack.failure(new CallbackError("Exception occurred while saving Snapshot"));
            }
            Log.e(TAG, "Exception occurred while saving Snapshot");
        }
    }

    @Override
    public void downloadFile(FLKFileInterface file, DeviceCallback callback) {
        throw new UnsupportedOperationException("Invalid operation on this device.");
    }

    /**
     * Looks up and caches the snapshotTime path, then sends an asynchronous request whose result
     * arrives in mSnapshotTimeCallback. Both the trigger success and every live frame call it.
     */
    private void getSnapshotTimeStamp() {
        if(mSnapshotTimeUrl == null) {
            mSnapshotTimeUrl = FlukeFileUtils.getResourcePathFromDeviceConfig(getDeviceConfiguration(), "snapShotTime");
        }
        Log.i(TAG, "snapShotTime URL : " + mSnapshotTimeUrl);

        getClient().getSnapshotTimestamp(mSnapshotTimeUrl, mSnapshotTimeCallback);
    }

    @Override
    public Observable<? extends FLKFileInterface> getAllFiles(String directory) {
        return null;
    }

    @Override
    public Observable<Boolean> haveFilesChanged() {
        return null;
    }
}
