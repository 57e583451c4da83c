/*
 * Holds one live sensor reading as mapped by Gson (sensor id, raw value text, unit UUID and
 * connection state), with helpers that render the value to two decimals.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.syrirel.util.MeasurementTypes;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.UUID;

public class FlukeSensorReadingData
{

    @SerializedName("unit")
    private UUID mUnit;

    public String getUnit() {return MeasurementTypes.getMeasurementType(mUnit);}

    public FlukeGWSensorsDevice.SensorConnectionState getState() {return mState;}

    @SerializedName("state")
    private FlukeGWSensorsDevice.SensorConnectionState mState;

    @SerializedName("value")
    private String  mValue;

    public String getValue()  { return mValue;}

    @SerializedName("id")
    private String  mSensorId;

    public String getSensorId() {return mSensorId;}

    /**
     * Parses the raw text as a double and formats it with #.00, so "3.14159" gives "3.14" followed
     * by a space and the unit text; non-numeric text throws NumberFormatException and a null value
     * throws NullPointerException.
     */
    public String formattedValue() {
        DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
        String mFormattedValue = mDecimalFormat.format(Double.parseDouble(mValue));
        return  mFormattedValue + " " + getUnit();
    }

    /**
     * Same formatting without the unit, for callers that hold only the value text; 0.5 gives ".50"
     * because the pattern makes the integer digit optional.
     */
    public static String formatSensorValue(String sensorValue)
    {
        DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
        return mDecimalFormat.format(Double.parseDouble(sensorValue));

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlukeSensorReadingData{");
        sb.append("mSensorId='").append(mSensorId).append('\'');
        sb.append(", mValue='").append(mValue).append('\'');
        sb.append(", mUnit='").append(getUnit()).append('\'');
        sb.append(", mState='").append(mState).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
