package com.syrirel.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrirel.adapters.CollatedCursorAdapter;
import com.syrirel.adapters.EquipmentAlphabeticalHeaderHolder;
import com.syrirel.adapters.EquipmentItemHolder;
import com.syrirel.adapters.EquipmentSeverityHeaderHolder;
import com.syrirel.adapters.EquipmentTypeHeaderHolder;
import com.syrirel.application.FlukeApplication;
import com.syrirel.comparator.EquipmentFirstLetterCollator;
import com.syrirel.comparator.EquipmentSeverityCollator;
import com.syrirel.comparator.ManagedObjectComparator;
import com.syrirel.database.EquipmentDisplay;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.EquipmentListActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.util.ViewUtils;

/**
 * Shows the first organization's equipment sorted by description, type or severity, with
 * pull-to-refresh and a search filter. Every sort change builds a new adapter from a fresh
 * database query.
 */
public class EquipmentList {
    private final static String TAG = EquipmentList.class.getSimpleName();

    private Activity mActivity;
    private BroadcastReceiverFragment mFragment;

    private ListView mEquipList;
    private int mEquipmentPos;
    private CollatedCursorAdapter mEquipAdapter;

    private SwipeRefreshLayout mEquipmentListSwipe;


    private SyncFinishedReceiver mSyncFinished;

    // Sort mode provides the different ways that the user
    // can sort the equipment.
    // NOTE 'Recent' is not implemented
    private final static int SORT_MODE_DESCRIPTION = 1;
    private final static int SORT_MODE_TYPE = 2;
    private final static int SORT_MODE_SEVERITY = 3;

    // The initialized is the SORT_MODE_DESCRIPTION for when
    // this class is instantiated (i.e. the user first launches the screen)
    // NOTE: we will have to make sure that this matches the header's initialized sort mode ID
    private int mSortMode = SORT_MODE_DESCRIPTION;

    // Only set when the user types something in the search bar and hits
    // enter. Otherwise, will be null
    private String mFilterText;

    /**
     * Passed unchanged to every EquipmentItemHolder the sort methods create.
     */
    private boolean mfAllowAddData;

    /**
     * Instantiate this object to support displaying and sorting the
     * equipment data.
     *
     * @param activity          instance of the activity using this instance
     * @param receiverFragment  instance of the fragement using this instance
     */
    public EquipmentList(Activity activity, BroadcastReceiverFragment receiverFragment, boolean fAllowAddData) {
        mActivity = activity;
        mFragment = receiverFragment;
        mfAllowAddData = fAllowAddData;
    }

    /**
     * Used to provide the caller with the adapter being used by
     * the equipment list
     *
     * @return  equipment list adapter
     */
    public CollatedCursorAdapter getAdapter() {
        return mEquipAdapter;
    }

    /**
     *  Public method called to initialize all UI items associated with
     *  the equipment list.
     */
    public void init(final View parentView) {
        // observed in alphabetical mode after the sync worker finished
        if (mSyncFinished != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mSyncFinished);
        }
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(mActivity);

        LinearLayout ll = (LinearLayout) parentView.findViewById(R.id.header);
        HeaderBar headerBar = new EquipmentHeaderBar(ll);
        // The listener stores the header index directly as the sort mode.
        headerBar.setOnSelectionListener(new SortSelectionListener());
        ViewUtils.setChildrenEnabled(ll, true);

