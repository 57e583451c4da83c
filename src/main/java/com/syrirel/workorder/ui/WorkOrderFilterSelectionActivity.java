/*
 * Lets the user choose which work order statuses, priorities, work types or asset flags to filter
 * by; boolean intent extras pick which of these kinds the screen handles. onCreate reads those
 * extras, sets the title and the "all" checkbox from the view-all flags stored in the
 * WorkOrderUtil singleton, then starts FetchTask. FetchTask loads the options from the database
 * off the UI thread and hands them to a FilterAdapter. When the user goes back, by arrow or system
 * key, applySelectionStatus writes either the whole list or only the selected items back to
 * WorkOrderUtil, and the activity returns RESULT_OK.
 */
package com.syrirel.workorder.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.asset.database.AssetFlagDTO;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.BroadcastReceiverActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.util.FirebaseCrashlyticsUtil;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.syrirel.workorder.util.WorkOrderUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * WorkOrder filter selection screen (status, priority, work type or asset flag)
 *
 */

public class WorkOrderFilterSelectionActivity extends BroadcastReceiverActivity {
    private static final String TAG = WorkOrderFilterSelectionActivity.class.getSimpleName();
    private ListView mFilterListView;
    private SQLiteDatabase mDB;
    /**
     * These lists start empty. If the fetch throws before assigning one, or a different kind is
     * chosen, the adapter and applySelectionStatus still receive an empty list.
     */
    private List<Priority> mPriorities = new ArrayList<>();
    private List<WorkOrderStatusTypes> mWorkOrderStatus = new ArrayList<>();
    /**
     * The status subset shown in the list. With "all" unchecked it is filtered and stored. With
     * "all" checked, mWorkOrderStatus is stored instead.
     */
    private List<WorkOrderStatusTypes> mWorkOrderDisplayStatus = new ArrayList<>();
    private List<WorkOrderType> mWorkOrderType = new ArrayList<>();
    private List<AssetFlagDTO> mAssetFlags = new ArrayList<>();
    /**
     * Every branch below tests these flags in the order status, priority, work type, asset flag,
     * so the first true one decides the screen's kind.
     */
    private boolean mIsStatus;
    private boolean mIsPriority;
    private boolean mIsWorkType;
    private boolean mIsAssetFlag;
    private WorkOrderUtil mWorkOrderUtil;
    private CheckBox mCheckBoxAll;


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_workorder_filter);

        mFilterListView = (ListView) findViewById(R.id.filterListView);
        mDB = FlukeDatabaseHelper.getInstance(this).openDatabase();

        // A key missing from the extras reads as false.
        mIsStatus = getIntent().getExtras().getBoolean("IS_STATUS_FILTER");
        mIsPriority = getIntent().getExtras().getBoolean("IS_PRIORITY_FILTER");
        mIsWorkType = getIntent().getExtras().getBoolean("IS_WORKTYPE_FILTER");
        mIsAssetFlag = getIntent().getExtras().getBoolean("IS_ASSET_FLAG_FILTER");
        final TextView headerTitle = (TextView) findViewById(R.id.action_bar_title);
        mCheckBoxAll = (CheckBox) findViewById(R.id.check_box_all);
        // Must run after mCheckBoxAll is found, because it may check the box. It also assigns
        // mWorkOrderUtil, which applySelectionStatus uses later.
        setTitleName(headerTitle);
        ImageView backArrow = (ImageView) findViewById(R.id.action_bar_item_left);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is written before setResult and finish, so the caller sees the
                // updated WorkOrderUtil state when the result arrives.
                applySelectionStatus();
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.action_bar_item_menu_text).setVisibility(View.GONE);
        findViewById(R.id.action_bar_item_menu_icon).setVisibility(View.GONE);
        new FetchTask().execute();
    }

    private void setTitleName(TextView headerTitle) {
        // If no kind flag is set, the title and checkbox are left unchanged.
        mWorkOrderUtil = WorkOrderUtil.getInstance();
        if (mIsStatus) {
            headerTitle.setText(R.string.filter_status);
            if (mWorkOrderUtil.getStatusFilterViewAll())
                mCheckBoxAll.setChecked(true);
        } else if (mIsPriority) {
            headerTitle.setText(R.string.filter_priority);
            if (mWorkOrderUtil.getPriorityFilterViewAll())
                mCheckBoxAll.setChecked(true);
        } else if (mIsWorkType) {
            headerTitle.setText(R.string.filter_worktype);
            if (mWorkOrderUtil.getTypeFilterViewAll())
                mCheckBoxAll.setChecked(true);
        } else if (mIsAssetFlag) {
            headerTitle.setText(R.string.filter);
            if (mWorkOrderUtil.getAssetFlagFilterViewAll())
                mCheckBoxAll.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        applySelectionStatus();
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void applySelectionStatus() {
        // A checked "all" box stores the whole fetched list and sets view-all true, ignoring each
        // item's isSelected flag.
        if (mCheckBoxAll.isChecked()) {
            if (mIsStatus) {
                mWorkOrderUtil.setStatusFilterViewAll(true);
                mWorkOrderUtil.setStatusFilterSelection(mWorkOrderStatus);
            } else if (mIsPriority) {
                mWorkOrderUtil.setPriorityFilterViewAll(true);
                mWorkOrderUtil.setPriorityFilterSelection(mPriorities);
            } else if (mIsWorkType) {
                mWorkOrderUtil.setTypeFilterViewAll(true);
                mWorkOrderUtil.setWorkTypeFilterSelection(mWorkOrderType);
            } else if (mIsAssetFlag) {
                mWorkOrderUtil.setAssetFlagFilterViewAll(true);
                mWorkOrderUtil.setAssetFlagFilterSelection(mAssetFlags);
            }
        } else {
            if (mIsStatus) {
                // Unselected entries are removed from the display list itself, in place. For
                // example, A selected, B not and C selected leaves [A, C] and view-all false. If
                // nothing is selected, an empty list is stored and view-all is set true, so an
                // empty choice means show everything.
                for (Iterator<WorkOrderStatusTypes> iterator = mWorkOrderDisplayStatus.iterator(); iterator.hasNext(); ) {
                    if (!iterator.next().isSelected) {
                        iterator.remove();
                    }
                }
                mWorkOrderUtil.setStatusFilterSelection(mWorkOrderDisplayStatus);
                if (mWorkOrderDisplayStatus.isEmpty()) {
                    mWorkOrderUtil.setStatusFilterViewAll(true);
                } else {
                    mWorkOrderUtil.setStatusFilterViewAll(false);
                }

            } else if (mIsPriority) {

                // Same in-place pruning as for statuses. An empty result turns priority view-all
                // back on.
                for (Iterator<Priority> iterator = mPriorities.iterator(); iterator.hasNext(); ) {
                    if (!iterator.next().isSelected) {
                        iterator.remove();
                    }
                }
                mWorkOrderUtil.setPriorityFilterSelection(mPriorities);
                if (mPriorities.isEmpty()) {
                    mWorkOrderUtil.setPriorityFilterViewAll(true);
                } else {
                    mWorkOrderUtil.setPriorityFilterViewAll(false);
                }

            } else if (mIsWorkType) {
                // Same pruning for work types. An empty result turns type view-all back on.
                for (Iterator<WorkOrderType> iterator = mWorkOrderType.iterator(); iterator.hasNext(); ) {
                    if (!iterator.next().isSelected) {
                        iterator.remove();
                    }
                }
                mWorkOrderUtil.setWorkTypeFilterSelection(mWorkOrderType);
                if (mWorkOrderType.isEmpty()) {
                    mWorkOrderUtil.setTypeFilterViewAll(true);
                } else {
                    mWorkOrderUtil.setTypeFilterViewAll(false);
                }
            } else if (mIsAssetFlag) {
                // Same pruning for asset flags. An empty result turns asset flag view-all back on.
                for (Iterator<AssetFlagDTO> iterator = mAssetFlags.iterator(); iterator.hasNext(); ) {
                    if (!iterator.next().isSelected) {
                        iterator.remove();
                    }
                }
                mWorkOrderUtil.setAssetFlagFilterSelection(mAssetFlags);
                if (mAssetFlags.isEmpty()) {
                    mWorkOrderUtil.setAssetFlagFilterViewAll(true);
                } else {
                    mWorkOrderUtil.setAssetFlagFilterViewAll(false);
                }
            }
        }
    }

    /**
     * This inner AsyncTask assigns the activity's list fields in doInBackground, and onPostExecute
     * reads them on the UI thread once loading ends.
     */
    private class FetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the query. The dialog is dismissed in onPostExecute.
            startWaitDialog(R.string.loading);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (mIsStatus) {
                    // The full status list is kept for the "all" case. WorkOrderUtil then derives
                    // from it the subset that is displayed.
                    mWorkOrderStatus = WorkOrderStatusTypes.readListFromDatabase(mDB, "1", false);
                    mWorkOrderDisplayStatus = WorkOrderUtil.getInstance().getWorkOrderStatusToDisplay(mWorkOrderStatus, WorkOrderFilterSelectionActivity.this);
                } else if (mIsPriority) {
                    mPriorities = Priority.readListFromDatabase(mDB, "1", false);
                } else if (mIsWorkType) {
                    mWorkOrderType = WorkOrderType.readListFromDatabase(mDB, "1", false);
                } else if (mIsAssetFlag) {
                    // The raw asset flags from the database are passed through
                    // getAssetFlagFilters, and only its result is kept.
                    mAssetFlags = WorkOrderUtil.getInstance().getAssetFlagFilters(WorkOrderFilterSelectionActivity.this, AssetFlagDTO.readListFromDatabase(mDB, "1", false));
                }
            } catch (Exception e) {
                Log.e(TAG, "Unable to fetch Priority list");
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dismissWaitDialog();
            FilterAdapter adapter = new FilterAdapter(WorkOrderFilterSelectionActivity.this);
            // Every flag and list is passed whatever the kind, and the adapter's flags decide
            // which list it shows. Statuses are given as the display subset, not the full list.
            adapter.setIsAssetFlag(mIsAssetFlag).setAssetFlagsList(mAssetFlags).setIsStatus(mIsStatus)
                    .setWorkOrderDisplayStatusList(mWorkOrderDisplayStatus)
                    .setIsPriority(mIsPriority).setPrioritiesList(mPriorities)
                    .setIsWorkType(mIsWorkType).setWorkOrderTypeList(mWorkOrderType);
            mFilterListView.setAdapter(adapter);
            mFilterListView.refreshDrawableState();
        }
    }
}
