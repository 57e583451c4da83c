/*
 * Gson data model of a session configuration in which most settings arrive as small objects
 * pairing a supported flag with a value, so a client can tell whether the device offers an option
 * and how it is set. Boolean options use SupportedValue, the name and description use
 * SessionNameDesc, PQ alignment uses PQInterval, and both intervals use
 * Fluke174xIntegerOptionsValue. Times, durations and buffer size are bare Longs. Every field is a
 * reference type, so absent keys stay null. Accessors touch fields directly, except the two
 * interval value shortcuts, which reach into their nested objects.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

/**
 * A session configuration describes, for each field, whether it is supported and which value is applied.
 */
public class Fluke174xSessionConfiguration {
    /**
     * Enable circular buffer.
     */
    @SerializedName("circular_buffer")
    private SupportedValue mIsCircularBuffer;
    /**
     * Enable upload to cloud server.
     */
    @SerializedName("cloud_active")
    private SupportedValue mIsCloudActive;
    /**
     * Demand interval and its available options.
     */
    @SerializedName("demand_interval")
    private Fluke174xIntegerOptionsValue mDemandInterval;
    /**
     * Session summary.
     */
    @SerializedName("descr")
    private SessionNameDesc mDescription;
    /**
     * Measurement duration.
     */
    @SerializedName("duration")
    private Long mDuration;
    /**
     * Measurement end time.
     */
    @SerializedName("end_time")
    private Long mEndTime;
    /**
     * PQ interval with the boolean value to align demand sessions to PQ intervals.
     */
    @SerializedName("pq_interval")
    private PQInterval mPqInterval;
    /**
     * Amount of memory available for storing the session.
     */
    @SerializedName("available_buffer_size")
    private Long mAvailableBufferSize;
    /**
     * Session name.
     */
    @SerializedName("session_name")
    private SessionNameDesc mSessionName;
    /**
     * Measurement start time.
     */
    @SerializedName("start_time")
    private Long mStartTime;
    /**
     * Enable collection of 3s harmonics.
     */
    @SerializedName("store_3s_harmonics")
    private SupportedValue mStore3sHarmonics;
    /**
     * Enable storing of mains signalling.
     */
    @SerializedName("store_3s_mains_signalling")
    private SupportedValue mStore3sMainsSignalling;
    /**
     * Trend interval and its available options.
     */
    @SerializedName("trend_interval")
    private Fluke174xIntegerOptionsValue mTrendInterval;
    /**
     * Enable motor measurement.
     */
    @SerializedName("enable_motor_measurement")
    private SupportedValue mEnableMotorMeasurement;
    /**
     * Calculated duration.
     */
    @SerializedName("calculated_duration")
    private Long mCalculatedDuration;

    public void setIsCircularBuffer(final SupportedValue circularBuffer) {
        mIsCircularBuffer = circularBuffer;
    }

    public void setIsCloudActive(final SupportedValue cloudActive) {
        mIsCloudActive = cloudActive;
    }

    public void setDemandInterval(final Fluke174xIntegerOptionsValue demandInterval) {
        mDemandInterval = demandInterval;
    }

    /**
     * Bound to the key descr, not the desc key that Fluke174xSession uses for its description.
     */
    public void setDescription(final SessionNameDesc description) {
        mDescription = description;
    }

    public void setDuration(final Long duration) {
        mDuration = duration;
    }

    public void setEndTime(final Long endTime) {
        mEndTime = endTime;
    }

    public void setPqInterval(final PQInterval pqInterval) {
        mPqInterval = pqInterval;
    }

    /**
     * A Long here, whereas Fluke174xSession and Fluke174xSessionStatus hold available_buffer_size
     * as an Integer.
     */
    public void setAvailableBufferSize(final Long availableBufferSize) {
        mAvailableBufferSize = availableBufferSize;
    }

    public void setSessionName(final SessionNameDesc sessionName) {
        mSessionName = sessionName;
    }

    public void setStartTime(final Long startTime) {
        mStartTime = startTime;
    }

    public void setStore3sHarmonics(final SupportedValue store3sHarmonics) {
        mStore3sHarmonics = store3sHarmonics;
    }

    public void setStore3sMainsSignalling(final SupportedValue store3sMainsSignalling) {
        mStore3sMainsSignalling = store3sMainsSignalling;
    }

    public void setTrendInterval(final Fluke174xIntegerOptionsValue trendInterval) {
        mTrendInterval = trendInterval;
    }

    /**
     * Despite the monitoring wording, this writes the field serialized as
     * enable_motor_measurement.
     */
    public void setEnableMotorMonitoring(final SupportedValue enableMotorMonitoring) {
        mEnableMotorMeasurement = enableMotorMonitoring;
    }

    public SupportedValue getIsCircularBuffer() {
        return mIsCircularBuffer;
    }

    public SupportedValue getIsCloudActive() {
        return mIsCloudActive;
    }

    public Fluke174xIntegerOptionsValue getDemandInterval() {
        return mDemandInterval;
    }

    /**
     * Dereferences the demand interval object without a null check, so it throws
     * NullPointerException when demand_interval was absent or never set. Test getDemandInterval
     * for null first if the key may be missing.
     */
    public Long getDemandIntervalValue() {
        return mDemandInterval.getValue();
    }

    public SessionNameDesc getDescription() {
        return mDescription;
    }

