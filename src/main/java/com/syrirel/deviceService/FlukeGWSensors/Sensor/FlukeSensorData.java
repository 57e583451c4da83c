/*
 * Describes one gateway sensor, with id, name, model, serial and battery level, on top of the
 * reading fields inherited from SensorReading. Instances come from Gson using the SerializedName
 * keys, from the two copy constructors that combine a stored sensor with a reading, or from a
 * Parcel. Equality and hashing use the id alone, so copies of one sensor with different readings
 * compare equal. The parcel carries the base fields followed by five own fields in a fixed order
 * that readFromParcel mirrors; reading value, battery level and source, unit and collect time are
 * left out and come back as 0 or null.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.deviceService.FlukeGWSensors.FlukeGWSensorsDevice;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FlukeSensorData extends SensorReading implements Parcelable {

    /**
     * Each level carries a percentage for getEnum and getValue, and is parcelled as a string
     * through two lookup maps built in the static block.
     */
    public enum BatteryLevel implements Parcelable {
        LOW(0), QUARTER(25), HALF(50), THREE_QUARTER(75), FULL(100);

        private int mValue;
        /**
         * marshalState maps level to string and unMarshalState the reverse; both are unmodifiable
         * and must list the same five pairs.
         */
        private static final Map<BatteryLevel, String> marshalState;
        private static final Map<String, BatteryLevel> unMarshalState;

        static {
            Map<BatteryLevel, String> aMap = new HashMap<>(5);
            aMap.put(BatteryLevel.LOW, LEVEL_LOW);
            aMap.put(BatteryLevel.QUARTER,  LEVEL_QUARTER);
            aMap.put(BatteryLevel.HALF, LEVEL_HALF);
            aMap.put(BatteryLevel.THREE_QUARTER, LEVEL_THREE_QUARTER);
            aMap.put(BatteryLevel.FULL, LEVEL_FULL);
            marshalState = Collections.unmodifiableMap(aMap);

            Map<String, BatteryLevel> bMap = new HashMap<>(5);
            bMap.put(LEVEL_LOW, BatteryLevel.LOW);
            bMap.put(LEVEL_QUARTER, BatteryLevel.QUARTER);
            bMap.put(LEVEL_HALF, BatteryLevel.HALF);
            bMap.put(LEVEL_THREE_QUARTER, BatteryLevel.THREE_QUARTER);
            bMap.put(LEVEL_FULL, BatteryLevel.FULL);
            unMarshalState = Collections.unmodifiableMap(bMap);
        }

        BatteryLevel(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public static BatteryLevel getEnum(int value) {
            // Linear search over the five constants; only 0, 25, 50, 75 and 100 match, so 30
            // throws IllegalArgumentException.
            for (BatteryLevel val : BatteryLevel.values()) {
                if (val.mValue == value) {
                    return val;
                }
            }
            throw new IllegalArgumentException("Unexpected BatteryLevel Value: " + value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(marshalState.get(this));
        }

        public static final Creator<BatteryLevel> CREATOR = new Creator<BatteryLevel>() {
            @Override
            public BatteryLevel createFromParcel(Parcel in) {
                // A string missing from the map yields null rather than an exception.
                return unMarshalState.get(in.readString());
            }

            @Override
            public BatteryLevel[] newArray(int size) {
                return new BatteryLevel[size];
            }
        };
    }

    /**
     * Strings written to and read from the parcel for each battery level, and the keys of both
     * lookup maps.
     */
    private static final String LEVEL_LOW = "zero_percent";
    private static final String LEVEL_QUARTER = "twenty_five_percent";
    private static final String LEVEL_HALF = "fifty_percent";
    private static final String LEVEL_THREE_QUARTER = "seventy_five_percent";
    private static final String LEVEL_FULL = "one_hundred_percent";

    @SerializedName("id")
    private String mSensorId;
    @SerializedName("name")
    private String mSensorName;
    @SerializedName("model")
    private String mSensorModel;
    @SerializedName("battery")
    private BatteryLevel mSensorBattery;
    @SerializedName("serial")
    private String mSensorSerial;
    private float mSensorReading;
    private int mBatteryLevel;
    private int mBatterySource;
    private String mUnit;
    private String mCollectTime;

    public FlukeSensorData() {
        super();
    }

    /**
     * Copies identity but not battery, which stays null; the polling code passes a null reading
     * here to build a reading-less copy of a sensor.
     */
    public FlukeSensorData(FlukeSensorData sensor, FlukeSensorReadingData reading) {
        super(reading);
        mSensorId = sensor.getSensorId();
        mSensorSerial = sensor.getSensorSerial();
        mSensorName = sensor.getSensorName();
        mSensorModel = sensor.getSensorModel();
    }

    /**
     * The id comes from the reading, so reading must be non-null, while serial, name and model
     * come from the stored sensor.
     */
    public FlukeSensorData(FlukeSensorData sensor, FlukeSensorReadingData reading, BatteryLevel batteryLevel) {
        super(reading);

        mSensorId = reading.getSensorId();
        mSensorBattery = batteryLevel;

        mSensorSerial = sensor.getSensorSerial();
        mSensorName = sensor.getSensorName();
        mSensorModel = sensor.getSensorModel();
    }

    /**
     * Base fields are read first, matching the order writeToParcel writes them.
     */
    private FlukeSensorData(Parcel in) {
        super(in);
        readFromParcel(in);
    }

    /**
     * equals is called on the constant, so a null connection state yields false instead of
     * throwing.
     */
    public boolean isSensorConnected() {
        return FlukeGWSensorsDevice.SensorConnectionState.CONNECTED.equals(getConnectionState());
    }

    public boolean isSensorConnecting() {
        return FlukeGWSensorsDevice.SensorConnectionState.CONNECTING.equals(getConnectionState());
    }

    public String getSensorModel() {
        return mSensorModel;
    }

    /**
     * Private, yet the copy constructors can call it on another instance because Java access is
     * per class.
     */
    private String getSensorSerial() {
        return mSensorSerial;
    }

    public String getSensorName() {
        return mSensorName;
    }

    public String getSensorId() {
        return mSensorId;
    }

    public BatteryLevel getSensorBattery() {
        return mSensorBattery;
    }

    public void setCollectTime(String collectTime) {
        mCollectTime = collectTime;
    }

    public String getCollectTime() {
        return mCollectTime;
    }

    public void setSensorName(String sensorName) {
        mSensorName = sensorName;
    }

    public void setSensorModel(String sensorModel) {
        mSensorModel = sensorModel;
    }

    public void setSensorId(String sensorId) {
        mSensorId = sensorId;
    }

    public void setSensorBattery(BatteryLevel batteryLevel) {
        mSensorBattery = batteryLevel;
    }

    public float getSensorReading() {
        return mSensorReading;
    }

    public void setSensorReading(float sensorReading) {
        mSensorReading = sensorReading;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public void setBatterySource(int batterySource) {
        mBatterySource = batterySource;
    }

    public int getBatterySource() {
        return mBatterySource;
    }

    public void setBatteryLevel(int batteryLevel) {
        mBatteryLevel = batteryLevel;
    }

    public String getReadingUnit() {
        return mUnit;
    }

    public void setReadingUnit(String unit) {
        mUnit = unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a FlukeSensorData even with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;
        FlukeSensorData that = (FlukeSensorData) o;
        return Objects.equals(mSensorId, that.mSensorId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSensorId);
    }

    /** Parcelable methods */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mSensorId);
        dest.writeString(this.mSensorName);
        dest.writeString(this.mSensorModel);
        // writeParcelable records the class along with the level's string and accepts a null
        // battery, which reads back as null.
        dest.writeParcelable(this.mSensorBattery, flags);
        dest.writeString(this.mSensorSerial);
    }

    private void readFromParcel(Parcel in) {
        this.mSensorId = in.readString();
        this.mSensorName = in.readString();
        this.mSensorModel = in.readString();
        // BatteryLevel's class loader lets the parcel find the enum's CREATOR.
        this.mSensorBattery = in.readParcelable(BatteryLevel.class.getClassLoader());
        this.mSensorSerial = in.readString();
    }

    public static final Parcelable.Creator<FlukeSensorData> CREATOR = new Parcelable.Creator<FlukeSensorData>() {
        @Override
        public FlukeSensorData createFromParcel(Parcel source) {
            return new FlukeSensorData(source);
        }

        @Override
        public FlukeSensorData[] newArray(int size) {
            return new FlukeSensorData[size];
        }
    };
}