        // Setup the pull-to-refresh feature of the swipe layout.  The swipe layout
        // enables scroll up functionality with an option layout at initialization
        // that is managed by the layout.  The onRefresh method will be called when the
        // user scrolls up beyond the top of the ListView (i.e. at the top of the list).
        mEquipmentListSwipe = (SwipeRefreshLayout) parentView.findViewById(R.id.equipment_swipe_refresh);
            // Disable equipment swipe to refresh when assigning a test point
        if ((mActivity instanceof EquipmentListActivity)) {
            // The swipe state is decided once here. Later changes to the activity's assigning
            // state are not picked up.
            mEquipmentListSwipe.setEnabled(!((EquipmentListActivity) mActivity).isAssigningTestPoint());
        }
        mEquipmentListSwipe.setColorSchemeResources(R.color.dark_green, R.color.red, R.color.yellow);
        mEquipmentListSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only request a refresh from the server if possible
                FlukeApplication flukeApp = (FlukeApplication) mActivity.getApplication();
                // When offline or not syncable, the spinner is cleared at once; otherwise nothing
                // else would stop it. After a sync request, stopRefreshing ends it.
                if (flukeApp.isNetworkAvailable(mActivity) && flukeApp.isSyncable()) {
                    // Rebuilds from local data before the sync starts, so the list responds
                    // immediately.
                    refresh(parentView);  // provide instant feedback
                    flukeApp.requestSync();
                } else {
                    mEquipmentListSwipe.setRefreshing(false);
                }
            }
        });

        // Must be assigned before applySortMode runs, because that method sets this view's
        // adapter.
        mEquipList = (ListView) parentView.findViewById(R.id.equipment_list);

        applySortMode(parentView);

        AutoCompleteTextView atv = (AutoCompleteTextView) parentView.findViewById(R.id.search_text);
        populateAutoComplete(atv);

    }

    public void stopRefreshing() {
        // Stop the refreshing animation of the swipe view as we
        // have finished refreshing the list.
        if (mEquipmentListSwipe != null && mEquipmentListSwipe.isRefreshing()) {
            mEquipmentListSwipe.setRefreshing(false);
        }
    }

    /**
     * Refresh the UI for the equipment list
     *
     */
    public void refresh(final View parentView) {
        // Does nothing until init has built the first adapter.
        if (mEquipAdapter != null) {
            applySortMode(parentView);
        }
    }

    /**
     * Get an item from the equipment list
     *
     * @param position  position in the list to get the select item from
     * @return          equipment at the index
     */
    public EquipmentDisplay getItem(int position) {
        // Assumes init has run and that the adapter's items are EquipmentDisplay objects.
        return (EquipmentDisplay) mEquipAdapter.getItem(position);
    }


    private class SearchActionListener implements TextView.OnEditorActionListener {

        public boolean onEditorAction(TextView tv, int action, KeyEvent keyEvent) {
            boolean fHandled = false;
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                // Once set, mFilterText stays non-null, so selectAdapterCursor adds its extra
                // clause on every later rebuild, including sort changes.
                mFilterText = tv.getText().toString();
                // Unlike the View overload, this only swaps the adapter. It leaves the search
                // field, the progress message and the empty view unchanged.
                applySortMode(mFilterText);
                fHandled = true;
            }
            return fHandled;
        }
    }


    private class SortSelectionListener implements HeaderBar.OnSelectionListener {

        public void select(View v, int index) {
            // Header indexes must equal the SORT_MODE values: 1 description, 2 type, 3 severity.
            // Any other index matches no branch, so the current adapter is set again.
            mSortMode = index;
            applySortMode(mFragment.getView());
        }
    }

    /**
     * Sort and display the equipment based on the sort mode that
     * is acquired from the header
     *
     */
    private void applySortMode(View parentView) {
        FlukeApplication flukeApp = (FlukeApplication) mActivity.getApplication();
        View downloadingMsg = parentView.findViewById(R.id.equipment_download_progress);
        // This tests the adapter from the previous build, before it is replaced below.
        if (mEquipAdapter != null
                && mEquipAdapter.getCount() == 0
                && flukeApp.isSyncInProgress()) {
            // No content was retrieved from the server.  Show a loading
            // indicator to let the user know we still need to do work
            downloadingMsg.setVisibility(View.VISIBLE);
        }

        AutoCompleteTextView atv = (AutoCompleteTextView) parentView.findViewById(R.id.search_text);
        // Clearing the field means this path always rebuilds without typed text.
        atv.setText("");
        applySortMode();

        mEquipList.setAdapter(mEquipAdapter);
        mEquipList.setSelection(mEquipmentPos);

        // The empty view appears only when the sync has finished and no rows remain. While a sync
        // runs, the list layout stays visible alongside the progress message.
        View emptyView = parentView.findViewById(R.id.equipment_empty);
        View manageView = parentView.findViewById(R.id.equipment_list_layout);

        // Check if the dataset is empty after displaying the new sort view
        // and the sync adapter is not still working
        if (!flukeApp.isSyncInProgress() && mEquipAdapter.isEmpty()) {

            // Hide the manage equipment info
            manageView.setVisibility(View.INVISIBLE);

            // Show the empty info
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // Hide the empty info
            emptyView.setVisibility(View.INVISIBLE);

            // Show the manage equipment info
            manageView.setVisibility(View.VISIBLE);
        }
    }

    private void applySortMode(String strFilterText) {
        // A failed build is logged and the previous adapter is kept. If the very first build
        // fails, mEquipAdapter stays null.
        try {
            if (mSortMode == SORT_MODE_DESCRIPTION) {
                mEquipAdapter = sortListByEquipmentDesc(strFilterText);

            } else if (mSortMode == SORT_MODE_TYPE) {
                mEquipAdapter = sortListByEquipmentType(strFilterText);
            } else if (mSortMode == SORT_MODE_SEVERITY) {
                mEquipAdapter = sortListByEquipmentSeverity(strFilterText);
            }
        } catch (Exception ex) {
            Log.e(TAG, "failed to apply the sort mode", ex);
        }
        mEquipList.setAdapter(mEquipAdapter);
    }

    private void applySortMode() {
        applySortMode("");
    }

    /*
    Filter the equipment list by the current text of the search bar
    */
    public void populateAutoComplete(AutoCompleteTextView atv) {
        applySortMode(atv.getText().toString());
    }

    private CollatedCursorAdapter
            sortListByEquipmentDesc(String aFilterText) throws Exception {
        CollatedCursorAdapter equipListAdapter;

        // All three sort methods share this query. LEFT JOINs keep equipment that has no type or
        // severity, with those columns null. Rows with dirtyFlag 3 are left out.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mActivity).getReadableDatabase();
        String organizationId = ((FlukeApplication) mActivity.getApplication()).getFirstOrganizationId();

        String qry = "SELECT Equipment.equipmentId AS equipmentId, "
                + " Equipment.equipmentId AS _id, "
                + " Equipment.adminDesc AS equipmentDesc, "
                + " Equipment.equipmentTypeId AS equipmentTypeId, "
                + " Equipment.modifiedDate AS equipmentModifiedDate, "
                + " EquipmentType.adminDesc AS equipmentTypeDesc, "
                + " Severity.adminDesc AS equipmentSeverityDesc, "
                + " Severity.severityColor AS equipmentSeverityColor, "
                + " Severity.severityId AS equipmentSeverityId, "
                + " Severity.sortOrder AS severitySortOrder "
                + "FROM Equipment "
                + "LEFT JOIN EquipmentType ON Equipment.equipmentTypeId = EquipmentType.equipmentTypeId "
                + "LEFT JOIN Severity ON Equipment.severityId = Severity.severityId "
                + "WHERE Equipment.organizationId = ? "
                + " AND Equipment.dirtyFlag <> 3";
        // Case-insensitive substring match. Single quotes are doubled so the text stays inside the
        // SQL literal: o'brien becomes '%o''brien%'. Any % or _ in the text still act as LIKE
        // wildcards.
        if (!aFilterText.isEmpty())
            qry += " AND Lower(equipmentDesc) like '%" + aFilterText.toLowerCase().replace("'", "''") + "%'";

        // Groups come from the first-letter collator, so rows must be ordered by the same
        // description. NOCASE keeps "apple" and "Apple" under one header.
        Cursor cursor = selectAdapterCursor(db, organizationId, qry, " equipmentDesc COLLATE NOCASE ASC");

        equipListAdapter = new CollatedCursorAdapter<EquipmentDisplay>(
                mActivity,
                cursor,
                new EquipmentAlphabeticalHeaderHolder(),
                R.layout.equipment_alphabetical_group_header,
                new EquipmentItemHolder(mFragment, mfAllowAddData),
                R.layout.equipment_item,
                new EquipmentFirstLetterCollator(),
                new EquipmentDisplay());

        return equipListAdapter;
    }

    private CollatedCursorAdapter
            sortListByEquipmentSeverity(String aFilterText) throws Exception {

        CollatedCursorAdapter equipListAdapter;

        // TODO:  enhance to allow a comparator to be used directly on a cursor
        // to remove some of the code redundancy between this and sortListByEquipmentType()
        String organizationId = ((FlukeApplication) mActivity.getApplication()).getFirstOrganizationId();
        String qry = "SELECT Equipment.equipmentId AS equipmentId, "
                + " Equipment.equipmentId AS _id, "
                + " Equipment.adminDesc AS equipmentDesc, "
                + " Equipment.equipmentTypeId AS equipmentTypeId, "
                + " Equipment.modifiedDate AS equipmentModifiedDate, "
                + " EquipmentType.adminDesc AS equipmentTypeDesc, "
                + " Severity.adminDesc AS equipmentSeverityDesc, "
                + " Severity.severityColor AS equipmentSeverityColor, "
                + " Severity.severityId AS equipmentSeverityId, "
                + " Severity.sortOrder AS severitySortOrder "
                + "FROM Equipment "
                + "LEFT JOIN EquipmentType ON Equipment.equipmentTypeId = EquipmentType.equipmentTypeId "
                + "LEFT JOIN Severity ON Equipment.severityId = Severity.severityId "
                + "WHERE Equipment.organizationId = ? "
                + " AND Equipment.dirtyFlag <> 3";

        if (!aFilterText.isEmpty()) {
            qry += " AND Lower(equipmentDesc) like '%" + aFilterText.toLowerCase().replace("'", "''") + "%'";
            }

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mActivity).getReadableDatabase();
        // Highest sortOrder first, then by description. In SQLite, NULL sorts lowest, so equipment
        // with no severity lands at the end under DESC.
        Cursor cursor = selectAdapterCursor(db, organizationId, qry, " severitySortOrder COLLATE NOCASE DESC, equipmentDesc COLLATE NOCASE ASC");

        equipListAdapter = new CollatedCursorAdapter<EquipmentDisplay>(
                mActivity,
                cursor,
                new EquipmentSeverityHeaderHolder(),
                R.layout.equipment_severity_group_header,
                new EquipmentItemHolder(mFragment, mfAllowAddData),
                R.layout.equipment_item,
                new EquipmentSeverityCollator(mActivity),
                new EquipmentDisplay());

        return equipListAdapter;
    }

    private CollatedCursorAdapter
            sortListByEquipmentType(String aFilterText) throws Exception {

        CollatedCursorAdapter equipListAdapter;
        // Rows whose equipmentTypeDesc matches fall under one type header, so the ORDER BY below
        // must keep those rows next to each other.
        ManagedObjectComparator<EquipmentDisplay> comparator;

        // For equipment type, collapse all db rows with the same equipment type
        comparator =
                (ManagedObjectComparator<EquipmentDisplay>)
                        new ManagedObjectComparator<EquipmentDisplay>(EquipmentDisplay.class,
                                "equipmentTypeDesc",
                                true);



        String organizationId = ((FlukeApplication) mActivity.getApplication()).getFirstOrganizationId();
        String qry = "SELECT Equipment.equipmentId AS equipmentId, "
                + " Equipment.equipmentId AS _id, "
                + " Equipment.adminDesc AS equipmentDesc, "
                + " Equipment.equipmentTypeId AS equipmentTypeId, "
                + " Equipment.modifiedDate AS equipmentModifiedDate, "
                + " EquipmentType.adminDesc AS equipmentTypeDesc, "
                + " Severity.adminDesc AS equipmentSeverityDesc, "
                + " Severity.severityColor AS equipmentSeverityColor, "
                + " Severity.severityId AS equipmentSeverityId, "
                + " Severity.sortOrder AS severitySortOrder "
                + "FROM Equipment "
                + "LEFT JOIN EquipmentType ON Equipment.equipmentTypeId = EquipmentType.equipmentTypeId "
                + "LEFT JOIN Severity ON Equipment.severityId = Severity.severityId "
                + "WHERE Equipment.organizationId = ? "
                + " AND Equipment.dirtyFlag <> 3";

        if (!aFilterText.isEmpty()) {
            qry += " AND Lower(equipmentDesc) like '%" + aFilterText.toLowerCase().replace("'", "''") + "%'";
            }

        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(mActivity).getReadableDatabase();
        // Type first so that equal types stay next to each other for the comparator's grouping,
        // then description within each type.
        Cursor cursor = selectAdapterCursor(db, organizationId, qry, " equipmentTypeDesc COLLATE NOCASE ASC, equipmentDesc COLLATE NOCASE ASC");

        equipListAdapter = new CollatedCursorAdapter<EquipmentDisplay>(
                mActivity,
                cursor,
                new EquipmentTypeHeaderHolder(),
                R.layout.equipment_type_header,
                new EquipmentItemHolder(mFragment, mfAllowAddData),
                R.layout.equipment_item,
                comparator,
                new EquipmentDisplay());

        return equipListAdapter;
    }

    /**
     * organizationId is always bound as the first parameter. ORDER BY goes last because it must
     * follow every WHERE condition.
     */
    private Cursor selectAdapterCursor(SQLiteDatabase db, String organizationId, String aQuery, String aOrderByField) {
        String qry = aQuery;
        Cursor cursor;

        if (mFilterText != null) {
            qry += " AND UPPER(equipmentDesc) LIKE '%' || ? || '%' ORDER BY " + aOrderByField;
            cursor = db.rawQuery(qry, new String[]{organizationId, mFilterText.toUpperCase()});
        } else {
            qry += " ORDER BY " + aOrderByField;
            cursor = db.rawQuery(qry, new String[]{organizationId });
        }
        return cursor;
    }

    /**
     * Only hides the download progress once the sync finishes. It does not rebuild the list.
     */
    private class SyncFinishedReceiver extends BroadcastReceiver {

        public void register(Context context) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter intentFilter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, intentFilter);
        }

        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            // Must match the action string in the IntentFilter above.
            if (strAction.equals("fluke.syncadapter.action.SYNC_FINISHED")) {
                // Hide the download progress once the sync has finished
                View downloadingMsg = mActivity.findViewById(R.id.equipment_download_progress);
                // The view lookup goes through the activity, so it returns null if the layout
                // holding the progress view is gone.
                if (mEquipAdapter != null && downloadingMsg != null) {
                    downloadingMsg.setVisibility(View.GONE);
                }
            }
        }
    }

}
