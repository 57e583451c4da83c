/*
 * Exposes the vibration meter GATT service of one device address, with one object per address kept
 * in a static concurrent map by getInstance. Each method forwards to the base class's
 * IFlukeDeviceCommand with the address, the service UUID and one of three characteristic UUIDs as
 * strings. Notification requests here always enable with a zero interval. Control point writes
 * come in a byte array form and a single integer form. The GATT callback overrides are empty.
 */
package com.syrirel.deviceService.BLEServices.FlukeVibrationService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FlukeVibrationService extends FlukeBleService implements FlukeVibrationServiceContract {

    private FlukeVibrationService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        super(deviceService, deviceInfo, Services.VibrationMeter);
    }

    //<editor-fold desc="Intrinsic">
    //this is the instance cache that is used to maintain one instance of the service per address
    private static final ConcurrentMap<String, FlukeVibrationService> mInstances = new ConcurrentHashMap<>();

    //get the single instance for each device address
    public static FlukeVibrationService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        // Cached by address; a second caller with the same address gets the first object, and its
        // own arguments go unused.
        String address = deviceInfo.getDeviceAddress();
        FlukeVibrationService result = mInstances.get(address);
        //noinspection Java8MapApi
        if (result == null) {
            result = new FlukeVibrationService(deviceService, deviceInfo);
            // putIfAbsent decides races: only the first stored object stays, and the losing thread
            // returns it.
            final FlukeVibrationService old = mInstances.putIfAbsent(address, result);
            if (old != null) result = old;
        }

        return result;
    }
    //</editor-fold>


    //<editor-fold desc="IFlukeDeviceService">

    @Override
    protected void onConnectionStateChanged(String address, BluetoothGatt gatt, int state) {

    }

    @Override
    protected void onCharacteristicChanged(String address, UUID characteristic, UUID c, byte[] data) {

    }

    @Override
    protected void onServicesDiscovered(String address, BluetoothGatt gatt) {

    }
    //</editor-fold>


    //<editor-fold desc="Bluetooth Constants">

    public interface Services {
        UUID VibrationMeter = UUID.fromString("B6981806-7562-11E2-B50D-00163E46F8FE");
    }

    public interface Characteristics {
        UUID ControlPoint = UUID.fromString("B698291A-7562-11E2-B50D-00163E46F8FE");

        UUID DataSavedNotification = UUID.fromString("B698291C-7562-11E2-B50D-00163E46F8FE");

        UUID DownloadData = UUID.fromString("B698291B-7562-11E2-B50D-00163E46F8FE");
    }
    //</editor-fold>


    //<editor-fold desc="IFlukeVibrationService">
    @Override
    public void captureDevice(int measurementType) throws RemoteException {
        // Capture goes through the DownloadData characteristic, not the control point, with the
        // measurement type passed unchanged.
        getDeviceService().captureSimpleDevice(getDeviceAddress(), Services.VibrationMeter.toString(), Characteristics.DownloadData.toString(), measurementType);
    }

    @Override
    public void requestDataSavedNotification() throws RemoteException {
        // Interval 0 and enable true are fixed, so none of the three request methods can switch a
        // notification off.
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.VibrationMeter.toString(), Characteristics.DataSavedNotification.toString(), 0, true);
    }

    @Override
    public void requestControlPointNotification() throws RemoteException {
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.VibrationMeter.toString(), Characteristics.ControlPoint.toString(), 0, true);

    }

    @Override
    public void requestDownloadDataNotification() throws RemoteException {
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.VibrationMeter.toString(), Characteristics.DownloadData.toString(), 0, true);
    }

    @Override
    public void writeVibrationMeterControlPoint(byte[] data) throws RemoteException {
        // The bytes go to the control point exactly as given.
        getDeviceService().writeCharacteristicByteArray(getDeviceAddress(), Services.VibrationMeter.toString(), Characteristics.ControlPoint.toString(), data);
    }

    @Override
    public void writeVibrationMeterControlPoint(int data) throws RemoteException {
        // Passes FORMAT_UINT8 and offset 0, the Android format for one unsigned byte at the start
        // of the value, so this overload fits single-byte commands in the range 0 to 255.
        getDeviceService().writeCharacteristicInt(getDeviceAddress(), Services.VibrationMeter.toString(), Characteristics.ControlPoint.toString(), data, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
    }
    //</editor-fold>


    //<editor-fold desc="Parcelable">
    private FlukeVibrationService(Parcel in) {
        // Rebuilds through the base class; the object is not entered in the per-address cache.
        super(in);
    }

    /**
     * Implement the Parcelable interface {@hide}
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FlukeVibrationService> CREATOR = new Parcelable.Creator<FlukeVibrationService>() {
        public FlukeVibrationService createFromParcel(Parcel in) {
            // Used by Parcel unmarshalling; each call builds a new object.
            return new FlukeVibrationService(in);
        }

        public FlukeVibrationService[] newArray(int size) {
            return new FlukeVibrationService[size];
        }
    };
    //</editor-fold>
}
