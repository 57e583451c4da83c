/*
 * Shows the measurement groups attached to the current report and lets the user remove them, and
 * also holds actions that group, ungroup, delete, share and assign equipment to selected groups.
 * onCreate reads the report's entries from CurrentReport, builds a group query with one bound id
 * per entry, and hands it to MeasurementHistoryList, which onCreateView attaches to the list view.
 * Tapping a row asks for confirmation, drops that group from the report, saves the report, and
 * rebuilds the list for the remaining entries, or closes the screen when none remain. Database
 * edits run in background tasks that flag rows dirty, request a sync and refresh the list, and
 * broadcast receivers refresh or close the screen after syncs and downloads.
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
import android.widget.Button;
import android.widget.ListView;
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
import com.syrirel.database.Report;
import com.syrirel.database.ReportMeasurement;
import com.syrirel.database.TestPoint;
import com.syrirel.deviceApp.AssetListActivity;
import com.syrirel.deviceApp.ChooseTestPointActivity;
import com.syrirel.deviceApp.EquipmentListActivity;
import com.syrirel.deviceApp.MeasurementHistoryDetailActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.ThermalImagesActivity;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.measurementdisplay.MeasurementDisplay;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.dorvalia.managedobject.ManagedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps mMeasurementList, mReport and mSelectedGroupsList in step: the list's group query carries
 * one placeholder per entry of mSelectedGroupsList, so when the report's entries change the list
 * object is built again rather than refreshed.
 */
public class SelectedMeasurementsFragment extends BroadcastReceiverFragment {
    private static final String TAG = SelectedMeasurementsFragment.class.getSimpleName();

    /**
     * Both action names are prefixed with the full class name. Each of the two receivers that
     * handle them ends by decrementing the download count and finishing the host activity.
     */
    protected static final String ACTION_THERMAL_IMAGE = SelectedMeasurementsFragment.class.getName() + ".ACTION_THERMAL_IMAGE";
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = SelectedMeasurementsFragment.class.getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
    private View mRootView;

    private ThumbnailDownloadReceiver mThumbnailReceiver;
    /**
     * Kept in a field because the same instance registered with LocalBroadcastManager in onCreate
     * must be passed to unregisterReceiver in onDestroy.
     */
    private SyncFinishedReceiver mSyncFinished;
    /**
     * The host activity must implement IFlukeFragmentActivity, or the cast in onCreate throws
     * ClassCastException.
     */
    private IFlukeFragmentActivity mMainActivity;
    /**
     * Replaced, not just refreshed, when a group is removed from the report, because the
     * placeholder count of its group query is fixed when it is constructed.
     */
    private MeasurementHistoryList mMeasurementList;
    private Report mReport;
    /**
     * Assigned the report's own reportMeasurements list, not a copy, so entries removed through
     * mReport.reportMeasurements are gone from this list too.
     */
    private List<ReportMeasurement> mSelectedGroupsList;
    /**
     * Kept so that a rebuilt MeasurementHistoryList can be attached to the same list view after a
     * removal.
     */
    private ListView mListView;
    /**
     * Set when the detail screen reports a deletion; onResume clears it before refreshing, so the
     * deferred refresh runs once per deletion.
     */
    private boolean mfRefreshOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = (IFlukeFragmentActivity) getActivity();

        // Receivers are set up in onCreate rather than onResume, so they stay in place for the
        // fragment's whole lifetime; only the sync receiver is removed explicitly, in onDestroy.
        registerReceivers();

        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        // CurrentReport supplies the report being edited, and its reportMeasurements list decides
        // which groups this screen lists.
        mReport = CurrentReport.getInstance(getActivity());
        mSelectedGroupsList = mReport.reportMeasurements;

        // Group ids are copied in list order, so the i-th placeholder written by
        // getSelectedGroupsSql is bound to the i-th entry; for entries A, B and C the group query
        // ends IN (?,?,?) with arguments {A, B, C}.
        String[] groupArguments = null;
        groupArguments = new String[mSelectedGroupsList.size()];
        for (int i = 0; i < groupArguments.length; i++) {
            groupArguments[i] = mSelectedGroupsList.get(i).measGroupId;
        }

