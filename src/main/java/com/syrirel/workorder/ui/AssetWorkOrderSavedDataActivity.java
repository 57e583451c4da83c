/*
 * Shows the saved measurement groups of either an asset (with all of its nested sub-assets) or a
 * work order, and lets the user attach, detach, share, sort, filter and add measurements to them.
 * onCreate reads the Asset or WorkOrder extra, setListener wires the views for that mode, and
 * loadHistory builds the list from SQL; whichever of the two objects is non-null decides almost
 * every later branch. Picker, sub-asset, sort/filter and manual-entry screens are launched for
 * results, and onActivityResult turns their replies into database updates through
 * MeasurementHeaderUploadTask or addManualMeasurement. Every database change made here ends in
 * loadHistory, as do sync broadcasts, new intents and returns from capture or a detail delete.
 */
package com.syrirel.workorder.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.asset.ui.AssetCustomListAdapter;
import com.syrirel.asset.ui.AssetSessionGraphsAdapter;
import com.syrirel.asyncTasks.ManagedObjectAsyncTask;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.NetworkManagedObject;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectHistoryActivity;
import com.syrirel.deviceApp.SelectSubAssetListActivity;
import com.syrirel.deviceApp.fragments.AlertDialogFragment;
import com.syrirel.deviceApp.fragments.ProgressDialogFragment;
import com.syrirel.fccm.BaseGraphActivity;
import com.syrirel.fccm.database.Sensor;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.fluketools.database.MeasurementMagnitude;
import com.syrirel.fluketools.database.MeasurementType;
import com.syrirel.fluketools.ui.activity.ManualMeasurementActivity;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.fluketools.ui.activity.MeasurementSortFilterActivity;
import com.syrirel.fluketools.ui.capture.CaptureDevice;
import com.syrirel.ui.AssetSessionsView;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.Constants;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Graph host screen that is also the click listener for its own buttons; getBaseGraphActivity
 * hands the activity to the session graph adapter. Asset mode applies when the "asset" extra is
 * present. Work order mode applies when only "workorderobj" is present, and can be narrowed either
 * to one asset (WORKORDER_ASSET_ID) or to headers outside an asset id list
 * (EXTRA_WORKORDER_ASSETIDS).
 */
