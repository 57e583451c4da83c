/*
 * Parses one fixed 32-byte little-endian record into eighteen unsigned fields and can render them
 * as a comma-separated hex line. The byte[] constructor reads the fields strictly in sequence, so
 * their order matches the record layout. The Parcel constructor and writeToParcel carry the parsed
 * values in one matching order. equals and hashCode cover all fields, and Gson uses the serialized
 * names.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

//export of individual result for MFT tests, parsed from a 32 byte little-endian record

public class FlukeMFTMemoryNode implements Parcelable
{
    /**
     * Six 2-byte fields, one 4-byte time, five 2-byte results and six 1-byte fields add up to
     * these 32 bytes.
     */
    public static final int SIZE = 32;

    /**
     * These masks turn Java's signed byte, short and int reads into unsigned values. For example,
     * a short read as -1 becomes 65535.
     */
    private static final int BYTE_MASK = 0xFF;
    private static final int SHORT_MASK = 0xFFFF;
    private static final long INT_MASK = 0xFFFFFFFFL;

    @SerializedName("set")
    private final int mSet;
    @SerializedName("sub_set")
    private final int mSubSet;
    @SerializedName("sub_sub_set")
    private final int mSubSubSet;
    @SerializedName("test")
    private final int mTest;
    @SerializedName("function_keys")
    private final int mFunctionKeys;
    @SerializedName("rsn_stat")
    private final int mRSnStat;
    /**
     * A long is used because the unsigned 32-bit time can reach 4294967295, which is more than an
     * int can hold.
     */
    @SerializedName("time")
    private final long mTime;
    @SerializedName("result_one")
    private final int mResultOne;
    @SerializedName("result_two")
    private final int mResultTwo;
    @SerializedName("result_three")
    private final int mResultThree;
    @SerializedName("result_four")
    private final int mResultFour;
    @SerializedName("result_five")
    private final int mResultFive;
    /**
     * The decimal fields and the checksum are one-byte values stored as short, so they range from
     * 0 to 255.
     */
    @SerializedName("result_one_decimal")
    private final short mResultOneDecimal;
    @SerializedName("result_two_decimal")
    private final short mResultTwoDecimal;
    @SerializedName("result_three_decimal")
    private final short mResultThreeDecimal;
    @SerializedName("result_four_decimal")
    private final short mResultFourDecimal;
    @SerializedName("result_five_decimal")
    private final short mResultFiveDecimal;
    @SerializedName("checksum")
    private final short mChecksum;



    /**
     * A null buffer fails at the length check with a NullPointerException. A wrong length throws
     * before anything is read, so no partly parsed object is built.
     */
    public FlukeMFTMemoryNode(byte[] buffer)
    {
        if (buffer.length != SIZE)
        {
            throw new InvalidParameterException(
                    String.format("Unexpected Status length, expected %d bytes, found %d bytes", SIZE, buffer.length)
            );
        }
        // In little-endian order the first bytes 0x34 0x12 give mSet 0x1234. Each get advances the
        // position, so moving or dropping a read shifts every later field.
        final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);

        mSet = byteBuffer.getShort() & SHORT_MASK;
        mSubSet = byteBuffer.getShort() & SHORT_MASK;
        mSubSubSet = byteBuffer.getShort() & SHORT_MASK;
        mTest = byteBuffer.getShort() & SHORT_MASK;

        mFunctionKeys = byteBuffer.getShort() & SHORT_MASK;
        mRSnStat = byteBuffer.getShort() & SHORT_MASK;
        // INT_MASK is a long, so the int is widened before masking. A time read as -1 becomes
        // 0xFFFFFFFF, which is 4294967295.
        mTime = (long)(byteBuffer.getInt() & INT_MASK);

        mResultOne = byteBuffer.getShort() & SHORT_MASK;
        mResultTwo = byteBuffer.getShort() & SHORT_MASK;
        mResultThree = byteBuffer.getShort() & SHORT_MASK;
        mResultFour = byteBuffer.getShort() & SHORT_MASK;
        mResultFive = byteBuffer.getShort() & SHORT_MASK;

        // The last six bytes are read one at a time in the order of offsets 26 through 31.
        mResultOneDecimal = (short) (byteBuffer.get() & BYTE_MASK);
        mResultTwoDecimal = (short) (byteBuffer.get() & BYTE_MASK);
        mResultThreeDecimal = (short) (byteBuffer.get() & BYTE_MASK);
        mResultFourDecimal = (short) (byteBuffer.get() & BYTE_MASK);
        mResultFiveDecimal = (short) (byteBuffer.get() & BYTE_MASK);
        mChecksum = (short) (byteBuffer.get() & BYTE_MASK);

    }

    public int getSet()
    {
        return mSet;
    }

    public int getSubSet()
    {
        return mSubSet;
    }

    public int getSubSubSet()
    {
        return mSubSubSet;
    }

    public int getTest()
    {
        return mTest;
    }

    public int getFunctionKeys()
    {
        return mFunctionKeys;
    }

    public int getRSnStat()
    {
        return mRSnStat;
    }

    public long getTime()
    {
        return mTime;
    }

    public int getResultOne()
    {
        return mResultOne;
    }

    public int getResultTwo()
    {
        return mResultTwo;
    }

    public int getResultThree()
    {
        return mResultThree;
    }

    public int getResultFour()
    {
        return mResultFour;
    }

    public int getResultFive()
    {
        return mResultFive;
    }

    public short getResultOneDecimal()
    {
        return mResultOneDecimal;
    }

    public short getResultTwoDecimal()
    {
        return mResultTwoDecimal;
    }

    public short getResultThreeDecimal()
    {
        return mResultThreeDecimal;
    }

    public short getResultFourDecimal()
    {
        return mResultFourDecimal;
    }

    public short getResultFiveDecimal()
    {
        return mResultFiveDecimal;
    }

    public short getChecksum()
    {
        return mChecksum;
    }

    /**
     * Builds nineteen hex fields joined by commas, with no trailing comma. Two-byte fields get 4
     * digits, one-byte fields get 2 digits and the time gets 8 digits, with zero padding and upper
     * case.
     */
    public String getDMSExportRepresentation()
    {
        StringBuilder builder = new StringBuilder(19);

        builder.append(String.format("%04X,", getSet()));
        builder.append(String.format("%04X,", getSubSet()));
        builder.append(String.format("%04X,", getSubSubSet()));
        builder.append(String.format("%04X,", getTest()));

        builder.append(String.format("%04X,", getFunctionKeys()));
        // RSnStat is split into its low byte and then its high byte. A value of 0x1234 is written
        // as "34,12,".
        builder.append(String.format("%02X,", (getRSnStat() & BYTE_MASK)));
        builder.append(String.format("%02X,", (getRSnStat() & 0xFF00) >> 8));
        // The time is at most 0xFFFFFFFF, so 8 digits always hold it.
        builder.append(String.format("%08X,", getTime()));

        builder.append(String.format("%04X,", getResultOne()));
        builder.append(String.format("%04X,", getResultTwo()));
        builder.append(String.format("%04X,", getResultThree()));
        builder.append(String.format("%04X,", getResultFour()));
        builder.append(String.format("%04X,", getResultFive()));

        // The decimal values are at most 0xFF after masking, so two digits hold each of them.
        builder.append(String.format("%02X,", getResultOneDecimal()));
        builder.append(String.format("%02X,", getResultTwoDecimal()));
        builder.append(String.format("%02X,", getResultThreeDecimal()));
        builder.append(String.format("%02X,", getResultFourDecimal()));
        builder.append(String.format("%02X,", getResultFiveDecimal()));
        builder.append(String.format("%02X", getChecksum()));
        return builder.toString();
    }

    @Override
    public String toString()
    {
        return "FlukeMFTMemoryNode{" +
                "mSet=" + mSet +
                ", mSubSet=" + mSubSet +
                ", mSubSubSet=" + mSubSubSet +
                ", mTest=" + mTest +
                ", mFunctionKeys=" + mFunctionKeys +
                ", mRSnStat=" + mRSnStat +
                ", mTime=" + mTime +
                ", mResultOne=" + mResultOne +
                ", mResultTwo=" + mResultTwo +
                ", mResultThree=" + mResultThree +
                ", mResultFour=" + mResultFour +
                ", mResultFive=" + mResultFive +
                ", mResultOneDecimal=" + mResultOneDecimal +
                ", mResultTwoDecimal=" + mResultTwoDecimal +
                ", mResultThreeDecimal=" + mResultThreeDecimal +
                ", mResultFourDecimal=" + mResultFourDecimal +
                ", mResultFiveDecimal=" + mResultFiveDecimal +
                ", mChecksum=" + mChecksum +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the reads in the Parcel constructor. The time is written as a
        // long and every other field as an int.
        dest.writeInt(mSet);
        dest.writeInt(mSubSet);
        dest.writeInt(mSubSubSet);
        dest.writeInt(mTest);

        dest.writeInt(mFunctionKeys);
        dest.writeInt(mRSnStat);
        dest.writeLong(mTime);

        dest.writeInt(mResultOne);
        dest.writeInt(mResultTwo);
        dest.writeInt(mResultThree);
        dest.writeInt(mResultFour);
        dest.writeInt(mResultFive);

        // The short fields are widened to int here and narrowed back to short when read, which
        // keeps their 0 to 255 values unchanged.
        dest.writeInt(mResultOneDecimal);
        dest.writeInt(mResultTwoDecimal);
        dest.writeInt(mResultThreeDecimal);
        dest.writeInt(mResultFourDecimal);
        dest.writeInt(mResultFiveDecimal);
        dest.writeInt(mChecksum);

    }

    public static final Creator<FlukeMFTMemoryNode> CREATOR = new Creator<FlukeMFTMemoryNode>()
    {
        @Override
        public FlukeMFTMemoryNode createFromParcel(Parcel in)
        {
            return new FlukeMFTMemoryNode(in);
        }

        @Override
        public FlukeMFTMemoryNode[] newArray(int size)
        {
            return new FlukeMFTMemoryNode[size];
        }
    };

    /**
     * Reads the values in exactly the order writeToParcel wrote them, including readLong for the
     * time.
     */
    protected FlukeMFTMemoryNode(Parcel in)
    {
        mSet = in.readInt();
        mSubSet = in.readInt();
        mSubSubSet = in.readInt();
        mTest = in.readInt();

        mFunctionKeys = in.readInt();
        mRSnStat = in.readInt();
        mTime = in.readLong();

        mResultOne  = in.readInt();
        mResultTwo  = in.readInt();
        mResultThree  = in.readInt();
        mResultFour  = in.readInt();
        mResultFive  = in.readInt();

        mResultOneDecimal = (short)in.readInt();
        mResultTwoDecimal = (short)in.readInt();
        mResultThreeDecimal = (short)in.readInt();
        mResultFourDecimal = (short)in.readInt();
        mResultFiveDecimal = (short)in.readInt();

        mChecksum = (short)in.readInt();

    }

    /**
     * Two nodes are equal only when they are of the exact same class and all eighteen fields
     * match.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTMemoryNode that = (FlukeMFTMemoryNode) o;

        return new EqualsBuilder()
                .append(mSet, that.mSet)
                .append(mSubSet, that.mSubSet)
                .append(mSubSubSet, that.mSubSubSet)
                .append(mTest, that.mTest)
                .append(mFunctionKeys, that.mFunctionKeys)
                .append(mRSnStat, that.mRSnStat)
                .append(mTime, that.mTime)
                .append(mResultOne, that.mResultOne)
                .append(mResultTwo, that.mResultTwo)
                .append(mResultThree, that.mResultThree)
                .append(mResultFour, that.mResultFour)
                .append(mResultFive, that.mResultFive)
                .append(mResultOneDecimal, that.mResultOneDecimal)
                .append(mResultTwoDecimal, that.mResultTwoDecimal)
                .append(mResultThreeDecimal, that.mResultThreeDecimal)
                .append(mResultFourDecimal, that.mResultFourDecimal)
                .append(mResultFiveDecimal, that.mResultFiveDecimal)
                .append(mChecksum, that.mChecksum)
                .isEquals();
    }

    /**
     * Hashes the same fields that equals compares, so equal nodes give equal hashes.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder(17, 37)
                .append(mSet)
                .append(mSubSet)
                .append(mSubSubSet)
                .append(mTest)
                .append(mFunctionKeys)
                .append(mRSnStat)
                .append(mTime)
                .append(mResultOne)
                .append(mResultTwo)
                .append(mResultThree)
                .append(mResultFour)
                .append(mResultFive)
                .append(mResultOneDecimal)
                .append(mResultTwoDecimal)
                .append(mResultThreeDecimal)
                .append(mResultFourDecimal)
                .append(mResultFiveDecimal)
                .append(mChecksum)
                .toHashCode();
    }
}
