/*
 * Models an iBeacon-style advertisement as a Beacon subtype that carries a proximity UUID, a major
 * number and a minor number. The values come from the setters, from the three-argument
 * constructor, or from update. update slices them out of a raw scan record at fixed offsets and
 * also sets the inherited transmission power. For parceling, the superclass state is written
 * first, then the UUID, major and minor, and the Parcel constructor reads them back in that same
 * order, so the two must change together. Equality and hash code extend the superclass versions
 * with these three fields.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.bratavio.sdk.utilities.ByteUtils;

import java.util.Arrays;

public class IBeacon extends Beacon {

    private ParcelUuid mProximityUuid;
    private int mMajor;
    private int mMinor;

    public IBeacon() {
    }

    /**
     * Reads must stay in the order writeToParcel writes them: superclass fields, then UUID, then
     * major, then minor.
     */
    protected IBeacon(Parcel in) {
        super(in);
        this.mProximityUuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        this.mMajor = in.readInt();
        this.mMinor = in.readInt();
    }


    public IBeacon(ParcelUuid proximityUuid, int major, int minor) {
        this.mProximityUuid = proximityUuid;
        this.mMajor = major;
        this.mMinor = minor;
    }

    /**
     * If the record is too short, update returns early, leaving the UUID null and major and minor
     * at zero.
     */
    public IBeacon(byte[] scanRecord, int startByte, BluetoothDevice device) {
        super(device);
        update(scanRecord, startByte);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            return true;
        }
        if (!(o instanceof IBeacon)) {
            return false;
        }

        if (!super.equals(o)) return false;

        IBeacon iBeacon = (IBeacon) o;

        if (getMajor() != iBeacon.getMajor()) {
            return false;
        }
        if (getMinor() != iBeacon.getMinor()) {
            return false;
        }

        // Two null UUIDs compare equal, and a null UUID is unequal to any non-null one.
        if (getProximityUuid() != null) {
            result = getProximityUuid().equals(iBeacon.getProximityUuid());
        } else {
            result = !(iBeacon.getProximityUuid() != null);
        }
        return result;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public ParcelUuid getProximityUuid() {
        return mProximityUuid;
    }

    @Override
    public String getTypeString() {
        return "IBeacon";
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getProximityUuid() != null ? getProximityUuid().hashCode() : 0);
        result = 31 * result + getMajor();
        result = 31 * result + getMinor();
        return result;
    }

    public void setMajor(int mMajor) {
        this.mMajor = mMajor;
    }

    public void setMinor(int mMinor) {
        this.mMinor = mMinor;
    }

    public void setProximityUuid(ParcelUuid mProximityUuid) {
        this.mProximityUuid = mProximityUuid;
    }

    @Override
    public String toString() {
        return "IBeacon{" +
                "mProximityUuid=" + mProximityUuid +
                ", mMajor=" + mMajor +
                ", mMinor=" + mMinor +
                '}';
    }

    public void update(byte[] scanRecord, int startByte) {
        // At least 30 bytes are needed from startByte because the last byte read is at startByte +
        // 29. For a 30-byte record only startByte 0 passes. Rejected input leaves every field
        // unchanged.
        if (scanRecord == null || startByte < 0 || scanRecord.length - startByte < 30) {
            return;
        }
        byte[] proximityUuidBytes = new byte[16];
        // The 16 UUID bytes sit at offsets 4 to 19 from startByte.
        System.arraycopy(scanRecord, startByte + 4, proximityUuidBytes, 0, 16);
        mProximityUuid = ByteUtils.bytesToUuid(proximityUuidBytes);

        mMajor = ByteUtils.bytesToInt(Arrays.copyOfRange(scanRecord, startByte + 20, startByte + 22));
        // Masking keeps only the low 16 bits, so major always lies in 0 to 65535.
        mMajor = mMajor & 0xFFFF;

        // Minor is a two byte field starting 22 bytes after startByte
        mMinor = ByteUtils.bytesToInt(Arrays.copyOfRange(scanRecord, startByte + 22, startByte + 24));
        mMinor = mMinor & 0xFFFF;
        // The byte at offset 29 is read as a signed value and 40 is added to it, so a byte of -59
        // gives -19.
        mTransmissionPower = scanRecord[startByte + 29] + 40;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mProximityUuid, flags);
        dest.writeInt(this.mMajor);
        dest.writeInt(this.mMinor);
    }

    public static final Parcelable.Creator<IBeacon> CREATOR = new Parcelable.Creator<IBeacon>() {
        @Override
        public IBeacon createFromParcel(Parcel source) {
            return new IBeacon(source);
        }

        @Override
        public IBeacon[] newArray(int size) {
            return new IBeacon[size];
        }
    };


}
