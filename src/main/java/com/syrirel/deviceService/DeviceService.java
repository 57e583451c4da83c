/*
 * Bridges the BLE manager and the rest of the app in two directions. The manager calls the public
 * on* methods, and most of them pack their arguments into an Intent under the ACTION_ and EXTRA_
 * names and send it with sendBroadcast; descriptor and RSSI results are only logged. In the other
 * direction, DeviceCommandImpl parses UUID strings and forwards each command to the same
 * mDeviceManager, which initialize() must have created first. Command outcomes are not returned;
 * they come back later as broadcasts, and a checked manager exception becomes ACTION_ERROR with
 * code 101.
 */
package com.syrirel.deviceService;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.dorvalia.util.TimeUtil;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.exceptions.DeviceNameNotFoundException;

import java.util.UUID;

/**
 * The Bluetooth LE part of the device service. It owns the BTLEDeviceManager, receives its
 * callbacks and turns each one into a broadcast with the ACTION_ and EXTRA_ names below.
 * DeviceCommandImpl carries the binder's BLE commands to the manager.
 */
public abstract class DeviceService extends Service {

    private static final String TAG = DeviceService.class.getSimpleName();
    /**
     * Every action and extra key is this full class name plus a suffix, e.g.
     * com.syrirel.deviceService.DeviceService.ACTION_ERROR, so receivers must filter on these
     * constants rather than on short strings.
     */
    private static final String PREFIX = DeviceService.class.getName();

    public static final String ACTION_START_DEVICE_SCAN = PREFIX + ".ACTION_START_DEVICE_SCAN";
    public static final String ACTION_STOP_DEVICE_SCAN = PREFIX + ".ACTION_STOP_DEVICE_SCAN";
    public static final String ACTION_DEVICE_DISCOVERED = PREFIX + ".ACTION_DEVICE_DISCOVERED";
    public static final String ACTION_CONNECTION_STATE = PREFIX + ".ACTION_CONNECTION_STATE";
    public static final String ACTION_SERVICES_DISCOVERED = PREFIX + ".ACTION_SERVICES_DISCOVERED";
    public static final String ACTION_CHARACTERISTIC_READ = PREFIX + ".ACTION_CHARACTERISTIC_READ";
    public static final String ACTION_CHARACTERISTIC_CHANGED = PREFIX + ".ACTION_CHARACTERISTIC_CHANGED";
    public static final String ACTION_CHARACTERISTIC_WRITE = PREFIX + ".ACTION_CHARACTERISTIC_WRITE";
    public static final String ACTION_MTU_CHANGED = PREFIX + ".ACTION_MTU_CHANGED";
    public static final String ACTION_RETRY_RECONNECT = PREFIX + ".ACTION_RETRY_RECONNECT";
    public static final String ACTION_RECONNECT_FAILED = PREFIX + ".ACTION_RECONNECT_FAILED";
    public static final String ACTION_ERROR = PREFIX + ".ACTION_ERROR";

    /**
     * Holds the parcelable BluetoothDevice and is set only by ACTION_DEVICE_DISCOVERED; every
     * other device broadcast carries just EXTRA_DEVICE_ADDRESS.
     */
    public static final String EXTRA_DEVICE = PREFIX + ".EXTRA_DEVICE";
    public static final String EXTRA_DEVICE_ADDRESS = PREFIX + ".EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_SERVICE_UUID = PREFIX + ".EXTRA_DEVICE_SERVICE_UUID";
    /**
     * An int whose meaning depends on the action: ACTION_CONNECTION_STATE puts the connection
     * state here, while ACTION_SERVICES_DISCOVERED and ACTION_MTU_CHANGED put their GATT status
     * here.
     */
    public static final String EXTRA_STATE = PREFIX + ".EXTRA_STATE";
    public static final String EXTRA_DISCONNECT_REQUEST = PREFIX + ".EXTRA_DISCONNECT_REQUEST";
    public static final String EXTRA_UUID_SERVICE = PREFIX + ".EXTRA_UUID_SERVICE";
    public static final String EXTRA_UUID_CHARACTERISTIC = PREFIX + ".EXTRA_UUID_CHARACTERISTIC";
    /**
     * Its type depends on the action: a byte[] characteristic value for the three characteristic
     * actions, and an int MTU for ACTION_MTU_CHANGED.
     */
    public static final String EXTRA_VALUE = PREFIX + ".EXTRA_VALUE";
    /**
     * Set only on ACTION_CHARACTERISTIC_CHANGED, and taken on this side when the callback runs,
     * not by the device.
     */
    public static final String EXTRA_TIMESTAMP = PREFIX + ".EXTRA_TIMESTAMP";
    public static final String EXTRA_RETRIES_LEFT = PREFIX + ".EXTRA_RETRIES_LEFT";
    public static final String EXTRA_ERROR_CODE = PREFIX + ".EXTRA_ERROR_CODE";
    public static final String EXTRA_ERROR_MESSAGE = PREFIX + ".EXTRA_ERROR_MESSAGE";
    /**
     * Present only on errors sent through the four-argument onError.
     */
    public static final String EXTRA_GATT_STATUS_CODE = PREFIX + ".EXTRA_GATT_STATUS_CODE";
    public static final String EXTRA_DOWNLOAD_PROGRESS = PREFIX + ".EXTRA_DOWNLOAD_PROGRESS";

