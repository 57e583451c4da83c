/*
 * Shows a list of monitoring sessions read from the local database, either the active ones or the
 * completed ones, and opens a graph screen for the session a user taps. On each resume a wait
 * dialog appears, GetDataFromDataBase calls getSessionList on a background thread, and that load
 * hands the session list, asset paths and user names back to the UI thread. onPostExecute then
 * dismisses the dialog and has updateSessionList build a new adapter from those fields. A sync is
 * requested on resume and on pull-to-refresh, and the sync-finished broadcast starts the same load
 * again. In the completed list, a popup menu switches rows into a selection mode whose confirmed
 * choice is handed to the adapter's remove.
 */
package com.syrirel.fccm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.ui.CircularView;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.fc174x.activities.FC174xGraphActivity;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.ui.HistorySessionListAdapter;
import com.syrirel.fccm.ui.fc3501.VATGGraphActivity;
import com.syrirel.fccm.ui.fc3540.FC3540GraphActivity;
import com.syrirel.fccm.ui.fc3550.FC3550GraphActivity;
import com.syrirel.fccm.ui.fc3560.FC3560GraphActivity;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.team.database.UserAccount;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.CommonUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.google.common.base.Joiner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener for the back button and its own item listener for list
 * rows; other views get their own listeners.
 */
