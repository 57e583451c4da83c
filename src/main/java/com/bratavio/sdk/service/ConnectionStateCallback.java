/*
 * Receives GATT connection state changes, with status and new state.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;

interface ConnectionStateCallback {
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
}