    /** Error code of a command that the manager could not start. */
    private static final int ERROR_COMMAND_FAILED = 101;

    /**
     * One manager serves both the callbacks and DeviceCommandImpl; no method here clears it once
     * it is set.
     */
    protected BTLEDeviceManager mDeviceManager;
    /**
     * This class never sets or reads it; subclasses keep it to know whether initialize() has
     * already run.
     */
    protected boolean mIsInitialized;

    /**
     * Creates the device manager. Subclasses call this from onBind while mIsInitialized is false.
     */
    protected void initialize() {
        // The null check makes repeated calls keep the first manager instead of replacing it with
        // a second one.
        if (mDeviceManager == null) {
            mDeviceManager = new BTLEDeviceManager(this);
        }
    }

    /* ---------------
     * Device manager callbacks
     * ---------------
     */

    public void onDiscoveryStarted() {
        sendBroadcast(new Intent(ACTION_START_DEVICE_SCAN));
    }

    public void onDiscoveryStopped() {
        sendBroadcast(new Intent(ACTION_STOP_DEVICE_SCAN));
    }

    public void onDeviceDiscovered(BluetoothDevice device, String serviceUuid) {
        Intent intent = new Intent(ACTION_DEVICE_DISCOVERED);
        // BluetoothDevice is Parcelable, so the whole device travels in the intent; the address is
        // also sent as a plain string for receivers that key by address.
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        intent.putExtra(EXTRA_DEVICE_SERVICE_UUID, serviceUuid);
        sendBroadcast(intent);
    }

    public void onGattConnectionState(BluetoothDevice device, BluetoothGatt gatt, int state, boolean disconnectRequest) {
        Intent intent = new Intent(ACTION_CONNECTION_STATE);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        // The int state is passed through unchanged, so receivers must understand the same values
        // the manager uses.
        intent.putExtra(EXTRA_STATE, state);
        // The manager's flag is passed through unchanged as a boolean extra.
        intent.putExtra(EXTRA_DISCONNECT_REQUEST, disconnectRequest);
        sendBroadcast(intent);
    }

    public void onServicesDiscovered(BluetoothDevice device, BluetoothGatt gatt, int status) {
        Intent intent = new Intent(ACTION_SERVICES_DISCOVERED);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        // The GATT status, not a connection state, goes under EXTRA_STATE here; GATT_SUCCESS is 0.
        intent.putExtra(EXTRA_STATE, status);
        sendBroadcast(intent);
    }

    public void onCharacteristicRead(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        sendBroadcast(characteristicIntent(ACTION_CHARACTERISTIC_READ, device, characteristic));
    }

    public void onCharacteristicChanged(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Intent intent = characteristicIntent(ACTION_CHARACTERISTIC_CHANGED, device, characteristic);
        // Only change notifications get EXTRA_TIMESTAMP; reads and writes carry no time.
        intent.putExtra(EXTRA_TIMESTAMP, TimeUtil.getGMTTimeInMillis());
        sendBroadcast(intent);
    }

    public void onCharacteristicWrite(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        sendBroadcast(characteristicIntent(ACTION_CHARACTERISTIC_WRITE, device, characteristic));
    }

    /**
     * This callback and the next two only log at debug level; no broadcast is sent for descriptor
     * reads, descriptor writes or RSSI.
     */
    public void onDescriptorRead(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d(TAG, "descriptor read " + descriptor.getUuid() + " from " + device.getAddress());
    }

    public void onDescriptorWrite(BluetoothDevice device, BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Log.d(TAG, "descriptor written " + descriptor.getUuid() + " to " + device.getAddress());
    }