    public Long getDuration() {
        return mDuration;
    }

    public Long getEndTime() {
        return mEndTime;
    }

    public PQInterval getPqInterval() {
        return mPqInterval;
    }

    public Long getAvailableBufferSize() {
        return mAvailableBufferSize;
    }

    public SessionNameDesc getSessionName() {
        return mSessionName;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public SupportedValue getStore3sHarmonics() {
        return mStore3sHarmonics;
    }

    public SupportedValue getStore3sMainsSignalling() {
        return mStore3sMainsSignalling;
    }

    public Fluke174xIntegerOptionsValue getTrendInterval() {
        return mTrendInterval;
    }

    /**
     * Works like the demand shortcut and throws NullPointerException if trend_interval was not in
     * the JSON and was never set.
     */
    public Long getTrendIntervalValue() {
        return mTrendInterval.getValue();
    }

    public SupportedValue getEnableMotorMonitoring() {
        return mEnableMotorMeasurement;
    }

    public void setCalculatedDuration(final Long calculatedDuration) {
        mCalculatedDuration = calculatedDuration;
    }

    /**
     * Read from calculated_duration and independent of duration. Nothing here computes it from the
     * start time, end time or duration.
     */
    public Long getCalculatedDuration() {
        return mCalculatedDuration;
    }

    /**
     * Unlike SupportedValue, this class holds its setting under align_to_pq_interval rather than
     * value, so reading its JSON as a SupportedValue would leave value null.
     */
    public static class PQInterval {
        @SerializedName("supported")
        private Boolean mIsSupported;
        @SerializedName("align_to_pq_interval")
        private Boolean mAlignToPqInterval;

        public void setAlignToPqInterval(Boolean alignToPqInterval) {
            mAlignToPqInterval = alignToPqInterval;
        }

        public void setIsSupported(Boolean isSupported) {
            mIsSupported = isSupported;
        }

        public Boolean getAlignToPqInterval() {
            return mAlignToPqInterval;
        }

        /**
         * Returns a Boolean despite the is prefix. An absent supported key gives null, which
         * throws NullPointerException when tested in a plain if.
         */
        public Boolean isSupported() {
            return mIsSupported;
        }

        @Override
        public String toString() {
            return "Supported : " + mIsSupported + "\n" +
                    "AlignToPqInterval : " + mAlignToPqInterval;
        }
    }

    /**
     * Generic on/off option: supported says whether the device offers the setting and value holds
     * its state. Each is null when its key is missing, so an unsupported option need not carry
     * value false.
     */
    public static class SupportedValue {
        @SerializedName("supported")
        private Boolean mIsSupported;
        @SerializedName("value")
        private Boolean mValue;

        public void setIsSupported(Boolean isSupported) {
            this.mIsSupported = isSupported;
        }

        public void setValue(Boolean value) {
            this.mValue = value;
        }

        public Boolean isSupported() {
            return mIsSupported;
        }

        public Boolean getValue() {
            return mValue;
        }

        @Override
        public String toString() {
            return "Supported : " + mIsSupported + "\n" +
                    "Value : " + mValue;
        }

    }

    /**
     * Same supported/value shape as SupportedValue but with a String value. It serves both
     * session_name and descr.
     */
    public static class SessionNameDesc {

        @SerializedName("supported")
        private Boolean mIsSupported;
        @SerializedName("value")
        private String mValue;

        public void setIsSupported(Boolean isSupported) {
            this.mIsSupported = isSupported;
        }

        public void setValue(String value) {
            this.mValue = value;
        }

        public Boolean isSupported() {
            return mIsSupported;
        }

        public String getValue() {
            return mValue;
        }

        @Override
        public String toString() {
            return "Supported : " + mIsSupported + "\n" +
                    "Value : " + mValue;
        }
    }

    /**
     * Each nested object is null-checked before its own toString is called, so an absent object
     * prints null instead of throwing. For example, no cloud_active key gives "CloudActive { :
     * null }".
     */
    @Override
    public String toString() {
        // The available buffer size is printed under the label SessionBufferSize. The pq_interval,
        // store_3s_mains_signalling and calculated_duration fields are not printed, and nested
        // objects insert their own \n-separated lines inside the braces.
        return "CircularBuffer { : " + (mIsCircularBuffer != null ? mIsCircularBuffer.toString() : null) + " }\n" +
                "CloudActive { : " + (mIsCloudActive != null ? mIsCloudActive.toString() : null) + " }\n" +
                "DemandInterval : { " + (mDemandInterval != null ? mDemandInterval.toString() : null) + " }\n" +
                "Description : { " + (mDescription != null ? mDescription.toString() : null) + " }\n" +
                "Duration : " + mDuration + "\n" +
                "EndTime : " + mEndTime + "\n" +
                "SessionBufferSize : " + mAvailableBufferSize + "\n" +
                "SessionName : { " + (mSessionName != null ? mSessionName.toString() : null) + " }\n" +
                "StartTime : " + mStartTime + "\n" +
                "Store3sHarmonics : { " + (mStore3sHarmonics != null ? mStore3sHarmonics.toString() : null) + " }\n" +
                "TrendInterval : { " + (mTrendInterval != null ? mTrendInterval.toString() : null) + " }\n" +
                "EnableMotorMeasurement : { " + (mEnableMotorMeasurement != null ? mEnableMotorMeasurement.toString() : null) + " }";

    }
}
