/*
 * Runs a bound Android service that scans for Bluetooth LE advertisements, turns them into Beacon
 * objects, and relays found, changed and lost events plus GATT connection and command results to
 * client Messengers. Clients send Message codes to mMessenger, and ServiceHandler dispatches them
 * to the scanning, registration, connection and command methods. Scan callbacks are handed to a
 * dedicated HandlerThread that updates mBeacons, while a 5 s Timer drops beacons that are no
 * longer visible and restarts scanning 1 s later. Scan events go to every Messenger in mClients,
 * while per-device replies from DeviceConnection callbacks go only to the Messenger registered for
 * that device address in mCoordinatorClients. mBluetoothAdapter is assigned only when a scan start
 * checks availability, and connection handling uses whatever adapter that check last found.
 */
package com.bratavio.sdk.service;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.util.Log;

import com.bratavio.sdk.beacons.Beacon;
import com.bratavio.sdk.beacons.BeaconConfiguration;
import com.bratavio.sdk.beacons.BeaconType;
import com.bratavio.sdk.beacons.BlufiConfig;
import com.bratavio.sdk.beacons.ProgressListener;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements BeaconCallbacks so each DeviceConnection it creates can report state, configuration
 * and command results back here, where they are turned into Messages for that device's registered
 * client.
 */
public class BeaconService extends Service implements BeaconCallbacks {
    /**
     * Receives client requests on the looper of the thread that creates the service. It holds the
     * service through a WeakReference, so a queued message does not keep the service reachable;
     * once the service is collected, messages are dropped.
     */
    static class ServiceHandler extends Handler {
        private final WeakReference<BeaconService> serviceRef;

        ServiceHandler(BeaconService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message message) {
            BeaconService service = serviceRef.get();

            if (service == null) {
                return;
            }

            // what selects the request; arg1, arg2 and the Bundle carry its parameters, and
            // message.replyTo is the client Messenger used by registration.
            switch (message.what) {
                case START_SCAN:
                    // startScanning runs first so that mScanning is already true when the timer's
                    // first run fires at delay 0. If Bluetooth is off, mScanning stays false and
                    // that first run cancels the timer.
                    service.startScanning();
                    service.startVisibilityTimer();
                    break;
                case STOP_SCAN:
                    // Restarts posted by the visibility timer sit on toggledScanningHandler.
                    // Clearing them first stops a restart queued 1 s earlier from turning scanning
                    // back on after this stop.
                    service.toggledScanningHandler.removeCallbacksAndMessages(null);
                    service.stopVisibilityTimer();
                    service.stopScanning();
                    break;
                case REGISTER_CLIENT:
                    service.registerClient(message);
                    break;
                case UNREGISTER_CLIENT:
                    service.unregisterClient(message);
                    break;
                case UPDATE_SCANNER:
                    service.updateScanner(message);
                    break;
                case CONNECT:
                    service.connect(message);
                    break;
                case DISCONNECT:
                    service.disconnect(message);
                    break;
                case WRITE_CONFIGURATION:
                    service.writeConfiguration(message);
                    break;
                case HANDLE_COMMAND:
                    service.handleBeaconCommand(message);
                    // falls through to the default handling
                default:
                    // The base Handler implementation does nothing, so codes that are not listed
                    // are ignored.
                    super.handleMessage(message);
            }
        }
    }

    private static final String TAG = BeaconService.class.getName();
    /**
     * Bundle keys under which clients pass the service and characteristic ParcelUuids for
     * discover, read and write commands.
     */
    private static final String CHARACTERISITIC_UUID = "characteristicUUID";
    private static final String SERVICE_UUID = "serviceUUID";

    /**
     * Values for Message.what in both directions: requests from clients (START_SCAN,
     * REGISTER_CLIENT, ...) and events sent to them (ON_FOUND, ON_FAIL, ...).
     */
    public static final int START_SCAN = 1;
    public static final int STOP_SCAN = 2;
    public static final int ON_FOUND = 3;
    public static final int ON_LOST = 4;
    public static final int REGISTER_CLIENT = 5;
    public static final int UNREGISTER_CLIENT = 6;
    public static final int ON_FAIL = 7;
    public static final int ON_DISTANCE_CHANGE = 8;
    public static final int UPDATE_SCANNER = 9;

    /**
     * Connection-level what codes; ON_READ carries a device configuration after connecting and
     * ON_WRITE carries it after a configuration write.
     */
    public static final int WRITE_CONFIGURATION = 101;
    public static final int ON_WRITE = 102;
    public static final int ON_READ = 103;
    public static final int CONNECT = 105;
    public static final int DISCONNECT = 106;
    public static final int ON_STATE_CHANGE = 107;
    public static final int HANDLE_COMMAND = 110;
    public static final int ON_COMMAND_COMPLETE = 111;

