/*
 * Tracks Bluetooth LE devices by address in mDevices and drives them through the Android Bluetooth
 * API for DeviceService, which is both the context and the receiver of results. Connects are
 * serialized in mOutstandingConnectRequests: connect queues a request, and only a request that
 * lands at the head runs actualConnect at once. actualConnect opens GATT with a BTGattCallback and
 * parks a ConnectCommand on the device's queue. GATT reads, writes and notification changes are
 * looked up first, so missing services throw at call time, then wrapped as GattCommands and
 * enqueued on the device's BTDeviceInfo. Disconnects wipe that queue.
 */
package com.syrirel.deviceService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.syrirel.deviceService.command.BTLECommand;
import com.syrirel.deviceService.command.BTLECommandDisconnect;
import com.syrirel.deviceService.command.BTLECommandDiscoverServices;
import com.syrirel.exceptions.DeviceManagerException;
import com.syrirel.exceptions.DeviceNameNotFoundException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one BTDeviceInfo per Bluetooth LE device and drives the devices through the Android
 * Bluetooth API: scanning, one connect at a time, and each device's GATT operations queued as
 * BTLECommands so that only one is in flight. Results go to the DeviceService callback.
 */
public class BTLEDeviceManager {

    /**
     * Also names the shared timer's thread.
     */
    private static final String TAG = BTLEDeviceManager.class.getSimpleName();
    /** Client Characteristic Configuration descriptor, which switches notifications on and off. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * One daemon Timer shared by every caller of schedule, so tasks run one after another on one
     * thread and never keep the process alive; a slow task delays the rest.
     */
    private static Timer sTimer = new Timer(TAG, true);

    private final DeviceService mCallback;
    /**
     * Null when the system gives no BluetoothManager; isAdapterEnabled then stays false and
     * connect throws.
     */
    private final BluetoothAdapter mBluetoothAdapter;
    private final ScanDevices mScanDevices;
    /**
     * Entries are added but never removed here, so a device keeps its BTDeviceInfo across scans
     * and disconnects.
     */
    private final Map<String, BTDeviceInfo> mDevices = new ConcurrentHashMap<>();
    /** Devices reported by the current scan; a device is reported once a scan. */
    private Set<String> mScanResults = Collections.synchronizedSet(new HashSet<String>());
    /** Connect requests in arrival order; the first is the one in progress. */
    private final List<BTDeviceInfo> mOutstandingConnectRequests = Collections.synchronizedList(new ArrayList<BTDeviceInfo>());
    /**
     * Filter and timeout of the last scan call, stored even if that scan failed to start, for
     * restartScan.
     */
    private UUID[] mLastScanUuids;
    private int mLastScanTimeout;

    public BTLEDeviceManager(DeviceService service) {
        mCallback = service;
        BluetoothManager bluetoothManager = (BluetoothManager) service.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        mScanDevices = new ScanDevices(this);
    }

    public static void schedule(TimerTask task, long delay) {
        sTimer.schedule(task, delay);
    }

    public static void scheduleAtFixedRate(TimerTask task, long delay, long period) {
        sTimer.scheduleAtFixedRate(task, delay, period);
    }

    public DeviceService getCallback() {
        return mCallback;
    }

