/*
 * A plain holder for one request's display fields: ids, statuses, action details and a comment as
 * strings, plus created and modified times as longs.
 */
package com.syrirel.team.ui.viewmodel;

public class ActiveRequestDisplayModel {
    public String productId;
    public String date;
    public String requestId;
    public String reqStatus;
    public String subStatus;
    public String actionBy;
    public String actionDate;
    public String comment;
    public long createdRequestDate;
    public long modifiedRequestDate;
}
