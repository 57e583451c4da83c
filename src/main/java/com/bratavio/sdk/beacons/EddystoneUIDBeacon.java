/*
 * Parses an Eddystone UID advertisement into an EddystoneUID (10-byte namespace, 6-byte instance)
 * and a transmission power kept in the inherited field. A beacon can also be built directly from
 * an existing EddystoneUID. Equality, hashing and parcelling add the UID on top of the superclass
 * state.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Class that captures the lifecycle of an Eddystone UID Beacon.
 */
public class EddystoneUIDBeacon extends Beacon {
    
    private EddystoneUID mUid;
    
    public EddystoneUIDBeacon(EddystoneUID uid) {
        super();
        
        mUid = uid;
    }
    
    public EddystoneUIDBeacon(byte[] bytes, BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice);
        
        update(bytes);
    }
    
    private void update(byte[] bytes) {
        // The byte order has no effect here, since only a single byte is read and the backing
        // array is copied raw.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        byte[] uuid = new byte[16];
        // Bytes 13–28 hold the 16-byte UID, so bytes must have at least 29 entries or arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(byteBuffer.array(), 13, uuid, 0, 16);
        // Splits indices 0–9 into the namespace and 10–15 into the instance; EddystoneUID.getUuid
        // rejoins them in that order.
        mUid = new EddystoneUID(Arrays.copyOfRange(uuid, 0, 10), Arrays.copyOfRange(uuid, 10, 16));
        // Byte 12 is stored signed, so 0xEB becomes -21.
        mTransmissionPower = byteBuffer.get(12);
    }
    
    /**
     * @return The {@link EddystoneUID} of this beacon.
     */
    public EddystoneUID getUid() {
        return mUid;
    }

    @Override
    public String getTypeString() {
        return "EddystoneUID";
    }

    /**
     * Sets the assigned UID.
     *
     * @param uid The {@link EddystoneUID} that is assigned to this beacon.
     */
    public void setUid(EddystoneUID uid) {
        mUid = uid;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EddystoneUIDBeacon)) return false;
        if (!super.equals(o)) return false;
        
        EddystoneUIDBeacon that = (EddystoneUIDBeacon) o;
        
        // mUid must be non-null here and in hashCode, because getUid() is dereferenced without a
        // check.
        return getUid().equals(that.getUid());
        
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + getUid().hashCode();
        return result;
    }
    
    @Override
    public String toString() {
        return "EddystoneUIDBeacon{" +
                "mUid=" + mUid +
                "}";
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass is written first to match the Parcel constructor, which reads super(in)
        // before the UID.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mUid, flags);
    }
    
    protected EddystoneUIDBeacon(Parcel in) {
        super(in);
        mUid = in.readParcelable(EddystoneUID.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<EddystoneUIDBeacon> CREATOR =
            new Parcelable.Creator<EddystoneUIDBeacon>() {
                @Override
                public EddystoneUIDBeacon createFromParcel(Parcel in) {
                    return new EddystoneUIDBeacon(in);
                }
                
                @Override
                public EddystoneUIDBeacon[] newArray(int size) {
                    return new EddystoneUIDBeacon[size];
                }
            };
}
