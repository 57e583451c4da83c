/*
 * Shows the measurement history of the first user and organization the application reports, as a
 * list of measurement groups, built from two SQL queries handed to MeasurementHistoryList in
 * onCreate. The user can search, sort, filter, pull to refresh, and switch into a select mode to
 * share, group, ungroup or delete groups. Each bulk action follows the same path: a bottom-bar
 * button or menu item shows the select bar and swaps the list's item click listener for a
 * selection listener. The bar's Done listener then reads the selected ids, runs a background
 * database task, requests a sync and refreshes the list. Local broadcasts for sync progress, sync
 * completion and thumbnail downloads also refresh the list, and results from launched screens come
 * back through onActivityResult.
 */
package com.syrirel.deviceApp.fragments;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.asyncTasks.IdListAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.TestPoint;
import com.syrirel.deviceApp.AssetListActivity;
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.EquipmentListActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.HistorySessionsListActivity;
import com.syrirel.deviceApp.MeasurementHistoryDetailActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Extends BroadcastReceiverFragment, whose addReceiverForRegistration takes the thumbnail
 * receiver. The two sync receivers register directly with LocalBroadcastManager in onCreate, and
 * onDestroy unregisters them.
 */
public class HistoryFragment extends BroadcastReceiverFragment {
    private static final String TAG = HistoryFragment.class.getSimpleName();

    /**
     * Set by onActivityResult after a delete or an assignment, so that the next onResume reloads
     * the list once. onResume clears it before refreshing.
     */
    private boolean mfRefreshOnResume = false;
    private MeasurementHistoryList mMeasurementList;
    private IFlukeFragmentActivity mMainActivity;
    private UpdateSyncReceiver mUpdateSync;
    private ThumbnailDownloadReceiver mThumbnailReceiver;
    /**
     * Handed out by getDownloadedThumbnails. It is created by this initializer and again in
     * onCreate if null, and onDestroy sets it to null.
     */
    private Hashtable<String, Integer> mThumbCount = new Hashtable<String, Integer>();
    private TextView mSavedMeasurementTxt;
    private LinearLayout mSessionsButton;
    private SwipeRefreshLayout mHistoryListSwipe;
    /**
     * Read once in onCreate. Together with the active-monitoring feature toggle, it decides the
     * alternate colour scheme and whether the sessions row and saved-measurement text are shown.
     */
    private boolean mIsMystiqueLicenseAvailable;

    /**
     * Refreshes the list and its progress panel on every SYNC_UPDATE broadcast, so rows can change
     * while a sync is still running.
     */
    private class UpdateSyncReceiver extends BroadcastReceiver{
        public void register(Context context) {
            // Registered through LocalBroadcastManager, so it hears only broadcasts sent inside
            // this process. onDestroy unregisters it through the same manager.
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_UPDATE");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check, so the receiver acts only on this action.
            if(intent.getAction().equals("fluke.syncadapter.action.SYNC_UPDATE")){
                updateUiOnSync();
            }
        }
    }

