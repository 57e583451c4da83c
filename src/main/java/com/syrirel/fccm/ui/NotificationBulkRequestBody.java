/*
 * Request body for a bulk notification call, serialized by Gson under the JSON keys given in each
 * @SerializedName. The constructor copies all eight arguments unchanged. selectAll is a primitive
 * and always appears in the JSON, while null strings or a null ids list are left out under Gson's
 * default null handling.
 */
package com.syrirel.fccm.ui;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationBulkRequestBody {
    @SerializedName("userAccountId")
    public String userAccountId;
    @SerializedName("notifType")
    public String notifType;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("sensorId")
    public String sensorId;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("selectAll")
    public boolean selectAll;
    @SerializedName("ids")
    public List<String> ids;
    
    public NotificationBulkRequestBody(String userAccountId, String notifType, String sessionId, String sensorId, String startTime, String endTime, boolean selectAll, List<String> ids) {
        this.userAccountId = userAccountId;
        this.notifType = notifType;
        this.sessionId = sessionId;
        this.sensorId = sensorId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.selectAll = selectAll;
        this.ids = ids;
    }    
}
