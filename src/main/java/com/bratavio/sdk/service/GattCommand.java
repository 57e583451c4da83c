package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One operation on a connected beacon, run by its DeviceConnection (link) one at a time. Beacon
 * commands go to the beacon's command characteristic as the command code followed by its
 * parameters; the beacon's reply arrives through onCharacteristicWrite (reads are routed there
 * too), and the command ends with notifyListeners.
 */
abstract class GattCommand implements CharacteristicWriteCallback, CharacteristicReadCallback {

    DeviceConnection link;
    DeviceConnection security;
    BluetoothGattCharacteristic characteristic;
    BluetoothGatt gatt;
    private int callbackId;

    /**
     * The BeaconService command code the result is reported under.
     */
    int getOpcode() {
        return 0;
    }

    int getCallbackId() {
        return callbackId;
    }

    void setCallbackId(int callbackId) {
        this.callbackId = callbackId;
    }

    public void start(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * Asks the beacon for the value of a command (the code, and parameters if any).
     */
    void sendCommand(int code, byte[] parameters) {
        write(code, parameters);
    }

    /**
     * Sets the value of a command on the beacon.
     */
    void writeCommand(int code, byte[] parameters) {
        write(code, parameters);
    }

    private void write(int code, byte[] parameters) {
        int length = parameters != null ? parameters.length : 0;
        byte[] frame = new byte[length + 1];
        frame[0] = (byte) code;
        if (length > 0) {
            System.arraycopy(parameters, 0, frame, 1, length);
        }

        if (characteristic == null || gatt == null) {
            notifyListeners(null, BluetoothGatt.GATT_FAILURE);
            return;
        }
        characteristic.setValue(frame);
        if (!gatt.writeCharacteristic(characteristic)) {
            notifyListeners(null, BluetoothGatt.GATT_FAILURE);
        }
    }

    /**
     * The reply's bytes; without a secure session they are the characteristic's value as sent.
     */
    byte[] decodeValue(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            return null;
        }
        return security != null ? security.decode(characteristic.getValue()) : characteristic.getValue();
    }

    void notifyListeners(Object value, int status) {
        if (link != null) {
            link.onCommandComplete(this, value, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        onCharacteristicWrite(gatt, characteristic, status);
    }
}
