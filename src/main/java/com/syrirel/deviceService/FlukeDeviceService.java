package com.syrirel.deviceService;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.deviceService.BLEServices.DeviceInfoService.DeviceInfoService;
import com.syrirel.deviceService.BLEServices.FlukeLoggingService.FlukeLoggingService;
import com.syrirel.deviceService.Fluke173x.Fluke173xDevice;
import com.syrirel.flukeDeviceService.R;
import com.syrirel.is2reader.domain.IS2File;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;
import com.dorvalia.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This service adds per-address capture devices, whose recorders receive BLE notifications, and
 * WiFi instrument connections on top of DeviceService. Clients reach both through the binder
 * returned by onBind.
 */
public class FlukeDeviceService extends DeviceService {

    /**
     * Actions and extras are prefixed with this class's fully qualified name so they stay distinct
     * from the intent strings of other senders.
     */
    public static final String ACTION_WIFI_INSTRUMENT_FOUND = FlukeDeviceService.class.getName() + ".ACTION_WIFI_INSTRUMENT_FOUND";
    public static final String ACTION_WIFI_INSTRUMENT_NOT_FOUND = FlukeDeviceService.class.getName() + ".ACTION_WIFI_INSTRUMENT_NOT_FOUND";
    public static final String ACTION_WIFI_INSTRUMENT_CONNECTED = FlukeDeviceService.class.getName() + ".ACTION_WIFI_INSTRUMENT_CONNECTED";
    public static final String ACTION_WIFI_INSTRUMENT_DISCONNECTED = FlukeDeviceService.class.getName() + ".ACTION_WIFI_INSTRUMENT_DISCONNECTED";
    public static final String ACTION_WIFI_INSTRUMENT_ERROR = FlukeDeviceService.class.getName() + ".ACTION_WIFI_INSTRUMENT_ERROR";
    public static final String ACTION_WIFI_INSTRUMENT_READY = FlukeDeviceService.class.getName() + ".ACTION_WIFI_INSTRUMENT_READY";
    public static final String ACTION_ARON_WIFI_INSTRUMENT_CONNECTED = FlukeDeviceService.class.getName() + ".ACTION_ARON_WIFI_INSTRUMENT_CONNECTED";
    public static final String ACTION_GEMINI_WIFI_INSTRUMENT_BUSY = FlukeDeviceService.class.getName() + ".ACTION_GEMINI_WIFI_INSTRUMENT_BUSY";

    public static final String ACTION_DIFFERENT_ACCESS_POINT = FlukeDeviceService.class.getName() + ".ACTION_DIFFERENT_ACCESS_POINT";

    public static final String ACTION_NEW_THERMAL_IMAGER_FILE = FlukeDeviceService.class.getName() + ".ACTION_NEW_THERMAL_IMAGER_FILE";
    public static final String ACTION_THERMAL_IMAGER_FILE_FAILED = FlukeDeviceService.class.getName() + ".ACTION_THERMAL_IMAGER_FILE_FAILED";
    public static final String ACTION_THERMAL_IMAGER_FILE_PERCENTAGE = FlukeDeviceService.class.getName() + ".ACTION_THERMAL_IMAGER_FILE_PERCENTAGE";

    public static final String ACTION_NEW_FLUKE173X_SESSION_FILE = FlukeDeviceService.class.getName() + ".ACTION_NEW_FLUKE173X_SESSION_FILE";
    public static final String ACTION_FLUKE173X_SESSION_FILE_FAILED = FlukeDeviceService.class.getName() + ".ACTION_FLUKE173X_SESSION_FILE_FAILED";
    public static final String ACTION_FLUKE173X_SESSION_FILE_PERCENTAGE = FlukeDeviceService.class.getName() + ".ACTION_FLUKE173X_SESSION_FILE_PERCENTAGE";

    public static final String ACTION_THERMAL_IMAGER_INITIALIZING = FlukeDeviceService.class.getName() + ".ACTION_THERMAL_IMAGER_INITIALIZING";

    public static final String ACTION_CAPTURE_BUTTON = FlukeDeviceService.class.getName() + ".ACTION_CAPTURE_BUTTON";

    public static final String ACTION_LOG_DOWNLOAD_PROGRESS = FlukeDeviceService.class.getName() + ".ACTION_LOG_DOWNLOAD_PROGRESS";

    public static final String ACTION_DOWNLOAD_COMPLETE = FlukeDeviceService.class.getName() + ".ACTION_DOWNLOAD_COMPLETE";


    public static final String EXTRA_WIFI_INSTRUMENT_TYPE = FlukeDeviceService.class.getName() + "EXTRA_WIFI_INSTRUMENT_TYPE";
    public static final String EXTRA_WIFI_INSTRUMENT_NAME = FlukeDeviceService.class.getName() + ".EXTRA_WIFI_INSTRUMENT_NAME";
    public static final String EXTRA_WIFI_INSTRUMENT_DEVICETYPE = FlukeDeviceService.class.getName() + "EXTRA_WIFI_INSTRUMENT_DEVICETYPE";
    public static final String EXTRA_WIFI_INSTRUMENT_FW_VERSION = FlukeDeviceService.class.getName() +".EXTRA_WIFI_INSTRUMENT_FW_VERSION";


