/*
 * Session settings read from the server, namely type, start and end times and the asset–sensor
 * pairs under session_config, or assembled through Builder. Builder's sessionConfig copies pairs
 * into a list of its own, and fromPrototype goes through the same method, so a config derived from
 * another never shares a pair list with it.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FlukeGWSessionConfig {
    @SerializedName("type")
    private FlukeGWSensorsDevice.SessionType mType;

    @SerializedName("start_time")
    private Date mStartTime;

    @SerializedName("end_time")
    private Date mEndTime;

    @SerializedName("session_config")
    private AssetSensors mSessionConfig;

    /**
     * Takes the builder's current list as it is, without a further copy.
     */
    private FlukeGWSessionConfig(final Builder builder) {
        mType = builder.mType;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
        mSessionConfig = builder.mSessionConfig;
    }

    public FlukeGWSensorsDevice.SessionType getType() {
        return mType;
    }

    public Date getStartTime() {
        return mStartTime;
    }

    public Date getEndTime() {
        return mEndTime;
    }

    public AssetSensors getSessionConfig() {
        return mSessionConfig;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlukeGWSession {");
        sb.append(", mType=").append(mType);
        sb.append(", mStartTime=").append(mStartTime);
        sb.append(", mEndTime=").append(mEndTime);
        sb.append(", mSessionConfig=").append(mSessionConfig);
        sb.append('}');
        return sb.toString();
    }

    public static class Builder {
        private FlukeGWSensorsDevice.SessionType mType;
        private Date mStartTime;
        private Date mEndTime;
        /**
         * Starts as an empty list; sessionConfig puts a new list in its place, so a config built
         * earlier keeps its own pairs when the builder is reused.
         */
        private AssetSensors mSessionConfig = new AssetSensors.Builder().build();

        public Builder type(final FlukeGWSensorsDevice.SessionType type) {
            mType = type;
            return this;
        }

        public Builder startTime(final Date startTime) {
            mStartTime = startTime;
            return this;
        }

        public Builder endTime(final Date endTime) {
            mEndTime = endTime;
            return this;
        }

        /**
         * Replaces the held list with a fresh one before copying, so later changes to the caller's
         * list have no effect here and repeated calls do not accumulate pairs. A null argument
         * makes addAll throw a NullPointerException.
         */
        public Builder sessionConfig(final AssetSensors sessionConfig) {
            mSessionConfig = new AssetSensors.Builder().build();
            mSessionConfig.addAll(sessionConfig);
            return this;
        }

        /**
         * A prototype whose session_config key was missing holds a null list and fails in
         * sessionConfig with that exception.
         */
        public Builder fromPrototype(final FlukeGWSessionConfig prototype) {
            mType = prototype.mType;
            mStartTime = prototype.mStartTime;
            mEndTime = prototype.mEndTime;
            sessionConfig(prototype.mSessionConfig);
            return this;
        }

        public FlukeGWSessionConfig build() {
            return new FlukeGWSessionConfig(this);
        }
    }
}
