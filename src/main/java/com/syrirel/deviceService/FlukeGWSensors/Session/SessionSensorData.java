package com.syrirel.deviceService.FlukeGWSensors.Session;

import android.text.TextUtils;

import com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData;
import com.syrirel.deviceService.FlukeGWSensors.Sensor.SensorReading;
import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Objects;
import java.util.UUID;

/**
 * Session information about registered sensor.
 * <p>
 * Contains information about: sensor Id, value and unit name.
 * <p>
 * See for more details  {@link SensorReading}, {@link com.syrirel.deviceService.FlukeGWSensors.Sensor.FlukeSensorData}
 */
public class SessionSensorData extends SensorReading {

    private static final String VOLTAGE_TEXT = "VOLTAGE";
    private static final String CURRENT_TEXT = "CURRENT";
    private static final String TEMPERATURE_TEXT = "TEMPERATURE";

    @SerializedName("id")
    private String mSensorId;

    @SerializedName("asset_id")
    private UUID mAssetId;

    @SerializedName("battery")
    private FlukeSensorData.BatteryLevel mSensorBattery;

    @SerializedName("model")
    private String mSensorModel;

    @SerializedName("serial")
    private String mSensorSerial;



    /**
     * The inherited reading comes from the builder's reading builder. Fields never set stay null,
     * because build() checks nothing.
     */
    private SessionSensorData(Builder builder) {
        super(builder.mBuilder);
        mSensorId = builder.mSensorId;
        mAssetId = builder.mAssetId;
        mSensorBattery = builder.mSensorBattery;
        mSensorModel = builder.mSensorModel;
        mSensorSerial = builder.mSensorSerial;
    }

    /**
     * Gets sensor id.
     *
     * @return the sensor id
     */
    public String getSensorId() {
        return mSensorId;
    }

    /**
     * Gets asset id.
     *
     * @return the asset id
     */
    public UUID getAssetId() {
        return mAssetId;
    }

    /**
     * Gets sensor model string
     *
     * @return model string
     */
    public String getSensorModel() {
        return mSensorModel;
    }

    /**
     * Gets sensor serial number
     *
     * @return serial number string
     */
    public String getSensorSerial() {
        return mSensorSerial;
    }

    /**
     * Gets sensor battery
     *
     * @return sensor battery object
     */
    public FlukeSensorData.BatteryLevel getSensorBattery() {
        return mSensorBattery;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Besides the exact class match above, the inherited SensorReading state must also be
        // equal.
        if (!super.equals(o)) return false;
        SessionSensorData that = (SessionSensorData) o;
        return super.equals(that)
                && Objects.equals(mSensorId, that.mSensorId)
                && Objects.equals(mAssetId, that.mAssetId)
                && mSensorBattery == that.mSensorBattery
                && Objects.equals(mSensorModel, that.mSensorModel)
                && Objects.equals(mSensorSerial, that.mSensorSerial);
    }

    @Override
    public int hashCode() {
        // Includes super.hashCode() because equals also depends on super.equals, keeping equal
        // objects' hashes equal.
        return Objects.hash(super.hashCode(), mSensorId, mAssetId, mSensorBattery, mSensorModel, mSensorSerial);
    }

    @Override
    public String toString() {
        return "SessionSensorData {" +
                "mSensorId=" + mSensorId +
                ", mAssetId=" + mAssetId +
                ", mValue=" + getValue() +
                ", mUnit=" + getUnit() +
                ", mSensorBattery=" + mSensorBattery +
                ", mSensorModel=" + mSensorModel +
                ", mSensorSerial=" + mSensorSerial +
                '}';
    }

    /**
     * A class for creating a new {@code SessionSensorData}
     */
    public static final class Builder {
        private SensorReading.Builder mBuilder = new SensorReading.Builder();

        private String mSensorId;
        private UUID mAssetId;
        private FlukeSensorData.BatteryLevel mSensorBattery;
        private String mSensorModel;
        private String mSensorSerial;

