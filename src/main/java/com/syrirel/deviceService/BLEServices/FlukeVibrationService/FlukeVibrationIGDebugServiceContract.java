/*
 * Declares two debug operations: enabling data change notification and writing raw bytes to the
 * debug service.
 */
package com.syrirel.deviceService.BLEServices.FlukeVibrationService;

import android.os.RemoteException;

public interface FlukeVibrationIGDebugServiceContract {
    //<editor-fold desc="IFlukeVibrationIGDebugService">
    void requestDataChangeNotification() throws RemoteException;

    void writeBytesToIGDebugService(byte[] data) throws RemoteException;
    //</editor-fold>
}
