/*
 * Downloads one stored power-quality session from either a 174x logger or a 3540 monitor, choosing
 * the path by is174x() on the session passed in the launching intent. onCreate shows size and time
 * estimates and then waits; the START action checks the tool Wi-Fi, builds a Session record and
 * starts the download for that device family. 174x progress and completion arrive through
 * mDownloadHandler as percentages, while 3540 progress arrives as file-count broadcasts and its
 * completion through onDownloadComplete. Both paths end in a dialog held in customDialogFragment,
 * and the shared downloadCompleteListener reads its tag to delete the session on the tool, return
 * a result to the caller, or reset for a retry.
 */
package com.syrirel.fccm.ui.fc3540;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.Fluke3540.DownloadCompleteListener;
import com.syrirel.deviceService.Fluke3540.FC3540Device;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc174x.callbacks.IFc174xConnectionHandler;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.models.PowerQualitytStoredSessionData;
import com.syrirel.fccm.fc174x.recievers.FC174xDisconnectReciever;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xErrorCodes;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.viewmodel.FC174xParentViewModel;
import com.syrirel.fccm.ui.fc3501.GWSetupStepOneActivity;
import com.syrirel.upload.UploadFiles;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.FileUtils;
import com.todddavies.components.progressbar.ProgressWheel;

import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedByteArray;

public class Download3540SessionActivity extends BroadcastReceiverActivity implements IFc174xConnectionHandler, DownloadCompleteListener {

    private static final String TAG = "Download3540SessionActivity";

    public static final String EXTRA_SESSION_ID = "sessionId";
    private static final String EXTRA_TOPOLOGY_TYPE = "topologyType";

    /**
     * Extra key holding the number of files downloaded so far in a progress broadcast; a missing
     * value reads as 0.
     */
    private static final String FILE_PROGRESS = "file_progress";
    public static final String TOT_FILES = "filesTotal";

    /**
     * Local broadcast actions the two receivers register for; the delete actions are matched by
     * inline strings instead.
     */
    public static final String ACTION_DOWNLOAD_COMPLETE_RECEIVER = "fluke.download.action.DOWNLOAD_COMPLETED";
    public static final String ACTION_DOWNLOAD_FAILED_RECEIVER = "fluke.download.action.DOWNLOAD_FAILED";
    public static final String ACTION_DOWNLOAD_PROGRESS_RECEIVER = "fluke.download.action.DOWNLOAD_PROGRESS";

    /**
     * Assumed 3540 data rate, used to estimate a session's size from its start and end times.
     */
    public static final long AVERAGE_BYTES_PER_SEC = 3500; // 3500 bytes per sec.
    /**
     * Evaluates to 1,000,000; both download-time estimates divide by it.
     */
    public static final long AVERAGE_TRANSFER_SPEED_POWER_MONITOR = (long) (Math.pow(10, 6) * (1)); // 1Mbps.
    public static final int PERCENTAGE = 100;
    private ProgressWheel mProgressWheel;
    /**
     * Estimated download time in seconds, set once in initViews; every remaining-time label is
     * derived from it.
     */
    private long mTotalTimeInsec;

    /**
     * Only used on the 3540 path, by getSessionDetails and deleteLogFrom3540.
     */
    private String mProtocolVersion;

    private DownloadCompleteReceiver mDownloadCompleteReceiver;
    private DownloadFailedReceiver mDownloadFailedReceiver;
    private FC174xDisconnectReciever mDisconnectReciever;

    private PowerQualitytStoredSessionData mLocalDataObject;
    private TextView mActionBarTitle;
    /**
     * Holds the latest result dialog; downloadCompleteListener reads its tag, so each result
     * dialog must be assigned here before it is shown.
     */
    private CustomDialogFragment customDialogFragment;
    /**
     * The cancel confirmation is kept apart, so showing it does not replace the tagged result
     * dialog.
     */
    private CustomDialogFragment mCustomDialogFragment;
    private TextView mMenuText;
    private CheckBox mAutoDeleteCheckbox;

