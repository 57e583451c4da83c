/*
 * Shows one asset's current severity, its severity history, its unread recent-alarm count and,
 * when the multi-graphing toggle is on, its monitoring sessions. onCreateView reads the asset
 * argument, builds the layout, registers one receiver and starts FetchSeveritiesAsyncTask to show
 * what the local database holds. onResume then asks the backend for severities and, under the
 * toggle, sessions. NetworkDataReceiver stores each response, reruns the severity task and starts
 * FetchSessionsTask. Both background tasks write this fragment's fields from worker threads and
 * redraw on the UI thread. Filter choices come back through onActivityResult and are applied the
 * next time the severity task finishes.
 */
package com.syrirel.asset.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.alarm.ui.RecentAlarmsActivity;
import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.database.AssetSeverity;
import com.syrirel.asset.database.Container;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fccm.database.Notification;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fccm.database.Session;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.team.database.UserAccount;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetStatusFragment extends BroadcastReceiverFragment {

    /**
     * Each action string carries the class name as a prefix. Success and error actions come in
     * pairs, handed to NetworkServiceHelper and matched again in NetworkDataReceiver.onReceive.
     */
    private static final String ACTION_GET_SEVERITIES_BY_ASSET_TAG = AssetStatusFragment.class.getName() + ".ACTION_GET_SEVERITIES_BY_ASSET_TAG";
    private static final String ACTION_GET_SEVERITIES_BY_ASSET_ERROR_TAG = AssetStatusFragment.class.getName() + ".ACTION_GET_SEVERITIES_BY_ASSET_ERROR_TAG";
    private static final String ACTION_GET_SESSIONS_BY_ASSET_TAG = AssetStatusFragment.class.getName() + ".ACTION_GET_SESSIONS_BY_ASSET_TAG";
    private static final String ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG = AssetStatusFragment.class.getName() + ".ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG";
    /**
     * onActivityResult compares this value with both requestCode and resultCode, so the filter
     * screen must also return 1 as its result code for its choice to be kept.
     */
    public static final int REQUEST_CODE_FILTER = 1;
    /**
     * Results for this code carry the new AssetSeverity that SetAssetStatusActivity returns.
     */
    private static final int REQUEST_CODE_SEVERITY = 100;

    /**
     * Taken from the "asset" argument; its assetId keys every database read and network request
     * here.
     */
    private Asset mAsset;
    /**
     * Severity definitions read in FetchSeveritiesAsyncTask; filter values are indices into this
     * list.
     */
    private List<Severity> mSeverityList;
    /**
     * Read newest first by entryDate, so index 0 is treated as the current status. Both the
     * receiver and the severity task replace this list.
     */
    private List<AssetSeverity> mAssetSeverityListAll = new ArrayList<>();
    private List<UserAccount> mUserList;
    private int mUnreadCountAlarm;
    private View mColorBar;
    private TextView mCurrentStatus;
    private TextView mCurrentStatusNoteText;
    private TextView mStatusChaneTimestamp;
    private NetworkServiceHelper mNetworkHelper;
    private LinearLayout mAssetStatusListLayout;
    private ImageView mFilterIcon;
    /**
     * Indices into mSeverityList picked on the filter screen; onActivityResult replaces the whole
     * list.
     */
    private ArrayList<Integer> mCurrentFilters = new ArrayList<>();
    /**
     * The same list object is cleared and refilled by refreshSeveritiesList, and the adapters
     * built there hold this instance.
     */
    private final List<AssetSeverity> mFilteredSeverityList = new ArrayList<>();
    private RelativeLayout mSetSeverityLayout;
    private ListView mAssetStatusListView;
    private TextView mUnreadText;
    private RelativeLayout mAlarmsLayout;
    /**
     * Latest sessions from the network; FetchSessionsTask writes them to the database before
     * reading sessions back.
     */
    private List<Session> mAssetSessionList;
    /**
     * Sectioned list adapter, created in FetchSeveritiesAsyncTask.onPostExecute and only used when
     * the multi-graphing toggle is on.
     */
    private AssetCustomListAdapter mAssetStatusAdapter;
    /**
     * Maps sessionId to a map of asset path to container path. FetchSessionsTask creates a new map
     * on each run and fills it through populateAssetData.
     */
    private HashMap<String, HashMap<String, String>> mAssetDataForSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs an "asset" argument; every later query dereferences mAsset.
        mAsset = getArguments().getParcelable("asset");

        LayoutInflater inflaterLocal = LayoutInflater.from(getActivity());
        View viewOfStatusFragment = inflaterLocal.inflate(R.layout.fragment_asset_status, container, false);
        mColorBar = viewOfStatusFragment.findViewById(R.id.color_bar);
        mCurrentStatus = (TextView) viewOfStatusFragment.findViewById(R.id.current_status_text);
        mCurrentStatusNoteText = (TextView) viewOfStatusFragment.findViewById(R.id.status_note);
        mStatusChaneTimestamp = (TextView) viewOfStatusFragment.findViewById(R.id.status_change_timestamp);
        mAssetStatusListLayout = viewOfStatusFragment.findViewById(R.id.asset_status_list_layout);
        View sortFilterView = viewOfStatusFragment.findViewById(R.id.sort_filetr_layout);
        mFilterIcon = sortFilterView.findViewById(R.id.filter_image);
        mSetSeverityLayout = viewOfStatusFragment.findViewById(R.id.set_status_layout);
        // This icon belongs to the host activity's action bar, not to this fragment's layout.
        ImageView imAB = getActivity().findViewById(R.id.action_bar_item_menu_icon);
        imAB.setVisibility(View.VISIBLE);
        LinearLayout recentAlarmsLayout = (LinearLayout) viewOfStatusFragment.findViewById(R.id.recent_alarms_layout);
        mAlarmsLayout = (RelativeLayout) viewOfStatusFragment.findViewById(R.id.alarms_layout);
        mUnreadText = (TextView) viewOfStatusFragment.findViewById(R.id.alarm_unread_count);
        // The recent-alarms row is shown only when one of the two licence checks passes.
        if (FragmentSwitcherActivity.isIsAssetLicense() || FragmentSwitcherActivity.isMystiqueLicense()) {
            recentAlarmsLayout.setVisibility(View.VISIBLE);
        } else {
            recentAlarmsLayout.setVisibility(View.GONE);
        }
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        mNetworkHelper = new NetworkServiceHelper(application);
        // One receiver handles all four actions; the base class decides when it is registered.
        registerReceivers();
        // Under the toggle the ListView replaces the scroll layout. Without it
        // mAssetStatusListView stays null, and history rows go into mAssetStatusListLayout through
        // refreshStatusList.
        if (FeatureToggleManager.getInstance(getActivity()).isAssetMultiGraphingEnable()) {
            mAssetStatusListView = (ListView) viewOfStatusFragment.findViewById(R.id.asset_status_list);
            mAssetStatusListView.setVisibility(View.VISIBLE);
            viewOfStatusFragment.findViewById(R.id.asset_status_scroll).setVisibility(View.GONE);
        }
        // The dialog is closed in FetchSeveritiesAsyncTask.onPostExecute, so cached data shows
        // before any network reply.
        startWaitDialog(R.string.loading);
        new FetchSeveritiesAsyncTask(this).execute();
        return viewOfStatusFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the filter and set-status screens. Fresh
        // data then flows through NetworkDataReceiver.
        fetchDataFromBackend();
    }

    private void fetchDataFromBackend() {
        startWaitDialog(R.string.loading);
        try {
            // Replies come back as broadcasts with the success or error tag. An
            // IllegalAccessException from the helper is only recorded.
            mNetworkHelper.getSeveritiesByAsset(
                    this,
                    ACTION_GET_SEVERITIES_BY_ASSET_TAG,
                    ACTION_GET_SEVERITIES_BY_ASSET_ERROR_TAG,
                    mAsset.assetId);
            // Sessions are requested only under the multi-graphing toggle, the same check that
            // decides whether the list adapter exists.
            if (FeatureToggleManager.getInstance(getActivity()).isAssetMultiGraphingEnable()) {
                mNetworkHelper.getSessionsByAsset(this, ACTION_GET_SESSIONS_BY_ASSET_TAG, ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG,
                        true, mAsset.assetId, 0, 0, 0,
                        true, false, false);
            }
        } catch (IllegalAccessException e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    /**
     * Registers a single NetworkDataReceiver for both success and both error actions.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GET_SEVERITIES_BY_ASSET_TAG);
        filter.addAction(ACTION_GET_SEVERITIES_BY_ASSET_ERROR_TAG);
        filter.addAction(ACTION_GET_SESSIONS_BY_ASSET_TAG);
        filter.addAction(ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG);
        NetworkDataReceiver receiver = new NetworkDataReceiver();
        addReceiverForRegistration(receiver, filter);
    }

    private void setSeverityList(List<Severity> severityList) {
        mSeverityList = severityList;
    }

    private List<Severity> getSeverityList() {
        return mSeverityList;
    }

    private void setAssetSeverityList(List<AssetSeverity> assetSeverityList) {
        this.mAssetSeverityListAll = assetSeverityList;
    }

    private List<AssetSeverity> getAssetSeverityList() {
        return mAssetSeverityListAll;
    }

    private Asset getAsset() {
        return mAsset;
    }

    private void setUserList(ArrayList<UserAccount> userList) {
        this.mUserList = userList;
    }

    private List<UserAccount> getUserList() {
        return mUserList;
    }

    private void setAlarmCount(int unreadCountAlarm) {
        this.mUnreadCountAlarm = unreadCountAlarm;
    }

    private int getAlarmCount() {
        return mUnreadCountAlarm;
    }

    private AssetCustomListAdapter getAdapterInstance() {
        return mAssetStatusAdapter;
    }

    private void setAdapterInstance(AssetCustomListAdapter adapter) {
        mAssetStatusAdapter = adapter;
    }

    private ArrayList<Integer> getCurrentFilters() {
        return mCurrentFilters;
    }

    private RelativeLayout getSeverityLayout() {
        return mSetSeverityLayout;
    }

    private ListView getAssetStatusListView() {
        return mAssetStatusListView;
    }

    private TextView getUnreadText() {
        return mUnreadText;
    }

    private ImageView getFilterIcon() {
        return mFilterIcon;
    }

    private RelativeLayout getAlarmsLayout() {
        return mAlarmsLayout;
    }

    /**
     * Runs on the UI thread after FetchSessionsTask. It uses mAssetDataForSession, built in the
     * background, together with the session list and a user-id-to-name map. It returns without
     * change if the fragment is detached, the adapter was never created or the task failed and
     * passed null.
     */
    private void populateSessionsList(List<Session> sessionList, HashMap<String, String> userData) {

        FragmentActivity activity = getActivity();
        if (activity == null || mAssetStatusAdapter == null || sessionList == null || userData == null) {
            return;
        }
        mAssetStatusAdapter.addSection(getString(R.string.monitoring_sessions), new AssetStatusSessionsAdapter(activity,
                mAssetDataForSession, sessionList, userData));
    }

    /**
     * Holds the fragment weakly, so a fragment that is gone or detached makes doInBackground
     * return null and onPostExecute do nothing. doInBackground loads severity definitions,
     * history, users and the alarm count into the fragment's fields. It returns the modified-by
     * text of the newest entry for onPostExecute to display.
     */
    private static class FetchSeveritiesAsyncTask extends AsyncTask<Void, Void, String> {

        private WeakReference<AssetStatusFragment> mWeakReference;

        private FetchSeveritiesAsyncTask(AssetStatusFragment fragment) {
            mWeakReference = new WeakReference<AssetStatusFragment>(fragment);
        }

        @Override
        protected String doInBackground(Void... voids) {
            AssetStatusFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                // Stays empty if any read below throws. onPostExecute still runs for an empty
                // string and closes the wait dialog.
                String timeStamp = "";
                FragmentActivity activity = fragment.getActivity();
                SQLiteDatabase database = FlukeDatabaseHelper.getInstance(activity).openDatabase();
                try {
                    fragment.setSeverityList(Severity.readListFromDatabase(database, "1", true));
                    String queryString =
                            "Select AssetSeverity.* from AssetSeverity  where AssetSeverity.assetId=? order by AssetSeverity.entryDate Desc";
                    // This rereads history from the database and replaces the list the receiver
                    // just took from the network.
                    fragment.setAssetSeverityList(
                            AssetSeverity.selectListFromDatabase(database, queryString,
                                    new String[]{fragment.getAsset().assetId}, false));
                    fragment.setUserList(UserAccount.readUserAccountsByOrgId(database, ((AssetDetailsActivity) activity)
                            .getFlukeApplication()
                            .getFirstOrganizationId()));
                    // With no history rows get(0) throws. The catch then leaves the timestamp
                    // empty and the alarm count unset.
                    timeStamp = fragment.getAssetSeverityList().get(0).getModifiedByName(activity, fragment.getUserList());
                    fragment.setAlarmCount(fragment.getUnreadAlarmCount());
                    fragment.setUserList(UserAccount.readUserAccountsByOrgId(database, ((AssetDetailsActivity) activity)
                            .getFlukeApplication()
                            .getFirstOrganizationId()));
                    timeStamp = fragment.getAssetSeverityList().get(0).getModifiedByName(activity, fragment.getUserList());
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    Log.e("AssetStatusFragment", "Unable to read Asset Severity List");
                }
                return timeStamp;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String timeStamp) {
            AssetStatusFragment fragment = mWeakReference.get();
            // A null result means the fragment was missing or detached when the background work
            // ran.
            if (fragment == null || !fragment.isAdded() || timeStamp == null) {
                return;
            }

            FragmentActivity activity = fragment.getActivity();
            ((AssetDetailsActivity) activity).dismissWaitDialog();
            if (!fragment.getAssetSeverityList().isEmpty()) {
                // The current status is the severity definition matching the newest history entry.
                // If no definition matches, the header and click handlers are skipped.
                Severity currentSeverity = AssetHierarchyUtil.getSeverityBySeverityId(fragment.getAssetSeverityList().get(0)
                        .severityId, fragment.getSeverityList());
                if (currentSeverity != null) {
                    fragment.updateUI(fragment.getAssetSeverityList().get(0), currentSeverity, timeStamp);
                    fragment.getFilterIcon().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.launchFilterSettingsActivity();
                        }
                    });

                    // Read-only accounts get a dimmed status row with no click handler, so they
                    // cannot open SetAssetStatusActivity.
                    if (fragment.getFlukeApplication() != null && fragment.getFlukeApplication().isReadOnlyAccount()) {
                        fragment.getSeverityLayout().setAlpha(0.5f);
                    } else {
                        fragment.getSeverityLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.launchSetAssetStatusActivity(currentSeverity);
                            }
                        });
                    }

                    fragment.getAlarmsLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fragment.launchRecentAlarmActivity();
                        }
                    });

                    fragment.getUnreadText().setText(String.valueOf(fragment.getAlarmCount()));
                    fragment.getUnreadText().setVisibility(View.VISIBLE);
                }
                if (FeatureToggleManager.getInstance(fragment.getActivity()).isAssetMultiGraphingEnable()) {
                    // The adapter is created once and reused. Each later run of this task adds its
                    // sections again to the same instance.
                    if (fragment.getAdapterInstance() == null) {
                        fragment.setAdapterInstance(new AssetCustomListAdapter(activity, R.layout.asset_status_group_header_layout));
                    }
                    fragment.getAdapterInstance().addSection(fragment.getString(R.string.current_status), new AssetStatusAdapter(activity,
                            fragment.getAssetSeverityList().get(0), currentSeverity, timeStamp, fragment.getAsset(), fragment));
                    // Adds an empty sessions section first. populateSessionsList adds the filled
                    // one once FetchSessionsTask finishes.
                    fragment.getAdapterInstance().addSection(fragment.getString(R.string.monitoring_sessions), new AssetStatusSessionsAdapter(activity, null,
                            new ArrayList<Session>(), new HashMap<String, String>()));
                    fragment.getAdapterInstance().addSection(fragment.getString(R.string.recent_alarms), new AssetStatusAlarmAdapter(activity,
                            fragment.getAsset(), fragment.getAlarmCount()));

                }
                // The filter applies only when some indices are chosen and none equals the
                // severity count. With four severities, indices 0 to 3 select severities, and a
                // chosen value of 4 shows the full history.
                if (!fragment.getCurrentFilters().isEmpty() && !fragment.getCurrentFilters().contains(fragment.getSeverityList().size())) {
                    fragment.refreshSeveritiesList(fragment.getCurrentFilters());
                } else {

                    if (FeatureToggleManager.getInstance(activity).isAssetMultiGraphingEnable()) {
                        fragment.getAdapterInstance().addSection(fragment.getString(R.string.Asset_history),
                                new AssetStatusSeverityAdapter(activity, fragment.getAssetSeverityList(), fragment.getUserList(),
                                        fragment.getSeverityList(), fragment.getCurrentFilters(), fragment));
                    } else {
                        // Without the toggle, history rows are drawn straight into the
                        // LinearLayout.
                        fragment.refreshStatusList(new AssetSeverityAdapter(activity, fragment.getAssetSeverityList(),
                                fragment.getSeverityList(), fragment.getUserList(), R.layout.asset_severity_list_item));
                    }
                }
            }
            // The first run attaches the adapter; later runs only signal that its contents
            // changed.
            if (FeatureToggleManager.getInstance(activity).isAssetMultiGraphingEnable()) {
                if (fragment.getAssetStatusListView().getAdapter() == null) {
                    fragment.getAssetStatusListView().setAdapter(fragment.getAdapterInstance());
                } else {
                    fragment.getAdapterInstance().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Runs on FetchSessionsTask's worker thread and needs mAssetDataForSession to exist. For each
     * sensor asset it stores its asset path and container path. Assets with no containers get
     * fallback labels: an empty asset path becomes the unknown-asset label with the unknown-group
     * value, and a non-empty path gets the ungrouped label. Because keys are asset paths, two
     * assets with the same path keep only the last value.
     */
    private void populateAssetData(Session session, SQLiteDatabase db) {
        HashMap<String, String> assetFullPath = new HashMap<>();
        HashMap<String, String> filteredAssetList = getFilteredAssetList(session.sensors, db);
        for (Map.Entry<String, String> entry : filteredAssetList.entrySet()) {
            String containerId = Asset.getValidContainerId(db, entry.getKey().toString());
            List<String> containerList = Container.getParentContainerList(db, containerId);

            if (containerList.isEmpty()) {
                String groupName = entry.getValue().toString();
                String unknownGroup = getString(R.string.unknown_group);
                if (groupName.isEmpty()) {
                    groupName = getString(R.string.unknown_asset);
                } else {
                    unknownGroup = getString(R.string.ungrouped_assets);
                }
                assetFullPath.put(groupName, unknownGroup);
            } else {
                Collections.reverse(containerList);
                assetFullPath.put(String.valueOf(entry.getValue()), Asset.getContainerFullPath(entry.getKey().toString(), db));
            }
        }
        mAssetDataForSession.put(session.sessionId, assetFullPath);
    }

    /**
     * Maps each sensor's assetId to its full asset path, or to "" when it has no parent assets.
     * Several sensors on one asset collapse into one entry.
     */
    private HashMap<String, String> getFilteredAssetList(List<Sensor> filteredAssetIdList, SQLiteDatabase dbConnection) {
        HashMap<String, String> assetTrail = new HashMap<>(filteredAssetIdList.size());
        for (Sensor sensor : filteredAssetIdList) {
            List<String> parentAssets = Asset.getParentAssetList(dbConnection, sensor.assetId);

            if (parentAssets == null || parentAssets.isEmpty()) {
                assetTrail.put(sensor.assetId, "");
            } else {
                Collections.reverse(parentAssets);
                String assetFullPath = Asset.getAssetFullPath(sensor.assetId, dbConnection);
                assetTrail.put(sensor.assetId, assetFullPath);
            }
        }
        return assetTrail;
    }

    /**
     * The chosen status comes back to onActivityResult under REQUEST_CODE_SEVERITY.
     */
    private void launchSetAssetStatusActivity(Severity currentSeverity) {
        Intent intent = new Intent(getActivity(), SetAssetStatusActivity.class);
        intent.putExtra("current_severity", currentSeverity);
        intent.putExtra("current_asset", mAsset);
        startActivityForResult(intent, REQUEST_CODE_SEVERITY);
    }

    /**
     * Existing filters are passed along only when present. The reply is read back in
     * onActivityResult.
     */
    private void launchFilterSettingsActivity() {
        Intent filterIntent = new Intent(getActivity(), FilterSettingsActivity.class);
        filterIntent.putExtra("filter_type", "filter_type_asset_severity");
        if (!mCurrentFilters.isEmpty()) {
            filterIntent.putIntegerArrayListExtra("filters", mCurrentFilters);
        }
        this.startActivityForResult(filterIntent, REQUEST_CODE_FILTER);
    }

    /**
     * Opened without expecting a result; the count refreshes on the next severity task.
     */
    private void launchRecentAlarmActivity() {
        Intent alarmIntent = new Intent(getActivity(), RecentAlarmsActivity.class);
        alarmIntent.putExtra("current_asset", mAsset);
        startActivity(alarmIntent);
    }


    /**
     * Called from FetchSeveritiesAsyncTask's worker thread. It counts unread notifications for
     * this asset since the date Notification.getCalculatedDate(-7) returns. Any failure is
     * recorded and yields 0.
     */
    private int getUnreadAlarmCount() {
        int unreadCount = 0;
        try {
            SQLiteDatabase dbConnection = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
            Date startDate = Notification.getCalculatedDate(-7);
            List<Notification> recentNotifications = Notification.readNotificationsFromAssetId(dbConnection,
                    mAsset.assetId, startDate.getTime(), false);
            unreadCount = getUnreadAlarmNotificationCount(recentNotifications);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        return unreadCount;
    }

    /**
     * Counts entries whose isRead flag is false; an empty list gives 0.
     */
    private int getUnreadAlarmNotificationCount(List<Notification> recentNotifications) {
        int unreadCount = 0;
        for (Notification recentNotification : recentNotifications) {
            if (!recentNotification.isRead) {
                ++unreadCount;
            }
        }
        return unreadCount;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no Intent, for example a cancelled screen, changes nothing.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_FILTER && resultCode == REQUEST_CODE_FILTER) {
            // Only stores the filters. They are applied when the resume-triggered fetch reruns
            // FetchSeveritiesAsyncTask.
            mCurrentFilters = data.getIntegerArrayListExtra("filters");
        } else if (REQUEST_CODE_SEVERITY == requestCode) {
            // Updates only the header from the returned entry. The history list shows it after the
            // next fetch.
            AssetSeverity assetSeverity = data.getParcelableExtra("asset_severity");
            Severity severity = AssetHierarchyUtil.getSeverityBySeverityId(assetSeverity.severityId, getSeverityList());
            String timeStamp = assetSeverity.getModifiedByName(getActivity(), getUserList());
            updateUI(assetSeverity, severity, timeStamp);
        }
    }

    /**
     * Keeps each history entry whose severity adminDesc equals that of a chosen index. For
     * severities [Normal, Warning, Alarm] and filters [1, 2], Warning and Alarm entries are kept.
     * An index past the end of mSeverityList clears what has been collected so far and stops
     * checking that entry's other indices.
     */
    private void refreshSeveritiesList(List<Integer> integerArrayListExtra) {
        mFilteredSeverityList.clear();
        for (AssetSeverity assetSeverity : mAssetSeverityListAll) {
            Severity severity = AssetHierarchyUtil.getSeverityBySeverityId(assetSeverity.severityId, mSeverityList);
            for (Integer index : integerArrayListExtra) {
                if (index > mSeverityList.size() - 1) {
                    mFilteredSeverityList.clear();
                    break;
                }
                if (severity != null && severity.adminDesc.equals(mSeverityList.get(index).adminDesc)) {
                    mFilteredSeverityList.add(assetSeverity);
                }
            }
        }
        // Under the toggle the filtered history becomes an adapter section; otherwise rows are
        // redrawn directly.
        if (FeatureToggleManager.getInstance(getActivity()).isAssetMultiGraphingEnable()) {
            mAssetStatusAdapter.addSection(getString(R.string.Asset_history),
                    new AssetStatusSeverityAdapter(
                            getActivity(), mFilteredSeverityList,
                            mUserList, mSeverityList, mCurrentFilters,
                            this));
        } else {
            AssetSeverityAdapter assetSeverityAdapter = new AssetSeverityAdapter(getActivity(),
                    mFilteredSeverityList,
                    mSeverityList,
                    mUserList,
                    R.layout.asset_severity_list_item);
            refreshStatusList(assetSeverityAdapter);
        }
    }

    /**
     * Looks up a localized string named after the lowercased adminDesc. A result of -1 means no
     * such resource, so the raw description is shown in capitals. The timestamp line reads
     * "<modified-by> - <entry date and time>".
     */
    private void updateUI(AssetSeverity assetSeverity, Severity severity, String timeStamp) {
        int stringResId = AlertTextLocalizer.getResId(severity.adminDesc.toLowerCase(), R.string.class);
        if (stringResId != -1) {
            mCurrentStatus.setText(getString(stringResId).toUpperCase());
        } else {
            mCurrentStatus.setText(severity.adminDesc.toUpperCase());
        }
        mCurrentStatusNoteText.setText(assetSeverity.note);
        mColorBar.setBackgroundColor(severity.getSeverityColor());
        mStatusChaneTimestamp.setText(String.format("%s - %s", timeStamp, TimeUtil
                .getDateStringWithTime(assetSeverity.entryDate, getActivity())));
    }

    /**
     * Clears the container and inflates one view for every adapter row with no recycling, so the
     * cost grows with history length.
     */
    private void refreshStatusList(AssetSeverityAdapter assetSeverityAdapter) {

        mAssetStatusListLayout.removeAllViews();
        for (int i = 0; i < assetSeverityAdapter.getCount(); i++) {
            mAssetStatusListLayout.addView(assetSeverityAdapter.getView(i, null,
                    mAssetStatusListLayout));
        }
    }

    /**
     * Runs on the main thread for all four registered actions, and closes the wait dialog on each
     * one, errors included.
     */
    private class NetworkDataReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String intentAction = intent.getAction();
            dismissWaitDialog();
            if (intentAction.equals(ACTION_GET_SEVERITIES_BY_ASSET_TAG)) {
                mAssetSeverityListAll = AssetSeverity.getListExtra(intent, "data_bundle");
                // The severity task rereads history from the database, so this network list is
                // replaced when that task runs.
                new AssetStatusFragment.FetchSeveritiesAsyncTask(AssetStatusFragment.this).execute();
            } else if (intentAction.equals(ACTION_GET_SEVERITIES_BY_ASSET_ERROR_TAG)) {
                Log.e(TAG, "Error while fetching Asset Severities");
            } else if (intentAction.equals(ACTION_GET_SESSIONS_BY_ASSET_TAG)) {
                mAssetSessionList = Session.getListExtra(intent, "data_bundle");
            } else if (intentAction.equals(ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG)) {
                Log.e(TAG, "Error while fetching Sessions");
            }
            // Under the toggle FetchSessionsTask starts after every action, not only session
            // replies. Only a session success intent leads it to save sessions first.
            if (FeatureToggleManager.getInstance(getActivity()).isAssetMultiGraphingEnable()) {
                new FetchSessionsTask(AssetStatusFragment.this,
                        mAsset, intent).execute();
            }
        }
    }

    /**
     * Keeps the activity weakly but the fragment strongly. onPostExecute only checks that the
     * activity still exists. doInBackground saves fresh sessions, rebuilds mAssetDataForSession
     * and returns a user-id-to-name map for populateSessionsList.
     */
    private static class FetchSessionsTask extends AsyncTask<Void, Void, HashMap<String, String>> {

        private final WeakReference<AssetDetailsActivity> mWeakReference;
        private final AssetStatusFragment mFragment;
        private final Asset mAsset;
        private List<Session> mSessionList;
        private final Intent mIntent;

        FetchSessionsTask(AssetStatusFragment fragment, Asset asset, Intent intent) {
            mWeakReference = new WeakReference<AssetDetailsActivity>((AssetDetailsActivity) fragment.getActivity());
            mFragment = fragment;
            mAsset = asset;
            mSessionList = new ArrayList<>();
            mIntent = intent;
        }

        @Override
        protected HashMap<String, String> doInBackground(Void... params) {
            AssetDetailsActivity activity = mWeakReference.get();
            HashMap<String, String> userDetails = null;
            if (activity != null) {
                SQLiteDatabase dbConnection = FlukeDatabaseHelper.getInstance(activity).openDatabase();
                FlukeApplication app = (FlukeApplication) activity.getApplication();
                String organizationId = app.getFirstOrganizationId();
                // Only a session success intent with a non-empty list is written to the database.
                // Every run then reads sessions back from the database, so rows saved earlier also
                // appear.
                if (mIntent != null && mIntent.getAction().equals(ACTION_GET_SESSIONS_BY_ASSET_TAG)) {
                    if (mFragment.mAssetSessionList != null && !mFragment.mAssetSessionList.isEmpty()) {
                        try {
                            Session.insertListIntoDatabase(FlukeDatabaseHelper.
                                    getInstance(mFragment.getActivity()).openDatabase(), mFragment.mAssetSessionList);
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlyticsUtil.recordException(e);
                        }
                    }
                }
                // Rebuilt from scratch each run, before populateAssetData fills it.
                mFragment.mAssetDataForSession = new HashMap<>();
                try {
                    // Child assets are read first, then the asset itself is appended so its own
                    // sessions are included.
                    List<Asset> assetList = Asset.readListFromDatabase(dbConnection, mAsset, false);
                    assetList.add(mAsset);
                    mSessionList = Session.getSessionsFromDatabase(dbConnection, assetList, organizationId, true);

                    for (Session session : mSessionList) {
                        mFragment.populateAssetData(session, dbConnection);
                    }
                    List<UserAccount> userAccountList = UserAccount.readListFromDatabase
                            (dbConnection, "", false);
                    // Maps userAccountId to fullName for the sessions adapter.
                    userDetails = new HashMap<>();
                    for (UserAccount userAccount : userAccountList) {
                        userDetails.put(userAccount.userAccountId, userAccount.fullName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                    // A null result makes populateSessionsList return without adding the sessions
                    // section.
                    userDetails = null;
                }
            }
            return userDetails;
        }

        @Override
        protected void onPostExecute(HashMap<String, String> userDetails) {
            AssetDetailsActivity activity = mWeakReference.get();
            if (activity != null) {
                // Runs on the UI thread, using the session list this task read from the database.
                mFragment.populateSessionsList(mSessionList, userDetails);
                activity.dismissWaitDialog();
            }
        }
    }
}
