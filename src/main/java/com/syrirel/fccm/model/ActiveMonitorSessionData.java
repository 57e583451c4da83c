/*
 * Gson-mapped record of one monitoring session: its time window, asset and session ids, and the
 * sensor readings captured in it.
 */
package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveMonitorSessionData {
    @SerializedName("sessionStartTime")
    public long sessionStartTime;
    /**
     * Read from the JSON key sessionEndTimestamp, not sessionEndTime as the field name and
     * FC3540GraphData use.
     */
    @SerializedName("sessionEndTimestamp")
    public long sessionEndTime;
    @SerializedName("duration")
    public long duration;
    @SerializedName("assetId")
    public String assetId;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("payload")
    public List<SensorData> payload;

}
