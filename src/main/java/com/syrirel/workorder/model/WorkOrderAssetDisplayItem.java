/*
 * Mutable holder for one asset's display state within a work order. The five-argument constructor
 * fills the four identifiers and the selected status. The root flag, the asset and container
 * paths, the count and the selectable flag are set only through setters, so until then they keep
 * the Java defaults (false, null, 0).
 */
package com.syrirel.workorder.model;

public class WorkOrderAssetDisplayItem {

    private String workOrderId;
    private String assetId;
    private String rootAssetId;
    private String workorderAssetId;
    private boolean isRoot;
    private String assetPath;
    private String containerPath;
    private int count;
    private boolean isSelectable;
    private String selectedStatus;

    /**
     * Leaves every field at its default. workOrderId, assetId, rootAssetId and workorderAssetId
     * have no setters, so an instance built this way keeps them null.
     */
    public WorkOrderAssetDisplayItem() { }

    /**
     * Arguments come in the order assetId, rootAssetId, workOrderId, selectedStatus,
     * workorderAssetId, which differs from the field order. Callers must pass the work order id
     * third.
     */
    public WorkOrderAssetDisplayItem(String assetId, String rootAssetId, String workOrderId,
                                     String selectedStatus, String workorderAssetId) {


        this.workOrderId = workOrderId;
        this.assetId = assetId;
        this.rootAssetId = rootAssetId;

        this.workorderAssetId = workorderAssetId;
        this.selectedStatus = selectedStatus;

    }

    public String getWorkorderAssetId() {
        return workorderAssetId;
    }

    /**
     * Not derived from comparing assetId with rootAssetId; it returns only what setRoot last
     * stored.
     */
    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getContainerPath() {
        return containerPath;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    public String getSelectedStatus() {
        return selectedStatus;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public String getRootAssetId() {
        return rootAssetId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public void setContainerPath(String containerPath) {
        this.containerPath = containerPath;
    }

    public void setSelectedStatus(String selectedStatus) {
        this.selectedStatus = selectedStatus;
    }
}
