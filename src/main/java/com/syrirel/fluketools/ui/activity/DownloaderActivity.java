/*
 * Shows the progress of copying measurement files from a connected meter, then walks the user
 * through an optional asset tagging sync. When screenshot URIs or a tool handler file list are
 * present, initFields starts the session download at once. Otherwise the activity binds
 * FlukeDeviceService, and its connection callback filters the application's current files and
 * hands them to mDownloader. The downloader reports back through the DownloaderListener methods
 * (onProgress, notifyRemainingTime, onDone, onError). After a non-session download, pending serial
 * numbers in the database cause it to watch the network, request a sync and follow local tagging
 * broadcasts until completion. mIsDone is shared by these paths and decides whether finish aborts
 * and reports a cancel.
 */
package com.syrirel.fluketools.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.SmartView.BaseActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.interfaces.Downloader;
import com.syrirel.deviceApp.interfaces.DownloaderListener;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.DefaultDownloader;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.wifitools.WifiToolsHandler;
import com.todddavies.components.progressbar.ProgressWheel;

import fluke.com.flukewifisdk.interfaces.FLKFileInterface;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the DownloaderListener for its own downloader, so each progress, completion and error
 * event of the copy lands in this class.
 */
public class DownloaderActivity extends BaseActivity implements DownloaderListener {

    /**
     * Result set when the user taps OK in either completion dialog; RESULT_FIRST_USER itself is
     * reserved for a connection failure or a back press while the storage error shows.
     */
    public static final int RESULT_USER_DID_REQUEST_HISTORY = RESULT_FIRST_USER + 2;

    private static final String TAG = "DownloaderActivity";
    /**
     * Request code passed to startActivityForResult when the Wi-Fi settings screen is opened from
     * the open_settings button.
     */
    private static final int REQUEST_CODE_SETTINGS_WIFI = 9000;

    public static final String EXTRA_SELECTED_IMAGES_LOCAL_FILE_NAMES = "SELECTED_IMAGES_LOCAL_FILE_NAMES";
    /**
     * Key of the list read in initFields; when absent the field stays null and every current file
     * is offered for download.
     */
    public static final String EXTRA_SELECTED_IMAGES_FULL_PATHS       = "SELECTED_IMAGES_FULL_PATHS";
    public static final String EXTRA_SELECTED_DEVICE_FIRMWARE         = "EXTRA_SELECTED_DEVICE_FIRMWARE";

    //Fluke 173x
    public static final String EXTRA_SELECTED_SESSIONS_UUID         = "SELECTED_SESSIONS_UUID";
    public static final String EXTRA_SELECTED_SESSIONS_NAME         = "SELECTED_SESSIONS_NAME";
    /**
     * Key of the screenshot URI list; a non-empty list alone is enough to select the session
     * download path.
     */
    public static final String EXTRA_SELECTED_SCREENSHOTS_URI       = "SELECTED_SCREENSHOTS_URI";
    public static final String EXTRA_SELECTED_SESSIONS_DESCRIPTION  = "EXTRA_SELECTED_SESSIONS_DESCRIPTION";

    private TextView mDownloadTitle;
    private RelativeLayout mDownloadLayout;
    /**
     * Created as a DefaultDownloader in initFields and replaceable through setDownloader; finish
     * aborts whatever instance is held here.
     */
    protected Downloader mDownloader;
    private IFlukeDeviceCommand mService;
    private DeviceServiceConnection mServiceConnection;
    /**
     * Null means no selection, so startDownload keeps all of the application's current files.
     */
    protected List<String> mListSelectedFullPaths;
    private List<String> mListSelectedScreenshotUri;

    private TextView mTxtRemainingTime;
    private TextView mTxtDownloadCountStatus;
    /**
     * Set by both completion dialogs and by onError; finish aborts the download and returns
     * RESULT_CANCELED only while this is false.
     */
    private boolean mIsDone;
    protected WifiToolsHandler mToolHandler;
    /**
     * True when there are screenshots or a tool handler file list; onServiceConnected then skips
     * startDownload because initFields has already begun the session download.
     */
    private boolean mIsFluke173xDownload;

