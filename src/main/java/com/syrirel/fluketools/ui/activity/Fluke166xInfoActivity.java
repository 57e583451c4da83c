/*
 * Shows a connected meter's identity details and, depending on the device type, runs one of two
 * device workflows from the same screen. For a Fluke166xDevice, the download and clear-memory
 * buttons first ask the device whether stored results exist. They then lead through a chain of
 * dialogs to a download whose records are saved as a measurement group and opened in
 * MeasurementDetailActivity, optionally followed by clearing the device memory. For a
 * Fluke167xDevice, each resume requests an MTU change; the MTU broadcast triggers reading an Avro
 * header file into a project list, and sharing a project downloads its file and offers it through
 * a send chooser. The current request kind, the download-in-progress flag and the pending
 * downloaded records are shared across dialog callbacks, Rx subscribers and a main-thread Handler,
 * so the order of those callbacks drives the flow.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrirel.analytics.AnalyticsManager;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.device.flukeDevices.Fluke166xDevice;
import com.syrirel.device.flukeDevices.Fluke167xDevice;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecords;
import com.syrirel.deviceService.Fluke166x.FlukeMFTResultsRecordsData;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.HudsonMeasurementDetail;
import com.syrirel.fluketools.model.ProjectModel167X;
import com.syrirel.fluketools.ui.adapter.ProjectsAdapter;
import com.syrirel.fluketools.ui.capture.Capture166xPresenter;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.avro.file.DataFileReader;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;
import org.apache.avro.io.DatumReader;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Screen controller that handles all of its own button clicks and also receives share taps from
 * the project list adapter.
 */
public class Fluke166xInfoActivity extends BroadcastReceiverActivity implements View.OnClickListener, ProjectsAdapter.OnProjectShareClickListener {

    /**
     * Intent extra keys: the caller supplies the device info, the display name and whether
     * downloads are allowed, and the result carries whether memory was cleared.
     */
    public static final String EXTRA_DEVICE_INFO = "device_info";
    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_MEMORY_CLEARED = "memory_cleared";
    public static final String EXTRA_IS_DOWNLOAD_ENABLED = "is_download_enabled";
    private static final String IS_QUEEG_DEVICE = "IS_QUEEG_DEVICE";
    /**
     * Request and dialog codes. CODE_LOG_CLEAR_MESSAGE and CODE_LOG_DOWNLOAD are stored in
     * mCurrentLogRequest, all five select a step in alertDialog, and the CONFIRM and ERROR codes
     * are also the Handler message codes.
     */
    private static final int CODE_LOG_CLEAR_MESSAGE = 1001;
    private static final int CODE_LOG_CLEAR_MESSAGE_CONFIRM = 1002;
    private static final int CODE_LOG_CLEAR_MEMORY_ERROR = 1005;
    private static final int CODE_LOG_DOWNLOAD = 1003;
    private static final int CODE_LOG_DOWNLOAD_COMPLETE = 1004;
    private static final String TAG = "Fluke166xInfoActivity";
    /**
     * Upper bound on the trimmed length of a new device name, checked in deviceNameCheck.
     */
    private static final int DEVICE_NAME_MAX_LENGTH = 87;
    /**
     * Passed to retry, so a failed device call is resubscribed up to three more times, which makes
     * four attempts in all.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * True while the download view is shown. While it is set, back navigation cancels the download
     * instead of leaving, and downloadCanceled changes the view only when it is false.
     */
    private boolean mIsDownloadInProgress;
    private boolean mIsDownloadEnabled = false;
    /**
     * Holds CODE_LOG_DOWNLOAD or CODE_LOG_CLEAR_MESSAGE (0 before any button is tapped) and
     * chooses the wording of the availability dialog and toast.
     */
    private int mCurrentLogRequest;
    private ProgressWheel mDownloadProgressWheel;
    private TextView mDownloadPercentageText;
    private TextView mDownloadStatus;
    private TextView mDownloadInProgressText;
    /**
     * Records from the last finished download, held until uploadDownloadedData saves them and
     * resets this to null; a non-null value means there are unsaved results.
     */
    private FlukeMFTResultsRecordsData mDownloadedRecords;
    /**
     * Returned to the caller in EXTRA_MEMORY_CLEARED; only the Handler sets it, after a clear
     * attempt.
     */
    private boolean mIsMemoryCleared;
    private String mDeviceName;
    private ProgressDialog mDownloadProgressDialog;
    /**
     * Group saved by the last upload, read by launchDetailActivity to build the detail screen
     * extras.
     */
    private CompactMeasurementGroup mMeasurementGroup;
    private DeviceInfo mConnectedDevice;
    private AnalyticsManager mAnalyticsManager;
    private ProjectsAdapter projectsAdapter;
    private RecyclerView projectsRecyclerView;

