/*
 * Shows the user's stored measurement groups in a selectable list and copies the chosen groups
 * into the current report. onCreate builds a MeasurementHistoryList from a filter query, and
 * onCreateView binds it to the ListView and wires the add button. Each item click toggles a
 * group's selection and keeps a bitmap of its row in selectedGroupSnapshots. The add step reads
 * those bitmaps back as JPEG files, fills in work order and equipment text, appends the groups to
 * the report, saves it and opens SelectedMeasurementsActivity. Broadcast receivers refresh the
 * list after a sync or thumbnail download and count down image downloads when they finish or fail.
 */
package com.syrirel.fluketools.ui.fragment;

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
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.SmartViewDatabaseHelper;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.reports.database.Report;
import com.syrirel.reports.database.ReportMeasurement;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.Constants;
import com.syrirel.util.CurrentReport;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.dorvalia.managedobject.ManagedObject;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment that displays the list of previous measurements names.
 */
public class MeasurementsFragment extends BroadcastReceiverFragment {

    /**
     * Log tag used by onActivityResult and by the image decode failure in ThermalImageReceiver.
     */
    private final static String TAG = "MeasurementsFragment";

    /**
     * Prefixed with the fully qualified class name so the action cannot clash with a same-named
     * action defined elsewhere; it is registered in registerReceivers and handed to downloadFile
     * as the success action.
     */
    protected static final String ACTION_THERMAL_IMAGE = MeasurementsFragment.class.getName()
            + ".ACTION_THERMAL_IMAGE";
    
    /**
     * Failure counterpart of ACTION_THERMAL_IMAGE, passed to the same downloadFile call; its
     * receiver only counts the download down.
     */
    protected static final String ACTION_THERMAL_S3_DOWNLOAD_ERROR = MeasurementsFragment.class
            .getName() + ".ACTION_THERMAL_S3_DOWNLOAD_ERROR";

    /**
     * Created in onCreate, so onCreateView, onResume and every receiver depend on onCreate having
     * run first.
     */
    private MeasurementHistoryList mMeasurementList;
    /**
     * Held in a field because it is registered with LocalBroadcastManager directly, and onDestroy
     * must unregister this same instance.
     */
    private MeasurementSyncUpdateReceiver mMeasurementSyncUpdateReceiver;

    /**
     * Set by onActivityResult when the details screen reports a delete; onResume consumes it once
     * and then clears it.
     */
    private boolean  mfRefreshOnResume = false;

    /**
     * Lives in the activity layout, not in this fragment's view. It is disabled while an add runs
     * so a second tap cannot add the groups twice, and it is re-enabled only when nothing was
     * selected.
     */
    private TextView mTextAdd;

    /**
     * Points at the report's own measurement list when that list is non-empty; its group ids are
     * bound into the NOT IN clause so they are hidden from the list.
     */
    List<ReportMeasurement> selectedGroupsList;
    /**
     * Keyed by measGroupId. An entry is added when a row is selected and removed when it is
     * deselected, so it holds one bitmap for each currently selected group.
     */
    private Map<String, Bitmap> selectedGroupSnapshots;
    /**
     * Loads the full group, with its headers and details, for each selected id during the add
     * step.
     */
    private com.syrirel.fluketools.database.SmartViewDatabaseHelper databaseHelper;
    /**
     * Loaded in onCreate to build the exclusion query and loaded again at the start of the add
     * step before new measurements are appended.
     */
    private Report report;