        // The first query returns one row per selected group; the second lists a single group's
        // headers, newest capture first, with test point, equipment and test duration joined in.
        // Its one placeholder gets no value here, since the last argument array is empty.
        mMeasurementList = new MeasurementHistoryList(this,
                false,
                getSelectedGroupsSql(mSelectedGroupsList),
                groupArguments,
                "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                new String[]{});
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        // An analytics event is reported each time the view is created, not once per fragment.
        application.getAnalyticsManager().reportViewHistoryUI();

        // Inflated with attachToRoot false; the view is returned to the framework, which adds it
        // to the container.
        View rootView = inflater.inflate(R.layout.fragment_selected_measurements, container, false);

        mListView = (ListView) rootView.findViewById(R.id.measurement_list);
        // The row-tap listener is set after init, so confirming removal is what a tap does when
        // the screen first opens.
        mMeasurementList.init(mListView);
        mListView.setOnItemClickListener(new SelectedThermalImageItemClickListener());


        // The add button is looked up in the activity's view, not in rootView, so the host layout
        // must already contain R.id.add when onCreateView runs; otherwise txtAdd is null and
        // setOnClickListener throws.
        TextView txtAdd = (TextView) getActivity().findViewById(R.id.add);
        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreMeasurementsImagesToReport();
            }
        });

        // The typeface is loaded from the asset file every time the view is created.
        txtAdd.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));


        return rootView;
    }

    /**
     * Opens the thermal image chooser and finishes the host activity, so leaving the chooser does
     * not return to this screen.
     */
    private void addMoreMeasurementsImagesToReport() {
        Intent toMeasurementsActivity = new Intent(getActivity(), ThermalImagesActivity.class);
        startActivity(toMeasurementsActivity);
        this.getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        // A sync is requested on every resume; when it completes, SyncFinishedReceiver refreshes
        // the list.
        app.requestSync();

        if (mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Only the sync receiver is unregistered here; the other receivers were given to the base
        // class helpers in registerReceivers.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.getContext());
        lbm.unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);
        // 1021: a detail screen returned OK with Operation set to delete, so the list reloads on
        // the next resume. 1022: sort and filter from HistorySortDialogFragment are applied, each
        // defaulting to 0 when missing, and resultCode is not tested. 501 and 1075: the chosen
        // test point or asset is written to the selected headers.
        if (requestCode == 1021 &&
                resultCode == Activity.RESULT_OK) {
            String operation = data.getStringExtra("Operation");
            if (operation != null && operation.equals("delete")) {
                mfRefreshOnResume = true;
            }
        } else if (requestCode == 1022) {
            int sort = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
            int filter = data.getIntExtra(HistorySortDialogFragment.EXTRA_FILTER, 0);
            mMeasurementList.setSortAndFilter(sort, filter);
        } else if (requestCode == 501 &&
                resultCode == Activity.RESULT_OK) {
            // 501 is the request code AssignEquipmentClickListener uses when assets are disabled,
            // so the test point constructor of the task is used and mAsset stays unset.
            TestPoint testPoint = TestPoint.getExtra(data, ChooseTestPointActivity.EXTRA_TEST_POINT);

            // disableSelectBar, called before the chooser opened, does not clear the selection, so
            // the header ids picked earlier are still available here.
            List<String> headerIds = mMeasurementList.getSelectedHeaderIds();
            AssignTestPointHeadersAsyncTask asyncTask = new AssignTestPointHeadersAsyncTask(testPoint);
            asyncTask.execute(headerIds);
        } else if (requestCode == 1075 &&
                resultCode == Activity.RESULT_OK) {
            // 1075 pairs with AssetListActivity; the asset arrives as a Parcelable under
            // current_asset, and the asset constructor of the task is used.
            Asset asset = data.getParcelableExtra("current_asset");
            List<String> headerIds = mMeasurementList.getSelectedHeaderIds();
            AssignTestPointHeadersAsyncTask asyncTask = new AssignTestPointHeadersAsyncTask(asset);
            asyncTask.execute(headerIds);
        }
    }

    /**
     * Hides the action bar and hands row taps to MeasurementHistoryList's own
     * MeasurementItemClickListener, not to the removal listener set in onCreateView. The current
     * selection is left as it is.
     */
    private void disableSelectBar() {
        //disable edit menu item bar...
        ViewGroup editBar = (ViewGroup) getView().findViewById(R.id.select_bar);
        editBar.setVisibility(View.GONE);

        ListView listView = (ListView) getView().findViewById(R.id.measurement_list);
        // The inner-class creation binds the new listener to whichever MeasurementHistoryList
        // mMeasurementList holds at the time of the call.
        listView.setOnItemClickListener(mMeasurementList.new MeasurementItemClickListener());
    }

    /**
     * Shows the action bar with the given done text, disables the done button, clears any earlier
     * selection and redraws the rows. It returns true on every path, so both callers always go on
     * to install their selecting click listener.
     */
    private boolean enableSelectBar(View.OnClickListener doneListener,
                                    View.OnClickListener cancelListener, String doneButtonText) {

        //enable edit menu item bar...
        ViewGroup editBar = (ViewGroup) getView().findViewById(R.id.select_bar);
        editBar.setVisibility(View.VISIBLE);

        TextView infoText = (TextView) editBar.findViewById(R.id.action_info);
        // For a done text of Delete, the info line is history_action_info formatted with delete;
        // toLowerCase uses the default locale.
        infoText.setText(String.format(getString(R.string.history_action_info), doneButtonText.toLowerCase()));
        Button doneBtn = (Button) editBar.findViewById(R.id.done);
        doneBtn.setOnClickListener(doneListener);
        doneBtn.setText(doneButtonText);
        // Starts disabled until a row is picked; SelectUngroupMeasurementItemClickListener enables
        // it again once at least one row is selected.
        doneBtn.setEnabled(false);
        Button cancelBtn = (Button) editBar.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(cancelListener);

        //clear selections...
        mMeasurementList.clearSelected();
        mMeasurementList.getAdapter().notifyDataSetChanged();
        return true;
    }

    /**
     * Selection mode whose row taps go to MeasurementHistoryList's
     * SelectMeasurementItemClickListener.
     */
    private void enableGroupSelectBar(View.OnClickListener doneListener,
                                      View.OnClickListener cancelListener, String doneButtonText) {
        if (enableSelectBar(doneListener, cancelListener, doneButtonText) == true) {
            ListView listView = (ListView) getView().findViewById(R.id.measurement_list);
            listView.setOnItemClickListener(mMeasurementList.new SelectMeasurementItemClickListener());
        }
    }

    /**
     * Selection mode for ungrouping, in which taps go to
     * SelectUngroupMeasurementItemClickListener, which refuses some three-phase groups.
     */
    private void enableUngroupSelectBar(View.OnClickListener doneListener,
                                        View.OnClickListener cancelListener, String doneButtonText) {
        if (enableSelectBar(doneListener, cancelListener, doneButtonText) == true) {
            ListView listView = (ListView) getView().findViewById(R.id.measurement_list);
            listView.setOnItemClickListener(new SelectUngroupMeasurementItemClickListener());
        }

    }

    /**
     * The thermal image and download error receivers are registered at once against the host
     * activity, while the thumbnail receiver is passed to addReceiverForRegistration under two
     * actions, so success and error broadcasts both reach it.
     */
    private void registerReceivers() {
        mThumbnailReceiver = new ThumbnailDownloadReceiver();

        ThermalImageReceiver thermalImageReceiver = new ThermalImageReceiver();

        this.registerAndAddReceiver(getActivity(), thermalImageReceiver, ACTION_THERMAL_IMAGE);
        ErrorImageS3Receiver errorImageReceiver = new ErrorImageS3Receiver();
        this.registerAndAddReceiver(getActivity(), errorImageReceiver, ACTION_THERMAL_S3_DOWNLOAD_ERROR);
        this.addReceiverForRegistration(mThumbnailReceiver,
                new String[]{"ACTION_DOWNLOAD_THUMBNAIL",
                        "ACTION_DOWNLOAD_THUMBNAIL_ERROR"});

        //register for local broadcast for SYNC_FINISHED
        mSyncFinished = new SyncFinishedReceiver();
        // Registered through LocalBroadcastManager, unlike the others, so it only hears broadcasts
        // sent inside this app's process.
        mSyncFinished.register(getContext());
    }

    /**
     * Called by the database tasks after their writes; it relies on getActivity() returning the
     * host at that moment.
     */
    private void requestSync() {
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();
    }

    /**
     * Deletes by setting dirtyFlag on the matching CompactMeasurementGroup rows to the Deleted
     * ordinal instead of removing them, and the caller then requests a sync. The ids are written
     * into the WHERE text by DBUtils.createInExpr, so update gets no argument array; the number of
     * rows changed is only logged.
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

    // Builds the group query with one placeholder per selected group
    private String getSelectedGroupsSql(List<ReportMeasurement> selectedValues) {
        // The list must hold at least one entry: the loop writes one "?," per entry and the last
        // character is then deleted to drop the trailing comma. Two entries give "?,?," and then
        // "?,?", so the statement ends IN (?,?). With no entries, deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < selectedValues.size(); i++) {
            builder.append("?" + ",");
        }

        // The WHERE condition on MeasurementHeader.measGroupId keeps only groups that have a
        // header, and groups with dirtyFlag 3 are left out; measGroupId is aliased to _id.
        String stmt =
                "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, " +
                        "MeasurementGroup.createdDate AS createdDate, " +
                        "MeasurementHeader.assetId AS assetId, " +
                        "MeasurementGroup.dirtyFlag AS dirtyFlag, " +
                        "MAX(MeasurementHeader.captureDate) AS captureDate, " +
                        "Equipment.equipmentId AS equipmentId, " +
                        "Equipment.adminDesc AS equipmentDesc " +
                        "FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId " +
                        "LEFT JOIN Equipment ON MeasurementGroup.equipmentId = Equipment.equipmentId " +
                        "WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId " +
                        "AND MeasurementGroup.dirtyFlag <> 3" +
                        " AND MeasurementGroup.measGroupId IN (" + (builder.deleteCharAt(builder.length() - 1).toString()) + ")";

        return stmt;

    }

    /**
     * Row-tap handler installed in onCreateView: asks whether to remove the tapped group from the
     * report. Taps while the fragment is paused are ignored, so no dialog opens then.
     */
    public class SelectedThermalImageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                final int position, long id) {

            if (!isPaused()) {
                // The group is read before the dialog opens and kept final, so the remove button
                // acts on the row that was tapped.
                final MeasurementHistoryGroup group
                        = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(getContext());
                builder.setMessage(getString(R.string.delete_selected_item))

                        .setPositiveButton(getString(R.string.remove),
                                           new DialogInterface.OnClickListener() {
                                      public void onClick(final DialogInterface dialog, final int id) {
                                          // The report is read again from CurrentReport before the
                                          // edit, and the entry to remove is found by the tapped
                                          // group's id.
                                          mReport = CurrentReport.getInstance(getContext());
                                          ReportMeasurement reportMeasurement = CurrentReport.getReportMeasGroup(group.measGroupId,
                                                                                                                 mReport);

                                          // The adapter selection at that position and the report
                                          // entry are both removed, then the report is flagged
                                          // modified and saved before the list is redrawn.
                                          mMeasurementList.getAdapter().removeSelection(position);
                                          mReport.reportMeasurements.remove(reportMeasurement);

                                          mReport.isModified = true;
                                          CurrentReport.saveInstance(getActivity(), mReport);
                                          mMeasurementList.getAdapter().notifyDataSetChanged();

                                          // A report that still has entries needs a new list,
                                          // because the placeholder count must match the entry
                                          // count; going from two entries to one, the new group
                                          // query ends IN (?) with a single argument.
                                          if (mReport.reportMeasurements.size() > 0) {

                                              mSelectedGroupsList = mReport.reportMeasurements;

                                              String[] groupArguments = null;
                                              groupArguments = new String[mSelectedGroupsList.size()];
                                              for (int i = 0; i < groupArguments.length; i++) {
                                                  groupArguments[i] = mSelectedGroupsList.get(i).measGroupId;
                                              }

                                              // The new list replaces the field and init attaches
                                              // it to the kept mListView; the row-tap listener set
                                              // in onCreateView remains on the view.
                                              mMeasurementList = new MeasurementHistoryList(SelectedMeasurementsFragment.this, false,
                                                                                            getSelectedGroupsSql(mSelectedGroupsList),
                                                                                            groupArguments,
                                                                                            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                                                                                            new String[]{});
                                              mMeasurementList.init(mListView);

                                              TextView homeTxt = (TextView) getActivity().findViewById(R.id.home_text);
                                              // Exactly one entry uses the singular string, giving
                                              // "1 " followed by the measurement text; any other
                                              // count uses the plural, such as "3 " followed by
                                              // the measurements text.
                                              if (mSelectedGroupsList.size() == 1) {
                                                  homeTxt.setText(mSelectedGroupsList.size() + " " + getString(R.string.measurement));
                                              } else {
                                                  homeTxt.setText(mSelectedGroupsList.size() + " " + getString(R.string.measurements));
                                              }

                                          } else {
                                              // Removing the last entry closes the screen, so a
                                              // group query with no placeholders is never built
                                              // here.
                                              getActivity().finish();
                                          }
                                      }
                                  })

                        .setNegativeButton(getString(R.string.cancel),
                                           new DialogInterface.OnClickListener() {
                                      public void onClick(final DialogInterface dialog, final int id) {
                                          // Cancel only closes the dialog; the report and the list
                                          // are not touched.
                                          dialog.dismiss();
                                      }
                                  })
                ;
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Handles ACTION_THERMAL_IMAGE: the file extra is decoded with IS2File on a background thread,
     * a decode exception is logged rather than rethrown, and the bitmap held by the task is
     * cleared in onPostExecute.
     */
    private class ThermalImageReceiver extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String imagerFile = intent.getStringExtra("file");
            String tag = intent.getStringExtra("tag");

            AsyncTask<String, Void, Void> decodeAsyncTask = new AsyncTask<String, Void, Void>(){
                Bitmap result;
                @Override
                protected Void doInBackground(String... params) {
                    String filename = params[0];
                    try {
                        result = IS2File.decodeFromFile(getActivity().getResources(), filename);
                    } catch (Exception ex) {
                        Log.e(TAG, "failed to decode thermal imager file "+filename,ex);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    result = null;
                }
            };
            decodeAsyncTask.execute(imagerFile);

            // The download count is decremented and the activity finished right after the decode
            // task is started, without waiting for it to end.
            MeasurementDisplay.decrementDownloadCount(context);
            getActivity().finish();
        }
    }

    /**
     * Handles ACTION_THERMAL_S3_DOWNLOAD_ERROR: logs the error_message extra at debug level, then
     * decrements the download count and closes the screen as the success path does.
     */
    private class ErrorImageS3Receiver extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMessage = intent.getStringExtra("error_message");
            String tagObject = intent.getStringExtra("tag");
            Log.d(TAG, "errorMessage = " + errorMessage);

            MeasurementDisplay.decrementDownloadCount(context);
            getActivity().finish();
        }
    }

    /**
     * Class for receiving intents when synchronization is finished
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {

        /**
         * Register the receiver
         *
         * @param context - Context to register with
         */
        public void register(Context context) {
            // onDestroy unregisters this same instance from the same LocalBroadcastManager, which
            // ends delivery.
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Check Action to ensure only process SYNC_FINISHED
            String action = intent.getAction();
            // Broadcasts that reach this receiver match the filter's action, so action is non-null
            // here, and only SYNC_FINISHED reloads the list.
            if (action.equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                mMeasurementList.refresh();
            }
        }
    }

    /**
     * Receives both thumbnail actions. A broadcast carrying an error_message extra is ignored, and
     * any other redraws the list so the new thumbnail shows; the other extras are read but do not
     * change the outcome.
     */
    private class ThumbnailDownloadReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String file = intent.getStringExtra("file");
            String measTestId = intent.getStringExtra("tag");
            String errorMessage = intent.getStringExtra("error_message");
            String s3Prefix = intent.getStringExtra("prefix");

            if (errorMessage == null) {
                mMeasurementList.notifyDataSetChanged();
            }
        }
    }

    /**
     * Leaves selection mode and reloads the list from the database, dropping any visual changes
     * made while selecting.
     */
    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();
            mMeasurementList.refresh();
        }
    }

    /**
     * Asks for confirmation before deleting; only the OK button starts the deletion, through
     * DeleteDoneDialogClickListener, while Cancel only closes the dialog.
     */
    private class DoneDeleteClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.measurement_delete_title))
                    .setMessage(getString(R.string.measurement_delete_multiple_msg))
                    .setNegativeButton(R.string.cancel,
                                       new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int id) {
                               dialog.dismiss();
                           }
                       }
                    )
                    .setPositiveButton(R.string.ok,
                                       new DeleteDoneDialogClickListener()
                    ).show();
        }
    }

    private class DeleteDoneDialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int id) {

            // The select bar is hidden first, but disableSelectBar does not clear the selection,
            // so getSelectedGroupIds on the next line still returns the groups that were picked.
            disableSelectBar();
            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();
            DeleteGroupsAsyncTask deleteGroupsAsyncTask = new DeleteGroupsAsyncTask();
            deleteGroupsAsyncTask.execute(selectedGroupIdList);
        }
    }

    /**
     * Runs markGroupIdsAsDeleted and a sync request through FragmentDBAsyncTask, which supplies
     * the database; the constructor passes the wait dialog tag and the deleting_groups text.
     */
    private class DeleteGroupsAsyncTask extends FragmentDBAsyncTask<List<String>> {

        public DeleteGroupsAsyncTask() {
            super(SelectedMeasurementsFragment.this, "deleteGroupsWaitDialog",
                  R.string.deleting_groups);
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> selectedGroupIdList) {
            markGroupIdsAsDeleted(db, selectedGroupIdList);

            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            // Nothing touches the UI when fragmentValid is false. On success the list reloads and
            // the wait dialog is dismissed; on failure an AlertDialogFragment shows
            // delete_groups_failed.
            if (fragmentValid) {
                if (result == true) {
                    mMeasurementList.refresh();
                    dismissWaitDialog();
                } else {
                    String error = getResources().getString(R.string.delete_groups_failed);
                    DialogFragment newFragment =
                            new AlertDialogFragment(R.string.deleting_groups, error);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }

    /**
     * Merges the selected groups: with at least one id, ConsolidateHeadersAsyncTask passes them to
     * CompactMeasurementGroup.consolidateHeaders; an empty selection only leaves selection mode.
     */
    private class GroupClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();

            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();
            if (!selectedGroupIdList.isEmpty()) {
                ConsolidateHeadersAsyncTask asyncTask = new ConsolidateHeadersAsyncTask(SelectedMeasurementsFragment.this,
                                                                                        R.string.loading_history);
                asyncTask.execute(selectedGroupIdList);
            }
        }
    }

    /**
     * With a selection, reports an analytics event, clears the selection and opens
     * MeasurementHistoryDetailActivity with the group ids and StartShare set to true; an empty
     * selection only leaves selection mode.
     */
    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();
            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();
            if (!selectedGroupIdList.isEmpty()) {
                ((FlukeApplication) getActivity().getApplication()).getAnalyticsManager()
                        .reportViewShareFormatSelectionsUI();

                mMeasurementList.clearSelected();
                mMeasurementList.getAdapter().notifyDataSetChanged();
                Intent newIntent = new Intent(getActivity(), MeasurementHistoryDetailActivity.class);
                newIntent.putExtra("groupIdList",
                                   new ArrayList<String>(selectedGroupIdList));
                newIntent.putExtra("StartShare", true);
                getActivity().startActivity(newIntent);
            }
        }
    }

    /**
     * The base IdListAsyncTask takes the id list given to execute and hands doBackground the
     * matching CompactMeasurementGroup objects, which are consolidated in a single call before a
     * sync is requested.
     */
    private class ConsolidateHeadersAsyncTask extends IdListAsyncTask<CompactMeasurementGroup> {

        public ConsolidateHeadersAsyncTask(BroadcastReceiverFragment fragment, int waitResId) {
            super(fragment, CompactMeasurementGroup.class, "consolidateHeadersWaitDialog",
                  waitResId);
        }

        @Override
        protected void doBackground(SQLiteDatabase db, List<CompactMeasurementGroup> groupList)
            throws Exception {
            CompactMeasurementGroup.consolidateHeaders(groupList, db);

            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            // The list reloads whatever the result, and no error message is shown on failure.
            if (fragmentValid) {
                mMeasurementList.refresh();
            }
        }
    }

    /**
     * Same flow as grouping, but each selected group's headers are split apart by
     * ExpandHeadersAsyncTask.
     */
    private class ExpandClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            disableSelectBar();
            List<String> selectedGroupIdList = mMeasurementList.getSelectedGroupIds();
            if (!selectedGroupIdList.isEmpty()) {
                ExpandHeadersAsyncTask asyncTask = new ExpandHeadersAsyncTask(SelectedMeasurementsFragment.this,
                                                                              R.string.loading_history);
                asyncTask.execute(selectedGroupIdList);
            }
        }
    }

    private class ExpandHeadersAsyncTask extends IdListAsyncTask<CompactMeasurementGroup> {

        public ExpandHeadersAsyncTask(BroadcastReceiverFragment fragment, int waitResId) {
            super(fragment, CompactMeasurementGroup.class, "expandHeadersWaitDialog",
                  waitResId);
        }

        @Override
        protected void doBackground(SQLiteDatabase db,
                                    List<CompactMeasurementGroup> groupList) throws Exception {
            // Groups are expanded one at a time on the same database handle; an exception from one
            // group stops the loop, so later groups are not expanded and requestSync is not
            // reached.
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

    /**
     * The asset feature toggle picks both the chooser and the request code, 1075 for assets and
     * 501 for equipment, and onActivityResult matches on these codes.
     */
    private class AssignEquipmentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            disableSelectBar();
            if (FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                Intent intent = new Intent(getContext(), AssetListActivity.class);
                startActivityForResult(intent, 1075);
            } else {
                Intent intent = new Intent(getContext(), EquipmentListActivity.class);
                startActivityForResult(intent, 501);
            }
        }
    }

    /**
     * Only one of mTestPoint and mAsset is set, by whichever constructor built the task.
     * doInBackground asks the feature toggle again to pick which field to write, so the toggle
     * must give the same answer it gave when AssignEquipmentClickListener chose the chooser.
     */
    private class AssignTestPointHeadersAsyncTask extends FragmentDBAsyncTask<List<String>> {

        private TestPoint mTestPoint;
        private Asset mAsset;
        public AssignTestPointHeadersAsyncTask(TestPoint testPoint) {
            super(SelectedMeasurementsFragment.this, "assignTestPointWaitDialog",
                    R.string.assigning_test_points);
            mTestPoint = testPoint;
        }

        public AssignTestPointHeadersAsyncTask(Asset asset) {
            super(SelectedMeasurementsFragment.this, "assignTestPointWaitDialog",
                    R.string.assigning_assets);
            mAsset = asset;
        }

        @Override
        protected void doInBackground(SQLiteDatabase db, List<String> headerIds) throws Exception {
            // Header ids are written into the WHERE text through createInExpr, for example
            // measHeaderId in followed by the id list, and update gets no argument array.
            String inExpr = DBUtils.createInExpr(headerIds);
            String where = String.format("%s in %s",
                                         "measHeaderId",
                                         inExpr);

            ContentValues cv = new ContentValues();
            if (FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                cv.put("assetId", mAsset.assetId);
            } else {
                cv.put("testPointId", mTestPoint.testPointId);
            }
            // Each updated header is marked Modified, so the sync requested next can send the new
            // assignment.
            cv.put("dirtyFlag", NetworkManagedObject.DirtyFlag.Modified.ordinal());
            db.update("MeasurementHeader", cv, where, null);

            requestSync();
        }

        @Override
        protected void onPostExecute(boolean fragmentValid, Boolean result) {
            // The list reloads on success and on failure; a failure also opens an error dialog
            // whose message follows the same feature toggle.
            if (fragmentValid) {
                mMeasurementList.refresh();
                if (!result) {
                    int errorMsgId;
                    if (FeatureToggleManager.getInstance(getContext()).isAssetEnabled()) {
                        errorMsgId = R.string.assign_asset_failed;
                    } else {
                        errorMsgId = R.string.assign_test_point_failed;
                    }
                    String error = getResources().getString(errorMsgId);
                    DialogFragment newFragment =
                            new AlertDialogFragment(R.string.equipment_name, error);
                    newFragment.show(getFragmentManager(), "error_dialog");
                }
            }
        }
    }


    /**
     * Selection handler for ungrouping. Each tap loads the tapped group's headers from a readable
     * database on the calling thread, so that isThreePhasePower and the header count can be
     * checked.
     */
    private class SelectUngroupMeasurementItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MeasurementHistoryGroup mhg
                    = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);

            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getReadableDatabase();
            mhg.readHistoryList(db, "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, TestPoint.adminDesc AS testPointDesc, TestPoint.testPointId AS testPointId, TestPoint.equipmentId AS equipmentId, TestPoint.testPointNum AS testPointNum, Equipment.adminDesc AS equipmentName, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN TestPoint ON MeasurementHeader.testPointId = TestPoint.testPointId LEFT JOIN Equipment ON TestPoint.equipmentId = Equipment.equipmentId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC",
                                new String[]{});

            // A three-phase power group with exactly three headers cannot be selected: a toast
            // explains why and the selection stays as it was. A three-phase group with two or four
            // headers goes on to the toggle below.
            if (mhg.isThreePhasePower() && mhg.measurementHistoryList.size() == 3) {
                //present toast indicating it cannot be ungrouped...
                Toast.makeText(getContext(), getString(R.string.three_phase_no_ungroup),
                               Toast.LENGTH_SHORT)
                     .show();
            } else {


                // Tapping toggles the row: a selected position is removed and any other is added,
                // then the rows are redrawn.
                if (mMeasurementList.getAdapter().isSelected(position)) {
                    mMeasurementList.getAdapter().removeSelection(position);
                } else {
                    mMeasurementList.getAdapter().addSelection(position);
                }
                mMeasurementList.getAdapter().notifyDataSetChanged();

                Button doneBtn = (Button) getView().findViewById(R.id.select_bar).findViewById(R.id.done);
                // The done button follows the selection count, so unselecting the only selected
                // row disables it again.
                doneBtn.setEnabled(mMeasurementList.getAdapter().getSelectedItemCount() > 0 ? true : false);
            }
        }
    }
}
