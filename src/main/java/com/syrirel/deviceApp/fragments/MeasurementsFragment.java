/*
 * Shows the measurement groups for the application's first user and organization as a selectable
 * list, and copies the chosen groups into the current report. onCreate builds a
 * MeasurementHistoryList with one of two group queries, leaving out groups already in the report
 * when it has any, and onCreateView binds that list to the list view and wires the add button.
 * Clicking a row toggles its selection and stores a bitmap snapshot of the row.
 * addSelectedThermalImagesToRep then turns each selected group into a ReportMeasurement, writing
 * snapshots to JPEG files or starting downloads, saves the report and opens
 * SelectedMeasurementsActivity. Broadcast receivers refresh the list after a sync or a thumbnail
 * download and lower the download count when a thermal image download finishes.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.syrirel.database.Asset;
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
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectedMeasurementsActivity;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.DBUtils;
import com.dorvalia.managedobject.ManagedObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receivers set up in registerReceivers go through the addReceiverForRegistration and
 * registerAndAddReceiver helpers of BroadcastReceiverFragment, except the sync receiver, which
 * this class registers and unregisters itself.
 */
public class MeasurementsFragment extends BroadcastReceiverFragment {
    private static final String TAG = MeasurementsFragment.class.getSimpleName();
    private Activity mMainActivity;
    /**
     * Action passed to downloadFile in addSelectedThermalImagesToRep for a finished thermal image
     * download; ThermalImageReceiver is registered for it. Building it from the class name gives
     * this class its own action string.
     */
    protected static final String ACTION_THERMAL_IMAGE = MeasurementsFragment.class.getName() + ".ACTION_THERMAL_IMAGE";
    /**
     * Error counterpart of ACTION_THERMAL_IMAGE, handled by ErrorImageS3Receiver.
     */
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = MeasurementsFragment.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
    /**
     * Holds the group query, the adapter and its selection state. It is created in onCreate,
     * before onCreateView uses it, and is refreshed by the sync receiver, onResume and the test
     * point task.
     */
    private MeasurementHistoryList mMeasurementList;
    /**
     * Set by onActivityResult when a returning screen reports a delete; onResume reads it, clears
     * it and requeries the list once.
     */
    private boolean mfRefreshOnResume = false;
    private SmartViewDatabaseHelper databaseHelper;
    /**
     * Current report from CurrentReport. onCreate reads its measurements to exclude them from the
     * list, and addSelectedThermalImagesToRep fetches it again before appending to it.
     */
    private Report report;
    /**
     * Snapshot of each selected row, keyed by measGroupId. ThermalImageItemClickListener adds and
     * removes entries in step with the adapter's selection, and the report code reads them when it
     * writes JPEG files.
     */
    private Map<String, Bitmap> selectedGroupSnapshots;
    /**
     * Empty-list hint, shown when the adapter has no rows; kept as a field so SyncFinishedReceiver
     * can update it after a refresh.
     */
    private TextView txtPleaseConnectTool;

    private ThumbnailDownloadReceiver mThumbnailReceiver;
    /**
     * Kept so onDestroy can unregister the same instance from LocalBroadcastManager.
     */
    private SyncFinishedReceiver mSyncFinished;


