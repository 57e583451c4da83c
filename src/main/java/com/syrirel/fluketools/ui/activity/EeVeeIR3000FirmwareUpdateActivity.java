/*
 * Downloads and installs firmware for an IR3000 connector, working in one of two modes taken from
 * the intent: "radio", which needs two image files, or "msp", which needs one. onCreate checks the
 * intent extras and builds the views. getFirmware then uses the files already in the cache folder
 * or fetches them with downloadFirmware, which zips one Retrofit request per file, writes each
 * response to disk and combines the progress reports in mTotalReqFileSize. Pressing Update binds
 * to the device service, and onServiceConnected builds the radio or MSP updater, whose progress
 * Observable drives the wheel and the success, failure and disconnect dialogs. The update button's
 * text doubles as an "updating" flag that makes finish() do nothing, so every dialog that closes
 * the screen resets the view first; the result intent carries the device address and the
 * DISCONNECT_1555 flag.
 */
package com.syrirel.fluketools.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.exceptions.DeviceDisconnectException;
import com.syrirel.fluketools.firmwareupdate.CNXFirmwareUpdate;
import com.syrirel.fluketools.firmwareupdate.CNXRadioFirmwareUpdate;
import com.syrirel.fluketools.firmwareupdate.MSPFirmwareUpdate;
import com.syrirel.fluketools.firmwareupdate.model.FirmwareUnit;
import com.syrirel.fluketools.firmwareupdate.BLEFirmwareUpdate.FirmWareUpdateProgress;
import com.syrirel.fluketools.firmwareupdate.network.FirmwareDownloadService;
import com.syrirel.fluketools.firmwareupdate.network.ProgressResponseBody;
import com.syrirel.fluketools.firmwareupdate.network.ProgressResponseBody.FileDownloadProgress;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.todddavies.components.progressbar.ProgressWheel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Response;

/**
 * An activity representing the feature of downloading and update the firmware for EEVEE IR3000 with FC combo device
 */
