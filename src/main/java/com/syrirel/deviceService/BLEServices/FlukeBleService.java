package com.syrirel.deviceService.BLEServices;

import android.bluetooth.BluetoothGatt;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.events.CharacteristicChangedEvent;
import com.syrirel.events.CharacteristicWriteResponseEvent;
import com.syrirel.events.ConnectionStateChangedEvent;
import com.syrirel.events.ServicesDiscoveredEvent;
import com.syrirel.util.ArrayUtilities;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;

import de.greenrobot.event.EventBus;

import java.security.InvalidParameterException;
import java.util.UUID;

/**
 * Base class for all Fluke proprietary BLE Services.  Contains common functions for use with any
 * of the Android Bluetooth communications functionality.
 */
public abstract class FlukeBleService implements Parcelable {

    private static final String TAG = FlukeBleService.class.getSimpleName();

    /**
     * An Event Bus instance for dispatching events.
     */
    private final EventBus mEventBus = EventBus.getDefault();


    private final IFlukeDeviceCommand mDeviceService;
    /**
     * Address of the device associated with this service.
     */
    private final String mDeviceAddress;
    /**
     * UUID of the BLE service that this class will handle.
     */
    private UUID mServiceId;

    /**
     * Creates an instance of the service.  Derived classes should always call this method
     * from their constructors.
     *
     * @param service        A device service instance.
     * @param deviceInfo     A device info instance that is associated with the specific
     *                       device this service instance represents.
     * @param serviceId     The UUID of the service that this class is concerned with.
     */
    protected FlukeBleService(IFlukeDeviceCommand service, DeviceInfo deviceInfo, UUID serviceId) {
        if (service == null) {
            throw new InvalidParameterException("Device Service must not be null");
        }

        if (deviceInfo == null) {
            throw new InvalidParameterException("Device Info must not be null");
        }

        if (serviceId == null) {
            throw new InvalidParameterException("Service UUID must not be null");
        }

        this.mDeviceService = service;
        // Only the address is kept from deviceInfo; the object itself is not retained.
        this.mDeviceAddress = deviceInfo.getDeviceAddress();
        this.mServiceId = serviceId;

        // Every instance receives every event on the default bus, for all devices. This is why
        // each onEvent handler filters by address before doing anything.
        mEventBus.register(this);
        Log.d(TAG, "Creating BLE Service " + this.getClass().getSimpleName());
    }

    /**
     * Recreates an instance from a Parcel.  Derived classes should call this constructor from
     * their own Parcel constructors so the base class initialization can be performed.
     *
     * @param in A Parcel instance created from the existing FlukeBleService instance.
     */
    protected FlukeBleService(Parcel in) {
        // The read order must match writeToParcel exactly: binder, then address, then ParcelUuid.
        this.mDeviceService = IFlukeDeviceCommand.Stub.asInterface(in.readStrongBinder());
        this.mDeviceAddress = in.readString();

        //noinspection ConstantConditions
        this.mServiceId =
                ((ParcelUuid) in.readParcelable(ParcelUuid.class.getClassLoader())).getUuid();

        mEventBus.register(this);
        Log.d(TAG, "Creating BLE Service " + this.getClass().getSimpleName());
    }

    /**
     * Retrieves the associated Device Service instance.
     *
     * @return A Device Service instance.
     */
    protected final IFlukeDeviceCommand getDeviceService() {
        return this.mDeviceService;
    }

    /**
     * Retrieves the address of the associated device.
     *
     * @return A string representing the address of the associated device.
     */
    protected final String getDeviceAddress() {
        return this.mDeviceAddress;
    }

    /**
     * Gets the UUID of the service this class is concerned with.
     *
     * @return The UUID of the service.
     */
    protected final UUID getServiceUUID() {
        return this.mServiceId;
    }

    /**
     * Sets the UUID associated with this service.
     *
     * @param serviceUUID The UUID to associate with this service.
     */
    protected void setServiceUUID(final UUID serviceUUID) {
        // Unlike the constructor, this accepts null. With a null UUID, the service-filtered events
        // never match and are ignored.
        this.mServiceId = serviceUUID;
    }


    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled
     * representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this
     * Parcelable object instance.
     * @see Parcelable#CONTENTS_FILE_DESCRIPTOR
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order here is the contract with the Parcel constructor; change both together.
        dest.writeStrongInterface(mDeviceService);
        dest.writeString(mDeviceAddress);