    public void onReadRemoteRssi(BluetoothDevice device, int rssi, int status) {
        Log.d(TAG, "rssi " + rssi + " from " + device.getAddress());
    }

    public void onMtuChanged(BluetoothDevice device, int mtu, int status) {
        Intent intent = new Intent(ACTION_MTU_CHANGED);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        // EXTRA_STATE holds the status and EXTRA_VALUE holds the new MTU as an int; for example,
        // an MTU of 247 is read back with getIntExtra(EXTRA_VALUE, ...) as 247.
        intent.putExtra(EXTRA_STATE, status);
        intent.putExtra(EXTRA_VALUE, mtu);
        sendBroadcast(intent);
    }

    public void onRetryReconnect(BluetoothDevice device, int retriesLeft) {
        Intent intent = new Intent(ACTION_RETRY_RECONNECT);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        // retriesLeft goes out exactly as the manager gave it.
        intent.putExtra(EXTRA_RETRIES_LEFT, retriesLeft);
        sendBroadcast(intent);
    }

    public void onReconnectFailed(BluetoothDevice device) {
        Intent intent = new Intent(ACTION_RECONNECT_FAILED);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        sendBroadcast(intent);
    }

    public void onError(int errorCode, String message, String address) {
        // Logs, then broadcasts with no EXTRA_GATT_STATUS_CODE.
        broadcastError(errorCode, message, address);
    }

    /**
     * An error that came with a GATT status; the status goes out as EXTRA_GATT_STATUS_CODE.
     */
    public void onError(int gattStatus, int errorCode, String message, String address) {
        // Builds the same intent as broadcastError and adds the status, but sends without logging.
        Intent intent = errorIntent(errorCode, message, address);
        intent.putExtra(EXTRA_GATT_STATUS_CODE, gattStatus);
        sendBroadcast(intent);
    }

    public void broadcastError(int errorCode, String message, String address) {
        // Logged at error level before sending, so each three-argument error also appears in
        // logcat.
        Log.e(TAG, "error " + errorCode + " " + address + ": " + message);
        sendBroadcast(errorIntent(errorCode, message, address));
    }

    /**
     * Shared by both error paths, so ACTION_ERROR always carries the code, message and address
     * under the same keys.
     */
    private Intent errorIntent(int errorCode, String message, String address) {
        Intent intent = new Intent(ACTION_ERROR);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(EXTRA_ERROR_MESSAGE, message);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
        return intent;
    }

    private static Intent characteristicIntent(String action, BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
        // The service UUID comes from the characteristic's parent service, so the characteristic
        // must be attached to one; both UUIDs travel as strings that UUID.fromString can parse
        // again.
        intent.putExtra(EXTRA_UUID_SERVICE, characteristic.getService().getUuid().toString());
        intent.putExtra(EXTRA_UUID_CHARACTERISTIC, characteristic.getUuid().toString());
        // The byte[] value is taken when the intent is built; the receiving side reads it with
        // getByteArrayExtra.
        intent.putExtra(EXTRA_VALUE, characteristic.getValue());
        return intent;
    }

    /**
     * The BLE commands of the binder. Each failure to start a command is broadcast as ACTION_ERROR
     * for the address; its result arrives later as one of the broadcasts above.
     */
    public class DeviceCommandImpl {

        public void scanDevices(String[] uuidList, int pollingMilliseconds) throws RemoteException {
            // UUID.fromString throws IllegalArgumentException on a malformed entry, so one bad
            // string stops the loop before scan() is called; an empty uuidList passes an empty
            // array.
            UUID[] uuids = new UUID[uuidList.length];
            for (int i = 0; i < uuidList.length; i++) {
                uuids[i] = UUID.fromString(uuidList[i]);
            }
            mDeviceManager.scan(uuids, pollingMilliseconds);
        }

        public void startDeviceScan() {
            mDeviceManager.restartScan();
        }

        public void stopDeviceScan() {
            mDeviceManager.stopScan();
        }

        public boolean isScanning() {
            return mDeviceManager.isScanning();
        }

        public boolean isAdapterEnabled() {
            return mDeviceManager.isAdapterEnabled();
        }

