/*
 * Queries a status word with opcode 0x7E and payload 0x30, and stores bytes 2 and 3 of the reply
 * on the link.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class StatusQueryCommand extends GattCommand {
    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        sendCommand(0x7E, new byte[] {0x30});
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                               BluetoothGattCharacteristic characteristic,
                                               int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        byte[] value = decodeValue(characteristic);
        if (value != null && value.length >= 4) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
            // Unlike the default big-endian order, this reads the low byte first and masks the
            // sign, so bytes 34 12 give 0x1234, which is 4660.
            link.setQueryStatus(byteBuffer.getShort(2) & 0xFFFF);
        }
        notifyListeners(value, status);
    }
}
