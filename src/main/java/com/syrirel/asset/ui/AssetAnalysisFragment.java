/*
 * Shows the measurement analysis for an asset and all of its sub-assets: it collects their ids,
 * reads their measurement headers from the local database, and builds a sectioned list of
 * capture-style graphs and thermal-image thumbnails. When the network is reachable it also
 * requests each asset's measurement groups from the server. Each response goes to updateUI, which
 * hands it to an insert task, while mReceiverCount counts the requests still outstanding so the
 * final database read and pruning run after the last one. The wait dialog opened in onCreate is
 * dismissed only by reads started with the flag set to true, and the share, add-data and
 * saved-data buttons launch activities whose results trigger a re-read.
 */
package com.syrirel.asset.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.util.AssetHierarchyUtil;
import com.syrirel.asyncTasks.FragmentAsyncTask;
import com.syrirel.asyncTasks.FragmentDBAsyncTask;
import com.syrirel.asyncTasks.InsertAssetMeasurementsTask;
import com.syrirel.database.APIResponse;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectHistoryActivity;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.database.Severity;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementDetail;
import com.syrirel.fluketools.database.MeasurementGroupListAPIResponse;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.ui.MeasurementDisplay;
import com.syrirel.fluketools.ui.adapter.CaptureMeasurementAdapter;
import com.syrirel.fluketools.ui.display.Display1555;
import com.syrirel.fluketools.ui.display.Display805FC;
import com.syrirel.fluketools.ui.display.DisplayCapture;
import com.syrirel.fluketools.ui.display.DisplayHermes;
import com.syrirel.fluketools.ui.display.DisplayThermal;
import com.syrirel.ui.AssetSessionsView;
import com.syrirel.util.AnalyticsUtils;
import com.syrirel.util.BitmapUtils;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.MeasurementUtils;
import com.syrirel.util.NetworkDownloader;
import com.syrirel.util.NetworkUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.ui.AssetWorkOrderSavedDataActivity;
import com.dorvalia.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

import rx.functions.Action1;

import uk.co.senab.photoview.log.LogManager;

/**
 * Lives inside an AssetDetailsActivity, which onCreate casts the host to; the graph list on that
 * activity is shared state that this fragment resumes, pauses, cancels and clears along with its
 * own lifecycle.
 */
public class AssetAnalysisFragment extends BroadcastReceiverFragment implements AssetSessionGraphsAdapter.GetBaseGraphActivityListener {
    private static final String TAG = AssetAnalysisFragment.class.getSimpleName();

    private static final String CAPTURE_MEASURMENTS_SECTION_NAME = "CaptureMeasurements";
    private static final String TI_MEASURMENTS_SECTION_NAME = "TIMeasurements";
    /**
     * Request code passed to startActivityForResult by ViewSavedData and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_VIEW_SAVED_DATA = 100;
    /**
     * Broadcast action handled by AnalysisImageReceiver; its intent carries the image path in the
     * "file" extra.
     */
    public static final String ACTION_IMAGE = AssetAnalysisFragment.class.getName() + ".ACTION_IMAGE";

    /**
     * Query prefix that MeasurementHeaderUploadTask completes with a placeholder list sized to the
     * selected header ids and binds to those ids.
     */
    public static final String FMT_MEASUREMENT_HEADER_QUERY = "SELECT * FROM MeasurementHeader WHERE MeasurementHeader.measHeaderId IN ";
    public static final String ACTION_S3_DOWNLOAD_ERROR = AssetAnalysisFragment.class.getName() + ".ACTION_S3_DOWNLOAD_ERROR";

    private AssetCustomListAdapter mAssetCustomListAdapter;

    private ListView mAssetAnalysisList;
    private TextView mNoDataTextView;
    private Asset mAsset;
    private Button mShareButton;
    /**
     * Written on the background thread of ReadHeadersAsyncTask and read again in its
     * onPostExecute, which filters it before building the layouts.
     */
    private List<CompactMeasurementHeader> mMeasurementHeaderList;