        public void connectDevice(String address, long reconnectTimeOutMilliseconds) {
            try {
                mDeviceManager.connect(address, reconnectTimeOutMilliseconds);
            } catch (DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void disconnectDevice(String address) {
            try {
                // findDevice runs first, so an unknown address fails there and is broadcast as an
                // error without disconnect() being called.
                mDeviceManager.disconnect(mDeviceManager.findDevice(address));
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void disconnectHard(String address) {
            // An unknown address is ignored silently: unlike disconnectDevice, no error is
            // broadcast.
            BTDeviceInfo info = mDeviceManager.getDeviceInfo(address);
            if (info != null) {
                mDeviceManager.disconnectHard(info);
            }
        }

        /**
         * Broadcasts ACTION_SERVICES_DISCOVERED again for a device whose services are known.
         */
        public void getServices(String address) {
            BTDeviceInfo info = mDeviceManager.getDeviceInfo(address);
            // Nothing is sent when the device is unknown, has no GATT yet or has an empty service
            // list; the replayed broadcast always reports GATT_SUCCESS.
            if (info != null && info.getGatt() != null && !info.getGatt().getServices().isEmpty()) {
                onServicesDiscovered(info.getDevice(), info.getGatt(), BluetoothGatt.GATT_SUCCESS);
            }
        }

        public void discoverServices(String address) {
            try {
                // Only DeviceNameNotFoundException is caught here, while the other commands that
                // call the manager also catch DeviceManagerException.
                mDeviceManager.discoverServices(address);
            } catch (DeviceNameNotFoundException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        /**
         * Reads every readable characteristic of the service; each value comes back as
         * ACTION_CHARACTERISTIC_READ.
         */
        public void getCharacteristics(String address, String serviceUuid) {
            try {
                // A malformed serviceUuid throws IllegalArgumentException in the loop header,
                // before any read is made. The catch sits outside the loop, so a failing read
                // leaves the rest unread: with characteristics A, B and C and a failing read of B,
                // only A is requested and one error is broadcast.
                for (UUID characteristicUuid : mDeviceManager.getCharacteristics(address, UUID.fromString(serviceUuid))) {
                    mDeviceManager.readCharacteristic(address, UUID.fromString(serviceUuid), characteristicUuid);
                }
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid,
                                                  long delayMilliseconds, boolean enable) {
            try {
                // As in every command here, UUID.fromString throws IllegalArgumentException on a
                // malformed string, and that exception reaches the caller instead of becoming a
                // broadcast; delayMilliseconds and enable pass to the manager unchanged.
                mDeviceManager.setCharacteristicNotification(address, UUID.fromString(serviceUuid),
                        UUID.fromString(characteristicUuid), delayMilliseconds, enable);
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void readCharacteristic(String address, String serviceUuid, String characteristicUuid) {
            try {
                mDeviceManager.readCharacteristic(address, UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid));
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void writeCharacteristicString(String address, String serviceUuid, String characteristicUuid, String value) {
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android, so
            // "é" becomes two bytes; a null value throws NullPointerException before any manager
            // call.
            writeCharacteristicByteArray(address, serviceUuid, characteristicUuid, value.getBytes());
        }

        public void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, byte[] value) {
            try {
                // An empty or null array is not checked here; the manager decides what it accepts.
                mDeviceManager.writeCharacteristic(address, UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid), value);
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void writeCharacteristicInt(String address, String serviceUuid, String characteristicUuid,
                                           int value, int formatType, int offset) {
            try {
                mDeviceManager.writeCharacteristic(address, UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid),
                        value, formatType, offset);
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void readDescriptor(String address, String serviceUuid, String characteristicUuid, String descriptorUuid) {
            try {
                mDeviceManager.readDescriptor(address, UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid),
                        UUID.fromString(descriptorUuid));
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        public void writeDescriptor(String address, String serviceUuid, String characteristicUuid, String descriptorUuid, byte[] data) {
            try {
                // data goes to the manager as given; the three UUIDs name the service, the
                // characteristic and the descriptor, in that order.
                mDeviceManager.writeDescriptor(address, UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid),
                        UUID.fromString(descriptorUuid), data);
            } catch (DeviceNameNotFoundException | DeviceManagerException e) {
                broadcastError(ERROR_COMMAND_FAILED, e.getMessage(), address);
            }
        }

        /**
         * False for an unknown address.
         */
        public boolean isRetrying(String address) {
            BTDeviceInfo info = mDeviceManager.getDeviceInfo(address);
            return info != null && info.isRetrying();
        }

        /**
         * The device's BluetoothProfile state or one of BTDeviceInfo's custom states;
         * STATE_DISCONNECTED for an unknown address.
         */
        public int getConnectionState(String address) {
            BTDeviceInfo info = mDeviceManager.getDeviceInfo(address);
            return info != null ? info.getConnectionState() : BluetoothProfile.STATE_DISCONNECTED;
        }
    }
}
