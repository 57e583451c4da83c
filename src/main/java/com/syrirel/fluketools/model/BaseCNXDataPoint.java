/*
 * Mutable holder for one device reading that pairs a primary and a secondary channel, each with a
 * float value, a separate sign flag, a state, a unit and a magnitude. It also carries a shared
 * timestamp and a boolean flag. Every setter stores its argument as given, with no checks or
 * conversion, and every getter returns the stored field, so callers may fill and read it in any
 * order.
 */
package com.syrirel.fluketools.model;

import com.syrirel.device.FlukeDevice;

public class BaseCNXDataPoint
{
    /**
     * Kept apart from mSign, and nothing in this class negates the value when the sign flag is
     * set.
     */
    private   float mValue;
    private   boolean mSign;
    private   boolean mSecondarySign;
    /**
     * Raw long with no unit conversion here; it stays 0 until setTimeStamp is called.
     */
    private   long mTimeStamp;
    /**
     * Enum references default to null until their setters run, so their getters can return null on
     * a freshly built point.
     */
    private   FlukeDevice.BLE_READING_STATE mState;
    private   FlukeDevice.BLE_READING_UNIT mUnit;
    private   FlukeDevice.BLE_READING_MAGNITUDE mMagnitude;

    /**
     * The secondary fields mirror the primary ones but are independent, so setting primary values
     * leaves them untouched.
     */
    private   FlukeDevice.BLE_READING_STATE mSecondaryState;
    private   FlukeDevice.BLE_READING_UNIT mSecondaryUnit;
    private   float mSecondaryValue;
    private   FlukeDevice.BLE_READING_MAGNITUDE mSecondaryMagnitude;
    /**
     * Defaults to false, and only setIsFlukeReading changes it.
     */
    private boolean mIsFlukeReading;

    public float getValue()
    {
        return mValue;
    }

    public void setValue(float value)
    {
        this.mValue = value;
    }

    public long getTimeStamp()
    {
        return mTimeStamp;
    }

    public void setTimeStamp(long timeStamp)
    {
        this.mTimeStamp = timeStamp;
    }

    public FlukeDevice.BLE_READING_STATE getState()
    {
        return mState;
    }

    public void setState(FlukeDevice.BLE_READING_STATE state)
    {
        this.mState = state;
    }

    public FlukeDevice.BLE_READING_UNIT getUnit()
    {
        return mUnit;
    }

    public void setUnit(FlukeDevice.BLE_READING_UNIT unit)
    {
        this.mUnit = unit;
    }

    public FlukeDevice.BLE_READING_MAGNITUDE getMagnitude()
    {
        return mMagnitude;
    }

    public void setMagnitude(FlukeDevice.BLE_READING_MAGNITUDE magnitude)
    {
        this.mMagnitude = magnitude;
    }

    public FlukeDevice.BLE_READING_STATE getSecondaryState()
    {
        return mSecondaryState;
    }

    public void setSecondaryState(FlukeDevice.BLE_READING_STATE secondaryState)
    {
        this.mSecondaryState = secondaryState;
    }

    public FlukeDevice.BLE_READING_UNIT getSecondaryUnit()
    {
        return mSecondaryUnit;
    }

    public float getSecondaryValue()
    {
        return mSecondaryValue;
    }

    public void setSecondaryValue(float secondaryValue)
    {
        this.mSecondaryValue = secondaryValue;
    }

    public void setSecondaryUnit(FlukeDevice.BLE_READING_UNIT secondaryUnit)
    {
        this.mSecondaryUnit = secondaryUnit;
    }

    public FlukeDevice.BLE_READING_MAGNITUDE getSecondaryMagnitude()
    {
        return mSecondaryMagnitude;
    }

    public void setSecondaryMagnitude(FlukeDevice.BLE_READING_MAGNITUDE secondaryMagnitude)
    {
        this.mSecondaryMagnitude = secondaryMagnitude;
    }

    public boolean isSign()
    {
        return mSign;
    }

    public void setSign(boolean sign)
    {
        mSign = sign;
    }

    public boolean isSecondarySign()
    {
        return mSecondarySign;
    }

    public void setSecondarySign(boolean secondarySign)
    {
        mSecondarySign = secondarySign;
    }

    public boolean isFlukeReading()
    {
        return mIsFlukeReading;
    }

    public void setIsFlukeReading(boolean isFlukeReading)
    {
        mIsFlukeReading = isFlukeReading;
    }
}
