/*
 * Gives the type and the start and end times for a session, serialized by Gson under the "type",
 * "start_time" and "end_time" keys. Instances come only from the Builder. Its type setter rejects
 * null, while the two time setters accept any long value. equals and hashCode cover all three
 * fields.
 */
package com.syrirel.deviceService.FlukeGWSensors.Session;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Objects;

public class FlukeGWSessionConfig{

    @SerializedName("type")
    private FlukeGWSession.SessionType mType;

    /**
     * A plain long that defaults to 0 when the builder's startTime is never called, and it is not
     * checked against mEndTime.
     */
    @SerializedName("start_time")
    private long mStartTime;

    @SerializedName("end_time")
    private long mEndTime;

    private FlukeGWSessionConfig(Builder builder) {
        mType = builder.mType;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
    }

    public FlukeGWSession.SessionType getType() {
        return mType;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlukeGWSessionConfig config = (FlukeGWSessionConfig) o;
        return mStartTime == config.mStartTime &&
                mEndTime == config.mEndTime &&
                mType == config.mType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mType, mStartTime, mEndTime);
    }


    @Override
    public String toString() {
        return "FlukeGWSession {" +
                ", mType=" + mType +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                '}';
    }

    public static class Builder {
        private FlukeGWSession.SessionType mType;
        private long mStartTime;
        private long mEndTime;

        public Builder() {}

        /**
         * Only the type is validated. A config built without calling this method still has a null
         * type.
         */
        public Builder type(FlukeGWSession.SessionType value) {
            if (value == null) throw new InvalidParameterException("SessionType value must not be null");
            mType = value;
            return this;
        }

        public Builder startTime(long value){
            mStartTime = value;
            return this;
        }

        public Builder endTime(long value){
            mEndTime = value;
            return this;
        }

        /**
         * Builds without requiring any setter, so an unset config has a null type and both times
         * at 0.
         */
        public FlukeGWSessionConfig build() {
            return new FlukeGWSessionConfig(this);
        }
    }
}
