/*
 * Wraps one device's connection service, one instance per address, to read and write its user
 * string, ID number and POSIX time characteristics. Once services are discovered it requests the
 * user string and the ID number. Values arriving through onCharacteristicChanged are trimmed, and
 * only the ID number is kept, in a field that getModelIDNumber returns and that survives
 * parceling. Writes of the user string are followed by a read of it, and every request goes
 * through the IFlukeDeviceCommand held by FlukeBleService.
 */
package com.syrirel.deviceService.BLEServices.FlukeCnxService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FlukeCnxService extends FlukeBleService implements FlukeCnxServiceContract {
	/*--------------------------------------------------------------------------------------------*/
	/* interfaces */
	/*--------------------------------------------------------------------------------------------*/

	public interface Services {
		// B698 1801 7562 11E2 B50D 00163E46F8FE
		UUID Cnx = UUID.fromString("B6981801-7562-11E2-B50D-00163E46F8FE");
	}

	public interface Characteristics {
		// B698 2902 7562 11E2 B50D 00163E46F8FE
		UUID CnxIdNumber = UUID.fromString("B6982902-7562-11E2-B50D-00163E46F8FE");
		// B698 2903 7562 11E2 B50D 00163E46F8FE
		UUID CnxUserString = UUID.fromString("B6982903-7562-11E2-B50D-00163E46F8FE");
		// B698 2904 7562 11E2 B50D 00163E46F8FE
		UUID CnxForceDisconnect = UUID.fromString("B6982904-7562-11E2-B50D-00163E46F8FE");
		// B698 2905 7562 11E2 B50D 00163E46F8FE
		UUID CnxLocator = UUID.fromString("B6982905-7562-11E2-B50D-00163E46F8FE");
		// B698 290E 7562 11E2 B50D 00163E46F8FE
		UUID CnxPosixTime = UUID.fromString("B698290E-7562-11E2-B50D-00163E46F8FE");
	}

	/*--------------------------------------------------------------------------------------------*/
	/* static members */
	/*--------------------------------------------------------------------------------------------*/
	private static final String TAG = FlukeCnxService.class.getSimpleName();

	/**
	 * Keyed by device address; getInstance adds entries and nothing in this class removes them.
	 */
	private static final ConcurrentMap<String, FlukeCnxService> mInstances = new ConcurrentHashMap<>();

	/**
	 * Uses the same per-address caching as the other BLE service classes: the first caller's
	 * deviceService is the one kept, and putIfAbsent resolves concurrent first calls to a single
	 * instance.
	 */
	public static FlukeCnxService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {

		String deviceAddressKey = deviceInfo.getDeviceAddress();

		FlukeCnxService flukeCnxService = mInstances.get(deviceAddressKey);

		if (null == flukeCnxService) {
			flukeCnxService = new FlukeCnxService(deviceService, deviceInfo);
			FlukeCnxService existingInstance = mInstances.putIfAbsent(deviceAddressKey, flukeCnxService);

			if (null != existingInstance) {
				flukeCnxService = existingInstance;
			}
		}
		return flukeCnxService;
	}

	/*--------------------------------------------------------------------------------------------*/
	/* member variables */
	/*--------------------------------------------------------------------------------------------*/

	private String mModelIdNumber;

	/*--------------------------------------------------------------------------------------------*/
	/* FlukeBleService abstract/override methods */
	/*--------------------------------------------------------------------------------------------*/

	@Override
	protected void onServicesDiscovered(final String macAddress, final BluetoothGatt bluetoothGatt) {
		// The name is requested before the ID; if the first read throws, the ID read is skipped
		// and the exception is only recorded and logged.
		try {
			readDeviceName();
			readDeviceId();
		} catch (RemoteException e) {
			DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
			Log.e(TAG, "threw an exception trying to read characteristics for " + macAddress, e);
		}

	}


	@Override
	protected void onCharacteristicChanged(final String macAddress, final UUID serviceUUID, final UUID characteristicUUID, final byte[] value) {

		// new String uses the platform default charset, and trim strips leading and trailing
		// characters up to U+0020, so the bytes for "AB" followed by two zero bytes become "AB".
		String stringValue = new String(value).trim();

		// Only the ID number is stored; a user string value is decoded and then discarded here.
		if (Characteristics.CnxIdNumber.equals(characteristicUUID)) {
			mModelIdNumber = stringValue;
		}
	}

	@Override
	protected void onConnectionStateChanged(final String macAddress, final BluetoothGatt bluetoothGatt, final int state) {
	}

	/*--------------------------------------------------------------------------------------------*/
	/* FlukeCnxServiceContract methods */
	/*--------------------------------------------------------------------------------------------*/

	@Override
	public String getModelIDNumber() {
		// Null until an ID number value has arrived or been restored from a Parcel.
		return mModelIdNumber;
	}

	@Override
	public void readDeviceName() throws RemoteException {
		IFlukeDeviceCommand service = getDeviceService();
		// With no device command service, the read is skipped without any error.
		if (null != service) {
			service.readCharacteristic(getDeviceAddress(), Services.Cnx.toString(), Characteristics.CnxUserString.toString());
		}
	}

	@Override
	public void readDeviceId() throws RemoteException {
		getDeviceService().readCharacteristic(getDeviceAddress(), Services.Cnx.toString(), Characteristics.CnxIdNumber.toString());
	}

	@Override
	public void requestPosixTimeNotification(long timeout, boolean value) throws RemoteException {
		IFlukeDeviceCommand service = getDeviceService();
		if (null != service) {
			service.setCharacteristicNotification(getDeviceAddress(), Services.Cnx.toString(), Characteristics.CnxPosixTime.toString(), timeout, value);
		}
	}

	@Override
	public void writeDeviceId(final int integer) throws RemoteException {
		// The value is sent in the unsigned 8-bit format at offset 0.
		getDeviceService().writeCharacteristicInt(getDeviceAddress(), Services.Cnx.toString(), Characteristics.CnxIdNumber.toString(),
				integer, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
	}

	@Override
	public void writeDeviceName(final String value) throws RemoteException {
		// The name is trimmed before sending, so a null value throws NullPointerException here
		// before anything is written; the read that follows asks the device for the stored name.
		getDeviceService().writeCharacteristicString(getDeviceAddress(), Services.Cnx.toString(), Characteristics.CnxUserString.toString(), value.trim());
		readDeviceName();
	}

	@Override
	public void writePosixTime(final byte[] value) throws RemoteException {
		getDeviceService().writeCharacteristicByteArray(getDeviceAddress(), Services.Cnx.toString(), Characteristics.CnxPosixTime.toString(), value);
	}

	@Override
	public void writePosixTime(final int value) throws RemoteException {
		// Uses the same unsigned 8-bit format and offset as writeDeviceId, while the byte array
		// overload above sends the caller's bytes as they are.
		getDeviceService().writeCharacteristicInt(getDeviceAddress(), Services.Cnx.toString(), Characteristics.CnxPosixTime.toString(),
				value, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
	}

	/*--------------------------------------------------------------------------------------------*/
	/* Parcelable implementation */
	/*--------------------------------------------------------------------------------------------*/
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		// Written after the base fields, matching the read order in the Parcel constructor;
		// changing one order without the other would misread the ID.
		dest.writeString(mModelIdNumber);
	}


	private FlukeCnxService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
		super(deviceService, deviceInfo, Services.Cnx);
	}


	/**
	 * Used by CREATOR; reads the fields in the same order writeToParcel wrote them.
	 */
	protected FlukeCnxService(Parcel in) {
		super(in);
		mModelIdNumber = in.readString();
	}


	/**
	 * Rebuilds a FlukeCnxService from a Parcel; the result is a new object and is not placed in
	 * the per-address cache.
	 */
	public static final Parcelable.Creator<FlukeCnxService> CREATOR = new Parcelable.Creator<FlukeCnxService>() {
		@Override
		public FlukeCnxService createFromParcel(Parcel source) {
			return new FlukeCnxService(source);
		}

		@Override
		public FlukeCnxService[] newArray(int size) {
			return new FlukeCnxService[size];
		}
	};
}
