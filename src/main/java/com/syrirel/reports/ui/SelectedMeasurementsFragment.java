/*
 * Shows the measurement groups chosen for the current report and lets the user remove them from
 * it. onCreate reads the report from CurrentReport, turns its group ids into parameterised SQL
 * queries and hands them to a MeasurementHistoryList, which onCreateView binds to the ListView.
 * Tapping a row asks for confirmation; reportsRemoved then edits and saves the report and rebuilds
 * the list for the smaller selection, or finishes the activity once nothing is left. Broadcast
 * receivers react to sync completion, thumbnail downloads and thermal image downloads, and the
 * image paths, like the add button, finish the host activity.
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

import java.util.List;

/**
 * Displays the selected measurements in a report
 */

public class SelectedMeasurementsFragment extends BroadcastReceiverFragment {

    /**
     * Tag used for the debug log line in onActivityResult.
     */
    private static final String TAG = SelectedMeasurementsFragment.class.getSimpleName();


    /**
     * Handled by ThermalImageReceiver; the fully qualified class name prefix keeps the action
     * distinct from other broadcasts in the app.
     */
    protected static final String ACTION_THERMAL_IMAGE = SelectedMeasurementsFragment.class.getName()
            + ".ACTION_THERMAL_IMAGE";

    /**
     * Handled by ErrorImageS3Receiver, which treats a failed download like a finished one and
     * closes the activity.
     */
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = SelectedMeasurementsFragment.class.getName()
            + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";

    /**
     * Set by onActivityResult when a details screen reports a delete; onResume clears it and
     * reloads the list once.
     */
    private boolean mfRefreshOnResume = false;

    /**
     * Kept so onDestroy can unregister the same instance that registerReceivers registered.
     */
    private SyncFinishedReceiver mSyncFinished;

    /**
     * Replaced with a new object in reportsRemoved, so code must read the field each time rather
     * than hold on to an earlier list.
     */
    private MeasurementHistoryList mMeasurementList;

    /**
     * Refers to the same list object as the report's reportMeasurements at the time of assignment;
     * reportsRemoved reassigns it after the report is reloaded.
     */
    private List<ReportMeasurement> mSelectedGroupsList;

    private Report mReport;

    /**
     * Held so a rebuilt MeasurementHistoryList can be attached to the same view after a removal.
     */
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The sync receiver registered here stays registered until onDestroy, so the list can
        // refresh for the fragment's whole life.
        registerReceivers();

        mReport = CurrentReport.getInstance(getActivity());
        mSelectedGroupsList = mReport.reportMeasurements;
        // Slot 0 feeds the "dirtyFlag <> ?" placeholder and slots 1..n feed the IN list, in that
        // order. With groups A and B the array is {"3", A, B}, matching "dirtyFlag <> ? AND ... IN
        // (?,?)".
        String[] SelectionArgs = new String[mSelectedGroupsList.size() + 1];
        SelectionArgs[0] = "3";
        for (int i = 1; i < SelectionArgs.length; i++) {
            SelectionArgs[i] = mSelectedGroupsList.get(i - 1).measGroupId;
        }

        // One "?" per selected group, so the placeholder count always equals the number of group
        // ids written into SelectionArgs.
        String mGroupSelection = getSelectedGroupsSql(mSelectedGroupsList);

        // Per-group header query: its first placeholder is the group id and its second the row
        // limit, with the newest capture first.
        String mMeasurementSelection = " FROM MeasurementHeader"
                + " LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId"
                + " LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid"
                + " LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId"
                + " WHERE MeasurementHeader.measGroupId = ? "
                + " ORDER BY MeasurementHeader.captureDate DESC LIMIT ?";

        // Column aliases keep the plain header column names, plus the test duration taken from the
        // joined MeasurementTest row.
        String mMeasurementSelectColumns = "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc"
                + ", MeasurementTest.testDuration AS testDuration";

