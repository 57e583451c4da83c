package com.syrirel.deviceService.command;

import com.syrirel.deviceService.BTDeviceInfo;
import com.syrirel.deviceService.BTLEDeviceManager;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.flukeDeviceService.R;

/**
 * Discover Service command for the device specified
 */
public class BTLECommandDiscoverServices extends BTLECommand {

    public BTLECommandDiscoverServices(BTDeviceInfo deviceInfo) {
        super(deviceInfo);
    }


    /**
     * executes this command on the BTLEDeviceManager and performs the service discovery
     * @param manager the manager on which <i>this</i> command should be applied
     * @return true if successful
     * @throws DeviceManagerException thrown if the discover services operation fails
     */
    @Override
    public boolean execute(BTLEDeviceManager manager) throws DeviceManagerException {
        // A false result from discoverServices() becomes an exception with the localized message
        // and the device address, so this method never returns false.
        if( !mDeviceInfo.getGatt().discoverServices()){
            // Example message: the discover_services_failed text, a space, then the device
            // address.
            throw new DeviceManagerException(String.format("%s %s",
                    manager.getContext().getString(R.string.discover_services_failed), mDeviceInfo.getDeviceAddress()));
        }
        return true;
    }

    @Override
    public String toString() {
        return BTLECommandDiscoverServices.class.getSimpleName() + " address: " + mDeviceInfo.getDeviceAddress();
    }
}
