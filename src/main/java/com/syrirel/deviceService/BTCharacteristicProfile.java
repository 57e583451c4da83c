/*
 * Carries a GATT characteristic's UUID through a Parcel, so it can pass in Intents, Bundles or
 * between processes. writeToParcel stores the UUID as a Serializable, and CREATOR rebuilds it
 * through the Parcel constructor.
 */
package com.syrirel.deviceService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Parcelable snapshot of a GATT characteristic: its UUID.
 */
public class BTCharacteristicProfile implements Parcelable
{
    public UUID mCharacteristicUUID;

    public BTCharacteristicProfile(BluetoothGattCharacteristic characteristic)
    {
        mCharacteristicUUID = characteristic.getUuid();
    }

    public BTCharacteristicProfile(Parcel in)
    {
        // Must read exactly what writeToParcel writes: one Serializable, the UUID.
        mCharacteristicUUID = (UUID) (in.readSerializable());
    }

    @Override
    public int describeContents()
    {
        // No file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeSerializable(mCharacteristicUUID);
    }

    @Override
    public String toString()
    {
        return mCharacteristicUUID.toString();
    }

    public static final Parcelable.Creator<BTCharacteristicProfile> CREATOR = new Parcelable.Creator<BTCharacteristicProfile>()
    {
        public BTCharacteristicProfile createFromParcel(Parcel in)
        {
            return new BTCharacteristicProfile(in);
        }

        public BTCharacteristicProfile[] newArray(int size)
        {
            return new BTCharacteristicProfile[size];
        }
    };
}
