/*
 * Describes one gateway recording session. The id, type, progress flag, times and reading count
 * map to JSON keys, while the gateway name, available memory and the asset and sensor lists have
 * no @SerializedName and are supplied through Builder. Builder passes its values to the private
 * constructor, and fromPrototype loads an existing session's values so that one can be changed,
 * for example clearing the in-progress flag. Assets, Sensors and Sensor follow the same builder
 * pattern, and Sensors.getSensorCount tallies sensors of one SensorType.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * The fields of a session
 */
public class FlukeGWSession {
    @SerializedName("in_progress")
    private boolean mInProgress = false;
    @SerializedName("number_of_readings")
    private int mNumberOfReadings = 0;

    // These fields are populated elsewhere
    private Assets mAssets = new Assets();
    private Sensors mSensors = new Sensors();

    @SerializedName("id")
    private UUID mId;

    @SerializedName("type")
    private FlukeGWSensorsDevice.SessionType mType;

    @SerializedName("start_time")
    private Date mStartTime;

    @SerializedName("end_time")
    private Date mEndTime;

    // These fields are populated elsewhere
    private String mGatewayName;
    private int mMemoryAvailable;

    /**
     * Overwrites every field, the initialised defaults included, so anything not set on the
     * builder comes through as null, false or 0.
     */
    private FlukeGWSession(final Builder builder) {
        mId = builder.mId;
        mType = builder.mType;
        mInProgress = builder.mInProgress;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
        mNumberOfReadings = builder.mNumberOfReadings;
        mGatewayName = builder.mGatewayName;
        mMemoryAvailable = builder.mMemoryAvailable;
        mAssets = builder.mAssets;
        mSensors = builder.mSensors;
    }

    public UUID getId() {
        return mId;
    }

    public FlukeGWSensorsDevice.SessionType getType() {
        return mType;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public Date getStartTime() {
        return mStartTime;
    }

    public Date getEndTime() {
        return mEndTime;
    }

    public int getNumberOfReadings() {
        return mNumberOfReadings;
    }

    public String getGatewayName() {
        return mGatewayName;
    }

    public int getMemoryAvailable() {
        return mMemoryAvailable;
    }

    public Assets getAssets() {
        return mAssets;
    }

    public Sensors getSensors() {
        return mSensors;
    }

    /**
     * Prints only the fields that map to JSON keys; name, memory, assets and sensors are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlukeGWSession {");
        sb.append("mId=").append(mId);
        sb.append(", mType=").append(mType);
        sb.append(", mInProgress=").append(mInProgress);
        sb.append(", mStartTime=").append(mStartTime);
        sb.append(", mEndTime=").append(mEndTime);
        sb.append(", mNumberOfReadings=").append(mNumberOfReadings);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Holds values until build(); one builder can produce several sessions, each taking the values
     * current at its build() call.
     */
    public static class Builder {
        private UUID mId;
        private FlukeGWSensorsDevice.SessionType mType;
        private boolean mInProgress;
        private Date mStartTime;
        private Date mEndTime;
        private int mNumberOfReadings;
        private String mGatewayName;
        private int mMemoryAvailable;
        private Assets mAssets;
        private Sensors mSensors;

        public Builder id(final UUID id) {
            mId = id;
            return this;
        }

        public Builder type(final FlukeGWSensorsDevice.SessionType type) {
            mType = type;
            return this;
        }

        public Builder inProgress(final boolean inProgress) {
            mInProgress = inProgress;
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

        public Builder numberOfReadings(final int numberOfReadings) {
            mNumberOfReadings = numberOfReadings;
            return this;
        }

        public Builder setGatewayName(final String gatewayName) {
            mGatewayName = gatewayName;
            return this;
        }

        public Builder setMemoryAvailable(final int memoryAvailable) {
            mMemoryAvailable = memoryAvailable;
            return this;
        }

        public Builder setAssets(final Assets assets) {
            mAssets = assets;
            return this;
        }

        public Builder setSensors(final Sensors sensors) {
            mSensors = sensors;
            return this;
        }

        /**
         * Copies references, not contents: the Date objects and the Assets and Sensors lists are
         * shared with the prototype, so changing a shared list changes it in both sessions.
         */
        public Builder fromPrototype(final FlukeGWSession prototype) {
            mId = prototype.mId;
            mType = prototype.mType;
            mInProgress = prototype.mInProgress;
            mStartTime = prototype.mStartTime;
            mEndTime = prototype.mEndTime;
            mNumberOfReadings = prototype.mNumberOfReadings;
            mGatewayName = prototype.mGatewayName;
            mMemoryAvailable = prototype.mMemoryAvailable;
            mAssets = prototype.mAssets;
            mSensors = prototype.mSensors;
            return this;
        }

        public FlukeGWSession build() {
            return new FlukeGWSession(this);
        }
    }

    /**
     * List of asset UUIDs. Its constructors are private, so the no-argument one serves only
     * FlukeGWSession's field initialiser and other code obtains instances through Builder.
     */
    public static final class Assets extends ArrayList<UUID> {
        private Assets() {
        }

        /**
         * Copies the builder's UUIDs, so adding to the builder afterwards does not change this
         * list.
         */
        private Assets(final Builder builder) {
            addAll(builder.mAssets);
        }

        public final static class Builder {
            private ArrayList<UUID> mAssets = new ArrayList<>();

            public Builder add(final UUID asset) {
                mAssets.add(asset);
                return this;
            }

            public Assets build() {
                return new Assets(this);
            }
        }
    }

    /**
     * List of Sensor entries, built the same way as Assets.
     */
    public static final class Sensors extends ArrayList<Sensor> {
        private Sensors() {
        }

        private Sensors(final Builder builder) {
            addAll(builder.mSensors);
        }

        /**
         * Counts by a linear scan using enum identity: for sensors Voltage, Current, Voltage a
         * call with Voltage returns 2 and with Temperature returns 0; passing null counts sensors
         * whose type was never set.
         */
        public int getSensorCount(final SensorType type) {
            int sensorCount = 0;
            for (final Sensor s: this) {
                if (s.getType() == type) {
                    sensorCount++;
                }
            }
            return sensorCount;
        }

        public final static class Builder {
            private ArrayList<Sensor> mSensors = new ArrayList<>();

            public Builder add(final Sensor sensor) {
                mSensors.add(sensor);
                return this;
            }

            public Sensors build() {
                return new Sensors(this);
            }
        }
    }

    /**
     * One sensor entry with its measurement type and id; both stay null unless set on its Builder.
     */
    public final static class Sensor {
        private SensorType mType;
        private String mSensorId;

        private Sensor() {
        }

        private Sensor(final Builder builder) {
            mType = builder.mType;
            mSensorId = builder.mSensorId;
        }

        public SensorType getType() {
            return mType;
        }

        public String getSensorId() {
            return mSensorId;
        }

        public final static class Builder {
            private SensorType mType;
            private String mSensorId;

            public Builder type(final SensorType type) {
                mType = type;
                return this;
            }

            public Builder sensorId(final String sensorId) {
                mSensorId = sensorId;
                return this;
            }

            public Sensor build() {
                return new Sensor(this);
            }
        }
    }

    /**
     * Measurement categories matched by getSensorCount through enum identity.
     */
    public enum SensorType {
        Voltage,
        Current,
        Temperature
    }
}