    public Context getContext() {
        return mCallback;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public boolean isAdapterEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /* ---------------
     * Scanning
     * ---------------
     */

    public boolean scan(UUID[] uuids, int timeout) {
        mLastScanUuids = uuids;
        mLastScanTimeout = timeout;
        // The result is ScanDevices' answer on whether the scan started.
        return mScanDevices.scanLeDevice(uuids, timeout);
    }

    /**
     * Scans again with the filter and timeout of the last scan; does nothing before the first.
     */
    public void restartScan() {
        if (mLastScanUuids != null) {
            scan(mLastScanUuids, mLastScanTimeout);
        }
    }

    public void stopScan() {
        mScanDevices.stopLeScan();
    }

    public boolean isScanning() {
        return mScanDevices.isScanning();
    }

    /**
     * Starts the list of devices reported by a new scan. Known devices keep their state.
     */
    public void newDeviceList() {
        // Replaced with an empty set, so every device can be reported once again; mDevices is
        // untouched.
        mScanResults = Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * Adds a scanned device; true the first time the current scan sees it.
     */
    public boolean addDevice(BluetoothDevice device) {
        // Checking first avoids building a BTDeviceInfo for every repeated advertisement;
        // putIfAbsent keeps the first entry if two calls race.
        if (!mDevices.containsKey(device.getAddress())) {
            mDevices.putIfAbsent(device.getAddress(), new BTDeviceInfo(this, device));
        }
        // For example, one address seen three times in a scan gives true, false, false, and true
        // again after newDeviceList.
        return mScanResults.add(device.getAddress());
    }

    /* ---------------
     * Devices and connections
     * ---------------
     */

    /**
     * The device with this address, or null if the manager doesn't know it.
     */
    public BTDeviceInfo getDeviceInfo(String address) {
        // Null is screened out because ConcurrentHashMap.get throws on a null key.
        return address != null ? mDevices.get(address) : null;
    }

    public BTDeviceInfo findDevice(String address) throws DeviceNameNotFoundException {
        BTDeviceInfo info = getDeviceInfo(address);
        if (info == null) {
            throw new DeviceNameNotFoundException("Device not found: " + address);
        }
        return info;
    }

    public int getConnectionState(String address) throws DeviceNameNotFoundException {
        return findDevice(address).getConnectionState();
    }

    public boolean isRetrying(String address) throws DeviceNameNotFoundException {
        return findDevice(address).isRetrying();
    }

    /**
     * Devices connected or on their way to a connection.
     */
    public int getNumConnectedDevices() {
        int count = 0;
        for (BTDeviceInfo info : mDevices.values()) {
            // Counts every state but STATE_DISCONNECTED, so devices still connecting are included.
            if (info.getConnectionState() != BluetoothProfile.STATE_DISCONNECTED) {
                count++;
            }
        }
        return count;
    }

    /**
     * Connects to the device, by address if no scan has seen it. Connects run one at a time: a
     * request made while another is in progress starts when that one's state changes.
     */
    public void connect(String address, long connectionTimeout) throws DeviceManagerException {
        // Rejects an unavailable adapter and malformed addresses before any state changes;
        // checkBluetoothAddress accepts only upper-case colon form such as 00:11:22:AA:BB:CC.
        if (!isAdapterEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new DeviceManagerException("Can't connect to " + address);
        }
        BTDeviceInfo info = mDevices.get(address);
        // An address no scan has reported is reached through getRemoteDevice and then remembered.
        if (info == null) {
            info = new BTDeviceInfo(this, mBluetoothAdapter.getRemoteDevice(address));
            mDevices.put(address, info);
        }
        info.setConnectionTimeout(connectionTimeout);
        info.setDisconnectRequest(false);
        // Each connect request restores the retry budget and clears a previous disconnect request.
        info.setRetryCount(7);
        info.setConnectionState(BTDeviceInfo.CONNECTION_REQUESTED);
        boolean first;
        // Remove-then-add moves a repeated request for the same device to the tail, so it never
        // stands twice. Checking the size under the same lock means only one of two racing calls
        // finds itself at the head.
        synchronized (mOutstandingConnectRequests) {
            mOutstandingConnectRequests.remove(info);
            mOutstandingConnectRequests.add(info);
            first = mOutstandingConnectRequests.size() == 1;
        }
        if (first) {
            actualConnect(info);
        }
    }

    public boolean isOutstandingConnectRequest() {
        return !mOutstandingConnectRequests.isEmpty();
    }

    /**
     * The head of the list, which is the connect in progress; null when none waits.
     */
    public BTDeviceInfo getOutstandingConnectRequest() {
        synchronized (mOutstandingConnectRequests) {
            return mOutstandingConnectRequests.isEmpty() ? null : mOutstandingConnectRequests.get(0);
        }
    }

    /**
     * Stops at the first match, which is enough because connect never lets a device stand twice.
     */
    public void removeOutstandingConnectRequest(String address) {
        synchronized (mOutstandingConnectRequests) {
            for (int i = 0; i < mOutstandingConnectRequests.size(); i++) {
                if (mOutstandingConnectRequests.get(i).getDeviceAddress().equals(address)) {
                    mOutstandingConnectRequests.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Opens the GATT connection. A placeholder command stands at the tail of the queue until the
     * connection comes up, so commands queued meanwhile wait for it.
     */
    public void actualConnect(BTDeviceInfo info) {
        // Null, as getOutstandingConnectRequest returns when nothing waits, is ignored.
        if (info == null) {
            return;
        }
        // Each connectGatt opens a new client, so the previous one is closed first.
        if (info.getGatt() != null) {
            info.getGatt().close();
        }
        // Commands from an earlier connection are dropped before the ConnectCommand takes the
        // tail.
        info.wipeCommandQueue();
        info.pushCommand(new ConnectCommand(info));
        info.setConnectionState(BluetoothProfile.STATE_CONNECTING);
        // autoConnect false makes a direct attempt; TRANSPORT_LE forces LE on dual-mode devices.
        // Each attempt gets a new callback bound to this device.
        BluetoothGatt gatt = info.getDevice().connectGatt(getContext(), false,
                new BTGattCallback(getContext(), this, info), BluetoothDevice.TRANSPORT_LE);
        info.setGatt(gatt);
        // Armed once the attempt has started and the GATT is stored.
        info.startConnectionTimeout();
    }

    /**
     * A retry: connects again, dropping the old connection.
     */
    public void reconnect(BTDeviceInfo info, long connectionTimeout) throws DeviceManagerException {
        // Unlike connect, keeps the retry count and disconnect flag and bypasses the request list,
        // so a retry runs at once.
        if (!isAdapterEnabled()) {
            throw new DeviceManagerException("Bluetooth is off, can't reconnect to " + info.getDeviceAddress());
        }
        info.setConnectionTimeout(connectionTimeout);
        actualConnect(info);
    }

    /**
     * Asks the device to disconnect; the GATT callback reports the disconnection. A device with no
     * GATT connection is only marked disconnected.
     */
    public void disconnect(BTDeviceInfo info) throws DeviceManagerException {
        // Timers go first so no retry or timeout fires after the request; the device also leaves
        // the connect list, so it won't be started later.
        info.killRetry();
        info.killConnectionTimeout();
        info.killReadTimeout();
        info.setDisconnectRequest(true);
        removeOutstandingConnectRequest(info.getDeviceAddress());
        if (info.getGatt() == null) {
            info.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        // Pending commands are dropped and the disconnect command runs at once instead of waiting
        // its turn.
        info.wipeCommandQueue();
        info.pushCommand(new BTLECommandDisconnect(info));
        info.peekLastCommand().execute(this);
    }

    /**
     * Closes the connection at once without waiting for the device, and reports it disconnected.
     */
    public void disconnectHard(BTDeviceInfo info) {
        // Also clears the retrying flag, so nothing resumes after the forced close.
        info.killRetry();
        info.killConnectionTimeout();
        info.killReadTimeout();
        info.setDisconnectRequest(true);
        info.setRetrying(false);
        info.wipeCommandQueue();
        removeOutstandingConnectRequest(info.getDeviceAddress());
        BluetoothGatt gatt = info.getGatt();
        if (gatt != null) {
            // Once closed, the client gives no more callbacks, so the disconnection is reported
            // below instead of by BTGattCallback.
            gatt.disconnect();
            gatt.close();
            info.setGatt(null);
        }
        info.setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        // gatt is the client just closed, or null when there was none.
        mCallback.onGattConnectionState(info.getDevice(), gatt, BluetoothProfile.STATE_DISCONNECTED, true);
    }

    /**
     * Unknown addresses are ignored instead of throwing.
     */
    public void popLastCommand(String address) {
        BTDeviceInfo info = getDeviceInfo(address);
        if (info != null) {
            info.popLastCommand();
        }
    }

    public void clearCommandQueue(String address) {
        BTDeviceInfo info = getDeviceInfo(address);
        if (info != null) {
            info.clearCommandQueue();
        }
    }

    /* ---------------
     * GATT operations, queued per device
     * ---------------
     */

    public void discoverServices(String address) throws DeviceNameNotFoundException {
        BTDeviceInfo info = findDevice(address);
        info.enqueueCommand(new BTLECommandDiscoverServices(info));
    }

    /**
     * Lists only characteristics with the READ property. Services must have been discovered first,
     * or getService throws.
     */
    public List<UUID> getCharacteristics(String address, UUID serviceUuid) throws DeviceNameNotFoundException, DeviceManagerException {
        List<UUID> uuids = new ArrayList<>();
        for (BluetoothGattCharacteristic characteristic : getService(findDevice(address), serviceUuid).getCharacteristics()) {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
                uuids.add(characteristic.getUuid());
            }
        }
        return uuids;
    }

    public void readCharacteristic(String address, UUID serviceUuid, UUID characteristicUuid)
            throws DeviceNameNotFoundException, DeviceManagerException {
        final BTDeviceInfo info = findDevice(address);
        final BluetoothGattCharacteristic characteristic = getCharacteristic(info, serviceUuid, characteristicUuid);
        // The characteristic is looked up now, so a missing service or characteristic throws here;
        // the read runs when the command's turn comes.
        info.enqueueCommand(new GattCommand(info, "read " + characteristicUuid) {
            @Override
            boolean run(BluetoothGatt gatt) {
                return gatt.readCharacteristic(characteristic);
            }
        });
    }

    public void writeCharacteristic(String address, UUID serviceUuid, UUID characteristicUuid, final byte[] value)
            throws DeviceNameNotFoundException, DeviceManagerException {
        final BTDeviceInfo info = findDevice(address);
        final BluetoothGattCharacteristic characteristic = getCharacteristic(info, serviceUuid, characteristicUuid);
        info.enqueueCommand(new GattCommand(info, "write " + characteristicUuid) {
            @Override
            boolean run(BluetoothGatt gatt) {
                // The value is set at run time, not when enqueued, because other queued commands
                // may write the same shared characteristic object first.
                characteristic.setValue(value);
                return gatt.writeCharacteristic(characteristic);
            }
        });
    }

    /**
     * Writes an integer in the given BluetoothGattCharacteristic FORMAT_ type, little-endian at
     * the offset.
     */
    public void writeCharacteristic(String address, UUID serviceUuid, UUID characteristicUuid, int value, int formatType, int offset)
            throws DeviceNameNotFoundException, DeviceManagerException {
        // The low nibble of a FORMAT_ constant is its size in bytes: FORMAT_UINT16 (0x12) gives 2,
        // FORMAT_SINT32 (0x24) gives 4.
        int size = formatType & 0xF;
        // Bytes before the offset stay zero, and the whole array is written.
        byte[] bytes = new byte[offset + size];
        for (int i = 0; i < size; i++) {
            // Least significant byte first: 0x1234 as FORMAT_UINT16 at offset 1 gives {0x00, 0x34,
            // 0x12}.
            bytes[offset + i] = (byte) (value >> (8 * i));
        }
        writeCharacteristic(address, serviceUuid, characteristicUuid, bytes);
    }

    /**
     * Switches the characteristic's notifications (or indications) on or off. While they are on,
     * no value for delayMilliseconds reports a read timeout; 0 turns the watch off.
     */
    public void setCharacteristicNotification(String address, UUID serviceUuid, UUID characteristicUuid,
                                              long delayMilliseconds, final boolean enable)
            throws DeviceNameNotFoundException, DeviceManagerException {
        final BTDeviceInfo info = findDevice(address);
        final BluetoothGattCharacteristic characteristic = getCharacteristic(info, serviceUuid, characteristicUuid);
        // Any earlier watch stops. Enabling arms a new one right away, before the enable command
        // has run.
        info.killReadTimeout();
        if (enable) {
            info.setReadTimeout(delayMilliseconds);
            info.startReadTimeout();
        }
        info.enqueueCommand(new GattCommand(info, (enable ? "enable " : "disable ") + characteristicUuid) {
            @Override
            boolean run(BluetoothGatt gatt) {
                // Local delivery is switched first; the descriptor write then tells the device.
                if (!gatt.setCharacteristicNotification(characteristic, enable)) {
                    return false;
                }
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor == null) {
                    // Nothing to write, so nothing will call back: go on with the queue.
                    mDeviceInfo.executeNextCommand();
                    return true;
                }
                // Indications are chosen only for a characteristic that can indicate but not
                // notify; with both, notifications win.
                boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                        && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                // Disabling writes the same value whether notifications or indications were on.
                descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                        : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                return gatt.writeDescriptor(descriptor);
            }
        });
    }

    public void readDescriptor(String address, UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid)
            throws DeviceNameNotFoundException, DeviceManagerException {
        final BTDeviceInfo info = findDevice(address);
        final BluetoothGattDescriptor descriptor = getDescriptor(info, serviceUuid, characteristicUuid, descriptorUuid);
        info.enqueueCommand(new GattCommand(info, "read descriptor " + descriptorUuid) {
            @Override
            boolean run(BluetoothGatt gatt) {
                return gatt.readDescriptor(descriptor);
            }
        });
    }

    public void writeDescriptor(String address, UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, final byte[] data)
            throws DeviceNameNotFoundException, DeviceManagerException {
        final BTDeviceInfo info = findDevice(address);
        final BluetoothGattDescriptor descriptor = getDescriptor(info, serviceUuid, characteristicUuid, descriptorUuid);
        info.enqueueCommand(new GattCommand(info, "write descriptor " + descriptorUuid) {
            @Override
            boolean run(BluetoothGatt gatt) {
                descriptor.setValue(data);
                return gatt.writeDescriptor(descriptor);
            }
        });
    }

    private static BluetoothGattService getService(BTDeviceInfo info, UUID serviceUuid) throws DeviceManagerException {
        // A missing GATT, or services not yet discovered, give the same exception as an absent
        // service.
        BluetoothGattService service = info.getGatt() != null ? info.getGatt().getService(serviceUuid) : null;
        if (service == null) {
            throw new DeviceManagerException("Service " + serviceUuid + " not found on " + info.getDeviceAddress());
        }
        return service;
    }

    private static BluetoothGattCharacteristic getCharacteristic(BTDeviceInfo info, UUID serviceUuid, UUID characteristicUuid)
            throws DeviceManagerException {
        BluetoothGattCharacteristic characteristic = getService(info, serviceUuid).getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            throw new DeviceManagerException("Characteristic " + characteristicUuid + " not found on " + info.getDeviceAddress());
        }
        return characteristic;
    }

    private static BluetoothGattDescriptor getDescriptor(BTDeviceInfo info, UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid)
            throws DeviceManagerException {
        BluetoothGattDescriptor descriptor = getCharacteristic(info, serviceUuid, characteristicUuid).getDescriptor(descriptorUuid);
        if (descriptor == null) {
            throw new DeviceManagerException("Descriptor " + descriptorUuid + " not found on " + info.getDeviceAddress());
        }
        return descriptor;
    }

    /**
     * Stands for the connect in progress; BTGattCallback drops it when the connection comes up.
     */
    private static class ConnectCommand extends BTLECommand {
        /**
         * Runs nothing itself, since actualConnect already started the connection.
         */
        ConnectCommand(BTDeviceInfo deviceInfo) {
            super(deviceInfo);
        }

        @Override
        public boolean execute(BTLEDeviceManager manager) {
            return true;
        }

        @Override
        public String toString() {
            return "connect " + mDeviceInfo.getDeviceAddress();
        }
    }

    /**
     * One GATT operation; the matching BTGattCallback method starts the next command.
     */
    private abstract static class GattCommand extends BTLECommand {
        /**
         * Used in the log line, the failure message and toString.
         */
        private final String mName;

        GattCommand(BTDeviceInfo deviceInfo, String name) {
            super(deviceInfo);
            mName = name;
        }

        abstract boolean run(BluetoothGatt gatt);

        @Override
        public boolean execute(BTLEDeviceManager manager) throws DeviceManagerException {
            // A false return means Android refused to start the operation, so no callback will
            // follow.
            if (!run(mDeviceInfo.getGatt())) {
                // Like the other commands, it stays at the tail until popLastCommand or
                // clearCommandQueue.
                throw new DeviceManagerException("Failed to " + mName + " on " + mDeviceInfo.getDeviceAddress());
            }
            Log.d(TAG, mName + " started on " + mDeviceInfo.getDeviceAddress());
            return true;
        }

        @Override
        public String toString() {
            return mName + " " + mDeviceInfo.getDeviceAddress();
        }
    }
}
