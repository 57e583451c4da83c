package com.syrirel.device;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A Fluke Reading class to represent both a primary and secondary measurement. The primary
 * reading is stored in the super class, and the secondary reading is stored in this sub class.
 */
public class FlukeDualReading extends FlukeReading {

    /**
     * Exclusive end index of the secondary slice. ArrayUtils.subarray clamps it to the buffer
     * length, so a 12-byte buffer yields a 4-byte secondary (bytes 8 to 11) rather than an
     * exception.
     */
    private static  final int BYTE_COUNT_SECONDARY_DATA = 16;

    /**
     * Make this class Parcelable
     */
    public static final Creator<FlukeDualReading> CREATOR = new Creator<FlukeDualReading>() {
        public FlukeDualReading createFromParcel(Parcel inParcel) {
            return new FlukeDualReading(inParcel);
        }
        public FlukeDualReading[] newArray(int size) {
            return new FlukeDualReading[size];
        }
    };

    private final FlukeReading mSecondaryReading;

    /**
     * Leaves the secondary reading null, so getSecondaryReading() returns null and getData()
     * returns only the primary bytes.
     */
    FlukeDualReading(){
        super();
        mSecondaryReading = null;
    }

    /**
     * Constructor to make a new FlukeDualReading
     * @param inData Buffer holding the bytes of this reading
     * @param inTimestamp The time that this reading arrived
     */
    public FlukeDualReading(byte[] inData, long inTimestamp){
        super(inData,inTimestamp);
        // The secondary reading is taken from bytes 8 up to 16 of the buffer
        mSecondaryReading = (inData.length > 8 )
                ? new FlukeReading(ArrayUtils.subarray(inData,8,BYTE_COUNT_SECONDARY_DATA),inTimestamp)
                : null;
    }

    /**
     * Primary reading accessor
     * @return The primary reading
     */
    public FlukeReading getPrimaryReading() {
        return super.getPrimaryReading();
    }

    /**
     * Secondary reading accessor
     * @return The secondary reading
     */
    public FlukeReading getSecondaryReading() {
        return mSecondaryReading;
    }
    /**
    * @return all reading data passed in or an aggregation of the primary and secondary reading, as byte[]
    */
    public byte [] getData(){
        byte[] primaryReading   = super.getData();
        byte[] secondaryReading = (mSecondaryReading != null ) ? mSecondaryReading.getData() : null;
        // With no secondary, addAll returns a copy of the primary bytes alone; otherwise the two
        // are concatenated, e.g. 8 + 8 bytes gives 16.
        return ArrayUtils.addAll(primaryReading, secondaryReading);
    }

    /**
     * Constructor for making a Reading from a Parcel
     * @param inParcel The Parcel to make a Reading from
     */
    public FlukeDualReading(Parcel inParcel) {
        super(inParcel);
        // Read order must mirror writeToParcel: superclass fields, then the presence flag, then
        // the secondary reading only when the flag is 1.
        mSecondaryReading = ( inParcel.readByte() == 1 ) ? FlukeReading.CREATOR.createFromParcel(inParcel) : null;
    }

    /*
     * ###########
     * Parcelable Interface Methods
     * ###########
     */

    /**
     * @see Parcelable
     */
    @Override
    public void writeToParcel(Parcel outParcel, int flags) {
        super.writeToParcel(outParcel,flags);
        // Presence flag so the reader knows whether a secondary reading follows; changing its
        // position breaks the Parcel constructor.
        outParcel.writeByte((mSecondaryReading != null) ? (byte)1 : (byte)0);
        if(mSecondaryReading != null)
            mSecondaryReading.writeToParcel(outParcel, flags);
    }

    /*
     * ##########################
     * Java Object Standard Methods
     * ##########################
     */

    /**
     * @see Object
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        // Exact class match rather than instanceof, so an instance of a subclass never equals a
        // plain FlukeDualReading.
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }

        FlukeDualReading test = (FlukeDualReading) obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(mSecondaryReading, test.mSecondaryReading)
                .isEquals();
    }

    /**
     * @see Object
     */
    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares; keep the two in step.
        return new HashCodeBuilder(17, 37)
                .appendSuper(super.hashCode())
                .append(mSecondaryReading)
                .toHashCode();
    }
}
