package com.syrirel.deviceService.BLEServices.Fluke3550SeriesService;

import android.os.RemoteException;

import rx.Observable;

/**
 * In Fluke355xWifiConfigService each call returns a fresh Observable that replaces the previous
 * one for that operation, so only the latest caller gets the result. Each Observable emits once
 * and completes, except that getConnectionStatus signals onError when the device reports busy.
 * Password and MQTT URL are sent in 15-byte chunks and report true only after the end command is
 * acknowledged.
 */
public interface Fluke355xWifiConfigServiceContract {

    /**
     * Observe the result of service discovery after device connect.
     *
     * @return an Observable emitting whether the MQTT broker service was found.
     */
    Observable<Boolean> onConnectionSuccess();


    /**
     * Initiate connect to a SSID from the scanned list.
     *
     * @param ssidPosition ssid position from which user want to connect.
     * @return an Observable indicating completion of the method.
     * @throws RemoteException Typically just wrap the method, relying on higher level handling of RemoteExceptions.
     */
    Observable<Boolean> connectSSID(int ssidPosition) throws RemoteException;


    /**
     * Set a password for the selected SSID
     *
     * @param passwordData a string of password
     * @throws RemoteException Typically just wrap the method, relying on higher level handling of RemoteExceptions.
     */
    Observable<Boolean> setSSIDPassword(String passwordData) throws RemoteException;


    /**
     * Get connection status of the SSID connection to know the connection is succeeds or not.
     *
     * @throws RemoteException Typically just wrap the method, relying on higher level handling of RemoteExceptions.
     */
    Observable<Boolean> getConnectionStatus() throws RemoteException;


    /**
     * Set a MQTT Url as a wifi configuration.
     *
     * @return an Observable indicating completion of the method.
     * @throws RemoteException Typically just wrap the method, relying on higher level handling of RemoteExceptions.
     */
    Observable<Boolean> setWifiConfigData() throws RemoteException;

    /**
     * Fetch the MQTT DeviceID from device as a hex string.
     *
     * @throws RemoteException Typically just wrap the method, relying on higher level handling of RemoteExceptions.
     */
    Observable<String> getMQTTDeviceId() throws RemoteException;


    /**
     * Read the MQTT status characteristic; emits true once the device responds.
     *
     * @throws RemoteException Typically just wrap the method, relying on higher level handling of RemoteExceptions.
     */
    Observable<Boolean> getMQTTURLStatus() throws RemoteException;

}
