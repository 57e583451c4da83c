/*
 * Splits one global setup value into four bit groups and keeps each group's bits in place,
 * unshifted, so a getter result compares directly against the public constants of the same group.
 * Only the int constructor does the splitting. The Parcel constructor and writeToParcel move the
 * four already-masked ints in one fixed order, and Gson uses the serialized names on the fields.
 * equals and hashCode both cover all four fields.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTGlobalSetup implements Parcelable
{
    /**
     * Only the low 8 bits of the input are kept, and anything above them is dropped before the
     * group masks apply.
     */
    private static final int RESERVED_MASK = 0xff;
    private static final byte L_N_SWAP_MASK = 0x03;
    private static final byte UL_VOLTAGE_MASK = 0x0c;
    private static final byte IT_MODE_MASK = 0x30;
    /**
     * 0xC0 is above the signed byte maximum of 127, so this mask and the loop constants are int
     * rather than byte.
     */
    private static final int LOOP_DC_MASK = 0xc0;

    public static final byte L_N_SWAP_EU_MODE = 0x00;
    public static final byte L_N_SWAP_UK_MODE = 0x01;
    public static final byte L_N_SWAP_NOT_AVAILABLE = 0x03;

    public static final byte UL_VOLTAGE_25_VOLT = 0x00;
    public static final byte UL_VOLTAGE_50_VOLT = 0x04;
    public static final byte UL_VOLTAGE_NOT_AVAILABLE = 0x0c;

    public static final byte IT_MODE_OFF = 0x00;
    public static final byte IT_MODE_ON = 0x20;
    public static final byte IT_MODE_NOT_AVAILABLE = 0x30;

    public static final int LOOP_DC_0_HZ = 0x00;
    public static final int LOOP_DC_128_HZ = 0x40;
    public static final int LOOP_DC_NOT_AVAILABLE = 0xc0;


    /**
     * Each field holds only the bits of its own mask. A two-bit group can still hold a pattern
     * that has no named constant, such as 0x02 in the L/N swap bits, and the getter returns that
     * pattern as it is.
     */
    @SerializedName( "loop_dc_setting" )
    final private int mLoopDCSetting;           //(mask 0xC0 for 0Hz, 128Hz, NA)
    @SerializedName( "it_setting" )
    final private int mITSetting;               //(mask 0x30 for ON, OFF, NA)
    @SerializedName( "ul_voltage_setting" )
    final private int mULVoltageSetting;        //(mask 0x0C for 25V Mode, 50V Mode, NA)
    @SerializedName( "l_n_swap_mode_setting" )
    final private int mLNSwapModeSetting;       //(mask 0x03 for EU, UK, NA)

    /**
     * Example: 0x1E5 is first cut to 0xE5, which gives loop 0xC0, IT 0x20, UL 0x04 and L/N swap
     * 0x01.
     */
    public FlukeMFTGlobalSetup(int globalSetup)
    {
        globalSetup = globalSetup & RESERVED_MASK;

        mLoopDCSetting = (globalSetup & LOOP_DC_MASK);
        mITSetting = (globalSetup & IT_MODE_MASK);
        mULVoltageSetting = (globalSetup & UL_VOLTAGE_MASK);
        mLNSwapModeSetting = (globalSetup & L_N_SWAP_MASK);
    }

    public int getLoopDCSetting()
    {
        return mLoopDCSetting;
    }

    public int getITSetting()
    {
        return mITSetting;
    }

    public int getULVoltageSetting()
    {
        return mULVoltageSetting;
    }

    public int getLNSwapModeSetting()
    {
        return mLNSwapModeSetting;
    }

    @Override
    public String toString()
    {
        return "FlukeMFTGlobalSetup{" +
                "mLoopDCSetting=" + mLoopDCSetting +
                ", mITSetting=" + mITSetting +
                ", mULVoltageSetting=" + mULVoltageSetting +
                ", mLNSwapModeSetting=" + mLNSwapModeSetting +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Parcel values carry no names, so the write order here must match the read order in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeInt(mLoopDCSetting);
        dest.writeInt(mITSetting);
        dest.writeInt(mULVoltageSetting);
        dest.writeInt(mLNSwapModeSetting);

    }

    public static final Creator<FlukeMFTGlobalSetup> CREATOR = new Creator<FlukeMFTGlobalSetup>()
    {
        @Override
        public FlukeMFTGlobalSetup createFromParcel(Parcel in)
        {
            return new FlukeMFTGlobalSetup(in);
        }

        @Override
        public FlukeMFTGlobalSetup[] newArray(int size)
        {
            return new FlukeMFTGlobalSetup[size];
        }
    };

    /**
     * Reads back the four values in the order writeToParcel wrote them and stores them without
     * masking them again.
     */
    protected FlukeMFTGlobalSetup(Parcel in)
    {
        mLoopDCSetting = in.readInt();
        mITSetting = in.readInt();
        mULVoltageSetting = in.readInt();
        mLNSwapModeSetting = in.readInt();

    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTGlobalSetup that = (FlukeMFTGlobalSetup) o;

        return new EqualsBuilder()
                .append(mLoopDCSetting, that.mLoopDCSetting)
                .append(mITSetting, that.mITSetting)
                .append(mULVoltageSetting, that.mULVoltageSetting)
                .append(mLNSwapModeSetting, that.mLNSwapModeSetting)
                .isEquals();
    }

    /**
     * Hashes the same four fields that equals compares, so equal objects give equal hashes.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(17, 37)
                .append(mLoopDCSetting)
                .append(mITSetting)
                .append(mULVoltageSetting)
                .append(mLNSwapModeSetting)
                .toHashCode();
    }
}
