/*
 * Describes a gateway session: its id, its type, whether it is running, its start and end times,
 * its reading count, organization, gateway name, free memory, and the asset ids and sensors it
 * covers. Sessions, asset lists and sensors are each assembled through their own nested Builder,
 * whose setters throw InvalidParameterException on null or empty input. None of the build methods
 * checks that any setter was called. The asset and sensor lists are ArrayList subclasses, so their
 * equality and hash come from their elements in order, and the session's equals and hashCode cover
 * every field.
 */
package com.syrirel.deviceService.FlukeGWSensors.Session;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class FlukeGWSession {

    /**
     * These strings are used both as the JSON names of the SessionType constants and as their
     * toString results, so the wire form and the printed form stay the same.
     */
    private final static String REMOTEMONITORING = "remote_monitoring";
    private final static String EVENTLOGGING = "event_logging";

    public static enum SessionType {
        @SerializedName(REMOTEMONITORING) REMOTE_MONITORING,
        @SerializedName(EVENTLOGGING) EVENT_LOGGING;

        @Override
        public String toString() {
            String retVal;
            switch (this) {
                case REMOTE_MONITORING:
                    retVal = REMOTEMONITORING;
                    break;
                case EVENT_LOGGING:
                    retVal = EVENTLOGGING;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            return retVal;
        }
    }

    @SerializedName("id")
    private UUID mId;
    @SerializedName("type")
    private SessionType mType;
    @SerializedName("in_progress")
    private boolean mInProgress = false;
    @SerializedName("start_time")
    private Date mStartTime;
    @SerializedName("end_time")
    private Date mEndTime;

    @SerializedName("number_of_readings")
    private int mNumberOfReadings = 0;
    @SerializedName("organization_id")
    private UUID mOrganizationId;
    private String mGatewayName;
    private int mMemoryAvailable;
    private Assets mAssets =  new Assets();
    private Sensors mSensors =  new Sensors();

    /**
     * Every field is overwritten from the builder, including mAssets and mSensors. A session built
     * without calling assets or sensors therefore holds null there, not the empty lists from the
     * field initializers.
     */
    private FlukeGWSession(Builder builder) {
        mId = builder.mId;
        mType = builder.mType;
        mInProgress = builder.mInProgress;

        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
        mNumberOfReadings = builder.mNumberOfReadings;
        mOrganizationId = builder.mOrganizationId;
        mGatewayName = builder.mGatewayName;
        mMemoryAvailable = builder.mMemoryAvailable;
        mAssets = builder.mAssets;
        mSensors = builder.mSensors;
    }

    public UUID getId() {
        return mId;
    }

    public SessionType getType() {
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

    public UUID getOrganizationId() {
        return mOrganizationId;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlukeGWSession session = (FlukeGWSession) o;
        return mInProgress == session.mInProgress &&
                mNumberOfReadings == session.mNumberOfReadings &&
                mMemoryAvailable == session.mMemoryAvailable &&
                Objects.equals(mId, session.mId) &&
                mType == session.mType &&
                Objects.equals(mStartTime, session.mStartTime) &&
                Objects.equals(mEndTime, session.mEndTime) &&
                Objects.equals(mOrganizationId, session.mOrganizationId) &&
                Objects.equals(mGatewayName, session.mGatewayName) &&
                Objects.equals(mAssets, session.mAssets) &&
                Objects.equals(mSensors, session.mSensors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mType, mInProgress, mStartTime, mEndTime, mNumberOfReadings,
                            mOrganizationId, mGatewayName, mMemoryAvailable, mAssets, mSensors);
    }

    @Override
    public String toString() {
        return "FlukeGWSession{" +
                "mId=" + mId +
                ", mType=" + mType +
                ", mInProgress=" + mInProgress +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mNumberOfReadings=" + mNumberOfReadings +
                ", mOrganizationId='" + mOrganizationId + '\'' +
                ", mGatewayName='" + mGatewayName + '\'' +
                ", mMemoryAvailable=" + mMemoryAvailable +
                ", mAssets=" + mAssets +
                ", mSensors=" + mSensors +
                '}';
    }

    public final static class Builder {
        private UUID mId;
        private SessionType mType;
        private boolean mInProgress;
        private Date mStartTime;
        private Date mEndTime;
        private int mNumberOfReadings;
        private UUID mOrganizationId;
        private String mGatewayName;
        private int mMemoryAvailable;
        private Assets mAssets;
        private Sensors mSensors;

        public Builder() {}

        /**
         * Copies the asset and sensor lists by reference, so the copy and the original session
         * share the same list objects.
         */
        public Builder(FlukeGWSession copy) {
            mId = copy.mId;
            mType = copy.mType;
            mInProgress = copy.mInProgress;

            mStartTime = copy.mStartTime;
            mEndTime = copy.mEndTime;
            mNumberOfReadings = copy.mNumberOfReadings;
            mOrganizationId = copy.mOrganizationId;
            mGatewayName = copy.mGatewayName;
            mMemoryAvailable = copy.mMemoryAvailable;
            mAssets = copy.mAssets;
            mSensors = copy.mSensors;
        }

        /**
         * Rejects null because equals, hashCode and callers rely on the id being set once
         * assigned.
         */
        public Builder id(UUID value) {
            if (value == null) throw new InvalidParameterException("Id value must not be null");
            mId = value;
            return this;
        }

        public Builder type(SessionType value) {
            if (value == null) throw new InvalidParameterException("SessionType value must not be null");
            mType = value;
            return this;
        }

        public Builder inProgress(boolean value) {
            mInProgress = value;
            return this;
        }

        public Builder startTime(Date date){
            if (date == null) throw new InvalidParameterException("Start date value must not be null");
            mStartTime = date;
            return this;
        }

        public Builder endTime(Date date){
            if (date == null) throw new InvalidParameterException("End date value must not be null");
            mEndTime = date;
            return this;
        }

        public Builder numberOfReadings(int value) {
            mNumberOfReadings = value;
            return this;
        }

        public Builder organizationId(UUID value) {
            if (value == null) throw new InvalidParameterException("Organization value must not be null");
            mOrganizationId = value;
            return this;
        }

        public Builder gatewayName(String value) {
            // TextUtils.isEmpty treats both null and "" as empty, so either one throws.
            if (TextUtils.isEmpty(value)) throw new InvalidParameterException("Gateway name value must not be null or empty");
            mGatewayName = value;
            return this;
        }

        public Builder memoryAvailable(int value) {
            mMemoryAvailable = value;
            return this;
        }

        public Builder assets(Assets value) {
            if (value == null) throw new InvalidParameterException("Assets value must not be null");
            mAssets = value;
            return this;
        }

        public Builder sensors(Sensors value) {
            if (value == null) throw new InvalidParameterException("Sensors value must not be null");
            mSensors = value;
            return this;
        }

        /**
         * Missing values stay at the builder defaults (null references, false and 0), since no
         * field is required before build.
         */
        public FlukeGWSession build() {
            return new FlukeGWSession(this);
        }
    }



    /**
     * An ordered list of asset ids. Its constructors are private, so outside this class it is
     * created only through its Builder.
     */
    public static final class Assets extends ArrayList<UUID> {

        private Assets() {}

        /**
         * Copies the builder's ids at build time, so ids added to the builder later do not change
         * this instance.
         */
        private Assets(Builder builder) {
            addAll(builder.mAssets);
        }

        public final static class Builder {
            private ArrayList<UUID> mAssets =  new ArrayList<UUID>();

            public Builder add(UUID value) {
                if (value == null) throw new InvalidParameterException("Asset value must not be null");
                mAssets.add(value);
                return this;
            }

            public Assets build() {
                return new Assets(this);
            }
        }
    }


    /**
     * An ordered list of sensors, created through its Builder and copied from the builder's list
     * at build time.
     */
    public static final class Sensors extends ArrayList<Sensor> {

            private Sensors() {}

            private Sensors(Builder builder) {
                addAll(builder.mSensors);
            }

            /**
             * Counts by a linear scan with == on the enum. For example, sensors of type Voltage,
             * Current and Voltage give 2 for Voltage and 0 for Temperature. Passing null counts
             * sensors built without a type.
             */
            public int getSensorCount(SensorType type) {
                int count = 0;
                for (Sensor sensor : this) {
                    if(sensor.getType() == type) {
                        count++;
                    }
                }
                return count;
            }

            public final static class Builder {
                private ArrayList<Sensor> mSensors =  new ArrayList<Sensor>();

                public Builder add(Sensor value) {
                    if (value == null) throw new InvalidParameterException("Sensor value must not be null");
                    mSensors.add(value);
                    return this;
                }

                public Sensors build() {
                    return new Sensors(this);
                }
            }
    }


    public static enum SensorType {Voltage, Current, Temperature}

    /**
     * A sensor's type and string id. Two sensors are equal when both fields match, so duplicate
     * entries in a Sensors list compare equal.
     */
    public static final class Sensor {
        private SensorType mType;
        private String mSensorId;

        private Sensor() {}

        private Sensor(Builder builder) {
            mType = builder.mType;
            mSensorId = builder.mSensorId;
        }

        public SensorType getType() {
            return mType;
        }

        public String getSensorId() {
            return mSensorId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Sensor sensor = (Sensor) o;
            return mType == sensor.mType &&
                    Objects.equals(mSensorId, sensor.mSensorId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mType, mSensorId);
        }


        public final static class Builder {
            private SensorType mType;
            private String mSensorId;

            public Builder type(SensorType value) {
                if (value == null) throw new InvalidParameterException("Sensor type value must not be null");
                mType = value;
                return this;
            }

            public Builder sensorId(String value) {
                if (TextUtils.isEmpty(value)) throw new InvalidParameterException("Sensor Id value must not be null or empty");
                mSensorId = value;
                return this;
            }

            /**
             * Neither type nor sensorId is required before build, so a sensor can come out with
             * null fields.
             */
            public Sensor build() {
                return new Sensor(this);
            }
        }

    }
}
