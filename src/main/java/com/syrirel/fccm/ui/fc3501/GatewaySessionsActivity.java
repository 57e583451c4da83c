/*
 * Shows the sessions held by a connected gateway and lets the user rename the gateway, end a
 * session, open live measurements or leave the screen. Each resume fetches the gateway info and
 * the gateway name independently. Once the info arrives, its ID is recorded and the session list
 * is loaded, with each session expanded through a monitor call. The loaded list is then checked
 * against the gateway ID passed in the intent and the organization of its first session. Only then
 * does the adapter receive it, together with asset and container paths read from the local
 * database. Ending a session runs confirm dialog, gateway request, local update and reload, in
 * that order.
 */
package com.syrirel.fccm.ui.fc3501;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.deviceService.FlukeGWSensors.Configuration.FlukeGWInfoData;
import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSession;
import com.syrirel.deviceService.FlukeGWSensors.Session.FlukeGWSessionData;
import com.syrirel.deviceService.FlukeGWSensors.Session.SessionSensorData;
import com.syrirel.fccm.SessionLiveMeasurementsActivity;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.ui.GatewaySessionAdapter;
import com.syrirel.fccm.util.GatewayConnectionUtil;
import com.syrirel.fccm.util.GatewaySessionUtil;
import com.syrirel.fccm.util.GatewayUtil;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.common.base.Joiner;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GatewaySessionsActivity extends BroadcastReceiverActivity
        implements View.OnClickListener, GatewaySessionAdapter.SessionItemClickListener {

    /**
     * Intent extra keys. When GATEWAY_ID is present and differs case-insensitively from the ID
     * read from the device, a wrong-gateway dialog replaces the list and GATEWAY_NAME fills its
     * message. SESSION_ID names a session that is ended locally if the gateway reports no
     * sessions.
     */
    public static final String GATEWAY_ID = "gateway_id";
    public static final String GATEWAY_NAME = "gateway_name";
    public static final String SESSION_ID = "session_id";

    private static final String TAG = "GatewaySessionsActivity";

    /**
     * Filter keys handed to the adapter's filter to pick which sessions the list shows.
     */
    public static final String ACTIVE_TAB = "active";
    public static final String STORED_TAB = "stored";

    private TextView mGatewayNameTxtView;
    private TextView mGatewayMemoryView;

    private FlukeGWSensorsDevice mGatewayDevice;

    private GatewaySessionAdapter mAdapter;
    /**
     * Null until the gateway info request succeeds; only set from that callback, right before the
     * sessions are requested.
     */
    private String mGatewayId;
    /**
     * Null until the name request or a rename succeeds. It is also read by the wrong-gateway
     * message, the rename dialog, the disconnect message and the adapter, which may run before the
     * name arrives.
     */
    private String mGatewayName = null;
    private CustomDialogFragment mRenameGatewayDialog;
    /**
     * This class never reassigns it, so the list is always filtered by ACTIVE_TAB.
     */
    private String mSelectedTab = ACTIVE_TAB;
    private CustomDialogFragment mEndSessionDialog;
    /**
     * Set when "end session" is picked from a row menu, because the confirm listener receives no
     * session. It is read again after confirmation and after success.
     */
    private UUID mSelectedSessionId;
    private ListView mSessionListView;
    /**
     * Opened once in onCreate and used by the asset and container lookups that build the adapter's
     * hierarchy text.
     */
    private SQLiteDatabase mDb;
    /**
     * The three request subscriptions are kept so onPause can dispose them; each onResume
     * overwrites them with new ones.
     */
    private DisposableSingleObserver<FlukeGWInfoData> mGatewayInfoObserver;
    private DisposableSingleObserver<String> mGatewayNameObserver;
    private DisposableSingleObserver<List<FlukeGWSessionData>> mSessionsObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gateway_sessions_layout);
        // Must run before the adapter is attached: it looks up mSessionListView and creates the
        // device object that onResume uses.
        init();
        mAdapter = new GatewaySessionAdapter(this, this);
        mSessionListView.setAdapter(mAdapter);
        mDb = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // retry(3) resubscribes up to three more times, so up to four attempts, before onError.
        // Sessions are requested only after the ID is known, so getSessionsSuccess can compare it
        // with the intent's ID.
        mGatewayInfoObserver = mGatewayDevice.getGatewayInfo().retry(3).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<FlukeGWInfoData>() {
            @Override
            public void onSuccess(FlukeGWInfoData flukeGWInfoData) {
                Log.i(TAG, "Gateway ID : " + flukeGWInfoData.getId());
                mGatewayId = String.valueOf(flukeGWInfoData.getId());
                getSessions();
            }

            @Override
            public void onError(Throwable error) {
                dismissWaitDialog();
                Log.e(TAG, "Error while fetching Gateway Info", error);
            }
        });

        // Runs in parallel with the info request, so the name may still be null when the session
        // list is processed.
        mGatewayNameObserver = mGatewayDevice.getGatewayName()
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String gateWayName) {
                        mGatewayName = gateWayName;
                        mGatewayNameTxtView.setText(mGatewayName);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Toast.makeText(GatewaySessionsActivity.this,
                                getString(R.string.get_gateway_name_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onPause() {
        // Disposing stops late callbacks from touching views or dialogs while the screen is
        // paused; fresh requests start on the next resume.
        if (mGatewayInfoObserver != null) {
            mGatewayInfoObserver.dispose();
        }
        if (mGatewayNameObserver != null) {
            mGatewayNameObserver.dispose();
        }
        if (mSessionsObserver != null) {
            mSessionsObserver.dispose();
        }
        super.onPause();
    }

    private void getSessions() {
        startWaitDialog(R.string.loading);
        // retry sits before the flatMap, so it re-fetches only the session list; a failing monitor
        // call for any one session fails the whole list and shows the error dialog. flatMapSingle
        // merges results as they complete, so the list order follows completion, not the gateway's
        // order. An empty session list still reaches onSuccess as an empty list.
        mSessionsObserver = mGatewayDevice.getSessions()
                .toFlowable()
                .retry(3)
                .flatMap(Flowable::fromIterable)
                .flatMapSingle(sessionInfo -> mGatewayDevice.monitorSession(sessionInfo))
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<FlukeGWSessionData>>() {

                    @Override
                    public void onSuccess(List<FlukeGWSessionData> sessionList) {
                        getSessionsSuccess(sessionList);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissWaitDialog("wait_dialog");
                        CustomDialogFragment.showErrorDialog(GatewaySessionsActivity.this, getString(R.string.error_title),
                                getString(R.string.session_detail_error_message),
                                "session_error_dialog");
                        Log.e(TAG, "Error while getting session data using monitor api", throwable);
                    }
                });
    }

    private void getSessionsSuccess(List<FlukeGWSessionData> sessionDataList) {
        // The comparison is case-insensitive, for example intent "ab12" matches device "AB12". On
        // a mismatch, the dialog's OK button disconnects Wi-Fi and closes the screen.
        String idOfDevice = getIntent().getStringExtra(GATEWAY_ID);
        if (idOfDevice != null && !idOfDevice.equalsIgnoreCase(mGatewayId)) {
            String nameOfDevice = getIntent().getStringExtra(GATEWAY_NAME);
            String incorrectGatewayDialogMsg = getString(R.string.incorrect_gateway_message, mGatewayName, nameOfDevice);
            String errorMessage = getString(R.string.incorrect_gateway_title);
            String positiveButtonName = getString(R.string.ok).toUpperCase();
            CustomDialogFragment incorrectGatewayDialog = new CustomDialogFragment(errorMessage,
                    incorrectGatewayDialogMsg, positiveButtonName,
                    CustomDialogFragment.DialogType.INFO, disconnectListener, null);
            incorrectGatewayDialog.show(getSupportFragmentManager(), "incorrect_gateway");
        } else if ((idOfDevice != null && idOfDevice.equalsIgnoreCase(mGatewayId)) || idOfDevice == null) {
            if (!sessionDataList.isEmpty()) {
                emptySessions(sessionDataList);
            } else if (getIntent().getStringExtra(SESSION_ID) != null) {
                Session.endSession(getIntent().getStringExtra(SESSION_ID), getFlukeApplication(), System.currentTimeMillis(), true);
                Toast.makeText(this, getString(R.string.session_ended), Toast.LENGTH_SHORT).show();
            } else {
                // The list is hidden so its empty view shows, with text chosen by the current tab.
                mSessionListView.setVisibility(View.GONE);
                if (mSelectedTab.equals(ACTIVE_TAB)) {
                    ((TextView) mSessionListView.getEmptyView()).setText(R.string.no_session_in_progress);
                } else {
                    ((TextView) mSessionListView.getEmptyView()).setText(R.string.empty_session_list);
                }
            }
            dismissWaitDialog("wait_dialog");
        }
    }

    /**
     * Only the first session's organization is compared with the app's first organization; a null
     * organization on the gateway side is accepted. UUID.fromString throws if the app's ID is not
     * in UUID form.
     */
    private void emptySessions(List<FlukeGWSessionData> sessionDataList) {
        UUID organizationId = sessionDataList.get(0).getSession().getOrganizationId();
        UUID currentOrganizationId = UUID.fromString(((FlukeApplication) getApplication()).getFirstOrganizationId());
        if ((organizationId != null) && (!organizationId.equals(currentOrganizationId))) {
            GatewayUtil.showDifferentOrganizationErrorModal(getContext());
        } else {
            mSessionListView.setVisibility(View.VISIBLE);
            mAdapter.setData(sessionDataList, mGatewayName, getAssetDataForSensors(sessionDataList));
            // Filtering after setData makes the adapter show only sessions matching the selected
            // tab.
            mAdapter.getFilter().filter(mSelectedTab);
        }
    }

    private void init() {
        mGatewayNameTxtView = findViewById(R.id.gateway_name);
        mGatewayMemoryView = findViewById(R.id.available_memory_text);
        TextView titleTxtView = findViewById(R.id.action_bar_title);
        titleTxtView.setText(R.string.sessions_title);
        findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        mSessionListView = findViewById(R.id.sessions_list);
        // The empty view is the TextView that getSessionsSuccess casts and fills when no sessions
        // are shown.
        mSessionListView.setEmptyView(findViewById(R.id.empty_session_list_text));
        mGatewayDevice = new FlukeGWSensorsDevice(getContext());
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.gateway_rename).setOnClickListener(this);
        findViewById(R.id.action_bar_item_left).setOnClickListener(this);
        findViewById(R.id.action_bar_item_menu_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The menu icon also gets this listener in setListeners but falls to the default branch,
        // so clicking it does nothing here.
        switch (view.getId()) {
            case R.id.gateway_rename:
                String renameTitle = getString(R.string.rename_gateway);
                String positiveButtonName = getString(R.string.save);
                // The dialog is prefilled with the current name, which may still be null.
                mRenameGatewayDialog = new CustomDialogFragment(renameTitle, mGatewayName,
                        positiveButtonName, CustomDialogFragment.DialogType.RENAME, renameGatewayListener, null);
                mRenameGatewayDialog.show(getSupportFragmentManager(), "rename_gateway_dialog");
                break;
            case R.id.action_bar_item_left:
                startWaitDialog(R.string.verifying_gateway_connection);
                // The wait dialog is made non-cancelable so the user cannot dismiss it mid-check;
                // the result arrives in processGatewayResponse.
                mProgressDialog.setCancelable(false);
                GatewayConnectionUtil.checkConnectionAndUpgradeStatus(this, this::processGatewayResponse);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the wrong-gateway and disconnect dialogs: drops the Wi-Fi link to the gateway,
     * then closes this screen.
     */
    private final View.OnClickListener disconnectListener = v -> {
        GatewayUtil.disconnectWiFi(getContext());
        finish();
    };

    private final View.OnClickListener renameGatewayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The name is trimmed before sending. On success the name that was sent is shown.
            // The dialog stays open until the request either completes or fails.
            final String name = mRenameGatewayDialog.getNameText().trim();
            // With retry(3) the rename request can be sent up to four times before the failure
            // toast is shown.
            mGatewayDevice.renameGateway(name)
                    .retry(3).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            mGatewayName = name;
                            mGatewayNameTxtView.setText(mGatewayName);
                            mRenameGatewayDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable error) {
                            Log.e(TAG, "Error occurred while trying to rename the gateway.", error);
                            Toast.makeText(GatewaySessionsActivity.this, getString(R.string.rename_failed_msg), Toast.LENGTH_SHORT).show();
                            mRenameGatewayDialog.dismiss();
                        }
                    });
        }
    };

    /**
     * Reached only when the connection check reports the gateway as still connected; confirming
     * runs disconnectListener.
     */
    private void showDisconnectDialog() {
        String disconnectDialogMsg = getString(R.string.disconnect_from_tool_description, mGatewayName);
        String errorMessage = getString(R.string.disconnect_from_tool_title);
        String positiveButtonName = getString(R.string.ok).toUpperCase();
        CustomDialogFragment disconnectDialog = new CustomDialogFragment(errorMessage,
                disconnectDialogMsg, positiveButtonName,
                CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL, disconnectListener, null);
        Bundle args = new Bundle();
        disconnectDialog.setArguments(args);
        disconnectDialog.show(getSupportFragmentManager(), "delete_component");
    }

    @Override
    public void onDownloadButtonPressed(FlukeGWSessionData data) {
    }

    @Override
    public void onMenuClick(FlukeGWSessionData sessionData, View view) {
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(this.getContext(), R.style.AssetPopupMenuStyle3);
        final PopupMenu sessionPopupMenu = new PopupMenu(wrapper, view);
        MenuInflater inflater = sessionPopupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_gateway_session_item, sessionPopupMenu.getMenu());
        // Returning true for every item marks the click as handled, including unknown item IDs.
        sessionPopupMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_end_session:
                    endSession(sessionData);
                    break;
                case R.id.menu_item_view_live_measurements:
                    liveMeasurements(sessionData);
                    break;
            }
            return true;
        });
        sessionPopupMenu.show();
    }

    private void liveMeasurements(FlukeGWSessionData sessionData) {
        // Converts the gateway session into a local Session using the current gateway name, then
        // passes it whole to the live screen. The false flag marks the launch as not coming from
        // session setup.
        Session session = Session.getSessionFromGWSession(this, sessionData, mGatewayName);
        Intent intent = new Intent(getContext(), SessionLiveMeasurementsActivity.class);
        intent.putExtra("extra_is_from_session_setup", false);
        intent.putExtra("extra_session", session);
        startActivity(intent);
    }

    private void endSession(FlukeGWSessionData sessionData) {
        mSelectedSessionId = sessionData.getSession().getId();

        mEndSessionDialog = new CustomDialogFragment(getString(R.string.menu_end_session),
                getString(R.string.end_session_dialog_msg),
                getString(R.string.menu_end_session),
                CustomDialogFragment.DialogType.INFO,
                endSessionConfirm,
                null);
        mEndSessionDialog.show(getSupportFragmentManager(), "end_session_dialog");
    }

    /** Held here while the screen lives: GatewaySessionUtil holds its observer only weakly. */
    private GatewaySessionUtil.EndSessionObserver mEndSessionObserver;

    private final View.OnClickListener endSessionConfirm = v -> endSessionConfirmOnClick();

    private void endSessionConfirmOnClick() {
        // The confirm dialog is closed before the wait dialog opens. The observer is assigned to
        // the field inside the constructor call, so it is held before the request starts.
        mEndSessionDialog.dismiss();
        startWaitDialog(R.string.ending_session);
        GatewaySessionUtil util = new GatewaySessionUtil(this, mEndSessionObserver = new GatewaySessionUtil.EndSessionObserver() {
            @Override
            public void onFailure() {
                dismissWaitDialog();
                Toast.makeText(GatewaySessionsActivity.this, R.string.session_end_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Long endTime) {
                endSessionsSuccess(endTime);
            }
        });
        util.endSession(mSelectedSessionId);
    }

    private void endSessionsSuccess(Long endTime) {
        dismissWaitDialog();
        Toast.makeText(this, R.string.session_ended, Toast.LENGTH_SHORT).show();
        // The local record is closed with the end time returned by the gateway, not the device
        // clock.
        Session.endSession(String.valueOf(mSelectedSessionId), getFlukeApplication(), endTime, false);
        Log.d(TAG, "Ending session: " + mSelectedSessionId + ", End Time: " + endTime);
        // Removing the extra keeps the reload below from ending the same session again, through
        // the empty-list branch of getSessionsSuccess, with a new timestamp.
        if (String.valueOf(mSelectedSessionId).equalsIgnoreCase(getIntent().getStringExtra(SESSION_ID)))
            getIntent().removeExtra(SESSION_ID);
        getSessions();
    }

    /**
     * Builds asset ID to display path for one session's sensors. Each parent list is reversed and
     * joined with " > ", so a lookup returning [A, B, C] gives "C > B > A". Sensors sharing an
     * asset collapse to one entry, and assets with a null or empty hierarchy are left out.
     */
    private HashMap<UUID, String> getFilteredAssetList(ArrayList<SessionSensorData> sessionSensors) {
        HashMap<UUID, String> tpData = new HashMap<>(sessionSensors.size());
        for (SessionSensorData tpInfo : sessionSensors) {
            List<String> hierarchy = Asset.getParentAssetList(mDb, String.valueOf(tpInfo.getAssetId()));
            if (hierarchy != null && !hierarchy.isEmpty()) {
                Collections.reverse(hierarchy);
                String assetName = Joiner.on(" > ").join(hierarchy);
                tpData.put(tpInfo.getAssetId(), assetName);
            }
        }
        return tpData;
    }

    /**
     * Returns session ID to (asset path to container path), matching the adapter's setData
     * argument. The inner key is the asset path text, so two assets with identical paths share one
     * entry. Any exception is sent to crash reporting, and the map is returned with whatever
     * sessions were finished before the failure.
     */
    private HashMap<UUID, HashMap<String, String>> getAssetDataForSensors(List<FlukeGWSessionData> sessions) {
        HashMap<UUID, HashMap<String, String>> assetSensorDetails = new HashMap<>();
        try {
            for (int i = 0; i < sessions.size(); i++) {
                FlukeGWSession currentSession = sessions.get(i).getSession();
                HashMap<UUID, String> filteredAssetList = getFilteredAssetList(sessions.get(i).getSessionSensors());
                HashMap<String, String> sensorAssetDetails = new HashMap<>();
                for (Map.Entry<UUID, String> entry : filteredAssetList.entrySet()) {
                    String containerId = Asset.getValidContainerId(mDb, String.valueOf(entry.getKey()));
                    List<String> containerList = Container.getParentContainerList(mDb, containerId);

                    // Assets with no parent containers are labelled with the ungrouped-assets
                    // string instead of being skipped.
                    if (containerList.isEmpty())
                        containerList.add(getString(R.string.ungrouped_assets));

                    if (!containerList.isEmpty()) {
                        Collections.reverse(containerList);
                        sensorAssetDetails.put(String.valueOf(entry.getValue()), Joiner.on(" > ").join(containerList));
                    }
                }
                assetSensorDetails.put(currentSession.getId(), sensorAssetDetails);
            }
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return assetSensorDetails;
    }

    private void processGatewayResponse(boolean isConnected, boolean isUpgradeAvailable) {
        dismissWaitDialog();
        // Nothing happens if the screen is no longer visible by the time the check returns. When
        // an upgrade is available, the connect handling runs only after that message is
        // acknowledged.
        if (FlukeApplication.isActivityVisible(GatewaySessionsActivity.this)) {
            if (isUpgradeAvailable) {
                GatewayUtil.displayUpgradeAvailableMessage(this, () -> processConnect(isConnected));
            } else {
                processConnect(isConnected);
            }
        }
    }

    private void processConnect(boolean connected) {
        // Connected means asking whether to disconnect first; otherwise the screen just closes.
        if (connected)
            showDisconnectDialog();
        else
            finish();
    }
}
