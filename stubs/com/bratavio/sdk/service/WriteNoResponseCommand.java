// Stand-in for the beacon SDK's write-without-response command (absent from the tree): writes a
// value and ends once the write is handed to the stack.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.ParcelUuid;

class WriteNoResponseCommand extends WriteCommand {

    WriteNoResponseCommand(ParcelUuid service, ParcelUuid characteristic, byte[] value) {
        super(service, characteristic, value);
    }

    @Override
    int getOpcode() {
        return 208;
    }

    @Override
    int writeType() {
        return BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
    }

    private boolean mEnded;

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        notifyListeners(null, BluetoothGatt.GATT_SUCCESS);
    }

    /** Only the first end counts: a failed write has already ended the command. */
    @Override
    void notifyListeners(Object value, int status) {
        if (!mEnded) {
            mEnded = true;
            super.notifyListeners(value, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }
}
