/*
 * Carrier for a work order number, a work order id, an asset id and an asset path. The single
 * constructor sets all four, and each can be replaced later through its setter. Implementing
 * Serializable lets it be passed where a Serializable value is required.
 */
package com.syrirel.workorder.model;

import java.io.Serializable;

public class WorkOrderAssetTransferItem implements Serializable {

    private String woNum;
    private String woId;
    private String assetId;
    private String assetPath;

    /**
     * There is no no-argument constructor. Note the order: woNum comes before woId.
     */
    public WorkOrderAssetTransferItem(String woNum,String woId, String assetId, String assetPath) {
        this.woNum = woNum;
        this.woId = woId;
        this.assetId = assetId;
        this.assetPath = assetPath;
    }

    public void setWoNum(String woNum) {
        this.woNum = woNum;
    }

    public String getWoNum() {
        return woNum;
    }

    public void setWoId(String woId) {
        this.woId = woId;
    }

    public String getWoId() {
        return woId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
