/*
 * Lists a work order's assets in an expandable list grouped by container path, with one last group
 * that sums up measurements not tied to any listed asset. LoadAssetData runs prepareListData off
 * the UI thread on every resume and every search edit, then copies the built collections into the
 * ones the adapter holds. Each row lets the user set the asset's flag status or open its saved
 * measurements. In share mode the user ticks rows, and UpdateAssetStatus looks up their
 * measurement groups and hands them to the history detail screen. A group-map or IS_FROM_SENDWO
 * extra turns the save button into a step to another screen, and going back returns the work order
 * as a result extra.
 */
package com.syrirel.workorder.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CustomDialogFragment;
import com.syrirel.fluketools.ui.activity.MeasurementHistoryDetailActivity;
import com.syrirel.fluketools.ui.activity.OverrideWOScreenConfirmation;
import com.syrirel.fluketools.ui.activity.SendWorkOrderActivity;
import com.syrirel.fluketools.ui.views.FC805CaptureView;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.util.ViewUtils;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderAssets;
import com.syrirel.workorder.model.WorkOrderAssetDisplayItem;
import com.syrirel.workorder.util.WorkOrderUtil;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AddWorkOrderAssetMeasurementsActivity extends BroadcastReceiverActivity implements View.OnClickListener {
    /**
     * Read from the "workorderobj" extra and required, since the home text reads its number at
     * once. Status updates change its asset entries in memory, and it is returned as the result
     * and passed to the screens started here.
     */
    private WorkOrder mWorkOrder;
    /**
     * Extra keys under which asset ids and paths are handed to the saved-data and filter screens.
     */
    public static final String EXTRA_WORKORDER_ASSET_ID = "WORKORDER_ASSET_ID";
    public static final String EXTRA_WORKORDER_ASSETIDS = "EXTRA_WORKORDER_ASSETIDS";
    public static final String EXTRA_WORKORDER_ASSET_PATH = "EXTRA_WORKORDER_ASSET_PATH";
    public static final String EXTRA_IS_ASSET_FLAG_FILTER = "IS_ASSET_FLAG_FILTER";
    private AutoCompleteTextView mSearchText;
    private ImageView mMenuIcon;
    private TextView mHomeText;
    private ImageView mBackButton;
    private TextView mSaveButton;
    private ImageView mCancel;
    private TextView mTitleMsg;
    /**
     * Built once over listDataHeader and listDataChild, so those two objects must keep their
     * identity for the list to show new data.
     */
    private ExpandableAssetListAdapter mAdapter;
    private Multimap<String, WorkOrderAssetDisplayItem> listDataChild;
    private List<String> listDataHeader;
    /**
     * Share mode: when true, the adapter shows checkboxes instead of arrows. The next bind after
     * it turns false clears any ticked selection.
     */
    private boolean isShareEnabled;
    /**
     * Codes that pick which branch UpdateAssetStatus runs.
     */
    private static int UPDATE_ASSET_STATUS = 1;
    private static int SHARE_ASSET_MEASUREMENTS = 2;
    /**
     * Group-id map from the "groupIdList" extra, or null when absent. A non-null map switches the
     * save button to its "next" behaviour.
     */
    private HashMap<String, Integer> mMeasurementMap;
    /**
     * Asset ids of every work order asset, whatever the filter or search. Set by prepareListData
     * and sent with the additional measurements screen.
     */
    private ArrayList<String> mAssetIdList;
    private boolean mIsSendWO;
    /**
     * Asset ids ticked in share mode. The checkbox listener checks contains before adding, so an
     * id appears at most once.
     */
    private ArrayList<String> mSelectedAssets;
    private static final int REQUEST_CODE_ASSET_FLAG_FILTER = 3;
    private CustomDialogFragment mCustomDialogFragment;
    /**
     * Whether the additional measurements row is ticked in share mode.
     */
    private boolean mAdditionalMeasurementsSelected;
    /**
     * Written by prepareListData on the background thread and read by LoadAssetData once it
     * returns.
     */
    private List<String> mLoadedHeader;
    private Multimap<String, WorkOrderAssetDisplayItem> mLoadedChild;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_work_order_measurements_activity);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reloading on each resume picks up flag, filter and measurement changes made on screens
        // started from here.
        new LoadAssetData().execute();
    }

    private void initUI() {
        mWorkOrder = getIntent().getParcelableExtra("workorderobj");
        mBackButton = (ImageView) findViewById(R.id.back_left);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("workorderobj", mWorkOrder);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mMenuIcon = (ImageView) findViewById(R.id.menu_icon);
        mCancel = (ImageView) findViewById(R.id.back_button);
        mSaveButton = (TextView) findViewById(R.id.save_button);
        mTitleMsg = (TextView) findViewById(R.id.title_msg);
        // This label is replaced when the intent carries the group map or the send flag.
        mSaveButton.setText(getString(R.string.next).toUpperCase());
        ImageView mClear = (ImageView) findViewById(R.id.clear);
        mSearchText = (AutoCompleteTextView) findViewById(R.id.search_text);
        mHomeText = (TextView) findViewById(R.id.home_text);
        ImageView mSort = (ImageView) findViewById(R.id.sortB);
        mHomeText.setText(getString(R.string.workorder) + " " + mWorkOrder.woNum);
        mMenuIcon.setOnClickListener(this);
        mClear.setOnClickListener(this);
        mSort.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // Share measurements through onClick. The listener may be replaced just below when the
        // screen runs in its send/next mode.
        mSaveButton.setOnClickListener(this);
        ExpandableListView mAssetList = (ExpandableListView) findViewById(R.id.assetlist);
        listDataHeader = new ArrayList<>();
        listDataChild = LinkedListMultimap.create();
        mSelectedAssets = new ArrayList<>();
        mAssetIdList = new ArrayList<>();
        mAdapter = new ExpandableAssetListAdapter(this, listDataHeader, listDataChild);
        mAssetList.setAdapter(mAdapter);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit queues a full reload. The search text is read when the task starts, so
                // the newest queued load shows the latest text.
                new LoadAssetData().execute();
            }
        });
        // Unchecked cast. The map is null when the extra is missing, and that null is what selects
        // the normal mode.
        mMeasurementMap = (HashMap<String, Integer>) getIntent().getSerializableExtra("groupIdList");
        mIsSendWO = getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false);
        if (mIsSendWO || mMeasurementMap != null) {
            updateActionBarFor805WorkOrder();
            mTitleMsg.setText(getString(R.string.required_assets_testpoints));
        }
    }

    /**
     * Sets the save button label and click action for the send/next flow. With both the map and
     * the send flag, it opens the work order list. With only the send flag, it opens the send
     * screen when the work order has 30 assets or fewer, otherwise it shows an error dialog. With
     * only the map, it opens the confirmation screen and finishes. The map takes priority for the
     * label, so map plus flag shows the "next" text.
     */
    private void updateActionBarFor805WorkOrder() {
        if (mMeasurementMap != null) {
            mSaveButton.setText(getString(R.string.asset_add_asset_action_bar_next));
        } else if (getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false)) {
            mSaveButton.setText(getString(R.string.fc805_send_wo_button));
        }
        mSaveButton.setVisibility(View.VISIBLE);
        mMenuIcon.setVisibility(View.GONE);
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsSendWO holds the same extra that the nested branches read again below, so
                // both checks agree.
                if (mMeasurementMap != null && mIsSendWO) {
                    Intent intent = new Intent(AddWorkOrderAssetMeasurementsActivity.this, WorkOrderListActivity.class);
                    intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO,
                            (Parcelable) getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));
                    intent.putExtra(FC805CaptureView.IS_FROM_SENDWO, mIsSendWO);
                    startActivity(intent);
                } else {
                    if (getIntent().getBooleanExtra(FC805CaptureView.IS_FROM_SENDWO, false)) {
                        if (mWorkOrder.workOrderAssets.size() <= 30) {
                            Intent intent = new Intent(AddWorkOrderAssetMeasurementsActivity.this, SendWorkOrderActivity.class);
                            intent.putExtra(SendWorkOrderActivity.INTENT_EXTRA_WORK_ORDER, mWorkOrder);
                            intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO,
                                    (Parcelable) getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));
                            startActivity(intent);
                        } else {
                            mCustomDialogFragment = new CustomDialogFragment(
                                    getString(R.string.send_workorder_error_title), getString(R.string.send_workorder_error_more_asset_desc), getString(R.string.ok),
                                    null, CustomDialogFragment.DialogType.ERROR_INFO,
                                    errorComponentListener, null, false);
                            mCustomDialogFragment.show(getSupportFragmentManager(), "error_dialog");
                        }
                    } else {
                        Intent intent = new Intent(getContext(), OverrideWOScreenConfirmation.class);
                        if (getIntent().hasExtra(FC805CaptureView.FC_805_DEVICE_INFO)) {
                            intent.putExtra(FC805CaptureView.FC_805_DEVICE_INFO,
                                    (Parcelable) getIntent().getParcelableExtra(FC805CaptureView.FC_805_DEVICE_INFO));
                        }
                        intent.putExtra(FC805CaptureView.IS_FROM_SENDWO, false);
                        getContext().startActivity(intent);
                        // Finishing here keeps this screen off the back stack behind the
                        // confirmation screen.
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Only closes the too-many-assets dialog; the user stays on this screen.
     */
    private final View.OnClickListener errorComponentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCustomDialogFragment != null) {
                mCustomDialogFragment.dismiss();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // In share mode, back only leaves share mode and keeps the activity open. The rebind
        // caused by notifyDataSetChanged clears the ticked selection.
        if (isShareEnabled) {
            isShareEnabled = false;
            mHomeText.setText(getString(R.string.workorder) + " " + mWorkOrder.woNum);
            mTitleMsg.setText(getString(R.string.workorder_assets_title_msg));
            mMenuIcon.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.VISIBLE);
            mCancel.setVisibility(View.GONE);
            mSaveButton.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            // Outside share mode, the possibly updated work order goes back to the caller under
            // the same key it arrived with.
            Intent intent = new Intent();
            intent.putExtra("workorderobj", mWorkOrder);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // A themed popup is built for every click, but only the menu icon and status icon use it.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AssetPopupMenuStyle3);
        PopupMenu popUp = new PopupMenu(wrapper, v);
        switch (v.getId()) {
            case R.id.menu_icon:
                popUp.getMenuInflater().inflate(R.menu.menu_work_order, popUp.getMenu());
                // The work order menu is reused with one item retitled as share. Any item the user
                // picks enters share mode.
                popUp.getMenu().findItem(R.id.add_work_order).setTitle(R.string.share);
                popUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        isShareEnabled = true;
                        mHomeText.setText(getString(R.string.select_items));
                        mTitleMsg.setText(getString(R.string.workorder_assets_share_title_msg));
                        mMenuIcon.setVisibility(View.GONE);
                        mBackButton.setVisibility(View.GONE);
                        mCancel.setVisibility(View.VISIBLE);
                        mSaveButton.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        return false;
                    }
                });

                popUp.show();
                break;
            // The cancel icon leaves share mode the same way back does.
            case R.id.back_button:
                isShareEnabled = false;
                mHomeText.setText(getString(R.string.workorder) + " " + mWorkOrder.woNum);
                mTitleMsg.setText(getString(R.string.workorder_assets_title_msg));
                mMenuIcon.setVisibility(View.VISIBLE);
                mBackButton.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.GONE);
                mSaveButton.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.asset_status:
                // The display item was stored as the tag when the row was bound in getChildView.
                final WorkOrderAssetDisplayItem itemStatus = (WorkOrderAssetDisplayItem) v.getTag();
                popUp.getMenuInflater().inflate(R.menu.workorder_asset_status_menu, popUp.getMenu());
                popUp.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.completed:
                                // These flag id strings must match the ones getChildView compares
                                // against, or the row keeps a wrong icon.
                                updateFlagStatus("a51f65de-ded4-44f8-a1c8-6cc5c50efcf4", itemStatus);
                                return true;
                            case R.id.flagged:
                                updateFlagStatus("2f556f2c-c93e-4d14-b909-0699d9e40da4", itemStatus);
                                return true;
                            case R.id.incomplete:
                                updateFlagStatus("189b6538-24b5-493e-9ca6-9646d59e76e3", itemStatus);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                ViewUtils.setForceShowIcon(popUp);
                popUp.show();
                break;

            case R.id.asset_measurement_count:
                // Opens the saved measurements for the single asset whose count area was tapped.
                Intent saveDataIntent = new Intent(this, AssetWorkOrderSavedDataActivity.class);
                saveDataIntent.putExtra("workorderobj", mWorkOrder);
                WorkOrderAssetDisplayItem item = (WorkOrderAssetDisplayItem) v.getTag();
                saveDataIntent.putExtra(EXTRA_WORKORDER_ASSET_ID, item.getAssetId());
                saveDataIntent.putExtra(EXTRA_WORKORDER_ASSET_PATH, item.getAssetPath());
                startActivity(saveDataIntent);
                break;
            case R.id.save_button:
                // Reached only when the send/next mode has not replaced the save listener. It
                // gathers measurement groups for the ticked assets.
                new UpdateAssetStatus(null, SHARE_ASSET_MEASUREMENTS).execute();
                break;
            case R.id.sortB:
                Intent filterIntent = new Intent(this, WorkOrderFilterSelectionActivity.class);
                filterIntent.putExtra(EXTRA_IS_ASSET_FLAG_FILTER, true);
                // The list is rebuilt by onResume on return, and prepareListData reads the new
                // flag selection from WorkOrderUtil then.
                startActivityForResult(filterIntent, REQUEST_CODE_ASSET_FLAG_FILTER);
                break;
        }
    }


    /**
     * The item's status and icon change at once on the UI thread, and the database write follows
     * in the background. A failed write is only reported to crash logging, so the screen may show
     * a status the database lacks until the next load.
     */
    private void updateFlagStatus(String flagId, WorkOrderAssetDisplayItem item) {
        item.setSelectedStatus(flagId);
        mAdapter.notifyDataSetChanged();
        new UpdateAssetStatus(item, UPDATE_ASSET_STATUS).execute();
    }


    /**
     * Runs one of two jobs in the background: saving one asset's flag, or collecting the
     * measurement groups to share for the ticked rows.
     */
    private class UpdateAssetStatus extends AsyncTask<Void, Void, Void> {
        private WorkOrderAssetDisplayItem displayStatus;
        private HashMap<String, Integer> measurementGroupIds;
        private int calledFrom;
        private ArrayList<String> listedAssets;

        /**
         * displayStatus is null for the share job, which never reads it.
         */
        UpdateAssetStatus(WorkOrderAssetDisplayItem displayStatus, int calledFrom) {
            this.displayStatus = displayStatus;
            this.calledFrom = calledFrom;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Asset ids of the rows listed on screen, read on the UI thread.
            listedAssets = new ArrayList<>();
            // listedAssets holds every asset row in the list, ticked or not, so the second query
            // can leave out measurements of any listed asset.
            if (calledFrom == SHARE_ASSET_MEASUREMENTS) {
                for (WorkOrderAssetDisplayItem listed : listDataChild.values()) {
                    if (listed.getAssetId() != null) {
                        listedAssets.add(listed.getAssetId());
                    }
                }
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).openDatabase();
                // Flag update: the row is read by its work-order-asset id. If it is not found,
                // neither the database nor the in-memory work order changes.
                if (calledFrom == UPDATE_ASSET_STATUS) {
                    WorkOrderAssets displayWorkOrderAssets = WorkOrderAssets.
                            getFromDatabase(db, displayStatus.getWorkorderAssetId());
                    if (null != displayWorkOrderAssets) {
                        displayWorkOrderAssets.assetFlagId = displayStatus.getSelectedStatus();
                        displayWorkOrderAssets.update(db);
                        // The matching in-memory entry is updated too, so the work order returned
                        // to the caller carries the new flag.
                        for (WorkOrderAssets workOrderAssets : mWorkOrder.workOrderAssets) {
                            if (displayStatus.getWorkorderAssetId().equals(workOrderAssets.workOrderAssetId)) {
                                workOrderAssets.assetFlagId = displayStatus.getSelectedStatus();
                                break;
                            }
                        }
                        mWorkOrder.update(db);
                    }
                } else if (calledFrom == SHARE_ASSET_MEASUREMENTS) {
                    // Share: collects each measurement group id linked to a ticked asset in this
                    // work order. For example, headers of asset A in G1 and of asset B in G1 and
                    // G2 give G1 and G2 once each, with their stored header counts.
                    String assetIds = DBUtils.createInExpr(mSelectedAssets);
                    Cursor cursor = db.rawQuery("SELECT MeasurementGroup.measGroupId," +
                            "MeasurementGroup.measurementHeaderCount from  MeasurementGroup " +
                            "JOIN MeasurementHeader ON MeasurementGroup.measGroupId = " +
                            "MeasurementHeader.measGroupId where MeasurementHeader.assetId IN " + assetIds + " " +
                            "AND MeasurementHeader.workOrderId=?" +
                            " Group By MeasurementGroup.measGroupId",
                            new String[]{String.valueOf(mWorkOrder.workOrderId)});
                    measurementGroupIds = new HashMap<>();
                    // On an empty result, moveToFirst fails and isAfterLast is true, so the loop
                    // adds nothing.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String measId = cursor.getString(cursor.getColumnIndex("measGroupId"));
                        int measCount = cursor.getInt(cursor.getColumnIndex("measurementHeaderCount"));
                        measurementGroupIds.put(measId, measCount);
                        cursor.moveToNext();
                    }
                    // When additional measurements are ticked, groups of measurements not tied to a
                    // listed asset are added too. A group id that is already present is overwritten
                    // with the same count.
                    if (mAdditionalMeasurementsSelected) {
                        cursor.close();
                        cursor = db.rawQuery("SELECT MeasurementGroup.measGroupId," +
                                "MeasurementGroup.measurementHeaderCount from  MeasurementGroup " +
                                "JOIN MeasurementHeader ON MeasurementGroup.measGroupId = " +
                                "MeasurementHeader.measGroupId where (MeasurementHeader.assetId IS NULL OR " +
                                "MeasurementHeader.assetId NOT IN " + DBUtils.createInExpr(listedAssets) + ") " +
                                "AND MeasurementHeader.workOrderId=?" +
                                " Group By MeasurementGroup.measGroupId",
                                new String[]{String.valueOf(mWorkOrder.workOrderId)});
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            String measId = cursor.getString(cursor.getColumnIndex("measGroupId"));
                            int measCount = cursor.getInt(cursor.getColumnIndex("measurementHeaderCount"));
                            measurementGroupIds.put(measId, measCount);
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Any database error is logged and swallowed, and onPostExecute still runs.
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (calledFrom == SHARE_ASSET_MEASUREMENTS) {
                // An empty map means none of the chosen rows have measurements, so a toast is
                // shown instead of the share screen.
                if (!measurementGroupIds.isEmpty()) {
                    Intent intent = new Intent(AddWorkOrderAssetMeasurementsActivity.this, MeasurementHistoryDetailActivity.class);
                    intent.putExtra("groupIdList", measurementGroupIds);
                    intent.putExtra("StartShare", true);
                    intent.putExtra("work_order", mWorkOrder);
                    startActivity(intent);
                } else {
                    Toast.makeText(AddWorkOrderAssetMeasurementsActivity.this, getString(R.string.no_measurement_data), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reloads the list: the wait dialog and the search text are set up on the UI thread, the data
     * is built in the background, and the results are swapped into the adapter's collections on
     * the UI thread.
     */
    private class LoadAssetData extends AsyncTask<Void, Void, Void> {
        String mSearchString;
        List<String> mHeader;
        Multimap<String, WorkOrderAssetDisplayItem> mChild;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
            mSearchString = mSearchText.getText().toString();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            prepareListData(mSearchString);
            // Copied right after the build, so the fields can be replaced by a later load without
            // affecting this task's result.
            mHeader = mLoadedHeader;
            mChild = mLoadedChild;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissWaitDialog();
            listDataHeader.clear();
            listDataChild.clear();
            listDataHeader.addAll(mHeader);
            listDataChild.putAll(mChild);
            // Rows are rebuilt from the refilled collections. Because the group view expands every
            // group, all rows show.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void prepareListData(String searchString) {
        // listDataHeader and listDataChild are the same objects the adapter was built with, so
        // LoadAssetData clears and refills them in place on the UI thread from the collections
        // built here. Assigning new collections to them would leave the adapter showing the old
        // data.
        mLoadedHeader = new ArrayList<>();
        mLoadedChild = LinkedListMultimap.create();
        WorkOrderUtil util = WorkOrderUtil.getInstance();
        // Flag ids chosen in the asset filter. An asset passes if view-all is set or its flag is
        // in this list.
        ArrayList<String> flagIdList = util.getAssetFlagIds(util.getAssetFlagFilterSelection());
        FlukeDatabaseHelper flukeDatabaseHelper = FlukeDatabaseHelper.getInstance(this);
        SQLiteDatabase db = flukeDatabaseHelper.openDatabase();
        // This local multimap shadows the field. Assets are first grouped here by root asset id,
        // then regrouped by container path into mLoadedChild, which is what the list displays.
        Multimap<String, WorkOrderAssetDisplayItem> listDataChild = LinkedListMultimap.create();
        ArrayList<String> assetsIdList = new ArrayList<>();
        ArrayList<String> allAssetIds = new ArrayList<>();
        for (WorkOrderAssets assets : mWorkOrder.workOrderAssets) {
            allAssetIds.add(assets.assetId);
            if (util.getAssetFlagFilterViewAll() || flagIdList.contains(assets.assetFlagId)) {
                // The database path is preferred, and the stored hierarchy description is used
                // when the path is empty.
                String assetPath = Asset.getAssetFullPath(assets.assetId, db);
                if (TextUtils.isEmpty(assetPath)) {
                    assetPath = assets.assetHierarchyDesc;
                }
                // Case-sensitive substring match on the full path. For example, "Plant > Pump 1"
                // is kept for "Pump" and dropped for "pump". An empty search keeps all assets.
                if (!searchString.isEmpty()) {
                    if (!(assetPath.contains(searchString))) {
                        continue;
                    }
                }
                // Counts the distinct measurement groups for this asset in this work order. The
                // query gives one row, so the loop leaves its value, and a failure leaves 0.
                String workOrderAssetDetailEntryQuery = "SELECT COUNT(DISTINCT measGroupId) " +
                        "from MeasurementHeader where workOrderId = ? AND assetId = ?";
                Cursor workOrderAssetDetailEntryCursor = null;
                int measurementsCount = 0;
                try {
                    workOrderAssetDetailEntryCursor = db.rawQuery(workOrderAssetDetailEntryQuery,
                            new String[]{String.valueOf(assets.workOrderId), String.valueOf(assets.assetId)});
                    workOrderAssetDetailEntryCursor.moveToFirst();
                    while (!workOrderAssetDetailEntryCursor.isAfterLast()) {
                        measurementsCount = workOrderAssetDetailEntryCursor.getInt(0);
                        workOrderAssetDetailEntryCursor.moveToNext();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                } finally {
                    if (null != workOrderAssetDetailEntryCursor) {
                        workOrderAssetDetailEntryCursor.close();
                    }
                }
                WorkOrderAssetDisplayItem item = new WorkOrderAssetDisplayItem
                        (assets.assetId, assets.rootAssetId, assets.workOrderId, assets.assetFlagId, assets.workOrderAssetId);
                item.setCount(measurementsCount);
                item.setAssetPath(assetPath);
                item.setContainerPath(assets.containerHierarchyDesc);
                // Example: roots seen in the order R1, R2, R1 end with keys in the order R2, R1,
                // and R1 holds both of its items.
                if (listDataChild.containsKey(assets.rootAssetId)) {
                    // Move this root's existing items to the end of the key order
                    ArrayList<WorkOrderAssetDisplayItem> itemsList = Lists.newArrayList();
                    itemsList.addAll(listDataChild.get(assets.rootAssetId));
                    listDataChild.removeAll(assets.rootAssetId);
                    listDataChild.putAll(assets.rootAssetId, itemsList);
                }
                listDataChild.put(assets.rootAssetId, item);
                // Only assets that passed the filter and search go in here, so measurements of
                // hidden assets count toward the additional measurements total below.
                assetsIdList.add(assets.assetId);
            }
        }
        mAssetIdList = allAssetIds;
        // A copy of the keys is iterated because the loop body adds placeholder items to this
        // multimap.
        for (String key : new ArrayList<>(listDataChild.keySet())) {
            boolean rootAssetFlag = false;
            Collection<WorkOrderAssetDisplayItem> items = listDataChild.get(key);
            for (WorkOrderAssetDisplayItem item : items) {
                // An asset whose id equals its root id is the root row. Every real asset is
                // selectable.
                if (item.getAssetId().equals(item.getRootAssetId())) {
                    item.setSelectable(true);
                    item.setRoot(true);
                    rootAssetFlag = true;
                } else {
                    item.setSelectable(true);
                    item.setRoot(false);
                }
            }
            if (!rootAssetFlag) {
                // Placeholder root row built from the first path segment of a child
                WorkOrderAssetDisplayItem item = new WorkOrderAssetDisplayItem();
                item.setSelectable(false);
                item.setRoot(true);
                WorkOrderAssetDisplayItem displayItem = listDataChild.get
                        (key).iterator().next();
                String assetPath = displayItem.getAssetPath();
                // Example: the path "Site A > Panel 3" gives the placeholder label "Site A".
                // Placeholders are not selectable.
                item.setAssetPath(assetPath.split(" > ")[0]);
                item.setContainerPath(displayItem.getContainerPath());
                listDataChild.put(key, item);
            }
            // Root items first
            Collections.sort((List) listDataChild.get(key),
                    (Comparator<WorkOrderAssetDisplayItem>)
                            (lhs, rhs) -> Boolean.compare(rhs.isRoot(), lhs.isRoot()));
        }


        // Regroups by container path. Items from different roots that share a path merge into one
        // group in root order, and a null or empty path becomes a group the header shows as
        // ungrouped.
        for (String key : listDataChild.keySet()) {
            Collection<WorkOrderAssetDisplayItem> items = listDataChild.get(key);
            for (WorkOrderAssetDisplayItem item : items) {
                String path = item.getContainerPath();
                mLoadedChild.put(path, item);
            }
        }

        // This row has no asset id, and the share checkbox listener relies on that to tell it
        // apart.
        WorkOrderAssetDisplayItem additionalMeasurements = new WorkOrderAssetDisplayItem();
        String assetIds = DBUtils.createInExpr(assetsIdList);
        // Counts distinct measurement groups of this work order with no asset, or with an asset
        // outside the listed rows.
        String additionalMeasQuery = "SELECT COUNT(DISTINCT measGroupId) from " +
                "MeasurementHeader where workOrderId = ? AND (assetId IS NULL OR assetId NOT IN " + assetIds + ")";
        Cursor additionalMeasCursor = null;
        try {
            additionalMeasCursor = db.rawQuery(additionalMeasQuery,
                    new String[]{String.valueOf(mWorkOrder.workOrderId)});
            additionalMeasCursor.moveToFirst();
            int measurementsCount = 0;
            while (!additionalMeasCursor.isAfterLast()) {
                measurementsCount = additionalMeasCursor.getInt(0);
                additionalMeasCursor.moveToNext();
            }
            additionalMeasurements.setCount(measurementsCount);
            additionalMeasurements.setAssetPath(getString(R.string.additional_measurements));
            // Headers are taken before the additional group is added, so that group is always
            // last, and the adapter treats the last index as it.
            mLoadedHeader.addAll(mLoadedChild.keySet());
            mLoadedChild.put(getString(R.string.other_network_text), additionalMeasurements);
            mLoadedHeader.add(getString(R.string.other_network_text));
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlyticsUtil.recordException(e);
        } finally {
            if (null != additionalMeasCursor) {
                additionalMeasCursor.close();
            }
        }
    }

    /**
     * Maps each group index to a header key, then to that key's item list, in the activity's
     * collections it holds by reference. The last group is always treated as the additional
     * measurements group.
     */
    private class ExpandableAssetListAdapter extends BaseExpandableListAdapter {

        /**
         * These view fields are reassigned on every bind and only hold the most recently bound
         * row.
         */
        private TextView mTxtImageDate;
        private TextView mTxtImageTitle;
        private CheckBox mCheckBox;
        private Context context;
        private List<String> listDataHeader;
        private Multimap<String, WorkOrderAssetDisplayItem> listDataChild;
        private TextView mAssetPath;
        private ImageView mAssetStatus;
        private TextView mCount;
        private ImageView mArrow;
        private LinearLayout mAssetMeasurementCount;
        private CheckBox mShareCheckBox;

        ExpandableAssetListAdapter(Context context, List<String> listDataHeader,
                                   Multimap<String, WorkOrderAssetDisplayItem> listChildData) {
            this.context = context;
            this.listDataHeader = listDataHeader;
            this.listDataChild = listChildData;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // The cast holds because LinkedListMultimap returns a List view for each key.
            return ((List<WorkOrderAssetDisplayItem>) listDataChild.get(listDataHeader.get(groupPosition))).get(
                    childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions, matching hasStableIds returning false.
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final WorkOrderAssetDisplayItem childText = (WorkOrderAssetDisplayItem) getChild(
                    groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.workorder_asset_list_item,
                        null);
            }
            mShareCheckBox = convertView.findViewById(R.id.share_check_box);
            mAssetStatus = convertView.findViewById(R.id.asset_status);
            mAssetPath = convertView.findViewById(R.id.asset_name);
            mCount = convertView.findViewById(R.id.count);
            mArrow = convertView.findViewById(R.id.arrow);
            mAssetMeasurementCount = convertView.findViewById(R.id.asset_measurement_count);

            // Recycled rows may have been dimmed or disabled for a placeholder, so the state is
            // reset before each bind.
            convertView.setEnabled(true);
            convertView.setAlpha(1f);
            if (childText.isRoot()) {
                mAssetPath.setTypeface(null, Typeface.BOLD);
                mAssetPath.setPadding(0, 0, 0, 0);
                mAssetPath.setText(childText.getAssetPath());
                // Placeholder root rows are shown bold but dimmed and disabled.
                if (!childText.isSelectable()) {
                    convertView.setEnabled(false);
                    convertView.setAlpha(0.5f);
                    convertView.setClickable(false);
                }
            } else {
                mAssetPath.setTypeface(null, Typeface.NORMAL);
                mAssetPath.setPadding((int) context.getResources().getDimension
                        (R.dimen.step_icon_margin), 0, 0, 0);
                String displayPath = "";
                // Child rows drop the first path segment: "Site A > Panel 3 > Breaker" shows
                // "Panel 3 > Breaker", and a path with no separator shows empty.
                if (childText.getAssetPath().contains(" > ")) {
                    displayPath = childText.getAssetPath().
                            substring(childText.getAssetPath().
                                    indexOf(" > ") + 3);
                }
                if (groupPosition < getGroupCount() - 1) {
                    mAssetPath.setText(displayPath);
                } else {
                    mAssetPath.setText(childText.getAssetPath());
                }
            }
            int count = childText.getCount();
            // A zero count shows blank instead of "0".
            if (count > 0) {
                mCount.setText(String.valueOf(count));
            } else {
                mCount.setText("");
            }
            // Selectable rows get a status click and the icon for their flag. Non-selectable rows
            // show the incomplete icon and no click.
            if (childText.isSelectable()) {
                convertView.setEnabled(true);
                convertView.setClickable(true);
                convertView.setAlpha(1f);
                mAssetStatus.setTag(childText);
                mAssetStatus.setOnClickListener(AddWorkOrderAssetMeasurementsActivity.this);
                if ("a51f65de-ded4-44f8-a1c8-6cc5c50efcf4".equals(childText.getSelectedStatus())) {
                    mAssetStatus.setImageResource(R.drawable.completed_icon);
                } else if ("189b6538-24b5-493e-9ca6-9646d59e76e3".equals(childText.getSelectedStatus())) {
                    mAssetStatus.setImageResource(R.drawable.incomplete_icon);
                } else if ("2f556f2c-c93e-4d14-b909-0699d9e40da4".equals(childText.getSelectedStatus())) {
                    mAssetStatus.setImageResource(R.drawable.flaged_icon);
                }
            } else {
                mAssetStatus.setOnClickListener(null);
                mAssetStatus.setImageResource(R.drawable.incomplete_icon);
            }

            if (isShareEnabled) {
                mShareCheckBox.setVisibility(View.VISIBLE);
                mShareCheckBox.setTag(childText);
                mArrow.setVisibility(View.GONE);
                // Tick state is drawn from the activity's state, not the checkbox: asset groups
                // use mSelectedAssets and the last group uses the additional flag.
                if (mSelectedAssets.contains(childText.getAssetId()) &&
                        groupPosition < getGroupCount() - 1) {
                    mShareCheckBox.setButtonDrawable(R.drawable.checkbox_on);
                } else if (groupPosition < getGroupCount() - 1) {
                    mShareCheckBox.setButtonDrawable(R.drawable.checkbox_off);
                } else {
                    if (mAdditionalMeasurementsSelected) {
                        mShareCheckBox.setButtonDrawable(R.drawable.checkbox_on);
                    } else {
                        mShareCheckBox.setButtonDrawable(R.drawable.checkbox_off);
                    }
                }
                // Placeholder rows in asset groups get no listener, so tapping them changes
                // nothing.
                if (!childText.isSelectable() && groupPosition != getGroupCount() - 1) {
                    mShareCheckBox.setOnCheckedChangeListener(null);
                } else {
                    mShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            WorkOrderAssetDisplayItem item = (WorkOrderAssetDisplayItem) buttonView.getTag();
                            // A row with no asset id toggles the additional measurements choice.
                            // Rows with an asset id add or remove that id.
                            if (item.getAssetId() == null && isChecked) {
                                mAdditionalMeasurementsSelected = true;
                                buttonView.setButtonDrawable(R.drawable.checkbox_on);

                            } else if (item.getAssetId() == null) {
                                mAdditionalMeasurementsSelected = false;
                                buttonView.setButtonDrawable(R.drawable.checkbox_off);
                            }
                            if (isChecked && item.getAssetId() != null &&
                                    !mSelectedAssets.contains(item.getAssetId())) {
                                mSelectedAssets.add(item.getAssetId());
                                buttonView.setButtonDrawable(R.drawable.checkbox_on);
                            } else if (mSelectedAssets.contains(item.getAssetId()) && item.getAssetId() != null) {
                                mSelectedAssets.remove(item.getAssetId());
                                buttonView.setButtonDrawable(R.drawable.checkbox_off);
                            }
                        }
                    });
                }
            } else {
                // Binding any row outside share mode clears the selection, so ticks never carry
                // into the next share session.
                if (mSelectedAssets.size() > 0)
                    mSelectedAssets.clear();
                mAdditionalMeasurementsSelected = false;
                mShareCheckBox.setButtonDrawable(R.drawable.checkbox_off);
                mShareCheckBox.setVisibility(View.GONE);
                mArrow.setVisibility(View.VISIBLE);
                mShareCheckBox.setOnCheckedChangeListener(null);
            }
            // The last group has no status icon. Outside share mode, its count area opens the
            // measurements not tied to listed assets.
            if (groupPosition == getGroupCount() - 1) {
                mAssetStatus.setVisibility(View.GONE);
                if (!isShareEnabled) {
                    mAssetMeasurementCount.setOnClickListener(new AdditionalMeasurementsClickListener());
                } else {
                    mAssetMeasurementCount.setOnClickListener(null);
                }
            } else {
                mAssetStatus.setVisibility(View.VISIBLE);
                // Other rows open their own saved measurements, but only outside share mode and
                // only for selectable rows.
                if (!isShareEnabled && childText.isSelectable()) {
                    mAssetMeasurementCount.setTag(childText);
                    mAssetMeasurementCount.setOnClickListener(AddWorkOrderAssetMeasurementsActivity.this);
                } else {
                    mAssetMeasurementCount.setOnClickListener(null);
                }
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return listDataChild.get(listDataHeader.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Reuses a file-list item layout with its checkbox and date hidden. An empty header shows
         * the ungrouped label.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.activity_downloadable_files_item, null);
            }

            convertView.setBackgroundResource(android.R.color.transparent);
            mCheckBox = convertView.findViewById(R.id.chk_image_selected);
            mCheckBox.setVisibility(View.GONE);
            mTxtImageTitle = convertView.findViewById(R.id.txt_image_title);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTxtImageTitle.getLayoutParams();
            params.setMargins((int) context.getResources().getDimension(R.dimen.history_margin),
                    (int) context.getResources().getDimension(R.dimen.session_list_divider_height),
                    0, (int) context.getResources().getDimension(R.dimen.session_list_divider_height));
            mTxtImageTitle.setTextColor(ContextCompat.getColor(context, R.color.small_label_text_color));
            mTxtImageDate = convertView.findViewById(R.id.txt_image_date);
            mTxtImageDate.setVisibility(View.GONE);
            if (TextUtils.isEmpty(headerTitle)) {
                mTxtImageTitle.setText(getString(R.string.ungrouped_assets));
            } else {
                mTxtImageTitle.setText(headerTitle);
            }
            ((ExpandableListView) parent).expandGroup(groupPosition);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }

    /**
     * Opens saved data with every work order asset id, which the next screen receives to pick out
     * the measurements not tied to those assets.
     */
    private class AdditionalMeasurementsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent saveDataIntent = new Intent(AddWorkOrderAssetMeasurementsActivity.this, AssetWorkOrderSavedDataActivity.class);
            saveDataIntent.putExtra("workorderobj", mWorkOrder);
            saveDataIntent.putExtra(EXTRA_WORKORDER_ASSETIDS, mAssetIdList);
            startActivity(saveDataIntent);
        }
    }
}
