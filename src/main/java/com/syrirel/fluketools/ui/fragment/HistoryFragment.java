/*
 * Shows the device's saved measurement groups in a searchable, sortable list, and lets the user
 * delete, share or assign selected groups to an asset or work order. onCreate builds the list
 * model and registers broadcast receivers, and onCreateView wires the bottom bar, search box,
 * session buttons and swipe-to-refresh around that model. Tapping a bottom-bar action switches to
 * a selection bar whose Done button carries a listener for that action. Delete and assignment run
 * as database tasks that set dirty flags and request a sync, while share and the pickers launch
 * other activities. Sync broadcasts and activity results feed back into list refreshes, either at
 * once or deferred to onResume through mfRefreshOnResume.
 */
package com.syrirel.fluketools.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetListActivity;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fccm.HistorySessionsListActivity;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.fluketools.ui.activity.MeasurementSortFilterActivity;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.ui.WorkOrderListActivity;
import com.dorvalia.managedobject.ManagedObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Displays a searchable list of saved measurement data on the device.
 *
 */
public class HistoryFragment extends BroadcastReceiverFragment {

    private static final String TAG = "HistoryFragment";

    /**
     * List model shared by nearly every method here: it supplies the adapter, the selected group
     * and header ids, and sort and filter state, and it is refreshed after every data change.
     */
    private MeasurementHistoryList mMeasurementList;
    private ListView mListView;
    private RelativeLayout mSelectBar;
    private LinearLayout mBottomBar;
    private LinearLayout mSessionsButton;
    private TextView mSavedMeasurementTxt;
    private TextView mLoggingMonitoringTxt;
    private SwipeRefreshLayout mHistoryListSwipe;
    /**
     * Host activity seen through the interface; it supplies the shared fake action bar that
     * populateFakeActionBar rewrites.
     */
    private IFlukeFragmentActivity mMainActivity;
    /**
     * Set by onActivityResult after a delete, update or assignment, and consumed once by onResume
     * so the list reloads when the fragment is visible again.
     */
    private boolean mfRefreshOnResume = false;
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it can
     * receive broadcasts while no view exists.
     */
    private SyncReceiver mSyncReceiver;
    /**
     * Read once in onCreate and combined with the active-monitoring toggle to decide whether the
     * sessions buttons and section titles are shown.
     */
    private boolean mIsMystiqueLicenseAvailable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host activity to implement IFlukeFragmentActivity; any other host
        // fails here with a ClassCastException.
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        // Receivers are registered here rather than in onCreateView, so sync updates keep arriving
        // across view recreation until onDestroy.
        registerReceivers();
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        // Per-group header query with two placeholders: the group id in the WHERE clause and the
        // row count for LIMIT. Rows come newest first by captureDate, and the left joins keep
        // headers whose group, device or test row is missing.
        String selectAllQuery = "SELECT"
                + " MeasurementHeader.measHeaderId AS measHeaderId"
                + ", MeasurementHeader.measGroupId AS measGroupId"
                + ", MeasurementHeader.measTypeId AS measTypeId"
                + ", MeasurementHeader.captureDate AS captureDate"
                + ", MeasurementHeader.modifiedDate AS modifiedDate"
                + ", MeasurementHeader.assetId AS assetId"
                + ", MeasurementHeader.workOrderId AS workOrderId"
                + ", MeasurementHeader.userAccountId AS userAccountId"
                + ", MeasurementHeader.phaseNum AS phaseNum"
                + ", MeasurementHeader.measurementDetailCount AS measurementDetailCount"
                + ", MeasurementHeader.captureModeId AS captureModeId"
                + ", MeasurementHeader.deviceType AS deviceType"
                + ", MeasurementHeader.isStoredDataGroup AS isStoredDataGroup"
                + ", MeasurementHeader.modelName AS modelName"
                + ", MeasurementHeader.measFileName AS measFileName"
                + ", MeasurementHeader.measVersion AS measVersion"
                + ", MeasurementHeader.measFile AS measFile"
                + ", MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc"
                + ", MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc"
                + ", MeasurementTest.testDuration AS testDuration"
                + " FROM MeasurementHeader"
                + " LEFT JOIN MeasurementGroup"
                + " ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId"
                + " LEFT JOIN Device"
                + " ON MeasurementHeader.deviceId = Device.uuid"
                + " LEFT JOIN MeasurementTest"
                + " ON MeasurementHeader.measTestId = MeasurementTest.measTestId"
                + " WHERE MeasurementHeader.measGroupId = ?"
                + "  ORDER BY MeasurementHeader.captureDate DESC"
                + " LIMIT ?";

