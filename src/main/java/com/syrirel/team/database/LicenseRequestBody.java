/*
 * Holds one decision on a licence request: the request id, the action, who took it, a comment and
 * a time; fields are only set, as the class has no getters.
 */
package com.syrirel.team.database;

/**
 * Body of an accept or reject of a licence request.
 */
public class LicenseRequestBody {

    private String requestId;
    private String action;
    private String actionBy;
    private String actionComment;
    /**
     * Stays 0 until setActionDate is called.
     */
    private long actionDate;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public void setActionComment(String actionComment) {
        this.actionComment = actionComment;
    }

    public void setActionDate(long actionDate) {
        this.actionDate = actionDate;
    }
}
