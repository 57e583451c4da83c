/*
 * Keeps work order list state (one filter selection and one "view all" flag per category, a sort
 * option and an asset transfer item) in one shared instance returned by getInstance. It also
 * offers helpers that pick view backgrounds by matching fixed ID strings, format text and barcode
 * strings, copy a work order, and group assets by hierarchy. Filter state starts as empty lists,
 * sort option 0 and every "view all" flag true, and clearSortAndFilterOptions restores exactly
 * that. Setters store the caller's list reference, and several helpers change the elements of the
 * list passed in and return that same list.
 */
package com.syrirel.workorder.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syrirel.application.FlukeApplication;
import com.syrirel.asset.database.AssetFlagDTO;
import com.syrirel.deviceApp.R;
import com.syrirel.workorder.database.Priority;
import com.syrirel.workorder.database.WorkOrder;
import com.syrirel.workorder.database.WorkOrderAssets;
import com.syrirel.workorder.database.WorkOrderStatusTypes;
import com.syrirel.workorder.database.WorkOrderType;
import com.syrirel.workorder.model.WorkOrderAssetTransferItem;
import com.google.common.base.Joiner;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class WorkOrderUtil {
    /**
     * Each selection holds whatever list was last passed to its setter, so outside changes to that
     * list also change the stored selection.
     */
    private List<Priority> mPriorityFilterSelection;
    private List<WorkOrderStatusTypes> mStatusFilterSelection;
    private List<WorkOrderType> mTypeFilterSelection;
    private List<AssetFlagDTO> mAssetFilterSelection;

    /**
     * Holds 0 after construction or clearing; the meaning of other values is up to callers.
     */
    private int mSortOption;

    /**
     * All four flags start true and are set back to true by clearSortAndFilterOptions.
     */
    private boolean mStatusFilterViewAll;
    private boolean mPriorityFilterViewAll;
    private boolean mTypeFilterViewAll;
    private boolean mAssetFlagFilterViewAll;

    /**
     * Created eagerly when the class is initialized. Code that calls the public constructor gets a
     * separate instance whose state is not seen through getInstance.
     */
    private static WorkOrderUtil mWorkOrderUtil = new WorkOrderUtil();
    /**
     * Null until setWorkOrderAsset is called.
     */
    private WorkOrderAssetTransferItem mWorkOrderTransferItem;


    public WorkOrderUtil() {
        mPriorityFilterSelection = new ArrayList<>();
        mStatusFilterSelection = new ArrayList<>();
        mTypeFilterSelection = new ArrayList<>();
        mAssetFilterSelection = new ArrayList<>();

        mSortOption = 0;

        mStatusFilterViewAll = true;
        mPriorityFilterViewAll = true;
        mTypeFilterViewAll = true;
        mAssetFlagFilterViewAll = true;
    }

    public WorkOrderAssetTransferItem getWorkOrderAsset() {
        return mWorkOrderTransferItem;
    }

    public void setWorkOrderAsset(WorkOrderAssetTransferItem workOrderAsset) {
        mWorkOrderTransferItem = workOrderAsset;
    }

    public static WorkOrderUtil getInstance() {
        return mWorkOrderUtil;
    }

    /**
     * Compares the ID against three fixed priority IDs and picks a green, yellow or red
     * background. A null or unmatched ID leaves the view's current background unchanged.
     */
    public void setWorkOrderPriorityImage(String priorityId, Context context, View view) {
        if (priorityId != null) {

            switch (priorityId) {
                case "22326295-26DF-4392-BA37-C59DAC9D696B":
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.status_green));
                    break;
                case "8D843D45-DB52-4670-84F2-8623A201B16E":
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.status_yellow));
                    break;
                case "1FD00747-7C55-401C-9BEA-38A7F79BDB61":
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.status_red));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same three priority IDs as setWorkOrderPriorityImage, in the same order, but maps
     * them to the standard, low and high drawables. An unmatched or null ID leaves the view
     * unchanged.
     */
    public void setWorkOrderPriorityIndicator(String priorityId, Context context, View view) {
        if (priorityId != null) {
            switch (priorityId) {
                case "22326295-26DF-4392-BA37-C59DAC9D696B":
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.standard));
                    break;
                case "8D843D45-DB52-4670-84F2-8623A201B16E":
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.low));
                    break;
                case "1FD00747-7C55-401C-9BEA-38A7F79BDB61":
                    view.setBackground(ContextCompat.getDrawable(context, R.drawable.high));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Open and closed each match two IDs, while in-progress and completed each match one. A
     * non-null ID that matches none of them leaves the background unchanged.
     */
    public static void setWorkOrderStatusColor(String statusId, Context context, View view) {
        // a missing status is shown as open
        if (statusId == null || statusId.equals("548EC5AF-0512-4B37-BDDA-4756E26A8C23")
                || statusId.equals("A400610A-BC54-11E2-9678-15B654818C3B")) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.open_status_drawable));
        } else if (statusId.equals("A4006178-BC54-11E2-9678-15B654818C3B")) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.in_progress_status_drawable));
        } else if (statusId.equals("A4006179-BC54-11E2-9678-15B654818C3B")) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.completed_status_drawable));
        } else if (statusId.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1")
                || statusId.equals("A40062FE-BC54-11E2-9678-15B654818C3B")) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.closed_status_drawable));
        }
    }

    public String getTimeString(long millis) {
        return TimeUtil.getTimeString(millis);
    }

    public void setSortOption(int sortOption) {
        this.mSortOption = sortOption;
    }

    public int getSortOption() {
        return this.mSortOption;
    }

    /**
     * For example, ["A", "B"] becomes "A, B" and an empty list becomes "". Guava's Joiner without
     * skipNulls or useForNull throws NullPointerException on a null element.
     */
    public String getListAsString(List<String> list) {
        if (list == null) {
            return "";
        }

        return Joiner.on(", ").join(list);
    }

    // drops one status type from the list and labels the closed status "closed"
    public List<WorkOrderStatusTypes> getWorkOrderStatusToDisplay(List<WorkOrderStatusTypes> statusTypes, Context context) {

        // Iterator.remove is used so the list can shrink during traversal without a
        // ConcurrentModificationException. The caller's list is changed in place, and the returned
        // list is that same object.
        Iterator<WorkOrderStatusTypes> iter = statusTypes.iterator();

        while (iter.hasNext()) {
            WorkOrderStatusTypes statusType = iter.next();
            if (statusType.workOrderStatusType.equals("A4006312-BC54-11E2-9678-15B654818C3B")) {
                iter.remove();
            } else if (statusType.workOrderStatusType.equals("08B7DDEE-E3EA-4AA9-9470-C88D6C96C1A1")) {
                statusType.adminDesc = "closed";
            }
        }

        return statusTypes;
    }

    /**
     * Stores the reference without copying it.
     */
    public void setStatusFilterSelection(List<WorkOrderStatusTypes> statusFilterSelected) {
        mStatusFilterSelection = statusFilterSelected;
    }

    public List<WorkOrderStatusTypes> getStatusFilterSelection() {
        return mStatusFilterSelection;
    }

    public void setPriorityFilterSelection(List<Priority> priorityFilterSelected) {
        mPriorityFilterSelection = priorityFilterSelected;
    }

    public List<Priority> getPriorityFilterSelection() {
        return mPriorityFilterSelection;
    }

    public void setWorkTypeFilterSelection(List<WorkOrderType> arrayList) {
        mTypeFilterSelection = arrayList;
    }

    public List<WorkOrderType> getTypeFilterSelection() {
        return mTypeFilterSelection;
    }

    public void setStatusFilterViewAll(boolean filterViewAll) {
        mStatusFilterViewAll = filterViewAll;
    }

    public boolean getStatusFilterViewAll() {
        return mStatusFilterViewAll;
    }

    public void setPriorityFilterViewAll(boolean filterViewAll) {
        mPriorityFilterViewAll = filterViewAll;
    }

    public boolean getPriorityFilterViewAll() {
        return mPriorityFilterViewAll;
    }

    public void setTypeFilterViewAll(boolean filterViewAll) {
        mTypeFilterViewAll = filterViewAll;
    }

    public boolean getTypeFilterViewAll() {
        return mTypeFilterViewAll;
    }

    public void setAssetFlagFilterViewAll(boolean filterViewAll) {
        mAssetFlagFilterViewAll = filterViewAll;
    }

    public boolean getAssetFlagFilterViewAll() {
        return mAssetFlagFilterViewAll;
    }

    public void setAssetFlagFilterSelection(List<AssetFlagDTO> assetFilterSelected) {
        mAssetFilterSelection = assetFilterSelected;
    }

    public List<AssetFlagDTO> getAssetFlagFilterSelection() {
        return mAssetFilterSelection;
    }

    public int getHoursFromMillis(long estimatedTimeLong) {
        // Integer division by 3,600,000 truncates toward zero, so 5,400,000 ms gives 1 hour. A
        // negative input such as -7,200,000 gives -2, which the check below turns into 0.
        int estimatedTime = (int) (estimatedTimeLong / (1000 * 60 * 60));
        if (estimatedTime > 0) {
            return estimatedTime;
        }

        return 0;
    }

    public WorkOrder getDuplicateWorkOrder(WorkOrder workOrder, FlukeApplication application) {
        // The copy takes the source's organization and the application's first user as creator.
        // Only summary, long description, type and priority are copied, and every other field
        // keeps the value newWorkOrder gives it.
        WorkOrder duplicateWorkOrder = WorkOrder.newWorkOrder(workOrder.organizationId, application.getFirstUserId(), application.getFirstUserFullName());

        duplicateWorkOrder.summaryDesc = workOrder.summaryDesc;
        duplicateWorkOrder.workOrderLongDesc = workOrder.workOrderLongDesc;
        duplicateWorkOrder.woTypeId = workOrder.woTypeId;
        duplicateWorkOrder.workOrderPriorityId = workOrder.workOrderPriorityId;

        return duplicateWorkOrder;
    }

    public List<AssetFlagDTO> getAssetFlagFilters(Context context, List<AssetFlagDTO> assetFlagFilters) {

        for (AssetFlagDTO assetFlagFilter : assetFlagFilters) {
            // Rewrites each adminDesc in place using the marked_as format string. Calling this
            // twice on the same list wraps each description twice.
            assetFlagFilter.adminDesc = String.format(context.getString(R.string.marked_as), assetFlagFilter.adminDesc);
        }

        return assetFlagFilters;
    }

    public ArrayList<String> getAssetFlagIds(List<AssetFlagDTO> assetFlagDTOList) {
        // Keeps list order and duplicates; an empty input gives an empty list.
        ArrayList<String> assetFlagIds = new ArrayList<>();
        for (AssetFlagDTO assetFlagDTO : assetFlagDTOList) {
            assetFlagIds.add(assetFlagDTO.assetFlagId);
        }
        return assetFlagIds;
    }

    public static String getFormatted805WorkOrderString(WorkOrder workOrder) {

        String woNum = workOrder.woNum;
        // Keeps at most the first six characters, so "12345678" becomes "123456". With 3 assets
        // the result looks like "123456,3,<workOrderId>".
        String shortWoNum = woNum.length() <= 6 ? woNum : woNum.substring(0, 6);

        StringBuilder barcodeString = new StringBuilder();
        barcodeString.append(shortWoNum);
        barcodeString.append(",");
        barcodeString.append(workOrder.workOrderAssets.size());
        barcodeString.append(",");
        barcodeString.append(workOrder.workOrderId);

        return barcodeString.toString();
    }

    public static List<WorkOrderAssets> orderAssets(List<WorkOrderAssets> workOrderAssetses) {
        // LinkedListMultimap keeps values in insertion order for each key, and that order decides
        // the output order.
        Multimap<String, WorkOrderAssets> hierAssetMap = LinkedListMultimap.create();
        Multimap<String, WorkOrderAssets> containerHierarchyMap = LinkedListMultimap.create();
        ArrayList<WorkOrderAssets> sortedWorkOrderAssets = new ArrayList<>();

        // Groups assets by rootAssetId. When a group already exists, its members are copied out
        // and the group is rebuilt: an asset whose assetId equals rootAssetId goes to the front,
        // and any other asset is appended. For input [A (child of R), R (root), B (child of R)],
        // the group grows as [A], then [R, A], then [R, A, B].
        for (WorkOrderAssets workOrderAsset : workOrderAssetses) {
            if (hierAssetMap.containsKey(workOrderAsset.rootAssetId)){
                Collection<WorkOrderAssets> currentRootAsset = Lists.newArrayList();
                currentRootAsset.addAll(hierAssetMap.get(workOrderAsset.rootAssetId));
                hierAssetMap.removeAll(workOrderAsset.rootAssetId);
                if (workOrderAsset.assetId.equals(workOrderAsset.rootAssetId)) {
                    hierAssetMap.put(workOrderAsset.rootAssetId, workOrderAsset);
                    hierAssetMap.putAll(workOrderAsset.rootAssetId, currentRootAsset);
                } else {
                    hierAssetMap.putAll(workOrderAsset.rootAssetId, currentRootAsset);
                    hierAssetMap.put(workOrderAsset.rootAssetId, workOrderAsset);
                }
            }else {
                hierAssetMap.put(workOrderAsset.rootAssetId, workOrderAsset);
            }
        }

        // The first member of each group stands in for the hierarchy root. If a group has no asset
        // whose assetId equals rootAssetId, the first asset seen is used. Groups whose roots share
        // a containerHierarchyDesc end up under one key.
        for (String rootAssetId : hierAssetMap.keySet()) {
            Collection<WorkOrderAssets> recordAssetId = hierAssetMap.get(rootAssetId);
            // Every key has at least one value, so next() always has an element.
            WorkOrderAssets hierarchyRoot = recordAssetId.iterator().next();
            containerHierarchyMap.putAll(hierarchyRoot.containerHierarchyDesc, recordAssetId);
        }

        // Groups are joined in the multimap's key iteration order, and nothing is sorted by value.
        for (String containerHierarchy : containerHierarchyMap.keySet()) {
            sortedWorkOrderAssets.addAll(containerHierarchyMap.get(containerHierarchy));
        }

        return sortedWorkOrderAssets;
    }

    /**
     * Fresh lists are created, so lists already handed out by the getters keep their old contents.
     */
    public void clearSortAndFilterOptions() {
        mPriorityFilterSelection = new ArrayList<>();
        mStatusFilterSelection = new ArrayList<>();
        mTypeFilterSelection = new ArrayList<>();
        mAssetFilterSelection = new ArrayList<>();

        mSortOption = 0;

        mStatusFilterViewAll = true;
        mPriorityFilterViewAll = true;
        mTypeFilterViewAll = true;
        mAssetFlagFilterViewAll = true;
    }
}