        // The list model gets the fragment, the group query key with its arguments, and the
        // per-group header query with its own argument array.
        mMeasurementList = new MeasurementHistoryList(this, false, MeasurementHistoryGroup.SELECT_ALL,
                new String[] {application.getFirstUserId(), "3", application.getFirstOrganizationId()}, selectAllQuery,
                new String[] {"1"});
        mIsMystiqueLicenseAvailable = FragmentSwitcherActivity.isMystiqueLicense();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept final because the swipe-refresh lambda below reads it to check whether a sync is
        // allowed.
        final FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        // initialize fragment layout:
        //  measurement list
        //  no measurements message
        View v = inflater.inflate(R.layout.history_layout, container, false);
        mListView = (ListView) v.findViewById(R.id.measurement_list);

        // Inflated with the list as parent but not attached, so addHeaderView can add it with the
        // list's layout parameters.
        View headerView = inflater.inflate(R.layout.history_list_header, mListView, false);

        // add header to the list, but don't make it selectable
        mListView.addHeaderView(headerView, null, false);

        mBottomBar = (LinearLayout) v.findViewById(R.id.bottom_bar);
        mSelectBar = (RelativeLayout) v.findViewById(R.id.select_bar);

        // add fake action bar buttons
        populateFakeActionBar(inflater);

        // set search box background color to white
        View convertView = headerView.findViewById(R.id.search_layout);
        convertView.setBackgroundResource(android.R.color.white);

