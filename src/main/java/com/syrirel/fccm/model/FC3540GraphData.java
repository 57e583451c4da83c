/*
 * Gson-mapped FC3540 session record: time window, asset and session ids, study type and topology
 * with their display names, and two payload shapes. The payload shapes are min/max summaries and
 * per-data-type channel series, with a map from data type to channel names.
 */
package com.syrirel.fccm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class FC3540GraphData {
    @SerializedName("sessionStartTime")
    public long sessionStartTime;
    /**
     * Mapped from the sessionEndTime key, whereas ActiveMonitorSessionData reads
     * sessionEndTimestamp.
     */
    @SerializedName("sessionEndTime")
    public long sessionEndTime;
    @SerializedName("duration")
    public long duration;
    @SerializedName("assetId")
    public String assetId;
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("studyType")
    public String studyType;
    @SerializedName("studyTypeName")
    public String studyTypeName;
    @SerializedName("topology")
    public String topology;
    @SerializedName("topologyName")
    public String topologyName;
    @SerializedName("payload")
    public List<FC3540MinMaxPayload> payload;
    @SerializedName("fc3540Payload")
    public List<FC3540PayloadData> fc3540Payload;
    @SerializedName("dataTypeChannels")
    public Map<String, List<String>> dataTypeChannels;
}
