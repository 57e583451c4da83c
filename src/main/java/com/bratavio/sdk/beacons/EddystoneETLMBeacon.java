/*
 * Represents an Eddystone eTLM beacon that keeps its raw scan data plus the 15-byte telemetry
 * block cut from offset 13. The telemetry block is included in equality, hashing and parceling
 * alongside the superclass state.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Eddystone encrypted telemetry (eTLM) beacon.
 */

public class EddystoneETLMBeacon extends Beacon
{
    public static final Parcelable.Creator<EddystoneETLMBeacon> CREATOR = new Parcelable.Creator<EddystoneETLMBeacon>()
    {
        @Override
        public EddystoneETLMBeacon createFromParcel(Parcel source)
        {
            return new EddystoneETLMBeacon(source);
        }

        @Override
        public EddystoneETLMBeacon[] newArray(int size)
        {
            return new EddystoneETLMBeacon[size];
        }
    };

    /**
     * Null until scan data of at least 13 bytes is seen.
     */
    private byte[] mTLMData;

    protected EddystoneETLMBeacon(Parcel in)
    {
        super(in);
        mTLMData = in.createByteArray();
    }

    public EddystoneETLMBeacon(byte[] scanData, BluetoothDevice device)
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
        if (!(o instanceof EddystoneETLMBeacon))
        {
            return false;
        }
        if (!super.equals(o))
        {
            return false;
        }

        EddystoneETLMBeacon that = (EddystoneETLMBeacon) o;

        // Equality uses the telemetry bytes, not the full scan data, on top of the superclass
        // comparison.
        return Arrays.equals(getTLMData(), that.getTLMData());
    }

    public byte[] getScanData()
    {
        return mScanData;
    }

    public byte[] getTLMData()
    {
        return mTLMData;
    }

    @Override
    public int hashCode()
    {
        return (super.hashCode() * 31 + Arrays.hashCode(getTLMData()));
    }

    @Override
    public void updateProperties(byte[] scanData)
    {
        // The scan data is stored before the length check, so even null or short data replaces
        // mScanData.
        mScanData = scanData;
        // Data shorter than 13 bytes keeps the previous telemetry block.
        if (scanData == null || scanData.length < 13)
        {
            return;
        }
        // copyOfRange always returns 15 bytes (indices 13 to 27) and pads with zeros when the data
        // is shorter; for example, 20 bytes of input give 7 real bytes followed by 8 zeros.
        mTLMData = Arrays.copyOfRange(scanData, 13, 28);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(mTLMData);
    }
}