    /**
     * Number of server requests still unanswered: set to zero and then incremented once for each
     * asset id before its download starts, and decremented in updateUI as each response arrives.
     */
    private int mReceiverCount;
    /**
     * Measurement group ids gathered during a server refresh; null means the pruning update in
     * ReadHeadersAsyncTask is skipped, which is the case offline, after a failed response and
     * after pruning has run once.
     */
    private ArrayList<String> mServerDirtyMeasGroupIds;
    private BaseGraphActivity mActivity;
    private AssetAnalysisTIMeasurementsAdapter mAssetAnalysisTIMeasurementsAdapter;
    /**
     * The asset's own id followed by the ids of all its sub-assets, filled depth-first by
     * addAllAssetIds and used in every IN expression of the header queries.
     */
    private ArrayList<String> mAssetIds;
    private List<Severity> mSeverities = new ArrayList<>();
    private AssetSessionsView mAssetSessionsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (AssetDetailsActivity) getActivity();
        // The asset must arrive as a parcelable under the "asset" argument key; every later step
        // reads its id, sub-assets or severity.
        mAsset = getArguments().getParcelable("asset");
        mAssetIds = new ArrayList<>();

        // Example: asset A with sub-assets B (which has C) and D yields [A, B, C, D].
        addAllAssetIds(mAsset);

