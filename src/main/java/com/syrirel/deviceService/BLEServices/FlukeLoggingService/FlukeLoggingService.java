/*
 * Exposes the data logging GATT service of one device address as plain method calls. Each call is
 * forwarded to the IFlukeDeviceCommand held by the base class, with this device's address and the
 * service and characteristic UUIDs turned into strings. getInstance keeps one object per address
 * in a static concurrent map, so two requests for the same address return the same object. Read,
 * write and notification methods only send requests and return nothing, while the download methods
 * hand the transfer to the command object. The three GATT callback overrides have empty bodies, so
 * this class keeps no connection state of its own.
 */
package com.syrirel.deviceService.BLEServices.FlukeLoggingService;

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

public class FlukeLoggingService extends FlukeBleService implements FlukeLoggingServiceContract {

    /**
     * Private so that new objects come only from getInstance or from CREATOR; the base class is
     * handed the logging service UUID to bind to.
     */
    private FlukeLoggingService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        super(deviceService, deviceInfo, Services.DeviceLogging);
    }

    //<editor-fold desc="Intrinsic">

    //this is the instance cache that is used to maintain one instance of the service per address
    private static final ConcurrentMap<String, FlukeLoggingService> mInstances = new ConcurrentHashMap<>();

    //get the single instance for each device address
    public static FlukeLoggingService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        // The address is the cache key, so a later call with the same address returns the object
        // built with the first caller's deviceService and deviceInfo, and the arguments of that
        // later call are not used.
        String address = deviceInfo.getDeviceAddress();
        FlukeLoggingService result = mInstances.get(address);
        //noinspection Java8MapApi
        if (result == null) {
            result = new FlukeLoggingService(deviceService, deviceInfo);
            // Two threads can both see null and each build an object; putIfAbsent stores only the
            // first, and the other thread drops its own and returns the stored one, so each
            // address maps to exactly one object.
            final FlukeLoggingService old = mInstances.putIfAbsent(address, result);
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
        //Description: Service to perform operations related to logging data
        UUID DeviceLogging = UUID.fromString("B6981802-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * Each characteristic here belongs to the logging service, which is why every method below
     * passes the service UUID together with the characteristic UUID.
     */
    public interface Characteristics {
        // Characteristic is used to read capacity of logging data stored in the tool
        UUID Capacity = UUID.fromString("B698290D-7562-11E2-B50D-00163E46F8FE");
        // Characteristic is used to send logging control commands
        UUID DownloadControlPoint = UUID.fromString("B6982908-7562-11E2-B50D-00163E46F8FE");
        //Characteristic is used to hold the downloaded logging data
        UUID DownloadBuffer = UUID.fromString("B6982917-7562-11E2-B50D-00163E46F8FE");
        //Characteristic is used to read and write the data logging settings
        UUID Settings = UUID.fromString("B6982907-7562-11E2-B50D-00163E46F8FE");
        //Characteristic is used to know the current logging status
        UUID Status = UUID.fromString("B6982906-7562-11E2-B50D-00163E46F8FE");
    }
    //</editor-fold>


    //<editor-fold desc="IFlukeLoggingService">

    @Override
    public boolean isLoggingService() throws RemoteException {
        // Asks the command object whether the logging service UUID is available for this address.
        return getDeviceService().isServiceAvailable(getDeviceAddress(), Services.DeviceLogging.toString());
    }

    @Override
    public boolean isDownloadComplete() throws RemoteException {
        return getDeviceService().isDownloadComplete(getDeviceAddress());
    }

    @Override
    public void readLoggingCapacity() throws RemoteException {
        // Only issues the read request; the capacity value is not returned by this method.
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceLogging.toString(), Characteristics.Capacity.toString());
    }

    @Override
    public void requestLoggingDataDownloadNotification(long minimumReportingInterval, boolean enable) throws RemoteException {

        // Interval and flag are passed through unchanged; this class neither checks nor stores
        // them.
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.DeviceLogging.toString(), Characteristics.DownloadBuffer.toString(), minimumReportingInterval, enable);
    }

    @Override
    public void requestLoggingStatusNotification(long minimumReportingInterval, boolean enable) throws RemoteException {

        getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.DeviceLogging.toString(), Characteristics.Status.toString(), minimumReportingInterval, enable);
    }

    @Override
    public void readLoggingSettings() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceLogging.toString(), Characteristics.Settings.toString());
    }

    @Override
    public void readLoggingStatus() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.DeviceLogging.toString(), Characteristics.Status.toString());
    }

    @Override
    public void writeLoggingControlCommand(byte[] data) throws RemoteException {
        // The bytes are written as given to the download control point; building a valid command
        // is left to the caller.
        getDeviceService().writeCharacteristicByteArray(getDeviceAddress(), Services.DeviceLogging.toString(), Characteristics.DownloadControlPoint.toString(), data);
    }

    @Override
    public void writeLoggingSettings(byte[] data) throws RemoteException {
        getDeviceService().writeCharacteristicByteArray(getDeviceAddress(), Services.DeviceLogging.toString(), Characteristics.Settings.toString(), data);
    }

    @Override
    public String getDownloadedLoggingDataFile() throws RemoteException {
        return getDeviceService().getDownloadedLoggingDataFile(getDeviceAddress());
    }

    @Override
    public void downloadLog(int recordingInterval) throws RemoteException {
        // The download is requested through the command object by address; isDownloadComplete,
        // getDownloadedLoggingDataFile and cancelDownload reach it with the same address.
        getDeviceService().downloadLog(getDeviceAddress(), recordingInterval);
    }

    @Override
    public void cancelDownload() throws RemoteException {
        getDeviceService().cancelDownload(getDeviceAddress());
    }
    //</editor-fold>


    //<editor-fold desc="Parcelable">

    private FlukeLoggingService(Parcel in) {
        // Rebuilds state through the base class only; an object made this way is not put into the
        // per-address cache, so it is a different object from the one getInstance returns.
        super(in);
    }

    /**
     * Implement the Parcelable interface {@hide}
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FlukeLoggingService> CREATOR = new Parcelable.Creator<FlukeLoggingService>() {
        // Called by Parcel unmarshalling to rebuild an object through the private Parcel
        // constructor.
        public FlukeLoggingService createFromParcel(Parcel in) {
            return new FlukeLoggingService(in);
        }

        public FlukeLoggingService[] newArray(int size) {
            return new FlukeLoggingService[size];
        }
    };
    //</editor-fold>
}
