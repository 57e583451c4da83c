/*
 * Event announcing that GATT service discovery has finished for a device, passing its address and
 * the BluetoothGatt handle from which its services can be read.
 */
package com.syrirel.events;

import android.bluetooth.BluetoothGatt;

public class ServicesDiscoveredEvent {

    private final String mAddress;
    private final BluetoothGatt mGatt;

    public ServicesDiscoveredEvent(final String address, final BluetoothGatt gatt) {
        mAddress = address;
        mGatt = gatt;
    }

    public String getAddress() {
        return mAddress;
    }

    public BluetoothGatt getGatt() {
        return mGatt;
    }
}