    public static final String EXTRA_THERMAL_IMAGER_FILE = FlukeDeviceService.class.getName() + ".EXTRA_THERMAL_IMAGER_FILE";

    public static final String EXTRA_FLUKE173X_SESSION_FILE = FlukeDeviceService.class.getName() + ".EXTRA_FLUKE173X_SESSION_FILE";
    public static final String EXTRA_FLUKE173X_SESSION_FILE_PATH = FlukeDeviceService.class.getName() + ".EXTRA_FLUKE173X_SESSION_FILE_PATH";

    public static final String EXTRA_ACCESS_POINT_NAME = FlukeDeviceService.class.getName() + ".EXTRA_ACCESS_POINT_NAME";
    public static final String EXTRA_WIFI_INSTRUMENT_ERROR = FlukeDeviceService.class.getName() + ".EXTRA_WIFI_INSTRUMENT_ERROR";
    public static final String EXTRA_REQUEST_UUID = FlukeDeviceService.class.getName() + ".EXTRA_REQUEST_UUID";

    public static final String ACTION_RETRYING_IMAGER = FlukeDeviceService.class.getName() + ".ACTION_RETRYING_IMAGER";
    public static final String ACTION_RETRYING_IMAGER_FAILED = FlukeDeviceService.class.getName() + ".ACTION_RETRYING_IMAGER_FAILED";
    public static final String EXTRA_WIFI_INSTRUMENT_INFO = FlukeDeviceService.class.getName() + ".EXTRA_WIFI_INSTRUMENT_INFO";

    /**
     * The list holds at most one CaptureDevice per address, since the capture methods add only
     * when the lookup finds none. It is created empty in onBind.
     */
    private List<CaptureDevice> mCaptureList;
    /**
     * This is the period in milliseconds between ScanDevicesTask checks for connected devices.
     * With the 20-run limit, the wait before scanning is at most about 4.75 s.
     */
    private static final int DEVICE_CONNECTION_CHECK_INTERVAL = 250;
    /**
     * connect() chooses this scanner for the current ssid. It stays null until the first connect,
     * and connect sets it to null again when the factory returns none. The calls that check for
     * null then report not connected, false or null.
     */
    private BaseWifiDeviceScanner mBaseWifiDeviceScanner;
    private WifiDeviceScanner mWifiDeviceScanner;
    private WifiAPDeviceScanner mWifiAPDeviceScanner;
    private Handler mHandler;

    private static final String TAG = FlukeDeviceService.class.getSimpleName();
    private int mCurrentSDKVersion = android.os.Build.VERSION.SDK_INT;

    /* ---------------
     * Lifecycle methods
     * ---------------
     */

