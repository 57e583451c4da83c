// Stand-in for the beacon SDK's default connection listener (absent from the tree): once the
// link is up it discovers the beacon's services.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

class DefaultConnectionListener implements ConnectionStateCallback {
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        }
    }
}