    /**
     * Runs before onCreateView, which needs mMeasurementList to exist. The menu button is looked
     * up in the activity's layout, so the activity must already have its content view in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMainActivity = getActivity();

        // Receivers are set up here, before any view exists; the sync receiver registered here is
        // paired with the unregister call in onDestroy.
        registerReceivers();

        FlukeApplication flukeApp = (FlukeApplication)getActivity().getApplication();
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        report = CurrentReport.getInstance(getActivity());
        selectedGroupSnapshots = new HashMap<String, Bitmap>();

        // Extra conditions appended to whichever group query is chosen: three measurement type ids
        // are left out and groups whose dirtyFlag is 3 are hidden. The filter has no placeholders,
        // so the argument arrays below only cover the base query.
        String filter = " AND MeasurementHeader.measTypeId <> + 'C70027CA-BC55-11E2-9678-15B654818C3B'" +
                " AND MeasurementHeader.measTypeId <> 'C70027DE-BC55-11E2-9678-15B654818C3B'" +
                " AND MeasurementHeader.measTypeId <> 'C70027E8-BC55-11E2-9678-15B654818C3B'" +
                " AND MeasurementGroup.dirtyFlag <> 3";

        // When the report already has measurements, the group query lists only groups whose id is
        // not among them, so groups already in the report are left out of the list.
        if(report.reportMeasurements.size() > 0){
            selectedGroupsList = report.reportMeasurements;

            // Arguments must follow the placeholder order of getSelectedGroupsSql: user id,
            // organization id, then one group id per report measurement. With two report
            // measurements the array has four entries: user, organization, first group id, second
            // group id.
            String[] groupArguments = new String[selectedGroupsList.size()+2];
            groupArguments[0] = flukeApp.getFirstUserId();
            groupArguments[1] = flukeApp.getFirstOrganizationId();

            // Index i takes report measurement i-2 because the first two slots hold the user and
            // organization ids.
            for(int i = 2; i < groupArguments.length; i++){
                groupArguments[i] = selectedGroupsList.get(i-2).measGroupId;
            }

            // The last two arguments are the header query, which selects every header of one
            // measGroupId with the newest capture first, and an empty argument array for it.
            mMeasurementList = new MeasurementHistoryList(this, false,
                    getSelectedGroupsSql(selectedGroupsList) + filter,
                    groupArguments,
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                    new String[0]);
        } else {
            // Without report measurements, every group for the first user and organization is
            // listed, using the same base query without the NOT IN clause.
            mMeasurementList = new MeasurementHistoryList(this, false,
                    "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementHeader.assetId AS assetId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Equipment.equipmentId AS equipmentId, Equipment.adminDesc AS equipmentDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> 3 AND MeasurementGroup.organizationId = ?"
                            + filter,
                    new String[]{flukeApp.getFirstUserId(), flukeApp.getFirstOrganizationId()},
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                    new String[0]);
        }

        //menu
        ImageView menuButton = (ImageView)getActivity().findViewById(R.id.menu_button);
        menuButton.setOnClickListener(new MenuClickListener());
    }




    /**
     * Reports the history view to analytics, inflates the list layout, hides the bottom bar and
     * the equipment button, and binds mMeasurementList to the list view. The add button and the
     * selection count label are found in the activity's layout, not in this fragment's view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((FlukeApplication)getActivity().getApplication()).getAnalyticsManager().reportViewHistoryUI();
        View v = inflater.inflate(R.layout.fragment_measurements, container, false);

        View bottomBar = (View)v.findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.GONE);

        AutoCompleteTextView searchView = (AutoCompleteTextView)v.findViewById(R.id.search_text);
        mMeasurementList.populateAutoComplete(searchView);

        ImageView equipmentButton = (ImageView)v.findViewById(R.id.assign_equipment);
        equipmentButton.setVisibility(View.GONE);


        ListView listView = (ListView)v.findViewById(R.id.measurement_list);
        mMeasurementList.init(listView);

        // Row clicks go to the listener that takes snapshots, so each selection made by clicking
        // records a bitmap for addSelectedThermalImagesToRep.
        listView.setOnItemClickListener(new ThermalImageItemClickListener());

        TextView txtAdd = (TextView)getActivity().findViewById(R.id.add);
        txtAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addSelectedThermalImagesToRep();
            }
        });
        txtAdd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));

        TextView selectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
        // Resets the count label to zero each time the view is created.
        selectedItems.setText("0 " + getResources().getString(R.string.items_selected));

        txtPleaseConnectTool = (TextView)v.findViewById(R.id.txt_please_connect_fluke_tool);

        // The hint appears only when the query returned no groups; SyncFinishedReceiver repeats
        // this check after each refresh.
        if(mMeasurementList.getAdapter().getCount() == 0){

            txtPleaseConnectTool.setVisibility(View.VISIBLE);
            txtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));
        }else{
            txtPleaseConnectTool.setVisibility(View.GONE);
        }
        return v;
    }

    /**
     * Requests a sync on every resume, and a finished-sync broadcast is handled by
     * SyncFinishedReceiver. A refresh deferred by onActivityResult also runs here.
     */
    @Override
    public void onResume() {
        super.onResume();
        FlukeApplication app = (FlukeApplication)getActivity().getApplication();
        app.requestSync();

        if (mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Only mSyncFinished is registered directly with LocalBroadcastManager in this class, so
        // it is the receiver removed here.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    /**
     * Same list object as report.reportMeasurements when the report had entries at onCreate;
     * otherwise it stays null.
     */
    List<ReportMeasurement> selectedGroupsList;
    /**
     * Dispatches on request code: 1021 for results that may carry an Operation extra, 1022 for the
     * sort dialog, and 501 for ChooseTestPointActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);

        if (requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            // Something was deleted, so refresh the list on resume
            String operation = data.getStringExtra("Operation");
            if (operation != null && operation.equals("delete")) {
                // The refresh is deferred to onResume, which the framework calls after
                // onActivityResult when the fragment comes back.
                mfRefreshOnResume = true;
            }
        } else if (requestCode == 1022) {
            // A missing extra falls back to sort 0; the second argument to setSortAndFilter is
            // fixed at 1.
            int sort = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
            mMeasurementList.setSortAndFilter(sort, 1);
        } else if (requestCode == 501) {
            if (resultCode == Activity.RESULT_OK) {
                TestPoint testPoint = TestPoint.getExtra(data, ChooseTestPointActivity.EXTRA_TEST_POINT);
                // Header ids of the current selection are read on the UI thread before the task
                // starts and are passed to it as its single parameter.
                List<String> headerIds = mMeasurementList.getSelectedHeaderIds();

                AssignTestPointHeadersAsyncTask asyncTask = new AssignTestPointHeadersAsyncTask(testPoint);
                asyncTask.execute(headerIds);
            }
        }
    }

    /**
     * Sets up four receivers: thumbnail download results through addReceiverForRegistration under
     * two action strings, thermal image success and error through registerAndAddReceiver on the
     * activity, and sync completion directly with LocalBroadcastManager.
     */
    private void registerReceivers() {
       // Register for thumbnail download finished
        mThumbnailReceiver = new ThumbnailDownloadReceiver();
        addReceiverForRegistration(mThumbnailReceiver, new String[] {
                "ACTION_DOWNLOAD_THUMBNAIL",
                "ACTION_DOWNLOAD_THUMBNAIL_ERROR"
        });

        registerAndAddReceiver(getActivity(), new ThermalImageReceiver(), ACTION_THERMAL_IMAGE);
        registerAndAddReceiver(getActivity(), new ErrorImageS3Receiver(), ACTION_THERMAL_S3_DOWNLOAD_ERROR);
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }




    /**
     * Listens for the sync adapter's finished action. It is registered with LocalBroadcastManager,
     * so only broadcasts sent inside this process reach it.
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                mMeasurementList.refresh();
                // The broadcast can arrive after the fragment has left its activity. The list
                // refresh runs either way, but the label and hint updates need the activity and
                // are skipped without it.
                if(getActivity() != null) {
                    TextView selectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
                    int selectedItemsCount = mMeasurementList.getAdapter().getSelectedItemCount();
                    // Only a count of exactly one gets the singular text, so 0 reads "0 Items
                    // Selected" and 2 reads "2 Items Selected".
                    if(selectedItemsCount == 1){
                        selectedItems.setText(selectedItemsCount + " Item Selected");
                    }else{
                        selectedItems.setText(selectedItemsCount + " Items Selected");
                    }

                    if(mMeasurementList.getAdapter().getCount() == 0){
                        txtPleaseConnectTool.setVisibility(View.VISIBLE);
                        txtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));
                    }else{
                        txtPleaseConnectTool.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Used by the test point task after it updates headers; it reaches the application through
     * getActivity().
     */
    private void requestSync() {
        FlukeApplication app = (FlukeApplication)getActivity().getApplication();
        app.requestSync();
    }

    /**
     * Marks groups as deleted by setting their dirtyFlag to the Deleted ordinal instead of
     * removing the rows. DBUtils turns the id list into an IN expression, and the number of
     * updated rows is only logged.
     */
    private void markGroupIdsAsDeleted(SQLiteDatabase db, List<String> groupIdList) {
        String tableName = ManagedObject.getTableName(CompactMeasurementGroup.class);
        String whereField = "measGroupId";
        ContentValues cv = new ContentValues();
        cv.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Deleted.ordinal());
        String where = String.format("%s in %s", whereField, DBUtils.createInExpr(groupIdList));
        int recordCount = db.update(tableName, cv, where, null);
        Log.d(TAG, "recordCount = " + recordCount);
    }


    /**
     * Toggles a group's selection and remembers a snapshot of the row it was picked from.
     */
    public class ThermalImageItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Each click flips the clicked row between selected and not selected, then refreshes the
         * rows and the count label.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MeasurementHistoryGroup mhg = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);

