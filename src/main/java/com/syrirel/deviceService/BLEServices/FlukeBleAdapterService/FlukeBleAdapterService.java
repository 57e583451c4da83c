/*
 * Gives access, one object per device address, to the adapter logging service of a BLE device:
 * reading the control point, enabling buffer notifications and writing control commands. Each call
 * builds the service and characteristic UUID strings and hands them, with the device address, to
 * the IFlukeDeviceCommand held by FlukeBleService. The three connection callbacks from the base
 * class are left empty, so this class keeps no state beyond what the base class stores and
 * restores from a Parcel.
 */
package com.syrirel.deviceService.BLEServices.FlukeBleAdapterService;

import android.bluetooth.BluetoothGatt;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FlukeBleAdapterService extends FlukeBleService implements FlukeBleAdapterServiceContract {
	/*--------------------------------------------------------------------------------------------*/
	/* interfaces */
	/*--------------------------------------------------------------------------------------------*/

	public interface Services {
		// B698 1805 7562 11E2 B50D 00163E46F8FE
		UUID AdapterLogging = UUID.fromString("B6981805-7562-11E2-B50D-00163E46F8FE");
	}

	/**
	 * Characteristic UUIDs of the adapter logging service; the control point is both read and
	 * written, while the buffer is only subscribed to.
	 */
	public interface Characteristics {
		// B698 2918 7562 11E2 B50D 00163E46F8FE
		UUID AdapterLoggingControlPoint = UUID.fromString("B6982918-7562-11E2-B50D-00163E46F8FE");
		// B698 2919 7562 11E2 B50D 00163E46F8FE
		UUID AdapterLoggingBuffer = UUID.fromString("B6982919-7562-11E2-B50D-00163E46F8FE");
	}

	/*--------------------------------------------------------------------------------------------*/
	/* static members */
	/*--------------------------------------------------------------------------------------------*/

	private static final ConcurrentMap<String, FlukeBleAdapterService> mInstances = new ConcurrentHashMap<>();

	/**
	 * Returns the instance cached for the device's address and creates it on first use; later
	 * calls for the same address return the cached object and ignore the deviceService argument
	 * passed to them.
	 */
	public static FlukeBleAdapterService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {

		String deviceAddressKey = deviceInfo.getDeviceAddress();

		FlukeBleAdapterService flukeBleAdapterService = mInstances.get(deviceAddressKey);

		if (null == flukeBleAdapterService) {
			flukeBleAdapterService = new FlukeBleAdapterService(deviceService, deviceInfo);
			// putIfAbsent settles the race when two threads miss the cache at once: the loser's
			// new object is dropped and the winner's stored one is returned, so callers never hold
			// two instances for one address.
			FlukeBleAdapterService existingInstance = mInstances.putIfAbsent(deviceAddressKey, flukeBleAdapterService);

			if (null != existingInstance) {
				flukeBleAdapterService = existingInstance;
			}
		}
		return flukeBleAdapterService;
	}

	/*--------------------------------------------------------------------------------------------*/
	/* FlukeBleService abstract/override methods */
	/*--------------------------------------------------------------------------------------------*/

	@Override
	protected void onServicesDiscovered(final String macAddress, final BluetoothGatt bluetoothGatt) {
	}

	@Override
	protected void onCharacteristicChanged(final String macAddress, final UUID serviceUUID, final UUID characteristicUUID, final byte[] value) {
	}

	@Override
	protected void onConnectionStateChanged(final String macAddress, final BluetoothGatt bluetoothGatt, final int state) {
	}


	/*--------------------------------------------------------------------------------------------*/
	/* FlukeBleAdapterServiceContract methods */
	/*--------------------------------------------------------------------------------------------*/
	@Override
	public void readBufferSize() throws RemoteException {
		// Issues a read of the control point characteristic, not of the buffer characteristic.
		getDeviceService().readCharacteristic(getDeviceAddress(), Services.AdapterLogging.toString(), Characteristics.AdapterLoggingControlPoint.toString());
	}

	@Override
	public void requestAdapterLoggingBufferNotification(long timeout, boolean useIndications) throws RemoteException {
		// The timeout and indication flag are passed through unchanged to the device command
		// service.
		getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.AdapterLogging.toString(),
				Characteristics.AdapterLoggingBuffer.toString(), timeout, useIndications);
	}

	@Override
	public void writeAdapterLoggingControlCommand(byte[] command) throws RemoteException {
		getDeviceService().writeCharacteristicByteArray(getDeviceAddress(), Services.AdapterLogging.toString(),
				Characteristics.AdapterLoggingControlPoint.toString(), command);
	}

	/*--------------------------------------------------------------------------------------------*/
	/* Parcelable implementation */
	/*--------------------------------------------------------------------------------------------*/

	private FlukeBleAdapterService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {

		// The service UUID handed to the base class identifies which GATT service this object
		// works with.
		super(deviceService, deviceInfo, Services.AdapterLogging);
	}


	private FlukeBleAdapterService(Parcel in) {

		// No fields beyond the base class's are written, so restoring needs only the base
		// constructor.
		super(in);
	}


	public static final Parcelable.Creator<FlukeBleAdapterService> CREATOR = new Parcelable.Creator<FlukeBleAdapterService>() {
		@Override
		public FlukeBleAdapterService createFromParcel(Parcel source) {

			return new FlukeBleAdapterService(source);
		}

		@Override
		public FlukeBleAdapterService[] newArray(int size) {

			return new FlukeBleAdapterService[size];
		}
	};
}