        // Opens the wait dialog; this first local read passes false so it shows cached data
        // without closing the dialog, leaving that to the read that follows the server refresh or
        // the offline path.
        startWaitDialog(R.string.loading);
        readMeasurementsFromDB(false);
        getMeasurementsForAllAssetIds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_analysis, container, false);
        // Hides the text item and shows the icon item of the host activity's custom action bar, so
        // the activity must have both views.
        getActivity().findViewById(R.id.custom_actionbar).findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        mAssetAnalysisList = (ListView) view.findViewById(R.id.asset_analysis_list);

        View rootView = inflater.inflate(R.layout.asset_analysis_list_header, null, false);

        // Added as a non-selectable header, so it occupies adapter position 0 of the list.
        mAssetAnalysisList.addHeaderView(rootView, null, false);
        ((ImageView) getActivity().findViewById(R.id.action_bar_item_menu_icon)).setVisibility(View.VISIBLE);

        View dataLayout = rootView.findViewById(R.id.view_saved_data_layout);
        mNoDataTextView = rootView.findViewById(R.id.no_data_text);
        dataLayout.setOnClickListener(new ViewSavedData());

        // A failed severity read is only logged; mSeverities then keeps the empty list it was
        // initialised with, and the share intent simply omits the severity extra.
        try {
            SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
            mSeverities = Severity.readListFromDatabase(db, "1", false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        mAssetCustomListAdapter = new AssetCustomListAdapter(getActivity(), R.layout.asset_analysis_header_layout);
        // Both sections start empty; createDataLayouts later calls addSection again under the same
        // names with adapters holding real data.
        mAssetCustomListAdapter.addSection(CAPTURE_MEASURMENTS_SECTION_NAME, new CaptureMeasurementAdapter(getActivity(), new ArrayList<List<CompactMeasurementHeader>>()));
        mAssetCustomListAdapter.addSection(TI_MEASURMENTS_SECTION_NAME, new AssetAnalysisTIMeasurementsAdapter(mActivity, new ArrayList<CompactMeasurementHeader>(), mActivity));
        mAssetAnalysisList.setAdapter(new ArrayAdapter<CompactMeasurementHeader>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<CompactMeasurementHeader>()));

        // The sessions view exists only when asset multi-graphing is enabled; every later use
        // checks it for null.
        if (FeatureToggleManager.getInstance(getActivity()).isAssetMultiGraphingEnable()) {
            mAssetSessionsView = new AssetSessionsView(mAssetAnalysisList, mAssetCustomListAdapter, this,
                    true, mActivity, mAsset);
            mAssetSessionsView.setNoDataView(mNoDataTextView);
        }
        mAssetAnalysisList.setAdapter(mAssetCustomListAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the sessions receiver, empties the list and requests sessions afresh each
        // time the fragment resumes; onPause unregisters it to keep the calls paired.
        if (mAssetSessionsView != null) {
            mAssetSessionsView.registerReceiver();
            mAssetSessionsView.clearList();
            mAssetSessionsView.requestSessions();
        }
        // Forwards the lifecycle to each graph held by the host activity so their own work follows
        // the fragment.
        for (int i = 0; i < mActivity.mGraphList.size(); i++) {
            mActivity.mGraphList.get(i).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAssetSessionsView != null) {
            mAssetSessionsView.unRegisterReceiver();
        }

        for (int i = 0; i < mActivity.mGraphList.size(); i++) {
            mActivity.mGraphList.get(i).onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getMeasurementsForAllAssetIds() {
        // Checks connectivity on the application's standard schedulers; the online branch starts
        // one download for each asset id, and the offline branch falls back to a local read that
        // also dismisses the dialog.
        FlukeApplication.isNetworkAvailable()
                .compose(FlukeApplication.standardSchedulers())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isConnected) {
                        if (isConnected) {
                            // Resetting the counter and starting a new id list before the loop
                            // means the final read only prunes using ids gathered in this refresh.
                            mReceiverCount = 0;
                            mServerDirtyMeasGroupIds = new ArrayList<>();
                            try {
                                for (String assetId : mAssetIds) {
                                    mReceiverCount++;
                                    // A fresh response object is created for each request, so
                                    // parallel downloads do not share a target.
                                    MeasurementGroupListAPIResponse mgListAPIResp = MeasurementGroupListAPIResponse.class.newInstance();
                                    // Asks for active groups with details and an ifModifiedSince
                                    // of 0, so the whole set for the asset is returned rather than
                                    // a delta.
                                    String url = String.format(Locale.ROOT, "asset/%s/measurementgroup?details=true&activeOnly=%s&ifModifiedSince=%d", assetId, true, 0);
                                    url = NetworkUtil.getFullUrl(Constants.Environment.getFlukeMicroServiceUri(), url);

                                    NetworkDownloader.downloadData(url, mgListAPIResp, (BroadcastReceiverActivity) getActivity());
                                }
                            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                                LogManager.getLogger().d(TAG, e.getMessage());
                                FirebaseCrashlyticsUtil.recordException(e);
                            }
                        } else {
                            // Offline there is nothing to compare against, so pruning is disabled
                            // before the read that dismisses the wait dialog.
                            mServerDirtyMeasGroupIds = null;
                            readMeasurementsFromDB(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Connectivity errors are only recorded; no read is started on this path.
                        FirebaseCrashlyticsUtil.recordException(throwable);
                    }
                });
    }

    private void readMeasurementsFromDB(boolean forceClear) {
        new ReadHeadersAsyncTask(this, forceClear).execute();
    }

    /**
     * Reads the headers for every id in mAssetIds on a background thread and rebuilds the list
     * from them; mDismissDialog also marks a read that follows a server refresh, which is the only
     * case allowed to prune.
     */
    private class ReadHeadersAsyncTask extends FragmentAsyncTask<String, Void, Boolean> {
        boolean mDismissDialog;

        ReadHeadersAsyncTask(BroadcastReceiverFragment instance, boolean dismissDialog) {
            super(instance);
            mDismissDialog = dismissDialog;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... testPointId) {
            try {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
                mMeasurementHeaderList = CompactMeasurementHeader.readTestPointMeasurements(db, DBUtils.createInExpr(mAssetIds));

                // if there's a re-download and there are server dirty headers, then set asset id to null for records that are not in the server
                if (mDismissDialog && mReceiverCount == 0 && mServerDirtyMeasGroupIds != null) {
                    String measGroupIds = DBUtils.createInExpr(mServerDirtyMeasGroupIds);

                    // Detaches from these assets every clean header (dirtyFlag '0') whose group id
                    // the server did not return; headers with local unsent changes are left alone.
                    String sql = "UPDATE MeasurementHeader" +
                            " SET assetId = null" +
                            " WHERE MeasurementHeader.assetId in " + DBUtils.createInExpr(mAssetIds) +
                            " AND MeasurementHeader.dirtyFlag = '0'" +
                            " AND MeasurementHeader.measGroupId NOT IN " + measGroupIds;
                    db.execSQL(sql);
                    // Re-reads after the update so the list no longer holds the detached headers,
                    // then nulls the id list so a later read does not prune again.
                    mMeasurementHeaderList = CompactMeasurementHeader.readTestPointMeasurements(db, DBUtils.createInExpr(mAssetIds));
                    mServerDirtyMeasGroupIds = null;
                }

            } catch (Exception e) {
                // Any failure makes doInBackground return false, which onPostExecute turns into an
                // error dialog only for a dismissing read.
                Log.e(TAG, "threw an exception trying read measurement headers for test point id " + mAssetIds.get(0), e);
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(boolean taskSuccessful, Boolean isSuccess) {
            // The first flag comes from the FragmentAsyncTask base, and nothing in this method
            // runs when it is false.
            if (taskSuccessful) {
                if (isSuccess && mMeasurementHeaderList != null) {
                    View bottomBarView = getView().findViewById(R.id.bottom_bar);
                    mShareButton = (Button) bottomBarView.findViewById(R.id.share);
                    Button addDataButton = (Button) bottomBarView.findViewById(R.id.add_data);
                    // Headers with empty details are dropped before counting, so headerListSize
                    // starts from the filtered list.
                    mMeasurementHeaderList = CompactMeasurementHeader.filterOutEmptyDetails(mMeasurementHeaderList, getContext());
                    int headerListSize = mMeasurementHeaderList.size();
                    Set<String> measUnitInUserPreferenceTypes = new HashSet<>();
                    // Counts a Hermes header twice (its entry plus one extra) and adds the
                    // preference-mapped unit types of its primary and secondary readings; any
                    // other header adds only its own measTypeId mapping.
                    for (CompactMeasurementHeader cmpMeasHeader : mMeasurementHeaderList) {
                        if (cmpMeasHeader.hermesMeasurementDetail != null) {
                            headerListSize++;
                            MeasurementDetail primaryUnit = cmpMeasHeader.hermesMeasurementDetail.primaryReading;
                            if (primaryUnit != null) {
                                MeasurementType primaryType = MeasurementType.getMeasurementType(primaryUnit.getUnit().getValue());
                                if (primaryType != null) {
                                    measUnitInUserPreferenceTypes.add(MeasurementUtils.getMeasUnitInUserPreferenceType(getView().getContext(), false, primaryType.measTypeId));
                                }
                            }
                            MeasurementDetail secondaryUnit = cmpMeasHeader.hermesMeasurementDetail.secondaryReading;
                            if (secondaryUnit != null) {
                                MeasurementType secondaryType = MeasurementType.getMeasurementType(secondaryUnit.getUnit().getValue());
                                if (secondaryType != null) {
                                    measUnitInUserPreferenceTypes.add(MeasurementUtils.getMeasUnitInUserPreferenceType(getView().getContext(), false, secondaryType.measTypeId));
                                }
                            }
                        } else {
                            measUnitInUserPreferenceTypes.add(MeasurementUtils.getMeasUnitInUserPreferenceType(getView().getContext(), false, cmpMeasHeader.measTypeId));
                        }

                    }
                    // If no data meets criteria for share button and the list which has adapter doesn't have data, display No data Text label. Also avoiding unnecessary processing.
                    if (headerListSize > 1 && measUnitInUserPreferenceTypes.size() < headerListSize) {
                        mNoDataTextView.setVisibility(View.GONE);
                        createDataLayouts(mMeasurementHeaderList);
                        mShareButton.setEnabled(true);
                        mShareButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), AssetShareFormatChooserActivity.class);
                                intent.putExtra(AssetShareFormatChooserActivity.EXTRA_CURRENT_ASSET, mAsset);
                                intent.putExtra(AssetShareFormatChooserActivity.EXTRA_ASSET_IDS, mAssetIds);
                                // The graph bitmaps are rendered and saved when the button is
                                // clicked, so they reflect whatever the list holds at that moment.
                                intent.putExtra(AssetShareFormatChooserActivity.EXTRA_IMAGE, saveItems());
                                if (mAsset.assetSeverity != null) {
                                    // The severity description is added only if the asset has a
                                    // severity and its id is found in the list read in
                                    // onCreateView.
                                    Severity severity = AssetHierarchyUtil.getSeverityBySeverityId(mAsset.assetSeverity.severityId, mSeverities);
                                    if (severity != null) {
                                        intent.putExtra(AssetShareFormatChooserActivity.EXTRA_ASSET_SEVERITY, severity.adminDesc);
                                    }
                                }
                                startActivity(intent);
                            }
                        });
                    } else {
                        // The no-data label is shown only when no section holds items, so sections
                        // built by an earlier read still suppress it.
                        if (!mAssetCustomListAdapter.hasItems()) {
                            mNoDataTextView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Read-only accounts get a disabled add-data button, so SelectHistoryActivity
                    // cannot be reached from here.
                    if (getFlukeApplication().isReadOnlyAccount()) {
                        addDataButton.setEnabled(false);
                    } else {
                        addDataButton.setOnClickListener(new AddDataListener());
                    }
                    measUnitInUserPreferenceTypes.clear();
                } else {
                    if (mDismissDialog) {
                        showMeasurementLoadErrorDialog();
                    }
                }
                // Only the read that follows a server refresh, an offline check or a returned
                // activity result closes the dialog opened in onCreate.
                if (mDismissDialog) {
                    dismissWaitDialog();
                }
            }
        }
    }

    /**
     * Called once for each server response; the counter is decremented first, so
     * updateGraphViewsWithServerData can tell when the last reply has arrived.
     */
    public void updateUI(APIResponse apiResponse) {
        mReceiverCount--;
        // A null response, the wrong type or a status other than "OK" (compared ignoring case)
        // disables pruning and closes the wait dialog instead of inserting anything.
        if (apiResponse == null || !(apiResponse instanceof MeasurementGroupListAPIResponse) || !"OK".equalsIgnoreCase(apiResponse.status)) {
            mServerDirtyMeasGroupIds = null;
            dismissWaitDialog();
        } else {
            // Runs on the thread pool so the inserts for several assets can proceed in parallel,
            // and receives the shared group id list used later for pruning.
            new InsertAssetMeasurementsTask<>(this, mServerDirtyMeasGroupIds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiResponse);
        }
    }

    public void updateGraphViewsWithServerData() {
        // Starts the final dismissing read only when no request is still outstanding; earlier
        // calls do nothing.
        if (mReceiverCount == 0) {
            readMeasurementsFromDB(true);
        }
    }

    /**
     * Renders each list row containing an analysis graph or an 805FC graph into a bitmap and
     * returns the saved paths, skipping all other rows.
     */
    private ArrayList<String> saveItems() {
        Adapter listAdapter = mAssetAnalysisList.getAdapter();

        ArrayList<String> bitmaps = new ArrayList<>();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Inflates a fresh row view for each position instead of using what is on screen, so
            // rows scrolled out of view are also captured.
            View childView = listAdapter.getView(i, null, mAssetAnalysisList);
            if (childView.findViewById(R.id.analysis_graph) == null && childView.findViewById(R.id.fc805_graphview) == null)
                continue;

            // Measures with unspecified size, then lays out at a fixed width of 1100 pixels using
            // the measured height, so the view has real dimensions before it is drawn.
            childView.measure(0, 0);
            childView.layout(0, 0, 1100, childView.getMeasuredHeight());

            Bitmap bitmap = ViewUtils.getViewBitmap(childView);

            // The file name is the asset id with the position appended, e.g. asset "42" at
            // position 3 gives "423".
            bitmaps.add(BitmapUtils.saveBitmap(bitmap, mAsset.assetId + i));
        }
        return bitmaps;
    }

    private void showMeasurementLoadErrorDialog() {
        String message = getContext().getResources().getString(R.string.load_measurement_asset_failed);
        AlertDialogFragment alert = new AlertDialogFragment(R.string.measurement_data_error, message);
        alert.show(getActivity().getSupportFragmentManager(), "error_dialog");
    }

    private void registerAnalysisReceivers() {
        // One receiver instance handles both the image-ready and the download-error action.
        String[] params = {ACTION_IMAGE, ACTION_S3_DOWNLOAD_ERROR};
        registerAndAddReceiver(getActivity(), new AnalysisImageReceiver(), params);
    }

    protected class AnalysisImageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_IMAGE)) {
                // Only the base name of the "file" extra is kept and resolved to an image file
                // through FileUtil, so any directory part in the broadcast is discarded.
                File file = FileUtil.getImageFile(FilenameUtils.getName(intent.getStringExtra("file")));
                // The thermal adapter exists only after createDataLayouts has built a thermal
                // section; broadcasts that arrive earlier are ignored.
                if (mAssetAnalysisTIMeasurementsAdapter != null) {
                    mAssetAnalysisTIMeasurementsAdapter.decodeThumbnail(file.getAbsolutePath());
                }
            } else if (intent.getAction().equals(ACTION_S3_DOWNLOAD_ERROR)) {
                if (mAssetAnalysisTIMeasurementsAdapter != null)
                    mAssetAnalysisTIMeasurementsAdapter.showErrorMessage();
            }
        }
    }

    private void createDataLayouts(List<CompactMeasurementHeader> measurementHeaderList) {
        // Need to clear the receiverlist and AssetReceivers these are used for image assest
        resetReceiverList();
        applyReceiverList();
        registerAnalysisReceivers();

        // Cycle through each known Measurement Display type and create the corresponding View for each measurement
        List<MeasurementDisplay> measurementDisplayList = MeasurementDisplay.createMeasurementDisplayListAnalysis(getActivity());
        // Each display takes its matches from this working copy, and matched headers are removed
        // so later displays in the list do not claim them again.
        List<CompactMeasurementHeader> copyOfMeasurementHeaderList = new ArrayList<>(measurementHeaderList);
        List<List<CompactMeasurementHeader>> captureMeasurementList = new ArrayList<>();

        for (MeasurementDisplay display : measurementDisplayList) {
            List<CompactMeasurementHeader> matches = display.getHeaderMatches(copyOfMeasurementHeaderList);
            List<CompactMeasurementHeader> cMatches = new ArrayList<>();
            for (CompactMeasurementHeader header : matches) {
                // Keeps only headers carrying some detail: Hermes, non-empty measurement or BLE
                // thermal details, insulation details, or compensation (Eevee) details when that
                // feature is enabled.
                if (header.hermesMeasurementDetail != null || (header.measurementDetail != null && !header.measurementDetail.isEmpty()) || (header.bleTiMeasurementDetails != null && !header.bleTiMeasurementDetails.isEmpty()) || header.insulationMeasurementDetail != null
                        || ((FeatureToggleManager.getInstance(mActivity).isCompensationGraphEnabled()) && (header.eeveeMeasurementDetail != null))) {
                    cMatches.add(header);
                }
            }
            if (!cMatches.isEmpty()) {

                // These display types split their matches into several graph groups, and each
                // group becomes one capture-list row.
                if ((display instanceof DisplayHermes) || (display instanceof DisplayCapture) || (display instanceof Display1555)) {
                    List<List<CompactMeasurementHeader>> headerList = display.getListOfAnalysisHeaderList(cMatches);
                    captureMeasurementList.addAll(headerList);
                } else if (display instanceof Display805FC) {
                    // An 805FC group is added as a single row, and only when it holds more than
                    // one header.
                    if (cMatches.size() > 1)
                        captureMeasurementList.add(cMatches);
                } else if (display instanceof DisplayThermal) {
                    // Create a list
                    List<CompactMeasurementHeader> compactMeasHeaderList = display.getAnalysisHeaderList(cMatches);
                    mAssetAnalysisTIMeasurementsAdapter = new AssetAnalysisTIMeasurementsAdapter(getActivity(), compactMeasHeaderList, getActivity());
                    // Re-adding under the same section name swaps the placeholder thermal adapter
                    // for one holding the real headers.
                    mAssetCustomListAdapter.addSection(TI_MEASURMENTS_SECTION_NAME, mAssetAnalysisTIMeasurementsAdapter);
                }
                // Headers are removed only when at least one match passed the filter, so matches
                // of a display whose filtered list is empty stay available to later displays.
                copyOfMeasurementHeaderList.removeAll(matches);
            }
        }

        if (!captureMeasurementList.isEmpty()) {
            CaptureMeasurementAdapter captureMeasurementAdapter = new CaptureMeasurementAdapter(getActivity(), (captureMeasurementList));
            AssetDetailsActivity assetDetailsActivity = (AssetDetailsActivity) getActivity();
            // The 155X tool config is applied only if the host is still attached.
            if (assetDetailsActivity != null) {
                captureMeasurementAdapter.set155XToolConfig(assetDetailsActivity.get155XToolConfig());
            }
            mAssetCustomListAdapter.addSection(CAPTURE_MEASURMENTS_SECTION_NAME, captureMeasurementAdapter);
        }

        if (mAssetCustomListAdapter.getViewTypeCount() >= 1)
            mAssetAnalysisList.setAdapter(mAssetCustomListAdapter);
        // The share button is made visible whenever layouts were built, even when no capture rows
        // resulted.
        mShareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // result of SelectHistoryActivity started by AddDataListener
            case Constants.RequestCodes.MEASUREMENT_HISTORY_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    // Both results log the same analytics event; the history result then reassigns
                    // the chosen headers, while the saved-data result just re-reads and closes the
                    // dialog.
                    AnalyticsUtils.initAssetAnalytics(mAsset, "Assign Measurements to Asset", null, FlukeDatabaseHelper.getInstance(getActivity()).openDatabase());
                    String[] headerids = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
                    new MeasurementHeaderUploadTask(mAsset.assetId).execute(headerids);
                }
                break;
            case REQUEST_CODE_VIEW_SAVED_DATA:
                if (resultCode == Activity.RESULT_OK) {
                    AnalyticsUtils.initAssetAnalytics(mAsset, "Assign Measurements to Asset", null, FlukeDatabaseHelper.getInstance(getActivity()).openDatabase());
                    readMeasurementsFromDB(true);
                }
                break;
        }
    }

    private class AddDataListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), SelectHistoryActivity.class);
            startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_HISTORY_LIST);
        }
    }

    private class ViewSavedData implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), AssetWorkOrderSavedDataActivity.class);
            intent.putExtra("asset", mAsset);
            startActivityForResult(intent, REQUEST_CODE_VIEW_SAVED_DATA);
        }
    }

    /**
     * Reassigns the selected measurement headers to the given asset inside the base class's
     * database task, then requests a sync and re-reads the asset's headers.
     */
    private class MeasurementHeaderUploadTask extends FragmentDBAsyncTask<String[]> {
        private String mAssetId;

        MeasurementHeaderUploadTask(String assetId) {
            super(AssetAnalysisFragment.this, "uploadMeasurementsWaitDialog", R.string.loading_measurement_history);
            mAssetId = assetId;
        }

        @Override
        public void doInBackground(SQLiteDatabase db, String[] headerids) throws Exception {
            // Binds the header ids as query arguments through placeholders rather than placing
            // them in the SQL text.
            String query = FMT_MEASUREMENT_HEADER_QUERY + DBUtils.createPlaceHolder(headerids.length);

            Cursor cursor = db.rawQuery(query, headerids);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        final CompactMeasurementHeader cmh = new CompactMeasurementHeader();
                        // Each row is loaded into a full header object, given the new asset id and
                        // written back, so all other stored fields keep their values.
                        cmh.readFromCursor(cursor, db);
                        cmh.assetId = mAssetId;
                        cmh.update(db);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Sync is requested only after all rows are updated; an exception thrown earlier skips
            // it.
            getFlukeApplication().requestSync();
        }

        @Override
        public void onPostExecute(boolean taskSuccessful, Boolean isSuccess) {
            if (!isSuccess) {
                String message = getResources().getString(R.string.measurement_asset_update_failed);
                AlertDialogFragment alert = new AlertDialogFragment(R.string.measurement_data_error, message);
                alert.show(getActivity().getSupportFragmentManager(), "error_dialog");
            } else {
                // Success triggers a dismissing read so the newly assigned measurements appear.
                new ReadHeadersAsyncTask(AssetAnalysisFragment.this, true).execute(mAssetId);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels each graph's running task and empties the activity's shared list, so graphs are
        // not kept once the fragment detaches.
        for (int i = 0; i < mActivity.mGraphList.size(); i++) {
            mActivity.mGraphList.get(i).cancelRunningTask();
        }
        mActivity.mGraphList.clear();
    }

    @Override
    public BaseGraphActivity getBaseGraphActivity() {
        return mActivity;
    }

    /**
     * Recursive depth-first walk: the parent id is added before its sub-assets in their stored
     * order, and a null or empty sub-asset list ends that branch.
     */
    private void addAllAssetIds(Asset asset) {
        mAssetIds.add(asset.assetId);
        if ((asset.subAssets != null) && (!asset.subAssets.isEmpty())) {
            for (Asset subAsset : asset.subAssets) {
                addAllAssetIds(subAsset);
            }
        }
    }
}
