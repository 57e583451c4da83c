/*
 * Declares the logging operations that FlukeLoggingService implements, grouped as status queries,
 * characteristic reads and writes, notification switches and log download control; each may throw
 * RemoteException.
 */
package com.syrirel.deviceService.BLEServices.FlukeLoggingService;

import android.os.RemoteException;

public interface FlukeLoggingServiceContract {
    //<editor-fold desc="IFlukeLoggingService">
    void cancelDownload() throws RemoteException;

    void downloadLog(int recordingInterval) throws RemoteException;

    String getDownloadedLoggingDataFile() throws RemoteException;

    boolean isDownloadComplete() throws RemoteException;

    boolean isLoggingService() throws RemoteException;

    void readLoggingCapacity() throws RemoteException;

    /**
     * minimumReportingInterval and enable are forwarded unchanged by the implementation; the
     * status variant takes the same pair.
     */
    void requestLoggingDataDownloadNotification(long minimumReportingInterval, boolean enable) throws RemoteException;

    void requestLoggingStatusNotification(long minimumReportingInterval, boolean enable) throws RemoteException;

    void readLoggingSettings() throws RemoteException;

    void readLoggingStatus() throws RemoteException;

    void writeLoggingControlCommand(byte[] data) throws RemoteException;

    void writeLoggingSettings(byte[] data) throws RemoteException;

    //</editor-fold>
}
