/*
 * Shows the home screen: it trims the activity's shared action bar, offers tiles for capturing
 * measurements and for logging and monitoring, and shows a three-cell grid of work order status
 * counts, an unread-notification badge and an active monitoring session count. Each count follows
 * the same path: an AsyncTask builds headers on the UI thread, calls the server in the background
 * and stores the result in SharedPreferences, and then a UI method reads the stored value back
 * into the views. Because of this, a stored value is always drawn first and replaced once the
 * fetch returns. The lifecycle sets the order: onCreate opens the database and preferences,
 * onCreateView builds the views and shows cached work order counts, onActivityCreated fetches the
 * notification and work order counts, and onResume refreshes the session count. Every task holds
 * the fragment through a WeakReference and checks isAdded before it touches the fragment.
 */
package com.syrirel.deviceApp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.syrirel.application.FlukeApplication;
import com.syrirel.data.PrefsManager;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.LoginAPIResponse;
import com.syrirel.database.UnreadNotificationCountApiResponse;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.HistorySessionsListActivity;
import com.syrirel.fccm.SelectToolActivity;
import com.syrirel.fccm.database.ActiveSessionCountAPIResponse;
import com.syrirel.fccm.ui.MyNotificationsActivity;
import com.syrirel.fccm.ui.fc3560.FC3560BluzoneManager;
import com.syrirel.fcm.AlertTextLocalizer;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.Constants;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.HttpUtils;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.PermissionUtils;
import com.syrirel.util.StringUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.comparator.WorkOrderStatusComparator;
import com.syrirel.workorder.database.WorkOrderStatusCount;
import com.syrirel.workorder.database.WorkOrderStatusCountsAPIResponse;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick handles every tile and the notification badge by switching on the view id, so any
 * new clickable view needs its own case there.
 */
public class HomeFragment extends BroadcastReceiverFragment implements View.OnClickListener {

