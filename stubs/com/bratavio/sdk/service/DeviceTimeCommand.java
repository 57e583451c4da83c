// Stand-in for the beacon SDK's set-device-time command (absent from the tree). The beacon's command
// characteristic and codes for it are not known, so it ends with COMMAND_UNSUPPORTED.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;

class DeviceTimeCommand extends GattCommand {
    private final int mSeconds;

    DeviceTimeCommand(int seconds) {
        mSeconds = seconds;
    }

    @Override
    int getOpcode() {
        return 202;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        notifyListeners(null, DeviceConnection.COMMAND_UNSUPPORTED);
    }
}