    /**
     * Number of hourly files expected on the 3540 path; it stays 0 for 174x downloads.
     */
    private int mTotalFilesToDownload;
    /**
     * Null until startDownload runs, and rebuilt on every start or retry.
     */
    private Session mSessionObject;
    private FC3540Device m3540Device;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the stored session and protocol version from the intent extras first, because
        // initViews needs the session. The two download receivers are registered once here, while
        // the disconnect receiver follows onResume and onPause.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_3540_session);
        mLocalDataObject = (PowerQualitytStoredSessionData) getIntent().getParcelableExtra("extra_session");
        mProtocolVersion = getIntent().getStringExtra("extra_protocal_version");
        initTopBar();
        initViews();
        initProgressView();
        registerReceivers();
    }

    private void initViews() {
        String size = "";
        // Estimates per device family: 174x uses the byte count reported by the tool, and 3540
        // estimates bytes from the session span at AVERAGE_BYTES_PER_SEC.
        if (mLocalDataObject.is174x()) {
            mTotalTimeInsec = calculateEstimatedDownloadTimePowerLogger(mLocalDataObject);
            size = FileUtil.formatSize(mLocalDataObject.getBytesAvailableForUpload().intValue());
        } else {
            mTotalTimeInsec = calculateEstimatedDownloadTimePowerMonitor(mLocalDataObject);
            long bytesAvailableForUpload = CommonUtils.calculateEstimatedBytes(mLocalDataObject.getStartTime(), mLocalDataObject.getEndTime(), AVERAGE_BYTES_PER_SEC);
            size = FileUtil.formatSize(bytesAvailableForUpload);
        }
        String time = formatedEstimatedTime(mTotalTimeInsec);
        // Estimated time string.
        String estimatedTime = String.format(getResources().getString(R.string.estimated_time), time);
        SpannableStringBuilder outPutStrBuilder = new SpannableStringBuilder(estimatedTime);
        // Bolds from the first place the time text appears through the end of the string.
        outPutStrBuilder.setSpan(new StyleSpan(Typeface.BOLD), estimatedTime.indexOf(time), estimatedTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.estimated_time)).setText(outPutStrBuilder);
        // Estimated Memory string.
        String estimatedMemory = String.format(getResources().getString(R.string.estimated_total_size), size);
        outPutStrBuilder = new SpannableStringBuilder(estimatedMemory);
        outPutStrBuilder.setSpan(new StyleSpan(Typeface.BOLD), estimatedMemory.indexOf(size), estimatedMemory.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.estimated_memory)).setText(outPutStrBuilder);

        mAutoDeleteCheckbox = findViewById(R.id.delete_memory_selection);
        // Passes this activity as the DownloadCompleteListener, so the 3540 device reports
        // completion through onDownloadComplete.
        m3540Device = new FC3540Device(getContext(), this);

        // Remove existing files of this session before downloading.
        FileUtil.deleteFilesFromDir(mLocalDataObject.getSessionUUID());
    }

    /**
     * Init top bar view
     */
    private void initTopBar() {
        // Before the download, the left item asks for confirmation before closing, and the menu
        // text reads START and begins the download. startDownload later relabels the same view as
        // retry without changing its listener, so a retry calls startDownload again.
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        mMenuText = ((TextView) findViewById(R.id.action_bar_item_menu_text));
        mMenuText.setText(getString(R.string.start).toUpperCase());
        mActionBarTitle = ((TextView) findViewById(R.id.action_bar_title));
        mActionBarTitle.setText(getString(R.string.download));
        findViewById(R.id.action_bar_item_left).setOnClickListener(v ->
                displayDownloadErrorPopUpDialog(getString(R.string.cancel_download_title), getString(R.string.fc805_cancel_download_tr_msg)));
        mMenuText.setOnClickListener(view -> startDownload());
    }

    private void startDownload() {
        // Either tool's Wi-Fi is accepted here, whatever family the session belongs to; with
        // neither one, OK on the error dialog closes the activity.
        if (!(GWSetupStepOneActivity.is3540WiFiConnected(this) || FC174xViewUtils.is174xWiFiConnected(this))) {
            customDialogFragment = new CustomDialogFragment(getString(R.string.error_title), getString(R.string.tool_disconnect_msg),
                    getString(R.string.ok), CustomDialogFragment.DialogType.ERROR_INFO, view -> {
                        customDialogFragment.dismiss();
                        finish();
                    }, null);
            customDialogFragment.show(getSupportFragmentManager(), "network_error");
            return;
        }
        ((TextView) findViewById(R.id.session_download_count)).setText(String.format(getString(R.string.session_download_count), 1, 1));
        // ui
        TextView cancelTextView = findViewById(R.id.action_cancel);
        cancelTextView.setVisibility(View.VISIBLE);
        cancelTextView.setOnClickListener(v -> onBackPressed());
        // Replaces the left button with a cancel text that routes to onBackPressed, and centers
        // the title once the left margin is removed.
        findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
        mActionBarTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mActionBarTitle.getLayoutParams();
        layoutParams.setMarginStart(0);
        mActionBarTitle.setLayoutParams(layoutParams);
        // The menu text stays dimmed and disabled until handleDelete re-enables it after a failed
        // download.
        mMenuText.setText(getString(R.string.retry_title).toUpperCase());
        mMenuText.setAlpha(0.5f);
        mMenuText.setEnabled(false);
        findViewById(R.id.download_instruction).setVisibility(View.GONE);
        findViewById(R.id.download).setVisibility(View.VISIBLE);
        // start the download
        mSessionObject = createSessionObject(mLocalDataObject);
        // 174x downloads report back through mDownloadHandler; the 3540 path reports through
        // broadcasts and onDownloadComplete.
        if(mLocalDataObject.is174x())FC174xClientManager.getInstance().downLoadServiceData(
                mLocalDataObject.getSessionUUID(), mLocalDataObject.getSessionName() , mDownloadHandler);
        else {
            m3540Device.getSessionDetails(mProtocolVersion,mLocalDataObject.convertTo3540());
            // Counts the hours between session start and end, rounded up (a 3-hour session of 10,800,000
            // ms gives 3). The result is the denominator for the file-based progress in
            // percentage(), so the 3540 path needs it set before any progress broadcast arrives.
            mTotalFilesToDownload = (int) Math.ceil((mSessionObject.sessionEndTime - mSessionObject.sessionStartTime) / (60 * 60 * 1000.0));
        }

        // Resets the wheel label to 0% and the remaining time to the full estimate, which matters
        // on a retry.
        initProgressView();
        updateEstimatedRemaining(formatedEstimatedTime(mTotalTimeInsec));
    }

    /**
     * Update the estimated time remaining view as value parsed.
     *
     * @param timeRemaining - estimated time remaining.
     */
    private void updateEstimatedRemaining(String timeRemaining) {
        // Estimated time string.
        String estimatedTime = String.format(getResources().getString(R.string.estimated_remaining_time), timeRemaining);
        SpannableStringBuilder outPutStrBuilder = new SpannableStringBuilder(estimatedTime);
        outPutStrBuilder.setSpan(new StyleSpan(Typeface.BOLD), estimatedTime.indexOf(timeRemaining), estimatedTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.estimated_time_remaining)).setText(outPutStrBuilder);
    }


    /**
     * Init progress wheel
     */
    private void initProgressView() {
        // Called from onCreate and again on every start; it sets the label to 0% but does not call
        // setProgress on the arc.
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        int rimWidth = getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
        mProgressWheel.setRimWidth(rimWidth);
        mProgressWheel.setBarWidth(rimWidth);
        mProgressWheel.setBarColor(ContextCompat.getColor(this , R.color.color_FFC20E));
        mProgressWheel.setContourColor(ContextCompat.getColor(this , R.color.color_EBEBEB));
        mProgressWheel.setRimColor(ContextCompat.getColor(this , R.color.color_EBEBEB));
        mProgressWheel.setTextSize(getResources().getDimensionPixelSize(R.dimen.fluke_small_text));
        mProgressWheel.setTextColor(ContextCompat.getColor(this , R.color.color_4D4D4D));
        mProgressWheel.setText(String.format(getString(R.string.percent), "0"));
    }

    /**
     * register download receiver
     */
    private void registerReceivers() {
        // Both receivers register through LocalBroadcastManager and are unregistered in onDestroy;
        // the disconnect receiver is only created here.
        mDownloadCompleteReceiver = new DownloadCompleteReceiver();
        mDownloadCompleteReceiver.register(getApplicationContext());
        mDownloadFailedReceiver = new DownloadFailedReceiver();
        mDownloadFailedReceiver.register(getApplicationContext());
        mDisconnectReciever = new FC174xDisconnectReciever(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerDisconnectReceiver();
    }

    /**
     * get formated estimated time
     *
     * @param totalTimeInSec - total time in sec.
     * @return estimated time.
     */
    private String formatedEstimatedTime(long totalTimeInSec) {
        // Negative inputs show as 0 sec. Minutes round up only when the leftover seconds exceed
        // 30: 155 s gives 2 min 35 s and becomes 3 min, 150 s stays 2 min, and 45 s shows as 45
        // sec because seconds are used below one minute.
        if (totalTimeInSec < 0) {
            totalTimeInSec = 0;
        }
        int min = (int) totalTimeInSec / 60;
        int seconds = (int) (totalTimeInSec - (min * 60));
        if (min > 0 && seconds > 30) {
            min += 1;
        }

        StringBuilder estimatedTime = new StringBuilder();
        if (min > 0) {
            estimatedTime.append(min).append(" ").append(getString(R.string.time_min));
        } else {
            estimatedTime.append(seconds).append(" ").append(getString(R.string.time_sec));
        }
        return estimatedTime.toString();
    }

    /**
     * create session object
     *
     * @param storedSessionData - local data object
     * @return local data mapped into db object
     */
    private Session createSessionObject(PowerQualitytStoredSessionData storedSessionData) {
        // Maps the stored session into a Session record. The description, model name and the
        // single sensor's fields differ by device family, and the 174x sensor name comes from the
        // tool currently known to FC174xClientManager.
        Application application = getApplication();
        FlukeApplication flukeApp = (FlukeApplication) application;
        Session sessionData = new Session(flukeApp.getFirstOrganizationId(), storedSessionData.getTeamUUID());
        sessionData.sessionId = String.valueOf(storedSessionData.getSessionUUID());
        sessionData.endRequestorId = storedSessionData.getTeamUUID();
        sessionData.gatewayDesc = storedSessionData.is174x() ? storedSessionData.getSessionName() : "Fluke3540FC";
        sessionData.sessionStartTime = storedSessionData.getStartTime();
        sessionData.sessionType = 2;
        sessionData.sessionEndTime = storedSessionData.getEndTime();
        sessionData.studyType = String.valueOf(storedSessionData.getStudyType());
        sessionData.topology = String.valueOf(storedSessionData.getTopology());
        sessionData.configId = storedSessionData.getConfigId();
        sessionData.configName = storedSessionData.getConfigName();
        sessionData.samplingRate = storedSessionData.getTrendInterval();
        sessionData.adminDesc = storedSessionData.getDescription();
        sessionData.modelName = storedSessionData.is174x() ? "PQLogger" : "PowerMonitor";
        ArrayList<Sensor> sensors = new ArrayList<>();
        Sensor sensor = new Sensor();
        // A new random sensor id is generated on every call, so each start or retry produces a
        // different one.
        sensor.sensorId = UUID.randomUUID().toString();
        sensor.adminDesc = storedSessionData.is174x() ? FC174xClientManager.getInstance().getDeviceInfo().getDeviceName() : "Fluke3540FC";
        sensor.model = storedSessionData.is174x() ? storedSessionData.getDeviceType() : "Fluke3540FC";
        sensor.assetId = storedSessionData.getAssetUUID();
        sensor.sensorMacId = null;
        sensors.add(sensor);
        sessionData.sensors = sensors;
        return sessionData;
    }

    @Override
    public void onDownloadComplete(String exportLocation, int sessionId, String topologyType) {
        // Non-positive session ids are stored as 0, so a callback with -1 and export location x
        // gives a file location of x_0.
        if (sessionId <= 0) {
            sessionId = 0;
        }
        // When the expected count is positive, passing all of it makes percentage() return 100 and
        // the remaining time 0 sec.
        updatePercentage(mTotalFilesToDownload);
        createSessionFromReceiver(this, exportLocation, sessionId, topologyType);
        // The download_complete tag is what lets downloadCompleteListener offer the auto-delete.
        customDialogFragment = new CustomDialogFragment(getString(R.string.download_complete), getString(R.string.reconnect_to_network),
                getString(R.string.ok), CustomDialogFragment.DialogType.ERROR_INFO, downloadCompleteListener, null);
        customDialogFragment.show(getSupportFragmentManager(), "download_complete");
    }

    /**
     * Handles the OK button of the download and delete result dialogs.
     */
    private View.OnClickListener downloadCompleteListener = view -> {
        // Deletes the session on the tool only after a successful download with the checkbox
        // ticked. The 174x result comes back through mDeleteHandler; for the 3540 path, this
        // activity's receivers handle the DELETE_COMPLETED and DELETE_FAILED broadcasts.
        if (mAutoDeleteCheckbox.isChecked() && "download_complete".equals(customDialogFragment.getTag())) {
            startWaitDialog(R.string.deleting);
            if(mLocalDataObject.is174x()){

                FC174xClientManager.getInstance().deleteSession(
                        mLocalDataObject.getSessionUUID(), this.mDeleteHandler);

            } else m3540Device.deleteLogFrom3540(mProtocolVersion,mLocalDataObject.getSessionUUID());
        } else {
            // Covers download_complete without auto-delete and delete_failed; both return to the
            // caller with isDeleted false.
            if (!"download_failed".equals(customDialogFragment.getTag())) {
                sendDataToStoredSessions(false);
            } else if ("download_failed".equals(customDialogFragment.getTag())) {
                // After a failed download, the progress is set back to zero so a retry starts from
                // an empty wheel. The 3540 branch does this through updatePercentage(0), which
                // also resets the remaining time to the full estimate.
                if ( mLocalDataObject.is174x()){
                    mProgressWheel.setProgress(0f);
                    updateEstimatedRemaining(formatedEstimatedTime(mTotalTimeInsec));
                }
                else updatePercentage(0);
            }
        }
        // Runs in every branch; when deleting, the wait dialog has already been shown.
        customDialogFragment.dismiss();
    };

    private IFc174xDataHandler mDeleteHandler = new IFc174xDataHandler() {
        @Override
        public void success(HashMap<Object, Object> deleteResponse) {
            deleteCompleted();
        }

        @Override
        public void failure(CallbackError callbackError) {
            // Wraps the failure in a DELETE_FAILED intent so it uses the same failure dialog that
            // handleDelete builds.
            handleDelete(new Intent("fluke.download.action.DELETE_FAILED"));
        }
    };

    private IFc174xDataHandler mDownloadHandler = new IFc174xDataHandler() {

        @Override
        public void success(HashMap<Object, Object> responseData) {
            // The value is read as an Integer percentage. The wheel takes degrees, so 50 becomes
            // 180, and anything above 100 is held at 360.
            int percentage = (Integer) responseData.get("FileDownloadProgress");
            mProgressWheel.setProgress(Math.min(percentage * 3.6f, 360));
            // The remaining time is the estimate minus the completed share: with 120 s estimated,
            // 25% leaves 90 s, which shows as 1 min.
            updateEstimatedRemaining(formatedEstimatedTime(mTotalTimeInsec -
                    (int) ((percentage / 100.0) * mTotalTimeInsec)));
            mProgressWheel.setText(String.format(getString(R.string.percent), String.valueOf(percentage)));
            // Only an exact 100 finishes the 174x download.
            if(percentage == PERCENTAGE){

                String fileLocation = (String)responseData.get("SessionDownloadedPath");
                try {
                    if (mSessionObject != null) {
                        // The session record gets a relative pq_logger path named after the
                        // session UUID, while the upload is marked with the path the tool
                        // reported.
                        String fileName = "pq_logger" +
                                File.separator + mLocalDataObject.getSessionUUID() + ".fel";
                        mSessionObject.sessionFileLocation = fileName;

                        ManagedObjectAsyncTask<Session> task =
                                new ManagedObjectAsyncTask<>(
                                        Download3540SessionActivity.this, null,
                                        mSessionObject, "dialog", R.string.please_wait,
                                        3);
                        task.execute();
                    }
                    UploadFiles.markFileForUpload(Download3540SessionActivity.this,
                            "pq_logger", fileLocation, null, 0,
                            Constants.Environment.getMystiqueAWSBucket());
                } catch (Exception e) {
                    // A failure here is logged and recorded, but the completion dialog still
                    // appears.
                    Log.e(TAG,e.getMessage());
                    FirebaseCrashlyticsUtil.recordException(e);
                }
                customDialogFragment = new CustomDialogFragment(getString(R.string.download_complete),
                        getString(R.string.reconnect_to_network), getString(R.string.ok),
                        CustomDialogFragment.DialogType.ERROR_INFO, downloadCompleteListener, null);
                customDialogFragment.show(getSupportFragmentManager(), "download_complete");

            }
        }

        @Override
        public void failure(CallbackError callbackError) {
            // The retry dialog is shown first. When the error carries a JSON body, handleError
            // then shows a second dialog of its own, so the tag checked later is still the retry
            // dialog's.
            handleDelete(new Intent(ACTION_DOWNLOAD_FAILED_RECEIVER));
            handleError(callbackError);
        }
    };

    /**
     * @param intent the intent broadcasted by download receiver.
     */
    private void handleDelete(Intent intent) {
        // Builds the failure dialog for both a failed download and a failed delete, taking the
        // title, message and tag from the intent's action. The tag, download_failed or
        // delete_failed, is what downloadCompleteListener later branches on.
        String tag = null;
        String message = null;
        String title = null;
        dismissProgressPercentageDialog();
        if (intent.getAction().equals(ACTION_DOWNLOAD_FAILED_RECEIVER)) {
            title = getString(R.string.download_failed);
            message = getString(R.string.download_retry_3540);
            // Re-enables the retry menu text that startDownload disabled.
            mMenuText.setAlpha(1.0f);
            mMenuText.setEnabled(true);
            mProgressWheel.setText(String.format(getString(R.string.percent),
                    String.valueOf(0)));
            tag = "download_failed";
        } else if (intent.getAction().equals("fluke.download.action.DELETE_FAILED")) {
            dismissProgressPercentageDialog();
            title = getString(R.string.delete_fail_title);
            message = getString(R.string.delete_fail_msg);
            tag = "delete_failed";
        }
        customDialogFragment = new CustomDialogFragment(title, message, getString(R.string.ok),
                CustomDialogFragment.DialogType.ERROR_INFO, downloadCompleteListener, null);
        customDialogFragment.show(getSupportFragmentManager(), tag);
    }

    private void createSessionFromReceiver(Context context, String exportLocation, int sessionId,
                                           String topologyType) {
        try {
            // Resolves the export location to a folder, records it and the reported topology on
            // the session, then marks every file in that folder for upload. Any exception is
            // logged and recorded, and onDownloadComplete still shows its dialog afterwards.
            Uri uri = FileUtils.getOutputFolder(context, exportLocation);
            File outputFolder = new File(uri.getPath());
            if (mSessionObject != null) {
                // Joins the export path and session id, so exportLocation exports with id 12 gives
                // exports_12.
                mSessionObject.sessionFileLocation = exportLocation + "_" + String.valueOf(sessionId);
                mSessionObject.topology = topologyType;
                ManagedObjectAsyncTask<Session> task = new ManagedObjectAsyncTask<>(Download3540SessionActivity.this,
                        null, mSessionObject, "dialog", R.string.please_wait, 3);
                task.execute();
            }
            File[] files = outputFolder.listFiles();
            for (File file : files) {
                UploadFiles.markFileForUpload(context, null, file.getCanonicalPath(), null, 0, Constants.Environment.getMystiqueAWSBucket());
            }
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void deleteCompleted() {
        // Closes mProgressDialog if it is still attached, then returns to the caller with
        // isDeleted true.
        if (mProgressDialog != null && mProgressDialog.isAdded()) {
            mProgressDialog.dismiss();
        }
        sendDataToStoredSessions(true);
        Log.i(TAG, "Session Deleted");
    }

    /**
     * @param downloadedFilesCount downloaded files count.
     */
    private void updatePercentage(int downloadedFilesCount) {
        // File-based progress for the 3540 path; percentage() also refreshes the remaining-time
        // label as a side effect.
        int percentage = percentage(downloadedFilesCount);
        mProgressWheel.setProgress(Math.min(percentage * 3.6f, 360));
        mProgressWheel.setText(String.format(getString(R.string.percent), String.valueOf(percentage)));
    }

    /**
     * Update the estimated remaining time and return the downloaded percentage.
     *
     * @param downloadedFilesCount - downloaded files count.
     * @return percentage.
     */
    private int percentage(int downloadedFilesCount) {
        // With 3 files expected and 2 done, fFiles is about 0.667, so 90 s estimated leaves 30 s
        // and the truncated percentage is 66.
        float fFiles = (float) downloadedFilesCount / mTotalFilesToDownload;
        final long timeRemaining = mTotalTimeInsec - (long) (mTotalTimeInsec * fFiles);
        updateEstimatedRemaining(formatedEstimatedTime(timeRemaining));
        return (int) (fFiles * PERCENTAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both local receivers and detaches this activity's handler from
        // FC174xClientManager.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        instance.unregisterReceiver(mDownloadCompleteReceiver);
        instance.unregisterReceiver(mDownloadFailedReceiver);
        FC174xClientManager.getInstance().removeHandler();
    }

    private void sendDataToStoredSessions(boolean isDeleted) {
        // Returns the session UUID, and whether it was deleted from the tool, to the caller as
        // RESULT_OK, then closes.
        Intent intent = new Intent();
        intent.putExtra("extra_ssid",
                mLocalDataObject.getSessionUUID());
        intent.putExtra("extra_is_session_deleted", isDeleted);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles 3540 progress broadcasts and delete-completed broadcasts.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {

        public void register(Context context) {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DOWNLOAD_COMPLETE_RECEIVER);
            intentFilter.addAction(ACTION_DOWNLOAD_PROGRESS_RECEIVER);
            intentFilter.addAction("fluke.download.action.DELETE_COMPLETED");
            instance.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_DOWNLOAD_PROGRESS_RECEIVER)) {
                // Progress broadcasts carry a running file count, which is turned into a
                // percentage against mTotalFilesToDownload.
                int filesCount = intent.getIntExtra(FILE_PROGRESS, 0);
                updatePercentage(filesCount);
            } else if (intent.getAction().equals("fluke.download.action.DELETE_COMPLETED")) {
                deleteCompleted();
            }

        }
    }

    /**
     * Sends both failure actions to handleDelete, which picks the dialog by action.
     */
    private class DownloadFailedReceiver extends BroadcastReceiver {

        public void register(Context context) {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DOWNLOAD_FAILED_RECEIVER);
            intentFilter.addAction("fluke.download.action.DELETE_FAILED");
            instance.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleDelete(intent);
        }
    }

    /**
     * on back pressed give user a warning for the further action.
     */
    @Override
    public void onBackPressed() {
        // Back never closes directly; it asks for confirmation, and the in-download cancel text
        // routes here too.
        displayDownloadErrorPopUpDialog(getString(R.string.cancel_download_title), getString(R.string.cancel_download_msg));
    }

    private void displayDownloadErrorPopUpDialog(String title, String message) {
        // OK closes the activity and Cancel only dismisses; the tagged result dialog in
        // customDialogFragment is left untouched.
        mCustomDialogFragment = new CustomDialogFragment(title, message,
                getString(R.string.ok), getString(R.string.cancel), CustomDialogFragment.DialogType.TWO_BUTTONS, v -> {
            cancelDialogAndFinish();
        }, v -> mCustomDialogFragment.dismiss(), false);
        mCustomDialogFragment.show(getSupportFragmentManager(), "CANCEL_DOWNLOAD_DIALOG");
    }

    private void cancelDialogAndFinish() {
        if (mCustomDialogFragment != null) {
            mCustomDialogFragment.dismiss();
            finish();
        }
    }

    /**
     * Handles error.
     *
     * @param callbackError the error message.
     */
    private void handleError(CallbackError callbackError) {
        // Only acts when the failure carries a response body. The body is read as a TypedByteArray
        // and parsed as JSON, and its error_code is mapped through FC174xErrorCodes to a string
        // resource; a parse failure is only printed, leaving the retry dialog from handleDelete.
        if(callbackError != null && callbackError.getError()!= null &&
                callbackError.getError().getResponse()!= null &&
                callbackError.getError().getResponse().getBody()!= null){

            String body = new String(((TypedByteArray)callbackError.getError().getResponse().
                    getBody()).getBytes());
            try{
                JSONObject obj = new JSONObject(body);
                FC174xErrorCodes errorCodes=FC174xErrorCodes.getEnum(obj.get(
                        "error_code").toString());
                showNetworkErrorDialog(getString(R.string.error_title), getString(errorCodes.mValue));
                CustomDialogFragment errorDialog = new CustomDialogFragment(getString(R.string.error_title),
                        getString(errorCodes.mValue), getString(R.string.ok), CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL, v -> finish(), null);
                errorDialog.show(getSupportFragmentManager(), "req_failed");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public long calculateEstimatedDownloadTimePowerMonitor(PowerQualitytStoredSessionData powerQualitytStoredSessionData) {
        long bytesAvailableForUpload = CommonUtils.calculateEstimatedBytes(powerQualitytStoredSessionData.getStartTime(),
                powerQualitytStoredSessionData.getEndTime(), AVERAGE_BYTES_PER_SEC);
        // Integer arithmetic throughout: 7,000,000 estimated bytes gives 1,000,000, times 8 gives
        // 8,000,000, and dividing by 1,000,000 gives 8 seconds.
        return ((bytesAvailableForUpload / 7) * 8) / AVERAGE_TRANSFER_SPEED_POWER_MONITOR;
    }

    public static long calculateEstimatedDownloadTimePowerLogger(PowerQualitytStoredSessionData powerQualitytStoredSessionData) {
        // Divides the reported byte count by 1,000,000 with integer division, so 5,500,000 bytes
        // gives 5 seconds and anything under 1,000,000 gives 0.
        long fileSize = powerQualitytStoredSessionData.getBytesAvailableForUpload().intValue();
        return fileSize / AVERAGE_TRANSFER_SPEED_POWER_MONITOR;
    }

    @Override
    public void registerDisconnectReceiver() {
        // Registered in onResume and removed in onPause, so tool disconnects are only handled
        // while the activity is in the foreground.
        IntentFilter intentFilter = new IntentFilter(FC174xParentViewModel.ACTION_174X_TOOL_DISCONNECTED);
        LocalBroadcastManager.getInstance(FlukeApplication.getAppContext()).registerReceiver(mDisconnectReciever, intentFilter);
    }

    @Override
    public void unRegisterDisconnectReceiver() {
        LocalBroadcastManager.getInstance(FlukeApplication.getAppContext()).unregisterReceiver(mDisconnectReciever);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterDisconnectReceiver();
    }

}