            // selectedGroupSnapshots must mirror the adapter's selection.
            // addSelectedThermalImagesToRep saves the stored snapshot for each selected group as
            // its image. It is taken now: the list recycles the view for other rows once it
            // scrolls away.
            if(mMeasurementList.getAdapter().isSelected(position)) {
                selectedGroupSnapshots.remove(mhg.measGroupId);
                mMeasurementList.getAdapter().removeSelection(position);
            } else {
                // The drawing cache is enabled only around the copy and switched off again
                // straight after.
                view.setDrawingCacheEnabled(true);
                selectedGroupSnapshots.put(mhg.measGroupId, Bitmap.createBitmap(view.getDrawingCache()));
                view.setDrawingCacheEnabled(false);
                mMeasurementList.getAdapter().addSelection(position);
            }

            // Redraws the rows so the toggled row shows its new selection state.
            mMeasurementList.getAdapter().notifyDataSetChanged();

            // The count label is in the activity's layout, using the same singular and plural rule
            // as SyncFinishedReceiver.
            TextView selectedItems = (TextView) getActivity().findViewById(R.id.txt_selected_items);
            int selectedItemsCount = mMeasurementList.getAdapter().getSelectedItemCount();
            if(selectedItemsCount == 1){
                selectedItems.setText(selectedItemsCount + " Item Selected");
            }else{
                selectedItems.setText(selectedItemsCount + " Items Selected");
            }

        }
    }



    /**
     * Row listener for the ungroup mode. It refuses to select a three-phase power group that has
     * exactly three headers and otherwise toggles the selection, enabling the done button while
     * anything is selected. The group's headers are read from the database on each click, on the
     * calling thread.
     */
    private class SelectUngroupMeasurementItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MeasurementHistoryGroup mhg = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);

            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
            mhg.readHistoryList(db,
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                    new String[0]);

            // A three-phase group with all three headers shows a toast and keeps its selection
            // state; a three-phase group with any other header count can still be toggled.
            if (mhg.isThreePhasePower() && mhg.measurementHistoryList.size() == 3) {
                Toast.makeText(getContext(), getString(R.string.three_phase_no_ungroup),
                        Toast.LENGTH_SHORT).show();
            } else {

                if(mMeasurementList.getAdapter().isSelected(position)) {
                    mMeasurementList.getAdapter().removeSelection(position);
                } else {
                    mMeasurementList.getAdapter().addSelection(position);
                }

                mMeasurementList.getAdapter().notifyDataSetChanged();

                // The done button sits in this fragment's select bar, so getView() must be
                // non-null when this runs.
                Button doneBtn = (Button) getView().findViewById(R.id.select_bar).findViewById(R.id.done);
                doneBtn.setEnabled(mMeasurementList.getAdapter().getSelectedItemCount() > 0 ? true : false);
            }
        }
    }

    /**
     * Handles a failed thermal image download started by addSelectedThermalImagesToRep. It logs
     * the message and lowers the display's download count, as the success receiver does, so the
     * count drops once per finished download on either path.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String errorMessage = intent.getStringExtra("error_message");
            String tag = intent.getStringExtra("tag");

            Log.d(TAG, "errorMessage = " + errorMessage);
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }


    /**
     * Handles a finished thermal image download. The file is decoded on a background thread, while
     * the download count is lowered right away on the main thread without waiting for the decode.
     */
    private class ThermalImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String imagerFile = intent.getStringExtra("file");
            final String tag = intent.getStringExtra("tag");

            AsyncTask<String, Void, Void> decodeAsyncTask = new AsyncTask<String, Void, Void>() {

                private Bitmap result;

                @Override
                protected Void doInBackground(String... params) {

                    String filename = params[0];
                    // A decode failure is logged and leaves result null instead of escaping the
                    // task.
                    try {
                        result = IS2File.decodeFromFile(getActivity().getResources(), filename);
                    } catch(Exception ex) {
                        Log.e(TAG, "failed to decode thermal imager file " + filename, ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    if (result == null) {
                    }
                    result = null;
                }
            };

            decodeAsyncTask.execute(imagerFile);
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    /**
     * Receiver for the file download that fires after thumbnail download completes
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver {

        @Override
               public void onReceive(Context context, Intent intent) {

                   String file = intent.getStringExtra("file");
                   String tag = intent.getStringExtra("tag");
                   String error = intent.getStringExtra("error_message");
                   String prefix = intent.getStringExtra("prefix");

                   //The download finished, so refresh the measurement list
                   if (error == null) {
                       // Only a successful download triggers a redraw; a broadcast carrying an
                       // error extra leaves the list as it was.
                       mMeasurementList.notifyDataSetChanged();
                   }
               }
    }
    /**
     * Builds the history popup menu on each click, removing the ungroup and filter items so that
     * only the remaining entries, such as sort, are offered.
     */
    private class MenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(getContext(), (ImageView)v);
            popup.getMenuInflater().inflate(R.menu.measurement_history_menu, popup.getMenu());
            popup.getMenu().removeItem(R.id.ungroup_results);
            popup.getMenu().removeItem(R.id.filter);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    boolean handled = true;

                    if (item.getItemId() == R.id.ungroup_results ||
                            item.getItemId() == R.id.filter) {
                        // these items are removed from the menu above; nothing to do
                    } else if (item.getItemId() == R.id.sort) {
                        int sortMode = mMeasurementList.getSortMode();
                        int filterMode = mMeasurementList.getFilterMode();
                        // The dialog gets this fragment and the list's current filter and sort
                        // modes, so it opens with the present settings.
                        HistorySortDialogFragment sortDialog = HistorySortDialogFragment.newInstance(MeasurementsFragment.this,
                                filterMode, sortMode, HistorySortDialogFragment.DialogType.SORT);
                        sortDialog.show(getFragmentManager(), "sort_dialog");
                    } else {
                        // Returning false leaves the item unconsumed for any other handler.
                        handled = false;
                    }

                    return handled;
                }
            });

            popup.show();
        }
    }

    /**
     * Assigns a chosen test point to the selected measurement headers in FragmentDBAsyncTask's
     * background step, which receives the database. The constructor passes a wait dialog tag and
     * the assigning message.
     */
    private class AssignTestPointHeadersAsyncTask extends FragmentDBAsyncTask<List<String>> {

        private TestPoint mTestPoint;

        public AssignTestPointHeadersAsyncTask(TestPoint testPoint) {
            super(MeasurementsFragment.this, "assignTestPointWaitDialog",
                    R.string.assigning_test_points);
            mTestPoint = testPoint;
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> headerIds)
            throws Exception {

            // All selected headers are updated in one statement; dirtyFlag is set to the Modified
            // ordinal for those rows, and a sync is requested straight after.
            String inExpr = DBUtils.createInExpr(headerIds);
            String field = "testPointId";
            String where = "measHeaderId in " + inExpr;
            ContentValues cv = new ContentValues();
            cv.put(field, mTestPoint.testPointId);
            cv.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Modified.ordinal());
            db.update("MeasurementHeader", cv, where, null);
            requestSync();
        }

        /**
         * fragmentValid guards against the fragment having gone away while the task ran. A false
         * result shows an error dialog after the list is refreshed.
         */
        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {

            if (fragmentValid) {

                mMeasurementList.refresh();

                if (result == false) {

                    String error = getResources().getString(
                            R.string.assign_test_point_failed);

                    DialogFragment newFragment = new AlertDialogFragment(
                            R.string.equipment_name, error);
                    newFragment.show(getFragmentManager(),
                            "error_dialog");
                 }
            }
        }
    }
    /**
     * For each selected group id, builds a ReportMeasurement, attaches an image file and the
     * group's work order and equipment or asset name, and appends it to the report; it then saves
     * the report and opens SelectedMeasurementsActivity. An exception while handling one group is
     * printed and only that group is left out; the loop goes on to the next id. With nothing
     * selected, only a toast is shown.
     */
    private void addSelectedThermalImagesToRep(){
        // Fetched again so the new entries go into the current report instance, which is saved at
        // the end.
        report = CurrentReport.getInstance(getActivity());
        List<ReportMeasurement> reportMeasurements = report.reportMeasurements;

        if(mMeasurementList.getSelectedGroupIds().size() > 0) {
            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();

            for (String id : selectedGroupIdList) {
                ReportMeasurement reportMeasurement = ReportMeasurement.newReportMeasurement(report, databaseHelper.retrieveMeasGroup(id));
                String selectionClause = "measGroupId = '" + id + "'";
                ArrayList<String> equipmentNameList = new ArrayList<String>();
                ArrayList<String> testPointNumList = new ArrayList<String>();
                ArrayList<String> assetIdList = new ArrayList<String>();
                ArrayList<String> workOrderIdList = new ArrayList<String>();
                ArrayList<String> groupIdList = new ArrayList<String>();
                ArrayList<String> fileLocationList = new ArrayList<String>();
                CompactMeasurementGroup measGroup = databaseHelper.retrieveMeasGroup(id);

                try {
                    // Each header of the group is visited, and later headers overwrite fields set
                    // by earlier ones, so the last matching header decides measFile, the work
                    // order and the equipment name.
                    for (CompactMeasurementHeader measHeader : measGroup.measurementHeader) {
                        // Three-phase headers get the selected row's snapshot as their image,
                        // not a downloaded file.
                        if (measHeader.isThreePhase()) {
                            // If no snapshot was stored for this id the bitmap is null, so
                            // compress throws, the inner catch rethrows, and the outer catch drops
                            // the group.
                            Bitmap bitmap = selectedGroupSnapshots.get(id);
                            // The file is named after the report measurement id in the public DCIM
                            // directory, as DCIM/<reportMeasId>.jpg, and is written at JPEG
                            // quality 80.
                            reportMeasurement.measFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + reportMeasurement.reportMeasId + ".jpg";
                            File file = new File(reportMeasurement.measFile);
                            try {
                                FileOutputStream strm = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, strm);
                                strm.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw e;
                            }

                            // Lookups run only when the first detail has a file location. An empty
                            // detail list makes get(0) throw, and the outer catch then skips the
                            // group.
                            if (measHeader.workOrderId != null && measHeader.measurementDetail.get(0).getMeasFileLocation() != null) {
                                String workOrderSelect = "workOrderId = " + DatabaseUtils.sqlEscapeString(measHeader.workOrderId);
                                ArrayList<WorkOrder> workOrderList = ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(), WorkOrder.class, workOrderSelect, false);
                                // If several work orders match, the last one read wins; the
                                // equipment loop below works the same way.
                                for (WorkOrder workOrder : workOrderList) {
                                    if (workOrder != null) {
                                        reportMeasurement.measGroupWorkOrder = workOrder.workOrderId;
                                    }
                                }
                            }

                            if (measHeader.testPointId != null && measHeader.measurementDetail.get(0).getMeasFileLocation() != null) {
                                String testPointSelect = "testPointId = " + DatabaseUtils.sqlEscapeString(measHeader.testPointId);
                                ArrayList<TestPoint> testPointList = ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(), TestPoint.class, testPointSelect, false);
                                for (TestPoint testPoint : testPointList) {
                                    if (testPoint.equipmentId != null) {
                                        String equipmentSelect = "equipmentId = " + DatabaseUtils.sqlEscapeString(testPoint.equipmentId);
                                        ArrayList<Equipment> equipmentList = ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(), Equipment.class, equipmentSelect, false);
                                        for (Equipment equipment : equipmentList) {
                                            if (equipment != null) {
                                                reportMeasurement.measGroupEquipment = equipment.adminDesc;
                                            }
                                        }
                                    }
                                }
                            }
                            // The asset lookup runs after the equipment lookup, so when both ids
                            // are set the asset name replaces the equipment name.
                            if (measHeader.assetId != null && measHeader.measurementDetail.get(0).getMeasFileLocation() != null) {
                                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                                reportMeasurement.measGroupEquipment = Asset.getFromDatabase(db, measHeader.assetId).adminDesc;
                            }
                        } else {
                            // Details are read from the database for each header, and each detail
                            // repeats the file and lookup steps below.
                            String selectionClauseGroup = "measHeaderId = '" + measHeader.measHeaderId + "'";
                            ArrayList<CompactMeasurementDetail> measDetailList = ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(), CompactMeasurementDetail.class, selectionClauseGroup, false);
                            for (CompactMeasurementDetail detail : measDetailList) {

                                // For this type the report points at the detail's file location. A
                                // download starts only when that location is set and the file from
                                // getMeasFile does not exist; its result comes back to
                                // ThermalImageReceiver or ErrorImageS3Receiver through the two
                                // action constants.
                                if (measHeader.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {
                                    reportMeasurement.measFile = detail.getMeasFileLocation();
                                }

                                if (measHeader.measTypeId.equals("C70027DE-BC55-11E2-9678-15B654818C3B")) {
                                    if (detail.getMeasFileLocation() != null && !new File(detail.getMeasFile()).exists()) {

                                        detail.downloadFile((FlukeApplication) getActivity().getApplication(), ACTION_THERMAL_IMAGE, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                                    }

                                } else {
                                    // Other types use the row snapshot, written to the same DCIM
                                    // path and in the same way as the three-phase branch.
                                    Bitmap bitmap = selectedGroupSnapshots.get(id);
                                    reportMeasurement.measFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + reportMeasurement.reportMeasId + ".jpg";
                                    File file = new File(reportMeasurement.measFile);
                                    try {
                                        FileOutputStream strm = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, strm);
                                        strm.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                }

                                if (measHeader.workOrderId != null && detail.getMeasFileLocation() != null) {
                                    String workOrderSelect = "workOrderId = " + DatabaseUtils.sqlEscapeString(measHeader.workOrderId);
                                    ArrayList<WorkOrder> workOrderList = ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(), WorkOrder.class, workOrderSelect, false);
                                    for (WorkOrder workOrder : workOrderList) {
                                        if (workOrder != null) {
                                            reportMeasurement.measGroupWorkOrder = workOrder.workOrderId;
                                        }
                                    }
                                }

                                if (measHeader.testPointId != null && detail.getMeasFileLocation() != null) {
                                    String testPointSelect = "testPointId = " + DatabaseUtils.sqlEscapeString(measHeader.testPointId);
                                    ArrayList<TestPoint> testPointList = ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(), TestPoint.class, testPointSelect, false);
                                    for (TestPoint testPoint : testPointList) {
                                        if (testPoint.equipmentId != null) {
                                            String equipmentSelect = "equipmentId = " + DatabaseUtils.sqlEscapeString(testPoint.equipmentId);
                                            ArrayList<Equipment> equipmentList = ManagedObject.readListFromDatabase(FlukeDatabaseHelper.getInstance(getActivity()).getWritableDatabase(), Equipment.class, equipmentSelect, false);
                                            for (Equipment equipment : equipmentList) {
                                                if (equipment != null) {
                                                    reportMeasurement.measGroupEquipment = equipment.adminDesc;
                                                }
                                            }
                                        }
                                    }
                                }
                                // This check uses the header's first detail, not the detail of the
                                // current iteration.
                                if (measHeader.assetId != null && measHeader.measurementDetail.get(0).getMeasFileLocation() != null) {
                                    SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                                    reportMeasurement.measGroupEquipment = Asset.getFromDatabase(db, measHeader.assetId).adminDesc;
                                }
                            }
                        }
                    }
                    // Added only after every header has been handled; an exception anywhere above
                    // skips this step.
                    reportMeasurements.add(reportMeasurement);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The report is marked modified and saved once, after all groups, even if some were
            // skipped.
            report.isModified = true;
            CurrentReport.saveInstance(getActivity(), report);
            // The host activity is finished and SelectedMeasurementsActivity is started with
            // FLAG_ACTIVITY_CLEAR_TOP. If that activity is already in the task, it is brought
            // forward and the activities above it are cleared.
            getActivity().finish();
            Intent toSelectedMeasurements = new Intent(getActivity(), SelectedMeasurementsActivity.class);
            toSelectedMeasurements.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toSelectedMeasurements);
        }
        else{
            Toast.makeText(getActivity(), getResources().getString(R.string.select_measurements_to_add_to_report), Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Builds the group query that excludes report groups: one "?," is appended per value, the
     * trailing comma is removed, and the result goes inside NOT IN, so two values give NOT IN
     * (?,?). The list must not be empty, since deleteCharAt(-1) would throw; onCreate calls this
     * only when the report has measurements. These placeholders follow the user and organization
     * ones, which matches the order of groupArguments.
     */
    private String getSelectedGroupsSql(List<ReportMeasurement> selectedValues){
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < selectedValues.size(); i++){
            builder.append("?,");
        }

        String stmt = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementHeader.assetId AS assetId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Equipment.equipmentId AS equipmentId, Equipment.adminDesc AS equipmentDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementHeader.userAccountId = ? AND MeasurementGroup.dirtyFlag <> 3 AND MeasurementGroup.organizationId = ?"
                + " AND MeasurementGroup.measGroupId NOT IN (" +
                builder.deleteCharAt( builder.length() -1 ).toString() + ")";

        return stmt;
    }
}
