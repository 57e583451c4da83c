package com.bratavio.sdk.service;

import com.bratavio.sdk.beacons.BeaconConfiguration;

/**
 * What a DeviceConnection reports to the service that owns it.
 */
interface BeaconCallbacks {
    void onConnect(BeaconConfiguration configuration, DeviceConnection connection);

    void onWrite(BeaconConfiguration configuration, DeviceConnection connection);

    void onDisconnect(int reason, DeviceConnection connection);

    void onConnectionStateChange(int state, DeviceConnection connection);

    void onFail(int code, DeviceConnection connection);

    /**
     * command is the BeaconService command code the result answers, id the caller's callback id
     * (0 for none).
     */
    void onCommandComplete(int command, int result, Object data, DeviceConnection connection, int id);
}
