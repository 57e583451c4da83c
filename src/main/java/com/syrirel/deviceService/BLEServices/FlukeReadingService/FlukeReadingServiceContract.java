/*
 * Declares the reading operations FlukeReadingService implements: capture, measurement data file
 * and clearing, last measurement bytes and reading change notifications, each able to throw
 * RemoteException.
 */
package com.syrirel.deviceService.BLEServices.FlukeReadingService;

import android.os.RemoteException;

public interface FlukeReadingServiceContract {
    //<editor-fold desc="IFlukeReadingService">

    void captureFlukeReadingDevice() throws RemoteException;

    void clearMeasurementData() throws RemoteException;

    String getMeasurementDataFile() throws RemoteException;

    byte[] getLastMeasurement() throws RemoteException;

    void requestReadingChangeNotification(long minimumReportingInterval, boolean enable) throws RemoteException;

    //</editor-fold>
}
