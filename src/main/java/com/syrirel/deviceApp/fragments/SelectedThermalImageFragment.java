/*
 * Lists the measurement groups attached to the current report and lets the user remove one, after
 * a confirmation dialog, or open the thermal images screen to add more. onCreate reads the report
 * from CurrentReport and builds a MeasurementHistoryList from two queries: one selects the
 * report's groups and the other selects each group's headers. onCreateView then binds that list to
 * the list view. Broadcast receivers react to sync completion by refreshing and showing an
 * empty-state message, to thumbnail downloads by redrawing, and to image downloads or download
 * errors by decrementing the download count and finishing the activity. onActivityResult
 * dispatches on request code: to a deferred refresh after a delete, a sort and filter change, or a
 * background test point assignment.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.database.MeasurementHistoryGroup;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.database.Report;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.TestPoint;
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ThermalImagesActivity;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.DBUtils;

import java.util.List;

/**
 * Shows the thermal images selected for the current report and allows removing them
 * from the report or adding more.
 */
public class SelectedThermalImageFragment extends BroadcastReceiverFragment {
    private static final String TAG = SelectedThermalImageFragment.class.getSimpleName();

    /**
     * Both actions are prefixed with this class's fully qualified name so they cannot collide with
     * other apps' actions; registerReceivers subscribes to them.
     */
    protected static final String ACTION_THERMAL_IMAGE = SelectedThermalImageFragment.class.getName() + ".ACTION_THERMAL_IMAGE";
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = SelectedThermalImageFragment.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";

    /**
     * Created in onCreateView and reused when the removal handler rebuilds mMeasurementList, so
     * the rebuilt list binds to the same view.
     */
    private ListView mListView;
    /**
     * The member variable to store all thermal image history data
     */
    private MeasurementHistoryList mMeasurementList;
    /**
     * A flag for refresh list or not. This will be used to refresh the list after deleting an item
     */
    private boolean mfRefreshOnResume = false;

    /**
     * Host activity, cast in onCreate; if the host does not implement IFlukeFragmentActivity the
     * cast throws ClassCastException.
     */
    private IFlukeFragmentActivity mMainActivity;

    /**
     * Registered with LocalBroadcastManager in registerReceivers and unregistered in onDestroy, so
     * it stays active for the fragment's whole lifetime, not only while resumed.
     */
    private SyncFinishedReceiver mSyncFinished;
    /**
     * Kept in a field and handed to addReceiverForRegistration instead of being registered
     * immediately like the image and error receivers.
     */
    private ThumbnailDownloadReceiver mThumbnailReceiver;

    /**
     * Replaced with a fresh CurrentReport instance each time a removal is confirmed, then saved
     * back.
     */
    private Report mReport;
    /**
     * Refers to the same list object as mReport.reportMeasurements, not a copy, so removals from
     * the report show through until mReport itself is replaced.
     */
    private List<ReportMeasurement> mSelectedGroupsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        registerReceivers();
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();

        mReport = CurrentReport.getInstance(getActivity());
        mSelectedGroupsList = mReport.reportMeasurements;

