/*
 * Parses an 8-byte little-endian buffer into four unsigned 16-bit values, three location parts
 * followed by a test number. The byte[] constructor does the parsing. The Parcel constructor and
 * writeToParcel carry the parsed values in one fixed order, and equals and hashCode use all four.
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

public class FlukeMFTRecordLocation implements Parcelable
{
    /**
     * Four 2-byte fields make up this 8-byte length.
     */
    private static final int RECORD_LOCATION_SIZE = 8;

    /**
     * This mask keeps a short read as unsigned, so -1 becomes 65535.
     */
    private static final int SHORT_MASK = 0xFFFF;

    @SerializedName( "location_a" )
    final private int mLocationA;
    @SerializedName( "location_b" )
    final private int mLocationB;
    @SerializedName( "location_c" )
    final private int mLocationC;
    @SerializedName( "test_number" )
    final private int mTestNumber;

    /**
     * A wrong length throws before any read, and a null buffer fails at the length check with a
     * NullPointerException. Example: bytes 01 00 02 00 03 00 FF FF give A=1, B=2, C=3 and test
     * number 65535.
     */
    public FlukeMFTRecordLocation( byte[] buffer )
    {
        if( buffer.length != RECORD_LOCATION_SIZE )
        {
            throw new InvalidParameterException(
                    String.format( "Unexpected Status length, expected %d bytes, found %d bytes", RECORD_LOCATION_SIZE, buffer.length )
            );
        }

        // Little-endian order puts the low byte first. The four reads run in sequence, so their
        // order fixes which bytes feed which field.
        final ByteBuffer byteBuffer = ByteBuffer.wrap( buffer ).order( ByteOrder.LITTLE_ENDIAN );

        mLocationA = byteBuffer.getShort() & SHORT_MASK;
        mLocationB = byteBuffer.getShort() & SHORT_MASK;
        mLocationC = byteBuffer.getShort() & SHORT_MASK;
        mTestNumber = byteBuffer.getShort() & SHORT_MASK;
    }

    public int getLocationA()
    {
        return mLocationA;
    }

    public int getLocationB()
    {
        return mLocationB;
    }

    public int getLocationC()
    {
        return mLocationC;
    }

    public int getTestNumber()
    {
        return mTestNumber;
    }

    @Override
    public String toString()
    {
        return "FlukeMFTRecordLocation{" +
               "mLocationA=" + mLocationA +
               ", mLocationB=" + mLocationB +
               ", mLocationC=" + mLocationC +
               ", mTestNumber=" + mTestNumber +
               '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Parcel values carry no names, so this order must match the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( mLocationA );
        dest.writeInt( mLocationB );
        dest.writeInt( mLocationC );
        dest.writeInt( mTestNumber );
    }

    public static final Creator<FlukeMFTRecordLocation> CREATOR = new Creator<FlukeMFTRecordLocation>()
    {
        @Override
        public FlukeMFTRecordLocation createFromParcel( Parcel in )
        {
            return new FlukeMFTRecordLocation( in );
        }

        @Override
        public FlukeMFTRecordLocation[] newArray( int size )
        {
            return new FlukeMFTRecordLocation[size];
        }
    };

    /**
     * Reads the four ints back in the order writeToParcel wrote them and stores them without
     * masking them again.
     */
    protected FlukeMFTRecordLocation( Parcel in )
    {
        mLocationA = in.readInt();
        mLocationB = in.readInt();
        mLocationC = in.readInt();
        mTestNumber = in.readInt();
    }

    /**
     * Two locations are equal only when they are of the exact same class and all four fields
     * match.
     */
    @Override
    public boolean equals( Object o )
    {
        if( this == o ) return true;
        if( null == o || getClass() != o.getClass() ) return false;

        FlukeMFTRecordLocation that = (FlukeMFTRecordLocation) o;

        return new EqualsBuilder()
                .append( mLocationA, that.mLocationA )
                .append( mLocationB, that.mLocationB )
                .append( mLocationC, that.mLocationC )
                .append( mTestNumber, that.mTestNumber )
                .isEquals();
    }

    /**
     * Hashes the same four fields that equals compares, so equal locations give equal hashes.
     */
    @Override
    public int hashCode()
    {
        return new HashCodeBuilder( 17, 37 )
                .append( mLocationA )
                .append( mLocationB )
                .append( mLocationC )
                .append( mTestNumber )
                .toHashCode();
    }
}
