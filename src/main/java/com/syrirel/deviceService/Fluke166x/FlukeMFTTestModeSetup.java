/*
 * Decodes a test mode setup received as a 16-bit word and a 32-bit word into separate parameter
 * groups, and carries them between Android components as a Parcelable. The constructor splits the
 * short into four nibble groups. These groups stay at their original bit positions. It splits the
 * int into an 8-bit group 5 and a 16-bit group 7, which is shifted down to start at bit 0. The
 * public constants are unshifted values, so each one compares directly with the getter of the
 * group whose mask covers its bits. Only group 1 can change after construction, and equals,
 * hashCode and the parcel order all use the same six fields.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTTestModeSetup implements Parcelable
{
    /**
     * Unlike the constants below, these are plain consecutive integers from -1 to 2 and do not
     * line up with the bits of any one group mask.
     */
    public static final int INPUT_SELECT_LINE_LINE            = -1;
    public static final int INPUT_SELECT_LINE_NEUTRAL         =  0;
    public static final int INPUT_SELECT_LINE_POTENTIAL_EARTH =  1;
    public static final int INPUT_SELECT_NEUTRAL_POTENTIAL_EARTH = 2;

    /**
     * These values occupy bits 12-15, the range of GROUP4_MASK, so they compare with getGroup4();
     * INSULATION_TEST_VOLTAGE_500 is 0x3000, which is what getGroup4() returns when the top nibble
     * of the short is 3.
     */
    public static final int INSULATION_TEST_VOLTAGE_50   = 0x0000;
    public static final int INSULATION_TEST_VOLTAGE_100  = 0x1000;
    public static final int INSULATION_TEST_VOLTAGE_250  = 0x2000;
    public static final int INSULATION_TEST_VOLTAGE_500  = 0x3000;
    public static final int INSULATION_TEST_VOLTAGE_1000 = 0x4000;

    /**
     * The pretest flag and the Zmax flag below both use bit 8, inside GROUP3_MASK; the pretest
     * "on" and Zmax "off" values are zero, so they match a group 3 that is entirely clear.
     */
    public static final int INSULATION_PRETEST_ON  = 0x0000;
    public static final int INSULATION_PRETEST_OFF = 0x0100;

    public static final int LOOP_ZMAX_OFF = 0x0000;
    public static final int LOOP_ZMAX_ON  = 0x0100;

    /**
     * Bit 12, inside GROUP4_MASK, so compared against getGroup4().
     */
    public static final int LOOP_TRIP_RESOLUTION_OHM      = 0x0000;
    public static final int LOOP_TRIP_RESOLUTION_MILLI_OHM = 0x1000;

    /**
     * Bits 0-1, inside GROUP1_MASK; the value 0x0002 has no constant here.
     */
    public static final int RCD_TEST_POLARITY_0_DEGREE   = 0x0000;
    public static final int RCD_TEST_POLARITY_180_DEGREE = 0x0001;
    public static final int RCD_TEST_POLARITY_AUTO       = 0x0003;

    /**
     * Bits 8-10, inside GROUP3_MASK: six values from 0x0000 to 0x0500 in steps of 0x0100.
     */
    public static final int RCD_WAVEFORM_TYPE_AC   = 0x0000;
    public static final int RCD_WAVEFORM_TYPE_A    = 0x0100;
    public static final int RCD_WAVEFORM_TYPE_AC_S = 0x0200;
    public static final int RCD_WAVEFORM_TYPE_A_S  = 0x0300;
    public static final int RCD_WAVEFORM_TYPE_B    = 0x0400;
    public static final int RCD_WAVEFORM_TYPE_B_S  = 0x0500;

    /**
     * Bits 4-5, inside GROUP2_MASK, so compared against getGroup2().
     */
    public static final int RCD_CURRENT_MULTIPLIER_HALF = 0x0000;
    public static final int RCD_CURRENT_MULTIPLIER_ONE  = 0x0010;
    public static final int RCD_CURRENT_MULTIPLIER_FIVE = 0x0020;
    public static final int RCD_CURRENT_MULTIPLIER_AUTO = 0x0030;

    /**
     * Bits 12-14, inside GROUP4_MASK, from 0x0000 to 0x6000 in steps of 0x1000.
     */
    public static final int RCD_CURRENT_RATING_10_MILLI_AMP  = 0x0000;
    public static final int RCD_CURRENT_RATING_30_MILLI_AMP  = 0x1000;
    public static final int RCD_CURRENT_RATING_100_MILLI_AMP = 0x2000;
    public static final int RCD_CURRENT_RATING_300_MILLI_AMP = 0x3000;
    public static final int RCD_CURRENT_RATING_500_MILLI_AMP = 0x4000;
    public static final int RCD_CURRENT_RATING_1000_MILLI_AMP = 0x5000;
    public static final int RCD_CURRENT_RATING_VAR_MILLI_AMP = 0x6000;

    /**
     * Written with three hex digits, but these are the same bits 8-9 inside GROUP3_MASK as the
     * other group 3 constants.
     */
    public static final int CONTINUITY_CURRENT_POLARITY_PLUS  = 0x000;
    public static final int CONTINUITY_CURRENT_POLARITY_MINUS = 0x100;
    public static final int CONTINUITY_CURRENT_POLARITY_AVERAGE = 0x200;

    /**
     * Bit 12, inside GROUP4_MASK.
     */
    public static final int CONTINUITY_TEST_CURRENT_10_MILLI_AMP = 0x0000;
    public static final int CONTINUITY_TEST_CURRENT_250_MILLI_AMP = 0x1000;

    //test setup parameter group 1
    private static final int GROUP1_MASK = 0x000F;
    //test setup parameter group 2
    private static final int GROUP2_MASK = 0x00F0;
    //test setup parameter group 3
    private static final int GROUP3_MASK = 0x0F00;
    //test setup parameter group 4
    private static final int GROUP4_MASK = 0xF000;
    //test setup parameter group 5
    private static final int GROUP5_MASK = 0x000000FF;
    //test setup parameter group 7
    private static final int GROUP7_MASK = 0xFFFF0000;

    /**
     * Groups 1 to 4 hold the masked bits at their original positions, so mGroup4Value ranges from
     * 0x0000 to 0xF000 in steps of 0x1000; group 5 holds 0 to 0xFF and group 7 holds 0 to 0xFFFF
     * after its shift. mGroup1Value alone is not final, because setGroup1 replaces it.
     */
    private int mGroup1Value;
    private final int mGroup2Value;
    private final int mGroup3Value;
    private final int mGroup4Value;
    private final int mGroup5Value;
    private final int mGroup7Value;

    /**
     * The short is widened to int with sign extension before masking, but every mask covers only
     * bits 0-15, so a negative short still yields non-negative groups; (short)0x3105 gives group 1
     * = 0x5, group 2 = 0x0, group 3 = 0x100 and group 4 = 0x3000.
     */
    public FlukeMFTTestModeSetup(short group1_4, int group5_7)
    {
        mGroup1Value = group1_4 & GROUP1_MASK;
        mGroup2Value = group1_4 & GROUP2_MASK;
        mGroup3Value = group1_4 & GROUP3_MASK;
        mGroup4Value = group1_4 & GROUP4_MASK;

        // Group 5 keeps bits 0-7 and group 7 keeps bits 16-31; bits 8-15 of group5_7 are not
        // stored. The unsigned shift turns group 7 into a plain number: 0x01F40003 gives group 5 =
        // 0x03 and group 7 = 0x01F4 (500), and 0xFFFF0000 gives 65535 instead of -1.
        mGroup5Value = group5_7 & GROUP5_MASK;
        mGroup7Value = (group5_7 & GROUP7_MASK) >>> 16;
    }

    public int getGroup1()
    {
        return mGroup1Value;
    }

    public int getGroup2()
    {
        return mGroup2Value;
    }

    public int getGroup3()
    {
        return mGroup3Value;
    }

    /**
     * The group is still at bits 12-15, not shifted, so compare it with the 0x1000-step constants
     * rather than with 0 to 15.
     */
    public int getGroup4()
    {
        return mGroup4Value;
    }

    public int getGroup5()
    {
        return mGroup5Value;
    }

    public int getGroup7()
    {
        return mGroup7Value;
    }

    /**
     * The value is stored as given, without masking, so it may hold bits outside GROUP1_MASK.
     * Because equals and hashCode include group 1, changing it while the object is a key in a
     * hash-based collection leaves it filed under its old hash.
     */
    public void setGroup1(int pValue) {
        mGroup1Value = pValue;
    }

    /**
     * Groups print as decimal ints at their stored positions, so a group 4 of 0x3000 appears as
     * 12288.
     */
    @Override
    public String toString()
    {
        return "FlukeMFTTestModeSetup{" +
                "mGroup1Value=" + mGroup1Value +
                ", mGroup2Value=" + mGroup2Value +
                ", mGroup3Value=" + mGroup3Value +
                ", mGroup4Value=" + mGroup4Value +
                ", mGroup5Value=" + mGroup5Value +
                ", mGroup7Value=" + mGroup7Value +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the six fields in a fixed order that the Parcel constructor reads back in the same
     * order; adding, removing or reordering a field must change both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.mGroup1Value);
        dest.writeInt(this.mGroup2Value);
        dest.writeInt(this.mGroup3Value);
        dest.writeInt(this.mGroup4Value);
        dest.writeInt(this.mGroup5Value);
        dest.writeInt(this.mGroup7Value);
    }

    /**
     * The parcel values are assigned without masking, so this restores exactly what writeToParcel
     * wrote, including any group 1 value set through setGroup1.
     */
    protected FlukeMFTTestModeSetup(Parcel in)
    {
        this.mGroup1Value = in.readInt();
        this.mGroup2Value = in.readInt();
        this.mGroup3Value = in.readInt();
        this.mGroup4Value = in.readInt();
        this.mGroup5Value = in.readInt();
        this.mGroup7Value = in.readInt();
    }

    /**
     * Android unparcels this type through this static field; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<FlukeMFTTestModeSetup> CREATOR = new Parcelable.Creator<FlukeMFTTestModeSetup>()
    {
        @Override
        public FlukeMFTTestModeSetup createFromParcel(Parcel source) { return new FlukeMFTTestModeSetup(source); }

        @Override
        public FlukeMFTTestModeSetup[] newArray(int size) { return new FlukeMFTTestModeSetup[size]; }
    };

    /**
     * Comparing getClass() rather than using instanceof means a subclass instance never equals a
     * FlukeMFTTestModeSetup; otherwise all six groups must match.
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

        FlukeMFTTestModeSetup that = (FlukeMFTTestModeSetup) o;

        return new EqualsBuilder()
                .append(mGroup1Value, that.mGroup1Value)
                .append(mGroup2Value, that.mGroup2Value)
                .append(mGroup3Value, that.mGroup3Value)
                .append(mGroup4Value, that.mGroup4Value)
                .append(mGroup5Value, that.mGroup5Value)
                .append(mGroup7Value, that.mGroup7Value)
                .isEquals();
    }

    /**
     * Uses the same six fields as equals, so equal objects get equal hash codes; 17 and 37 are the
     * builder's initial value and multiplier, which HashCodeBuilder requires to be odd.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mGroup1Value)
                .append(mGroup2Value)
                .append(mGroup3Value)
                .append(mGroup4Value)
                .append(mGroup5Value)
                .append(mGroup7Value)
                .toHashCode();
    }
}
