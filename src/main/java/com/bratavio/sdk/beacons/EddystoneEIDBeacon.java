/*
 * Represents an Eddystone EID beacon, a configurable beacon that also keeps the 8-byte identifier
 * copied from its scan data. The identifier takes part in equality, hashing and parceling on top
 * of the superclass state.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class EddystoneEIDBeacon extends ConfigurableBeacon
{
    public static final Parcelable.Creator<EddystoneEIDBeacon> CREATOR = new Parcelable.Creator<EddystoneEIDBeacon>()
    {
        @Override
        public EddystoneEIDBeacon createFromParcel(Parcel source)
        {
            return new EddystoneEIDBeacon(source);
        }

        @Override
        public EddystoneEIDBeacon[] newArray(int size)
        {
            return new EddystoneEIDBeacon[size];
        }
    };

    /**
     * Stays null if the scan data was null or shorter than 21 bytes; Arrays.equals and
     * Arrays.hashCode accept null.
     */
    private byte[] mIdentifier;

    protected EddystoneEIDBeacon(Parcel in)
    {
        super(in);
        mIdentifier = in.createByteArray();
    }

    public EddystoneEIDBeacon(byte[] scanData, BluetoothDevice device)
    {
        super(device);
        updateProperties(scanData);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof EddystoneEIDBeacon))
        {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }

        EddystoneEIDBeacon that = (EddystoneEIDBeacon) o;

        // Two beacons are equal only if the superclass fields match and the identifiers hold the
        // same bytes.
        return Arrays.equals(mIdentifier, that.mIdentifier);
    }

    public byte[] getIdentifier()
    {
        return mIdentifier;
    }

    @Override
    public int hashCode()
    {
        return (super.hashCode() * 31 + Arrays.hashCode(mIdentifier));
    }

    @Override
    public void updateProperties(byte[] scanData)
    {
        // 13 + 8 = 21 bytes are needed because the identifier occupies indices 13 to 20; shorter
        // data leaves the previous identifier in place.
        if (scanData == null || scanData.length < 13 + 8)
        {
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(scanData).order(ByteOrder.LITTLE_ENDIAN);
        byte[] identifier = new byte[8];
        // The copy reads the wrapped array directly, so the buffer's byte order has no effect on
        // the result.
        System.arraycopy(byteBuffer.array(), 13, identifier, 0, 8);
        mIdentifier = identifier;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // This is written after the superclass data, matching the order in which the Parcel
        // constructor calls createByteArray.
        dest.writeByteArray(mIdentifier);
    }
}
