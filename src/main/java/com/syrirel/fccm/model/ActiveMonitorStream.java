/*
 * Gson-mapped response envelope holding a list of session records alongside the reply's status and
 * count fields.
 */
package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveMonitorStream {
    @SerializedName("data")
    public List<ActiveMonitorSessionData> data;
    @SerializedName("status")
    public String status;
    @SerializedName("count")
    public int count;
}
