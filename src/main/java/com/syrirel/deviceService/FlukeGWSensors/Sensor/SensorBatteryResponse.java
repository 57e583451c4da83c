/*
 * Carries a sensor's battery level, read from and written to JSON under the "battery" key.
 * Instances are created only through the nested Builder, which rejects a null level, and cannot be
 * changed afterwards. equals compares the two levels with ==, so two responses are equal only when
 * they hold the same level instance.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Objects;

public class SensorBatteryResponse {
    @SerializedName("battery")
    private FlukeSensorData.BatteryLevel mBatteryLevel;

    private SensorBatteryResponse(Builder builder) {
        mBatteryLevel = builder.mBatteryLevel;
    }

    public FlukeSensorData.BatteryLevel getBatteryLevel() {
        return mBatteryLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SensorBatteryResponse response = (SensorBatteryResponse) o;
        return mBatteryLevel == response.mBatteryLevel;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBatteryLevel);
    }

    @Override
    public String toString() {
        return "SensorBatteryResponse{" +
                "mBatteryLevel=" + mBatteryLevel +
                '}';
    }


    public final static class Builder {
        private FlukeSensorData.BatteryLevel mBatteryLevel;

        public Builder() {}

        /**
         * Starts from an existing response's level so that a changed copy can be built with
         * batteryLevel and build.
         */
        public Builder(SensorBatteryResponse copy) {
            mBatteryLevel = copy.mBatteryLevel;
        }

        public Builder batteryLevel(FlukeSensorData.BatteryLevel value) {
            if (value == null) throw new InvalidParameterException("Battery level value must not be null");
            mBatteryLevel = value;
            return this;
        }

        /**
         * Does not require batteryLevel to have been called, so a fresh Builder yields a response
         * whose level is null.
         */
        public SensorBatteryResponse build() {
            return new SensorBatteryResponse(this);
        }
    }
}
