/*
 * Holds one sensor's status as reported by a gateway, with fields mapped to JSON keys for Gson and
 * passed between Android components as a Parcelable. The nested BatteryLevel enum converts between
 * five text battery levels and percentages, and parcels itself as that text. writeToParcel and
 * readFromParcel walk the same eight fields in the same order, and the private Parcel constructor
 * that CREATOR calls is the only declared constructor. Equality and hashing cover every field
 * except the reading value.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.util.MeasurementTypes;
import com.google.gson.annotations.SerializedName;
import com.dorvalia.util.UUIDUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class FlukeSensorData implements Parcelable {

    /**
     * Texts for the battery levels; each maps one-to-one to a BatteryLevel constant in the two
     * tables below.
     */
    private static final String LEVEL_LOW = "zero_percent";
    private static final String LEVEL_QUARTER = "twenty_five_percent";
    private static final String LEVEL_HALF = "fifty_percent";
    private static final String LEVEL_THREE_QUARTER = "seventy_five_percent";
    private static final String LEVEL_FULL = "one_hundred_percent";

    /**
     * Values of the state field that isSensorConnected and isSensorConnecting test for; any other
     * text, or null, makes both return false.
     */
    private static final String CONNECTED = "connected";
    private static final String CONNECTING = "connecting";

    /**
     * Percent steps of 25; getValue gives the number and getEnum finds the constant for a number.
     */
    public enum BatteryLevel implements Parcelable
    {
        LOW(0),
        QUARTER(25),
        HALF(50),
        THREE_QUARTER(75),
        FULL(100);

        private int mValue;

        BatteryLevel(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Enum-to-text table used by writeToParcel; it is wrapped unmodifiable so the mapping
         * cannot change after the class loads.
         */
        private static final Map<BatteryLevel, String> marshalState;
        static
        {
            final Map<BatteryLevel, String> map = new HashMap<>(5);
            map.put(LOW, LEVEL_LOW);
            map.put(QUARTER, LEVEL_QUARTER);
            map.put(HALF, LEVEL_HALF);
            map.put(THREE_QUARTER, LEVEL_THREE_QUARTER);
            map.put(FULL, LEVEL_FULL);
            marshalState = Collections.unmodifiableMap(map);
        }

        /**
         * Reverse table used by CREATOR; a parcelled string that is not one of the five keys comes
         * back as null rather than throwing.
         */
        private static final Map<String, BatteryLevel> unMarshalState;
        static
        {
            final Map<String, BatteryLevel> map = new HashMap<>(5);
            map.put(LEVEL_LOW, LOW);
            map.put(LEVEL_QUARTER, QUARTER);
            map.put(LEVEL_HALF, HALF);
            map.put(LEVEL_THREE_QUARTER, THREE_QUARTER);
            map.put(LEVEL_FULL, FULL);
            unMarshalState = Collections.unmodifiableMap(map);
        }

        public static final Creator<BatteryLevel> CREATOR = new Creator<BatteryLevel>() {
            @Override
            public BatteryLevel createFromParcel(Parcel source) {
                return unMarshalState.get(source.readString());
            }

            @Override
            public BatteryLevel[] newArray(int size) {
                return new BatteryLevel[size];
            }
        };


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the level as its text, for example THREE_QUARTER as seventy_five_percent,
            // which CREATOR turns back into the same constant.
            dest.writeString(this == null ? "" : marshalState.get(this));
        }

        /**
         * Linear search over the five constants: getEnum(50) returns HALF, while a value between
         * steps, such as 40, throws IllegalArgumentException.
         */
        public static BatteryLevel getEnum(int value) {
            for (BatteryLevel level : BatteryLevel.values()) {
                if (level.mValue == value) return level;
            }

            throw new IllegalArgumentException("Unexpected BatteryLevel Value: " + value);
        }

    }

    /**
     * mSensorValue is left out, so two snapshots of the same sensor that differ only in their
     * reading compare equal; hashCode uses the same seven fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlukeSensorData that = (FlukeSensorData) o;
        return Objects.equals(mSensorConnected, that.mSensorConnected) &&
                Objects.equals(mSensorSerial, that.mSensorSerial) &&
                Objects.equals(mSensorName, that.mSensorName) &&
                Objects.equals(mSensorModel, that.mSensorModel) &&
                Objects.equals(mSensorId, that.mSensorId) &&
                Objects.equals(mSensorBattery, that.mSensorBattery) &&
                Objects.equals(mSensorUnit, that.mSensorUnit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSensorConnected, mSensorSerial, mSensorName, mSensorModel, mSensorId, mSensorBattery, mSensorUnit);
    }

    @SerializedName("state")
    private String mSensorConnected;

    @SerializedName("serial")
    private String mSensorSerial;

    @SerializedName("name")
    private String mSensorName;

    @SerializedName("model")
    private String mSensorModel;

    @SerializedName("id")
    private String mSensorId;

    @SerializedName("battery")
    private BatteryLevel mSensorBattery;

    @SerializedName("value")
    private String mSensorValue;

    /**
     * Unit stored as a UUID; getSensorUnit passes it to MeasurementTypes.getMeasurementType
     * instead of returning it raw.
     */
    @SerializedName("unit")
    private UUID mSensorUnit;


    // Constructor
    private FlukeSensorData(Parcel in) {
        readFromParcel(in);
    }


    public boolean isSensorConnected() {return CONNECTED.equals(mSensorConnected);}

    public boolean isSensorConnecting() {return CONNECTING.equals(mSensorConnected);}

    public String getSensorConnected()  { return mSensorConnected;}

    public String getSensorModel() {return mSensorModel;}

    public String getSensorSerial()  { return mSensorSerial ;}

    public String getSensorName()  { return mSensorName;}

    public String getSensorId()  { return mSensorId;}

    public BatteryLevel  getSensorBattery() { return mSensorBattery;}

    public String getSensorValue() {return mSensorValue; }

    public String getSensorUnit() {return MeasurementTypes.getMeasurementType(mSensorUnit); }


    @Override
    public int describeContents() {return 0;}

    /**
     * A Parcel is read back by position, so this order must match readFromParcel exactly; a new
     * field has to go in at the same spot in both methods.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mSensorId);
        out.writeString(mSensorName);
        out.writeString(mSensorConnected);
        out.writeString(mSensorModel);
        // The battery goes through BatteryLevel's own writeToParcel, so it lands in the parcel as
        // its level text.
        out.writeParcelable(mSensorBattery, flags);
        out.writeString(mSensorSerial);
        out.writeString(mSensorValue);

        UUIDUtils.writeToParcel(mSensorUnit, out);

    }

    private void readFromParcel(Parcel in) {
        mSensorId = in.readString();
        mSensorName = in.readString();
        mSensorConnected = in.readString();
        mSensorModel = in.readString();
        // BatteryLevel's class loader lets the parcel find its CREATOR; a level text not in the
        // table yields null here.
        mSensorBattery = in.readParcelable(BatteryLevel.class.getClassLoader());
        mSensorSerial = in.readString();
        mSensorValue = in.readString();
        mSensorUnit = UUIDUtils.readFromParcel(in);
    }

    public static final Creator<FlukeSensorData> CREATOR =
            new Creator<FlukeSensorData>() {
                @Override
                public FlukeSensorData createFromParcel(Parcel parcel) {
                    return new FlukeSensorData(parcel);
                }

                @Override
                public FlukeSensorData[] newArray(int size) {
                    return new FlukeSensorData[size];
                }
            };


}
