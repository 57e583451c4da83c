/*
 * Base activity that centralises broadcast-receiver lifetime, background network requests and
 * shared dialogs for the screens built on it. Receivers are queued through ReceiverSupport in
 * onCreate, registered on each onResume and unregistered in onPause, or only in onDestroy for
 * fragment-switcher activities. makeRequest hands intents to NetworkService, and tagged ones stay
 * tracked as outstanding so a resume after a pause can run them again. onResume also checks the
 * release version when the force-upgrade toggle allows it, and ReleaseVersionReceiver turns the
 * reply into an upgrade dialog. A Retrofit call fetches release notes once per app version for the
 * first user.
 */
package com.syrirel.deviceApp;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.APIResponse;
import com.syrirel.database.ReleaseVersion;
import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceApp.fragments.IncompatibleVersionDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.deviceApp.interfaces.ReleaseNotesAPIInterface;
import com.syrirel.deviceApp.model.ReleaseNotesAPIResponse;
import com.syrirel.deviceApp.model.ReleaseNotesData;
import com.syrirel.deviceService.BluetoothBroadcastReceiver;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.networkService.FcRetrofitAPIClient;
import com.syrirel.networkService.NetworkService;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.IReceiverSupport;
import com.syrirel.util.PermissionUtils;
import com.syrirel.util.ReceiverSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BroadcastReceiverActivity extends FragmentActivity implements IReceiverSupport {

    /**
     * Fixed job ID passed with every request that makeRequest enqueues on NetworkService.
     */
    public static final int NETWORK_SERVICE_JOB_ID = 1001;
    /**
     * Action that triggers IncompatibleClientErrorReceiver, which clears the known dialogs and
     * shows the incompatible-version dialog.
     */
    public static final String INCOMPATIBLE_CLIENT_ERROR_RECEIVER_TAG = BroadcastReceiverActivity.class.getName() + ".INCOMPATIBLE_CLIENT_ERROR";
    /**
     * Same action string the platform broadcasts when the Bluetooth adapter state changes; it is
     * listened for together with the reset action below.
     */
    private static final String ACTION_BLUETOOTH_STATE_CHANGED = "android.bluetooth.adapter.action.STATE_CHANGED";
    private static final String ACTION_BLUETOOTH_RESET_ADAPTER = DeviceService.class.getName() + ".RESET_ADAPTER";
    private static final String BUNDLE_DEVICE_LIST = "deviceList";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; onResume re-requests the latest version only once this
     * much time has passed since last_version_check, unless the last upgrade was forced.
     */
    private static final long CHECK_DURATION = 24 * 60 * 60 * 1000L; // 24 hours
    public int mCurrentPermissionRequest;
    /**
     * Holds the queued receivers and outstanding requests; created in onCreate before
     * registerReceivers, because every addReceiverForRegistration overload delegates to it.
     */
    protected ReceiverSupport mReceiverSupport;
    /**
     * Set in onPause and cleared in onResume once outstanding requests have been handed back, so
     * they are replayed only after a real pause.
     */
    protected boolean mfHasPaused;
    /**
     * Restored from saved state when available; getDeviceInfo searches it by address.
     */
    protected ArrayList<DeviceInfo> mDeviceList;
    /**
     * Last wait dialog created by startWaitDialog; updateWaitDialog and setCancelable act only on
     * this instance.
     */
    protected ProgressDialogFragment mProgressDialog;
    /**
     * When true, receivers stay registered through pauses and are removed in onDestroy instead of
     * onPause.
     */
    protected boolean mIsFragmentSwitcherActivity;
    /**
     * Success and error actions for the version request; both reach ReleaseVersionReceiver, but
     * only the success action leads to an upgrade check.
     */
    private final String RELEASE_VERSION_RECEIVER_TAG = BroadcastReceiverActivity.class.getName() + ".RELEASE_VERSION";
    private final String RELEASE_VERSION_RECEIVER_ERROR_TAG = BroadcastReceiverActivity.class.getName() + ".RELEASE_VERSION_ERROR";
    private final String UPGRADE_TAG = "upgrade_dialog";
    /**
     * Negative button of the forced-upgrade dialog: the user cannot continue, so the activity
     * closes.
     */
    private final View.OnClickListener mExitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * Dismisses the upgrade dialog, then opens the store listing through the market scheme.
     */
    private final View.OnClickListener mUpgradeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mUpgradeDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.syrirel.deviceApp"));
            startActivity(intent);
        }
    };
    /**
     * Set when an upgrade dialog is shown; onResume checks whether it is visible so the permission
     * dialog does not stack on top of it.
     */
    private CustomDialogFragment mUpgradeDialog;
    /**
     * Local build number, compared against the server's release version and the release-notes
     * version.
     */
    private int mVersionCode;
    private ProgressDialog mShowProgressDialog;
    /**
     * Counts logging-error broadcasts modulo 2 so that only every other one raises an alert.
     */
    private int errorBroadcastCount;
    private PrefsManager mPrefsManager;
    private CustomDialogFragment mNetworkErrorDialog;
    /**
     * Kept in a field so its own learn-more listener can dismiss it.
     */
    private CustomDialogFragment mReleaseNotesDialogFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved list survives recreation; otherwise a new empty list starts.
        if (savedInstanceState != null) {
            mDeviceList = savedInstanceState.getParcelableArrayList(BUNDLE_DEVICE_LIST);
        } else {
            mDeviceList = new ArrayList<>();
        }
        // Must exist before registerReceivers runs, since the receivers are queued inside it.
        mReceiverSupport = new ReceiverSupport(this);
        mfHasPaused = false;
        mPrefsManager = PrefsManager.getInstance(this);
        mVersionCode = BuildConfig.VERSION_CODE;

        // Only queues the receivers; the actual registration happens in onResume.
        registerReceivers();
    }

    @Override
    public void addReceiverForRegistration(BroadcastReceiver receiver, IntentFilter intentFilter) {
        mReceiverSupport.addReceiverForRegistration(receiver, intentFilter);
    }

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, IntentFilter intentFilter) {
        mReceiverSupport.addReceiverForRegistration(receiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers every queued receiver each time the activity becomes active, pairing with the
        // unregister in onPause.
        mReceiverSupport.registerReceiverList();

        // Receivers were unregistered while paused, so requests still outstanding are handed back
        // to ReceiverSupport to run again; clearing the flag keeps a resume without a pause from
        // repeating them.
        if (mfHasPaused) {
            mReceiverSupport.executeOutstandingRequests();
            mfHasPaused = false;
        }
        // -1 when no upgrade type has been stored yet.
        int lastUpgradeType = mPrefsManager.getInt("last_upgrade_type", -1);
        // Example: a normal upgrade (type 0) checked at time T is skipped when resuming at T+23h
        // and fetched again at T+25h; after a forced upgrade (type 1) it is fetched on every
        // resume, so the forced dialog keeps returning.
        if (FeatureToggleManager.getInstance(this).isForceUpgeadeEnabled() && (lastUpgradeType == 1 || System.currentTimeMillis() > mPrefsManager.getLong("last_version_check") + CHECK_DURATION)) {
            NetworkServiceHelper networkServiceHelper = new NetworkServiceHelper(getFlukeApplication());
            // The reply arrives as a broadcast with one of the two tags and is handled by
            // ReleaseVersionReceiver.
            networkServiceHelper.getLatestVersion(this, RELEASE_VERSION_RECEIVER_TAG, RELEASE_VERSION_RECEIVER_ERROR_TAG);
        }

        // Release notes are fetched only if no earlier call succeeded, a login response exists
        // (the call needs its token), and the version stored under the first user ID differs from
        // this build.
        if (!mPrefsManager.getBoolean("new_features_api_request_complete", false)
                && getFlukeApplication().getLoginAPIResponse() != null
                && mPrefsManager.getInt(getFlukeApplication().getFirstUserId(), -1) != mVersionCode) {
            getLatestReleaseNotesFromAPI();
        }

        // The storage-permission prompt is skipped while the upgrade dialog is visible, so the two
        // do not overlap.
        if (mUpgradeDialog == null || mUpgradeDialog.getDialog() == null || !mUpgradeDialog.getDialog().isShowing()) {
            PermissionUtils permissionUtils = new PermissionUtils(this);

            // Requests both write and read storage permissions when the device needs storage
            // access and write access is missing.
            if (PermissionUtils.needStorageAccess() && !permissionUtils.isAppHasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CustomDialogFragment.showPermissionDialog(this, getString(R.string.storage_permission_dialog_title), getString(R.string.storage_permission_msg), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "permission_dialog", permissionUtils);
            }
        }
    }

    /**
     * Convenience overload that wraps one action in a new IntentFilter.
     */
    public void addReceiverForRegistration(BroadcastReceiver receiver, String intentFilter) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(intentFilter);
        addReceiverForRegistration(receiver, filter);
    }

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, String intentFilter) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(intentFilter);
        addReceiverForRegistration(receiver, filter);
    }

    /**
     * Skipped silently when ReceiverSupport has not been created yet.
     */
    public void registerAndAddReceiver(Context context, BroadcastReceiver receiver, String intentFilter) {
        if (mReceiverSupport != null) {
            mReceiverSupport.registerAndAddReceiver(context, receiver, intentFilter);
        }
    }

    /**
     * Puts every action into one filter so a single receiver handles them all, then passes it to
     * ReceiverSupport.
     */
    public void registerAndAddReceiver(Context context, BroadcastReceiver receiver, String[] intentFilters) {
        IntentFilter intentFilter = new IntentFilter();
        for (String intent : intentFilters) {
            intentFilter.addAction(intent);
        }
        mReceiverSupport.registerAndAddReceiver(context, receiver, intentFilter);
    }

    /**
     * Builds one IntentFilter holding every given action; the receiver is only queued and gets
     * registered at the next onResume.
     */
    public void addReceiverForRegistration(BroadcastReceiver receiver, String[] intentFilters) {
        IntentFilter intentFilter = new IntentFilter();
        for (String intent : intentFilters) {
            intentFilter.addAction(intent);
        }
        addReceiverForRegistration(receiver, intentFilter);
    }

    public void addReceiverForRegistration(NetworkRequestReceiver receiver, String[] intentFilters) {
        IntentFilter intentFilter = new IntentFilter();
        for (String intent : intentFilters) {
            intentFilter.addAction(intent);
        }
        addReceiverForRegistration(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        // Fragment-switcher activities keep their receivers across pauses; theirs are removed in
        // onDestroy.
        if (!mIsFragmentSwitcherActivity) {
            // Remove all registered listeners
            mReceiverSupport.unregisterReceiverList();
        }
        // Marks that outstanding requests must be replayed at the next resume.
        mfHasPaused = true;
        // Error dialogs are closed on every pause, and analytics capture is stopped and uploaded.
        CustomDialogFragment.dismissErrorDialog();
        FlukeApplication.getAnalyticsManager().stopCapturingAndUploadData();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Outstanding requests are dropped first so nothing is replayed for a destroyed activity.
        mReceiverSupport.clearOutstandingRequests();
        if (mIsFragmentSwitcherActivity) {
            mReceiverSupport.unregisterReceiverList();
        }

        FlukeApplication.getAnalyticsManager().stopCapturingAndUploadData();

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key onCreate reads back.
        outState.putParcelableArrayList(BUNDLE_DEVICE_LIST, mDeviceList);
        super.onSaveInstanceState(outState);
    }

    public boolean isPaused() {
        return mfHasPaused;
    }

    @Override
    public FlukeApplication getFlukeApplication() {
        return (FlukeApplication) getApplication();
    }

    public boolean removeOutstandingRequestForReceivedIntent(Intent serviceIntent, BroadcastReceiver receiver) {
        return mReceiverSupport.removeOutstandingRequestForReceivedIntent(serviceIntent, receiver);
    }

    @Override
    public void makeRequest(Intent serviceIntent) {
        // Only requests carrying a receiver_tag are tracked as outstanding; untagged ones are
        // still sent but never replayed.
        String requestString = serviceIntent.getStringExtra("receiver_tag");
        if (null != requestString) {
            mReceiverSupport.addOutstandingRequest(serviceIntent);
        }
        NetworkService.enqueueWork(getContext(), NetworkService.class, NETWORK_SERVICE_JOB_ID, serviceIntent);
    }

    public void dismissWaitDialog() {
        // Dismisses only when the wait dialog is attached and visible; dismissAllowingStateLoss
        // avoids an exception if state has already been saved.
        ProgressDialogFragment dialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("wait_dialog");
        if (null != dialog && dialog.isAdded() && (null != dialog.getDialog() && dialog.getDialog().isShowing())) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses any attached dialog fragment under the given tag, whether or not it is visible.
     */
    public void dismissWaitDialog(String DIALOG_TAG) {
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (null != dialog && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public void startWaitDialog(int messageId) {
        // Showing a fragment on a finishing or destroyed activity would fail; an existing wait
        // dialog is removed first, so only one is shown under that tag.
        if (!isFinishing() && !isDestroyed()) {
            dismissWaitDialog("wait_dialog");
            mProgressDialog = new ProgressDialogFragment(this, messageId);
            mProgressDialog.show(getSupportFragmentManager(), "wait_dialog");
        }
    }

    /**
     * show() comes before setContentView because ProgressDialog builds its own layout when
     * created; setting the custom layout afterwards makes it replace that default layout.
     */
    public ProgressDialog createProgressDialogWithImage(Context context, String message, int resImage) {

        ProgressDialog progressDialog = new ProgressDialog(context);

        progressDialog.show();

        progressDialog.setIndeterminate(true);

        // set the progressDialog content view with custom parameter style
        progressDialog.setContentView(R.layout.progress_dialog_with_image);
        // The OK-button section of the shared layout is hidden in this progress variant.
        progressDialog.findViewById(R.id.text_with_ok_button).setVisibility(View.GONE);

        progressDialog.findViewById(R.id.dialog_image).setBackground(context.getResources().getDrawable(resImage));

        //set the message you want to show while progress dialog is started
        progressDialog.setMessage(message);
        // not cancelable by back press
        progressDialog.setCancelable(false);
        // canceledOutTouch for outside touch
        progressDialog.setCanceledOnTouchOutside(false);
        // The caller owns the returned dialog and must dismiss it.
        return progressDialog;
    }

    /**
     * Uses the same layout in its OK-button mode: the progress section is hidden, the text with
     * button is shown, and OK dismisses the dialog.
     */
    public void createAlertDialogWithImage(Context context, int resImage) {
        final Dialog progressDialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);

        // set the progressDialog content view with custom parameter style
        progressDialog.setContentView(R.layout.progress_dialog_with_image);

        progressDialog.findViewById(R.id.dialog_image).setBackground(context.getResources().getDrawable(resImage));

        progressDialog.findViewById(R.id.button_ok).setOnClickListener(v -> progressDialog.dismiss());
        progressDialog.findViewById(R.id.text_with_ok_button).setVisibility(View.VISIBLE);
        progressDialog.findViewById(R.id.progress_with_text).setVisibility(View.GONE);
        progressDialog.show();
    }

    /**
     * Horizontal bar that cannot be cancelled; with max 100, updateProgressOnDialog(40) shows 40
     * of 100.
     */
    public void startProgressDialog(int resMessageId, int max) {
        mShowProgressDialog = new ProgressDialog(this);
        mShowProgressDialog.setMessage(getString(resMessageId));
        mShowProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mShowProgressDialog.setCancelable(false);
        mShowProgressDialog.setMax(max);
        mShowProgressDialog.show();
    }

    /**
     * Ignored when no progress dialog exists or it is no longer showing.
     */
    public void updateProgressOnDialog(int progress) {
        if (mShowProgressDialog != null && mShowProgressDialog.isShowing()) {
            mShowProgressDialog.setProgress(progress);
        }
    }

    public void dismissProgressPercentageDialog() {
        if (mShowProgressDialog != null && mShowProgressDialog.isShowing()) {
            mShowProgressDialog.dismiss();
        }
    }

    /**
     * Unlike the other overloads, no existing dialog is dismissed, and the caller chooses the
     * fragment tag.
     */
    public void startWaitDialog(String fragmentTag, int msgId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mProgressDialog = new ProgressDialogFragment(this, msgId);
        mProgressDialog.show(getSupportFragmentManager(), fragmentTag);
    }

    /**
     * The old wait dialog is dismissed before the finishing check; the callback is registered only
     * after show.
     */
    public void startWaitDialog(int messageId, boolean cancellable, ProgressDialogFragment.EventListener progressDialogCallback) {
        dismissWaitDialog("wait_dialog");
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mProgressDialog = new ProgressDialogFragment(this, messageId, cancellable);
        mProgressDialog.show(getSupportFragmentManager(), "wait_dialog");
        mProgressDialog.registerCallBack(progressDialogCallback);
    }

    /**
     * Changes the text only when the current wait dialog's inner dialog is showing.
     */
    public void updateWaitDialog(int messageId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // update the wait dialog message
        if (null != mProgressDialog) {
            ProgressDialog dialog = mProgressDialog.getProgressDialog();
            if (null != dialog && dialog.isShowing()) {
                dialog.setMessage(getString(messageId));
            }
        }
    }

    /**
     * Applies only to the most recently created wait dialog.
     */
    public void setCancelable(boolean cancellable) {
        //Set the wait dialog cancellation
        if (null != mProgressDialog) {
            mProgressDialog.setCancelable(cancellable);
        }
    }

    /**
     * No-op while the activity is finishing or destroyed.
     */
    public void startAlertDialog(String screenTag, int titleId, String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialogFragment alertDialog = new AlertDialogFragment(titleId, message);
        alertDialog.show(getSupportFragmentManager(), screenTag);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void registerReceivers() {
        IncompatibleClientErrorReceiver incompatibleClientErrorReceiver = new IncompatibleClientErrorReceiver();
        // Queues four receivers; none receives anything until onResume registers them.
        addReceiverForRegistration(incompatibleClientErrorReceiver, INCOMPATIBLE_CLIENT_ERROR_RECEIVER_TAG);
        ErrorReceiver errorReceiver = new ErrorReceiver();
        addReceiverForRegistration(errorReceiver, DeviceService.ACTION_ERROR);
        ReleaseVersionReceiver releaseVersionReceiver = new ReleaseVersionReceiver();
        // Both the success and error tags go to the same receiver, which filters on the action.
        addReceiverForRegistration(releaseVersionReceiver, new String[]{RELEASE_VERSION_RECEIVER_TAG, RELEASE_VERSION_RECEIVER_ERROR_TAG});
        BluetoothBroadcastReceiver bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
        addReceiverForRegistration(bluetoothBroadcastReceiver, new String[]{ACTION_BLUETOOTH_STATE_CHANGED, ACTION_BLUETOOTH_RESET_ADAPTER});
    }

    /**
     * Default does nothing; subclasses handle the response.
     */
    public void updateUI(APIResponse response) {
        // Override to handle the update when received APIResponse
    }

    /**
     * True only for a non-empty ID that differs, ignoring case, from the first organisation ID;
     * null, empty, or "ABC" against "abc" all give false.
     */
    protected boolean isFromDiffOrganisation(String organizationId) {
        if (organizationId != null && !organizationId.isEmpty()) {
            if (!organizationId.equalsIgnoreCase(((FlukeApplication) getApplication()).getFirstOrganizationId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dismisses only the dialogs under these six tags; others stay open.
     */
    private void dismissAllKnownDialogs() {
        DialogFragment loginDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("login_dialog");
        DialogFragment errorDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("error_dialog");
        DialogFragment waitDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("wait_dialog");
        DialogFragment infoDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("info_dialog");
        DialogFragment sortDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("sort_dialog");
        DialogFragment recordingDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("recorder_dialog");

        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        if (sortDialog != null) {
            sortDialog.dismiss();
        }
        if (recordingDialog != null) {
            recordingDialog.dismiss();
        }
    }

    private void checkForUpgradeAvailability(Intent serviceIntent) {
        // The version data travels in the data_bundle extra; a read failure is recorded and no
        // dialog is shown.
        Bundle extras = serviceIntent.getBundleExtra("data_bundle");
        ReleaseVersion lastVersion;
        try {
            lastVersion = ReleaseVersion.staticReadFromBundle(extras);
            // Example: local code 120 and server "121" shows the dialog; server "120" only stores
            // upgrade type 0.
            if (mVersionCode < Integer.parseInt(lastVersion.version)) {
                String message = getString(R.string.upgrade_normal);
                String buttonPositive = getString(R.string.upgrade);
                String buttonNegative = getString(R.string.not_now).toUpperCase();
                boolean isCancelable = true;
                View.OnClickListener onNegativeClickListener = null;
                // Any open error dialog is closed so the upgrade dialog is not hidden behind it.
                CustomDialogFragment.dismissErrorDialog();

                // upgrade type 1 is a forced upgrade
                if (lastVersion.upgradeType == 1) {
                    // Forced variant: the negative button exits, the dialog cannot be cancelled,
                    // and type 1 is stored so onResume checks again on every resume.
                    message = getString(R.string.upgrade_forced);
                    buttonNegative = getString(R.string.exit);
                    onNegativeClickListener = mExitListener;
                    isCancelable = false;
                    mPrefsManager.put("last_upgrade_type", 1);
                } else {
                    mPrefsManager.put("last_upgrade_type", 0);
                }
                // The check time is stored only when a dialog is shown.
                mPrefsManager.put("last_version_check", System.currentTimeMillis());
                mUpgradeDialog = new CustomDialogFragment(getString(R.string.upgrade_title), message, buttonPositive,
                        buttonNegative, CustomDialogFragment.DialogType.TWO_BUTTONS, mUpgradeListener,
                        onNegativeClickListener, isCancelable);
                mUpgradeDialog.show(getSupportFragmentManager(), UPGRADE_TAG);
            } else {
                // Up to date: only the upgrade type is reset to 0, and last_version_check stays
                // unchanged.
                mPrefsManager.put("last_upgrade_type", 0);
            }
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Linear search by exact address; returns null when the list is null, the address is null, or
     * no device matches.
     */
    protected DeviceInfo getDeviceInfo(String deviceAddress) {
        if (mDeviceList != null) {
            for (DeviceInfo device : mDeviceList) {
                if (device.getDeviceAddress().equals(deviceAddress)) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * The dialog is built in any case but shown only while the activity is alive; OK dismisses it
     * through the field.
     */
    public void showNetworkErrorDialog() {
        String message = getString(R.string.graph_try_again_popup_text);
        mNetworkErrorDialog = new CustomDialogFragment(getString(R.string.network_error),
                message, getString(R.string.ok).toUpperCase(), CustomDialogFragment.DialogType.ERROR_INFO,
                view -> mNetworkErrorDialog.dismiss(), null);
        if (!isFinishing() && !isDestroyed()) {
            mNetworkErrorDialog.show(getSupportFragmentManager(), "error_dialog");
        }
    }

    /**
     * Same error dialog with a caller-supplied title and message, shown under the error_dialog
     * tag.
     */
    public void showNetworkErrorDialog(String title, String message) {
        mNetworkErrorDialog = new CustomDialogFragment(title,
                message, getString(R.string.ok).toUpperCase(), CustomDialogFragment.DialogType.ERROR_INFO, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNetworkErrorDialog.dismiss();
            }
        }, null);
        mNetworkErrorDialog.show(getSupportFragmentManager(), "error_dialog");
    }


    /**
     * Same as above, but with the HTML info dialog type.
     */
    public void showNetworkErrorDialogWithLink(String title, String message) {
        mNetworkErrorDialog = new CustomDialogFragment(title,
                message, getString(R.string.ok).toUpperCase(), CustomDialogFragment.DialogType.ERROR_HTML_INFO,
                view -> mNetworkErrorDialog.dismiss(), null);
        mNetworkErrorDialog.show(getSupportFragmentManager(), "error_dialog");
    }

    /**
     * Custom toast view with grey background and white text, placed by the given gravity with zero
     * offsets.
     */
    public void showToast(String message, int gravity) {
        View popupView = getLayoutInflater().inflate(R.layout.custom_toast_layout, null);

        Toast popupWindow = new Toast(getContext());
        popupWindow.setView(popupView);
        popupWindow.setGravity(gravity, 0, 0);
        popupView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey));
        TextView popupText = popupView.findViewById(R.id.message);
        popupText.setText(message);
        popupText.setTextColor(ContextCompat.getColor(getContext(), R.color.pure_white));
        popupWindow.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to request code 0 when the first result is a denied storage permission.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            // After a denial, a false rationale result means the user will not be asked again by
            // the system, so the user is sent to settings; otherwise finishAffinity closes this
            // task's activities.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                CustomDialogFragment.showAcceptPermissionDialog(this, getString(R.string.permission), getString(R.string.accept_permission_from_settings, getString(R.string.storage)), "accept_permission_dialog", false);
            } else {
                finishAffinity();
            }
        }
    }

    private void getLatestReleaseNotesFromAPI() {

        // Builds the Retrofit interface against the service URI on each call.
        ReleaseNotesAPIInterface flukeAPIInterface = FcRetrofitAPIClient.getClient(Constants.Environment.getFlukeServiceUri())
                .create(ReleaseNotesAPIInterface.class);

        // Safe to read here because onResume calls this only when a login response exists.
        String authToken = getFlukeApplication().getLoginAPIResponse().token;
        // Example: app version code 120 gives "flukeconnect-android/120".
        String releaseNotesPlatform = String.format("flukeconnect-android/%s", getFlukeApplication().getAppVersionCode());

        flukeAPIInterface.getReleaseNotes(authToken, releaseNotesPlatform).enqueue(new Callback<ReleaseNotesAPIResponse>() {
            @Override
            public void onResponse(Call<ReleaseNotesAPIResponse> call, Response<ReleaseNotesAPIResponse> response) {

                ReleaseNotesAPIResponse responseBody = response.body();
                // Only an OK body marks completion; a null or non-OK reply leaves the flag false,
                // so the next qualifying resume retries.
                if (null != responseBody && "OK".equals(responseBody.getStatus())) {
                    mPrefsManager.put("new_features_api_request_complete", true);
                    ReleaseNotesData releaseNotesData = responseBody.getData();
                    try {
                        // Notes are shown only for this exact build, e.g. "120" against 120; a
                        // non-numeric version is recorded and skipped.
                        int releaseNotesVersion = Integer.parseInt(releaseNotesData.getVersion());
                        if (releaseNotesVersion == mVersionCode) {
                            showReleaseNotesDialog(releaseNotesData);
                        }
                    } catch (NumberFormatException e) {
                        FirebaseCrashlyticsUtil.recordException(e);
                    }

                }
            }

            @Override
            public void onFailure(Call<ReleaseNotesAPIResponse> call, Throwable t) {
                // Failure is only recorded, so the flag stays false and a later resume retries.
                FirebaseCrashlyticsUtil.recordException(t);
            }
        });
    }

    private void showReleaseNotesDialog(ReleaseNotesData releaseNotesData) {

        String releaseNotesDescription = releaseNotesData.getAdminDesc();
        String notesLink = releaseNotesData.getNotesLink();

        // Learn more opens the notes link, OK has no listener, and the dialog cannot be cancelled.
        mReleaseNotesDialogFragment = new CustomDialogFragment(releaseNotesData.getNotesType(), releaseNotesDescription,
                getString(R.string.release_notes_learn_more), getString(R.string.ok), CustomDialogFragment.DialogType.TWO_BUTTONS,
                view -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notesLink));
                        startActivity(intent);
                        mReleaseNotesDialogFragment.dismiss();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                },
                null, false);
        mReleaseNotesDialogFragment.show(getSupportFragmentManager(), "release_notes");
        // Storing this version code under the first user ID makes the onResume condition false for
        // this build.
        mPrefsManager.put(getFlukeApplication().getFirstUserId(), mVersionCode);
    }

    private class ErrorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent serviceIntent) {
            String deviceAddress = serviceIntent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            DeviceInfo deviceInfo = getDeviceInfo(deviceAddress);

            // For clamp meters that are logging, the counter cycles 1, 0, 1…; a 104 code raises
            // the alert on the 1st, 3rd, 5th broadcast, and any code advances the count.
            if (deviceInfo != null && deviceInfo.isDeviceLogging() && deviceInfo.isClampMeterWithLogging()) {
                int statusCode = serviceIntent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 0);
                errorBroadcastCount++;
                if (errorBroadcastCount == 2) {
                    errorBroadcastCount = 0;
                }
                // 104: logging was interrupted
                if (statusCode == 104 && errorBroadcastCount == 1) {
                    startAlertDialog("logging_alert", R.string.logging_alert_title, getString(R.string.logging_alert_msg));
                }

            } else {
                // Other errors only send a non-zero GATT status to analytics.
                int gattStatusCode = serviceIntent.getIntExtra(DeviceService.EXTRA_GATT_STATUS_CODE, 0);
                if (gattStatusCode != 0) {
                    Map<String, Object> gattErrorData = new HashMap<String, Object>();
                    gattErrorData.put("Bluetooth Gatt Error Code", gattStatusCode);
                    FlukeApplication.getAnalyticsManager().trackData("Bluetooth Gatt Error", gattErrorData);
                }
            }
        }
    }

    private class IncompatibleClientErrorReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent serviceIntent) {
            // Clears the known dialogs first, so the incompatible-version dialog can take the
            // error_dialog tag alone.
            dismissAllKnownDialogs();
            IncompatibleVersionDialogFragment incompatibleVersionDialog = new IncompatibleVersionDialogFragment(R.string.incompatible_client_error_title, getResources().getString(R.string.incompatible_client_error_text));
            incompatibleVersionDialog.show(getSupportFragmentManager(), "error_dialog");
        }

    }

    private class ReleaseVersionReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent serviceIntent) {
            // Error-tag broadcasts are received but ignored; only success triggers the upgrade
            // check.
            if (serviceIntent.getAction().equals(RELEASE_VERSION_RECEIVER_TAG)) {
                checkForUpgradeAvailability(serviceIntent);
            }
        }
    }
}
