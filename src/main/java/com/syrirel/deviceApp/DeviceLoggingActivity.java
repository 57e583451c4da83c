/*
 * Shows and controls the logging of one connected measuring device: it binds to the device
 * service, reads the device's name, description, logging settings, capacity and status, and reacts
 * to the broadcasts those reads and notifications produce. The receivers write what they learn
 * into the shared mFlukeLoggingData, and the UI code and the command code read their state from
 * it. Commands such as start, stop, erase, lock and unlock are single-byte writes to a
 * control-point characteristic, and background threads wait for them on mWaitForCommandResult
 * until a status notification clears it. A download locks the device, streams the log through the
 * service while progress broadcasts drive a progress dialog, and then an AsyncTask parses the file
 * into measurement groups, stores them and opens the history screen. A Fluke279Device gets a
 * saved-images memory view instead of the logging controls.
 */
package com.syrirel.deviceApp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.Device;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.Fluke279Device;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.receivers.NetworkErrorReceiver;
import com.syrirel.util.FlukeLoggingData;
import com.syrirel.util.TimeConversion;
import com.dorvalia.util.ArrayUtils;
import com.dorvalia.util.BitUtils;
import com.dorvalia.util.FileUtils;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeviceLoggingActivity extends BroadcastReceiverActivity {

    private static final String TAG = DeviceLoggingActivity.class.getSimpleName();

    /**
     * Action under which a NetworkErrorReceiver is registered in registerReceivers; the class-name
     * prefix keeps it apart from the device service's action strings.
     */
    private final String ACTION_UPLOAD_ERROR = DeviceLoggingActivity.class.getName() + ".ERROR";

    /**
     * The same keys serve as request extras sent to LoggingSettingsActivity and as result extras
     * read back in onActivityResult under request code 1010.
     */
    public static final String EXTRA_LOGGING_DURATION = DeviceLoggingActivity.class.getName()
            + ".EXTRA_LOGGING_DURATION";
    public static final String EXTRA_LOGGING_INTERVAL = DeviceLoggingActivity.class.getName()
            + ".EXTRA_LOGGING_INTERVAL";

    public static final String EXTRA_MANUAL_ENABLE = DeviceLoggingActivity.class.getName()
            + ".EXTRA_MANUAL_ENABLE";

    /**
     * Preference key prefixes, each joined to the device address as "%s_%s", so every device keeps
     * its own pair of stored times, e.g. "OldPosixTime_" followed by the address.
     */
    private final String OLD_POSIX_KEY = "OldPosixTime";

    private final String NEW_POSIX_KEY = "NewPosixTime";

    private DeviceInfo mDeviceInfo;

    private IFlukeDeviceCommand mService;

    private DeviceServiceConnection mConnection;

    private StatusChangeReceiver mStatusChangeReceiver;

    private HandlerThread mStatusChangeThread;

    private FlukeLoggingData mFlukeLoggingData;

    private ProgressDialog mProgressDialog;

    private LinearLayout mLoggingCriteria;

    private boolean mIsLogDialogShown;

    /**
     * State derived by FlukeLoggingData.setStatusData from the status characteristic; the start,
     * stop, download and clear flows all branch on it.
     */
    public enum LOGGING_STATE {
        IDLE, LOGGING, LOGGING_NOT_SUPPORTED, ERASING, LOCKED_FOR_DOWNLOADING
    }

    /**
     * Codes 1001 and 1004 are Message.what values for the handler, while 1002 and 1003 are action
     * ids passed to alertDialog; any other what value, such as the 0 sent by the download thread,
     * makes the handler prepare the download.
     */
    private final int CODE_LOG_CLEAR_MESSAGE = 1001;

    private final int CODE_LOG_DOWNLOAD_FAILURE = 1002;

    private final int CODE_LOG_DOWNLOAD_SUCCESS = 1003;

    private final int CODE_DEVICE_LOCK_MESSAGE = 1004;

    /**
     * Upper bound on the trimmed length of a new device name, checked in deviceNameCheck and shown
     * in its error toast.
     */
    private final int DEVICE_NAME_MAX_LENGTH = 87;

    /* Hitting the read service only by the 5th attempt. */
    private final int LOAD_READ_COUNT = 5;

    /**
     * Counts matching characteristic-read broadcasts; five receivers call showLoggingSection, and
     * download progress is ignored until this reaches LOAD_READ_COUNT.
     */
    private int mDeviceReadCount;

    private ProgressBar mMemoryProgressBar;

    /**
     * False until the first progress broadcast of a download arrives; that first broadcast
     * dismisses the "preparing" dialog before the percentage dialog replaces it.
     */
    private boolean mShowDownloadPercentage;

    /* Describing the Wait Time */
    private final int WAIT_FOR_RESPONSE_TIME = 15;

    /**
     * Set by waitForResult and clearLog and cleared by StatusChangeReceiver when the state changes
     * to anything but LOGGING, or by the loops themselves on timeout.
     */
    private boolean mWaitForCommandResult;

    /**
     * Device time before a reset (seconds), the phone time written at reset, and the latest device
     * time; all three go to parseLoggingData so logged timestamps can be placed correctly.
     */
    private long mOriginalPosixTime;

    private long mDevicePosixResetTime;

    private long mDevicePosixTime;

    /**
     * Compared against 80000 when the success dialog's OK is pressed; above that limit the data is
     * not processed.
     */
    private int mTotalMeasurementPoints = 0;

    /**
     * Set by the cancel button of the progress dialog so that later progress broadcasts are
     * ignored; reset on each new download.
     */
    private boolean mDownloadCancelled;

    /**
     * Number of stored images on a Fluke279Device, taken from the size of the list that
     * getMD5ByteArray emits.
     */
    private int mMuseNumberofImages;

    /**
     * Created without a Looper while the activity is being constructed, so it runs messages on the
     * main thread; the background download and clear threads post here to touch the UI.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message toastMsg) {
            // Sent when clearing ends: disabling the buttons and closing the progress dialog
            // reflects the state before the next status update re-enables them.
            if (toastMsg.what == CODE_LOG_CLEAR_MESSAGE) {
                buttonsStateWhileLogging(false);
                dismissDialog();

            } else if (toastMsg.what == CODE_DEVICE_LOCK_MESSAGE) {
                // The device stayed locked even after an UNLOCK command, so the user is told and
                // the activity closes on OK.
                new AlertDialog.Builder(DeviceLoggingActivity.this)
                        .setTitle(getString(R.string.logging_download))
                        .setMessage(getString(R.string.device_lock_msg))
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } else {
                // Reached after the download-prepare thread has finished its lock handshake;
                // prepareDownload itself checks the state again.
                dismissDialog();
                prepareDownload();
            }
            super.handleMessage(toastMsg);
        }
    };

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView below triggers onContentChanged and so initView, which reads
        // mFlukeLoggingData and assigns mLoggingCriteria and mMemoryProgressBar; that is why the
        // logging data is created first and why mLoggingCriteria is usable further down.
        super.onCreate(savedInstanceState);

        // Get the passed device info and mLoggingData
        mDeviceInfo = getIntent().getParcelableExtra("CurrentDevice");
        if (null != mDeviceInfo) {
            mFlukeLoggingData = new FlukeLoggingData();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.device_logging);
            // Binding is asynchronous; the characteristic reads only start in
            // DeviceServiceConnection.onServiceConnected.
            initService();
            // Receivers are set up right after binding so the broadcasts answering the reads
            // issued on connection can be received.
            registerReceivers();

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // For a Fluke279Device the logging buttons and criteria are hidden and only the clear
            // section with an image count label is shown.
            if (mDeviceInfo instanceof Fluke279Device) {
                LinearLayout mLoggingLayout = (LinearLayout)findViewById(R.id.log_btns_container);
                RelativeLayout mClearLayout = (RelativeLayout)findViewById(R.id.log_clear_container);
                TextView titleName = (TextView)findViewById(R.id.device_logging_lbl);
                titleName.setText(R.string.memory);
                final Button logClearBtn = (Button)findViewById(R.id.logging_memory_clear);
                logClearBtn.setTextColor(this.getResources().getColor(android.R.color.black));
                mLoggingLayout.setVisibility(View.GONE);
                mClearLayout.setVisibility(View.VISIBLE);
                mLoggingCriteria.setVisibility(View.GONE);
                TextView memoryLbl = (TextView)findViewById(R.id.memory_lbl);
                memoryLbl.setVisibility(View.VISIBLE);

                // The image list is observed on the main thread, so the callback can update the
                // progress bar and label directly.
                if (mDeviceInfo instanceof Fluke279Device) {
                    ((Fluke279Device)mDeviceInfo).getMD5ByteArray()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<byte[]>>() {
                            @Override
                            public void call(List<byte[]> bytelist) {
                                // A null list is treated as no images, and the clear message
                                // disables the clear and download buttons since there is nothing
                                // to delete.
                                if (bytelist == null) {
                                    mMuseNumberofImages = 0;
                                    handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE);
                                } else {
                                    mMuseNumberofImages = bytelist.size();
                                }
                                // The bar's maximum is fixed at 100 and the image count is used as
                                // progress, so 37 images fill 37 percent and 100 or more fill it.
                                mMemoryProgressBar.setMax(100);
                                mMemoryProgressBar.setProgress(mMuseNumberofImages);
                                TextView memoryLbl = (TextView)findViewById(R.id.memory_lbl);
                                memoryLbl.setText(mMuseNumberofImages + " "
                                      + getString(R.string.saved_images));
                            }
                        });
                }
            }
        } else {
            // Without a device extra there is nothing to show, and no view, service or receiver
            // has been set up.
            finish();
        }

    }

    @Override
    public void onContentChanged() {
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog so it does not outlive the visible activity.
        dismissDialog();

        // Stops a running image download on a Fluke279Device when the screen leaves the
        // foreground.
        if (mDeviceInfo != null && mDeviceInfo instanceof Fluke279Device) {
            ((Fluke279Device)mDeviceInfo).cancelDownload();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the service, then removes the status receiver and stops its HandlerThread, which
        // registerReceivers created and registered directly.
        releaseService();
        if (mStatusChangeReceiver != null) {
            unregisterReceiver(mStatusChangeReceiver);
        }
        if (mStatusChangeThread != null) {
            // Quitting the looper ends the "StatusChange" thread; the field is nulled so a second
            // pass does nothing.
            mStatusChangeThread.quit();
            mStatusChangeThread = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 1010 is the request code used when initView starts LoggingSettingsActivity.
            if (requestCode == 1010) {
                int interval = data.getIntExtra(EXTRA_LOGGING_INTERVAL, 1);
                // An interval of 0 is raised to 1, so the value stored in mFlukeLoggingData from
                // here is at least 1.
                if (interval == 0) {
                    interval = 1;
                }
                mFlukeLoggingData.setInterval(interval);
                TextView intervalText = (TextView)findViewById(R.id.logging_interval_val);
                intervalText.setText(TimeConversion.readableFormat(this, mFlukeLoggingData
                        .getInterval()));

                mFlukeLoggingData.setDuration(data.getIntExtra(EXTRA_LOGGING_DURATION, 0));

                // A zero duration with the manual flag set is shown as "manual stop" instead of a
                // formatted time of zero.
                if (mFlukeLoggingData.getDuration() == 0
                        && data.getBooleanExtra(EXTRA_MANUAL_ENABLE, false)) {
                    ((TextView)findViewById(R.id.logging_duration_val)).setText(R.string.manual_stop);
                } else {

                    ((TextView)findViewById(R.id.logging_duration_val)).setText(TimeConversion
                            .readableFormat(this, mFlukeLoggingData.getDuration()));

                }
            }
        }
    }

    /**
     * Called from onContentChanged, so it runs once setContentView has inflated the layout; it
     * wires every button and fills the initial texts from mFlukeLoggingData.
     */
    private void initView() {
        LinearLayout backBtn = (LinearLayout)findViewById(R.id.back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView doneBtn = (TextView)findViewById(R.id.device_logging_done);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Change device name
                EditText deviceName = (EditText)findViewById(R.id.logging_device_name);
                // The name field may be disabled; in that case no name is written.
                if (deviceName.isEnabled()) {
                    String deviceNameVal = deviceName.getText().toString();
                    if (deviceNameCheck(deviceNameVal)) {
                        writeDeviceName(deviceNameVal);
                    }
                }

                // Settings are only written for devices that support logging; finish runs in
                // either case.
                if (mDeviceInfo.doesSupportLogging()) {
                    writeLoggingSettings();
                }

                finish();
            }
        });

        // set connection text
        TextView connectionInfo = (TextView)findViewById(R.id.logging_device_connection);
        // Appends the numeric device id to the label text already in the layout, e.g. "Connection:
        // 3".
        connectionInfo.setText(String.format("%s: %d", connectionInfo.getText().toString(),
                mDeviceInfo.getDeviceId()));
        // show logging interval
        TextView intervalText = (TextView)findViewById(R.id.logging_interval_val);
        intervalText.setText(TimeConversion.readableFormat(this, mFlukeLoggingData.getInterval()));

        // show logging duration
        TextView durationText = (TextView)findViewById(R.id.logging_duration_val);
        durationText.setText(TimeConversion.readableFormat(this, mFlukeLoggingData.getDuration()));

        // Navigate to logging settings page
        mLoggingCriteria = (LinearLayout)findViewById(R.id.logging_criteria);
        mLoggingCriteria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceLoggingActivity.this,
                        LoggingSettingsActivity.class);
                intent.putExtra(EXTRA_LOGGING_INTERVAL, mFlukeLoggingData.getInterval());
                intent.putExtra(EXTRA_LOGGING_DURATION, mFlukeLoggingData.getDuration());
                startActivityForResult(intent, 1010);
            }
        });

        // clear logging history
        final Button logClearBtn = (Button)findViewById(R.id.logging_memory_clear);
        logClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Fluke279Device deletes stored images through its own dialog; other devices
                // erase the log with a control-point command.
                if (mDeviceInfo instanceof Fluke279Device) {
                    showDialogMuse();
                } else {
                    logClearDialog().show();
                }
            }
        });

        // Logging button controls
        final Button startLoggingButton = (Button)findViewById(R.id.start_logging_btn);
        final Button stopLoggingButton = (Button)findViewById(R.id.stop_logging_btn);
        startLoggingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing start while already logging does nothing.
                if (mFlukeLoggingData.getState() != LOGGING_STATE.LOGGING) {
                    int currentSessionMemory = 0;
                    // Estimated memory for the new session: duration / interval samples times 18
                    // plus 1000, in integer arithmetic; for duration 3600 and interval 10 this is
                    // 360 * 18 + 1000 = 7480, and with a zero interval the estimate stays 0.
                    if (mFlukeLoggingData.getInterval() > 0) {
                        currentSessionMemory = (mFlukeLoggingData.getDuration()
                                / mFlukeLoggingData.getInterval() * 18) + 1000;
                    }
                    // If what is already logged plus the estimate exceeds the capacity, the user
                    // is warned first and can still start from the dialog's OK.
                    if ((mFlukeLoggingData.getBytesLogged() + currentSessionMemory) > mFlukeLoggingData
                            .getCapacity()) {
                        lessMemoryDialog().show();
                        // Marks the warning as shown so the next LOGGING status notification in
                        // StatusChangeReceiver does not show the same dialog again.
                        mIsLogDialogShown = true;
                    } else {
                        startLogging();
                    }
                }
            }
        });
        stopLoggingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends STOP only while logging; the criteria row is re-enabled in either case.
                if (mFlukeLoggingData.getState() == LOGGING_STATE.LOGGING) {
                    loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.STOP_LOGGING_SESSION
                            .getValue());
                }
                mLoggingCriteria.setEnabled(true);
            }
        });

        mMemoryProgressBar = (ProgressBar)findViewById(R.id.logging_memory_progress);

    }

    /**
     * Entry point for the download button: the lock handshake with the device runs on a separate
     * thread because waitForResult blocks for up to about 15 seconds.
     */
    public void onDownloadButtonClicked(View view) {
        mDownloadCancelled = false;
        showDialog(getString(R.string.logging_download),
                getString(R.string.prepare_download_msg), false, 0);
        Thread downloadPrepare = new Thread(new Runnable() {
            @Override
            public void run() {
                // A device left locked for downloading is first unlocked, and the thread waits
                // until a status change or the timeout.
                if (mFlukeLoggingData.getState() == LOGGING_STATE.LOCKED_FOR_DOWNLOADING) {
                    loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.UNLOCK.getValue());
                    waitForResult();
                }

                // Still locked after the unlock attempt, so the download is abandoned and the main
                // thread shows the lock message.
                if (mFlukeLoggingData.getState() == LOGGING_STATE.LOCKED_FOR_DOWNLOADING) {
                    dismissDialog();
                    handler.sendEmptyMessage(CODE_DEVICE_LOCK_MESSAGE);
                    return;
                }
                // From IDLE the device is locked for downloading; in any other state, such as
                // LOGGING, no lock is sent and prepareDownload will do nothing.
                if (mFlukeLoggingData.getState() == LOGGING_STATE.IDLE) {
                    loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.LOCK_FOR_DOWNLOAD
                            .getValue());
                    waitForResult();
                }
                // what = 0 matches none of the handler's codes, so the handler dismisses the
                // dialog and calls prepareDownload on the main thread.
                handler.sendEmptyMessage(0);
            }
        });
        downloadPrepare.start();
    }

    /**
     * Disables the criteria row and writes the interval and duration before the start command, so
     * the session runs with the values shown.
     */
    private void startLogging() {
        mLoggingCriteria.setEnabled(false);
        writeLoggingSettings();
        loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.START_LOGGING_SESSION.getValue());
    }

    /**
     * Called with each device time notification; mDevicePosixTime holds seconds, which is why it
     * is multiplied by 1000 before the comparison with milliseconds.
     */
    private void setPosixTime() {
        // If the device's time is less than 1980, initialize the Posix Time.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_year_month_day));
        // If parsing fails this stays 0, and only a device time before the epoch then triggers a
        // reset.
        long date1980inMillis = 0;
        try {
            // The literal date must match the pattern from the date_year_month_day string resource
            // or a ParseException is logged.
            date1980inMillis = sdf.parse("01/01/1980").getTime();
        } catch (ParseException e) {
            Crashlytics.logException(e);
        }

        // A device clock before 1980 is treated as unset: the current GMT time in seconds is
        // written to the device and both times are stored for this device.
        if ((mDevicePosixTime * 1000) < date1980inMillis) {
            int currentTime = (int)(TimeUtil.getGMTTimeInMillis() / 1000);
            storePosixTimesInPreferences(mDevicePosixTime, currentTime);
            // The written value is a leading byte of 1 followed by the current time converted by
            // BitUtils.intToByteArray with length 8.
            byte[] newPosixTime = ArrayUtils.appendArrays(new byte[] {
                (byte)1
            }, BitUtils.intToByteArray(currentTime, 8));
            try {
                mService.writeCharacteristicByteArray(mDeviceInfo.getDeviceAddress(),
                        "B6981801-7562-11E2-B50D-00163E46F8FE", "B698290E-7562-11E2-B50D-00163E46F8FE",
                        newPosixTime);
            } catch (RemoteException e) {
                Crashlytics.logException(e);
            }
            // After a reset, the pre-reset device time becomes the original time and both the
            // reset time and the current device time become the time just written.
            mOriginalPosixTime = mDevicePosixTime;
            mDevicePosixResetTime = currentTime;
            mDevicePosixTime = currentTime;
        } else {

            // A valid device time means any earlier reset is read back from preferences; both
            // values default to 0 when this device was never reset.
            SharedPreferences settings = getSharedPreferences("authentication_token",
                    Context.MODE_PRIVATE);
            mOriginalPosixTime = settings.getLong(
                    String.format("%s_%s", OLD_POSIX_KEY, mDeviceInfo.getDeviceAddress()), 0);
            mDevicePosixResetTime = settings.getLong(
                    String.format("%s_%s", NEW_POSIX_KEY, mDeviceInfo.getDeviceAddress()), 0);
        }
    }

    /**
     * Saves the pre-reset and reset times under keys that include the device address; commit
     * writes synchronously so the values are in place before the next read in setPosixTime.
     */
    private void storePosixTimesInPreferences(long posixTime, long newPosixTime) {
        SharedPreferences settings = getSharedPreferences("authentication_token",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(String.format("%s_%s", OLD_POSIX_KEY, mDeviceInfo.getDeviceAddress()),
                posixTime);
        editor.putLong(String.format("%s_%s", NEW_POSIX_KEY, mDeviceInfo.getDeviceAddress()),
                newPosixTime);

        editor.commit();
    }

    /**
     * Runs on the main thread after the lock handshake, and only when the device really is
     * LOCKED_FOR_DOWNLOADING.
     */
    private void prepareDownload() {
        if (mFlukeLoggingData.getState() == LOGGING_STATE.LOCKED_FOR_DOWNLOADING) {
            if (mFlukeLoggingData.getBlocksLogged() > 0) {
                try {
                    // Notifications on the log data characteristic are enabled before downloadLog
                    // is asked for every logged block; progress then arrives as
                    // ACTION_LOG_DOWNLOAD_PROGRESS broadcasts.
                    mService.setCharacteristicNotification(mDeviceInfo.getDeviceAddress(),
                            "B6981802-7562-11E2-B50D-00163E46F8FE",
                            "B6982917-7562-11E2-B50D-00163E46F8FE", 2000, true);
                    mService.downloadLog(mDeviceInfo.getDeviceAddress(),
                            mFlukeLoggingData.getBlocksLogged());
                } catch (RemoteException e) {
                    Crashlytics.logException(e);
                }

            } else {
                // With no blocks logged there is nothing to fetch, so the user is told and the
                // device is unlocked again at once.
                new AlertDialog.Builder(DeviceLoggingActivity.this)
                        .setTitle(getString(R.string.logging_download))
                        .setMessage(getString(R.string.no_log_data))
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.UNLOCK.getValue());
            }
        }
    }

    /**
     * Registers the device with the application, then hands the raw bytes, the block count and the
     * three POSIX times to parseLoggingData to build measurement groups.
     */
    private ArrayList<CompactMeasurementGroup> parseData(byte[] data) throws Exception {
        FlukeApplication flukeApp = (FlukeApplication)getApplication();
        Device device = Device.registerDevice(flukeApp, mDeviceInfo);

        return CompactMeasurementGroup.parseLoggingData(flukeApp, data,
                mFlukeLoggingData.getBlocksLogged(), device, mOriginalPosixTime,
                mDevicePosixResetTime, mDevicePosixTime);
    }

    /**
     * Sends ERASE and blocks the calling thread; each time a status change or the 15 second
     * timeout clears mWaitForCommandResult, the wait is re-armed until it has ended three times.
     */
    public void clearLog() {
        mWaitForCommandResult = true;
        loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.ERASE_LOGGED_DATA.getValue());
        float timeWaited = 0;
        int stateChangesCount = 0;
        // Trace with no status broadcasts: the timeout fires when timeWaited reaches 15.25; since
        // timeWaited is never reset, the next two re-armed waits each end after one more 250 ms
        // sleep, so the loop exits at about 15.75 seconds.
        while (mWaitForCommandResult) {
            timeWaited += 0.25;
            try {
                Thread.sleep(250);
                if (mWaitForCommandResult) {
                    if (timeWaited > WAIT_FOR_RESPONSE_TIME) {
                        mWaitForCommandResult = false;
                    }
                }
            } catch (InterruptedException e) {
                Crashlytics.logException(e);
            }
            if (!mWaitForCommandResult) {
                // The count goes 0, 1, 2; at 2 the wait is not re-armed and the loop ends.
                if (stateChangesCount != 2) {
                    stateChangesCount++;
                    mWaitForCommandResult = true;
                }
            }
        }
        // Tells the main thread to disable the buttons and close the "clearing" dialog.
        handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE);
    }

    /**
     * Builds a one-button dialog whose OK action depends on actId: CODE_LOG_DOWNLOAD_SUCCESS
     * processes the data, CODE_LOG_DOWNLOAD_FAILURE closes the activity, and any other id, such as
     * the 0 used for a failed download, only closes the dialog.
     */
    private Dialog alertDialog(String title, String msg, final int actId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        TextView titleTV = (TextView)dialog.findViewById(R.id.dialog_title);
        titleTV.setText(title);
        TextView message = (TextView)dialog.findViewById(R.id.dialog_message);
        message.setText(msg);

        Button cancelBtn = (Button)dialog.findViewById(R.id.dialog_cancel);
        cancelBtn.setVisibility(View.GONE);

        Button okBtn = (Button)dialog.findViewById(R.id.dialog_ok);
        okBtn.setText(getString(R.string.ok));
        okBtn.setTextColor(getResources().getColor(R.color.black));
        okBtn.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        okBtn.setPadding(100, 10, 100, 10);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (actId == CODE_LOG_DOWNLOAD_SUCCESS) {
                    // More than 80000 measurement points are refused with an error dialog and the
                    // data is not processed.
                    if (mTotalMeasurementPoints > 80000) {
                        DialogFragment newFragment = new AlertDialogFragment(
                                R.string.measurements_exceeded,
                                getResources().getString(R.string.too_many_measurements));
                        newFragment.show(getFragmentManager(), "error_dialog");
                    } else {
                        // Processing runs in ProcessAndSaveLoggingData, which opens the history
                        // screen when it succeeds.
                        ProcessAndSaveLoggingData processAndSave = new ProcessAndSaveLoggingData(
                                mDeviceInfo.getDeviceAddress());
                        processAndSave.execute();
                    }
                } else if (actId == CODE_LOG_DOWNLOAD_FAILURE) {
                    finish();
                }
            }
        });
        return dialog;
    }

    /**
     * Confirmation dialog for erasing the device log; the message is formatted with the device
     * name read from the device.
     */
    private Dialog logClearDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        TextView title = (TextView)dialog.findViewById(R.id.dialog_title);
        title.setText(getString(R.string.clear_memory));
        TextView message = (TextView)dialog.findViewById(R.id.dialog_message);
        message.setText(String.format(getString(R.string.delete_confirm_msg),
                mFlukeLoggingData.getDeviceName()));

        Button cancelBtn = (Button)dialog.findViewById(R.id.dialog_cancel);
        Button okBtn = (Button)dialog.findViewById(R.id.dialog_ok);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The progress dialog is shown on the main thread before clearLog starts blocking
                // on a separate thread.
                showDialog("", getString(R.string.clearing_log), false, 0);
                Thread logClearThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        clearLog();
                    }
                });
                logClearThread.start();
            }
        });
        return dialog;
    }

    /**
     * Warns that the estimated session may not fit in the remaining memory; OK starts logging
     * anyway and cancel only closes the dialog.
     */
    private Dialog lessMemoryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        TextView title = (TextView)dialog.findViewById(R.id.dialog_title);
        title.setText(getString(R.string.less_memory));
        TextView message = (TextView)dialog.findViewById(R.id.dialog_message);
        message.setText(getString((R.string.less_memory_mesg)));

        Button cancelBtn = (Button)dialog.findViewById(R.id.dialog_cancel);
        Button okBtn = (Button)dialog.findViewById(R.id.dialog_ok);
        okBtn.setText(getString(R.string.ok));
        okBtn.setTextColor(this.getResources().getColor(R.color.black));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startLogging();
            }
        });
        return dialog;
    }

    /**
     * Replaces mProgressDialog with a new non-cancelable ProgressDialog; dialogType 1 gives a
     * horizontal bar from 0 to 100, and showButtons adds Cancel and OK for the download.
     */
    private void showDialog(String title, String message, boolean showButtons, int dialogType) {
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
        mProgressDialog = new ProgressDialog(this);

        ((ProgressDialog)mProgressDialog).setTitle(title);
        ((ProgressDialog)mProgressDialog).setMessage(message);
        ((ProgressDialog)mProgressDialog).setCancelable(false);

        // 1 is the horizontal progress style; a null number format hides the "current/max" text so
        // only the percentage shows.
        if (dialogType == 1) {
            ((ProgressDialog)mProgressDialog).setProgressStyle(dialogType);
            ((ProgressDialog)mProgressDialog).setProgress(0);
            ((ProgressDialog)mProgressDialog).setMax(100);
            ((ProgressDialog)mProgressDialog).setProgressNumberFormat(null);
        }

        if (showButtons) {
            mProgressDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Cancel asks the service to stop the transfer and sets
                                // mDownloadCancelled so the progress receiver ignores whatever
                                // broadcasts still arrive.
                                mService.cancelDownload(mDeviceInfo.getDeviceAddress());
                            } catch (RemoteException e) {
                                Log.e(TAG, "Issue while cancelling the download ", e);
                            }
                            mDownloadCancelled = true;
                            mShowDownloadPercentage = false;
                            dismissDialog();
                        }
                    });

            // OK leaves the download running in the service and closes the activity.
            mProgressDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mShowDownloadPercentage = false;
                            dismissDialog();
                            finish();
                        }
                    });
        }

        mProgressDialog.show();
    }

    /**
     * Only a dialog that is still showing is dismissed and released; otherwise the reference is
     * left as it is.
     */
    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Blocks the calling background thread until StatusChangeReceiver clears mWaitForCommandResult
     * or about 15.25 seconds pass (61 sleeps of 250 ms).
     */
    private synchronized void waitForResult() {
        mWaitForCommandResult = true;
        float timeWaited = 0;
        while (mWaitForCommandResult) {
            timeWaited += 0.25;
            try {
                Thread.sleep(250);
                if (mWaitForCommandResult) {
                    if (timeWaited > WAIT_FOR_RESPONSE_TIME) {
                        mWaitForCommandResult = false;
                    }
                }
            } catch (InterruptedException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE so the service is started if needed; mConnection is kept so
     * releaseService can unbind it.
     */
    private void initService() {
        mConnection = new DeviceServiceConnection();
        Intent i = new Intent(this, FlukeDeviceService.class);
        bindService(i, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void releaseService() {
        if (mConnection != null) {
            // mConnection is nulled so a second call does not unbind twice.
            unbindService(mConnection);
            mConnection = null;
        }
    }

    /**
     * Service connection used to deal with service connection events.
     */
    private class DeviceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Once the service is bound, every device read and write in this activity goes through
            // mService.
            mService = IFlukeDeviceCommand.Stub.asInterface(iBinder);

            try {
                LinearLayout logItems = (LinearLayout)findViewById(R.id.logging_items);
                // The logging section is hidden for devices without logging but always shown for a
                // Fluke279Device.
                if (!mDeviceInfo.doesSupportLogging()) {
                    logItems.setVisibility(View.GONE);
                }
                if (mDeviceInfo instanceof Fluke279Device) {
                    logItems.setVisibility(View.VISIBLE);
                }

                // Each read answers with an ACTION_CHARACTERISTIC_READ broadcast; the name, two
                // description reads and the settings read here, plus the capacity read below, are
                // the five that showLoggingSection counts.
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982903-7562-11E2-B50D-00163E46F8FE");
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        "0000180A-0000-1000-8000-00805F9B34FB", "00002A29-0000-1000-8000-00805F9B34FB");
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        "0000180A-0000-1000-8000-00805F9B34FB", "00002A24-0000-1000-8000-00805F9B34FB");
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        "B6981802-7562-11E2-B50D-00163E46F8FE", "B6982907-7562-11E2-B50D-00163E46F8FE");
                // The status read is answered by DeviceLoggingStatusBroadcastReceiver, which does
                // not count toward the five reads.
                readDeviceLoggingStatus();

                // Enables status notifications, which StatusChangeReceiver receives as
                // ACTION_CHARACTERISTIC_CHANGED on its own thread.
                mService.setCharacteristicNotification(mDeviceInfo.getDeviceAddress(),
                        "B6981802-7562-11E2-B50D-00163E46F8FE",
                        "B6982906-7562-11E2-B50D-00163E46F8FE", 2000, true);
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        "B6981802-7562-11E2-B50D-00163E46F8FE",
                        "B698290D-7562-11E2-B50D-00163E46F8FE");

                // Enables notifications on the time characteristic, whose values
                // DevicePosixReceiver turns into mDevicePosixTime.
                mService.setCharacteristicNotification(mDeviceInfo.getDeviceAddress(),
                        "B6981801-7562-11E2-B50D-00163E46F8FE",
                        "B698290E-7562-11E2-B50D-00163E46F8FE", 2000, true);
                mService.writeCharacteristicInt(mDeviceInfo.getDeviceAddress(),
                        "B6981801-7562-11E2-B50D-00163E46F8FE",
                        "B698290E-7562-11E2-B50D-00163E46F8FE", 0, 0x11, 0);

                // If the service already holds a finished download for this device, the success
                // dialog is shown at once so the data can be processed.
                if (mService.isDownloadComplete(mDeviceInfo.getDeviceAddress())) {
                    final Dialog alertdialog = alertDialog(
                            getString(R.string.logging_download),
                            getString(R.string.download_success_msg),
                            CODE_LOG_DOWNLOAD_SUCCESS);
                    alertdialog.show();
                }
            } catch (RemoteException e) {
                Crashlytics.logException(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so the reference to the disconnected binder is not kept.
            mService = null;
        }
    }

    /**
     * Reads the downloaded file, unlocks the device, parses the data and stores it; doInBackground
     * returns null on success or the exception to report.
     */
    private class ProcessAndSaveLoggingData extends AsyncTask<Void, Void, Exception> {
        String mDeviceAddress;

        public ProcessAndSaveLoggingData(String deviceAddress) {
            mDeviceAddress = deviceAddress;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown on the main thread before the background work begins.
            showDialog(getString(R.string.logging_download),
                    getString(R.string.data_process_msg), false, 0);
        }

        @Override
        protected void onPostExecute(Exception e) {
            dismissDialog();
            // On success the history screen is opened on the group file written in doInBackground,
            // and this activity closes.
            if (e == null) {
                mShowDownloadPercentage = false;
                Intent measurementDetailIntent = new Intent(DeviceLoggingActivity.this,
                        MeasurementHistoryDetailActivity.class);
                measurementDetailIntent.putExtra("measurement_group",
                        MeasurementHistoryDetailActivity.MEASUREMENT_GROUP_FILE);
                startActivity(measurementDetailIntent);
                DeviceLoggingActivity.this.finish();
            } else {
                new AlertDialog.Builder(DeviceLoggingActivity.this)
                        .setTitle(getString(R.string.download_issue))
                        .setMessage(getString(R.string.processing_error_msg))
                        .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
            }
        }

        @Override
        protected Exception doInBackground(Void... voids) {
            byte[] logData = null;
            Exception exception = null;

            try {
                // Read failures are only logged; logData then stays null and parsing is expected
                // to fail.
                logData = FileUtils.readFileToByteArray(mService
                        .getDownloadedLoggingDataFile(mDeviceAddress));

            } catch (FileNotFoundException fne) {
                Log.e(TAG, Log.getStackTraceString(fne));
            } catch (RemoteException re) {
                Log.e(TAG, Log.getStackTraceString(re));
            } catch (IOException ioe) {
                Log.e(TAG, Log.getStackTraceString(ioe));
            }

            // The device is unlocked whether or not the file could be read.
            loggingControlPoint(FlukeDevice.LOGGING_CONTROL_POINT.UNLOCK.getValue());

            ArrayList<CompactMeasurementGroup> groupList = null;

            try {
                groupList = parseData(logData);
            } catch (Exception ex) {
                Log.e(TAG, Log.getStackTraceString(ex));
            }

            // A null group list from a failed parse becomes a plain Exception so onPostExecute
            // shows the error.
            if (groupList != null) {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(DeviceLoggingActivity.this)
                        .getWritableDatabase();
                // Each group is inserted separately; a failing insert is logged and the rest still
                // go in, and it does not make the task fail.
                for (CompactMeasurementGroup group : groupList) {
                    try {
                        group.create(db);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }

                // The whole list is also written to the file MeasurementHistoryDetailActivity
                // opens; a failure here is what the task reports.
                File file = FileUtils
                        .getFileFromExternalStorage(MeasurementHistoryDetailActivity.MEASUREMENT_GROUP_FILE);
                try {
                    ((FlukeApplication)getApplication()).writeManagedObjectListToLockedFile(file,
                            groupList);
                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                    exception = ex;
                }
            } else {
                exception = new Exception();
            }

            // The service is asked to cancel the download at the end, whatever the outcome.
            try {
                mService.cancelDownload(mDeviceInfo.getDeviceAddress());
            } catch (RemoteException rex) {
                Crashlytics.logException(rex);
            }

            return exception;
        }
    }

    /*
     *
     * reading capacity
     */
    public class DeviceLoggingCapacityBroadcastReceiver extends BroadcastReceiver {
        /**
         * Stores the capacity value and refreshes the UI; runOnUiThread lets it update views from
         * any thread.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isExpectedIntent(intent, "B6981802-7562-11E2-B50D-00163E46F8FE",
                    "B698290D-7562-11E2-B50D-00163E46F8FE")) {
                byte[] capacityData = intent
                        .getByteArrayExtra(DeviceService.EXTRA_VALUE);
                // The read is counted toward the five even when no value came back.
                if (capacityData != null) {
                    mFlukeLoggingData.setCapacityData(capacityData);

                    /* Updating the UI on Main thread */
                    runOnUiThread(new UpdateView());
                }
                /* Logging Section is shown only when this is the 5th characteristic read. */
                showLoggingSection();
            }
        }
    }

    /*
     * reading description
     */
    public class DeviceManufacturerNameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receivers that compare the address, service and characteristic directly work like
            // isExpectedIntent and ignore broadcasts for any other device or characteristic.
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(
                    mDeviceInfo.getDeviceAddress())) {
                if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
                        "0000180A-0000-1000-8000-00805F9B34FB")) {
                    if (intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)
                            .equalsIgnoreCase("00002A29-0000-1000-8000-00805F9B34FB")) {
                        if (intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                            byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                            TextView deviceDescription = (TextView)findViewById(R.id.logging_device_description);
                            // The description label starts with this value; the model number
                            // receiver appends to it.
                            deviceDescription.setText(new String(data));
                            mFlukeLoggingData.setDeviceDescription(new String(data));
                        }
                        /* Logging Section is shown only when this is the 5th characteristic read. */
                        showLoggingSection();
                    }
                }
            }

        }
    }

    /*
     * reading model number
     */
    public class DeviceModelNumberReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(
                    mDeviceInfo.getDeviceAddress())) {
                if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
                        "0000180A-0000-1000-8000-00805F9B34FB")) {
                    if (intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)
                            .equalsIgnoreCase("00002A24-0000-1000-8000-00805F9B34FB")) {
                        if (intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                            byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                            TextView deviceDescription = (TextView)findViewById(R.id.logging_device_description);
                            // Appends to the text the label already holds, so if the description
                            // read arrived first the label reads "<description> <model>".
                            deviceDescription.setText(String.format("%s %s", deviceDescription
                                    .getText(), new String(data)));
                        }
                        /* Logging Section is shown only when this is the 5th characteristic read. */
                        showLoggingSection();
                    }
                }
            }
        }
    }

    /*
     * device name receiver
     */
    public class DeviceNameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(
                    mDeviceInfo.getDeviceAddress())) {
                if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
                        "B6981801-7562-11E2-B50D-00163E46F8FE")) {
                    if (intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)
                            .equalsIgnoreCase("B6982903-7562-11E2-B50D-00163E46F8FE")) {
                        byte[] nameBytes = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                        if (nameBytes != null) {
                            // The name is decoded with the platform default charset and shown in
                            // the editable name field.
                            String newName = new String(nameBytes);
                            EditText deviceName = (EditText)findViewById(R.id.logging_device_name);
                            mFlukeLoggingData.setDeviceName(newName);
                            deviceName.setText(mFlukeLoggingData.getDeviceName());
                        }
                        /* Logging Section is shown only when this is the 5th characteristic read. */
                        showLoggingSection();
                    }
                }
            }
        }
    }

    /**
     * Registered on the "StatusChange" HandlerThread, so onReceive runs off the main thread; UI
     * work is posted with runOnUiThread.
     */
    public class StatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(
                    mDeviceInfo.getDeviceAddress())) {
                if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
                        "B6981802-7562-11E2-B50D-00163E46F8FE")) {
                    if (intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)
                            .equalsIgnoreCase("B6982906-7562-11E2-B50D-00163E46F8FE")) {
                        if (intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                            // The previous state is captured so a change can be told apart from a
                            // repeated value.
                            LOGGING_STATE oldStatus = mFlukeLoggingData.getState();

                            // Update status
                            byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                            mFlukeLoggingData.setStatusData(data);
                            // A change to any state other than LOGGING, e.g. LOGGING to IDLE or
                            // IDLE to LOCKED_FOR_DOWNLOADING, ends the wait in waitForResult or
                            // clearLog.
                            if (mFlukeLoggingData.getState() != LOGGING_STATE.LOGGING
                                    && oldStatus != mFlukeLoggingData.getState()) {
                                mWaitForCommandResult = false;
                            }

                            /* Updating the UI on Main thread */
                            runOnUiThread(new UpdateView());

                            // While logging, the same memory estimate as the start button is
                            // checked, unless the start button just showed the warning.
                            if (!mIsLogDialogShown
                                    && mFlukeLoggingData.getState() == LOGGING_STATE.LOGGING) {
                                int interval = mFlukeLoggingData.getInterval();
                                if (interval > 0 && mFlukeLoggingData.getCapacity() > 0) {
                                    // Example: duration 600, interval 5 gives 600 / 5 * 18 + 1000
                                    // = 3160; the check is skipped when the interval or capacity
                                    // is 0.
                                    int currentSessionMemory = (mFlukeLoggingData.getDuration() / interval * 18) + 1000;

                                    // Check the free capacity available to store the
                                    // data and display the check dialog
                                    if ((mFlukeLoggingData.getBytesLogged() + currentSessionMemory) > mFlukeLoggingData
                                            .getCapacity()) {

                                        // With OK hidden, the warning can only be closed; logging
                                        // is already running.
                                        final Dialog dialog = lessMemoryDialog();

                                        Button okBtn = (Button)dialog.findViewById(R.id.dialog_ok);
                                        okBtn.setVisibility(View.GONE);
                                        dialog.show();
                                    }
                                }
                            }

                            // The flag covers only the first status notification after the start
                            // button's warning.
                            mIsLogDialogShown = false;
                        }
                    }
                }
            }
        }
    }

    /*
     * reading status
     */
    public class DeviceLoggingStatusBroadcastReceiver extends BroadcastReceiver {
        /**
         * Handles the answer to an explicit status read; unlike StatusChangeReceiver it does not
         * end a pending wait.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isExpectedIntent(intent, "B6981802-7562-11E2-B50D-00163E46F8FE",
                    "B6982906-7562-11E2-B50D-00163E46F8FE")) {
                byte[] loggingStatusData = intent
                        .getByteArrayExtra(DeviceService.EXTRA_VALUE);
                if (loggingStatusData != null) {
                    mFlukeLoggingData.setStatusData(loggingStatusData);

                    /* Updating the UI on Main thread */
                    runOnUiThread(new UpdateView());
                }
            }

        }
    }

    /**
     * Toggles start and stop, enables the other controls only when not logging, and sets the
     * memory bar from bytes logged over capacity.
     */
    private class UpdateView implements Runnable {
        @Override
        public void run() {
            Button statLoggingButton = (Button)findViewById(R.id.start_logging_btn);
            Button stopLoggingButton = (Button)findViewById(R.id.stop_logging_btn);
            if (mFlukeLoggingData.getState() == LOGGING_STATE.LOGGING) {
                statLoggingButton.setVisibility(View.GONE);
                stopLoggingButton.setVisibility(View.VISIBLE);
                buttonsStateWhileLogging(false);
            } else {
                statLoggingButton.setVisibility(View.VISIBLE);
                stopLoggingButton.setVisibility(View.GONE);
                buttonsStateWhileLogging(true);
            }

            try {
                // The capacity check avoids dividing by zero; e.g. 2500 bytes of 10000 gives 2500
                // * 100 / 10000 = 25 percent.
                if (mFlukeLoggingData.getCapacity() > 0) {
                    int memoryUsedPercentage = (mFlukeLoggingData.getBytesLogged() * 100)
                            / mFlukeLoggingData.getCapacity();
                    mMemoryProgressBar.setProgress(memoryUsedPercentage);
                }
            } catch (ArithmeticException ae) {
                Crashlytics.logException(ae);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }

        }
    }

    /**
     * Decodes the settings value as two little-endian ints: bytes 0 to 3 are the interval and
     * bytes 4 to 7 the duration.
     */
    public class DeviceLoggingSettingsReadingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(
                    mDeviceInfo.getDeviceAddress())) {
                if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
                        "B6981802-7562-11E2-B50D-00163E46F8FE")) {
                    if (intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)
                            .equalsIgnoreCase("B6982907-7562-11E2-B50D-00163E46F8FE")) {
                        if (intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                            byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                            // Example: leading bytes 3C 00 00 00 give an interval of 60; the value
                            // needs at least 8 bytes or wrap throws.
                            mFlukeLoggingData.setInterval(
                                    ByteBuffer.wrap(data, 0, 4).order(ByteOrder.LITTLE_ENDIAN)
                                            .getInt());
                            mFlukeLoggingData.setDuration(
                                    ByteBuffer.wrap(data, 4, 4).order(ByteOrder.LITTLE_ENDIAN)
                                            .getInt());
                            TextView intervalText = (TextView)findViewById(
                                    R.id.logging_interval_val);
                            intervalText.setText(TimeConversion.readableFormat(context,
                                    mFlukeLoggingData.getInterval()));

                            // A duration of 0 is shown as "manual stop".
                            if (mFlukeLoggingData.getDuration() == 0)
                                ((TextView)findViewById(R.id.logging_duration_val))
                                        .setText(R.string.manual_stop);
                            else
                                ((TextView)findViewById(R.id.logging_duration_val)).setText(
                                        TimeConversion.readableFormat(context, mFlukeLoggingData
                                                .getDuration()));
                        }
                        /* Logging Section is shown only when this is the 5th characteristic read. */
                        showLoggingSection();
                    }
                }
            }
        }
    }

    /**
     * Closes the activity with a toast only for error codes 122, 104 and 102 reported for this
     * device; other codes are ignored.
     */
    public class DeviceConnectionErrorReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(
                    mDeviceInfo.getDeviceAddress())) {
                if (errorCode == 122
                        || errorCode == 104
                        || errorCode == 102) {
                    Toast.makeText(DeviceLoggingActivity.this,
                            getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }

    }

    /*
     * reading posix time
     */
    public class DevicePosixReceiver extends BroadcastReceiver {
        /**
         * Handles notifications from the time characteristic enabled in onServiceConnected and
         * passes the time to setPosixTime.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(
                    mDeviceInfo.getDeviceAddress())) {
                if (intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
                        "B6981801-7562-11E2-B50D-00163E46F8FE")) {
                    if (intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC)
                            .equalsIgnoreCase("B698290E-7562-11E2-B50D-00163E46F8FE")) {
                        if (intent.getByteArrayExtra(DeviceService.EXTRA_VALUE) != null) {
                            byte[] data = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
                            // Reads the first four bytes as a little-endian int number of seconds;
                            // a shorter value makes getInt throw BufferUnderflowException.
                            mDevicePosixTime = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
                            setPosixTime();
                        }
                    }
                }
            }
        }
    };

    /**
     * Drives the download UI from service progress broadcasts, where -1 means failure and 100
     * means complete.
     */
    private class LoggingDataDownloadProgress extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);

            // Broadcasts are ignored after a cancel, before the five setup reads have come in, or
            // when they concern another device.
            if (!mDownloadCancelled && mDeviceReadCount >= LOAD_READ_COUNT && deviceAddress != null
                    && deviceAddress.equals(mDeviceInfo.getDeviceAddress())) {

                int downloadProgress = intent.getIntExtra(DeviceService.EXTRA_DOWNLOAD_PROGRESS, 0);
                // A failed download shows a dialog with action id 0, whose OK only closes it.
                if (downloadProgress == -1) {
                    mShowDownloadPercentage = true;
                    dismissDialog();
                    final Dialog alertdialog = alertDialog(
                            getString(R.string.logging_download),
                            getString(R.string.download_failed),
                            0);
                    alertdialog.show();
                } else {
                    // The first progress broadcast closes the "preparing" dialog so the percentage
                    // dialog can take its place.
                    if (!mShowDownloadPercentage) {
                        mShowDownloadPercentage = true;
                        dismissDialog();
                    }

                    // A percentage dialog with Cancel and OK is created only when none is showing,
                    // so later broadcasts only move its bar.
                    if (mProgressDialog == null || mProgressDialog != null
                            && !mProgressDialog.isShowing()) {
                        showDialog(getString(R.string.logging_download),
                                getString(R.string.downloading_from_device), true, 1);
                    }

                    ((ProgressDialog)mProgressDialog).setProgress(downloadProgress);
                    // At 100 percent the bar is replaced by the success dialog, whose OK starts
                    // processing.
                    if (downloadProgress == 100) {
                        dismissDialog();
                        final Dialog alertdialog = alertDialog(
                                getString(R.string.logging_download),
                                getString(R.string.download_success_msg),
                                CODE_LOG_DOWNLOAD_SUCCESS);
                        alertdialog.show();
                    }
                }
            }
        }
    }

    /**
     * Sends one command byte to the control-point characteristic; the cast keeps only the low 8
     * bits of the enum value.
     */
    private void loggingControlPoint(int parameter) {
        byte[] data = new byte[] {
            (byte)parameter
        };
        try {
            mService.writeCharacteristicByteArray(mDeviceInfo.getDeviceAddress(),
                    "B6981802-7562-11E2-B50D-00163E46F8FE", "B6982908-7562-11E2-B50D-00163E46F8FE",
                    data);
        } catch (RemoteException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Writes the interval then the duration, each converted to 4 bytes by BitUtils, as one 8-byte
     * value to the settings characteristic.
     */
    private void writeLoggingSettings() {
        byte[] parameters = ArrayUtils
                .appendArrays(BitUtils.intToByteArray(mFlukeLoggingData.getInterval(), 4),
                        BitUtils.intToByteArray(mFlukeLoggingData.getDuration(), 4));
        try {
            mService.writeCharacteristicByteArray(mDeviceInfo.getDeviceAddress(),
                    "B6981802-7562-11E2-B50D-00163E46F8FE",
                    "B6982907-7562-11E2-B50D-00163E46F8FE", parameters);
        } catch (RemoteException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Does nothing before the service is bound; the answer arrives at
     * DeviceLoggingStatusBroadcastReceiver.
     */
    private void readDeviceLoggingStatus() {
        if (mService != null) {
            try {
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        "B6981802-7562-11E2-B50D-00163E46F8FE", "B6982906-7562-11E2-B50D-00163E46F8FE");
            } catch (RemoteException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Returns true only for a name that is not blank, is at most 87 characters after trimming and
     * differs from the current name ignoring case; a failing check shows a toast.
     */
    private boolean deviceNameCheck(String deviceValue) {
        boolean change = false;
        if (deviceValue.trim().length() == 0) {
            showToast(getString(R.string.device_name_empty_msg));
        } else if (deviceValue.trim().length() > DEVICE_NAME_MAX_LENGTH) {
            showToast(String.format(getString(R.string.device_name_max_length_msg),
                    DEVICE_NAME_MAX_LENGTH));
        } else if (mFlukeLoggingData.getDeviceName() == null
                || !mFlukeLoggingData.getDeviceName().equalsIgnoreCase(deviceValue)) {
            // Example: current name "Meter" and input "meter" return false, so nothing is written.
            change = true;
        }
        return change;
    }

    /**
     * Writes the trimmed name, then reads it back so DeviceNameReceiver refreshes the field; the
     * untrimmed value is shown and stored right away.
     */
    private void writeDeviceName(final String deviceValue) {
        try {
            mService.writeCharacteristicString(mDeviceInfo.getDeviceAddress(),
                    "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982903-7562-11E2-B50D-00163E46F8FE",
                    deviceValue.trim());
            mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                    "B6981801-7562-11E2-B50D-00163E46F8FE", "B6982903-7562-11E2-B50D-00163E46F8FE");
            EditText tvDeviceName = (EditText)findViewById(R.id.logging_device_name);
            tvDeviceName.setText(deviceValue);
            mFlukeLoggingData.setDeviceName(deviceValue);
        } catch (RemoteException e) {
            Crashlytics.logException(e);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when the device address, service and characteristic all match, ignoring case.
     */
    private boolean isExpectedIntent(Intent intent, String serviceUUID,
            String characteristicUUID) {
        return (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS)
                .equalsIgnoreCase(mDeviceInfo.getDeviceAddress())
                && intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE).equalsIgnoreCase(
                        serviceUUID) && intent.getStringExtra(
                DeviceService.EXTRA_UUID_CHARACTERISTIC).equalsIgnoreCase(characteristicUUID));
    }

    /**
     * Five receivers share the read action and each filters by characteristic; the status change
     * receiver alone is registered directly with its own thread so it can be removed in onDestroy.
     */
    private void registerReceivers() {
        addReceiverForRegistration(new DeviceNameReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceManufacturerNameReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceModelNumberReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceLoggingCapacityBroadcastReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DeviceLoggingStatusBroadcastReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new NetworkErrorReceiver(this,
                R.string.measurement_upload_failed), ACTION_UPLOAD_ERROR);

        // Status broadcast receiver starts here
        HandlerThread handlerThread = new HandlerThread("StatusChange");
        handlerThread.start();
        mStatusChangeThread = handlerThread;
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        mStatusChangeReceiver = new StatusChangeReceiver();
        // Passing the handler makes onReceive run on the "StatusChange" thread instead of the main
        // thread.
        registerReceiver(mStatusChangeReceiver, intentFilter, null, handler);
        addReceiverForRegistration(new DeviceLoggingSettingsReadingReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new DevicePosixReceiver(),
                DeviceService.ACTION_CHARACTERISTIC_CHANGED);
        addReceiverForRegistration(new LoggingDataDownloadProgress(),
                FlukeDeviceService.ACTION_LOG_DOWNLOAD_PROGRESS);
        addReceiverForRegistration(new DeviceConnectionErrorReceiver(),
                DeviceService.ACTION_ERROR);
    }

    /**
     * Called once by each of the five setup-read receivers; when the count reaches exactly 5 it
     * reads the status and shows the logging and clear sections, so later reads such as the one
     * after a rename do not repeat this.
     */
    private void showLoggingSection() {
        mDeviceReadCount++;

        if (mDeviceReadCount == LOAD_READ_COUNT) {
            /*
             * Reading the characteristic only when it is 5th attempt. As most of the neccesary information is now known. User can now work with the UI
             */
            try {
                mService.readCharacteristic(mDeviceInfo.getDeviceAddress(),
                        "B6981802-7562-11E2-B50D-00163E46F8FE",
                        "B6982906-7562-11E2-B50D-00163E46F8FE");
            } catch (RemoteException e) {
                Crashlytics.logException(e);
            }

            LinearLayout mLoggingLayout = (LinearLayout)findViewById(R.id.log_btns_container);
            RelativeLayout mClearLayout = (RelativeLayout)findViewById(R.id.log_clear_container);
            TextView memoryLbl = (TextView)findViewById(R.id.memory_lbl);

            // The sections stay hidden until all five reads have answered, so the controls only
            // appear once their values are known.
            mLoggingLayout.setVisibility(View.VISIBLE);
            mClearLayout.setVisibility(View.VISIBLE);
            memoryLbl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing false, or having nothing logged, disables the clear and download buttons and greys
     * them; true with logged data enables them with black and red text.
     */
    private void buttonsStateWhileLogging(boolean state) {
        Button logClearBtn = (Button)findViewById(R.id.logging_memory_clear);
        Button downloadBtn = (Button)findViewById(R.id.download_logging_btn);

        // The criteria row simply follows the passed state.
        mLoggingCriteria.setEnabled(state);

        // While logging is happening or nothing is logged, disable the "clear" and "download" buttons.
        if (!state || mFlukeLoggingData.getBytesLogged() == 0) {
            logClearBtn.setEnabled(false);
            downloadBtn.setEnabled(false);
            downloadBtn.setTextColor(this.getResources().getColor(R.color.medium_grey));
            logClearBtn.setTextColor(this.getResources().getColor(R.color.medium_grey));
        } else {
            logClearBtn.setEnabled(true);
            downloadBtn.setEnabled(true);
            downloadBtn.setTextColor(this.getResources().getColor(R.color.black));
            logClearBtn.setTextColor(this.getResources().getColor(R.color.red));
        }
    }

    /**
     * Confirmation for deleting all stored images of a Fluke279Device; the result is observed on
     * the main thread so the views can be updated there.
     */
    private void showDialogMuse() {
        final Dialog dialog = new Dialog(DeviceLoggingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        TextView title = (TextView)dialog.findViewById(R.id.dialog_title);
        title.setText(getString(R.string.clear_memory));
        TextView message = (TextView)dialog.findViewById(R.id.dialog_message);
        message.setText(getString(R.string.delete_all_images) + "\n"
                + mDeviceInfo.getDeviceName() + "?");
        TextView undonetext = (TextView)dialog.findViewById(R.id.undonetext);
        undonetext.setVisibility(View.VISIBLE);
        Button cancelBtn = (Button)dialog.findViewById(R.id.dialog_cancel);
        Button deleteBtn = (Button)dialog.findViewById(R.id.dialog_ok);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog("", getString(R.string.clearing_log), false, 0);
                dialog.dismiss();
                ((Fluke279Device)mDeviceInfo).deleteStoredMemory()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean cleared) {
                        // After a successful delete the buttons are disabled, and the image count
                        // is fetched again to refresh the bar and label.
                        if (cleared == true) {
                            handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE);
                            Toast.makeText(DeviceLoggingActivity.this,
                                    getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                            dismissDialog();
                            ((Fluke279Device)mDeviceInfo).getMD5ByteArray()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<List<byte[]>>() {
                                    @Override
                                    public void call(List<byte[]> bytelist) {
                                        // A null list counts as zero images; the bar again uses
                                        // the count as a percentage of 100.
                                        if (bytelist == null) {
                                            mMuseNumberofImages = 0;
                                        } else {
                                            mMuseNumberofImages = bytelist.size();
                                        }
                                        mMemoryProgressBar.setMax(100);
                                        mMemoryProgressBar.setProgress(mMuseNumberofImages);
                                        TextView memoryLbl = (TextView)findViewById(R.id.memory_lbl);
                                        memoryLbl.setText(mMuseNumberofImages + " "
                                                + getString(R.string.saved_images));
                                    }
                                });
                        } else {
                            // When the delete reports failure only the progress dialog is closed
                            // and the count stays as it was.
                            dismissDialog();
                        }
                    }
                });
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
