/*
 * Decodes a 16-bit additional status word from the tester into nine boolean flags for RCD test
 * results and wiring faults. The int constructor masks out each flag bit, and the getters expose
 * the results. Gson names, Parcel round-tripping, equals and hashCode all cover the same nine
 * fields. writeToParcel and the Parcel constructor must keep one shared field order, because the
 * parcel carries only one byte per flag and no names.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTAdditionalStatus implements Parcelable {
    /**
     * The constructor reads none of these bits; it masks only the nine flag constants below.
     */
    public static final int RESERVED = 0xcf80; //0b1100 1111 1000 0000
    public static final int LINE_POTENTIAL_EARTH_SWAPPED = 0x2000; //0b0010 0000 0000 0000
    public static final int LINE_NEUTRAL_SWAPPED = 0x1000; //0b0001 0000 0000 0000
    public static final int FAULT_VOLTAGE_TOO_HIGH = 0x0040;
    public static final int TRIP_LEVEL_TOO_LOW = 0x0020;
    public static final int TRIP_LEVEL_TOO_HIGH = 0x0010;
    public static final int TRIP_TIME_TOO_SHORT = 0x0008;
    public static final int TRIP_TIME_TOO_LONG = 0x0004;
    /**
     * Tripped and OK occupy the two lowest bits, so each is decoded independently of the other.
     */
    public static final int RCD_TRIPPED = 0x0001;
    public static final int RCD_OK = 0x0002;

    /**
     * This is the JSON key Gson uses when serializing or parsing this flag, and the other fields
     * follow the same pattern.
     */
    @SerializedName("rcd_tripped")
    private final boolean mRCDTripped;

    @SerializedName("rcd_ok")
    private final boolean mRCDOK;

    @SerializedName("trip_time_too_long")
    private final boolean mTripTimeTooLong;

    @SerializedName("trip_time_too_short")
    private final boolean mTripTimeTooShort;

    @SerializedName("trip_level_too_high")
    private final boolean mTripLevelTooHigh;

    @SerializedName("trip_level_too_low")
    private final boolean mTripLevelTooLow;

    @SerializedName("fault_voltage_too_high")
    private final boolean mFaultVoltageTooHigh;

    @SerializedName("line_neutral_swapped")
    private final boolean mLineNeutralSwapped;

    @SerializedName("line_potential_earth_swapped")
    private final boolean mLinePotentialEarthSwapped;

    /**
     * Each flag is true when its mask bit is set in additionalStatus, and any other bits are
     * ignored. Example: 0x1021 sets RCD tripped (0x0001), trip level too low (0x0020) and
     * line/neutral swapped (0x1000), and leaves the other six flags false.
     */
    public FlukeMFTAdditionalStatus(int additionalStatus) {
        mRCDTripped = (additionalStatus & RCD_TRIPPED) == RCD_TRIPPED;
        mRCDOK = (additionalStatus & RCD_OK) == RCD_OK;
        mTripTimeTooLong = (additionalStatus & TRIP_TIME_TOO_LONG) == TRIP_TIME_TOO_LONG;
        mTripTimeTooShort = (additionalStatus & TRIP_TIME_TOO_SHORT) == TRIP_TIME_TOO_SHORT;
        mTripLevelTooHigh = (additionalStatus & TRIP_LEVEL_TOO_HIGH) == TRIP_LEVEL_TOO_HIGH;
        mTripLevelTooLow = (additionalStatus & TRIP_LEVEL_TOO_LOW) == TRIP_LEVEL_TOO_LOW;
        mFaultVoltageTooHigh = (additionalStatus & FAULT_VOLTAGE_TOO_HIGH) == FAULT_VOLTAGE_TOO_HIGH;
        mLineNeutralSwapped = (additionalStatus & LINE_NEUTRAL_SWAPPED) == LINE_NEUTRAL_SWAPPED;
        mLinePotentialEarthSwapped = (additionalStatus & LINE_POTENTIAL_EARTH_SWAPPED) == LINE_POTENTIAL_EARTH_SWAPPED;
    }

    public boolean isRCDOK() {
        return mRCDOK;
    }

    public boolean isLineAndNeutralSwapped() {
        return mLineNeutralSwapped;
    }

    public boolean isLineAndPotentialEarthSwapped() {
        return mLinePotentialEarthSwapped;
    }

    public boolean isFaultVoltageTooHigh() {
        return mFaultVoltageTooHigh;
    }

    public boolean isRCDTripLevelTooHigh() {
        return mTripLevelTooHigh;
    }

    public boolean isRCDTripLevelTooLow() {
        return mTripLevelTooLow;
    }

    public boolean isRCDTripped() {
        return mRCDTripped;
    }

    public boolean isRCDTripTimeTooLong() {
        return mTripTimeTooLong;
    }

    public boolean isRCDTripTimeTooShort() {
        return mTripTimeTooShort;
    }

    @Override
    public String toString() {
        return "FlukeMFTAdditionalStatus{" +
                "mRCDTripped=" + mRCDTripped +
                ", mRCDOK=" + mRCDOK +
                ", mTripTimeTooLong=" + mTripTimeTooLong +
                ", mTripTimeTooShort=" + mTripTimeTooShort +
                ", mTripLevelTooHigh=" + mTripLevelTooHigh +
                ", mTripLevelTooLow=" + mTripLevelTooLow +
                ", mFaultVoltageTooHigh=" + mFaultVoltageTooHigh +
                ", mLineNeutralSwapped=" + mLineNeutralSwapped +
                ", mLinePotentialEarthSwapped=" + mLinePotentialEarthSwapped +
                '}';
    }

    /**
     * No file descriptors are written, so there are no special content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one byte per flag, 1 for true and 0 for false, in the fixed order that the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mRCDTripped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mRCDOK ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTripTimeTooLong ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTripTimeTooShort ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTripLevelTooHigh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTripLevelTooLow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFaultVoltageTooHigh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLineNeutralSwapped ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLinePotentialEarthSwapped ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the nine bytes in the order writeToParcel wrote them, and any nonzero byte counts as
     * true. Reordering lines here or there alone would silently move values between flags.
     */
    protected FlukeMFTAdditionalStatus(Parcel in) {
        this.mRCDTripped = in.readByte() != 0;
        this.mRCDOK = in.readByte() != 0;
        this.mTripTimeTooLong = in.readByte() != 0;
        this.mTripTimeTooShort = in.readByte() != 0;
        this.mTripLevelTooHigh = in.readByte() != 0;
        this.mTripLevelTooLow = in.readByte() != 0;
        this.mFaultVoltageTooHigh = in.readByte() != 0;
        this.mLineNeutralSwapped = in.readByte() != 0;
        this.mLinePotentialEarthSwapped = in.readByte() != 0;
    }

    /**
     * Two statuses are equal only when their runtime classes match and all nine flags agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTAdditionalStatus that = (FlukeMFTAdditionalStatus) o;

        return new EqualsBuilder()
                .append(mRCDTripped, that.mRCDTripped)
                .append(mRCDOK, that.mRCDOK)
                .append(mTripTimeTooLong, that.mTripTimeTooLong)
                .append(mTripTimeTooShort, that.mTripTimeTooShort)
                .append(mTripLevelTooHigh, that.mTripLevelTooHigh)
                .append(mTripLevelTooLow, that.mTripLevelTooLow)
                .append(mFaultVoltageTooHigh, that.mFaultVoltageTooHigh)
                .append(mLineNeutralSwapped, that.mLineNeutralSwapped)
                .append(mLinePotentialEarthSwapped, that.mLinePotentialEarthSwapped)
                .isEquals();
    }

    /**
     * Hashes the same nine fields that equals compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mRCDTripped)
                .append(mRCDOK)
                .append(mTripTimeTooLong)
                .append(mTripTimeTooShort)
                .append(mTripLevelTooHigh)
                .append(mTripLevelTooLow)
                .append(mFaultVoltageTooHigh)
                .append(mLineNeutralSwapped)
                .append(mLinePotentialEarthSwapped)
                .toHashCode();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<FlukeMFTAdditionalStatus> CREATOR = new Parcelable.Creator<FlukeMFTAdditionalStatus>() {
        @Override
        public FlukeMFTAdditionalStatus createFromParcel(Parcel source) {
            return new FlukeMFTAdditionalStatus(source);
        }

        @Override
        public FlukeMFTAdditionalStatus[] newArray(int size) {
            return new FlukeMFTAdditionalStatus[size];
        }
    };
}
