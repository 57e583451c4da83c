/*
 * Hosts the app's main screen: a drawer menu whose rows swap fragments into one frame, and a
 * second data-bound layout for WOC users. In the default start path, onCreate binds to the device
 * service, registers broadcast receivers and builds the drawer; the first fragment appears only
 * when onServiceConnected calls switchFragment with the name onCreate chose. The receivers turn
 * service broadcasts for connection state, service discovery and characteristic reads into device
 * setup, and also drive the database upgrade dialog, the pending-upload badge, user info and
 * feature toggles. Lock icons and static license flags are recomputed from stored feature rows or
 * the subscription toggle, and other classes read those flags through static getters. Sign-out
 * runs through a static AsyncTask that unregisters the mobile device on the server and then clears
 * stored credentials and preferences.
 */
package com.syrirel.deviceApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrirel.analytics.InspectionAnalyticsKt;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.ContainerListAPIResponse;
import com.syrirel.asset.fragments.AssetContainerFragment;
import com.syrirel.asset.ui.AssetFragment;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.coachmark.CoachMarkManager;
import com.syrirel.dashboard.ui.AssetHealthDashboardFragment;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.database.Feature;
import com.syrirel.database.FeatureToggle;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.flukeDevices.Fluke805Device;
import com.syrirel.deviceApp.databinding.ActivityWocHomeScreenBinding;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.HelpFragment;
import com.syrirel.deviceApp.fragments.HomeFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceApp.fragments.SettingsFragment;
import com.syrirel.deviceApp.fragments.SignoutDialogFragment;
import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoService;
import com.syrirel.deviceService.BLEServices.FCQueegService.FCQueegBLEService;
import com.syrirel.deviceService.BLEServices.Fluke279ImageDownloadService.FlukeTIDownloadService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.BLEServices.FlukeLiveUpdateService.FlukeLiveUpdateService;
import com.syrirel.deviceService.BLEServices.FlukeReadingService.FlukeReadingService;
import com.syrirel.deviceService.BLEServices.FlukeVibrationService.FlukeVibrationService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.FlukeDeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.deviceService.WifiInstrumentType;
import com.syrirel.exceptions.NetworkException;
import com.syrirel.fluketools.ui.capture.Capture1587;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.fluketools.ui.fragment.DiscoveryFragment;
import com.syrirel.fluketools.ui.fragment.HistoryFragment;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.inspection.ui.fragments.InspectionFragment;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportContainer;
import com.syrirel.reports.ui.EmptyReportsListFragment;
import com.syrirel.reports.ui.PreviewReportActivity;
import com.syrirel.reports.ui.ReportsFragment;
import com.syrirel.reports.ui.ReportsInnerActivity;
import com.syrirel.reports.ui.ReportsListFragment;
import com.syrirel.team.database.FeedBackDTO;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.interfaces.TeamAPIInterface;
import com.syrirel.team.ui.fragment.FCAdminLicenseFragment;
import com.syrirel.team.ui.fragment.FCTeamMemberDashBoard;
import com.syrirel.team.ui.fragment.FCTeamMemberRequestLicenseFragment;
import com.syrirel.team.ui.fragment.LicenseTeamFragment;
import com.syrirel.team.ui.fragment.TeamListFragment;
import com.syrirel.team.ui.fragment.UserProfileFragment;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.team.util.TeamUtils;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.FlukeAppLogHelper;
import com.syrirel.util.HttpUtils;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.RuntimeEnvironment;
import com.syrirel.util.ViewUtils;
import com.syrirel.woc.activity.WOCSelectAccountActivity;
import com.syrirel.woc.model.ADPTenantsListResponse;
import com.syrirel.woc.viewmodel.WOCHomeScreenViewModel;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.syrirel.workorder.ui.WorkOrdersFragment;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.dorvalia.util.FileUtil;
import com.dorvalia.util.TimeUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Report list fragments call back through the two listener interfaces, and every drawer row is
 * routed through the single onClick below.
 */
