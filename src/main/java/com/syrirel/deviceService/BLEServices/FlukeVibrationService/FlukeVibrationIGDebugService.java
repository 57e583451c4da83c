/*
 * Binds the vibration meter debug GATT service of one device address, with getInstance keeping one
 * object per address in a static concurrent map. Besides the service UUID and its two
 * characteristic UUIDs, the class holds four-character hexadecimal string codes: command codes and
 * response codes. isErrorResponse is a static check that sorts a received code into error or not,
 * and it needs no instance. The GATT callback overrides are empty, and the class has no instance
 * methods that send data.
 */
package com.syrirel.deviceService.BLEServices.FlukeVibrationService;

import android.bluetooth.BluetoothGatt;
import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class FlukeVibrationIGDebugService extends FlukeBleService {

    private FlukeVibrationIGDebugService(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        super(deviceService, deviceInfo, Services.VibrationMeterIGDebug);
    }

    //<editor-fold desc="Intrinsic">

    private static final ConcurrentMap<String, FlukeVibrationIGDebugService> mInstances = new ConcurrentHashMap<>();

    //get the single instance for each device address
    public static FlukeVibrationIGDebugService getInstance(IFlukeDeviceCommand deviceService, DeviceInfo deviceInfo) {
        // The address is the key; later calls with the same address get the first object, and
        // their arguments are unused.
        String address = deviceInfo.getDeviceAddress();
        FlukeVibrationIGDebugService result = mInstances.get(address);
        //noinspection Java8MapApi
        if (result == null) {
            result = new FlukeVibrationIGDebugService(deviceService, deviceInfo);
            // When two threads race, putIfAbsent keeps the first stored object and the other
            // caller returns that one instead of its own.
            final FlukeVibrationIGDebugService old = mInstances.putIfAbsent(address, result);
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

    // Returns true if the response code is one of the device error codes
    public static boolean isErrorResponse(String responseCmd) {
        // Matching ignores case, so "ff0a" counts the same as "FF0A" and returns true; null
        // returns false because each comparison is made on the constant. Ten of the thirteen
        // response codes are errors; SEND_NEXT_PACKET, WORKORDER_NOT_AVAILABLE and
        // PACKET_ACKNOWLEDGED are not, so "FF06" returns false. A new error code has to be added
        // to this chain as well as declared below.
        return PACKET_INVALID.equalsIgnoreCase(responseCmd)
                || PROTOCAL_VIOLATION.equalsIgnoreCase(responseCmd)
                || WO_INPROGRESS.equalsIgnoreCase(responseCmd)
                || COMMAND_NOT_EXISTS.equalsIgnoreCase(responseCmd)
                || WO_INFO_UNCLEAR.equalsIgnoreCase(responseCmd)
                || INVALID_PASS_THRU_CMD.equalsIgnoreCase(responseCmd)
                || DEVICE_IN_WO_MODE.equalsIgnoreCase(responseCmd)
                || OUT_OF_RECORD_INDEX.equalsIgnoreCase(responseCmd)
                || TRANSFFERED_DATA_UNCLEAR.equalsIgnoreCase(responseCmd)
                || ASSET_RESULT_NOT_DOWNLOADED.equalsIgnoreCase(responseCmd);
    }
    //</editor-fold>


    //<editor-fold desc="Bluetooth Constants">

    public interface Services {

        UUID VibrationMeterIGDebug = UUID.fromString("B6981803-7562-11E2-B50D-00163E46F8FE");
    }

    public interface Characteristics {

        UUID VibrationMeterIGDebugRead = UUID.fromString("B6982909-7562-11E2-B50D-00163E46F8FE");
        UUID VibrationMeterIGDebugWrite = UUID.fromString("B698290A-7562-11E2-B50D-00163E46F8FE");
    }
    //</editor-fold>

    // Command codes
    public static final String GET_WOID = "0001";
    public static final String GET_TESTCOUNT = "0002";
    public static final String INITIATE_WO_COMMAND = "0003";
    public static final String DELETE_WO = "0004";
    public static final String DELETE_TEST_RESULTS = "0005";
    /**
     * Out of numeric order among the command codes; no constant here uses "0008", "0012" or
     * "0014".
     */
    public static final String DELETE_TEST_RESULTS_NON_WO = "0015";
    public static final String GET_TOOL_INFO = "0006";
    public static final String GET_ASSETCOUNT = "0007";
    public static final String GET_ASSET_TESTRESULT_PREFIX = "0009";
    public static final String START_DOWNLOAD_TESTRESULT_CMD = "000A";
    public static final String GET_NEXTPACKETCMD = "000B";
    public static final String GET_RPM = "000C";
    public static final String GET_MACHINECATEGORY = "000D";
    public static final String GET_MEMORY_SPACE = "0013";
    public static final String CANCEL_ASSET_TRANSFER = "000E";
    public static final String CANCEL_DOWNLOAD_TRANSFER = "000F";
    public static final String SET_MACHINE_CATEGORY_PREFIX = "0011";
    public static final String SET_RPM_PREFIX = "0010";

    // Response and error codes
    public static final String PACKET_INVALID = "FF01";
    public static final String COMMAND_NOT_EXISTS = "FF02";
    public static final String WO_INFO_UNCLEAR = "FF03";
    /**
     * isErrorResponse treats this code as non-error, and the same holds for
     * WORKORDER_NOT_AVAILABLE and PACKET_ACKNOWLEDGED.
     */
    public static final String SEND_NEXT_PACKET = "FF04";
    public static final String WORKORDER_NOT_AVAILABLE = "FF05";
    public static final String PACKET_ACKNOWLEDGED = "FF06";
    public static final String PROTOCAL_VIOLATION = "FF07";
    public static final String INVALID_PASS_THRU_CMD = "FF08";
    public static final String DEVICE_IN_WO_MODE = "FF09";
    public static final String OUT_OF_RECORD_INDEX = "FF0A";
    public static final String WO_INPROGRESS = "FF0B";
    /**
     * Response codes are not in numeric order: FF10 is declared before FF0F, and no constant uses
     * FF0C to FF0E.
     */
    public static final String TRANSFFERED_DATA_UNCLEAR = "FF10";
    public static final String ASSET_RESULT_NOT_DOWNLOADED = "FF0F";

    //<editor-fold desc="Parcelable">

    private FlukeVibrationIGDebugService(Parcel in) {
        // Rebuilds through the base class; the object is not entered in the per-address cache.
        super(in);
    }

    /**
     * Implement the Parcelable interface {@hide}
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<FlukeVibrationIGDebugService> CREATOR = new Parcelable.Creator<FlukeVibrationIGDebugService>() {
        public FlukeVibrationIGDebugService createFromParcel(Parcel in) {
            return new FlukeVibrationIGDebugService(in);
        }

        public FlukeVibrationIGDebugService[] newArray(int size) {
            return new FlukeVibrationIGDebugService[size];
        }
    };
    //</editor-fold>
}
