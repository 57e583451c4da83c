/*
 * Turns a status byte from the tester into four booleans, exactly one of which is true, and passes
 * them between Android components as a Parcelable. The constructor sets every flag from the low
 * two bits of the byte. The other methods only read, write or compare the stored flags. The
 * SerializedName annotations fix the JSON keys Gson uses for each flag.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTTestStatus implements Parcelable
{
    /**
     * The four codes cover every value the two masked bits can take, 0 to 3.
     */
    public static final byte STATUS_IDLE = 0x00;
    public static final byte STATUS_IN_PROGRESS = 0x01;
    public static final byte STATUS_DONE = 0x02;
    public static final byte STATUS_ZERO_IN_PROGRESS = 0x03;

    private static final byte STATUS_MASK = 0x03;

    @SerializedName("status_idle")
    private final boolean mIdle;
    @SerializedName("status_in_progress")
    private final boolean mInProgress;
    @SerializedName("status_done")
    private final boolean mDone;
    @SerializedName("zeroing_in_progress")
    private final boolean mZeroingInProgress;

    public FlukeMFTTestStatus(byte status)
    {
        // The byte is widened with sign extension before the AND, but the mask keeps only bits
        // 0-1, so the result is always 0 to 3 and matches exactly one constant. For example, 0x06
        // becomes 0x02 (done) and (byte)0xFF becomes 0x03 (zeroing in progress).
        int maskedStatus = STATUS_MASK & status;
        mIdle = maskedStatus == STATUS_IDLE;
        mInProgress = maskedStatus == STATUS_IN_PROGRESS;
        mDone = maskedStatus == STATUS_DONE;
        mZeroingInProgress = maskedStatus == STATUS_ZERO_IN_PROGRESS;
    }

    public boolean isIdle() {
        return mIdle;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public boolean isDone() {
        return mDone;
    }

    public boolean isZeroingInProgress() {
        return mZeroingInProgress;
    }

    @Override
    public String toString()
    {
        return "FlukeMFTTestStatus{" +
                "mIdle=" + mIdle +
                ", mInProgress=" + mInProgress +
                ", mDone=" + mDone +
                ", mZeroingInProgress=" + mZeroingInProgress +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0, in the order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte(this.mIdle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mInProgress ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mDone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mZeroingInProgress ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero byte reads back as true, and the four flags are read independently of one
     * another.
     */
    protected FlukeMFTTestStatus(Parcel in)
    {
        this.mIdle = in.readByte() != 0;
        this.mInProgress = in.readByte() != 0;
        this.mDone = in.readByte() != 0;
        this.mZeroingInProgress = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FlukeMFTTestStatus> CREATOR = new Parcelable.Creator<FlukeMFTTestStatus>()
    {
        @Override
        public FlukeMFTTestStatus createFromParcel(Parcel source)
        {
            return new FlukeMFTTestStatus(source);
        }

        @Override
        public FlukeMFTTestStatus[] newArray(int size)
        {
            return new FlukeMFTTestStatus[size];
        }
    };

    /**
     * The getClass() test means subclass instances never compare equal; otherwise all four flags
     * must match.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        FlukeMFTTestStatus that = (FlukeMFTTestStatus) o;

        return new EqualsBuilder()
                .append(mIdle, that.mIdle)
                .append(mInProgress, that.mInProgress)
                .append(mDone, that.mDone)
                .append(mZeroingInProgress, that.mZeroingInProgress)
                .isEquals();
    }

    /**
     * Hashes the same four fields that equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(17, 37)
                .append(mIdle)
                .append(mInProgress)
                .append(mDone)
                .append(mZeroingInProgress)
                .toHashCode();
    }
}
