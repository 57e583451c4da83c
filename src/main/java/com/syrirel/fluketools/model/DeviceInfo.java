/*
 * Wraps an Android Bluetooth device so it can be passed between components as a Parcelable, and
 * compares instances by the device's address. The name is captured at construction, so the
 * snapshot can stand in if the device later reports a null name. writeToParcel and the Parcel
 * constructor must write and read the device first and then the name, in the same order.
 */
package com.syrirel.fluketools.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceInfo implements Parcelable
{
    private BluetoothDevice         mDevice;
    private String                  mDeviceName;

    public DeviceInfo(BluetoothDevice device)
    {
        mDevice = device;
        // Snapshot of the name taken at construction; a null device makes this throw
        // NullPointerException.
        mDeviceName = device.getName();
    }

    public String getDeviceAddress()
    {
        return mDevice.getAddress();
    }

    public String getDeviceName()
    {
        // Prefers the live name and falls back to the snapshot, for example when getName() later
        // returns null.
        if (mDevice.getName() != null)
        {
            return mDevice.getName();
        } else
        {
            return mDeviceName;
        }
    }

    //****************************
    //*** Equality override methods

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof DeviceInfo)   // "instanceof" returns false if obj is null
        {
            DeviceInfo di = (DeviceInfo)obj;
            // Two instances with the same address are equal even if their names differ; hashCode
            // hashes that same address to stay consistent.
            return this.getDeviceAddress().equals(di.getDeviceAddress());
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(getDeviceAddress());
    }

    //****************************
    //*** Parcel interface methods

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(mDevice, 0);
        dest.writeString(mDeviceName);
    }

    protected DeviceInfo(Parcel in)
    {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mDeviceName = in.readString();
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>()
    {
        @Override
        public DeviceInfo createFromParcel(Parcel in)
        {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size)
        {
            return new DeviceInfo[size];
        }
    };

    public com.syrirel.device.flukeDevices.DeviceInfo getDevice()
    {
        return null;
    }
}