        dest.writeParcelable(new ParcelUuid(mServiceId), flags);
    }

    /**
     * The EventBus delivers to onEvent methods by parameter type. Characteristic and
     * write-response events are filtered by both address and service UUID. Connection and
     * discovery events are filtered only by address.
     */
    public void onEvent(CharacteristicChangedEvent event) {
        if (!event.getAddress().equals(this.getDeviceAddress()) ||
                !(event.getService().equals(mServiceId))) {
            // The event's address doesn't match our device address, or our service's UUID, so ignore it.
            return;
        }
        Log.d(TAG, getClass().getSimpleName() +
                " CharacteristicChanged, device address: " + event.getAddress() +
                ", service id: 0x" + event.getService().toString().substring(4, 8).toUpperCase() +
                ", characteristic id: 0x" + event.getCharacteristic().toString().substring(4, 8).toUpperCase() +
                ", value: " + ArrayUtilities.bytesToHex(event.getValue()));

        // A RemoteException from the subclass hook is recorded and logged, not rethrown, so it
        // never reaches the bus poster.
        try {
            onCharacteristicChanged(event.getAddress(), event.getService(), event.getCharacteristic(), event.getValue());
        } catch (RemoteException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, "threw an exception trying to communicate with " + event.getAddress(), e);
        }
    }


    /**
     * The default hooks do nothing; subclasses override only the callbacks they need.
     */
    protected void onCharacteristicChanged(String address, UUID service, UUID characteristic, byte[] value)
            throws RemoteException {
    }

    public void onEvent(ConnectionStateChangedEvent event) {
        if (!event.getAddress().equals(this.getDeviceAddress())) {
            // The event's address doesn't match our device address, ignore it.
            return;
        }
        Log.d(TAG, getClass().getSimpleName() + ", ConnectionStateChanged, device address:" + event.getAddress() +
                ", state: " + event.getConnectionState());

        try {
            onConnectionStateChanged(event.getAddress(), event.getGatt(), event.getConnectionState());
        } catch (RemoteException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, "threw an exception trying to communicate with " + event.getAddress(), e);
        }
    }

    protected void onConnectionStateChanged(String address, BluetoothGatt gatt, int newState)
            throws RemoteException {
    }

    public void onEvent(ServicesDiscoveredEvent event) {
        if (!event.getAddress().equals(this.getDeviceAddress())) {
            // The event's address doesn't match our device address, ignore it.
            return;
        }

        Log.d(TAG, getClass().getSimpleName() + ", ServicesDiscovered, device address: " + event.getAddress());

        try {
            onServicesDiscovered(event.getAddress(), event.getGatt());
        } catch (RemoteException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, "threw an exception trying to communicate with " + event.getAddress(), e);
        }
    }

    protected void onServicesDiscovered(String address, BluetoothGatt gatt)
            throws RemoteException {
    }

    public void onEvent(CharacteristicWriteResponseEvent event) {
        if (!event.getAddress().equals(this.getDeviceAddress()) ||
                !(event.getService().equals(mServiceId))) {
            // The event's address doesn't match our device address, or our service's UUID, so ignore it.
            return;
        }
        Log.d(TAG, getClass().getSimpleName() + " CharacteristicWrite, device address: " + event.getAddress() +
                ", service id: 0x" + event.getService().toString().substring(4, 8).toUpperCase() +
                ", characteristic id: 0x" + event.getCharacteristic().toString().substring(4, 8).toUpperCase() +
                ", value: " + ArrayUtilities.bytesToHex(event.getValue()));

        try {
            onWriteResponseReceived(event.getAddress(), event.getService(), event.getCharacteristic(), event.getValue());
        } catch (RemoteException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, "threw an exception trying to communicate with " + event.getAddress(), e);
        }
    }

    protected void onWriteResponseReceived(String address, UUID service, UUID characteristic, byte[] value)
            throws RemoteException {
    }
}
