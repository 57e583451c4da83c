/*
 * Declares the device information operations: five read requests that can fail with
 * RemoteException, and five getters for the model, serial, firmware, software and manufacturer
 * strings.
 */
package com.syrirel.deviceService.BLEServices.DeviceInfoService;

import android.os.RemoteException;

public interface DeviceInfoServiceContract {
    void readDeviceNameManufacturer() throws RemoteException;

    void readFirmwareRevision() throws RemoteException;

    void readModelNumber() throws RemoteException;

    void readSerialNumber() throws RemoteException;

    void readSoftwareRevision() throws RemoteException;

    String getModelNumber();

    String getSerialNumber();

    String getFirmwareVersion();

    String getSoftwareVersion();

    String getManufacturerName();
}
