// Stand-in for the beacon SDK's write-then-read command (absent from the tree): writes a value,
// then reads the characteristic back and reports what it holds.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ParcelUuid;

class WriteReadCommand extends WriteCommand {
    private boolean mWritten;

    WriteReadCommand(ParcelUuid service, ParcelUuid characteristic, byte[] value) {
        super(service, characteristic, value);
    }

    @Override
    int getOpcode() {
        return 207;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (mWritten) {
            // the read-back
            notifyListeners(mDecrypt ? decodeValue(characteristic) : characteristic.getValue(), status);
        } else if (status != BluetoothGatt.GATT_SUCCESS) {
            notifyListeners(null, status);
        } else {
            mWritten = true;
            if (!gatt.readCharacteristic(characteristic)) {
                notifyListeners(null, BluetoothGatt.GATT_FAILURE);
            }
        }
    }
}
