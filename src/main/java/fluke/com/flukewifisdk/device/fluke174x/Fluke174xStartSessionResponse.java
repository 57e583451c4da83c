/*
 * Holds the session description a Fluke 174x device sends back when a session starts, as a plain
 * Gson data object. Gson fills the private fields by reflection. It matches each JSON key named in
 * @SerializedName rather than the field name, so the setters play no part in parsing. Each getter
 * and setter reads or writes one field only, with no validation and no state shared between
 * fields. Every field uses a boxed type, so a key missing from the JSON leaves null instead of 0
 * or false.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

/**
 * Session details returned by a Fluke 174x device when a session is started.
 */
public class Fluke174xStartSessionResponse {

    @SerializedName("session_uuid")
    private String mSessionUUID;

    @SerializedName("session_name")
    private String mSessionName;

    @SerializedName("descr")
    private String mDescription;

    /**
     * Stored exactly as received; nothing here converts units or checks that it comes before
     * mEndTime.
     */
    @SerializedName("start_time")
    private Long mStartTime;

    @SerializedName("end_time")
    private Long mEndTime;

    /**
     * The JSON carries both "duration" and "calculated_duration". This class stores them
     * separately and never derives one from the other or from the start and end times.
     */
    @SerializedName("duration")
    private Long mDuration;

    @SerializedName("calculated_duration")
    private Long mCalculatedDuration;

    @SerializedName("circular_buffer")
    private Boolean mIsCircularBuffer;

    @SerializedName("cloud_active")
    private Boolean mIsCloudActive;

    @SerializedName("demand_interval")
    private Long mDemandInterval;

    /**
     * This is an Integer, unlike the Long intervals around it. Gson rejects a "trend_interval"
     * number outside int range with a JsonSyntaxException, which fails the whole parse rather than
     * just this field.
     */
    @SerializedName("trend_interval")
    private Integer mTrendInterval;

    @SerializedName("align_to_pq_interval")
    private Boolean mAlignToPqInterval;

    @SerializedName("store_3s_harmonics")
    private Boolean mStore3sHarmonics;

    @SerializedName("store_3s_mains_signalling")
    private Boolean mStore3sMainsSignalling;

    @SerializedName("session_buffer_size")
    private Long mSessionBufferSize;

    @SerializedName("enable_motor_measurement")
    private Boolean mEnableMotorMeasurement;


    public String getSessionUUID() {
        return mSessionUUID;
    }

    /**
     * Setters only change this in-memory object; nothing in this class sends the new value
     * anywhere.
     */
    public void setSessionUUID(String sessionUUID) {
        this.mSessionUUID = sessionUUID;
    }

    public String getSessionName() {
        return mSessionName;
    }

    public void setSessionName(String sessionName) {
        this.mSessionName = sessionName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String descr) {
        this.mDescription = descr;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Long startTime) {
        this.mStartTime = startTime;
    }

    public Long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(Long endTime) {
        this.mEndTime = endTime;
    }

    public Long getDuration() {
        return mDuration;
    }

    public void setDuration(Long duration) {
        this.mDuration = duration;
    }

    public Long getCalculatedDuration() {
        return mCalculatedDuration;
    }

    public void setCalculatedDuration(Long calculatedDuration) {
        this.mCalculatedDuration = calculatedDuration;
    }

    /**
     * Returns the boxed value, which is null when the key was absent. Unboxing it directly, as in
     * if (getIsCircularBuffer()), then throws NullPointerException, and the same holds for every
     * Boolean and Long getter here.
     */
    public Boolean getIsCircularBuffer() {
        return mIsCircularBuffer;
    }

    public void setIsCircularBuffer(Boolean circularBuffer) {
        this.mIsCircularBuffer = circularBuffer;
    }

    public Boolean getIsCloudActive() {
        return mIsCloudActive;
    }

    public void setIsCloudActive(Boolean cloudActive) {
        mIsCloudActive = cloudActive;
    }

    public Long getDemandInterval() {
        return mDemandInterval;
    }

    public void setDemandInterval(Long demandInterval) {
        this.mDemandInterval = demandInterval;
    }

    public Integer getTrendInterval() {
        return mTrendInterval;
    }

    public void setTrendInterval(Integer trendInterval) {
        this.mTrendInterval = trendInterval;
    }

    public Boolean getAlignToPqInterval() {
        return mAlignToPqInterval;
    }

    public void setAlignToPqInterval(Boolean alignToPqInterval) {
        this.mAlignToPqInterval = alignToPqInterval;
    }

    public Boolean getStore3sHarmonics() {
        return mStore3sHarmonics;
    }

    public void setStore3sHarmonics(Boolean store3sHarmonics) {
        this.mStore3sHarmonics = store3sHarmonics;
    }

    public Boolean getStore3sMainsSignalling() {
        return mStore3sMainsSignalling;
    }

    public void setStore3sMainsSignalling(Boolean store3sMainsSignalling) {
        this.mStore3sMainsSignalling = store3sMainsSignalling;
    }

    public Long getSessionBufferSize() {
        return mSessionBufferSize;
    }

    public void setSessionBufferSize(Long sessionBufferSize) {
        this.mSessionBufferSize = sessionBufferSize;
    }

    public Boolean getEnableMotorMeasurement() {
        return mEnableMotorMeasurement;
    }

    public void setEnableMotorMeasurement(Boolean enableMotorMeasurement) {
        this.mEnableMotorMeasurement = enableMotorMeasurement;
    }

    @Override
    public String toString() {
        // Builds one "Label : value" line per field in declaration order, joined by newlines with
        // none at the end. String concatenation prints absent fields as "null", so a response
        // holding only session_uuid "abc" starts "SessionUUID : abc\nSessionName : null".
        return "SessionUUID : " + mSessionUUID +
                "\nSessionName : " + mSessionName +
                "\nDescription : " + mDescription +
                "\nStartTime : " + mStartTime +
                "\nEndTime : " + mEndTime +
                "\nDuration : " + mDuration +
                "\nCalculatedDuration : " + mCalculatedDuration +
                "\nIsCircularBuffer : " + mIsCircularBuffer +
                "\nIsCloudActive : " + mIsCloudActive +
                "\nDemandInterval : " + mDemandInterval +
                "\nTrendInterval : " + mTrendInterval +
                "\nAlignToPqInterval : " + mAlignToPqInterval +
                "\nStore3sHarmonics : " + mStore3sHarmonics +
                "\nStore3sMainsSignalling : " + mStore3sMainsSignalling +
                "\nSessionBufferSize : " + mSessionBufferSize +
                "\nEnableMotorMeasurement : " + mEnableMotorMeasurement;
    }
}