        // change text colors to be grey
        TextView filterText;
        filterText = (TextView) v.findViewById(R.id.header_view).findViewById(R.id.filter_mode);
        filterText.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
        filterText = (TextView) v.findViewById(R.id.header_view).findViewById(R.id.sort_mode);
        filterText.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));

        // replace button bar background color to be black
        mBottomBar.setBackgroundResource(android.R.color.black);

        // remove unnecessary buttons
        ImageView button;
        // Searched in the activity, not in this fragment's view, because the button sits in the
        // shared fake action bar; it is hidden again right after being added.
        button = (ImageView) getActivity().findViewById(R.id.history_menu_button);
        button.setVisibility(View.GONE);

        button = (ImageButton) v.findViewById(R.id.sortB);
        button.setOnClickListener(new MenuClickListener());

        ImageView delete = (ImageView) mBottomBar.findViewById(R.id.delete);
        ImageView share = (ImageView) mBottomBar.findViewById(R.id.share);
        ImageView assignWO = (ImageView) mBottomBar.findViewById(R.id.assign_work_order);
        ImageView assignEquip = (ImageView) mBottomBar.findViewById(R.id.assign_equipment);

        // Read-only accounts get delete, assign work order and assign asset dimmed. Only the two
        // assign buttons are disabled, but in this branch none of the three gets a click listener,
        // so tapping delete does nothing.
        if (getFlukeApplication().isReadOnlyAccount()) {
            delete.setAlpha(0.5f);
            assignWO.setAlpha(0.5f);
            assignEquip.setAlpha(0.5f);
            assignWO.setEnabled(false);
            assignEquip.setEnabled(false);

        } else {
            // Each action button enters selection mode with a Done listener for that action and a
            // shared cancel listener, then dims the matching bottom-bar icon.
            delete.setOnClickListener(view -> {
                enableGroupSelectBar(new DoneDeleteClickListener(), new CancelClickListener(),
                        getResources().getString(R.string.delete));
                toggleSelectBarButtons(getResources().getString(R.string.delete));
            });

            assignWO.setOnClickListener(view -> {
                // Guests see a login toast and never enter selection mode; the button stays
                // enabled so that the tap reaches this check.
                if (getFlukeApplication().isGuestLogin()) {
                    showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                } else {
                    enableGroupSelectBar(new NextAssignWOClickListener(), new CancelClickListener(),
                            getResources().getString(R.string.assign_work_order));
                    toggleSelectBarButtons(getResources().getString(R.string.assign_work_order));
                }
            });

            assignEquip.setOnClickListener(view -> {
                if (getFlukeApplication().isGuestLogin()) {
                    showToast(getString(R.string.login_for_feature), Gravity.CENTER);
                } else {
                    enableGroupSelectBar(new NextAssignAssetClickListener(), new CancelClickListener(),
                            getResources().getString(R.string.assign_asset));
                    toggleSelectBarButtons(getResources().getString(R.string.assign_asset));
                }
            });
        }

        // Share is wired for every account type, read-only included, and only guests are turned
        // away with the toast.
        share.setOnClickListener(v1 -> {
            if (getFlukeApplication().isGuestLogin()) {
                showToast(getString(R.string.login_for_feature), Gravity.CENTER);
            } else {
                enableGroupSelectBar(new ShareClickListener(), new CancelClickListener(),
                        getResources().getString(R.string.share));
                toggleSelectBarButtons(getResources().getString(R.string.share));
            }
        });

        // Read-only accounts keep the buttons disabled. Guest users skip the lock check and
        // otherwise get enabled buttons; tapping them shows the login toast instead.
        if (getFlukeApplication().isReadOnlyAccount()
                || (!getFlukeApplication().isGuestLogin() && FragmentSwitcherActivity.isAssetFeatureLocked())) {
                assignEquip.setEnabled(false);
                assignEquip.setAlpha(0.5f);
        } else {
                assignEquip.setEnabled(true);
                assignEquip.setAlpha(1.0f);
        }

        // Same rule for the work order button, driven by the work order lock instead of the asset
        // lock.
        if (getFlukeApplication().isReadOnlyAccount()
                || (!getFlukeApplication().isGuestLogin() && FragmentSwitcherActivity.isWorkOrderFeatureLocked())) {
                assignWO.setEnabled(false);
                assignWO.setAlpha(0.5f);
        } else {
                assignWO.setEnabled(true);
                assignWO.setAlpha(1.0f);
        }

        // initialize search text box
        AutoCompleteTextView searchView = (AutoCompleteTextView) headerView.findViewById(R.id.search_text);
        // Shares its view id with the "no history data" message that updateUiOnSync writes, so
        // clearing the search also hides that message.
        TextView noDataMsg = v.findViewById(R.id.sync_progress_msg);
        // initialize callback to clear search text box

        ImageView clear = (ImageView) ((View) searchView.getParent()).findViewById(R.id.clear);
        mSessionsButton = (LinearLayout) headerView.findViewById(R.id.sessions_button_layout);

        mSavedMeasurementTxt = (TextView) headerView.findViewById(R.id.saved_measurements_text);
        mLoggingMonitoringTxt = (TextView) headerView.findViewById(R.id.logging_monitoring_text);

        // The sessions entry point and the two section titles appear only when active monitoring
        // is toggled on and the license is present; otherwise all three are removed from layout.
        if (FeatureToggleManager.getInstance(getContext()).isActiveMonitoringEnabled() && mIsMystiqueLicenseAvailable) {
            mSessionsButton.setVisibility(View.VISIBLE);
            mSavedMeasurementTxt.setVisibility(View.VISIBLE);
            mLoggingMonitoringTxt.setVisibility(View.VISIBLE);
        } else {
            mSessionsButton.setVisibility(View.GONE);
            mSavedMeasurementTxt.setVisibility(View.GONE);
            mLoggingMonitoringTxt.setVisibility(View.GONE);
        }

        TextView activeSessionsButton = (TextView)
                mSessionsButton.findViewById(R.id.active_sessions_button);

        // With monitoring off the active-sessions button is disabled, but its listener is still
        // attached below; when the layout is hidden by the check above, the user cannot reach it
        // anyway.
        if (!FeatureToggleManager.getInstance(getContext()).isActiveMonitoringEnabled()) {
            activeSessionsButton.setEnabled(false);

        }

        // The boolean extra tells the sessions list to show active sessions here and completed
        // sessions in the listener below.
        activeSessionsButton.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), HistorySessionsListActivity.class);
                intent.putExtra("extra_is_active_session_list", true);
                startActivity(intent);
         });

        View completedSessionsButton =
                mSessionsButton.findViewById(R.id.completed_sessions_button);

        completedSessionsButton.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), HistorySessionsListActivity.class);
                intent.putExtra("extra_is_active_session_list", false);
                startActivity(intent);
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any text change shows the clear icon; afterTextChanged hides it again once the
                // box is empty.
                clear.setVisibility(View.VISIBLE);

                // Filtering is live: every keystroke passes the box to the model and refreshes the
                // list, then takes focus back.
                mMeasurementList.setFilterText(searchView);
                mMeasurementList.refresh();
                searchView.requestFocus();

                // The clear listener is set again on every change; it empties the box, which fires
                // this watcher once more, then resets the filter and refreshes.
                clear.setOnClickListener(v1 -> {
                    searchView.setText("");
                    noDataMsg.setVisibility(View.GONE);
                    mMeasurementList.setFilterText(searchView);
                    mMeasurementList.refresh();
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    clear.setVisibility(View.GONE);
                }
            }
        });

        /*When clicked on search box, show key board*/
        searchView.setOnTouchListener((view, motionEvent) -> {
            ViewUtils.showKeyboard(getActivity());
            return false;
        });

        mHistoryListSwipe = (SwipeRefreshLayout) v.findViewById(R.id.history_swipe_refresh);
        mHistoryListSwipe.setColorSchemeResources(R.color.dark_green, R.color.red, R.color.yellow);
        // Pulling down asks for a sync only when the network is up and the application reports it
        // is syncable. Otherwise the spinner is stopped here, because no sync-finished broadcast
        // will arrive to stop it.
        mHistoryListSwipe.setOnRefreshListener(() -> FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(isNetworkAvailable -> {
                    if (isNetworkAvailable && application.isSyncable()) {
                        requestSync();
                    } else {
                        mHistoryListSwipe.setRefreshing(false);
                    }
                }, FirebaseCrashlyticsUtil::recordException));

        // initialize list from list view
        mMeasurementList.init(mListView);
        mListView.setOnItemClickListener(mMeasurementList.new MeasurementItemClickListener());

        // An empty list during an ongoing sync shows the progress layout instead of an empty
        // screen; updateUiOnSync later swaps it for the no-data message or hides it.
        if (mMeasurementList.getAdapter() != null &&
                mMeasurementList.getAdapter().getCount() == 0 && application.isSyncInProgress()) {
            // sync may still be in progress
            View progressLayout = v.findViewById(R.id.progress_layout);
            progressLayout.setVisibility(View.VISIBLE);
        }

        final TextView title = (TextView) getActivity().findViewById(R.id.home_text);
        title.setText(R.string.history);

        // One shared listener hides the soft keyboard whenever the user touches the list, the
        // clear icon or the surrounding layouts.
        TouchListener touchListener = new TouchListener();
        clear.setOnTouchListener(touchListener);
        v.findViewById(R.id.history_data).setOnTouchListener(touchListener);
        v.findViewById(R.id.measurement_detail_form).setOnTouchListener(touchListener);
        mHistoryListSwipe.setOnTouchListener(touchListener);
        mListView.setOnTouchListener(touchListener);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A sync is requested on every resume, not only after changes.
        requestSync();

        // update list
        mMeasurementList.notifyDataSetChanged();

        if (mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call made from registerReceivers in onCreate; without it the
        // LocalBroadcastManager would keep a reference to this fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);

        // Details screen: only a returned "delete" or "update" operation schedules a reload on
        // resume. Other results and cancellations leave the list as it is.
        if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS) {
            if (resultCode == Activity.RESULT_OK) {
                String operation = data.getStringExtra("Operation");
                if (operation != null && (operation.equals("delete") || operation.equals("update"))) {
                    mfRefreshOnResume = true;
                }
            }
        } else if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras default to 0 for both sort and filter mode.
                int sortMode = data.getIntExtra(MeasurementSortFilterActivity.EXTRA_SORT_MODE, 0);
                int filterMode = data.getIntExtra(MeasurementSortFilterActivity.EXTRA_FILTER_MODE, 0);
                mMeasurementList.setSortAndFilter(sortMode, filterMode);
            }
        } else if (requestCode == Constants.RequestCodes.ASSET_LIST) {
            if (resultCode == Activity.RESULT_OK) {
                // we should display measurement data with assigned asset name
                mfRefreshOnResume = true;

                // The picked asset and the current selection are read before the task starts.
                // Selection is still held here because entering selection mode cleared it and
                // nothing since has, and the task clears it when it finishes.
                Asset asset = data.getParcelableExtra("current_asset");

                // headerIds of the selected groups
                List<String> headerIds = mMeasurementList.getSelectedHeaderIdsFromMeasGroupList();

                // assign the asset to the selected headers
                new AssignAssetHeadersAsyncTask(asset, mMeasurementList.getSelectedGroupIds()).execute(headerIds);
            }
        } else if (requestCode == Constants.RequestCodes.WORKORDER_LIST){
        // Mirrors the asset branch: the picked work order is written onto the headers of the
        // selected groups in a background task.
        if (resultCode == Activity.RESULT_OK) {
              mfRefreshOnResume = true;
              WorkOrder workOrder = data.getParcelableExtra("work_order");
              List<String> headerIds = mMeasurementList.getSelectedHeaderIdsFromMeasGroupList();
              new AssignWorkOrderHeadersAsyncTask(workOrder, mMeasurementList.getSelectedGroupIds()).execute(headerIds);
            }
        }
    }

    private void populateFakeActionBar(LayoutInflater inflater) {
        // The action bar belongs to the activity, so this rewrites shared views; any ids left out
        // of the keep list are removed from it.
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        // Touching the action bar also hides the keyboard.
        fakeActionBar.setOnTouchListener(new TouchListener());

        // remove all elements except the listed ones
        ViewUtils.removeViewsExcept(fakeActionBar, new int[]{R.id.menu_button,
                        R.id.fluke_small_logo, R.id.home_text, R.id.dirty_text, R.id.team_name,
                        R.id.title_layout, R.id.notification_count});

        // add menu button
        int[] viewIds = {
                R.layout.history_menu_button,
        };
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, viewIds);

        View normalView = fakeActionBar.findViewById(R.id.notification_count);
        // The notification counter is kept in the layout but hidden while history is shown.
        normalView.setVisibility(View.GONE);
    }

    /**
     * Hide the "edit mode" action bar.
     */
    private void disableSelectBar() {
        // Leaves selection mode by swapping back to the normal bar and the normal item click
        // listener. The current selection is not cleared here, so callers can still read it
        // afterwards.
        mSelectBar.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.VISIBLE);
        mListView.setOnItemClickListener(mMeasurementList.new MeasurementItemClickListener());
        toggleSelectBarButtons("");
    }

    /**
     * Show "edit mode" action bar common parts.
     */
    private boolean enableSelectBar(final View.OnClickListener doneListener,
                                    final View.OnClickListener cancelListener, String action) {

        // Enters selection mode by hiding the bottom action bar in favor of the select bar.
        mSelectBar.setVisibility(View.VISIBLE);
        mBottomBar.setVisibility(View.GONE);
        //  set info text
        TextView actionInfo = mSelectBar.findViewById(R.id.action_info);
        actionInfo.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        // The action label is lower-cased into the hint, so "Delete" appears as "delete" inside
        // the history_action_info format.
        actionInfo.setText(String.format(getString(R.string.history_action_info), action.toLowerCase()));

        Button done = mSelectBar.findViewById(R.id.done);
        done.setOnClickListener(doneListener);
        // The assign actions label Done as "Next" because their listener opens a picker rather
        // than completing the action.
        if (action.equals(getResources().getString(R.string.assign_asset)) ||
                action.equals(getResources().getString(R.string.assign_work_order))) {
            done.setText((getResources().getString(R.string.next)));
        } else {
            done.setText(action);
        }


        // Done starts disabled and dimmed on each entry into selection mode.
        done.setEnabled(false);
        done.setAlpha(0.5f);
        Button cancel = mSelectBar.findViewById(R.id.cancel);
        cancel.setOnClickListener(cancelListener);

        // set up edit mode without showing selection checkboxes
        mMeasurementList.clearSelected();
        mMeasurementList.getAdapter().notifyDataSetChanged();

        // Always returns true, so enableGroupSelectBar always installs the selection click
        // listener.
        return true;
    }

    /**
     * Returns false so the touched view still gets the event for scrolling, clicking or typing
     * after the keyboard is hidden.
     */
    private class TouchListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewUtils.hideKeyboard(getActivity());
            return false;
        }
    }

    /**
     * Dims the bottom-bar icon of the running action. The switch matches the exact strings
     * "Delete" and "Share"; any other value, including the empty string from disableSelectBar,
     * falls to default and restores both icons to full opacity.
     */
    private void toggleSelectBarButtons(String action) {
        ViewUtils.hideKeyboard(getActivity());
        ImageView shareButton;
        ImageView deleteButton;
        switch (action){
            case "Delete":
                shareButton = (ImageView) getActivity().findViewById(R.id.share);
                deleteButton = (ImageView) getActivity().findViewById(R.id.delete);
                deleteButton.setAlpha(0.5f);
                shareButton.setAlpha(1.0f);
                break;

            case "Share":
                shareButton = (ImageView) getActivity().findViewById(R.id.share);
                deleteButton = (ImageView) getActivity().findViewById(R.id.delete);
                shareButton.setAlpha(0.5f);
                deleteButton.setAlpha(1.0f);
                break;

            default:
                shareButton = (ImageView) getActivity().findViewById(R.id.share);
                deleteButton = (ImageView) getActivity().findViewById(R.id.delete);
                shareButton.setAlpha(1.0f);
                deleteButton.setAlpha(1.0f);
        }
    }

    private void enableGroupSelectBar(final View.OnClickListener doneListener,
                              final View.OnClickListener cancelListener, String action) {
        // initialize common select bar parameters
        if (enableSelectBar(doneListener, cancelListener, action)) {

            // overwrite on item click listener to keep track of checkbox state
            mListView.setOnItemClickListener(mMeasurementList.new SelectMeasurementItemClickListener());
        }
    }

    private void registerReceivers() {
        // Registration of this receiver is delegated to the base fragment with the two thumbnail
        // actions, unlike the sync receiver, which registers itself.
        addReceiverForRegistration(new ThumbnailDownloadReceiver(),
                new String[]{"ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR"});
        mSyncReceiver = new SyncReceiver();
        mSyncReceiver.register(getContext());
    }

    /**
     * A finished download only redraws rows so new thumbnails appear. An error shows a
     * device-disconnect toast only when it carries an exception and the list is still empty, and
     * only for a connected thermal imager or scope meter.
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String file = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");
            String errorMessage = intent.getStringExtra("error_message");
            String prefix = intent.getStringExtra("prefix");

            if (errorMessage == null) {
                mMeasurementList.notifyDataSetChanged();
            }
            else {
                Exception e = (Exception) intent.getSerializableExtra("error");
                if (e != null && mMeasurementList.getAdapter().isEmpty()) {
                    if (FlukeApplication.isConnectedThermalImager()) {
                        Toast.makeText(context, R.string.thermal_imager_disconnect_sync, Toast.LENGTH_LONG).show();
                    } else if (FlukeApplication.isScopeMeterConnected()) {
                        Toast.makeText(context, R.string.scope_meter_disconnect_sync, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    // Listener for sharing the selected measurement groups
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Selection mode is left first, but the selection itself survives until after the
            // groups are read below.
            disableSelectBar();
            toggleSelectBarButtons("");
            //get a map of selected measGroupIds-headercount
            HashMap<String, Integer> groupIdList = mMeasurementList.getSelectedGroups();
            //get total headercount from map
            int count = 0;
            // The header count sent along is the sum of the per-group counts; for example, groups
            // with 3 and 2 headers give 5.
            for(Map.Entry<String, Integer> entry : groupIdList.entrySet()){
                count += entry.getValue();
            }

            // With nothing selected no screen is launched and the selection is left as it is.
            if (! groupIdList.isEmpty()) {
                // clear selected list data
                mMeasurementList.clearSelected();
                // clear checked boxes
                mMeasurementList.getAdapter().notifyDataSetChanged();

                // make request
                Intent intent = new Intent(getActivity(), MeasurementHistoryDetailActivity.class);
                // The detail screen is started as a plain activity, not for a result, so sharing
                // never sets mfRefreshOnResume.
                intent.putExtra("groupIdList", groupIdList);
                intent.putExtra("HeaderCount", count);
                intent.putExtra("StartShare", true);
                getActivity().startActivity(intent);
            }
        }
    }

    // Listener for get assign header info
    private class NextAssignAssetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Groups that still carry a dirty flag are treated as mid-sync and cannot be
            // reassigned; the picker opens only when none of the selected groups is dirty.
            if(!isMeasurementsSyncing(mMeasurementList.getSelectedGroupIds())) {
                Intent intent = new Intent(getActivity(), AssetListActivity.class);
                intent.putExtra("isAssignAsset", true);
                intent.putExtra("isFromCaptureFragment", true);
                startActivityForResult(intent, Constants.RequestCodes.ASSET_LIST);
            } else {
                Toast.makeText(getActivity(), R.string.sync_progress_toast, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Listener for get assign header info
    private class NextAssignWOClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same guard as the asset picker, with the result routed back through the
            // WORKORDER_LIST request code.
            if(!isMeasurementsSyncing(mMeasurementList.getSelectedGroupIds())) {
                Intent intent = new Intent(getActivity(), WorkOrderListActivity.class);
                // The same two extras as the asset picker are passed to the work order picker.
                intent.putExtra("isAssignAsset", true);
                intent.putExtra("isFromCaptureFragment", true);
                startActivityForResult(intent, Constants.RequestCodes.WORKORDER_LIST);
            } else {
                Toast.makeText(getActivity(), R.string.sync_progress_toast, Toast.LENGTH_LONG).show();
            }
        }
    }

    // change sort and filter options
    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), MeasurementSortFilterActivity.class);
            // The current sort and filter modes are passed in so the picker opens on them; the
            // chosen values come back through onActivityResult.
            intent.putExtra(MeasurementSortFilterActivity.EXTRA_SORT_MODE, mMeasurementList.getSortMode());
            intent.putExtra(MeasurementSortFilterActivity.EXTRA_FILTER_MODE, mMeasurementList.getFilterMode());
            startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_HISTORY_FILTER);
        }
    }

    private void requestSync() {
        // Reads the application from the activity, so it must only be called while the fragment is
        // attached.
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        application.requestSync();
    }

    // Marks the selected groups as deleted
    private class DeleteGroupsAsyncTask extends FragmentDBAsyncTask<List<String>> {
        /**
         * The base task receives this fragment, a wait-dialog tag and the message for that dialog.
         */
        DeleteGroupsAsyncTask() {
            super(HistoryFragment.this, "deleteGroupsWaitDialog", R.string.deleting_groups);
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> groupIds) {
            // Mark the groups as deleted before requesting the sync.
            markGroupIdsAsDeleted(db, groupIds);
            // The sync is requested only after the update, so it sees groups already flagged as
            // deleted.
            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fTaskRan, Boolean fSuccess) {
            // Nothing is done when the task did not run. On success the selection is cleared and
            // the list reloaded, which drops the flagged groups. On failure an error dialog is
            // shown and the selection is kept.
            if (fTaskRan) {
                if (fSuccess) {
                    mMeasurementList.clearSelected();
                    mMeasurementList.refresh();
                    dismissWaitDialog();
                } else {
                    String message =
                            getResources().getString(R.string.delete_groups_failed);
                    new AlertDialogFragment(R.string.deleting_groups, message).show(
                            getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    // Listener for response on deleting the selected groups
    private class DeleteDoneDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            // Leaving selection mode does not clear the selection, so the ids read next are still
            // the ones the user picked.
            disableSelectBar();

            List<String> groupIdArray = mMeasurementList.getSelectedGroupIds();
            new DeleteGroupsAsyncTask().execute(groupIdArray);
            toggleSelectBarButtons("");
        }
    }

    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Restores the sessions views under the same condition onCreateView used to show them.
            if (FeatureToggleManager.getInstance(getContext()).isActiveMonitoringEnabled() && mIsMystiqueLicenseAvailable) {
                mSessionsButton.setVisibility(View.VISIBLE);
                mSavedMeasurementTxt.setVisibility(View.VISIBLE);
                mLoggingMonitoringTxt.setVisibility(View.VISIBLE);
            }
            disableSelectBar();
            // Cleared after disableSelectBar so the list leaves selection mode with no ids left
            // over.
            mMeasurementList.clearSelected();
        }
    }

    private class DoneDeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // Confirmation step: Cancel only closes the dialog and stays in selection mode, while
            // OK hands off to DeleteDoneDialogClickListener.
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.measurement_delete_title))
                    .setMessage(getString(R.string.measurement_delete_multiple_msg))

                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())

                    .setPositiveButton(R.string.ok, new DeleteDoneDialogClickListener())
                    .show();
        }
    }

    /**
     * Marks all measurements in the list of group ids for delete so that
     * they'll be removed from the view list automatically.
     *
     * @param db Database.
     * @param groupIds list of measurement groups that are marked for deletion.
     */
    private void markGroupIdsAsDeleted(final SQLiteDatabase db, List<String> groupIds) {
        // Rows are flagged Deleted rather than removed; the ids are bound as arguments in list
        // order against the placeholder list built from their count.
        String tableName = ManagedObject.getTableName(CompactMeasurementGroup.class);
        ContentValues values = new ContentValues();
        values.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Deleted.ordinal());
        String whereClause = "measGroupId in " +
                DBUtils.createPlaceHolder(groupIds.size());
        String[] args = groupIds.toArray(new String[0]);
        int recordCount = db.update(tableName, values, whereClause, args);
        // The number of rows changed is only logged; no result is returned to the caller.
        Log.d(TAG, "recordCount = " + recordCount);
    }

    /**
     * Reloads first so the emptiness check below sees the fresh count.
     */
    private void updateUiOnSync() {
        mMeasurementList.refresh();

        // The sync receiver lives from onCreate to onDestroy, so a broadcast can arrive while no
        // view exists; only the view updates are skipped then.
        if (getView() != null) {
            View progressLayout = getView().findViewById(R.id.progress_layout);

            // An empty result swaps the spinner for the no-data text in the same progress layout;
            // any rows hide the layout.
            if (mMeasurementList.getAdapter().getCount() == 0) {
                TextView syncProgressMsg = getView().findViewById(R.id.sync_progress_msg);
                ProgressBar syncProgressBar = getView().findViewById(R.id.sync_progress_bar);

                syncProgressBar.setVisibility(View.GONE);
                syncProgressMsg.setText(getString(R.string.no_history_data));
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flags the given groups Modified so their changed headers are picked up by the next sync. The
     * ids are built into the IN expression itself, so the argument array is empty.
     */
    private void updateMeasurementGroupIds(List<String> groupIds) {
        String whereClause = "measGroupId IN " +
                DBUtils.createInExpr(groupIds);
        ContentValues values = new ContentValues();
        values.put("dirtyFlag",
                NetworkManagedObject.DirtyFlag.Modified.ordinal());
        // Opens its own handle from the helper instead of using the task's db parameter, although
        // the assignment tasks call it from doInBackground.
        SQLiteDatabase database =
                FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        database.update(ManagedObject.getTableName(CompactMeasurementGroup.class),
                values, whereClause, new String[]{});
    }

    private boolean isMeasurementsSyncing(List<String> groupIds) {

        // Any nonzero dirtyFlag counts as pending, so groups flagged Modified or Deleted both
        // block an assignment.
        String whereClause = "measGroupId IN " +
                DBUtils.createInExpr(groupIds) + " AND " +
                "dirtyFlag <> 0";

        try {
            SQLiteDatabase database =
                    FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
            List<CompactMeasurementGroup> list =
                    CompactMeasurementGroup.readListFromDatabase(database, whereClause, true);

            // True as soon as one selected group matches.
            return (list.size() > 0);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read returns false, so the caller goes on to open the picker.
            return false;
        }
    }

    /**
     * Writes the chosen asset onto the selected headers, flags the headers and their groups
     * Modified, then requests a sync.
     */
    private class AssignAssetHeadersAsyncTask
            extends FragmentDBAsyncTask<List<String>> {
        private Asset mAsset;
        private List<String> mGroupIds;

        AssignAssetHeadersAsyncTask(Asset asset, List<String> groupIds) {
            super(HistoryFragment.this, "assignTestPointWaitDialog", R.string.assigning_assets);
            mAsset = asset;
            mGroupIds = groupIds;
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> headerIds) {
            // Headers are matched by header id, while the group ids held by the task are only used
            // to flag the parent groups.
            String whereClause = "measHeaderId IN " +
                    DBUtils.createInExpr(headerIds);
            ContentValues values = new ContentValues();
            values.put("assetId", mAsset.assetId);
            values.put("dirtyFlag",
                    NetworkManagedObject.DirtyFlag.Modified.ordinal());
            db.update(CompactMeasurementHeader.getTableName(CompactMeasurementHeader.class),
                    values, whereClause, new String[]{});

            // Need to mark the measurement groups as modified
            updateMeasurementGroupIds(mGroupIds);

            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fTaskRan, Boolean fSuccess) {
            // The list reloads whether or not the update succeeded; a failure adds an error
            // dialog, and in both cases selection mode ends with the selection cleared.
            if (fTaskRan) {
                mMeasurementList.refresh();
                if (!fSuccess) {
                    String message =
                            getResources().getString(R.string.assign_asset_failed);
                    new AlertDialogFragment(R.string.asset_name_title, message).show(
                            getFragmentManager(), "error_dialog");
                }
                disableSelectBar();
                mMeasurementList.clearSelected();
            }
        }
    }

    /**
     * Same flow as the asset task, writing workOrderId onto the selected headers instead of
     * assetId.
     */
    private class AssignWorkOrderHeadersAsyncTask
            extends FragmentDBAsyncTask<List<String>> {
        private WorkOrder mWorkOrder;
        private List<String> mGroupIds;

        AssignWorkOrderHeadersAsyncTask(WorkOrder wo, List<String> groupIds) {
            super(HistoryFragment.this, "assignWorkOrderWaitDialog", R.string.assigning_work_orders);
            mWorkOrder = wo;
            mGroupIds = groupIds;
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> headerIds) {
            String whereClause = "measHeaderId IN " +
                    DBUtils.createInExpr(headerIds);
            ContentValues values = new ContentValues();
            values.put("workOrderId", mWorkOrder.workOrderId);
            values.put("dirtyFlag",
                    NetworkManagedObject.DirtyFlag.Modified.ordinal());
            db.update(CompactMeasurementHeader.getTableName(CompactMeasurementHeader.class),
                    values, whereClause, new String[]{});

            // Need to mark the measurement groups as modified
            updateMeasurementGroupIds(mGroupIds);

            // The sync comes after both the header and group updates, so it sees the new work
            // order and the Modified flags together.
            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fTaskRan, Boolean fSuccess) {
            // As in the asset task, the reload and the exit from selection mode happen even when
            // the update failed.
            if (fTaskRan) {
                mMeasurementList.refresh();
                if (!fSuccess) {
                    String message =
                            getResources().getString(R.string.assign_work_order_failed);
                    new AlertDialogFragment(R.string.work_order, message).show(
                            getFragmentManager(), "error_dialog");
                }
                disableSelectBar();
                mMeasurementList.clearSelected();
            }
        }
    }

    /**
     * Monitor intent actions sent from sync adapter after a sync is complete.
     */
    private class SyncReceiver extends BroadcastReceiver {

        /**
         * Registers the sync receiver with the LocalBroadcastManager.
         *
         * @param context The context.
         */
        public void register(Context context) {
            // Registered with the local manager, so only broadcasts sent in this process through
            // LocalBroadcastManager reach it.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter();

            intentFilter.addAction("fluke.syncadapter.action.SYNC_FINISHED");
            intentFilter.addAction("fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS");
            intentFilter.addAction("error");

            manager.registerReceiver(this, intentFilter);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // A finished sync or an error only stops the pull-to-refresh spinner; neither reloads
            // the list.
            if (Objects.equals(intent.getAction(),
                    "fluke.syncadapter.action.SYNC_FINISHED") || Objects.
                    equals(intent.getAction(), "error")) {
                // Hide the progress spinner on the swipe refresh.
                if (mHistoryListSwipe != null && mHistoryListSwipe.isRefreshing()) {
                    mHistoryListSwipe.setRefreshing(false);
                }
            } else if (Objects.equals(intent.getAction(), "fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS")) {
                // Update the list with the most up-to-date data.
                updateUiOnSync();
            }
        }
    }
}
