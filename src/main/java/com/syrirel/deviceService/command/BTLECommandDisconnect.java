package com.syrirel.deviceService.command;

import android.util.Log;

import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.BTLEDeviceManager;
import com.syrirel.exceptions.DeviceManagerException;

/**
 * Disconnect command for the device specified
 */
public class BTLECommandDisconnect extends BTLECommand {
    public BTLECommandDisconnect(BTDeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    /**
     * executes the disconnect command on the BTLEDeviceManager
     * @param manager the manager on which <i>this</i> command should be applied
     * @return true
     */
    @Override
    public boolean execute(BTLEDeviceManager manager) throws DeviceManagerException{
        // Both flags are set before disconnect() is called. Clearing the retry flag stops an
        // earlier retry request from taking effect after this disconnect.
        mDeviceInfo.setDisconnectRequest(true);

        //make sure a disconnect trumps any previous retry requests
        mDeviceInfo.setRetrying(false);

        // The manager argument is not used here.
        mDeviceInfo.getGatt().disconnect();

        Log.i(TAG, "disconnecting from device");
        // Always returns true once disconnect() has been called.
        return true;
    }

    @Override
    public String toString() {
        return BTLECommandDisconnect.class.getSimpleName() + " addr: " + mDeviceInfo.getDeviceAddress();
    }
}
