/*
 * Runs one remote condition monitoring pass on a beacon and uploads the results.
 * startConditionMonitoring takes a wake lock and connects if needed, with a timer that retries a
 * stalled connect. It then reads the beacon's data log into a file and saves an RCMQueue record
 * naming that file before starting syncCache. syncCache is static and keeps its progress in static
 * fields shared by all instances: for each queued record it uploads the packets, fetches the
 * beacon's metadata, appends a sync entry and writes it back, deleting the record only when that
 * last step succeeds. Two static helpers list the Datalog files and export them as JSON to
 * Downloads.
 */
package com.bratavio.sdk.cloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.bratavio.sdk.beacons.BeaconConfiguration;
import com.bratavio.sdk.beacons.CommandCompletion;
import com.bratavio.sdk.beacons.ConfigurableBeacon;
import com.bratavio.sdk.beacons.ProgressListener;
import com.bratavio.sdk.beacons.SBeacon;
import com.bratavio.sdk.cloud.callbacks.RemoteConditionMonitoringCallback;
import com.bratavio.sdk.cloud.domain.CoolerUser;
import com.bratavio.sdk.cloud.domain.RCMQueue;
import com.bratavio.sdk.utilities.DataLogPacket;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orm.SugarContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class RemoteConditionMonitor {

    // beacon connection states as reported by SBeacon.getConnectionState()
    private static final int STATE_CONNECTING = 1;
    /**
     * Values compared with SBeacon.getConnectionState(): the timer acts only while connecting, and
     * startConditionMonitoring skips connect() when the beacon is already connected.
     */
    private static final int STATE_CONNECTED = 2;

    /**
     * Completion handed to syncCache for a non-empty queue; finishSyncEntry calls it once the last
     * entry has finished. The early returns of syncCache leave it unchanged.
     */
    private static CommandCompletion sSyncCacheCompletion;
    /**
     * Counts queue entries that have finished, by a metadata update that succeeded or by a failed
     * call. The sync finishes when this reaches mSyncCount.
     */
    private static int mSyncIndex;
    /**
     * Number of RCMQueue records read at the start of the running sync.
     */
    private static int mSyncCount;
    /**
     * The error code of the first failed call of the running sync, or 0.
     */
    private static int mSyncError;

    /**
     * Cleared on every exit path of a sync: no user, empty queue, a null queue, or when the last
     * entry has finished.
     */
    private static boolean mSyncInProgress;
    private SBeacon mBeacon;
    /**
     * Set by the connection timer while the beacon is still connecting; onDisconnect clears it and
     * connects again instead of reporting.
     */
    private boolean mReconnect = false;

    private long mProjectId;
    /**
     * Start time in seconds since the epoch, saved with the queue record and used to work out the
     * sync duration.
     */
    private long mStartDate;

    /**
     * Upload body for one data log: the client id, the beacon identifier string and the packets
     * read from its file. Gson serializes these three fields when logs are exported.
     */
    static class RCMRequest {

        private String clientId;
        private String sid64;
        private List<DataLogPacket> packets;

        public RCMRequest(String clientId, String sid64, List<DataLogPacket> packets) {
            this.clientId = clientId;
            this.sid64 = sid64;
            this.packets = packets;
        }

        public String getClientId() {
            return clientId;
        }

        public List<DataLogPacket> getPackets() {
            return packets;
        }

        public String getSid64() {
            return sid64;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setPackets(List<DataLogPacket> packets) {
            this.packets = packets;
        }

        public void setSid64(String sid64) {
            this.sid64 = sid64;
        }

    }

    private static final String TAG = RemoteConditionMonitor.class.getCanonicalName();
    private String mPassword;
    private Context mContext;
    private RemoteConditionMonitoringCallback mCallback;
    private Timer connectTimer;
    private PowerManager.WakeLock mWakeLock;
    /**
     * A partial wake lock keeps the CPU running while the beacon is connected and read;
     * onDisconnect releases it when it is still held.
     */
    private void aquireWakeLock() {
        PowerManager mgr = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RCMWakeLock");
        mWakeLock.acquire();
    }

    private void connect() {
        // The timer starts before the connect, so a connect that stays in the connecting state is
        // torn down and retried.
        startConnectionTimer();
        mBeacon.connect(mContext, mPassword, new ConfigurableBeacon.ConfigurableBeaconListener() {
            @Override
            public void onFail(int errorCode) {

            }

            @Override
            public void onStateChange(int state) {
                // Connection states are forwarded as the progress step with a progress of 0.0; the
                // log read later reports step 5.
                mCallback.onProgress(state, 0.0);
            }

            @Override
            public void onConnect(BeaconConfiguration config) {
                // readDataLog stops the connection timer, then reads and finally disconnects.
                readDataLog();
            }

            @Override
            public void onDisconnect(int errorCode) {
                stopConnectionTimer();
                // A disconnect caused by the timer starts a new connect and returns early, so
                // neither an error report nor the wake lock release happens for it.
                if (mReconnect) {
                    mReconnect = false;
                    connect();
                    return;
                }
                // Only a nonzero code counts as an unexpected disconnection; a code of 0 ends
                // without a report.
                if (errorCode != 0) {
                    Error error = new Error(mContext.getString(R.string.bzc_unexpected_disconnection), errorCode);
                    mCallback.onComplete(error);
                }
                // The wake lock taken at start is released here once no reconnect is pending.
                if (mWakeLock.isHeld()) mWakeLock.release();
            }

            @Override
            public void onWrite(BeaconConfiguration config) {

            }
        });
    }

    /**
     * Lists the names of files in the app's internal files directory that start with "Datalog".
     * Returns null when the directory cannot be listed, and an empty array when no file matches.
     */
    public static String[] getFilesNames(Activity activity) {
        File[] files = activity.getApplicationContext().getFilesDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("Datalog");
            }
        });
        if (files == null) return null;
        String[] fileNames = new String[files.length];
        try {
            for (int i = 0; i < files.length; i++) {
                fileNames[i] = files[i].getName();
            }
        } catch (Exception e) {

        }
        return fileNames;
    }

    /**
     * Fetches the beacon's metadata for a record that has just been uploaded. A null record clears
     * the in-progress flag without counting an entry. On success the body, which may be null, goes
     * to updateMetadata; a failure counts the entry with its error code.
     */
    private static void getMetadata(final RCMQueue queue) {
        if (queue == null) {
            mSyncInProgress = false;
            return;
        }
        BluzoneClient.getInstance().getBluzoneService().getMetadata(queue.getProjectId(), "beacon", queue.getSid()).enqueue(new BluzoneCallback<JsonObject>() {
            @Override
            void onSuccess(Response<JsonObject> response) {
                updateMetadata(response.body(), queue);
            }

            @Override
            void onFail(Error error) {
                Logger.i(TAG, error.toString());
                finishSyncEntry(null, error.getCode());
            }
        });
    }

    /**
     * Counts one finished queue entry and keeps the first error code. After the last entry the
     * completion gets that code, or the result and 0 when no call failed.
     */
    private static void finishSyncEntry(Object result, int errorCode) {
        // Only the first nonzero code is kept, so later failures do not overwrite it.
        if (mSyncError == 0) mSyncError = errorCode;
        mSyncIndex++;
        // Example: with three records, where the first entry to finish fails with code 7 and the
        // other two update, the index goes 1, 2, 3, and at 3 the completion gets null and 7.
        if (mSyncIndex >= mSyncCount) {
            mSyncInProgress = false;
            // On success the result is the metadata response body of whichever entry finished
            // last.
            if (sSyncCacheCompletion != null) sSyncCacheCompletion.onComplete(mSyncError == 0 ? result : null, mSyncError);
        }
    }

    /**
     * A null or empty packet list gives a null request rather than one with no packets.
     */
    private static RCMRequest getRequest(List<DataLogPacket> data, String clientId, String sid64) {
        if (data == null) return null;
        if (data.size() == 0) return null;
        return new RCMRequest(clientId, sid64, data);
    }

    /**
     * Reads a Java-serialized list of packets from an app-internal file. Any failure, such as a
     * missing file or a failed cast, is logged and gives an empty list, which getRequest turns
     * into a null request.
     */
    private static List<DataLogPacket> packetsForFile(Context context, String filename) {
        FileInputStream fis = null;
        List<DataLogPacket> data = new ArrayList<>();
        try {
            fis = context.openFileInput(filename);
            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis));
            data = (ArrayList<DataLogPacket>) ois.readObject();
        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        } finally {
            if (fis != null) try { fis.close(); } catch (Exception ignored) { }
        }
        return data;
    }

    /**
     * Records a finished read as an RCMQueue row and starts a sync. The duration is in seconds: a
     * start of 1000 and a now of 1090 give 90. The caller is told of success as soon as the row is
     * saved, before any upload; if a sync is already running, the new row waits for the next one.
     */
    private void processLogs(String filename) {
        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long duration = now - mStartDate;
        String clientId = BluzoneClient.getInstance().getClientId(mContext);
        String sid64 = mBeacon.getIdentifier().toString();
        RCMQueue queue = new RCMQueue(new Date(), sid64,
                mProjectId, clientId, filename);
        queue.setSyncDate(mStartDate);
        queue.setSyncDuration(duration);
        queue.save();
        mCallback.onComplete(null);
        RemoteConditionMonitor.syncCache(mContext, null);
    }

    private void readDataLog() {
        // The connection is up, so the retry timer is no longer needed.
        stopConnectionTimer();
        mBeacon.readDataLog(new ProgressListener() {
            @Override
            public void onProgress(double progress) {
                mCallback.onProgress(5, progress);
            }
        }, new CommandCompletion() {
            @Override
            public void onComplete(Object obj, int errorCode) {
                // A String result is taken as the name of the file the log was written to;
                // anything else, null included, is reported as a read error with the given code.
                if (obj != null && obj instanceof String) {
                    String filename = (String) obj;
                    processLogs(filename);
                } else {
                    Error error = new Error(mContext.getString(R.string.bzc_rcm_error_read), errorCode);
                    mCallback.onComplete(error);
                }
                // Disconnecting on both outcomes leads to onDisconnect, which releases the wake
                // lock.
                mBeacon.disconnect();
            }
        });
    }

    /**
     * Checks the connection state at once and then every 10 seconds. While the beacon is still
     * connecting, it marks a reconnect and disconnects, so onDisconnect calls connect() again,
     * which restarts this timer.
     */
    private void startConnectionTimer() {
        stopConnectionTimer();
        connectTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int state = mBeacon.getConnectionState();
                if (state == STATE_CONNECTING) {
                    Logger.i(TAG, "connection timer did fire");
                    mReconnect = true;
                    mBeacon.disconnect();
                }
            }
        };
        long interval = TimeUnit.SECONDS.toMillis(10);
        connectTimer.schedule(task, 0, interval);
    }

    /**
     * A cancelled Timer cannot schedule again, so it is dropped and a fresh one is made on the
     * next start.
     */
    private void stopConnectionTimer() {
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer.purge();
            connectTimer = null;
        }
    }

    /**
     * Uploads every queued entry. Each upload that succeeds is followed by a metadata update. The
     * completion gets -1 when no user is logged in, and 0 when the queue is empty or after the
     * last update. Otherwise, once every entry has finished, it gets the error code of the first
     * failed call. A call made while a sync is running is ignored and never completes.
     */
    public static void syncCache(final Context context, CommandCompletion completion) {

        if (mSyncInProgress) {
            Logger.e(TAG, "syncing cache is already in progress");
            return;
        }
        // The flag is set before the early checks, so each early return below clears it again.
        mSyncInProgress = true;
        try {
            // Fetching the ORM context throws when it has not been set up; in that case it is
            // initialised with the given context.
            SugarContext.getSugarContext();
        }catch (Exception e) {
            SugarContext.init(context);
        }
        List<RCMQueue> rcmQueues = RCMQueue.listAll(RCMQueue.class);
        // The counters are reset for this sync before any of its callbacks can run.
        mSyncCount = rcmQueues.size();
        mSyncIndex = 0;
        mSyncError = 0;

        // With no logged-in user the sync ends with -1 and the queue stays as it is.
        if (User.getCurrentUser() == null) {
            mSyncInProgress = false;
            if (completion != null) completion.onComplete(null, -1);
            return;
        }

        if (mSyncCount == 0) {
            mSyncInProgress = false;
            if (completion != null) completion.onComplete(null, 0);
            return;
        }
        sSyncCacheCompletion = completion;
        // All uploads are enqueued at once and finish in any order. Only the count of finished
        // entries, updated or failed, decides completion.
        for (final RCMQueue queue : rcmQueues) {
            Logger.d(TAG, "syncing rcm data ts:" + queue.getTimestamp()+ " sid: " + queue.getSid() + " fileName:" + queue.getFileName());
            // The request is null when the file is empty or cannot be read, and it is still sent.
            RCMRequest request = getRequest(packetsForFile(context, queue.getFileName()), queue.getClientId(), queue.getSid());
            BluzoneClient.getInstance().getBluzoneService().uploadRCM(queue.getProjectId(), request).enqueue(new BluzoneCallback<ResponseBody>() {
                @Override
                void onSuccess(Response<ResponseBody> response) {
                    Logger.i(TAG, "synced rcm for " + queue.getSid());
                    // An uploaded entry is counted only after its metadata update finishes.
                    getMetadata(queue);
                }

                @Override
                void onFail(Error error) {
                    Logger.i(TAG, error.toString());
                    finishSyncEntry(null, error.getCode());
                }
            });
        }
    }

    /**
     * Appends a sync entry to the beacon's metadata and writes it back. The "sync" array of the
     * fetched metadata is kept and grown, so an array with one entry comes back with two; a null
     * body starts from a new object and array. The entry holds the email of the first stored
     * CoolerUser when there is one, plus the sync date and duration.
     */
    private static void updateMetadata(JsonObject metadata, final RCMQueue queue) {

        if (metadata == null) metadata = null;
        JsonObject update = metadata == null ? new JsonObject() : metadata;
        JsonArray syncArray;
        if (update.getAsJsonArray("sync") != null)
          syncArray = update.getAsJsonArray("sync");
        else
            syncArray = new JsonArray();
       JsonObject syncData = new JsonObject();
        if (CoolerUser.count(CoolerUser.class) > 0)
            syncData.addProperty("email", CoolerUser.listAll(CoolerUser.class).get(0).getEmail());

        syncData.addProperty("date", queue.getSyncDate());
        syncData.addProperty("duration", queue.getSyncDuration());
        syncArray.add(syncData);
        update.add("sync", syncArray);

        BluzoneClient.getInstance().getBluzoneService().updateMetadata(
                queue.getProjectId(), "beacon", queue.getSid(), update).enqueue(new BluzoneCallback<JsonObject>() {
            @Override
            void onSuccess(Response<JsonObject> response) {
                // The record is deleted only after a successful update, so a failed upload or
                // update leaves it for a later sync.
                queue.delete();
                finishSyncEntry(response.body(), 0);
            }

            @Override
            void onFail(Error error) {
                finishSyncEntry(null, error.getCode());
            }
        });

    }

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for write access to external storage when it is not yet granted. The prompt is shown
     * asynchronously, and its answer returns to the activity with REQUEST_EXTERNAL_STORAGE.
     */
    private static void verifyStoragePermissions(Activity activity) {

        int permission = ActivityCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Writes a JSON string to a file in the public Downloads directory, then asks the media
     * scanner to index it. A file that already exists is left as it is, and any error is printed,
     * not thrown.
     */
    private static void writeJSONToFile(Context context, String json, final String filename) {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(root, filename);
        if (file.exists()) return;
        try {
            root.mkdirs();
            FileOutputStream fout = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fout);
            try {
                myOutWriter.write(json);
                // Closing the writer flushes its buffered text before the stream is closed in
                // finally.
                myOutWriter.close();
            } finally {
                fout.close();
            }
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Logger.i("ExternalStorage", "Scanned " + path + ":");
                    Logger.i("ExternalStorage", "-> uri=" + uri);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exports each Datalog file as JSON into Downloads; for example, Datalog1 becomes
     * Datalog1.json. Each request uses the client id "FORCED" and no identifier. A file that
     * cannot be read gives a null request, which Gson writes as null.
     */
    public static void writeStoredDataAsJSONToDownloads(Activity activity) {
        File[] files = activity.getApplicationContext().getFilesDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("Datalog");
            }
        });
        if (files == null) return;
        verifyStoragePermissions(activity);
        try {
            RCMRequest request;
            for (File file : files) {
                request = getRequest(packetsForFile(activity.getApplicationContext(), file.getName()), "FORCED", null);
                Gson gson = new GsonBuilder().create();
                String json = gson.toJson(request);
                writeJSONToFile(activity.getApplicationContext(), json, file.getName() + ".json");
            }
        } catch (Exception e) {
            Logger.e(TAG, Log.getStackTraceString(e));
        }

    }

    /**
     * Disconnecting runs onDisconnect, which reports a nonzero code and releases the wake lock; if
     * the timer has just marked a reconnect, a new connect starts instead.
     */
    public void cancel() {
        mBeacon.disconnect();
    }

    public RemoteConditionMonitor(SBeacon beacon, long projectId) {
        mBeacon = beacon;
        mProjectId = projectId;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * Starts one pass. The start time, the ORM and the wake lock are set up first; then the log is
     * read at once when the beacon is already connected, or else a connect begins.
     */
    public void startConditionMonitoring(Context context, RemoteConditionMonitoringCallback callback) {
        mCallback = callback;
        mContext = context;
        mStartDate = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        SugarContext.init(mContext);
        aquireWakeLock();
        if (mBeacon.getConnectionState() == STATE_CONNECTED) {
            readDataLog();
        } else {
            connect();
        }
    }

}
