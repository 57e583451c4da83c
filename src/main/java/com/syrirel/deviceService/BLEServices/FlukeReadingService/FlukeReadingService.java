/*
 * Exposes the reading GATT service of one device address, forwarding each call to the base class's
 * IFlukeDeviceCommand with the address and the Reading characteristic UUID as strings. getInstance
 * keeps one object per address in a static concurrent map. Capture and notification calls also
 * pass the service UUID. The measurement file and clearing calls identify data by address and
 * characteristic alone, and the last measurement call by address only. The GATT callback overrides
 * are empty.
 */
package com.syrirel.deviceService.BLEServices.FlukeReadingService;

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

public class FlukeReadingService extends FlukeBleService implements FlukeReadingServiceContract {

    private final static String READING = "Reading";
    private final static String ASCII_READING = "Ascii Reading";
    private final static String READING_SERVICE = "Reading Service";

    private FlukeReadingService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        super(deviceService, deviceInfo, Services.Reading);
    }

    //<editor-fold desc="Intrinsic">

    //this is the instance cache that is used to maintain one instance of the service per address
    private static final ConcurrentMap<String, FlukeReadingService> mInstances = new ConcurrentHashMap<>();

    //get the single instance for each device address
    public static FlukeReadingService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        // The same address returns the cached object, and the deviceService and deviceInfo of
        // later calls are then ignored.
        String address = deviceInfo.getDeviceAddress();
        FlukeReadingService result = mInstances.get(address);
        //noinspection Java8MapApi
        if (result == null) {
            result = new FlukeReadingService(deviceService, deviceInfo);
            // If another thread stored an object first, putIfAbsent returns it and the freshly
            // built one is dropped, so one object per address survives.
            final FlukeReadingService old = mInstances.putIfAbsent(address, result);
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
        //Description: Service for reading the values from the device
        UUID Reading = UUID.fromString("B6981800-7562-11E2-B50D-00163E46F8FE");
    }

    public interface Characteristics {
        //Description: Reading data
        UUID Reading = UUID.fromString("B698290F-7562-11E2-B50D-00163E46F8FE");
        //Description: ASCII reading data
        UUID AsciiReading = UUID.fromString("B6982901-7562-11E2-B50D-00163E46F8FE");
    }
    //</editor-fold>


    //<editor-fold desc="FlukeReadingServiceContract">

    @Override
    public void captureFlukeReadingDevice() throws RemoteException {
        // Capture is keyed by address, the reading service and the Reading characteristic; the
        // AsciiReading characteristic is not involved.
        getDeviceService().captureDevice(getDeviceAddress(), Services.Reading.toString(), Characteristics.Reading.toString());
    }

    @Override
    public void clearMeasurementData() throws RemoteException {
        // Only the characteristic string is passed, with no service UUID, so measurement data is
        // identified by address plus characteristic.
        getDeviceService().clearMeasurementData(getDeviceAddress(), Characteristics.Reading.toString());
    }

    @Override
    public String getMeasurementDataFile() throws RemoteException {
        return getDeviceService().getMeasurementDataFile(getDeviceAddress(), Characteristics.Reading.toString());
    }

    @Override
    public byte[] getLastMeasurement() throws RemoteException {
        // Keyed by address alone; the returned array comes straight from the command object.
        return getDeviceService().getLastMeasurement(getDeviceAddress());
    }

    @Override
    public void requestReadingChangeNotification(long minimumReportingInterval, boolean enable) throws RemoteException {
        // Interval and flag pass through unchanged for the Reading characteristic.
        getDeviceService().setCharacteristicNotification(getDeviceAddress(), Services.Reading.toString(), Characteristics.Reading.toString(), minimumReportingInterval, enable);
    }
    //</editor-fold>


    //<editor-fold desc="Parcelable">

    private FlukeReadingService(Parcel in) {
        // Rebuilds through the base class; the result is not entered in the per-address cache.
        super(in);
    }

    /**
     * Implement the Parcelable interface {@hide}
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FlukeReadingService> CREATOR = new Parcelable.Creator<FlukeReadingService>() {
        public FlukeReadingService createFromParcel(Parcel in) {
            // Used by Parcel unmarshalling; each call makes a new object.
            return new FlukeReadingService(in);
        }

        public FlukeReadingService[] newArray(int size) {
            return new FlukeReadingService[size];
        }
    };
    //</editor-fold>
}
