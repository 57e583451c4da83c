package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.bratavio.sdk.utilities.ByteUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Plain old data class that represents the UID Eddystone packet.
 */
public class EddystoneUID implements Parcelable {
    
    /**
     * The constructor and setters keep the caller's arrays and the getters return them as they
     * are, so later changes to those arrays change this UID, its equality and its hash.
     */
    private byte[] namespace;
    private byte[] instance;
    
    public EddystoneUID(byte[] namespace, byte[] instance) {
        this.namespace = namespace;
        this.instance = instance;
    }
    
    /**
     * Specifies {@code 6} bytes used to uniquely identify the beacon on the network.
     *
     * @return {@code 6} bytes used to uniquely identify the beacon on the network.
     */
    public byte[] getInstance() {
        return instance;
    }
    
    /**
     * Specifies {@code 10} bytes used to represent a grouping of beacons. This allows a logical
     * relationship to be established amongst a number of beacons in a specific region.
     *
     * @return {@code 10} bytes used to represent a grouping of beacons.
     */
    public byte[] getNamespace() {
        return namespace;
    }
    
    /**
     * Converts the {@code namespace} and {@code instance} byte arrays into a single UUID.
     *
     * @return The UUID generated from the namespace and instance byte arrays
     */
    public ParcelUuid getUuid() {
        // Copies the namespace and then the instance into 16 bytes; a 10-byte namespace and a
        // 6-byte instance fill it exactly. Shorter arrays leave trailing zero bytes, more than 16
        // bytes in total throws BufferOverflowException, and a null array throws.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[16]);
        byteBuffer.put(namespace);
        byteBuffer.put(instance);
        return ByteUtils.bytesToUuid(byteBuffer.array());
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EddystoneUID)) return false;
        
        EddystoneUID that = (EddystoneUID) o;
        
        // Compares array contents rather than references; two null arrays count as equal.
        if (!Arrays.equals(getNamespace(), that.getNamespace())) {
            return false;
        }
        return Arrays.equals(getInstance(), that.getInstance());
        
    }
    
    @Override
    public int hashCode() {
        // Arrays.hashCode follows contents just as equals does, and gives 0 for a null array.
        int result = Arrays.hashCode(getNamespace());
        result = 31 * result + Arrays.hashCode(getInstance());
        return result;
    }
    
    /**
     * Specifies {@code 6} bytes used to uniquely identify the beacon on the network.
     */
    public void setInstance(byte[] instance) {
        this.instance = instance;
    }
    
    /**
     * Specifies {@code 10} bytes used to represent a grouping of beacons.
     */
    public void setNamespace(byte[] namespace) {
        this.namespace = namespace;
    }
    
    /**
     * Goes through getUuid, so it throws in the same cases.
     */
    public String toString() {
        return "EddystoneUID{" +
                getUuid() +
                "}";
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The namespace is written before the instance, and the Parcel constructor must read them
        // in this order. A null array written here reads back as null.
        dest.writeByteArray(namespace);
        dest.writeByteArray(instance);
    }
    
    private EddystoneUID(Parcel in) {
        namespace = in.createByteArray();
        instance = in.createByteArray();
    }
    
    public static final Parcelable.Creator<EddystoneUID> CREATOR =
            new Parcelable.Creator<EddystoneUID>() {
                @Override
                public EddystoneUID createFromParcel(Parcel in) {
                    return new EddystoneUID(in);
                }
                
                @Override
                public EddystoneUID[] newArray(int size) {
                    return new EddystoneUID[size];
                }
            };
    
}
