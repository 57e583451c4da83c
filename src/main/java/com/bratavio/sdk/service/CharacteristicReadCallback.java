/*
 * Receives the outcome of a GATT characteristic read: the connection, the characteristic read and
 * the status code.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

interface CharacteristicReadCallback {
    public void onCharacteristicRead(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status);
}
