/*
 * Lets the user pick thermal-image measurement groups from local history and add them to the
 * current report. onCreate builds a MeasurementHistoryList whose group query is limited to one
 * measurement type and to the current user and organization, and leaves out groups the report
 * already holds. onCreateView then binds that list to the list view, the search box and the
 * activity's Add button. Tapping rows toggles selection. Add reads each selected group's headers,
 * details, work order, equipment and asset into ReportMeasurement entries, starts downloads for
 * missing image files, saves the report and opens SelectedMeasurementsActivity. Broadcast
 * receivers refresh the list after a sync, redraw it when thumbnails arrive and decode downloaded
 * images, while further listeners and background tasks mark groups deleted, consolidate or expand
 * them, share them, or assign test points or assets to selected headers.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.asyncTasks.IdListAsyncTask;
import com.syrirel.database.Asset;
import com.syrirel.database.BLETIMeasurementDetail;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementGroup;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.Equipment;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.Report;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.SmartViewDatabaseHelper;
import com.syrirel.database.TestPoint;
import com.syrirel.database.WorkOrder;
import com.syrirel.deviceApp.AssetListActivity;
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.EquipmentListActivity;
import com.syrirel.deviceApp.MeasurementHistoryDetailActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectedMeasurementsActivity;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.openaccess.CameraFamily;
import com.syrirel.openaccess.IRImage;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.managedobject.ManagedObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BroadcastReceiverFragment so that most receivers can be handed to the base-class helpers
 * in registerReceivers. Only SyncFinishedReceiver is registered directly with
 * LocalBroadcastManager, and it is removed again in onDestroy.
 */
public class ThermalImageFragment extends BroadcastReceiverFragment {

    private static final String TAG = ThermalImageFragment.class.getSimpleName();

    /**
     * Both action names are built from the class name, so they belong to this fragment alone.
     * addSelectedThermalImagesToRep passes them to downloadFile, and ThermalImageReceiver and
     * ErrorImageS3Receiver are registered for them, so both sides must keep using these same
     * constants.
     */
    protected static final String ACTION_THERMAL_IMAGE =
            ThermalImageFragment.class.getName() + ".ACTION_THERMAL_IMAGE";
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR =
            ThermalImageFragment.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
    /**
     * Built in onCreate and used by every view, receiver, listener and task below, so it must
     * exist before onCreateView runs. It holds the adapter, the row selection and the sort and
     * filter modes.
     */
    private MeasurementHistoryList mMeasurementList;
    private ThumbnailDownloadReceiver mThumbnailReceiver;
    private SyncFinishedReceiver mSyncFinished;
    /**
     * Set by onActivityResult when the detail screen reports a delete, then consumed and cleared
     * once in onResume, so the reload happens a single time when this fragment is shown again.
     */
    private boolean mfRefreshOnResume = false;
    /**
     * Supplies retrieveMeasGroup for building report entries; the direct table reads in
     * addSelectedThermalImagesToRep go through FlukeDatabaseHelper instead.
     */
    private SmartViewDatabaseHelper mDatabaseHelper;
    /**
     * Loaded from CurrentReport. onCreate reads it to leave out groups already in the report, and
     * addSelectedThermalImagesToRep loads it again before appending to it.
     */
    private Report mReport;
    /**
     * When the report is not empty this is the report's own measurement list, and its measGroupId
     * values become the NOT IN arguments of the group query.
     */
    List<ReportMeasurement> mSelectedGroupsList;
    /**
     * Hint shown instead of content when the list has no groups; it is set in onCreateView and
     * toggled again after every sync.
     */
    private TextView mTxtPleaseConnectTool;
    private Activity mMainActivity;

