// Stand-in for the beacon SDK's gateway configuration read command (absent from the tree). The beacon's command
// characteristic and codes for it are not known, so it ends with COMMAND_UNSUPPORTED.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;

class BlufiConfigCommand extends GattCommand {
    BlufiConfigCommand() {
    }

    @Override
    int getOpcode() {
        return 214;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        notifyListeners(null, DeviceConnection.COMMAND_UNSUPPORTED);
    }
}
