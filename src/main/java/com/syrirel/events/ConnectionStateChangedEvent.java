/*
 * Event reporting a Bluetooth device's new connection state as an int, together with its address
 * and BluetoothGatt handle.
 */
package com.syrirel.events;

import android.bluetooth.BluetoothGatt;

public class ConnectionStateChangedEvent {

    private final String mAddress;
    private final BluetoothGatt mGatt;
    private final int mState;

    public ConnectionStateChangedEvent(final String address, final BluetoothGatt gatt, final int state) {
        mAddress = address;
        // The GATT handle is kept by reference, so receivers work on the same connection object.
        mGatt = gatt;
        mState = state;
    }

    public String getAddress() {
        return mAddress;
    }

    public BluetoothGatt getGatt() {
        return mGatt;
    }

    public int getConnectionState() {
        return mState;
    }
}
