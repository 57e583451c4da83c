/*
 * Shows and controls the data-logging session of one connected instrument, passed in as a
 * DeviceInfo extra, by talking to FlukeDeviceService over a bound IFlukeDeviceCommand. After
 * binding, onServiceConnected queues characteristic reads. Their results come back as broadcasts
 * to inner receivers, which fill the shared FlukeLoggingData and the views; once five of them have
 * reported, showLoggingSection reveals the controls. Start, stop, lock, unlock and erase are
 * one-byte writes through loggingControlPoint, and download and erase run on worker threads that
 * poll in waitForResult or clearLog until StatusChangeReceiver, on its own HandlerThread, clears
 * mWaitForCommandResult. Worker threads report back through the main-thread handler, download
 * progress broadcasts drive a progress dialog that ends in ProcessAndSaveLoggingDataTask, and
 * Fluke279Device instances take a separate path that counts and deletes stored images.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ProcessAndSaveLoggingDataTask;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.Device;
import com.syrirel.receivers.NetworkErrorReceiver;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.FlukeLoggingData;
import com.syrirel.util.TimeConversion;
import com.dorvalia.util.ArrayUtils;
import com.dorvalia.util.BitUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Screen state lives in instance fields shared between the UI thread, the worker threads started
 * for download and erase, and the StatusChange handler thread; mFlukeLoggingData holds interval,
 * duration, capacity, bytes logged and state for all of them.
 */
public class DeviceLoggingActivity extends BroadcastReceiverActivity {

    private static final String TAG = DeviceLoggingActivity.class.getSimpleName();
    /**
     * These extra keys are shared with LoggingSettingsActivity: mLoggingItemClickListener sends
     * the current interval, duration and no-duration flag under them, and onActivityResult reads
     * the edited values and the manual flag back under the same keys.
     */
    public static final String EXTRA_LOGGING_DURATION = DeviceLoggingActivity.class.getName() + ".EXTRA_LOGGING_DURATION";
    public static final String EXTRA_LOGGING_INTERVAL = DeviceLoggingActivity.class.getName() + ".EXTRA_LOGGING_INTERVAL";
    public static final String EXTRA_MANUAL_ENABLE = DeviceLoggingActivity.class.getName() + ".EXTRA_MANUAL_ENABLE";
    public static final String EXTRA_NO_DURATION = DeviceLoggingActivity.class.getName() + ".EXTRA_NO_DURATION";

    /**
     * Action name the NetworkErrorReceiver is registered for in registerReceivers.
     */
    private final String ACTION_UPLOAD_ERROR = DeviceLoggingActivity.class.getName() + ".ERROR";
    /**
     * What-codes for the main-thread handler; message 0, sent after the download lock sequence,
     * falls to its default branch and starts prepareDownload, while the success and failure codes
     * instead select the OK action in alertDialog.
     */
    private final int CODE_LOG_CLEAR_MESSAGE = 1001;
    private final int CODE_LOG_DOWNLOAD_FAILURE = 1002;
    private final int CODE_LOG_DOWNLOAD_SUCCESS = 1003;
    private final int CODE_DEVICE_LOCK_MESSAGE = 1004;
    /**
     * Number of read results (device name, manufacturer, model number, settings, capacity) that
     * must arrive before showLoggingSection reveals the controls and before download progress
     * broadcasts are acted on.
     */
    private final int LOAD_READ_COUNT = 5;
    /**
     * Seconds of polling in waitForResult and clearLog before a command counts as answered anyway;
     * at 0.25 per 250 ms sleep, the loop gives up once its counter reaches 15.25, after about 61
     * sleeps.
     */
    private final int WAIT_FOR_RESPONSE_TIME = 15;
    private DeviceInfo mDeviceInfo;
    private DeviceServiceConnection mConnection;
    private IFlukeDeviceCommand mService;
    private TextView mMemoryTV;
    /**
     * Set when the start button shows the low-memory warning, so StatusChangeReceiver skips its
     * own warning for the next status notification; that receiver then resets it to false.
     */
    private boolean mIsLogDialogShown;
    private String mModelNumber;
    private EditText mDeviceName;
    private Button mStartLoggingButton;
    private Button mStopLoggingButton;
    private RelativeLayout mLoggingInterval;
    private RelativeLayout mLoggingDuration;
    private Button mClearLogs;
    private ProgressDialog mProgressDialog;
    private FlukeLoggingData mFlukeLoggingData;
    /**
     * Set by the progress dialog's Cancel button so LoggingDataDownloadProgress ignores later
     * progress broadcasts; cleared again when a new download is requested.
     */
    private boolean mDownloadCancelled;
    /**
     * False until the first progress broadcast of a download, which then swaps the preparing
     * spinner for the percentage dialog.
     */
    private boolean mShowDownloadPercentage;
    private int mTotalMeasurementPoints = 0;
    private StatusChangeReceiver mStatusChangeReceiver;
    /**
     * Thread whose looper runs StatusChangeReceiver, keeping status notifications off the main
     * thread; onDestroy quits it.
     */
    private HandlerThread mStatusChangeThread;
    /**
     * Per-device POSIX times loaded in setPosixTime and passed to the log parsers; both are 0 when
     * nothing is stored.
     */
    private long mOriginalPosixTime, mDevicePosixResetTime;
    private boolean mIsHermesPhaseToPhaseMode;
    /**
     * Polling flag shared across threads: waitForResult and clearLog set it and spin on it, and
     * StatusChangeReceiver clears it when the logging state moves to a new non-LOGGING value.
     */
    private boolean mWaitForCommandResult;
    private RelativeLayout mLogClearLayout;
    private LinearLayout mButtonsLayout;
    /**
     * Count of read results reported through showLoggingSection, compared with LOAD_READ_COUNT.
     */
    private int mDeviceReadCount;

    public static final String A3000 = "FLUKE A3000FC";
    public static final String FC377 = "FLUKE F377FC";
    public static final String FC378 = "FLUKE F378FC";
    /**
     * Number of stored images on a Fluke279Device, taken from the size of its MD5 list and also
     * used directly as the value of a bar whose maximum is 100.
     */
    private int mMuseNumberOfImages;
    private ProgressBar mMemoryProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a device the activity finishes before inflating anything, so no view or service
        // code runs.
        mDeviceInfo = this.getIntent().getParcelableExtra("CurrentDevice");
        // Defaults to false; when true, the criteria rows and the start and stop buttons are
        // disabled.
        mIsHermesPhaseToPhaseMode = getIntent().getBooleanExtra("Hermes Phase To Phase", false);
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mModelNumber = mDeviceInfo.getModelNumber();
        // Created before setContentView because onContentChanged calls initView, which reads
        // interval and duration from this object.
        mFlukeLoggingData = new FlukeLoggingData();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView triggers onContentChanged and so initView, which means the view fields
        // used below are already assigned when the Fluke279Device branch runs.
        setContentView(R.layout.device_logging);

