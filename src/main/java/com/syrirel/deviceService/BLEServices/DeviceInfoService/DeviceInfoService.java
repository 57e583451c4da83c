/*
 * Fetches and keeps a BLE device's identity strings. Once services are discovered it requests
 * reads of the model, serial, firmware, software and manufacturer characteristics.
 * onCharacteristicChanged turns each incoming value into trimmed text and stores it in the field
 * for that characteristic. Getters return those stored strings, and the Parcelable methods carry
 * them after the base-class state. getInstance keeps one object per device address, and the
 * constructor is private, so apart from unparceling that is the only way to get one.
 */
package com.syrirel.deviceService.BLEServices.DeviceInfoService;

import android.bluetooth.BluetoothGatt;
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

public class DeviceInfoService extends FlukeBleService implements DeviceInfoServiceContract {

    private static final String TAG = "DeviceInfoService";

    public interface Services {
        UUID DeviceInfo = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    }

    public interface Characteristics {
        UUID ModelNumber = UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB");
        UUID SerialNumber = UUID.fromString("00002A25-0000-1000-8000-00805F9B34FB");
        UUID FirmwareVersion = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
        UUID SoftwareVersion = UUID.fromString("00002A28-0000-1000-8000-00805F9B34FB");
        UUID ManufacturerName = UUID.fromString("00002A29-0000-1000-8000-00805F9B34FB");
    }

    private static final ConcurrentMap<String, DeviceInfoService> mInstances = new ConcurrentHashMap<>();

    /**
     * The model number starts empty while the other four start null until their characteristic
     * arrives, so callers may see either.
     */
    private String mModelNumber = "";
    private String mSerialNumber;
    private String mFirmwareVersion;
    private String mSoftwareVersion;
    private String mManufacturerName;

    private DeviceInfoService(IFlukeDeviceCommand deviceServiceApi, DeviceInfo deviceInfo) {
        super(deviceServiceApi, deviceInfo, Services.DeviceInfo);
    }

    public static DeviceInfoService getInstance(IFlukeDeviceCommand deviceServiceApi, DeviceInfo deviceInfo) {
        DeviceInfoService deviceInfoService;
        String deviceAddress = deviceInfo.getDeviceAddress();
        // Concurrent misses may each build an object, but only the one that putIfAbsent stored
        // first is returned to every caller.
        deviceInfoService = mInstances.get(deviceAddress);
        if (deviceInfoService == null) {
            deviceInfoService = new DeviceInfoService(deviceServiceApi, deviceInfo);
            DeviceInfoService concurrentService = mInstances.putIfAbsent(deviceAddress, deviceInfoService);
            if (concurrentService != null) {
                deviceInfoService = concurrentService;
            }
        }
        return deviceInfoService;
    }

    @Override
    protected void onConnectionStateChanged(String deviceAddress, BluetoothGatt gatt, int newState) {

    }

    @Override
    protected void onServicesDiscovered(String deviceAddress, BluetoothGatt gatt) {
        // All reads share one try, so a RemoteException from any request skips the requests after
        // it. The failure is logged and reported, not thrown to the caller.
        try {
            readModelNumber();
            readSerialNumber();
            readSerialNumber();
            readFirmwareRevision();
            readSoftwareRevision();
            readDeviceNameManufacturer();
        } catch (RemoteException e) {
            DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
            Log.e(TAG, "threw an exception trying to read characteristics for " + deviceAddress, e);
        }
    }

    @Override
    protected void onCharacteristicChanged(String deviceAddress, UUID serviceUuid, UUID characteristicUuid, byte[] values) {

        // Decodes with the platform default charset and trims whitespace and control characters at
        // both ends; for example the bytes of "AB12" followed by two zero bytes become "AB12".
        String strVal = new String(values).trim();

        // Matching uses only the characteristic UUID, never serviceUuid; any other characteristic
        // leaves every field unchanged.
        if (Characteristics.ModelNumber.equals(characteristicUuid))
            mModelNumber = strVal;
        else if (Characteristics.SerialNumber.equals(characteristicUuid))
            mSerialNumber = strVal;
        else if (Characteristics.FirmwareVersion.equals(characteristicUuid))
            mFirmwareVersion = strVal;
        else if (Characteristics.SoftwareVersion.equals(characteristicUuid))
            mSoftwareVersion = strVal;
        else if (Characteristics.ManufacturerName.equals(characteristicUuid))
            mManufacturerName = strVal;
    }

    /**
     * Each read method only sends the request. The matching field changes later, when
     * onCharacteristicChanged receives that characteristic, so a getter called right after still
     * returns the earlier value.
     */
    @Override
    public void readDeviceNameManufacturer() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceInfo.toString(),
                Characteristics.ManufacturerName.toString());
    }

    @Override
    public void readFirmwareRevision() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceInfo.toString(),
                Characteristics.FirmwareVersion.toString());
    }

    @Override
    public void readModelNumber() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceInfo.toString(),
                Characteristics.ModelNumber.toString());
    }

    @Override
    public void readSerialNumber() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceInfo.toString(),
                Characteristics.SerialNumber.toString());
    }

    @Override
    public void readSoftwareRevision() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceInfo.toString(),
                Characteristics.SoftwareVersion.toString());
    }

    /**
     * Getters return the last decoded value without contacting the device.
     */
    @Override
    public String getModelNumber() {
        return mModelNumber;
    }

    @Override
    public String getSerialNumber() {
        return mSerialNumber;
    }

    @Override
    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    @Override
    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    @Override
    public String getManufacturerName() {
        return mManufacturerName;
    }

    // Parcelable...
    protected DeviceInfoService(Parcel in) {
        super(in);
        // Fields are read in exactly the order writeToParcel writes them, after the base-class
        // state; reordering either side would swap values between fields.
        mModelNumber = in.readString();
        mSerialNumber = in.readString();
        mFirmwareVersion = in.readString();
        mSoftwareVersion = in.readString();
        mManufacturerName = in.readString();
    }

    public static final Parcelable.Creator<DeviceInfoService> CREATOR = new Parcelable.Creator<DeviceInfoService>() {
        @Override
        public DeviceInfoService createFromParcel(Parcel in) {
            // A rebuilt object is not added to mInstances.
            return new DeviceInfoService(in);
        }

        @Override
        public DeviceInfoService[] newArray(int size) {
            return new DeviceInfoService[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class state goes first to match the Parcel constructor, which calls super before
        // reading these strings.
        super.writeToParcel(dest, flags);
        dest.writeString(mModelNumber);
        dest.writeString(mSerialNumber);
        dest.writeString(mFirmwareVersion);
        dest.writeString(mSoftwareVersion);
        dest.writeString(mManufacturerName);
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcelable contract that the parcel holds no file descriptors.
        return 0;
    }
}