    /**
     * Builds the list before any view exists and hooks up the activity's menu button. The activity
     * layout containing R.id.menu_button must therefore already be set when this fragment is
     * created. Receivers are registered here, not in a later lifecycle step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMainActivity = getActivity();
        registerReceivers();

        FlukeApplication flukeApp =
                (FlukeApplication) getActivity().getApplication();

        mDatabaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());

        //Pull the passed in report so we know what has already been added to the report
        mReport = CurrentReport.getInstance(getActivity());

        //set the filter so we only return thermal images
        String filter = " AND MeasurementHeader.measTypeId = 'C70027DE-BC55-11E2-9678-15B654818C3B' AND MeasurementGroup.dirtyFlag <> 3";

        // If we have already picked images, don't show those groups in the list
        if (mReport.reportMeasurements.size() > 0) {
            // The two branches differ only in the group query and its arguments. With report
            // entries, getSelectedGroupsSql adds one placeholder per entry; without them, a fixed
            // query binds only the user and organization. Both branches append filter and pass the
            // same per-group header query.
            mSelectedGroupsList = mReport.reportMeasurements;
            // The arguments follow the placeholder order of the group query: user id, organization
            // id, then one group id per report entry. For example, two entries g1 and g2 give
            // {user, org, g1, g2}, bound to 'userAccountId = ?', 'organizationId = ?' and 'NOT IN
            // (?,?)'.
            String[] groupArguments = new String[mSelectedGroupsList.size() + 2];
            groupArguments[0] = flukeApp.getFirstUserId();
            groupArguments[1] = flukeApp.getFirstOrganizationId();
            // Index i-2 maps array slots 2 and up back to list positions 0 and up. With three
            // entries, slots 2, 3 and 4 take entries 0, 1 and 2.
            for (int i = 2; i < groupArguments.length; i++) {
                groupArguments[i] = mSelectedGroupsList.get(i-2).measGroupId;
            }
            // The third argument is the header query, ordered newest capture first, whose single ?
            // takes a measGroupId. The empty array that follows is its argument list.
            mMeasurementList = new MeasurementHistoryList(this, false,
                    getSelectedGroupsSql(mSelectedGroupsList) + filter, groupArguments,
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                    new String[0]);
        } else {
            // Without report entries only the user and organization are bound. The filter string
            // is appended directly after the organization clause, so it must begin with ' AND'.
            mMeasurementList = new MeasurementHistoryList(this, false,
                    "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementHeader.assetId AS assetId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Equipment.equipmentId AS equipmentId, Equipment.adminDesc AS equipmentDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> 3 AND MeasurementHeader.measTypeId = 'C70027DE-BC55-11E2-9678-15B654818C3B' AND MeasurementGroup.dirtyFlag <> 3 AND MeasurementGroup.organizationId = ?"
                            + filter, new String[] {flukeApp.getFirstUserId(), flukeApp.getFirstOrganizationId()},
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                    new String[0]);
        }

        // hook up context menu click listener
        ImageView menuButton = (ImageView) getActivity().findViewById(R.id.menu_button);
        // The menu button lives in the activity layout, not in this fragment's view, so it can be
        // wired here in onCreate.
        menuButton.setOnClickListener(new MenuClickListener());
    }

    /**
     * Binds the list built in onCreate to this fragment's layout. The Add button, title and
     * selection-count views are looked up on the activity rather than on v, so they belong to the
     * hosting layout and are rewired each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Log it
        FlukeApplication flukeApp = (FlukeApplication) getActivity().getApplication();
        // The analytics event is reported on every view creation, not once per fragment.
        flukeApp.getAnalyticsManager().reportViewHistoryUI();

        View v = inflater.inflate(R.layout.fragment_thermal_image, container, false);

        AutoCompleteTextView searchView = (AutoCompleteTextView) v.findViewById(R.id.search_text);
        mMeasurementList.populateAutoComplete(searchView);

        ListView listView = (ListView) v.findViewById(R.id.measurement_list);
        // init attaches the list to this ListView. The adapter it provides is queried just below
        // for the empty-state check.
        mMeasurementList.init(listView);

        // Row taps toggle selection for the report. disableSelectBar later replaces this listener
        // with the list's own detail-mode listener.
        listView.setOnItemClickListener(new ThermalImageItemClickListener());

        TextView txtAdd = (TextView) getActivity().findViewById(R.id.add);
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add reads the selection at the moment of the click, so rows picked after the
                // view was built are included.
                addSelectedThermalImagesToRep();
            }
        });

        // Set the typeface
        txtAdd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));

        TextView homeTxt = (TextView) getActivity().findViewById(R.id.home_text);
        homeTxt.setText(getResources().getString(R.string.select_thermal_images));

        //change the number of items selected in the selection bar at the top
        TextView selectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
        // The label starts at 0 each time the view is created. ThermalImageItemClickListener and
        // SyncFinishedReceiver keep it up to date after that.
        selectedItems.setText("0 " +
                getResources().getString(R.string.items_selected));

        mTxtPleaseConnectTool = (TextView)v.findViewById(R.id.txt_please_connect_fluke_tool);
        // The connect-tool hint is shown only when the list has no groups, and its typeface is
        // loaded from assets only in that case. SyncFinishedReceiver repeats the same check after
        // each refresh.
        if (mMeasurementList.getAdapter().getCount() == 0) {
            mTxtPleaseConnectTool.setVisibility(View.VISIBLE);
            mTxtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    "Roboto-Regular.ttf"));
        }
        else {
            mTxtPleaseConnectTool.setVisibility(View.GONE);
        }

        // update list description
        TextView filterText = (TextView) v.findViewById(R.id.filter_mode);
        filterText.setText(R.string.thermal_images_only);

        return v;
    }

    /**
     * Requests a sync on every resume. If the sync adapter later broadcasts SYNC_FINISHED,
     * SyncFinishedReceiver reloads the list. A refresh flagged after a delete is done here at
     * once.
     */
    @Override
    public void onResume() {
        super.onResume();

        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();

        if (mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Only the sync receiver is unregistered here, because registerReceivers registered it
        // directly with LocalBroadcastManager; the other receivers went through the base-class
        // helpers.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    /**
     * Dispatches on request code. 1021 flags a refresh after a delete. 1022 applies the sort
     * chosen in HistorySortDialogFragment. 501 and 1075 carry the test point or asset chosen after
     * AssignEquipmentClickListener and start AssignTestPointHeadersAsyncTask on the selected
     * headers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult requestCode = " + requestCode +
                " result code = " + resultCode);

        if (requestCode == 1021 &&
                resultCode == Activity.RESULT_OK) {
            // Only an 'Operation' extra equal to 'delete' triggers the refresh; a null or any
            // other value leaves the list as it is.
            String operation = data.getStringExtra("Operation");
            if ((operation != null) && operation.equals("delete")) {
                // refresh list if user deleted a measurement
                mfRefreshOnResume = true;
            }
        }
        else if (requestCode == 1022) {
            // The sort falls back to 0 when the extra is absent, and the filter mode is passed as
            // the fixed value 2 alongside it.
            int sort = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0); // get sort mode
            mMeasurementList.setSortAndFilter(sort, 2);
        }
        else if (requestCode == 501 &&
                resultCode == Activity.RESULT_OK) {

            TestPoint testPoint = TestPoint.getExtra(data, ChooseTestPointActivity.EXTRA_TEST_POINT);
            // Header ids are read when the result arrives, so the selection must still hold.
            // disableSelectBar, which runs before the picker opens, only hides the bar and swaps
            // the listener; it does not clear the selection.
            List<String> headerIds = mMeasurementList.getSelectedHeaderIds();
            AssignTestPointHeadersAsyncTask asyncTask =
                    new AssignTestPointHeadersAsyncTask(testPoint);
            asyncTask.execute(headerIds);
        }
        else if (requestCode == 1075 &&
                resultCode == Activity.RESULT_OK) {

            // The asset comes back under the 'current_asset' extra. The task is built with its
            // asset constructor, so its mTestPoint stays null.
            Asset asset = data.getParcelableExtra("current_asset");
            List<String> headerIds = mMeasurementList.getSelectedHeaderIds();
            AssignTestPointHeadersAsyncTask asyncTask =
                    new AssignTestPointHeadersAsyncTask(asset);
            asyncTask.execute(headerIds);
        }
    }

    /**
     * Hides the select bar and puts back the list's MeasurementItemClickListener, which replaces
     * ThermalImageItemClickListener for later taps. It goes through getView(), so it can only run
     * while this fragment's view exists.
     */
    private void disableSelectBar() {

        // change back to information view
        ViewGroup selectBar = (ViewGroup) getView().findViewById(R.id.select_bar);
        selectBar.setVisibility(View.GONE);

        // change listview to detail mode click listener
        ListView measurementList = (ListView) getView().findViewById(R.id.measurement_list);
        measurementList.setOnItemClickListener(mMeasurementList.new MeasurementItemClickListener());
    }

    /**
     * Thumbnail actions are given to addReceiverForRegistration, while the thermal-image and
     * download-error receivers go through registerAndAddReceiver with the activity. Both helpers
     * come from BroadcastReceiverFragment.
     */
    private void registerReceivers() {
        // register broadcast receiver for download images from server
        mThumbnailReceiver = new ThumbnailDownloadReceiver();
        addReceiverForRegistration(mThumbnailReceiver,
                new String[] {"ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR"});
        registerAndAddReceiver(getActivity(), new ThermalImageReceiver(), ACTION_THERMAL_IMAGE);
        registerAndAddReceiver(getActivity(), new ErrorImageS3Receiver(),
                ACTION_THERMAL_S3_DOWNLOAD_ERROR);

        // Registered with getContext(). onDestroy unregisters this same instance, so mSyncFinished
        // must not be replaced in between.
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }

    /**
     * Called by the background tasks after they write to the database, so their changed rows are
     * picked up by the next sync.
     */
    private void requestSync() {
        // request DB sync
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();
    }

    /**
     * Set measurement groups as deleted.
     * @param db Open database
     * @param groupIdList List of group ids to mark as deleted
     */
    private void markGroupIdsAsDeleted(SQLiteDatabase db, List<String> groupIdList) {

        // Marks rows instead of deleting them: every group whose measGroupId is in the list gets
        // the ordinal of DirtyFlag.Deleted, and DeleteGroupsAsyncTask then requests a sync.
        String tableName = ManagedObject.getTableName(CompactMeasurementGroup.class);
        String whereField = "measGroupId";

        ContentValues cv = new ContentValues();
        cv.put("dirtyFlag",
                NetworkManagedObject.DirtyFlag.Deleted.ordinal());

        // The ids are placed in the where string through DBUtils.createInExpr, so update receives
        // no selection arguments.
        String where = String.format("%s in %s", whereField, DBUtils.createInExpr(groupIdList));
        int recordCount = db.update(tableName, cv, where, null);

        // The count of changed rows is only logged; 0 means no group id matched.
        Log.d(TAG, "recordCount = " + recordCount);
    }

    /**
     * Listens for the sync adapter's SYNC_FINISHED local broadcast. It reloads the list, then
     * recomputes the selection label and the empty hint, because groups added or removed by the
     * sync can change both.
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {

        public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter =
                    new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                mMeasurementList.refresh();

                //change the number of items selected in the selection bar at the top
                TextView selectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
                int selectedItemsCount = mMeasurementList.getAdapter().getSelectedItemCount();

                // Exactly one selected row uses the singular string. For example, 1 gives '1 '
                // plus item_selected, while 0 or 2 use items_selected.
                if (selectedItemsCount == 1) {
                    selectedItems.setText(selectedItemsCount + " " +
                            getResources().getString(R.string.item_selected));
                } else {
                    selectedItems.setText(selectedItemsCount + " " +
                            getResources().getString(R.string.items_selected));
                }

                // Repeats the empty-state rule from onCreateView on the refreshed adapter, so the
                // hint appears or disappears as synced data arrives.
                if (mMeasurementList.getAdapter().getCount() == 0) {
                    mTxtPleaseConnectTool.setVisibility(View.VISIBLE);
                    mTxtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                            "Roboto-Regular.ttf"));
                }
                else {
                    mTxtPleaseConnectTool.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Redraws the list when a thumbnail download broadcast arrives. A broadcast carrying an
     * error_message leaves the list unchanged.
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getStringExtra("file");
            intent.getStringExtra("tag");
            String errorMessage = intent.getStringExtra("error_message");
            intent.getStringExtra("prefix");

            if (errorMessage == null) {
                mMeasurementList.notifyDataSetChanged();
            }
        }
    }

    /**
     * Toggles a row's selection while the select bar is shown. A three-phase power group with
     * exactly three headers is refused with a toast instead, and the Done button is enabled only
     * while at least one row is selected.
     */
    private class SelectUngroupMeasurementItemClickListener
            implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            //check if the group contains three phase power
            MeasurementHistoryGroup mhg = (MeasurementHistoryGroup)
                    mMeasurementList.getAdapter().getItem(position);
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
            // Reads the group's headers from the database on the UI thread, so that
            // measurementHistoryList is filled before its size is checked.
            mhg.readHistoryList(db,
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                    new String[0]);
            // Both conditions must hold to refuse. A three-phase group with 3 headers is blocked,
            // while one with 2 headers can still be toggled.
            if (mhg.isThreePhasePower() && (mhg.measurementHistoryList.size() == 3)) {
                Toast.makeText(getContext(), getString(R.string.three_phase_no_ungroup),
                        Toast.LENGTH_SHORT).show();
            }
            else {
                if (mMeasurementList.getAdapter().isSelected(position)) {
                    mMeasurementList.getAdapter().removeSelection(position);
                } else {
                    mMeasurementList.getAdapter().addSelection(position);
                }
                mMeasurementList.getAdapter().notifyDataSetChanged();

                Button doneBtn = (Button) getView().findViewById(R.id.select_bar).
                        findViewById(R.id.done);
                doneBtn.setEnabled(mMeasurementList.getAdapter().getSelectedItemCount() > 0);
            }
        }
    }

    /**
     * Toggles the tapped group in or out of the set to add to the report, then updates the
     * activity's count label. For example, selecting a second row shows '2 ' plus items_selected.
     */
    public class ThermalImageItemClickListener
            implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            if (mMeasurementList.getAdapter().isSelected(position)) {
                mMeasurementList.getAdapter().removeSelection(position);
            } else {
                mMeasurementList.getAdapter().addSelection(position);
            }
            // The adapter is notified after the selection changes, so the rows are redrawn with
            // their new selected state.
            mMeasurementList.getAdapter().notifyDataSetChanged();

            //change the number of items selected in the selection bar at the top
            TextView selectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
            int selectedItemsCount = mMeasurementList.getAdapter().getSelectedItemCount();

            if (selectedItemsCount == 1) {
                selectedItems.setText(selectedItemsCount + " " +
                        getResources().getString(R.string.item_selected));
            }
            else {
                selectedItems.setText(selectedItemsCount + " " +
                        getResources().getString(R.string.items_selected));
            }
        }
    }

    /**
     * Leaves select mode and reloads the list from the database.
     */
    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            disableSelectBar();
            mMeasurementList.refresh();
        }
    }

    /**
     * Asks for confirmation before deleting. Cancel only dismisses the dialog, leaving the
     * selection and the data untouched.
     */
    private class DoneDeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.measurement_delete_title))
                    .setMessage(getString(R.string.measurement_delete_multiple_msg))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.ok, new DeleteDoneDialogClickListener()).show();
        }
    }

    /**
     * Leaves select mode first, then reads the selected group ids and marks them deleted in a
     * background task. The ids are still available because disableSelectBar does not clear the
     * selection.
     */
    private class DeleteDoneDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int id) {

            disableSelectBar();

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            DeleteGroupsAsyncTask deleteGroupsAsyncTask = new DeleteGroupsAsyncTask();
            deleteGroupsAsyncTask.execute(selectedGroupIdList);
        }
    }

    /**
     * Runs markGroupIdsAsDeleted and a sync request in doInBackground under a wait dialog tagged
     * 'deleteGroupsWaitDialog'. Results are applied only while fragmentValid is true: success
     * refreshes the list and dismisses the dialog, and failure shows an error dialog.
     */
    private class DeleteGroupsAsyncTask extends FragmentDBAsyncTask<List<String>> {

        public DeleteGroupsAsyncTask() {
            super(ThermalImageFragment.this, "deleteGroupsWaitDialog", R.string.deleting_groups);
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

                } else {
                    String error = getResources().getString(R.string.delete_groups_failed);

                    DialogFragment newFragment = new AlertDialogFragment(R.string.deleting_groups,
                            error);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    /**
     * The asset feature toggle chooses the picker. AssetListActivity is started with code 1075 and
     * EquipmentListActivity with 501, and onActivityResult builds the matching
     * AssignTestPointHeadersAsyncTask for each code.
     */
    private class AssignEquipmentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();

            if (FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                Intent intent = new Intent(getContext(), AssetListActivity.class);
                startActivityForResult(intent, 1075);
            }
            else {
                Intent intent = new Intent(getContext(), EquipmentListActivity.class);
                startActivityForResult(intent, 501);
            }
        }
    }

    /**
     * IdListAsyncTask is given group id strings and hands doBackground the matching
     * CompactMeasurementGroup objects. The whole list goes to consolidateHeaders in a single call,
     * after which a sync is requested.
     */
    private class ConsolidateHeadersAsyncTask
            extends IdListAsyncTask<CompactMeasurementGroup> {

        public ConsolidateHeadersAsyncTask(BroadcastReceiverFragment fragment1,
                                           int waitResId) {
            super(fragment1, CompactMeasurementGroup.class, "consolidateHeadersWaitDialog",
                    waitResId);
        }

        @Override
        protected void doBackground(SQLiteDatabase db,
                                    List<CompactMeasurementGroup> groupList) throws Exception {
            CompactMeasurementGroup.consolidateHeaders(groupList, db);
            requestSync();
        }

        /**
         * The list is refreshed only while the fragment is still valid; the result flag is not
         * checked here.
         */
        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            if (fragmentValid) {
                mMeasurementList.refresh();
            }
        }
    }

    private class GroupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            // An empty selection starts no task, so no wait dialog is shown.
            if (!selectedGroupIdList.isEmpty()) {
                ConsolidateHeadersAsyncTask asyncTask = new ConsolidateHeadersAsyncTask(
                        ThermalImageFragment.this, R.string.loading_history);
                asyncTask.execute(selectedGroupIdList);
            }
        }
    }


    /**
     * Works like ConsolidateHeadersAsyncTask, except that expandHeaders is called once for each
     * group rather than once for the whole list.
     */
    private class ExpandHeadersAsyncTask
            extends IdListAsyncTask<CompactMeasurementGroup> {

        public ExpandHeadersAsyncTask(BroadcastReceiverFragment fragment1, int waitResId) {
            super(fragment1, CompactMeasurementGroup.class, "expandHeadersWaitDialog", waitResId);
        }

        @Override
        protected void doBackground(SQLiteDatabase db,
                                    List<CompactMeasurementGroup> groupList) throws Exception {

            for (CompactMeasurementGroup group : groupList) {
                CompactMeasurementGroup.expandHeaders(group, db);
            }

            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            if (fragmentValid) {
                mMeasurementList.refresh();
            }
        }
    }

    private class ExpandClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();
            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            // As with grouping, nothing runs when no group is selected.
            if (!selectedGroupIdList.isEmpty()) {
                ExpandHeadersAsyncTask asyncTask = new ExpandHeadersAsyncTask(
                        ThermalImageFragment.this, R.string.loading_history);
                asyncTask.execute(selectedGroupIdList);
            }
        }
    }

    /**
     * Writes the chosen test point id or asset id onto each selected MeasurementHeader row. Each
     * constructor stores one target and picks the wait-dialog text; the other field stays null.
     */
    private class AssignTestPointHeadersAsyncTask
            extends FragmentDBAsyncTask<List<String>> {

        private TestPoint mTestPoint;
        private Asset mAsset;

        public AssignTestPointHeadersAsyncTask(TestPoint testPoint) {
            super(ThermalImageFragment.this, "assignTestPointWaitDialog",
                    R.string.assigning_test_points);

            mTestPoint = testPoint;
        }

        public AssignTestPointHeadersAsyncTask(Asset asset) {
            super(ThermalImageFragment.this, "assignTestPointWaitDialog",
                    R.string.assigning_assets);

            mAsset = asset;
        }

        @Override
        protected void doInBackground(SQLiteDatabase db,
                                      List<String> headerIds) throws Exception {

            // The header ids are placed inside the where string, so update receives no selection
            // arguments.
            String inExpr = DBUtils.createInExpr(headerIds);
            String where = "measHeaderId in " + inExpr;

            // mark each measurement header as dirty and assign them to a test point or asset
            ContentValues cv = new ContentValues();

            // The column is chosen again from the asset toggle at run time, so it must match the
            // constructor used. That holds when the toggle has not changed since
            // AssignEquipmentClickListener chose the picker by the same test.
            if (FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                String field = "assetId";
                cv.put(field, mAsset.assetId);
            }
            else {
                String field = "testPointId";
                cv.put(field, mTestPoint.testPointId);
            }

            // Setting the Modified ordinal in the same update as the new id means every changed
            // row is flagged in one statement.
            cv.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Modified.ordinal());
            db.update("MeasurementHeader", cv, where, null);

            // request a sync to upload the changed measurement headers
            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            if (fragmentValid) {
                // The list is refreshed even when the task failed, so it shows what was actually
                // stored. The error message follows the same asset toggle.
                mMeasurementList.refresh();

                if (!result) {

                    int errorMsgId;
                    if (FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                        errorMsgId = R.string.assign_asset_failed;
                    }
                    else {
                        errorMsgId = R.string.assign_test_point_failed;
                    }

                    String error = getResources().getString(errorMsgId);

                    DialogFragment newFragment = new AlertDialogFragment(R.string.equipment_name,
                            error);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    /**
     * Leaves select mode, reports an analytics event and clears the selection, then opens
     * MeasurementHistoryDetailActivity in share mode for the chosen groups. Nothing happens when
     * no group is selected.
     */
    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            if (!selectedGroupIdList.isEmpty()) {

                FlukeApplication flukeApp =
                        (FlukeApplication)getActivity().getApplication();
                flukeApp.getAnalyticsManager().reportViewShareFormatSelectionsUI();

                mMeasurementList.clearSelected();
                mMeasurementList.getAdapter().notifyDataSetChanged();

                Intent newIntent = new Intent(getActivity(), MeasurementHistoryDetailActivity.class);
                // The ids are copied into an ArrayList because putExtra needs a Serializable
                // value, and the List type alone is not.
                newIntent.putExtra("groupIdList",
                        new ArrayList<>(selectedGroupIdList));
                newIntent.putExtra("StartShare", true);
                getActivity().startActivity(newIntent);
            }
        }
    }

    /**
     * When a download finishes, decodes the IS2 file with IS2File in an AsyncTask and drops the
     * bitmap afterwards. The pending download count is decremented right away, without waiting for
     * the decode to finish.
     */
    private class ThermalImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String file = intent.getStringExtra("file");
            intent.getStringExtra("tag");

            // decode the bitmap using the IS2 implementation
            AsyncTask<String, Void, Void> decodeAsyncTask = new AsyncTask<String, Void, Void>() {

                Bitmap result;

                @Override
                protected Void doInBackground(String... params) {
                    String filename = params[0];
                    try {
                        this.result = IS2File.decodeFromFile(getActivity().getResources(), filename);
                    }
                    catch(Exception ex) {
                        // A decode failure is only logged, and result stays null.
                        Log.e(TAG, "failed to decode thermal imager file " + filename, ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    if(this.result == null) {
                    }
                    // Clearing the field lets the decoded bitmap be collected once the task is
                    // done.
                    this.result = null; // we release our reference to the bitmap on the heap

                    // the downloaded file itself stays cached on the disk
                }
            };

            decodeAsyncTask.execute(file);

            // decrement the pending download count
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    /**
     * Counterpart of ThermalImageReceiver for failed downloads. It also decrements the pending
     * count, so a download started in addSelectedThermalImagesToRep is balanced by one decrement
     * whether it ends in success or in this error broadcast.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String errorMessage = intent.getStringExtra("error_message");
            intent.getStringExtra("tag");

            // here we just log the error message
            Log.d(TAG, "errorMessage = " + errorMessage);

            // decrement the pending download count
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    /**
     * Builds the popup from the shared history menu and removes the filter and ungroup entries.
     * For sort, it opens HistorySortDialogFragment with the current sort and filter modes and this
     * fragment as target; the 1022 branch of onActivityResult reads its EXTRA_SORT.
     */
    private class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // create popup that is correctly positioned below the button
            PopupMenu popup = new PopupMenu(getContext(), (ImageView) v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.measurement_history_menu, popup.getMenu());

            // remove features we don't support on this screen
            popup.getMenu().removeItem(R.id.filter);
            popup.getMenu().removeItem(R.id.ungroup_results);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.ungroup_results) {
                        return true;
                    }

                    if (item.getItemId() == R.id.filter) {
                        int sortMode = mMeasurementList.getSortMode();
                        int filterMode = mMeasurementList.getFilterMode();

                        HistorySortDialogFragment sortDialog = HistorySortDialogFragment.newInstance(
                                ThermalImageFragment.this, filterMode, sortMode, HistorySortDialogFragment.DialogType.FILTER);
                        sortDialog.show(getFragmentManager(), "sort_dialog");
                        return true;
                    }

                    if (item.getItemId() == R.id.sort) {
                        int sortMode = mMeasurementList.getSortMode();
                        int filterMode = mMeasurementList.getFilterMode();

                        HistorySortDialogFragment sortDialog = HistorySortDialogFragment.newInstance(
                                ThermalImageFragment.this, filterMode, sortMode, HistorySortDialogFragment.DialogType.SORT);
                        sortDialog.show(getFragmentManager(), "sort_dialog");
                        return true;
                    }

                    // Returning false tells PopupMenu that this listener did not handle the item.
                    return false;
                }
            });
            popup.show();
        }
    }

    /**
     * Turns each selected group into a ReportMeasurement and appends it to the report's own list.
     * It then saves the report, finishes this activity and opens SelectedMeasurementsActivity. An
     * empty selection only shows a toast and changes nothing.
     */
    private void addSelectedThermalImagesToRep() {

        // Create an instance of the main report

        mReport = CurrentReport.getInstance(getActivity());

        //Measurements already in the report
        List<ReportMeasurement> reportMeasurements = mReport.reportMeasurements;

        //Create and add the new measurement
        if (mMeasurementList.getSelectedGroupIds().size() > 0) {

            // Counts groups whose processing threw an exception. Such groups are left out of the
            // report and counted in one toast at the end, while the others are still added. For
            // example, 3 selected groups with 1 failure add 2 and report 1.
            int skippedGroups = 0;
            // Each id is handled inside its own try, so a failure in one group does not stop the
            // loop.
            for (String id : mMeasurementList.getSelectedGroupIds()) {

                // Get the selected group data
                ReportMeasurement reportMeasurementGroup = ReportMeasurement.newReportMeasurement(mReport,
                        mDatabaseHelper.retrieveMeasGroup(id));

                //Get the selected information
                mDatabaseHelper.getCompactMeasGroup(id);
                // These are only starting values; each one is replaced by the result of a
                // readListFromDatabase call before it is used.
                List<CompactMeasurementHeader> measHeaderList = new ArrayList<CompactMeasurementHeader>();
                List<CompactMeasurementDetail> measDetails = new ArrayList<CompactMeasurementDetail>();
                List<WorkOrder> workOrder = new ArrayList<WorkOrder>();
                List<TestPoint> testPoint = new ArrayList<TestPoint>();
                List<Equipment> equipment = new ArrayList<Equipment>();
                List<BLETIMeasurementDetail> bleTImeasurementList = new ArrayList<BLETIMeasurementDetail>();

                String where = "measGroupId = '" + id + "'";

                // Everything from reading the headers to adding the entry sits in this try, so an
                // exception at any step skips the whole group.
                try {

                    measHeaderList = (List<CompactMeasurementHeader>) (List) ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(),
                            CompactMeasurementHeader.class, where, false);

                    // For each header, detail rows are read from both the compact and the BLE
                    // detail tables. Both loops write the same report fields, so the values
                    // written last, for the last header, are the ones kept.
                    for (CompactMeasurementHeader measHeader : measHeaderList) {

                        where = "measHeaderId = '" + measHeader.measHeaderId + "'";
                        SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase();
                        measDetails = (List<CompactMeasurementDetail>) (List) ManagedObject.readListFromDatabase(database,
                                CompactMeasurementDetail.class, where, false);
                        bleTImeasurementList = (List<BLETIMeasurementDetail>) (List) ManagedObject.readListFromDatabase(database,
                                BLETIMeasurementDetail.class, where, false);

                        // For each detail, the work order, then the test point's equipment name,
                        // then the asset name are written in that order. A header with both a test
                        // point and a qualifying asset therefore ends with the asset name; for
                        // example, equipment 'Pump' followed by asset 'Line A' leaves 'Line A'.
                        for (CompactMeasurementDetail detail : measDetails) {

                            // Pull the work order number
                            if (measHeader.workOrderId != null) {
                                where = "workOrderId = '" + measHeader.workOrderId + "'";
                                workOrder = (List<WorkOrder>) (List) ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(),
                                        WorkOrder.class, where, false);

                                // When several work order rows match, the last non-null one is
                                // kept.
                                for (WorkOrder wo : workOrder) {
                                    if (wo != null) {
                                        reportMeasurementGroup.measGroupWorkOrder = wo.workOrderId;
                                    }
                                }
                            }

                            // Pull the equipment name
                            if (measHeader.testPointId != null) {
                                where = "testPointId = '" + measHeader.testPointId + "'";
                                testPoint = (List<TestPoint>) (List) ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(),
                                        TestPoint.class, where, false);

                                // A test point without an equipmentId leaves measGroupEquipment
                                // unchanged; otherwise each matching equipment row overwrites it
                                // in turn.
                                for (TestPoint tp : testPoint) {
                                    if (tp.equipmentId != null) {
                                        where = "equipmentId = '" + tp.equipmentId + "'";
                                        equipment = (List<Equipment>) (List) ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(),
                                                Equipment.class, where, false);

                                        for (Equipment eq : equipment) {
                                            if (eq != null) {
                                                reportMeasurementGroup.measGroupEquipment = eq.adminDesc;
                                            }
                                        }
                                    }
                                }
                            }
                            // The asset name is used only when the header has an assetId and the
                            // first entry of its measurementDetail list has a file location.
                            if (measHeader.assetId != null && measHeader.measurementDetail.get(0).getMeasFileLocation() != null) {
                                Asset asset = Asset.getFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase(), measHeader.assetId);
                                reportMeasurementGroup.measGroupEquipment = asset.adminDesc;
                            }

                            // Set locator for second screen
                            reportMeasurementGroup.measFile = detail.getMeasFileLocation();

                            // If the measurement file does not exist, download it
                            if (detail.getMeasFile() != null && !new File(detail.getMeasFile()).exists()) {
                                // A download starts only when a file path is set and nothing
                                // exists at that path. The two action constants tell the download
                                // which broadcasts to send, and ThermalImageReceiver and
                                // ErrorImageS3Receiver handle them.
                                detail.downloadFile((FlukeApplication) getActivity().getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                            }
                        }

                        // BLE details repeat the same steps. Here the asset check uses the
                        // header's bleTiMeasurementDetails list, and the existence check reads the
                        // detail's measFile field.
                        for (BLETIMeasurementDetail detail : bleTImeasurementList) {

                            // Pull the work order number
                            if (measHeader.workOrderId != null) {
                                where = "workOrderId = '" + measHeader.workOrderId + "'";
                                workOrder = (List<WorkOrder>) (List) ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(),
                                        WorkOrder.class, where, false);

                                for (WorkOrder wo : workOrder) {
                                    if (wo != null) {
                                        reportMeasurementGroup.measGroupWorkOrder = wo.workOrderId;
                                    }
                                }
                            }

                            // Pull the equipment name
                            if (measHeader.testPointId != null) {
                                where = "testPointId = '" + measHeader.testPointId + "'";
                                testPoint = (List<TestPoint>) (List) ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(),
                                        TestPoint.class, where, false);

                                for (TestPoint tp : testPoint) {
                                    if (tp.equipmentId != null) {
                                        where = "equipmentId = '" + tp.equipmentId + "'";
                                        equipment = (List<Equipment>) (List) ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(),
                                                Equipment.class, where, false);

                                        for (Equipment eq : equipment) {
                                            if (eq != null) {
                                                reportMeasurementGroup.measGroupEquipment = eq.adminDesc;
                                            }
                                        }
                                    }
                                }
                            }
                            if (measHeader.assetId != null && measHeader.bleTiMeasurementDetails.get(0).getMeasFileLocation() != null) {
                                Asset asset = Asset.getFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase(), measHeader.assetId);
                                reportMeasurementGroup.measGroupEquipment = asset.adminDesc;
                            }

                            // Set locator for second screen
                            reportMeasurementGroup.measFile = detail.getMeasFileLocation();

                            // If the measurement file does not exist, download it
                            if (detail.measFile != null && !new File(detail.measFile).exists()) {
                                detail.downloadFile((FlukeApplication) getActivity().getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                            }
                        }
                    }

                    // The image is opened from the location stored last. Any exception thrown
                    // while reading it lands in the catch, and the group is skipped.
                    File file = new File(reportMeasurementGroup.measFile);
                    IRImage image = new IRImage(file);

                    // Only images from the Muse camera family are reported to analytics, and only
                    // when the application and its analytics manager are available.
                    if (image.getCameraFamily() == CameraFamily.Muse) {
                        FlukeApplication flukeApp = getFlukeApplication();
                        if (flukeApp != null && flukeApp.getAnalyticsManager() != null) {
                            flukeApp.getAnalyticsManager().reportCreatedWithMuse();
                        }
                    }

                    // Adding to reportMeasurements changes mReport directly, since this is the
                    // report's own list. A group gets here only if nothing above threw.
                    reportMeasurements.add(reportMeasurementGroup);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    skippedGroups++;
                }
            }

            //Save that the report has been modified
            mReport.isModified = true;
            // The report is marked modified and saved even when every selected group was skipped.
            CurrentReport.saveInstance(getActivity(), mReport);

            if (skippedGroups > 0) {
                Toast.makeText(getActivity(),
                        skippedGroups + " thermal image(s) could not be added to the report.",
                        Toast.LENGTH_LONG).show();
            }

            // Close this screen
            getActivity().finish();

            // Launch the selected measurements activity
            Intent toSelectedMeasurements;
            toSelectedMeasurements = new Intent(getActivity(), SelectedMeasurementsActivity.class);
            // With CLEAR_TOP, an existing SelectedMeasurementsActivity in the task is brought
            // forward and the activities above it are removed, instead of a second copy being
            // stacked.
            toSelectedMeasurements.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toSelectedMeasurements);
        }
        else {
            // With nothing selected, only the toast is shown: the report is not touched and the
            // screen stays open.
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.select_images_to_add_to_report),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the group query with one ? per report entry inside a NOT IN list. For example, 3
     * entries build '?,?,?,', and deleteCharAt removes the trailing comma to give '?,?,?'. The
     * list must not be empty, since an empty builder has no character to delete; onCreate calls
     * this only when the report has measurements.
     */
    private String getSelectedGroupsSql(List<ReportMeasurement> selectedValues) {
        // Create query for the groups that have not been added to the report yet
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedValues.size(); i++ ) {
            builder.append("?,");
        }
        // This query has no measurement-type clause of its own; onCreate appends the filter string
        // to add it.
        String stmt = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementHeader.assetId AS assetId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Equipment.equipmentId AS equipmentId, Equipment.adminDesc AS equipmentDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> 3 AND MeasurementGroup.organizationId = ? AND MeasurementGroup.measGroupId NOT IN (" + builder.deleteCharAt(builder.length() - 1).toString() + ")";

        return stmt;
    }
}
