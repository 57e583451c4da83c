package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;

/**
 * Receives the outcome of service discovery as a GATT status code.
 */
interface ServicesDiscoveredCallback {
    public void onServicesDiscovered(BluetoothGatt gatt, int status);
}
