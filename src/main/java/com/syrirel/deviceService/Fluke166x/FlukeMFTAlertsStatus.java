/*
 * Decodes the tester's single alerts status byte into six boolean warnings, such as high voltage
 * and over temperature. The byte constructor masks each bit and the getters expose the flags. JSON
 * names, Parcel round-tripping, equals and hashCode all cover the same six fields. The Parcel
 * write and read must keep one shared field order.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTAlertsStatus implements Parcelable {
    /**
     * The masks are stored as signed bytes, so 0x80 becomes -128. It still works as a mask because
     * both operands are sign-extended to int in the same way.
     */
    public static final byte STATUS_HIGH_VOLTAGE = (byte) 0x80;
    public static final byte STATUS_ERROR_PRESENT = (byte) 0x40;
    public static final byte STATUS_TOUCH_PAD_POTENTIAL = (byte) 0x20;
    public static final byte STATUS_LEADS_ZEROED = (byte) 0x10;
    public static final byte STATUS_OVER_TEMPERATURE = (byte) 0x08;
    /**
     * The two lowest bits, 0x02 and 0x01, have no flag in this class.
     */
    public static final byte STATUS_INSULATION_PRETEST_FAILED = (byte) 0x04;

    /**
     * This is the JSON key for the flag, and each field below carries its own key.
     */
    @SerializedName("high_voltage")
    private final boolean mHighVoltage;

    @SerializedName("error_present")
    private final boolean mErrorPresent;

    @SerializedName("touch_pad_potential")
    private final boolean mTouchPadPotential;

    @SerializedName("leads_zeroed")
    private final boolean mLeadsHaveZeroed;

    @SerializedName("over_temperature")
    private final boolean mOverTemperature;

    @SerializedName("insulation_safety_pretest_failed")
    private final boolean mInsulationSafetyPretestFailed;

    /**
     * Each flag is true when its bit is set. Because byte & byte promotes both sides to int, a
     * status of (byte) 0x84 becomes 0xFFFFFF84. Masking it with -128 (0xFFFFFF80) gives
     * 0xFFFFFF80, which equals the mask, so high voltage and pretest failed are both true. A
     * status of 0x04 masks to 0 for high voltage.
     */
    public FlukeMFTAlertsStatus(byte alertsStatus) {
        mHighVoltage = (alertsStatus & STATUS_HIGH_VOLTAGE) == STATUS_HIGH_VOLTAGE;
        mErrorPresent = (alertsStatus & STATUS_ERROR_PRESENT) == STATUS_ERROR_PRESENT;
        mTouchPadPotential = (alertsStatus & STATUS_TOUCH_PAD_POTENTIAL) == STATUS_TOUCH_PAD_POTENTIAL;
        mLeadsHaveZeroed = (alertsStatus & STATUS_LEADS_ZEROED) == STATUS_LEADS_ZEROED;
        mOverTemperature = (alertsStatus & STATUS_OVER_TEMPERATURE) == STATUS_OVER_TEMPERATURE;
        mInsulationSafetyPretestFailed = (alertsStatus & STATUS_INSULATION_PRETEST_FAILED) == STATUS_INSULATION_PRETEST_FAILED;
    }

    public boolean isHighVoltage() {
        return mHighVoltage;
    }

    public boolean isErrorPresent() {
        return mErrorPresent;
    }

    public boolean isTouchPadPotential() {
        return mTouchPadPotential;
    }

    public boolean isLeadsHaveZeroed() {
        return mLeadsHaveZeroed;
    }

    public boolean isOverTemperature() {
        return mOverTemperature;
    }

    public boolean isInsulationSafetyPretestFailed() {
        return mInsulationSafetyPretestFailed;
    }

    @Override
    public String toString() {
        return "FlukeMFTAlertsStatus{" +
                "mHighVoltage=" + mHighVoltage +
                ", mErrorPresent=" + mErrorPresent +
                ", mTouchPadPotential=" + mTouchPadPotential +
                ", mLeadsHaveZeroed=" + mLeadsHaveZeroed +
                ", mOverTemperature=" + mOverTemperature +
                ", mInsulationSafetyPretestFailed=" + mInsulationSafetyPretestFailed +
                '}';
    }

    /**
     * No file descriptors are written, so this returns no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six bytes, 1 or 0, in the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mHighVoltage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mErrorPresent ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTouchPadPotential ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mLeadsHaveZeroed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mOverTemperature ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mInsulationSafetyPretestFailed ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the six bytes back in write order, and nonzero means true.
     */
    protected FlukeMFTAlertsStatus(Parcel in) {
        this.mHighVoltage = in.readByte() != 0;
        this.mErrorPresent = in.readByte() != 0;
        this.mTouchPadPotential = in.readByte() != 0;
        this.mLeadsHaveZeroed = in.readByte() != 0;
        this.mOverTemperature = in.readByte() != 0;
        this.mInsulationSafetyPretestFailed = in.readByte() != 0;
    }

    /**
     * Equal only for the same runtime class with all six flags matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTAlertsStatus that = (FlukeMFTAlertsStatus) o;

        return new EqualsBuilder()
                .append(mHighVoltage, that.mHighVoltage)
                .append(mErrorPresent, that.mErrorPresent)
                .append(mTouchPadPotential, that.mTouchPadPotential)
                .append(mLeadsHaveZeroed, that.mLeadsHaveZeroed)
                .append(mOverTemperature, that.mOverTemperature)
                .append(mInsulationSafetyPretestFailed, that.mInsulationSafetyPretestFailed)
                .isEquals();
    }

    /**
     * Hashes exactly the fields that equals compares.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mHighVoltage)
                .append(mErrorPresent)
                .append(mTouchPadPotential)
                .append(mLeadsHaveZeroed)
                .append(mOverTemperature)
                .append(mInsulationSafetyPretestFailed)
                .toHashCode();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<FlukeMFTAlertsStatus> CREATOR = new Parcelable.Creator<FlukeMFTAlertsStatus>() {
        @Override
        public FlukeMFTAlertsStatus createFromParcel(Parcel source) {
            return new FlukeMFTAlertsStatus(source);
        }

        @Override
        public FlukeMFTAlertsStatus[] newArray(int size) {
            return new FlukeMFTAlertsStatus[size];
        }
    };
}
