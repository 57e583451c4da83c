/*
 * Reads one GATT characteristic directly instead of sending a command opcode, optionally decodes
 * the result, and hands the bytes to listeners.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.ParcelUuid;

import java.util.UUID;

class CharacteristicReadCommand extends GattCommand {

    private UUID serviceUuid;
    private UUID characteristicUuid;
    private boolean decrypt = false;

    CharacteristicReadCommand(ParcelUuid serviceUuid, ParcelUuid characteristicUuid) {
        this.serviceUuid = serviceUuid.getUuid();
        this.characteristicUuid = characteristicUuid.getUuid();
    }

    @Override
    int getOpcode() {
        return 0xcd;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        // Without both UUIDs, the characteristic field from the base class is read as it stands.
        if (serviceUuid != null && characteristicUuid != null) {
            BluetoothGattService service = gatt.getService(serviceUuid);
            characteristic = service.getCharacteristic(characteristicUuid);
        }
        // Registering this object as the read listener routes the read result into
        // onCharacteristicWrite below, which is why that method handles a read.
        security.setReadListener((CharacteristicWriteCallback) this);
        gatt.readCharacteristic(characteristic);
    }

    public void setDecrypt(boolean encrypt) {
        this.decrypt = encrypt;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {
        byte[] value = characteristic.getValue();
        // The raw bytes are passed on unless decryption was requested and a session exists; this
        // method makes no super call.
        if (decrypt && security.getSession() != null)
            value = decodeValue(characteristic);
        notifyListeners(value, status);
    }
}