    private SyncFinishedReceiver mSyncFinished;
    /**
     * Refreshes like UpdateSyncReceiver. It also stops the pull-to-refresh spinner, which
     * onRefresh leaves running while the requested sync is in flight.
     */
    private class SyncFinishedReceiver extends BroadcastReceiver{
        public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")){
                updateUiOnSync();
                // mHistoryListSwipe is assigned only in onCreateView, so a broadcast that arrives
                // before the view exists must skip this step.
                if ((mHistoryListSwipe != null) &&
                    (mHistoryListSwipe.isRefreshing())) {
                    mHistoryListSwipe.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Goes through addReceiverForRegistration for two thumbnail action strings. A success redraws
     * the rows so they can pick up new thumbnails; an error can only raise a toast.
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver{
        public ThumbnailDownloadReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String filePath = intent.getStringExtra("file");
            String convertId = intent.getStringExtra("tag");
            String errorMsg = intent.getStringExtra ("error_message");
            String prefix = intent.getStringExtra("prefix");

            // A missing error_message extra counts as success.
            if(errorMsg == null) {
                mMeasurementList.notifyDataSetChanged();
            } else {
                Exception ex = (Exception) intent.getSerializableExtra("error");
                // The toast appears only when an exception came with the error and nothing is
                // listed yet. A connected thermal imager takes precedence over a scope meter, and
                // with neither connected no toast appears.
                if ((ex != null) &&
                    (mMeasurementList.getAdapter().isEmpty())) {
                    if (FlukeApplication.isConnectedThermalImager(context)) {
                        Toast.makeText(context, R.string.thermal_imager_disconnect_sync,
                                Toast.LENGTH_LONG).show();
                    } else if (FlukeApplication.isScopeMeterConnected(context)) {
                        Toast.makeText(context, R.string.scope_meter_disconnect_sync,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must implement this interface or the cast throws.
        // populateFakeActionBar relies on it for getFakeActionBar.
        mMainActivity = (IFlukeFragmentActivity)getActivity();

        registerReceivers();

        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();

        // The first query yields one row per group with its latest capture date. It keeps only
        // groups of the given user and organization whose dirtyFlag is not 3, and the two
        // arguments bind to its two placeholders in that order. The second query returns a group's
        // headers newest first, and its single placeholder takes a group id.
        mMeasurementList = new MeasurementHistoryList(this,
                false,
                "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementHeader.assetId AS assetId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Equipment.equipmentId AS equipmentId, Equipment.adminDesc AS equipmentDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> 3 AND MeasurementGroup.organizationId = ?",
                new String[]{flukeApp.getFirstUserId(), flukeApp.getFirstOrganizationId()},
                "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                new String[]{});

        // onDestroy sets the table to null, so this recreates it when the same fragment instance
        // is created again.
        if(mThumbCount == null) {
            mThumbCount = new Hashtable<String, Integer>();
        }

        FragmentSwitcherActivity activity = (FragmentSwitcherActivity) getActivity();
        // Stored once, so a license change after creation shows only after the fragment is created
        // again.
        mIsMystiqueLicenseAvailable = FragmentSwitcherActivity.isMystiqueLicense();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();

        FeatureToggleManager.getInstance(getActivity()).enableShowOldHistory(true);
        app.getAnalyticsManager().reportViewHistoryUI();

        View v;
        v = inflater.inflate(R.layout.history_layout, container, false);
        LinearLayout bottomBar = (LinearLayout) v.findViewById(R.id.bottom_bar);

        // Must run before the menu button lookup below, because it adds the history menu button
        // layout to the activity's action bar.
        populateFakeActionBar(inflater);
        // Both the active-monitoring toggle and the license flag must hold. Then the form, search
        // bar and header texts switch to the alternate colours and the bottom bar turns black.
        if(FeatureToggleManager.getInstance(getActivity()).isActiveMonitoringEnabled()
                && mIsMystiqueLicenseAvailable) {
            v.findViewById(R.id.measurement_detail_form)
                    .setBackgroundResource(R.color.asset_screen_background);
            v.findViewById(R.id.search_layout).setBackgroundResource(R.color.white);
            v.findViewById(R.id.bar_view).setBackgroundResource(R.color.grey);
            ((TextView) v.findViewById(R.id.header_view).findViewById(R.id.filter_mode))
                    .setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
            ((TextView) v.findViewById(R.id.header_view).findViewById(R.id.sort_mode))
                    .setTextColor(ContextCompat.getColor(getActivity(), R.color.grey));
            bottomBar.setBackgroundResource(R.color.black);
        }

        // Found on the activity, not on v, because populateFakeActionBar placed this button in the
        // activity's action bar.
        ImageView menuButton = (ImageView) getActivity().findViewById(R.id.history_menu_button);
        menuButton.setOnClickListener(new MenuClickListener());

        ImageView deleteButton = (ImageView) v.findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bottom-bar button opens the same select bar with its own Done listener. The
                // label string is also the key that toggleSelectBarButtons matches to dim the
                // pressed button.
                enableGroupSelectBar(new DoneDeleteClickListener(), new CancelClickListener(), getResources().getString(R.string.delete));
                toggleSelectBarButtons(getResources().getString(R.string.delete));
            }

        });

        ImageView shareButton = (ImageView) v.findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableGroupSelectBar(new ShareClickListener(), new CancelClickListener(), getResources().getString(R.string.share));
                toggleSelectBarButtons(getResources().getString(R.string.share));
            }
        });

        ImageView groupButton = (ImageView) v.findViewById(R.id.group);
        groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableGroupSelectBar(new GroupClickListener(), new CancelClickListener(), getResources().getString(R.string.group));
                toggleSelectBarButtons(getResources().getString(R.string.group));
            }
        });

        final AutoCompleteTextView searchView = (AutoCompleteTextView) v.findViewById(R.id.search_text);
        final TextView noDataMsg = (TextView) v.findViewById(R.id.sync_progress_msg);

        final View parentView = (View) searchView.getParent();
        final ImageView clearText = (ImageView) parentView.findViewById(R.id.clear);

        // The sessions row and the saved-measurement label appear only with both the toggle and
        // the license. enableSelectBar hides the row, and the cancel listener shows it again under
        // the same condition.
        mSessionsButton = (LinearLayout) v.findViewById(R.id.sessions_button_layout);
        mSavedMeasurementTxt = (TextView) v.findViewById(R.id.saved_measurements_text);

        if(FeatureToggleManager.getInstance(getContext()).isActiveMonitoringEnabled()
                && mIsMystiqueLicenseAvailable) {
            mSessionsButton.setVisibility(View.VISIBLE);
            mSavedMeasurementTxt.setVisibility(View.VISIBLE);
        } else {
            mSessionsButton.setVisibility(View.GONE);
            mSavedMeasurementTxt.setVisibility(View.GONE);
        }
        TextView activeMonitoringButton = (TextView) mSessionsButton
                .findViewById(R.id.active_sessions_button);

        // Only the active-sessions button depends on the toggle here; the completed-sessions
        // button is never disabled.
        if(!FeatureToggleManager.getInstance(getContext()).isActiveMonitoringEnabled()) {
            activeMonitoringButton.setEnabled(false);
        }
        activeMonitoringButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        HistorySessionsListActivity.class);
                // Both session buttons open the same screen, and this boolean extra alone selects
                // the active or the completed list.
                intent.putExtra("extra_is_active_session_list", true );
                startActivity(intent);
            }
        });

        mSessionsButton.findViewById(R.id.completed_sessions_button)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        HistorySessionsListActivity.class);
                intent.putExtra("extra_is_active_session_list", false );
                startActivity(intent);
            }
        });

        // Any change, including clearing, pushes the box's text into the list filter and calls
        // refresh. The clear icon is shown on any change and hidden again by afterTextChanged once
        // the text is empty.
        searchView.addTextChangedListener(new TextWatcher(){
            @Override
            public
            void onTextChanged(CharSequence s, int start, int before, int count) {
                clearText.setVisibility(View.VISIBLE);
                mMeasurementList.setFilterText(searchView);
                mMeasurementList.refresh();

                // The clear listener is set again on each change. Setting the text to empty fires
                // onTextChanged once more, which also refreshes, and afterTextChanged then hides
                // the icon.
                clearText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchView.setText("");
                        // sync_progress_msg also carries the no-history text that updateUiOnSync
                        // sets, so clearing the search hides that message.
                        noDataMsg.setVisibility(View.GONE);
                        mMeasurementList.setFilterText(searchView);
                        mMeasurementList.refresh();
                    }
                });
            }
            @Override
            public
            void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public
            void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    clearText.setVisibility(View.GONE);
            }

        });

        ImageView equipmentButton = (ImageView) v.findViewById(R.id.assign_equipment);
        // The assign-equipment button starts hidden whatever the application flags say.
        equipmentButton.setVisibility(View.GONE);

        mHistoryListSwipe = (SwipeRefreshLayout)v.findViewById(R.id.history_swipe_refresh);
        mHistoryListSwipe.setColorSchemeResources(R.color.dark_green, R.color.red, R.color.yellow);
        // A pull requests a sync only with a network and a syncable application. The spinner then
        // keeps running until SyncFinishedReceiver stops it. Otherwise it is stopped at once,
        // because no sync will come to end it.
        mHistoryListSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
                if (FlukeApplication.isNetworkAvailable(getActivity()) && flukeApp.isSyncable()) {
                    // Resets the selected position to the top before the list reloads.
                    mMeasurementList.setSelectedItemPosition(0);
                    flukeApp.requestSync();
                    mMeasurementList.refresh();
                } else {
                    mHistoryListSwipe.setRefreshing(false);
                }
            }
        });

        ListView listView = (ListView) v.findViewById(R.id.measurement_list);

        mMeasurementList.init(listView);
        // MeasurementItemClickListener is an inner class of MeasurementHistoryList, hence the
        // qualified new. disableSelectBar installs the same kind of listener when select mode
        // ends.
        listView.setOnItemClickListener(mMeasurementList.new MeasurementItemClickListener());

        int recordCount = mMeasurementList.getAdapter().getCount();
        boolean downloadInProgress = app.isSyncInProgress();

        // The downloading panel shows only when the list is empty and a sync is running.
        // updateUiOnSync later turns it into the no-data text or hides it.
        if ((recordCount == 0) &&
            (downloadInProgress)) {
            View downloadingMsg = v.findViewById(R.id.progress_layout);
            downloadingMsg.setVisibility(View.VISIBLE);
        }

        // The title view sits in the activity's action bar, which populateFakeActionBar keeps.
        TextView title = (TextView)getActivity().findViewById(R.id.home_text);
        title.setText(R.string.history);

        // These static flags on the application class hide bottom-bar buttons for every screen
        // that checks them.
        if (FlukeApplication.isWorkOrdersDisabled) {
            ImageView workButton =
                    (ImageView) bottomBar.findViewById(R.id.assign_work_order);
            workButton.setVisibility(View.GONE);
        }

        if (FlukeApplication.isAssignEquipmentDisabled) {
            ImageView assignEquipment =
                    (ImageView) bottomBar.findViewById(R.id.assign_equipment);
            assignEquipment.setVisibility(View.GONE);
        }

        // One listener hides the keyboard when the user touches the clear icon, the list area, the
        // form or the swipe layout.
        TouchListener touchListener = new TouchListener();
        clearText.setOnTouchListener(touchListener);
        v.findViewById(R.id.history_data).setOnTouchListener(touchListener);
        v.findViewById(R.id.measurement_detail_form).setOnTouchListener(touchListener);
        mHistoryListSwipe.setOnTouchListener(touchListener);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        FlukeApplication app = (FlukeApplication)getActivity().getApplication();

        app.requestSync();

        if(mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
            }
        }

    @Override
    public void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(mSyncFinished);
        lbm.unregisterReceiver(mUpdateSync);

        mThumbCount = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);

        if (requestCode == 1021 &&
            resultCode == MeasurementHistoryDetailActivity.RESULT_OK) {

            String operation = data.getStringExtra ("Operation");
            // Only a delete reported by the detail screen schedules a reload; any other operation
            // leaves the list as it is.
            if ((operation != null) &&
                (operation.equals ("delete"))) {
                mfRefreshOnResume = true;
            }
        }
        else if (requestCode == 1022) {
            // The result code is not checked for this request. Absent extras fall back to 0 for
            // both the sort mode and the filter mode.
            int sort = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
            int filter = data.getIntExtra(HistorySortDialogFragment.EXTRA_FILTER, 0);
            mMeasurementList.setSortAndFilter(sort, filter);
        }

        else if (requestCode == 501 &&
                resultCode == ChooseTestPointActivity.RESULT_OK) {

            // The reload is scheduled before the update starts. The task's onPostExecute also
            // refreshes, so the list refreshes when the update ends and again on the next resume.
            mfRefreshOnResume = true;

            TestPoint testPoint = TestPoint.getExtra(data, ChooseTestPointActivity.EXTRA_TEST_POINT);

            // Header ids come from the list's current selection. disableSelectBar does not clear
            // it, so the selection made before the chooser opened is still in place here.
            List<String> headerIds = mMeasurementList.getSelectedHeaderIds();
            AssignTestPointHeadersAsyncTask asyncTask = new AssignTestPointHeadersAsyncTask(testPoint);
            asyncTask.execute(headerIds);
        } else if (requestCode == 1075 &&
                resultCode == AssetListActivity.RESULT_OK) {
            mfRefreshOnResume = true;
            Asset asset =
                    (Asset) data.getParcelableExtra("current_asset");
            List<String> headerIds = mMeasurementList.getSelectedHeaderIds();
            // The asset constructor leaves mTestPoint null. doInBackground picks the field by the
            // asset toggle, so the toggle must match the constructor used.
            AssignTestPointHeadersAsyncTask asyncTask = new AssignTestPointHeadersAsyncTask(asset);
            asyncTask.execute(headerIds);
        }
    }

    private void populateFakeActionBar(LayoutInflater inflater) {
        //Configure the fake action bar.
        //Keep the menu button, logo, page name, dirty text, team name
        //and remove all the other ones.
        //Add on the right the fake menu button.
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        // Touching the action bar hides the keyboard, like the touch listener set on the list
        // area.
        fakeActionBar.setOnTouchListener(new TouchListener());
        ViewUtils.removeViewsExcept(fakeActionBar,
                new int[] {
                        R.id.menu_button,
                        R.id.fluke_small_logo,
                        R.id.home_text,
                        R.id.dirty_text,
                        R.id.team_name,
                        R.id.title_layout,
                        R.id.notification_count
                });
        // Adds the history_menu_button layout, which onCreateView then finds on the activity and
        // wires to MenuClickListener.
        ViewUtils.addtoRelativeLayoutFromRight(fakeActionBar, inflater, new int[]{
                R.layout.history_menu_button
        });
    }

    /**
     * The popup offers ungroup, filter and sort. Filter and sort open the same dialog with the
     * current modes and differ only in DialogType. This fragment is passed to the dialog, and
     * onActivityResult reads the dialog's EXTRA_SORT and EXTRA_FILTER under request 1022.
     */
    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(getContext(), (ImageView) v);

            popup.getMenuInflater().inflate(R.menu.measurement_history_menu, popup.getMenu());

            hideKeyboard(v);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Items other than the three handled here return false, so the menu's default
                    // handling can take them.
                    boolean handled = true;

                    if (item.getItemId() == R.id.ungroup_results) {
                        // Ungroup uses its own selection listener, which refuses three-phase power
                        // groups that hold exactly three headers.
                        enableUngroupSelectBar(new ExpandClickListener(), new CancelClickListener(), getResources().getString(R.string.ungroup));
                    } else if (item.getItemId() == R.id.filter) {
                        int sortMode = mMeasurementList.getSortMode();
                        int filterMode = mMeasurementList.getFilterMode();
                        HistorySortDialogFragment sortDialog =
                                HistorySortDialogFragment.newInstance(HistoryFragment.this,
                                        filterMode, sortMode,
                                        HistorySortDialogFragment.DialogType.FILTER);
                        sortDialog.show(getFragmentManager(), "sort_dialog");
                    } else if (item.getItemId() == R.id.sort) {
                        int sortMode = mMeasurementList.getSortMode();
                        int filterMode = mMeasurementList.getFilterMode();
                        HistorySortDialogFragment sortDialog =
                                HistorySortDialogFragment.newInstance(HistoryFragment.this,
                                        filterMode, sortMode,
                                        HistorySortDialogFragment.DialogType.SORT);
                        sortDialog.show(getFragmentManager(), "sort_dialog");
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            });
            popup.show();
        }
    }

    /**
     * Merges the selected groups in a background task. With nothing selected it only leaves select
     * mode.
     */
    private class GroupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disableSelectBar();
            toggleSelectBarButtons("");

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            if (!selectedGroupIdList.isEmpty()) {

                // The wait dialog shows the loading text. The task's onPostExecute refreshes the
                // list only if the fragment is still valid.
                ConsolidateHeadersAsyncTask asyncTask = new ConsolidateHeadersAsyncTask(HistoryFragment.this, R.string.loading_history);
                asyncTask.execute(selectedGroupIdList);
            }
        }
    }

    /**
     * Shows the sessions row that enableSelectBar hid, ends select mode and refreshes the list.
     */
    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(FeatureToggleManager.getInstance(getContext()).isActiveMonitoringEnabled()
                    && mIsMystiqueLicenseAvailable) {
                mSessionsButton.setVisibility(View.VISIBLE);
                mSavedMeasurementTxt.setVisibility(View.VISIBLE);
            }
            disableSelectBar();
            mMeasurementList.refresh();
        }

    }

    /**
     * Sends the selected group ids to the detail screen with StartShare set. The screen is started
     * without a request code, so nothing comes back to onActivityResult.
     */
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disableSelectBar();
            toggleSelectBarButtons("");

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            if ( ! selectedGroupIdList.isEmpty()) {
                FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
                flukeApp.getAnalyticsManager().reportViewShareFormatSelectionsUI();

                mMeasurementList.clearSelected();
                mMeasurementList.getAdapter().notifyDataSetChanged();

                Intent newIntent = new Intent(getActivity(),
                        MeasurementHistoryDetailActivity.class);
                // Wrapping the ids in an ArrayList lets them go into the intent as a Serializable
                // extra, which the declared List type alone does not allow.
                newIntent.putExtra("groupIdList", new ArrayList<String>(selectedGroupIdList));
                newIntent.putExtra ("StartShare", true);
                getActivity().startActivity(newIntent);

            }
        }
    }

    /**
     * Splits each selected group's headers apart in a background task. Button alphas are reset by
     * disableSelectBar, which calls toggleSelectBarButtons with an empty label.
     */
    private class ExpandClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disableSelectBar();

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            if (!selectedGroupIdList.isEmpty()) {

                ExpandHeadersAsyncTask asyncTask = new ExpandHeadersAsyncTask(HistoryFragment.this, R.string.loading_history);
                asyncTask.execute(selectedGroupIdList);
            }
        }
    }

    /**
     * Asks for confirmation first. Cancel only dismisses the dialog, leaving the select bar and
     * selection as they were; OK runs DeleteDoneDialogClickListener.
     */
    private class DoneDeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
                new AlertDialog.Builder (getActivity())
                    .setTitle(getString(R.string.measurement_delete_title))
                    .setMessage(getString(R.string.measurement_delete_multiple_msg))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.ok, new DeleteDoneDialogClickListener()).show();
            
        }
    }

    /**
     * Reads the ids after disableSelectBar, which keeps the selection, so the selection the user
     * confirmed is what gets marked deleted.
     */
    private class DeleteDoneDialogClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int id) {
            disableSelectBar();

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            //Mark the groups as deleted.
            //The delete group records have a dirty flag of 3 so they won't show on the history screen.
            DeleteGroupsAsyncTask deleteGroupsAsyncTask = new DeleteGroupsAsyncTask();
            deleteGroupsAsyncTask.execute(selectedGroupIdList);
            toggleSelectBarButtons("");
        }
    }


    /**
     * Hides the select bar, restores the list's normal item click listener and resets all three
     * action buttons to full opacity. The selection itself is kept, and the Done listeners rely on
     * this when they read ids after calling here.
     */
    private void disableSelectBar(){
        ViewGroup selectBar = ((ViewGroup) getView().findViewById(R.id.select_bar));
        selectBar.setVisibility(View.GONE);

        ListView measurementList = (ListView) getView().findViewById(R.id.measurement_list);
        measurementList.setOnItemClickListener(mMeasurementList.new MeasurementItemClickListener());

        toggleSelectBarButtons("");
    }

    /**
     * Shows the select bar with the given label in its info text and on the Done button. Done
     * starts disabled until an item is picked, and any earlier selection is cleared. For example,
     * the label "Delete" fills the history_action_info format with "delete", lower-cased by the
     * default locale. The method always returns true, so both callers always install their
     * selection listener.
     */
    private boolean enableSelectBar(View.OnClickListener doneListener, View.OnClickListener cancelListener, String doneButtonText) {

        mSessionsButton.setVisibility(View.GONE);
        ViewGroup selectBar = ((ViewGroup) getView().findViewById(R.id.select_bar));
        selectBar.setVisibility(View.VISIBLE);

        TextView infoText = (TextView) selectBar.findViewById(R.id.action_info);

        infoText.setText(String.format(getString(R.string.history_action_info), doneButtonText.toLowerCase() ));

        Button doneBtn = (Button) selectBar.findViewById(R.id.done);
        doneBtn.setOnClickListener(doneListener);
        doneBtn.setText(doneButtonText);
        doneBtn.setEnabled(false);

        Button cancelBtn= (Button) selectBar.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(cancelListener);

        mMeasurementList.clearSelected();
        mMeasurementList.getAdapter().notifyDataSetChanged();
        return true;
    }

    /**
     * Dims the pressed action button to half opacity and restores the other two to full; any other
     * text resets all three. The share button serves only as the source of the window token used
     * to hide the keyboard.
     */
    private void toggleSelectBarButtons(String buttonText){
        hideKeyboard(getActivity().findViewById(R.id.share));

        ImageView selectedButton;
        ImageView otherButton1;
        ImageView otherButton2;

        // The label must equal "Share", "Group" or "Delete" exactly for a button to be dimmed. Any
        // other text, such as a differently worded resource string, falls into the default branch
        // and leaves all three at full opacity.
        switch(buttonText){
            case "Share":
                selectedButton = (ImageView) getActivity().findViewById(R.id.share);
                otherButton1 = (ImageView) getActivity().findViewById(R.id.group);
                otherButton2 = (ImageView) getActivity().findViewById(R.id.delete);
                break;
            case "Group":
                selectedButton = (ImageView) getActivity().findViewById(R.id.group);
                otherButton1 = (ImageView) getActivity().findViewById(R.id.share);
                otherButton2 = (ImageView) getActivity().findViewById(R.id.delete);
                break;
            case "Delete":
                selectedButton = (ImageView) getActivity().findViewById(R.id.delete);
                otherButton1 = (ImageView) getActivity().findViewById(R.id.group);
                otherButton2 = (ImageView) getActivity().findViewById(R.id.share);
                break;
            default:
                ImageView shareButton = (ImageView) getActivity().findViewById(R.id.share);
                ImageView groupButton = (ImageView) getActivity().findViewById(R.id.group);
                ImageView deleteButton = (ImageView) getActivity().findViewById(R.id.delete);

                shareButton.setAlpha(1.0f);
                groupButton.setAlpha(1.0f);
                deleteButton.setAlpha(1.0f);
                return;
        }

        selectedButton.setAlpha(.5f);
        otherButton1.setAlpha(1.0f);
        otherButton2.setAlpha(1.0f);

    }

    /**
     * Share, group and delete use the list model's own selection listener; enableUngroupSelectBar
     * installs SelectUngroupMeasurementItemClickListener instead.
     */
    private void enableGroupSelectBar(View.OnClickListener doneListener, View.OnClickListener cancelListener, String doneButtonText) {

        if(enableSelectBar(doneListener, cancelListener, doneButtonText)) {
            ListView measurementList = (ListView) getView().findViewById(R.id.measurement_list);
            measurementList.setOnItemClickListener(mMeasurementList.new SelectMeasurementItemClickListener());
        }
    }

    private void enableUngroupSelectBar(View.OnClickListener doneListener, View.OnClickListener cancelListener, String doneButtonText) {

        if(enableSelectBar(doneListener, cancelListener, doneButtonText)) {
            ListView measurementList = (ListView) getView().findViewById(R.id.measurement_list);
            measurementList.setOnItemClickListener(new SelectUngroupMeasurementItemClickListener());
        }
    }

    /**
     * On the main thread, reads the tapped group's headers before toggling its selection, so it
     * can refuse a three-phase power group of exactly three headers. Each accepted tap flips the
     * item and enables Done while at least one item is selected. For example, selecting two items
     * and then deselecting both leaves a count of 0 and disables Done again.
     */
    private class SelectUngroupMeasurementItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MeasurementHistoryGroup mhg = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();

            // Uses the same header query text that onCreate passed to the list model.
            mhg.readHistoryList(db, "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC", new String[]{});

            // A three-phase power group with 3 headers is refused with a toast and stays
            // unselected. The same kind of group with 2 or 4 headers, or any other group, can be
            // toggled.
            if (mhg.isThreePhasePower() && mhg.measurementHistoryList.size() == 3) {
                Toast.makeText(getContext(), getString(R.string.three_phase_no_ungroup), Toast.LENGTH_SHORT).show();
            } else {
                if (mMeasurementList.getAdapter().isSelected(position)) {
                    mMeasurementList.getAdapter().removeSelection(position);
                } else {
                    mMeasurementList.getAdapter().addSelection(position);
                }
                mMeasurementList.getAdapter().notifyDataSetChanged();


                Button doneBtn = (Button) getView().findViewById(R.id.select_bar).findViewById(R.id.done);

                doneBtn.setEnabled(mMeasurementList.getAdapter().getSelectedItemCount() > 0);
            }
        }
    }

    /**
     * The thumbnail receiver goes through the base class with two action strings, while the sync
     * receivers register themselves with LocalBroadcastManager. It is called once from onCreate,
     * so each receiver is registered once per creation.
     */
    private void registerReceivers() {
        mThumbnailReceiver = new ThumbnailDownloadReceiver();

        String [] actions = {
                "ACTION_DOWNLOAD_THUMBNAIL",
                "ACTION_DOWNLOAD_THUMBNAIL_ERROR"};
        addReceiverForRegistration(mThumbnailReceiver, actions);

        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
        mUpdateSync= new UpdateSyncReceiver();
        mUpdateSync.register(getContext());
    }

    /**
     * execute receives group id strings, while doBackground receives CompactMeasurementGroup
     * objects of the class passed to super. Each group is expanded in turn, and a sync is
     * requested once after all of them.
     */
    private class ExpandHeadersAsyncTask extends IdListAsyncTask<CompactMeasurementGroup> {
        public ExpandHeadersAsyncTask(BroadcastReceiverFragment fragment, int waitResId) {
            super(fragment, CompactMeasurementGroup.class, "expandHeadersWaitDialog", waitResId);
        }

        @Override
        protected void doBackground(SQLiteDatabase db, List<CompactMeasurementGroup> groupList) throws Exception {

            //expand the headers of each group
            for (CompactMeasurementGroup group: groupList) {
                CompactMeasurementGroup.expandHeaders(group, db);
            }
            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            // Refreshes only while the fragment is still valid, whatever the result flag says.
            if (fragmentValid)
                mMeasurementList.refresh();
        }
    }

    private class ConsolidateHeadersAsyncTask extends IdListAsyncTask<CompactMeasurementGroup> {
        public ConsolidateHeadersAsyncTask(BroadcastReceiverFragment fragment, int waitResId) {
            super(fragment, CompactMeasurementGroup.class, "consolidateHeadersWaitDialog", waitResId);
        }

        @Override
        protected void doBackground(SQLiteDatabase db, List<CompactMeasurementGroup> groupList) throws Exception {

            // consolidateHeaders gets the whole list in one call, whereas the expand task calls
            // expandHeaders once per group.
            CompactMeasurementGroup.consolidateHeaders(groupList, db);
            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            if (fragmentValid)
                mMeasurementList.refresh();
        }
    }


    /**
     * Marks the groups deleted and requests a sync. On success it refreshes and dismisses its own
     * wait dialog; on failure it shows an error dialog titled with the deleting text.
     */
    private class DeleteGroupsAsyncTask extends FragmentDBAsyncTask<List<String>> {
        public DeleteGroupsAsyncTask() {
            super(HistoryFragment.this, "deleteGroupsWaitDialog", R.string.deleting_groups);
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> selectedGroupIdList) {

            markGroupIdsAsDeleted(db, selectedGroupIdList);
            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            if (fragmentValid) {
                if (result) {
                    mMeasurementList.refresh();
                    dismissWaitDialog();
                }
                else {
                    String error = getResources ().getString (R.string.delete_groups_failed);
                    DialogFragment newFragment = new AlertDialogFragment (
                        R.string.deleting_groups,
                        error);

                    newFragment.show (getFragmentManager (), "error_dialog");

                }
            }
        }

    }

    /**
     * One task class serves both chooser results. The constructor used decides the wait text and
     * which field is set. doInBackground writes assetId or testPointId to every selected header,
     * sets the Modified dirty flag, then requests a sync.
     */
    private class AssignTestPointHeadersAsyncTask extends FragmentDBAsyncTask<List<String>> {
        private TestPoint mTestPoint;
        private Asset mAsset;

        public AssignTestPointHeadersAsyncTask(TestPoint testPoint) {
            super(HistoryFragment.this, "assignTestPointWaitDialog", R.string.assigning_test_points);
            mTestPoint = testPoint;
        }

        public AssignTestPointHeadersAsyncTask(Asset asset) {
            super(HistoryFragment.this, "assignTestPointWaitDialog", R.string.assigning_assets);
            mAsset = asset;
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> headerIds) throws Exception {
            // The ids are embedded through createInExpr and no selection args are passed, so the
            // whole where clause comes from that expression.
            String inExpr = DBUtils.createInExpr(headerIds);
            String where = "measHeaderId" + " in " + inExpr;

            ContentValues cv = new ContentValues();
            // The branch follows the asset toggle at run time, not the constructor. With the
            // toggle on, mAsset must be set or this line throws.
            if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                cv.put("assetId", mAsset.assetId);
            }
            else {
                cv.put("testPointId", mTestPoint.testPointId);
            }
            cv.put ("dirtyFlag", NetworkManagedObject.DirtyFlag.Modified.ordinal());
            db.update("MeasurementHeader", cv, where, null);
            requestSync();
        }


        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            // Refreshes whatever the result. On failure, the message is chosen by the same asset
            // toggle that doInBackground used.
            if (fragmentValid) {
                mMeasurementList.refresh();

                if (! result) {
                    int errorMsgId;
                    if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                        errorMsgId = R.string.assign_asset_failed;
                    }
                    else {
                        errorMsgId = R.string.assign_test_point_failed;
                    }
                    String error = getResources().getString(errorMsgId);

                    DialogFragment newFragment =
                            new AlertDialogFragment(R.string.equipment_name, error);
                    newFragment.show(getFragmentManager (), "error_dialog");
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached, since getActivity() then returns null.
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
     */
    public void hideKeyboard(View v) {
        if(getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

     /**
      * Returns the table itself rather than a copy, and returns null after onDestroy.
      */
     public Hashtable<String, Integer> getDownloadedThumbnails() {
            return mThumbCount;
        }

    /**
     * Sets the Deleted dirty flag on every group whose measGroupId is in the list, leaving the
     * rows in the table. The group query in onCreate hides dirtyFlag 3, so these groups drop off
     * the list only while Deleted's ordinal equals 3. For example, ids of two existing groups log
     * a recordCount of 2, and an id with no row adds nothing.
     */
    private void markGroupIdsAsDeleted(SQLiteDatabase db, List<String> groupIdList) {
        String tableName = ManagedObject.getTableName (CompactMeasurementGroup.class);

        String whereField = "measGroupId";
        ContentValues cv = new ContentValues ();
        cv.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Deleted.ordinal());

        String inClause = DBUtils.createInExpr (groupIdList);
        String where = String.format ("%s in %s", whereField, inClause);
        int recordCount = db.update(tableName, cv, where, null);
        Log.d(TAG, "recordCount = " + recordCount);
    }

    /**
     * Called by both sync receivers. It always refreshes the list; only while the view exists does
     * it update the panel. An empty list hides the spinner and shows the no-history text;
     * otherwise the whole progress panel is hidden. For example, a finished sync with 0 rows turns
     * the downloading panel into the no-data message.
     */
    private void updateUiOnSync(){
        mMeasurementList.refresh();
        if (getView() != null) {
            View progressLayout = getView().findViewById(R.id.progress_layout);
            //Check if the list is empty. If the list is empty then show a no data message else remove progress bar
            if(mMeasurementList.getAdapter().getCount() == 0) {
                TextView downloadingMsg = (TextView) getView().findViewById(R.id.sync_progress_msg);
                ProgressBar syncProgressBar = (ProgressBar) getView().findViewById(R.id.sync_progress_bar);
                syncProgressBar.setVisibility(View.GONE);
                downloadingMsg.setText(getString(R.string.no_history_data));
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from the tasks' background methods. It reaches the application through getActivity(),
     * so the fragment must still be attached when a task gets here.
     */
    private void requestSync() {
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();
    }

    /**
     * Leaves select mode, then opens the asset list under request 1075 or the equipment list under
     * request 501, depending on the asset toggle. onActivityResult then assigns the choice to the
     * headers that are still selected.
     */
    private class AssignEquipmentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            disableSelectBar();
            if(FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                Intent intent = new Intent(getContext(), AssetListActivity.class);
                startActivityForResult(intent, 1075);
            } else {
                Intent intent = new Intent(getContext(), EquipmentListActivity.class);
                startActivityForResult(intent, 501);
            }
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so scrolling, clicks and swipe-to-refresh still
     * work after the keyboard is hidden.
     */
    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent e) {
            hideKeyboard(view);
            return false;
        }
    }
}
