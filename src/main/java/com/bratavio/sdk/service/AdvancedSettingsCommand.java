/*
 * Reads or writes per-slot advanced settings with opcode 0x29, and stores the three rate bytes of
 * the reply in the link's advanced-settings map under that slot.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.bratavio.sdk.beacons.BeaconAdvancedSettings;

class AdvancedSettingsCommand extends GattCommand {
    int slot = 0xff;
    /**
     * Set only by the four-argument constructor; it selects the write path in start.
     */
    boolean extended = false;
    int param1;
    int param2;
    int param3;

    AdvancedSettingsCommand(int slot) {
        this.slot = slot;
    }

    AdvancedSettingsCommand(int slot, int param1, int param2, int param3) {
        this.slot = slot;
        extended = true;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        // Both paths begin the payload with sub-byte 2 and the slot; each int is cast to byte, so
        // only its low eight bits are sent.
        if (extended)
            writeCommand(0x29, new byte[]{2, (byte)slot, (byte)param1, 0, (byte) param3});
        else
            sendCommand(0x29, new byte[]{2, (byte)slot});
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic
            characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        byte[] value = decodeValue(characteristic);
        // A reply shorter than six bytes leaves the stored settings untouched but is still passed
        // to listeners.
        if (value != null && value.length >= 6) {
            BeaconAdvancedSettings settings = (BeaconAdvancedSettings) link.getAdvancedSettings().get(slot);
            if (settings == null) {
                settings = new BeaconAdvancedSettings();
                link.getAdvancedSettings().put(slot, settings);
            }

            settings.setNonConnectRate(value[3]);
            settings.setRspRate(value[4]);
            settings.setConnectionRate(value[5]);
        }
        notifyListeners(value, status);
    }
}
