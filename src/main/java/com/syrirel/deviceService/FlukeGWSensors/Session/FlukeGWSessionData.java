package com.syrirel.deviceService.FlukeGWSensors.Session;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A Fluke Gateway Session Data
 * <p>
 * Contains a data for created session
 * <p>
 * This includes a link to {@link FlukeGWSession} and
 * a collection of reported sensors {@link FlukeGWSessionSensors}
 * which were presented in session. It also includes queue size to upload process
 * <p>
 * Use the {@link FlukeGWSessionData.Builder} to create a new {@code FlukeGWSessionData} object.
 * By creating the object through the builder, all non-coped state will be validated.
 */
public class FlukeGWSessionData {

    private FlukeGWSession mSession;

    @SerializedName("sensor_list")
    private ArrayList<SessionSensorData> mSessionSensors;

    @SerializedName("queue_size")
    private long mSessionQueueSize;

    /**
     * Copies references, not contents. The sensor list is the builder's own list object, so
     * changes to it show up here. Fields never set on the builder stay null or 0.
     */
    public FlukeGWSessionData(Builder builder) {
        mSessionSensors = builder.mSessionSensors;
        mSessionQueueSize = builder.mSessionQueueSize;
        // No null check here. A builder whose session(...) was never called produces a null
        // session.
        setSession(builder.mSession);
    }

    /**
     * Gets session event data.
     *
     * @return the session event data
     */
    public FlukeGWSession getSession() {
        return mSession;
    }

    /**
     * Sets session event data.
     *
     * @param session the session data
     */
    public void setSession(FlukeGWSession session) {
        this.mSession = session;
    }

    /**
     * Gets session sensors.
     *
     * @return the session sensors
     */
    public FlukeGWSessionSensors getSessionSensors() {
        // Returns a fresh collection on each call, so changes by the caller do not reach this
        // object. A null sensor list gives an empty collection, because the builder's addAll
        // ignores null.
        return new FlukeGWSessionSensors.Builder().addAll(mSessionSensors).build();
    }

    /**
     * Gets session queue size.
     *
     * @return the session queue size
     */
    public long getSessionQueueSize() {
        return mSessionQueueSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FlukeGWSessionData that = (FlukeGWSessionData) o;
        // List equality is ordered and element-wise: the same sensors in a different order are not
        // equal. Keep in step with hashCode.
        return mSessionQueueSize == that.mSessionQueueSize
                && Objects.equals(mSessionSensors, that.mSessionSensors)
                && Objects.equals(mSession, that.mSession);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return Objects.hash(mSessionSensors, mSessionQueueSize, mSession);
    }

    @Override
    public String toString() {
        return "FlukeGWSessionData{"
                + "mSessionSensors=" + mSessionSensors
                + ", mSessionQueueSize=" + mSessionQueueSize
                + ", mSession=" + mSession
                + '}';
    }

    /**
     * A class for creating a new {@code FlukeGWSessionData}
     */
    public static final class Builder {

        private ArrayList<SessionSensorData> mSessionSensors;

        private long mSessionQueueSize;

        private FlukeGWSession mSession;

        /**
         * Creates a new session data builder.
         */
        public Builder() {
        }

        /**
         * Creates a new session data builder, with a copy old session data
         * on which it was created.
         *
         * @param original old session data
         */
        public Builder(FlukeGWSessionData original) {
            // Shares the original's sensor list instead of copying it. Objects built from this
            // builder and the original then hold the same list instance.
            this.mSessionSensors = original.mSessionSensors;
            this.mSessionQueueSize = original.mSessionQueueSize;
            this.mSession = original.mSession;
        }

        /**
         * Sets reported session sensors
         *
         * @param sensorsList to add
         * @return the builder
         * @throws InvalidParameterException if session sensors value is equal to null
         */
        public Builder sessionSensors(FlukeGWSessionSensors sensorsList) {
            if (sensorsList == null) {
                throw new InvalidParameterException("Session sensor data collection value must not be null");
            }

            // Stores the given collection itself, so later changes to it are seen by any object
            // built from this builder.
            this.mSessionSensors = sensorsList;
            return this;
        }

        /**
         * Sets size of session queue
         *
         * @param queueSize value to set
         * @return the builder
         */
        public Builder sessionQueueSize(long queueSize) {
            // Any long is accepted, including zero and negative values.
            this.mSessionQueueSize = queueSize;
            return this;
        }

        /**
         * Sets a link for session collection
         *
         * @param session to add
         * @return the builder
         * @throws InvalidParameterException if session value is equal to null
         */
        public Builder session(FlukeGWSession session) {
            if (session == null) {
                throw new InvalidParameterException("Session value must not be null");
            }

            this.mSession = session;
            return this;
        }


        /**
         * Builds a new session data instance.
         *
         * @return the built instance
         */
        public FlukeGWSessionData build() {
            // Nothing is checked here. Only the individual setters reject null.
            return new FlukeGWSessionData(this);
        }

    }
}
