/*
 * Packs two booleans into one byte and writes it with opcode 1.
 */
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;

class FlagsCommand extends GattCommand implements CharacteristicWriteCallback,
        CharacteristicReadCallback {

    private boolean firstFlag;
    private boolean secondFlag;

    FlagsCommand(boolean first, boolean second) {
        firstFlag = first;
        secondFlag = second;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        // The first flag sets bit 1 and the second sets bit 0, so both true gives 3 and only the
        // first gives 2.
        byte flag = 0;
        if (firstFlag) {
            flag += (1 << 1);
        }
        if (secondFlag) {
            flag += 1;
        }

        writeCommand(1, new byte[]{flag});
    }
}
