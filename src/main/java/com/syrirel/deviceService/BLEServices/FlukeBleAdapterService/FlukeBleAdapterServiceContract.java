/*
 * Calls offered by the adapter logging service; each may throw RemoteException from the device
 * command call behind it.
 */
package com.syrirel.deviceService.BLEServices.FlukeBleAdapterService;

import android.os.RemoteException;

public interface FlukeBleAdapterServiceContract {

	void readBufferSize() throws RemoteException ;

	void requestAdapterLoggingBufferNotification(long timeout, boolean value) throws RemoteException;

	void writeAdapterLoggingControlCommand(byte[] command) throws RemoteException;
}
