/*
 * Declares the single battery level read request, which may fail with RemoteException.
 */
package com.syrirel.deviceService.BLEServices.BatteryLevelService;

import android.os.RemoteException;

public interface BatteryLevelServiceContract {

    void readBatteryLevel() throws RemoteException;
}