        // One ID per report measurement, in report order; for example three groups give three IDs
        // that bind the three "?" placeholders built by getSelectedGroupsSql.
        String mSelectedList[] = new String[mSelectedGroupsList.size()];
        for (int i = 0; i < mSelectedList.length; i++) {
            mSelectedList[i] = mSelectedGroupsList.get(i).measGroupId;
        }
        // The second query has a single "?" bound to one group ID at a time and returns that
        // group's headers, newest capture first.
        mMeasurementList = new MeasurementHistoryList(
                this, false, getSelectedGroupsSql(mSelectedGroupsList), mSelectedList,
                "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                new String[0]
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((FlukeApplication) getActivity().getApplication()).getAnalyticsManager().reportViewHistoryUI();
        View v = inflater.inflate(R.layout.fragment_selected_therma_image, container, false);
        mListView = (ListView) v.findViewById(R.id.measurement_list);
        // The list built in onCreate is attached here, so onCreate must already have run.
        mMeasurementList.init(mListView);
        // Replaces any click behaviour set by init with the removal confirmation dialog.
        mListView.setOnItemClickListener(new SelectedThermalImageItemClickListener());
        // button for adding more thermal images to the report
        TextView txtadd = (TextView) getActivity().findViewById(R.id.add);
        // The button is looked up in the activity's layout, not the fragment's, so the host layout
        // must contain R.id.add or this call throws NullPointerException.
        txtadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreThermalImagesToReport();
            }
        });
        // The font is loaded from the assets each time the view is created.
        txtadd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        // A sync is requested on every resume; its completion arrives through
        // SyncFinishedReceiver, which refreshes the list.
        app.requestSync();

        // Set in onActivityResult after a delete; the flag is cleared before refreshing so one
        // delete causes exactly one refresh.
        if(mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // Only the sync receiver is unregistered here; the other receivers were registered through
        // the base class helpers.
        lbm.unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);
        // Request 1021 only triggers a refresh when the result is OK and the "Operation" extra is
        // exactly "delete".
        if(requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            String operation = data.getStringExtra("Operation");
            if(operation != null && operation.equals("delete")) {
                mfRefreshOnResume = true;
            }
        }
        else if(requestCode == 1022) {
            // Request 1022 is handled whatever the result code; a missing sort or filter extra
            // defaults to 0.
            int sort = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
            int filter = data.getIntExtra(HistorySortDialogFragment.EXTRA_FILTER, 0);
            mMeasurementList.setSortAndFilter(sort, filter);
        } else if (requestCode == 501 && resultCode == Activity.RESULT_OK) {
            // Request 501 returns a chosen test point, which is written to every header currently
            // selected in the list on a background thread.
            TestPoint testPoint = TestPoint.getExtra(data, ChooseTestPointActivity.EXTRA_TEST_POINT);
            List<String> headerIds = mMeasurementList.getSelectedHeaderIds();
            AssignTestPointHeadersAsyncTask asyncTask = new AssignTestPointHeadersAsyncTask(testPoint);
            asyncTask.execute(headerIds);
        }
    }

    /**
     * Disable select bar
     */
    private void disableSelectBar() {
        // disable select bar
        ViewGroup selectBar = (ViewGroup) getView().findViewById(R.id.select_bar);
        // Hides the select bar and hands item clicks back to the history list's own listener
        // instead of the removal dialog.
        selectBar.setVisibility(View.GONE);

        // change item on click listener of measurement list
        ListView measurementList = (ListView) getView().findViewById(R.id.measurement_list);
        // MeasurementItemClickListener is an inner class, so it is created through the existing
        // mMeasurementList instance.
        measurementList.setOnItemClickListener(mMeasurementList.new MeasurementItemClickListener());
    }

    private void registerReceivers() {
        mThumbnailReceiver = new ThumbnailDownloadReceiver();
        registerAndAddReceiver(getActivity(), new ThermalImageReceiver(), ACTION_THERMAL_IMAGE);
        registerAndAddReceiver(getActivity(), new ErrorImageS3Receiver(), ACTION_THERMAL_S3_DOWNLOAD_ERROR);
        // One receiver handles both the download and the error action; these actions are plain
        // strings, not prefixed with the class name.
        addReceiverForRegistration(mThumbnailReceiver, new String[] { "ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR" });

        mSyncFinished = new SyncFinishedReceiver();
        // Registered through LocalBroadcastManager, so it only receives broadcasts sent inside
        // this app.
        mSyncFinished.register(getContext());
    }

    /**
     * Called from AssignTestPointHeadersAsyncTask after the header update so the changed rows get
     * synced.
     */
    private void requestSync() {
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();
    }

    /**
     * Upon adding Thermal Images, it starts ThermalImagesActivity.java
     */
    private void addMoreThermalImagesToReport(){
        Intent toThermalImagesActivity = new Intent(getActivity(), ThermalImagesActivity.class);
        startActivity(toThermalImagesActivity);
        // Finishing the host means the back button does not return to this screen; the report list
        // is rebuilt from CurrentReport when the screen is opened again.
        getActivity().finish();
    }

    /**
     * Builds the SQL query for the measurement groups selected for the report
     */
    private String getSelectedGroupsSql(List<ReportMeasurement> selectedValues) {
        // Builds one placeholder per group: three groups give "?,?,?," and deleteCharAt removes
        // the trailing comma to leave "?,?,?". The list must not be empty, because then
        // deleteCharAt receives -1 and throws StringIndexOutOfBoundsException.
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < selectedValues.size(); i++) {
            query.append("?,");
        }
        // Groups whose dirtyFlag equals 3 are excluded, and the latest header capture date is
        // returned as captureDate.
        String sql = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementHeader.assetId AS assetId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Equipment.equipmentId AS equipmentId, Equipment.adminDesc AS equipmentDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND MeasurementGroup.dirtyFlag <> 3 AND MeasurementGroup.measGroupId IN ("
                + query.deleteCharAt(query.length() - 1).toString() + ")";
        return sql;

    }

    public class SelectedThermalImageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long measHeaderId) {
            // Clicks that arrive while the fragment is paused are ignored, so no dialog is shown
            // over a hidden screen.
            if (!isPaused()) {
                // Captured as final so the dialog callback can use the group after this method
                // returns.
                final MeasurementHistoryGroup group = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.delete_selected_item)).setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The report is reloaded when the user confirms, so the removal applies to
                        // the saved state rather than the copy read in onCreate.
                        mReport = CurrentReport.getInstance(getContext());
                        ReportMeasurement groupMeasurement = CurrentReport.getReportMeasGroup(group.measGroupId, mReport);
                        // Clears the selection in the adapter, drops the group from the report,
                        // marks the report modified and saves it, in that order.
                        mMeasurementList.getAdapter().removeSelection(position);
                        mReport.reportMeasurements.remove(groupMeasurement);
                        mReport.isModified = true;
                        CurrentReport.saveInstance(getActivity(), mReport);
                        mMeasurementList.getAdapter().notifyDataSetChanged();
                        // With groups left, the list is rebuilt; otherwise the activity finishes,
                        // which also avoids calling getSelectedGroupsSql with an empty list.
                        if (mReport.reportMeasurements.size() > 0) {
                            mSelectedGroupsList = mReport.reportMeasurements;
                            String mSelectedList[] = new String[mSelectedGroupsList.size()];
                            for (int i = 0; i < mSelectedList.length; i++) {
                                mSelectedList[i] = mSelectedGroupsList.get(i).measGroupId;
                            }
                            // The placeholder count is fixed when the list is built, so a new list
                            // is built for the remaining groups: three groups minus one gives
                            // "?,?" and the heading "2 Thermal Images".
                            mMeasurementList = new MeasurementHistoryList(
                                    SelectedThermalImageFragment.this, false, getSelectedGroupsSql(mSelectedGroupsList), mSelectedList,
                                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                                    new String[0]
                            );
                            mMeasurementList.init(mListView);
                            // The heading lives in the activity's layout; a count of exactly 1
                            // uses the singular form.
                            TextView txtHome = (TextView) getActivity().findViewById(R.id.home_text);
                            if (mSelectedGroupsList.size() == 1) {
                                txtHome.setText(mSelectedGroupsList.size() + " Thermal Image");
                            } else {
                                txtHome.setText(mSelectedGroupsList.size() + " Thermal Images");
                            }
                        } else {
                            getActivity().finish();
                        }
                    }
                })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling leaves the report and the list unchanged.
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Handles a failed image download by logging the message, decrementing the shared download
     * count and finishing the host activity.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMessage = intent.getStringExtra("error_message");
            String tag = intent.getStringExtra("tag");
            Log.d(TAG, "errorMessage = " + errorMessage);
            MeasurementDisplay.decrementDownloadCount(context);
            getActivity().finish();
        }
    }

    /**
     * The broadcast receiver when S3 downloads thermal image file
     */
    private class ThermalImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String imagerFile = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");
            // Decoding runs on a background thread; any exception from the decoder is logged
            // rather than rethrown.
            AsyncTask<String, Void, Void> decodeAsyncTask = new AsyncTask<String, Void, Void>() {
                Bitmap result;

                @Override
                protected Void doInBackground(String... params) {
                    String filename = params[0];
                    try {
                        result = IS2File.decodeFromFile(getActivity().getResources(), filename);
                    } catch (Exception ex) {
                        Log.e(TAG, "failed to decode thermal imager file " + filename, ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    result = null;
                }
            };
            decodeAsyncTask.execute(imagerFile);
            // execute returns at once, so the count is decremented and the activity finished
            // without waiting for decoding to complete.
            MeasurementDisplay.decrementDownloadCount(context);
            getActivity().finish();
        }
    }

    /**
     * This class receives SYNC message and refresh list
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {
        /**
         * The filter action matches the one checked in onReceive.
         */
        public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                // After refreshing, the list scrolls back to the previously selected position so
                // the user keeps their place.
                mMeasurementList.refresh();
                final int position = mMeasurementList.getSelectedItemPosition();
                mMeasurementList.getListView().setSelection(position);
                final View progressLayout = getView().findViewById(R.id.progress_layout);

                // An empty list hides the spinner and shows the no-history message in the progress
                // layout; otherwise the whole progress layout is hidden.
                if (mMeasurementList.getAdapter().getCount() == 0) {

                    TextView txtProgress = (TextView) getView().findViewById(R.id.sync_progress_msg);
                    ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.sync_progress_bar);
                    progressBar.setVisibility(View.GONE);
                    txtProgress.setText(getString(R.string.no_history_data));
                    progressLayout.setVisibility(View.VISIBLE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private class ThumbnailDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String file = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");
            String errorMessage = intent.getStringExtra("error_message");
            String prefix = intent.getStringExtra("prefix");
            // Only a broadcast without an error message redraws the list; errors are otherwise
            // ignored here.
            if (errorMessage == null) {
                mMeasurementList.notifyDataSetChanged();
            }
        }
    }
    /**
     * Runs the header update on FragmentDBAsyncTask, which is given a wait dialog tag and message;
     * it reports whether the fragment is still valid when the work ends.
     */
    private class AssignTestPointHeadersAsyncTask extends FragmentDBAsyncTask<List<String>> {
        private TestPoint mTestPoint;
        public AssignTestPointHeadersAsyncTask(TestPoint testPoint) {
            super(SelectedThermalImageFragment.this, "assignTestPointWaitDialog", R.string.assigning_test_points);
            mTestPoint = testPoint;
        }
        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> headerIds)
                throws Exception {
            // The IDs are built into the IN expression itself, which is why db.update receives
            // null selection arguments.
            String inExpr = DBUtils.createInExpr(headerIds);
            String field = "testPointId";
            String where = "measHeaderId" + " in " + inExpr;
            ContentValues cv = new ContentValues();
            cv.put(field, mTestPoint.testPointId);
            // Stores the ordinal of DirtyFlag.Modified so sync treats the rows as changed; the
            // stored number depends on the enum's declaration order.
            cv.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Modified.ordinal());
            db.update("MeasurementHeader", cv, where, null);
            // The sync is requested from the background thread once the update has run.
            SelectedThermalImageFragment.this.requestSync();
        }
        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            // UI work is skipped when the fragment is no longer valid; otherwise the list is
            // refreshed, and a false result shows an error dialog.
            if (fragmentValid) {
                mMeasurementList.refresh();
                if (!result) {
                    String errorMessage = getResources().getString(R.string.assign_test_point_failed);
                    DialogFragment newFragment = new AlertDialogFragment(R.string.equipment_name, errorMessage);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }
}
