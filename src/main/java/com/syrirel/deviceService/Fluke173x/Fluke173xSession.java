/*
 * Gson target for one session entry from the logger: name, description, UUID, start and end, size,
 * nominal voltage and frequency, and the trend and demand periods. Study type and topology stay
 * raw integers whose codes match StudyType and Topology. The label helpers there take strings, so
 * convert with String.valueOf first. The getters have an m after get and return fields as parsed,
 * with 0 or null for keys the JSON lacks.
 */
package com.syrirel.deviceService.Fluke173x;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Fluke173xSession {
    @SerializedName("demand_period_sec")
    private long mDemandPeriod;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("end")
    private long mEndTime;
    @SerializedName("nominal_frequency_hz")
    private int mNominalFrequency;
    @SerializedName("nominal_voltage_v")
    private int mNominalVoltage;
    @SerializedName("name")
    private String mSessionName;
    @SerializedName("size_bytes")
    private long mSessionSize;
    /**
     * Kept as a String, which matches the String session_id path parameters of Fluke173xClient.
     */
    @SerializedName("uuid")
    private String mSessionUUID;
    @SerializedName("start")
    private long mStartTime;
    @SerializedName("study_type")
    private int mStudyType;
    @SerializedName("topology")
    private int mTopology;
    @SerializedName("trend_period_sec")
    private long mTrendPeriod;

    public String getmSessionUUID() {
        return mSessionUUID;
    }

    public long getmTrendPeriod() {
        return mTrendPeriod;
    }

    public int getmTopology() {
        return mTopology;
    }

    public int getmStudyType() {
        return mStudyType;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public long getmSessionSize() {
        return mSessionSize;
    }

    public int getmNominalVoltage() {
        return mNominalVoltage;
    }

    public int getmNominalFrequency() {
        return mNominalFrequency;
    }

    public String getmSessionName() {
        return mSessionName;
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public String getmDescription() {
        return mDescription;
    }

    public long getmDemandPeriod() {
        return mDemandPeriod;
    }

}
