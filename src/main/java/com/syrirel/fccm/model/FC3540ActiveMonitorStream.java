/*
 * Gson-mapped envelope returned by the FC3540 graph calls, wrapping a list of FC3540GraphData with
 * the reply's status and count.
 */
package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FC3540ActiveMonitorStream {

    @SerializedName("data")
    public List<FC3540GraphData> data;
    @SerializedName("status")
    public String status;
    @SerializedName("count")
    public int count;
}
