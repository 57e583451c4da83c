package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.constants.BatteryType;

public class Battery implements Parcelable
{

    private double mVoltage;
    private BatteryType mType;

    protected Battery(byte[] scanRecord, String broadcastingType)
    {
        // update only sets the voltage, so the type stays UNKNOWN until setBatteryType is called.
        mType = BatteryType.UNKNOWN;
        update(scanRecord, broadcastingType);
    }


    protected void update(byte[] scanRecord, String broadcastingType)
    {
        double voltage = -1;
        // broadcastingType must not be null. scanRecord needs at least one byte for SBeacon/Motion
        // and two bytes for EddystoneTLM.
        if (broadcastingType.equalsIgnoreCase("SBeacon") || (broadcastingType.equalsIgnoreCase("Motion")))
        {
            int battery = scanRecord[0] & 0xFF;
            // One byte in 10 mV steps above 1.2 V. A byte of 150 gives (1200 + 1500) * 0.001 = 2.7
            // V. The full range is 1.2 to 3.75 V.
            voltage = (1200 + (battery) * 10) * 0.001;
        }else if(broadcastingType.equalsIgnoreCase("EddystoneTLM"))
        {
            // Eddystone TLM: big-endian voltage in millivolts
            voltage = (((scanRecord[0] & 0xFF)<<8) | (scanRecord[1] & 0xFF)) * 0.001f;
        } else {
            // -1 marks an unknown format. It is below every min, so the estimate is 0 for all but
            // AC and USB.
            voltage = -1;
        }
        mVoltage = voltage;
    }

    /**
     * Get the battery voltage
     * @return voltage
     */
    public double getVoltage()
    {
        return mVoltage;
    }

    /**
     * Get the battery type
     * @return battery type
     */
    public BatteryType getBatteryType() {
        return mType;
    }

    /**
     * Set the battery type
     */
    protected void setBatteryType(BatteryType type) {
        mType = type;
    }

    /**
     *
     * Get the estimated battery remaining in percentage. This is given based on the rated minimum
     * and maximum voltage rated of the given battery type. Note that setting the wrong type may
     * result in a different results. Per default it's set to UNKNOWN.
     *
     * @return estimated battery percentage remaining
     */
    public double getEstimatedPercentRemaining() {

        double max  = 3.25;
        double min  = 2.0;
        double constValue = 0.0;

        switch (getBatteryType())
        {
            case CR2016:
                min = 2.0;
                max = 3.0;
                break;
            case CR2032:
            case CR2477:
                min = 2.0;
                max = 3.25;
                break;
            case AC:
            case USB:
                min = 1.8;
                max = 3.6;
                constValue = 100.0;
                break;
            case UNKNOWN:
            default:
                min = 2.0;
                max = 3.6;
                constValue = 0.0;
                break;
        }

        // Linear between min and max and clamped to 0..100. For example, a CR2032 at 2.625 V gives
        // (2.625 - 2.0) / (3.25 - 2.0) * 100 = 50.
        double ret;
        // constValue is 100 only for AC and USB, which always report full whatever the voltage.
        if (constValue < 100.0) {
            if (getVoltage() >= max)
                ret = 100.0;
            else if (getVoltage() <= min)
                ret = 0.0;
            else
                ret = ((getVoltage()-min)/(max-min))*100;
        } else {
            ret = constValue;
        }

        return ret;
    }

    @Override
    public String toString() {
        return "Battery{" +
                "mVoltage=" + mVoltage +
                ", mType=" + mType +
                '}';
    }

    /**
     * Reads in the same order writeToParcel writes, so change both together.
     */
    private Battery(Parcel in)
    {
        mVoltage = in.readDouble();
        mType = in.readParcelable(BatteryType.class.getClassLoader());
    }


    public static final Creator<Battery> CREATOR = new Creator<Battery>()
    {
        @Override
        public Battery createFromParcel(Parcel in)
        {
            return new Battery(in);
        }

        @Override
        public Battery[] newArray(int size)
        {
            return new Battery[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(mVoltage);
        dest.writeParcelable(mType, flags);
    }
}
