/*
 * Downloads a meter's logged measurement history over a device service bound to this activity,
 * stores it in the local database and then opens the detail screen for the saved groups. After
 * binding, the activity writes control commands to the meter and steps through a fixed exchange
 * that reads the record count and the total log size. It then asks for the log in consecutive byte
 * windows, collecting the notified chunks of each window and appending every complete window to a
 * log file. When the byte total matches the log size, the file is parsed into measurement groups
 * and inserted in one transaction. Cancelling or any error dialog marks already inserted groups as
 * deleted, removes the file and closes the activity.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.helper.FlukeEeVeeHelper;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity to download Eevee Logging history data
 */
public class EeVeeLogDownloadActivity extends BroadcastReceiverActivity {

    public static final String TAG = "EeVeeLogDownloadActivity";
    /**
     * Sets the end index of the first window and the step between later window starts, so each
     * window holds MAX_LOG_BUFFER + 1 = 144 bytes except possibly the last one.
     */
    private static final int MAX_LOG_BUFFER = 143;
    /**
     * Shared by the size-query phase and the download phase; each phase resets mRetryCount to 0
     * after a good reply, so each phase gets up to three extra attempts.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;
    private static final String HOURS = " hr ";
    private static final String MINUTES = " mins ";
    private static final String SECONDS = " secs ";
    /**
     * Turns a 0–100 percentage into the wheel's range, so 100% gives 360 and 25% gives 90.
     */
    private static final float PROGRESS_MULTIPLIER = 3.6f;
    /*
     * Time (in milliseconds) to wait for response back
     * from Control point characteristic.
     */
    public static final long WAIT_FOR_RESPONSE_TIME = 15000;
    /**
     * Intent extra key for the model name, which is later handed to the log parser.
     */
    public static final String MODEL_NAME = "Model Name";
    /**
     * Name passed to FileUtil.getLoggingFile; the same file is written cycle by cycle, parsed at
     * the end and deleted on cancel.
     */
    private static final String EEVEELOGFILE = "EeVeeLogging";
    /**
     * Stays null until onServiceConnected and is cleared again on disconnect; every control write
     * goes through it.
     */
    private IFlukeDeviceCommand mService;
    /**
     * mStartByteIndex and mEndByteIndex are both inclusive offsets into the meter's log, so a
     * window covers end - start + 1 bytes.
     */
    private int mStartByteIndex;
    private int mEndByteIndex;
    private Subscription mDeleteLogRecordsSubscription;
    private Subscription mSaveLogRecordsSubscription;
    private Subscription mSaveDataToFileSubscription;
    private DeviceInfo mDeviceInfo;
    private DeviceServiceConnection mDeviceServiceConnection;
    /**
     * Number of bytes to be downloaded in the current cycle.
     * Smaller than a full cycle when only the remaining bytes of the log are left.
     */
    private int mNoBytesToDownloadInEachCycle = MAX_LOG_BUFFER;
    /**
     * Collects the notified chunks for the window currently requested. It is set to null before
     * each request and after each saved window, so a non-null buffer whose length equals
     * mNoBytesToDownloadInEachCycle means the window is complete.
     */
    private byte[] mCurrentCycleDownloadedLogData;
    /**
     * Recreated for every window; a tick that finds the window incomplete triggers a retry.
     */
    private Timer mTimerToTrackEachCycleLogData;
    /**
     * Stores total test records count.
     * Unique measurement is called as Test Record.
     */
    private int mTotalTestRecordsCount;
    /**
     * Hashmap to store MeasurementGroupId as key and value as MeasurementHeaderIds count
     * in each group id.
     */
    private HashMap<String, Integer> mSavedMeasurementGroupIds = new HashMap<>();
    private String modelName;
    /**
     * Chooses which handler gets control-point replies; STATE_NONE makes both dispatch switches
     * ignore them.
     */
    private EEVEE_LOG_DOWNLOAD_STATE mEeVeeLogDownloadState = EEVEE_LOG_DOWNLOAD_STATE.STATE_NONE;
    /**
     * Total log length in bytes reported by the meter, used as the end condition, as the clamp for
     * the last window and as the denominator for progress.
     */
    private int mTotalTestRecordsLogDataSize;
    private TextView mTotalTestRecordsCountTextView;
    private ProgressWheel mProgressWheel;
    private TextView mProgressPercentageTextView;
    private int mRetryCount;
    /**
     * System.nanoTime() value taken when the first window is requested, used to extrapolate the
     * remaining time.
     */
    private Long mDownloadStartedTime;
    /**
     * Sum of the lengths of every complete window so far; the download ends when it equals
     * mTotalTestRecordsLogDataSize.
     */
    private int mTotalNoOfBytesDownloaded;
    private TextView mEstimatedDownloadRemainingTimeTextView;
    /**
     * Opened lazily on the first saved window and kept open so that later windows append to the
     * same file.
     */
    private OutputStream mOutputStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because window features can't be requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_eevee_log_download);
        // With no device address nothing can be filtered or addressed, so the activity closes at
        // once.
        mDeviceInfo = getIntent().getParcelableExtra("CurrentDevice");
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        modelName = getIntent().getStringExtra(MODEL_NAME);
        initView();
        registerReceiver();
        // The receiver is registered before binding because onServiceConnected writes the first
        // command straight away, and its reply must not arrive before anyone is listening.
        initService();
    }

    /**
     * Method to initialize Views
     */
    private void initView() {
        TextView toolbarText = findViewById(R.id.action_bar_title);
        toolbarText.setText(R.string.logging_download);
        findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        mTotalTestRecordsCountTextView = findViewById(R.id.total_records_count);
        mTotalTestRecordsCountTextView.setText(getString(R.string.eevee_downloading_measurements, ""));
        mProgressWheel = findViewById(R.id.progress_wheel);
        int radius = getResources().getDimensionPixelSize(R.dimen.progress_wheel_thickness);
        mProgressWheel.setRimWidth(radius);
        mProgressWheel.setBarWidth(radius);
        mProgressWheel.setBarColor(ContextCompat.getColor(this, R.color.color_FFC20E));
        mProgressWheel.setContourColor(ContextCompat.getColor(this, R.color.color_EBEBEB));
        mProgressWheel.setRimColor(ContextCompat.getColor(this, R.color.color_EBEBEB));
        mProgressPercentageTextView = findViewById(R.id.download_percentage);
        mEstimatedDownloadRemainingTimeTextView = findViewById(R.id.estimated_time_remaining);
        ImageView imgClose = findViewById(R.id.action_bar_item_close);
        imgClose.setVisibility(View.VISIBLE);
        // Closing the screen runs the same cancellation as Back, which also removes any records
        // already saved.
        imgClose.setOnClickListener(v -> {
            startWaitDialog(R.string.cancelling_download);
            cancelDownload();
        });
        mEstimatedDownloadRemainingTimeTextView.setText(getString(R.string.eevee_downloading_estimated_time, ""));
        // The first window starts at offset 0 and ends at index 143; startLogDownload later clamps
        // the end to the log size and works out the byte count.
        mStartByteIndex = 0;
        mEndByteIndex = mNoBytesToDownloadInEachCycle;
    }

    /**
     * Start listening to broadcasts
     */
    private void registerReceiver() {
        // Only writes, value changes and errors from the service are delivered; the receiver
        // filters them further by device address, service UUID and characteristic UUID.
        registerAndAddReceiver(EeVeeLogDownloadActivity.this, new EeVeeAdapterLoggingNotifyReceiver(), new String[]{
                DeviceService.ACTION_CHARACTERISTIC_WRITE,
                DeviceService.ACTION_CHARACTERISTIC_CHANGED,
                DeviceService.ACTION_ERROR
        });
    }

    /**
     * Initializes service connection and binds it.
     */
    protected void initService() {
        mDeviceServiceConnection = new DeviceServiceConnection();
        //find and bind the device service.
        bindService(new Intent(EeVeeLogDownloadActivity.this, FlukeDeviceService.class),
                mDeviceServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Unsubscribe all Observables and close output stream.
     */
    public void destroyResources() {
        // Called from both the cancel path and the success path, so each step is guarded or
        // repeatable.
        cancelTimerToTrackEachCycleLogData();
        mTimerToTrackEachCycleLogData = null;
        unSubscribe(mSaveLogRecordsSubscription);
        unSubscribe(mDeleteLogRecordsSubscription);
        unSubscribe(mSaveDataToFileSubscription);
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
        } catch (IOException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // The connection is set to null after unbinding so that a second call does not unbind
        // again, because unbinding a connection that is no longer bound throws
        // IllegalArgumentException.
        if (mDeviceServiceConnection != null) {
            //close the connection
            unbindService(mDeviceServiceConnection);
            mDeviceServiceConnection = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel work goes on after super.onBackPressed(); cleanup and finish() come from the
        // asynchronous delete in cancelSavedLogTestRecords.
        super.onBackPressed();
        startWaitDialog(R.string.cancelling_download);
        cancelDownload();
    }

    /**
     * Send Get Buffer Data control command to download
     * measurement buffer data from meter
     */
    protected void sendGetBufferDataCommand() {
        try {
            // Clears the window buffer before the request so that only chunks for this window are
            // counted against mNoBytesToDownloadInEachCycle.
            mCurrentCycleDownloadedLogData = null;
            byte[] bufferSize = BitUtils.intToByteArray(mStartByteIndex, 4);
            byte[] noBytesToDownload = BitUtils.intToByteArray(mNoBytesToDownloadInEachCycle, 4);
            // The command is the single byte 0x82 followed by the 4-byte start offset and the
            // 4-byte length, nine bytes in all, for example offset 144 and length 144 for the
            // second window.
            byte[] logDownloadStartOperation = {(byte) 0x82};
            byte[] downloadCommand = CommonUtils.appendArrays(bufferSize, noBytesToDownload);
            byte[] controlOperation = CommonUtils.appendArrays(logDownloadStartOperation, downloadCommand);
            FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mService, mDeviceInfo.getDeviceAddress(), controlOperation);
        } catch (Exception e) {
            // A failed write is only recorded; the cycle timer started alongside it is what
            // triggers another attempt.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void cancelTimerToTrackEachCycleLogData() {
        // Timer.cancel stops future ticks and purge drops cancelled tasks from its queue; the
        // field is left in place and replaced by the next start call.
        if (mTimerToTrackEachCycleLogData != null) {
            mTimerToTrackEachCycleLogData.cancel();
            mTimerToTrackEachCycleLogData.purge();
        }
    }

    private void retryForLogDownloadCycle() {
        // Used both by the timer tick and by a failure reply during the download phase; it
        // restarts the timer so the new request gets a full wait before the next check.
        if (mRetryCount < MAX_RETRY_ATTEMPTS) {
            mRetryCount++;
            cancelTimerToTrackEachCycleLogData();
            startEachCycleLogDataTrackingTimer();
            sendGetBufferDataCommand();
        } else {
            // After three retries the error dialog is shown, and its OK button runs
            // cancelDownload.
            informUser(getString(R.string.error_title), getString(R.string.download_error));
        }
    }

    /**
     * Method to cancel log download.
     * Deletes the downloaded log file and the records, if any, saved in local database.
     */
    private void cancelDownload() {
        // Moves to STATE_NONE first, so that replies still arriving from the meter do not start
        // more writes or saves.
        mEeVeeLogDownloadState = EEVEE_LOG_DOWNLOAD_STATE.STATE_NONE;
        mDeleteLogRecordsSubscription = cancelSavedLogTestRecords();
    }

    private boolean deleteSavedLogRecords() {
        // The partial log file is removed even when no database rows exist yet.
        FileUtil.getLoggingFile(EEVEELOGFILE).delete();
        // Groups are only recorded in insertLogRecords, so before that point there is nothing in
        // the database to undo.
        if (mSavedMeasurementGroupIds.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(this).openDatabase();
        String table = ManagedObject.getTableName(CompactMeasurementGroup.class);
        ContentValues values = new ContentValues();
        // Rows are not deleted; they are flagged as Deleted through the dirty flag, keyed by the
        // group ids collected in mSavedMeasurementGroupIds.
        values.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Deleted.ordinal());
        String clause = String.format(
                "%s in %s",
                "measGroupId",
                DBUtils.createInExpr(mSavedMeasurementGroupIds)
        );
        // Returns true only when at least one row was changed.
        long count = database.update(table, values, clause, null);
        return count > 0;
    }

    private Subscription cancelSavedLogTestRecords() {
        // The file and database work runs on the io scheduler and the result comes back on the
        // main thread, where the UI can be updated.
        return Single.fromCallable(this::deleteSavedLogRecords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {
                        // Whether rows were flagged or not, the activity is cleaned up and closed.
                        dismissDialogAndClean();
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissDialogAndClean();
                        FirebaseCrashlyticsUtil.recordException(error.getCause());
                    }
                });
    }

    /**
     * Dismisses the wait dialog, releases the timer, subscriptions, stream and service binding,
     * then finishes the activity.
     */
    private void dismissDialogAndClean() {
        dismissWaitDialog();
        destroyResources();
        finish();
    }

    private void unSubscribe(Subscription subscription) {
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Broadcast Receiver that will manage Adapter Log download responses
     */
    private class EeVeeAdapterLoggingNotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is closing are ignored, so no new commands
            // are written during teardown.
            if (isFinishing()) {
                return;
            }
            if (intent != null) {
                // Only broadcasts whose address matches the current device, ignoring case, are
                // handled.
                if (mDeviceInfo.getDeviceAddress().equalsIgnoreCase(intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS))) {
                    // A value on the logging service is routed by characteristic: one
                    // characteristic carries control-point replies and the other carries raw log
                    // chunks.
                    if ("B6981805-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE)) && intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                        byte[] characteristicResponseValue = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                        if ("B6982918-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC))) {
                            processLogDownload(characteristicResponseValue);
                        } else if ("B6982919-7562-11E2-B50D-00163E46F8FE".equalsIgnoreCase(intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC))) {
                            // Each notification for the current window is appended in order of
                            // arrival; completeness is judged later by comparing lengths.
                            mCurrentCycleDownloadedLogData = CommonUtils.appendArrays(mCurrentCycleDownloadedLogData, characteristicResponseValue);
                        }
                    } else if (DeviceService.ACTION_ERROR.equals(intent.getAction())) {
                        // Error broadcasts are only handled when they do not carry a value on the
                        // logging service.
                        errorCase(intent);
                    }
                }
            }
        }

        private void processLogDownload(byte[] data) {
            if (data.length > 1) {
                // Replies whose second byte is 0x95 or 0x8F are dropped before the opcode is
                // checked.
                if (data[1] == (byte) 0x95 || data[1] == (byte) 0x8F) {
                    return;
                }
                byte mOpCode = data[0];
                // Opcode 0x03 is passed on as a completed reply; opcodes 0x04 and 0x05 retry the
                // step for the current state, and any other opcode is ignored.
                if (mOpCode == 0x03) {
                    responseCompleted(data);
                } else if (mOpCode == 0x05 || mOpCode == 0x04) {
                    retryFailedCommands();
                }
            }
        }

        private void responseCompleted(byte[] data) {
            // Dispatches by state; in STATE_NONE nothing happens.
            switch (mEeVeeLogDownloadState) {
                case STATE_RECORDS_GET_BUFFER_SIZE:
                    handleRecordsBufferSizeResponse(data);
                    break;
                case STATE_DOWNLOAD_LOGS:
                    handleLogDownloadResponse(data);
                    break;
            }
        }

        private void retryFailedCommands() {
            switch (mEeVeeLogDownloadState) {
                case STATE_RECORDS_GET_BUFFER_SIZE:
                    retryForRecordsBufferSize();
                    break;
                case STATE_DOWNLOAD_LOGS:
                    retryForLogDownloadCycle();
                    break;
            }
        }

        private void retryForRecordsBufferSize() {
            if (mRetryCount < MAX_RETRY_ATTEMPTS) {
                // Waits 50 ms before writing the 0x81 command again, the same command that
                // onServiceConnected sends first.
                delay();
                FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mService, mDeviceInfo.getDeviceAddress(), new byte[]{(byte) 0x81});
                mEeVeeLogDownloadState = EEVEE_LOG_DOWNLOAD_STATE.STATE_RECORDS_GET_BUFFER_SIZE;
                mRetryCount++;
            } else {
                informUser(getString(R.string.error_title), getString(R.string.download_error));
            }
        }

        private void handleRecordsBufferSizeResponse(byte[] data) {
            // The second reply byte names the command that finished, which forms a fixed chain:
            // 0x81 leads to 0x86, whose reply carries the record count, then 0x80, whose reply
            // carries the log size, and then the download starts.
            switch (data[1]) {
                case (byte) 0x81:
                    delay();
                    FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mService, mDeviceInfo.getDeviceAddress(), new byte[]{(byte) 0x86});
                    mRetryCount = 0;
                    break;
                case (byte) 0x86:
                    // Bytes 2 and 3 are widened to four bytes and read as little-endian, so
                    // data[2] = 0x2C and data[3] = 0x01 give 300 records.
                    byte[] totalTestRecordsCountInBytes = {data[2], data[3], 0, 0};
                    mTotalTestRecordsCount = ByteBuffer.wrap(totalTestRecordsCountInBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    delay();
                    FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mService, mDeviceInfo.getDeviceAddress(), new byte[]{(byte) 0x80});
                    mRetryCount = 0;
                    break;
                case (byte) 0x80:
                    // Reads four little-endian bytes starting at index 2, because wrap with an
                    // offset sets the buffer position to 2.
                    mTotalTestRecordsLogDataSize = ByteBuffer.wrap(data, 2, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    startLogDownload();
                    break;
            }
        }

        private void startLogDownload() {
            // A record count or log size of zero leads to the no-history dialog, which also
            // cancels on OK.
            if (mTotalTestRecordsCount > 0 && mTotalTestRecordsLogDataSize > 0) {
                mTotalTestRecordsCountTextView.setText(getString(R.string.eevee_downloading_measurements, String.valueOf(mTotalTestRecordsCount)));
                mEeVeeLogDownloadState = EEVEE_LOG_DOWNLOAD_STATE.STATE_DOWNLOAD_LOGS;
                mRetryCount = 0;
                // Clamps the first window to the log, for example a 100-byte log gives end 99 and
                // length 100, while a 300-byte log keeps end 143 and length 144.
                if (mTotalTestRecordsLogDataSize <= mEndByteIndex) {
                    mEndByteIndex = mTotalTestRecordsLogDataSize - 1;
                }
                mNoBytesToDownloadInEachCycle = mEndByteIndex - mStartByteIndex + 1;
                // The start time is taken here so that the time spent on the size queries is left
                // out of the estimate.
                mDownloadStartedTime = System.nanoTime();
                startEachCycleLogDataTrackingTimer();
                sendGetBufferDataCommand();
            } else {
                informUser(getString(R.string.info), getString(R.string.no_history_data));
            }
        }

        private void handleLogDownloadResponse(byte[] data) {
            // Only a completion for the 0x82 command moves the download forward.
            if (data[1] == (byte) 0x82) {
                //if true that means not all data was transferred in this cycle. so discard it.
                if (mCurrentCycleDownloadedLogData == null || mNoBytesToDownloadInEachCycle != mCurrentCycleDownloadedLogData.length) {
                    return;
                }
                mRetryCount = 0;
                // Counted before the write so that isDownloadCompleted and the progress figure see
                // this window.
                mTotalNoOfBytesDownloaded = mTotalNoOfBytesDownloaded + mCurrentCycleDownloadedLogData.length;
                mSaveDataToFileSubscription = saveLogDataToFile();
            }
        }

        private void errorCase(Intent intent) {
            int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            // Only error codes 104 and 102 show the dialog; any other error code is ignored here.
            if (ArrayUtils.contains(new int[]{104, 102}, errorCode)) {
                informUser(getString(R.string.test_has_been_terminated), getString(R.string.interference_on_test_circuit));
            }
        }

        private Subscription saveLogDataToFile() {
            return Single.fromCallable(() -> {
                try {
                    // FileOutputStream truncates an existing file, so opening it only once per
                    // download keeps every window in the same file, in order.
                    if (mOutputStream == null) {
                        File file = FileUtil.getLoggingFile(EEVEELOGFILE);
                        mOutputStream = new FileOutputStream(file);
                    }
                    // Writes and flushes each window so that the file holds every complete window
                    // when it is later read back.
                    mOutputStream.write(mCurrentCycleDownloadedLogData, 0, mCurrentCycleDownloadedLogData.length);
                    mOutputStream.flush();
                } catch (IOException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    return false;
                }
                return true;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {
                            // The next window is requested from onSuccess, on the main thread,
                            // after the write has finished on the io scheduler.
                            downloadNextLogCycle();
                        }

                        @Override
                        public void onError(Throwable error) {
                            FirebaseCrashlyticsUtil.recordException(error.getCause());
                        }
                    });
        }

        private void downloadNextLogCycle() {
            // Clears the buffer so that a late timer tick sees an incomplete window only once a
            // new request is pending.
            mCurrentCycleDownloadedLogData = null;
            // Ends on exact equality; for a 300-byte log the windows are 0–143, 144–287 and
            // 288–299, totalling 300.
            if (isDownloadCompleted()) {
                //end Logging Successful
                mEeVeeLogDownloadState = EEVEE_LOG_DOWNLOAD_STATE.STATE_NONE;
                calculateEstimateTimeAndProgress();
                // The timer is stopped before the save so that no retry fires while the records
                // are inserted.
                cancelTimerToTrackEachCycleLogData();
                mSaveLogRecordsSubscription = saveLogMeasurements();
            } else {
                mEeVeeLogDownloadState = EEVEE_LOG_DOWNLOAD_STATE.STATE_DOWNLOAD_LOGS;
                // The next window starts right after the previous end, and its end is start + 143,
                // so a full window is again 144 bytes.
                mStartByteIndex = mEndByteIndex + 1;
                // For example, after window 0–143 this gives 144–287, and after that 288–431,
                // which is clamped to 299 for a 300-byte log, a length of 12.
                mEndByteIndex = mStartByteIndex + MAX_LOG_BUFFER;
                if (mTotalTestRecordsLogDataSize <= mEndByteIndex) {
                    mEndByteIndex = mTotalTestRecordsLogDataSize - 1;
                }
                mNoBytesToDownloadInEachCycle = mEndByteIndex - mStartByteIndex + 1;
                cancelTimerToTrackEachCycleLogData();
                startEachCycleLogDataTrackingTimer();
                // Sleeps 50 ms on the calling thread before the next request.
                delay();
                sendGetBufferDataCommand();
                // Refreshes progress and estimated time after the request, using the bytes counted
                // so far.
                calculateEstimateTimeAndProgress();
            }
        }

        private void delay() {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        private void calculateEstimateTimeAndProgress() {
            // Elapsed nanoseconds since the first window was requested.
            Long downloadDiff = System.nanoTime() - mDownloadStartedTime;
            // Scales the elapsed time to the whole log and subtracts what has passed, so 2 s for
            // 250 of 1000 bytes gives 8 s total and 6 s remaining.
            long timeInSec = (downloadDiff * mTotalTestRecordsLogDataSize / mTotalNoOfBytesDownloaded - downloadDiff) / 1000000000;
            int day = (int) TimeUnit.SECONDS.toDays(timeInSec);
            // Each unit is the total in that unit minus what the larger unit already covers; 3725
            // s gives 1 hr, 2 mins and 5 secs.
            long hours = TimeUnit.SECONDS.toHours(timeInSec) - (day * 24);
            long minutes = TimeUnit.SECONDS.toMinutes(timeInSec) - (TimeUnit.SECONDS.toHours(timeInSec) * 60);
            long seconds = TimeUnit.SECONDS.toSeconds(timeInSec) - (TimeUnit.SECONDS.toMinutes(timeInSec) * 60);
            // Percentage of bytes saved so far, for example 250 of 1000 gives 25.
            float progress = ((float) mTotalNoOfBytesDownloaded / mTotalTestRecordsLogDataSize) * 100;
            String estimatedTime;
            // Shows hours and minutes when there is at least one hour, minutes and seconds when
            // there is at least one minute, and only seconds otherwise.
            if (hours > 0) {
                estimatedTime = hours + HOURS + minutes + MINUTES;
            } else if (minutes > 0) {
                estimatedTime = minutes + MINUTES + seconds + SECONDS;
            } else {
                estimatedTime = seconds + SECONDS;
            }
            setEstimatedTimeAndProgress(estimatedTime, progress);
        }

        private void setEstimatedTimeAndProgress(String estimatedTime, float progress) {
            runOnUiThread(() -> {
                mProgressWheel.setProgress(progress * PROGRESS_MULTIPLIER);
                // The percentage is rounded to a whole number, so 24.6 shows as 25%.
                mProgressPercentageTextView.setText(String.format(Locale.getDefault(), "%d%%", Math.round(progress)));
                mEstimatedDownloadRemainingTimeTextView.setText(getString(R.string.eevee_downloading_estimated_time, estimatedTime));
            });
        }

        private boolean isDownloadCompleted() {
            return mTotalNoOfBytesDownloaded == mTotalTestRecordsLogDataSize;
        }

        /**
         * Method to save Meter Measurement
         */
        private Subscription saveLogMeasurements() {
            // Runs the parse and insert on the io scheduler and reacts on the main thread.
            return Single.fromCallable(this::insertLogRecords)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Boolean>() {

                        @Override
                        public void onSuccess(Boolean success) {
                            // Success needs both a committed insert and at least one saved group;
                            // otherwise the error dialog is shown, and its OK button cancels,
                            // which flags any saved groups as deleted.
                            if (success && !mSavedMeasurementGroupIds.isEmpty()) {
                                showDetails();
                            } else {
                                startWaitDialog(R.string.cancelling_download);
                                informUser(getString(R.string.error_title), getString(R.string.download_error));
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            FirebaseCrashlyticsUtil.recordException(error.getCause());
                            startWaitDialog(R.string.cancelling_download);
                            informUser(getString(R.string.error_title), getString(R.string.download_error));
                        }
                    });
        }

        private boolean insertLogRecords() {
            // Opens the shared database held by the helper singleton.
            SQLiteDatabase mDatabase = FlukeDatabaseHelper.getInstance(EeVeeLogDownloadActivity.this).openDatabase();
            try {
                File file = FileUtil.getLoggingFile(EEVEELOGFILE);
                // Reads back every window written during the download, as one byte array.
                byte[] fileData = FileUtils.readFileToByteArray(file.getAbsolutePath());
                // The bytes become a String in the platform default charset and are parsed with
                // the record count and the model name into measurement groups.
                List<CompactMeasurementGroup> groups = FlukeEeVeeHelper.parse155File(mDeviceInfo, (FlukeApplication) getApplication(), new String(fileData), mTotalTestRecordsCount, modelName);
                // Every group is inserted in one transaction, so a failure part way through leaves
                // none of them committed.
                mDatabase.beginTransaction();
                for (CompactMeasurementGroup group : groups) {
                    group.create(mDatabase);
                    // Keyed by group id with that group's header count; these keys are what a
                    // later cancel flags as deleted and what the detail screen receives.
                    mSavedMeasurementGroupIds.put(group.measGroupId, group.measurementHeaderCount);
                }
                mDatabase.setTransactionSuccessful();
                // The log file is deleted and a sync is requested only after every group has been
                // inserted and the transaction marked successful.
                file.delete();
                getFlukeApplication().requestSync();
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                return false;
            } finally {
                // endTransaction commits if setTransactionSuccessful was reached and rolls back
                // otherwise.
                mDatabase.endTransaction();
            }
            return true;
        }

        private void showDetails() {
            CustomDialogFragment fragment = new CustomDialogFragment(
                    getString(R.string.download_completed),
                    getString(R.string.measurements_downloaded_successfully),
                    getString(R.string.ok),
                    null,
                    CustomDialogFragment.DialogType.SINGLE_BUTTON,
                    v -> {
                        Intent detailActivity = new Intent(EeVeeLogDownloadActivity.this, MeasurementHistoryDetailActivity.class);
                        // The HashMap is sent as a Serializable extra holding every group id saved
                        // in this download.
                        detailActivity.putExtra("groupIdList", mSavedMeasurementGroupIds);
                        detailActivity.putExtra("is_from_log_download", true);
                        startActivity(detailActivity);
                        // Resources are released after the detail activity is started, then this
                        // screen is closed.
                        destroyResources();
                        finish();
                    }, null, false);
            fragment.show(getSupportFragmentManager(), getString(R.string.download_completed));
        }
    }

    /**
     * Starts a timer that retries the current cycle if its data has not fully arrived in time.
     */
    private void startEachCycleLogDataTrackingTimer() {
        // A fresh Timer is needed each time, because a cancelled Timer cannot schedule new tasks.
        mTimerToTrackEachCycleLogData = new Timer();
        // The first check comes after 15 s and then every 15 s until the timer is cancelled.
        mTimerToTrackEachCycleLogData.scheduleAtFixedRate(new EeVeeLogTimerTask(), WAIT_FOR_RESPONSE_TIME, WAIT_FOR_RESPONSE_TIME);
    }

    private class EeVeeLogTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread and retries only if the current window is still
            // missing or shorter than requested.
            if (mCurrentCycleDownloadedLogData == null || mNoBytesToDownloadInEachCycle != mCurrentCycleDownloadedLogData.length) {
                retryForLogDownloadCycle();
            }
        }
    }

    /**
     * Class for connecting to the service
     */
    private class DeviceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Turns the binder into the command interface used for every later control write.
            mService = IFlukeDeviceCommand.Stub.asInterface(service);
            mEeVeeLogDownloadState = EEVEE_LOG_DOWNLOAD_STATE.STATE_RECORDS_GET_BUFFER_SIZE;
            // Starts the exchange by writing the 0x81 command in the size-query state; its
            // completion is handled in handleRecordsBufferSizeResponse.
            FlukeEeVeeHelper.writeAdapterLoggingControlCommand(mService, mDeviceInfo.getDeviceAddress(), new byte[]{(byte) 0x81});
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected.
            mService = null;
        }
    }

    private void informUser(String title, String message) {
        dismissWaitDialog();
        // Every info or error dialog ends in cancelDownload when OK is pressed, so these paths
        // remove any saved data and close the activity.
        new CustomDialogFragment(
                title,
                message,
                getString(R.string.ok),
                null,
                CustomDialogFragment.DialogType.SINGLE_BUTTON,
                v -> cancelDownload(),
                null, false).show(getSupportFragmentManager(), "inform_dialog");
    }

    /**
     * Enums for different states of the logic.
     */
    public enum EEVEE_LOG_DOWNLOAD_STATE {
        /**
         * In STATE_NONE, replies are ignored by both dispatch switches; the state returns here
         * after cancel and after the last window.
         */
        STATE_NONE,
        STATE_RECORDS_GET_BUFFER_SIZE,
        STATE_DOWNLOAD_LOGS,
    }
}
