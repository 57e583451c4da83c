// Stand-in for the beacon SDK's alert (speaker, LED) command (absent from the tree). The beacon's command
// characteristic and codes for it are not known, so it ends with COMMAND_UNSUPPORTED.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothGatt;

class AlertCommand extends GattCommand {
    private final boolean mSpeaker;
    private final boolean mLed;

    AlertCommand(boolean speaker, boolean led) {
        mSpeaker = speaker;
        mLed = led;
    }

    @Override
    int getOpcode() {
        return 200;
    }

    @Override
    public void start(BluetoothGatt gatt) {
        super.start(gatt);
        notifyListeners(null, DeviceConnection.COMMAND_UNSUPPORTED);
    }
}
