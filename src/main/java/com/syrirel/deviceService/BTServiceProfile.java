/*
 * A Parcelable snapshot of a GATT service: its UUID plus one BTCharacteristicProfile for each
 * characteristic, in the order the service returns them. The service layout can therefore be sent
 * through a Parcel. The Parcel constructor must read in the same order as writeToParcel: the UUID
 * as a Serializable first, then the typed characteristic list.
 */
package com.syrirel.deviceService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BTServiceProfile implements Parcelable
{
    public UUID mServiceUUID;
    public ArrayList<BTCharacteristicProfile> mCharacteristicList;

    public BTServiceProfile(Parcel in)
    {
        // UUID is not a Parcelable type, so it travels as a Serializable and is cast back here.
        mServiceUUID = (UUID)(in.readSerializable());
        mCharacteristicList = new ArrayList<BTCharacteristicProfile>();
        // The list is created before readTypedList, which fills a list that already exists, using
        // each entry's CREATOR.
        in.readTypedList(mCharacteristicList, BTCharacteristicProfile.CREATOR);
    }

    public BTServiceProfile(BluetoothGattService service)
    {
        mServiceUUID = service.getUuid();
        mCharacteristicList = new ArrayList<BTCharacteristicProfile>();
        List<BluetoothGattCharacteristic> chars = service.getCharacteristics();
        for(BluetoothGattCharacteristic c : chars)
        {
            BTCharacteristicProfile profile = new BTCharacteristicProfile(c);
            mCharacteristicList.add(profile);
        }
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeSerializable(mServiceUUID);
        dest.writeTypedList(mCharacteristicList);
    }

    @Override
    public String toString()
    {
        // Example output: a service with two characteristics gives "uuid [ a b ]", with each
        // profile rendered by its own toString.
        StringBuffer sb = new StringBuffer();
        sb.append(mServiceUUID.toString());
        sb.append(" [ ");
        for(BTCharacteristicProfile profile : mCharacteristicList)
        {
            sb.append(profile);
            sb.append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Linear search that returns the first profile whose UUID equals the argument, or null when
     * none matches or the list is empty.
     */
    public BTCharacteristicProfile getCharacteristicProfile(UUID characteristicUUID)
    {
        BTCharacteristicProfile charProfile = null;
        for(BTCharacteristicProfile profile : mCharacteristicList)
        {
            if (profile.mCharacteristicUUID.equals(characteristicUUID))
            {
                charProfile = profile;
                break;
            }
        }
        return charProfile;
    }

    /**
     * Used by readTypedList and Parcel readers to rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<BTServiceProfile> CREATOR = new Parcelable.Creator<BTServiceProfile>()
    {
        public BTServiceProfile createFromParcel(Parcel in)
        {
            return new BTServiceProfile(in);
        }

        public BTServiceProfile[] newArray(int size)
        {
            return new BTServiceProfile[size];
        }
    };
}
