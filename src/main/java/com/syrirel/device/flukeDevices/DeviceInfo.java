package com.syrirel.device.flukeDevices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoService;
import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoServiceContract;
import com.syrirel.deviceService.BLEServices.Fluke3550SeriesService.Fluke355xStateService;
import com.syrirel.deviceService.BLEServices.FlukeCnxService.FlukeCnxService;
import com.syrirel.deviceService.DeviceService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.List;
import java.util.UUID;

/**
 * Base class for any Fluke device that can be connected to (through Bluetooth obviously)
 */
public abstract class DeviceInfo extends com.syrirel.device.DeviceInfo implements Parcelable, DeviceInfoServiceContract {

    private final String TAG = DeviceInfo.class.getSimpleName();
    private final IFlukeDeviceCommand mDeviceService;
    private DeviceInfoService mDeviceInfoService;
    private DeviceCharacteristicsReadReceiver mReceiver;

    /**
     * Construct a new DeviceInfo Object
     * @param context not used
     * @param service used to communicate with
     * @param device bluetooth device (created from scan)
     * @param advertisedService the UUID of the service advertised when discovered
     */
    protected DeviceInfo(Context context, IFlukeDeviceCommand service, BluetoothDevice device, UUID advertisedService) {
        super(device, advertisedService.toString());
        mDeviceService = service;

        // Devices advertising the 355x state service get no DeviceInfoService here, so the field
        // stays null for them. Of the getters, only getModelNumber checks for that.
        if (!advertisedService.equals(Fluke355xStateService.Services.fc355xDeviceState)) {
            mDeviceInfoService = DeviceInfoService.getInstance(getDeviceService(), this);
        }
    }

