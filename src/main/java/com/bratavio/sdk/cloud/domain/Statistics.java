package com.bratavio.sdk.cloud.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Statistics object from the sensor.
 */
public class Statistics implements Parcelable {
    /**
     * All sixteen values are written to and read from a Parcel in the order declared here. Add,
     * remove or reorder a field only together with both writeToParcel and the Parcel constructor.
     */
    private long dateCreated, dateSeen, dateUpdated;
    private double pkX, pkY, pkZ;
    private double pkpkX, pkpkY, pkpkZ;
    private double rmsX, rmsY, rmsZ;
    private double temperature, temperatureMax, temperatureMin;
    private int violationsActive;

    /**
     * Every value stays at its Java default of zero; this class has no setters.
     */
    public Statistics() {
    }

    /**
     * Must read the exact sequence that writeToParcel writes: three longs, twelve doubles, then
     * one int. A Parcel has no field names, so one missing or swapped read shifts every later
     * value.
     */
    protected Statistics(Parcel in) {
        dateCreated = in.readLong();
        dateSeen = in.readLong();
        dateUpdated = in.readLong();
        pkX = in.readDouble();
        pkY = in.readDouble();
        pkZ = in.readDouble();
        pkpkX = in.readDouble();
        pkpkY = in.readDouble();
        pkpkZ = in.readDouble();
        rmsX = in.readDouble();
        rmsY = in.readDouble();
        rmsZ = in.readDouble();
        temperature = in.readDouble();
        temperatureMax = in.readDouble();
        temperatureMin = in.readDouble();
        violationsActive = in.readInt();
    }

    /**
     * Date sensor was created or made active.
     * @return Date in milliseconds (long value).
     */
    public long getDateCreated() {
        return dateCreated;
    }

    /**
     * Date sensor was seen last.
     * @return Date in milliseconds (long value).
     */
    public long getDateSeen() {
        return dateSeen;
    }

    /**
     * Date sensor was last updated.
     * @return Date in milliseconds (long value).
     */
    public long getDateUpdated() {
        return dateUpdated;
    }

    /**
     * The Peak-to-Peak X axis of vibration the sensor has seen.
     * @return Peak-to-peak value (double value).
     */
    public double getPeakToPeakX() {
        return pkpkX;
    }

    /**
     * The Peak-to-Peak Y axis of vibration the sensor has seen.
     * @return Peak-to-peak value (double value).
     */
    public double getPeakToPeakY() {
        return pkpkY;
    }

    /**
     * The Peak-to-Peak Z axis of vibration the sensor has seen.
     * @return Peak-to-peak value (double value).
     */
    public double getPeakToPeakZ() {
        return pkpkZ;
    }

    /**
     * The Peak X axis of vibration the sensor has seen.
     * @return Peak value (double value).
     */
    public double getPeakX() {
        return pkX;
    }

    /**
     * The Peak Y axis of vibration the sensor has seen.
     * @return Peak value (double value).
     */
    public double getPeakY() {
        return pkY;
    }

    /**
     * The Peak Z axis of vibration the sensor has seen.
     * @return Peak value (double value).
     */
    public double getPeakZ() {
        return pkZ;
    }

    /**
     * The RMS of the X axis the sensor has seen.
     * @return RMS (double value).
     */
    public double getRmsX() {
        return rmsX;
    }

    /**
     * The RMS of the Y axis the sensor has seen.
     * @return RMS (double value).
     */
    public double getRmsY() {
        return rmsY;
    }

    /**
     * The RMS of the Z axis the sensor has seen.
     * @return RMS (double value).
     */
    public double getRmsZ() {
        return rmsZ;
    }

    /**
     * The temperature of the sensor.
     * @return Temperature (double value).
     */
    public double getTemperature() {
        return temperature;
    }

    /**
     * The max temperature of the sensor.
     * @return Max temperature (double value).
     */
    public double getTemperatureMax() {
        return temperatureMax;
    }

    /**
     * The min temperature of the sensor.
     * @return Min temperature (double value).
     */
    public double getTemperatureMin() {
        return temperatureMin;
    }

    /**
     * How many violations on the sensor are currently active.
     * @return Active violations (int value).
     */
    public int getViolationsActive() {
        return violationsActive;
    }

    /**
     * Android looks up this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
        @Override
        public Statistics createFromParcel(Parcel in) {
            return new Statistics(in);
        }

        @Override
        public Statistics[] newArray(int size) {
            return new Statistics[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(dateCreated);
        parcel.writeLong(dateSeen);
        parcel.writeLong(dateUpdated);
        parcel.writeDouble(pkX);
        parcel.writeDouble(pkY);
        parcel.writeDouble(pkZ);
        parcel.writeDouble(pkpkX);
        parcel.writeDouble(pkpkY);
        parcel.writeDouble(pkpkZ);
        parcel.writeDouble(rmsX);
        parcel.writeDouble(rmsY);
        parcel.writeDouble(rmsZ);
        parcel.writeDouble(temperature);
        parcel.writeDouble(temperatureMax);
        parcel.writeDouble(temperatureMin);
        parcel.writeInt(violationsActive);
    }
}