public class AssetWorkOrderSavedDataActivity extends BaseGraphActivity implements View.OnClickListener,
        AssetSessionGraphsAdapter.GetBaseGraphActivityListener {
    protected static final String TAG = "AssetWorkOrderSavedDataActivity";
    public static final String ASSET = "asset";
    /**
     * Read from the intent in onCreate; when non-null the screen runs in asset mode and this asset
     * plus every nested sub-asset scopes the queries.
     */
    private Asset mAsset;
    /**
     * Consulted when mAsset is null; its workOrderId scopes the queries and updates, and its woNum
     * forms the title.
     */
    private WorkOrder mWorkOrder;
    private FlukeApplication mFlukeApp;
    private ProgressDialogFragment mDialog;
    private MeasurementHistoryList mMeasurementHistoryList;
    private TextView mEditView;
    private Button mShareButton;
    private Button mDetachButton;
    private ImageView mMenuIcon;
    private TextView mHomeText;
    private View mRootView;
    private View mActionBar;
    private LinearLayout mOptionsBottomBar;
    private AssetSessionsView mAssetSessionsView;
    private LinearLayout mNoMeasurements;
    /**
     * Optional asset inside the work order; when non-empty, the queries, the upload task's UPDATE
     * statements and manual entries are all tied to this asset id.
     */
    private String mWorkOrderAssetId;
    private String mWorkOrderAssetPath;
    private boolean mEnableDetach;
    private boolean mEnableShare;
    /**
     * Set after attach, detach or manual entry so onBackPressed finishes with RESULT_OK and the
     * caller can react.
     */
    private boolean mIsDataChanged;
    private List<Sensor> mSensorList;
    private LinearLayout mSearchSortLayout;
    private MeasurementSyncUpdateReceiver mMeasurementSyncUpdateReceiver;
    /**
     * Header ids returned by SelectHistoryActivity, kept across the optional sub-asset round trip
     * until syncAddedMeasurements hands them to the upload task.
     */
    private String[] mMeasHeaderIds;
    /**
     * Manual value and unit are kept in fields because a sub-asset choice may come between the
     * manual entry result and the save.
     */
    private String mValue;
    private String mUnit;
    /**
     * True between onResume and onPause; loadHistory reads it to decide whether a newly built
     * sessions view must register its receiver at once.
     */
    private boolean mIsResumed;

    /**
     * Sort and filter modes returned by MeasurementSortFilterActivity; both start at 0 and are
     * reapplied after every rebuild in loadHistory.
     */
    private int mSortMode;
    private int mFilterMode;
    /**
     * Asset ids to leave out in work order mode; when set and no single asset id is given, the
     * queries keep only headers with no asset or with an asset outside this list.
     */
    private ArrayList<String> mAssetList;
    private static final String ACTION_GET_SESSIONS_BY_ASSET_TAG =
            AssetWorkOrderSavedDataActivity.class.getName() + ".ACTION_GET_SESSIONS_BY_ASSET_TAG";
    private static final String ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG =
            AssetWorkOrderSavedDataActivity.class.getName() + ".ACTION_GET_SESSIONS_BY_ASSET_ERROR_TAG";
    public static final String ACTION_EXTRA_FILTER = "ActionRequestCode";
    /**
     * Local request codes for choosing a sub-asset, one before attaching picked history and one
     * before saving a manual value.
     */
    private final int REQUEST_CODE_SELECT_SUB_ASSET = 1;
    private final int REQUEST_CODE_SELECT_SUB_ASSET_MANUAL_MEASUREMENT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.asset_saved_data_layout);
        mActionBar = findViewById(R.id.custom_actionbar);
        // The sync receiver is registered here and removed in onDestroy, so sync updates reload
        // the list for the whole life of the activity, whether it is paused or not.
        mMeasurementSyncUpdateReceiver = new MeasurementSyncUpdateReceiver();
        mMeasurementSyncUpdateReceiver.register(getContext());
        mFlukeApp = getFlukeApplication();
        // Either extra may be absent; a failure to read them is only reported to the crash
        // reporter, and with both fields null loadHistory builds no list.
        try {
            mAsset = getIntent().getParcelableExtra(ASSET);
            mWorkOrder = getIntent().getParcelableExtra("workorderobj");
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        // Order matters: setListener needs mAsset and mWorkOrder to choose the mode, and
        // loadHistory needs views such as mNoMeasurements that setListener looks up in work order
        // mode.
        setListener();
        loadHistory();
    }

    /**
     * Calls when the system is about to start resuming the previous activity
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
        // Pairs with the registration made in onResume, or in loadHistory when a sessions view is
        // rebuilt while resumed.
        if (mAssetSessionsView != null) {
            mAssetSessionsView.unRegisterReceiver();
        }
        // mGraphList is inherited from BaseGraphActivity; each graph is paused here and resumed
        // again in onResume.
        for (int i = 0; i < mGraphList.size(); i++) {
            mGraphList.get(i).onPause();
        }
    }

    /**
     * Setting onClickListener to the elements
     */
    private void setListener() {
        Button addDataButton = findViewById(R.id.add_data);
        mShareButton = findViewById(R.id.share);
        mDetachButton = findViewById(R.id.detach);
        mEditView = mActionBar.findViewById(R.id.action_bar_item_menu_text);
        mEditView.setText(getString(R.string.edit).toUpperCase());
        // A read-only account gets dimmed add, detach and edit controls with no click listener, so
        // tapping them does nothing; share and back keep working.
        if (mFlukeApp.isReadOnlyAccount()) {
            addDataButton.setAlpha(0.5f);
            mDetachButton.setAlpha(0.5f);
            mEditView.setAlpha(0.5f);
        } else {
            addDataButton.setOnClickListener(this);
            mDetachButton.setOnClickListener(this);
            mEditView.setOnClickListener(this);
        }
        mShareButton.setOnClickListener(this);
        mHomeText = mActionBar.findViewById(R.id.action_bar_title);
        mMenuIcon = mActionBar.findViewById(R.id.action_bar_item_menu_icon);
        View backArrow = mActionBar.findViewById(R.id.action_bar_item_left);
        backArrow.setOnClickListener(this);
        mSearchSortLayout = findViewById(R.id.search_filter_layout);
        LinearLayout sortFilterLayout = findViewById(R.id.sort_filter_layout);
        TextView mCaptureMeasurementsButton1 = findViewById(R.id.capture_measurements);
        ImageView mCaptureMeasurementsManual = findViewById(R.id.measurements_manual);
        TextView assetPath = findViewById(R.id.asset_path);
        ImageView filterImage = findViewById(R.id.filter_image);
        filterImage.setOnClickListener(this);
        ImageView sortB = findViewById(R.id.sortB);
        sortB.setOnClickListener(this);

        final AutoCompleteTextView searchView = findViewById(R.id.search_text);
        final ImageView clearText = findViewById(R.id.clear);
        // Asset mode keeps the default bottom bar and edit text and hides the overflow menu icon.
        if (mAsset != null) {
            mHomeText.setText(R.string.saved_data);
            mMenuIcon.setVisibility(View.GONE);
        } else if (mWorkOrder != null) {
            mWorkOrderAssetId = getIntent().getStringExtra("WORKORDER_ASSET_ID");
            mWorkOrderAssetPath = getIntent().getStringExtra("EXTRA_WORKORDER_ASSET_PATH");
            mAssetList = getIntent().getStringArrayListExtra("EXTRA_WORKORDER_ASSETIDS");
            mNoMeasurements = findViewById(R.id.no_measurements);
            mEditView.setVisibility(View.GONE);
            View v = findViewById(R.id.bottom_bar);
            mMenuIcon.setVisibility(View.VISIBLE);
            mHomeText.setText(getString(R.string.workorder) + " " + mWorkOrder.woNum);
            mSearchSortLayout.setVisibility(View.VISIBLE);
            sortFilterLayout.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
            mOptionsBottomBar = findViewById(R.id.options_bottom_bar);
            mOptionsBottomBar.setVisibility(View.VISIBLE);
            mCaptureMeasurementsButton1.setText(getString(R.string.capture_measurements).toUpperCase());
            ImageView mNotesButton = findViewById(R.id.notes_text);
            mCaptureMeasurementsManual.setOnClickListener(this);
            mCaptureMeasurementsButton1.setOnClickListener(this);
            mNotesButton.setOnClickListener(this);
            mMenuIcon.setOnClickListener(this);
            searchView.setHint(getString(R.string.username));
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Each text change shows the clear icon, pushes the box into the list's filter and
                // refreshes; the clear icon's listener is installed again on every change and
                // empties the box before refreshing.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clearText.setVisibility(View.VISIBLE);
                    mMeasurementHistoryList.setFilterText(searchView);
                    mMeasurementHistoryList.refresh();
                    clearText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchView.setText("");
                            mMeasurementHistoryList.setFilterText(searchView);
                            mMeasurementHistoryList.refresh();
                        }
                    });
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear icon hides only once the text is empty, for example right after
                    // the clear icon has set it to an empty string.
                    if (s.length() == 0) {
                        clearText.setVisibility(View.GONE);
                    }
                }
            });
            // The asset path line appears only when the work order screen is narrowed to a single
            // asset.
            if (!TextUtils.isEmpty(mWorkOrderAssetId)) {
                assetPath.setVisibility(View.VISIBLE);
                assetPath.setText(mWorkOrderAssetPath);
            }
        }

    }

    /**
     * Buttonview click event handler method
     */
    @Override
    public void onClick(View view) {
        // Any click first drops the current selection and redraws the list, so a pending selection
        // is discarded whenever another control is tapped. This relies on loadHistory having built
        // mMeasurementHistoryList.
        mMeasurementHistoryList.clearSelected();
        mMeasurementHistoryList.getCollatedAdapter().notifyDataSetChanged();
        switch (view.getId()) {
            case R.id.add_data:
                displayDialog();
                break;
            case R.id.action_bar_item_menu_text:
                updateButtonView();
                break;
            case R.id.detach:
                detachButtonClick();
                break;
            case R.id.share:
                enableShare();
                break;
            case R.id.action_bar_item_left:
                onBackPressed();
                break;
            // Manual entry in work order mode; the reply arrives as MANUAL_MEASUREMENT, and
            // onActivityResult stores it against the work order.
            case R.id.measurements_manual:
                Intent intent = new Intent(this, ManualMeasurementActivity.class);
                intent.putExtra("isWorkOrderFlow", true);
                startActivityForResult(intent, Constants.RequestCodes.MANUAL_MEASUREMENT);
                break;
            // The capture flow receives the work order number, id, asset id and asset path; on
            // return, onActivityResult reloads history whatever the result code.
            case R.id.capture_measurements:
                Intent captureMeasurementsIntent = new Intent(this, FragmentSwitcherActivity.class);
                captureMeasurementsIntent.putExtra("workorder", new WorkOrderAssetTransferItem(mWorkOrder.woNum, mWorkOrder.workOrderId, mWorkOrderAssetId, mWorkOrderAssetPath));
                startActivityForResult(captureMeasurementsIntent, Constants.RequestCodes.CAPTURE_MEASUREMENTS);
                break;
            // The work order popup reuses the menu_work_order items under new titles: the
            // add-work-order item becomes Share, edit-schedule becomes Add measurements, and
            // delete-schedule becomes Delete measurements.
            case R.id.action_bar_item_menu_icon:
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
                PopupMenu popup = new PopupMenu(wrapper, view);
                popup.getMenuInflater().inflate(R.menu.menu_work_order, popup.getMenu());
                MenuItem item = popup.getMenu().findItem(R.id.add_work_order);
                item.setTitle(R.string.share);
                MenuItem itemEdit = popup.getMenu().findItem(R.id.edit_schedule);
                itemEdit.setVisible(true);
                itemEdit.setTitle(R.string.add_measurements);
                MenuItem itemDelete = popup.getMenu().findItem(R.id.delete_schedule);
                itemDelete.setVisible(true);
                itemDelete.setTitle(R.string.delete_measurements);
                // With at most one entry in the collated adapter, Share and Delete are hidden and
                // only Add measurements remains.
                if (mMeasurementHistoryList.getCollatedAdapter().getCount() <= 1) {
                    item.setVisible(false);
                    itemDelete.setVisible(false);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.add_work_order:
                                // Share needs at least one entry; otherwise an error dialog says
                                // there is no measurement data.
                                if (mMeasurementHistoryList.getCollatedAdapter().getCount() > 0) {
                                    enableShare();
                                } else {
                                    new AlertDialogFragment(R.string.no_data, getResources()
                                            .getString(R.string.no_measurement_data)).show(getSupportFragmentManager(), "error_dialog");
                                }
                                break;
                            // Add measurements opens the history picker; the chosen header ids
                            // come back under MEASUREMENT_HISTORY_LIST and are attached to this
                            // work order.
                            case R.id.edit_schedule:
                                Intent intent = new Intent(AssetWorkOrderSavedDataActivity.this, SelectHistoryActivity.class);
                                intent.putExtra("add-measurements", true);
                                startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_HISTORY_LIST);
                                break;
                            case R.id.delete_schedule:
                                detachButtonClick();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
                break;

            // Filter and sort open the same sort/filter screen with the current modes and differ
            // only in which options they disable; both replies arrive as ASSET_DATA_FILTER.
            case R.id.filter_image:
                Intent filterIntent = new Intent(this, MeasurementSortFilterActivity.class);
                filterIntent.putExtra(MeasurementSortFilterActivity.EXTRA_SORT_MODE, mSortMode);
                filterIntent.putExtra(MeasurementSortFilterActivity.EXTRA_FILTER_MODE, mFilterMode);
                filterIntent.putExtra(MeasurementSortFilterActivity.EXTRA_IS_ASSET_SORT_DISABLED, true);
                startActivityForResult(filterIntent, Constants.RequestCodes.ASSET_DATA_FILTER);
                break;
            case R.id.sortB:
                Intent sortIntent = new Intent(this, MeasurementSortFilterActivity.class);
                sortIntent.putExtra(MeasurementSortFilterActivity.EXTRA_SORT_MODE, mSortMode);
                sortIntent.putExtra(MeasurementSortFilterActivity.EXTRA_FILTER_MODE, mFilterMode);
                sortIntent.putExtra(MeasurementSortFilterActivity.EXTRA_IS_WORKORDER_SORT_DISABLED, true);
                // When the screen is narrowed to one asset, asset sorting is disabled too, because
                // every listed header has that same asset id.
                if (!TextUtils.isEmpty(mWorkOrderAssetId))
                    sortIntent.putExtra(MeasurementSortFilterActivity.EXTRA_IS_ASSET_SORT_DISABLED, true);
                startActivityForResult(sortIntent, Constants.RequestCodes.ASSET_DATA_FILTER);
                break;
            // Notes open the activity stream for this work order id.
            case R.id.notes_text:
                final Intent i = new Intent(this, ViewActivityStream.class);
                i.putExtra("WORK_ORDER_ID", mWorkOrder.workOrderId);
                startActivity(i);
                break;

            default:
                break;
        }
    }

    /**
     * Calls while clicked on Edit button
     */

    private void updateButtonView() {
        // Toggles edit mode: the first tap shows Detach in place of Share and relabels the action
        // Done, and the next tap reverses both.
        if (!mEnableDetach) {
            mEnableDetach = true;
            mDetachButton.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.GONE);
            mEditView.setText(getString(R.string.done).toUpperCase());
        } else {
            mEnableDetach = false;
            mDetachButton.setVisibility(View.GONE);
            mShareButton.setVisibility(View.VISIBLE);
            mEditView.setText(getString(R.string.edit).toUpperCase());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the asset, work order and scoping fields read earlier; the extras of the
        // new intent are not read here.
        loadHistory();
    }

    /**
     * Receive response from intents
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Existing history was picked. An asset that has sub-assets first asks which sub-asset the
        // headers belong to, and the ids wait in mMeasHeaderIds until that reply.
        if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_LIST && resultCode == RESULT_OK) {
            mMeasHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
            if (null != mAsset && (null != mAsset.subAssets && !mAsset.subAssets.isEmpty())) {
                Intent assetIntent = new Intent(this, SelectSubAssetListActivity.class);
                assetIntent.putExtra(ASSET, mAsset);
                startActivityForResult(assetIntent, REQUEST_CODE_SELECT_SUB_ASSET);
            } else {
                // Without sub-assets, the headers go straight to the asset, or in work order mode
                // to the work order with no asset id argument.
                if (mAsset != null) {
                    syncAddedMeasurements(mAsset.assetId, null);
                    mIsDataChanged = true;
                } else {
                    syncAddedMeasurements(null, mWorkOrder.workOrderId);
                }
            }
        } else if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_LIST_DETACH && resultCode == RESULT_OK) {
            String[] measurementHeaderIds = data.getStringArrayExtra(SelectHistoryActivity.EXTRA_HEADER_IDS);
            MeasurementHeaderUploadTask task;
            // Detach runs the task with the detach flag, so it nulls the asset or work order
            // columns of the picked headers instead of setting them.
            if (mAsset != null) {
                task = new MeasurementHeaderUploadTask(mAsset, null, null, true, true);
            } else {
                task = new MeasurementHeaderUploadTask(mWorkOrder, null, null, true, false);
            }
            task.execute(measurementHeaderIds);
            mIsDataChanged = true;
        } else if (requestCode == Constants.RequestCodes.ASSET_DATA_FILTER && resultCode == RESULT_OK) {
            mSortMode = data.getIntExtra(MeasurementSortFilterActivity.EXTRA_SORT_MODE, 0);
            mFilterMode = data.getIntExtra(MeasurementSortFilterActivity.EXTRA_FILTER_MODE, 0);
            mMeasurementHistoryList.setSortAndFilter(mSortMode, mFilterMode);
        } else if (requestCode == Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS) {
            if (resultCode == RESULT_OK) {
                String operation = data.getStringExtra("Operation");
                if (operation != null && operation.equals("delete")) {
                    loadHistory();
                }
            }
        } else if (requestCode == Constants.RequestCodes.MANUAL_MEASUREMENT) {
            if (RESULT_OK == resultCode) {
                mValue = data.getStringExtra("value");
                mUnit = data.getStringExtra("unit");

                if (null != mAsset && (null != mAsset.subAssets && !mAsset.subAssets.isEmpty())) {
                    Intent assetIntent = new Intent(this, SelectSubAssetListActivity.class);
                    assetIntent.putExtra(ASSET, mAsset);
                    startActivityForResult(assetIntent, REQUEST_CODE_SELECT_SUB_ASSET_MANUAL_MEASUREMENT);
                } else {
                    // In work order mode the asset id argument is null, and isWorkOrderFlow makes
                    // addManualMeasurement take its ids from the work order fields instead.
                    if (mAsset != null) {
                        addManualMeasurement(mValue, mUnit, mAsset.assetId, false);
                    } else {
                        addManualMeasurement(mValue, mUnit, null, true);
                    }
                }
                mIsDataChanged = true;
            }
        } else if (requestCode == REQUEST_CODE_SELECT_SUB_ASSET && resultCode == RESULT_OK) {
            String assetId = data.getStringExtra("asset_id");
            syncAddedMeasurements(assetId, null);
            mIsDataChanged = true;
        } else if (requestCode == REQUEST_CODE_SELECT_SUB_ASSET_MANUAL_MEASUREMENT && resultCode == RESULT_OK) {
            String assetId = data.getStringExtra("asset_id");
            addManualMeasurement(mValue, mUnit, assetId, false);
            mIsDataChanged = true;
        } else if (requestCode == Constants.RequestCodes.CAPTURE_MEASUREMENTS) {
            loadHistory();
        }

    }

    /**
     * Syncing measurement history Data
     */
    private void syncAddedMeasurements(String selectedAssetId, String workOrderId) {
        // Starts an attach (detach false) over mMeasHeaderIds. The asset or work order becomes the
        // task's managed object, and isAsset picks the UPDATE statements. For example, in asset
        // mode with sub-asset S selected, each picked header gets assetId = S.
        MeasurementHeaderUploadTask task;
        if (null != mAsset) {
            task = new MeasurementHeaderUploadTask(mAsset, selectedAssetId, workOrderId, false, true);
        } else {
            task = new MeasurementHeaderUploadTask(mWorkOrder, selectedAssetId, workOrderId, false, false);
        }
        task.execute(mMeasHeaderIds);
    }

    private void initHistoryList(View rootView) {
        // Binds the newly built history list to the layout's ListView and installs the handler
        // that opens details or toggles share selection.
        ListView measurementHistoryList = rootView.findViewById(R.id.measurement_list);
        mMeasurementHistoryList.init(measurementHistoryList);
        measurementHistoryList.setOnItemClickListener(new MeasurementItemClickListener());
    }

    /**
     * Loading the measurement history
     */
    private void loadHistory() {
        // Each call builds a new MeasurementHistoryList from one of four query pairs: a group
        // query that lists measurement groups, and a per-group header query whose LIMIT is bound
        // to "1", so only the newest header by captureDate is fetched for each group.
        mRootView = findViewById(R.id.root_view);
        // Asset mode: fetchSubAssets flattens the asset and all nested sub-assets, and their ids
        // fill an IN list. For example, asset A with sub-assets B and C gives group parameters A,
        // B, C, "3", matching the IN list followed by dirtyFlag <> ?.
        if (mAsset != null) {
            ArrayList<Asset> assetList = new ArrayList<>();
            fetchSubAssets(mAsset, assetList);
            String assetIdAll = DBUtils.createPlaceHolder(assetList.size());
            String[] singlePlaceHolder = new String[assetList.size()];
            int index = 0;
            for (Asset asset : assetList) {
                singlePlaceHolder[index] = asset.assetId;
                index++;
            }
            // Both arrays must follow the placeholder order in the SQL, so the ids go in at index
            // 0, ahead of "3" for dirtyFlag and ahead of "1" for LIMIT. The header query's leading
            // measGroupId placeholder has no value in this array. Groups whose dirtyFlag equals 3
            // are left out.
            mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                    String.format("SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.assetId IN %s AND MeasurementGroup.dirtyFlag <> ?", assetIdAll),
                    DBUtils.insertArrayInArray(new String[]{"3"}, singlePlaceHolder, 0),
                    String.format("SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.assetId IN %s ORDER BY MeasurementHeader.captureDate DESC LIMIT ?", assetIdAll),
                    DBUtils.insertArrayInArray(new String[]{"1"}, singlePlaceHolder, 0), true);
        } else if (mWorkOrder != null && mWorkOrder.workOrderId != null) {
            // Whole work order with no asset scope: the group query binds the work order id and
            // "3", and the header query binds the work order id and "1" after its leading
            // measGroupId.
            if (TextUtils.isEmpty(mWorkOrderAssetId) && mAssetList == null) {
                mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                        "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.workOrderId = ? AND MeasurementGroup.dirtyFlag <> ?",
                        new String[]{mWorkOrder.workOrderId, "3"},
                        "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                        new String[]{mWorkOrder.workOrderId, "1"}, true);
            } else if (!TextUtils.isEmpty(mWorkOrderAssetId)) {
                // Work order narrowed to one asset: headers must match both the work order id and
                // the asset id, with the same trailing "3" and "1" values.
                mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                        "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.workOrderId = ? AND MeasurementHeader.assetId = ? AND MeasurementGroup.dirtyFlag <> ?",
                        new String[]{mWorkOrder.workOrderId, mWorkOrderAssetId, "3"},
                        "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ? AND MeasurementHeader.assetId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                        new String[]{mWorkOrder.workOrderId, mWorkOrderAssetId, "1"}, true);
            } else {
                // Work order minus the listed assets: headers with no asset, or with an asset
                // outside mAssetList, are kept. Ids go in at index 1, so ids X and Y give the
                // group parameters work order id, X, Y, "3", matching workOrderId = ?, NOT IN with
                // two placeholders, dirtyFlag <> ?.
                String placeHolders = DBUtils.createPlaceHolder(mAssetList.size());
                String[] initialPl = new String[]{mWorkOrder.workOrderId, "3"};
                String[] funnelPl = new String[]{mWorkOrder.workOrderId, "1"};
                mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                        String.format("SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.workOrderId = ? AND (MeasurementHeader.assetId IS NULL OR MeasurementHeader.assetId NOT IN %s) AND MeasurementGroup.dirtyFlag <> ?",
                                placeHolders),
                        DBUtils.insertArrayInArray(initialPl, mAssetList.toArray(new String[0]), 1),
                        String.format("SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ? AND (MeasurementHeader.assetId IS NULL OR MeasurementHeader.assetId NOT IN %s) ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                                placeHolders),
                        DBUtils.insertArrayInArray(funnelPl, mAssetList.toArray(new String[0]), 1), true);
            }
        }
        // No list exists here when neither an asset nor a work order with an id was supplied, and
        // the screen then stays unpopulated.
        if (mMeasurementHistoryList == null) {
            return;
        }
        initHistoryList(mRootView);
        showList(mRootView);
        // Reapplies the stored sort and filter so a rebuild keeps the user's choices, then queries
        // the database.
        mMeasurementHistoryList.setSortAndFilter(mSortMode, mFilterMode);
        mMeasurementHistoryList.refresh();
        // The collated adapter is wrapped as the Measurements section of a sectioned adapter; the
        // sessions view below receives the same wrapper.
        AssetCustomListAdapter mAssetCustomListAdapter = new AssetCustomListAdapter(this, R.layout.asset_analysis_header_layout);
        mMeasurementHistoryList.setAssetCustomListAdapter(mAssetCustomListAdapter);
        mAssetCustomListAdapter.addSection("Measurements",
                mMeasurementHistoryList.getCollatedAdapter());
        // A sessions view is only built in asset mode with multi-graphing switched on. onResume
        // and onPause register and unregister it, and a replacement built while resumed takes
        // over the registration.
        if (FeatureToggleManager.getInstance(this).isAssetMultiGraphingEnable()) {
            if (mWorkOrder == null) {
                if (mIsResumed && mAssetSessionsView != null) {
                    mAssetSessionsView.unRegisterReceiver();
                }
                mAssetSessionsView = new AssetSessionsView(mMeasurementHistoryList.getListView(), mAssetCustomListAdapter,
                        this, false, this, mAsset);
                if (mIsResumed) {
                    mAssetSessionsView.registerReceiver();
                }
            }
        }
        // The ListView gets the sectioned wrapper last, after the sessions view has been handed
        // it.
        mMeasurementHistoryList.getListView().setAdapter(mAssetCustomListAdapter);
    }

    /**
     * Showing the measurement list
     */
    private void showList(View rootView) {
        // Dismisses the progress dialog if one is attached, then reveals the content. In asset
        // mode it also hides the empty placeholder and shows the bottom bar; in work order mode it
        // hides mNoMeasurements, which setListener must already have found.
        if (mDialog != null && mDialog.isAdded()) {
            mDialog.dismiss();
        }
        if (mAsset != null) {
            rootView.findViewById(R.id.equipment_measurements_empty).setVisibility(View.GONE);
            View content = rootView.findViewById(R.id.saved_data_content);
            content.setVisibility(View.VISIBLE);
            View bottomBar = rootView.findViewById(R.id.bottom_bar);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            mNoMeasurements.setVisibility(View.GONE);
            rootView.findViewById(R.id.saved_data_content).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Called detach button from work order or asset has been selected
     */
    private void detachButtonClick() {
        // Detach needs at least one list entry; otherwise an error dialog appears and no picker
        // starts.
        if (mMeasurementHistoryList.getCollatedAdapter().getCount() > 0) {
            Intent intent = new Intent(this, SelectHistoryActivity.class);
            if (mAsset != null) {
                // Asset mode passes the flattened asset list (the asset and every nested
                // sub-asset) so the picker can offer headers from all of them.
                ArrayList<Asset> assetList = new ArrayList<>();
                fetchSubAssets(mAsset, assetList);
                intent.putExtra("asset-id", assetList);
            } else {
                // Work order mode passes the work order id plus the scoping this screen uses: the
                // single asset id, the asset id list, or both when present.
                intent.putExtra("work_order-id", mWorkOrder.workOrderId);
                if (!TextUtils.isEmpty(mWorkOrderAssetId)) {
                    intent.putExtra("work_order-asset-id", mWorkOrderAssetId);
                }
                if (mAssetList != null)
                    intent.putStringArrayListExtra("EXTRA_WORKORDER_ASSETIDS", mAssetList);
            }
            intent.putExtra(ACTION_EXTRA_FILTER, 903);
            // The picker's reply arrives as MEASUREMENT_HISTORY_LIST_DETACH, and onActivityResult
            // runs the detach task on the ids it returns.
            startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_HISTORY_LIST_DETACH);
        } else {
            new AlertDialogFragment(R.string.no_data, getResources().getString(R.string.no_data_available_to_detach)).show(getSupportFragmentManager(), "error_dialog");
        }
    }

    /**
     * Called share button from work order or asset has been selected
     */
    private void enableShare() {
        // Enters share mode: the title asks for selections, the edit text becomes Next with
        // ShareClickListener as its listener, and the mode's other controls are hidden.
        // MeasurementItemClickListener and onBackPressed read mEnableShare to change their
        // behaviour.
        mEnableShare = true;
        TextView mHomeText2 = mActionBar.findViewById(R.id.action_bar_title);
        mHomeText2.setText(R.string.select_items);
        mEditView.setText(getString(R.string.next).toUpperCase());
        mEditView.setOnClickListener(new ShareClickListener());
        if (mAsset != null) {
            View mBottomBar = findViewById(R.id.bottom_bar);
            mBottomBar.setVisibility(View.GONE);
            View mAssetType = findViewById(R.id.view_type);
            mAssetType.setVisibility(View.GONE);
            View mSort = findViewById(R.id.sort_filter);
            mSort.setVisibility(View.GONE);
        } else {
            mOptionsBottomBar.setVisibility(View.GONE);
            mEditView.setVisibility(View.VISIBLE);
            mMenuIcon.setVisibility(View.GONE);
            mSearchSortLayout.setVisibility(View.GONE);
        }
        // Session rows are cleared while items are being selected; disableShare requests them
        // again.
        if (mAssetSessionsView != null) {
            mAssetSessionsView.clearList();
        }
    }

    /**
     * Come out of share button from work order or asset has been selected
     */
    private void disableShare() {
        // Leaves share mode by restoring the title and controls of the current mode. Only asset
        // mode puts this activity back as the edit text's listener; in work order mode the edit
        // text is hidden again.
        mEnableShare = false;
        if (mAsset != null) {
            mHomeText.setText(R.string.saved_data);
            mEditView.setText(getString(R.string.edit).toUpperCase());
            mEditView.setOnClickListener(AssetWorkOrderSavedDataActivity.this);
            View mBottomBar = findViewById(R.id.bottom_bar);
            mBottomBar.setVisibility(View.VISIBLE);
            View mAssetType = findViewById(R.id.view_type);
            mAssetType.setVisibility(View.VISIBLE);
            View mSort = findViewById(R.id.sort_filter);
            mSort.setVisibility(View.VISIBLE);
        } else {
            mHomeText.setText(getString(R.string.workorder) + " " + mWorkOrder.woNum);
            mOptionsBottomBar.setVisibility(View.VISIBLE);
            mEditView.setVisibility(View.GONE);
            mMenuIcon.setVisibility(View.VISIBLE);
            mSearchSortLayout.setVisibility(View.VISIBLE);
        }
        if (mAssetSessionsView != null) {
            mAssetSessionsView.requestSessions();
        }
    }

    /**
     * Calls while resume this activity
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen comes back, even though the work
        // order search box can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must be true before any loadHistory runs while visible, so that a rebuilt sessions view
        // registers itself.
        mIsResumed = true;
        // Re-registers the sessions view after a pause and refreshes its sessions from an empty
        // list.
        if (mAssetSessionsView != null) {
            mAssetSessionsView.registerReceiver();
            mAssetSessionsView.clearList();
            mAssetSessionsView.requestSessions();
        }
        for (int i = 0; i < mGraphList.size(); i++) {
            mGraphList.get(i).onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver registration made in onCreate, then drops the progress dialog
        // reference.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMeasurementSyncUpdateReceiver);
        mDialog = null;
        super.onDestroy();
    }

    /**
     * Show the capture measurement options
     */
    private void displayDialog() {
        // Bottom-sheet style dialog with two choices: enter a new manual value (reply
        // MANUAL_MEASUREMENT) or pick existing history (reply MEASUREMENT_HISTORY_LIST). Each
        // choice starts its screen and then closes the dialog.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_measurement_type_dialog);
        dialog.findViewById(R.id.capture_new_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetWorkOrderSavedDataActivity.this, ManualMeasurementActivity.class);
                intent.putExtra("from_asset", true);
                startActivityForResult(intent, Constants.RequestCodes.MANUAL_MEASUREMENT);
                dialog.dismiss();
            }

        });
        dialog.findViewById(R.id.select_existing_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetWorkOrderSavedDataActivity.this, SelectHistoryActivity.class);
                startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_HISTORY_LIST);
                dialog.dismiss();
            }

        });
        // The window is stretched to full width, sized to its content and pinned to the bottom;
        // the dialog is shown only when it has a window.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            wmlp.copyFrom(window.getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wmlp);
            dialog.show();
        }
    }

    /**
     * Stores one manually entered value as a new measurement group and then reloads. The unit must
     * be a UUID string; if UUID.fromString rejects it, the exception is only reported, nothing is
     * stored, and loadHistory still runs. In work order flow the assetId argument is ignored: the
     * work order id is always set, and the asset id only when the screen is narrowed to one asset.
     */
    public void addManualMeasurement(String value, String unit, String assetId, boolean isWorkOrderFlow) {
        List<CompactMeasurementHeader> cmHeaders = new ArrayList<>();
        try {
            List<MeasurementType> mTypes = MeasurementType.getMeasurementTypes(this);
            List<MeasurementMagnitude> mMagnitudes = MeasurementMagnitude.getMeasurementMagnitudes();

            CompactMeasurementDetail detail = new CompactMeasurementDetail(value,
                    UUID.fromString(unit), mTypes, mMagnitudes);

            List<MeasurementType> measurementTypes = MeasurementType.getMeasurementTypes();
            CompactMeasurementHeader cmHeader = new CompactMeasurementHeader(mFlukeApp, measurementTypes,
                    detail, null, "Manual Entry");
            if (isWorkOrderFlow) {
                cmHeader.workOrderId = mWorkOrder.workOrderId;
                if (!TextUtils.isEmpty(mWorkOrderAssetId)) {
                    cmHeader.assetId = mWorkOrderAssetId;
                }

            } else {
                cmHeader.assetId = assetId;

            }
            cmHeaders.add(cmHeader);
            ArrayList<CaptureDevice> devices = new ArrayList<>();
            // The manual header is tagged "manual" and appended to the headers that
            // getAllMeasurementHeaders returns for an empty device list; extractMeasurementHeaders
            // then turns the pairs back into the header list that forms the group.
            List<Pair<String, CompactMeasurementHeader>> headers =
                    CaptureDevice.getAllMeasurementHeaders(mFlukeApp, devices);
            // Add the temporary comp measurement headers into the headers
            for (CompactMeasurementHeader h : cmHeaders) {
                headers.add(new Pair<>("manual", h));
            }
            cmHeaders = CaptureDevice.extractMeasurementHeaders(headers);
            // Create a new measurement group out of the measurement headers that we just captured
            CompactMeasurementGroup group = new CompactMeasurementGroup(cmHeaders);
            // The group is stamped with the first organization id and written through the shared
            // database helper before a sync is requested.
            group.organizationId = mFlukeApp.getFirstOrganizationId();
            group.create(FlukeDatabaseHelper.getInstance(mFlukeApp.getApplicationContext()).openDatabase());


            // We have changed the local data. Request a sync operation to bring the remote database
            // in sync with the changes we just made.
            mFlukeApp.requestSync();
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
        loadHistory();
    }

    /**
     * manage the back press
     */
    @Override
    public void onBackPressed() {
        // Each back press clears the selection and requests a sync. In share mode it only leaves
        // share mode; otherwise it finishes, with RESULT_OK and an empty intent when
        // mIsDataChanged is set.
        mMeasurementHistoryList.clearSelected();
        mMeasurementHistoryList.getCollatedAdapter().notifyDataSetChanged();
        mFlukeApp.requestSync();
        if (mEnableShare) {
            disableShare();
        } else if (mIsDataChanged) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            finish();
        }
    }

    /**
     * To get the sub assets of an asset
     */
    public void fetchSubAssets(Asset asset, ArrayList<Asset> assetList) {
        // Depth-first walk that appends each asset before its sub-assets. For example, A with
        // sub-assets B (which has C) and D gives A, B, C, D. A null asset adds nothing, and the
        // caller supplies the list.
        if (asset == null) return;
        assetList.add(asset);
        if (null == asset.subAssets || asset.subAssets.isEmpty()) {
            return;
        }
        for (Asset subAsset : asset.subAssets) {
            fetchSubAssets(subAsset, assetList);
        }
    }

    /**
     * Lets AssetSessionGraphsAdapter reach this activity as its graph host.
     */
    @Override
    public BaseGraphActivity getBaseGraphActivity() {
        return this;
    }

    /**
     * Background update that attaches picked headers to an asset or work order, or detaches them,
     * and marks their groups modified. execute receives the header ids, doInBackground gets them
     * as args together with the database from ManagedObjectAsyncTask, and onPostExecute reloads
     * the list.
     */
    private class MeasurementHeaderUploadTask extends ManagedObjectAsyncTask<String[]> {
        private String mAssetId;
        private String mWorkOrderId;
        private boolean mDetach;
        private boolean mIsAsset;

        MeasurementHeaderUploadTask(NetworkManagedObject networkManagedObject, String assetId, String workOrderId,
                                    boolean detach, boolean isAsset) {
            // The activity is the context and the given asset or work order is the managed object;
            // the remaining arguments go to ManagedObjectAsyncTask unchanged.
            super(AssetWorkOrderSavedDataActivity.this, null, networkManagedObject,
                    "uploadMeasurementHeaderWaitDialog", R.string.loading_measurement_history, 1);
            mAssetId = assetId;
            mDetach = detach;
            mWorkOrderId = workOrderId;
            mIsAsset = isAsset;
        }

        @Override
        protected void doInBackground(SQLiteDatabase database, String[] args) throws Exception {
            Cursor cursor = null;
            try {
                // Every touched header and group is stamped with the Modified dirty flag (its enum
                // ordinal as text) and the current GMT time in milliseconds.
                String dirtyFlag = Integer.toString(NetworkManagedObject.DirtyFlag.Modified.ordinal());
                long modifiedDate = TimeUtil.getGMTTimeInMillis();
                String sql;
                String[] id;
                // Asset mode: attach sets assetId to the chosen id, and detach nulls both assetId
                // and testPointId.
                if (mIsAsset) {
                    sql = mDetach ? "UPDATE MeasurementHeader SET assetId = ?, testPointId = ?, dirtyFlag = ?, " +
                            "modifiedDate = ? WHERE measHeaderId IN " :
                            "UPDATE MeasurementHeader SET assetId = ?, dirtyFlag = ?,modifiedDate = ? WHERE " +
                                    "measHeaderId IN ";
                    id = mDetach ? new String[]{null, null, dirtyFlag, String.valueOf(modifiedDate)} : new String[]{mAssetId,
                            dirtyFlag, String.valueOf(modifiedDate)};

                } else {
                    // Work order mode branches on the activity's mWorkOrderAssetId, not on a task
                    // field. When unscoped, attach sets workOrderId and detach nulls it. When
                    // scoped to an asset, attach sets workOrderId and assetId, and detach nulls
                    // those two and testPointId.
                    if (TextUtils.isEmpty(mWorkOrderAssetId)) {
                        sql = "UPDATE MeasurementHeader SET workOrderId = ?, dirtyFlag = ?, modifiedDate = ? WHERE measHeaderId IN ";
                        id = mDetach ? new String[]{null, dirtyFlag, String.valueOf(modifiedDate)} : new String[]{mWorkOrderId,
                                dirtyFlag, String.valueOf(modifiedDate)};
                    } else {
                        sql = mDetach ? "UPDATE MeasurementHeader SET workOrderId = ?, assetId = ?, testPointId = ?, dirtyFlag = ?, modifiedDate = ? WHERE measHeaderId IN " :
                                "UPDATE MeasurementHeader SET workOrderId = ?, assetId = ?, dirtyFlag = ?, modifiedDate = ? WHERE " +
                                        "measHeaderId IN ";
                        id = mDetach ? new String[]{null, null, null, dirtyFlag, String.valueOf(modifiedDate)} : new String[]{mWorkOrderId, mWorkOrderAssetId,
                                dirtyFlag, String.valueOf(modifiedDate)};
                    }
                }

                try {
                    // The SET values come first, followed by the header ids for the IN list. For
                    // example, attaching headers h1 and h2 to asset A binds A, flag, time, h1, h2
                    // against three SET placeholders and two IN placeholders. A failure here is
                    // only printed, and the group update below still runs.
                    String[] parameters = ArrayUtils.addAll(id, args);
                    database.execSQL(sql + DBUtils.createPlaceHolder(args.length), parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Collects the distinct groups of the touched headers; an empty result leaves the
                // loop without reading any rows.
                cursor = database.rawQuery("SELECT DISTINCT measGroupId from MeasurementHeader where measHeaderId IN " + DBUtils.createPlaceHolder(args.length), args);
                List<String> measGroupIds = new ArrayList<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    measGroupIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                // The group ids go into the SQL text through createInExpr, so only the flag and
                // the time are bound as parameters.
                String query = "UPDATE MeasurementGroup SET dirtyFlag = ?, modifiedDate = ? WHERE "
                        + "MeasurementGroup.measGroupId IN " + DBUtils.createInExpr(measGroupIds);
                database.execSQL(query, new Object[]{dirtyFlag, modifiedDate});
                // A sync is requested from the background thread after the group update has run.
                mFlukeApp.requestSync();
            } catch (Exception e) {
                FirebaseCrashlyticsUtil.recordException(e);
            } finally {
                // The cursor is closed in every case, including when an exception was reported.
                if (null != cursor) cursor.close();
            }
        }

        @Override
        protected void onPostExecute(boolean success, Boolean saved) {
            super.onPostExecute(success, saved);
            // Reloads the list whether or not the update succeeded.
            loadHistory();
        }
    }

    /**
     * Handles Next in share mode. With no selected groups it does nothing and share mode stays on.
     * Otherwise the selected group map (group id to header count) and the header count are read
     * before the selection is cleared; the detail screen then opens for sharing, with the work
     * order attached in work order mode, and share mode ends.
     */
    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            HashMap<String, Integer> groupList = mMeasurementHistoryList.getSelectedGroups();
            int headerCount = mMeasurementHistoryList.getSelectedHeaderIds().size();
            if (!groupList.isEmpty()) {
                mMeasurementHistoryList.clearSelected();
                mMeasurementHistoryList.getCollatedAdapter().notifyDataSetChanged();
                Intent intent = new Intent(AssetWorkOrderSavedDataActivity.this, MeasurementHistoryDetailActivity.class);
                intent.putExtra("groupIdList", groupList);
                intent.putExtra("HeaderCount", headerCount);
                intent.putExtra("StartShare", true);
                if (mWorkOrder != null)
                    intent.putExtra("work_order", mWorkOrder);
                startActivity(intent);
                if (mEnableShare)
                    disableShare();
            }
        }

    }


    /**
     * A row tap either toggles share selection or opens one group's details.
     */
    private class MeasurementItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position is lowered by one before it indexes the collated adapter, so row 1
            // maps to index 0.
            position -= 1;
            // In share mode the tap toggles the row's selection and the title shows the running
            // count; after two rows are selected it reads the select-items text followed by (2).
            if (mEnableShare) {
                if (mMeasurementHistoryList.getCollatedAdapter().isSelected(position)) {
                    mMeasurementHistoryList.getCollatedAdapter().removeSelection(position);
                } else {
                    mMeasurementHistoryList.getCollatedAdapter().addSelection(position);
                }
                ((BaseAdapter) (mMeasurementHistoryList.getListView().getAdapter())).notifyDataSetChanged();
                int size = mMeasurementHistoryList.getCollatedAdapter().getSelectedItemCount();
                TextView mHomeText2 = mActionBar.findViewById(R.id.action_bar_title);
                mHomeText2.setText(getString(R.string.select_items) + "(" + size + ")");
            } else if (!mMeasurementHistoryList.getCollatedAdapter().isHeaderIndex(position)) {
                MeasurementHistoryGroup group = (MeasurementHistoryGroup) mMeasurementHistoryList.getCollatedAdapter().getItem(position);

                HashMap<String, Integer> measHistoryGroupIdsMap = new HashMap<>();
                measHistoryGroupIdsMap.put(group.measGroupId, group.measurementHeaderCount);
                Intent intent = new Intent(AssetWorkOrderSavedDataActivity.this, MeasurementHistoryDetailActivity.class);
                intent.putExtra("groupIdList", measHistoryGroupIdsMap);
                intent.putExtra("HeaderCount", group.measurementHeaderCount);
                intent.putExtra("Capture", false);
                startActivityForResult(intent, Constants.RequestCodes.MEASUREMENT_HISTORY_DETAILS);
            }

        }
    }

    /**
     * Local broadcast receiver that reloads the list when the measurement sync update action
     * arrives; it is registered in onCreate and removed in onDestroy.
     */
    private class MeasurementSyncUpdateReceiver extends BroadcastReceiver {
        public void register(Context context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this,
                    new IntentFilter("fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fluke.syncadapter.action.SYNC_UPDATE_MEASUREMENTS")) {
                loadHistory();
            }
        }
    }

}
