/*
 * Receives the outcome of a GATT descriptor read with its status code.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

interface DescriptorReadCallback {

    public void onDescriptorRead(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor,
                                  int status);

}
