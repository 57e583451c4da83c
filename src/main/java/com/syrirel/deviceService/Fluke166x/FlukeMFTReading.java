/*
 * Holds a dual reading for this device family. FlukeDualReading handles data storage and
 * parceling, and this class adds a default reading, a Parcelable CREATOR and a byte-array
 * accessor.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.device.FlukeDualReading;
import com.dorvalia.util.TimeUtil;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTReading extends FlukeDualReading
{
    /**
     * This is the fixed byte pattern the no-argument constructor passes to the parent as reading
     * data.
     */
    private static final byte[] mInvalidReading = {0x00, 0x00, 0x60, 0x00, 0x01,0x02,0x00,0x00, 0x00, 0x00, 0x60, 0x00, 0x01,0x02,0x00,0x00};

    /**
     * Builds a reading from that pattern, timestamped with the current GMT time from TimeUtil.
     */
    public FlukeMFTReading()
    {
        this(mInvalidReading, TimeUtil.getGMTTimeInMillis());
    }

    public FlukeMFTReading(byte[] data, long timeInMillis)
    {
        super(data, timeInMillis);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
    }

    protected FlukeMFTReading(Parcel in)
    {
        super(in);
    }

    public static final Parcelable.Creator<FlukeMFTReading> CREATOR = new Parcelable.Creator<FlukeMFTReading>()
    {
        @Override
        public FlukeMFTReading createFromParcel(Parcel in)
        {
            return new FlukeMFTReading(in);
        }

        @Override
        public FlukeMFTReading[] newArray(int size)
        {
            return new FlukeMFTReading[size];
        }
    };

    /**
     * Requires the exact class before deferring to the parent's comparison, so a parent instance
     * holding the same data is not equal to this one.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTReading that = (FlukeMFTReading) o;

        return new EqualsBuilder()
                .appendSuper(super.equals(that))
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .hashCode();
    }
    
    /**
     * Returns what getData gives, without any change of its own.
     */
    public byte[] toByteArray()
    {
        return getData();
    }
}
