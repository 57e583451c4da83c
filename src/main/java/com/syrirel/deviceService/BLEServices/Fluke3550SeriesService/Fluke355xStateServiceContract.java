/*
 * Declares reads of battery level, battery source and centre-point temperature, plus disconnection
 * and stop-streaming requests, each returning an Observable and able to throw RemoteException.
 */
package com.syrirel.deviceService.BLEServices.Fluke3550SeriesService;

import android.os.RemoteException;

import rx.Observable;

public interface Fluke355xStateServiceContract {

    Observable<Integer> getBatteryLevel() throws RemoteException;

    Observable<Float> getCenterPointTemp() throws RemoteException;

    Observable<Integer> getBatterySource() throws RemoteException;

    Observable<Boolean> requestDisconnection() throws RemoteException;

    Observable<Boolean> stopLiveStreaming() throws RemoteException;
}
