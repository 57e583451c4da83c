/*
 * Lets the user pick thermal-image measurement groups from the measurement history and append them
 * to the current report. onCreate builds a MeasurementHistoryList from one of two queries, both
 * limited to the thermal type id, the first user and organization and a dirty flag other than "3";
 * when the report already holds measurements, those groups are left out with a NOT IN list. Row
 * clicks toggle selection, and the Add button turns each selected group into a ReportMeasurement,
 * starts downloads for missing image files, saves the report and opens
 * SelectedMeasurementsActivity. Broadcast receivers registered in onCreate refresh the list after
 * a sync or a thumbnail download and decrement the display download counter when an image download
 * succeeds or fails.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectedMeasurementsActivity;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.BLETIMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.fragment.HistorySortDialogFragment;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.Constants;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.dorvalia.managedobject.ManagedObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Host fragment for thermal image selection; the receiver plumbing comes from
 * BroadcastReceiverFragment, whose helpers registerReceivers uses.
 */
public class ThermalImageFragment extends BroadcastReceiverFragment {
    private static final String TAG = ThermalImageFragment.class.getSimpleName();

    /**
     * Passed to downloadFile as the success action and handled by ThermalImageReceiver; the
     * class-name prefix keeps the action string specific to this fragment.
     */
    protected static final String ACTION_THERMAL_IMAGE = ThermalImageFragment.class.getName() + ".ACTION_THERMAL_IMAGE";
    /**
     * Passed to downloadFile as the failure action and handled by ErrorImageS3Receiver.
     */
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = ThermalImageFragment.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";

    // Measurement type id of thermal images
    private static final String BLE_FC_METIMAGE_TYPE_ID = "C70027DE-BC55-11E2-9678-15B654818C3B";

    /**
     * Sync broadcast heard through LocalBroadcastManager; on receipt the list is re-queried and
     * the labels are updated.
     */
    private static final String ACTION_SYNC_UPDATE_MEASUREMENTS = "fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS";

    /**
     * Five placeholders, bound in order: user account id, dirty flag, measurement type id, dirty
     * flag again, organization id. The else branch of onCreate fills its array in exactly this
     * order.
     */
    private static final String DISTINCT_MEASUREMENT_GROUP_SQL = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> ? AND MeasurementHeader.measTypeId = ? AND MeasurementGroup.dirtyFlag <> ? AND MeasurementGroup.organizationId = ?";

    /**
     * Single placeholder takes a group id; headers come back newest capture first.
     */
    private static final String MEASUREMENT_DETAILS_BY_GROUP_SQL = "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC";

    private SmartViewDatabaseHelper mDatabaseHelper;

    private Report mReport;
    /**
     * Same list object as mReport.reportMeasurements, assigned only when that list is non-empty;
     * otherwise it stays null.
     */
    List<ReportMeasurement> mSelectedGroupsList;

    private MeasurementHistoryList mMeasurementList;

    /**
     * Set when the details screen reports a delete, and cleared in onResume after one refresh so
     * the reload runs only once.
     */
    private boolean mfRefreshOnResume = false;

    private TextView mTextAdd;
    private TextView mTxtPleaseConnectTool;

    /**
     * Kept in a field because it is registered directly with LocalBroadcastManager, not through
     * the base class helpers, and onDestroy must unregister this same instance.
     */
    private MeasurementSyncUpdateReceiver mMeasurementSyncUpdateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers go live in onCreate and stay registered until onDestroy, so broadcasts also
        // arrive while the fragment is paused.
        registerReceivers();

