/*
 * Sends opcode 0x26 without payload and copies the reply into the link: bytes 1 and 2 as primary
 * and secondary info, bytes 3 and 4 as an unsigned value.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.ByteBuffer;

class BeaconInfoCommand extends GattCommand {
    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        sendCommand(0x26, null);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                               BluetoothGattCharacteristic characteristic,
                                               int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        byte[] value = decodeValue(characteristic);
        if (value != null && value.length >= 3) {
            link.setPrimaryInfo(value[1]);
            link.setSecondaryInfo(value[2]);
            // The trailing 16-bit value is only present in longer responses
            if (value.length >= 5) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(value);
                // ByteBuffer reads big-endian by default, and the mask drops sign extension, so
                // bytes 0x01 0x02 give 258.
                link.setInfoValue(byteBuffer.getShort(3) & 0xffff);
            }
        } else {
            // A missing reply, or one under three bytes, marks both infos as 0xFF; the info value
            // keeps whatever it held.
            link.setSecondaryInfo((byte) 0xFF);
            link.setPrimaryInfo((byte) 0xFF);
        }
        notifyListeners(value, status);
    }
}
