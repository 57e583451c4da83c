/*
 * Lists the sessions stored on a connected logger and lets the user download, upload or delete
 * each one. Depending on the "extra_is_power_logger" flag, init loads the list either through the
 * 174x client manager or through a new FC3540Device; both paths convert sessions to
 * PowerQualitytStoredSessionData, keep those whose team id matches a user account of the first
 * organization, mark those found in the local session table as downloaded, and hand the result to
 * StoredSessionsAdapter. mListsessions and mAdapter are shared state that later activity results,
 * delete callbacks and local broadcasts edit or rebuild. Download and upload pass a license or
 * subscription check unless the subscription feature toggle is on, then start child activities
 * whose results return through onActivityResult.
 */
package com.syrirel.fccm.ui.fc3540;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.Fluke173x.Fluke173xDeviceData;
import com.syrirel.deviceService.Fluke3540.FC3540Device;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc174x.activities.FC174xSelectInternetLoggerActivity;
import com.syrirel.fccm.fc174x.models.PowerQualitytStoredSessionData;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xErrorCodes;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.ui.fc3501.GWSetupStepOneActivity;
import com.syrirel.fccm.util.GatewayUtil;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FeatureToggleManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSession;
import fluke.com.flukewifisdk.interfaces.CallbackError;
import fluke.com.flukewifisdk.interfaces.DeviceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Stored3540SessionsActivity extends BroadcastReceiverActivity implements View.OnClickListener, StoredSessionsAdapter.ItemClickListener {
    private static final String TAG = Stored3540SessionsActivity.class.getSimpleName();
    /**
     * Request codes let onActivityResult tell the download screen's result from the
     * internet-selection screen's result.
     */
    private static final int REQUEST_CODE_DOWNLOAD = 1000;
    private static final int REQUEST_CODE_UPLOAD = 1001;

    /**
     * DeleteReceiver listens for these two actions; a completed broadcast is read for the session
     * id under EXTRA_SESSION_ID so the matching row can be removed.
     */
    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String ACTION_DELETE_COMPLETE_RECEIVER = "fluke.download.action.DELETE_COMPLETED";
    public static final String ACTION_DELETE_FAILED_RECEIVER = "fluke.download.action.DELETE_FAILED";

    private ListView mSessionListView;
    /**
     * Set only by get3540Sessions, so it is non-null only on the 3540 path; DeleteListener uses
     * that to choose the 3540 delete over the 174x one.
     */
    private FC3540Device m3540Device;
    private StoredSessionsAdapter mAdapter;
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Filled from the device data before the 3540 session list is requested, then passed to the
     * download screen and the 3540 delete call; it stays null on the 174x path.
     */
    private String mProtocolVersion;
    private DeleteReceiver mDeleteReceiver;
    private ArrayList<UserAccount> userAccountList;
    /**
     * Rows currently shown; null until the first load completes, and replaced with a new list
     * whenever a row is deleted.
     */
    private List<PowerQualitytStoredSessionData> mListsessions;
    private boolean mIs174x;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // feature is requested after the content is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gateway_sessions_layout);
        // Read before init because init uses it to choose which device to load sessions from.
        mIs174x = getIntent().getBooleanExtra("extra_is_power_logger", false);
        init();
        registerReceivers();
    }

    @Override
    public void onDownloadButtonPressed(PowerQualitytStoredSessionData session) {
        // 174x sessions need their full details fetched from the device before the download screen
        // can open; other sessions go straight there.
        if (session.is174x()) {
            // With the subscription toggle on, no license check is made before fetching details.
            if (FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
                get174xSessionDetails(session);
            } else {
                FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
                List<String> userSubscriptionIds = getFlukeApplication().getUserSubscriptionIds(
                        getFlukeApplication().getFirstUserId());
                // Two checks: the device's license list must hold the remote session license, then
                // the tool subscription is checked for the user's subscription ids on an io
                // thread, with the answer delivered on the main thread so a dialog can be shown.
                if (FC174xViewUtils.isRemoteSessionLicensePresent(fc174xClientManager.getDeviceInfo().getLicenseList())) {
                    Observable.fromCallable(() -> FC174xViewUtils.isToolSubscriptionAvailable(getContext(), userSubscriptionIds,
                                    "185ca536-80e5-477f-af64-4a8da05074f7", fc174xClientManager.getDeviceInfo().getDeviceSerial(),
                                    getFlukeApplication().getFirstOrganizationId()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(isLicensePresent -> {
                                if (isLicensePresent) {
                                    get174xSessionDetails(session);
                                } else {
                                    LicenseUtil.showLockDialog(this, R.id.power_logger, false);
                                }
                            });
                } else {
                    showNetworkErrorDialog(getString(R.string.error_title), getString(R.string.cannot_download_session));
                }
            }
        } else {
            launchDownloadScreen(session);
        }
    }

    /**
     * Opens Download3540SessionActivity for the row; its result comes back under
     * REQUEST_CODE_DOWNLOAD, and the protocol version passed is null for 174x sessions.
     */
    private void launchDownloadScreen(PowerQualitytStoredSessionData session) {
        Intent intent = new Intent(this, Download3540SessionActivity.class);
        intent.putExtra("extra_session", session);
        intent.putExtra("extra_protocal_version", mProtocolVersion);
        startActivityForResult(intent, REQUEST_CODE_DOWNLOAD);
    }

    /**
     * The device answers asynchronously through m174xCallBack, whose "Session" branch opens the
     * download screen and dismisses the wait dialog; with no device info nothing happens and no
     * wait dialog is started.
     */
    private void get174xSessionDetails(PowerQualitytStoredSessionData session) {
        FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
        Fluke174xDevice device = fc174xClientManager.getDeviceInfo();
        if (device != null) {
            startWaitDialog(R.string.loading);
            device.getSession(session.getSessionUUID(), m174xCallBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A download result either reports that the child deleted the session, so the row is
        // removed, or marks it FINISHED, which also sets downloaded; the toast always reports 1
        // because each download screen handles a single session.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DOWNLOAD) {
            String id = data.getStringExtra("extra_ssid");
            boolean isSessionDeleted = data.getBooleanExtra("extra_is_session_deleted", false);
            if (isSessionDeleted) {
                deleteSessionFromView(mListsessions, id);
            } else {
                updateSessionState(mListsessions, id, UploadState.FINISHED.getState());
            }
            String completedMessage = String.format(getString(R.string.sessions_downloaded), 1);
            Toast.makeText(this, completedMessage, Toast.LENGTH_SHORT).show();
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_UPLOAD) {
            String sessionId = data.getStringExtra("extra_session_id");
            updateSessionState(mListsessions, sessionId, UploadState.ACTIVE.getState());
        }
    }

    @Override
    public void onMenuItemClicked(PowerQualitytStoredSessionData data, View view) {
        // The shared item menu also holds live-measurement and end-session items; they are hidden
        // here so delete is the only visible choice.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.AssetPopupMenuStyle3);
        PopupMenu popupMenu = new PopupMenu(wrapper, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_gateway_session_item, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.menu_item_view_live_measurements).setVisible(false);
        popupMenu.getMenu().findItem(R.id.menu_end_session).setVisible(false);
        popupMenu.getMenu().findItem(R.id.menu_delete).setVisible(true);
        // Returns true for every item, so each click is treated as handled even when it is not the
        // delete item.
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_delete) {
                showDeleteSessionDialog(data);
            }
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void onUploadButtonPressed(PowerQualitytStoredSessionData session) {
        // Same gating as the download path, but success opens the internet-selection screen for
        // the session UUID instead of fetching session details.
        if (FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
            launchInternetSelection174x(session.getSessionUUID());
        } else {
            FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
            List<String> userSubscriptionIds = getFlukeApplication().getUserSubscriptionIds(
                    getFlukeApplication().getFirstUserId());
            if (FC174xViewUtils.isRemoteSessionLicensePresent(fc174xClientManager.getDeviceInfo().getLicenseList())) {
                Observable.fromCallable(() -> FC174xViewUtils.isToolSubscriptionAvailable(getContext(), userSubscriptionIds,
                                "185ca536-80e5-477f-af64-4a8da05074f7", fc174xClientManager.getDeviceInfo().getDeviceSerial(),
                                getFlukeApplication().getFirstOrganizationId()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(isLicensePresent -> {
                            if (isLicensePresent) {
                                launchInternetSelection174x(session.getSessionUUID());
                            } else {
                                LicenseUtil.showLockDialog(this, R.id.three_phase_power_monitor_layout, false);
                            }
                        });
            } else {
                showNetworkErrorDialog(getString(R.string.error_title), getString(R.string.cannot_upload_session));
            }
        }
    }

    /**
     * The chosen session UUID travels as "extra_session_id" and is read back under the same key in
     * onActivityResult to mark that row ACTIVE.
     */
    private void launchInternetSelection174x(String sessionId) {
        Intent intent = new Intent(getContext(), FC174xSelectInternetLoggerActivity.class);
        intent.putExtra("extra_session_id", sessionId);
        startActivityForResult(intent, REQUEST_CODE_UPLOAD);
    }

    @Override
    public void onClick(View view) {
        // The action bar's left item asks before leaving while the phone is still on the 3540
        // WiFi; otherwise the screen simply closes.
        if (view.getId() == R.id.action_bar_item_left) {
            if (GWSetupStepOneActivity.is3540WiFiConnected(this)) {
                showDisconnectDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Show disconnect from tool dialog
     */
    private void showDisconnectDialog() {
        // Confirming runs disconnectListener, which drops the WiFi connection and closes this
        // screen.
        String details = getString(R.string.disconnect_from_tool_description, getString(R.string.power_monitor_name));
        String title = getString(R.string.disconnect_from_tool_title);
        String okText = getString(R.string.ok).toUpperCase();
        CustomDialogFragment disconnectDialogFragment = new CustomDialogFragment(title,
                details,
                okText,
                CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL,
                disconnectListener,
                null);

        Bundle bundles = new Bundle();
        disconnectDialogFragment.setArguments(bundles);
        disconnectDialogFragment.show(getSupportFragmentManager(), "disconnect_tool");
    }

    /**
     * The dialog is kept in mCustomDialogFragment so DeleteListener can dismiss it; the listener
     * captures the row chosen from the popup menu.
     */
    private void showDeleteSessionDialog(PowerQualitytStoredSessionData data) {
        String details = getString(R.string.delete_tool_session_msg);
        String title = getString(R.string.delete_tool_session_title);
        DeleteListener deleteListener = new DeleteListener(data);
        mCustomDialogFragment = new CustomDialogFragment(title,
                details,
                getString(R.string.delete),
                CustomDialogFragment.DialogType.INFO_UNDONE,
                deleteListener,
                null);

        Bundle bundles = new Bundle();
        mCustomDialogFragment.setArguments(bundles);
        mCustomDialogFragment.show(getSupportFragmentManager(), "delete_session");
    }

    /**
     * Hides the rename and menu items of the shared action bar layout, wires the back item, then
     * starts loading sessions for the selected device type.
     */
    private void init() {
        TextView title = findViewById(R.id.action_bar_title);
        title.setText(getString(R.string.stored_sessions));

        View rename = findViewById(R.id.gateway_rename_layout);
        rename.setVisibility(View.GONE);

        View textMenuItem = findViewById(R.id.action_bar_item_menu_text);
        textMenuItem.setVisibility(View.GONE);
        View iconMenuItem = findViewById(R.id.action_bar_item_menu_icon);
        iconMenuItem.setVisibility(View.GONE);

        View left = findViewById(R.id.action_bar_item_left);
        left.setOnClickListener(this);
        mSessionListView = findViewById(R.id.sessions_list);

        final View emptyListView = findViewById(R.id.empty_session_list_text);
        // AdapterView shows the empty view while its adapter is null or empty, so the empty text
        // is visible until a non-empty list has loaded.
        mSessionListView.setEmptyView(emptyListView);

        if(mIs174x) {
            get174xSessions();
        } else {
            get3540Sessions();
        }
    }

    /**
     * retry(3) resubscribes up to three more times after a failure, so device info is requested at
     * most four times before the error handler logs and closes the wait dialog.
     */
    private void get3540Sessions() {
        m3540Device = new FC3540Device(getContext());
        startWaitDialog(R.string.loading);
        m3540Device.getDeviceInfo()
                .retry(3)
                .subscribe(
                        (deviceData -> {
                            // With the toggle on the list loads directly; otherwise a license for
                            // the device's serial number is checked on an io thread and the list
                            // loads only if it is valid.
                            if (FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled()) {
                                set3540SessionToAdapter(deviceData);
                            } else {
                                List<String> userSubscriptionIds = Stored3540SessionsActivity.this.getFlukeApplication().getUserSubscriptionIds(
                                        Stored3540SessionsActivity.this.getFlukeApplication().getFirstUserId());
                                Observable.fromCallable(() -> LicenseUtil.isValidLicenseAvailable(Stored3540SessionsActivity.this.getContext(),
                                                userSubscriptionIds, "9a0a6b89-8fb1-4351-b633-c4f703fc2e56", deviceData.getSerialNumber(),
                                                Stored3540SessionsActivity.this.getFlukeApplication().getFirstOrganizationId()))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(isLicenseValid -> {
                                            if (isLicenseValid) {
                                                set3540SessionToAdapter(deviceData);
                                            } else {
                                                LicenseUtil.showLockDialog(Stored3540SessionsActivity.this, R.id.three_phase_power_monitor_layout, true);
                                            }
                                        });
                            }
                        }),
                        (err -> {
                            Log.e(TAG, "Unable to get 3540 device information");
                            dismissWaitDialog("wait_dialog");
                        }));
    }

    /**
     * The protocol version is stored first because getSessions, the download screen and the 3540
     * delete all need it.
     */
    private void set3540SessionToAdapter(Fluke173xDeviceData data) {
        mProtocolVersion = data.getLatestProtocolVersion();
        m3540Device.getSessions(mProtocolVersion).subscribe(
                (sessionList) -> {
                    List<PowerQualitytStoredSessionData> powerQualitytStoredSessionDataList = new PowerQualitytStoredSessionData().getAdapterData(sessionList.getSessionList());
                    // The observable from validateSessionByOrganisation has no scheduler, so its
                    // database reads run on whichever thread delivers the session list.
                    validateSessionByOrganisation(powerQualitytStoredSessionDataList)
                            .subscribe(listOfStoredData -> {
                                mListsessions = applySessionStatus(listOfStoredData);
                                dismissWaitDialog("wait_dialog");
                                mAdapter = new StoredSessionsAdapter(this, R.layout.stored_3540_sessions_data, mListsessions, this);
                                mSessionListView.setAdapter(mAdapter);
                            });
                },
                (error -> {
                    Log.e(TAG, "Unable to get 3540 session list");
                    dismissWaitDialog("wait_dialog");
                }));
    }

    /**
     * The device returns a map; its "sessionList" value is cast to a list of Fluke174xSession, and
     * a null map or missing key or a failure only closes the wait dialog, leaving the empty view.
     */
    @SuppressWarnings("unchecked")
    private void get174xSessions() {
        startWaitDialog(R.string.loading);
        FC174xClientManager.getInstance().getDeviceInfo().getDeviceFileList(new DeviceCallback() {
            @Override
            public void success(HashMap map) {
                if (map != null && map.containsKey("sessionList")) {
                    List<Fluke174xSession> sessionList = (List<Fluke174xSession>) map.get("sessionList");
                    List<PowerQualitytStoredSessionData> powerQualitytStoredSessionDataList = new PowerQualitytStoredSessionData().getAdapterData(sessionList);
                    validateSessionByOrganisation(powerQualitytStoredSessionDataList)
                            .subscribe(listOfStoredData -> {
                                mListsessions = applySessionStatus(listOfStoredData);
                                dismissWaitDialog("wait_dialog");
                                mAdapter = new StoredSessionsAdapter(Stored3540SessionsActivity.this, R.layout.stored_3540_sessions_data, mListsessions, Stored3540SessionsActivity.this);
                                mSessionListView.setAdapter(mAdapter);
                            });
                } else {
                    dismissWaitDialog("wait_dialog");
                }
            }

            @Override
            public void failure(CallbackError callbackError) {
                dismissWaitDialog("wait_dialog");
            }
        });
    }

    /**
     * Marks each input row whose UUID equals a sessionId in the local database for the first
     * organization as downloaded, changing the rows in place and returning the same list. Example:
     * rows with UUIDs A and B and a local table holding only B leave A unchanged and set B
     * downloaded. Any exception while reading, or an empty result, returns the input as it was.
     */
    private List<PowerQualitytStoredSessionData> applySessionStatus(List<PowerQualitytStoredSessionData> inputList) {
        List<Session> localSessions;
        try {
            FlukeApplication application = (FlukeApplication) getApplication();
            String organizationId = application.getFirstOrganizationId();
            localSessions = Session.getSessionsFromDatabase(FlukeDatabaseHelper.getInstance(getContext()).openDatabase(), organizationId, false);
        } catch (Exception e) {
            e.printStackTrace();
            localSessions = null;
        }
        if ((localSessions == null) || localSessions.isEmpty()) {
            return inputList;
        }
        // Match statuses
        for (PowerQualitytStoredSessionData data : inputList) {
            for (Session session : Objects.requireNonNull(localSessions)) {
                // Rows with a null UUID are skipped, and the inner loop stops at the first match.
                if (data.getSessionUUID() != null && data.getSessionUUID().equals(session.sessionId)) {
                    data.setDownloaded(true);
                    break;
                }
            }
        }

        return inputList;
    }

    /**
     * Finds the first row whose UUID equals id ignoring case and sets its upload state; the
     * FINISHED state also marks it downloaded. Example: id "abc" with state "finished" updates a
     * row "ABC" and sets downloaded. The adapter is told to refresh even when no row matched.
     */
    private void updateSessionState(List<PowerQualitytStoredSessionData> list, final String id, final String state) {
        for (PowerQualitytStoredSessionData data : list) {
            if (data.getSessionUUID().equalsIgnoreCase(id)) {
                data.setUploadState(state);
                if (UploadState.FINISHED.getState().equalsIgnoreCase(state)) {
                    data.setDownloaded(true);
                }
                break;
            }

        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies every row whose UUID does not equal id (case-sensitive, unlike updateSessionState)
     * into a new list and builds a new adapter on it. Example: rows A, B, C with id B leave A and
     * C. An id that matches nothing still rebuilds the adapter with the same rows.
     */
    private void deleteSessionFromView(List<PowerQualitytStoredSessionData> list, final String id) {
        List<PowerQualitytStoredSessionData> _deletedList = new LinkedList<>();
        for (PowerQualitytStoredSessionData data : list) {
            if (data.getSessionUUID().equals(id)) {
                continue;
            }
            _deletedList.add(data);
        }
        mListsessions = new ArrayList<>();
        mListsessions.addAll(_deletedList);
        mAdapter = new StoredSessionsAdapter(this, R.layout.stored_3540_sessions_data, mListsessions, this);
        mSessionListView.setAdapter(mAdapter);
    }

    /**
     * Emits once, then completes, with the sessions whose team UUID equals, ignoring case, the id
     * of some user account of the first organization, keeping their order. Example: accounts T1
     * and T2 keep sessions of T1 and T2 and drop one of T3; with no accounts every session is
     * dropped. The accounts read are also stored in userAccountList.
     */
    private Observable<List<PowerQualitytStoredSessionData>> validateSessionByOrganisation(List<PowerQualitytStoredSessionData> storedPowerQualitySessionList) {
        return Observable.create((Subscriber<? super List<PowerQualitytStoredSessionData>> subscriber) -> {
            FlukeApplication application = (FlukeApplication) getApplicationContext();
            String organizationId = application.getFirstOrganizationId();
            userAccountList = UserAccount.readUserAccountsByOrgId(FlukeDatabaseHelper.getInstance(this).openDatabase(), organizationId);
            List<PowerQualitytStoredSessionData> filteredList = new LinkedList<>();
            for (PowerQualitytStoredSessionData data : storedPowerQualitySessionList) {
                for (UserAccount userAccount : userAccountList) {
                    if (userAccount.userAccountId.equalsIgnoreCase(data.getTeamUUID())) {
                        filteredList.add(data);
                        break;
                    }
                }
            }

            subscriber.onNext(filteredList);
            subscriber.onCompleted();
        });
    }

    /**
     * Register Broadcast receiver here
     */
    private void registerReceivers() {
        // Registered through LocalBroadcastManager, a process-wide singleton, so onDestroy's
        // unregister through getContext() reaches the same instance.
        mDeleteReceiver = new DeleteReceiver();
        mDeleteReceiver.register(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDeleteReceiver);
    }

    /**
     * DeviceCallback for 174x session details and session deletion
     */
    private DeviceCallback m174xCallBack = new DeviceCallback() {

        @Override
        public void success(HashMap map) {
            dismissWaitDialog();
            if (map == null) {
                return;
            }

            if (map.containsKey("Session")) {
                Fluke174xSession session = (Fluke174xSession) map.get("Session");
                PowerQualitytStoredSessionData stored174xSession = PowerQualitytStoredSessionData.convertFrom174xSession(session);
                launchDownloadScreen(stored174xSession);
            } else if (map.containsKey("deleteSession")) {
                String sessionId = (String) map.get("deleteSession");
                deleteSessionFromView(mListsessions, sessionId);
            }
        }

        @Override
        public void failure(CallbackError callbackError) {
            dismissWaitDialog();
            // Reads the error response body as JSON, maps its "error_code" through
            // FC174xErrorCodes to a string resource and shows it in a dialog whose button only
            // dismisses it; a body that is not valid JSON is only printed, with no dialog.
            if (callbackError == null) {
                return;
            }
            RetrofitError error = callbackError.getError();
            if (error != null) {
                if (error.getResponse() != null) {
                    if (error.getResponse().getBody() != null) {
                        // The body bytes are turned into a string with the platform default
                        // charset.
                        String responseBodyString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                        try {
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            String errorCode = jsonObject.get("error_code").toString();
                            FC174xErrorCodes errorCodes = FC174xErrorCodes.getEnum(errorCode);
                            String errorTitle = getString(R.string.error_title);
                            String errorDescription = getString(errorCodes.mValue);
                            mCustomDialogFragment = new CustomDialogFragment(errorTitle,
                                    errorDescription,
                                    getString(R.string.ok),
                                    CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL,
                                    downloadCompleteListener,
                                    null);
                            mCustomDialogFragment.show(getSupportFragmentManager(), "req_failed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs when the disconnect dialog is confirmed: drops the WiFi connection, then closes this
     * screen.
     */
    private View.OnClickListener disconnectListener = (dialog) -> {
        GatewayUtil.disconnectWiFi(getContext());
        finish();
    };

    /**
     * Dismisses whatever dialog mCustomDialogFragment holds at the moment it is clicked; the error
     * and delete-failed dialogs use it.
     */
    private View.OnClickListener downloadCompleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCustomDialogFragment.dismiss();
        }
    };

    /**
     * Holds the row chosen when the delete dialog was built. A 3540 delete reports back as a local
     * broadcast handled by DeleteReceiver, while a 174x delete reports through m174xCallBack.
     */
    private class DeleteListener implements View.OnClickListener {

        PowerQualitytStoredSessionData mLocalData;

        DeleteListener(PowerQualitytStoredSessionData data) {
            mLocalData = data;
        }

        @Override
        public void onClick(View v) {
            mCustomDialogFragment.dismiss();
            startWaitDialog(R.string.loading);
            // A non-null m3540Device means the list came from the 3540 path, so that delete is
            // used whatever the row's is174x flag says.
            if (m3540Device != null) {
                m3540Device.deleteLogFrom3540(mProtocolVersion, mLocalData.getSessionUUID());
            } else if (mLocalData.is174x()) {
                FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
                Fluke174xDevice device = fc174xClientManager.getDeviceInfo();
                if (device != null) {
                    device.deleteSession(mLocalData.getSessionUUID(), m174xCallBack);
                }
            }
        }
    }

    private class DeleteReceiver extends BroadcastReceiver {

        /**
         * Listens for both the completed and the failed delete action with a single filter.
         */
        public void register(Context context) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DELETE_COMPLETE_RECEIVER);
            intentFilter.addAction(ACTION_DELETE_FAILED_RECEIVER);
            broadcastManager.registerReceiver(this, intentFilter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // mProgressDialog is the wait dialog started by DeleteListener; it is dismissed only
            // while attached.
            if (mProgressDialog != null && mProgressDialog.isAdded()) {
                mProgressDialog.dismiss();
            }

            // A completed delete removes the row named by EXTRA_SESSION_ID; a failed delete shows
            // a dialog whose button only dismisses it.
            if (intent.getAction().equals(ACTION_DELETE_COMPLETE_RECEIVER)) {
                final String sessionId = intent.getStringExtra(EXTRA_SESSION_ID);

                deleteSessionFromView(mListsessions, sessionId);
                Log.i(TAG, "Session Deleted");
            } else if (intent.getAction().equals(ACTION_DELETE_FAILED_RECEIVER)) {
                mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete_fail_title),
                        getString(R.string.delete_fail_msg),
                        getString(R.string.ok),
                        CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL,
                        downloadCompleteListener,
                        null);
                mCustomDialogFragment.show(getSupportFragmentManager(), "delete_failed");
            }
        }
    }

    /**
     * String forms stored as a row's upload state; updateSessionState compares them ignoring case,
     * and this screen sets only ACTIVE and FINISHED.
     */
    public enum UploadState {
        NOUPLOAD("no_upload"),
        ACTIVE("active"),
        PAUSE("paused"),
        FINISHED("finished"),
        CORRUPTED("corrupted");
        private String state;

        UploadState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }
    }
}