        /**
         * Creates a new session sensor event data builder.
         */
        public Builder() {
        }

        /**
         * Creates a new session sensor  event data builder, with a copy old event data
         * on which it was created.
         *
         * @param original old session sensor event data
         */
        public Builder(SessionSensorData original) {
            this.mBuilder = new SensorReading.Builder(original);
            this.mSensorId = original.mSensorId;
            this.mAssetId = original.mAssetId;
            this.mSensorBattery = original.mSensorBattery;
            this.mSensorModel = original.mSensorModel;
            this.mSensorSerial = original.mSensorSerial;
        }

        /**
         * Sets sensor Id. This value must not be null or empty.
         *
         * @param sensorId to set
         * @return the builder
         * @throws InvalidParameterException if value is null or empty
         */
        public Builder sensorId(String sensorId) {
            // TextUtils.isEmpty is true for null or length 0. A whitespace-only id such as " " is
            // accepted.
            if (TextUtils.isEmpty(sensorId)) {
                throw new InvalidParameterException("'sensorId' value must not be null or empty");
            }

            this.mSensorId = sensorId;
            return this;
        }

        /**
         * Sets asset Id. This value must not be null.
         *
         * @param assetId to set
         * @return the builder
         * @throws InvalidParameterException if value is null
         */
        public Builder assetId(UUID assetId) {
            if (assetId == null) {
                throw new InvalidParameterException("'assetId' value must not be null");
            }

            this.mAssetId = assetId;
            return this;
        }

        /**
         * Sets sensor battery. This value must not be null.
         *
         * @param battery to set
         * @return the builder
         * @throws InvalidParameterException if value is null
         */
        public Builder sensorBattery(FlukeSensorData.BatteryLevel battery) {
            if (battery == null) {
                throw new InvalidParameterException("'battery level' value must not be null");
            }

            mSensorBattery = battery;
            return this;
        }

        /**
         * Sets sensor model. This value must not be null or empty.
         *
         * @param model to set
         * @return the builder
         * @throws InvalidParameterException if value is null or empty
         */
        public Builder sensorModel(String model) {
            // Same rule as the sensor id: null or "" throws, and whitespace passes.
            if (TextUtils.isEmpty(model)) {
                throw new InvalidParameterException("'sensor model' value must not be null or empty");
            }

            mSensorModel = model;
            return this;
        }

        /**
         * Sets sensor serial number. This value must not be null or empty.
         *
         * @param serialNumber to set
         * @return the builder
         * @throws InvalidParameterException if value is null or empty
         */
        public Builder sensorSerial(String serialNumber) {
            // Same rule as the sensor id: null or "" throws, and whitespace passes.
            if (TextUtils.isEmpty(serialNumber)) {
                throw new InvalidParameterException("'serial number' value must not be null or empty");
            }

            mSensorSerial = serialNumber;
            return this;
        }

        /**
         * Builds a new session sensor instance with all values set previously when using the builder.
         *
         * @return the built instance
         */
        public SessionSensorData build() {
            return new SessionSensorData(this);
        }

    }

    /**
     * Contains base types for representation session sensor data.
     */
    public enum SessionSensorType {
        /**
         * The JSON names are the shared constants, matching what toString returns.
         */
        @SerializedName(VOLTAGE_TEXT)
        VOLTAGE,
        @SerializedName(CURRENT_TEXT)
        CURRENT,
        @SerializedName(TEMPERATURE_TEXT)
        TEMPERATURE;

        @Override
        public String toString() {
            // Each constant's text equals its own name, so the output matches name().
            switch (this) {
                case VOLTAGE:
                    return VOLTAGE_TEXT;
                case CURRENT:
                    return CURRENT_TEXT;
                case TEMPERATURE:
                    return TEMPERATURE_TEXT;
                default:
                    // Only reachable if a constant is added without a matching case here.
                    throw new IllegalArgumentException();
            }
        }
    }

}
