package com.syrirel.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is used to cache the service information from the BLE Device.<br>
 * If there is any information cached corresponding to the selected BLE Device, this class will set the cached information to BluetoothGatt object.<br>
 * The service list of a BluetoothGatt object is stored as JSON in a file in internal storage named after the device ID.<br>
 * When reading the cache, the information is parsed and the private service list of the BluetoothGatt object is rebuilt through reflection.<br>
 */
public class BluetoothServiceCache {

	/*
	 * Names for storing the JSONObject in the internal storage cache file
	 */
	protected static final String SERVICE_UUID = "service_uuid";
	protected static final String SERVICE_TYPE = "service_type";
	protected static final String SERVICE_CHARACTERISTIC_COUNT = "service_characteristic_count";
	protected static final String SERVICE_CHARACTERISTIC_LIST = "characteristic";

	protected static final String CHARACTERISTIC_UUID = "characteristic_uuid";
	protected static final String CHARACTERISTIC_PROPERTIES = "characteristic_properties";
	protected static final String CHARACTERISTIC_PERMISSIONS = "characteristic_permissions";
	protected static final String CHARACTERISTIC_DESCRIPTOR_COUNT = "characteristic_descriptor_count";
	protected static final String CHARACTERISTIC_DESCRIPTOR_LIST = "descriptor";

	protected static final String DESCRIPTOR_UUID = "descriptor_uuid";
	protected static final String DESCRIPTOR_PERMISSIONS = "descriptor_permissions";

	protected static final String GATT = "gatt";

	/*
	 * Field names used in Reflection for setting values to private fields in
	 * BluetoothGatt Object
	 */
	protected static final String FIELD_SERVICE = "mService";
	protected static final String FIELD_DEVICE = "mDevice";
	protected static final String FIELD_CHARACTERISTIC = "mCharacteristic";
	protected static final String FIELD_SERVICES = "mServices";

	/**
	 * Caches the GATT Information (BluetoothGATTService List) into Internal
	 * Storage, DeviceID is used as the file name
	 *
	 * @param iContext
	 *            the context
	 * @param iDeviceID
	 *            the device id
	 * @param iBluetoothGatt
	 *            the bluetooth gatt
	 * @return true, if successful
	 */
	public static boolean cacheServiceInfo(Context iContext, String iDeviceID, BluetoothGatt iBluetoothGatt) {

		FileOutputStream outputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			// MODE_PRIVATE opens the file from the start, so each call replaces whatever was
			// cached before under this device ID.
			outputStream = iContext.openFileOutput(iDeviceID, Context.MODE_PRIVATE);
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonServiceList = new JSONArray();
			JSONArray jsonCharacteristicList;
			JSONObject jsonCharacteristicObject;
			JSONArray jsonDescriptorList;
			JSONObject jsonDescriptorObject;
			JSONObject jsonServiceObject;
			// A gatt with no services still writes a valid cache of the form {"gatt":[]}.
			for (BluetoothGattService service : iBluetoothGatt.getServices()) {
				jsonServiceObject = new JSONObject();
				jsonServiceObject.put(SERVICE_UUID, service.getUuid().toString());
				jsonServiceObject.put(SERVICE_TYPE, service.getType());
				// The loader sizes its loops from the array lengths, so this count plays no part
				// in rebuilding the gatt.
				jsonServiceObject.put(SERVICE_CHARACTERISTIC_COUNT, service.getCharacteristics().size());

				jsonCharacteristicList = new JSONArray();
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					jsonCharacteristicObject = new JSONObject();
					// The UUID object goes in as is; org.json writes it through toString(), which
					// is the form UUID.fromString() reads back when loading.
					jsonCharacteristicObject.put(CHARACTERISTIC_UUID, characteristic.getUuid());
					jsonCharacteristicObject.put(CHARACTERISTIC_PROPERTIES, characteristic.getProperties());
					jsonCharacteristicObject.put(CHARACTERISTIC_PERMISSIONS, characteristic.getPermissions());
					jsonCharacteristicObject.put(CHARACTERISTIC_DESCRIPTOR_COUNT, characteristic.getDescriptors()
							.size());

					jsonDescriptorList = new JSONArray();
					for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
						jsonDescriptorObject = new JSONObject();
						jsonDescriptorObject.put(DESCRIPTOR_UUID, descriptor.getUuid());
						jsonDescriptorObject.put(DESCRIPTOR_PERMISSIONS, descriptor.getPermissions());
						jsonDescriptorList.put(jsonDescriptorObject);
					}

					jsonCharacteristicObject.put(CHARACTERISTIC_DESCRIPTOR_LIST, jsonDescriptorList);
					jsonCharacteristicList.put(jsonCharacteristicObject);
				}

