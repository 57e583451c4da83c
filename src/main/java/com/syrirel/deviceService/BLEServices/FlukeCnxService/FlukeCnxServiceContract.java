/*
 * Operations on a device's connection service: the last ID number seen, reads and writes of the ID
 * and user string, POSIX time writes, and POSIX time notifications.
 */
package com.syrirel.deviceService.BLEServices.FlukeCnxService;

import android.os.RemoteException;

public interface FlukeCnxServiceContract {

	String getModelIDNumber();

	void readDeviceId() throws RemoteException;

	void readDeviceName() throws RemoteException;

	void requestPosixTimeNotification(long timeout, boolean value) throws RemoteException;

	void writeDeviceId(int value) throws RemoteException;

	void writeDeviceName(String value) throws RemoteException;

	void writePosixTime(byte[] value) throws RemoteException;

	void writePosixTime(int value) throws RemoteException;
}
