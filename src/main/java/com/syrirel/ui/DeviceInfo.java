/*
 * Wraps a Bluetooth device so it can travel between Android components as a Parcelable. It also
 * keeps a copy of the device name, taken at construction, to use when the device no longer reports
 * one. Two wrappers are equal when their hardware addresses match, whatever their names. A static
 * helper turns Bluetooth profile connection states, plus extra state-machine codes, into localized
 * strings.
 */
package com.syrirel.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.deviceApp.R;

public class DeviceInfo
        implements Parcelable {
    @SuppressWarnings("unused")
    private final String TAG = DeviceInfo.class.getSimpleName();

    private BluetoothDevice mDevice;
    // The bluetooth device name could be null if the device has never been discovered.
    // In order to display this information to the user in the absence of browsing,
    // the information has to be passed into the device constructor and then used as a
    // back  up in case the device name is no longer available to directly query.
    private String mDeviceName;


    /**
     * btDevice must be non-null, because getName is called on it at once. The name read here
     * becomes the fallback that getDeviceName uses later.
     */
    public DeviceInfo(BluetoothDevice btDevice) {
        mDevice = btDevice;
        mDeviceName = mDevice.getName();
    }

    /**
     * Reads the device first and the name second, the same order writeToParcel writes them.
     * Changing the order on one side only would misread the parcel.
     */
    protected DeviceInfo(Parcel in) {
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mDeviceName = in.readString();
    }

    public String getDeviceAddress() {
        return mDevice.getAddress();
    }

    /**
     * Prefers the live name and uses the cached one only when the device returns null. The result
     * is still null if both are null.
     */
    public String getDeviceName() {
        return mDevice.getName() != null ? mDevice.getName() : mDeviceName;
    }

    public com.syrirel.device.flukeDevices.DeviceInfo getDevice() {
        return null;
    }

    /**
     * Compares only addresses. A null or non-DeviceInfo argument fails the instanceof check and
     * yields false.
     */
    @Override
    public boolean equals(Object o) {
        boolean fEquals = false;
        if (o instanceof DeviceInfo) {
            final DeviceInfo device = (DeviceInfo) o;
            fEquals = getDeviceAddress().equals(device.getDeviceAddress());
        }
        return fEquals;
    }

    /**
     * Hashes the address alone, so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return getDeviceAddress().hashCode();
    }

    /**
     * context must be non-null. Any code not listed, such as 5 or -1, falls to the default branch
     * and returns the device_error string instead of throwing.
     */
    public static String connectionStateToString(Context context, int connectionState) {
        String connStateString;
        Resources res = context.getResources();
        switch (connectionState) {
            case BluetoothProfile.STATE_DISCONNECTED:
                connStateString = res.getString(R.string.disconnected);
                break;
            case BluetoothProfile.STATE_CONNECTING:
                connStateString = res.getString(R.string.connecting);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                connStateString = res.getString(R.string.connected);
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                connStateString = res.getString(R.string.disconnecting);
                break;
            // Device state machine states
            case 259:
                connStateString = res.getString(R.string.conn_requested);
                break;
            case 260:
                connStateString = res.getString(R.string.services_discovered);
                break;
            case 261:
                connStateString = res.getString(R.string.retrying);
                break;
            case 262:
                connStateString = res.getString(R.string.capture_started);
                break;
            case 263:
                connStateString = res.getString(R.string.read_timeout);
                break;
            default:
                connStateString = res.getString(R.string.device_error);
        }
        return connStateString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested device is written with flags 0, and the name follows it.
        dest.writeParcelable(mDevice, 0);
        dest.writeString(mDeviceName);
    }

    /**
     * Android needs this field to rebuild instances. createFromParcel hands the parcel to the
     * protected constructor.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

}
