/*
 * Collects, as string constants, the Bluetooth LE service, characteristic and descriptor UUIDs
 * used to reach the instruments, plus the command and status bytes of the logging adapter, so that
 * other code can refer to them by name. Every vendor UUID here ends in the same suffix
 * -7562-11E2-B50D-00163E46F8FE. Those named as services begin with B69818, and the characteristics
 * begin with B69829. The standard ones place a 16-bit assigned number into the Bluetooth base UUID
 * 0000xxxx-0000-1000-8000-00805F9B34FB. Only the descriptor constant is written in lowercase, so
 * compare these through UUID.fromString, which ignores case, rather than with String.equals.
 */
package com.syrirel.deviceService;

public class FlukeUUID
{
    public static final String ReadingServiceUUIDString = "B6981800-7562-11E2-B50D-00163E46F8FE";
    /**
     * This value differs from CONTROL_POINT_CHARACTERISTIC_UUID_STRING, which is grouped with the
     * image service constants, so pick the control point that matches the service being used.
     */
    public static final String ControlPointCharacteristicUUIDString = "B698291A-7562-11E2-B50D-00163E46F8FE";
    /**
     * Service for the connection-related characteristics whose names begin with Cnx and follow
     * below.
     */
    public static final String CnxServiceUUIDString = "B6981801-7562-11E2-B50D-00163E46F8FE";
    public static final String CnxIdNumberCharacteristicUUIDString = "B6982902-7562-11E2-B50D-00163E46F8FE";
    public static final String CnxUserStringCharacteristicUUIDString = "B6982903-7562-11E2-B50D-00163E46F8FE";
    public static final String CnxForceDisconnectCharacteristicUUIDString = "B6982904-7562-11E2-B50D-00163E46F8FE";
    public static final String CnxLocatorCharacteristicUUIDString = "B6982905-7562-11E2-B50D-00163E46F8FE";
    public static final String CnxPosixTimeCharacteristicUUIDString = "B698290E-7562-11E2-B50D-00163E46F8FE";


    // VibrationMeter Service
    public static final String IGDebugServiceReadCharacteristicUUIDString = "B6982909-7562-11E2-B50D-00163E46F8FE";
    public static final String IGDebugServiceWriteCharacteristicUUIDString = "B698290A-7562-11E2-B50D-00163E46F8FE";
    public static final String DataSavedNotificationCharacteristicUUIDString = "B698291C-7562-11E2-B50D-00163E46F8FE";
    public static final String DownloadDataCharacteristicUUIDString = "B698291B-7562-11E2-B50D-00163E46F8FE";

    // Standard UUIDs
    public static final String DeviceGenericAccessServiceUUIDString = "00001800-0000-1000-8000-00805F9B34FB";
    public static final String DeviceNameCharacteristicUUIDString = "00002A00-0000-1000-8000-00805F9B34FB";

    /**
     * The ASCII reading characteristic has a different value from ReadingCharacteristicUUIDString,
     * so the two cannot be used in place of each other.
     */
    public static final String AsciiReadingCharacteristicUUIDString = "B6982901-7562-11E2-B50D-00163E46F8FE";

    public static final String DeviceInfoServiceUUIDString = "0000180A-0000-1000-8000-00805F9B34FB";
    public static final String DeviceInfoSerialNumberCharacteristicUUIDString = "00002A25-0000-1000-8000-00805F9B34FB";

    // Muse Service
    public static final String MuseReadingServiceUUIDString = "B698180A-7562-11E2-B50D-00163E46F8FE";
    public static final String MuseNewImageCharactersticUUIDString = "B6982928-7562-11E2-B50D-00163E46F8FE";
    /**
     * This holds a UUID string like its neighbours, even though its name lacks the UUIDString
     * suffix.
     */
    public static final String MuseThermalImageControlPoint = "B6982925-7562-11E2-B50D-00163E46F8FE";
    public static final String MuseThermalImageBufferCharacteristicUUIDString = "B6982926-7562-11E2-B50D-00163E46F8FE";

    // Eevee
    public static final String EEVEE_IR3000_FW_IMAGE_SERVICE_UUID_STRING = "B6981804-7562-11E2-B50D-00163E46F8FE";
    /**
     * The four characteristics below belong with the image service above. Their names use
     * constant-style casing, unlike the rest of the class.
     */
    public static final String CONTROL_POINT_CHARACTERISTIC_UUID_STRING = "B6982911-7562-11E2-B50D-00163E46F8FE";
    public static final String BUFFER_CHARACTERISTIC_UUID_STRING = "B6982912-7562-11E2-B50D-00163E46F8FE";
    public static final String IMAGE_IDENTITY_CHARACTERISTIC_UUID_STRING = "B6982913-7562-11E2-B50D-00163E46F8FE";
    public static final String IMAGE_BLOCK_CHARACTERISTIC_UUID_STRING = "B6982914-7562-11E2-B50D-00163E46F8FE";