    /**
     * Empty-list hint; it is shown only when the adapter exists and has no rows.
     */
    private TextView txtPleaseConnectTool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Receivers are registered in onCreate, and the sync receiver is unregistered in
        // onDestroy, so the two ends of the lifecycle pair up.
        registerReceivers();
        FlukeApplication application = (FlukeApplication) getActivity().getApplication();
        databaseHelper = SmartViewDatabaseHelper.getInstance(getActivity().getApplicationContext());
        report = CurrentReport.getInstance(getActivity());
        selectedGroupSnapshots = new HashMap<String, Bitmap>();
        // Groups already in the report, two measurement types and dirty groups are left out
        if (report.reportMeasurements.size() > 0) {
            selectedGroupsList = report.reportMeasurements;
            // The arguments are bound by position, so their order must follow the placeholders of
            // the assembled WHERE text: three leading values, one id per report group, then the
            // two type ids and the dirty flag value. With 2 report groups the array has 8 slots:
            // indexes 0 to 2 hold the leading values, 3 and 4 the group ids, 5 and 6 the type ids,
            // and 7 the flag.
            String[] args = new String[selectedGroupsList.size() + 6];
            args[0] = application.getFirstUserId();
            args[1] = "3";
            args[2] = application.getFirstOrganizationId();
            // The loop runs from 3 up to length minus 3 exclusive; with 8 slots it fills indexes 3
            // and 4 from report groups 0 and 1, using the offset i minus 3.
            for (int i = 3; i < args.length - 3; i++) {
                args[i] = selectedGroupsList.get(i-3).measGroupId;
            }
            // These three trailing values bind, in order, to the two measTypeId inequality clauses
            // and the dirtyFlag inequality clause appended below.
            args[args.length - 3] = "C70027DE-BC55-11E2-9678-15B654818C3B";
            args[args.length - 2] = "C70027E8-BC55-11E2-9678-15B654818C3B";
            args[args.length - 1] = "3";
            // The second query loads the headers of one group, newest captureDate first, for the
            // list helper; it is given unchanged, together with its own argument array.
            mMeasurementList =
                    new MeasurementHistoryList(this, false, getSelectedGroupsSql(selectedGroupsList)
                            + " AND MeasurementHeader.measTypeId <> ?"
                            + " AND MeasurementHeader.measTypeId <> ?"
                            + " AND MeasurementGroup.dirtyFlag <> ?", args,
                            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                            new String[] {
                                "1"
                            });
        } else {
            // No report groups means there is no NOT IN clause, so the array keeps the same order
            // as above without the id block: six values.
            String[] args = new String[] {
                    application.getFirstUserId(), "3",
                    application.getFirstOrganizationId(), "C70027DE-BC55-11E2-9678-15B654818C3B",
                    "C70027E8-BC55-11E2-9678-15B654818C3B",
                    "3"
            };
            mMeasurementList =
                    new MeasurementHistoryList(this, false,
                            MeasurementHistoryGroup.SELECT_ALL
                                    + " AND MeasurementHeader.measTypeId <> ?"
                                    + " AND MeasurementHeader.measTypeId <> ?"
                                    + " AND MeasurementGroup.dirtyFlag <> ?", args,
                            "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                            new String[] {
                                "1"
                            });
        }

        // The menu button belongs to the hosting activity's layout and may be absent, so the
        // listener is set only when the view is found.
        ImageView menuButton =
                (ImageView) getActivity().findViewById(R.id.menu_button);
        if (menuButton != null) {
            menuButton.setOnClickListener(new MenuClickListener());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_measurements, container, false);

        view.findViewById(R.id.bottom_bar).setVisibility(View.GONE);

        AutoCompleteTextView searchText = (AutoCompleteTextView) view.findViewById(R.id.search_text);
        // The search box gets its suggestions from the list helper before the ListView is bound.
        mMeasurementList.populateAutoComplete(searchText);

        // hide assign equipment button
        ((ImageView) view.findViewById(R.id.assign_equipment)).setVisibility(View.GONE);

        ListView listView = (ListView) view.findViewById(R.id.measurement_list);
        // Binds the helper's adapter to the ListView; the click listener set next depends on
        // getAdapter being available after this call.
        mMeasurementList.init(listView);
        listView.setOnItemClickListener(new ThermalImageItemClickListener());
        // The add button is looked up in the activity, not in the inflated view, because it sits
        // outside this fragment's layout.
        mTextAdd = (TextView) getActivity().findViewById(R.id.add);
        mTextAdd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mTextAdd.setEnabled(false);
                addSelectedThermalImagesToRep();
            }
        });
        mTextAdd.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), "Roboto-Regular.ttf"));
        // The counter restarts at zero each time the view is created, in the plural form used for
        // every count except 1.
        TextView txtselectedCount = (TextView) getActivity().findViewById(R.id.txt_selected_items);
        txtselectedCount.setText(0 + " " + getResources().getString(R.string.items_selected));
        txtPleaseConnectTool = (TextView) view.findViewById(R.id.txt_please_connect_fluke_tool);
        // A null adapter is treated like a non-empty one, so the hint stays hidden until an
        // adapter exists and reports zero rows.
        if(mMeasurementList.getAdapter() != null && mMeasurementList.getAdapter().getCount() == 0){
        	txtPleaseConnectTool.setVisibility(View.VISIBLE);
        	txtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity()
                    .getAssets(), "Roboto-Regular.ttf"));
        }else{
        	txtPleaseConnectTool.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A sync is requested on every resume. The redraw picks up selection or thumbnail changes,
        // and a full reload happens only after a delete was reported.
        requestSync();
        mMeasurementList.notifyDataSetChanged();
        
        if (mfRefreshOnResume) {
           mfRefreshOnResume = false;
           // The reload is deferred from onActivityResult to this point, so it runs once the
           // fragment is back in the foreground.
           mMeasurementList.refresh();         
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the instance that registerReceivers registered through LocalBroadcastManager
        // with the fragment's context.
        LocalBroadcastManager
                .getInstance(getContext()).unregisterReceiver(mMeasurementSyncUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode = " + requestCode + " result code = " + resultCode);

        // A details result is read only when it is RESULT_OK; an "Operation" extra equal to
        // "delete" schedules a reload, and any other value or a missing extra leaves the list as
        // it is.
        if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS) {
            if (resultCode == Activity.RESULT_OK) {
            	String fileToDelete = data.getStringExtra("Operation");            	
            	if (fileToDelete != null) {
            	    if (fileToDelete.equals("delete")) {
            	        mfRefreshOnResume = true;
            	    } 
            	}
            }
        } else if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_FILTER) {
            // A missing sort extra falls back to 0, and the filter mode passed alongside it is
            // always 1.
            int sortCriteria = data.getIntExtra(HistorySortDialogFragment.EXTRA_SORT, 0);
            mMeasurementList.setSortAndFilter(sortCriteria, 1);            	
        }
    }

    private void registerReceivers() {
        // The thumbnail receiver is handed to the base class with its two action names. The two
        // image receivers are registered at once against the activity.
        addReceiverForRegistration(
                new ThumbnailDownloadReceiver(),
                new String[] {
                        "ACTION_DOWNLOAD_THUMBNAIL",
                        "ACTION_DOWNLOAD_THUMBNAIL_ERROR"
                });

        registerAndAddReceiver(getActivity(), new ThermalImageReceiver(), ACTION_THERMAL_IMAGE);
        registerAndAddReceiver(getActivity(), new ErrorImageS3Receiver(),
                ACTION_THERMAL_S3_DOWNLOAD_ERROR);
        // The sync receiver goes through LocalBroadcastManager, so only broadcasts sent inside
        // this app reach it.
        mMeasurementSyncUpdateReceiver = new MeasurementSyncUpdateReceiver();
        mMeasurementSyncUpdateReceiver.register(getContext());
    }

    private void requestSync() {
        ((FlukeApplication) getActivity().getApplication()).requestSync();
    }

    /**
     * Copies the work order number onto the report measurement. The work order id has its single
     * quotes doubled so it stays inside the quoted literal; for example O'Brien becomes O''Brien.
     * If several rows match, the last non-null row wins. Exceptions are logged and recorded but
     * not rethrown, so a failed lookup leaves the group's other fields intact.
     */
    private void updateData(SQLiteDatabase dataBase,
            CompactMeasurementHeader measurementHeader, ReportMeasurement measGroup) {
        try {
            if (measurementHeader.workOrderId != null) {
                String workOrderId = measurementHeader.workOrderId;
                List<WorkOrder> woList = (ArrayList<WorkOrder>) (ArrayList) ManagedObject
                        .readListFromDatabase(dataBase, WorkOrder.class,
                                "workOrderId = '" + workOrderId.replace("'", "''") + "'", false);
                for (WorkOrder workorder : woList) {
                    if (workorder != null) {
                        measGroup.measGroupWorkOrder = workorder.woNum;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil
                    .recordException(e);
        }
    }

    /**
     * Sets the equipment text from the asset's adminDesc, only when the header has an asset id and
     * its first detail has a file location. An empty detail list makes get(0) throw, and the catch
     * below absorbs it. A null asset or null adminDesc leaves the previous value untouched.
     */
    private void updateAssetInfo(SQLiteDatabase dataBase,
            CompactMeasurementHeader measurementHeader, ReportMeasurement measGroup) {
        try {
            if (measurementHeader.assetId != null) {
                if (measurementHeader.measurementDetail.get(0).getMeasFileLocation() != null) {
                    Asset asset = Asset.getFromDatabase(dataBase, measurementHeader.assetId);
                    if (asset != null && asset.adminDesc != null) {
                        measGroup.measGroupEquipment = asset.adminDesc;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil
                    .recordException(e);
        }

    }

    // Saves a snapshot of the selected list row as the report measurement image
    private void updateBitmapPath(String measGroupId, ReportMeasurement repGroup) throws Exception {
        // The snapshot was taken by the item click, while the row view still showed this group.
        Bitmap bmp = selectedGroupSnapshots.get(measGroupId);

        // The file name comes from reportMeasId; for example, an id of r1 gives r1.jpg inside the
        // image directory, and measFile points at that path.
        repGroup.measFile = FileUtil.getImagePath(repGroup.reportMeasId + ".jpg");
        File imageFile = new File(repGroup.measFile);
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(imageFile);
            // JPEG at quality 80. The exception is rethrown so the caller's catch skips adding
            // this group to the report.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fileOut);
            fileOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Runs on the add button. For each selected id it builds a new report measurement, loads the
     * group, fills in image and text fields according to the kind of each header, and appends the
     * result. After the loop it saves and leaves the screen.
     */
    private void addSelectedThermalImagesToRep() {
        // The current report is fetched again so the new measurements go into the saved instance
        // and not a stale copy.
        report = CurrentReport.getInstance(getActivity());
        List<ReportMeasurement> repMeasurements = report.reportMeasurements;
        if (mMeasurementList.getSelectedGroupIds().size() > 0) {
            for (String measGroupId : mMeasurementList.getSelectedGroupIds()) {
                // The group is loaded twice: once to seed the report measurement and once to walk
                // its headers below.
                ReportMeasurement repGroup =
                        ReportMeasurement.newReportMeasurement(report,
                                databaseHelper.retrieveMeasGroup(measGroupId));
                CompactMeasurementGroup measGroup =
                        databaseHelper.retrieveMeasGroup(measGroupId);
                try {
                    // Two handles are opened from the same helper; one serves work order and
                    // detail reads, the other the asset reads.
                    SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity())
                            .openDatabase();
                    SQLiteDatabase assetDatabase = FlukeDatabaseHelper.getInstance(getActivity())
                            .openDatabase();
                    CompactMeasurementDetail measurementDetail;
                    List<CompactMeasurementDetail> measurementDetails;
                    for (CompactMeasurementHeader measurementHeader : measGroup.measurementHeader) {
                        // Three-phase headers get the row snapshot plus text fields. Headers with
                        // any of the three other detail kinds checked next get text fields only
                        // and no image. All remaining headers fall through to a per-detail read
                        // from the database.
                        if (measurementHeader.isThreePhase()) {
                            updateBitmapPath(measGroupId, repGroup);
                            updateData(database, measurementHeader, repGroup);
                            updateAssetInfo(assetDatabase, measurementHeader, repGroup);
                        } else {
                            if (measurementHeader.hermesMeasurementDetail != null) {
                                updateData(database, measurementHeader, repGroup);
                                updateAssetInfo(assetDatabase, measurementHeader, repGroup);
                            } else {
                                if ((measurementHeader.loggingMeasMetaDataDetails != null && !measurementHeader.loggingMeasMetaDataDetails.isEmpty()) || measurementHeader.eeveeMeasurementDetail != null) {
                                    updateData(database, measurementHeader, repGroup);
                                    updateAssetInfo(assetDatabase, measurementHeader, repGroup);
                                    
                                } else {
                                    // Details are read by measHeaderId, with single quotes doubled
                                    // as in updateData.
                                    measurementDetails = (ArrayList<CompactMeasurementDetail>) (ArrayList) ManagedObject
                                            .readListFromDatabase(database,
                                                    CompactMeasurementDetail.class,
                                                    "measHeaderId = '"
                                                            + String.valueOf(measurementHeader.measHeaderId).replace("'", "''")
                                                            + "'",
                                                    false);
                                    for (CompactMeasurementDetail measurementDetails2 : measurementDetails) {
                                        measurementDetail = measurementDetails2;
                                        // Only headers of the same fixed type id that the list
                                        // query excludes take their file path from the detail's
                                        // stored location.
                                        if (measurementHeader.measTypeId.equals(
                                                "C70027DE-BC55-11E2-9678-15B654818C3B")) {
                                            repGroup.measFile = measurementDetail.getMeasFileLocation();
                                        }

                                        if (measurementHeader.measTypeId.equals(
                                                "C70027DE-BC55-11E2-9678-15B654818C3B")) {
                                            // A download starts only when a location is set but
                                            // the local file is missing. Its result arrives as one
                                            // of this fragment's two actions, and both receivers
                                            // count the download down.
                                            if (measurementDetail.getMeasFileLocation() != null
                                                    && !new File(measurementDetail
                                                            .getMeasFile())
                                                                    .exists()) {
                                                FlukeApplication app =
                                                        (FlukeApplication) getActivity()
                                                                .getApplication();
                                                measurementDetail.downloadFile(app,
                                                        ACTION_THERMAL_IMAGE,
                                                        ACTION_THERMAL_S3_DOWNLOAD_ERROR);
                                            }
                                        } else {
                                            // Every other detail type reuses the row snapshot,
                                            // which the item click saved in selectedGroupSnapshots.
                                            updateBitmapPath(measGroupId, repGroup);
                                        }
                                        // Work order and equipment text are applied once for each
                                        // detail; the last detail processed decides the final
                                        // values.
                                        updateData(database, measurementHeader, repGroup);
                                        updateAssetInfo(assetDatabase, measurementHeader, repGroup);
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when no step above threw, so a failing group is left out while
                    // the remaining groups are still processed.
                    repMeasurements.add(repGroup);
                } catch (Exception e) {
                    FirebaseCrashlyticsUtil
                            .recordException(e);
                    e.printStackTrace();
                }
            }
            // Runs after the loop even if every group failed, so the report is saved and the
            // screen closed anyway.
            switchActivity();
        } else {
            Toast.makeText(
                    getActivity(),
                    getResources().getString(
                            R.string.select_measurements_to_add_to_report),
                    Toast.LENGTH_SHORT).show();
            // Nothing was selected, so the button disabled by the click is enabled again for
            // another try.
            mTextAdd.setEnabled(true);
        }
    }

    /**
     * Marks the report modified and saves it before leaving. finish only schedules the teardown,
     * so getActivity still works for the intent that follows. FLAG_ACTIVITY_CLEAR_TOP reuses an
     * existing SelectedMeasurementsActivity and clears the activities above it.
     */
    private void switchActivity() {

        report.isModified = true;
        CurrentReport.saveInstance(getActivity(), report);
        getActivity().finish();
        Intent intent = new Intent(getActivity(), SelectedMeasurementsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Redraws the list after a thumbnail broadcast, but only when it carries no error_message
     * extra; a failed download leaves the list as it was.
     */
    private class ThumbnailDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String errorMsg = intent.getStringExtra("error_message");
            if (errorMsg == null) {
                mMeasurementList.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles a finished image download by decoding the file named in the "file" extra on a
     * background thread with IS2File; decode failures are logged under TAG.
     */
    private class ThermalImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String filePath = intent.getStringExtra("file");
            new AsyncTask<String, Void, Void>() {

                Bitmap result = null;

                @Override
                protected Void doInBackground(String... params) {

                    String filePath = params[0];
                    try {
                        result =
                                IS2File.decodeFromFile(getActivity().getResources(),
                                        filePath);
                    } catch (Exception e) {
                        Log.e(TAG, "failed to decode thermal image file ", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    result = null;
                }

            }.execute(filePath);

            // The download count goes down as soon as the decode is started, not when it finishes.
            MeasurementDisplay.decrementDownloadCount(context);
        }
    }

    /**
     * Counts a failed download down too, so a failure lowers the count just as a success does.
     */
    private class ErrorImageS3Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("error_message");
            MeasurementDisplay.decrementDownloadCount(context);

        }
    }

    private class ThermalImageItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long itemId) {
            // The clicked row's group is taken from the adapter at the clicked position.
            MeasurementHistoryGroup measurementHistoryGroup =
                    (MeasurementHistoryGroup) mMeasurementList.getAdapter().getItem(index);

            if (mMeasurementList.getAdapter().isSelectedMeasurementGroup(measurementHistoryGroup)) {

                // Selection is toggled. The row's snapshot is kept only while its group is
                // selected, because the add step saves it.
                selectedGroupSnapshots.remove(measurementHistoryGroup.measGroupId);
                mMeasurementList.getAdapter().removeMeasurementGroupSelection(
                        measurementHistoryGroup);
            } else {

                // Taken now: the list recycles the view for other rows once it scrolls away.
                // createBitmap copies the cache, so the cache can be turned off right after.
                view.setDrawingCacheEnabled(true);
                // The snapshot is keyed by measGroupId, the same key the add step uses to look it
                // up.
                selectedGroupSnapshots.put(measurementHistoryGroup.measGroupId, Bitmap.createBitmap(view.getDrawingCache()));
                view.setDrawingCacheEnabled(false);
                mMeasurementList.getAdapter().addMeasurementGroupSelection(
                        measurementHistoryGroup);
            }
            // Redraws the rows so they show their new selection state.
            mMeasurementList.getAdapter().notifyDataSetChanged();
            TextView txtView = (TextView) getActivity().findViewById(R.id.txt_selected_items);
            // The group id list is preferred, and the adapter's item count is used only when that
            // list is empty. For example, 1 gives "1" plus the singular string, while 0 or 3 use
            // the plural string.
            int count = mMeasurementList.getAdapter().getSelectionGroupIdList().size();
            if (count == 0) {
                count = mMeasurementList.getAdapter().getSelectedItemCount();
            }
            if (count == 1) {
                txtView.setText(count + " " + getResources().getString(R.string.item_selected));
            } else {
                txtView.setText(count + " " + getResources().getString(R.string.items_selected));
            }

        }
    }

    private class MenuClickListener implements View.OnClickListener  {

        @Override
        public void onClick(View view) {
            // Builds the history menu each time it is clicked and removes the ungroup and filter
            // entries, leaving sort as the entry handled here.
            PopupMenu popup = new PopupMenu(getContext(), view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.measurement_history_menu, popup.getMenu());
            popup.getMenu().removeItem(R.id.ungroup_results);
            popup.getMenu().removeItem(R.id.filter);

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.sort) {
                        // The current sort and filter modes are passed to the dialog so it opens
                        // with them preset; the choice comes back through onActivityResult.
                        int sort = mMeasurementList.getSortMode();
                        int filter = mMeasurementList.getFilterMode();

                        HistorySortDialogFragment sortDialog =
                                HistorySortDialogFragment.newInstance(MeasurementsFragment.this, filter, sort, HistorySortDialogFragment.DialogType.SORT);

                        sortDialog.show(MeasurementsFragment.this.getFragmentManager(), "sort_dialog");
                        return true;
                    }
                    // Returning false for any other item tells PopupMenu it was not handled here.
                    return false;
                }
            });
            popup.show();
        }
    }

    /**
     * Reloads the list when a measurement sync finishes and, while the fragment is attached,
     * updates the counter and the empty-list hint.
     */
    private class MeasurementSyncUpdateReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(this, new IntentFilter("fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares the action again, although the filter registered above lists only this one
            // action.
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS")) {
                // The reload runs even when the fragment is detached; only the view updates below
                // need an attached activity.
                mMeasurementList.refresh();
                if (getActivity() != null) {
                    TextView txtView =
                            (TextView) getActivity().findViewById(R.id.txt_selected_items);
                    // Same count rule as the item click: the group id list first, then the item
                    // count as a fallback.
                    int count = mMeasurementList.getAdapter().getSelectionGroupIdList().size();
                    if (count == 0) {
                        count = mMeasurementList.getAdapter().getSelectedItemCount();
                    }
                    if (count == 1) {
                        txtView.setText(count + " "
                                + getResources().getString(R.string.item_selected));
                    } else {
                        txtView.setText(count + " "
                                + getResources().getString(R.string.items_selected));
                    }
                    // The hint is re-evaluated after every sync, because a sync can add rows to an
                    // empty list or empty a full one.
                    if(mMeasurementList.getAdapter().getCount() == 0){
                    	txtPleaseConnectTool.setVisibility(View.VISIBLE);
                    	txtPleaseConnectTool.setTypeface(Typeface.createFromAsset(getActivity()
                                .getAssets(), "Roboto-Regular.ttf"));
                    }else{
                    	txtPleaseConnectTool.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Builds the NOT IN clause with one placeholder for each report measurement and removes the
     * trailing comma; 2 measurements give "?,?". An empty list would make deleteCharAt throw, so
     * it is called only when the report has measurements.
     */
    private String getSelectedGroupsSql(List<ReportMeasurement> measurements) {
        StringBuilder placeHolders = new StringBuilder();
        for (int i = 0; i < measurements.size(); i++) {
            placeHolders.append("?,");
        }

        return MeasurementHistoryGroup.SELECT_ALL + " AND MeasurementGroup.measGroupId NOT IN ("
                + placeHolders.deleteCharAt(placeHolders.length() - 1).toString() + ")";
    }
}
