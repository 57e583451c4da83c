/*
 * Shows the first organization's work orders from the local SQLite database, with an "all" tab and
 * a "my" tab that keeps only orders whose assigneeId equals the first user id. The two lists
 * mWorkOrderList and mMyWorkOrderList hold the data. mIsMyWorkOrderShown chooses which list the
 * adapter, the status filter, the sort and the delete-by-position code act on. The list is
 * reloaded at creation, after the wait-for-unlock task, after an add/edit or filter result, after
 * a deletion and on every sync-finished local broadcast. In delete mode a row tap toggles its
 * position in mSelectionList; the adapter draws those positions as checkmarks and a background
 * task deletes them.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syrirel.application.FlukeApplication;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.database.WorkOrder;
import com.syrirel.deviceApp.AddWorkOrderActivity;
import com.syrirel.deviceApp.FilterWorkOrderActivity;
import com.syrirel.deviceApp.FragmentSwitcherActivity;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.util.WorkOrderUtil;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WorkOrdersFragment extends BroadcastReceiverFragment {
    /**
     * Sort codes compared with the "sortoption" extra returned by the filter screen and stored in
     * WorkOrderUtil. A missing extra reads as 0, which is SORT_SCHEDULED_DATE. Any value outside
     * 0..4 leaves the list order unchanged.
     */
    private static final int SORT_SCHEDULED_DATE = 0;
    private static final int SORT_START_DATE = 1;
    private static final int SORT_COMPLETION_DATE = 2;
    private static final int SORT_PRIORITY = 3;
    private static final int SORT_ASSIGNEE = 4;

    /**
     * Replaced by a new adapter on tab switches, resumes, reloads and results, while sort and
     * filter only repoint the current one through setData, so it must exist before either runs.
     */
    private WorkOrderAdapter mAdapter;
    private IFlukeFragmentActivity mMainActivity;
    private ListView mWorkOrderListView;
    /**
     * Reassigned to a fresh list on every database read rather than refilled, so an adapter built
     * on the previous list keeps showing it until setData or a new adapter points it at the new
     * one.
     */
    private ArrayList<WorkOrder> mWorkOrderList = new ArrayList<WorkOrder>();
    /**
     * Rebuilt in place from mWorkOrderList by setMyWOList, holding the same WorkOrder objects but
     * as a separate list, so removing items from one list does not remove them from the other.
     */
    private ArrayList<WorkOrder> mMyWorkOrderList = new ArrayList<WorkOrder>();
    /**
     * Holds row positions, not work order ids; a position only means something for the list shown
     * when it was tapped, which is why refreshWorkOrderList and cancel clear it.
     */
    private ArrayList<Integer> mSelectionList = new ArrayList<Integer>();
    /**
     * Once a filter result has been applied, onResume keeps the current adapter so the filtered
     * and sorted rows are not replaced by the unfiltered list.
     */
    private boolean mIsFilterApplied;
    private boolean mIsMyWorkOrderShown;
    private TextView mDeleteWorkOrder;
    private LinearLayout mDeleteActionLayout;
    private LinearLayout mAddDeleteLayout;
    /**
     * True while row taps select rows for deletion instead of opening them.
     */
    private boolean mDeleteMode;
    private SwipeRefreshLayout mWOListSwipe;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it also receives broadcasts while
     * the view is torn down; onReceive checks getView for that case.
     */
    private SyncFinishedReceiver mSyncFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainActivity = (IFlukeFragmentActivity) getActivity();
        // The first read happens before any view exists so onCreateView can already decide between
        // the list and the empty message.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
        mWorkOrderList = WorkOrder.readWorkOrder(getFlukeApplication().getFirstOrganizationId(), db);
        // Null status ids must be filled in before the adapter colors rows and before any status
        // filter runs, otherwise those rows would fail the filter's contains check.
        updateNullStatusWorkOrder();
        mSyncFinished = new SyncFinishedReceiver();
        mSyncFinished.register(getContext());
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same LocalBroadcastManager singleton that register used, before the
        // fragment is destroyed, so no broadcast reaches a dead fragment.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(mSyncFinished);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.work_orders_layout, container, false);
        TextView addB = (TextView) v.findViewById(R.id.add_workOrder_button);
        mWorkOrderListView = (ListView) v.findViewById(R.id.workorderlist);
        // The "all" tab is the one shown first, so the adapter starts on mWorkOrderList.
        mAdapter = new WorkOrderAdapter(getActivity(), mWorkOrderList);
        mWorkOrderListView.setAdapter(mAdapter);

        mWOListSwipe = (SwipeRefreshLayout) v.findViewById(R.id.history_swipe_refresh);
        mWOListSwipe.setColorSchemeResources(R.color.dark_green, R.color.red, R.color.yellow);
        mWOListSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                FlukeApplication flukeApp = ((FlukeApplication)getActivity().getApplication());
                // Without network or a syncable state, no sync is requested and the spinner is
                // stopped here. Otherwise SyncFinishedReceiver stops the spinner when the
                // sync-finished broadcast arrives.
                if(FlukeApplication.isNetworkAvailable(getActivity()) && flukeApp.isSyncable()) {
                    flukeApp.requestSync();
                } else {
                    mWOListSwipe.setRefreshing(false);
                }
            }
        });

        // Uses only the data read in onCreate; WaitForSyncTask later re-reads the database and
        // reveals the list if rows then exist.
        if(mWorkOrderList.isEmpty()){
            v.findViewById(R.id.no_work_order_text).setVisibility(View.VISIBLE);
            mWorkOrderListView.setVisibility(View.GONE);
        }
        mDeleteWorkOrder = (TextView) v.findViewById(R.id.delete_workOrder_button);
        TextView deleteSelected = (TextView) v.findViewById(R.id.delete_selected_button);
        TextView cancelSelected = (TextView) v.findViewById(R.id.delete_cancel_button);
        mDeleteActionLayout = (LinearLayout) v.findViewById(R.id.work_order_add_delete_action);
        mAddDeleteLayout =  (LinearLayout) v.findViewById(R.id.workOrder_add_delete);

        // Entering delete mode swaps the add/delete bar for the confirm/cancel bar; a second tap
        // while already in delete mode does nothing.
        mDeleteWorkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mDeleteMode) {
                    mAddDeleteLayout.setVisibility(View.GONE);
                    mDeleteActionLayout.setVisibility(View.VISIBLE);
                    mDeleteMode = true;
                }
            }
        });

        // Leaving delete mode must clear the selection and notify the adapter, or the checkmarks
        // drawn from mSelectionList would stay on screen.
        cancelSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteActionLayout.setVisibility(View.GONE);
                mAddDeleteLayout.setVisibility(View.VISIBLE);
                mDeleteMode = false;
                mSelectionList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

        // Confirming with nothing selected does nothing and stays in delete mode.
        deleteSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mSelectionList.isEmpty()) {
                    deleteSelectedWorkOrder();
                }
            }
        });
        EditText searchText = (EditText) v.findViewById(R.id.search_text);
        searchText.setEnabled(false);
        mWorkOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Toggles the tapped position. remove(Integer.valueOf(position)) removes by value:
                // with selection [5, 3] and position 3 it leaves [5], whereas remove(3) with an
                // int would remove by index and throw.
                if (mDeleteMode) {
                    if(mSelectionList.contains(position)){
                        mSelectionList.remove(Integer.valueOf(position));
                    } else {
                        mSelectionList.add(position);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                else {
                    // The tapped position is looked up in the list for the active tab, matching
                    // what the adapter shows. Request code 1058 is shared with the add button so
                    // onActivityResult reloads after either an edit or an add.
                    Intent intent = new Intent(getActivity(), AddWorkOrderActivity.class);
                    if(mIsMyWorkOrderShown) {
                        intent.putExtra("workorderobj", (Parcelable) mMyWorkOrderList.get(position));
                    }
                    else{
                        intent.putExtra("workorderobj", (Parcelable) mWorkOrderList.get(position));
                    }
                    startActivityForResult(intent, 1058);
                }
            }
        });

        // Starting AddWorkOrderActivity without a "workorderobj" extra, still under 1058, so a
        // successful result reloads the list the same way an edit does.
        addB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddWorkOrderActivity.class);
                startActivityForResult(intent, 1058);
            }
        });

        // Fake action bar
        populateFakeActionBar(inflater);
        ((TextView)getActivity().findViewById(R .id.home_text)).setText(R.string.work_order);

        LinearLayout allWorkOrderB = (LinearLayout) v.findViewById(R.id.allWorkorderB);
        LinearLayout myWorkOrderB = (LinearLayout) v.findViewById(R.id.myworkOrderB);

        // The "all" tab re-reads the database instead of reusing mWorkOrderList, because earlier
        // filtering removed items from that list in place.
        allWorkOrderB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Inside this listener v is the fragment's root view captured from onCreateView,
                // since the click parameter is named view.
                toggleWorkOrderTab(v,true);
                mIsMyWorkOrderShown = false;
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                mWorkOrderList = WorkOrder.readWorkOrder(getFlukeApplication().getFirstOrganizationId(), db);
                updateNullStatusWorkOrder();
                // The stored filter holds status indices 0..3, converted to status ids by
                // getStatusFilterList; filter runs before sort, and both act on mWorkOrderList
                // because mIsMyWorkOrderShown was cleared first.
                LinkedList<Integer> filterArray = (LinkedList<Integer>) WorkOrderUtil.getInstance().getFilterList();
                updateWorkOrderListWithFilter(getStatusFilterList(filterArray));
                sortWorkOrderList(WorkOrderUtil.getInstance().getSortOption());

                TextView noWOText = (TextView)getActivity().findViewById(R.id.no_work_order_text);
                if(mWorkOrderList.isEmpty()){
                    noWOText.setVisibility(View.VISIBLE);
                    mWorkOrderListView.setVisibility(View.GONE);
                }
                else{
                    noWOText.setVisibility(View.GONE);
                    mWorkOrderListView.setVisibility(View.VISIBLE);
                }

            }
        });

        // The "my" tab copies matching orders from mWorkOrderList as it currently is, already
        // filtered and sorted, not from a fresh database read.
        myWorkOrderB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                toggleWorkOrderTab(v,false);

                String userId = ((FlukeApplication)getActivity().getApplication()).getFirstUserId();
                mMyWorkOrderList.clear();
                for(int i=0; i<mWorkOrderList.size(); i++)
                {
                    if(mWorkOrderList.get(i).assigneeId != null) {
                        if (mWorkOrderList.get(i).assigneeId.equals(userId)) {
                            mMyWorkOrderList.add(mWorkOrderList.get(i));
                        }
                    }
                }
                // Must be set before filtering and sorting so both act on mMyWorkOrderList rather
                // than the full list.
                mIsMyWorkOrderShown = true;
                mAdapter = new WorkOrderAdapter(getActivity(), mMyWorkOrderList);
                mWorkOrderListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                LinkedList<Integer> filterArray = (LinkedList<Integer>) WorkOrderUtil.getInstance().getFilterList();
                updateWorkOrderListWithFilter(getStatusFilterList(filterArray));
                sortWorkOrderList(WorkOrderUtil.getInstance().getSortOption());
                // updateWorkOrderListWithFilter has already set the visibility through
                // showListView; this repeats only the empty case.
                if(mMyWorkOrderList.isEmpty()){
                    getActivity().findViewById(R.id.no_work_order_text).setVisibility(View.VISIBLE);
                    mWorkOrderListView.setVisibility(View.GONE);
                }
            }
        });

        // Wait until the database is unlocked; the list is reloaded in onPostExecute of the task.
        WaitForSyncTask waitTask = new WaitForSyncTask();
        waitTask.execute((Void) null);

        ImageButton sortB = (ImageButton) v.findViewById(R.id.sortB);
        // Opens the filter and sort screen under request code 1063, whose result is applied in
        // onActivityResult.
        sortB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilterWorkOrderActivity.class);
                startActivityForResult(intent, 1063);
            }
        });
        return v;
    }


    /**
     * Chooses between the empty message and the list from the list of the active tab, so it is
     * correct after filtering either tab.
     */
    private void showListView() {
        TextView noWOText = (TextView)getActivity().findViewById(R.id.no_work_order_text);
        if((mIsMyWorkOrderShown ? mMyWorkOrderList : mWorkOrderList).isEmpty()){
            noWOText.setVisibility(View.VISIBLE);
            mWorkOrderListView.setVisibility(View.GONE);
        }
        else{
            noWOText.setVisibility(View.GONE);
            mWorkOrderListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the text and underline of the selected tab and dims the other; allWOSelected true
     * means the "all" tab.
     */
    private void toggleWorkOrderTab(View v,boolean allWOSelected){
        if(allWOSelected) {
            ((TextView)getActivity().findViewById(R.id.allWorkOrderT)).setTextColor(getResources().getColor(R.color.equip_header_highlighted_text_color));
            v.findViewById(R.id.all_recent_bottom_bar).setBackgroundColor(getResources().getColor(R.color.equip_header_highlighted_text_color));
            ((TextView)v.findViewById(R.id.myWorkOrderT)).setTextColor(getResources().getColor(R.color.equipment_bar_background));
            v.findViewById(R.id.my_recent_bottom_bar).setBackgroundColor(getResources().getColor(R.color.equipment_bar_background));
        }
        else
        {
            ((TextView)v.findViewById(R.id.allWorkOrderT)).setTextColor(getResources().getColor(R.color.equipment_bar_background));
            v.findViewById(R.id.all_recent_bottom_bar).setBackgroundColor(getResources().getColor(R.color.equipment_bar_background));
            ((TextView)v.findViewById(R.id.myWorkOrderT)).setTextColor(getResources().getColor(R.color.equip_header_highlighted_text_color));
            v.findViewById(R.id.my_recent_bottom_bar).setBackgroundColor(getResources().getColor(R.color.equip_header_highlighted_text_color));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an applied filter, coming back rebuilds the adapter for the current tab; the
        // "my" list is recomputed from mWorkOrderList first so it matches that list's current
        // content.
        if(!mIsFilterApplied) {
            if (mIsMyWorkOrderShown) {
                mMyWorkOrderList.clear();
                setMyWOList();
                mAdapter = new WorkOrderAdapter(getActivity(), mMyWorkOrderList);
            } else
                mAdapter = new WorkOrderAdapter(getActivity(), mWorkOrderList);

            mWorkOrderListView.setAdapter(mAdapter);
        }

        // Show the lock dialog when licensing is enabled and the work order feature is locked
        if(FeatureToggleManager.getInstance(getActivity()).isLicenseFeatureEnabled()
                && FragmentSwitcherActivity.isWorkOrderFeatureLocked()){
            showLockDialog();
        }
    }

    /**
     * Reloads after a deletion or a finished sync. The selection is cleared because its positions
     * refer to the old rows. The old lists are emptied before mWorkOrderList is replaced, so an
     * adapter still holding either one shows nothing rather than stale rows.
     */
    private void refreshWorkOrderList(){
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
        mSelectionList.clear();
        mWorkOrderList.clear();
        mMyWorkOrderList.clear();
        mWorkOrderList = WorkOrder.readWorkOrder(getFlukeApplication().getFirstOrganizationId(), db);
        TextView noWOText = (TextView)getActivity().findViewById(R.id.no_work_order_text);
        // The list is made visible first and hidden again only when the active tab's list is
        // empty, which also disables the delete button.
        noWOText.setVisibility(View.GONE);
        mWorkOrderListView.setVisibility(View.VISIBLE);
        if(mIsMyWorkOrderShown)
        {
            setMyWOList();
            if(mMyWorkOrderList.isEmpty()){
                noWOText.setVisibility(View.VISIBLE);
                mWorkOrderListView.setVisibility(View.GONE);
                mDeleteWorkOrder.setEnabled(false);
            }
            mAdapter = new WorkOrderAdapter(getActivity(), mMyWorkOrderList);
        }
        else if(mWorkOrderList.isEmpty()){
            noWOText.setVisibility(View.VISIBLE);
            mWorkOrderListView.setVisibility(View.GONE);
            mDeleteWorkOrder.setEnabled(false);
            mAdapter = new WorkOrderAdapter(getActivity(), mWorkOrderList);
        }
        else
            mAdapter = new WorkOrderAdapter(getActivity(), mWorkOrderList);
        mWorkOrderListView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // 1058 comes back from adding or editing. If the empty message was showing, the list
            // and delete button are revealed before the reload builds a new adapter for the active
            // tab.
            if(requestCode == 1058) {
                TextView emptyText = (TextView) getActivity().findViewById(R.id.no_work_order_text);
                if(emptyText.getVisibility() == View.VISIBLE) {
                    emptyText.setVisibility(View.GONE);
                    mWorkOrderListView.setVisibility(View.VISIBLE);
                    mDeleteWorkOrder.setEnabled(true);
                }
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                mWorkOrderList = WorkOrder.readWorkOrder(getFlukeApplication().getFirstOrganizationId(), db);
                updateNullStatusWorkOrder();
                if(mIsMyWorkOrderShown) {
                    setMyWOList();
                    mAdapter = new WorkOrderAdapter(getActivity(), mMyWorkOrderList);
                }
                else
                    mAdapter = new WorkOrderAdapter(getActivity(), mWorkOrderList);

                mWorkOrderListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
            else if(requestCode == 1063) {
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                mWorkOrderList = WorkOrder.readWorkOrder(getFlukeApplication().getFirstOrganizationId(), db);
                updateNullStatusWorkOrder();
                setMyWOList();
                ArrayList<String> filterArray = data.getStringArrayListExtra("filterstatuslist");
                updateWorkOrderListWithFilter(filterArray);
                int sortOption = data.getIntExtra("sortoption",0);
                sortWorkOrderList(sortOption);
                WorkOrderUtil.getInstance().setSortOption(sortOption);
                mIsFilterApplied = true;
            }
        }
    }

    //If WO status id is null make it as open so the color can be set
    private void updateNullStatusWorkOrder()
    {
        // Replaces null status ids in place on the WorkOrder objects, so the "my" list, which
        // shares those objects, sees the same value. The id written is one that
        // setWorkOrderStatusColor paints with workorder_open and that getStatusFilterList produces
        // for index 0.
        for(int i=0; i<mWorkOrderList.size();i++){
            if(mWorkOrderList.get(i).woStatusId==null){
                mWorkOrderList.get(i).woStatusId = "A400610A-BC54-11E2-9678-15B654818C3B";
            }
        }
    }

    /**
     * Refills the existing mMyWorkOrderList object rather than making a new one, so an adapter
     * already bound to it shows the new rows after notifyDataSetChanged. Orders with a null
     * assigneeId are skipped; a null userId matches nothing.
     */
    public void setMyWOList(){
        String userId = ((FlukeApplication)getActivity().getApplication()).getFirstUserId();
        mMyWorkOrderList.clear();
        for(int i=0; i<mWorkOrderList.size(); i++)
        {
            if(mWorkOrderList.get(i).assigneeId != null) {
                if (mWorkOrderList.get(i).assigneeId.equals(userId)) {
                    mMyWorkOrderList.add(mWorkOrderList.get(i));
                }
            }
        }
    }

    /**
     * Turns filter indices into status ids in input order: 0..3 each add one id, and any other
     * index is dropped. For example [0, 2] gives two ids. An empty input gives an empty list, and
     * filtering with an empty list removes every work order.
     */
    public ArrayList<String> getStatusFilterList( List<Integer> statusFilterList){
        ArrayList<String> statusList = new ArrayList<String>();
        for(int i=0;i<statusFilterList.size();i++)
        {
            if(statusFilterList.get(i)==0)
            {
                statusList.add("A400610A-BC54-11E2-9678-15B654818C3B");
            }
            else if(statusFilterList.get(i)==1)
            {
                statusList.add("A4006178-BC54-11E2-9678-15B654818C3B");
            }
            else if(statusFilterList.get(i)==2)
            {
                statusList.add("A4006179-BC54-11E2-9678-15B654818C3B");
            }
            else if(statusFilterList.get(i)==3)
            {
                statusList.add("A40062FE-BC54-11E2-9678-15B654818C3B");
            }
        }
        return statusList;
    }

    /**
     * Sorts the list of the active tab in place in ascending order. Collections.sort is stable, so
     * orders with equal keys keep their earlier relative order. Dates are wrapped in Date objects
     * and compared chronologically. Assignee names are compared as case-sensitive strings.
     * Priority ids are compared as strings, so the order follows the ids' text rather than any
     * ranking.
     */
    private void sortWorkOrderList(int sortOption){
        final ArrayList<WorkOrder> sortWoList;
        if(mIsMyWorkOrderShown) {
            sortWoList = mMyWorkOrderList;
        }
        else
        {
            sortWoList = mWorkOrderList;
        }
        if(sortOption == SORT_SCHEDULED_DATE)
            Collections.sort(sortWoList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {

                    return new Date(lhs.schedStartDate).compareTo(new Date(rhs.schedStartDate));
                }
            });
        else if(sortOption == SORT_COMPLETION_DATE)
            Collections.sort(sortWoList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {

                    return new Date(lhs.actualEndDate).compareTo(new Date(rhs.actualEndDate));
                }
            });
        else if(sortOption == SORT_START_DATE)
            Collections.sort(sortWoList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {

                    return new Date(lhs.actualStartDate).compareTo(new Date(rhs.actualStartDate));
                }
            });
        else if(sortOption == SORT_ASSIGNEE)
            Collections.sort(sortWoList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {
                    return lhs.assigneeFullName.compareTo(rhs.assigneeFullName);
                }
            });
        else if(sortOption == SORT_PRIORITY)
            Collections.sort(sortWoList, new Comparator<WorkOrder>() {
                @Override
                public int compare(WorkOrder lhs, WorkOrder rhs) {
                    return lhs.workOrderPriorityId.compareTo(rhs.workOrderPriorityId);
                }
            });

        // The list object is the same one that was sorted; setData makes sure the adapter is bound
        // to it before notifying.
        if(mIsMyWorkOrderShown) {
            mMyWorkOrderList = sortWoList;
            mAdapter.setData(mMyWorkOrderList);
        } else {
            mWorkOrderList = sortWoList;
            mAdapter.setData(mWorkOrderList);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Keeps only the work orders whose status id appears in filterArray, removing the rest in
     * place through Iterator.remove, which avoids the ConcurrentModificationException a list
     * remove inside the loop would cause. Only the active tab's list is filtered.
     */
    private void updateWorkOrderListWithFilter(ArrayList<String> filterArray){
        ArrayList<WorkOrder> filterWOList;
        if(mIsMyWorkOrderShown) {
            filterWOList = mMyWorkOrderList;
        }
        else
        {
            filterWOList = mWorkOrderList;
        }
        Iterator<WorkOrder> listIterator = filterWOList.iterator();
        while(listIterator.hasNext()) {
            WorkOrder workorder  = listIterator.next();
            if(!filterArray.contains(workorder.woStatusId))
                listIterator.remove();
        }
        // Visibility depends only on the filtered list, so it can be settled before the adapter is
        // repointed.
        showListView();
        if(mIsMyWorkOrderShown) {
            mMyWorkOrderList = filterWOList;
            mAdapter.setData(mMyWorkOrderList);
        } else {
            mWorkOrderList = filterWOList;
            mAdapter.setData(mWorkOrderList);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Strips the shared header bar down to the listed views so this screen only shows the menu
     * button, logo, dirty marker, team name, title and notification count.
     */
    public void populateFakeActionBar (LayoutInflater inflater) {
        //Keep only the header views this screen uses
        RelativeLayout fakeActionBar = mMainActivity.getFakeActionBar();
        int[] idList = {R.id.menu_button,R.id.fluke_small_logo,R.id.dirty_text,R.id.team_name,R.id.title_layout,R.id.notification_count};
        ViewUtils.removeViewsExcept(fakeActionBar, idList);
    }

    /**
     * Makes the lock container visible and then replaces its content with a LockDialogFragment
     * flagged "isfromworkorder". Using replace means repeated calls from onResume swap the dialog
     * rather than stacking copies.
     */
    private void showLockDialog(){
        ((FrameLayout)getActivity().findViewById(R.id.lock_dialog_layout)).setVisibility(View.VISIBLE);
        LockDialogFragment lockDialog = new LockDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isfromworkorder",true);
        lockDialog.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.lock_dialog_layout, lockDialog, "lockDialog");
        ft.commit();
    }

    /**
     * Deletes the selected rows off the main thread behind a wait dialog. Each work order is
     * re-read from the database by the id found at its selected position, then deleted.
     */
    private void deleteSelectedWorkOrder() {
        //Only delete when at least one item is selected
        if (!mSelectionList.isEmpty()) {
            final SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getContext()).getWritableDatabase();
            new AsyncTask<List<Integer>, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    startWaitDialog(R.string.deleting_equipment);
                }

                @Override
                protected Void doInBackground(List<Integer>... selectedIndices) {
                    // Selected positions index the list currently shown in the adapter
                    ArrayList<WorkOrder> shownList = mIsMyWorkOrderShown ? mMyWorkOrderList : mWorkOrderList;
                    // Each deletion has its own try block, so a failure is logged and the
                    // remaining selected rows are still deleted.
                    for (int i = 0; i < mSelectionList.size(); i++) {
                        WorkOrder workOrder;
                        try {
                            workOrder = WorkOrder.getFromDatabase(db, shownList.get(mSelectionList.get(i)).workOrderId);
                            workOrder.delete(db);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Runs on the main thread after all deletions: the reload clears the
                    // selection, the normal add/delete bar returns, and a sync is requested to
                    // carry the deletions further.
                    refreshWorkOrderList();
                    mDeleteActionLayout.setVisibility(View.GONE);
                    mAddDeleteLayout.setVisibility(View.VISIBLE);
                    dismissWaitDialog();
                    FlukeApplication app = ((FlukeApplication) getActivity().getApplication());
                    app.requestSync();
                }
            }.execute(mSelectionList);
        }
        // Delete mode ends as soon as the task is started, while the action bars are only restored
        // in onPostExecute.
        mDeleteMode = false;
    }

    /**
     * Binds whatever list mValues points at, which the fragment swaps through setData; rows are
     * read by position from mValues, and the fragment's own click code reads its lists directly.
     */
    public class WorkOrderAdapter extends BaseAdapter
    {
        private ArrayList<WorkOrder> mValues;
        private final Context context;
        boolean initializedView = false;
        /**
         * Shared across calls: getView stores the holder of the row being bound here, and
         * setStatusDates writes through this field, so it must only run after getView has set it.
         */
        ViewHolder holder = null;

        public WorkOrderAdapter(Context context,ArrayList<WorkOrder> values) {
            this.context = context;
            mValues = values;
        }

        private void setData(ArrayList<WorkOrder> values){
          mValues = values;
        }

        @Override
        public int getCount() {
            return mValues.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row through the ViewHolder stored in its tag instead of looking up the
         * child views again. Every shown field is rewritten because a recycled row still carries
         * the previous row's content. The checkmark is shown exactly when the position is in
         * mSelectionList.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            initializedView = false;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.work_order_item, parent, false);

                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.descriptionT = (TextView) convertView.findViewById(R.id.description);
                holder.assigneeName = (TextView) convertView.findViewById(R.id.assigneename);
                holder.scheduledDate = (TextView) convertView.findViewById(R.id.scheduledate);
                holder.workOrderNum = (TextView) convertView.findViewById(R.id.work_order_number);
                holder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.selectionCheckLayout);
                holder.workOrderStatusLine = (LinearLayout) convertView.findViewById(R.id.work_order_status_line);
                holder.priorityView = (ImageView) convertView.findViewById(R.id.status_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(mValues.get(position).summaryDesc);
            holder.descriptionT.setText(mValues.get(position).workOrderLongDesc);
            holder.assigneeName.setText(mValues.get(position).assigneeFullName);
            holder.workOrderNum.setText(mValues.get(position).woNum);

            setWorkOrderStatusColor(position, holder.workOrderStatusLine);
            WorkOrderUtil.getInstance().setWorkOrderPriorityImage(mValues.get(position).workOrderPriorityId, getActivity(), holder.priorityView);
            if(mSelectionList.contains(position)) {
                holder.checkBoxLayout.setVisibility(View.VISIBLE);
            }
            else
                holder.checkBoxLayout.setVisibility(View.GONE);

            setStatusDates(position);

            return convertView;
        }

        private void setStatusDates(int position)
        {
            // Chooses the label and date for the row's status: scheduled start for null and the
            // open-style ids, actual start for the in-progress id, actual end for completed and
            // for the closed ids. A null id is tested first so the equals calls are never made on
            // null.
            if ((mValues.get(position).woStatusId == null)|| mValues.get(position).woStatusId.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23") ||
                    mValues.get(position).woStatusId.equals("A400610A-BC54-11E2-9678-15B654818C3B")||
                    mValues.get(position).woStatusId.equals("A4006164-BC54-11E2-9678-15B654818C3B")) {
                holder.scheduledDate.setText(getString(R.string.scheduled)+" : "+TimeUtil.getDateString(mValues.get(position).schedStartDate, getActivity()));
            }
            else if(mValues.get(position).woStatusId.equals("A4006178-BC54-11E2-9678-15B654818C3B"))
                holder.scheduledDate.setText(getString(R.string.started)+" : "+TimeUtil.getDateString(mValues.get(position).actualStartDate, getActivity()));
            else if(mValues.get(position).woStatusId.equals("A4006179-BC54-11E2-9678-15B654818C3B"))
                holder.scheduledDate.setText(getString(R.string.completed)+" : "+TimeUtil.getDateString(mValues.get(position).actualEndDate, getActivity()));
            else if(mValues.get(position).woStatusId.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1")||
                    mValues.get(position).woStatusId.equals("A40062FE-BC54-11E2-9678-15B654818C3B"))
                holder.scheduledDate.setText(getString(R.string.closed)+" : "+TimeUtil.getDateString(mValues.get(position).actualEndDate, getActivity()));
        }

        /**
         * Colors the status line using the same status grouping as setStatusDates, with null
         * treated as open.
         */
        private void setWorkOrderStatusColor(int position, View workOrderStatusLine)
        {
            if((mValues.get(position).woStatusId == null)||  mValues.get(position).woStatusId.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23") ||
                    mValues.get(position).woStatusId.equals("A400610A-BC54-11E2-9678-15B654818C3B")) {

                workOrderStatusLine.setBackgroundColor(getResources().getColor(R.color.workorder_open));
            }
            else if(mValues.get(position).woStatusId.equals("A4006178-BC54-11E2-9678-15B654818C3B"))
                workOrderStatusLine.setBackgroundColor(getResources().getColor(R.color.workorder_inProgress));
            else if(mValues.get(position).woStatusId.equals("A4006179-BC54-11E2-9678-15B654818C3B"))
                workOrderStatusLine.setBackgroundColor(getResources().getColor(R.color.workorder_completed));
            else if(mValues.get(position).woStatusId.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1")||
                    mValues.get(position).woStatusId.equals("A40062FE-BC54-11E2-9678-15B654818C3B"))
                workOrderStatusLine.setBackgroundColor(getResources().getColor(R.color.workorder_closed));
        }
    }

    /**
     * Shows a cancelable wait dialog, polls on a background thread until the database helper
     * reports it is unlocked, then reloads the list on the main thread.
     */
    private class WaitForSyncTask extends AsyncTask<Void, Void, Void> {
        private static final String DIALOG_TAG = "WaitForSyncDialog";

        private ProgressDialogFragment mDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = new ProgressDialogFragment(getContext(), R.string.waiting_on_sync);
            mDialog.setCancelable(true);
            mDialog.show(getFragmentManager(), DIALOG_TAG);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Polls every 250 ms. An interruption is only logged and the loop goes on, so only an
            // unlocked database ends it.
            while(FlukeDatabaseHelper.isLocked()) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ex) {
                    // Ignore the InterruptedException, and log it in Crashlytics
                    Crashlytics.logException(ex);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fragment may have been detached while the task waited; without this check
            // getView and getActivity could be null here.
            if(getActivity() != null && isAdded()) {
                mDialog.dismiss();

                // The database is no longer locked, reload from the DB
                SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).getReadableDatabase();
                if (getFlukeApplication() != null) {
                    mWorkOrderList = WorkOrder.readWorkOrder(getFlukeApplication().getFirstOrganizationId(), db);
                    // The empty message is only ever hidden here, never shown; the delete button
                    // follows whether any work order exists.
                    if (!mWorkOrderList.isEmpty()) {
                        getView().findViewById(R.id.no_work_order_text).setVisibility(View.GONE);
                        mWorkOrderListView.setVisibility(View.VISIBLE);
                        mDeleteWorkOrder.setEnabled(true);
                    } else
                        mDeleteWorkOrder.setEnabled(false);
                    // Repoints the existing adapter instead of creating one, so the "my" list is
                    // rebuilt first when that tab is active.
                    if (mIsMyWorkOrderShown) {
                        setMyWOList();
                        mAdapter.setData(mMyWorkOrderList);
                    } else
                        mAdapter.setData(mWorkOrderList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView title;
        TextView descriptionT;
        TextView assigneeName;
        TextView scheduledDate;
        TextView workOrderNum;
        Spinner  workOrderStatusSpinner;
        LinearLayout checkBoxLayout;
        LinearLayout workOrderStatusLine;
        ImageView priorityView;
    }

    private class SyncFinishedReceiver extends BroadcastReceiver {
        /**
         * Listens on the local broadcast manager, so only broadcasts sent inside this app with the
         * sync-finished action reach it.
         */
        public void register(Context context) {
            // Register to receive messages.
            // We are registering an observer to listen for SYNC_FINISHED intents
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter("fluke.syncadapter.action.SYNC_FINISHED");
            lbm.registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // After onDestroyView the receiver is still registered, so getView being null means
            // there are no views to refresh and the reload is skipped.
            if(intent.getAction().equals("fluke.syncadapter.action.SYNC_FINISHED") && getView() != null) {
                refreshWorkOrderList();
            }

            // Stops a refresh spinner started by a swipe, because onRefresh leaves it running
            // until this broadcast arrives.
            if(mWOListSwipe != null && mWOListSwipe.isRefreshing()) {
                mWOListSwipe.setRefreshing(false);
            }
        }
    }
}
