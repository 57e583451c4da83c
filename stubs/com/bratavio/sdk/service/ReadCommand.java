// Stand-in for the beacon SDK's characteristic read command (absent from the tree): reads one
// characteristic and reports its value. Without service and characteristic it would read the
// beacon's own IO characteristic, which is not known here.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ParcelUuid;

class ReadCommand extends GattCommand {
    private final ParcelUuid mService;
    private final ParcelUuid mCharacteristic;
    private boolean mDecrypt;

    ReadCommand(ParcelUuid service, ParcelUuid characteristic) {
        mService = service;
        mCharacteristic = characteristic;
    }

    void setDecrypt(boolean decrypt) {
        mDecrypt = decrypt;
    }

    @Override
    int getOpcode() {
        return 205;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        characteristic = link.findCharacteristic(mService, mCharacteristic);
        if (characteristic == null || !gatt.readCharacteristic(characteristic)) {
            notifyListeners(null, BluetoothGatt.GATT_FAILURE);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        notifyListeners(mDecrypt ? decodeValue(characteristic) : characteristic.getValue(), status);
    }
}
