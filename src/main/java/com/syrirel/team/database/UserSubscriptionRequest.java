/*
 * A request record with getters only, Serializable so it can travel in an Intent or Bundle extra.
 */
package com.syrirel.team.database;

import java.io.Serializable;

/**
 * A team member's request for a product licence, as the subscription request service sends it.
 */
public class UserSubscriptionRequest implements Serializable {

    private String requestId;
    private String requestorId;
    private String productId;
    private String action;
    private String actionComment;
    private long modifiedDate;

    /**
     * Leaves every field unset: strings null, modifiedDate 0.
     */
    public UserSubscriptionRequest() {
    }

    /**
     * Note the order: productId comes before requestorId; requestId, actionComment and
     * modifiedDate stay unset.
     */
    public UserSubscriptionRequest(String productId, String requestorId, String action) {
        this.productId = productId;
        this.requestorId = requestorId;
        this.action = action;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestorId() {
        return requestorId;
    }

    public String getProductId() {
        return productId;
    }

    public String getAction() {
        return action;
    }

    public String getActionComment() {
        return actionComment;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }
}