    /**
     * Command codes travel in arg1 of a HANDLE_COMMAND request and come back in arg1 of
     * ON_COMMAND_COMPLETE. DISCOVER_COMMAND shares the value 9 with UPDATE_SCANNER, but one is
     * only used as arg1 and the other only as what, so they do not collide. DATA_LOG_PROGRESS and
     * FW_PROGRESS appear only as arg1 of progress replies.
     */
    public static final int DISCOVER_COMMAND = 9;
    public static final int ALERT_COMMAND = 200;
    public static final int PASSWORD_COMMAND = 201;
    public static final int DEVICE_TIME_COMMAND = 202;
    public static final int DATA_LOG_READ_COMMAND = 203;
    public static final int DATA_LOG_PROGRESS = 204;
    public static final int READ_COMMAND = 205;
    public static final int WRITE_COMMAND = 206;
    public static final int WRITE_READ_COMMAND = 207;
    public static final int WROTE_NO_RESPONSE_COMMAND = 208;
    public static final int FW_UPDATE = 209;
    public static final int FW_PROGRESS = 210;
    public static final int NOTIFICATION_CONFIG = 211;
    public static final int ON_NOTIFICATION_CHANGE = 212;
    public static final int ON_NOTIFICATION_CONFIG_CHANGE = 213;
    public static final int BLUFI_CFG = 214;

    /**
     * Maps device address to its DeviceConnection. connect adds entries and onDisconnect removes
     * them, so a later CONNECT for that address builds a new connection.
     */
    private HashMap<String, DeviceConnection> mConnectedDevices; //DeviceConnection
    /**
     * Maps device address to the Messenger that receives that device's connection and command
     * replies. The entry is replaced when another client registers with the same address and
     * removed when a send hits a DeadObjectException.
     */
    private HashMap<String, Messenger> mCoordinatorClients; //device address and Messenger
    /**
     * Broadcast targets for scan events and errors. Access is synchronized on the list itself
     * because the scanning thread and the Timer thread send while the main thread registers
     * clients.
     */
    private ArrayList<Messenger> mClients;
    /**
     * Keyed by address + "-" + beacon type string. The scanning thread inserts entries while the
     * Timer thread iterates and removes them, so a concurrent map is used.
     */
    private ConcurrentHashMap<String, Beacon> mBeacons;
    private BeaconFactory mBeaconFactory;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set true by startScanning and false by stopScanning; the visibility timer reads it to decide
     * whether to keep cycling.
     */
    private boolean mScanning;
    private BluetoothLeScanner mScanner;
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private ScanCallback mScanCallback;
    private Timer visibilityTimer;

    /**
     * Bound to the looper of the constructing thread; it holds only the delayed scan restarts, so
     * STOP_SCAN can clear them all at once.
     */
    private Handler toggledScanningHandler;
    final Messenger mMessenger = new Messenger(new ServiceHandler(this));

    /**
     * Set only in onStartCommand, so it stays null when the service is bound but never started. It
     * is attached to outgoing Bundles that carry Parcelables.
     */
    private ClassLoader mClassLoader;
    final HandlerThread mScanningHandlerThread = new HandlerThread("ScanningHandler");

    /**
     * Holds the configuration most recently sent to any client through
     * buildMessageForConfiguration. It is shared across devices, and a firmware update hands it to
     * the target connection.
     */
    private InternalBeaconConfiguration mInternalBeaconConfiguration;

    /**
     * Checks only coarse location; startLollipopScanning requires it on Android M and later before
     * it starts a scan.
     */
    public boolean checkPermissions() {
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Compares the requested state with the adapter's current state and returns the result of
     * enable() or disable(), which only begins the change. It returns true without doing anything
     * when the adapter is already in the requested state.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            Log.e(TAG, "bring up the ble stack");
            return bluetoothAdapter.enable();
        }
        else if(!enable && isEnabled) {
            Log.e(TAG, "bring down the ble stack");

            return bluetoothAdapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }

    /**
     * Stays null until the first successful startScanning starts the scanning thread. Scan
     * callbacks post to it, and they are registered only by runnables already running on it.
     */
    private Handler mScanningHandler = null;

    /**
     * toggledScanningHandler takes the looper of the thread constructing the service, so delayed
     * restarts run startScanning on that thread.
     */
    public BeaconService() {
        super();

        mConnectedDevices = new HashMap<>();
        mCoordinatorClients = new HashMap<>();
        mClients = new ArrayList<>();
        mBeacons = new ConcurrentHashMap<>();
        mBeaconFactory = new BeaconFactory();

        toggledScanningHandler = new Handler();


    }

    /**
     * Every client request arrives through this Messenger and is handled by ServiceHandler.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return mMessenger.getBinder();
    }

    /**
     * Sends ON_STATE_CHANGE with arg1 0 and the reason in arg2. The connection is removed from
     * mConnectedDevices before the send, so the entry is gone even if the client cannot be
     * reached.
     */
    @Override
    public void onDisconnect(int reason, DeviceConnection connection) {
        Message message = Message.obtain(null, ON_STATE_CHANGE);
        message.arg1 = 0;
        message.arg2 = reason;
        mConnectedDevices.remove(connection.getDevice().getAddress());

        sendMessageToClient(connection, message);
    }

    /**
     * arg1 carries the new state and arg2 stays 0, unlike onDisconnect.
     */
    @Override
    public void onConnectionStateChange(int state, DeviceConnection connection) {
        Message message = Message.obtain(null, ON_STATE_CHANGE);
        message.arg1 = state;

        sendMessageToClient(connection, message);
    }

