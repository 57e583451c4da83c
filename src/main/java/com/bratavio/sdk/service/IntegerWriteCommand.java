/*
 * Reads or writes an integer setting with opcode 0x09; a null value means read, and a write is
 * sent only under protocol version 1.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class IntegerWriteCommand extends GattCommand {
    Integer value;

    IntegerWriteCommand(Integer value) {
        this.value = value;
    }

    private boolean usesNewProtocol() {
        return link.getProtocolVersion() == 1;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);

        if (value != null) {
            if (usesNewProtocol()) {
                // Four bytes, low byte first, so 300 is sent as 2C 01 00 00.
                ByteBuffer byteBuffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                byteBuffer.putInt(value);

                writeCommand(0x09, byteBuffer.array());
            }
            else {
                // On any other protocol version nothing is sent, and listeners are told of success
                // with no data straight away.
                notifyListeners(null, BluetoothGatt.GATT_SUCCESS);
            }
        } else {
            sendCommand(0x09, null);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        byte[] value = decodeValue(characteristic);
        // Only a reply of exactly five bytes updates the link; bytes 1 and 2 are read big-endian
        // and unsigned, so 01 2C gives 300.
        if (value != null && value.length == 5) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(value);
            link.setIntegerValue(byteBuffer.getShort(1) & 0xffff);
        }
        notifyListeners(value, status);
    }
}