				jsonServiceObject.put(SERVICE_CHARACTERISTIC_LIST, jsonCharacteristicList);
				jsonServiceList.put(jsonServiceObject);
			}

			// The whole JSON text goes out as one serialized Java String, so the reader must use
			// ObjectInputStream.readObject() and cast to String. Any change to this format has to
			// be made on both sides.
			objectOutputStream = new ObjectOutputStream(outputStream);
			jsonObject.put(GATT, jsonServiceList);
			objectOutputStream.writeObject(jsonObject.toString());
			objectOutputStream.flush();
			objectOutputStream.close();
			outputStream.close();
			return true;
		} catch (Exception e) {
			// Every failure ends here: it is logged and the caller gets false.
			Crashlytics.logException(e);
			closeQuietly(objectOutputStream);
			closeQuietly(outputStream);
		}
		return false;
	}


	/**
	 * Gets the cached gatt info from Internal Storage.
	 *
	 * @param iContext
	 *            the context
	 * @param iDeviceID
	 *            the device id
	 * @param iBluetoothDevice
	 *            the bluetooth device
	 * @param iBluetoothGatt
	 *            the bluetooth gatt
	 * @return true, if the cached gatt info was applied
	 */
	public static boolean getCachedServiceInfo(Context iContext, String iDeviceID, BluetoothDevice iBluetoothDevice,
			BluetoothGatt iBluetoothGatt) {

		FileInputStream inputStream;
		ObjectInputStream objectInputStream;
		try {
			// A missing file just means nothing was cached for this device, so it returns false
			// without logging.
			inputStream = iContext.openFileInput(iDeviceID);
			objectInputStream = new ObjectInputStream(inputStream);
		} catch (FileNotFoundException fileNotFoundException) {
			return false;
		} catch (Exception exception) {
			Crashlytics.logException(exception);
			return false;
		}

		JSONObject jsonObject;
		String jsonString;
		try {
			// A file that does not hold a serialized String fails the cast and is logged below as
			// any other exception.
			jsonString = (String) objectInputStream.readObject();
			jsonObject = new JSONObject(jsonString);
			objectInputStream.close();
			inputStream.close();
		} catch (FileNotFoundException fileNotFoundException) {
			closeQuietly(objectInputStream);
			closeQuietly(inputStream);
			return false;
		} catch (Exception exception) {
			Crashlytics.logException(exception);
			closeQuietly(objectInputStream);
			closeQuietly(inputStream);
			return false;
		}

		try {
			// The new service list is built completely before it is assigned, so a JSONException
			// anywhere in the tree leaves the gatt's existing service list as it was.
			JSONArray jsonServiceList = jsonObject.getJSONArray(GATT);
			List<BluetoothGattService> bluetoothServiceList = new ArrayList<BluetoothGattService>();
			BluetoothGattService bluetoothGattService;
			BluetoothGattCharacteristic bluetoothGattCharacteristic;

			JSONObject jsonServiceObject;
			String serviceUUID;
			int serviceType;
			JSONArray jsonCharacteristicList;
			JSONObject jsonCharacteristicObject;
			String characteristicUUID;
			int characteristicProperties;
			int characteristicPermissions;

			JSONArray jsonDescriptorList;
			JSONObject jsonDescriptorObject;
			String descriptorUUID;
			int descriptorPermissions;
			BluetoothGattDescriptor bluetoothGattDescriptor;

			for (int iServiceCount = 0; iServiceCount < jsonServiceList.length(); iServiceCount++) {
				jsonServiceObject = jsonServiceList.getJSONObject(iServiceCount);
				serviceUUID = jsonServiceObject.getString(SERVICE_UUID);
				serviceType = jsonServiceObject.getInt(SERVICE_TYPE);
				bluetoothGattService = new BluetoothGattService(UUID.fromString(serviceUUID), serviceType);
				// The public constructor takes no device, so the device is put into the private
				// field directly.
				setFieldValue(bluetoothGattService, BluetoothGattService.class, FIELD_DEVICE, iBluetoothDevice);

				jsonCharacteristicList = jsonServiceObject.getJSONArray(SERVICE_CHARACTERISTIC_LIST);
				for (int iCharacteristicCount = 0; iCharacteristicCount < jsonCharacteristicList.length(); iCharacteristicCount++) {
					jsonCharacteristicObject = jsonCharacteristicList.getJSONObject(iCharacteristicCount);
					characteristicUUID = jsonCharacteristicObject.getString(CHARACTERISTIC_UUID);
					characteristicProperties = jsonCharacteristicObject.getInt(CHARACTERISTIC_PROPERTIES);
					characteristicPermissions = jsonCharacteristicObject.getInt(CHARACTERISTIC_PERMISSIONS);

					bluetoothGattCharacteristic = new BluetoothGattCharacteristic(UUID.fromString(characteristicUUID),
							characteristicProperties, characteristicPermissions);
					// Each rebuilt object gets its parent set through reflection: the
					// characteristic its service here, and each descriptor its characteristic
					// below.
					setFieldValue(bluetoothGattCharacteristic, BluetoothGattCharacteristic.class, FIELD_SERVICE,
							bluetoothGattService);

					jsonDescriptorList = jsonCharacteristicObject.getJSONArray(CHARACTERISTIC_DESCRIPTOR_LIST);
					for (int iDescriptorCount = 0; iDescriptorCount < jsonDescriptorList.length(); iDescriptorCount++) {
						jsonDescriptorObject = jsonDescriptorList.getJSONObject(iDescriptorCount);
						descriptorUUID = jsonDescriptorObject.getString(DESCRIPTOR_UUID);
						descriptorPermissions = jsonDescriptorObject.getInt(DESCRIPTOR_PERMISSIONS);

						bluetoothGattDescriptor = new BluetoothGattDescriptor(UUID.fromString(descriptorUUID),
								descriptorPermissions);
						setFieldValue(bluetoothGattDescriptor, BluetoothGattDescriptor.class, FIELD_CHARACTERISTIC,
								bluetoothGattCharacteristic);
						bluetoothGattCharacteristic.addDescriptor(bluetoothGattDescriptor);
					}
					bluetoothGattService.addCharacteristic(bluetoothGattCharacteristic);
				}
				bluetoothServiceList.add(bluetoothGattService);
			}
			// Replaces the gatt's private list outright. An empty "gatt" array leaves the gatt
			// with an empty list and still returns true.
			try {
				Field servicesField = BluetoothGatt.class.getDeclaredField(FIELD_SERVICES);
				servicesField.setAccessible(true);
				servicesField.set(iBluetoothGatt, bluetoothServiceList);
			} catch (Exception e) {
				Crashlytics.logException(e);
				return false;
			}
			return true;
		} catch (JSONException e) {
			Crashlytics.logException(e);
		}
		return false;
	}

	/**
	 * Sets the field value to Object instance using reflection.
	 *
	 * @param iObjectInstance
	 *            the object
	 * @param iObjectClass
	 *            the class declaring the field
	 * @param iFieldName
	 *            the field name
	 * @param iFieldValue
	 *            the field value
	 */
	protected static void setFieldValue(Object iObjectInstance, Class iObjectClass, String iFieldName,
			Object iFieldValue) {
		try {
			// getDeclaredField looks only at the given class, not its superclasses, so
			// iObjectClass must be the class that declares the field.
			Field objectField = iObjectClass.getDeclaredField(iFieldName);
			objectField.setAccessible(true);
			objectField.set(iObjectInstance, iFieldValue);
		} catch (Exception e) {
			// A missing field or a type mismatch is only logged. The caller is not told, so
			// getCachedServiceInfo can return true even when a field was not set.
			Crashlytics.logException(e);
		}
	}

	private static void closeQuietly(Closeable iCloseable) {
		if (iCloseable == null) {
			return;
		}
		try {
			iCloseable.close();
		} catch (Exception e) {
			// nothing more can be done here
		}
	}
}
