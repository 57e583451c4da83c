/*
 * Lists the thermal-image measurement groups attached to the current report and lets the user
 * remove them or go back to add more. onCreate builds a MeasurementHistoryList from a group query,
 * whose IN clause and bind arguments come from the report's measurements, and onCreateView
 * attaches it to the ListView. Broadcast receivers refresh the list when a sync or thumbnail
 * download finishes, and close the activity when a thermal image or its download error arrives.
 * Removing a group saves the report through CurrentReport, then rebuilds the list with the
 * remaining ids, or finishes the activity when none are left.
 */
package com.syrirel.reports.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.activity.ThermalImagesActivity;
import com.syrirel.fluketools.ui.fragment.HistorySortDialogFragment;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.Constants;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.util.List;

public class SelectedThermalImageFragment extends BroadcastReceiverFragment {
    private static final String TAG = SelectedThermalImageFragment.class.getSimpleName();
    /**
     * Action names are prefixed with the class name, so they cannot clash with another component's
     * broadcasts.
     */
    protected static final String ACTION_THERMAL_IMAGE = SelectedThermalImageFragment.class.getName() + ".ACTION_THERMAL_IMAGE";
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = SelectedThermalImageFragment.class.getName()+ ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";
    private ListView mListView;
    private MeasurementHistoryList mMeasurementList;
    /**
     * Set by onActivityResult when a detail screen reports a delete, and cleared by onResume when
     * it re-queries the list.
     */
    private boolean mfRefreshOnResume = false;
    private SyncFinishedReceiver mSyncFinished;
    /**
     * Holds the same list object as mReport.reportMeasurements, so removals on the report show up
     * here too.
     */
    private List<ReportMeasurement> mSelectedGroupsList;
    private Report mReport;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceivers();
        mReport = CurrentReport.getInstance(getActivity());
        mSelectedGroupsList = mReport.reportMeasurements;
        // The arrays line up with getSelectedGroupsSql: two groups give ["3", idA, idB] for
        // "dirtyFlag <> ? AND measGroupId IN (?,?)".
        String[] selectionArgs = new String[mSelectedGroupsList.size()+1];
        // First argument is the excluded dirty flag value, the rest are the group ids
        selectionArgs[0] = "3";
        String sqlOrderBy = "MeasurementHeader.captureDate DESC";
        for(int i=1; i<selectionArgs.length;i++){
            ReportMeasurement reportMeasurement = mSelectedGroupsList.get(i-1);
            selectionArgs[i] = reportMeasurement.measGroupId;
        }

