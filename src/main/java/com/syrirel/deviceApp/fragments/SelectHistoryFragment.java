/*
 * Lets the user pick measurement history entries and hands the header ids of the chosen groups
 * back to the hosting activity as a RESULT_OK intent. onCreate picks the SQL query pair for
 * MeasurementHistoryList from the fragment arguments, and the action-bar text leads to an add
 * confirmation, a delete confirmation or straight to applySelectedDataResult. That method stores
 * the selected group ids and starts LoadMeasurementGroupsTask, which pages in missing headers over
 * the network while mRequestReceiverPending counts replies. Once the count is back to zero, or
 * nothing had to be fetched, buildHeaderIds reads every header of those groups from the database
 * and sendResult finishes the activity.
 */
package com.syrirel.deviceApp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.Asset;
import com.syrirel.database.FlukeDatabaseHelper;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.SelectHistoryActivity;
import com.syrirel.fluketools.database.CompactMeasurementGroup;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.database.MeasurementHistoryGroup;
import com.syrirel.networkService.NetworkServiceHelper;
import com.syrirel.receivers.NetworkRequestReceiver;
import com.syrirel.ui.MeasurementHistoryList;
import com.syrirel.util.DBUtils;
import com.syrirel.util.FirebaseCrashlyticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the selection screen for MeasurementHistoryList, whose ItemClickNotifier callback keeps
 * the title count current; the selection itself stays inside the list object and is read back
 * through getSelectedHeaderIds and getSelectedGroupsIds.
 */
public class SelectHistoryFragment extends BroadcastReceiverFragment implements MeasurementHistoryList.ItemClickNotifier{
    /**
     * Argument keys checked by onCreate in this order: a parcelable Asset list, then a string list
     * of test point ids, then a work order id; only the first one present decides the queries.
     */
    public static final String    ASSIGNED_ASSET_ID  = "assigned_asset_id";
    public static final String    ASSIGNED_TEST_POINT_IDS  = "assigned_test_point_ids";
    public static final String    ASSIGNED_EQUIPMENT_ID  = "assigned_equipment_id";
    /**
     * Read with getBoolean in onCreateView, so a missing key counts as false and hides the bottom
     * bar.
     */
    public static final String    SHOW_ICON_BAR  = "show_icon_bar";

    /**
     * Both actions are registered by registerReceivers and passed to NetworkServiceHelper as the
     * success and error actions for each header page request, so MeasurementsDataReceiver sees the
     * reply to every request it counted.
     */
    public static final String ACTION_GROUP_DATA_RECEIVER = SelectHistoryFragment.class.getName() + ".ACTION_GROUP_DATA_RECEIVER";
    public static final String ACTION_GROUP_DATA_RECEIVER_ERROR = SelectHistoryFragment.class.getName() + ".ACTION_GROUP_DATA_RECEIVER_ERROR";