    /**
     * Used for creating a parcelable object
     * @param in parcel containing information to re-create the object
     */
    public DeviceInfo(Parcel in) {
        super(in);
        // Must follow super(in) so fields are read back in the order writeToParcel wrote them: the
        // parent's fields first, then the service binder.
        this.mDeviceService = IFlukeDeviceCommand.Stub.asInterface(in.readStrongBinder());

        // Devices rebuilt from a parcel always get a DeviceInfoService, whatever service they
        // advertised.
        if (mDeviceInfoService == null) {
            mDeviceInfoService = DeviceInfoService.getInstance(getDeviceService(), this);
        }

        // RECEIVER_NOT_EXPORTED exists only from API 33 (TIRAMISU) and limits delivery to
        // broadcasts from this app. Older versions use the overload without flags.
        mReceiver = new DeviceCharacteristicsReadReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DeviceServiceApp.getAppContext().registerReceiver(mReceiver,
                    new IntentFilter(DeviceService.ACTION_CHARACTERISTIC_READ), Context.RECEIVER_NOT_EXPORTED);
        } else {
            DeviceServiceApp.getAppContext().registerReceiver(mReceiver,
                    new IntentFilter(DeviceService.ACTION_CHARACTERISTIC_READ));
        }
    }

    /**
     * Get the remote Device Service associated with this class
     * @return the remote Device Service
     */
    public IFlukeDeviceCommand getDeviceService() {
        return mDeviceService;
    }

    /**
     * Connect this device to the DeviceService.
     * @param delay value passed on to the service's connect call
     * @throws RemoteException
     */
    @SuppressWarnings("unused")
    public void connectDevice(long delay) throws RemoteException {
        // The connect request goes to the service first. The characteristic-read receiver is
        // registered only afterwards.
        getDeviceService().connectDevice(getDeviceAddress(), delay);

        resume();
    }

    /**
     * Registers the receiver for characteristic reads.
     */
    @SuppressWarnings("all")
    private void resume() {
        // One receiver per object, created on first use and reused on later calls.
        if (mReceiver == null) {
            mReceiver = new DeviceCharacteristicsReadReceiver();
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DeviceServiceApp.getAppContext()
                    .registerReceiver(mReceiver, new IntentFilter(DeviceService.ACTION_CHARACTERISTIC_READ), Context.RECEIVER_NOT_EXPORTED);
        } else {
            DeviceServiceApp.getAppContext()
                    .registerReceiver(mReceiver, new IntentFilter(DeviceService.ACTION_CHARACTERISTIC_READ));
        }
    }

    /**
     * Disconnect this device from the DeviceService
     * @param force if true, disconnect
     * @throws RemoteException
     */
    public void disconnectDevice(boolean force) throws RemoteException {
        // With force false nothing is sent to the service.
        if(force) {
            Log.i(TAG, "Disconnecting BLE");
            getDeviceService().disconnectDevice(getDeviceAddress());
            if (mReceiver != null) {
                DeviceServiceApp.getAppContext().unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }
    }

    /**
     * Get the connection state of this device
     * @return int representing current connection state
     * @throws RemoteException
     */
    public int getConnectionState() throws RemoteException {
        return getDeviceService().getConnectionState(getDeviceAddress());
    }


    @Override
    public String getModelNumber() {
        // Returns an empty string rather than null when no DeviceInfoService exists.
        if (mDeviceInfoService != null)
            return mDeviceInfoService.getModelNumber();
        else
            return "";
    }

    @Override
    public String getSerialNumber() {
        return mDeviceInfoService.getSerialNumber();
    }

    @Override
    public String getFirmwareVersion() {
        return mDeviceInfoService.getFirmwareVersion();
    }

    @Override
    public String getSoftwareVersion() {
        return mDeviceInfoService.getSoftwareVersion();
    }

    @Override
    public String getManufacturerName() {
        return mDeviceInfoService.getManufacturerName();
    }

    /**
     * Are we currently retrying a connection to a device
     * @return return true or false
     * @throws RemoteException
     */
    @SuppressWarnings("unused")
    public boolean isRetrying() throws RemoteException {
        return getDeviceService().isRetrying(getDeviceAddress());
    }

    /**
     * Removes this device from capturing.
     * @throws RemoteException
     */
    public void removeCaptureDevice() throws RemoteException {
        getDeviceService().removeCaptureDevice(getDeviceAddress());
    }

    /**
     * Asks the service to discover this device's services.
     * @throws RemoteException
     */
    public void discoverServices() throws RemoteException {
        getDeviceService().discoverServices(getDeviceAddress());
    }

    /**
     * Are we currently capturing on this device?
     * @return true or false
     * @throws RemoteException
     */
    public boolean isCapturing() throws RemoteException {
        return getDeviceService().isCapturing(getDeviceAddress());
    }

    /**
     * Set the capture flag on this device.
     * @param capture whether or not to capture
     * @throws RemoteException
     */
    @SuppressWarnings("unused")
    public void setCaptureVector(boolean capture) throws RemoteException {
        getDeviceService().setCaptureVector(getDeviceAddress(), capture);
    }

    /**
     * Have we received a notification yet?
     * @param characteristic the characteristic we are interested in knowing if the notification has ben received yet
     * @return true if we did, otherwise false
     * @throws RemoteException
     */
    public boolean hasReceivedNotification(String characteristic) throws RemoteException {
        return getDeviceService().hasReceivedNotification(getDeviceAddress(), characteristic);
    }

    @Override
    public void readDeviceNameManufacturer() throws RemoteException {
        mDeviceInfoService.readDeviceNameManufacturer();
    }

    @Override
    public void readFirmwareRevision() throws RemoteException {
        mDeviceInfoService.readFirmwareRevision();
    }

    @Override
    public void readModelNumber() throws RemoteException {
        mDeviceInfoService.readModelNumber();
    }

    @Override
    public void readSerialNumber() throws RemoteException {
        mDeviceInfoService.readSerialNumber();
    }

    @Override
    public void readSoftwareRevision() throws RemoteException {
        mDeviceInfoService.readSoftwareRevision();
    }

    /**
     * Is this device ready? Capturing devices must be in state 262, others in state 260.
     * @return true or false
     * @throws RemoteException
     */
    public boolean isDeviceReady() throws RemoteException {
        // The state that counts as ready depends on getCanCapture. Every other state, disconnected
        // included, gives false.
        if (getCanCapture()) {
            return (getDeviceService().getConnectionState(getDeviceAddress()) == 262);
        } else {
            return (getDeviceService().getConnectionState(getDeviceAddress()) == 260);
        }
    }

    /**
     * Are we currently trying to connect to this device?
     * @return return true if we are trying, otherwise false
     * @throws RemoteException
     */
    @SuppressWarnings("unused")
    public boolean isTargetDevice() throws RemoteException {
        // Any state other than STATE_DISCONNECTED counts, so connecting, connected and the
        // service's own state codes are all targets.
        return getDeviceService().getConnectionState(getDeviceAddress()) != BluetoothProfile.STATE_DISCONNECTED;
    }

    /**
     * How many devices are we trying to connect to?
     * @param deviceInfoList list of devices to check if we are trying to connect
     * @return return how many devices we are trying to connect too
     * @throws RemoteException
     */
    public static int numTargetDevices(List<DeviceInfo> deviceInfoList) throws RemoteException {
        // Each element costs one remote call, and the first RemoteException ends the count. An
        // empty list gives 0. A null list throws NullPointerException.
        int numTargets = 0;
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if(deviceInfo.isTargetDevice()) {
                numTargets++;
            }
        }
        return numTargets;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the parent's fields. The Parcel constructor reads them back in this same
        // order.
        out.writeStrongInterface(mDeviceService);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Broadcast receiver for any characteristics which need to be read.
     */
    protected class DeviceCharacteristicsReadReceiver extends BroadcastReceiver {
        @SuppressWarnings("all")
        @Override
        public void onReceive(Context context, Intent intent) {
            final String deviceAddress = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
            final String serviceUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_SERVICE);
            final String characteristicUUID = intent.getStringExtra(DeviceService.EXTRA_UUID_CHARACTERISTIC);
            final byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);

            // Broadcasts missing the service, characteristic or value are ignored. The device
            // address is checked separately below.
            if (serviceUUID == null || characteristicUUID == null || value == null) {
                return;
            }

            // The receiver gets reads for every device, and only those for this device's address
            // are applied.
            if(getDeviceAddress().equals(deviceAddress)) {
                // UUID.fromString throws IllegalArgumentException on a malformed string, and that
                // would escape onReceive.
                if(DeviceInfoService.Services.DeviceInfo.equals(UUID.fromString(serviceUUID))) {
                    // Load the serial number or the model number
                    if(DeviceInfoService.Characteristics.SerialNumber.equals(UUID.fromString(characteristicUUID))) {
                        // Empty values are skipped so an earlier value is not overwritten with an
                        // empty string. The bytes are decoded with the platform default charset.
                        // trim drops leading and trailing characters up to space, NULs included,
                        // so "SN12\0\0" becomes "SN12".
                        if(value.length > 0) {
                            String serialNumber = new String(value).trim();
                            setSerialNumber(serialNumber);
                        }
                    } else if(DeviceInfoService.Characteristics.ModelNumber.equals(UUID.fromString(characteristicUUID))) {
                        if(value.length > 0) {
                            String modelNumber = new String(value).trim();
                            setModelNumber(modelNumber);
                        }
                    }
                } else if(FlukeCnxService.Services.Cnx.equals(UUID.fromString(serviceUUID))) {
                    // Of the Cnx service, only the user string characteristic updates the device
                    // name. Other characteristics are ignored.
                    if(FlukeCnxService.Characteristics.CnxUserString.equals(UUID.fromString(characteristicUUID))) {
                        if(value.length > 0) {
                            String deviceName = new String(value).trim();
                            setDeviceName(deviceName);
                        }
                    }
                }
            }
        }
    }
}