    private ProgressWheel mProgressWheel;
    /**
     * Last computed percentage, compared in onProgress so that the wheel is not redrawn with a
     * lower value than the last one.
     */
    private float mLastPercentageDone;
    private ProgressBar mAssetTaggingSpinner;
    /**
     * System.nanoTime taken when a sync is requested, fed to the remaining-time estimate in the
     * REMAINING broadcast.
     */
    private long mAssetTaggingStartTime;
    private AssetTaggedReceiver mAssetTaggedReceiver;
    /**
     * While true, onBackPressed shows an info dialog instead of closing the screen.
     */
    private boolean mIsAssetTaggingInProgress;
    private String mDeviceName;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Set on an IO thread when the AssetSerialNumber table has rows and cleared by the first
     * REMAINING broadcast; network events request a sync only while it is true.
     */
    private boolean mAnyAssetSerialNoToSync;
    /**
     * Used only on Android 13 (TIRAMISU) and later; older versions use mNetworkChangeReceiver
     * instead. Both are nulled once tagging completes so onDestroy does not unregister them twice.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private ConnectivityManager mConnectivityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform action bar is hidden because the layout provides its own bar, whose views
        // initFields sets up.
        getActionBar().hide();
        init(R.layout.activity_downloader);
    }

    @Override
    protected void initFields() {
        super.initFields();
        //Setup the action bar
        findViewById(R.id.action_bar_item_left).setVisibility(View.GONE);
        final View closeButton = findViewById(R.id.action_bar_item_close);
        closeButton.setVisibility(View.VISIBLE);
        // Closing goes through onBackPressed, so the tagging guard and the storage result code
        // apply to the close button too.
        closeButton.setOnClickListener(view -> onBackPressed());
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.download);

        mTxtRemainingTime = (TextView) findViewById(R.id.download_time_status);
        mTxtDownloadCountStatus = (TextView) findViewById(R.id.download_count_progress);
        //Download title
        mDownloadTitle = (TextView) findViewById(R.id.download_title);
        // The title's format argument is filled with an empty string.
        mDownloadTitle.setText(getString(R.string.eevee_downloading_measurements, ""));
        mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        mDownloadLayout = (RelativeLayout) findViewById(R.id.download_layout);
        mAssetTaggingSpinner = (ProgressBar) findViewById(R.id.asset_tagging_spinner);

        mDownloader = new DefaultDownloader();

        // Unchecked casts; each list is null when the caller did not put that extra.
        mListSelectedFullPaths = (List<String>) getIntent().getSerializableExtra(EXTRA_SELECTED_IMAGES_FULL_PATHS);
        mListSelectedScreenshotUri = (List<String>) getIntent().getSerializableExtra(EXTRA_SELECTED_SCREENSHOTS_URI);
        mDeviceName  = getIntent().getStringExtra("DeviceName");

        mToolHandler = ((FlukeApplication)getApplicationContext()).getWifiToolHandler();
        mAssetTaggedReceiver = new AssetTaggedReceiver();
        // Registered here and removed in onDestroy, so tagging broadcasts are heard for the whole
        // life of the screen.
        register(this, mAssetTaggedReceiver);
        // && binds tighter than ||, so either a non-empty screenshot list or a non-empty tool
        // handler file list selects the session path.
        mIsFluke173xDownload = mListSelectedScreenshotUri != null && mListSelectedScreenshotUri.size() > 0 ||
                mToolHandler != null && mToolHandler.getFileListToDownLoad() != null && !mToolHandler.getFileListToDownLoad().isEmpty();
        if (mIsFluke173xDownload){
            // The session download starts here without waiting for the service binding that
            // initListeners begins.
            startSessionDownload(mToolHandler);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.progress_wheel_thickness);
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        // Rim and bar use the same stroke width from the dimension resource.
        mProgressWheel.setRimWidth(strokeWidth);
        mProgressWheel.setBarWidth(strokeWidth);
        mProgressWheel.setBarColor(ContextCompat.getColor(this, R.color.yellow));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // On the non-session path the download begins only once this binding calls
        // onServiceConnected.
        initService();
    }

    @Override
    public void onBackPressed() {
        // Leaving during tagging is refused with a dialog; the screen stays open.
        if (mIsAssetTaggingInProgress){
            //cancelling is not allowed while asset tagging is in progress
            final CustomDialogFragment dialog = new CustomDialogFragment(getString(R.string.asset_tagging),
                    getString(R.string.asset_assignment_progress),
                    getString(R.string.ok), CustomDialogFragment.DialogType.ERROR_INFO, null, null);
            if (!isDestroyed() && !isFinishing())
                dialog.show(getSupportFragmentManager(), "asset_tagging");
        } else {
            // The storage error text doubles as a marker. RESULT_FIRST_USER set here survives
            // finish, because onError already set mIsDone.
            if (mTxtRemainingTime != null && mTxtRemainingTime.getText().equals(getString(R.string.not_enough_free_storage))) {
                setResult(RESULT_FIRST_USER);
            }

            finish();
        }
    }


    /**
     * Called on the downloader's thread, so the view work is posted to the UI thread.
     */
    @Override
    public void onProgress(final int currentCount, final int totalFilesCount, final int currentCountProgress) {
        runOnUiThread(() -> {
            // Completed files plus the fraction of the current file, as a percentage: 2 of 4 files
            // done and the third at 50 gives (2 + 0.5) / 4 * 100 = 62.5.
            float progress = (currentCount + (currentCountProgress / (float) 100)) / (float) totalFilesCount * 100;
            // A lower value skips the redraw but is still stored below, so the next value is
            // compared with the lower one.
            if (progress >= mLastPercentageDone) {
                progress = Math.min(progress, 100); // just in case progress > 100
                // The wheel runs from 0 to 360, so 62.5 percent becomes 225.
                mProgressWheel.setProgress(progress * 3.6f); // multiply by 3.6 to get the progress wheel's float value scale
                // Math.round turns 62.5 into 63, shown as "63%".
                mProgressWheel.setText(String.format(Locale.getDefault(),"%d%%", Math.round(progress)));
                mTxtDownloadCountStatus.setText(String.format(Locale.getDefault(), "%s: %d/%d",
                        getString(R.string.downloading), currentCount, totalFilesCount));
            }
            mLastPercentageDone = progress;
        });
    }

