// Stand-in for the beacon SDK's characteristic write command (absent from the tree): writes a
// value with response and reports the write's status.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ParcelUuid;

/**
 * Finds the characteristic through the link, writes mValue with writeType(), and ends on the write
 * callback's status, or with GATT_FAILURE when lookup or hand-off fails.
 */
class WriteCommand extends GattCommand {
    final ParcelUuid mService;
    final ParcelUuid mCharacteristic;
    final byte[] mValue;
    boolean mDecrypt;

    WriteCommand(ParcelUuid service, ParcelUuid characteristic, byte[] value) {
        mService = service;
        mCharacteristic = characteristic;
        mValue = value;
    }

    void setDecrypt(boolean decrypt) {
        mDecrypt = decrypt;
    }

    @Override
    int getOpcode() {
        return 206;
    }

    int writeType() {
        return BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        characteristic = link.findCharacteristic(mService, mCharacteristic);
        if (characteristic == null) {
            notifyListeners(null, BluetoothGatt.GATT_FAILURE);
            return;
        }
        characteristic.setWriteType(writeType());
        characteristic.setValue(mValue);
        if (!gatt.writeCharacteristic(characteristic)) {
            notifyListeners(null, BluetoothGatt.GATT_FAILURE);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        notifyListeners(null, status);
    }
}