    private LinearLayout mWorkOrderStatus;
    private TextView mNotification, mViewActiveSessions, mViewHandheldDevicesView;
    private IFlukeFragmentActivity mMainActivity;
    private SQLiteDatabase mDataBase;
    private View mParentView;
    /**
     * Used both as the placeholder shown before a fetch and as the fallback when no count is
     * stored or the server reply is not OK.
     */
    private static final int DEFAULT_SESSION_COUNT = 0;
    /**
     * Preference key format filled with an organization id; the value lives in the
     * "unread_notifications_prefs" file next to the notification counts.
     */
    private static final String ACTIVE_SESSIONS_COUNT = "active_sessions_count_%s";
    /**
     * Appended to the IOT service base URI, with %s replaced by the user account id.
     */
    private static final String GET_NOTIFICATION_COUNT = "/user/%s/unreadnotification";
    /**
     * Preference key format filled with a user id, so each account keeps its own unread count.
     */
    private static final String UNREAD_NOTIFICATIONS_COUNT = "unread_notifications_count_%s";
    /**
     * Appended to the service base URI; %s becomes the assignee's user id in the query string.
     */
    private static final String WORK_ORDER_STATUS_COUNT = "/workorder/statuscount?assignee=%s";
    private static final String FROM_USER_ID = "/user/%s/";
    private PrefsManager mPrefsManager;
    /**
     * Read once in initUi; onClick uses it to decide how the handheld devices link opens.
     */
    private boolean mIsChinaBuild;
    /**
     * Fixed PDF address opened through an app chooser when mIsChinaBuild is set.
     */
    private static final String FLUKE_HANDHELD_DEVICES_URL = "https://www.vendor.example/wp-content/uploads/2021/06/6013449a-en-FC-Tool-List-no-Condition-Monitoring-1.pdf";


    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. When the permission is denied, it shows the rationale dialog if
     * Android still allows one, and otherwise shows a dialog pointing the user to the system
     * settings. A granted result needs no action.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        // PermissionUtils is built for the fragment currently in main_frame, so
                        // the dialog's request is routed through that fragment.
                        PermissionUtils permissionUtils = new PermissionUtils(getFragmentManager().findFragmentById(R.id.main_frame), getActivity());
                        CustomDialogFragment.showPermissionDialog(getContext(),
                                getString(R.string.notification_permission_dialog_title),
                                getString(R.string.notification_permission_msg), new String[]{Manifest.permission.POST_NOTIFICATIONS},
                                "accept_permission_dialog", permissionUtils);
                    } else {
                        CustomDialogFragment.showAcceptPermissionDialog(getActivity(), getString(R.string.permission),
                                getString(R.string.accept_permission_from_settings, getString(R.string.notifications)),
                                "accept_permission_dialog", true);
                    }
                }
            });

    // Number of work order statuses shown in the grid
    private static final int GRID_COUNT = 3;

    private GridView mStatusGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is opened once here and kept for the fragment's lifetime;
        // AsyncTaskWorkOrderStatusCount reads it through getDatabaseInstance.
        mDataBase = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
        mPrefsManager = PrefsManager.getInstance(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_home_layout, parent, false);
        // The hosting activity must implement IFlukeFragmentActivity, or this cast throws
        // ClassCastException.
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        // Must run before the notification count is drawn, because it sets mNotification, which
        // updateNotificationCountOnUI later writes to.
        populateFakeActionBar();

       initUi();

        return mParentView;
    }

    /**
     * Removes every child of the activity's shared bar except the listed ids, then relabels what
     * is left for the home screen. The views are looked up through the activity rather than
     * mParentView because they belong to the activity's layout.
     */
    private void populateFakeActionBar() {
        int[] childIds = new int[]{
                R.id.menu_button,
                R.id.fluke_small_logo,
                R.id.home_text,
                R.id.dirty_text,
                R.id.team_name,
                R.id.title_layout,
                R.id.notification_count,
        };
        ViewUtils.removeViewsExcept(mMainActivity.getFakeActionBar(), childIds);

        TextView moduleName = (TextView) getActivity().findViewById(R.id.home_text);
        moduleName.setText(R.string.home);
        mNotification = (TextView) getActivity().findViewById(R.id.notification_count);
        // The badge starts hidden; updateNotificationCountOnUI shows it once it knows a count or
        // knows that the user is not a guest.
        mNotification.setVisibility(View.GONE);
        mNotification.setOnClickListener(this);
    }

    /**
     * Wires the tiles and the status grid. The read-only check must come first because it decides
     * both the capture tile and whether the monitoring section is shown.
     */
    private void initUi() {
        LinearLayout captureMeasurements = mParentView.findViewById(R.id.capture_measurements);
        LinearLayout setupLoggingAndMonitoring = mParentView.findViewById(R.id.setup_logging_monitoring);
        TextView downloadLoggingSessions = mParentView.findViewById(R.id.download_logging_sessions);
        LinearLayout conditionalLayout = mParentView.findViewById(R.id.conditional_monitoring);
        mViewHandheldDevicesView = mParentView.findViewById(R.id.view_handheld_supported_devices);
        mViewHandheldDevicesView.setOnClickListener(this);
        TextView viewCMSupportedDevices = mParentView.findViewById(R.id.view_cm_supported_devices);
        viewCMSupportedDevices.setMovementMethod(LinkMovementMethod.getInstance());
        mViewActiveSessions = mParentView.findViewById(R.id.view_active_sessions);
        mWorkOrderStatus = mParentView.findViewById(R.id.work_order_status);
        mStatusGrid = mParentView.findViewById(R.id.status_grid);

        // A read-only account gets a dimmed capture tile with no click listener and never sees the
        // monitoring section.
        boolean testDriverAccount = getFlukeApplication() != null
                && getFlukeApplication().isReadOnlyAccount();
        // Defaults to false when the preference has never been written.
        mIsChinaBuild = mPrefsManager.getBoolean("China Build", false);
        if (!mIsChinaBuild) {
            mViewHandheldDevicesView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (testDriverAccount) {
            captureMeasurements.setAlpha(0.5f);
        } else {
            captureMeasurements.setOnClickListener(this);
        }

        // The monitoring section is shown only when the license check or the release toggle passes
        // and the account is not read-only; otherwise it keeps the visibility set by the layout.
        if ((FragmentSwitcherActivity.isMystiqueLicense()
                || FeatureToggleManager.getInstance(getContext()).isNocturneRelease3Enabled()) && !testDriverAccount) {
            conditionalLayout.setVisibility(View.VISIBLE);
            setupLoggingAndMonitoring.setOnClickListener(this);
            downloadLoggingSessions.setOnClickListener(this);
            // Shows a count of 0 until updateSessionCountInUI replaces it with the stored or
            // fetched count.
            String activeSessionsText = String.format(getResources().getString(
                            R.string.view_active_monitoring_sessions_count),
                            DEFAULT_SESSION_COUNT);
            mViewActiveSessions.setText(activeSessionsText);
            mViewActiveSessions.setOnClickListener(this);
        }

        // The tapped item is the WorkOrderStatusTypes returned by the adapter's getItem, which
        // redirectToWOView uses as the status filter.
        mStatusGrid.setOnItemClickListener((adapterView, view, position, id) -> {
            redirectToWOView(adapterView, position);
        });

        // A guest gets the three default statuses with zero counts and no network call. Tapping
        // the section header only shows a login prompt.
        if (getFlukeApplication() != null && getFlukeApplication().isGuestLogin()) {
            mWorkOrderStatus.setVisibility(View.VISIBLE);
            mStatusGrid.setVisibility(View.VISIBLE);

            final List<WorkOrderStatusTypes> statusList = getDefaultWorkOrderStatueTypeList();
            HashMap<String, WorkOrderStatusCount> hashMap = getDefaultWOCountMap();

            WorkOrderStatusGrid statusGrid = new WorkOrderStatusGrid(
                    getContext(), hashMap, statusList);
            mStatusGrid.setAdapter(statusGrid);

            mWorkOrderStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                }
            });
        } else {
            // Passing true reads the last stored JSON, so the grid shows the previous counts right
            // away; the fresh network fetch is started from onActivityCreated.
            new AsyncTaskWorkOrderStatusCount(this, true).execute();
        }
        // Runs every time the view is built, so the prompt can appear again on each visit while
        // the permission is not granted.
        checkNotificationPermission();
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older versions
     * nothing is asked. If a rationale is due, the explanatory dialog is shown; otherwise the
     * system request is launched and requestPermissionLauncher handles the result.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                PermissionUtils permissionUtils = new PermissionUtils(getFragmentManager()
                        .findFragmentById(R.id.main_frame), getActivity());
                CustomDialogFragment.showPermissionDialog(getContext(),getString(R.string.notification_permission_dialog_title),
                        getString(R.string.notification_permission_msg), new  String[]{Manifest.permission.POST_NOTIFICATIONS},
                        "accept_permission_dialog", permissionUtils);
            } else {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * The order here (open, in progress, completed) becomes grid positions 0 to 2. Each
     * workOrderStatusType must equal a key in getDefaultWOCountMap, because getView looks the
     * count up by that id.
     */
    private List<WorkOrderStatusTypes> getDefaultWorkOrderStatueTypeList() {
        List<WorkOrderStatusTypes> list = new ArrayList<>();
        WorkOrderStatusTypes open = new WorkOrderStatusTypes();
        open.adminDesc = "open";
        open.workOrderStatusType = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";
        list.add(open);

        WorkOrderStatusTypes inProgress = new WorkOrderStatusTypes();
        inProgress.adminDesc = "in-progress";
        inProgress.workOrderStatusType = "A4006178-BC54-11E2-9678-15B654818C3B";
        list.add(inProgress);

        WorkOrderStatusTypes completed = new WorkOrderStatusTypes();
        completed.adminDesc = "completed";
        completed.workOrderStatusType = "A4006179-BC54-11E2-9678-15B654818C3B";
        list.add(completed);
        return list;
    }

    /**
     * Keyed by workOrderStatusId with the same ids as getDefaultWorkOrderStatueTypeList, so each
     * default cell finds a count of 0.
     */
    private HashMap<String, WorkOrderStatusCount> getDefaultWOCountMap() {
        HashMap<String, WorkOrderStatusCount> hashMap = new HashMap<>();
        WorkOrderStatusCount open = new WorkOrderStatusCount();
        open.adminDesc = "open";
        open.count = 0;
        open.workOrderStatusId = "548EC5AF-0512-4B37-BDDA-4756E26A8C23";
        hashMap.put(open.workOrderStatusId, open);

        WorkOrderStatusCount inProgress = new WorkOrderStatusCount();
        inProgress.adminDesc = "in-progress";
        inProgress.count = 0;
        inProgress.workOrderStatusId = "A4006178-BC54-11E2-9678-15B654818C3B";
        hashMap.put(inProgress.workOrderStatusId, inProgress);

        WorkOrderStatusCount completed = new WorkOrderStatusCount();
        completed.adminDesc = "completed";
        completed.count = 0;
        completed.workOrderStatusId = "A4006179-BC54-11E2-9678-15B654818C3B";
        hashMap.put(completed.workOrderStatusId, completed);
        return hashMap;
    }

    /**
     * Asks for a viewer that can show the URL as a PDF, always through a chooser.
     * FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack. When no app can handle the
     * intent, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    private void launchPdfAppChooserActivity(String url) {
        Uri data = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(data, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.open_file)));
        } catch (ActivityNotFoundException activityNotFoundException) {
            Toast.makeText(getActivity(), getString(R.string.no_supported_app),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Makes the tapped status the only status filter, turns off "view all", and asks the host to
     * show the work order list. The host must be a FragmentSwitcherActivity for this cast to work.
     */
    private void redirectToWOView(AdapterView<?> adapterView, int position) {
        List<WorkOrderStatusTypes> list = new ArrayList<>();
        list.add((WorkOrderStatusTypes) adapterView.getItemAtPosition(position));
        WorkOrderUtil instance = WorkOrderUtil.getInstance();
        instance.setStatusFilterSelection(list);
        instance.setStatusFilterViewAll(false);
        FragmentSwitcherActivity activity = (FragmentSwitcherActivity) getActivity();
        activity.switchToWorkordersView(true);
    }

    @Override
    public void onClick(View view) {
        // One Intent is shared by all cases, and each case sets its own target class and extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.capture_measurements:
                ((FragmentSwitcherActivity) getActivity()).switchToDiscoveryView();
                break;
            case R.id.setup_logging_monitoring:
                // Opening the logging setup needs the gateway toggle and a logged-in user; if
                // either is missing, the user sees a login prompt and no activity starts.
                if (!FeatureToggleManager.getInstance(getActivity()).isGatewayEnabled()
                        || getFlukeApplication().getLoginAPIResponse() == null
                        || getFlukeApplication().getLoginAPIResponse().getUser() == null) {
                    showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                    break;
                }
                intent.setClass(getActivity(), SelectToolActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.download_logging_sessions:
                if (!FeatureToggleManager.getInstance(getActivity()).isGatewayEnabled()
                        || getFlukeApplication().getLoginAPIResponse() == null
                        || getFlukeApplication().getLoginAPIResponse().getUser() == null) {
                    showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                    break;
                }
                intent.setClass(getActivity(), SelectToolActivity.class);
                // Opens the same tool selection screen as setup, with this flag set to true.
                intent.putExtra("extra_is_download_session", true);
                getActivity().startActivity(intent);
                break;
            case R.id.notification_count:
                intent.setClass(getActivity(), MyNotificationsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.view_active_sessions: {
                // With the subscription toggle on, the session list opens with no license check.
                // Without it, the list opens only if the active monitoring toggle is on and the
                // first user's product ids carry the FCCM feature or a power logger product;
                // otherwise a lock dialog is shown.
                if (FeatureToggleManager.getInstance(getActivity()).isSubscriptionFeatureEnabled()) {
                    intent.setClass(getActivity(), HistorySessionsListActivity.class);
                    intent.putExtra("extra_is_active_session_list", true);
                    getActivity().startActivity(intent);
                    break;
                }
                String firstUserId = getFlukeApplication().getFirstUserId();
                // Product ids come from the first user account only, so licenses on other accounts
                // of the same login are not considered.
                List<String> userProductIds = getFlukeApplication().getUserProductIds(firstUserId);
                boolean fccmFeatureEnabled = LicenseUtil.isFCCMFeatureEnabled(getFlukeApplication(), userProductIds);
                if (FeatureToggleManager.getInstance(getActivity()).isActiveMonitoringEnabled() &&
                        (fccmFeatureEnabled || LicenseUtil.isPowerLoggerProductAvailable(userProductIds))) {
                    intent.setClass(getActivity(), HistorySessionsListActivity.class);
                    intent.putExtra("extra_is_active_session_list", true);
                    getActivity().startActivity(intent);
                } else {
                    LicenseUtil.showLockDialog(getActivity(), R.id.view_active_sessions, false);
                }
                break;
            }
            case R.id.view_handheld_supported_devices:
                // When mIsChinaBuild is set, the fixed PDF is opened in an external viewer.
                // Otherwise the LinkMovementMethod set in initUi() lets the link in the text handle the tap.
                if (mIsChinaBuild) {
                    launchPdfAppChooserActivity(FLUKE_HANDHELD_DEVICES_URL);
                } else {
                    mViewHandheldDevicesView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle instate) {
        super.onActivityCreated(instate);
        // Draws the stored badge count first so the badge appears without waiting for the network.
        updateNotificationCountOnUI(this);
        // The network check runs on the application's standard schedulers. Errors from it go to
        // crash reporting instead of reaching the UI.
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(isNetwork -> {
                    // Passing false makes the task fetch from the server and store the result,
                    // replacing the cached counts that initUi showed.
                    if (isNetwork && this.isAdded() && ((FlukeApplication) getActivity().getApplication()).getLoginAPIResponse() != null) {
                        new AsyncTaskWorkOrderStatusCount(this, false).execute();
                    }
                    // Called whether or not the network is up. When it is down, the task skips the
                    // request and the badge is redrawn from the stored count.
                    getNotificationCount(isNetwork);
                }, FirebaseCrashlyticsUtil::recordException);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen refreshes the session count.
        FC3560BluzoneManager.setBvEnvironmentUrl(getContext());
        updateActiveMonitoringSessionCount();
    }

    /**
     * Uses the same license or toggle condition as initUi, so the session view is only updated
     * when it is shown. The stored count is drawn first, then a fetch runs if the device is online
     * and a user is logged in.
     */
    private void updateActiveMonitoringSessionCount() {
        if (FragmentSwitcherActivity.isMystiqueLicense()
                || FeatureToggleManager.getInstance(getContext()).isNocturneRelease3Enabled()) {
            updateSessionCountInUI();
            FlukeApplication.isNetworkAvailable()
                    .compose(FlukeApplication.standardSchedulers())
                    .subscribe(isNetwork -> {
                                if (isNetwork && this.isAdded() && ((FlukeApplication) getActivity().getApplication()).getLoginAPIResponse() != null) {
                                    new AsyncTaskGetActiveSessions(this).execute();
                                }
                            }, FirebaseCrashlyticsUtil::recordException);
        }
    }

    /**
     * @return an instance of the DB.
     */
    private SQLiteDatabase getDatabaseInstance() {
        return mDataBase;
    }

    /**
     * Calculate the count to show next to the status description.
     *
     * @param statusTypes - known work order statuses
     * @param response    work order counts per status for the user.
     */
    private void readWOStatusCount(List<WorkOrderStatusTypes> statusTypes, WorkOrderStatusCountsAPIResponse response) {
        try {
            if (statusTypes == null || statusTypes.isEmpty()) {
                return;
            }
            // The displayed statuses come from WorkOrderUtil, not straight from statusTypes; their
            // workOrderStatusType values are then looked up in the map built below.
            List<WorkOrderStatusTypes> statusList = WorkOrderUtil.getInstance().getWorkOrderStatusToDisplay(statusTypes, getContext());
            HashMap<String, WorkOrderStatusCount> map = new HashMap<>();
            for (WorkOrderStatusCount c : response.workOrderStatusCount) {
                map.put(c.workOrderStatusId, c);
            }
            mWorkOrderStatus.setVisibility(View.VISIBLE);
            WorkOrderStatusGrid statusGrid = new WorkOrderStatusGrid(
                    getContext(), map, statusList);
            mStatusGrid.setAdapter(statusGrid);
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Adapter for the status grid. Each cell's count comes from mMapStatus, keyed by the
     * workOrderStatusType of the matching entry in mList.
     */
    private static class WorkOrderStatusGrid extends BaseAdapter {

        private Context mContext;
        private HashMap<String, WorkOrderStatusCount> mMapStatus;
        private List<WorkOrderStatusTypes> mList;
        /**
         * These views are reassigned in every getView call and hold only the cell bound last.
         */
        private TextView mCount, mDesc;

        WorkOrderStatusGrid(Context context, HashMap<String, WorkOrderStatusCount> mapStatus,
                            List<WorkOrderStatusTypes> list) {
            mContext = context;
            mMapStatus = mapStatus;
            mList = list;
        }

        @Override
        public int getCount() {
            // Always reports GRID_COUNT (3), whatever the list's size, so only positions 0 to 2 of
            // mList are ever read.
            return GRID_COUNT;
        }

        @Override
        public Object getItem(int position) {
            // Returns the WorkOrderStatusTypes itself; redirectToWOView casts it back to that
            // type.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View gridView = convertView;

            // Only a new cell is inflated here. The count and description views are then looked
            // up in the cell being bound, whether recycled or new.
            if (gridView == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                gridView = layoutInflater.inflate(R.layout.wo_status_count_item, parent, false);
            }
            mCount = gridView.findViewById(R.id.count);
            mDesc = gridView.findViewById(R.id.status_desc);
            // The type's id must match a workOrderStatusId key in mMapStatus for the cell to find
            // its count.
            String uuid = mList.get(position).workOrderStatusType;
            WorkOrderStatusCount statusCount = mMapStatus.get(uuid);

            mCount.setText(String.valueOf(statusCount.count));
            // Styles the count view according to the status id; the text color is set after this
            // call so that the line below decides the final color.
            WorkOrderUtil.setWorkOrderStatusColor(uuid, mContext, mCount);
            // The in-progress circle is dark blue, so its count is white; the others keep the label's dark text.
            mCount.setTextColor(Constants.Workorder.INPROGRESS.equals(uuid)
                    ? ContextCompat.getColor(mContext, R.color.white) : mDesc.getCurrentTextColor());

            int id;

            // "in-progress" is mapped to the resource name "inprogress". Any other status is
            // lowercased and used as the resource name as is, so "Completed" looks up "completed".
            if (statusCount.adminDesc.equalsIgnoreCase("in-progress")) {
                id = AlertTextLocalizer.getResId("inprogress",
                        R.string.class);
            } else {
                id = AlertTextLocalizer.getResId(statusCount.adminDesc.toLowerCase(), R.string.class);
            }
            // A result of -1 means no string resource matched, so the raw adminDesc, capitalized,
            // is shown instead.
            if (id != -1) {
                mDesc.setText(StringUtil.capitalize(mContext.getString(id)));
            } else {
                mDesc.setText(StringUtil.capitalize(statusCount.adminDesc));
            }
            return gridView;
        }

    }



    /**
     * Async Task to fetch the work order status and its count.
     */
    private static class AsyncTaskWorkOrderStatusCount extends AsyncTask<Void, Void, WorkOrderStatusCountsAPIResponse> {
        private String mUserId, mAuthToken;
        private WeakReference<HomeFragment> mWeakReference;
        private List<WorkOrderStatusTypes> mStatusTypes;
        private boolean mIsReadStored;
        private Map<String, String> mRequestHeaders;

        AsyncTaskWorkOrderStatusCount(HomeFragment fragment, boolean fromSharedPreference) {
            mWeakReference = new WeakReference<>(fragment);
            mIsReadStored = fromSharedPreference;
        }

        /**
         * Runs on the UI thread, so it gathers the locale header, the token and the first user's
         * account id here. Stored mode needs none of these and skips this step.
         */
        @Override
        protected void onPreExecute() {
            HomeFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded() && !mIsReadStored) {
                mRequestHeaders = new HashMap<>();
                mRequestHeaders.put("Accept-Language",
                        ((FlukeApplication) fragment.getActivity().getApplication()).getLanguageWithCountry());
                mRequestHeaders.put("Content-Type", HttpUtils.APPLICATION_JSON);
                LoginAPIResponse apiResponse = ((FlukeApplication) fragment.getActivity().getApplication()).getLoginAPIResponse();
                mUserId = apiResponse.user.get(0).userAccountId;
                mAuthToken = apiResponse.token;
            }
        }

        @Override
        protected WorkOrderStatusCountsAPIResponse doInBackground(Void... voids) {
            HomeFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded()) {
                try {
                    WorkOrderStatusCountsAPIResponse workOrderStatusCountsAPIResponse = new WorkOrderStatusCountsAPIResponse();
                    // mStatusTypes is set here in the background and read later by onPostExecute.
                    mStatusTypes = WorkOrderStatusTypes.readListFromDatabase(fragment.getDatabaseInstance(), "1", false);

                    if (mIsReadStored) {
                        // The preference file and the key inside it share the same name. When
                        // nothing has been stored yet, the result is null, the method falls
                        // through to return null, and onPostExecute does nothing.
                        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("workorder_status_count_prefs", Activity.MODE_PRIVATE);
                        String jsonResponse = prefs.getString("workorder_status_count_prefs", null);
                        if (jsonResponse != null) {
                            JsonParser parser = new JsonFactory().createJsonParser(jsonResponse);
                            workOrderStatusCountsAPIResponse.readFromJson(parser, false);
                            return workOrderStatusCountsAPIResponse;
                        }
                    } else {
                        String urlAppendix = Constants.Environment.getFlukeServiceUri() + WORK_ORDER_STATUS_COUNT;
                        // If the database has no status types yet, they are fetched from the
                        // server and sorted with WorkOrderStatusComparator.
                        if (mStatusTypes.isEmpty()) {
                            mStatusTypes = WorkOrderStatusTypes.getWorkOrderStatusList(mAuthToken, mRequestHeaders, fragment.getDatabaseInstance());
                            Collections.sort(mStatusTypes, new WorkOrderStatusComparator());
                        }
                        // With user id "u1", the request goes to the service base URI followed by
                        // "/workorder/statuscount?assignee=u1".
                        NetworkUtil.networkGet(String.format(urlAppendix,mUserId), mAuthToken, mRequestHeaders, workOrderStatusCountsAPIResponse);
                        // Only a reply whose status is "OK" is returned; any other reply leads to
                        // null, so nothing is stored or drawn.
                        if (workOrderStatusCountsAPIResponse.status != null
                                && workOrderStatusCountsAPIResponse.status.equals("OK")) {
                            return workOrderStatusCountsAPIResponse;
                        }
                    }
                } catch (Exception e) {
                    // Any failure, whether parsing, network or database, is recorded, and the task
                    // returns null.
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(WorkOrderStatusCountsAPIResponse response) {
            HomeFragment fragment = mWeakReference.get();
            if (fragment != null && fragment.isAdded() && response != null) {
                try {
                    // Only network results are written, so the next stored-mode run shows the
                    // latest server reply.
                    if (!mIsReadStored) {
                        SharedPreferences.Editor editor = fragment.getActivity().getApplicationContext()
                                .getSharedPreferences("workorder_status_count_prefs", Activity.MODE_PRIVATE)
                                .edit();
                        editor.putString("workorder_status_count_prefs", response.getJsonString());
                        editor.apply();
                    }
                    // The grid is built only when at least three status types are known, matching
                    // the three cells the adapter always reports.
                    if (mStatusTypes.size() >= 3) {
                        fragment.readWOStatusCount(mStatusTypes, response);
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }
    }

    /**
     * Reads the notification count from Shared preference.
     */
    private void updateNotificationCountOnUI(HomeFragment mainActivity) {
        Activity activity = mainActivity.getActivity();
        if (activity != null && !activity.isFinishing()) {
            SharedPreferences settings = activity.getSharedPreferences(
                    "unread_notifications_prefs", Context.MODE_PRIVATE);

            FlukeApplication flukeApplication =(FlukeApplication) activity.getApplication();
            int notificationCount = settings.getInt(String.format(UNREAD_NOTIFICATIONS_COUNT, flukeApplication.getFirstUserId()), 0);
            if(notificationCount >0) {
                mNotification.setText(String.valueOf(notificationCount));
                mNotification.setBackgroundResource(R.drawable.notification_count_unread_drawable);
                mNotification.setVisibility(View.VISIBLE);
            } else if(!getFlukeApplication().isGuestLogin()){
                mNotification.setText(String.valueOf(notificationCount));
                mNotification.setBackgroundResource(R.drawable.notification_count_read_drawable);
                mNotification.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Get the unread notification count from IOT server,
     * and store in shared preference, so that it can be used later when
     * the home screen is loaded/created, so that we can set the notification count
     * text view accordingly.
     *
     * @param isNetworkAvailable whether the network can be used for the request
     */
    private void getNotificationCount(boolean isNetworkAvailable) {
        // Starts the task only while the fragment is attached and a login response exists; the
        // network flag decides whether the task calls the server.
        if (this.isAdded() && ((FlukeApplication) getActivity().getApplication()).getLoginAPIResponse() != null) {
            new AsyncTaskNotification(this, isNetworkAvailable).execute();
        }

    }

    /**
     * AsyncTask to get the count of unread notification of the user.
     */
    private static class AsyncTaskNotification extends AsyncTask<Void, Integer, Integer> {

        private String mUserId, mAuthToken;
        private WeakReference<HomeFragment> mWeakReference;
        private boolean isNetworkAvailable;
        private Map<String, String> mRequestHeaders;

        AsyncTaskNotification(HomeFragment mainActivity, boolean isNetwork) {
            mWeakReference = new WeakReference<>(mainActivity);
            isNetworkAvailable = isNetwork;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread; it takes the token and account id from the first user of the
            // login response.
            HomeFragment mainActivity = mWeakReference.get();
            if (mainActivity != null && mainActivity.isAdded()) {
                mRequestHeaders = new HashMap<>();
                mRequestHeaders.put("Accept-Language",
                        ((FlukeApplication) mainActivity.getActivity().getApplication()).getLanguageWithCountry());
                mRequestHeaders.put("Content-Type", HttpUtils.APPLICATION_JSON);
                LoginAPIResponse apiResponse = ((FlukeApplication) mainActivity.getActivity().getApplication()).getLoginAPIResponse();
                mUserId = apiResponse.user.get(0).userAccountId;
                mAuthToken = apiResponse.token;
            }
        }

        @Override
        protected Integer doInBackground(Void... avoid) {
            HomeFragment mainActivity = mWeakReference.get();
            // Starts at 0 so that every path that does not reach a successful reply returns 0.
            Integer notificationCount = new Integer(0);
            // When offline, no request is made and nothing is stored, so onPostExecute redraws the
            // badge from the last stored count.
            if (mainActivity != null && mainActivity.isAdded() && isNetworkAvailable) {
                try {
                    String urlAppendix = Constants.Environment.getFlukeIOTServiceUri() + GET_NOTIFICATION_COUNT;
                    UnreadNotificationCountApiResponse notificationApiResponse = new UnreadNotificationCountApiResponse();
                    NetworkUtil.networkGet(String.format(urlAppendix, mUserId), mAuthToken, mRequestHeaders, notificationApiResponse);
                    // A reply that is not "OK" leaves the count at 0, and that 0 is still stored
                    // below, clearing the previous count.
                    if (notificationApiResponse.status != null && notificationApiResponse.status.equals("OK")) {
                        notificationCount = notificationApiResponse.count;
                    }
                    if (mainActivity.getActivity() != null) {
                        SharedPreferences.Editor editor = mainActivity.getActivity().getSharedPreferences("unread_notifications_prefs",
                                Activity.MODE_PRIVATE).edit();
                        editor.putInt(String.format(UNREAD_NOTIFICATIONS_COUNT, mUserId), notificationCount);
                        editor.apply();
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    // On an exception nothing is stored, so the earlier stored count stays.
                    return 0;
                }
            }
            return notificationCount;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            HomeFragment mainActivity = mWeakReference.get();
            if (mainActivity != null && mainActivity.isAdded()) {
                mainActivity.updateNotificationCountOnUI(mainActivity);
            }
        }

    }

    /**
     * AsyncTask to get the count of active monitoring sessions of the organization.
     */
    private static class AsyncTaskGetActiveSessions extends AsyncTask<Void, Void, Void> {

        private String mAuthToken, mOrgId;
        private WeakReference<HomeFragment> mWeakReference;
        private Map<String, String> mRequestHeaders;

        private AsyncTaskGetActiveSessions(HomeFragment mainActivity) {
            mWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread; it reads the organization id and token from the first user of
            // the login response.
            HomeFragment mainActivity = mWeakReference.get();
            if (mainActivity != null && mainActivity.isAdded()) {
                mRequestHeaders = new HashMap<>();
                mRequestHeaders.put("Accept-Language",
                        ((FlukeApplication) mainActivity.getActivity().getApplication()).getLanguageWithCountry());
                mRequestHeaders.put("Content-Type", HttpUtils.APPLICATION_JSON);
                LoginAPIResponse apiResponse = ((FlukeApplication) mainActivity.getActivity().getApplication()).getLoginAPIResponse();
                mOrgId = apiResponse.user.get(0).organizationId;
                mAuthToken = apiResponse.token;
            }
        }

        @Override
        protected Void doInBackground(Void... avoid) {
            HomeFragment mainActivity = mWeakReference.get();
            if (mainActivity != null && mainActivity.isAdded()) {
                try {
                    // With organization id "o1", this becomes the IOT base URI followed by
                    // "/org/o1/sessions/activeremotecount".
                    String urlAppendix = Constants.Environment.getFlukeIOTServiceUri() +
                            "/org/%s/sessions/activeremotecount";
                    ActiveSessionCountAPIResponse sessionCountAPIResponse = new ActiveSessionCountAPIResponse();
                    NetworkUtil.networkGet(String.format(urlAppendix, mOrgId), mAuthToken, mRequestHeaders,
                            sessionCountAPIResponse);
                    int count = DEFAULT_SESSION_COUNT;
                    // A reply that is not "OK" stores DEFAULT_SESSION_COUNT (0) and replaces any
                    // earlier count.
                    if (sessionCountAPIResponse.status != null && sessionCountAPIResponse.status.equals("OK")) {
                        count = sessionCountAPIResponse.count;
                    }
                    if (mainActivity.getActivity() != null) {
                        // Written through the application context, into the same preference file
                        // that updateSessionCountInUI reads.
                        SharedPreferences.Editor editor = mainActivity.getActivity()
                                .getApplicationContext()
                                .getSharedPreferences("unread_notifications_prefs", Activity.MODE_PRIVATE)
                                .edit();
                        editor.putInt(String.format(ACTIVE_SESSIONS_COUNT, mOrgId), count);
                        editor.apply();
                    }
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil.recordException(e);
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void integer) {
            HomeFragment mainActivity = mWeakReference.get();
            if (mainActivity != null && mainActivity.isAdded()) {
                mainActivity.updateSessionCountInUI();
            }
        }

    }

    /**
     * Reads the session count stored for the first organization id, with 0 as the default. The
     * view is enabled and shown in the section color only when the count is above 0 and active
     * monitoring is toggled on; otherwise it is disabled and greyed.
     */
    private void updateSessionCountInUI() {
        if (this.isAdded() && getActivity() != null) {
            SharedPreferences settings = getActivity().getSharedPreferences(
                    "unread_notifications_prefs", Context.MODE_PRIVATE);
            FlukeApplication flukeApplication = (FlukeApplication) getActivity().getApplication();
            String orgId = flukeApplication.getFirstOrganizationId();
            int sessionsCount = settings.getInt(String.format(ACTIVE_SESSIONS_COUNT, orgId), DEFAULT_SESSION_COUNT);
            if (sessionsCount > 0 && FeatureToggleManager.getInstance(getContext()).isActiveMonitoringEnabled()) {
                mViewActiveSessions.setEnabled(true);
                mViewActiveSessions.setTextColor(ContextCompat.getColor(getActivity(), R.color.section_text_color));
            } else {
                mViewActiveSessions.setEnabled(false);
                mViewActiveSessions.setTextColor(ContextCompat.getColor(getActivity(), R.color.auto_test_number_text_color));
            }
            // The count is put into the string resource's format; a count of 2 fills its
            // placeholder with 2.
            String activeSessionsText = String.format(getResources().getString(
                            R.string.view_active_monitoring_sessions_count),
                    sessionsCount);
            mViewActiveSessions.setText(activeSessionsText);
        }
    }

}