    /**
     * Only the Messenger registered for this connection's address receives the message. A
     * DeadObjectException means the client process is gone, so its entry is removed; other
     * RemoteExceptions are only logged. When no client is registered, the message is logged and
     * dropped.
     */
    private void sendMessageToClient(DeviceConnection connection, Message message) {
        Messenger messenger = mCoordinatorClients.get(connection.getDevice().getAddress());
        if (messenger != null) {
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                Logger.error(TAG, Log.getStackTraceString(e));
                if ( e instanceof DeadObjectException){
                    mCoordinatorClients.remove(connection.getDevice().getAddress());
                }
            }
        } else {
            Log.e(TAG, "Messenger is null for device:" + connection.getDevice().getAddress());
        }
    }

    @Override
    public void onWrite(BeaconConfiguration configuration, DeviceConnection connection) {
        Message message = Message.obtain(null, ON_WRITE);
        buildMessageForConfiguration(message, (InternalBeaconConfiguration) configuration);
        sendMessageToClient(connection, message);
    }

    /**
     * connect calls this with a null configuration on the provisioning path;
     * buildMessageForConfiguration then leaves the Bundle empty, and the client gets a bare
     * ON_READ.
     */
    @Override
    public void onConnect(BeaconConfiguration configuration, DeviceConnection connection) {
        Message message = Message.obtain(null, ON_READ);
        buildMessageForConfiguration(message, (InternalBeaconConfiguration) configuration);
        sendMessageToClient(connection, message);
    }

    /**
     * Fills the given message in place. As a side effect it caches the configuration in
     * mInternalBeaconConfiguration for later firmware updates. A null configuration adds nothing
     * and leaves the cache unchanged.
     */
    private Message buildMessageForConfiguration(Message message,
                                                 InternalBeaconConfiguration configuration) {

        if (configuration == null) {
            return message;
        }
        mInternalBeaconConfiguration = configuration;

        BeaconConfiguration config = configuration.getConfiguration();

        Logger.info(TAG, "Sending new Configuration: " + config);

        // The class loader comes from onStartCommand and may be null if the service was never
        // started.
        message.getData().setClassLoader(mClassLoader);
        message.getData().putParcelable("config", config);
        message.getData().putByte("deviceType", configuration.getDeviceType());
        message.getData().putByte("batteryType", configuration.getBatteryType());
        message.getData().putInt("firmwareRevision", configuration.getFirmwareRevision());
        message.getData().putInt("sensors", configuration.getSensors());
        message.getData().putInt("capabilities", configuration.getCapabilities());
        message.getData().putParcelableArrayList("firmwareHeaders", configuration.getFirmwareHeaders());


        return message;
    }

    @Override
    public void onFail(int code, DeviceConnection connection) {

        Message message = Message.obtain(null, ON_FAIL);
        message.arg1 = code;

        sendMessageToClient(connection, message);
    }

    /**
     * Routes each finished command to the reply builder for its kind. Commands not listed here,
     * such as ALERT_COMMAND and DISCOVER_COMMAND, get no completion message from this method. id
     * is passed only to provisioning replies.
     */
    @Override
    public void onCommandComplete(int command, int result, Object data,
                                  DeviceConnection connection,
                                  int id) {
        switch (command) {
            case PASSWORD_COMMAND:
            case FW_UPDATE:
            case DEVICE_TIME_COMMAND:
                this.handleCommandCompletion(connection, command, result);
                break;
            case DATA_LOG_READ_COMMAND:
                this.handleDataLogReadCompletion(connection, data, result);
                break;
            case READ_COMMAND:
            case WRITE_COMMAND:
            case WRITE_READ_COMMAND:
            case WROTE_NO_RESPONSE_COMMAND:
                this.handleProvisioningCommandCompletion(command, connection, data, result, id);
                break;
            case BLUFI_CFG:
                this.handleBlufiConfigCompletion(connection, data, result);
                break;
        }
    }

    /**
     * arg2 carries the result. The file name is added only when data is a String, so a failed read
     * reaches the client with just the code.
     */
    private void handleDataLogReadCompletion(DeviceConnection connection, Object value, int result) {
        Message message = Message.obtain(null, ON_COMMAND_COMPLETE);
        message.arg1 = DATA_LOG_READ_COMMAND;
        message.arg2 = result;
        message.getData().setClassLoader(mClassLoader);

        if (value instanceof String) {
            message.getData().putString("DataLogFileName", (String) value);
        }

        sendMessageToClient(connection, message);
    }
    /**
     * The BlufiConfig returned by the command goes back under "config" only when the data has that
     * type.
     */
    private void handleBlufiConfigCompletion(DeviceConnection connection, Object value, int result) {
        Log.i(TAG, "Handle blufi status complete");
        Message message = Message.obtain(null, ON_COMMAND_COMPLETE);
        message.arg1 = BLUFI_CFG;
        message.arg2 = result;
        message.getData().setClassLoader(mClassLoader);
        if(value instanceof BlufiConfig) {
            BlufiConfig ret = (BlufiConfig) value;
            message.getData().putParcelable("config", ret);
        }
        sendMessageToClient(connection, message);
    }
    /**
     * Sends only the command code and result, with no Bundle payload.
     */
    private void handleCommandCompletion(DeviceConnection connection, int what, int result) {
        Message message = Message.obtain(null, ON_COMMAND_COMPLETE);
        message.arg1 = what;
        message.arg2 = result;

        sendMessageToClient(connection, message);
    }

    /**
     * Raw bytes from the device go under "value" when data is a byte[]. callbackId is added only
     * when it is positive, because the request handlers default it to 0 to mean none. For example,
     * a read with callbackId 7 replies with arg1 READ_COMMAND, the result in arg2, and a Bundle
     * holding the bytes and 7.
     */
    private void handleProvisioningCommandCompletion(int command, DeviceConnection connection,
                                                     Object value, int result, int callbackId) {
        Logger.debug(TAG, "HandleProvisiongCommandCompletion: command: " + command + " result : " + value);

        Message message = Message.obtain(null, ON_COMMAND_COMPLETE);
        message.arg1 = command;
        message.arg2 = result;

        if (value instanceof byte[]) {
            byte[] byteValue = (byte[]) value;
            message.getData().putByteArray("value", byteValue);
        }
        if(callbackId > 0) {
            message.getData().putInt("callbackId", callbackId);
        }

        sendMessageToClient(connection, message);
    }

    private BluetoothManager getBluetoothManager() {
        return (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Caches the scanner from mBluetoothAdapter on first use. If the adapter returns null, nothing
     * is cached and the next call asks again. Once cached, the scanner is kept even if
     * isBluetoothAvailable later replaces mBluetoothAdapter.
     */
    private BluetoothLeScanner getScanner() {
        if (mScanner == null) {
            mScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        return mScanner;
    }

    /**
     * Creates a single instance lazily, so stopLeScan receives the same object that startLeScan
     * registered.
     */
    private BluetoothAdapter.LeScanCallback getLeScanCallback() {
        if (this.mLeScanCallback == null) {
            this.mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

                    handleScanResult(bluetoothDevice, rssi, scanRecord);
                }
            };
        }
        return mLeScanCallback;
    }

    /**
     * Creates a single instance lazily, so stopScan can match the callback passed to startScan.
     * onScanFailed broadcasts ON_FAIL with the platform error code in arg1.
     */
    private ScanCallback getScanCallback() {
        if (mScanCallback == null) {
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    Log.e(TAG, "onScanFailed: " + errorCode);
                    notifyClientsOfError(errorCode);
                }

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);

                    handleScanResult(result);
                }
            };
        }

        return mScanCallback;
    }

    /**
     * Callbacks can arrive on a binder thread, so the work is posted to mScanningHandler and all
     * factory calls and map updates run on the scanning thread. The factory returns null for
     * advertisements it does not recognise, and these are ignored.
     */
    private void handleScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {

        final int receivedRSSI = rssi;
        final byte[] bcr = scanRecord;
        final BluetoothDevice finalDevice = device;

        this.mScanningHandler.post(new Runnable() {
            @Override
            public void run() {
                String address = finalDevice.getAddress();
                Beacon beacon = mBeaconFactory.createBeacon(bcr, finalDevice);
                if (beacon == null) {
                    return;
                }
                // Keying by type as well as address means one device advertising two beacon types
                // produces two separate entries and two ON_FOUND events.
                String deviceKey = address + "-" + beacon.getTypeString();

                // First sighting: the beacon is stamped and stored, then ON_FOUND is sent. Later
                // sightings refresh the stored object from the new scan record and send
                // ON_DISTANCE_CHANGE instead.
                if (!mBeacons.containsKey(deviceKey)) {
                    beacon.setRSSI(receivedRSSI);
                    beacon.setLastSeen(System.currentTimeMillis());
                    mBeacons.put(deviceKey, beacon);

                    notifyFoundBeacon(beacon);
                } else {
                    Beacon b = mBeacons.get(deviceKey);
                    b.updateProperties(bcr);
                    b.setRSSI(receivedRSSI);
                    b.setLastSeen(System.currentTimeMillis());

                    notifyBeaconChange(b);
                }
            }
        });

    }

    /**
     * Unpacks a ScanResult from the API 21 and later scanner into the same path used by the legacy
     * callback.
     */
    private void handleScanResult(ScanResult result) {

        handleScanResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
    }

    private void notifyFoundBeacon(Beacon b) {

        sendBeaconMessage(b, ON_FOUND);
    }

    private void notifyLostBeacon(Beacon b) {
        sendBeaconMessage(b, ON_LOST);
    }

    private void notifyBeaconChange(Beacon b) {
        sendBeaconMessage(b, ON_DISTANCE_CHANGE);
    }

    /**
     * Errors go to every broadcast client in mClients, not to the per-device clients in
     * mCoordinatorClients.
     */
    private void notifyClientsOfError(int error) {
        Message message = Message.obtain(null, ON_FAIL);
        message.arg1 = error;

        sendMessage(message);
    }

    /**
     * arg1 holds the numeric beacon type from BeaconType.rawValue, and the Beacon itself is
     * parceled under "Beacon".
     */
    private void sendBeaconMessage(Beacon b, int what) {

        Message message = Message.obtain(null, what);
        message.arg1 = BeaconType.rawValue(b.getTypeString());

        message.getData().setClassLoader(mClassLoader);
        message.getData().putParcelable("Beacon", b);

        sendMessage(message);
    }

    /**
     * The client list is copied under the lock, so sends run without holding it and registration
     * is not blocked. Clients that threw DeadObjectException are collected and removed afterwards
     * in a second locked step. Other RemoteExceptions are only logged, and those clients stay
     * registered.
     */
    private void sendMessage(Message message) {

        List<Messenger> pruneList = new ArrayList<>();
        List<Messenger> clients;
        synchronized (mClients) {
            clients = new ArrayList<>(mClients);
        }

        for (final Messenger client : clients) {

            try {
                client.send(message);
            } catch (RemoteException e) {

                if (e instanceof DeadObjectException) {
                    pruneList.add(client);
                }

                Logger.error(TAG, Log.getStackTraceString(e));
            }
        }

        if (pruneList.size() > 0) {
            synchronized (mClients) {
                mClients.removeAll(pruneList);
            }
        }
    }

    /**
     * Called on the thread that owns the handlers, either from START_SCAN or from a delayed
     * restart. The platform scan itself starts on the scanning thread through mScanRunnable.
     */
    private void startScanning() {

        //if bluetooth isn't on, don't go any further
        if (!isBluetoothAvailable()) {
            Logger.error(TAG, "bluetooth is unavaliable");
            return;
        }

        //the scanning thread is started once and kept for the life of this service
        if (mScanningHandlerThread.getState() == Thread.State.NEW) {
            mScanningHandlerThread.start();
            mScanningHandler = new Handler(mScanningHandlerThread.getLooper());
        }

        // mScanning is set before the runnable is posted, so the timer sees scanning as active
        // even before the platform scan has started.
        this.mScanning = true;

        this.mScanningHandler.post(mScanRunnable);
    }

    /**
     * Replaces any running timer with one that fires at once and then every 5000 ms on the Timer's
     * own thread. Each run reports and removes invisible beacons, stops scanning, and posts a
     * restart 1000 ms later. Because the delay is 0, the first run stops the scan START_SCAN just
     * began, and steady scanning begins with that restart.
     */
    private void startVisibilityTimer() {
        stopVisibilityTimer();

        visibilityTimer = new Timer();

        visibilityTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                if (!mScanning) {
                    stopVisibilityTimer();
                    return;
                }

                // Removing through the values-view iterator deletes the entry from mBeacons. The
                // concurrent map allows this while the scanning thread keeps inserting.
                Iterator<Beacon> beaconIterator = getAllBeacons().iterator();
                while (beaconIterator.hasNext()) {
                    Beacon b = beaconIterator.next();
                    if (!b.isVisible()) {
                        notifyLostBeacon(b);
                        beaconIterator.remove();
                    }
                }

                stopScanning();

                //restart the scans
                toggledScanningHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScanning();
                    }
                }, 1000);
            }
        }, 0, 5000);
    }

    /**
     * Returns the live values view of mBeacons, not a copy, which is why iterator removal in the
     * timer affects the map.
     */
    private Collection<Beacon> getAllBeacons() {
        return mBeacons.values();
    }

    /**
     * Cancels the timer and purges its queue. The field is set to null so the next
     * startVisibilityTimer creates a fresh Timer, since a cancelled one cannot be reused. The
     * timer task also calls this on its own thread to end the cycle.
     */
    private void stopVisibilityTimer() {

        if (visibilityTimer != null) {
            visibilityTimer.cancel();
            visibilityTimer.purge();
            visibilityTimer = null;
        }
    }

    /**
     * Fetches the adapter from the system BluetoothManager each time and stores it in
     * mBluetoothAdapter. If there is no manager, no adapter, or the adapter is disabled, it
     * broadcasts ON_FAIL with code 40404 and returns false.
     */
    private boolean isBluetoothAvailable() {

        boolean available = false;

        BluetoothManager manager =
                (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);

        if (manager != null) {
            mBluetoothAdapter = manager.getAdapter();

            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                available = true;
            }
        }

        if (!available) {
            notifyClientsOfError(40404);
        }

        return available;
    }

    /**
     * Calls both start paths; each returns early outside its SDK range, so only one of them scans.
     * API 18 to 20 uses startLeScan, API 21 and later uses BluetoothLeScanner, and below 18
     * neither starts.
     */
    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {

            startJellybeanMR2Scanning();
            startLollipopScanning();
        }
    };

    private void startJellybeanMR2Scanning() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        mBluetoothAdapter.startLeScan(getLeScanCallback());
    }

    /**
     * On Android M and later, missing coarse location permission broadcasts ON_FAIL with 40405,
     * and no scan is started.
     */
    private void startLollipopScanning() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canScan = checkPermissions();
            if (!canScan) {
                Logger.info(TAG, "Insufficient Permissions");
                notifyClientsOfError(40405);
                return;
            }
        }

        startLollipopScanner();
    }

    /**
     * The empty filter list asks for every advertisement, and the low-latency mode scans most
     * aggressively. Nothing starts when no scanner is available.
     */
    private void startLollipopScanner() {
        List<ScanFilter> filters = new ArrayList<>();
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();

        if (getScanner() != null) {
            getScanner().startScan(filters, settings, getScanCallback());
        }
    }

    /**
     * Called from STOP_SCAN on the handler thread and from the timer thread. Clearing the flag
     * first lets the next timer run see it. Removing mScanRunnable cancels a start that was posted
     * but has not yet run.
     */
    private void stopScanning() {

        this.mScanning = false;

        stopJellybeanMR2Scanning();
        stopLollipopScanning();

        if (this.mScanningHandler != null) {
            this.mScanningHandler.removeCallbacks(this.mScanRunnable);
        }
    }

    /**
     * When this app's package has the same signature as the package named in the call, a context
     * for that package is created with its code included and its class loader is kept for outgoing
     * Bundles. Otherwise, or if the package is missing, the error is logged and mClassLoader keeps
     * its previous value.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            if (getPackageManager().checkSignatures(getPackageName(), "com.bratavio.sdk")
                    == PackageManager.SIGNATURE_MATCH) {
                Context c = createPackageContext("com.bratavio.sdk",
                        CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
                this.mClassLoader = c.getClassLoader();
            } else {
                Logger.error(TAG, "Package com.bratavio.sdk is not signed with the same certificate");
            }
        } catch (PackageManager.NameNotFoundException ne) {
            Logger.error(TAG, Log.getStackTraceString(ne));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Skips the stop call when no legacy callback was ever created, because getLeScanCallback
     * would otherwise create an unregistered one just to stop it.
     */
    private void stopJellybeanMR2Scanning() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (mLeScanCallback == null) {
            return;
        }

        mBluetoothAdapter.stopLeScan(getLeScanCallback());
    }

    /**
     * Returns when no scan callback was ever created. stopScan throws IllegalStateException when
     * the adapter is off, and that exception is logged at info level rather than propagated.
     */
    private void stopLollipopScanning() {
        if (mScanCallback == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        try {
            if (getScanner() != null) {
                try {
                    getScanner().stopScan(getScanCallback());
                } catch (NullPointerException npe) {
                    Logger.error(TAG, "Unexpedted NPE: Cannot stop scan");
                }
            }
        } catch (IllegalStateException e) {
            Logger.info(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * A Bundle with "address" registers replyTo as the client for that device, replacing any
     * previous one. Without it, replyTo joins the broadcast list. The list accepts duplicates, so
     * registering the same Messenger twice delivers each broadcast to it twice.
     */
    private void registerClient(Message message) {

        if (message.getData() != null) {
            String address = message.getData().getString("address");
            if (address != null) {
                Log.v(TAG, "adding to coordinator clients" + address);
                mCoordinatorClients.put(address, message.replyTo);
                return;
            }
        }

        synchronized (mClients) {
            mClients.add(message.replyTo);
        }
    }

    /**
     * Mirrors registerClient: an "address" removes that device's client; otherwise
     * ArrayList.remove drops the first matching broadcast Messenger.
     */
    private void unregisterClient(Message message) {

        if (message.getData() != null) {
            String address = message.getData().getString("address");
            if (address != null) {
                mCoordinatorClients.remove(address);
                return;
            }
        }

        synchronized (mClients) {
            mClients.remove(message.replyTo);
        }
    }

    private void updateScanner(Message message) {
    }

    /**
     * Reads the Bundle keys "device", "password", "encryptionKey" and "provisioning"; a missing
     * provisioning flag reads as false.
     */
    private void connect(Message messge) {
        BluetoothDevice device = deviceForMessage(messge);
        String password = messge.getData().getString("password");
        byte encKey[] = messge.getData().getByteArray("encryptionKey");
        boolean bProvisioning = messge.getData().getBoolean("provisioning");
        DeviceConnection connection;

        if (device == null) {
            Logger.error(TAG, "connect device null");
            return;
        }

        connection =
                new DeviceConnection(password, encKey, device, mBluetoothAdapter, this);

        // When a stored connection exists, it replaces the one just built. If GATT reports it
        // connected, it is reused without connecting again. Undiscovered services trigger
        // reconnect, a known configuration is resent, and otherwise provisioning sends a bare
        // ON_READ. A stored but disconnected connection falls through and is connected again.
        if (mConnectedDevices.get(device.getAddress()) != null) {
            connection = mConnectedDevices.get(device.getAddress());
            if (isConnected(connection.getDevice())) {
                Logger.info(TAG, "device is already connected");
                if (!connection.hasDiscoveredServices()) {
                    connection.reconnect();
                } else if (connection.hasConfiguration()) {
                    connection.resendConfiguration();
                } else if (bProvisioning) {
                    onConnect(null, connection);
                }
                return;
            }
        } else if (isConnected(device)) {
            Logger.info(TAG, "device is already connected, without coordinator being connected");
            connection.reconnect();
        }

        Logger.info(TAG, "connecting to device");

        connection.setProvisioning(bProvisioning);
        connection.connect(new DefaultConnectionListener());

        // The map entry is written only after connect is requested; it is removed again in
        // onDisconnect.
        mConnectedDevices.put(device.getAddress(), connection);
    }

    /**
     * Re-resolves the parceled device through the current adapter. Any exception, including a null
     * device, a null adapter or an invalid address, keeps the parceled value, which may itself be
     * null.
     */
    private BluetoothDevice deviceForMessage(Message messge) {

        BluetoothDevice device = messge.getData().getParcelable("device");
        try {
            device = mBluetoothAdapter.getRemoteDevice(device.getAddress());
        } catch (Exception e) {
            // keep the parceled device when the adapter can't resolve it
        }
        return device;
    }

    /**
     * Only asks the connection to disconnect. The map entry is removed later, when onDisconnect is
     * called back.
     */
    private void disconnect(Message message) {

        BluetoothDevice device = deviceForMessage(message);
        if (device == null) {
            Logger.error(TAG, "disconnect device is null");
            return;
        }

        DeviceConnection connection = mConnectedDevices.get(device.getAddress());
        if (connection != null) {
            Logger.debug(TAG, "Disconnecting: " + connection);
            connection.disconnect();
        }
    }

    /**
     * Asks the system BluetoothManager for the GATT profile state; any state other than
     * STATE_CONNECTED counts as not connected.
     */
    private boolean isConnected(BluetoothDevice device) {

        int state = getBluetoothManager().getConnectionState(device, BluetoothProfile.GATT);
        Logger.info(TAG, "device state: " + state);
        return state == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * The class loader is set before the Bundle is read so the BeaconConfiguration Parcelable can
     * be unparceled. An unresolved device or a device with no connection is ignored without a
     * reply.
     */
    private void writeConfiguration(Message message) {

        message.getData().setClassLoader(this.getClass().getClassLoader());

        BluetoothDevice device = deviceForMessage(message);
        if (device == null) {
            return;
        }

        BeaconConfiguration configuration =
                message.getData().getParcelable("config");

        DeviceConnection connection = mConnectedDevices.get(device.getAddress());
        if (connection == null) {
            return;
        }
        connection.writeConfiguration(configuration);
    }

    /**
     * arg1 selects the command and arg2 carries a per-command flag. A missing device, a missing
     * connection or an unknown command ends here without any reply to the client.
     */
    private void handleBeaconCommand(Message message) {

        message.getData().setClassLoader(this.getClass().getClassLoader());
        BluetoothDevice device = deviceForMessage(message);
        if (device == null) {
            return;
        }

        DeviceConnection connection;
        connection = mConnectedDevices.get(device.getAddress());
        if (connection == null) {
            return;
        }

        switch (message.arg1) {
            case ALERT_COMMAND:
                this.handleAlertCommand(connection, message);
                break;
            case PASSWORD_COMMAND:
                this.handlePasswordCommand(connection, message);
                break;
            case DEVICE_TIME_COMMAND:
                this.handleDeviceTimeCommand(connection, message);
                break;
            case DATA_LOG_READ_COMMAND:
                this.handleDataLogReadCommand(connection, message.arg2);
                break;
            case READ_COMMAND:
                this.handleReadCommand(connection, message);
                break;
            case WRITE_COMMAND:
                this.handleWriteCommand(connection, message);
                break;
            case WRITE_READ_COMMAND:
                this.handleWriteReadCommand(connection, message);
                break;
            case WROTE_NO_RESPONSE_COMMAND:
                this.handleWriteNoResponseCommand(connection, message);
                break;
            case FW_UPDATE:
                this.handleUpdateFirmwareCommand(connection, message);
                break;
            case DISCOVER_COMMAND:
                this.handleDiscoverCommand(connection, message);
                break;
            case BLUFI_CFG:
                this.handleBlufiConfigCommand(connection, message);
                break;
            default:
                break;
        }
    }


    /**
     * The request Bundle is not read; the queued command takes no parameters.
     */
    private void handleBlufiConfigCommand(DeviceConnection connection, Message message) {
        BlufiConfigCommand command = new BlufiConfigCommand();
        connection.queueCommand(command);
    }
    /**
     * When the connection has no GATT, the client gets ON_FAIL with -1010 and the connection is
     * dropped with the same code. Otherwise the reply lists the characteristic UUIDs of the
     * requested service. A missing or unknown service yields an empty list, still sent as
     * ON_COMMAND_COMPLETE with arg2 left at 0.
     */
    private void handleDiscoverCommand(DeviceConnection connection, Message message) {
        ParcelUuid serviceUUID = message.getData().getParcelable(SERVICE_UUID);
        ArrayList<ParcelUuid> characteristics = new ArrayList<>();
        if (connection.getGatt() == null) {
            Message reply = Message.obtain(null, ON_FAIL);
            reply.arg1 = -1010;
            sendMessageToClient(connection, reply);
            connection.dropConnection(-1010);
            return;
        }
        if (serviceUUID != null) {

            BluetoothGattService service = connection.getGatt().getService(serviceUUID.getUuid());
            if (service != null) {
                List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                if (gattCharacteristics != null) {
                    for (BluetoothGattCharacteristic c : gattCharacteristics) {
                        characteristics.add(new ParcelUuid(c.getUuid()));
                    }
                }
            }
        }

        Message reply = Message.obtain(null, ON_COMMAND_COMPLETE);
        reply.arg1 = DISCOVER_COMMAND;
        reply.getData().putParcelableArrayList("characteristics", characteristics);
        sendMessageToClient(connection, reply);
    }

    /**
     * A missing "time" key reads as 0, which is queued as a time of 0 seconds.
     */
    private void handleDeviceTimeCommand(DeviceConnection connection, Message message) {
        int seconds = message.getData().getInt("time");
        connection.queueCommand(new DeviceTimeCommand(seconds));
    }

    /**
     * Stores the password on the connection directly instead of queueing a command.
     */
    private void handlePasswordCommand(DeviceConnection connection, Message message) {
        String password = message.getData().getString("password");

        connection.setPassword(password);
    }

    /**
     * Missing "speaker" or "led" keys read as false. The command is passed to runCommand rather
     * than queued.
     */
    private void handleAlertCommand(DeviceConnection connection, Message message) {
        boolean speaker = message.getData().getBoolean("speaker");
        boolean led = message.getData().getBoolean("led");

        connection.runCommand(new AlertCommand(speaker, led));
    }

    /**
     * arg2 equal to 1 allows an existing data log to be overwritten; any other value does not.
     * Progress is reported as ON_COMMAND_COMPLETE with arg1 DATA_LOG_PROGRESS, and the final file
     * name arrives through handleDataLogReadCompletion.
     */
    private void handleDataLogReadCommand(final DeviceConnection connection, final int commandType) {
        DataLogReadCommand command = new DataLogReadCommand();
        command.allowOverwrite = commandType == 1;
        command.setContext(getApplicationContext());
        command.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(double progress) {
                Message message = Message.obtain(null, ON_COMMAND_COMPLETE);
                message.arg1 = DATA_LOG_PROGRESS;
                message.getData().putDouble("progress", progress);
                sendMessageToClient(connection, message);
            }
        });
        connection.queueCommand(command);
    }


    /**
     * The cached configuration is attached before the path check, so even a request without
     * "firmwarePath" updates the connection's configuration before returning. Progress is sent as
     * ON_COMMAND_COMPLETE with arg1 FW_PROGRESS, and "forced" defaults to false.
     */
    private void handleUpdateFirmwareCommand(final DeviceConnection connection, Message message) {
        String path = message.getData().getString("firmwarePath");
        String filename = message.getData().getString("firmwareName");
        boolean bForced = message.getData().getBoolean("forced");

        Log.i(TAG, "InternalBeaconConfig: "+mInternalBeaconConfiguration);
        connection.setConfiguration(mInternalBeaconConfiguration);
        if (path == null) {
            Log.e(TAG, "No firmware file supplied");
            return;
        }
        FirmwareUpdateCommand command = new FirmwareUpdateCommand(path, filename);
        command.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(double progress) {
                Message reply = Message.obtain(null, ON_COMMAND_COMPLETE);
                reply.arg1 = FW_PROGRESS;
                reply.getData().putDouble("progress", progress);
                sendMessageToClient(connection, reply);
            }
        });
        command.setForced(bForced);
        command.setContext(getApplicationContext());
        connection.queueCommand(command);
    }

    /**
     * arg2 equal to 1 turns on decryption. callbackId defaults to 0, and
     * handleProvisioningCommandCompletion echoes it only when positive.
     */
    private void handleReadCommand(DeviceConnection connection, Message message) {
        ParcelUuid serviceUUID = message.getData().getParcelable(SERVICE_UUID);
        ParcelUuid characteristicUUID = message.getData().getParcelable(CHARACTERISITIC_UUID);
        ReadCommand command = new ReadCommand(serviceUUID, characteristicUUID);
        command.setCallbackId(message.getData().getInt("callbackId", 0));
        if(message.arg2 == 1) {
            command.setDecrypt(true);
        }
        connection.queueCommand(command);
    }

    /**
     * Same Bundle contract as a read, plus the bytes to write under "value".
     */
    private void handleWriteCommand(DeviceConnection connection, Message message) {
        ParcelUuid serviceUUID = message.getData().getParcelable(SERVICE_UUID);
        ParcelUuid characteristicUUID = message.getData().getParcelable(CHARACTERISITIC_UUID);
        byte[] value = message.getData().getByteArray("value");
        WriteCommand command = new WriteCommand(serviceUUID, characteristicUUID, value);
        command.setCallbackId(message.getData().getInt("callbackId", 0));
        if(message.arg2 == 1) {
            command.setDecrypt(true);
        }
        connection.queueCommand(command);
    }

    /**
     * Same contract as a write; its completion reply can carry the bytes read back under "value".
     */
    private void handleWriteReadCommand(DeviceConnection connection, Message message) {
        ParcelUuid serviceUUID = message.getData().getParcelable(SERVICE_UUID);
        ParcelUuid characteristicUUID = message.getData().getParcelable(CHARACTERISITIC_UUID);
        byte[] value = message.getData().getByteArray("value");
        WriteReadCommand command = new WriteReadCommand(serviceUUID, characteristicUUID, value);
        command.setCallbackId(message.getData().getInt("callbackId", 0));
        if(message.arg2 == 1) {
            command.setDecrypt(true);
        }
        connection.queueCommand(command);
    }

    /**
     * Same contract as a write, but the command goes to runCommand instead of the queue.
     */
    private void handleWriteNoResponseCommand(DeviceConnection connection, Message message) {
        ParcelUuid serviceUUID = message.getData().getParcelable(SERVICE_UUID);
        ParcelUuid characteristicUUID = message.getData().getParcelable(CHARACTERISITIC_UUID);
        byte[] value = message.getData().getByteArray("value");
        WriteNoResponseCommand command = new WriteNoResponseCommand(serviceUUID, characteristicUUID, value);
        command.setCallbackId(message.getData().getInt("callbackId", 0));
        if(message.arg2 == 1) {
            command.setDecrypt(true);
        }
        connection.runCommand(command);
    }

    /**
     * Looks up only the entry with the fixed "SBeacon" type key. It updates RSSI and sends
     * ON_DISTANCE_CHANGE only when that beacon is already known, and otherwise does nothing.
     */
    private void updateRSSIForDevice(BluetoothDevice device, int rssi) {

        String address = device.getAddress();
        String beaconKey = address + "-" + "SBeacon";

        if (mBeacons.containsKey(beaconKey)) {
            Beacon b = mBeacons.get(beaconKey);
            b.setRSSI(rssi);

            //notify clients!
            notifyBeaconChange(b);
        }
    }

}