        FlukeApplication application = (FlukeApplication) getActivity()
                .getApplication();
        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());

        mReport = CurrentReport.getInstance(getActivity());
        // A non-empty report switches to the query that excludes its groups, so a group cannot be
        // offered twice.
        if (mReport.reportMeasurements.size() > 0) {
            mSelectedGroupsList = mReport.reportMeasurements;

            // Argument layout: [0] user id, [1] dirty flag "3", [2] organization id, then one
            // group id per report measurement, then type id and "3". Example: with 2 report groups
            // the length is 7, indices 3 and 4 hold the ids, 5 the type id and 6 "3". This matches
            // the placeholder order of SELECT_ALL, then the NOT IN list, then the appended clause.
            String[] where = new String[3 + mSelectedGroupsList.size() + 2];
            where[0] = application.getFirstUserId();
            where[1] = "3";
            where[2] = application.getFirstOrganizationId();

            // Runs from index 3 up to length-3, so list index i-3 covers every report measurement
            // exactly once.
            for (int i = 3; i < where.length - 2; i++) {
                where[i] = mSelectedGroupsList.get(i - 3).measGroupId;
            }

            where[where.length - 2] = BLE_FC_METIMAGE_TYPE_ID;
            where[where.length - 1] = "3";

            // The appended clause adds the type and dirty-flag placeholders that the last two
            // array slots bind to. The details query gets an empty argument array.
            mMeasurementList = new MeasurementHistoryList(ThermalImageFragment.this, false, getSelectedGroupsSql(mSelectedGroupsList) + " AND MeasurementHeader.measTypeId = ? AND MeasurementGroup.dirtyFlag <> ?", where, MEASUREMENT_DETAILS_BY_GROUP_SQL, new String[]{});
        } else {
            // Same values as the other branch but in DISTINCT_MEASUREMENT_GROUP_SQL order; "3"
            // appears twice because that query tests dirtyFlag twice.
            String[] where = new String[5];
            where[0] = application.getFirstUserId();
            where[1] = "3";
            where[2] = BLE_FC_METIMAGE_TYPE_ID;
            where[3] = "3";
            where[4] = application.getFirstOrganizationId();
            mMeasurementList = new MeasurementHistoryList(ThermalImageFragment.this, false, DISTINCT_MEASUREMENT_GROUP_SQL, where, MEASUREMENT_DETAILS_BY_GROUP_SQL, new String[]{});
        }

        // The menu button belongs to the host activity's layout, not this fragment's, and is
        // null-checked because a host may not have one.
        ImageView button = (ImageView) getActivity().findViewById(R.id.menu_button);
        if (button != null) {
            button.setOnClickListener(new MenuClickListener());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_thermal_image, container, false);

        AutoCompleteTextView searchText = (AutoCompleteTextView) fragment.findViewById(R.id.search_text);

        // The search box is fed by the same list object that drives the ListView.
        mMeasurementList.populateAutoComplete(searchText);

        ListView listView = (ListView) fragment.findViewById(R.id.measurement_list);
        mMeasurementList.init(listView);

        listView.setOnItemClickListener(new ThermalImageItemClickListener());

        // Looked up in the activity, not the inflated fragment view, and used without a null
        // check, so the host layout must contain R.id.add.
        mTextAdd = (TextView) getActivity().findViewById(R.id.add);

        mTextAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the add so repeated taps cannot add the same groups twice. It is
                // re-enabled only on the empty-selection path, because the success path finishes
                // the activity.
                mTextAdd.setEnabled(false);
                addSelectedThermalImagesToRep();
            }
        });

        mTextAdd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));
        TextView textHomeText = (TextView) getActivity().findViewById(R.id.home_text);
        textHomeText.setText(getResources().getString(R.string.select_thermal_images));
        TextView textSelectedItemText = (TextView) getActivity().findViewById(R.id.txt_selected_items);

        // Starts at zero for a newly built list; the click and sync handlers update it later.
        textSelectedItemText.setText("0 " + getResources().getString(R.string.items_selected));

        mTxtPleaseConnectTool = (TextView) fragment.findViewById(R.id.txt_please_connect_fluke_tool);
        // The empty-state hint reflects the adapter at view creation;
        // MeasurementSyncUpdateReceiver updates it again after each sync refresh.
        if (mMeasurementList.getAdapter().getCount() == 0) {
            mTxtPleaseConnectTool.setVisibility(View.VISIBLE);
            mTxtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));
        } else {
            mTxtPleaseConnectTool.setVisibility(View.GONE);
        }

        TextView filterMode = (TextView) fragment.findViewById(R.id.filter_mode);
        filterMode.setText(R.string.thermal_images_only);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A sync is requested on every resume. notifyDataSetChanged only redraws the current rows,
        // while a full re-query happens only after a delete flagged in onActivityResult.
        requestSync();
        mMeasurementList.notifyDataSetChanged();

        if (mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }
    }

    @Override
    public void onDestroy() {

        // Only the LocalBroadcastManager registration is undone here; the other receivers were
        // registered through the base class helpers.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMeasurementSyncUpdateReceiver);

        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);
        switch (requestCode) {
            case Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS:
                // Only a successful result carrying a "delete" operation triggers a refresh.
                if (resultCode == Activity.RESULT_OK) {
                    final String operation = data
                            .getStringExtra("Operation");
                    if (operation != null) {
                        if (operation.equals("delete")) {
                            mfRefreshOnResume = true;
                        }
                    }
                }
                break;
            // The chosen sort defaults to 0 when the extra is absent, and the filter argument is
            // fixed at 2 whatever the dialog held.
            case Constants.RequestCodes.MEASUREMENT_HISTORY_FILTER:
                final int sort = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
                mMeasurementList.setSortAndFilter(sort, 2);
                break;
        }
    }

    /**
     * A click toggles the group's selection and then rewrites the selected-count label in the host
     * activity.
     */
    private class ThermalImageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            final MeasurementHistoryGroup groupItem = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);

            boolean isSelected = mMeasurementList.getAdapter().isSelectedMeasurementGroup(groupItem);
            if (isSelected) {
                mMeasurementList.getAdapter().removeMeasurementGroupSelection(groupItem);
            } else {
                mMeasurementList.getAdapter().addMeasurementGroupSelection(groupItem);
            }

            mMeasurementList.getAdapter().notifyDataSetChanged();

            TextView textSelectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
            // Counts selected groups, falling back to the adapter's item count when the group list
            // is empty. Example: one group selected gives the singular string "1 item selected";
            // 0, 2 or more use the plural string.
            int selectedItemTotal = mMeasurementList.getAdapter().getSelectionGroupIdList().size();
            if (selectedItemTotal == 0) {
                selectedItemTotal = mMeasurementList.getAdapter().getSelectedItemCount();
            }
            if (selectedItemTotal == 1) {
                textSelectedItems.setText(selectedItemTotal + " " + getResources().getString(R.string.item_selected));
            } else {
                textSelectedItems.setText(selectedItemTotal + " " + getResources().getString(R.string.items_selected));
            }
        }
    }

    /**
     * Reuses the history popup menu without its filter and ungroup entries; clicks on the
     * remaining entries go to sort().
     */
    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(getContext(), v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.measurement_history_menu, popup.getMenu());
            popup.getMenu().removeItem(R.id.filter);
            popup.getMenu().removeItem(R.id.ungroup_results);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return sort(item);
                }
            });
            popup.show();
        }
    }

    /**
     * The thumbnail receiver is only queued with the base class, using plain action names, while
     * the image and error receivers are registered against the activity right away.
     */
    private void registerReceivers() {
        addReceiverForRegistration(
                new ThumbnailDownloadReceiver(),
                new String[]{"ACTION_DOWNLOAD_THUMBNAIL",
                        "ACTION_DOWNLOAD_THUMBNAIL_ERROR"});
        registerAndAddReceiver(getActivity(), new ThermalImageReceiver(),
                ACTION_THERMAL_IMAGE);

        registerAndAddReceiver(getActivity(), new ErrorImageS3Receiver(),
                ACTION_THERMAL_S3_DOWNLOAD_ERROR);

        mMeasurementSyncUpdateReceiver = new MeasurementSyncUpdateReceiver();
        mMeasurementSyncUpdateReceiver.register(getContext());
    }

    /**
     * Redraws the list only when the broadcast carries no error_message, so a failed thumbnail
     * leaves the rows unchanged.
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String error = intent.getStringExtra("error_message");
            if (error == null) {
                mMeasurementList.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failed download still decrements the counter, so failures and successes both end a
     * download started from createReportMeasurement.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    /**
     * Decoding runs on a background thread and failures are only logged; the counter is
     * decremented right away on receipt, not after the decode finishes.
     */
    private class ThermalImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String file = intent
                    .getStringExtra("file");
            new AsyncTask<String, Void, Void>() {
                Bitmap result;

                @Override
                protected Void doInBackground(String... params) {
                    String file = params[0];
                    try {
                        result = IS2File.decodeFromFile(getActivity()
                                .getResources(), file);
                    } catch (Exception e) {
                        Log.e(TAG, "failed to decode thermal image file ", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    result = null;
                }
            }.execute(file);
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    /**
     * Sync requests go through the application object.
     */
    private void requestSync() {
        FlukeApplication application = (FlukeApplication) getActivity()
                .getApplication();
        application.requestSync();
    }

    /**
     * Handles only the sort entry; returning false for any other item tells the popup the click
     * was not consumed. The dialog opens with the list's current filter and sort modes.
     */
    private boolean sort(MenuItem item) {
        if (item.getItemId() == R.id.sort) {
            int sortMode = mMeasurementList.getSortMode();
            HistorySortDialogFragment sortFragment = HistorySortDialogFragment
                    .newInstance(ThermalImageFragment.this,
                            mMeasurementList.getFilterMode(), sortMode,
                            HistorySortDialogFragment.DialogType.SORT);
            sortFragment.show(getFragmentManager(), "sort_dialog");
            return true;
        }
        return false;
    }

    /**
     * Handles the sync-update broadcast by re-querying the list and recomputing the same count
     * label and empty hint as the click and view-creation paths.
     */
    private class MeasurementSyncUpdateReceiver extends BroadcastReceiver {

        public void register(Context context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this,
                    new IntentFilter(ACTION_SYNC_UPDATE_MEASUREMENTS));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter holds only this action, so the check passes for every delivered
            // intent.
            if (intent.getAction().equals(ACTION_SYNC_UPDATE_MEASUREMENTS)) {
                mMeasurementList.refresh();

                TextView textSelectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
                int selectedItemTotal = mMeasurementList.getAdapter().getSelectionGroupIdList().size();
                if (selectedItemTotal == 0) {
                    selectedItemTotal = mMeasurementList.getAdapter().getSelectedItemCount();
                }
                if (selectedItemTotal == 1) {
                    textSelectedItems.setText(selectedItemTotal + " " + getResources().getString(R.string.item_selected));
                } else {
                    textSelectedItems.setText(selectedItemTotal + " " + getResources().getString(R.string.items_selected));
                }

                if (mMeasurementList.getAdapter().getCount() == 0) {
                    mTxtPleaseConnectTool.setVisibility(View.VISIBLE);
                    mTxtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));
                } else {
                    mTxtPleaseConnectTool.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies the work order number for the header's workOrderId into the report measurement. If
     * several rows match, the last non-null one wins. With no workOrderId nothing is read.
     * Exceptions are recorded and swallowed, so a failed lookup leaves measGroupWorkOrder
     * unchanged and does not abort createReportMeasurement.
     */
    private void updateData(SQLiteDatabase db, ReportMeasurement r,
                            CompactMeasurementHeader cmh) {
        try {
            if (cmh.workOrderId != null) {
                final String where = "workOrderId = '" + cmh.workOrderId
                        + "'";
                List<WorkOrder> woList = (ArrayList<WorkOrder>) (ArrayList) ManagedObject
                        .readListFromDatabase(db, WorkOrder.class, where, false);
                for (WorkOrder wo : woList) {
                    if (wo != null) {
                        r.measGroupWorkOrder = wo.woNum;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(ex);
        }
    }

    /**
     * Reloads the current report and appends directly to its measurement list. Example: 3 groups
     * selected and one throws, so 2 are added and a toast reports 1 skipped; switchActivity runs
     * even when every group fails.
     */
    private void addSelectedThermalImagesToRep() {
        mReport = CurrentReport.getInstance(getActivity());

        List<ReportMeasurement> measurementMetaList = mReport.reportMeasurements;

        List<String> selectedItemGroupList = mMeasurementList.getSelectedGroupIds();
        if (!selectedItemGroupList.isEmpty()) {
            int skippedGroups = 0;
            for (String groupId : selectedItemGroupList) {
                if (!createReportMeasurement(measurementMetaList, groupId)) {
                    skippedGroups++;
                }
            }
            if (skippedGroups > 0) {
                Toast.makeText(getActivity(), getString(R.string.thermal_images_not_added, skippedGroups), Toast.LENGTH_LONG).show();
            }
            switchActivity();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.select_images_to_add_to_report), Toast.LENGTH_SHORT).show();
            mTextAdd.setEnabled(true);
        }
    }

    /**
     * Builds one ReportMeasurement per selected group from its headers and details. The add at the
     * end is inside the try, so if any read throws, that group is left out of the report, false is
     * returned and the others still go in.
     */
    private boolean createReportMeasurement(List<ReportMeasurement> measurementMetaList, String groupId) {
        // Built from the stored group record before the try block, so an exception here is not
        // caught inside this method.
        ReportMeasurement r = ReportMeasurement
                .newReportMeasurement(mReport,
                        mDatabaseHelper.retrieveMeasGroup(groupId));

        // The same group filter selects the group's header rows.
        final String where = "measGroupId = '" + groupId + "'";
        try {
            FlukeDatabaseHelper dbHelper = FlukeDatabaseHelper.getInstance(getActivity());
            SQLiteDatabase db = dbHelper.openDatabase();
            SQLiteDatabase assetDB = dbHelper.openDatabase();
            List<CompactMeasurementHeader> cmhList = (ArrayList<CompactMeasurementHeader>) (ArrayList) ManagedObject
                    .readListFromDatabase(db, CompactMeasurementHeader.class,
                            where, false);

            for (CompactMeasurementHeader cmh : cmhList) {
                List<CompactMeasurementDetail> cmd = (List<CompactMeasurementDetail>) (List) ManagedObject
                        .readListFromDatabase(db,
                                CompactMeasurementDetail.class,
                                "measHeaderId = '"
                                        + cmh.measHeaderId + "'", false);
                List<BLETIMeasurementDetail> bletimd = (List<BLETIMeasurementDetail>) (List) ManagedObject
                        .readListFromDatabase(db,
                                BLETIMeasurementDetail.class,
                                "measHeaderId = '"
                                        + cmh.measHeaderId + "'", false);
                // For each detail, the work order and equipment are refreshed again. r.measFile is
                // overwritten on each pass, so the last detail of the last header wins. BLE
                // details are processed after compact ones, so a BLE location replaces a compact
                // one.
                for (CompactMeasurementDetail c : cmd) {
                    updateData(db, r, cmh);
                    // Equipment is looked up only when the header has an asset and its first
                    // compact detail has a file location; otherwise measGroupEquipment keeps its
                    // previous value.
                    if (cmh.assetId != null
                            && cmh.measurementDetail.get(0)
                            .getMeasFileLocation() != null) {
                        Asset asset = Asset.getFromDatabase(assetDB,
                                cmh.assetId);
                        if (asset != null && asset.adminDesc != null)
                            r.measGroupEquipment = asset.adminDesc;
                    }
                    r.measFile = c.getMeasFileLocation();
                    // A download starts only when a local path is known and no file exists there.
                    // Its result comes back as ACTION_THERMAL_IMAGE or
                    // ACTION_THERMAL_S3_DOWNLOAD_ERROR.
                    if (c.getMeasFile() != null && !new File(c.getMeasFile()).exists()) {
                        c.downloadFile((FlukeApplication) getActivity()
                                .getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                    }
                }

                for (BLETIMeasurementDetail b : bletimd) {
                    updateData(db, r, cmh);
                    // Same equipment rule as the compact loop, but the check uses the header's
                    // first BLE detail.
                    if (cmh.assetId != null
                            && cmh.bleTiMeasurementDetails.get(0)
                            .getMeasFileLocation() != null) {
                        Asset asset = Asset.getFromDatabase(assetDB,
                                cmh.assetId);
                        if (asset != null && asset.adminDesc != null)
                            r.measGroupEquipment = asset.adminDesc;
                    }
                    r.measFile = b.getMeasFileLocation();
                    // Missing BLE files trigger the same download and broadcast pair as compact
                    // details.
                    if (b.measFile != null && !new File(b.measFile).exists()) {
                        b.downloadFile((FlukeApplication) getActivity()
                                .getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                    }
                }
            }
            // Reached only when every read for this group succeeded, so each group is added fully
            // or not at all.
            measurementMetaList.add(r);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
            return false;
        }
    }

    /**
     * The report is marked modified and saved before the host activity finishes. CLEAR_TOP then
     * brings SelectedMeasurementsActivity to the front, removing activities above it.
     */
    private void switchActivity() {
        mReport.isModified = true;
        CurrentReport.saveInstance(getActivity(), mReport);
        getActivity().finish();

        Intent in = new Intent(getActivity(), SelectedMeasurementsActivity.class);

        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    /**
     * Builds one "?" per report measurement and drops the trailing comma. Example: 2 measurements
     * give "?,?,", then "?,?", then "... NOT IN (?,?)". The list must be non-empty: with no
     * measurements, deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    private String getSelectedGroupsSql(List<ReportMeasurement> measurements) {
        StringBuilder sql = new StringBuilder();

        for (int i = 0; i < measurements.size(); ++i) {
            sql.append("?,");
        }

        return MeasurementHistoryGroup.SELECT_ALL + " AND MeasurementGroup.measGroupId NOT IN (" + sql.deleteCharAt(sql.length() - 1).toString() + ")";
    }
}
