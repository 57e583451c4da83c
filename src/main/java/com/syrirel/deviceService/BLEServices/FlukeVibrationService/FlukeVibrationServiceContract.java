/*
 * Declares the vibration meter operations FlukeVibrationService implements: capture by measurement
 * type, three notification requests and two control point writes, each able to throw
 * RemoteException.
 */
package com.syrirel.deviceService.BLEServices.FlukeVibrationService;

import android.os.RemoteException;

public interface FlukeVibrationServiceContract {
    //<editor-fold desc="IFlukeVibrationService">
    void captureDevice(int measurementType) throws RemoteException;

    void requestDataSavedNotification() throws RemoteException;

    void requestControlPointNotification() throws RemoteException;

    void requestDownloadDataNotification() throws RemoteException;

    void writeVibrationMeterControlPoint(byte[] data) throws RemoteException;

    void writeVibrationMeterControlPoint(int data) throws RemoteException;
    //</editor-fold>
}