public class HistorySessionsListActivity extends BroadcastReceiverActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent flag read in onCreate: true shows active sessions with no action menu, false shows
     * completed sessions with the delete menu. It is also forwarded to the graph screen.
     */
    public static final String EXTRA_IS_ACTIVE_SESSION_LIST = "extra_is_active_session_list";
    /**
     * Created when Delete is pressed in selection mode, and dismissed by either the confirm or the
     * cancel listener.
     */
    public CustomDialogFragment mCustomDialogFragment;
    private ImageView mCloseView, menuIcon, mBackButton;
    /**
     * Replaced on every resume by registerReceivers and unregistered in onStop.
     */
    private SessionsSyncFinishedReceiver mSyncFinished;
    private HistorySessionListAdapter mSessionListAdapter;
    private TextView mMenuText, mTitleText;
    /**
     * The same instance is handed to every adapter that updateSessionList builds.
     */
    private SparseArray mSelectedIds;
    private SwipeRefreshLayout mSessionRefreshLayout;
    /**
     * True from choosing Delete in the popup until the dialog is confirmed or cancelled; while
     * true, a row tap toggles selection instead of opening a graph.
     */
    private boolean mSelectEnabled;
    private ListView mSessionListView;
    private Context mContext;
    /**
     * Written only on the UI thread by the runnable that getSessionList posts, and null until the
     * first load finishes.
     */
    private List<Session> mSessionList;
    /**
     * The first flag comes from the extra_is_ble_tool extra and makes getSessionList use its own
     * query for open ThermalImage sessions.
     */
    private boolean mIsFC3550SessionList, mIsActiveSessionList = false;
    /**
     * Optional; it narrows only the ThermalImage query to one session and is ignored by the other
     * query.
     */
    private UUID mSessionId;
    private HashMap<String, HashMap<String, String>> mAssetDataForSession;
    /**
     * Kept in a field so onResume can run the same refresh action that a pull gesture runs.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private Map<String, String> mUserNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before init because init branches on mIsActiveSessionList.
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_active_monitoring_layout);
        mIsActiveSessionList = getIntent().getBooleanExtra(EXTRA_IS_ACTIVE_SESSION_LIST, false);
        mIsFC3550SessionList = getIntent().getBooleanExtra("extra_is_ble_tool", false);
        String uuid = getIntent().getStringExtra("extra_session_id");
        // UUID.fromString throws IllegalArgumentException on a malformed string, which would fail
        // onCreate.
        if (uuid != null)
            mSessionId = UUID.fromString(uuid);

        mContext = this;
        mSelectedIds = new SparseArray<>();
        init();
    }

    /**
     * Sets up the action bar for the chosen mode and wires the back button, the list and
     * pull-to-refresh; it needs the intent fields that onCreate has already read.
     */
    private void init() {
        mTitleText = findViewById(R.id.action_bar_title);
        mCloseView = findViewById(R.id.action_bar_item_close);
        mCloseView.setVisibility(View.GONE);
        menuIcon = findViewById(R.id.action_bar_item_menu_icon);
        if (mIsActiveSessionList) {
            String title = getString(R.string.active_monitoring_title);
            // When EXTRA_SESSIONS is present, the title and the severity circle color come from
            // the intent, with gray as the default color, and filter3540Sessions later narrows the
            // list to those ids.
            if (getIntent().hasExtra("EXTRA_SESSIONS")) {
                title = getIntent().getStringExtra("EXTRA_TITLE");
                findViewById(R.id.asset_severity_indicator).setVisibility(View.VISIBLE);
                ((CircularView) findViewById(R.id.asset_severity_indicator)).setCircleColor(getIntent().getIntExtra("EXTRA_SEVERITY_COLOR", Color.GRAY));
            }
            mTitleText.setText(title);
            findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.action_bar_right_menu_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
            menuIcon.setVisibility(View.VISIBLE);
            // Read-only accounts get a dimmed icon with no listener, so they can never reach
            // selection mode.
            if (getFlukeApplication().isReadOnlyAccount()) {
                menuIcon.setAlpha(0.5f);
            } else {
                menuIcon.setOnClickListener(new DeleteMenuClickListener());
            }
            mTitleText.setText(R.string.completed_sessions_title);
        }
        mBackButton = findViewById(R.id.action_bar_item_left);
        mBackButton.setOnClickListener(this);
        mSessionListView = findViewById(R.id.active_sessions_list);
        mSessionListView.setOnItemClickListener(this);
        // setEmptyView makes the empty text visible while no adapter is set, so it is hidden here
        // until the first adapter decides whether the list is empty.
        mSessionListView.setEmptyView(findViewById(R.id.empty_session_list_text));
        findViewById(R.id.empty_session_list_text).setVisibility(View.GONE);
        mSessionRefreshLayout = findViewById(R.id.session_swipe_refresh);
        mSessionRefreshLayout.setColorSchemeResources(R.color.dark_green, R.color.red, R.color.yellow);
        mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only asks for a sync; the list reloads when the sync-finished broadcast
                // arrives.
                getFlukeApplication().requestSync();
            }
        };
        mSessionRefreshLayout.setOnRefreshListener(mRefreshListener);
    }

    @Override
    protected void onResume() {
        // The dialog is dismissed in GetDataFromDataBase.onPostExecute once the load is done.
        startWaitDialog(R.string.loading);
        super.onResume();
        // Updating Session list from async task
        GetDataFromDataBase sessionTask = new GetDataFromDataBase(this);
        // The local database is read right away, so stored sessions show without waiting for the
        // sync.
        sessionTask.execute();
        // The sync-finished receiver is registered whether this call starts the sync or one is
        // already running, so the list reloads and the spinner stops when that sync ends.
        if (!getFlukeApplication().isSyncInProgress()) {
            getFlukeApplication().requestSync();
            // Posted so the spinner is set after the layout pass, and the refresh listener is run
            // along with it.
            mSessionRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSessionRefreshLayout.setRefreshing(true);
                    mRefreshListener.onRefresh();
                }
            });
        }
        registerReceivers();
        FlukeApplication.getAnalyticsManager().clearFCCMProps();
    }

    private void selectSessionsHeader() {
        // Enters selection mode. Delete stays disabled until onItemClick selects a row, and close
        // finishes the activity instead of leaving the mode.
        mSelectEnabled = true;
        mTitleText.setText(getString(R.string.select_sessions));
        mMenuText = findViewById(R.id.action_bar_item_menu_text);
        mMenuText.setVisibility(View.VISIBLE);
        mMenuText.setEnabled(false);
        mMenuText.setText(getString(R.string.delete));
        mMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialogFragment = new CustomDialogFragment(
                        getString(R.string.delete_sessions_title), getString(R.string.delete_sessions_desc),
                        getString(R.string.delete), CustomDialogFragment.DialogType.INFO_UNDONE, deleteSessionListener,
                        cancelSessionListener);
                mCustomDialogFragment.show(getSupportFragmentManager(), "delete_sessions");
            }
        });
        mCloseView.setVisibility(View.VISIBLE);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Menu and back are hidden, so only close and Delete remain in the bar.
        menuIcon.setVisibility(View.GONE);
        mBackButton.setVisibility(View.GONE);
    }

    public void enableSessionsVisibility() {
        // Undoes selectSessionsHeader. It needs mMenuText, which is set only there, so it must run
        // only after selection mode has been entered; both callers are dialog buttons reached from
        // that mode.
        mSelectEnabled = false;
        mTitleText.setText(getString(R.string.completed_sessions_title));
        mCloseView.setVisibility(View.GONE);
        mBackButton.setVisibility(View.VISIBLE);
        mMenuText.setVisibility(View.GONE);
        menuIcon.setVisibility(View.VISIBLE);
    }

    public void enableListeners() {
        // Runs after each adapter rebuild and disables the menu icon when the reloaded list has no
        // rows.
        if ((mSessionListAdapter != null) && (mSessionListAdapter.getCount() == 0)) {
            menuIcon.setEnabled(false);
        }
    }

    private View.OnClickListener deleteSessionListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Keys are the list positions passed to toggleSelection in onItemClick, and entries
            // with null values are skipped. For example, with positions 0 and 3 selected, the
            // sessions at 0 and 3 are collected.
            SparseArray selectedItems = mSessionListAdapter.getSelectedIds();
            int size = selectedItems.size();
            List<Session> selectedSessions = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if (selectedItems.valueAt(i) != null) {
                    selectedSessions.add((Session) mSessionListAdapter.getItem(selectedItems.keyAt(i)));
                }
            }
            // Every selected session is gathered before the single remove call, so each key still
            // points at its original position; removing inside the loop would shift the later
            // positions.
            mSessionListAdapter.remove(selectedSessions);
            mSessionListView.invalidate();
            mSessionListAdapter.clearSelection();
            mCustomDialogFragment.dismiss();
            enableSessionsVisibility();
        }
    };

    private View.OnClickListener cancelSessionListener = new View.OnClickListener() {
        // Also clears the selection and leaves selection mode, so reopening the menu starts from
        // no rows selected.
        public void onClick(View v) {
            if (mCustomDialogFragment != null) {
                mCustomDialogFragment.dismiss();
            }
            mSessionListAdapter.clearSelection();
            enableSessionsVisibility();
            mSessionListView.invalidate();
        }
    };

    private class DeleteMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Inflates the delete popup with a themed wrapper. Only the delete item is handled,
            // and it switches the screen into selection mode.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(HistorySessionsListActivity.this, R.style.AssetPopupMenuStyle3);
            PopupMenu popupMenu = new PopupMenu(wrapper, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_delete_notifications, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.menu_item_delete) {
                        selectSessionsHeader();
                        return true;
                    }
                    return false;
                }
            });
            popupMenu.show();
        }
    }

    private void registerReceivers() {
        // The receiver of an earlier resume (paused, not stopped) goes first; onStop unregisters only the latest.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
        // A new receiver object is made and registered on each resume.
        mSyncFinished = new SessionsSyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }

    @Override
    public void onClick(View view) {
        // Only the back button is routed to this listener.
        if (view.getId() == R.id.action_bar_item_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int pos, long id) {
        // In selection mode, the select_layout overlay's visibility decides the action: GONE
        // selects the row, VISIBLE toggles it again and disables Delete once none remain, and any
        // other state hides the overlay and clears every selection.
        if (mSelectEnabled) {
            View holderView = view.findViewById(R.id.select_layout);
            if (holderView.getVisibility() == View.GONE) {
                mMenuText.setEnabled(true);
                mSessionListAdapter.toggleSelection(pos, ((Session) mSessionListAdapter.getItem(pos)).sessionId);
                // The overlay is sized to the row's measured item height so it covers the whole
                // row.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, view.findViewById(R.id.item).getMeasuredHeight());
                holderView.setLayoutParams(params);
                holderView.setVisibility(View.VISIBLE);
            } else if (holderView.getVisibility() == View.VISIBLE) {
                mSessionListAdapter.toggleSelection(pos, ((Session) mSessionListAdapter.getItem(pos)).sessionId);
                if (mSessionListAdapter.getSelectedIds().size() == 0) {
                    mMenuText.setEnabled(false);
                }
            } else {
                holderView.setVisibility(View.GONE);
                mMenuText.setEnabled(false);
                mSessionListAdapter.clearSelection();
            }
        } else {
            // In normal mode the checks run in order and the first match picks the graph screen; a
            // session that matches none of them goes to the last graph screen.
            Session session = mSessionList.get(pos);
            Intent graphIntent = new Intent();
            int lockLayoutId;
            String productId;
            if (CommonUtils.is3540Session(session)) {
                graphIntent.setClass(mContext, FC3540GraphActivity.class);
                // The productId and lockLayoutId of each branch are used only by the subscription
                // check below.
                productId = "9a0a6b89-8fb1-4351-b633-c4f703fc2e56";
                lockLayoutId = R.id.three_phase_power_monitor_layout;
            } else if (HIGUtil.isFC3550Session(session)) {
                graphIntent.setClass(mContext, FC3550GraphActivity.class);
                productId = "99341615-91e6-4e15-826a-7a7047a7fa82";
                lockLayoutId = R.id.fc_tools_layout;
            } else if (HIGUtil.isFC3560Session(session)) {
                graphIntent.setClass(mContext, FC3560GraphActivity.class);
                productId = "20ed36da-fc0e-4a66-9fd2-c84870f0ff58";
                lockLayoutId = R.id.fc3560_select_layout;
            } else if (FC174xViewUtils.is174xSession(session)) {
                graphIntent.setClass(mContext, FC174xGraphActivity.class);
                productId = "185ca536-80e5-477f-af64-4a8da05074f7";
                lockLayoutId = R.id.power_logger;
            } else {
                graphIntent.setClass(mContext, VATGGraphActivity.class);
                productId = "355773a7-edcf-4887-a79e-731c0e179ad1";
                lockLayoutId = R.id.gateway_sensors_layout;
            }
            graphIntent.putExtra("session", session);
            // The started and ended texts are copied from the tapped row, so the graph shows what
            // the row displayed.
            graphIntent.putExtra("started_by", ((TextView) view.findViewById(R.id.started_time_and_name)).getText());
            graphIntent.putExtra("ended_by", ((TextView) view.findViewById(R.id.ended_time_and_name)).getText());
            // This is null for a session without sensors, since getSessionList adds no entry for
            // it.
            graphIntent.putExtra("asset_details", mAssetDataForSession.get(mSessionList.get(pos).sessionId));
            graphIntent.putExtra(BaseGraphActivity.EXTRA_IS_ACTIVE_SESSION_LIST, mIsActiveSessionList);
            // The graph opens directly when the subscription feature is on, or for the completed
            // list. Only active lists with the feature off go through the license lookup.
            if (FeatureToggleManager.getInstance(this).isSubscriptionFeatureEnabled() || !mIsActiveSessionList) {
                mContext.startActivity(graphIntent);
            } else {
                // Open the graph only if the user has a subscription for the product, otherwise show the lock dialog.
                String user = getFlukeApplication().getFirstUserId();
                List<String> ids = getFlukeApplication().getUserSubscriptionIds(user);
                // The lookup runs on the io scheduler and the result is handled on the main
                // thread. A null subscription shows the lock dialog for that product's layout
                // instead of the graph.
                Observable.fromCallable(() -> LicenseUtil.getUserSubscriptionsByProductId(getContext(), ids, productId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(subscription -> {
                            if (subscription != null) {
                                mContext.startActivity(graphIntent);
                            } else {
                                LicenseUtil.showLockDialog(this, lockLayoutId, false);
                            }
                        });
            }
        }
    }

    /**
     * Maps each sensor's assetId to a display string. If the parent list comes back as [A, B, C],
     * the value is "C > B > A". With no parents, the value is the sensor's assetDesc, or "" when
     * that is null or empty. A later sensor with the same assetId overwrites an earlier one.
     */
    private HashMap<String, String> getFilteredAssetList(List<Sensor> asset_list_device, SQLiteDatabase database) {
        HashMap<String, String> mapSensors = new HashMap<>(asset_list_device.size());
        for (Sensor sensor : asset_list_device) {
            List<String> assets = Asset.getParentAssetList(database, sensor.assetId);
            if (assets == null || assets.isEmpty()) {
                if (sensor.assetDesc != null && !sensor.assetDesc.isEmpty()) {
                    mapSensors.put(sensor.assetId, sensor.assetDesc);
                } else {
                    mapSensors.put(sensor.assetId, "");
                }
                continue;
            }
            Collections.reverse(assets);
            mapSensors.put(sensor.assetId, Joiner.on(" > ").join(assets));
        }
        return mapSensors;
    }

    /**
     * Method to retrieve all the sessions for the user from the local DB and sensor details for those sessions
     */
    private void getSessionList(SQLiteDatabase database) {
        // Runs on the background thread of GetDataFromDataBase and builds every result in locals,
        // so the activity fields are not touched off the UI thread.
        try {
            List<Session> sessionList;
            if (mIsFC3550SessionList) {
                // The first query selects open sessions (end time '0') of the first organization
                // whose model is ThermalImage, narrowed to mSessionId when one was given.
                String selectClause = "sessionEndTime = '0' AND organizationId = '"
                        + ((FlukeApplication) getApplication()).getFirstOrganizationId()
                        + "' AND modelName = 'ThermalImage'";
                if (mSessionId != null) {
                    selectClause += " AND sessionId = '" + mSessionId.toString() + "'";
                }
                sessionList = Session.readListFromDatabase(database, selectClause, false);
            } else {
                // The other query selects by organization and by whether active or completed
                // sessions are wanted.
                sessionList = Session.getSessionsFromDatabase(database, ((FlukeApplication) getApplication()).getFirstOrganizationId(), mIsActiveSessionList);
            }
            // Narrows the list in place, so everything below sees only the requested sessions.
            filter3540Sessions(sessionList);
            HashMap<String, HashMap<String, String>> assetDataForSession = new HashMap<>();
            Map<String, String> userNames = new HashMap<>();
            // The set keeps each user id once, so each name is read from the database only once.
            Set<String> userIds = new HashSet<>();
            for (int i = 0; i < sessionList.size(); i++) {
                Session session = sessionList.get(i);
                if (!TextUtils.isEmpty(session.endRequestorId)) {
                    userIds.add(session.endRequestorId);
                }
                if (!TextUtils.isEmpty(session.startRequestorId)) {
                    userIds.add(session.startRequestorId);
                }
                // The list is cleared before refilling, so each session's sensors are exactly the
                // rows read for it now.
                session.sensors.clear();
                session.sensors.addAll(Sensor.readListFromDatabase(database, session, false));
                // Filtering asset details to only required values.
                HashMap<String, String> mHashMapAssetDetails = getFilteredAssetList(session.sensors, database);
                // Sessions without sensors get no entry in assetDataForSession.
                if (mHashMapAssetDetails != null && !mHashMapAssetDetails.isEmpty()) {
                    HashMap<String, String> mHashMapPath = new HashMap<>();
                    // For each asset, the container chain of its valid container becomes the group
                    // path.
                    for (Map.Entry<String, String> map : mHashMapAssetDetails.entrySet()) {
                        if (map.getKey() != null) {
                            String assetId = map.getKey().toString();
                            String validContainer = Asset.getValidContainerId(database, assetId);
                            List<String> listContainers = Container.getParentContainerList(database, validContainer);
                            // With no containers, an asset with empty text is renamed to the
                            // unknown-asset string and placed in the unknown group; an asset with
                            // text goes to ungrouped assets.
                            if (listContainers.isEmpty()) {
                                if (map.getValue().toString().isEmpty()) {
                                    // put replaces the value of a key already in the map, so the
                                    // entry being iterated now returns the unknown-asset text,
                                    // which becomes the key in mHashMapPath below.
                                    mHashMapAssetDetails.put(assetId, getString(R.string.unknown_asset));
                                    listContainers.add(mContext.getString(R.string.unknown_group));
                                } else {
                                    listContainers.add(mContext.getString(R.string.ungrouped_assets));
                                }
                            }
                            if (!listContainers.isEmpty()) {
                                Collections.reverse(listContainers);
                                // mHashMapPath is keyed by the asset's display text, not its id,
                                // so two assets with the same text leave one entry. Containers
                                // [Room, Building] give "Building > Room".
                                mHashMapPath.put(String.valueOf(map.getValue()), Joiner.on(" > ").join(listContainers));
                            }
                        }
                    }
                    assetDataForSession.put(session.sessionId, mHashMapPath);
                }
            }
            if (!userIds.isEmpty()) {
                for (String userId : userIds) {
                    // Each unique start or end requestor id is resolved to a name for the adapter.
                    userNames.put(userId, UserAccount.getUserName(database, userId));
                }
            }
            // The list, the row taps and the adapter made from these fields read them on the UI
            // thread, so they are replaced there, together, once this load is complete.
            runOnUiThread(() -> {
                mSessionList = sessionList;
                mAssetDataForSession = assetDataForSession;
                mUserNames = userNames;
            });
        } catch (Exception e) {
            // On any exception the error is recorded and the fields keep their earlier values;
            // onPostExecute still rebuilds the adapter from them.
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    private void filter3540Sessions(List<Session> sessionList) {
        // When EXTRA_SESSIONS is present, only sessions whose id is in that list are kept, in the
        // database order. The list is rebuilt in place because the caller keeps using the same
        // list object.
        if (getIntent().hasExtra("EXTRA_SESSIONS")) {
            List<Session> list = new ArrayList<>();
            List<String> sessions = getIntent().getStringArrayListExtra("EXTRA_SESSIONS");
            for (Session mSession : sessionList) {
                if (sessions.contains(mSession.sessionId)) {
                    list.add(mSession);
                }
            }
            sessionList.clear();
            sessionList.addAll(list);
        }
    }

    /**
     * Method to update the session list after getting details from local DB
     */
    private void updateSessionList() {
        // getting list view position
        int index = this.mSessionListView.getFirstVisiblePosition();
        // Saves the first visible row and its top offset so the rebuild after a sync keeps the
        // scroll position. For example, row 12 at top -40 is restored as row 12 scrolled up 40
        // pixels.
        View view = this.mSessionListView.getChildAt(0);
        int top = (view == null) ? 0 : view.getTop();
        // A new adapter is built on every load, with the open database, the shared selection array
        // and the fields the load has just set.
        mSessionListAdapter = new HistorySessionListAdapter(this, FlukeDatabaseHelper.getInstance(getContext()).openDatabase(), mSelectedIds, mSessionList,
                mIsActiveSessionList, mAssetDataForSession, mUserNames);
        mSessionListView.setVisibility(View.VISIBLE);
        mSessionListView.setAdapter(mSessionListAdapter);
        mSessionListView.setSelectionFromTop(index, top);
        enableListeners();
    }

    @Override
    protected void onStop() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
        super.onStop();
    }

    /**
     * Static, holding only a weak reference, so a pending load does not keep a finished activity
     * alive; if the activity is gone, both steps do nothing.
     */
    private static class GetDataFromDataBase extends AsyncTask<Void, Void, Void> {
        private WeakReference<HistorySessionsListActivity> mWeakReference;

        GetDataFromDataBase(HistorySessionsListActivity context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Context context = mWeakReference.get();
            if (context != null) {
                ((HistorySessionsListActivity) context).getSessionList(FlukeDatabaseHelper.getInstance(((HistorySessionsListActivity) context).getContext()).openDatabase());
            }
            return null;
        }

        /**
         * runOnUiThread in getSessionList queues its runnable before doInBackground returns, and
         * this callback is queued after it on the same main looper, so the fields are already set
         * when updateSessionList reads them.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            BroadcastReceiverActivity context = mWeakReference.get();
            if (context != null) {
                context.dismissWaitDialog();
                ((HistorySessionsListActivity) context).updateSessionList();
            }
        }
    }

    /**
     * An inner class, so it can reach the refresh layout and start a load for this activity.
     */
    private class SessionsSyncFinishedReceiver extends BroadcastReceiver {
        /**
         * Method that registers this receiver for the sessions sync finished broadcast
         */
        public void register(Context mContext) {
            // Registered with LocalBroadcastManager, so it only hears broadcasts sent inside this
            // app process.
            LocalBroadcastManager.getInstance(mContext).
                    registerReceiver(this, new IntentFilter("fluke.syncadapter.action.SESSIONS_SYNC_FINISHED"));
        }

        /**
         * Method that executes once sync is finished. If receives the action from the broadcast,
         * it updates the information.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "fluke.syncadapter.action.SESSIONS_SYNC_FINISHED")) {
                // Stops the spinner that was started by a pull or by onResume, then reloads from
                // the local database that the sync has just updated.
                if (mSessionRefreshLayout != null && mSessionRefreshLayout.isRefreshing()) {
                    mSessionRefreshLayout.setRefreshing(false);
                }
                // Run data from local db async task
                GetDataFromDataBase task = new GetDataFromDataBase(HistorySessionsListActivity.this);
                task.execute();
            }
        }
    }
}
