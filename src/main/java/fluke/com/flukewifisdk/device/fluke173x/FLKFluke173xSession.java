/*
 * Holds one recording session's metadata as read from JSON. Gson maps each key named in
 * @SerializedName onto the matching field, and the package-private constructor lets code in this
 * package build the same object directly. No setters are declared, so callers can only read the
 * values through the getters. FLKFluke173xSessionDetail embeds an instance under its "session"
 * key.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

public class FLKFluke173xSession {

    @SerializedName("name")
    private String mSessionName;
    @SerializedName("uuid")
    private String mSessionUUID;
    /**
     * Size is a long, so values above the int limit of 2,147,483,647 still fit, unlike the int
     * size field in FLKFluke173xSessionData.
     */
    @SerializedName("size_bytes")
    private long mSessionSize;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("start")
    private long mStartTime;
    @SerializedName("end")
    private long mEndTime;
    /**
     * The JSON keys for both period fields end in _sec, so these longs hold the second counts
     * exactly as received.
     */
    @SerializedName("demand_period_sec")
    private long mDemandPeriod;
    @SerializedName("trend_period_sec")
    private long mTrendPeriod;
    /**
     * Study type, topology, frequency and voltage are plain ints. This class gives the codes no
     * meaning, so interpreting them is left to callers.
     */
    @SerializedName("study_type")
    private int mStudyType;
    @SerializedName("topology")
    private int mTopology;
    @SerializedName("nominal_frequency_hz")
    private int mNominalFrequency;
    @SerializedName("nominal_voltage_v")
    private int mNominalVoltage;

    /**
     * Package-private, so code outside this package gets instances only through deserialization.
     * Arguments are stored unchanged and unchecked, so null strings or an end before the start
     * pass straight through.
     */
    FLKFluke173xSession(String name, String uuid, long sessionSize, String desc, long startTime, long endTime,
                       long demandPeriod, long trendPeriod, int studyType, int topology, int nominalFrequency, int nominalVoltage)
    {
        this.mSessionName = name;
        this.mSessionUUID = uuid;
        this.mSessionSize = sessionSize;
        this.mDescription = desc;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mDemandPeriod = demandPeriod;
        this.mTrendPeriod = trendPeriod;
        this.mStudyType = studyType;
        this.mTopology = topology;
        this.mNominalFrequency = nominalFrequency;
        this.mNominalVoltage = nominalVoltage;
    }

    public String getSessionUUID() {
        return mSessionUUID;
    }

    public long getTrendPeriod() {
        return mTrendPeriod;
    }

    public int getTopology() {
        return mTopology;
    }

    public int getStudyType() {
        return mStudyType;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getSessionSize() {
        return mSessionSize;
    }

    public int getNominalVoltage() {
        return mNominalVoltage;
    }

    public int getNominalFrequency() {
        return mNominalFrequency;
    }

    public String getSessionName() {
        return mSessionName;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getDemandPeriod() {
        return mDemandPeriod;
    }
}
