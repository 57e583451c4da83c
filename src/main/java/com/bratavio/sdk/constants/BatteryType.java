/*
 * Maps battery kinds to the integer codes a device uses, and lets each constant travel in a Parcel
 * by its ordinal.
 */
package com.bratavio.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

public enum BatteryType implements Parcelable {
    UNKNOWN(0xff),
    CR2016(0x00),
    CR2032(0x01),
    CR2477(0x02),
    ER14505(0x03),
    AC(0xF0),
    USB(0xF1);

    public static final Parcelable.Creator<BatteryType> CREATOR =
            new Parcelable.Creator<BatteryType>() {
                public BatteryType createFromParcel(Parcel in) {
                    // Reads back the ordinal that writeToParcel wrote, not the device code, so the
                    // order of the constants must stay unchanged.
                    return BatteryType.values()[in.readInt()];
                }
                public BatteryType[] newArray(int size) {
                    return new BatteryType[size];
                }
            };

    private int mBatteryType;

    BatteryType(int type) {
        mBatteryType = type;
    }

    /**
     * Searches the constants in order for the device code; a code with no match, such as 0x05,
     * yields UNKNOWN, while 0x01 yields CR2032.
     */
    public static BatteryType getBatteryType(int key) {
        for (BatteryType type : values()) {
            if (key == type.getInt())
                return type;
        }

        return BatteryType.UNKNOWN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getInt() {
        return mBatteryType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
