package com.syrirel.deviceService.FlukeGWSensors.Session;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A collection for session sensors
 */
public class FlukeGWSessionSensors extends ArrayList<SessionSensorData> {


    /**
     * Copies the builder's elements, so sensors added to the builder after build() do not appear
     * in this collection.
     */
    private FlukeGWSessionSensors(Builder builder) {
        if (builder.mSensors != null) addAll(builder.mSensors);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("FlukeGWSessionSensors{");

        int size = size();

        // Joins the elements with commas and no trailing comma. For 3 elements the loop appends
        // "a,b,", then "c" is appended below. For 0 elements the loop bound is -1 and nothing
        // runs.
        int i = 0;
        for (; i < size - 1; i++) {
            builder.append(get(i).toString()).append(",");
        }

        // Keeps an empty list from calling get(0). The result is then "FlukeGWSessionSensors{}".
        if (size > 0) {
            builder.append(get(i).toString());
        }
        builder.append('}');

        return builder.toString();
    }

    /**
     * A class for creating a new {@code FlukeGWSessionSensors}
     */
    public static final class Builder {
        final ArrayList<SessionSensorData> mSensors = new ArrayList<>();

        /**
         * Adds a new session sensor
         *
         * @param sensor to add
         * @return the builder
         */
        public Builder add(SessionSensorData sensor) {
            if (sensor == null) {
                throw new InvalidParameterException("Session sensor data value must not be null");
            }

            this.mSensors.add(sensor);
            return this;
        }

        /**
         * Adds collection of new session sensor
         *
         * @param sensors collection of sensors to add
         * @return the builder
         */
        public Builder addAll(Collection<SessionSensorData> sensors) {
            // A null collection is a no-op, whereas add(null) throws.
            if (sensors != null) {
                this.mSensors.addAll(sensors);
            }
            return this;
        }

        /**
         * Builds a collection instance.
         *
         * @return built collection object
         */
        public FlukeGWSessionSensors build() {
            return new FlukeGWSessionSensors(this);
        }
    }
}