        // The second query reads the headers of one group, ordered newest capture first, and takes
        // no fixed arguments of its own.
        mMeasurementList = new MeasurementHistoryList(this, false,
                getSelectedGroupsSql(mSelectedGroupsList),
                selectionArgs,
                "SELECT MeasurementHeader.measHeaderId AS measHeaderId, " +
                        "MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
                        "MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, " +
                            "MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, " +
                            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration" +
                        " FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId" + " " +
                        "WHERE MeasurementHeader.measGroupId = ? " +
                        " " +
                        "ORDER BY " + sqlOrderBy,
                new String[]{});
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected_therma_image, container, false);
        mListView = (ListView) view.findViewById(R.id.measurement_list);
        mMeasurementList.init(mListView);
        mListView.setOnItemClickListener(new SelectedThermalImageItemClickListener());
        // The add button lives in the host activity's layout, not in this fragment's view, so that
        // activity must contain this id before onCreateView runs.
        TextView addView = (TextView) getActivity().findViewById(androidx.appcompat.R.id.add);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreThermalImagesToReport();
            }
        });
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");
        addView.setTypeface(typeface);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FlukeApplication) getActivity().getApplication()).requestSync();
        if (mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);
        // Only a successful detail result with Operation "delete" marks the list stale; any other
        // operation leaves it as it is.
        if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS && resultCode == Activity.RESULT_OK) {
            String operation = data.getStringExtra("Operation");
            if (operation != null && operation.equals("delete")) {
                mfRefreshOnResume = true;
            }
        } else if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_FILTER) {
            int sortBy = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
            int filterBy = data.getIntExtra(HistorySortDialogFragment.EXTRA_FILTER, 0);
            mMeasurementList.setSortAndFilter(sortBy, filterBy);
        }
    }


    /**
     * The thermal-image and error receivers go through the base fragment's helpers. The sync
     * receiver is registered directly with LocalBroadcastManager and has to be paired with the
     * unregister in onDestroy.
     */
    private void registerReceivers() {
        ThumbnailDownloadReceiver eventReceiver = new ThumbnailDownloadReceiver();
        registerAndAddReceiver(getActivity(), new ThermalImageReceiver(), ACTION_THERMAL_IMAGE);
        registerAndAddReceiver(getActivity(), new ErrorImageS3Receiver(), ACTION_THERMAL_S3_DOWNLOAD_ERROR);
        addReceiverForRegistration(eventReceiver,
                new String[]{
                        "ACTION_DOWNLOAD_THUMBNAIL",
                        "ACTION_DOWNLOAD_THUMBNAIL_ERROR"
                }
        );

        // Be notified of sync completion events -- so that the list display can be refreshed
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }

    /**
     * Only the absence of an error message matters; a success redraws the rows so they can pick up
     * the new thumbnail.
     */
    private void thumbnailDownloaded(Intent intent) {
        String fileName = intent.getStringExtra("file");
        String tag = intent.getStringExtra("tag");
        String errorMessage = intent.getStringExtra("error_message");
        String prefix = intent.getStringExtra("prefix");
        if (errorMessage == null) {
            mMeasurementList.notifyDataSetChanged();
        }
    }

    private class ThumbnailDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            thumbnailDownloaded(intent);
        }
    }

    private class SelectedThermalImageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps that arrive while the fragment is paused are dropped, so no dialog is opened
            // over a screen that is not showing.
            if (!isPaused()) {
                MeasurementHistoryGroup group = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);
                showReportRemoveDialog(group, position);
            }
        }
    }


    private void refresh(Intent intent) {
        String action = intent.getAction();
        // The action is checked again because this method only knows how to handle the
        // sync-finished broadcast.
        if (action.equals("fluke.syncadapter.action.SYNC_FINISHED")) {
            mMeasurementList.refresh();
            // Restores the list's remembered position after the re-query, so the user's place is
            // kept.
            mMeasurementList.getListView().setSelection(mMeasurementList.getSelectedItemPosition());
            View progressLayout = getView().findViewById(R.id.progress_layout);
            // With no groups left after the sync, the spinner is hidden and the progress area is
            // reused to show the no-data text; otherwise the whole area is hidden.
            if (mMeasurementList.getAdapter().getCount() == 0) {
                TextView progressMsg = (TextView) getView().findViewById(R.id.sync_progress_msg);
                ProgressBar progressBar = (ProgressBar) getView().findViewById(R.id.sync_progress_bar);
                progressBar.setVisibility(View.GONE);
                progressMsg.setText(getString(R.string.no_history_data));
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    private class SyncFinishedReceiver extends BroadcastReceiver {

        /**
         * Uses the same action string that refresh checks, so every broadcast this receiver gets
         * passes that check.
         */
        public void register(Context context) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            manager.registerReceiver(this, new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(intent);
        }
    }

    private void addMoreThermalImagesToReport(){

        Intent intent = new Intent(getActivity(), ThermalImagesActivity.class);
        startActivity(intent);
        // Finishing the host activity removes this screen from the back stack, so the image picker
        // replaces it rather than stacking on top.
        getActivity().finish();

    }

    private class ThermalImageReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            final String fileName = intent.getStringExtra("file");
            // The file is decoded off the main thread, and any exception is sent to Crashlytics
            // instead of being thrown.
            new AsyncTask<String, Void, Void>() {
                Bitmap bitmap;

                @Override
                protected Void doInBackground(String... params) {
                    String fileName = params[0];
                    try{
                        bitmap = IS2File.decodeFromFile(getActivity().getResources(), fileName);
                    }catch(Exception e){
                        FirebaseCrashlyticsUtil.recordException(e);
                    }
                    return null;
                }
                @Override
                protected void onPostExecute(Void aVoid) {
                    bitmap = null;
                }
            }.execute(fileName);
            // These lines run as soon as the task has been started, not when decoding ends, so the
            // download count drops and the activity closes whatever the decode result.
            MeasurementDisplay.decrementDownloadCount(context);
            getActivity().finish();
        }
    }

    private class ErrorImageS3Receiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            imageS3Error(context, intent);
        }
    }

    /**
     * Handles a failed download with the same cleanup as a received image: the pending download
     * count goes down by one and the activity closes.
     */
    private void imageS3Error(Context _context, Intent _intent){
        MeasurementDisplay.decrementDownloadCount(_context);
        getActivity().finish();
    }

    private String getSelectedGroupsSql(List<ReportMeasurement> selectedGroups){
        StringBuilder stringBuilder = new StringBuilder();
        // One "?," is added per group and deleteCharAt then removes the trailing comma, so three
        // groups give "IN (?,?,?)".
        for(int i=0;i<selectedGroups.size();i++){
            stringBuilder.append("?,");
        }
        String sqlStatement = "";
        // With an empty list the builder has length zero, so deleteCharAt(-1) throws. The catch
        // logs the message, and the method returns the empty string.
        try {
            sqlStatement = "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, " +
                    "MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, " +
                    "Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, " +
                    "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc" + " " +
                    "FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId" + " " +
                    "WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId " +
                    "AND MeasurementGroup.dirtyFlag <> ?" +
                    " AND MeasurementGroup.measGroupId IN (" + stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString() + ")";
        }catch(StringIndexOutOfBoundsException e){
            FirebaseCrashlyticsUtil.logMessage(TAG+stringBuilder.toString()+e.getMessage());
        }
        return sqlStatement;
    }

    private void showReportRemoveDialog(final MeasurementHistoryGroup group, final int position){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.delete_selected_item))
                .setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The report is reloaded from CurrentReport so the removal works on its
                        // latest saved state. getReportMeasGroup then finds the entry that matches
                        // the tapped row's group id.
                        mReport = CurrentReport.getInstance(getContext());
                        ReportMeasurement selectedGroup = CurrentReport.getReportMeasGroup(group.measGroupId, mReport);
                        // The row is removed from the adapter first so the list changes at once,
                        // before reportsRemoved saves the report and rebuilds the list.
                        mMeasurementList.getAdapter().removeSelection(position);
                        reportsRemoved(selectedGroup);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();
    }

    private void reportsRemoved(ReportMeasurement group){
        // The report is marked as modified and saved before the list is rebuilt, so the removal
        // lasts even if the activity then finishes.
        mReport.reportMeasurements.remove(group);
        mReport.isModified = true;
        CurrentReport.saveInstance(getActivity(), mReport);
        mMeasurementList.getAdapter().notifyDataSetChanged();
        // The list is rebuilt only while groups remain, since an empty IN list cannot form a
        // query; the last removal closes the activity instead.
        if(mReport.reportMeasurements.size() > 0){
            mSelectedGroupsList = mReport.reportMeasurements;
            String[] selectionArgs = new String[mSelectedGroupsList.size()+1];
            // First argument is the excluded dirty flag value, the rest are the group ids
            selectionArgs[0] = "3";
            for(int i=1; i<selectionArgs.length;i++){
                ReportMeasurement reportMeasurement = mSelectedGroupsList.get(i-1);
                selectionArgs[i] = reportMeasurement.measGroupId;
            }
            // The query and arguments repeat those built in onCreate and must be kept in step with
            // them. The new list is bound to the existing ListView.
            mMeasurementList = new MeasurementHistoryList(this, false,
                    getSelectedGroupsSql(mSelectedGroupsList),
                    selectionArgs,
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, " +
                            "MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, " +
                            "MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, " +
                            "MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, " +
                            "MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration" +
                            " FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId" + " " +
                            "WHERE MeasurementHeader.measGroupId = ? " +
                            " " +
                            "ORDER BY MeasurementHeader.captureDate DESC",
                    new String[]{});
            mMeasurementList.init(mListView);
            TextView homePageTitle = (TextView) getActivity().findViewById(R.id.home_text);
            // Exactly one group takes the singular label, as in "1 " plus thermal_image_label; any
            // other count, such as 3, takes thermal_images.
            if(mSelectedGroupsList.size() == 1) {
                String displayMessage = mSelectedGroupsList.size() + " " + getString(R.string.thermal_image_label);
                homePageTitle.setText(displayMessage);
            }else{
                String displayMessage = mSelectedGroupsList.size() + " " + getString(R.string.thermal_images);
                homePageTitle.setText(displayMessage);
            }

        }else{
            getActivity().finish();
        }
    }

}
