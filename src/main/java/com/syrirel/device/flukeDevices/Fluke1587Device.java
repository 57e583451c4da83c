/*
 * Cnx device that adds no behaviour of its own; its only addition is a CREATOR, so a parcelled
 * instance comes back as this type.
 */
package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.deviceService.IFlukeDeviceCommand;

public class Fluke1587Device extends FlukeCnxDevice {

    public Fluke1587Device(Context context, IFlukeDeviceCommand service, BluetoothDevice device) {
        super(context, service, device);
    }

    private Fluke1587Device(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds the object through the Cnx parent's parcel constructor.
     */
    public static final Parcelable.Creator<Fluke1587Device> CREATOR = new Parcelable.Creator<Fluke1587Device>() {
        public Fluke1587Device createFromParcel(Parcel in) {
            return new Fluke1587Device(in);
        }

        public Fluke1587Device[] newArray(int size) {
            return new Fluke1587Device[size];
        }
    };
}
