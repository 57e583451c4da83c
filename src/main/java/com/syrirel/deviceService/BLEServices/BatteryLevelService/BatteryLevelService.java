/*
 * Wraps one BLE device's battery service. getInstance hands out one cached object per device
 * address, and readBatteryLevel asks the shared device service to read the battery level
 * characteristic for that address. The service UUID goes to the base class at construction, and
 * the connection, discovery and change callbacks do nothing here.
 */
package com.syrirel.deviceService.BLEServices.BatteryLevelService;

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

public class BatteryLevelService extends FlukeBleService implements BatteryLevelServiceContract {

    public interface Services {
        UUID BatteryLevel = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    }

    public interface Characteristics {
        UUID BatteryLevel = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    }

    /**
     * Keyed by device address, so every getInstance call for the same device returns the same
     * object; this class only ever adds entries.
     */
    private static final ConcurrentMap<String, BatteryLevelService> mInstances = new ConcurrentHashMap<>();

    public static BatteryLevelService getInstance(IFlukeDeviceCommand deviceServiceApi, DeviceInfo deviceInfo) {
        BatteryLevelService batteryLevelService;
        String deviceAddress = deviceInfo.getDeviceAddress();
        batteryLevelService = mInstances.get(deviceAddress);
        // If two threads both miss here, both build an object, but putIfAbsent stores only the
        // first and hands it back to the other, which drops its own. Once an entry exists, the
        // deviceServiceApi passed by later calls is ignored.
        if (batteryLevelService == null) {
            batteryLevelService = new BatteryLevelService(deviceServiceApi, deviceInfo);
            BatteryLevelService concurrentService = mInstances.putIfAbsent(deviceAddress, batteryLevelService);
            if (concurrentService != null) {
                batteryLevelService = concurrentService;
            }
        }
        return batteryLevelService;
    }

    /**
     * Because this constructor is public, calling it directly yields an object outside mInstances
     * that getInstance callers never see.
     */
    public BatteryLevelService(IFlukeDeviceCommand app, DeviceInfo deviceInfo) {
        super(app, deviceInfo, Services.BatteryLevel);
    }

    @Override
    public void readBatteryLevel() throws RemoteException {
        // Only sends the read request, naming service and characteristic by UUID string; no value
        // comes back from this call.
        getDeviceService().readCharacteristic(getDeviceAddress(), Services.BatteryLevel.toString(),
                Characteristics.BatteryLevel.toString());
    }

    @Override
    protected void onConnectionStateChanged(String deviceAddress, BluetoothGatt gatt, int newState) {

    }

    @Override
    protected void onServicesDiscovered(String deviceAddress, BluetoothGatt gatt) {
    }

    @Override
    protected void onCharacteristicChanged(String deviceAddress, UUID serviceUuid, UUID characteristicUuid, byte[] value) {

    }

    /**
     * State is restored only by the base class, which also writes it, since writeToParcel is not
     * overridden here.
     */
    private BatteryLevelService(Parcel in) {
        super(in);
    }

    /**
     * Objects rebuilt from a parcel are new and are not added to mInstances.
     */
    public static final Parcelable.Creator<BatteryLevelService> CREATOR = new Parcelable.Creator<BatteryLevelService>() {
        @Override
        public BatteryLevelService createFromParcel(Parcel in) {
            return new BatteryLevelService(in);
        }

        @Override
        public BatteryLevelService[] newArray(int size) {
            return new BatteryLevelService[size];
        }
    };
}
