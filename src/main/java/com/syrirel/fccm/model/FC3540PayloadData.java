/*
 * Gson-mapped block for one data type, with its units, an alarms string and the channels measured
 * under that type.
 */
package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FC3540PayloadData {
    @SerializedName("dataType")
    public String dataType;
    @SerializedName("units")
    public String units;
    @SerializedName("alarms")
    public String alarms;
    @SerializedName("channels")
    public List<FC3540ChannelData> channels;


}
