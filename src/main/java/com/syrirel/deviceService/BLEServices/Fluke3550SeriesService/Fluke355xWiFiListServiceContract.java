/*
 * Asynchronous Wi-Fi list operations for a device, each returning an RxJava Observable for its
 * reply and declaring RemoteException from the device-service call.
 */
package com.syrirel.deviceService.BLEServices.Fluke3550SeriesService;

import android.os.RemoteException;

import rx.Observable;

public interface Fluke355xWiFiListServiceContract
{
    public Observable<Integer> getWiFiListSize() throws RemoteException;

    Observable<Boolean> selectWiFiSSID(int selectedIndex) throws RemoteException;

    Observable<String> getSSIDName() throws RemoteException;

    Observable<String> getSSIDSecurityType() throws RemoteException;

    Observable<String> getSSIDSignalStrength() throws RemoteException;
}
