/*
 * Turns GATT-style operations on a scanned beacon into Messages for BeaconService and routes the
 * service's completion messages back to stored callbacks. The operations are discovery, read,
 * write, write-then-read, write without response, and notification on/off. Requests and replies
 * share the Bundle keys SERVICE_UUID, CHARACTERISTIC_UUID and "value", and arg1 carries the
 * command code. Only one command callback and one discovery callback are held, so each new read or
 * write replaces the pending one. Notification handlers are kept per characteristic UUID.
 */
package com.bratavio.sdk.cloud;

import android.content.Context;
import android.os.Message;
import android.os.ParcelUuid;

import com.bratavio.sdk.beacons.ConfigurableBeacon;
import com.bratavio.sdk.beacons.SBeacon;
import com.bratavio.sdk.service.BeaconService;

import java.util.ArrayList;
import java.util.HashMap;

class ProvisionableDevice extends SBeacon {

    private static final String TAG = ProvisionableDevice.class.getCanonicalName();

    /**
     * Set by read, write and write-read and overwritten on each call, so only the latest caller
     * receives a completion.
     */
    private CommandCallback mCommandCallback;

    private String mDeviceType;

    private DiscoverCharacteristicCallback mDiscoveryCallback;

    /**
     * Handlers are added when notifications are enabled and removed when they are disabled;
     * incoming notifications are looked up here by characteristic UUID.
     */
    private HashMap<ParcelUuid, NotificationCharacteristicCallback> mNotifyingCharacteristics = new HashMap<ParcelUuid, NotificationCharacteristicCallback>();

    /**
     * These Bundle keys are shared by outgoing commands and incoming replies;
     * handleNotificationChange reads CHARACTERISTIC_UUID back out of the service's message.
     */
    private static final String SERVICE_UUID = "serviceUUID";

    private static final String CHARACTERISTIC_UUID = "characteristicUUID";

    /**
     * Copies the Bluetooth device, type string and identifier from an already-scanned beacon, so
     * getTypeString reports the source beacon's type.
     */
    ProvisionableDevice(SBeacon beacon) {
        super(null, beacon.getBluetoothDevice());
        mDeviceType = beacon.getTypeString();
        mIdentifier = beacon.getIdentifier().longValue();
    }

    private void handleCommandCompletion(Message message) {
        if ( mCommandCallback != null ) {
            // The "value" bytes and arg2 go to the callback; if no callback was ever set, the
            // result is dropped.
            mCommandCallback.onComplete(message.getData().getByteArray("value"), message.arg2);
        }
    }

    private void handleDiscoveryCompletion(Message message) {
        // Returns null when the reply has no "characteristics" entry, and that null is passed on
        // to the callback as is.
        ArrayList characteristics = message.getData().getParcelableArrayList("characteristics");

        if ( mDiscoveryCallback != null ) {
            mDiscoveryCallback.onCharacteristicDiscovery(characteristics);
        }
    }

    private void handleNotificationChange(Message message) {
        ParcelUuid uuid = message.getData().getParcelable(CHARACTERISTIC_UUID);

        // Notifications for a missing UUID or one with no registered handler are ignored, which
        // includes any that arrive after disabling.
        if ( uuid != null && mNotifyingCharacteristics.get(uuid) != null ) {
            mNotifyingCharacteristics.get(uuid).onReadBlock(
                    message.getData().getByteArray("value"),
                    uuid,
                    message.arg2);
        }
    }

    private void handleNotificationConfigChange(Message message) {

    }

    private void sendCommandToService(ParcelUuid service, ParcelUuid characteristic, int command, byte[] data) {
        // Pooled Message with the command code in arg1 and the UUIDs and payload in its Bundle;
        // reads pass null as the payload.
        Message message = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        message.arg1 = command;
        message.getData().putParcelable(SERVICE_UUID, service);
        message.getData().putParcelable(CHARACTERISTIC_UUID, characteristic);
        message.getData().putByteArray("value", data);
        sendMessageToService(message);
    }