public class FragmentSwitcherActivity extends BroadcastReceiverActivity implements IFlukeFragmentActivity, EmptyReportsListFragment.EmptyReportsListFragmentListener,
        ReportsListFragment.ReportsListFragmentListener, View.OnClickListener {

    /**
     * Each broadcast of this action reaches UpdateDirtyReceiver, which lowers mDirtyCount by one
     * and redraws the pending-upload badge.
     */
    protected static final String ACTION_UPDATE_DIRTY = "FragmentSwitcherActivity.ACTION_UPDATE_DIRTY";

    protected static final String TAG = FragmentSwitcherActivity.class.getSimpleName();

    /**
     * Keys shared by onSaveInstanceState and the restore step in onCreate. Renaming one side loses
     * that value after recreation. Only the default start branch of onCreate reads them back.
     */
    protected static final String BUNDLE_GRAPH_MODE = "graph_mode";
    protected static final String BUNDLE_CAMERA_PREVIEW = "camera_preview";
    protected static final String BUNDLE_MANUAL_MEASUREMENT = "manual_measurement";
    protected static final String BUNDLE_THREE_PHASE = "three_phase";
    private static final String ANDROID_LABEL = "Android";
    /**
     * Compared as a string with stored feature ids in updateLicenseLockIcon. UUID.toString yields
     * lowercase hex, so a stored id matches only when it uses the same case. A match unlocks both
     * equipment and work orders and sets the mystique flag.
     */
    public static final UUID CONDITIONAL_MONITORING = UUID.fromString("5693b576-05fe-4dd0-a754-0b3f497eac90");

    /**
     * Fragment names serve both as FragmentManager tags in doReplaceFragment and as the keys that
     * switchFragment dispatches on.
     */
    protected static final String FRAGMENT_HOME = "home";
    protected static final String FRAGMENT_DISCOVERY = "discovery";
    protected static final String FRAGMENT_CAPTURE = "capture";
    protected static final String FRAGMENT_EQUIPMENT = "equipment";
    protected static final String FRAGMENT_USER_PROFILE = "userAccount";
    protected static final String FRAGMENT_DASHBOARD = "dashboard";
    protected static final String FRAGMENT_HELP = "help";
    protected static final String FRAGMENT_HISTORY = "history";
    protected static final String FRAGMENT_WORKORDERS = "workorders";
    /**
     * Holds the same value as FRAGMENT_EQUIPMENT. A module index mapped to this name therefore
     * reaches the equipment case of switchFragment, and findFragmentByTag with either constant
     * finds the same fragment.
     */
    protected static final String FRAGMENT_ASSET = "equipment";
    public static final String FRAGMENT_SETTINGS = "settings";
    public static final String FRAGMENT_REPORTS = "reports";
    public static final String FRAGMENT_TEAM = "team";
    public static final String FRAGMENT_LOCK_DIALOG = "lockDialog";
    protected static final String FRAGMENT_INSPECTION = "inspection";

    /**
     * Intent extra read only on a fresh start. When true, the work-order-locked rule no longer
     * picks home, so the start screen falls through to discovery unless the release-3 toggle
     * already chose home.
     */
    private static final String EXTRA_WORKORDER_CANCELLED = "workorder_cancelled";

    public static final String EXTRA_WORKORDER = "workorder";
    /**
     * Keys for storing/restoring state information in a Bundle.
     */
    public static final String BUNDLE_FRAGMENT = "fragment";
    /**
     * Header name the sign-out task uses to send the app's language-with-country value with the
     * unregister request.
     */
    public static final String ACCEPT_LANGUAGE = "Accept-Language";

    /**
     * Currently displayed fragment.
     */
    protected Fragment mCurrentFragment;
    /**
     * Binder proxy to the device service. It is null until onServiceConnected, null again after
     * onServiceDisconnected, and never set in the onCreate branches that skip initService.
     */
    protected IFlukeDeviceCommand mService;
    protected DeviceServiceConnection mConnection;
    /**
     * Name of the fragment that is shown or about to be shown. It is set from the intent, the
     * saved state or the start rules in onCreate, passed to switchFragment once the service
     * connects, and overwritten by doReplaceFragment. onClick and getHistoryFragment call equals
     * on it, so it must be non-null before the menu is used.
     */
    protected String mCurrentFragmentName;
    /**
     * Count shown in the dirty badge. UpdateDirtyReceiver lowers it by one per broadcast and hides
     * the badge when it reaches zero.
     */
    protected int mDirtyCount = 0;
    /**
     * Capture options passed as arguments to each new CaptureFragment and saved across recreation.
     * Manual measurement is cleared after each pass; the others stay until a setter changes them.
     */
    protected boolean mfCaptureGraphMode = false;
    protected boolean mfCameraPreview = false;
    protected boolean mfManualMeasurement;
    protected boolean mfThreePhasePower;
    private boolean isGuestLogin;
    private boolean mIsCaptureRequested;
    /**
     * Static lock and license flags, shared by every instance and read elsewhere through the
     * static getters. They start locked and are recomputed by updateLicenseLockIcon, so they hold
     * whatever the last call in any instance computed.
     */
    private static boolean mIsEquipmentFeatureLocked = true;
    private static boolean mIsMystiqueLicense = false;
    private static boolean mIsAssetLicense = false;
    /**
     * Actions for the feature-toggle request. onCreate passes both to getFeatureToggle and
     * registerReceivers listens on both, so each request/receiver pair must stay identical. The
     * error action is joined without a dot, so it is the class name followed directly by
     * FEATURE_TOGGLE.ERROR.
     */
    public static final String ACTION_FEATURE_TOGGLE_RECIEVER = LicenseTeamFragment.class.getName() + ".FEATURE_TOGGLE";
    private static final String ACTION_FEATURE_TOGGLE_RECIEVER_ERROR = LicenseTeamFragment.class.getName() + "FEATURE_TOGGLE.ERROR";
    private static boolean mIsWorkOrderLocked = true;
    /**
     * Static so that the static AsyncTaskUnregisterMobileDevice can reset preferences in
     * onPostExecute. It is assigned at the start of onCreate, before any other use in this class.
     */
    private static PrefsManager mPrefsManager;
    private LinearLayout mDashboardLayout;
    private ImageView mLockUnLockDashboard;
    private LinearLayout mInspectionLayout;
    private View mInspectionDivider;
    private WOCHomeScreenViewModel wocHomeScreenViewModel;
    /**
     * Work order passed in the start intent. While it is non-null, the drawer button is dimmed,
     * the feature-toggle request is skipped and discovery is the start screen. enableMenu clears
     * it.
     */
    private WorkOrderAssetTransferItem mWorkOrderData;
    /**
     * Asset being added to a report. It is set only in the reports start branch of onCreate,
     * cleared by doReplaceFragment when any other fragment is shown, and read by the report action
     * bar listeners.
     */
    private Asset mAsset;
    private boolean mIsWifiInstrumentConnected;
    /**
     * Static, so the value set through setAssetReportEditFlow is seen by every instance.
     */
    private static boolean mIsAssetReportEditFlow;
    /**
     * Matched case-insensitively against a subscription's comment in checkAssetSubscription to
     * detect an extended term.
     */
    private static final String FREE_TRIAL_EXTENSION = "FREE_TRIAL_EXPANSION";

    /**
     * Actions for the user info request sent in onResume. registerReceivers binds UserInfoReceiver
     * and UserInfoErrorReceiver to these same strings.
     */
    protected static final String USER_INFO_RECEIVER_TAG = FragmentSwitcherActivity.class.getName() + ".USER_INFO";
    protected static final String USER_INFO_ERROR_RECEIVER_TAG = FragmentSwitcherActivity.class.getName() + ".USER_INFO_ERROR";
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Upgrade polling: the first check runs one second after the dialog opens, then every five
     * seconds until PollUpgradeTimerTask sees the upgrade has completed.
     */
    private static final int UPGRADE_START_POLL_MSEC = 1000;
    private static final int UPGRADE_POLL_MSEC = 5000;

    /**
     * Upgrade progress dialog and its poll timer. The dialog comes from onCreate or
     * UpdateStartReceiver, the timer only from onCreate. removeUpgradeDialogAndTimer and
     * PollUpgradeTimerTask dismiss and null both.
     */
    private ProgressDialog mUpgradeDialog = null;
    private Timer mUpgradeTimer = null;
    private boolean mIsChinaBuild;
    /**
     * Gateway address of the connected tool, stored and returned exactly as given by the setter.
     */
    private String mConnectedDeviceGateway;
    /**
     * True when the reports screen was opened with the add-asset-to-report extra;
     * setAddAssetToReport can change it later.
     */
    private boolean mIsAddAssetToReportFlow;

    private String CHANNEL = "com.fc.flutter.modules";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set from the switchToHistory extra. When true, the history branch wins over every other
        // start path below.
        boolean isNewSession = false;
        // Window features must be requested before any content is set; createUI and createWOCUI
        // set content later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPrefsManager = PrefsManager.getInstance(this);
        // The China-build flag makes switchFragment route home requests through the privacy policy
        // check until the policy is accepted.
        mIsChinaBuild = mPrefsManager.getBoolean("China Build", false);
        FlukeApplication.getAnalyticsManager().initUserDetails();

        // Without extras the fragment name stays null, guest access stays false, and the default
        // branch picks the start screen.
        if (getIntent().getExtras() != null) {
            mCurrentFragmentName = getIntent().getExtras().getString(BUNDLE_FRAGMENT);
            isGuestLogin = getIntent().getExtras().getBoolean("guestAccess", false);
            isNewSession = getIntent().getExtras().getBoolean("switchToHistory", false);
        }

        // Exactly one start path runs, checked in this order: history session, WOC user, reports,
        // team, then the default. Only the default path binds the device service, registers
        // receivers and requests feature toggles, so mService stays null in the others.
        if (isNewSession) {
            createUI();
            switchToHistoryView();
        } else if(mPrefsManager.getBoolean("IS_WOC_USER_SELECTED", false)) {
            createWOCUI();
        } else if (mCurrentFragmentName != null && mCurrentFragmentName.equals(FRAGMENT_REPORTS)) {
            // The asset is read from the intent before createUI so that the reports screen and its
            // action bar can see it. doReplaceFragment keeps it because the tag is reports.
            mAsset = getIntent().getParcelableExtra("current_asset");
            createUI();
            switchToReportsView();
            // Read after switchToReportsView. The fragment commit only schedules the transaction,
            // so the reports fragment has not run yet when this flag is set.
            mIsAddAssetToReportFlow = getIntent().getExtras().getBoolean("extra_add_asset_to_report", false);
        } else if (mCurrentFragmentName != null && mCurrentFragmentName.equals(FRAGMENT_TEAM)) {
            createUI();
            switchToTeamView();
        } else {
            FlukeApplication application = (FlukeApplication) getApplication();
            NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(application);
            // Recreated activity: restore the fragment name and capture flags written by
            // onSaveInstanceState. The static license flags keep their current values.
            if (savedInstanceState != null) {
                mCurrentFragmentName = savedInstanceState.getString(BUNDLE_FRAGMENT);
                mfCaptureGraphMode = savedInstanceState.getBoolean(BUNDLE_GRAPH_MODE);
                mfCameraPreview = savedInstanceState.getBoolean(BUNDLE_CAMERA_PREVIEW);
                mfManualMeasurement = savedInstanceState.getBoolean(BUNDLE_MANUAL_MEASUREMENT);
                mfThreePhasePower = savedInstanceState.getBoolean(BUNDLE_THREE_PHASE);
            } else {
                // Fresh start: pick the start screen. Example: with no work order, the release-3
                // toggle off, the work-order lock true and cancelled false, the result is home;
                // the same inputs with cancelled true give discovery.
                mIsMystiqueLicense = ((FlukeApplication) getApplication()).isMystiqueLicenseAvailable();
                mIsWorkOrderLocked = getFlukeApplication().isWorkOrderAvailable();
                mWorkOrderData = (WorkOrderAssetTransferItem) getIntent().getSerializableExtra(EXTRA_WORKORDER);
                boolean mIsWorkOrderCancelled = getIntent().getBooleanExtra(EXTRA_WORKORDER_CANCELLED, false);
                if (FeatureToggleManager.getInstance(this).isNocturneRelease3Enabled() && mWorkOrderData == null) {
                    mCurrentFragmentName = FRAGMENT_HOME;
                } else if (mWorkOrderData != null) {
                    // A work order passed in is published through WorkOrderUtil, and the start
                    // screen is discovery.
                    WorkOrderUtil.getInstance().setWorkOrderAsset(mWorkOrderData);
                    mCurrentFragmentName = FRAGMENT_DISCOVERY;
                } else if (mIsWorkOrderLocked && !mIsWorkOrderCancelled) {
                    mCurrentFragmentName = FRAGMENT_HOME;
                } else {
                    mCurrentFragmentName = FRAGMENT_DISCOVERY;
                }

                // Camera preview and three-phase mode are reset on a fresh start; graph mode keeps
                // its field default.
                mfCameraPreview = false;
                mfThreePhasePower = false;
            }
            // Binding completes asynchronously. onServiceConnected then calls switchFragment with
            // mCurrentFragmentName, so the first fragment appears only after the connection and
            // picks up any change createUI makes to the name.
            initService();
            // Hands twelve receivers and their actions to the base activity's
            // addReceiverForRegistration.
            registerReceivers();
            createUI();

            // An upgrade already running gets a non-cancelable horizontal progress dialog plus a
            // poll timer. UpdateProgressReceiver feeds the bar, and the complete or failed
            // receivers, or the poll task, remove the dialog.
            if (FlukeDatabaseHelper.isBackgroundUpgrading()) {
                mUpgradeDialog = ProgressDialog.show(this,
                        getResources().getString(R.string.please_wait),
                        getResources().getString(R.string.upgrading_database),
                        false, false);
                mUpgradeDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mUpgradeTimer = new Timer();
                // Poll until the background upgrade completes, then dismiss the dialog.
                mUpgradeTimer.schedule(new PollUpgradeTimerTask(), UPGRADE_START_POLL_MSEC, UPGRADE_POLL_MSEC);
            }

            // Inherited flag, cleared again in onDestroy.
            mIsFragmentSwitcherActivity = true;
            // No feature-toggle refresh is requested while a work order was passed in.
            if (mWorkOrderData == null)
                networkServiceHelper.getFeatureToggle(this, ACTION_FEATURE_TOGGLE_RECIEVER, ACTION_FEATURE_TOGGLE_RECIEVER_ERROR);
        }

        // A moduleIndex extra, checked after every start path, switches straight to the mapped
        // screen; -1 means the extra is absent. Example: 4 maps to work orders, and
        // convertIndexToFragmentName also turns the menu icon into a back arrow.
        if (getIntent().getIntExtra("moduleIndex", -1) != -1) {
            switchFragment(convertIndexToFragmentName(getIntent().getExtras().getInt("moduleIndex")));
        }
    }

    @Override
    public void startReportsInnerActivity(){
        startActivity(new Intent(this, ReportsInnerActivity.class));
    }

    @Override
    public void startGeneratePDFReportActivity(){
        startActivity(new Intent(this, PreviewReportActivity.class));
    }

    /**
     * Same target activity as startReportsInnerActivity, but with the create-report extra set to
     * true.
     */
    @Override
    public void startReportsTemplateChooserActivity() {
            Intent intent = new Intent(this, ReportsInnerActivity.class);
            intent.putExtra(ReportsInnerActivity.EXTRA_CREATE_REPORT, true);
            startActivity(intent);

    }

    /**
     * Writes the keys that the default branch of onCreate restores. The WOC, reports, team and
     * history start paths ignore them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(BUNDLE_FRAGMENT, mCurrentFragmentName);
        outState.putBoolean(BUNDLE_GRAPH_MODE, mfCaptureGraphMode);
        outState.putBoolean(BUNDLE_CAMERA_PREVIEW, mfCameraPreview);
        outState.putBoolean(BUNDLE_MANUAL_MEASUREMENT, mfManualMeasurement);
        outState.putBoolean(BUNDLE_THREE_PHASE, mfThreePhasePower);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // In WOC mode only the device count is refreshed, and nothing else below runs.
        if (mPrefsManager.getBoolean("IS_WOC_USER_SELECTED", false)) {
            if(wocHomeScreenViewModel != null) {
                wocHomeScreenViewModel.fetchDevicesCount();
            }
            return;
        }
        // Returning to this screen stops any scan that is still running. A binder failure is only
        // recorded.
        try{
            if(mService != null && mService.isScanning()){
                mService.stopDeviceScan();
            }
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // With a signed-in user and no sync running, fresh user info is requested.
        // UserInfoReceiver then rewrites the feature rows and lock icons.
        if (getFlukeApplication().getLoginAPIResponse() != null) {
            String first_user_id = getFlukeApplication().getFirstUserId();
            NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(getApplication());
            try {
                if (!((FlukeApplication) getApplication()).isSyncInProgress())
                    networkServiceHelper.getUserInfoFromUserId(this, first_user_id, USER_INFO_RECEIVER_TAG, USER_INFO_ERROR_RECEIVER_TAG);
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        // Guests keep the menu state createUI gave them. Signed-in users get the dashboard and
        // inspection rows refreshed and, when the subscription toggle is off, the extension dialog
        // check.
        if(!isGuestLogin) {
            checkDashboardEnabled();
            checkInspectionMenuEnabled();
            if (!FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
                checkAssetSubscription();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    /*
     * do not unbind from the service here; it is unbound in onDestroy.
	 */
    }

    /*
     * Unbind the service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if initService ran and releaseService has not already nulled the
        // connection, so the WOC, reports and team paths skip it.
        if (mConnection != null)
            releaseService();

        mIsFragmentSwitcherActivity = false;
        isGuestLogin = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Runs only while capture is showing and the intent carries the device parcel. Every
        // listed device with a non-zero id, not disconnected and reported by is805FC gets the work
        // order id, number and counts copied from the parcel. The cast relies on is805FC implying
        // that subclass.
        if(mCurrentFragment instanceof CaptureFragment && intent.hasExtra(FC805CaptureView.FC_805_DEVICE_INFO)) {
            try {
                List<DeviceInfo> mDeviceList = getDeviceList();
                for(DeviceInfo deviceInfo : mDeviceList) {
                    if(deviceInfo != null && deviceInfo.getDeviceId() != 0 && mService.getConnectionState(deviceInfo.getDeviceAddress()) != BluetoothGatt.STATE_DISCONNECTED && deviceInfo.is805FC(mService)) {
                        Fluke805Device fluke805Device = intent.getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO);
                        ((Fluke805Device) deviceInfo).setWorkOrderId(fluke805Device.getWorkOrderId());
                        ((Fluke805Device) deviceInfo).setWorkOrderNumber(fluke805Device.getWorkOrderNumber());
                        ((Fluke805Device) deviceInfo).setAssetTestPointCount(fluke805Device.getAssetTestPointCount());
                        ((Fluke805Device) deviceInfo).setTestResultCount(fluke805Device.getTestResultCount());
                    }
                }
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back from capture returns to discovery instead of leaving the activity. The team license
        // screen first leaves edit mode before back can exit.
        if(mCurrentFragment instanceof CaptureFragment) {
            switchToDiscoveryView();
        } else if (mCurrentFragment instanceof LicenseTeamFragment) {
            if (((LicenseTeamFragment) mCurrentFragment).mIsEditTeamScreen) {
                ((LicenseTeamFragment) mCurrentFragment).setTeamEditScreen(false);
            } else {
                WorkOrderUtil.getInstance().setWorkOrderAsset(null);
                super.onBackPressed();
            }
        } else {
            // Otherwise, leaving needs confirmation while devices are listed or a log is running,
            // and the dialog's OK stops the log and finishes. With neither, the log is stopped,
            // the work order cleared and the default back runs.
            FlukeAppLogHelper appLogHelper = FlukeAppLogHelper.getInstance(this);
            if(mDeviceList != null && !mDeviceList.isEmpty()) {
                getBackPressedAlertDialog(R.string.back_pressed_message).show();
            } else if(appLogHelper.isLogStarted()) {
                getBackPressedAlertDialog(R.string.stop_log_alert_message).show();
            } else {
                appLogHelper.stopLog();
                WorkOrderUtil.getInstance().setWorkOrderAsset(null);
                super.onBackPressed();
            }
        }
    }

    /**
     * Shown by createUI for read-only accounts each time the layout is built; OK only dismisses
     * it.
     */
    private void showReadOnlyAccountPopup() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.amazon_read_only_alert_title)
                .setMessage(R.string.amazon_read_only_alert_message)
                .setPositiveButton(R.string.ok, (dialog, whichButton) -> {
                    dialog.dismiss();
                }).create()
                .show();
    }

    /**
     * Builds the main layout with the sliding menu.
     */
    protected void createUI() {
        // Replaces the whole content view, so every view field below is looked up again on each
        // call.
        setContentView(R.layout.fragment_switcher_layout);

        View capture = findViewById(R.id.capture);
        View team_layout = findViewById(R.id.team_layout);
        View help = findViewById(R.id.help);
        View reports = findViewById(R.id.reports);
        TextView version_text = findViewById(R.id.version_text);
        mDashboardLayout = findViewById(R.id.dashboard_layout);
        mLockUnLockDashboard = findViewById(R.id.lock_unlock_dashboard);
        mInspectionLayout = findViewById(R.id.inspection_layout);
        mInspectionDivider = findViewById(R.id.inspection_divider);
        mMenuLayout = findViewById(R.id.drawer_layout);
        mMenuLayout.closeDrawers();
        mMenuButton = findViewById(R.id.menu_button);
        menuIcon = findViewById(R.id.menu_icon);
        findViewById(R.id.dashboard_layout).setOnClickListener(this);
        findViewById(R.id.inspection_layout).setOnClickListener(this);
        // Guests do not get the feedback row.
        if(isGuestLogin) {
            View feedBack = findViewById(R.id.feedback);
            feedBack.setVisibility(View.GONE);
        }
        initMenu();
        // Read-only accounts see capture, team, help and reports at half opacity with no click
        // listeners, so onClick never receives those rows for them.
        if (getFlukeApplication().isReadOnlyAccount()) {
            showReadOnlyAccountPopup();
            capture.setAlpha(0.5f);
            team_layout.setAlpha(0.5f);
            help.setAlpha(0.5f);
            reports.setAlpha(0.5f);
            capture.setOnClickListener(null);
            team_layout.setOnClickListener(null);
            help.setOnClickListener(null);
            reports.setOnClickListener(null);
        } else {
            capture.setOnClickListener(this);
            team_layout.setOnClickListener(this);
            help.setOnClickListener(this);
            reports.setOnClickListener(this);
        }

        // These rows stay active for every account type.
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.history).setOnClickListener(this);
        findViewById(R.id.equipment_layout).setOnClickListener(this);
        findViewById(R.id.workOrderParentView).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);

        // Lock icons are computed here, before the read-only check below, which reads the static
        // lock flags they set.
        setupSlidingMenu();
        updateLicenseLockIcon();
        if (!FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
            setUpLicenseInfoBanner();
        }

        // Read-only accounts locked out of both equipment and work orders start at history
        // instead. This only changes the name that onServiceConnected will later show.
        if (getFlukeApplication().isReadOnlyAccount() && mIsEquipmentFeatureLocked && mIsWorkOrderLocked)
            mCurrentFragmentName = FRAGMENT_HISTORY;

        // The version label appears only in preproduction and development environments.
        if (Constants.Environment instanceof RuntimeEnvironment.Preprod
                || Constants.Environment instanceof RuntimeEnvironment.Development) {
            try {
                version_text.setText(String.format("%s - %s", "bulk-import", getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
                version_text.setVisibility(View.VISIBLE);
            } catch (PackageManager.NameNotFoundException e) {
                // shouldn't ever happen
                Log.e(TAG, "Shouldn't ever happen.");
            }

        }
        updateMenuByLicense();

        // The change-account row appears when either WOC account info or a multi-tenant list is
        // stored.
        if (getFlukeApplication().getWOCUserAccount() !=null || getFlukeApplication().getADPMultiTenantList() != null)
            findViewById(R.id.rl_change).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Every drawer tap closes the drawer first.
        mMenuLayout.closeDrawers();
        // Leaving the work orders screen for any other row drops its sort and filter options;
        // tapping work orders again keeps them.
        if(mCurrentFragmentName.equals(FRAGMENT_WORKORDERS) && view.getId() !=R.id.workOrderParentView)
            WorkOrderUtil.getInstance().clearSortAndFilterOptions();

        switch (view.getId()) {
            case R.id.capture:
                if(!getFlukeApplication().isReadOnlyAccount())
                {
                    // Capture goes to discovery when allDevicesReady is false, camera preview is
                    // off and no Wi-Fi instrument is connected; otherwise it goes straight to
                    // capture. The service call runs only when the first two tests hold.
                    try {
                        if (!allDevicesReady() && !mfCameraPreview && mService.getConnectedInstrument().equals(WifiInstrumentType.Unknown))
                            switchToDiscoveryView();
                        else
                            switchToCaptureView();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.home:
                switchToHomeView();
                break;
            case R.id.history:
                switchToHistoryView();
                break;
            case R.id.equipment_layout:
                switchToAssetView();
                break;
            case R.id.workOrderParentView:
                switchToWorkordersView(false);
                break;
            case R.id.team_layout:
                switchToTeamView();
                break;
            case R.id.help:
                switchToHelpView();
                break;
            case R.id.settings:
                switchToSettingsView();
                break;
            case R.id.reports:
                switchToReportsView();
                break;
            case R.id.dashboard_layout:
                switchToDashboardView();
                break;
            case R.id.inspection_layout:
                switchToInspectionView();
                break;
            case R.id.feedback:
                launchFeedbackPopUp();
                break;
            case R.id.tv_change:
                switchToWOCUser();
                break;
            default:
                break;
        }
    }

    /**
     * True only when at least one listed device is not disconnected and all such devices report
     * ready. Example: one connected, ready device plus one disconnected device gives true; an
     * empty list gives false. A device whose state query throws is logged and skipped.
     */
    private boolean allDevicesReady() {
        IFlukeDeviceCommand service = getService();
        boolean isUUIDConnected = false;

        for(DeviceInfo info : getDeviceList()) {
            try {
                int connectionState = service.getConnectionState(info.getDeviceAddress());

                if(connectionState != BluetoothGatt.STATE_DISCONNECTED) {
                    isUUIDConnected = true;
                    if(!info.isDeviceReady(service)) {
                        return false;
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "threw an exception trying to get the connection state for " + info.getDeviceAddress(), e);
            }
        }
        return isUUIDConnected;
    }

    /**
     * Confirmation for leaving: OK stops the log, finishes and clears the work order; Cancel only
     * closes the dialog.
     */
    private Dialog getBackPressedAlertDialog(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    FlukeAppLogHelper.getInstance(this).stopLog();
                    finish();
                    WorkOrderUtil.getInstance().setWorkOrderAsset(null);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                });
        return builder.create();
    }

    /**
     * Shows the trial banner when the twelve-month pricing toggle is on and the subscription found
     * for the fixed product id has not expired. Otherwise the banner is hidden.
     */
    private void setUpLicenseInfoBanner() {
        if (FeatureToggleManager.getInstance(this).isAssetPricing12MonthsEnabled()) {
            Observable observable = Observable.fromCallable(() -> LicenseUtil.getUserSubscriptionsByNonFCCMProductId(getApplicationContext(),
                    getFlukeApplication().getUserSubscriptionIds(getFlukeApplication().getFirstUserId()), "04A8D2E4-48A5-48B4-9213-4B48BF185179"));

            observable.subscribeOn(Schedulers.io());
            observable.observeOn(AndroidSchedulers.mainThread());

            observable.subscribe((Action1<Subscription>) subscription -> {
                long currentTime = TimeUtil.getGMTTimeInMillis();
                if (subscription != null && currentTime < subscription.expirationDate) {
                    // Remaining days are cast to int for display, so 12.7 days shows as 12.
                    final float daysRemaining = LicenseUtil.getSubscriptionRemainingDays(subscription.expirationDate, currentTime);
                    TextView user_license_banner_title = findViewById(R.id.fc_asset_trail_banner_title);
                    user_license_banner_title.setText(Html.fromHtml(getString(R.string.fc_asset_trial_banner) + "<br><b>" + (int) daysRemaining + "</b> " + getString(R.string.days_remaining)));
                    findViewById(R.id.license_subscription_banner).setVisibility(View.VISIBLE);
                    // The purchase button on the banner opens the purchase popup.
                    findViewById(R.id.purchase).setOnClickListener(v -> {
                        showPurchasePopup();
                    });
                } else {
                    findViewById(R.id.license_subscription_banner).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Sends the popup's model as a purchase or renewal request, with the user's token, language
     * and app-version header. A successful response shows a toast and closes both dialogs; a
     * failure only closes the wait dialog, so the popup stays open.
     */
    private void showPurchasePopup() {
        TeamUtils.launchPurchasePopUp(getContext(), (model, alertDialog) -> {
            TeamAPIInterface teamAPIInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
            FlukeApplication flukeApplication = getFlukeApplication();
            String accessToken = flukeApplication.getLoginAPIResponse().token;
            startWaitDialog(R.string.sending);
            Call<APIResponse> call = teamAPIInterface.purchaseRenewLicenses(accessToken, flukeApplication.getLanguageWithCountry(),
                    String.format("flukeconnect-android/%s", getFlukeApplication().getAppVersionCode()), model);
            call.enqueue(new retrofit2.Callback<APIResponse>() {
                @Override
                public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getContext(), R.string.purchase_req_sent, Toast.LENGTH_SHORT).show();
                        dismissWaitDialog();
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<APIResponse> call, Throwable t) {
                    dismissWaitDialog();
                }
            });
        });

    }

    /**
     * Fills the drawer header with the user's full name and wires sign-out. Tapping the name
     * closes the drawer and opens the profile.
     */
    private void setupSlidingMenu() {
        final FlukeApplication application = (FlukeApplication) getApplication();
        TextView sign_out = findViewById(R.id.signout);
        final TextView userName = findViewById(R.id.username);
        userName.setText(application.getFirstUserFullName());
        userName.setOnClickListener(v -> {
            mMenuLayout.closeDrawers();
            switchToUserProfileView();
        });
        // Each drawer opening refreshes the dashboard and inspection rows, the banner, the
        // extension check and the lock icons, so they reflect the latest toggles and feature rows.
        mMenuLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // nothing to do here
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                checkDashboardEnabled();
                checkInspectionMenuEnabled();
                if (!FeatureToggleManager.getInstance(FragmentSwitcherActivity.this).isSubscriptionFeatureEnabled()) {
                    setUpLicenseInfoBanner();
                    checkAssetSubscription();
                } else {
                    findViewById(R.id.license_subscription_banner).setVisibility(View.GONE);
                }
                userName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_image_icon, 0, R.drawable.new_disclosure_arrow, 0);
                updateLicenseLockIcon();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // nothing to do here
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // nothing to do here
            }
        });

        if (isGuestLogin) {
            sign_out.setText(getText(R.string.signin));
        }

        // Guests go to login in a fresh task. Signed-in users trigger a sync and then see the
        // sign-out confirmation.
        sign_out.setOnClickListener(v -> {
            if (isGuestLogin) {
                Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(loginIntent);
            } else {
                application.requestSync();
                SignoutDialogFragment signoutDialog = new SignoutDialogFragment(R.string.signout, getString(R.string.signout_confirm_message));
                signoutDialog.show(getSupportFragmentManager(), getString(R.string.signout));
            }
        });
    }


    /**
     * Side effect: once the activity is finishing, each call disconnects the service and every
     * listed device that is not already disconnected. doReplaceFragment and FeatureToggleReceiver
     * also call this, so those calls can trigger the disconnects too.
     */
    @Override
    public boolean isFinishing() {
        boolean finishing = super.isFinishing();
        if (finishing && mService != null) {
            try {
                mService.disconnect();
                if(mDeviceList != null) {
                    for(DeviceInfo device : mDeviceList) {
                        if(mService.getConnectionState(device.getDeviceAddress()) != BluetoothProfile.STATE_DISCONNECTED)
                            mService.disconnectDevice(device.getDeviceAddress());
                    }
                }
            } catch (RemoteException e) {
                FirebaseCrashlyticsUtil.recordException(e);
            }
        }
        return finishing;
    }

    /**
     * Handle replacing the current fragment with the specified in the parameter.
     *
     * @param fragment     The fragment to replace the current fragment with.
     * @param tag          The string tag for the fragment.
     */
    protected void doReplaceFragment(Fragment fragment, String tag) {
        // Records whether the lock overlay was showing, then hides it and the team name before the
        // swap.
        FrameLayout lockView = findViewById(R.id.lock_dialog_layout);
        boolean isLockViewVisible = lockView.getVisibility() == View.VISIBLE;
        lockView.setVisibility(View.GONE);
        findViewById(R.id.team_name).setVisibility(View.GONE);
        // These fields are updated even when the early return below skips the transaction.
        mCurrentFragment = fragment;
        mCurrentFragmentName = tag;
        // The asset survives only while the reports screen is shown.
        if (!mCurrentFragmentName.equals(FRAGMENT_REPORTS) && mAsset != null)
            mAsset = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment lastDialog = fragmentManager.findFragmentByTag(tag);
        // Skips the swap when the lock overlay was hidden and the activity is finishing or
        // destroyed, or a fragment with this tag is already visible. With the overlay showing, the
        // replacement always runs.
        if (!isLockViewVisible && (isFinishing() || isDestroyed() || (null != lastDialog && lastDialog.isVisible())))
            return;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, fragment, tag);
        // Allows a commit after onSaveInstanceState without an exception; the change can be lost
        // if the state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void switchToCaptureView() {
        // A new fragment is built each time, with the current capture flags as arguments.
        CaptureFragment captureFragment = new CaptureFragment();
        Bundle args = new Bundle();
        args.putBoolean(CaptureFragment.EXTRA_GRAPH_TOGGLE, mfCaptureGraphMode);
        args.putBoolean(CaptureFragment.EXTRA_CAMERA_PREVIEW, mfCameraPreview);
        args.putBoolean(CaptureFragment.EXTRA_MANUAL_MEASUREMENT, mfManualMeasurement);
        args.putBoolean(CaptureFragment.EXTRA_THREE_PHASE_POWER, mfThreePhasePower);
        // Manual measurement applies to one capture screen only.
        mfManualMeasurement = false;
        captureFragment.setArguments(args);
        doReplaceFragment(captureFragment, FRAGMENT_CAPTURE);
    }

    /**
     * The toggle sets visibility first. With the subscription feature off, the license then
     * overrides it: the mystique flag shows the row unlocked, a language code for the user's
     * country shows it locked, and otherwise it is hidden.
     */
    private void checkDashboardEnabled() {
        if (!FeatureToggleManager.getInstance(this).isAssetHealthDashboardEnabled())
            mDashboardLayout.setVisibility(View.GONE);
        else
            mDashboardLayout.setVisibility(View.VISIBLE);
        if (!FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
            if (mIsMystiqueLicense) {
                mLockUnLockDashboard.setContentDescription(getString(R.string.unlocked));
                mLockUnLockDashboard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unlock));
                mDashboardLayout.setVisibility(View.VISIBLE);
            } else {
                String userCountryId = ((FlukeApplication) getApplication()).getFirstUserCountryId();
                if (null != LicenseUtil.getInstance().getLanguageCode(userCountryId)) {
                    mDashboardLayout.setVisibility(View.VISIBLE);
                    mLockUnLockDashboard.setContentDescription(getString(R.string.locked));
                    mLockUnLockDashboard.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock));
                } else {
                    mDashboardLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void checkInspectionMenuEnabled() {
        if (FeatureToggleManager.getInstance(this).isQueegBetaReleaseEnabled()) {
            mInspectionLayout.setVisibility(View.VISIBLE);
            mInspectionDivider.setVisibility(View.VISIBLE);
        } else {
            mInspectionLayout.setVisibility(View.GONE);
            mInspectionDivider.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a trial or paid extension dialog once per user. The preference keyed by the user's
     * email is set to true when a dialog appears, which blocks later checks.
     */
    private void checkAssetSubscription() {
        String userEmailId = ((FlukeApplication) getApplication()).getFirstUserEmailAddress();
        if (FeatureToggleManager.getInstance(this).isAssetPricing12MonthsEnabled() && !mPrefsManager.getBoolean(userEmailId)) {
            // The lookup runs on an io thread and the result arrives on the main thread.
            Observable.fromCallable(() -> LicenseUtil.getUserSubscriptionsByNonFCCMProductId(this,
                    getFlukeApplication().getUserSubscriptionIds(getFlukeApplication().getFirstUserId()), "04A8D2E4-48A5-48B4-9213-4B48BF185179"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscription -> {
                // A subscription for the fixed product id that carries the extension comment and a
                // future expiration gets the trial dialog, with whole days left.
                if (subscription != null && FREE_TRIAL_EXTENSION.equalsIgnoreCase(subscription.comment)) {
                    long todayTime = TimeUtil.getGMTTimeInMillis();
                    if (todayTime < subscription.expirationDate) {
                        mPrefsManager.put(userEmailId, true);
                        final float remainingDays = LicenseUtil.getSubscriptionRemainingDays(subscription.expirationDate, todayTime);
                        new CustomDialogFragment(getString(R.string.free_trial_extended),
                                String.format(getString(R.string.asset_free_trial_extension_msg), String.valueOf((int) remainingDays)),
                                getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON, null, null)
                                .show(getSupportFragmentManager(), "ASSET TRIAL EXTENSION DIALOG");
                    }
                } else {
                    // Otherwise, paidSubscription is searched among the listed product ids; an
                    // extended, unexpired one gets a dialog showing its expiration date.
                    ArrayList<String> nonFCCMProductIds = new ArrayList<>(Arrays.asList("C63FA8B8-AD85-40D5-B39C-4D51D0AD0813", "A9DAAF19-2BDC-4CD7-B6F7-98627149988E",
                            "7AE2C906-FF65-4341-9731-ED6A045AF0E9", "2E9A769B-0D87-4C93-9326-CE1DC87516B2", "14831503-4AE8-41CF-924F-12627CEE49E0"));
                    Observable.fromCallable(() -> LicenseUtil.getUserSubscriptionsByProductIds(this,
                            getFlukeApplication().getUserSubscriptionIds(getFlukeApplication().getFirstUserId()), nonFCCMProductIds))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(paidSubscription -> {
                                if (paidSubscription != null && FREE_TRIAL_EXTENSION.equalsIgnoreCase(paidSubscription.comment)) {
                                    long todayTimeMills = TimeUtil.getGMTTimeInMillis();
                                    if (todayTimeMills < paidSubscription.expirationDate) {
                                        mPrefsManager.put(userEmailId, true);
                                        new CustomDialogFragment(getString(R.string.license_extended), String.format(getString(R.string.asset_paid_subscription_extension), TimeUtil.getDateString(paidSubscription.expirationDate, this))
                                                , getString(R.string.ok), CustomDialogFragment.DialogType.SINGLE_BUTTON, null, null)
                                                .show(getSupportFragmentManager(), "ASSET PAID EXTENSION DIALOG");
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public void switchToDiscoveryView() {
        doReplaceFragment(new DiscoveryFragment(), FRAGMENT_DISCOVERY);
    }

    /**
     * Shows home when the China privacy policy is accepted, otherwise signs out and closes the app.
     */
    ActivityResultLauncher<Intent> privacyPolicyChinaActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Registered as a field initializer, so it exists before the activity starts, as
                // result launchers require. An accepted result goes home. Any other result resets
                // analytics and the onboarding and new-feature flags, then unregisters without a
                // wait dialog and closes the app.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    switchToHomeView();
                } else {
                    FlukeApplication.getAnalyticsManager().timeEvent("Sign Out");
                    FlukeApplication.getAnalyticsManager().trackSignOut();
                    FlukeApplication.getAnalyticsManager().reset();
                    updateOnboardingPreferences();
                    updateNewFeaturesPreferences();
                    unRegisterMobileDevice(false, true);
                }
            });

    private void checkForPrivacyPolicyChina() {

        // Launches the policy screen while the accepted preference is false; otherwise goes home
        // directly.
        if (!mPrefsManager.getBoolean("is china privacy policy accepted", false)) {
            Intent intentPrivacyShow = new Intent(this, PrivacyPolicyChinaActivity.class);
            privacyPolicyChinaActivityResultLauncher.launch(intentPrivacyShow);
        } else {
            switchToHomeView();
        }
    }

    public void switchToHomeView() {

        // With the new-UI toggle on, this starts the channel handler activity and leaves the
        // current fragment and its name unchanged; otherwise home replaces the frame.
        if (FeatureToggleManager.getInstance(this).isNewUI()) {
           Intent intent=new Intent(this,FlutterChannelHandlerActivity.class);
           intent.putExtra("guestAccess",isGuestLogin);
           startActivity(intent);

        } else doReplaceFragment(new HomeFragment(), FRAGMENT_HOME);
    }

    public void switchToDashboardView() {
        // Guests get a sign-in toast instead of the screen. The same check guards inspection, work
        // orders, equipment, team, reports and profile.
        if (isGuestLogin) {
            showToast(getString(R.string.login_for_feature), Gravity.CENTER);
        } else {

            doReplaceFragment(new AssetHealthDashboardFragment(), FRAGMENT_DASHBOARD);
        }
    }
    private void switchToInspectionView() {
        if (isGuestLogin) {
            showToast(getString(R.string.login_for_feature), Gravity.CENTER);
        } else {
            // The analytics event fires only when the screen is actually opened.
            InspectionAnalyticsKt.triggerNavigateInspection();
            doReplaceFragment(new InspectionFragment(), FRAGMENT_INSPECTION);
        }
    }

    /**
     * Maps a module index passed by the caller to a fragment name; unknown indexes map to settings.
     */
    private String convertIndexToFragmentName(int index) {
        // The default covers 0, negative indexes and any index above 7. The back-arrow drawable id
        // is stored as the icon tag, which the initMenu click handler checks to call onBackPressed
        // instead of opening the drawer.
        String switchFragment = FRAGMENT_SETTINGS;
        menuIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_white));
        menuIcon.setTag(R.drawable.back_white);
        switch (index) {
            case 3:
                switchFragment = FRAGMENT_REPORTS;
                break;
            case 7:
                switchFragment = FRAGMENT_TEAM;
                break;
            case 5:
                switchFragment = FRAGMENT_INSPECTION;
                break;
            case 4:
                switchFragment = FRAGMENT_WORKORDERS;
                break;
            case 1:
                switchFragment = FRAGMENT_HISTORY;
                break;
            case 2:
                switchFragment = FRAGMENT_ASSET;
                break;
            case 6:
                switchFragment = FRAGMENT_DASHBOARD;
                break;
        }
        return switchFragment;
    }

    public void switchToWorkordersView(boolean isFromHome) {
        if (isGuestLogin) {
            showToast(getString(R.string.login_for_feature), Gravity.CENTER);
        } else {
            WorkOrdersFragment workOrdersFragment = new WorkOrdersFragment();
            Bundle bundle = new Bundle();
            // Tells the work orders screen whether it was opened from home.
            bundle.putBoolean("IS_FROM_HOME", isFromHome);
            workOrdersFragment.setArguments(bundle);
            doReplaceFragment(workOrdersFragment, FRAGMENT_WORKORDERS);
        }
    }

    public void switchToAssetView() {
        if (isGuestLogin) {
            showToast(getString(R.string.login_for_feature), Gravity.CENTER);
        } else {
            // The fragment class depends on the severity dashboard toggle; updateUI casts using
            // the same toggle.
            doReplaceFragment(FeatureToggleManager.getInstance(this).isAssetSeverityDashboardEnabled() ? new AssetContainerFragment() : new AssetFragment(), FRAGMENT_EQUIPMENT);
        }
    }

    @Override
    public void switchToTeamView() {
        // The first match wins: guest toast, team list when the subscription feature is on, the
        // admin license dashboard for admins, the release-three request screen, the member
        // dashboard, then the license team screen.
        if (isGuestLogin) {
            showToast(getString(R.string.login_for_feature), Gravity.CENTER);
        } else if (FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
            doReplaceFragment(new TeamListFragment(), FRAGMENT_TEAM);
        } else if (FeatureToggleManager.getInstance(this).isTeamDashboardEnabled() && LicenseUtil.getInstance().isCurrentUserAdmin(this)) {
            doReplaceFragment(new FCAdminLicenseFragment(), FRAGMENT_TEAM);
        } else if (FeatureToggleManager.getInstance(this).isTeamReleaseThreeEnabled()) {
            doReplaceFragment(new FCTeamMemberRequestLicenseFragment(), FRAGMENT_TEAM);
        } else if (FeatureToggleManager.getInstance(this).isTeamDashboardEnabled()) {
            doReplaceFragment(new FCTeamMemberDashBoard(), FRAGMENT_TEAM);
        } else {
            doReplaceFragment(new LicenseTeamFragment(), FRAGMENT_TEAM);
        }
    }

    public void switchToHelpView() {
        doReplaceFragment(new HelpFragment(), FRAGMENT_HELP);
    }


    public void switchToSettingsView() {
        doReplaceFragment(new SettingsFragment(), FRAGMENT_SETTINGS);
    }

    private void switchToReportsView() {
        if (isGuestLogin) {
            showToast(getString(R.string.login_for_feature), Gravity.CENTER);
        } else {
            doReplaceFragment(new ReportsFragment(), FRAGMENT_REPORTS);
        }
    }

    public void switchToHistoryView() {
        doReplaceFragment(new HistoryFragment(), FRAGMENT_HISTORY);
    }

    public void switchToUserProfileView() {
        if (isGuestLogin) {
            showToast(getString(R.string.login_for_feature), Gravity.CENTER);
        } else {
            doReplaceFragment(new UserProfileFragment(), FRAGMENT_USER_PROFILE);
        }
    }

    /**
     * Returns the current fragment only while history is shown, otherwise null. onActivityResult
     * uses this to forward results.
     */
    public Fragment getHistoryFragment() {
        Fragment historyFragment = null;

        if (mCurrentFragmentName.equals(FRAGMENT_HISTORY))
            historyFragment = mCurrentFragment;
        return historyFragment;
    }

    /**
     * Guest-restricted screens are ignored here without a toast. Names not listed, including the
     * lock dialog tag, fall back to home. A switch on a null string throws, so callers must pass a
     * name. Example: asking for home on a China build without an accepted policy launches the
     * policy screen.
     */
    public void switchFragment(String fragment) {
        switch (fragment) {
            case FRAGMENT_HOME:
                if (mIsChinaBuild && !mPrefsManager.getBoolean("is china privacy policy accepted", false)) {
                    checkForPrivacyPolicyChina();
                } else {
                    switchToHomeView();

                }
                break;
            case FRAGMENT_DISCOVERY:
                switchToDiscoveryView();
                break;
            case FRAGMENT_DASHBOARD:
                if (!isGuestLogin) {
                    switchToDashboardView();
                }
                break;
            case FRAGMENT_CAPTURE:
                switchToCaptureView();
                break;
            case FRAGMENT_INSPECTION:
                if (!isGuestLogin) {
                    switchToInspectionView();
                }
                break;
            case FRAGMENT_EQUIPMENT:
                if (!isGuestLogin) {
                    switchToAssetView();
                }
                break;

            case FRAGMENT_USER_PROFILE:
                if (!isGuestLogin) {
                    switchToUserProfileView();
                }
                break;

            case FRAGMENT_TEAM:
                if (!isGuestLogin) {
                    switchToTeamView();
                }
                break;
            case FRAGMENT_WORKORDERS:
                if (!isGuestLogin) {
                    switchToWorkordersView(false);
                }
                break;
            case FRAGMENT_HELP:
                switchToHelpView();
                break;

            case FRAGMENT_SETTINGS:
                if (!isGuestLogin)
                    switchToSettingsView();
                break;
            case FRAGMENT_HISTORY:
                switchToHistoryView();
                break;
            case FRAGMENT_REPORTS:
                if (!isGuestLogin)
                    switchToReportsView();
                break;
            default:
                switchToHomeView();
                break;
        }
    }

    /**
     * Recomputes the static lock flags and the drawer's lock icons. For a non-guest with the
     * subscription feature on, everything is unlocked and all lock icons are hidden.
     */
    public void updateLicenseLockIcon() {
        final FlukeApplication application = (FlukeApplication) getApplication();
        ImageView equipment_lock = findViewById(R.id.lock_unlock_equipment);
        ImageView workOrder_lock = findViewById(R.id.lock_unlock_workOrder);
        ImageView team_lock = findViewById(R.id.lock_unlock_team);
        ImageView dashboard_lock = findViewById(R.id.lock_unlock_dashboard);
        ImageView reports_lock = findViewById(R.id.lock_unlock_reports);
        ImageView settings_lock = findViewById(R.id.lock_unlock_settings);
        ImageView lock_unlock_inspection = findViewById(R.id.lock_unlock_inspection);
        if (!isGuestLogin && FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
            mIsEquipmentFeatureLocked = false;
            mIsWorkOrderLocked = false;
            mIsMystiqueLicense = true;
            mIsAssetLicense = true;
            equipment_lock.setVisibility(View.GONE);
            workOrder_lock.setVisibility(View.GONE);
            team_lock.setVisibility(View.GONE);
            dashboard_lock.setVisibility(View.GONE);
            reports_lock.setVisibility(View.GONE);
            lock_unlock_inspection.setVisibility(View.GONE);
            settings_lock.setVisibility(View.GONE);
        } else {
            // Otherwise the flags start locked and are unlocked from the first user's stored
            // feature rows. One id unlocks equipment and may set the asset license, another
            // unlocks work orders, and the CONDITIONAL_MONITORING id unlocks both and sets the
            // mystique flag.
            List<Feature> featureList = FlukeDatabaseHelper.getInstance(getContext()).readFeatureTable(application.getFirstUserId());
            mIsEquipmentFeatureLocked = true;
            mIsWorkOrderLocked = true;
            mIsMystiqueLicense = false;
            equipment_lock.setVisibility(View.VISIBLE);
            workOrder_lock.setVisibility(View.VISIBLE);
            for (Feature feature : featureList) {
                if (feature.featureId.equals("992A0C8B-40A7-46BA-991C-DABC3B9BE064")) {
                    mIsEquipmentFeatureLocked = false;
                    LoginAPIResponse loginAPIResponse = application.getLoginAPIResponse();
                    // The asset license is checked for the first user in the login response, and
                    // only when such a user exists.
                    if (loginAPIResponse != null && loginAPIResponse.user != null && !loginAPIResponse.user.isEmpty()) {
                        if (application.isAssetLicenseAvailable(loginAPIResponse.user.get(0).userAccountId))
                            mIsAssetLicense = true;
                    }
                } else if (feature.featureId.equals("2687CB30-EBA6-444F-A4BA-9C84DA7745BD")) {
                    mIsWorkOrderLocked = false;
                } else if (feature.featureId.equals(CONDITIONAL_MONITORING.toString())) {
                    mIsMystiqueLicense = true;
                    mIsEquipmentFeatureLocked = false;
                    mIsWorkOrderLocked = false;
                }
            }

            if (mIsEquipmentFeatureLocked) {
                equipment_lock.setContentDescription(getString(R.string.locked));
                equipment_lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock));
            } else {
                equipment_lock.setContentDescription(getString(R.string.unlocked));
                equipment_lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unlock));
            }

            if (mIsWorkOrderLocked) {
                workOrder_lock.setContentDescription("Locked");
                workOrder_lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock));
            } else {
                workOrder_lock.setContentDescription(getString(R.string.unlocked));
                workOrder_lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unlock));
            }
        }

        // Guests always see the dashboard, team, reports and inspection locked, whatever the
        // branch above set.
        if (isGuestLogin) {
            dashboard_lock.setVisibility(View.VISIBLE);
            dashboard_lock.setContentDescription(getString(R.string.locked));
            dashboard_lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock));
            team_lock.setVisibility(View.VISIBLE);
            team_lock.setContentDescription(getString(R.string.locked));
            team_lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock));
            reports_lock.setVisibility(View.VISIBLE);
            reports_lock.setContentDescription(getString(R.string.locked));
            reports_lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock));
            lock_unlock_inspection.setContentDescription(getString(R.string.locked));
            lock_unlock_inspection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock));
        }

        // Home or capture row visibility follows the recomputed work order flag.
        updateMenuByLicense();
    }

    /**
     * Returns the static flag as last set by any instance.
     */
    public static boolean isAssetFeatureLocked() {
        return mIsEquipmentFeatureLocked;
    }

    public static boolean isWorkOrderFeatureLocked() {
        return mIsWorkOrderLocked;
    }

    public static boolean isMystiqueLicense() {
        return mIsMystiqueLicense;
    }

    public static boolean isIsAssetLicense() {
        return mIsAssetLicense;
    }

    private void registerReceivers() {
        // Each receiver is paired with the action it handles. The user info and feature-toggle
        // actions must match the ones passed to the network requests.
        addReceiverForRegistration(new UpdateDirtyReceiver(), ACTION_UPDATE_DIRTY);
        addReceiverForRegistration(new UpdateCompleteReceiver(), FlukeDatabaseHelper.ACTION_UPGRADE_COMPLETE);
        addReceiverForRegistration(new UpdateFailedReceiver(), FlukeDatabaseHelper.ACTION_UPGRADE_FAILED);
        addReceiverForRegistration(new UpdateStartReceiver(), FlukeDatabaseHelper.ACTION_START_UPGRADE);
        addReceiverForRegistration(new UpdateProgressReceiver(), FlukeDatabaseHelper.ACTION_UPGRADE_PROGRESS);
        addReceiverForRegistration(new ConnectionStateReceiver(), DeviceService.ACTION_CONNECTION_STATE);
        addReceiverForRegistration(new ServicesDiscoveredReceiver(), DeviceService.ACTION_SERVICES_DISCOVERED);
        addReceiverForRegistration(new DeviceCharacteristicsReadReceiver(), DeviceService.ACTION_CHARACTERISTIC_READ);
        addReceiverForRegistration(new UserInfoReceiver(), USER_INFO_RECEIVER_TAG);
        addReceiverForRegistration(new UserInfoErrorReceiver(), USER_INFO_ERROR_RECEIVER_TAG);
        addReceiverForRegistration(new FeatureToggleReceiver(), ACTION_FEATURE_TOGGLE_RECIEVER);
        addReceiverForRegistration(new FeatureToggleReceiverError(), ACTION_FEATURE_TOGGLE_RECIEVER_ERROR);
    }

    /**
     * Bind to the FlukeDeviceService through a connection used to communicate
     * between the service and this activity.
     */
    public void initService() {
        // BIND_AUTO_CREATE creates the service if needed. The boolean result is only logged and
        // the connection is kept either way, so onDestroy still unbinds.
        mConnection = new DeviceServiceConnection();
        boolean fBound = bindService(new Intent(this, FlukeDeviceService.class),
                mConnection, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "initService() bound with " + fBound);
    }

    /**
     * Unbind from the FlukeDeviceService.
     */
    private void releaseService() {
        // Nulling the connection keeps onDestroy from unbinding a second time.
        unbindService(mConnection);
        mConnection = null;
        Log.d(TAG, "releaseService() unbound.");
    }

    public void setConnectedToolGateway(String gatewayAddress) {
        mConnectedDeviceGateway = gatewayAddress;
    }

    public String getConnectedToolGateway() {
        return mConnectedDeviceGateway;
    }

    /**
     * The timer is cancelled only when a dialog exists; the dialog opened by UpdateStartReceiver
     * has no timer.
     */
    private void removeUpgradeDialogAndTimer() {
        if(mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
            mUpgradeDialog = null;
            if(mUpgradeTimer != null) {
                mUpgradeTimer.cancel();
                mUpgradeTimer = null;
            }
        }
    }


    /**
     * scan all the devices using Fluke Device service BLE communication
     */
    @Override
    public void scanDevices() {
        try {
            // The scan timeout preference is in seconds and is converted to milliseconds, so the
            // default 20 becomes 20000. The queeg service joins the filter list only when its
            // toggle is on, and a name scan with a fixed string follows the service scan.
            int timeout = mPrefsManager.getInt("scan_timeout", 20);
            List<String> services = new ArrayList<>();
            services.add(FlukeReadingService.Services.Reading.toString());
            services.add(FlukeVibrationService.Services.VibrationMeter.toString());
            services.add(FlukeTIDownloadService.Services.ImageDownload.toString());
            services.add(FlukeLiveUpdateService.Services.LiveUpdate.toString());

            if (FeatureToggleManager.getInstance(this).isQueegPhaseOneEnabled()) {
                services.add(FCQueegBLEService.Services.Queeg_Service.toString());
            }

            String[] serviceArray = services.toArray(new String[0]);
            mService.scanDevices(serviceArray, timeout * 1000);
            mService.scan("fluke");
        } catch (RemoteException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * returns the device with a matching device address
     **/
    @Override
    public DeviceInfo getDeviceInfo(String device_address) {
        return super.getDeviceInfo(device_address);
    }

    /**
     * return the list of discovered devices
     */
    @Override
    public ArrayList<DeviceInfo> getDeviceList() {
        return mDeviceList;
    }

    /**
     * return a list of the devices that are actively capturing readings
     */
    @Override
    public List<DeviceInfo> getCapturedDeviceList() {
        // Devices that can capture and that the service reports as capturing. A missing list or
        // service yields an empty list, and a device whose query throws is skipped.
        List<DeviceInfo> captureList = new ArrayList<>();
        if (mDeviceList != null) {
            for (DeviceInfo deviceInfo : mDeviceList) {
                try {
                    if (deviceInfo.getCanCapture() && mService != null &&
                            mService.isCapturing(deviceInfo.getDeviceAddress())) {
                        captureList.add(deviceInfo);
                    }
                } catch (RemoteException e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
        return captureList;
    }

    /**
     * returns true if any of the discovered devices are currently in a retry state.
     */
    @Override
    public boolean isRetrying() {
        // Stops at the first device the service reports as retrying. Query failures are printed
        // and the loop continues.
        if (mDeviceList != null) {
            for (DeviceInfo deviceInfo : mDeviceList) {
                try {
                    if (mService != null && mService.isRetrying(deviceInfo.getDeviceAddress()))
                        return true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public IFlukeDeviceCommand getService() {
        return mService;
    }

    @Override
    public RelativeLayout getFakeActionBar() {
        return findViewById(R.id.fake_action_bar);
    }

    @Override
    public void setCaptureGraphMode(boolean manualMeasurement) {
        // Sets graph mode, whatever the parameter is named.
        mfCaptureGraphMode = manualMeasurement;
    }

    @Override
    public void setCameraPreview(boolean cameraPreview) {
        mfCameraPreview = cameraPreview;
    }

    @Override
    public boolean getCameraPreview() {
        return mfCameraPreview;
    }

    @Override
    public void setThreePhasePower(boolean threePhasePower) {
        mfThreePhasePower = threePhasePower;
    }

    @Override
    public void setManualMeasurement(boolean manualMeasurement) {
        mfManualMeasurement = manualMeasurement;
    }

    public boolean isCaptureRequested() {
        return mIsCaptureRequested;
    }

    public void setCaptureRequested(boolean captureRequested) {
        this.mIsCaptureRequested = captureRequested;
    }

    private class UpdateDirtyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: a count of 3 drops to 2, the badge shows 2 and a toast appears. The badge's
            // click listener reads the field again, so it shows the latest count.
            mDirtyCount--;

            TextView dirtyText = findViewById(R.id.dirty_text);
            if(mDirtyCount != 0) {
                dirtyText.setVisibility(View.VISIBLE);
                Toast.makeText(FragmentSwitcherActivity.this, String.format(getString(R.string.outstading_upload_requests), mDirtyCount), Toast.LENGTH_LONG).show();
                dirtyText.setText(String.valueOf(mDirtyCount));
                dirtyText.setOnClickListener(view ->
                        Toast.makeText(FragmentSwitcherActivity.this, String.format(getString(R.string.outstading_upload_requests), mDirtyCount), Toast.LENGTH_LONG).show()
                );
                dirtyText.invalidate();
            } else {
                dirtyText.setVisibility(View.GONE);
            }
        }
    }

    private class UpdateCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion and failure both just close the dialog and stop polling.
            removeUpgradeDialogAndTimer();
        }
    }

    private class UpdateFailedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            removeUpgradeDialogAndTimer();
        }
    }

    private class UpdateStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Opened without a poll timer, so only the complete or failed broadcasts close it.
            mUpgradeDialog = ProgressDialog.show(FragmentSwitcherActivity.this,
                    getResources().getString(R.string.please_wait),
                    getResources().getString(R.string.upgrading_database),
                    false, false);
            mUpgradeDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        }
    }

    private class UpdateProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(mUpgradeDialog != null) {
                // Missing extras default to a max of 100 and progress 0. Example: index 40 with
                // count 200 fills one fifth of the bar.
                int max = intent.getIntExtra("extra_count", 100);
                int progress = intent.getIntExtra("extra_index", 0);
                mUpgradeDialog.setMax(max);
                mUpgradeDialog.setProgress(progress);
            }
        }
    }

    /**
     * Receives connection state updates from the FlukeDeviceService. A disconnected device is removed
     * from capture; otherwise its services are discovered.
     */
    private class ConnectionStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            // A missing state extra counts as disconnected.
            int connectionState = intent.getIntExtra(DeviceService.EXTRA_STATE, BluetoothGatt.STATE_DISCONNECTED);
            DeviceInfo deviceInfo = getDeviceInfo(deviceAddress);

            // Ignored while discovery is showing or for a device not in the list. A disconnected
            // device is dropped from capture; any other state starts service discovery, which
            // leads to ServicesDiscoveredReceiver.
            if (!(mCurrentFragment instanceof DiscoveryFragment) && deviceInfo != null) {
                if (connectionState == BluetoothGatt.STATE_DISCONNECTED) {
                    try {
                        getService().removeCaptureDevice(deviceInfo.getDeviceAddress());
                    } catch (RemoteException e) {
                        Log.e(TAG, "threw a remote exception attempting to remove a capture device", e);
                    }
                } else {
                    try {
                        getService().discoverServices(deviceInfo.getDeviceAddress());
                    } catch (RemoteException e) {
                        Log.e(TAG, "threw a remote exception on connection state", e);
                    }
                }
            }
        }
    }

    private class ServicesDiscoveredReceiver extends BroadcastReceiver {
        /**
         * Receives discovered services updates from the FlukeDeviceService and initializes the device.
         *
         * @param context the receiving context
         * @param intent  the data that was transmitted between the FlukeDeviceService and our Activity
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            DeviceInfo device = getDeviceInfo(deviceAddress);

            /*
             * Assign a device id, read the model and serial number and write the CNX id.
             */
            if (!(mCurrentFragment instanceof DiscoveryFragment) && device != null) {
                // Picks the next free id against the current list before any reads, so the CNX id
                // write below uses it.
                int device_id = DeviceInfo.nextAvailableDeviceId(deviceAddress, getDeviceList());
                device.setDeviceId(device_id);

                // There are two classes named DeviceInfo. Only devices that are not the
                // com.syrirel.device.flukeDevices subtype get the characteristic reads, the CNX id
                // write and capture.
                if (!(device instanceof com.syrirel.device.flukeDevices.DeviceInfo)) {
                    // DeviceCharacteristicsReadReceiver answers the model and serial reads. The id
                    // is written as an unsigned 8-bit value at offset 0, so it must fit in 0 to
                    // 255.
                    try {
                        IFlukeDeviceCommand fc_service = getService();
                        fc_service.readCharacteristic(deviceAddress, DeviceInfoService.Services.DeviceInfo.toString(), DeviceInfoService.Characteristics.ModelNumber.toString());
                        fc_service.readCharacteristic(deviceAddress, DeviceInfoService.Services.DeviceInfo.toString(), DeviceInfoService.Characteristics.SerialNumber.toString());
                        fc_service.writeCharacteristicInt(deviceAddress, FlukeCnxService.Services.Cnx.toString(), FlukeCnxService.Characteristics.CnxIdNumber.toString(),
                                device_id,
                                BluetoothGattCharacteristic.FORMAT_UINT8,
                                0);
                        // CNX devices start capturing the reading characteristic right away.
                        if (device.isCNX(fc_service)) {
                            fc_service.captureDevice(deviceAddress, FlukeReadingService.Services.Reading.toString(), FlukeReadingService.Characteristics.Reading.toString());
                        }

                        // Marks that capture was requested; nothing in this class clears the flag.
                        if (!isCaptureRequested()) {
                            setCaptureRequested(true);
                        }
                    } catch (RemoteException e) {
                        Log.e(TAG, "threw a remote exception reading/writing device charactertics", e);
                    }
                }
            }
        }
    }

    /**
     * Receives characteristic read results from the FlukeDeviceService and updates the device's
     * serial and model number.
     */
    public class DeviceCharacteristicsReadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
            DeviceInfo device = getDeviceInfo(deviceAddress);

            /*
             * Store the model number and serial number.
             */
            if (!(mCurrentFragment instanceof DiscoveryFragment) && device != null) {
                // UUID.fromString throws on a null or malformed string, so both UUID extras must
                // be present and valid.
                if (DeviceInfoService.Services.DeviceInfo.equals(UUID.fromString(serviceUUID))) {
                    if (DeviceInfoService.Characteristics.SerialNumber.equals(UUID.fromString(characteristicUUID))) {
                        // The serial is stored only when the raw value is non-empty, and the
                        // trimmed text is what gets stored.
                        String serial_number = new String(value).trim();

                        if (value.length > 0) {
                            device.setSerialNumber(serial_number);
                        }
                    } else if (DeviceInfoService.Characteristics.ModelNumber.equals(UUID.fromString(characteristicUUID))) {
                        // Model arrival drives setup. A detached adapter shows an error dialog. A
                        // logging-only adapter cannot capture and moves to capture once all
                        // connected devices are ready. Any other device gets reading notifications
                        // enabled.
                        device.setModelNumber(new String(value).trim());
                        if (device.isDetachedAdapter())
                            new AlertDialogFragment(R.string.detached_adapter, getResources().getString(R.string.adapter_is_detached)).show(getSupportFragmentManager(), "error_dialog");
                        if (!isCaptureRequested()) {
                            setCaptureRequested(true);
                        }

                        try {
                            IFlukeDeviceCommand service = getService();

                            if (device.isLoggingOnlyAdapter(service)) {

                                device.setCanCapture(false);
                                if (allDevicesReady()) {
                                    switchToCaptureView();
                                }
                            } else {
                                service.setCharacteristicNotification(deviceAddress, FlukeReadingService.Services.Reading.toString(), FlukeReadingService.Characteristics.Reading.toString(), 2000L, true);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!TextUtils.isEmpty(device.getModelNumber()) &&
                            !TextUtils.isEmpty(device.getSerialNumber()) &&
                            !TextUtils.isEmpty(device.getDeviceName())) {
                        device.getDevice().getUuids();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful feature-toggle screen relaunches the app; the checks below still run
        // afterwards.
        if(requestCode == Constants.RequestCodes.FEATURE_TOGGLE_ACTIVITY && resultCode == RESULT_OK) {
            CommonUtils.relaunchApp(this);
        }
        // Result code 3 switches to history on a later main-loop turn. Other results go to the
        // history fragment if it is shown, otherwise to whatever fragment is in the main frame.
        if(resultCode == 3) {
            new Handler().post(() -> switchFragment(FRAGMENT_HISTORY));
        } else if(getHistoryFragment() != null) {
            getHistoryFragment().onActivityResult(requestCode, resultCode, data);
        }else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
            if(fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private CustomDialogFragment getDialogInstance() {
        return mCustomDialogFragment;
    }

    private void setDialogInstance(CustomDialogFragment dialogInstance) {
        this.mCustomDialogFragment = dialogInstance;
    }

    private View.OnClickListener dialogCallbackInstance() {
        return signOutConfirmationListener;
    }

    /**
     * OK closes the dialog and starts a forced unregister with a wait dialog, bypassing the
     * pending-sync check. Any other button closes the dialog and drawer and requests a sync.
     */
    private View.OnClickListener signOutConfirmationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_ok) {
                if (mCustomDialogFragment.isAdded()) {
                    mCustomDialogFragment.dismiss();
                }

                LoginAPIResponse loginAPIResponse = ((FlukeApplication) getApplication()).getLoginAPIResponse();
                new AsyncTaskUnregisterMobileDevice(FragmentSwitcherActivity.this, loginAPIResponse, true, true, false).execute();
            } else {
                mCustomDialogFragment.dismiss();
                mMenuLayout.closeDrawers();
                getFlukeApplication().requestSync();
            }
        }
    };

    /**
     * When offline, shows a no-network dialog and signs nothing out. Without a login response,
     * only the WOC credentials are cleared locally.
     */
    public void unRegisterMobileDevice(boolean isShowDialog, boolean isCloseApp) {
        final LoginAPIResponse loginAPIResponse = ((FlukeApplication) getApplication()).getLoginAPIResponse();
        if (loginAPIResponse != null) {
            if (HttpUtils.isOnline(this)) {
                (new AsyncTaskUnregisterMobileDevice(this, loginAPIResponse, false, isShowDialog, isCloseApp)).execute();
            } else {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment(R.string.network_not_available, getResources().getString(R.string.no_network_message));
                alertDialogFragment.show(getSupportFragmentManager(), "error_dialog");
            }
        } else {
            signOutWOCUser();
        }
    }

    /**
     * Signs out by unregistering this mobile device on the server, then clearing tokens,
     * preferences and report files. Weak references let either host activity be collected while
     * the task runs. Each step uses whichever host is still alive, trying this activity first.
     */
    public static class AsyncTaskUnregisterMobileDevice extends AsyncTask<Void, Void, String> {
        private WeakReference<FragmentSwitcherActivity> mWeakReference;
        private WeakReference<FlutterChannelHandlerActivity> mChannelHandlerWeakReference;
        private LoginAPIResponse mLoginAPIResponse;
        private boolean mIsForceSignOut;
        private boolean mIsShowDialog;
        private boolean mIsCloseApp = false;
        private SharedPreferences mSettings;
        private boolean mIsDataSyncPending;
        private Map<String, String> mRequestHeaders;
        /**
         * Constructor for the channel handler host: there is no wait dialog, and success always
         * opens login.
         */
        public AsyncTaskUnregisterMobileDevice(FlutterChannelHandlerActivity flutterChannelHandlerActivity, LoginAPIResponse loginAPIResponse, boolean isForceSignout) {
            mChannelHandlerWeakReference = new WeakReference<>(flutterChannelHandlerActivity);
            this.mLoginAPIResponse = loginAPIResponse;
            this.mIsForceSignOut = isForceSignout;
            mIsShowDialog = false;
        }

        AsyncTaskUnregisterMobileDevice(FragmentSwitcherActivity fragmentSwitcherActivity, LoginAPIResponse loginAPIResponse, boolean isForceSignout, boolean isShowDialog, boolean isCloseApp) {
            mWeakReference = new WeakReference<>(fragmentSwitcherActivity);
            this.mLoginAPIResponse = loginAPIResponse;
            this.mIsForceSignOut = isForceSignout;
            this.mIsShowDialog = isShowDialog;
            this.mIsCloseApp = isCloseApp;
        }


        @Override
        protected void onPreExecute() {
            FragmentSwitcherActivity fragmentSwitcherActivity = null;
            if (mWeakReference != null) {
                fragmentSwitcherActivity = mWeakReference.get();
            }
            if (fragmentSwitcherActivity != null) {
                if (mIsShowDialog)
                    fragmentSwitcherActivity .startWaitDialog("wait_dialog", R.string.signout);

                // Headers and the token preferences are gathered on the main thread before the
                // background step.
                mSettings = fragmentSwitcherActivity .getSharedPreferences("authentication_token", MODE_PRIVATE);
                mRequestHeaders = new HashMap<>();
                mRequestHeaders.put(ACCEPT_LANGUAGE, ((FlukeApplication) fragmentSwitcherActivity .getApplication()).getLanguageWithCountry());
                mRequestHeaders.put("Content-Type", HttpUtils.APPLICATION_JSON);
            } else {
                FlutterChannelHandlerActivity channelHandlerActivity = mChannelHandlerWeakReference != null ? mChannelHandlerWeakReference.get() : null;
                if (channelHandlerActivity != null) {
                    mSettings = channelHandlerActivity.getSharedPreferences("authentication_token", MODE_PRIVATE);
                    mRequestHeaders = new HashMap<>();
                    mRequestHeaders.put(ACCEPT_LANGUAGE, ((FlukeApplication) channelHandlerActivity.getApplication()).getLanguageWithCountry());
                    mRequestHeaders.put("Content-Type", HttpUtils.APPLICATION_JSON);
                }
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            APIResponse response = null;
            FragmentSwitcherActivity fragmentSwitcherActivity = null;
            if (mWeakReference != null) {
                fragmentSwitcherActivity = mWeakReference.get();
            }

            if (fragmentSwitcherActivity != null) {
                // Unless forced, pending unsynced rows skip the server call and flag a sync
                // dialog; doInBackground then returns null.
                if (mIsForceSignOut || !countCheck(fragmentSwitcherActivity)) {
                    if (mLoginAPIResponse != null && mLoginAPIResponse.user != null) {
                        mIsDataSyncPending = false;
                        try {
                            // Reflection creates an empty response for deleteCall to fill; its
                            // status stays null unless the call or a handler sets it.
                            response = APIResponse.class.newInstance();
                            deleteCall(response);
                        } catch (NetworkException e) {
                            networkExceptionHandle(response, e);
                        } catch (Exception e) {
                            exceptionHandle(response, e);
                        }
                    }
                } else {
                    mIsDataSyncPending = true;
                }
            } else {
                FlutterChannelHandlerActivity channelHandlerActivity = mChannelHandlerWeakReference != null ? mChannelHandlerWeakReference.get() : null;
                if (channelHandlerActivity != null) {
                    if (mIsForceSignOut || !countCheck(channelHandlerActivity)) {
                        if (mLoginAPIResponse != null && mLoginAPIResponse.user != null) {
                            mIsDataSyncPending = false;
                            try {
                                response = APIResponse.class.newInstance();
                                deleteCall(response);
                            } catch (NetworkException e) {
                                networkExceptionHandle(response, e);
                            } catch (Exception e) {
                                exceptionHandle(response, e);
                            }
                        }
                    } else {
                        mIsDataSyncPending = true;
                    }
                }
            }

            // The status string, or null when no call was made or the host is gone.
            return response != null ? response.status : null;
        }

        /**
         * True when the local database has at least one row to sync for the first user and
         * organization.
         */
        private boolean countCheck(FragmentSwitcherActivity fragmentSwitcherActivity) {
            return DBUtils.dataCountToSync(fragmentSwitcherActivity.getContext(), fragmentSwitcherActivity.getFlukeApplication().getFirstUserId(), fragmentSwitcherActivity.getFlukeApplication().getFirstOrganizationId()) > 0;
        }

        private boolean countCheck(FlutterChannelHandlerActivity channelHandlerActivity) {
            return DBUtils.dataCountToSync(channelHandlerActivity.getContext(), channelHandlerActivity.getFlukeApplication().getFirstUserId(), channelHandlerActivity.getFlukeApplication().getFirstOrganizationId()) > 0;
        }

        private void networkExceptionHandle(APIResponse response, NetworkException e) {
            if (response != null) {
                // an unauthorized response still counts as signed out
                if (e.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    response.status = "OK";
                }
            }
        }

        private void exceptionHandle(APIResponse response, Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            if (response != null) {
                // The exception is recorded first; a message containing 404 also counts as signed
                // out.
                if (e.getMessage().contains(String.valueOf(404))) {
                    response.status = "OK";
                }

            }
        }

        private void deleteCall(APIResponse response) throws Exception {
            // Without a stored mobile id there is nothing to unregister, and the result is OK.
            if (mSettings.contains("MOBILE_ID")) {
                // The device path is the stored mobile id under a fixed segment, resolved against
                // the service base URI.
                String mobileDevicePath = String.format("mobiledevice/%s", mSettings.getString("MOBILE_ID", ""));
                NetworkUtil.networkDelete(NetworkUtil.getFullUrl(Constants.Environment.getFlukeServiceUri(), mobileDevicePath),
                        mLoginAPIResponse.token, mRequestHeaders, response);
            } else {
                response.status = "OK";
            }
        }

        @Override
        protected void onPostExecute(String status) {
            FragmentSwitcherActivity fragmentSwitcherActivity = null;
            if (mWeakReference != null) {
                fragmentSwitcherActivity = mWeakReference.get();
            }
            if (fragmentSwitcherActivity != null) {
                if (mIsShowDialog) {
                    fragmentSwitcherActivity .dismissWaitDialog();
                }
                // A pending sync shows a yes/no dialog; both buttons go to
                // signOutConfirmationListener.
                if (mIsDataSyncPending) {
                    fragmentSwitcherActivity .setDialogInstance(new CustomDialogFragment(
                            fragmentSwitcherActivity.getString(R.string.signout),
                            fragmentSwitcherActivity.getString(R.string.data_sync_confirmation),
                            fragmentSwitcherActivity.getString(R.string.yes),
                            fragmentSwitcherActivity.getString(R.string.no),
                            CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL,
                            fragmentSwitcherActivity.dialogCallbackInstance(),
                            fragmentSwitcherActivity.dialogCallbackInstance(),
                            true));
                    fragmentSwitcherActivity .getDialogInstance().show(fragmentSwitcherActivity .getSupportFragmentManager(), "sync_pending");
                } else {
                    // Only an OK status clears local state; any other status leaves the user
                    // signed in.
                    if (status != null && status.equals("OK")) {
                        // Report files are deleted one level deep.
                        File file = FileUtil.getReportsFolder();
                        if (file.exists()) {
                            for (File f : file.listFiles()) {
                                f.delete();
                            }
                        }

                        if (fragmentSwitcherActivity .getFlukeApplication() .isSyncInProgress())
                            fragmentSwitcherActivity .getFlukeApplication().cancelSync();

                        // Removes the login token, WOC info, tenant list and mobile id, and sets
                        // first_run to true.
                        SharedPreferences.Editor editor = fragmentSwitcherActivity .getSharedPreferences("authentication_token", MODE_PRIVATE).edit();
                        editor.remove("authentication_token");
                        editor.remove("WOC_USER_ACCOUNT_INFO");
                        editor.remove("ADP_MULTI_TENANT_ACCOUNT_LIST");
                        editor.remove("MOBILE_ID");
                        editor.putBoolean("first_run", true);
                        editor.apply();

                        ((FlukeApplication) fragmentSwitcherActivity .getApplication()).setLoginAPIResponse(null);
                        ((FlukeApplication) fragmentSwitcherActivity .getApplication()).saveAssetOverviewToPreferences(false);
                        // Resets the static preferences through mPrefsManager, which onCreate
                        // assigned.
                        mPrefsManager.put("launch_count", 0);
                        mPrefsManager.put("dialogshownfortheday", -1);
                        mPrefsManager.put("bluzone_auth_token", "");
                        mPrefsManager.remove("Sensor Configuration Last Modified");
                        mPrefsManager.remove("Vibration Unit");
                        mPrefsManager.remove("Temperature Unit");
                        mPrefsManager.remove("IS_WOC_USER_SELECTED");
                        mPrefsManager.remove("WOC_SELECTED_ORG");
                        // Close-app sign-outs skip the login screen and end the process with
                        // finishAffinity and System.exit. Other sign-outs open login above a
                        // cleared stack and finish this activity.
                        if (!mIsCloseApp) {
                            Intent intent = new Intent(fragmentSwitcherActivity , LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            fragmentSwitcherActivity .startActivity(intent);
                        }
                        Capture1587.updateShowQuickAction();
                        CoachMarkManager.INSTANCE.saveCoachMarkCaptureInitTime(fragmentSwitcherActivity, 0L);
                        CoachMarkManager.INSTANCE.saveCoachMarkSavedInitTime(fragmentSwitcherActivity, 0L);
                        FlukeAppLogHelper appLogHelper = FlukeAppLogHelper.getInstance(fragmentSwitcherActivity);
                        appLogHelper.stopLog();
                        if (mIsCloseApp) {
                            fragmentSwitcherActivity .finishAffinity();
                            System.exit(0);
                        } else
                            fragmentSwitcherActivity .finish();
                    }
                }
            } else {
                FlutterChannelHandlerActivity channelHandlerActivity = mChannelHandlerWeakReference != null ? mChannelHandlerWeakReference.get() : null;
                if (channelHandlerActivity != null) {
                    if (status != null && status.equals("OK")) {
                        File file = FileUtil.getReportsFolder();
                        if (file.exists()) {
                            for (File f : file.listFiles()) {
                                f.delete();
                            }
                        }

                        if (channelHandlerActivity.getFlukeApplication().isSyncInProgress())
                            channelHandlerActivity.getFlukeApplication().cancelSync();

                        SharedPreferences.Editor editor = channelHandlerActivity.getSharedPreferences("authentication_token", MODE_PRIVATE).edit();
                        editor.remove("authentication_token");
                        editor.remove("WOC_USER_ACCOUNT_INFO");
                        editor.remove("ADP_MULTI_TENANT_ACCOUNT_LIST");
                        editor.remove("MOBILE_ID");
                        editor.putBoolean("first_run", true);
                        editor.apply();

                        ((FlukeApplication) channelHandlerActivity.getApplication()).setLoginAPIResponse(null);
                        ((FlukeApplication) channelHandlerActivity.getApplication()).saveAssetOverviewToPreferences(false);
                        mPrefsManager.put("launch_count", 0);
                        mPrefsManager.put("dialogshownfortheday", -1);
                        mPrefsManager.put("bluzone_auth_token", "");
                        mPrefsManager.remove("Sensor Configuration Last Modified");
                        mPrefsManager.remove("Vibration Unit");
                        mPrefsManager.remove("Temperature Unit");
                        mPrefsManager.remove("IS_WOC_USER_SELECTED");
                        mPrefsManager.remove("WOC_SELECTED_ORG");

                            // This host always returns to login after clearing state.
                            Intent intent = new Intent(channelHandlerActivity, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            channelHandlerActivity.startActivity(intent);

                        Capture1587.updateShowQuickAction();
                        CoachMarkManager.INSTANCE.saveCoachMarkCaptureInitTime(channelHandlerActivity, 0L);
                        CoachMarkManager.INSTANCE.saveCoachMarkSavedInitTime(channelHandlerActivity, 0L);
                        FlukeAppLogHelper appLogHelper = FlukeAppLogHelper.getInstance(channelHandlerActivity);
                        appLogHelper.stopLog();
                        channelHandlerActivity.finish();
                    }
                }
            }
        }
    }

    private View.OnClickListener mOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes whichever dialog mCustomDialogFragment currently holds.
            mCustomDialogFragment.dismiss();
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message, such as the one from the ManagedObjectAsyncTask started in AddListener,
            // shows the asset-added toast and finishes this activity.
            Toast.makeText(getContext(), getText(R.string.asset_added_to_report), Toast.LENGTH_LONG).show();
            finish();
        }
    };

    private void updateMenuByLicense() {
        // Home and capture rows are mutually exclusive: home shows when the release-3 toggle is on
        // or work orders are unlocked, otherwise capture shows.
        if(FeatureToggleManager.getInstance(this).isNocturneRelease3Enabled()){
            findViewById(R.id.home).setVisibility(View.VISIBLE);
            findViewById(R.id.capture).setVisibility(View.GONE);
        } else if (!mIsWorkOrderLocked) {
            findViewById(R.id.home).setVisibility(View.VISIBLE);
            findViewById(R.id.capture).setVisibility(View.GONE);
        } else {
            findViewById(R.id.home).setVisibility(View.GONE);
            findViewById(R.id.capture).setVisibility(View.VISIBLE);
        }
    }

    private class UserInfoErrorReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The base receiver's onMessageReceived decides whether the message applies; only then
            // is the error logged.
            if (super.onMessageReceived(context, intent)) {
                Log.e(TAG, getString(R.string.team_receivers_error_info_text));
            }
        }
    }

    private class UserInfoReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the feature rows with the account's features tagged with its id, then
            // recomputes lock icons and stores the account in preferences and in the application.
            // Any failure is recorded, and rows already written stay.
            if (super.onMessageReceived(context, intent)) {
                try {
                    UserAccount userAccount = UserAccount.getExtra(intent, "data_bundle");
                    if (userAccount != null) {
                        List<Feature> featureList = userAccount.features;
                        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
                        database.enableWriteAheadLogging();
                        // A null selection deletes every row in the table, not only this user's.
                        database.delete("Feature", null, null);
                        for (Feature feature : featureList) {
                            feature.userAccountId = userAccount.userAccountId;
                            feature.insertIntoDatabase(database);
                        }
                        updateLicenseLockIcon();
                        CommonUtils.updateUserPreference(getContext(), userAccount);
                        getFlukeApplication().updateLoginUserInfo(userAccount);
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    public void setAssetReportEditFlow(boolean isAssetEditFlow) {
        mIsAssetReportEditFlow = isAssetEditFlow;
    }

    public boolean isAssetReportEditFlow() {
        return mIsAssetReportEditFlow;
    }

    public boolean isIsAddAssetToReportFlow() {
        return mIsAddAssetToReportFlow;
    }

    public void setAddAssetToReport(boolean addAssetToReportFlow){
        this.mIsAddAssetToReportFlow = addAssetToReportFlow;
    }

    private class PollUpgradeTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's thread at each poll. The first tick that sees completion with a
            // dialog open dismisses it and cancels the timer, so no further ticks run.
            if(FlukeDatabaseHelper.isBackgroundUpgradeComplete() && mUpgradeDialog != null) {
                mUpgradeDialog.dismiss();
                mUpgradeDialog = null;
                mUpgradeTimer.cancel();
                mUpgradeTimer = null;
            }
        }
    }

    private class DeviceServiceConnection implements ServiceConnection {

        /**
         * Handle the connection to the FlukeDeviceService and switch to the current fragment.
         *
         * @param className the component that was connected.
         * @param rawBinder The instance of the service.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder rawBinder) {
            // Stub.asInterface wraps the binder as the command interface.
            mService = IFlukeDeviceCommand.Stub.asInterface(rawBinder);

            // A discovery screen that is already showing gets the service and starts scanning.
            if (mCurrentFragment instanceof DiscoveryFragment) {
                ((DiscoveryFragment) mCurrentFragment).initScanning(mService);
            }

            Log.d(TAG, "onServiceConnected() connected");
            // Shows the chosen start fragment; doReplaceFragment skips the swap when a fragment
            // with that tag is already visible.
            switchFragment(mCurrentFragmentName);
        }

        /**
         * Handle the disconnection of the FlukeDeviceService.
         *
         * @param classname The component that was disconnected.
         */
        @Override
        public void onServiceDisconnected(ComponentName classname) {
            // Callers check mService for null after this point.
            mService = null;
            Log.d(TAG, "onServiceDisconnected() disconnected");
        }
    }
    private class FeatureToggleReceiver extends NetworkRequestReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the update once destroyed or finishing; the isFinishing override can also
            // disconnect devices here.
            if (!isDestroyed() && !isFinishing()) {
                try {
                    Bundle databaseBundle = intent.getBundleExtra("data_bundle");
                    // Stores the received toggles, then re-initialises analytics after the update.
                    FeatureToggleManager.getInstance(getContext()).updateFeatureToggles(FeatureToggle.readListFromBundle(databaseBundle));
                    FlukeApplication.getAnalyticsManager().reInit();
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    private class FeatureToggleReceiverError extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "error in getting feature toggle information");
        }
    }

    private void initMenu() {
        // While a work order is in progress, the button is only dimmed and gets no new listener.
        // enableMenu calls this again after clearing the work order.
        if (mWorkOrderData == null) {
            mMenuButton.setAlpha(1f);
            mMenuButton.setOnClickListener(view -> {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // The back-arrow tag set by convertIndexToFragmentName makes the button act as
                    // back; otherwise it opens the drawer and refreshes lock icons. Nothing
                    // happens when the input method service is unavailable.
                    if (menuIcon.getTag() != null && ((int) (menuIcon.getTag())) == R.drawable.back_white) {
                        onBackPressed();
                    } else {
                        mMenuLayout.openDrawer(Gravity.START);
                        updateLicenseLockIcon();
                    }
                }
            });
        } else {
            mMenuButton.setAlpha(0.5f);
        }
    }

    public long getSavedTime() {
        return mSavedTime;
    }

    public void setSavedTime(long mSavedTime) {
        this.mSavedTime = mSavedTime;
    }

    private long mSavedTime;
    /**
     * Clears the active work order and re-enables the menu.
     */
    public void enableMenu() {
        // Clears the work order in both WorkOrderUtil and this field, so initMenu restores full
        // opacity and the click listener.
        WorkOrderUtil.getInstance().setWorkOrderAsset(null);
        mWorkOrderData =  null;
        initMenu();
    }

    public boolean getDrawerLayoutState(){
        // False when the drawer layout does not exist, as in WOC mode.
        return mMenuLayout != null && mMenuLayout.isDrawerOpen(Gravity.START);
    }

    public boolean getIsWifiInstrumentConnected(){
        return mIsWifiInstrumentConnected;
    }

    public void setIsWifiInstrumentConnected(boolean isWifiInstrumentConnected){
        this.mIsWifiInstrumentConnected = isWifiInstrumentConnected;
    }

    @Override
    public void updateUI(APIResponse response) {
        // Only container list responses are routed, to the equipment fragment found by tag. The
        // cast assumes that fragment was built under the same severity toggle value.
        if (response instanceof ContainerListAPIResponse) {
            if(FeatureToggleManager.getInstance(this).isAssetSeverityDashboardEnabled()) {
                AssetContainerFragment assetContainerFragment = (AssetContainerFragment) getSupportFragmentManager().
                        findFragmentByTag(FRAGMENT_EQUIPMENT);
                if (assetContainerFragment != null) {
                    assetContainerFragment.getViewModel().updateAssetFragment(response);
                }
            } else {
                AssetFragment assetFragment = (AssetFragment) getSupportFragmentManager().
                        findFragmentByTag(FRAGMENT_EQUIPMENT);
                if (assetFragment != null) {
                    assetFragment.updateUI(response);
                }
            }
        }
    }

    private ImageView menuIcon;
    private DrawerLayout mMenuLayout;
    private View mMenuButton;

    /**
     * With no report, the bar enters selection mode: the action deletes the selected reports and
     * the menu button cancels, and both restore the normal bar. With a report, the action adds the
     * current asset to it and the menu button goes through MenuClickListener.
     */
    public void refreshActionBar(ReportsListFragment reportsFragment, Report report) {
        final TextView mActionButton = getFakeActionBar().findViewById(R.id.create_text);
        final ImageView mMenuIcon = getFakeActionBar().findViewById(R.id.menu_icon);
        mMenuIcon.setImageResource(R.drawable.cancel_white);
        if (report == null) {
            mActionButton.setText(R.string.delete_caps);
            mActionButton.setOnClickListener(view -> {
                reportsFragment.deleteSelectedReports();
                resetActionBar(reportsFragment, mActionButton, mMenuIcon);
            });

            mMenuButton.setOnClickListener(v -> {
                reportsFragment.refreshReportList(-1, 2);
                resetActionBar(reportsFragment, mActionButton, mMenuIcon);
            });
        } else {
            mActionButton.setText(R.string.add_caps);
            if (!mActionButton.isEnabled()) {
                mActionButton.setEnabled(true);
                mActionButton.setAlpha(1);
            }
            mActionButton.setOnClickListener(new AddListener(report));
            mMenuButton.setOnClickListener(new MenuClickListener(reportsFragment));
        }
    }

    private class AddListener implements View.OnClickListener {
        private Report mReport;

        AddListener(Report report) {
            this.mReport = report;
        }

        @Override
        public void onClick(final View v) {
            // Adds the asset id and saves the report in the background; mHandler then shows a
            // toast and finishes. Nothing happens without a current asset.
            if (!assetAlreadyAddedToReport(mReport)) {
                if (mAsset!=null) {
                    mReport.assetIds.add(mAsset.assetId);
                    try {
                        new ManagedObjectAsyncTask(FragmentSwitcherActivity.this, mHandler, mReport, "dialog", R.string.please_wait, 1).execute();
                    }catch (Exception e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                }
            } else {
                mCustomDialogFragment = new CustomDialogFragment(null, getString(R.string.asset_already_added), getString(R.string.ok),
                        CustomDialogFragment.DialogType.SINGLE_BUTTON, mOkListener, null);
                mCustomDialogFragment.show(getSupportFragmentManager(), "asset_already_added");
            }
        }

        /**
         * True when the current asset id is already listed, or when any asset already on the
         * report belongs to one of its containers and is not excluded there. Example: asset A in
         * container C, with C in containerData and A not excluded, gives true for any current
         * asset.
         */
        private boolean assetAlreadyAddedToReport(Report report) {
            Asset equipment=null;
            boolean isEquipmentAdded = false;
            boolean areEquipmentsInContainerAdded = false;
            for (ReportContainer reportContainer : report.containerData) {
                for (String equipmentId : report.assetIds) {
                    try{
                        equipment = Asset.getFromDatabase(FlukeDatabaseHelper.getInstance(FragmentSwitcherActivity.this).openDatabase(), equipmentId);
                    }catch (Exception e){
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                    if (equipment!=null) {
                        if (reportContainer.containerId.equals(equipment.containerId)) {
                             if(!reportContainer.excludeAssetIds.contains(equipmentId)) {
                                areEquipmentsInContainerAdded = true;
                            }
                        }
                    }
                }
            }

            if (mAsset != null){
                if(!report.assetIds.isEmpty())
                    isEquipmentAdded = report.assetIds.contains(mAsset.assetId);
            }

            return  isEquipmentAdded || areEquipmentsInContainerAdded;
        }
    }

    /**
     * Restores the normal bar: create action, menu icon, MenuClickListener on the button, and
     * selection cleared.
     */
    public void resetActionBar(ReportsListFragment reportsFragment, TextView actionButton, ImageView menuIcon) {
        actionButton.setText(R.string.create);
        actionButton.setOnClickListener(view -> startReportsTemplateChooserActivity());
        menuIcon.setImageResource(R.drawable.menu_white);
        mMenuButton.setOnClickListener(new MenuClickListener(reportsFragment));

        reportsFragment.setItemSelected(false);
    }

    /**
     * Shows the title but dims the action to half opacity and disables it.
     */
    public void disableActionButton(String title){
        TextView mActionButton = getFakeActionBar().findViewById(R.id.create_text);
        mActionButton.setText(title);
        mActionButton.setEnabled(false);
        mActionButton.setAlpha(0.5f);
    }

    private class MenuClickListener implements View.OnClickListener {
        private ReportsListFragment mFragment;
        /**
         * Views are looked up when the listener is created, so they are the action bar's views at
         * that moment.
         */
        private TextView mActionButton = getFakeActionBar().findViewById(R.id.create_text);
        private ImageView mMenuIcon = getFakeActionBar().findViewById(R.id.menu_icon);


        MenuClickListener(ReportsListFragment fragment){
            this.mFragment = fragment;
        }

        @Override
        public void onClick(View view) {
            mMenuIcon.setImageResource(R.drawable.menu_white);
            // With an asset, the add action stays disabled and the next menu tap opens the drawer.
            // Without one, the bar returns to create and the drawer opens now. The two cases pass
            // different refresh modes.
            if (mAsset!=null){
                disableActionButton(getString(R.string.add_caps));
                mMenuButton.setOnClickListener(v -> {
                    enableMenuOnCancel();
                });
                mFragment.refreshReportList(-1, 1);
            } else {
                mActionButton.setText(R.string.create);
                mActionButton.setOnClickListener(view1 -> startReportsTemplateChooserActivity());
                enableMenuOnCancel();
                mFragment.refreshReportList(-1, 2);
            }
            mFragment.setItemSelected(false);
        }
    }

    private void enableMenuOnCancel() {
        // Hides the keyboard, opens the drawer and refreshes lock icons.
        ViewUtils.hideKeyboard(this);
        mMenuLayout.openDrawer(Gravity.START);
        updateLicenseLockIcon();
    }

    public boolean isEditReportFlow() {
        // True only while the reports screen holds an asset, since doReplaceFragment clears it for
        // every other screen.
        return mAsset != null;
    }

    public void updateOnboardingPreferences () {
        // Only keys that already exist are reset to false, so users without them get no new
        // entries.
        if (mPrefsManager.contains("app_launch_new_user_onboarding")){
            mPrefsManager.put("app_launch_new_user_onboarding", false);
        }
    }

    public void updateNewFeaturesPreferences () {
        if (mPrefsManager.contains("new_features_api_request_complete")){
            mPrefsManager.put("new_features_api_request_complete", false);
        }
    }

    private void createWOCUI() {
        // WOC mode uses a data-bound layout and view model instead of the drawer layout, so the
        // drawer view fields stay null.
        ActivityWocHomeScreenBinding wocHomeScreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_woc_home_screen);
        wocHomeScreenViewModel =  new WOCHomeScreenViewModel(this);
        wocHomeScreenBinding.setWocHomeScreen(wocHomeScreenViewModel);
    }

    public void onWOCSignOutClick() {
        // Same sign-out entry as the drawer: request a sync, then ask for confirmation.
        getFlukeApplication().requestSync();
        SignoutDialogFragment signoutDialog = new SignoutDialogFragment(R.string.signout, getString(R.string.signout_confirm_message));
        signoutDialog.show(getSupportFragmentManager(), getString(R.string.signout));
    }

    private void switchToWOCUser() {
        // Opens account selection in change-account mode with the stored tenant list, user id and
        // email, then finishes this activity.
        ADPTenantsListResponse response = getFlukeApplication().getADPMultiTenantList();
        Intent woc = new Intent(this, WOCSelectAccountActivity.class);
        if (response !=null)
        woc.putExtra("USER_ID", response.getUserId());
        woc.putExtra("EMAIL", getFlukeApplication().getFirstUserEmailAddress());
        woc.putExtra("TENANT_LIST", response);
        woc.putExtra("IS_FROM_CHANGE_ACCOUNT_FLOW", true);
        startActivity(woc);
        finish();
    }

    private void signOutWOCUser() {
        // Local WOC sign-out: removes the token, WOC info, tenant list and WOC preferences without
        // a server call, then opens login above a cleared stack.
        SharedPreferences sharedPreferences = getSharedPreferences("authentication_token", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("authentication_token");
        editor.remove("WOC_USER_ACCOUNT_INFO");
        editor.remove("ADP_MULTI_TENANT_ACCOUNT_LIST");
        editor.apply();

        mPrefsManager.remove("IS_WOC_USER_SELECTED");
        mPrefsManager.remove("WOC_SELECTED_ORG");
        Intent loginIntent = new Intent(this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        finish();
    }

    private void launchFeedbackPopUp() {
        // Builds the feedback form. App version, OS and device fields are prefilled and dimmed,
        // and copy-to-user starts checked and follows the checkbox.
        FeedBackDTO bugReport = new FeedBackDTO();

        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        final View customLayout = inflater.inflate(R.layout.feedback_user_layout, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(customLayout)
                .create();

        EditText app_version = customLayout.findViewById(R.id.app_version_body);
        EditText os_version = customLayout.findViewById(R.id.op_sys_body);
        EditText os_model = customLayout.findViewById(R.id.mob_model_body);
        EditText r_info = customLayout.findViewById(R.id.add_info_body);
        EditText d_name = customLayout.findViewById(R.id.tool_name_body);
        Spinner spinnerIssueType = customLayout.findViewById(R.id.issue_list);
        CheckBox checkBoxCopy = customLayout.findViewById(R.id.checkBoxCopy);
        checkBoxCopy.setChecked(true);
        bugReport.copyToUser = true;
        checkBoxCopy.setOnCheckedChangeListener((compoundButton, b) -> {
            if(compoundButton.isChecked()){
                bugReport.copyToUser = true;
            } else {
                bugReport.copyToUser = false;
            }
        });
        d_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextView ok = customLayout.findViewById(R.id.dialog_ok);
                // The tool name drives the OK button: text that is blank after trimming, such as
                // three spaces, disables it and dims it to half opacity; any other text enables
                // it.
                ok.setEnabled(s.toString().trim().isEmpty() ? false : true);
                ok.setAlpha(s.toString().trim().isEmpty() ? 0.5f : 1.0f);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        try {
            app_version.setText(String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        app_version.setEnabled(false);
        app_version.setAlpha(0.5f);
        try {
            bugReport.appVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        os_version.setText(String.format("%s %s", ANDROID_LABEL, Build.VERSION.RELEASE));
        os_version.setEnabled(false);
        os_version.setAlpha(0.5f);
        bugReport.osVersion = Build.VERSION.RELEASE;
        bugReport.operatingSystem = ANDROID_LABEL;

        os_model.setText(Build.MANUFACTURER + " " + Build.MODEL);
        os_model.setEnabled(false);
        os_model.setAlpha(0.5f);
        bugReport.deviceInfo = Build.MANUFACTURER + " " + Build.MODEL;

        // OK starts dimmed until the tool name watcher runs.
        customLayout.findViewById(R.id.dialog_ok).setAlpha(0.5f);
        // Collects the free text, issue type, tool name and user email, then sends the report.
        customLayout.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            bugReport.detailInfo = r_info.getText().toString();
            bugReport.issueType = spinnerIssueType.getSelectedItem().toString();
            bugReport.model = d_name.getText().toString();
            bugReport.emailAddr = getFlukeApplication().getFirstUserEmailAddress();
            sendFeedbackEmail(bugReport, alertDialog);
        });
        customLayout.findViewById(R.id.dialog_cancel).setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
    }

    private void sendFeedbackEmail(FeedBackDTO requestPayload, AlertDialog alertDialog) {
        // Posts the report with the token, language and app-version header. onResponse closes both
        // dialogs and shows the success toast for any HTTP status; a failure only closes the wait
        // dialog, leaving the form open.
        startWaitDialog(R.string.sending);
        TeamAPIInterface teamAPIInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri()).create(TeamAPIInterface.class);
        String accessToken = getFlukeApplication().getLoginAPIResponse().token;
        Call<APIResponse> call = teamAPIInterface.sendFeedBackEmail(accessToken, getFlukeApplication().getLanguageWithCountry(),
                String.format("flukeconnect-android/%s", getFlukeApplication().getAppVersionCode())
                , requestPayload);
        call.enqueue(new retrofit2.Callback<APIResponse>() {
            @Override
            public void onResponse(Call<APIResponse> call, Response<APIResponse> response) {
                dismissWaitDialog();
                alertDialog.dismiss();
                showToast(getString(R.string.email_success), Gravity.CENTER);
            }

            @Override
            public void onFailure(Call<APIResponse> call, Throwable t) {
                dismissWaitDialog();
            }
        });
    }
}
