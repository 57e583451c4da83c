package com.syrirel.deviceService.command;

import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.BTLEDeviceManager;
import com.syrirel.exceptions.DeviceManagerException;

/**
 * Base BLE Command from which all Fluke BTLE commands derive
 */
public abstract class BTLECommand {
    /**
     * This field is static, so every subclass logs under the tag "BTLECommand".
     */
    protected static final String TAG = BTLECommand.class.getSimpleName();
    protected BTDeviceInfo mDeviceInfo;

    /**
     * Every command is tied to one device. execute() reads that device's state through this
     * object.
     */
    public BTLECommand(BTDeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    /**
     * executes this command on the BTLEDeviceManager
     * @param manager the manager on which <i>this</i> command should be applied
     * @return true if successfully applied, false otherwise
     */
    public abstract boolean execute(BTLEDeviceManager manager)
            throws DeviceManagerException;
}
