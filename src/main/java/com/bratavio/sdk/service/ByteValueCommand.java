package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

class ByteValueCommand extends GattCommand {
    int value = 1;
    /**
     * If you want to get the value of the byte, then construct it this way.
     */
    ByteValueCommand() {}

    /**
     *
     * @param value - The value to send; only negative values are written, others read the current value.
     */
    ByteValueCommand(int value)
    {
        this.value = value;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        // Negative values are written as one byte, so -5 goes out as 0xFB. Zero and positive
        // values only query with code 0x20.
        int byteValue = value;

        if (byteValue < 0) {
            writeCommand(0x20, new byte[]{(byte)byteValue});
        } else {
            sendCommand(0x20, null);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                               BluetoothGattCharacteristic characteristic,
                                               int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        byte[] value = decodeValue(characteristic);
        if (value != null) {
            // The second reply byte holds the value, and it is negated before storing, so a reply
            // byte of 5 stores -5.
            byte byteValue = value[1];
            link.setByteValue(-byteValue);
        }
        notifyListeners(value, status);
    }
}
