/*
 * Shows a connected tester's identity details, lets the user rename it, download its stored test
 * results and clear its memory, then saves the downloaded results locally and opens them for
 * viewing. The flow is chained through alertDialog action codes: download asks for confirmation,
 * streams progress until a file path arrives, parses it into mDownloadedRecords, and then offers
 * to clear memory. Every exit from that chain, whether cancel, clear success or clear failure,
 * ends in uploadDownloadedData, which acts only when records are held. The upload stores one
 * measurement group in SQLite, requests a sync, writes the group to a file and starts the detail
 * screen; onResume drops the held records so they are not saved twice.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.HudsonMeasurementDetail;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceService.BLEServices.FlukeBulkDownloadService.FlukeBulkDownloadService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecords;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.ui.Fluke166x.Capture166xPresenter;
import com.dorvalia.util.FileUtils;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class Fluke166xInfoActivity extends BroadcastReceiverActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the device, name and download flag are read in onCreate, and the
     * memory-cleared flag is returned in the result intent on every finishing path.
     */
    public static final String EXTRA_DEVICE_INFO = "device_info";
    public static final String EXTRA_IS_DOWNLOAD_ENABLED = "is_download_enabled";
    public static final String EXTRA_MEMORY_CLEARED = "memory_cleared";
    public static final String EXTRA_DEVICE_NAME = "device_name";

    /**
     * Passed to RxJava retry, so a failing device call is resubscribed up to three more times,
     * four attempts in all, before its error reaches doOnError.
     */
    private static final int RETRY_COUNT = 3;

    private Fluke166xDevice mDeviceInfo;
    private boolean mIsDownloadEnabled = false;
    private String mDeviceName;

    private TextView mDownloadPercentageText;
    private ProgressWheel mDownloadProgressWheel;
    private TextView mDownloadInProgressText;
    private TextView mDownloadStatus;
    private final String TAG = Fluke166xInfoActivity.class.getSimpleName();
    /**
     * Set by showDownloadDialog; while true, back and the back button cancel the download instead
     * of leaving the screen, and downloadCanceled shows nothing.
     */
    private boolean mIsDownloadInProgress;
    /**
     * Parsed results held between download completion and upload; non-null is the only signal
     * uploadDownloadedData uses to decide whether to save anything.
     */
    private FlukeMFTResultsRecordsData mDownloadedRecords;
    /**
     * Reported to the caller through EXTRA_MEMORY_CLEARED; set true only after a confirmed
     * successful clear and reset to false on a failed one.
     */
    private boolean mIsMemoryCleared;
    /**
     * Upper bound on the trimmed length of a new device name, also substituted into the rejection
     * toast.
     */
    private final int DEVICE_NAME_MAX_LENGTH = 87;
    /**
     * Action codes for alertDialog's OK button; the clear confirm code and the clear memory error
     * code are also sent as handler messages by clearDeviceMemory.
     */
    private final int CODE_LOG_CLEAR_MESSAGE = 1001;
    private final int CODE_LOG_CLEAR_MESSAGE_CONFIRM = 1002;
    private final int CODE_LOG_DOWNLOAD = 1003;
    private final int CODE_LOG_DOWNLOAD_COMPLETE = 1004;
    private final int CODE_LOG_CLEAR_MEMORY_ERROR = 1005;
    private ProgressDialog mProgressDialog;
    private CompactMeasurementGroup mMeasurementGroup;
    private FlukeApplication mFlukeApp;
    private static final String SCREEN_CAPTURE_FILE = "measurement_screen_capture";
    
    /**
     * Runs on the main thread once memory clearing finishes; whatever the message code, it
     * dismisses the progress dialog and then tries to save any downloaded records, so a download
     * followed by a clear still ends in an upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_LOG_CLEAR_MESSAGE_CONFIRM) {
                // Memory is now empty, so the download and clear controls are hidden and the
                // memory value view is shown instead.
                showDownloadButton(false);
                mIsMemoryCleared = true;
                dismissDialog();
            } else if (msg.what == CODE_LOG_CLEAR_MEMORY_ERROR) {
                mIsMemoryCleared = false;
                dismissDialog();
                showToast(getString(R.string.clear_memory_failed_toast));
            } else {
                dismissDialog();
            }
            uploadDownloadedData();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The device must be present, and the name must be non-null, because initView dereferences
        // both without a check.
        mDeviceInfo = getIntent().getParcelableExtra(EXTRA_DEVICE_INFO);
        mIsDownloadEnabled = getIntent().getBooleanExtra(EXTRA_IS_DOWNLOAD_ENABLED, false);
        mDeviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);

        // no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hudson_device_info_layout);
        initView();
        // Lets the screen close itself when the service broadcasts a connection error for this
        // device.
        addReceiverForRegistration(new DeviceConnectionErrorReceiver(), DeviceService.ACTION_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the controls and fills the read-only fields from the device; download and clear
     * listeners are attached only when downloading was enabled by the caller, so those buttons
     * stay inert otherwise.
     */
    private void initView() {
        View backBtn = findViewById(R.id.back_button);
        View doneBtn = findViewById(R.id.edit_done);
        View downloadBtn = findViewById(R.id.download_button);
        View clear_memory_button = findViewById(R.id.clear_memory_button);

        backBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        showDownloadButton(mIsDownloadEnabled);
        if (mIsDownloadEnabled) {
            downloadBtn.setOnClickListener(this);
            clear_memory_button.setOnClickListener(this);
        }

        ((TextView) findViewById(R.id.model_number)).setText(mDeviceInfo.getModelNumber());
        ((TextView) findViewById(R.id.serial_number)).setText(mDeviceInfo.getSerialNumber());
        EditText hudsonName = ((EditText) findViewById(R.id.hudson_name_value));
        hudsonName.setText(mDeviceName);
        // Puts the cursor after the existing name so typing appends to it.
        hudsonName.setSelection(mDeviceName.length());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((TextView) findViewById(R.id.software_version)).setText(mDeviceInfo.getSoftwareVersion());
        ((TextView) findViewById(R.id.firmware_version)).setText(mDeviceInfo.getFirmwareVersion());
        ((TextView) findViewById(R.id.manufacturer)).setText(mDeviceInfo.getManufacturerName());

        mDownloadProgressWheel = (ProgressWheel) findViewById(R.id.download_wheel);
        // Progress views are cached here because downloadProgress and downloadCanceled update them
        // repeatedly from stream callbacks.
        mDownloadProgressWheel.setBarColor(getResources().getColor(R.color.yellow));
        mDownloadPercentageText = (TextView) findViewById(R.id.download_percentage);
        mDownloadStatus = (TextView) findViewById(R.id.download_status);
        mDownloadInProgressText = (TextView) findViewById(R.id.download_in_progress);
    }

    /**
     * Toggles between the stored memory value view and the download controls; they are never
     * visible together.
     */
    private void showDownloadButton(boolean show) {
        if (show) {
            findViewById(R.id.hudson_memory_value).setVisibility(View.GONE);
            findViewById(R.id.download_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hudson_memory_value).setVisibility(View.VISIBLE);
            findViewById(R.id.download_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the trimmed name is non-empty, within the length limit, and differs
     * from the current name ignoring case. For current name Meter, input meter returns false
     * without a toast, while an input of one space gives the empty-name toast. The equality test
     * uses the untrimmed input, so Meter with a trailing space counts as new and Meter is written.
     */
    private boolean deviceNameCheck(String deviceName) {
        boolean newDeviceNameOK = false;
        if (deviceName.trim().length() == 0) {
            showToast(getString(R.string.device_name_empty_msg));
        } else if (deviceName.trim().length() > DEVICE_NAME_MAX_LENGTH) {
            showToast(String.format(getString(R.string.device_name_max_length_msg), DEVICE_NAME_MAX_LENGTH));
        } else if (mDeviceName == null || !mDeviceName.equalsIgnoreCase(deviceName)) {
            newDeviceNameOK = true;
        }

        return newDeviceNameOK;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the trimmed name to the device; a RemoteException is only reported to Crashlytics, and
     * the caller finishes the screen either way.
     */
    private void writeDeviceName(String deviceName) {
        try {
            mDeviceInfo.writeDeviceName(deviceName.trim());
        } catch (RemoteException ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {

            // Only opens the confirmation dialog; the download itself starts from that dialog's OK
            // button.
            case R.id.download_button:

                alertDialog(getString(R.string.download_data), String.format(getString(R.string.download_data_message), mDeviceName), CODE_LOG_DOWNLOAD).show();
                break;

            case R.id.back_button:

                // During a download, back cancels it and returns to the info view rather than
                // closing the screen.
                if (mIsDownloadInProgress) {
                    mIsDownloadInProgress = false;
                    cancelDownload();
                    showDownloadDialog(false);
                    showToast(getString(R.string.download_cancelled));
                } else {
                    intent = new Intent();
                    intent.putExtra(EXTRA_MEMORY_CLEARED, mIsMemoryCleared);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                break;

            // Closes the screen with the memory-cleared flag, writing a new name first only if the
            // field is enabled and the name passes deviceNameCheck.
            case R.id.edit_done:
                intent = new Intent();
                intent.putExtra(EXTRA_MEMORY_CLEARED, mIsMemoryCleared);
                EditText nameField = (EditText) findViewById(R.id.hudson_name_value);
                if (nameField.isEnabled()) {
                    String deviceName = nameField.getText().toString();

                    if (deviceNameCheck(deviceName)) {
                        writeDeviceName(deviceName);
                    }
                }
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;
            case R.id.clear_memory_button:
                alertDialog(getString(R.string.clear_memory), String.format(getString(R.string.delete_data_message), mDeviceName), CODE_LOG_CLEAR_MESSAGE).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops held records on every resume, so coming back from the detail screen cannot save
        // the same download again.
        mDownloadedRecords = null;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button: a running download is cancelled first, and only a second press
        // returns the result and leaves.
        if (mIsDownloadInProgress) {
            mIsDownloadInProgress = false;
            cancelDownload();
            showDownloadDialog(false);
            showToast(getString(R.string.download_cancelled));

        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_MEMORY_CLEARED, mIsMemoryCleared);
            setResult(Activity.RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /**
     * Builds, but does not show, a two-button dialog whose OK action depends on actionId. Clear
     * and download complete both lead to the final clear confirmation, download starts the
     * transfer, and the confirm code runs the actual clear. The OK text is red for destructive
     * actions and black, relabelled Download, for the download prompt.
     */
    private Dialog alertDialog(String title, String message, final int actionId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);

        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);

        Button cancelBtn = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button deleteBtn = (Button) dialog.findViewById(R.id.dialog_ok);

        deleteBtn.setTextColor(getResources().getColor(R.color.red));
        if (actionId == CODE_LOG_DOWNLOAD) {
            deleteBtn.setTextColor(getResources().getColor(R.color.black));
            deleteBtn.setText(getString(R.string.download));
        }
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (actionId == CODE_LOG_CLEAR_MESSAGE) {
                    alertDialog(getString(R.string.clear_memory), String.format(getString(R.string.delete_data_confirm_message), mDeviceName), CODE_LOG_CLEAR_MESSAGE_CONFIRM).show();
                } else if (actionId == CODE_LOG_DOWNLOAD) {
                    showDownloadDialog(true);
                    downloadDeviceMemory();
                } else if (actionId == CODE_LOG_DOWNLOAD_COMPLETE) {
                    alertDialog(getString(R.string.clear_memory), String.format(getString(R.string.delete_data_confirm_message), mDeviceName), CODE_LOG_CLEAR_MESSAGE_CONFIRM).show();
                }
                else if (actionId == CODE_LOG_CLEAR_MESSAGE_CONFIRM) {
                    showDialog(getString(R.string.clearing_memory));
                    showDownloadDialog(false);
                    clearDeviceMemory();
                }
            }
        });
        // Cancel on any of these dialogs returns to the info view and saves any downloaded
        // records, so declining to clear memory after a download still uploads the data.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadDialog(false);
                dialog.dismiss();
                uploadDownloadedData();
            }
        });

        return dialog;
    }

    /**
     * Deletes the device's stored results with retries; success or final failure is passed to the
     * handler so the UI and upload steps run on the main thread. doOnError sits after retry, so it
     * fires once, after all attempts have failed.
     */
    private void clearDeviceMemory() {
        mDeviceInfo.deleteStoredMemory().retry(RETRY_COUNT).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "error occurred while clearing stored data", throwable);
                handler.sendEmptyMessage(CODE_LOG_CLEAR_MEMORY_ERROR);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean results) {
                handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE_CONFIRM);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // handled in doOnError
            }
        });
    }

    /**
     * Asks the device to stop a bulk transfer; the result goes to downloadCanceled, and a failure
     * is only logged.
     */
    public void cancelDownload() {
        mDeviceInfo.cancelDownload().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean canceled) {
                downloadCanceled(canceled);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "error occurred while cancelling download", throwable);
            }
        });
    }

    /**
     * Subscribes to the device's bulk download stream, where each emission carries a completion
     * percentage. Only the final emission carries a file path, which is parsed into result
     * records. A final failure is logged and routed to downloadCanceled, which updates the UI only
     * when no download is marked in progress.
     */
    private void downloadDeviceMemory() {
        mDeviceInfo.getStoredResultsData().retry(RETRY_COUNT).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "error occurred while downloading stored data", throwable);
                downloadCanceled(true);
            }
        }).subscribe(new Action1<FlukeBulkDownloadService.BulkDownloadResults>() {
            @Override
            public void call(FlukeBulkDownloadService.BulkDownloadResults results) {
                downloadProgress(results.PercentageComplete);
                if (results.FilePath != null) {
                    FlukeMFTResultsRecordsData fullData = Capture166xPresenter.createResultsData(results.FilePath);
                    updateStoredResultsRecords(fullData);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // handled in doOnError
            }
        });
    }

    /**
     * Replaces the reference with a fresh non-cancelable progress dialog; dismissDialog closes
     * only the one currently referenced.
     */
    private void showDialog(String message) {

        if (mProgressDialog != null) {
            mProgressDialog = null;
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("");
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

    }

    private void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Stores the parsed records for the later upload, shows the count, and asks whether to clear
     * memory through the download-complete action.
     */
    private void updateStoredResultsRecords(FlukeMFTResultsRecordsData records) {

        Log.e(TAG, "Got Downloaded Results : Size - " + records.getSize());
        mDownloadInProgressText.setText(getString(R.string.download_complete));
        mDownloadStatus.setText(String.format(getString(R.string.downloaded_test_results), records.getSize()));
        mDownloadedRecords = records;
        alertDialog(getString(R.string.download_data), String.format(getString(R.string.download_data_complete_message), records.getSize(), mDeviceName), CODE_LOG_DOWNLOAD_COMPLETE).show();
    }

    /**
     * Resets the progress display to an error state with zero results, but only once the
     * in-progress flag has been cleared, as the back paths do before calling cancelDownload.
     */
    private void downloadCanceled(boolean canceled) {
        if (!mIsDownloadInProgress) {
            mDownloadInProgressText.setText(getString(R.string.download_error));
            mDownloadStatus.setText(String.format(getString(R.string.downloaded_test_results), 0));
            downloadProgress(0);
        }
    }

    /**
     * The wheel takes degrees, so 0–100 percent is scaled to 0–360. For example, 50 gives 180
     * degrees and the label 50%.
     */
    private void downloadProgress(int percentage) {
        mDownloadProgressWheel.setProgress(percentage * 3.6F);
        mDownloadPercentageText.setText(String.format("%d%%", percentage));
    }

    /**
     * Saves the downloaded records as one measurement group and then opens it; does nothing if no
     * records are held. Any exception during the save is shown to the user through
     * launchDetailActivity instead of being thrown.
     */
    private void uploadDownloadedData() {

        if (mDownloadedRecords != null) {
            showDialog(getString(R.string.uploading_data));

            try {
                mFlukeApp = (FlukeApplication) getApplication();

                //get device address
                String deviceAddress = mDeviceInfo.getDeviceAddress();

                final List<CompactMeasurementHeader> headerList = new ArrayList<CompactMeasurementHeader>();

                // One header per record set; the unit comes from the first reading of the first
                // record, so each set must contain at least one record with at least one reading.
                for (FlukeMFTResultsRecords records : mDownloadedRecords) {
                    //capture the test unit
                    final FlukeDevice.BLE_READING_UNIT readingUnit = ((FlukeReading) records.get(0).getReadings().get(0)).mUnit;

                    HudsonMeasurementDetail hudsonDetail = new HudsonMeasurementDetail(
                            records, true, records.get(0).getTestConfiguration()
                            .getTestMode().getValue());

                    CompactMeasurementHeader header = new CompactMeasurementHeader(
                        mFlukeApp, hudsonDetail, deviceAddress, readingUnit, true
                    );

                    headerList.add(header);
                }

                mMeasurementGroup = new CompactMeasurementGroup(
                        headerList);

                // The group is tagged with the application's first organization before it is
                // written, so the sync that follows sees it.
                mMeasurementGroup.organizationId = mFlukeApp.getFirstOrganizationId();

                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).getWritableDatabase();

                mMeasurementGroup.create(db);
                mFlukeApp.requestSync();

                launchDetailActivity(null);

            } catch (Exception ex) {
                Log.e(TAG, "threw an exception attempting to upload the capture data", ex);
                launchDetailActivity(ex);
            }
        }
    }

    /**
     * Switches between the info view and the download view and keeps mIsDownloadInProgress in step
     * with what is shown; the Done button is hidden while downloading so the screen cannot be
     * finished mid-transfer.
     */
    private void showDownloadDialog(boolean show) {
        if (show) {
            mIsDownloadInProgress = true;
            findViewById(R.id.info_scroll).setVisibility(View.GONE);
            findViewById(R.id.download_view_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.edit_done).setVisibility(View.GONE);
            mDownloadInProgressText.setText(getString(R.string.download_progress));
            downloadProgress(0);
            mDownloadStatus.setText("");
            ((TextView) findViewById(R.id.home_text)).setText(getString(R.string.download));

            if (mProgressDialog != null) {
                mProgressDialog = null;
            }

        } else {
            mIsDownloadInProgress = false;
            findViewById(R.id.info_scroll).setVisibility(View.VISIBLE);
            findViewById(R.id.download_view_layout).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.home_text)).setText(getString(R.string.tool_details));
            findViewById(R.id.edit_done).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always dismisses the upload progress dialog first. Given an exception, it shows its message
     * in an error dialog. Otherwise, if a group was created, it writes the group list to the
     * shared file that the detail screen reads and starts that screen. A failed file write is only
     * logged, and the detail screen is still started.
     */
    private void launchDetailActivity(Exception ex) {

        dismissDialog();

        //if there was an exception then post the exception to the user
        if (ex != null) {
            DialogFragment newFragment = new AlertDialogFragment(R.string.data_upload_error, ex.getMessage());
            FragmentManager fm = getFragmentManager();

            if (fm != null) {
                newFragment.show(fm, "error_dialog");
            }
        } else if (mMeasurementGroup != null && mFlukeApp != null) {

            Intent intent = new Intent(this, MeasurementDetailActivity.class);

            final List<CompactMeasurementGroup> groupList = new ArrayList<CompactMeasurementGroup>();
            groupList.add(mMeasurementGroup);

            try {

                File file = FileUtils.getFileFromExternalStorage(MeasurementDetailActivity.FILE_MEASUREMENT_GROUP);
                mFlukeApp.writeManagedObjectListToLockedFile(file, groupList);

            } catch (Exception ex2) {
                Log.e(TAG, "threw an exception trying to write the measurement group list to a file", ex2);
            }

            // The detail screen receives the file name rather than the group itself, plus flags
            // telling it that the data comes from a live capture.
            intent.putExtra("measurement_group", MeasurementDetailActivity.FILE_MEASUREMENT_GROUP);
            intent.putExtra("is_not_from_downloadlogs", true);
            intent.putExtra("extra_screen_capture", SCREEN_CAPTURE_FILE);
            intent.putExtra("Capture", true);
            startActivity(intent);
        }
    }

    /**
     * Closes this screen when the device service reports one of three listed error codes for this
     * device, matching addresses ignoring case. Errors for other devices and other codes are
     * ignored, and a broadcast without an address extra would throw on the comparison.
     */
    public class DeviceConnectionErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errorCode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
            if (intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mDeviceInfo.getDeviceAddress())) {
                if (errorCode == 122
                        || errorCode == 104
                        || errorCode == 102) {
                    finish();
                }
            }
        }
    }
}
