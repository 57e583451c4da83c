/*
 * Holds one sensor's data within a session as mapped by Gson from JSON: the reading, its unit, an
 * asset id, battery level and model and serial. Getters expose the fields, with the unit UUID
 * turned into text through MeasurementTypes and the value formatted to two decimals. The nested
 * SessionSensorType enum names three measurement kinds.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.syrirel.util.MeasurementTypes;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.UUID;

public class SessionSensorData {

    @SerializedName("id")
    private String mSensorId;

    @SerializedName("asset_id")
    private UUID mAssetId;

    @SerializedName("value")
    private String mValue;

    @SerializedName("unit")
    private UUID mUnit;

    /**
     * Reuses FlukeSensorData's BatteryLevel enum for the battery field.
     */
    @SerializedName("battery")
    private FlukeSensorData.BatteryLevel mSensorBattery;

    @SerializedName("model")
    private String mSensorModel;

    @SerializedName("serial")
    private String mSensorSerial;


    public String getSensorId() {
        return mSensorId;
    }

    public UUID getAssetId() {return mAssetId;}

    public String getUnit() {
        return MeasurementTypes.getMeasurementType(mUnit);
    }

    public String getValue() {
        return mValue;
    }

    public String getSensorModel() {return mSensorModel;}

    public String getSensorSerial() {return mSensorSerial;}

    public FlukeSensorData.BatteryLevel  getSensorBattery() { return mSensorBattery;}

    /**
     * Same two-decimal formatting as FlukeSensorReadingData.formattedValue: "12.5" gives "12.50"
     * followed by a space and the unit, and a null or non-numeric value throws.
     */
    public String formattedValue() {
        DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
        String mFormattedValue = mDecimalFormat.format(Double.parseDouble(mValue));
        return mFormattedValue + " " + getUnit();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SessionSensorData {");
        sb.append("mSensorId=").append(mSensorId);
        sb.append(", mAssetId=").append(mAssetId);
        sb.append(", mValue=").append(mValue);
        // Prints the raw UUID, unlike getUnit, which returns the mapped text.
        sb.append(", mUnit=").append(mUnit);
        sb.append(", mSensorBattery=").append(mSensorBattery);
        sb.append(", mSensorModel=").append(mSensorModel);
        sb.append(", mSensorSerial=").append(mSensorSerial);
        sb.append('}');
        return sb.toString();
    }

    private static final String VOLTAGE_TEXT = "VOLTAGE";
    private static final String CURRENT_TEXT = "CURRENT";
    private static final String TEMPERATURE_TEXT = "TEMPERATURE";

    public enum SessionSensorType
    {
        @SerializedName("VOLTAGE")VOLTAGE,
        @SerializedName("CURRENT")CURRENT,
        @SerializedName("TEMPERATURE")TEMPERATURE;

        @Override
        public String toString() {
            String value;

            switch (this)
            {
                case VOLTAGE: value = VOLTAGE_TEXT; break;
                case CURRENT: value = CURRENT_TEXT; break;
                case TEMPERATURE: value = TEMPERATURE_TEXT; break;

                // The switch covers all three constants, so this branch runs only if a constant is
                // added without a case; it also lets the compiler see value as always assigned.
                default: throw new IllegalArgumentException();
            }

            return value;
        }


    }

}