    /**
     * Posted to the UI thread because the downloader may report from a worker thread.
     */
    @Override
    public void onDone(final int count) {
        runOnUiThread(() -> {
            if (mIsFluke173xDownload){
                // Session downloads go straight to the completion dialog; other downloads first
                // check for serial numbers that still need tagging.
                showCompletionDialogFor173();
            } else {
                verifyPendingSerialNumber(count);
                if (mToolHandler != null) {
                    mToolHandler.setFileListToDownLoad(null);
                }
            }
            // The remaining-time label is hidden here; showProgressWheel makes it visible again if
            // tagging starts.
            mTxtRemainingTime.setVisibility(View.GONE);
        });
    }

    /**
     * Queries the database on an IO thread and handles the result on the main thread. An exception
     * is recorded and swallowed, which leaves the flag unchanged and, if it is still false, leads
     * to the plain completion dialog.
     */
    private void verifyPendingSerialNumber(int count){
        Completable.fromAction(() -> {
            Cursor cursor = null;
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(DownloaderActivity.this).openDatabase();
            try {
                cursor = db.rawQuery("Select serialNum from AssetSerialNumber", null);
                // Any row counts; only the presence of rows is checked, not their number.
                if (cursor != null && cursor.getCount() != 0){
                    mAnyAssetSerialNoToSync = true;
                }
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            } finally {
                if (cursor != null){
                    cursor.close();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(()->{
                    if (mAnyAssetSerialNoToSync){
                        // Listening for connectivity begins only when there is something to tag.
                        registerNetworkBroadCast();
                        TextView measureDownloaded = findViewById(R.id.measurement_downloaded);
                        measureDownloaded.setVisibility(View.VISIBLE);
                        // Shows, for example, "5" followed by the success string; the COMPLETED
                        // broadcast later recovers the count by stripping every non-digit from
                        // this text, so the string resource must add no digits of its own.
                        measureDownloaded.setText(String.format("%s %s", String.valueOf(count), getString(R.string.measurements_downloaded_successfully)));
                        measureDownloaded.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_tick_icon_green), null, null, null);
                        // Hides the download progress; the first tagging broadcast brings it back
                        // through showProgressWheel.
                        mDownloadLayout.setVisibility(View.GONE);
                        View settings = findViewById(R.id.open_settings);
                        settings.setVisibility(View.VISIBLE);
                        settings.setOnClickListener(v -> {
                            mToolHandler.observeWifiConnectionState(null);
                            Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            // Opens the system Wi-Fi settings so the user can join a network that
                            // reaches the cloud, which then fires the network listener.
                            startActivityForResult(wifiIntent, REQUEST_CODE_SETTINGS_WIFI);
                        });
                        findViewById(R.id.connect_to_cloud_layout).setVisibility(View.VISIBLE);

                    } else {
                        // With nothing to tag, the flow ends the same way a session download does.
                        showCompletionDialogFor173();
                    }
                });

    }

    /**
     * Shared end point of the session path and of downloads with nothing to tag. OK returns
     * RESULT_USER_DID_REQUEST_HISTORY. Not now keeps RESULT_OK, because mIsDone stops finish from
     * overwriting it.
     */
    private void showCompletionDialogFor173(){
        runOnUiThread(() -> {
            if (mToolHandler != null){
                mToolHandler.setFileListToDownLoad(null);
            }

            View.OnClickListener yesClickListener = v -> {
                setResult(RESULT_USER_DID_REQUEST_HISTORY);
                DownloaderActivity.this.finish();
            };

            View.OnClickListener noClickListener = v -> DownloaderActivity.this.finish();
            final CustomDialogFragment dialog = new CustomDialogFragment(getString(R.string.download_complete),
                    getString(R.string.do_you_want_to_view_measurements), getString(R.string.ok),
                    getString(R.string.not_now), CustomDialogFragment.DialogType.TWO_BUTTONS, yesClickListener, noClickListener, true);

            // The dialog is shown only on a live activity, but the result and mIsDone are set
            // either way.
            if (!isFinishing() && !isDestroyed())
                dialog.show(getSupportFragmentManager(), "downloaded");
            setResult(RESULT_OK);
            mIsDone = true;
        });
    }

    /**
     * Runs after tagging completes; count is the number parsed back from the
     * downloaded-measurements text.
     */
    private void showCompletionDialog(final int count) {
        setResult(RESULT_OK);
        mIsDone = true;
        View.OnClickListener clickHandler = v -> {
            setResult(RESULT_USER_DID_REQUEST_HISTORY);
            DownloaderActivity.this.finish();
        };
        // The same handler is passed for both listener slots, so either path returns the history
        // result and closes.
        final CustomDialogFragment dialog = new CustomDialogFragment(getString(R.string.download_complete),
                getString(R.string.images_downloaded,String.valueOf(count)),
                getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON, clickHandler, clickHandler, true);

        if (!isDestroyed() && !isFinishing())
            dialog.show(getSupportFragmentManager(), "downloaded");
    }

    /**
     * Touches views and shows a Toast directly, so it has to be called on the main thread. mIsDone
     * is set first so that finish neither aborts nor reports a cancel; error values other than the
     * two cases below only do that and clear the file list.
     */
    @Override
    public void onError(ErrorType error) {
        mIsDone = true;
        if (mToolHandler != null){
            mToolHandler.setFileListToDownLoad(null);
        }
        switch (error) {
            case CONNECTION_FAILED:
                Toast.makeText(this, getString(R.string.connection_failed_failed_files), Toast.LENGTH_LONG).show();
                // RESULT_FIRST_USER tells the caller the connection failed, not that the user
                // cancelled.
                setResult(RESULT_FIRST_USER);
                finish();
                break;
            case INSUFFICIENT_LOCAL_STORAGE:
                // This exact text is what onBackPressed checks to return RESULT_FIRST_USER.
                mTxtRemainingTime.setText(getString(R.string.not_enough_free_storage));
                mTxtRemainingTime.setBackgroundResource(R.drawable.fluke_list_selector_holo_light);
                mTxtRemainingTime.setTextColor(ContextCompat.getColor(this, R.color.red));
                mTxtRemainingTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Not every device has an activity for this settings action, so a
                            // missing one is caught and the label is changed to a hint instead.
                            startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "Storage activity not found.", e);
                            mTxtRemainingTime.setText(getString(R.string.delete_things_to_free_up_space));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Replaces the instance created in initFields; it only takes effect if called before a
     * download starts, and the new instance is the one finish aborts.
     */
    public void setDownloader(Downloader downloader) {
        mDownloader = downloader;
    }

    private void initService() {
        mServiceConnection = new DeviceServiceConnection();
        // BIND_AUTO_CREATE starts the service if needed; the returned flag is only logged, and
        // when binding fails no file download starts.
        boolean bound = bindService(new Intent(this, FlukeDeviceService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "initService() bound with " + bound);
    }

    private class DeviceServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            // Converts the raw binder into the AIDL command interface that the downloader uses.
            mService = IFlukeDeviceCommand.Stub.asInterface(iBinder);
            Log.d(TAG, "onServiceConnected()");
            if (!mIsFluke173xDownload){
                //start with download
                startDownload();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mService = null;
            Log.d(TAG, "onServiceDisconnected()");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseService();
        // Only the branch that registerNetworkBroadCast used is unregistered; both fields are null
        // when that method never ran or when tagging already completed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mNetworkCallback != null){
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }
        if (mNetworkChangeReceiver != null){
            unregisterReceiver(mNetworkChangeReceiver);
        }
        unregister(this, mAssetTaggedReceiver);
    }

    @Override
    public void finish() {
        // Run on the UI thread, this executes at once, so the abort and RESULT_CANCELED land
        // before super.finish.
        runOnUiThread(() -> {
            if (!mIsDone) {
                mDownloader.abort();
                setResult(RESULT_CANCELED);
                Toast.makeText(DownloaderActivity.this, getString(R.string.canceled), Toast.LENGTH_SHORT).show();
            }
        });
        super.finish();
    }

    private void releaseService() {
        // Nulling the field means a second call does not unbind again.
        if (mServiceConnection != null) unbindService(mServiceConnection);
        mServiceConnection = null;
        Log.d(TAG, "releaseService() unbound.");
    }

    private void startDownload() {
        // When the application holds no file list, no download is started and no listener callback
        // follows.
        @SuppressWarnings("unchecked")
        List<IS2File> files = ((FlukeApplication) getApplicationContext()).getCurrentFiles();
        if (null != files) {
            //check if requested single file
            if (null != mListSelectedFullPaths) {
                List<IS2File> filtered = new ArrayList<>();
                for (String requested : mListSelectedFullPaths) {
                    //check if the requested string present in the files list
                    boolean found = false;
                    for (IS2File filev : files) {
                        found = filev.getFullPath().equals(requested);
                        if (found) {
                            filtered.add(filev);
                            break;
                        }
                    }
                    if (!found) {
                        Log.e(TAG, "Requested file not found: " + requested);
                    } else {
                        Log.i(TAG, "Found: " + requested);
                    }
                }
                // Without a selection, the removal below works on the list the application
                // returned.
                files = filtered;
            }

            //Filter files that we're not allowed to download.
            Iterator<IS2File> filesIter = files.iterator();
            while (filesIter.hasNext()) {
                IS2File file = filesIter.next();
                // Locale.ENGLISH keeps the lower-casing independent of the device locale, so
                // "PIC.JPG" passes. Only .is2, .bmp, .jpg and .irb are kept; ".jpeg" or ".png"
                // files are dropped.
                String fullPathLowerCase = file.getFullPath().toLowerCase(Locale.ENGLISH);
                if (!fullPathLowerCase.endsWith((".is2"))
                        && !fullPathLowerCase.endsWith((".bmp"))
                        && !fullPathLowerCase.endsWith((".jpg"))
                        && !fullPathLowerCase.endsWith((".irb"))) {
                    filesIter.remove();
                }
            }

            // Called from onServiceConnected, so mService already holds the proxy for the bound
            // service.
            mDownloader.startDownload(this, mService, this, files);
        }
    }

    /**
     * Uploads each selected screenshot in turn through ImportActivity on the calling thread, then
     * downloads the tool handler's file list or reports completion at once.
     */
    private void startSessionDownload(final WifiToolsHandler toolsHandler) {
        List<FLKFileInterface> files = toolsHandler.getFileListToDownLoad();
        if (mListSelectedScreenshotUri != null && mListSelectedScreenshotUri.size() > 0 ){
            int count = 0;
            FlukeApplication flukeApplication = (FlukeApplication) getApplicationContext();
            for (String screenShotUri: mListSelectedScreenshotUri){
                count ++;
                // Total is screenshots plus files. The per-item value uses integer division, so it
                // is 0 until the last screenshot: with 3 screenshots and no files, the first call
                // passes (1, 3, 0), which is 33.3 percent.
                onProgress(count, mListSelectedScreenshotUri.size()+ (files == null || files.isEmpty() ? 0 : files.size()), (count/mListSelectedScreenshotUri.size())*100);
                ImportActivity.uploadMeasurement(flukeApplication, null, new File(screenShotUri), toolsHandler.getToolName(), mDeviceName);
            }
        }

        if (files != null && !files.isEmpty()) {
            mDownloader.startDownload(this, toolsHandler, files, mDeviceName);
        } else {
            // Here the file list is null or empty, so the count is always 0; since this path is
            // the session one, onDone shows the completion dialog.
            onDone(files == null ? 0 : files.size());
        }
    }

    @Override
    public void notifyRemainingTime(final String value) {
        // Posted to the UI thread because the downloader may report from a worker thread.
        runOnUiThread(() -> {
            mTxtRemainingTime.setText(getString(R.string.eevee_downloading_estimated_time, value));
        });
    }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this app arrive; the
     * filter holds the completed and remaining actions.
     */
    public void register(Context context, AssetTaggedReceiver assetTaggedReceiver) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter assetBroadCast = new IntentFilter();
        assetBroadCast.addAction("fluke.syncadapter.action.ASSET_TAGGING_COMPLETED");
        assetBroadCast.addAction("fluke.syncadapter.action.ASSET_TAGGING_REMAINING");
        lbm.registerReceiver(assetTaggedReceiver, assetBroadCast);
    }

    public void unregister(Context context, AssetTaggedReceiver assetTaggedReceiver) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        IntentFilter assetBroadCast = new IntentFilter();
        assetBroadCast.addAction("fluke.syncadapter.action.ASSET_TAGGING_COMPLETED");
        // unregisterReceiver removes the receiver from every action it was registered with, so the
        // filter built above plays no part.
        lbm.unregisterReceiver(assetTaggedReceiver);
    }

    /**
     * Reads the total to tag from asset_to_tag and, for progress, the still-pending count from
     * asset_to_tag_pending, reusing the download wheel for tagging.
     */
    private class AssetTaggedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            int totalAssetToTag = intent.getIntExtra("asset_to_tag", 0);
            // The layout is GONE only after verifyPendingSerialNumber hid it, so the first tagging
            // broadcast switches the screen into tagging mode.
            if (mDownloadLayout.getVisibility() == View.GONE){
                showProgressWheel();
            }
            if ("fluke.syncadapter.action.ASSET_TAGGING_COMPLETED".equals(action)) {
                Log.i(TAG,"Asset Tagging Completed");
                mTxtRemainingTime.setVisibility(View.GONE);
                // 360 is a full wheel, matching the 100 percent text.
                mProgressWheel.setProgress(360);
                mProgressWheel.setText(String.format(Locale.getDefault(),"%d%%",100));
                mIsAssetTaggingInProgress = false;
                TextView measureDownloaded = findViewById(R.id.measurement_downloaded);
                TextView measureStatus  = findViewById(R.id.asset_tag_status);
                measureStatus.setText(getString(R.string.assigned_measurement_status, String.valueOf(totalAssetToTag)));
                measureStatus.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_tick_icon_green), null, null, null);
                // Recovers the count from the text set in verifyPendingSerialNumber: "12 …"
                // becomes "12" and then 12. The text must contain digits, or parseInt throws on
                // the empty string.
                showCompletionDialog(Integer.parseInt(measureDownloaded.getText().toString().replaceAll("[^0-9]", "")));
                // Tagging is finished, so network events stop triggering syncs; the fields are
                // nulled so onDestroy skips them.
                if (mNetworkChangeReceiver != null){
                    unregisterReceiver(mNetworkChangeReceiver);
                    mNetworkChangeReceiver = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mNetworkCallback != null){
                    mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                    mNetworkCallback = null;
                }
            } else if ("fluke.syncadapter.action.ASSET_TAGGING_REMAINING".equals(action)){
                // Cleared so later network events do not request another sync.
                mAnyAssetSerialNoToSync = false;
                int pendingAsset = intent.getIntExtra("asset_to_tag_pending", 0);
                int assetTagged = totalAssetToTag - pendingAsset;
                // With 10 to tag and 4 pending, 6 are tagged, giving 60 percent and a wheel value
                // of 216; a total of 0 makes the float division give NaN.
                float remainingAssetsProgress = ( ( assetTagged * 100f ) / (float)totalAssetToTag );
                Log.i(TAG,"Asset Tagging Completed Percentage" + remainingAssetsProgress);
                mProgressWheel.setProgress(3.6f * remainingAssetsProgress);
                mProgressWheel.setText(String.format(Locale.getDefault(),"%d%%", Math.round(remainingAssetsProgress)));
                mTxtRemainingTime.setText(getString(R.string.eevee_downloading_estimated_time,
                        CommonUtils.getRemainingTime(DownloaderActivity.this, mAssetTaggingStartTime,  totalAssetToTag, assetTagged)));
            }
        }
    }
    /**
     * Switches the download layout into tagging mode: title, spinner and count line are hidden and
     * the wheel restarts at 0 percent with an empty time estimate.
     */
    private void showProgressWheel() {
        mDownloadLayout.setVisibility(View.VISIBLE);
        mDownloadTitle.setVisibility(View.GONE);
        mAssetTaggingSpinner.setVisibility(View.GONE);
        mTxtDownloadCountStatus.setVisibility(View.GONE);
        mTxtRemainingTime.setVisibility(View.VISIBLE);
        mProgressWheel.setProgress(0);
        mProgressWheel.setText(String.format(Locale.getDefault(),"%d%%", 0));
        mTxtRemainingTime.setText(getString(R.string.eevee_downloading_estimated_time, ""));
    }

    /**
     * Each call checks the network again; while mAnyAssetSerialNoToSync is set, every connectivity
     * event can request another sync until a REMAINING broadcast clears it.
     */
    private void syncAssetsSerialNumbers() {
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(networkAvailable -> {
                    if (networkAvailable) {
                        // Set before the sync request so that back presses are refused from here
                        // until COMPLETED arrives.
                        mIsAssetTaggingInProgress = true;
                        findViewById(R.id.connect_to_cloud_layout).setVisibility(View.GONE);
                        findViewById(R.id.open_settings).setVisibility(View.GONE);
                        findViewById(R.id.asset_tag_status).setVisibility(View.VISIBLE);
                        mAssetTaggingSpinner.setVisibility(View.VISIBLE);
                        ((FlukeApplication)getApplication()).requestSync();
                        // nanoTime is a monotonic clock, suited to measuring the elapsed time the
                        // estimate needs.
                        mAssetTaggingStartTime = System.nanoTime();
                    }
                });
    }

    private void registerNetworkBroadCast() {
        //Asset tagging will only run if asset serial numbers are still present
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            mConnectivityManager = getSystemService(ConnectivityManager.class);
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    if (mAnyAssetSerialNoToSync){
                        syncAssetsSerialNumbers();
                    }
                }
            };
            NetworkRequest request = new NetworkRequest.Builder().build();
            // A network that is already connected also triggers onAvailable right after
            // registration, so a sync can start without any change in connectivity.
            mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
        }  else {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
            // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also runs once immediately
            // with the current state.
            registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Used below Android 13; it reacts to every connectivity broadcast whatever the new state,
     * leaving the availability check to syncAssetsSerialNumbers.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAnyAssetSerialNoToSync){
                syncAssetsSerialNumbers();
            }
        }
    }
}