    /**
     * Receives the device's answer to whether stored results exist: true opens the confirmation
     * dialog for the current request, and false shows the matching no-measurements toast.
     */
    private final Action1<Boolean> mProcessStoredResultsAreAvailable = resultsAvailable -> {
        if (resultsAvailable) {
            showAlertDownloadDialog();
        } else {
            showErrorMessage();
        }
    };
    /**
     * Receives the outcome of clearDeviceMemory on the main thread. Every message ends by calling
     * uploadDownloadedData, so results from a download just before the clear are saved whether the
     * clear succeeded or failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == CODE_LOG_CLEAR_MESSAGE_CONFIRM) {
                // Once memory is cleared there is nothing left to download, so the download layout
                // is swapped back for the memory value.
                showDownloadButton(false);
                mIsMemoryCleared = true;
                dismissDialog();
            } else if (message.what == CODE_LOG_CLEAR_MEMORY_ERROR) {
                mIsMemoryCleared = false;
                dismissDialog();
                showToast(getString(R.string.clear_memory_failed_toast));
            } else {
                dismissDialog();
            }
            uploadDownloadedData();
            super.handleMessage(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get the device
        mConnectedDevice = getIntent().getParcelableExtra(EXTRA_DEVICE_INFO);
        // The extras are read before initView because initView uses them; mDeviceName must be
        // non-null, since initView calls length on it.
        mIsDownloadEnabled = getIntent().getBooleanExtra(EXTRA_IS_DOWNLOAD_ENABLED, false);
        mDeviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        mAnalyticsManager = FlukeApplication.getAnalyticsManager();
        projectsAdapter = new ProjectsAdapter(new ArrayList<>(), this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.hudson_device_info_layout);

        initView();

        // Registers for connection errors, which can close the screen, and for MTU changes, which
        // start the project header download.
        addReceiverForRegistration(new DeviceConnectionErrorReceiver(), DeviceService.ACTION_ERROR);
        addReceiverForRegistration(new MTUChanged(), DeviceService.ACTION_MTU_CHANGED);
    }

    /**
     * Binds the device details to the layout, then sets up either the memory and download controls
     * or the project list, depending on the device type.
     */
    private void initView() {
        View backButton = findViewById(R.id.back_button);
        View doneButton = findViewById(R.id.edit_done);
        View downloadButton = findViewById(R.id.download_button);
        View clearMemoryButton = findViewById(R.id.clear_memory_button);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        showDownloadButton(mIsDownloadEnabled);
        // Without downloads enabled, the download and clear buttons get no listener, so taps on
        // them do nothing.
        if (mIsDownloadEnabled) {
            downloadButton.setOnClickListener(this);
            clearMemoryButton.setOnClickListener(this);
        }

        ((TextView) findViewById(R.id.model_number)).setText(mConnectedDevice.getModelNumber());
        ((TextView) findViewById(R.id.serial_number)).setText(mConnectedDevice.getSerialNumber());
        EditText hudsonName = ((EditText) findViewById(R.id.hudson_name_value));
        hudsonName.setText(mDeviceName);
        // Places the cursor after the existing name.
        hudsonName.setSelection(mDeviceName.length());
        // The name of a Fluke167xDevice cannot be edited here; onClick checks isEnabled before
        // writing a name.
        if (mConnectedDevice instanceof Fluke167xDevice) {
            hudsonName.setEnabled(false);
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ((TextView) findViewById(R.id.software_version)).setText(mConnectedDevice.getSoftwareVersion());
        ((TextView) findViewById(R.id.firmware_version)).setText(mConnectedDevice.getFirmwareVersion());
        ((TextView) findViewById(R.id.manufacturer)).setText(mConnectedDevice.getManufacturerName());

        mDownloadProgressWheel = (ProgressWheel) findViewById(R.id.download_wheel);
        mDownloadProgressWheel.setBarColor(ContextCompat.getColor(this, R.color.yellow));
        mDownloadPercentageText = (TextView) findViewById(R.id.download_percentage);
        mDownloadStatus = (TextView) findViewById(R.id.download_status);
        mDownloadInProgressText = (TextView) findViewById(R.id.download_in_progress);

        // Fluke167xDevice screens hide the memory section and show projects instead; the timed
        // "View Projects" event started here is paired with the trackData call of the same name in
        // updateProjectListInfo.
        if (mConnectedDevice instanceof Fluke167xDevice) {
            mAnalyticsManager.timeEvent("View Projects");

            findViewById(R.id.memory_layout).setVisibility(View.GONE);
            projectsRecyclerView = findViewById(R.id.projects_recyclerView);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            projectsRecyclerView.setLayoutManager(layoutManager);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(projectsRecyclerView.getContext(),
                    layoutManager.getOrientation());
            Drawable drawable = ContextCompat.getDrawable(projectsRecyclerView.getContext(), R.drawable.asset_status_recycler_divider);
            // requireNonNull throws if the divider drawable cannot be loaded.
            dividerItemDecoration.setDrawable(Objects.requireNonNull(drawable));
            projectsRecyclerView.addItemDecoration(dividerItemDecoration);
            projectsRecyclerView.setAdapter(projectsAdapter);
        } else {
            findViewById(R.id.projects_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Turns the header text into project models. The text must be one JSON object with a
     * data.projectList array whose entries hold projectName, projectCode and
     * projectDescription.status. A missing key makes get return null, and the call after it then
     * throws.
     */
    private List<ProjectModel167X> extractValueFromNestedJson(final String json) {
        final JsonParser jsonParser = new JsonParser();
        final JsonObject jsonObject = jsonParser.parse(json).getAsJsonObject();
        final JsonObject data = jsonObject.get("data").getAsJsonObject();
        final JsonArray projectsArray = data.get("projectList").getAsJsonArray();
        List<ProjectModel167X> projectModel167XList = new ArrayList<>();
        for (int i = 0; i < projectsArray.size(); i++) {
            JsonObject object = projectsArray.get(i).getAsJsonObject();
            projectModel167XList.add(new ProjectModel167X(object.get("projectName").getAsString(),
                    object.get("projectCode").getAsString(),
                    object.get("projectDescription").getAsJsonObject().get("status").getAsString()));
        }

        return projectModel167XList;
    }

    /**
     * Asks the Fluke166xDevice whether stored results exist and routes the answer to
     * mProcessStoredResultsAreAvailable on the main thread. Errors are only logged, so no dialog
     * appears in that case, and distinctUntilChanged drops repeated equal answers within this one
     * subscription.
     */
    private void checkForMemoryAvailability() {
        ((Fluke166xDevice) mConnectedDevice).areStoredResultsAvailable().distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mProcessStoredResultsAreAvailable,
                        e -> Log.w(TAG, "mStoredResultsAvailableSubscription Error: " + e.getMessage()));
    }

    /**
     * Both branches go through alertDialog, whose bold span assumes the device name ends one
     * character before the end of the formatted message.
     */
    private void showAlertDownloadDialog() {
        if (mCurrentLogRequest == CODE_LOG_DOWNLOAD) {
            alertDialog(getString(R.string.download_data),
                    String.format(getString(R.string.download_data_message), mDeviceName), CODE_LOG_DOWNLOAD).show();
        } else {
            alertDialog(getString(R.string.clear_memory),
                    String.format(getString(R.string.delete_data_message), mDeviceName), CODE_LOG_CLEAR_MESSAGE).show();
        }
    }

    private void showErrorMessage() {
        if (mCurrentLogRequest == CODE_LOG_DOWNLOAD) {
            Toast.makeText(this, "Tool has no measurements to download.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Tool has no measurements to clear.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDownloadButton(boolean showDownload) {
        if (showDownload) {
            findViewById(R.id.hudson_memory_value).setVisibility(View.GONE);
            findViewById(R.id.download_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hudson_memory_value).setVisibility(View.VISIBLE);
            findViewById(R.id.download_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the name should be written: the trimmed text must be non-empty, must
     * be at most DEVICE_NAME_MAX_LENGTH characters, and must differ from the current name ignoring
     * case. Example: with current name "Meter1", entering "meter1" gives false with no toast,
     * while an empty or all-space entry gives false with a toast.
     */
    private boolean deviceNameCheck(String newName) {
        if (newName.trim().length() == 0) {
            showToast(getString(R.string.device_name_empty_msg));
            return false;
        } else if (newName.trim().length() > DEVICE_NAME_MAX_LENGTH) {
            showToast(String.format(getString(R.string.device_name_max_length_msg), DEVICE_NAME_MAX_LENGTH));
            return false;
        }
        // The comparison uses the untrimmed text, so a name that differs only by surrounding
        // spaces still passes and is then written trimmed.
        return mDeviceName == null || !mDeviceName.equalsIgnoreCase(newName);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the trimmed name to the device; a RemoteException is only reported to Crashlytics, and
     * the screen still closes.
     */
    private void writeDeviceName(String deviceName) {
        try {
            ((Fluke166xDevice) mConnectedDevice).writeDeviceName(deviceName.trim());
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Back and done close the screen with the memory-cleared result. Clear and download set
        // the request kind before the availability check, so the dialogs and toasts pick the
        // matching wording.
        switch (v.getId()) {
            case R.id.back_button:
                // During a download, back leaves the download view rather than the screen. The
                // flag is cleared before cancelDownload so that the downloadCanceled callback it
                // triggers resets the progress view.
                if (mIsDownloadInProgress) {
                    mIsDownloadInProgress = false;
                    cancelDownload();
                    showDownloadDialog(false);
                    showToast(getString(R.string.download_cancelled));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_MEMORY_CLEARED, mIsMemoryCleared);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.clear_memory_button:
                mCurrentLogRequest = CODE_LOG_CLEAR_MESSAGE;
                checkForMemoryAvailability();
                break;
            case R.id.download_button:
                mCurrentLogRequest = CODE_LOG_DOWNLOAD;
                checkForMemoryAvailability();
                break;
            // Done writes a changed name when the field is editable, then always finishes with
            // RESULT_OK, even when the name check fails.
            case R.id.edit_done:
                Intent finishIntent = new Intent();
                finishIntent.putExtra(EXTRA_MEMORY_CLEARED, mIsMemoryCleared);

                EditText hudsonName = ((EditText) findViewById(R.id.hudson_name_value));
                if (hudsonName.isEnabled()) {
                    final String newDeviceName = hudsonName.getText().toString();
                    if (deviceNameCheck(newDeviceName)) {
                        writeDeviceName(newDeviceName);
                    }
                }
                setResult(RESULT_OK, finishIntent);
                finish();
        }
    }

    /**
     * Mirrors the back button: cancels an active download, otherwise returns the memory-cleared
     * result.
     */
    @Override
    public void onBackPressed() {
        if (mIsDownloadInProgress) {
            mIsDownloadInProgress = false;
            cancelDownload();
            showDownloadDialog(false);
            showToast(getString(R.string.download_cancelled));
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_MEMORY_CLEARED, mIsMemoryCleared);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /**
     * Builds one step of the dialog chain; code says which step, and the OK handler opens the next
     * one. Clear requests and completed downloads both lead to the red confirmation dialog, so
     * memory is cleared only after a second OK. Cancel at any step restores the details view and
     * saves any downloaded records.
     */
    private Dialog alertDialog(String dialogTitle, String message, int code) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);

        TextView title = dialog.findViewById(R.id.dialog_title);
        title.setText(dialogTitle);
        SpannableString spannableString = new SpannableString(message);
        StyleSpan fontSpan = new StyleSpan(Typeface.BOLD);
        // The confirmation text is delete_data_confirm_message followed by part_2. Red covers the
        // last part_2.length() characters, and bold covers the device name, assumed to end three
        // characters before part_2. Example: message length 60, name 6 and part_2 20 give red over
        // 40..60 and bold over 31..37.
        if (code == CODE_LOG_CLEAR_MESSAGE_CONFIRM) {
            spannableString.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(this, R.color.red)), message.length() - getString(R.string.delete_data_confirm_message_part_2).length(),
                    message.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(fontSpan,
                    message.length() - mDeviceName.length() - getString(R.string.delete_data_confirm_message_part_2).length() - 3,
                    message.length() - getString(R.string.delete_data_confirm_message_part_2).length() - 3,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // Other messages bold the name, assumed to end one character before the end of the
            // message: a message of length 30 with a name of 6 gives bold over 23..29.
            spannableString.setSpan(fontSpan,
                    message.length() - mDeviceName.length() - 1,
                    message.length() - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        TextView messageText = dialog.findViewById(R.id.dialog_message);
        messageText.setText(spannableString);

        Button dialogCancel = dialog.findViewById(R.id.dialog_cancel);
        Button dialogOk = dialog.findViewById(R.id.dialog_ok);
        // OK is red by default for the destructive clear steps; the download step turns it black
        // and relabels it.
        dialogOk.setTextColor(ContextCompat.getColor(this, R.color.red));

        if (code == CODE_LOG_DOWNLOAD) {
            dialogOk.setTextColor(ContextCompat.getColor(this, android.R.color.black));
            dialogOk.setText(getString(R.string.download));
        }

        dialogOk.setOnClickListener(view -> {
            dialog.dismiss();
            if (code == CODE_LOG_CLEAR_MESSAGE) {
                alertDialog(getString(R.string.clear_memory),
                        getString(R.string.delete_data_confirm_message, mDeviceName) + getString(R.string.delete_data_confirm_message_part_2),
                        CODE_LOG_CLEAR_MESSAGE_CONFIRM).show();
            } else if (code == CODE_LOG_DOWNLOAD) {
                // The download view is shown before the download starts so the progress wheel is
                // visible when updates arrive.
                showDownloadDialog(true);
                downloadDeviceMemory();
            } else if (code == CODE_LOG_DOWNLOAD_COMPLETE) {
                alertDialog(getString(R.string.clear_memory),
                        getString(R.string.delete_data_confirm_message, mDeviceName) + getString(R.string.delete_data_confirm_message_part_2),
                        CODE_LOG_CLEAR_MESSAGE_CONFIRM).show();
            } else if (code == CODE_LOG_CLEAR_MESSAGE_CONFIRM) {
                // This blocking progress dialog stays until the Handler's dismissDialog runs after
                // the clear finishes or fails.
                showDialog(getString(R.string.clearing_memory));
                showDownloadDialog(false);
                clearDeviceMemory();
            }
        });

        dialogCancel.setOnClickListener(view -> {
            showDownloadDialog(false);
            dialog.dismiss();
            // Cancelling keeps downloaded records, so they are saved even when the user declines
            // to clear memory.
            uploadDownloadedData();
        });
        return dialog;
    }

    /**
     * Deletes the device's stored results with up to RETRY_COUNT retries, then reports to the
     * Handler on the main thread. A failure reaches the Handler through doOnError, which runs
     * before the empty error callback.
     */
    private void clearDeviceMemory() {
        ((Fluke166xDevice) mConnectedDevice).deleteStoredMemory().retry(RETRY_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    Log.e(TAG, "error occurred while clearing stored data", e);
                    handler.sendEmptyMessage(CODE_LOG_CLEAR_MEMORY_ERROR);
                })
                .subscribe(o -> handler.sendEmptyMessage(CODE_LOG_CLEAR_MESSAGE_CONFIRM), e -> {
                    // handled in doOnError
                });
    }

    /**
     * Asks the device to stop the running download. On success downloadCanceled resets the
     * progress view, which takes effect only because callers clear mIsDownloadInProgress first.
     */
    public void cancelDownload() {
        ((Fluke166xDevice) mConnectedDevice).cancelDownload().observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> downloadCanceled(),
                        e -> Log.e(TAG, "error occurred while cancelling download", e));
    }

    /**
     * Streams progress items from the device, and each one updates the wheel; the item carrying a
     * FilePath is parsed by Capture166xPresenter into records. Once retries are spent, doOnError
     * logs and calls downloadCanceled, then the error callback shows a toast and closes the
     * screen.
     */
    private void downloadDeviceMemory() {
        ((Fluke166xDevice) mConnectedDevice).getStoredResultsData().retry(RETRY_COUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    Log.e(TAG, "error occurred while downloading stored data", e);
                    downloadCanceled();
                })
                .subscribe(flukeMFTStoredResults -> {
                            downloadProgress(flukeMFTStoredResults.PercentageComplete);
                            if (flukeMFTStoredResults.FilePath != null) {
                                updateStoredResultsRecords(Capture166xPresenter.createResultsData(flukeMFTStoredResults.FilePath));
                            }
                        },
                        e -> {
                            downloadCanceled();
                            showToast("Error occurred while downloading stored data");
                            finish();
                        });
    }

    /**
     * Replaces the reference with a new dialog that cannot be cancelled, so only dismissDialog
     * closes it.
     */
    private void showDialog(String message) {
        if (mDownloadProgressDialog != null) {
            mDownloadProgressDialog = null;
        }

        mDownloadProgressDialog = new ProgressDialog(this);
        mDownloadProgressDialog.setTitle("");
        mDownloadProgressDialog.setMessage(message);
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.show();
    }

    /**
     * Dismisses only when the dialog is showing and the activity is neither finishing nor
     * destroyed; the reference is cleared only when the dialog is dismissed.
     */
    private void dismissDialog() {
        if (mDownloadProgressDialog != null && mDownloadProgressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            mDownloadProgressDialog.dismiss();
            mDownloadProgressDialog = null;
        }
    }

    /**
     * Holds the records for a later save and asks whether to clear the memory next; either answer
     * to that dialog leads to uploadDownloadedData.
     */
    private void updateStoredResultsRecords(FlukeMFTResultsRecordsData downloadedRecords) {
        Log.e(TAG, "Got Downloaded Results : Size - " + downloadedRecords.getSize());
        mDownloadInProgressText.setText(getString(R.string.download_complete));
        mDownloadStatus.setText(String.format(getString(R.string.downloaded_test_results), downloadedRecords.getSize()));
        mDownloadedRecords = downloadedRecords;

        alertDialog(getString(R.string.download_data),
                String.format(getString(R.string.download_data_complete_message), mDownloadedRecords.getSize(), mDeviceName),
                CODE_LOG_DOWNLOAD_COMPLETE).show();
    }

    /**
     * Shows the error text, zero results and 0 % progress, but only when no download is flagged as
     * running.
     */
    private void downloadCanceled() {
        if (!mIsDownloadInProgress) {
            mDownloadInProgressText.setText(getString(R.string.download_error));
            mDownloadStatus.setText(String.format(getString(R.string.downloaded_test_results), 0));
            downloadProgress(0);
        }
    }

    /**
     * The wheel takes degrees, so the percentage is multiplied by 3.6: 50 % becomes 180 and 100 %
     * becomes a full 360.
     */
    private void downloadProgress(int progress) {
        mDownloadProgressWheel.setProgress(progress * 3.6F);
        mDownloadPercentageText.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    /**
     * Saves the pending records as one measurement group and opens it; does nothing when no
     * records are pending. Each FlukeMFTResultsRecords becomes one CompactMeasurementHeader,
     * tagged with this screen's name and the tool serial number. The header's unit comes from the
     * first reading of its first record, and its test mode from that record's configuration.
     */
    private void uploadDownloadedData() {
        if (mDownloadedRecords != null) {
            showDialog(getString(R.string.uploading_data));
            try {
                final FlukeApplication app = (FlukeApplication) getApplication();
                String deviceAddress = mConnectedDevice.getDeviceAddress();

                ArrayList<CompactMeasurementHeader> headers = new ArrayList<>();
                for (FlukeMFTResultsRecords result : mDownloadedRecords) {
                    // Assumes each result holds at least one record with at least one reading;
                    // otherwise the exception lands in the catch below.
                    FlukeDevice.BLE_READING_UNIT readingUnit = result.get(0).getReadings().get(0).mUnit;
                    HudsonMeasurementDetail detail =
                            new HudsonMeasurementDetail(result, true,
                                    result.get(0).getTestConfiguration().getTestMode().getValue());
                    final CompactMeasurementHeader measHeader = new CompactMeasurementHeader(app, detail, deviceAddress,
                            readingUnit, true);
                    measHeader.modelName = mDeviceName;
                    measHeader.toolSerialNum = mConnectedDevice.getSerialNumber();
                    headers.add(measHeader);
                }
                mMeasurementGroup = new CompactMeasurementGroup(headers);
                mMeasurementGroup.organizationId = app.getFirstOrganizationId();
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(app.getApplicationContext()).openDatabase();
                // Stores the group in the local database, then asks the application to sync it.
                mMeasurementGroup.create(database);
                app.requestSync();

                // Cleared before launching so that a later Handler message or dialog cancel does
                // not save the same records again.
                mDownloadedRecords = null;
                launchDetailActivity(null);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
                Log.e(TAG, "threw an exception attempting to upload the capture data", e);
                launchDetailActivity(e);
            }
        }
    }

    /**
     * Switches between the details view and the download view, setting mIsDownloadInProgress and
     * the header text to match.
     */
    private void showDownloadDialog(boolean isDownload) {
        if (isDownload) {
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
            findViewById(R.id.edit_done).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.home_text)).setText(getString(R.string.tool_details));
        }
    }

    /**
     * Dismisses the upload dialog, then shows either the error dialog or the detail screen for the
     * saved group; with no error and no group, nothing opens.
     */
    private void launchDetailActivity(Exception e) {
        dismissDialog();
        if (e != null) {
            DialogFragment newFragment = new AlertDialogFragment(R.string.data_upload_error, e.getMessage());
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                newFragment.show(fragmentManager, "error_dialog");
            }
        } else if (mMeasurementGroup != null) {
            Intent intent = new Intent(this, MeasurementDetailActivity.class);
            HashMap groupIdList = new HashMap<>();
            // The detail screen receives a map from the group id to its header count, plus a
            // Capture flag.
            groupIdList.put(mMeasurementGroup.measGroupId, mMeasurementGroup.measurementHeaderCount);
            intent.putExtra("groupIdList", groupIdList);
            intent.putExtra("Capture", true);
            startActivity(intent);
        }
    }

    /**
     * Called by ProjectsAdapter for a project row; starts a timed "Share Project" event that is
     * tracked once the file arrives.
     */
    @Override
    public void onProjectShareClicked(ProjectModel167X projectModel167X) {
        mAnalyticsManager.timeEvent("Share Project");
        downloadProjects(projectModel167X);
    }

    /**
     * Asks a Fluke167xDevice for the project's Avro length, then downloads that many bytes into a
     * file and shares it; a length of zero or less does nothing. Only the last observeOn decides
     * where the callbacks run, so they all run on the main thread.
     */
    private void downloadProjects(final ProjectModel167X projectModel167X) {
        ((Fluke167xDevice) mConnectedDevice).getProjectAvroLength(projectModel167X.projectName, projectModel167X.projectCode)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Toast.makeText(this, getString(R.string.gw_provisioning_error_103_title), Toast.LENGTH_SHORT).show())
                .subscribe(projectFileLength -> {
                    if (projectFileLength > 0) {
                        ((Fluke167xDevice) mConnectedDevice).getProgress().observeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    if (s != null) {
                                        Log.i(TAG, "Progress%: " + s);
                                    }
                                });

                        try {
                            startWaitDialog(R.string.downloading);
                            ((Fluke167xDevice) mConnectedDevice).downloadBufferData(projectFileLength)
                                    .observeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        dismissWaitDialog();
                                        sendMixPanelEvent("Share Project");
                                        // s is the path of the downloaded file, which is passed to
                                        // the share chooser.
                                        shareFile(s);
                                    }, e -> {
                                        Log.e(TAG, "error occurred while downloading project", e);
                                        dismissWaitDialog();
                                        Toast.makeText(this, getString(R.string.gw_provisioning_error_103_title), Toast.LENGTH_SHORT).show();
                                    });
                        } catch (RemoteException e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                            dismissWaitDialog();
                            Toast.makeText(this, getString(R.string.gw_provisioning_error_103_title), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, throwable -> Log.e(TAG, "error occurred while reading project length", throwable));
    }

    /**
     * Loads the project list: reads the header file length, downloads the file, decodes its Avro
     * records to text, parses that as JSON and fills the list. A zero length shows the empty-list
     * message instead.
     */
    private void downloadHeaders() {
        ((Fluke167xDevice) mConnectedDevice).getHeadersAvroLength()
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Toast.makeText(this, getString(R.string.gw_provisioning_error_103_title), Toast.LENGTH_SHORT).show())
                .subscribe(fileLength -> {
                    if (fileLength > 0) {
                        try {
                            ((Fluke167xDevice) mConnectedDevice).downloadBufferData(fileLength)
                                    .observeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        // The loading indicator is hidden once the transfer
                                        // finishes, before parsing starts.
                                        findViewById(R.id.projects_progress_bar).setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(s)) {
                                            try {
                                                updateProjectListInfo(extractValueFromNestedJson(parseProjectHeaderAvro(s)));
                                            } catch (IOException e) {
                                                FirebaseCrashlyticsUtil.recordException(e);
                                                // Avro read failures are reported to Crashlytics and
                                                // rethrown unchecked, since the Rx callback cannot
                                                // throw IOException.
                                                throw new RuntimeException(e);
                                            }
                                        } else {
                                            Toast.makeText(this, getString(R.string.gw_provisioning_error_103_title), Toast.LENGTH_SHORT).show();
                                        }
                                    }, e -> {
                                        Log.e(TAG, "error occurred while downloading headers", e);
                                        findViewById(R.id.projects_progress_bar).setVisibility(View.GONE);
                                        Toast.makeText(this, getString(R.string.gw_provisioning_error_103_title), Toast.LENGTH_SHORT).show();
                                    });
                        } catch (RemoteException e) {
                            FirebaseCrashlyticsUtil.recordException(e);
                            Toast.makeText(this, getString(R.string.gw_provisioning_error_103_title), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Update List without Items
                        updateProjectListInfo(new ArrayList<ProjectModel167X>());
                    }
                }, throwable -> Log.e(TAG, "error occurred while reading headers length", throwable));
    }

    /**
     * Tracks "View Projects", then shows the list when it has projects; otherwise it shows the
     * no-projects text and leaves the recycler hidden.
     */
    private void updateProjectListInfo(List<ProjectModel167X> projectModel167XList) {
        sendMixPanelEvent("View Projects");

        if (!projectModel167XList.isEmpty()) {
            projectsAdapter.updateData(projectModel167XList);
            projectsRecyclerView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.no_projects_text).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads every record of the Avro container file at the given path and joins their toString
     * text with no separator; the reader is closed even when reading fails. GenericRecord's
     * toString gives JSON-style text, which extractValueFromNestedJson then parses.
     */
    public String parseProjectHeaderAvro(String file) throws IOException {
        final StringBuilder data = new StringBuilder();
        final DatumReader<GenericRecord> datumReader = new GenericDatumReader<GenericRecord>();

        final DataFileReader<GenericRecord> dataFileReader = new DataFileReader<GenericRecord>(new File(file), datumReader);
        try {
            while (dataFileReader.hasNext()) {
                GenericRecord result = dataFileReader.next();
                data.append(result.toString());
            }
        } finally {
            dataFileReader.close();
        }

        return data.toString();
    }

    /**
     * Offers the file to other apps through a content URI from the app's FileProvider, whose
     * authority is the package name plus ".fileprovider"; the read grant lets the receiving app
     * open it. An empty path does nothing.
     */
    private void shareFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            Uri attachment = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(filePath));
            Intent attachmentIntent = new Intent();
            attachmentIntent.setAction(android.content.Intent.ACTION_SEND);
            attachmentIntent.putExtra(android.content.Intent.EXTRA_STREAM, attachment);
            attachmentIntent.setType("application/octet-stream");
            attachmentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            attachmentIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.project_data));
            startActivity(Intent.createChooser(attachmentIntent, getString(R.string.share)));
        }
    }

    /**
     * Only a Fluke167xDevice requests an MTU size; the broadcast that follows is what starts the
     * header download.
     */
    private void requestMtuSize() {
        if (mConnectedDevice instanceof Fluke167xDevice) {
            ((Fluke167xDevice) mConnectedDevice).requestMtuSize();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the project list is reloaded each time the screen returns.
        requestMtuSize();
    }

    private void sendMixPanelEvent(String event) {
        mAnalyticsManager.trackData(event, new HashMap<>());
    }

    /**
     * Closes a Fluke166xDevice screen on error code 122 for this device's address, or on code 104
     * or 102 for any address; other device types stay open.
     */
    public class DeviceConnectionErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errorcode = intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);

            if ((intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS).equalsIgnoreCase(mConnectedDevice.getDeviceAddress())
                    && (errorcode == 122))
                    || (errorcode == 104
                    || errorcode == 102)
            ) {
                if (mConnectedDevice instanceof Fluke166xDevice) {
                    finish();
                }
            }

        }
    }

    /**
     * Any MTU-changed broadcast triggers a fresh project header download; the state extra is only
     * logged.
     */
    private class MTUChanged extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getIntExtra(DeviceService.EXTRA_STATE, 0);
            final int status = intent.getIntExtra(DeviceService.EXTRA_STATE, 0);
            Log.i(TAG, "MTU Changed: " + status);
            downloadHeaders();
        }
    }
}
