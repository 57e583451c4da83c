/*
 * Models the heartbeat message of a Fluke 174x instrument as Gson reads it: energy duration,
 * instrument UUID, timestamp, serial, a nested status block and an array of typed values. The
 * typed values reuse FLKFluke173xData.TypedValue, so changing that type also changes what this
 * class accepts. Every field is a boxed type or an object, so any missing key leaves null.
 * toString covers the scalar fields and status but not the typed values.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import fluke.com.flukewifisdk.device.fluke173x.FLKFluke173xData;

public class Fluke174xHeartBeat {

    @SerializedName("energy_duration")
    private Integer mEnergyDuration;

    @SerializedName("instrument_uuid")
    private String mInstrumentUUID;

    /**
     * Boxed Long, so an absent timestamp is null and unboxing it would throw NullPointerException.
     */
    @SerializedName("timestamp")
    private Long mTimeStamp;

    @SerializedName("serial")
    private String mSerial;

    /**
     * Nested object read from the "status" key; null when the heartbeat has no status block.
     */
    @SerializedName("status")
    private DeviceStatus mStatus;

    /**
     * Status summary carried inside each heartbeat: battery percentage, session state, study type
     * and topology. The last three are free strings with no check on their values.
     */
    public static class DeviceStatus {

        @SerializedName("battery_charge_percentage")
        private Integer mBatteryChargePercentage;

        @SerializedName("session_state")
        private String mSessionState;

        @SerializedName("study_type")
        private String mStudyType;

        @SerializedName("topology")
        private String mTopology;

        public Integer getBatteryChargePercentage() {
            return mBatteryChargePercentage;
        }

        public void setBatteryChargePercentage(Integer mBatteryChargePercentage) {
            this.mBatteryChargePercentage = mBatteryChargePercentage;
        }

        public String getSessionState() {
            return mSessionState;
        }

        public void setSessionState(String mSessionState) {
            this.mSessionState = mSessionState;
        }

        public String getStudyType() {
            return mStudyType;
        }

        public void setStudyType(String mStudyType) {
            this.mStudyType = mStudyType;
        }

        public String getTopology() {
            return mTopology;
        }

        public void setTopology(String mTopology) {
            this.mTopology = mTopology;
        }

        @Override
        public String toString() {
            // Boxed and string fields print "null" when missing.
            return "BatteryChargePercentage : " + mBatteryChargePercentage +
                    " \nSessionState : " + mSessionState +
                    " \nStudyType : " + mStudyType +
                    " \nTopology : " + mTopology;
        }
    }

    /**
     * Element type comes from the 173x data class, so Gson parses each entry with that class's
     * field mappings.
     */
    @SerializedName("typed_values")
    private FLKFluke173xData.TypedValue []mTypedValues;

    public Integer getEnergyDuration() {
        return mEnergyDuration;
    }

    public void setEnergyDuration(Integer mEnergyDuration) {
        this.mEnergyDuration = mEnergyDuration;
    }

    public String getInstrumentUUID() {
        return mInstrumentUUID;
    }

    public void setInstrumentUUID(String mInstrumentUUID) {
        this.mInstrumentUUID = mInstrumentUUID;
    }

    public Long getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(Long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    @SuppressWarnings("unused")
    public String getSerial() {
        return mSerial;
    }

    @SuppressWarnings("unused")
    public void setSerial(String mSerial) {
        this.mSerial = mSerial;
    }

    public DeviceStatus getStatus() {
        return mStatus;
    }

    public void setStatus(DeviceStatus mStatus) {
        this.mStatus = mStatus;
    }

    public FLKFluke173xData.TypedValue[] getTypedValues() {
        return mTypedValues;
    }

    public void setTypedValues(FLKFluke173xData.TypedValue[] mTypedValues) {
        this.mTypedValues = mTypedValues;
    }

    @Override
    public String toString() {
        // mTypedValues is not included, so this text says nothing about typed values even when
        // they are present; status is null-checked before its toString is called.
        return "EnergyDuration : " + mEnergyDuration +
                " \nInstrumentUUID : " + mInstrumentUUID +
                " \nTimeStamp : " + mTimeStamp +
                " \nSerial : " + mSerial +
                " \nStatus : { " + (mStatus != null ? mStatus.toString() : "null") +
                " }";
    }

}
