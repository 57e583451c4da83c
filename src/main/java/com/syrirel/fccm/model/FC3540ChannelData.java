/*
 * Gson-mapped channel holding its name, its list of readings and its alarms keyed by string.
 */
package com.syrirel.fccm.model;

import com.syrirel.fccm.IOTGraphViews;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class FC3540ChannelData {

    @SerializedName("name")
    public String name;
    @SerializedName("values")
    public List<DataPoint> values;
    @SerializedName("alarms")
    public HashMap<String, IOTGraphViews.AlarmData> alarms;

    /**
     * Unannotated, so Gson fills it only from a JSON key spelled keyName; otherwise it stays null
     * until assigned.
     */
    public String keyName;

}
