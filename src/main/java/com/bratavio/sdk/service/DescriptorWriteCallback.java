/*
 * Receives the outcome of a GATT descriptor write with its status code.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

interface DescriptorWriteCallback {

    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor,
                                  int status);

}