        // Binding is asynchronous; reads and notifications start only in
        // DeviceServiceConnection.onServiceConnected.
        initService();
        registerReceivers();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A Fluke279Device gets a memory label, the clear row and an image count instead of the
        // logging buttons and criteria.
        if (mDeviceInfo instanceof Fluke279Device) {
            ((TextView) findViewById(R.id.device_logging_lbl)).setText(R.string.memory);
            mButtonsLayout.setVisibility(View.GONE);
            mLogClearLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.logging_criteria).setVisibility(View.GONE);
            mMemoryTV.setVisibility(View.VISIBLE);
            if (mDeviceInfo instanceof Fluke279Device) {
                ((Fluke279Device) mDeviceInfo).getMD5ByteArray().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<byte[]>>() {
                    @Override
                    public void call(List<byte[]> md5List) {
                        if (md5List == null) {
                            mMuseNumberOfImages = 0;
                            handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE);
                        } else {
                            mMuseNumberOfImages = md5List.size();
                        }

                        mMemoryProgressBar.setMax(100);
                        // Progress equals the image count itself, e.g. 37 images put the bar at 37
                        // of 100.
                        mMemoryProgressBar.setProgress(mMuseNumberOfImages);
                        mMemoryTV.setText(String.format(Locale.getDefault(),
                                "%d %s", mMuseNumberOfImages, getString(R.string.saved_images)));
                    }
                });
            }
        }
    }

    @Override
    public void onContentChanged() {
        // Called by setContentView, so view lookup and listener wiring happen here rather than
        // later in onCreate.
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog and stops a running image transfer on a Fluke279Device when
        // the screen leaves the foreground.
        dismissDialog();

        if (mDeviceInfo != null && mDeviceInfo instanceof Fluke279Device) {
            ((Fluke279Device) mDeviceInfo).cancelDownload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the service, then unregisters the status receiver and quits its thread; that
        // receiver was registered directly with registerReceiver rather than through
        // addReceiverForRegistration, so it is released here.
        releaseService();
        if (mStatusChangeReceiver != null) {
            unregisterReceiver(mStatusChangeReceiver);
        }
        if (mStatusChangeThread != null) {
            mStatusChangeThread.quit();
            mStatusChangeThread = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCodes.DEVICE_LOGGING_SETTINGS:
                    // A missing interval defaults to 1 and a returned 0 is raised to 1; a missing
                    // duration defaults to 0.
                    int logInterval = data.getIntExtra(EXTRA_LOGGING_INTERVAL, 1);
                    logInterval = (logInterval != 0) ? logInterval : 1;
                    this.mFlukeLoggingData.setInterval(logInterval);
                    this.mFlukeLoggingData.setDuration(data.getIntExtra(EXTRA_LOGGING_DURATION, 0));

                    ((TextView) this.findViewById(R.id.logging_interval_val)).setText(TimeConversion.readableFormat(this, this.mFlukeLoggingData.getInterval()));
                    // Duration 0 together with EXTRA_MANUAL_ENABLE shows the manual-stop label;
                    // duration 0 without that flag is formatted like any other duration.
                    if (mFlukeLoggingData.getDuration() == 0 && data.getBooleanExtra(EXTRA_MANUAL_ENABLE, false)) {
                        ((TextView) this.findViewById(R.id.logging_duration_val)).setText(R.string.manual_stop);
                    } else {
                        ((TextView) this.findViewById(R.id.logging_duration_val)).setText(TimeConversion.readableFormat(this, this.mFlukeLoggingData.getDuration()));
                    }
                    break;
            }
        }
    }

    private void initView() {
        mButtonsLayout = (LinearLayout) this.findViewById(R.id.log_btns_container);
        mLogClearLayout = (RelativeLayout) this.findViewById(R.id.log_clear_container);
        mMemoryTV = (TextView) this.findViewById(R.id.memory_lbl);
        mDeviceName = (EditText) this.findViewById(R.id.logging_device_name);
        ((LinearLayout) this.findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        ((TextView) this.findViewById(R.id.device_logging_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDeviceName.isEnabled()) {
                    String deviceName = mDeviceName.getText().toString();
                    if (deviceNameCheck(deviceName)) {
                        writeDeviceName(deviceName);
                    }
                }
                if (mDeviceInfo.doesSupportLogging()) {
                    writeLoggingSettings();
                }
                finish();
            }
        });

        // Appends ": " and the device id to the label text from the layout.
        TextView loggingDeviceConnectionTV = (TextView) findViewById(R.id.logging_device_connection);
        loggingDeviceConnectionTV.setText(String.format(Locale.getDefault(), "%s: %d",
                loggingDeviceConnectionTV.getText().toString(), mDeviceInfo.getDeviceId()));

        ((TextView) this.findViewById(R.id.logging_interval_val)).setText(TimeConversion.readableFormat(this, this.mFlukeLoggingData.getInterval()));
        ((TextView) this.findViewById(R.id.logging_duration_val)).setText(TimeConversion.readableFormat(this, this.mFlukeLoggingData.getDuration()));

        mLoggingInterval = (RelativeLayout) findViewById(R.id.logging_criteria_interval);
        mLoggingDuration = (RelativeLayout) findViewById(R.id.logging_criteria_duration);
        // Both criteria rows open LoggingSettingsActivity through the same listener.
        mLoggingInterval.setOnClickListener(mLoggingItemClickListener);
        mLoggingDuration.setOnClickListener(mLoggingItemClickListener);

        mClearLogs = (Button) this.findViewById(R.id.logging_memory_clear);
        // A Fluke279Device deletes stored images through showDialogMuse; other devices confirm and
        // erase their log through logClearDialog.
        mClearLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeviceInfo instanceof Fluke279Device) {
                    showDialogMuse();
                } else {
                    logClearDialog().show();
                }
            }
        });
        mStartLoggingButton = (Button) this.findViewById(R.id.start_logging_btn);
        mStopLoggingButton = (Button) this.findViewById(R.id.stop_logging_btn);
        // In mIsHermesPhaseToPhaseMode all four logging controls start disabled, and
        // setLoggingItemsEnabled keeps the criteria rows disabled in that mode.
        mLoggingInterval.setEnabled(!mIsHermesPhaseToPhaseMode);
        mLoggingDuration.setEnabled(!mIsHermesPhaseToPhaseMode);
        mStartLoggingButton.setEnabled(!mIsHermesPhaseToPhaseMode);
        mStopLoggingButton.setEnabled(!mIsHermesPhaseToPhaseMode);
        mStartLoggingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignored while already logging. The estimate is (duration / interval) * 18 + 1000
                // with integer division, e.g. duration 3600 and interval 60 give 60 * 18 + 1000 =
                // 2080; with interval 0 the estimate stays 0. If bytes already logged plus the
                // estimate exceed capacity, the warning appears and logging is not started.
                if (mFlukeLoggingData.getState() != LOGGING_STATE.LOGGING) {
                    int numberOfMaxMeasurements = 0;

                    if (mFlukeLoggingData.getInterval() > 0) {
                        numberOfMaxMeasurements = (mFlukeLoggingData.getDuration() / mFlukeLoggingData.getInterval()) * 18 + 1000;
                    }

                    if (mFlukeLoggingData.getBytesLogged() + numberOfMaxMeasurements > mFlukeLoggingData.getCapacity()) {
                        lessMemoryDialog().show();
                        mIsLogDialogShown = true;
                    } else {
                        startLogging();
                    }
                }
            }
        });
        mStopLoggingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFlukeLoggingData.getState() == LOGGING_STATE.LOGGING) {
                    // STOP is sent only while logging, but the criteria rows are re-enabled either
                    // way; the start/stop button swap waits for the next status update through
                    // UpdateView.
                    loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.STOP_LOGGING_SESSION.getValue());
                }
                setLoggingItemsEnabled(true);
            }
        });
        mMemoryProgressBar = (ProgressBar) this.findViewById(R.id.logging_memory_progress);
    }

    /**
     * Runs the lock handshake on a new thread because waitForResult sleeps for up to about 15 s. A
     * device already locked is first sent UNLOCK; an idle device is then sent LOCK_FOR_DOWNLOAD,
     * and message 0 hands over to prepareDownload on the main thread.
     */
    public void onDownloadButtonClicked(View view) {
        // Re-arms progress handling in case an earlier download was cancelled.
        mDownloadCancelled = false;
        showDialog(getString(R.string.logging_download), getString(R.string.prepare_download_msg), false, ProgressDialog.STYLE_SPINNER);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mFlukeLoggingData.getState() == LOGGING_STATE.LOCKED_FOR_DOWNLOADING) {
                    loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.UNLOCK.getValue());
                    waitForResult();
                }

                // The state is checked again after the unlock wait; a device still locked means
                // the unlock did not take effect within the wait, so the spinner closes and the
                // device-lock dialog is posted.
                if (mFlukeLoggingData.getState() == LOGGING_STATE.LOCKED_FOR_DOWNLOADING) {
                    dismissDialog();
                    handler.sendEmptyMessage(CODE_DEVICE_LOCK_MESSAGE);
                    return;
                }

                // Only an idle device is locked; a device still logging falls through, and
                // prepareDownload then does nothing because the state is not
                // LOCKED_FOR_DOWNLOADING.
                if (mFlukeLoggingData.getState() == LOGGING_STATE.IDLE) {
                    loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.LOCK_FOR_DOWNLOAD.getValue());
                    waitForResult();
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Values returned by mFlukeLoggingData.getState after status bytes are applied; this activity
     * tests only LOGGING, IDLE and LOCKED_FOR_DOWNLOADING.
     */
    public enum LOGGING_STATE {
        IDLE,
        LOGGING,
        LOGGING_NOT_SUPPORTED,
        ERASING,
        LOCKED_FOR_DOWNLOADING;
    }

    private void startLogging() {
        // Criteria are locked and the settings written before START, so the session begins with
        // the interval and duration shown on screen.
        setLoggingItemsEnabled(false);
        writeLoggingSettings();
        loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.START_LOGGING_SESSION.getValue());
    }

    /**
     * Get Posix times.
     */
    private void setPosixTime() {
        // Keys join a fixed prefix and the device address with an underscore, e.g. "OldPosixTime_"
        // followed by the address; missing entries give 0.
        SharedPreferences preference = getSharedPreferences("authentication_token", Context.MODE_PRIVATE);
        mOriginalPosixTime = preference.getLong(String.format("%s_%s", "OldPosixTime", mDeviceInfo.getDeviceAddress()), 0);
        mDevicePosixResetTime = preference.getLong(String.format("%s_%s", "NewPosixTime", mDeviceInfo.getDeviceAddress()), 0);
    }

    private void prepareDownload() {
        // Acts only when the lock succeeded. With blocks logged, the service downloads that many
        // blocks and reports through LoggingDataDownloadProgress; with zero blocks, the user is
        // told there is no data.
        if (mFlukeLoggingData.getState() == LOGGING_STATE.LOCKED_FOR_DOWNLOADING) {
            if (mFlukeLoggingData.getBlocksLogged() > 0) {
                try {
                    // A RemoteException is recorded only; the spinner has already been closed by
                    // the handler, so no dialog follows.
                    mService.downloadLog(mDeviceInfo.getDeviceAddress(), mFlukeLoggingData.getBlocksLogged());
                } catch (RemoteException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.logging_download))
                        .setMessage(getString(R.string.no_log_data))
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                // Unlocks right away so the device is not left locked when there is nothing to
                // fetch.
                loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.UNLOCK.getValue());
            }
        }
    }

    /**
     * Parses the downloaded log data into measurement groups.
     *
     * @param data data from device
     * @return ArrayList of measurement groups
     * @throws Exception on parsing error
     */
    public ArrayList<CompactMeasurementGroup> parseData(byte[] data) throws Exception {
        FlukeApplication application = (FlukeApplication) getApplication();
        Device device = Device.registerDevice(application, mDeviceInfo);
        String deviceAddress = device.deviceId;

        // The feature toggle picks the parser: the newer path gets the model number and device id
        // as strings, the other gets the Device record; both receive the block count, the two
        // POSIX times from setPosixTime and the current device name.
        if (FeatureToggleManager.getInstance(this).isLogDownloadImprovementEnabled()) {
            String deviceModelNum = device.modelNum;
            return CompactMeasurementGroup.parseLoggingDataIntoJsonAndAvro(application, data, mFlukeLoggingData.getBlocksLogged(), deviceModelNum, deviceAddress, mOriginalPosixTime, mDevicePosixResetTime, mFlukeLoggingData.getDeviceName());
        } else {
            return CompactMeasurementGroup.parseLoggingData(application, data, mFlukeLoggingData.getBlocksLogged(), device, mOriginalPosixTime, mDevicePosixResetTime, mFlukeLoggingData.getDeviceName());
        }
    }

    /**
     * Erases the logged data on the device and waits, with retries, for the status to change.
     */
    public void clearLog() {
        // Blocks the calling thread, so logClearDialog runs it on a new thread. Each time the flag
        // is found false, whether cleared by StatusChangeReceiver or by the timeout, retryTimes
        // re-arms it until it reaches 2, so the loop exits the third time. CODE_LOG_CLEAR_MESSAGE
        // then closes the spinner and greys the clear and download buttons.
        mWaitForCommandResult = true;
        loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.ERASE_LOGGED_DATA.getValue());

        float waitTime = 0f;
        int retryTimes = 0;
        while (mWaitForCommandResult) {
            waitTime = (float) (waitTime + 0.25);
            try {
                Thread.sleep(250);
                // 15 sec
                if (mWaitForCommandResult && waitTime > WAIT_FOR_RESPONSE_TIME) {
                    mWaitForCommandResult = false;
                }
            } catch (InterruptedException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

            if (!mWaitForCommandResult && retryTimes != 2) {
                retryTimes += 1;
                mWaitForCommandResult = true;
            }
        }
        handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE);
    }

    /**
     * One-button result dialog. CODE_LOG_DOWNLOAD_SUCCESS hands off to
     * ProcessAndSaveLoggingDataTask unless mTotalMeasurementPoints exceeds 80000, which shows an
     * error fragment instead. CODE_LOG_DOWNLOAD_FAILURE closes the activity, and any other id,
     * such as the 0 used for a failed transfer, only dismisses.
     */
    private Dialog alertDialog(final String title, final String message, final int actionId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);

        Button okBtn = (Button) dialog.findViewById(R.id.dialog_ok);
        ((Button) dialog.findViewById(R.id.dialog_cancel)).setVisibility(View.GONE);
        okBtn.setText(getString(R.string.ok));
        okBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        okBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        okBtn.setPadding(100, 10, 100, 10);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (actionId == CODE_LOG_DOWNLOAD_SUCCESS) {
                    if (mTotalMeasurementPoints > 80000) {
                        new AlertDialogFragment(R.string.measurements_exceeded,
                                getResources().getString(R.string.too_many_measurements))
                                .show(getSupportFragmentManager(), "error_dialog");
                    } else {
                        ProcessAndSaveLoggingDataTask processLogsTask = new ProcessAndSaveLoggingDataTask(DeviceLoggingActivity.this, mDeviceInfo);
                        // Passes on the fwUpgradeFlow extra this activity was started with, false
                        // when absent.
                        processLogsTask.setFwUpgradeFlow(getIntent().getBooleanExtra("fwUpgradeFlow", false));
                        processLogsTask.execute();
                    }
                } else if (actionId == CODE_LOG_DOWNLOAD_FAILURE) {
                    finish();
                }
            }
        });
        return dialog;
    }

    /**
     * Confirmation for erasing the device log; the message includes the device name last read from
     * the device.
     */
    private Dialog logClearDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(getString(R.string.clear_memory));
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(String.format(getString(R.string.delete_confirm_msg),
                mFlukeLoggingData.getDeviceName()));

        Button cancelButton = dialog.findViewById(R.id.dialog_cancel);
        Button okButton = dialog.findViewById(R.id.dialog_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showDialog("", getString(R.string.clearing_log), false, ProgressDialog.STYLE_SPINNER);
                // clearLog sleeps while polling, so it runs off the UI thread; the spinner stays
                // until its CODE_LOG_CLEAR_MESSAGE reaches the handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        clearLog();
                    }
                }).start();
            }
        });
        return dialog;
    }

    /**
     * Informational warning; StatusChangeReceiver hides its OK button, the start button keeps it.
     */
    private Dialog lessMemoryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(getString(R.string.less_memory));
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(getString(R.string.less_memory_message));

        Button okBtn = (Button) dialog.findViewById(R.id.dialog_ok);
        ((Button) dialog.findViewById(R.id.dialog_cancel)).setVisibility(View.GONE);
        okBtn.setText(getString(R.string.ok));
        okBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void showDialog(String title, String message, boolean isCancelable, int style) {
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);

        // Horizontal style runs from 0 to 100 with the count text removed, leaving only the
        // percentage.
        if (style == ProgressDialog.STYLE_HORIZONTAL) {
            mProgressDialog.setProgressStyle(style);
            mProgressDialog.setProgress(0);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressNumberFormat(null);
        }

        if (isCancelable) {
            // Cancel asks the service to stop the transfer and sets mDownloadCancelled so late
            // progress broadcasts are ignored; the OK button below closes the screen without
            // sending a cancel.
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        mService.cancelDownload(mDeviceInfo.getDeviceAddress());
                    } catch (RemoteException e) {
                        Log.e(TAG, "Issue while cancelling the download ", e);
                    }
                    mDownloadCancelled = true;
                    mShowDownloadPercentage = false;
                    dismissDialog();
                }
            });

            mProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    mShowDownloadPercentage = false;
                    dismissDialog();
                    finish();
                }
            });
        }
        mProgressDialog.show();
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Called from the download worker thread after a control-point write. Returns when
     * StatusChangeReceiver clears mWaitForCommandResult or after about 15 s, when 61 sleeps push
     * waitTime to 15.25; callers then re-read the state to see whether the command took effect. An
     * interrupt is recorded and polling continues.
     */
    private synchronized void waitForResult() {
        mWaitForCommandResult = true;

        float waitTime = 0f;
        while (mWaitForCommandResult) {
            waitTime = (float) (waitTime + 0.25);
            try {
                Thread.sleep(250);
                // about 15 sec
                if (mWaitForCommandResult && waitTime > WAIT_FOR_RESPONSE_TIME) {
                    mWaitForCommandResult = false;
                }
            } catch (InterruptedException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    private class DeviceServiceConnection implements ServiceConnection {

        public void onServiceConnected(ComponentName className, IBinder iservice) {
            // mService is set here and reset to null in onServiceDisconnected.
            mService = IFlukeDeviceCommand.Stub.asInterface(iservice);

            try {
                LinearLayout loggingItems = (LinearLayout) findViewById(R.id.logging_items);

                // Logging items are hidden for devices without logging support, but a
                // Fluke279Device forces them visible.
                if (!mDeviceInfo.doesSupportLogging()) {
                    loggingItems.setVisibility(View.GONE);
                }
                if (mDeviceInfo instanceof Fluke279Device) {
                    loggingItems.setVisibility(View.VISIBLE);
                }
                // For this model the duration row is disabled and dimmed; setLoggingItemsEnabled
                // then leaves it alone, and the settings screen is opened with EXTRA_NO_DURATION
                // true.
                if (mModelNumber != null && mModelNumber.equals("FLUKE 1630-2FC")) {
                    mLoggingDuration.setEnabled(false);
                    mLoggingDuration.setAlpha(0.5f);
                }

                // Reads are queued in this order; replies for device name, manufacturer, model
                // number, settings and capacity each call showLoggingSection, giving the five
                // counted by LOAD_READ_COUNT. Firmware and radio replies go to
                // DeviceFirmwareBroadcastReceiver and do not count.
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), "B6981801-7562-11E2-B50D-00163E46F8FE",
                        "B6982903-7562-11E2-B50D-00163E46F8FE"); // device name
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB",
                        "00002A29-0000-1000-8000-00805F9B34FB"); // Manufacturer of the device
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB",
                        "00002A24-0000-1000-8000-00805F9B34FB"); // Model number
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), FlukeLoggingService.Services.DeviceLogging.toString(), FlukeLoggingService.Characteristics.Settings.toString());
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB",
                        "00002A28-0000-1000-8000-00805F9B34FB"); // firmware version
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), "0000180A-0000-1000-8000-00805F9B34FB",
                        "00002A26-0000-1000-8000-00805F9B34FB"); // BLE radio
                readDeviceLoggingStatus();
                // Turns on status notifications, which arrive as ACTION_CHARACTERISTIC_CHANGED
                // broadcasts handled by StatusChangeReceiver.
                mService.setCharacteristicNotification(mDeviceInfo.getDeviceAddress(), FlukeLoggingService.Services.DeviceLogging.toString(), FlukeLoggingService.Characteristics.Status.toString(), 2000L, true);
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(), FlukeLoggingService.Services.DeviceLogging.toString(), FlukeLoggingService.Characteristics.Capacity.toString());
                // If the service already finished a download for this device, the success dialog
                // is offered at once so that data can be processed.
                if (mService.isDownloadComplete(mDeviceInfo.getDeviceAddress())) {

                    alertDialog(getString(R.string.logging_download), getString(R.string.download_success_msg), CODE_LOG_DOWNLOAD_SUCCESS).show();
                }
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    }

    private void initService() {
        // The connection object is kept so releaseService can unbind it; BIND_AUTO_CREATE creates
        // the service if it is not running.
        mConnection = new DeviceServiceConnection();
        Intent i = new Intent(this, FlukeDeviceService.class);
        bindService(i, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void releaseService() {
        if (mConnection != null) {
            unbindService(mConnection);
            mConnection = null;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * main looper; worker threads post here to touch views.
     */
    private final Handler handler = new Handler() {
        /*
         * handleMessage()定义的是处理消息的方法。
         */
        @Override
        public void handleMessage(Message msg) {
            // Erase or image delete finished: greys the clear and download buttons, disables the
            // criteria rows and closes the spinner.
            if (msg.what == CODE_LOG_CLEAR_MESSAGE) {
                buttonsStateWhileLogging(false);
                dismissDialog();
            } else if (msg.what == CODE_DEVICE_LOCK_MESSAGE) {
                // Device stayed locked after UNLOCK; OK on this dialog closes the screen.
                new AlertDialog.Builder(DeviceLoggingActivity.this)
                        .setTitle(getString(R.string.logging_download))
                        .setMessage(getString(R.string.device_lock_msg))
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } else {
                // The remaining code sent in this class is 0 from onDownloadButtonClicked, which
                // closes the spinner and starts the transfer.
                dismissDialog();
                prepareDownload();
            }
            super.handleMessage(msg);
        }
    };

    private void registerReceivers() {
        // Receivers registered through addReceiverForRegistration share
        // ACTION_CHARACTERISTIC_READ, and each one filters by device address plus service and
        // characteristic UUIDs.
        addReceiverForRegistration(new DeviceNameReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceManufacturerNameReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceModelNumberReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceLoggingCapacityBroadcastReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceLoggingStatusBroadcastReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceFirmwareBroadcastReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new NetworkErrorReceiver(this, R.string.measurement_upload_failed),
                ACTION_UPLOAD_ERROR);
        //if you pass a null handler, it defaults to main thread
        HandlerThread ht = new HandlerThread("StatusChange");
        ht.start();
        mStatusChangeThread = ht;
        Looper looper = ht.getLooper();
        // Broadcasts for StatusChangeReceiver are delivered on this thread's looper, which is why
        // that receiver posts view updates with runOnUiThread.
        Handler handler = new Handler(looper);
        IntentFilter statusChangeFilter = new IntentFilter();
        statusChangeFilter.addAction(DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mStatusChangeReceiver = new StatusChangeReceiver();

        // Need to specify broadcast receiver not exported for Android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(mStatusChangeReceiver, statusChangeFilter, null,
                    handler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(mStatusChangeReceiver, statusChangeFilter, null, handler);
        }
        // Settings, download progress and connection-error receivers are added last; download
        // progress uses FlukeDeviceService's own action.
        addReceiverForRegistration(new DeviceLoggingSettingsReadingReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new LoggingDataDownloadProgress(), FlukeDeviceService.ACTION_LOG_DOWNLOAD_PROGRESS);
        addReceiverForRegistration(new DeviceConnectionErrorReceiver(), DeviceService.ACTION_ERROR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so parseData uses the latest stored times for this device
        // address.
        setPosixTime();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false with a toast for a name that is blank or longer than 87 characters after
     * trimming. Returns false silently when it matches the current name ignoring case, e.g. "Pump
     * 1" against "PUMP 1", so no write happens.
     */
    private boolean deviceNameCheck(String deviceName) {
        if (deviceName.trim().length() == 0) {
            showToast(getString(R.string.device_name_empty_msg));
            return false;
        }

        if (deviceName.trim().length() > 87) {
            showToast(String.format(getString(R.string.device_name_max_length_msg), 87));
            return false;
        }

        if (this.mFlukeLoggingData.getDeviceName() != null && this.mFlukeLoggingData.getDeviceName().equalsIgnoreCase(deviceName)) {
            return false;
        }

        return true;
    }

    /**
     * Writes the trimmed name, then reads it back so DeviceNameReceiver refreshes the field from
     * the device; the local copies hold the untrimmed input until that read arrives.
     */
    private void writeDeviceName(String deviceName) {
        try {
            this.mService.writeCharacteristicString(this.mDeviceInfo.getDeviceAddress(), "B6981801-7562-11E2-B50D-00163E46F8FE",
                    "B6982903-7562-11E2-B50D-00163E46F8FE", deviceName.trim());
            this.mService.readCharacteristic(this.mDeviceInfo.getDeviceAddress(), "B6981801-7562-11E2-B50D-00163E46F8FE",
                    "B6982903-7562-11E2-B50D-00163E46F8FE");
            this.mDeviceName.setText(deviceName);
            this.mFlukeLoggingData.setDeviceName(deviceName);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void writeLoggingSettings() {
        // Eight bytes: interval in the first four and duration in the next four, the same offsets
        // DeviceLoggingSettingsReadingReceiver reads back.
        byte[] interval = BitUtils.intToByteArray(this.mFlukeLoggingData.getInterval(), 4);
        byte[] duration = BitUtils.intToByteArray(this.mFlukeLoggingData.getDuration(), 4);
        byte[] data = ArrayUtils.appendArrays(interval, duration);
        try {
            this.mService.writeCharacteristicByteArray(this.mDeviceInfo.getDeviceAddress(),
                    FlukeLoggingService.Services.DeviceLogging.toString(),
                    FlukeLoggingService.Characteristics.Settings.toString(), data);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Commands go to the DownloadControlPoint characteristic as one byte; byteValue keeps the low
     * eight bits, so 0x101 would be sent as 0x01. A RemoteException is recorded, not rethrown, so
     * callers get no sign of failure.
     */
    public void loggingControlPoint(int value) {
        byte[] byteVal = new byte[1];
        byteVal[0] = ((Integer) value).byteValue();
        try {
            mService.writeCharacteristicByteArray(mDeviceInfo.getDeviceAddress(), FlukeLoggingService.Services.DeviceLogging.toString(),
                    FlukeLoggingService.Characteristics.DownloadControlPoint.toString(), byteVal);
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Confirmation for deleting all stored images on a Fluke279Device, with the extra
     * cannot-be-undone text shown.
     */
    private void showDialogMuse() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(getString(R.string.clear_memory));
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(String.format("%s\n%s?", getString(R.string.delete_all_images), mDeviceInfo.getDeviceName()));

        dialog.findViewById(R.id.undonetext).setVisibility(View.VISIBLE);

        Button cancelButton = dialog.findViewById(R.id.dialog_cancel);
        Button okButton = dialog.findViewById(R.id.dialog_ok);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner stays up until deletion reports. On true the image count is then read
                // again so the label and bar show the new total.
                showDialog("", getString(R.string.clearing_log), false, ProgressDialog.STYLE_SPINNER);
                dialog.dismiss();
                ((Fluke279Device) mDeviceInfo).deleteStoredMemory().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            DeviceLoggingActivity.this.handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE);
                            Toast.makeText(DeviceLoggingActivity.this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                            dismissDialog();
                            ((Fluke279Device) mDeviceInfo).getMD5ByteArray().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<byte[]>>() {
                                @Override
                                public void call(List<byte[]> md5List) {
                                    if (md5List == null) {
                                        mMuseNumberOfImages = 0;
                                    } else {
                                        mMuseNumberOfImages = md5List.size();
                                    }
                                    mMemoryProgressBar.setMax(100);
                                    mMemoryProgressBar.setProgress(mMuseNumberOfImages);
                                    mMemoryTV.setText(String.format(Locale.getDefault(),
                                            "%d %s", mMuseNumberOfImages, getString(R.string.saved_images)));
                                }
                            });
                        } else {
                            // A false result only closes the spinner; count and bar keep their old
                            // values.
                            dismissDialog();
                        }
                    }
                });
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void readDeviceLoggingStatus() {
        // Does nothing until the service is bound.
        if (mService != null) {
            try {
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        FlukeLoggingService.Services.DeviceLogging.toString(),
                        FlukeLoggingService.Characteristics.Status.toString());
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    private boolean isExpectedIntent(Intent intent, String serviceString, String characteristicString) {
        // Compares all three extras ignoring case. Every broadcast checked here must carry the
        // address, service and characteristic extras; a missing one makes getStringExtra return
        // null and the call throw NullPointerException.
        return intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress()) &&
                intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(serviceString) &&
                intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase(characteristicString);
    }

    /**
     * Opens the settings screen with the current interval and duration; EXTRA_NO_DURATION is true
     * only for the one model whose duration row is disabled at connection. Edited values come back
     * through onActivityResult.
     */
    private View.OnClickListener mLoggingItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(DeviceLoggingActivity.this, LoggingSettingsActivity.class);
            intent.putExtra(EXTRA_LOGGING_INTERVAL, mFlukeLoggingData.getInterval());
            intent.putExtra(EXTRA_LOGGING_DURATION, mFlukeLoggingData.getDuration());

            if (mModelNumber != null && mModelNumber.equals("FLUKE 1630-2FC")) {
                intent.putExtra(EXTRA_NO_DURATION, true);
            } else {
                intent.putExtra(EXTRA_NO_DURATION, false);
            }
            startActivityForResult(intent, Constants.RequestCodes.DEVICE_LOGGING_SETTINGS);
        }
    };

    /**
     * Counts replies from the five initial reads. On exactly the fifth, status is read once more
     * and the buttons, clear row and memory label become visible; later calls only raise the
     * count, so the reveal happens once.
     */
    private void showLoggingSection() {
        mDeviceReadCount++;
        if (mDeviceReadCount == LOAD_READ_COUNT) {
            try {
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        FlukeLoggingService.Services.DeviceLogging.toString(),
                        FlukeLoggingService.Characteristics.Status.toString());
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }

            mButtonsLayout.setVisibility(View.VISIBLE);
            mLogClearLayout.setVisibility(View.VISIBLE);
            mMemoryTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the UI thread after status or capacity data change. While logging, only Stop shows
     * and clear, download and criteria are disabled; otherwise Start shows and
     * buttonsStateWhileLogging(true) decides. The bar shows bytes logged as a whole percentage of
     * capacity, e.g. 512 of 2048 bytes gives 25; a capacity of 0 leaves it unchanged.
     */
    private class UpdateView implements Runnable {

        @Override
        public void run() {
            if (mFlukeLoggingData.getState() == LOGGING_STATE.LOGGING) {
                mStartLoggingButton.setVisibility(View.GONE);
                mStopLoggingButton.setVisibility(View.VISIBLE);
                buttonsStateWhileLogging(false);
            } else {
                mStartLoggingButton.setVisibility(View.VISIBLE);
                mStopLoggingButton.setVisibility(View.GONE);
                buttonsStateWhileLogging(true);
            }

            try {
                if (mFlukeLoggingData.getCapacity() > 0) {
                    int progress = (mFlukeLoggingData.getBytesLogged() * 100) / mFlukeLoggingData.getCapacity();
                    mMemoryProgressBar.setProgress(progress);
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
    }

    /**
     * Clear and download are enabled only when state is true and some bytes are logged; otherwise
     * both are disabled and drawn grey, e.g. an idle device with 0 bytes logged still gets grey
     * buttons.
     */
    private void buttonsStateWhileLogging(boolean state) {
        Button downloadLogButton = (Button) findViewById(R.id.download_logging_btn);
        setLoggingItemsEnabled(state);

        if (!state || mFlukeLoggingData.getBytesLogged() == 0) {
            mClearLogs.setEnabled(false);
            downloadLogButton.setEnabled(false);
            downloadLogButton.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
            mClearLogs.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_medium));
        } else {
            mClearLogs.setEnabled(true);
            downloadLogButton.setEnabled(true);
            downloadLogButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            mClearLogs.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
    }

    /**
     * In mIsHermesPhaseToPhaseMode both rows stay disabled whatever isEnabled says. The duration
     * row is skipped entirely when the model number is null or is the one model whose duration is
     * disabled at connection.
     */
    private void setLoggingItemsEnabled(boolean isEnabled) {
        if (mIsHermesPhaseToPhaseMode) {
            mLoggingInterval.setEnabled(false);
        } else {
            mLoggingInterval.setEnabled(isEnabled);
        }

        if (mModelNumber != null && !mModelNumber.equals("FLUKE 1630-2FC")) {
            if (mIsHermesPhaseToPhaseMode) {
                mLoggingDuration.setEnabled(false);
            } else {
                mLoggingDuration.setEnabled(isEnabled);
            }
        }
    }

    /**
     * Receiver to track changes in the device logging status. eg. reading, logging, erasing etc.
     */
    public class DeviceLoggingStatusBroadcastReceiver extends BroadcastReceiver {
        public DeviceLoggingStatusBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles a one-off status read; unlike StatusChangeReceiver it never releases a
            // waiting worker thread. A null value is ignored.
            if (isExpectedIntent(intent, FlukeLoggingService.Services.DeviceLogging.toString(), FlukeLoggingService.Characteristics.Status.toString())) {
                byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                if (data != null) {
                    mFlukeLoggingData.setStatusData(data);
                    runOnUiThread(new UpdateView());
                }
            }
        }
    }

    public class DeviceLoggingCapacityBroadcastReceiver extends BroadcastReceiver {

        public DeviceLoggingCapacityBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Capacity feeds the memory bar and both memory checks; the reply counts toward
            // LOAD_READ_COUNT even when its value is null.
            if (isExpectedIntent(intent, FlukeLoggingService.Services.DeviceLogging.toString(), FlukeLoggingService.Characteristics.Capacity.toString())) {
                byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                if (data != null) {
                    mFlukeLoggingData.setCapacityData(data);
                    runOnUiThread(new UpdateView());
                }
                showLoggingSection();
            }
        }
    }

    public class StatusChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles status notifications on the StatusChange thread; a notification without a
            // byte value is dropped.
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress()) &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(FlukeLoggingService.Services.DeviceLogging.toString()) &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase(FlukeLoggingService.Characteristics.Status.toString()) &&
                    intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                // The previous state is kept so a wait is released only on a change to a
                // non-LOGGING state, e.g. IDLE to LOCKED_FOR_DOWNLOADING after a lock command, but
                // not IDLE to LOGGING or a repeat of the same state.
                LOGGING_STATE util = mFlukeLoggingData.getState();

                byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

                mFlukeLoggingData.setStatusData(data);
                if (mFlukeLoggingData.getState() != LOGGING_STATE.LOGGING && util != mFlukeLoggingData.getState()) {
                    mWaitForCommandResult = false;
                }

                runOnUiThread(new UpdateView());

                // While logging, the start button's memory estimate is repeated, e.g. duration 600
                // and interval 10 give 60 * 18 + 1000 = 2080, and the warning appears with its OK
                // button hidden. It is skipped for one notification after the start button has
                // shown its own warning.
                if (!mIsLogDialogShown && mFlukeLoggingData.getState() == LOGGING_STATE.LOGGING) {
                    int logInterval = mFlukeLoggingData.getInterval();
                    if (logInterval > 0 && mFlukeLoggingData.getCapacity() > 0) {
                        int numberOfMaxMeasurements = (mFlukeLoggingData.getDuration() / logInterval) * 18 + 1000;

                        if (mFlukeLoggingData.getBytesLogged() + numberOfMaxMeasurements > mFlukeLoggingData.getCapacity()) {
                            Dialog dialog = lessMemoryDialog();
                            Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
                            okButton.setVisibility(View.GONE);
                            dialog.show();
                        }
                    }
                }

                // Reset after each matching notification, so the suppression lasts for one
                // notification only.
                mIsLogDialogShown = false;
            }
        }
    }

    /**
     * Public accessors for mShowDownloadPercentage and mService; inside this class the fields are
     * used directly.
     */
    public void setShowDownloadPercentage(boolean showDownloadPercentage) {
        this.mShowDownloadPercentage = showDownloadPercentage;
    }

    public IFlukeDeviceCommand getService() {
        return mService;
    }

    public class DeviceNameReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress()) &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase("B6981801-7562-11E2-B50D-00163E46F8FE") &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase("B6982903-7562-11E2-B50D-00163E46F8FE")) {

                // Bytes become a string in the platform default charset. When the name equals a
                // fixed string, the model number with a fixed prefix removed is shown instead. The
                // read-back after writeDeviceName also lands here and adds to mDeviceReadCount.
                byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                if (data != null) {
                    String dataString = new String(data);
                    String deviceName = mDeviceInfo.getModelNumber();
                    if ("IR 3000 FC".equalsIgnoreCase(dataString)) {
                        DeviceLoggingActivity.this.mFlukeLoggingData.setDeviceName(deviceName.replaceAll("FLUKE ", ""));
                    } else {
                        DeviceLoggingActivity.this.mFlukeLoggingData.setDeviceName(dataString);
                    }
                    mDeviceName.setText(DeviceLoggingActivity.this.mFlukeLoggingData.getDeviceName());
                }
                showLoggingSection();
            }
        }
    }

    public class DeviceLoggingSettingsReadingReceiver extends BroadcastReceiver {
        public DeviceLoggingSettingsReadingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress()) &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(FlukeLoggingService.Services.DeviceLogging.toString()) &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase(FlukeLoggingService.Characteristics.Settings.toString())) {
                byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                if (data != null) {
                    // Interval and duration are little-endian 32-bit ints at offsets 0 and 4, e.g.
                    // bytes 3C 00 00 00 give an interval of 60. The value needs at least eight
                    // bytes, or wrap throws IndexOutOfBoundsException.
                    mFlukeLoggingData.setInterval(ByteBuffer.wrap(data, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
                    mFlukeLoggingData.setDuration(ByteBuffer.wrap(data, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
                    ((TextView) DeviceLoggingActivity.this.findViewById(R.id.logging_interval_val)).setText(TimeConversion.readableFormat(context, DeviceLoggingActivity.this.mFlukeLoggingData.getInterval()));

                    // A stored duration of 0 is shown as manual stop; unlike onActivityResult, no
                    // EXTRA_MANUAL_ENABLE check applies here.
                    if (mFlukeLoggingData.getDuration() == 0) {
                        ((TextView) DeviceLoggingActivity.this.findViewById(R.id.logging_duration_val)).setText(R.string.manual_stop);
                    } else {
                        ((TextView) DeviceLoggingActivity.this.findViewById(R.id.logging_duration_val)).setText(TimeConversion.readableFormat(context, DeviceLoggingActivity.this.mFlukeLoggingData.getDuration()));
                    }
                }
                showLoggingSection();
            }
        }
    }

    public class DeviceConnectionErrorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the three listed error codes for this device close the screen with a toast;
            // other codes and other devices are ignored, and a missing code reads as 0.
            int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress()) &&
                    (errorCode == 122 || errorCode == 104 || errorCode == 102)) {
                Toast.makeText(DeviceLoggingActivity.this, getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    public class DeviceManufacturerNameReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress()) &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase("0000180A-0000-1000-8000-00805F9B34FB") &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase("00002A29-0000-1000-8000-00805F9B34FB")) {
                // Replaces the description text with the manufacturer. DeviceModelNumberReceiver
                // appends to whatever text is there, so the label reads manufacturer then model
                // when replies arrive in the queued order; a model number that arrives first is
                // overwritten here.
                if (intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                    byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    ((TextView) DeviceLoggingActivity.this.findViewById(R.id.logging_device_description)).setText(new String(data));
                }
                showLoggingSection();
            }
        }
    }

    public class DeviceModelNumberReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress()) &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase("0000180A-0000-1000-8000-00805F9B34FB") &&
                    intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase("00002A24-0000-1000-8000-00805F9B34FB")) {
                if (intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                    byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                    TextView deviceDescriptionTV = (TextView) findViewById(R.id.logging_device_description);
                    // Appends a space and the model number to the current description text.
                    deviceDescriptionTV.setText(String.format("%s %s", deviceDescriptionTV.getText(), new String(data)));
                }
                showLoggingSection();
            }
        }
    }

    private class LoggingDataDownloadProgress extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            // Progress is ignored after a cancel, before the five initial reads have reported, or
            // for another device. -1 means failure, and its dialog uses action id 0, so OK only
            // dismisses. The first real value replaces the spinner with a horizontal dialog, which
            // is re-created if it has been closed, and 100 closes it and offers the success
            // dialog.
            if (!mDownloadCancelled && mDeviceReadCount >= LOAD_READ_COUNT && deviceAddress != null
                    && deviceAddress.equals(mDeviceInfo.getDeviceAddress())) {
                int downloadProgress = intent.getIntExtra(DeviceService.EXTRA_DOWNLOAD_PROGRESS, 0);
                if (downloadProgress == -1) {
                    mShowDownloadPercentage = true;
                    dismissDialog();
                    alertDialog(getString(R.string.logging_download), getString(R.string.download_failed), 0).show();
                } else {
                    if (!mShowDownloadPercentage) {
                        mShowDownloadPercentage = true;
                        dismissDialog();
                    }

                    if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                        showDialog(getString(R.string.logging_download), getString(R.string.downloading_from_device), true, ProgressDialog.STYLE_HORIZONTAL);
                    }

                    mProgressDialog.setProgress(downloadProgress);

                    if (downloadProgress == 100) {
                        dismissDialog();
                        alertDialog(getString(R.string.logging_download), getString(R.string.download_success_msg), CODE_LOG_DOWNLOAD_SUCCESS).show();
                    }
                }
            }
        }
    }

    private class DeviceFirmwareBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Firmware and radio strings are trimmed and shown with their labels; null data or
            // another device address ends handling early.
            String serviceString = intent
                    .getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicString = intent
                    .getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            byte[] data = intent
                    .getByteArrayExtra(DeviceService.EXTRA_VALUE);
            if (data == null || !intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress())) {
                return;
            }
            if ("0000180A-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(serviceString) &&
                    "00002A28-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(characteristicString)) {
                TextView firmwareVersionView = (TextView) findViewById(R.id.firmware_info);
                firmwareVersionView.setText(String.format("%s : %s", getString(R.string.firmware_version), new String(data).trim()));
            } else if ("0000180A-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(serviceString) &&
                    "00002A26-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(characteristicString)) {
                TextView firmwareVersionView = (TextView) findViewById(R.id.radio_info);
                firmwareVersionView.setText(String.format("%s : %s", getString(R.string.ble_radio), new String(data).trim()));
            }
        }
    }
}