        // The group query with its arguments and the full header query text go to the list here;
        // it is only bound to a view later, in onCreateView.
        mMeasurementList = new MeasurementHistoryList(this,
                false,
                mGroupSelection,
                SelectionArgs,
                mMeasurementSelectColumns + mMeasurementSelection,
                new String[]{"1"});

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected_measurements, container, false);

        // init needs the list built in onCreate, which always runs before onCreateView.
        mListView = (ListView) view.findViewById(R.id.measurement_list);
        mMeasurementList.init(mListView);
        mListView.setOnItemClickListener(new SelectedThermalImageItemClickListener());

        // The add button is looked up in the activity's layout, not this fragment's view, so the
        // host activity must contain R.id.add and have its content view set by now.
        TextView addButton = (TextView) getActivity().findViewById(R.id.add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMoreMeasurementsImagesToReport();
            }
        });

        // The font is loaded from assets again on each view creation.
        addButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));

        return view;
    }

    private class SelectedThermalImageItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are ignored while the fragment is paused, so no dialog opens from a screen
            // that is not in front.
            if (!isPaused()) {
                // The position indexes the adapter directly; each row is a MeasurementHistoryGroup
                // because the list shows groups.
                MeasurementHistoryGroup item = (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(position);

                showReportRemoveDialog(item, position);
            }
        }

    }

    private void addMoreMeasurementsImagesToReport(){
        // Opens the image picker and finishes the host, so this screen is not left behind the
        // picker.
        Intent intent = new Intent(getActivity(), ThermalImagesActivity.class);
        startActivity(intent);
        getActivity().finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        // A sync is requested on every resume; its completion broadcast reaches
        // SyncFinishedReceiver, which reloads the list.
        app.requestSync();
        // The reload after a delete waits until the fragment is in front again rather than running
        // inside onActivityResult.
        if (mfRefreshOnResume) {
            mfRefreshOnResume = false;
            mMeasurementList.refresh();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters the sync receiver before the fragment goes away, so a late sync broadcast
        // cannot refresh a list that is no longer shown.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);
        // Only a successful details result whose Operation extra is "delete" marks the list stale.
        if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS && resultCode == Activity.RESULT_OK) {
            String operation = data.getStringExtra("Operation");
            if (operation != null && operation.equals("delete")) {
                mfRefreshOnResume = true;
            }
        } else if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_FILTER) {
            // Missing extras fall back to 0 for both sort and filter.
            int sort = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
            int filter = data.getIntExtra(HistorySortDialogFragment.EXTRA_FILTER, 0);
            mMeasurementList.setSortAndFilter(sort, filter);
        }

    }

    private void registerReceivers() {
        ThumbnailDownloadReceiver thumbReceiver = new ThumbnailDownloadReceiver();
        // Both image download receivers are registered through the base class helper with the
        // activity as context.
        registerAndAddReceiver(getActivity(), new ThermalImageReceiver(), ACTION_THERMAL_IMAGE);
        registerAndAddReceiver(getActivity(), new ErrorImageS3Receiver(), ACTION_THERMAL_S3_DOWNLOAD_ERROR);

        // One receiver serves both the success and error thumbnail actions; thumbnailDownloaded
        // tells them apart by the error_message extra.
        addReceiverForRegistration(thumbReceiver, new String[]{"ACTION_DOWNLOAD_THUMBNAIL", "ACTION_DOWNLOAD_THUMBNAIL_ERROR"});

        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }

    /**
     * Same sync request that onResume makes.
     */
    private void requestSync() {
        FlukeApplication app = (FlukeApplication) getActivity().getApplication();
        app.requestSync();
    }


    private class ThumbnailDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            thumbnailDownloaded(intent);
        }
    }

    private void thumbnailDownloaded(Intent intent) {
        String file = intent.getStringExtra("file");
        String tag = intent.getStringExtra("tag");
        String errorMessage = intent.getStringExtra("error_message");
        String errorPrefix = intent.getStringExtra("prefix");
        // Only a broadcast without an error_message redraws the list so the new thumbnail can
        // appear; error broadcasts change nothing.
        if (errorMessage == null) {
            mMeasurementList.notifyDataSetChanged();
        }
    }

    private class ThermalImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String file = intent.getStringExtra("file");

            // Decodes the IS2 file off the main thread; the bitmap is dropped in onPostExecute, so
            // the decode has no visible effect on this screen.
            new AsyncTask<String, Void, Void>() {

                Bitmap result;

                @Override
                protected Void doInBackground(String... params) {
                    String fileName = params[0];
                    try {
                        result = IS2File.decodeFromFile(getActivity().getResources(), fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    result = null;
                }
            }.execute(file);

            // Runs right after the task is started, not after decoding ends: the download count
            // drops and the host activity finishes at once.
            MeasurementDisplay.decrementDownloadCount(context);
            getActivity().finish();
        }
    }

    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            imageS3Error(context, intent);
        }

    }

    private class SyncFinishedReceiver extends BroadcastReceiver {

        public void register(Context context) {
            // Registers on the app-local broadcast bus, which is why onDestroy unregisters through
            // LocalBroadcastManager as well.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(intent);
        }
    }

    private void refresh(Intent intent) {
        // Only the sync-finished action triggers a reload of the list.
        if (intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED")) {
            mMeasurementList.refresh();
        }
    }

    private void imageS3Error(Context context, Intent intent) {
        String errorMessage = intent.getStringExtra("error_message");
        // A failed thermal download still decrements the download count, keeping it in step with
        // the success path before the activity closes.
        MeasurementDisplay.decrementDownloadCount(context);
        getActivity().finish();
    }


    private String getSelectedGroupsSql(List<ReportMeasurement> selectedList) {

        // Builds the IN list with one "?" per group. For three groups the loop yields "?,?,?," and
        // the trailing comma is deleted, giving IN (?,?,?); with an empty list the builder stays
        // empty and the clause becomes IN ().
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            builder.append("?,");
        }

        // Placeholder order is the dirtyFlag test first, then the IN list, which is why both
        // argument arrays put "3" at index 0.
        return "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc"
                + " FROM MeasurementGroup"
                + " LEFT JOIN MeasurementHeader"
                + " ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId"
                + " LEFT JOIN Asset"
                + " ON MeasurementHeader.assetId = Asset.assetId"
                + " LEFT JOIN WorkOrder"
                + " ON MeasurementHeader.workOrderId = WorkOrder.workOrderId"
                + " WHERE MeasurementHeader.measGroupId = MeasurementGroup.measGroupId AND"
                + " MeasurementGroup.dirtyFlag <> ?"
                +  " AND MeasurementGroup.measGroupId IN (" + (builder.length() == 0 ? "" : builder.deleteCharAt(builder.length() - 1).toString()) + ")";

    }

    private void showReportRemoveDialog(MeasurementHistoryGroup measGroup, int position) {
        // The click listener keeps the group and adapter position from when the dialog was opened.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.delete_selected_item))
                .setPositiveButton(getString(R.string.remove), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The report is reloaded before editing, so the lookup and the removal
                        // both act on what CurrentReport holds now, and mReport is replaced with
                        // it.
                        mReport = CurrentReport.getInstance(getContext());
                        ReportMeasurement reportMeasurement = CurrentReport.getReportMeasGroup(measGroup.measGroupId, mReport);

                        // The row leaves the adapter first; reportsRemoved then updates the saved
                        // report and the list queries.
                        mMeasurementList.getAdapter().removeSelection(position);
                        reportsRemoved(reportMeasurement);

                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void reportsRemoved(ReportMeasurement reportMeasurement) {
        // The entry was found with getReportMeasGroup on this same mReport, so it is removed from
        // the list it came from.
        mReport.reportMeasurements.remove(reportMeasurement);
        // Marked modified before saving so the stored report records the change.
        mReport.isModified = true;
        CurrentReport.saveInstance(getActivity(), mReport);

        mMeasurementList.getAdapter().notifyDataSetChanged();
        // With entries left, the queries are rebuilt exactly as in onCreate for the smaller
        // selection; with none left, the activity finishes.
        if(mReport.reportMeasurements.size()> 0 ){
            mSelectedGroupsList = mReport.reportMeasurements;
            String[] SelectionArgs = new String[mSelectedGroupsList.size() + 1];
            SelectionArgs[0] = "3";
            for (int i = 1; i < SelectionArgs.length; i++) {
                SelectionArgs[i] = mSelectedGroupsList.get(i - 1).measGroupId;
            }

            String mGroupSelection = getSelectedGroupsSql(mSelectedGroupsList);

            String mMeasurementSelection = " FROM MeasurementHeader"
                    + " LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId"
                    + " LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid"
                    + " LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId"
                    + " WHERE MeasurementHeader.measGroupId = ? "
                    + " ORDER BY MeasurementHeader.captureDate DESC LIMIT ?";

            String mMeasurementSelectColumns = "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc"
                    + ", MeasurementTest.testDuration AS testDuration";

            // A new list object replaces the old one and is initialised against the retained
            // mListView.
            mMeasurementList = new MeasurementHistoryList(this,
                    false,
                    mGroupSelection,
                    SelectionArgs,
                    mMeasurementSelectColumns + mMeasurementSelection,
                    new String[]{"1"});

            mMeasurementList.init(mListView);
            // set count
            TextView tag = (TextView) getActivity().findViewById(R.id.home_text);
            // The singular string is used for exactly one group and the plural otherwise; two
            // groups show "2 " followed by the plural string.
            if (mSelectedGroupsList.size() == 1) {
                tag.setText(mSelectedGroupsList.size() + " " + getString(R.string.measurement));
            } else {
                tag.setText(mSelectedGroupsList.size() + " " + getString(R.string.measurements));
            }
        }else{
            // Once the report has no measurements there is nothing to list, so the host activity
            // closes.
            getActivity().finish();
        }
    }

}