    @Override
    public void connect(Context context, String macAddress, ConfigurableBeacon.ConfigurableBeaconListener listener) {
        // The provisioning flag is set before delegating so it is already in effect while the
        // superclass connects.
        mProvisioning = true;
        super.connect(context, macAddress, listener);
    }

    protected void disableNotificationCharcteristic(ParcelUuid serviceUUID, ParcelUuid characteristicUUID) {
        // The handler is removed before the disable command (payload {0}) is sent, so
        // notifications still in flight are dropped.
        mNotifyingCharacteristics.remove(characteristicUUID);
        sendCommandToService(serviceUUID, characteristicUUID, BeaconService.NOTIFICATION_CONFIG, new byte[]{0});
    }

    protected void discoverCharacteristic(ParcelUuid uuid, DiscoverCharacteristicCallback callback) {
        // Only the service UUID is sent; the found characteristics come back later through
        // handleDiscoveryCompletion.
        mDiscoveryCallback = callback;
        Message message = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        message.arg1 = BeaconService.DISCOVER_COMMAND;
        message.getData().putParcelable(SERVICE_UUID, uuid);
        sendMessageToService(message);
    }

    protected void enableNotiricationCharacteristic(ParcelUuid serviceUUID, ParcelUuid characteristicUuid, NotificationCharacteristicCallback notificationCharacteristicCallback) {
        // The handler is registered before the enable command (payload {1}) is sent, so the first
        // notification already finds it.
        mNotifyingCharacteristics.put(characteristicUuid, notificationCharacteristicCallback);
        sendCommandToService(serviceUUID, characteristicUuid, BeaconService.NOTIFICATION_CONFIG, new byte[]{1});
    }

    @Override
    public String getTypeString() {
        return mDeviceType;
    }

    @Override
    protected void handleOnCommandComplete(Message message) {
        // The superclass handles the message first, then the completion is routed by the command
        // code in arg1.
        super.handleOnCommandComplete(message);

        switch (message.arg1) {

            case BeaconService.DISCOVER_COMMAND: // characteristic discovery was finished
                handleDiscoveryCompletion(message);
                break;

            // All four command kinds report through the single mCommandCallback.
            case BeaconService.READ_COMMAND: // request read from the peripheral
            case BeaconService.WRITE_COMMAND: // write with response ( wait for response )
            case BeaconService.WRITE_READ_COMMAND: // write with response ( read result )
            case BeaconService.WROTE_NO_RESPONSE_COMMAND: // write without response values
                handleCommandCompletion(message);
                break;

            case BeaconService.ON_NOTIFICATION_CHANGE: // read from peripheral was updated
                handleNotificationChange(message);
                break;

            case BeaconService.ON_NOTIFICATION_CONFIG_CHANGE: // notification config changed
                handleNotificationConfigChange(message);
                break;

        }

    }

    protected void readCharacteristic(ParcelUuid serviceUUID, ParcelUuid uuid, CommandCallback callback) {
        mCommandCallback = callback;
        sendCommandToService(serviceUUID, uuid, BeaconService.READ_COMMAND, null);
    }

    protected void writeDataToCharacteristic(byte[] data, ParcelUuid serviceUuid, ParcelUuid characteristicUuid, CommandCallback callback) {
        mCommandCallback = callback;
        sendCommandToService(serviceUuid, characteristicUuid, BeaconService.WRITE_COMMAND, data);
    }

    protected void writeNoResponseToCharacteristic(byte[] data, ParcelUuid serviceUuid, ParcelUuid characteristicUuid) {
        // No callback is stored here, yet its completion still goes to handleCommandCompletion,
        // which calls whatever callback an earlier read or write left in mCommandCallback.
        sendCommandToService(serviceUuid, characteristicUuid, BeaconService.WROTE_NO_RESPONSE_COMMAND, data);
    }

    protected void writeReadDataFromCharacdteristic(byte[] data, ParcelUuid serviceUuid, ParcelUuid characteristicUuid, CommandCallback callback) {
        mCommandCallback = callback;
        sendCommandToService(serviceUuid, characteristicUuid, BeaconService.WRITE_READ_COMMAND, data);
    }

}
