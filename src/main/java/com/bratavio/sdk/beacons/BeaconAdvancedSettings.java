/*
 * Holds a beacon's configurable radio settings: day and night transmission power, legacy rates and
 * advertisement intervals, plus non-connectable, scan-response and connection rates, and a flag
 * saying whether the beacon supports these settings at all. The fields are package-visible, so
 * code in the same package can fill them directly while other code goes through the setters.
 * Equality and hashing cover all ten fields. Parcelable support writes and reads them in one fixed
 * order through writeToParcel and the Parcel constructor used by CREATOR. A day interval of zero
 * or below marks the day broadcast as disabled.
 */
package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Advanced settings used to configure a beacon.
 */
public class BeaconAdvancedSettings implements Parcelable {

    /**
     * Current day and night transmission power.
     */
    int mDayTxPower;
    int mNightTxPower;

    /**
     * Current day and night advertisement rate.
     */
    int mDayRate;
    int mNightRate;

    /**
     * Current day and night advertisement interval.
     * Set to 0.00f to disable the day broadcast
     */
    float mDayInterval;
    float mNightInterval;

    /**
     * True only if the beacon supports advanced settings
     */
    boolean mAvailable;

    /**
     * Current advertisement rate when not being connected.
     */
    int mNonConnectRate;

    /**
     * Current advertisement rate when having scan response enabled.
     */
    int mRspRate;

    /**
     * Current connection rate when being connected.
     */
    int mConnectionRate;

    /**
     * The order matches writeToParcel: four ints, two floats, availability as one byte, then three
     * ints; a change on one side must be made on the other.
     */
    protected BeaconAdvancedSettings(Parcel in) {
        mDayTxPower = in.readInt();
        mNightTxPower = in.readInt();
        mDayRate = in.readInt();
        mNightRate = in.readInt();
        mDayInterval = in.readFloat();
        mNightInterval = in.readFloat();
        // Any nonzero byte reads as true, matching the 1 or 0 that is written.
        mAvailable = in.readByte() != 0;
        mNonConnectRate = in.readInt();
        mRspRate = in.readInt();
        mConnectionRate = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to size typed arrays of them.
     */
    public static final Creator<BeaconAdvancedSettings> CREATOR = new Creator<BeaconAdvancedSettings>() {
        @Override
        public BeaconAdvancedSettings createFromParcel(Parcel in) {
            return new BeaconAdvancedSettings(in);
        }

        @Override
        public BeaconAdvancedSettings[] newArray(int size) {
            return new BeaconAdvancedSettings[size];
        }
    };

    /**
     * All fields start at zero or false, so a new instance reports isAvailable false and isEnabled
     * false until set.
     */
    public BeaconAdvancedSettings(){

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BeaconAdvancedSettings)) return false;

        BeaconAdvancedSettings that = (BeaconAdvancedSettings) o;

        if (getDayTxPower() != that.getDayTxPower()) return false;
        if (getNightTxPower() != that.getNightTxPower()) return false;
        if (getDayRate() != that.getDayRate()) return false;
        if (getNightRate() != that.getNightRate()) return false;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
        if (Float.compare(that.getDayInterval(), getDayInterval()) != 0) return false;
        if (Float.compare(that.getNightInterval(), getNightInterval()) != 0) return false;
        if (isAvailable() != that.isAvailable()) return false;
        // The last three rates are compared through their fields directly rather than through
        // accessors.
        if(mNonConnectRate != that.mNonConnectRate) return false;
        if(mRspRate != that.mRspRate) return false;
        if(mConnectionRate!= that.mConnectionRate) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same ten fields that equals compares, taken in the same
        // order.
        int result = getDayTxPower();
        result = 31 * result + getNightTxPower();
        result = 31 * result + getDayRate();
        result = 31 * result + getNightRate();
        // Zero maps to 0, and because -0.0f == +0.0f holds, -0.0f also hashes to 0; equal objects
        // therefore still hash alike.
        result = 31 * result + (getDayInterval() != +0.0f ? Float.floatToIntBits(getDayInterval()) : 0);
        result = 31 * result + (getNightInterval() != +0.0f ? Float.floatToIntBits(getNightInterval()) : 0);
        result = 31 * result + (isAvailable() ? 1 : 0);
        result = 31 * result + mNonConnectRate;
        result = 31 * result + mRspRate;
        result = 31 * result + mConnectionRate;
        return result;
    }

    /**
     *
     * @return daytime transmission power
     */
    public int getDayTxPower() {
        return mDayTxPower;
    }

    /**
     *
     * @return night transmission power
     */
    public int getNightTxPower() {
        return mNightTxPower;
    }

    /**
     * @return daytime advertisement rate
     * @see BeaconAdvancedSettings#getDayInterval()
     */
    @Deprecated
    public int getDayRate() {
        // Marked deprecated in favour of the interval getter, yet the rate is still parcelled and
        // still counts in equals and hashCode.
        return mDayRate;
    }

    /**
     * @return night advertisement rate
     * @see BeaconAdvancedSettings#getNightInterval()
     */
    @Deprecated
    public int getNightRate() {
        return mNightRate;
    }

    /**
     *
     * @return daytime advertisement interval
     */
    public float getDayInterval() {
        return mDayInterval;
    }

    /**
     *
     * @return night advertisement interval
     */
    public float getNightInterval() {
        return mNightInterval;
    }

    /**
     *
     * @return true if the beacon can set advanced settings.
     */
    public boolean isAvailable() {
        return mAvailable;
    }

    public void setAvailable(boolean available) {
        mAvailable = available;
    }

    @Deprecated
    public void setNightRate(int night) {
        this.mNightRate = night;
    }

    @Deprecated
    public void setDayRate(int day) {
        this.mDayRate = day;
    }

    public void setNightInterval(float night) {
        this.mNightInterval = night;
    }

    public void setDayInterval(float day) {
        this.mDayInterval = day;
    }

    public void setNightTxPower(int night) {
        this.mNightTxPower = night;
    }

    public void setDayTxPower(int day) {
        this.mDayTxPower = day;
    }


    /**
     *
     * @return true if the day interval is greater than 0
     *
     */
    public boolean isEnabled() {
        // Example: 0.00f, any negative value or NaN returns false, while 0.1f returns true.
        return mDayInterval > 0;
    }

    public int getNonConnectRate() {
        return mNonConnectRate;
    }

    public void setNonConnectRate(int nonConnectRate) {
        mNonConnectRate = nonConnectRate;
    }

    public void setRspRate(int rspRate) {
        mRspRate = rspRate;
    }


    public int getConnectionRate() {
        return mConnectionRate;
    }

    public void setConnectionRate(int connectionRate) {
        mConnectionRate = connectionRate;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mDayTxPower);
        dest.writeInt(mNightTxPower);
        dest.writeInt(mDayRate);
        dest.writeInt(mNightRate);
        dest.writeFloat(mDayInterval);
        dest.writeFloat(mNightInterval);
        // The boolean goes over as a single byte, 1 or 0, read back in the Parcel constructor.
        dest.writeByte((byte) (mAvailable ? 1 : 0));
        dest.writeInt(mNonConnectRate);
        dest.writeInt(mRspRate);
        dest.writeInt(mConnectionRate);
    }
}