@SuppressWarnings("FieldCanBeLocal")
public class EeVeeIR3000FirmwareUpdateActivity extends BroadcastReceiverActivity implements ProgressResponseBody.OnFileDownloadProgressListener, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; FIRMWARE_UPDATE_TYPE is compared against "radio" and
     * "msp", and any other value ends the activity in getFirmware.
     */
    public static final String FIRMWARE_UPDATE_TYPE = "firmware_update_type";
    public static final String FIRMWARE_UNIT = "firmware_unit";
    /**
     * Result extra key; its value is mIsDisconnect1555, set in finish().
     */
    public static final String DISCONNECT_1555 = "Disconnect 1555";

    public static final int IR3000_FIRMWARE_UPDATE_REQUEST_CODE = 101;
    /**
     * Joins a heading and a detail string onto two lines of one TextView.
     */
    private static final String STRING_FORMAT = "%s\n%s";

    private TextView mDownloadingIR3000FCConnectorTextView;
    private ProgressWheel mProgressWheel;
    private TextView mProgressPercentageTextView;
    private TextView mEstimatedRemainingTimeTextView;
    private Button mUpdateButton;
    private Button mCancelButton;

    /**
     * System.nanoTime() taken when each download attempt starts, and the base for the
     * remaining-time estimate; a retry resets it because it calls downloadFirmware again.
     */
    private long mDownloadStartTime;
    /**
     * Disposed in onDestroy so a finished screen no longer receives download results.
     */
    private Disposable mDownloadDisposable;
    private String mUpdateType;

    // Map to hold the update of progress of multi file download in one request
    private Map<String, FileDownloadProgress> mTotalReqFileSize = new HashMap<>();

    /**
     * Cache folder used both to check for existing images and as the target of writeFirmwareFiles;
     * Cancel in the update-failure dialog empties it.
     */
    private File mFirmwareFilesFolder;
    private FirmwareUnit mFirmwareUnit;
    private String mDeviceAddress;
    private CustomDialogFragment mUpdateStartDialog;
    private CustomDialogFragment mDownloadFailDialog;
    private DeviceServiceConnection mDeviceServiceConnection;
    private CustomDialogFragment mDeviceDisconnectDialog;
    private CustomDialogFragment mFirmwareUpdateFailDialog;
    private CNXFirmwareUpdate mCNXFirmwareUpdate;
    private Disposable mFirmWareUpdateDisposable;
    private CustomDialogFragment mFirmwareUpdateSuccessDialog;
    /**
     * Set to true after success, after a disconnect and after cancelling a failed update, then
     * returned to the caller in finish().
     */
    private boolean mIsDisconnect1555;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before setContentView adds content, so these two
        // calls cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eevee_ir3000_fw_download_update);

        // Get intent data
        mUpdateType = getIntent().getStringExtra(EeVeeIR3000FirmwareUpdateActivity.FIRMWARE_UPDATE_TYPE);
        mFirmwareUnit = getIntent().getParcelableExtra(FIRMWARE_UNIT);
        mDeviceAddress = getIntent().getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
        // The same folder name is rebuilt in onServiceConnected for the MSP hex file, so the two
        // must stay equal.
        mFirmwareFilesFolder = FileUtil.getFolderFromCacheDir("IR3000 Firmware");

        // Missing extras end the screen before initView runs, so mUpdateButton is still null,
        // isFirmwareUpdating returns false and finish() goes through; the return keeps the view
        // code from reading null data.
        if (TextUtils.isEmpty(mDeviceAddress) || TextUtils.isEmpty(mUpdateType) || mFirmwareUnit == null || mFirmwareUnit.getFirmware() == null) {
            finish();
            return;
        }

        // initView must come first because getFirmware may at once set the progress views and show
        // the update button.
        initView();
        getFirmware();
    }

    // Initialize view with update type and connector name
    private void initView() {
        // Only the left action-bar item stays active; onClick treats it like Cancel.
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.download);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);

        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Rim and bar get the same thickness so the filled arc covers the grey track exactly.
        int progressBarWidth = getResources().getDimensionPixelSize(R.dimen.progress_wheel_thickness);
        mProgressWheel.setRimWidth(progressBarWidth);
        mProgressWheel.setBarWidth(progressBarWidth);
        mProgressWheel.setBarColor(ContextCompat.getColor(this, R.color.color_FFC20E));
        mProgressWheel.setContourColor(ContextCompat.getColor(this, R.color.color_EBEBEB));
        mProgressWheel.setRimColor(ContextCompat.getColor(this, R.color.color_EBEBEB));
        mProgressPercentageTextView = (TextView) findViewById(R.id.download_percentage);
        mEstimatedRemainingTimeTextView = (TextView) findViewById(R.id.estimated_remaining_time);
        // The estimate is left blank until the first progress callback supplies one.
        mEstimatedRemainingTimeTextView.setText(String.format(STRING_FORMAT, getString(R.string.eevee_ir3000_updated_firmware_downloading), getString(R.string.eevee_downloading_estimated_time, "")));
        mDownloadingIR3000FCConnectorTextView = (TextView) findViewById(R.id.downloading_ir3000_fc_connector);
        // Any type other than "radio" is labelled MSP here; unknown types are dropped later by
        // getFirmware.
        String updateType = getString(mUpdateType.equals("radio") ?
                R.string.ble_radio : R.string.msp);
        mDownloadingIR3000FCConnectorTextView.setText(String.format(STRING_FORMAT, getString(R.string.eevee_ir3000_downloading_ir3000_fc_connector), getString(R.string.eevee_ir3000_firmware_update, updateType)));

        mUpdateButton = (Button) findViewById(R.id.update);
        mUpdateButton.setOnClickListener(this);
        mCancelButton = (Button) findViewById(R.id.cancel);
        mCancelButton.setOnClickListener(this);
    }

    // Init Device service with device connection
    private void initService() {
        // Kept in a field so onDestroy can unbind; the update itself starts in onServiceConnected,
        // not here.
        mDeviceServiceConnection = new DeviceServiceConnection();
        Intent serviceIntent = new Intent(this, FlukeDeviceService.class);
        bindService(serviceIntent, mDeviceServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * getFirmware from cache folder if it is already downloaded or download it from server
     */
    private void getFirmware() {
        // Radio mode counts as downloaded only if both images A and B exist with a size above
        // zero; if either is missing or empty, both are fetched again.
        if ("radio".equals(mUpdateType)) {
            File radioImageFileA = new File(mFirmwareFilesFolder, mFirmwareUnit.getFirmware().getFirmwareFile().getRadioImageAFileName());
            File radioImageFileB = new File(mFirmwareFilesFolder, mFirmwareUnit.getFirmware().getFirmwareFile().getRadioImageBFileName());
            if ((FileUtil.getSize(radioImageFileA) > 0) && (FileUtil.getSize(radioImageFileB) > 0)) {
                changeViewsTextIfFirmwareExist();
            } else {
                downloadFirmware();
            }
        } else if ("msp".equals(mUpdateType)) {
            File mspImageFile = new File(mFirmwareFilesFolder, mFirmwareUnit.getFirmware().getFirmwareFile().getMspFileName());
            // A size of zero or less, which covers a missing or empty file, triggers a download.
            if (FileUtil.getSize(mspImageFile) <= 0) {
                downloadFirmware();
            } else {
                changeViewsTextIfFirmwareExist();
            }
        } else {
            finish();
        }
    }

    // change text view and show the update button
    private void changeViewsTextIfFirmwareExist() {
        // Passing 100 selects the "downloaded" branch, which ignores the empty estimate string.
        updateFileDownloadProgressAndEstimateTime(100, "");
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.update);
        mUpdateButton.setVisibility(View.VISIBLE);
    }

    /**
     * Download firmware if not downloaded already
     */
    private void downloadFirmware() {
        // Clear any existing map
        mTotalReqFileSize.clear();

        // Reset on every attempt so the remaining-time estimate after a retry does not count time
        // spent on the failed try.
        mDownloadStartTime = System.nanoTime();

        // Remains null for an unknown update type, which ends the screen below.
        Observable<Boolean> zip = null;
        if ("radio".equals(mUpdateType)) {
            Observable<Response<ResponseBody>> radioObserverA = getFileDownloadObserver(mFirmwareUnit.getFirmware().getFirmwareFile().getRadioImageAFileName());
            Observable<Response<ResponseBody>> radioObserverB = getFileDownloadObserver(mFirmwareUnit.getFirmware().getFirmwareFile().getRadioImageBFileName());
            // zip waits for one Response from each of the two requests, then hands both to
            // FileDownloadFunction, so the subscriber gets a single Boolean for the pair.
            zip = Observable.zip(Arrays.asList(radioObserverA, radioObserverB), new FileDownloadFunction());
        } else if ("msp".equals(mUpdateType)) {
            Observable<Response<ResponseBody>> mspObserver = getFileDownloadObserver(mFirmwareUnit.getFirmware().getFirmwareFile().getMspFileName());
            zip = Observable.zip(Collections.singletonList(mspObserver), new FileDownloadFunction());
        }
        if (zip != null) {
            // The result is moved to the main thread because the subscriber changes views and
            // shows dialogs.
            mDownloadDisposable = zip.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {
                        // false means at least one file could not be written; it gets the same
                        // retry dialog as a network error, and only the error is also reported to
                        // Crashlytics.
                        if (success) {
                            mUpdateButton.setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.update);
                        } else {
                            downloadFirmwareFailDialog();
                        }
                    }, throwable -> {
                        downloadFirmwareFailDialog();
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }, () -> {
                        //Do Nothing
                    });
        } else {
            finish();
        }
    }

    /**
     * Writes every zipped response to the cache folder in order and stops at the first failure;
     * for example, if image A is saved but B fails, it returns false, and a retry downloads both
     * again.
     */
    private class FileDownloadFunction implements Function<Object[], Boolean> {

        @Override
        public Boolean apply(Object[] objects) {
            // A destroyed activity or an empty result array counts as failure, so nothing is
            // written.
            if (isDestroyed() || objects == null || objects.length <= 0) {
                return false;
            }

            for (Object objectResponse : objects) {
                // Elements that are not a Response are skipped rather than treated as failures.
                if ((objectResponse instanceof Response) && !writeFirmwareFiles((Response) objectResponse)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Create Call Observable with downloading files request
     *
     * @param fileName file name which needs to be downloaded
     * @return Call Observable
     */
    private Observable<Response<ResponseBody>> getFileDownloadObserver(String fileName) {
        // Each call builds its own request through the shared download service, and each request
        // is subscribed on the io scheduler, so under zip both radio images download at the same
        // time.
        return FirmwareDownloadService.getInstance()
                .getDownloadService(EeVeeIR3000FirmwareUpdateActivity.this)
                .downloadIR3000FirmwareFile(fileName)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Combines the progress of all files in the current attempt; for example, A at 400 of 1000
     * bytes and B at 100 of 1000 gives 500 of 2000, which is 25%. Until a file reports for the
     * first time, it is left out of both totals.
     */
    @Override
    public void onFileDownloadProgressUpdate(HttpUrl httpUrl, FileDownloadProgress fileDownloadProgress) {
        // The key is the file name from the URL, so repeated callbacks for one file replace its
        // earlier entry instead of adding to the sums.
        mTotalReqFileSize.put(getRequestedFileNameFrom(httpUrl), fileDownloadProgress);

        long totalDownloadFileSize = 0L;
        long totalFileSizeDownloadedTillNow = 0L;

        // For multi file download, calculate total progress and remaining time of all files
        for (Map.Entry<String, FileDownloadProgress> entry : mTotalReqFileSize.entrySet()) {
            totalDownloadFileSize += entry.getValue().getTotalBytes();
            totalFileSizeDownloadedTillNow += entry.getValue().getTotalBytesRead();
        }

        // Guards against division by zero before any total size is known; the percentage then
        // reads 0.
        float percent = (totalDownloadFileSize > 0) ? ((float) totalFileSizeDownloadedTillNow / (float) totalDownloadFileSize) * 100F : 0F;

        updateFileDownloadProgressAndEstimateTime(percent, CommonUtils.formatEstimatedRemainingDownloadTime(this,
                CommonUtils.estimateRemainingDownloadTimeInSec(mDownloadStartTime, totalDownloadFileSize, totalFileSizeDownloadedTillNow)));
    }

    /**
     * Update The ui with progress and estimate time of download notification
     *
     * @param percent       percent of download
     * @param estimatedTime Estimate download time
     */
    private void updateFileDownloadProgressAndEstimateTime(float percent, String estimatedTime) {
        // Posts to the UI thread so the method can be called from any thread, including the
        // download progress callback.
        runOnUiThread(() -> {
            // The wheel spans 360 degrees, so each percent is 3.6 degrees
            mProgressWheel.setProgress(Math.round(percent) * 3.6F);
            // The value is rounded once for the wheel and the label; 37.6 becomes 38%, which is
            // 136.8 degrees.
            mProgressPercentageTextView.setText(String.format(Locale.getDefault(), "%d%%", Math.round(percent)));
            // At 100% or more the texts switch to "downloaded" with a note about duration; below
            // that they show the downloading heading and the estimate.
            if (percent >= 100.0F) {
                String updateType = mUpdateType.equals("radio") ?
                        getString(R.string.ble_radio) : getString(R.string.msp);
                mDownloadingIR3000FCConnectorTextView.setText(getString(R.string.eevee_ir3000_downloaded_ir3000_fc_connector, updateType));
                mEstimatedRemainingTimeTextView.setText(getString(R.string.process_take_several_minutes));
            } else {
                String updateType = mUpdateType.equals("radio") ?
                        getString(R.string.ble_radio) : getString(R.string.msp);
                mDownloadingIR3000FCConnectorTextView.setText(String.format(STRING_FORMAT, getString(R.string.eevee_ir3000_downloading_ir3000_fc_connector), getString(R.string.eevee_ir3000_firmware_update, updateType)));
                mEstimatedRemainingTimeTextView.setText(String.format(STRING_FORMAT, getString(R.string.eevee_ir3000_updated_firmware_downloading), getString(R.string.eevee_downloading_estimated_time, estimatedTime)));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back arrow and Cancel both go through finish(), which does nothing while an update
        // is running.
        if (id == R.id.action_bar_item_left || id == R.id.cancel) {
            finish();
        } else if (id == R.id.update) {
            updateFirmwareDialog();
        }
    }

    // update firmware after download and start firmware update
    private void updateFirmwareDialog() {
        // On OK, resetUpdateView(false) first switches the button to "updating", which blocks
        // finish(), and only then binds the service that starts the update.
        mUpdateStartDialog = new CustomDialogFragment(
                getString(R.string.eevee_ir3000_fc_fw_update_alert_title),
                getString(R.string.eevee_ir3000_update_on_successful_message),
                getString(R.string.ok),
                CustomDialogFragment.DialogType.SINGLE_BUTTON,
                v -> {
                    resetUpdateView(false);
                    initService();
                    dismissDialog(mUpdateStartDialog);
                },
                null);
        mUpdateStartDialog.show(getSupportFragmentManager(), "info_dialog");
    }

    // reset update view with update enable and disable
    private void resetUpdateView(boolean enable) {
        // false gives a disabled, half-transparent button reading "updating" and hides the back
        // arrow; true restores both. The Cancel button stays hidden in either case.
        mUpdateButton.setEnabled(enable);
        mUpdateButton.setAlpha(enable ? 1f : 0.5f);
        // This text is the flag isFirmwareUpdating checks, so it decides whether finish() can
        // close the screen.
        mUpdateButton.setText(getString(enable ? R.string.update : R.string.firmware_updating));
        mProgressWheel.setProgress(0f);
        mCancelButton.setVisibility(View.GONE);
        mProgressPercentageTextView.setText(String.format(Locale.getDefault(), "%d%%", 0));
        mProgressPercentageTextView.setTextColor(ContextCompat.getColor(this, R.color.color_FFC20E));
        mEstimatedRemainingTimeTextView.setText(getString(R.string.eevee_downloading_estimated_time, ""));
        String updateType = mUpdateType.equals("radio") ?
                getString(R.string.ble_radio) : getString(R.string.msp);
        mDownloadingIR3000FCConnectorTextView.setText(getString(R.string.eevee_ir3000_updating, updateType));
        findViewById(R.id.action_bar_item_left).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each resource is released only if it was created, since the screen can close before a
        // download or update ever started.
        if (mDownloadDisposable != null) {
            mDownloadDisposable.dispose();
        }

        if (mDeviceServiceConnection != null) {
            unbindService(mDeviceServiceConnection);
            // Set to null so a second onDestroy pass cannot unbind the same connection again.
            mDeviceServiceConnection = null;
        }

        // The updater is destroyed before its subscription is disposed.
        if (mCNXFirmwareUpdate != null) {
            mCNXFirmwareUpdate.destroy();
            mCNXFirmwareUpdate = null;
        }

        if (mFirmWareUpdateDisposable != null) {
            mFirmWareUpdateDisposable.dispose();
        }
    }

    /**
     * Returns the last path segment of the URL, or "" when the URL or its path is missing; for
     * ".../a/b/image.bin" it returns "image.bin". This value is both the progress-map key and the
     * name of the file written.
     */
    private String getRequestedFileNameFrom(HttpUrl httpUrl) {
        String requestedFile = "";
        if (httpUrl != null) {
            List<String> urlPath = httpUrl.pathSegments();
            if (urlPath != null && !urlPath.isEmpty()) {
                requestedFile = urlPath.get(urlPath.size() - 1);
            }
        }
        return requestedFile;
    }

    @Override
    public void finish() {
        // While the button reads "updating", calls from back, Cancel or dialogs are ignored, so
        // those dialogs call resetUpdateView(true) before finishing.
        if (!isFirmwareUpdating()) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(DISCONNECT_1555, mIsDisconnect1555);
            resultIntent.putExtra(DeviceService.EXTRA_DEVICE_ADDRESS, mDeviceAddress);
            setResult(Activity.RESULT_OK, resultIntent);
            super.finish();
        }
    }

    private boolean isFirmwareUpdating() {
        // Compares the button's displayed text, ignoring case, with the "updating" string that
        // resetUpdateView(false) sets.
        return (mUpdateButton != null) && (mUpdateButton.getText().toString().equalsIgnoreCase(getString(R.string.firmware_updating)));
    }

    @Override
    public void onBackPressed() {
        // Sends Back through finish() so it is ignored during an update and returns the result
        // intent otherwise.
        finish();
    }

    private void downloadFirmwareFailDialog() {
        // Skips the dialog for a screen that is closing, for example when a download error arrives
        // after Cancel.
        if(isFinishing() || isDestroyed()) {
            return;
        }

        mDownloadFailDialog = new CustomDialogFragment(
                getString(R.string.ir3000_download_failed_title),
                getString(R.string.firmware_update_failed_msg),
                getString(R.string.ok),
                getString(R.string.cancel),
                CustomDialogFragment.DialogType.TWO_BUTTONS,
                view -> {
                    // OK sets the progress back to 0 and restarts the whole download, which clears
                    // the progress map and the start time; Cancel closes the screen.
                    updateFileDownloadProgressAndEstimateTime(0, "");
                    downloadFirmware();
                    dismissDialog(mDownloadFailDialog);
                },
                view -> {
                    dismissDialog(mDownloadFailDialog);
                    finish();
                },
                false);
        mDownloadFailDialog.show(getSupportFragmentManager(), "error_dialog");
    }

    private void dismissDialog(CustomDialogFragment quitScanDialog) {
        // Accepts null so callers need not check whether a dialog was ever created.
        if (quitScanDialog != null) {
            quitScanDialog.dismiss();
        }
    }

    private class DeviceServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            // Turns the binder into the device-command interface the updaters use to talk to the
            // device.
            IFlukeDeviceCommand mBleService = IFlukeDeviceCommand.Stub.asInterface(iBinder);
            // Check for update type, whether radio or MSP
            if ("radio".equals(mUpdateType)) {
                mCNXFirmwareUpdate = new CNXRadioFirmwareUpdate(
                        EeVeeIR3000FirmwareUpdateActivity.this,
                        mDeviceAddress,
                        mBleService,
                        mFirmwareUnit.getFirmware().getFirmwareFile());
                startRadioUpdate();
            } else {
                mCNXFirmwareUpdate = new MSPFirmwareUpdate(
                        EeVeeIR3000FirmwareUpdateActivity.this,
                        mDeviceAddress,
                        mBleService,
                        mFirmwareUnit.getFirmware().getFirmwareFile());
                // The hex file must be set before startMSPUpdate; it is read from the same cache
                // folder the download wrote to.
                File mfile = new File(FileUtil.getFolderFromCacheDir("IR3000 Firmware"), mCNXFirmwareUpdate.getFirmwareFile().getMspFileName());
                ((MSPFirmwareUpdate) mCNXFirmwareUpdate).setHexFile(mfile);
                startMSPUpdate();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service shows the retry dialog, whose OK reuses the existing
            // mCNXFirmwareUpdate.
            firmwareUpdateFailDialog(R.string.ir3000_update_failed_title, R.string.firmware_update_failed_msg);
        }
    }


    private void startRadioUpdate() {
        // A null Observable means the update could not start and is handled like any other
        // failure.
        Observable<FirmWareUpdateProgress> updateObservable = mCNXFirmwareUpdate.startRadioUpdate();
        if (updateObservable != null) {
            // Subscribe to the Radio Update
            mFirmWareUpdateDisposable = updateObservable.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress -> updateFirmwareUpdateProgressAndEstimateTime(progress.getPercent(), progress.getEstimatedTimeRemaining()),
                    updateThrowable -> {
                        // A disconnect gets a dialog that only closes the screen; any other error
                        // offers a retry. Completion shows the success dialog.
                        if (updateThrowable instanceof DeviceDisconnectException) {
                            deviceDisconnectDialog(R.string.ir3000_update_failed_title, R.string.ir3000_disconnected);
                        } else {
                            firmwareUpdateFailDialog(R.string.ir3000_update_failed_title, R.string.firmware_update_failed_msg);
                        }
                    }, () -> firmwareUpdateSuccessDialog());
        } else {
            firmwareUpdateFailDialog(R.string.ir3000_update_failed_title, R.string.firmware_update_failed_msg);
        }
    }

    private void startMSPUpdate() {
        // Same flow as the radio update, but started through the MSP entry point.
        Observable<FirmWareUpdateProgress> updateObservable = mCNXFirmwareUpdate.startMSPUpdate();
        if (updateObservable != null) {
            // Subscribe to the MSP Update
            mFirmWareUpdateDisposable = updateObservable.subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(progress -> updateFirmwareUpdateProgressAndEstimateTime(progress.getPercent(), progress.getEstimatedTimeRemaining()),
                    updateThrowable -> {
                        if (updateThrowable instanceof DeviceDisconnectException) {
                            deviceDisconnectDialog(R.string.ir3000_update_failed_title, R.string.ir3000_disconnected);
                        } else {
                            firmwareUpdateFailDialog(R.string.ir3000_update_failed_title, R.string.firmware_update_failed_msg);
                        }
                    }, () -> firmwareUpdateSuccessDialog());
        } else {
            firmwareUpdateFailDialog(R.string.ir3000_update_failed_title, R.string.firmware_update_failed_msg);
        }
    }

    private void deviceDisconnectDialog(int titleId, int messageId) {
        mDeviceDisconnectDialog = new CustomDialogFragment(
                getString(titleId),
                getString(messageId),
                getString(R.string.ok),
                CustomDialogFragment.DialogType.SINGLE_BUTTON,
                view -> {
                    dismissDialog(mDeviceDisconnectDialog);
                    // Unlocks finish(), which is ignored while the button still reads "updating".
                    resetUpdateView(true);
                    mIsDisconnect1555 = true;
                    finish();
                },
                null,
                false);
        mDeviceDisconnectDialog.show(getSupportFragmentManager(), "error_dialog");
    }

    private void firmwareUpdateFailDialog(int titleId, int messageId) {
        mFirmwareUpdateFailDialog = new CustomDialogFragment(
                getString(titleId),
                getString(messageId),
                getString(R.string.ok),
                getString(R.string.cancel),
                CustomDialogFragment.DialogType.TWO_BUTTONS,
                view -> {
                    // Retry locks the view again and restarts the same kind of update with the
                    // existing updater object.
                    resetUpdateView(false);
                    if ("radio".equals(mUpdateType)) {
                        startRadioUpdate();
                    } else {
                        startMSPUpdate();
                    }
                    dismissDialog(mFirmwareUpdateFailDialog);
                },
                view -> {
                    try {
                        // Emptying the cache folder makes the next visit download the images
                        // again; if that fails, the error is only reported and the screen still
                        // closes.
                        FileUtils.cleanDirectory(mFirmwareFilesFolder);
                    }catch (IOException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                    dismissDialog(mFirmwareUpdateFailDialog);
                    resetUpdateView(true);
                    mIsDisconnect1555 = true;
                    finish();
                },
                false);
        mFirmwareUpdateFailDialog.show(getSupportFragmentManager(), "error_dialog");
    }

    private void firmwareUpdateSuccessDialog() {
        mFirmwareUpdateSuccessDialog = new CustomDialogFragment(
                getString(R.string.eevee_ir3000_update_success_title),
                getString(R.string.eevee_ir3000_update_success_message),
                getString(R.string.close),
                CustomDialogFragment.DialogType.SINGLE_BUTTON,
                view -> {
                    // The flag is set before finish() so the caller receives it in the result
                    // intent.
                    mIsDisconnect1555 = true;
                    resetUpdateView(true);
                    dismissDialog(mFirmwareUpdateSuccessDialog);
                    finish();
                },
                null,
                false);
        mFirmwareUpdateSuccessDialog.show(getSupportFragmentManager(), "info_dialog");
    }


    /**
     * Unlike the download progress, this runs without runOnUiThread because both update
     * subscriptions observe on the main thread.
     */
    private void updateFirmwareUpdateProgressAndEstimateTime(float percent, String estimatedTime) {
        mProgressWheel.setProgress(Math.round(percent) * 3.6F);
        mProgressPercentageTextView.setText(String.format(Locale.getDefault(), "%d%%", Math.round(percent)));
        mEstimatedRemainingTimeTextView.setText(getString(R.string.eevee_downloading_estimated_time, estimatedTime));
    }

    public boolean writeFirmwareFiles(Response response) {
        okhttp3.Response rawResponse = response.raw();
        // The raw Response type needs this cast to ResponseBody.
        ResponseBody responseBody = (ResponseBody) response.body();
        // The file name comes from the request URL's last segment, which is what getFirmware looks
        // for; the method returns true only when both parts are present and writeToFile reports
        // more than zero.
        return ((responseBody != null && rawResponse != null) && CommonUtils.writeToFile(responseBody.source(), new File(mFirmwareFilesFolder, getRequestedFileNameFrom(rawResponse.request().url()))) > 0);
    }
}
