// Stand-in for the beacon SDK's BLE link to one beacon (its obfuscated engine is absent from the
// tree). It connects over GATT, discovers the services, runs the GattCommands one at a time and
// reports to the BeaconService. The beacon's own command characteristic, configuration read and
// secure session are not known: commands that need them end with COMMAND_UNSUPPORTED, the
// configuration reported on connect is an empty one, and values pass undecoded.
package com.bratavio.sdk.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.ParcelUuid;

import com.bratavio.sdk.beacons.BeaconConfiguration;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

class DeviceConnection extends BluetoothGattCallback {

    static final int COMMAND_UNSUPPORTED = -1011;
    private static final int PASSWORD_COMMAND = 201;

    private final String mPassword;
    private final byte[] mEncryptionKey;
    private final BluetoothDevice mDevice;
    private final BluetoothAdapter mAdapter;
    private final BeaconCallbacks mCallbacks;

    private final LinkedList<GattCommand> mCommands = new LinkedList<>();
    private GattCommand mCurrentCommand;
    private BluetoothGatt mGatt;
    private boolean mProvisioning;
    private boolean mServicesDiscovered;
    private InternalBeaconConfiguration mConfiguration;
    private ConnectionStateCallback mListener;
    private CharacteristicWriteCallback mReadListener;

    private final Map<Integer, Object> mAdvancedSettings = new HashMap<>();
    private int mByteValue;
    private int mIntegerValue;
    private int mInfoValue;
    private int mQueryStatus;
    private byte mPrimaryInfo;
    private byte mSecondaryInfo;

    DeviceConnection(String password, byte[] encryptionKey, BluetoothDevice device,
                     BluetoothAdapter adapter, BeaconCallbacks callbacks) {
        mPassword = password;
        mEncryptionKey = encryptionKey;
        mDevice = device;
        mAdapter = adapter;
        mCallbacks = callbacks;
    }

    BluetoothDevice getDevice() {
        return mDevice;
    }

    BluetoothGatt getGatt() {
        return mServicesDiscovered ? mGatt : null;
    }

    /** Provisioning connections report the connect without a configuration. */
    void setProvisioning(boolean provisioning) {
        mProvisioning = provisioning;
    }

    /** Connects, telling listener of each state change. */
    void connect(ConnectionStateCallback listener) {
        mListener = listener;
        if (mGatt == null) {
            connect();
        }
    }

    /** Disconnects; the service hears of it through onDisconnect. */
    void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
        } else {
            mCallbacks.onDisconnect(0, this);
        }
    }

    /** Drops the current link, if any, and connects again. */
    void reconnect() {
        close();
        connect();
    }

    /** Reports the configuration read at connect again. */
    void resendConfiguration() {
        mCallbacks.onConnect(mConfiguration, this);
    }

    boolean hasConfiguration() {
        return mConfiguration != null;
    }

    boolean hasDiscoveredServices() {
        return mServicesDiscovered;
    }

    /** Drops the link and reports it lost with the given reason. */
    void dropConnection(int reason) {
        close();
        mCallbacks.onDisconnect(reason, this);
    }

    /** The beacon's current configuration, e.g. for a firmware update. */
    void setConfiguration(InternalBeaconConfiguration configuration) {
        mConfiguration = configuration;
    }

    /** Writes a configuration to the beacon. */
    void writeConfiguration(BeaconConfiguration configuration) {
        mCallbacks.onFail(COMMAND_UNSUPPORTED, this);
    }

    /** Sets a new beacon password. */
    void setPassword(String password) {
        mCallbacks.onCommandComplete(PASSWORD_COMMAND, COMMAND_UNSUPPORTED, null, this, 0);
    }

    /** Runs a command at once, beside the queue. */
    void runCommand(GattCommand command) {
        start(command);
    }

    /** Queues a command; it runs when the ones before it have ended. */
    void queueCommand(GattCommand command) {
        mCommands.add(command);
        if (mCurrentCommand == null) {
            runNext();
        }
    }

    // Members the commands use (link and security)

    Map<Integer, Object> getAdvancedSettings() {
        return mAdvancedSettings;
    }

    /** The beacon's command protocol is not read: version 0. */
    int getProtocolVersion() {
        return 0;
    }

    void setByteValue(int value) {
        mByteValue = value;
    }

    void setIntegerValue(int value) {
        mIntegerValue = value;
    }

    void setInfoValue(int value) {
        mInfoValue = value;
    }

    void setQueryStatus(int status) {
        mQueryStatus = status;
    }

    void setPrimaryInfo(byte info) {
        mPrimaryInfo = info;
    }

    void setSecondaryInfo(byte info) {
        mSecondaryInfo = info;
    }

    void setReadListener(CharacteristicWriteCallback listener) {
        mReadListener = listener;
    }

    /** No secure session is opened. */
    byte[] getSession() {
        return null;
    }

    byte[] decode(byte[] value) {
        return value;
    }

    BluetoothGattCharacteristic findCharacteristic(ParcelUuid service, ParcelUuid characteristic) {
        if (mGatt == null || service == null || characteristic == null) {
            return null;
        }
        BluetoothGattService gattService = mGatt.getService(service.getUuid());
        return gattService != null ? gattService.getCharacteristic(characteristic.getUuid()) : null;
    }

    void onCommandComplete(GattCommand command, Object value, int status) {
        mCallbacks.onCommandComplete(command.getOpcode(), status, value, this, command.getCallbackId());
        if (command == mCurrentCommand) {
            mCurrentCommand = null;
            mReadListener = null;
            runNext();
        }
    }

    private void runNext() {
        GattCommand command = mCommands.poll();
        if (command != null) {
            mCurrentCommand = command;
            start(command);
        }
    }

    private void start(GattCommand command) {
        command.link = this;
        command.security = this;
        if (!mServicesDiscovered) {
            command.notifyListeners(null, BluetoothGatt.GATT_FAILURE);
            return;
        }
        command.start(mGatt);
    }

    private void connect() {
        mGatt = mDevice.connectGatt(null, false, this);
    }

    private void close() {
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mServicesDiscovered = false;
        mCommands.clear();
        mCurrentCommand = null;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (mListener != null) {
            mListener.onConnectionStateChange(gatt, status, newState);
        }
        mCallbacks.onConnectionStateChange(newState, this);
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            close();
            mCallbacks.onDisconnect(status, this);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            mCallbacks.onFail(status, this);
            return;
        }
        mServicesDiscovered = true;
        if (mProvisioning) {
            mCallbacks.onConnect(null, this);
        } else {
            mConfiguration = new InternalBeaconConfiguration();
            mCallbacks.onConnect(mConfiguration, this);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (mReadListener != null) {
            mReadListener.onCharacteristicWrite(gatt, characteristic, status);
        } else if (mCurrentCommand != null) {
            mCurrentCommand.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (mCurrentCommand != null) {
            mCurrentCommand.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    @Override
    public String toString() {
        return "DeviceConnection{" + mDevice + ", provisioning=" + mProvisioning
                + ", ready=" + mServicesDiscovered + '}';
    }
}