    /**
     * Fields of an interface are implicitly public static final, so these are constants reached as
     * FlukeUUID.Adapter.NAME, or unqualified from any class that implements Adapter.
     */
    public interface Adapter {
        // Adapter logging service
        String AdapterLoggingServiceUUIDString = "B6981805-7562-11E2-B50D-00163E46F8FE";
        String AdapterLoggingControlPointCharacteristicUUIDString = "B6982918-7562-11E2-B50D-00163E46F8FE";
        String AdapterLoggingBufferCharacteristicUUIDString = "B6982919-7562-11E2-B50D-00163E46F8FE";

        /**
         * Command codes from 0x80 upward need the (byte) cast because they exceed Byte.MAX_VALUE
         * (127), so the stored values are negative: 0x80 becomes -128 and 0x95 becomes -107.
         * Compare received bytes with these constants, not with int literals such as 0x80, which
         * would never be equal.
         */
        byte COMMAND_GET_BUFFER_SIZE = (byte) 0x80;
        byte COMMAND_CLEAR_BUFFER = (byte) 0x81;

        byte COMMAND_GET_BUFFER_DATA = (byte) 0x82;
        byte COMMAND_CANCEL_COMMAND = (byte) 0x83;
        byte COMMAND_GET_189_SAVED_DATA = (byte) 0x85;

        byte COMMAND_GET_1550_LOG_DATA = (byte) 0x86;

        /**
         * The codes are not declared in numeric order. This one is 0x84, which falls between
         * CANCEL_COMMAND (0x83) and 189_SAVED_DATA (0x85), so look at the values and not at where
         * a constant sits in the list.
         */
        byte COMMAND_GET_189_LOG_DATA = (byte) 0x84;
        byte COMMAND_GET_289_SAVE_MINMAX = (byte) 0x8A;
        byte COMMAND_GET_289_RECORDED_SESSION_INFO = (byte) 0x88;
        byte COMMAND_GET_289_RECORDED_SESSION_RECORDS = (byte) 0x89;

        byte COMMAND_GET_289_SESSION_SUMMARY = (byte) 0x87;

        byte COMMAND_GET_289_SAVE_MEASUREMENTS = (byte) 0x8C;

        byte COMMAND_GET_289_SAVE_PEAK = (byte) 0x8B;
        byte COMMAND_APPEND_DATA_TO_OUT_BUFFER = (byte) 0x8D;
        byte COMMAND_GET_ADAPTER_VERSION_NUMBER = (byte) 0x8F;
        byte COMMAND_SEND_BUFFER_TO_INSTRUMENT = (byte) 0x8E;
        byte COMMAND_START_TEST = (byte) 0x90;
        byte COMMAND_STOP_TEST = (byte) 0x91;
        byte COMMAND_SET_TEST_VOLTAGE = (byte) 0x92;

        byte COMMAND_SET_TEST_FUNCTION = (byte) 0x93;
        byte COMMAND_SET_TIME_LIMIT = (byte) 0x94;
        byte COMMAND_GET_MODEL_NAME = (byte) 0x95;

        // Adapter Statuses
        byte STATUS_IDLE = 0x0;
        /**
         * Status codes are small enough to fit in a byte without a cast.
         */
        byte STATUS_COMMAND_IN_PROCESS = 0x01;
        byte STATUS_COMMAND_COMPLETE = 0x03;
        /**
         * INCORRECT_MODEL_TYPE is 0x02 even though it is declared after COMMAND_COMPLETE (0x03).
         */
        byte STATUS_INCORRECT_MODEL_TYPE = 0x02;
        byte STATUS_COMMAND_CANCELLED = 0x04;
        byte STATUS_COMMAND_FAILED = 0x05;
    }

    // Client Characteristic Configuration
    public static final String CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * This is the vendor reading characteristic, separate from the ASCII reading characteristic
     * declared further up.
     */
    public static final String ReadingCharacteristicUUIDString = "B698290F-7562-11E2-B50D-00163E46F8FE";

    /**
     * Standard Device Information characteristics, in the base UUID like the serial number
     * constant above.
     */
    public static final String DeviceInfoFirmwareRevisionCharacteristicUUIDString = "00002A26-0000-1000-8000-00805F9B34FB";

    public static final String DeviceInfoSoftwareRevisionCharacteristicUUIDString = "00002A28-0000-1000-8000-00805F9B34FB";

    public static final String DeviceInfoModelNumberCharacteristicUUIDString = "00002A24-0000-1000-8000-00805F9B34FB";

    public static final String DeviceInfoManufacturerNameCharacteristicUUIDString = "00002A29-0000-1000-8000-00805F9B34FB";

    // Vibration Meter UUIDs
    public static final String VibrationMeterIGDebugServiceUUIDString = "B6981803-7562-11E2-B50D-00163E46F8FE";
    /**
     * These are service UUIDs only; the vibration meter characteristic constants are declared near
     * the top of the class.
     */
    public static final String VibrationMeterServiceUUIDString = "B6981806-7562-11E2-B50D-00163E46F8FE";

    /**
     * Standard battery service and its level characteristic, both in the Bluetooth base UUID.
     */
    public static final String BatteryLevelServiceUUIDString = "0000180F-0000-1000-8000-00805F9B34FB";
    public static final String BatteryLevelCharacteristicUUIDString = "00002A19-0000-1000-8000-00805F9B34FB";
}