    @Override
    public void onCreate() {
        // Handler() binds to the looper of the calling thread, which for Service.onCreate is the
        // main thread. downloadFile hands this handler to the thermal imager connection.
        mHandler = new Handler();
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {

        // initialize device service resources
       if (mIsInitialized == false) {
            initialize();

            mCaptureList = new CopyOnWriteArrayList<CaptureDevice>();
            mIsInitialized = true;
            mWifiDeviceScanner = new WifiDeviceScanner(this);
        }
        // Every bind gets its own command object, each with its own DeviceCommandImpl and scan
        // Timer.
        return new FlukeDeviceCommandImpl();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing the flag makes the next onBind run initialize again, with a new empty capture
        // list and a new WifiDeviceScanner. Captured devices from earlier binds are dropped at
        // that point.
        mIsInitialized = false;
        // Returning false means the system will not call onRebind. A later bind comes back through
        // onBind.
        return false;
    }

    @Override
    public void onDestroy() {
        destroyScanners();
        mHandler = null;
    }

    public void setWifiScanner(BaseWifiDeviceScanner scanner) {
        mBaseWifiDeviceScanner = scanner;
    }


    /*------------------
    Private methods
     ------------------
      */

    private void destroyScanners() {
        if (mWifiDeviceScanner != null) {
            mWifiDeviceScanner.onDestroy();
        }

        if (mWifiAPDeviceScanner != null) {
            mWifiAPDeviceScanner.onDestroy();
        }
    }

    /**
     * records the UUID of the changed characteristic and passes the notification data
     * to the recorder of the capture device that handles this characteristic
     */
    @Override
    public void onCharacteristicChanged(
            BluetoothDevice device,
            BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic) {

        byte[] value = characteristic.getValue();

        super.onCharacteristicChanged(device, gatt, characteristic);

        BTDeviceInfo deviceInfo = mDeviceManager.getDeviceInfo(device.getAddress());

        // Notifications from devices unknown to the device manager are ignored entirely.
        if (deviceInfo != null) {
            // The UUID is recorded for every notification from a known device, even when no
            // capture device or recorder takes the data. hasReceivedNotification therefore
            // reflects all notifications, not only captured ones.
            deviceInfo.addNotificationRecievedUuid(characteristic.getUuid());
            CaptureDevice d = FlukeDeviceService.getDeviceFromList(device.getAddress(), mCaptureList);
            // getDeviceRecorder accepts a null capture device and returns null. Data for an
            // address that is not captured is therefore dropped without error.
            ICharacteristicRecorder r = FlukeDeviceService.getDeviceRecorder(d, characteristic.getUuid());

            if (r != null) {
                r.handleData(characteristic.getUuid(), value);
            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothDevice device,
                                     BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {

        super.onCharacteristicRead(device, gatt, characteristic, status);
        UUID charmUuid = characteristic.getUuid();

        if (charmUuid.equals(DeviceInfoService.Characteristics.ModelNumber)) {
            // Only the model number is handled. It is read as a string from offset 0 and stored as
            // the model name that getCapturedDeviceName returns.
            String value = characteristic.getStringValue(0);
            BTDeviceInfo d = mDeviceManager.getDeviceInfo(device.getAddress());
            d.setModelName(value);
        }
    }

    /**
     * gets a ICharacteristicRecorder that can register
     * for the given characteristic UUID
     *
     * @param d    - capture device
     * @param uuid - characteristic UUID
     * @return Characteristic Recorder that has the specified characteristic
     */
    public static ICharacteristicRecorder getDeviceRecorder(CaptureDevice d, UUID uuid) {

        // The first recorder in registration order whose characteristic array contains the UUID is
        // returned. The result is null when the capture device is null, has no recorders, or has
        // no match.
        if (d != null && d.getRecorders().size() > 0) {

            for (ICharacteristicRecorder r : d.getRecorders()) {

                UUID[] cu = r.getCharacteristics();

                for (UUID i : cu) {
                    if (i.equals(uuid)) {
                        return r;
                    }
                }
            }
        }

        return null;
    }

    /**
     * iterates through the list and removes the capture device that matches
     * the given device address
     *
     * @param address - the device address to remove
     * @return true if the device was removed, false if it could not be found
     */
    protected static boolean removeDeviceFromList(String address, List<CaptureDevice> list) {
        boolean deviceRemoved = false;

        // Only the first entry with an exactly equal address string is removed. Breaking right
        // after the removal means the index shift caused by remove never matters.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDeviceAddress().equals(address)) {
                list.remove(i);
                deviceRemoved = true;
                break;
            }
        }

        return deviceRemoved;
    }

    /**
     * gets a device manager object
     *
     * @return device manager object
     */
    public BTLEDeviceManager getDeviceManager() {

        return mDeviceManager;
    }

    /**
     * iterate the list and get the device matching the given address.
     *
     * @param address - device address
     * @return capture device with the given address
     */
    public static CaptureDevice getDeviceFromList(String address, List<CaptureDevice> list) {
        CaptureDevice result = null;

        // The address match is exact and case-sensitive. The result is null for an empty list or
        // an unknown address.
        for (CaptureDevice d : list) {

            if (d.getDeviceAddress().equals(address)) {
                result = d;
                break;
            }
        }

        return result;
    }

    /**
     * sets the connected instrument of the WiFi access point scanner, if there is one
     */
    public void setWifiApConnectedInstrument(IConnect connectedInstrument) {
        // There is no effect when there is no access point scanner.
        if (mWifiAPDeviceScanner != null) {
            mWifiAPDeviceScanner.mConnectedInstrument = connectedInstrument;
        }
    }

    /**
     * implementation of the service interface
     */
    public class FlukeDeviceCommandImpl extends IFlukeDeviceCommand.Stub {

        private DeviceCommandImpl mDeviceCommand;
        private ScanDevicesTask mScanDevicesTask;
        private Timer mTimer;
        private int mPendingScans;

        /* ---------------
         * Constructor methods
         * ---------------
         */
        public FlukeDeviceCommandImpl() {
            mDeviceCommand = new DeviceCommandImpl();
        }

        /* ---------------
         * Scanning device commands
         * ---------------
         */

        /**
         * starts a scan for bluetooth devices providing the device UUID's.
         *
         * @param uuidList              - list of UUID's
         * @param pollingMilliseconds   - how often to scan
         */
        public synchronized void scanDevices(String[] uuidList, int pollingMilliseconds) throws RemoteException {

            // The Timer is reused while an earlier scan task is still waiting. ScanDevicesTask
            // sets the field back to null once the last pending scan has been issued, under the
            // same lock, so a Timer that it has cancelled is never used again.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            mScanDevicesTask = new ScanDevicesTask(uuidList, pollingMilliseconds);
            mPendingScans++;
            // The first check runs at once, then every DEVICE_CONNECTION_CHECK_INTERVAL ms on the
            // Timer's own thread. pollingMilliseconds is not the check period. It is only handed
            // on to the scan that the task finally starts.
            mTimer.scheduleAtFixedRate(mScanDevicesTask, 0, DEVICE_CONNECTION_CHECK_INTERVAL);

        }

        /**
         * starts a device scan.
         */
        public void startDeviceScan() throws RemoteException {
            mDeviceCommand.startDeviceScan();
        }

        /**
         * stops a device scan.
         */
        public void stopDeviceScan() throws RemoteException {

            // The BLE scan stop is skipped when no scan is running, but the WiFi presence check is
            // stopped either way.
            if (isScanning()) {
                mDeviceCommand.stopDeviceScan();
            }

            if (mWifiDeviceScanner != null) {
                mWifiDeviceScanner.stopCheckPresence();
            }
        }

        /**
         * return true if device is in the middle of scanning.
         */
        public boolean isScanning() throws RemoteException {

            return mDeviceCommand.isScanning();
        }

        /* ---------------
         * Connection device commands
         * ---------------
         */
        /**
         * connect to a bluetooth device.
         *
         * @param address - endpoint address
         * @param reconnectTimeOutMilliseconds - retry timeout
         */
        public void connectDevice(String address, long reconnectTimeOutMilliseconds) throws RemoteException {
            mDeviceCommand.connectDevice(address, reconnectTimeOutMilliseconds);
        }

        /**
         * disconnect a bluetooth device.
         *
         * @param address - device address
         */
        public void disconnectDevice(String address) throws RemoteException {
            mDeviceCommand.disconnectDevice(address);
        }

        /**
         * hard disconnect a bluetooth device.
         *
         * @param address - device address
         */
        public void disconnectHard(String address) throws RemoteException {
            mDeviceCommand.disconnectHard(address);
        }

        /* ---------------
         * BLE service commands
         * ---------------
         */

        /**
         * gets a list of all the services the device supports.
         *
         * @param address - device address
         */
        public void getServices(String address) throws RemoteException {
            mDeviceCommand.getServices(address);
        }

        /**
         * discover services on a bluetooth device.
         *
         * @param address - device address
         */
        public void discoverServices(String address) throws RemoteException {
            mDeviceCommand.discoverServices(address);
        }

        /**
         * get all of the characteristics the service
         * uses.
         *
         * @param address    - device address
         * @param serviceUuid - service UUID
         */
        public void getCharacteristics(String address, String serviceUuid) throws RemoteException {
            mDeviceCommand.getCharacteristics(address, serviceUuid);
        }

        /**
         * enable the characteristic's notifications
         *
         * @param address            - device address
         * @param serviceUuid         - service UUID
         * @param characteristicUuid - characteristic UUID
         * @param delayMilliseconds  - delay in milliseconds
         */
        public void setCharacteristicNotification(String address, String serviceUuid,
                                                  String characteristicUuid,
                                                  long delayMilliseconds,
                                                  boolean enable) throws RemoteException {

            mDeviceCommand.setCharacteristicNotification(
                    address,
                    serviceUuid,
                    characteristicUuid,
                    delayMilliseconds,
                    enable);
        }

        /**
         * read the characteristic's data
         *
         * @param address            - device address
         * @param serviceUuid         - service UUID
         * @param characteristicUuid - characteristic UUID
         */
        public void readCharacteristic(String address,
                                       String serviceUuid,
                                       String characteristicUuid) throws RemoteException {

            mDeviceCommand.readCharacteristic(
                    address,
                    serviceUuid,
                    characteristicUuid);
        }

        /**
         * write a string value to the characteristic
         *
         * @param address            - device address
         * @param serviceUuid         - service UUID
         * @param characteristicUuid - characteristic UUID
         * @param value              - value to set
         */
        @Override
        public void writeCharacteristicString(String address, String serviceUuid, String characteristicUuid, String value) {

            mDeviceCommand.writeCharacteristicString(address, serviceUuid, characteristicUuid, value);
        }

        /**
         * write a byte array value to the characteristic
         *
         * @param address            - device address
         * @param serviceUuid         - service UUID
         * @param characteristicUuid - characteristic UUID
         * @param value              - value to set
         */
        @Override
        public void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, byte[] value) {

            mDeviceCommand.writeCharacteristicByteArray(address, serviceUuid, characteristicUuid, value);
        }

        /**
         * write a int value to the characteristic
         *
         * @param address            - device address
         * @param serviceUuid         - service UUID
         * @param characteristicUuid - characteristic UUID
         * @param value              - value to send
         * @param formatType         - format type
         * @param offset             - starting offset
         */
        @Override
        public void writeCharacteristicInt(String address,
                                           String serviceUuid,
                                           String characteristicUuid,
                                           int value,
                                           int formatType,
                                           int offset) {

            mDeviceCommand.writeCharacteristicInt(address, serviceUuid, characteristicUuid, value, formatType, offset);
        }

        /**
         * read a descriptor's data
         *
         * @param address            - device address
         * @param serviceUuid         - service UUID
         * @param characteristicUuid - characteristic UUID
         * @param descriptorUuid     - descriptor UUID
         */
        public void readDescriptor(String address,
                                   String serviceUuid,
                                   String characteristicUuid,
                                   String descriptorUuid) throws RemoteException {

            mDeviceCommand.readDescriptor(
                    address,
                    serviceUuid,
                    characteristicUuid,
                    descriptorUuid);
        }

        /**
         * write a value to the descriptor
         *
         * @param address            - device address
         * @param serviceUuid         - service UUID
         * @param characteristicUuid - characteristic UUID
         * @param descriptorUuid     - descriptor UUID
         * @param data               - value to set
         */
        public void writeDescriptor(String address,
                                    String serviceUuid,
                                    String characteristicUuid,
                                    String descriptorUuid,
                                    byte[] data) throws RemoteException {

            mDeviceCommand.writeDescriptor(
                    address,
                    serviceUuid,
                    characteristicUuid,
                    descriptorUuid,
                    data);
        }

        /* ---------------
         * Capture device
         * ---------------
         */

        /**
         * Capture a device with a CNX characteristic recorder
         *
         * @param mAddress4Scan - device address
         */
        @Override
        public void captureDevice(String mAddress4Scan, String mGetServiceUuid, String characteristics) {
            CaptureDevice d = getDeviceFromList(mAddress4Scan, mCaptureList);

            // An address is captured at most once. If a capture device already exists, the call
            // leaves it and its recorders unchanged and ignores the given UUIDs. UUID.fromString
            // throws on a malformed string before anything is added to the list.
            if (d == null) {
                d = new CaptureDevice(mAddress4Scan);
                CNXCharacteristicRecorder r = new CNXCharacteristicRecorder(FlukeDeviceService.this, mAddress4Scan, UUID.fromString(mGetServiceUuid), UUID.fromString(characteristics));
                d.registerRecorder(r);
                mCaptureList.add(d);
            }
        }

        @Override
        public void captureSimpleDevice(String mAddress4Scan, String mGetServiceUuid, String characteristics, int pollIntervalMillis) {

            // This follows the same at-most-once rule as captureDevice, with a
            // SimpleCharacteristicRecorder polled every pollIntervalMillis.
            CaptureDevice d = getDeviceFromList(mAddress4Scan, mCaptureList);

            if (d == null) {
                d = new CaptureDevice(mAddress4Scan);
                SimpleCharacteristicRecorder r = new SimpleCharacteristicRecorder(FlukeDeviceService.this, mAddress4Scan, UUID.fromString(mGetServiceUuid), UUID.fromString(characteristics), pollIntervalMillis);
                d.registerRecorder(r);
                mCaptureList.add(d);
            }
        }

        /**
         * return a list of service UUID characteristics
         *
         * @param mAddress4Scan - device address
         */
        public String[] getRecordingServices(String mAddress4Scan) {

            CaptureDevice d = getDeviceFromList(mAddress4Scan, mCaptureList);
            if (d == null) {
                return new String[0];
            }
            List<ICharacteristicRecorder> recorders = d.getRecorders();
            String[] serviceUuids = new String[recorders.size()];

            // There is one entry per registered recorder, in registration order, so a service
            // shared by several recorders appears more than once.
            for (int i = 0; i < recorders.size(); i++) {
                serviceUuids[i] = recorders.get(i).getServiceUuid().toString();
            }

            return serviceUuids;
        }

        /**
         * Sets the capture vector flag on the CNX recorder of the device
         *
         * @param mAddress4Scan        - device address
         */
        @Override
        public void setCaptureVector(String mAddress4Scan, boolean takeCapture) {

            CaptureDevice captureDevice = getDeviceFromList(mAddress4Scan, mCaptureList);

            if (captureDevice != null) {

                // The flag goes to the recorder registered for this characteristic UUID. An
                // address that is not captured is ignored.
                ICharacteristicRecorder r = getDeviceRecorder(captureDevice, UUID.fromString("B698290F-7562-11E2-B50D-00163E46F8FE"));
                if (r != null) {
                    r.setCaptureVector(takeCapture);
                }
            }
        }

        /**
         * remove capture device and any associated capture recorders
         *
         * @param address - device address
         */
        @Override
        public void removeCaptureDevice(String address) {

            CaptureDevice d = getDeviceFromList(address, mCaptureList);

            if (d != null) {
                List<ICharacteristicRecorder> list = d.getRecorders();

                // Walking from the last index down keeps the indexes not yet visited valid if
                // removeRecorder shrinks this same list.
                for (int i = list.size(); i > 0; i--) {
                    ICharacteristicRecorder r = list.get(i - 1);
                    d.removeRecorder(r);
                }
                mCaptureList.remove(d);
            }
        }

        /**
         * return true if the device is capturing or is in the process of capturing
         *
         * @param address - device address
         */
        @Override
        public boolean isCapturing(String address) {

            boolean isCapturing = false;

            CaptureDevice d = getDeviceFromList(address, mCaptureList);

            if (d != null) {
                BTDeviceInfo deviceInfo = mDeviceManager.getDeviceInfo(d.getDeviceAddress());

                try {

                    // Only the capture started state counts as capturing.
                    if (mDeviceManager.getConnectionState(deviceInfo.getDeviceAddress()) == BTDeviceInfo.CAPTURE_STARTED) {
                        isCapturing = true;
                    }
                } catch (Exception e) {
                    // an error leaves isCapturing false
                }
            }

            return isCapturing;
        }

        /**
         * gets the complete measurement data file from the capture device
         *
         * @param address            - device address
         * @param characteristicUuid - characteristic UUID used to identify the recorder
         * @return the measurement data file of the recorder
         */
        @Override
        public String getMeasurementDataFile(String address, String characteristicUuid) {

            String r = null;
            CaptureDevice d = getDeviceFromList(address, mCaptureList);

            if (d != null) {

                // Any exception here, including no recorder matching the UUID or a malformed UUID
                // string, broadcasts error 128 and returns null. An address with no capture device
                // returns null without broadcasting.
                try {
                    r = getDeviceRecorder(d, UUID.fromString(characteristicUuid)).getDataFile();
                } catch (Exception e) {
                    broadcastError(128, getString(R.string.add_measurement_failed), address);
                    r = null;
                }
            }

            return r;
        }

        /**
         * gets the measurements from the last capture
         *
         * @param address - device address
         * @return List of bytes representing the captured measurements
         */
        @Override
        public byte[] getLastMeasurement(String address) {

            byte[] r = null;
            CaptureDevice d = getDeviceFromList(address, mCaptureList);

            if (d != null) {

                // The recorder for this characteristic must be a CNXCharacteristicRecorder. A
                // missing recorder or a different type ends in the catch, which broadcasts error
                // 129 and returns null.
                try {
                    CNXCharacteristicRecorder cnxCharacteristicRecorder =
                            (CNXCharacteristicRecorder) getDeviceRecorder(d, UUID.fromString("B698290F-7562-11E2-B50D-00163E46F8FE"));
                    r = cnxCharacteristicRecorder.getLastCapture();
                } catch (Exception e) {
                    broadcastError(129, getString(R.string.get_measurement_failed), address);
                    r = null;
                }
            }
            return r;
        }

        /**
         * clear the measurement stream data from the given characteristic.
         *
         * @param address - device address.
         */
        @Override
        public boolean clearMeasurementData(String address, String characteristicUuid) {
            boolean result = false;
            CaptureDevice d = FlukeDeviceService.getDeviceFromList(address, mCaptureList);

            if (d != null) {

                ICharacteristicRecorder r = getDeviceRecorder(d, UUID.fromString(characteristicUuid));

                if (r != null) {
                    r.clear();
                    result = true;
                }
            }

            return result;
        }

        @Override
        public String[] getCapturedDeviceList() {
            // The array is sized for every captured device, but only the first activeDeviceLength
            // slots get filled. With 3 captured devices of which 2 pass the state test, this array
            // has length 3 and the returned one has length 2.
            String[] list = new String[mCaptureList.size()];
            int activeDeviceLength = 0;
            int i = 0;
            for (CaptureDevice d : mCaptureList) {

                try {
                    // This is the same capture started test as in isCapturing. Devices whose state
                    // lookup throws are recorded to Crashlytics and left out of the result.
                    if (mDeviceManager.getConnectionState(d.getDeviceAddress()) == BTDeviceInfo.CAPTURE_STARTED) {
                        list[activeDeviceLength] = d.getDeviceAddress();
                        activeDeviceLength++;
                    }
                } catch (Exception e) {
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                }
            }

            // Copying into an exact-size array keeps trailing null entries out of the result.
            String[] activeDevices = new String[activeDeviceLength];
            for(i=0; i<activeDeviceLength; i++){
                activeDevices[i] =  list[i];
            }
            return activeDevices;
        }


        @Override
        public String getCapturedDeviceName(String address) {
            String devName = null;
            BTDeviceInfo deviceInfo = mDeviceManager.getDeviceInfo(address);

            if (deviceInfo != null) {
                devName = deviceInfo.getModelName();
            }

            return devName;
        }


        @Override
        public String getCapturedDeviceSerialNumber(final String address) {
            String serialNumber = null;
            final BTDeviceInfo deviceInfo = mDeviceManager.getDeviceInfo(address);

            if (deviceInfo != null) {
                serialNumber = deviceInfo.getSerialNumber();
            }

            return serialNumber;
        }


        @Override
        public long getCaptureDate(final String address) {
            final CaptureDevice captureDevice = getDeviceFromList(address, mCaptureList);
            final ICharacteristicRecorder recorder =
                    getDeviceRecorder(captureDevice, UUID.fromString("B698290F-7562-11E2-B50D-00163E46F8FE"));

            // returns current GMT time in milliseconds if the device is not captured or has no CNX recorder
            return (recorder != null) ? recorder.getCaptureDate() : TimeUtil.getGMTTimeInMillis();
        }

        @Override
        public void scan(String mSSID) {
            if (mWifiDeviceScanner != null) {
                mWifiDeviceScanner.scan(mSSID);
            }
        }

        /**
         * Starts polling the connected thermal imager.
         *
         * @param interval_ms the poll interval in milliseconds
         * @throws IllegalStateException if the connected instrument is not a thermal imager
         */
        @Override
        public void pollThermalImager(final long interval_ms) {
            // Thermal imager calls need the connected instrument to be a FileImageDeviceConnect.
            // Any other instrument, or none, throws IllegalStateException.
            final IConnect c = mBaseWifiDeviceScanner.getConnectedInstrument();

            if (c instanceof FileImageDeviceConnect){
                ((FileImageDeviceConnect) c).pollWiFiFlashAirDevice(interval_ms);
            } else {
                throw new IllegalStateException("The connected instrument is not a thermal imager");
            }
        }

        @Override
        public void stopPollThermalImager() {
            final IConnect c = mBaseWifiDeviceScanner.getConnectedInstrument();

            if (c instanceof FileImageDeviceConnect){
                ((FileImageDeviceConnect) c).stopPollWiFiFlashAirDevice();
            } else {
                throw new IllegalStateException("The connected instrument is not a thermal imager");
            }
        }

        @Override
        public IS2File getThermalImagerFile() {

            final IConnect c = mBaseWifiDeviceScanner.getConnectedInstrument();

            if (c instanceof FileImageDeviceConnect){
                return ((FileImageDeviceConnect)c).getWiFiFlashAirDeviceFile();
            } else {
                throw new IllegalStateException("The connected instrument is not a thermal imager");
            }
        }

        @Override

        public boolean connect(String ssid) {
            // pick the WiFi scanner for this ssid, then connect with it
            setWifiScanner(WifiDeviceScannerFactory.getInstance(mWifiDeviceScanner, mWifiAPDeviceScanner, ssid));

            // setWifiScanner replaces the scanner even when the factory returns null. In that case
            // connect returns false, and getSSID returns null afterwards.
            return mBaseWifiDeviceScanner != null && mBaseWifiDeviceScanner.connect(ssid);
        }

        @Override
        public boolean disconnect() {
            return mBaseWifiDeviceScanner != null && mBaseWifiDeviceScanner.disconnect();
        }

        @Override
        public String getSSID() {
            return (mBaseWifiDeviceScanner != null) ? mBaseWifiDeviceScanner.getSSID() : null;
        }

        @Override
        public WifiInstrumentType getConnectedInstrument() {

            // The result is Unknown unless the current scanner reports itself connected to its own
            // current SSID.
            if (mBaseWifiDeviceScanner == null || !isInstrumentConnected(getSSID())) {
                return WifiInstrumentType.Unknown;
            }

            return mBaseWifiDeviceScanner.getWifiInstrumentType(mBaseWifiDeviceScanner.getConnectedInstrument());
        }

        @Override
        public String getInstrumentState() {
            return (mBaseWifiDeviceScanner != null) ? mBaseWifiDeviceScanner.getCurrentState() : null;
        }

        @Override
        public String getInstrumentError() {
            return (mBaseWifiDeviceScanner != null) ? mBaseWifiDeviceScanner.getErrorMessage() : null;
        }

        @Override
        public boolean isInstrumentConnected(String ssid) {
            return mBaseWifiDeviceScanner != null && mBaseWifiDeviceScanner.isConnected(ssid);
        }

        @Override
        public boolean restorePreviousWifiConnection() {
            return mBaseWifiDeviceScanner != null && mBaseWifiDeviceScanner.restorePreviousWifiConnection();
        }

        @Override
        public boolean isRetrying(String address) {
            return mDeviceCommand.isRetrying(address);
        }

        @Override
        public int getConnectionState(String address) {
            return mDeviceCommand.getConnectionState(address);
        }

        /**
         * return the status of the bluetooth adapter (ON/OFF)
         */
        @Override
        public boolean isAdapterEnabled() {
            return mDeviceCommand.isAdapterEnabled();
        }

        /**
         * Check if the given service UUID is available in the connected device
         */
        @Override
        public boolean isServiceAvailable(String address, String serviceUuid) {
            // The result is false when the device is unknown or has no GATT yet.
            // BluetoothGatt.getService returns null for a service not among those discovered.
            boolean isServiceAvailable = false;
            BTDeviceInfo info = mDeviceManager.getDeviceInfo(address);
            if (info != null && info.getGatt() != null) {
                BluetoothGattService service = info.getGatt().getService(UUID.fromString(serviceUuid));
                if (service != null) {
                    isServiceAvailable = true;
                }
            }

            return isServiceAvailable;
        }

        /**
         * Registers a log download recorder on the capture device
         */
        @Override
        public void downloadLog(String address, int currentIndex) {
            // The log recorder is added next to any recorders already on the capture device. If
            // its constructor throws InstantiationException, nothing is registered and the caller
            // is not told.
            final CaptureDevice d = getDeviceFromList(address, mCaptureList);
            try {
                d.registerRecorder(new CNXLogCharacteristicRecorder(FlukeDeviceService.this, address, FlukeLoggingService.Services.DeviceLogging, FlukeLoggingService.Characteristics.DownloadBuffer, FlukeLoggingService.Characteristics.DownloadControlPoint, currentIndex));
            } catch (InstantiationException e) {
                // the download is not started
            }
        }

        /**
         * Returns the downloaded logging data file
         */
        @Override
        public String getDownloadedLoggingDataFile(String address) {
            final CaptureDevice d = getDeviceFromList(address, mCaptureList);
            // An unknown address gives a null recorder. The resulting exception, and any failure
            // of getDataFile, are caught and turned into null.
            final ICharacteristicRecorder r = getDeviceRecorder(d, FlukeLoggingService.Characteristics.DownloadBuffer);

            try {
                return r.getDataFile();
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Cancels the download of a log file by removing its recorder
         */
        @Override
        public void cancelDownload(String address) {
            final CaptureDevice d = getDeviceFromList(address, mCaptureList);
            // For an unknown address both lookups give null, so nothing is removed.
            final ICharacteristicRecorder r = getDeviceRecorder(d, FlukeLoggingService.Characteristics.DownloadBuffer);
            if (r != null) {
                d.removeRecorder(r);
            }
        }

        /**
         * Checks if the log download is complete
         */
        @Override
        public boolean isDownloadComplete(String address) {
            final CaptureDevice d = getDeviceFromList(address, mCaptureList);
            final ICharacteristicRecorder r = getDeviceRecorder(d, FlukeLoggingService.Characteristics.DownloadBuffer);

            // The result is false when no download recorder exists, including after cancelDownload
            // has removed it.
            if (r != null) {
                return r.isComplete();
            }

            return false;
        }

        @Override
        public String downloadFile(IS2File remoteFile) throws RemoteException {

            final IConnect c = mBaseWifiDeviceScanner.getConnectedInstrument();

            if( c instanceof FileImageDeviceConnect){
                return ((FileImageDeviceConnect)c).downloadFile(remoteFile, mHandler);
            }else{
                throw new IllegalStateException("The connected instrument is not a thermal imager "+remoteFile);
            }
        }

        @Override
        public String getDeviceAppInfo() throws RemoteException {
            return (mBaseWifiDeviceScanner != null) ? mBaseWifiDeviceScanner.getDeviceAppInfo() : null;
        }

        @Override
        public void downloadSessionFile(String sessionName, String sessionPath) throws RemoteException {
            final IConnect c = mBaseWifiDeviceScanner.getConnectedInstrument();

            // Only a Fluke173xDevice can download session files; any other connected instrument,
            // or none, throws.
            if( c instanceof Fluke173xDevice){
                ((Fluke173xDevice)c).downloadSessionFile(sessionName, sessionPath);
            }else{
                throw new IllegalStateException("The connected instrument is not a Power Logger");
            }
        }

        @Override
        public void popLastCommand(final String mac) {
            mDeviceManager.popLastCommand(mac);        }

        @Override
        public void clearCommandQueue(final String mac) throws RemoteException {
            mDeviceManager.clearCommandQueue(mac);        }

        @Override
        public boolean hasReceivedNotification(String address, String charmUuid) {
            boolean hasReceivedNotification = false;
            final BTDeviceInfo info = mDeviceManager.getDeviceInfo(address);
            if (info != null) {
              // The result is true only after onCharacteristicChanged has recorded a notification
              // with this UUID from the device. A malformed UUID string throws from
              // UUID.fromString.
              hasReceivedNotification =   info.hasReceivedNotificationUuid(UUID.fromString(charmUuid));
            }
            return hasReceivedNotification;
        }

        /**
         * The task runs on the Timer thread and shares mTimer and mDeviceCommand with the binder
         * methods of its enclosing command object.
         */
        private class ScanDevicesTask extends TimerTask {

            String[] mUuidList;
            int mPollingMilliseconds;
            private int mScanAttempts;

            public ScanDevicesTask(String[] uuidList, int pollingMilliseconds) {

                mUuidList = uuidList;
                mPollingMilliseconds = pollingMilliseconds;
                mScanAttempts = 0;
            }

            @Override
            public void run() {
                mScanAttempts++;
                // The scan waits until the device manager reports no connected devices, or until
                // this is the 20th run. Runs fall at 0, 250, 500 ms and so on, so the 20th run
                // comes at 19 × 250 = 4750 ms. The scan starts then even if devices are still
                // connected. While mDeviceManager is null, the task keeps counting and never
                // scans.
                if (mDeviceManager != null &&
                        (mDeviceManager.getNumConnectedDevices() == 0 ||
                         mScanAttempts >= 20)) {
                    Log.d(TAG, "scan attempt = " + mScanAttempts);
                    try {
                        mDeviceCommand.scanDevices(mUuidList, mPollingMilliseconds);
                    } catch (RemoteException e) {
                        DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                    }

                    // The scan is issued once, and then this task is cancelled. The timer is
                    // cancelled and dropped once no other scan task is pending. A cancelled
                    // java.util.Timer rejects new tasks, so clearing the field makes the next
                    // scanDevices call build a fresh Timer.
                    synchronized (FlukeDeviceCommandImpl.this) {
                        cancel();
                        mPendingScans--;
                        if (mPendingScans == 0) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                }
            }
        }
    }

}