    /**
     * When this key is present, onCreate filters by work order, the menu text reads delete, and
     * the click path asks for delete confirmation before returning the selection.
     */
    public static final String    EXTRA_WORK_ORDER_ID  = "work_order_id";
    protected MeasurementHistoryList mMeasurementHistoryList;
    private NetworkServiceHelper mNetworkServiceHelper;
    /**
     * Filled by applySelectedDataResult just before LoadMeasurementGroupsTask starts; both the
     * task and buildHeaderIds read it through getSelectedMeasGroupIds.
     */
    private String[] mSelectedMeasGroupIds;
    /**
     * Number of header page requests that have no reply yet: getHeaderData adds one per request,
     * the receiver takes one off per broadcast, and the task and buildHeaderIds set it back to
     * zero.
     */
    private int mRequestReceiverPending;
    /**
     * Built fresh by each buildHeaderIds call and turned into the array that sendResult returns.
     */
    private List<String> mMeasHeaderIds;
    /**
     * Kept so that itemClicked can find the title view after onCreateView has returned.
     */
    private View                  mView;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the final branch below uses the application, for the first user and organization
        // ids; the network helper at the end of onCreate also needs it.
        final FlukeApplication application = ((FlukeApplication) getActivity().getApplication());
        // Asset mode: the group query keeps groups with a header on any of the given assets, and
        // the header query limits headers to those assets.
        if(getArguments().getParcelableArrayList(ASSIGNED_ASSET_ID) != null){
            ArrayList<Asset> assetIDs = getArguments().getParcelableArrayList(ASSIGNED_ASSET_ID);
            // One placeholder per asset, so the IN list binds each assetId separately; a list of
            // three assets gives three marks in both queries.
            String placeHolder = DBUtils.createPlaceHolder(assetIDs.size());
            String[] assetsIds = new String[assetIDs.size()];
            int count =0;
            for(Asset asset : assetIDs){
                assetsIds[count++]= asset.assetId;
            }
            assetsIds.toString();
            // The group query's marks read the asset ids first and then the dirtyFlag value, so
            // "3" sits after the ids; groups whose dirtyFlag equals "3" are left out.
            String[] arguments = DBUtils.insertArrayInArray(new String[] {"3"}, assetsIds, 0);
            // The header query's marks read group id, asset ids, then limit, while only the ids
            // and "1" are passed here, so the group id is left for MeasurementHistoryList to
            // supply.
            mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                    String.format("SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.assetId IN %s AND MeasurementGroup.dirtyFlag <> ?", placeHolder),
                    arguments,
                    String.format("SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.assetId IN %s ORDER BY MeasurementHeader.captureDate DESC LIMIT ?", placeHolder),
                    DBUtils.insertArrayInArray(new String[] {"1"}, assetsIds, 0));
        }else if (getArguments().getStringArrayList(ASSIGNED_TEST_POINT_IDS) != null) {
            // Test point mode mirrors asset mode but matches MeasurementHeader.testPointId; its
            // header query has no LIMIT, so only the test point ids go with it.
            ArrayList<String> testPointId = getArguments().getStringArrayList(ASSIGNED_TEST_POINT_IDS);
            String placeHolder = DBUtils.createPlaceHolder(testPointId.size());
            // The ids are passed as an array built from the list, followed by "3" for the
            // dirtyFlag test, matching the mark order of the group query.
            String[] arguments = DBUtils.insertArrayInArray(new String[]{"3"}, testPointId.toArray(new String[0]), 0);
            String testPointIdWhereClause = String.format("SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.testPointId IN %s AND MeasurementGroup.dirtyFlag <> ?", placeHolder);
            String testPointIdIArgs = String.format("SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.testPointId in %s  ORDER BY MeasurementHeader.captureDate DESC", placeHolder);
            mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                    testPointIdWhereClause,
                    arguments,
                    testPointIdIArgs,
                    testPointId.toArray(new String[0]));
        }else if (getArguments().getString(EXTRA_WORK_ORDER_ID) != null) {
            // Two further optional arguments narrow the work order: a single asset id under
            // "work_order-asset-id" and an asset id list under "EXTRA_WORKORDER_ASSETIDS".
            String workOrderID = getArguments().getString(EXTRA_WORK_ORDER_ID);
            String assetID = getArguments().getString("work_order-asset-id");
            ArrayList<String> assetIdList = getArguments().getStringArrayList("EXTRA_WORKORDER_ASSETIDS");
            // With neither asset filter given, every group with a header on this work order is
            // shown; an empty string for the asset id counts as absent here.
            if(TextUtils.isEmpty(assetID) && assetIdList == null){
                mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                        "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.workOrderId = ? AND MeasurementGroup.dirtyFlag <> ?",
                        new String[] { workOrderID, "3"},
                        "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                        new String[] { workOrderID ,"1"});
            } else if (!TextUtils.isEmpty(assetID)) {
                // A single asset id takes precedence over an asset list, since this branch is
                // checked first; both queries then match the work order and that one asset.
                mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                        "SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.workOrderId = ? AND MeasurementHeader.assetId = ? AND MeasurementGroup.dirtyFlag <> ?",
                        new String[] { workOrderID, assetID, "3" },
                        "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ? AND MeasurementHeader.assetId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                        new String[] { workOrderID, assetID, "1" });
            }else {
                // Reached only when the asset id is empty and the list is present: headers with no
                // asset or with an asset outside the list are kept, the reverse of asset mode.
                final String placeHolder = DBUtils.createPlaceHolder(assetIdList.size());
                // Index 1 places the asset ids between the work order id and the trailing value,
                // matching mark order such as workOrderId, the NOT IN list, then dirtyFlag.
                mMeasurementHistoryList = new MeasurementHistoryList(this, false,
                        String.format("SELECT DISTINCT MeasurementGroup.measGroupId AS _id, MeasurementGroup.createdDate AS createdDate, MeasurementGroup.measurementHeaderCount AS measurementHeaderCount, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementGroup.dirtyFlag AS dirtyFlag, MAX(MeasurementHeader.captureDate) AS captureDate, Asset.adminDesc AS assetDesc, WorkOrder.woNum AS workOrderDesc, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc FROM MeasurementGroup LEFT JOIN MeasurementHeader ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Asset ON MeasurementHeader.assetId = Asset.assetId LEFT JOIN WorkOrder ON MeasurementHeader.workOrderId = WorkOrder.workOrderId WHERE MeasurementHeader.workOrderId = ? AND (MeasurementHeader.assetId IS NULL OR MeasurementHeader.assetId NOT IN %s) AND MeasurementGroup.dirtyFlag <> ?", placeHolder),
                        DBUtils.insertArrayInArray(new String[]{ workOrderID, "3"},  assetIdList.toArray(new String[0]), 1),
                        String.format("SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ? AND MeasurementHeader.workOrderId = ? AND (MeasurementHeader.assetId IS NULL OR MeasurementHeader.assetId NOT IN %s) ORDER BY MeasurementHeader.captureDate DESC LIMIT ?", placeHolder),
                        DBUtils.insertArrayInArray(new String[]{ workOrderID, "1"},  assetIdList.toArray(new String[0]), 1));
            }
        } else {
            // With no filtering argument, the list uses MeasurementHistoryGroup.SELECT_ALL bound
            // to the first user id, "3" and the first organization id, and is built with true
            // where every other branch passes false.
            mMeasurementHistoryList = new MeasurementHistoryList(this, true,
                    MeasurementHistoryGroup.SELECT_ALL,
                    new String[] { application.getFirstUserId(), "3", application.getFirstOrganizationId() },
                    "SELECT MeasurementHeader.measHeaderId AS measHeaderId, MeasurementHeader.measGroupId AS measGroupId, MeasurementHeader.measTypeId AS measTypeId, MeasurementHeader.captureDate AS captureDate, MeasurementHeader.modifiedDate AS modifiedDate, MeasurementHeader.assetId AS assetId, MeasurementHeader.workOrderId AS workOrderId, MeasurementHeader.userAccountId AS userAccountId, MeasurementHeader.phaseNum AS phaseNum, MeasurementHeader.measurementDetailCount AS measurementDetailCount, MeasurementHeader.captureModeId AS captureModeId, MeasurementHeader.deviceType AS deviceType, MeasurementHeader.isStoredDataGroup AS isStoredDataGroup, MeasurementHeader.modelName AS modelName, MeasurementHeader.measFileName AS measFileName, MeasurementHeader.measVersion AS measVersion, MeasurementHeader.measFile AS measFile, MeasurementHeader.assetHierarchyDesc AS assetHierarchyDesc, MeasurementHeader.containerHierarchyDesc AS containerHierarchyDesc, MeasurementTest.testDuration AS testDuration FROM MeasurementHeader LEFT JOIN MeasurementGroup ON MeasurementGroup.measGroupId = MeasurementHeader.measGroupId LEFT JOIN Device ON MeasurementHeader.deviceId = Device.uuid LEFT JOIN MeasurementTest ON MeasurementHeader.measTestId = MeasurementTest.measTestId WHERE MeasurementHeader.measGroupId = ?  ORDER BY MeasurementHeader.captureDate DESC LIMIT ?",
                    new String[] { "1" });
        }

        // The receiver is set up in onCreate, before any request can be sent from the click path.
        registerReceivers();
        mNetworkServiceHelper = new NetworkServiceHelper(application);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view and action bar all come from history_layout; the swipe refresh in it is
        // turned off because the list is not reloaded here.
        mView = inflater.inflate(R.layout.history_layout, container, false);
        View customActionBarMainView = mView.findViewById(R.id.custom_actionbar);
        //Action bar Initialise
        customActionBarMainView.setVisibility(View.VISIBLE);
        TextView title = (TextView) customActionBarMainView.findViewById(R.id.action_bar_title);
        View menuIcon = customActionBarMainView.findViewById(R.id.action_bar_item_menu_icon);
        menuIcon.setVisibility(View.GONE);
        // The left action-bar item closes the activity without setting a result.
        customActionBarMainView.findViewById(R.id.action_bar_item_left).setOnClickListener(v -> getActivity().finish());
        title.setText(R.string.select_items);
        mView.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        TextView menuTextView = mView.findViewById(R.id.action_bar_item_menu_text);

        // The same two checks appear in AddClickListener, so the label shown matches the action
        // taken; in the remaining case the text keeps its layout value and a click returns the
        // selection directly.
        if(getArguments().getString(EXTRA_WORK_ORDER_ID) == null && SelectHistoryActivity.isAddFlow){
            menuTextView.setText(R.string.add);
        }else if(getArguments().getString(EXTRA_WORK_ORDER_ID) != null){
            menuTextView.setText(R.string.delete);
        }
        menuTextView.setOnClickListener(new AddClickListener());

        SwipeRefreshLayout swipeRefreshLayout = mView.findViewById(R.id.history_swipe_refresh);
        swipeRefreshLayout.setEnabled(false);
        ListView measurementList = mView.findViewById(R.id.measurement_list);
        // The click listener is an inner class of the list object, so toggling a row updates its
        // selection, which itemClicked then counts.
        measurementList.setOnItemClickListener(mMeasurementHistoryList.new SelectHistoryMeasurementItemClickListener());
        // init is called after the click listener is set, attaching the list object to the
        // ListView with the queries chosen in onCreate.
        mMeasurementHistoryList.init(measurementList);
        if(getArguments() != null && !getArguments().getBoolean(SHOW_ICON_BAR)){
            mView.findViewById(R.id.bottom_bar).setVisibility(View.GONE);
        }
        return mView;
    }
    /**
     * Gives hosts direct access to the header ids currently selected in the list, without going
     * through the result intent.
     */
    public List<String> getSelectedHeaderIds() {
        return mMeasurementHistoryList.getSelectedHeaderIds();
    }

    /**
     * Called by the list on each row click; the title becomes the select_items text followed by
     * the count in brackets, for example "(3)" after three rows are selected.
     */
    @Override
    public void itemClicked(){
        int historyListSize = mMeasurementHistoryList.getSelectedHeaderIds().size();
        ((TextView) mView.findViewById(R.id.action_bar_title)).setText(getString(R.string.select_items)  + "(" + historyListSize+")");
    }

    /**
     * Collect the selected measurement groups and load their headers in a background task.
     */
    private void applySelectedDataResult() {
        // With nothing selected, a toast is shown and neither the task nor the dialog starts.
        if(mMeasurementHistoryList.getSelectedHeaderIds().isEmpty()){
            Toast.makeText(getActivity(), getString(R.string.please_select_items), Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> mMeasHeaderIdsList = mMeasurementHistoryList.getSelectedHeaderIds();
        String[] heids = new String[mMeasHeaderIdsList.size()];
        mMeasHeaderIdsList.toArray(heids);

        // Group ids, not header ids, drive the rest of the flow: the returned ids come from every
        // header stored for these groups.
        List<String> mMeasGroupIdsList = mMeasurementHistoryList.getSelectedGroupsIds();
        mSelectedMeasGroupIds = new String[mMeasGroupIdsList.size()];
        mMeasGroupIdsList.toArray(mSelectedMeasGroupIds);

        // The task holds only a weak reference to this fragment, so a fragment that is gone by
        // then makes each of its steps do nothing.
        new LoadMeasurementGroupsTask(this).execute();
    }

    /**
     * Both actions go into one filter so that a single receiver counts successes and errors alike.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GROUP_DATA_RECEIVER);
        intentFilter.addAction(ACTION_GROUP_DATA_RECEIVER_ERROR);

        // The receiver is handed to BroadcastReceiverFragment, which registers it.
        addReceiverForRegistration(new MeasurementsDataReceiver(), intentFilter);
    }

    /**
     * Acts only on the broadcast that brings the pending count to zero; the action of that last
     * reply alone decides between building the result and dismissing the wait dialog.
     */
    private class MeasurementsDataReceiver extends NetworkRequestReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Decrements before checking, so with three pages outstanding the replies take the
            // count to 2, 1 and 0, and only the third one acts. If that last reply is an error,
            // the dialog is dismissed even if earlier pages succeeded.
            mRequestReceiverPending--;
            final String action = intent.getAction();
            if(mRequestReceiverPending == 0) {
                if (action.equals(ACTION_GROUP_DATA_RECEIVER)) {
                    buildHeaderIds();
                } else if (action.equals(ACTION_GROUP_DATA_RECEIVER_ERROR)) {
                    dismissWaitDialog();
                }
            }
        }
    }

    /**
     * Get measurement header and measurement details data in a background task.
     */
    private static class LoadMeasurementGroupsTask extends AsyncTask<Void, Void, Void> {
        /**
         * A weak reference lets the fragment be collected while the task runs; each callback
         * re-reads it and skips its work when it is null.
         */
        private WeakReference<SelectHistoryFragment> mSelectHistoryFragmentWeakReference;
        /**
         * Written by doInBackground and read by onPostExecute, which AsyncTask runs one after the
         * other, so the list is complete before any request is sent.
         */
        private final ArrayList<CompactMeasurementGroup> mGroupsToFetch = new ArrayList<>();

        LoadMeasurementGroupsTask(SelectHistoryFragment fragment) {
            mSelectHistoryFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            // Shows the loading dialog on the main thread before the database read starts.
            SelectHistoryFragment fragment = mSelectHistoryFragmentWeakReference.get();
            if(fragment != null) {
                fragment.startWaitDialog(R.string.loading_measurement_details);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            SelectHistoryFragment fragment = mSelectHistoryFragmentWeakReference.get();

            if(fragment != null) {
                boolean gettingMeasHeaderData = false;
                // Clears the count left by any earlier run so that only requests from this run are
                // counted.
                fragment.setRequestReceiverPending(0);
                try {
                    // Loads the selected groups with the headers stored locally, so a group's size
                    // can be compared against what it should hold.
                    ArrayList<CompactMeasurementGroup> measGroups = DBUtils.readMeasurementGroups(fragment.getSelectedMeasGroupIds(), fragment.getActivity());

                    int measHeaderCount;
                    // Groups needing a fetch are collected here and their requests are issued in
                    // onPostExecute on the main thread, where the receiver also runs.
                    for(CompactMeasurementGroup currentMeasurementGroup : measGroups) {
                        measHeaderCount = currentMeasurementGroup.measurementHeaderCount;
                        // A group is fetched when its stored count differs from the headers
                        // present; for example a count of 120 with 80 local headers queues the
                        // group.
                        if (measHeaderCount != currentMeasurementGroup.measurementHeader.size()) {
                            mGroupsToFetch.add(currentMeasurementGroup);
                            gettingMeasHeaderData = true;
                        }
                    }
                    // When every group is already complete, the result is built here and no
                    // request is made.
                    if (!gettingMeasHeaderData) {
                        fragment.buildHeaderIds();
                    }
                } catch (Exception e) {
                    // On failure, clearing the queue stops onPostExecute from sending requests;
                    // the dialog is closed and the activity stays open with no result.
                    mGroupsToFetch.clear();
                    fragment.dismissWaitDialog();
                    e.printStackTrace();
                    FirebaseCrashlyticsUtil.recordException(e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, where each queued group is requested in full using its
            // expected header count.
            SelectHistoryFragment fragment = mSelectHistoryFragmentWeakReference.get();
            if (fragment != null) {
                for (CompactMeasurementGroup group : mGroupsToFetch) {
                    fragment.getHeaderData(group.measGroupId, group.measurementHeaderCount);
                }
            }
        }
    }

    /**
     * This is called when data is detected missing from the measurement group.  So get
     * header information up to the count of the header information.
     *
     * @param measGroupId Group in question.
     * @param measHeaderCount The number of headers to get info for.
     */
    private void getHeaderData(String measGroupId, int measHeaderCount) {
        // The do-while sends at least one request even for a count of zero; a count of 120 sends
        // pages at index 0, 50 and 100, raising the pending count by three.
        int index = 0;

        // Request the headers in pages of 50; each request is counted until its response arrives.
        do {
            mRequestReceiverPending++;
            mNetworkServiceHelper.getHeadersFromGroupID(this,
                    ACTION_GROUP_DATA_RECEIVER,
                    ACTION_GROUP_DATA_RECEIVER_ERROR,
                    measGroupId,
                    index,
                    50);
            // The loop stops once the next start index reaches the count, so a count of exactly
            // 100 gives pages at 0 and 50 only.
            index+= 50;
        } while (index < measHeaderCount);
    }

    /**
     * Get the measurement header ids of the selected groups from the database.
     */
    private void buildHeaderIds() {
        // Resetting to zero here drops any count left over, whether this runs after the last reply
        // or directly from the task.
        mRequestReceiverPending = 0;
        mMeasHeaderIds = new ArrayList<>();

        try {
            // All headers now stored for the selected groups are read, including any just fetched,
            // and their ids become the result.
            ArrayList<CompactMeasurementHeader> mMeasHeaders = readMeasurementHeaders(getSelectedMeasGroupIds());
                    for(CompactMeasurementHeader header: mMeasHeaders){
                        // Null entries in the returned list are skipped rather than added as null
                        // ids.
                        if(header != null){
                            mMeasHeaderIds.add(header.measHeaderId);
                        }
                    }
        }catch (Exception e){
            // A failure is only recorded; sendResult still runs and returns whatever ids were
            // gathered before the failure, possibly none, with RESULT_OK.
            FirebaseCrashlyticsUtil.recordException(e);
            dismissWaitDialog();
        }

        sendResult();
    }

    /**
     * Read tha measurement header from database
     * @param measGroupIds : measurement groups
     */
    protected ArrayList<CompactMeasurementHeader> readMeasurementHeaders(String measGroupIds[])  throws Exception{
        // Compose string of comma separated measGroupIds
        String query = DBUtils.createInExpr(measGroupIds);
        // The database comes from FlukeDatabaseHelper's shared instance; this method does not
        // close it.
        SQLiteDatabase db = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
        // The group ids are written into the SQL text as an IN expression from
        // DBUtils.createInExpr, which is why null is passed as the selection arguments.
        String sqlQuery = "select * from MeasurementHeader where measGroupId in " + query;
        return CompactMeasurementHeader.getHeadersFromDatabase(db, sqlQuery, null, false);
    }


    /**
     * Return the selected measurement header ids to the calling activity and finish it.
     */
    protected void sendResult() {
        // When the activity is gone or already finishing, nothing is set and the wait dialog is
        // left as it is.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        dismissWaitDialog();
        // The ids go out as a String array under SelectHistoryActivity.EXTRA_HEADER_IDS; an empty
        // list gives an empty array.
        String[] headerIDs = new String[mMeasHeaderIds.size()];
        mMeasHeaderIds.toArray(headerIDs);
        final Intent returnData = new Intent();
        returnData.putExtra(SelectHistoryActivity.EXTRA_HEADER_IDS, headerIDs);
        // The result is set before finish so the caller receives it along with RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, returnData);
        getActivity().finish();

    }

    /**
     * Holds the most recent confirmation dialog so that the cancel button can dismiss it.
     */
    private CustomDialogFragment mCustomDialogFragment;

    /**
     * Sends the menu click to one of three paths using the same checks that set the menu label in
     * onCreateView.
     */
    private class AddClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // In the add flow, the selected headers are first counted in the background so the
            // confirmation text can mention ones already tied to a work order or asset.
            if(getArguments().getString(EXTRA_WORK_ORDER_ID) == null && SelectHistoryActivity.isAddFlow){
                new AssetWorkOrderCountAsyncTask().execute();
            }else if(getArguments().getString(EXTRA_WORK_ORDER_ID) != null){
                // Deleting from a work order first asks for confirmation; the same listener
                // handles both buttons and tells them apart by view id.
                mCustomDialogFragment = new CustomDialogFragment(getString(R.string.delete_measurements_from_wo), getString(R.string.delete_measurements_body), getString(R.string.delete), getString(R.string.cancel), CustomDialogFragment.DialogType.INFO_UNDONE, deleteConfirmationListener, deleteConfirmationListener, true);
                mCustomDialogFragment.show(getFragmentManager(), "delete_confirmation");
            } else{
                // With no work order and no add flow, the selection is returned at once without
                // any dialog.
                applySelectedDataResult();
            }
        }
    }

    /**
     * Shared by the add and delete dialogs: the OK button starts applySelectedDataResult, and any
     * other button closes the dialog.
     */
    private View.OnClickListener deleteConfirmationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.dialog_ok) {
                applySelectedDataResult();
            } else {
                mCustomDialogFragment.dismiss();
            }
        }
    };

    /**
     * Counts, off the main thread, how many groups of the selected headers already have a work
     * order or asset, then shows the add dialog worded for that count.
     */
    private class AssetWorkOrderCountAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; it stays 0 when the query fails,
         * which picks the shorter message.
         */
        private int count;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startWaitDialog(R.string.loading);
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // The selected header ids are written into the SQL text as an IN expression and used
            // twice, once with each of the two conditions.
            String measHeaderIds = DBUtils.createInExpr(mMeasurementHistoryList.getSelectedHeaderIds());
            SQLiteDatabase database = FlukeDatabaseHelper.getInstance(getActivity()).openDatabase();
            // Counts distinct groups among the selected headers whose workOrderId or assetId is
            // not null; three such headers in two groups give 2.
            String sqlQuery = "SELECT COUNT(DISTINCT measGroupId) from MeasurementHeader where (workOrderId IS NOT NULL AND measHeaderId IN " + measHeaderIds + ") OR (assetId IS NOT NULL AND measHeaderId IN " + measHeaderIds + ")";
            Cursor cursor = null;
            try {
                cursor  = database.rawQuery(sqlQuery, null);
                cursor.moveToFirst();
                // COUNT returns a single row, so the loop stores that one value; with no row the
                // count stays 0.
                while(!cursor.isAfterLast()) {
                    count = cursor.getInt(0);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
            finally {
                if(cursor != null)
                    cursor.close();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void voids) {
            dismissWaitDialog();
            String body = getString(R.string.add_measurements_body1);
            // When any selected group is already tied to a work order or asset, the extra
            // add_measurements_body text is put before the standard body.
            if (count > 0) {
                body = getString(R.string.add_measurements_body)+"\n\n"+getString(R.string.add_measurements_body1);
            }

            // The dialog uses the shared listener, so choosing Add goes to applySelectedDataResult
            // just as confirming a delete does.
            mCustomDialogFragment = new CustomDialogFragment(getString(R.string.add_measurements),body, getString(R.string.add), getString(R.string.cancel), CustomDialogFragment.DialogType.DISCONNECT_FROM_TOOL, deleteConfirmationListener, deleteConfirmationListener, true);
            mCustomDialogFragment.show(getFragmentManager(), "add_confirmation");
        }
    }
    /**
     * Used by the task and buildHeaderIds to reach the group ids stored by
     * applySelectedDataResult.
     */
    private String[] getSelectedMeasGroupIds() {
        return mSelectedMeasGroupIds;
    }

    /**
     * Lets LoadMeasurementGroupsTask reset the pending request count before deciding which groups
     * need fetching.
     */
    private void setRequestReceiverPending(int value) {
        mRequestReceiverPending = value;
    }
}
