/*
 * Drives Wi-Fi and MQTT setup of a BLE device over GATT, with one cached instance per device
 * address. Each public operation creates a fresh PublishSubject, points the shared
 * mCharacteristicId (and sometimes the service UUID) at one characteristic, issues a write or read
 * through the device service, and returns the subject. The device's answers arrive in
 * onCharacteristicChanged, which routes them by characteristic id to the matching subject. String
 * payloads go out as a start command (0x81), then chunks of up to 15 bytes, then an empty
 * completion command, each step sent only after the device answers 2. Because the target
 * characteristic and transfer position are single fields, starting a new operation redirects any
 * transfer still in progress.
 */
package com.syrirel.deviceService.BLEServices.Fluke3550SeriesService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.ArrayUtilities;
import com.syrirel.util.DeviceServiceFirebaseCrashlyticsUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;
import rx.subjects.PublishSubject;

public class Fluke355xWifiConfigService extends FlukeBleService implements Fluke355xWifiConfigServiceContract {

    /**
     * Wait in milliseconds (10 s) before reading the reply to the completion command on the MQTT
     * URL characteristic.
     */
    private static final int MQTT_COMPLETE_CMD_READ_STATUS_DELAY = 10_000; //in ms
    /**
     * Matched with contains(), so any status text holding this word counts as busy.
     */
    private static final String STATUS_WIFI_BUSY = "Busy";
    private static final String STATUS_WIFI_COMPLETED = "COMPLETED";
    /**
     * Chunk size for one buffer write; a 40-byte payload is sent as chunks of 15, 15 and 10.
     */
    private final int MAX_SSID_CONFIGURATION_REQUEST_BUFFER_SIZE = 15; //max length for payload of a single command
    private static final String TAG = Fluke355xWifiConfigService.class.getSimpleName();
    /**
     * Keyed by device address so every caller for the same device shares one instance and its
     * subjects.
     */
    private static final ConcurrentMap<String, Fluke355xWifiConfigService> mInstances = new ConcurrentHashMap<String, Fluke355xWifiConfigService>();
    private PublishSubject<Boolean> mConnectionSuccessPublishSubject;
    private PublishSubject<Boolean> mConnectSSIDPublishSubject;
    private PublishSubject<Boolean> mSSIDPasswordSubject;
    private PublishSubject<Boolean> mConnectionStatusSubject;
    /**
     * Target of every read and write helper; each public operation overwrites it, so helpers act
     * on whichever characteristic was set last.
     */
    private UUID mCharacteristicId;
    private PublishSubject<Boolean> mSetWifiConfigDataPublishSubject;
    /**
     * Payload bytes not yet sent; reduced by setWifiConfiguration, and 0 means only the completion
     * command may remain.
     */
    private int mWifiConfigBufferSize;
    /**
     * Offset of the next chunk within mWifiConfigData, also sent to the device as the buffer
     * offset.
     */
    private int mConfigDataStartingPosition;
    private byte[] mWifiConfigData;
    private PublishSubject<Boolean> mMQTTUrlStatusSubject;
    private PublishSubject<String> mGetDeviceIdPublishSubject;
    /**
     * Set once the zero-length completion command is written; isWritingData reports false only
     * when this is set and no bytes remain.
     */
    private boolean mIsCommandCompleted;
    private String mPasswordData;

    protected Fluke355xWifiConfigService(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Fluke355xWifiConfigService> CREATOR = new Parcelable.Creator<Fluke355xWifiConfigService>() {
        @Override
        public Fluke355xWifiConfigService createFromParcel(Parcel in) {
            return new Fluke355xWifiConfigService(in);
        }

        @Override
        public Fluke355xWifiConfigService[] newArray(int size) {
            return new Fluke355xWifiConfigService[size];
        }
    };

    private Fluke355xWifiConfigService(IFlukeDeviceCommand deviceCommand, DeviceInfo deviceInfo) {
        super(deviceCommand, deviceInfo, Services.fc355xWiFiConnection);
    }

    /**
     * putIfAbsent resolves a race: if two threads both miss, the one that loses the put drops its
     * new object and returns the stored one.
     */
    public static Fluke355xWifiConfigService getInstance(IFlukeDeviceCommand deviceCommand, DeviceInfo deviceInfo) {
        final String hashKey = deviceInfo.getDeviceAddress();
        Fluke355xWifiConfigService instance = mInstances.get(hashKey);
        if (instance == null) {
            instance = new Fluke355xWifiConfigService(deviceCommand, deviceInfo);
            final Fluke355xWifiConfigService oldInstance = mInstances.putIfAbsent(hashKey, instance);
            if (oldInstance != null) {
                instance = oldInstance;
            }
        }
        return instance;
    }


    @Override
    protected void onCharacteristicChanged(String address, UUID serviceId, UUID characteristicId, byte[] value) {
        try {
            if(characteristicId.equals(Characteristics.fc355xConnectSSID)){
                // Any response here counts as success; the first byte is only logged.
                Log.d(TAG, "response of fc355xConnectSSID is " + value[0]);
               if(mConnectSSIDPublishSubject != null) {
                    Log.d(TAG, "Sending success callback to activity");
                    mConnectSSIDPublishSubject.onNext(true);
                    mConnectSSIDPublishSubject.onCompleted();
               }
            } else if (characteristicId.equals(Characteristics.fc355xConnectSSIDPassword)) {
                Log.d(TAG, "response of fc355xConnectSSIDPassword is " + value[0]);
                // For a 20-byte password: start command, ack, chunk of 15 at offset 0, ack, chunk
                // of 5 at offset 15, ack, completion command, ack, then isWritingData returns
                // false and true is emitted. Any other first byte at any step emits false.
                if(value[0] == 2) {
                    if (!isWritingData()) {
                        Log.d(TAG, "Writing password data is completed");
                        if(mSSIDPasswordSubject != null) {
                            Log.d(TAG, "Sending success callback to activity");
                            mSSIDPasswordSubject.onNext(true);
                            mSSIDPasswordSubject.onCompleted();
                        }
                    }
                } else {
                    if(mSSIDPasswordSubject != null) {
                        Log.d(TAG, "Sending failure callback to activity");
                        mSSIDPasswordSubject.onNext(false);
                        mSSIDPasswordSubject.onCompleted();
                    }
                }
            } else if (characteristicId.equals(Characteristics.fc355xWifiStatus)) {
                // Decoded with the platform default charset; COMPLETED is checked before Busy.
                String statusValue = new String(value);
                Log.d(TAG, "Wifi Status : "+statusValue);
                if(statusValue.contains(STATUS_WIFI_COMPLETED)){
                    if(mConnectionStatusSubject != null) {
                        mConnectionStatusSubject.onNext(true);
                        mConnectionStatusSubject.onCompleted();
                    }
                } else if(statusValue.contains(STATUS_WIFI_BUSY)){
                    if(mConnectionStatusSubject != null) {
                        // onError terminates this subject, so a caller must call
                        // getConnectionStatus again to get a new one.
                        mConnectionStatusSubject.onError(new Throwable());
                    }
                } else {
                    if(mConnectionStatusSubject != null) {
                        mConnectionStatusSubject.onNext(false);
                        mConnectionStatusSubject.onCompleted();
                    }
                }
            } else if(characteristicId.equals(Characteristics.fc355xMQTTUrl)) {
                // Same acknowledge-and-continue handshake as the password branch, but for the MQTT
                // URL transfer.
                if(value[0] == 2) {
                    if (!isWritingData()) {
                        Log.d(TAG, "Writing MQTT Url data is completed");
                        if(mSetWifiConfigDataPublishSubject != null) {
                            Log.d(TAG, "Sending success callback to activity");
                            mSetWifiConfigDataPublishSubject.onNext(true);
                            mSetWifiConfigDataPublishSubject.onCompleted();
                        }
                    }
                } else {
                    if(mSetWifiConfigDataPublishSubject != null) {
                        Log.d(TAG, "Sending failure callback to activity");
                        mSetWifiConfigDataPublishSubject.onNext(false);
                        mSetWifiConfigDataPublishSubject.onCompleted();
                    }
                }
            } else if(characteristicId.equals(Characteristics.fc355xMQTTStatus)) {
                // Any notification on this characteristic counts as true, whatever its bytes.
                mMQTTUrlStatusSubject.onNext(true);
                mMQTTUrlStatusSubject.onCompleted();
            } else if(characteristicId.equals(Characteristics.fc355xDeviceID)) {
                // The raw device id bytes are passed on as a hex string.
                String Id = ArrayUtilities.bytesToHexString(value);
                mGetDeviceIdPublishSubject.onNext(Id);
                mGetDeviceIdPublishSubject.onCompleted();
            }
        } catch (RemoteException exception) {
            Log.e(TAG,exception.toString());
            DeviceServiceFirebaseCrashlyticsUtil.recordException(exception);
        }
    }

    @Override
    protected void onServicesDiscovered(String address, BluetoothGatt bluetoothGatt) throws RemoteException {
        Log.d(TAG,"onServicesDiscovered called");
        // True if any discovered service's UUID string equals the MQTT broker service UUID,
        // ignoring case.
        boolean isFC355xMQTTBroker = false;

        // Look for service
        List<BluetoothGattService> supportedServices = bluetoothGatt.getServices();
        for (BluetoothGattService service : supportedServices) {

           String uuid = service.getUuid().toString();
            if (uuid.equalsIgnoreCase(Services.fc355xMQTTBroker.toString())) {
                isFC355xMQTTBroker = true;
            }
            Log.d(TAG, "onServicesDiscovered - Service uuid " + uuid);
        }

        // Emits only if onConnectionSuccess was called before discovery; otherwise the result is
        // dropped.
        if(mConnectionSuccessPublishSubject != null) {
            mConnectionSuccessPublishSubject.onNext(isFC355xMQTTBroker);
            mConnectionSuccessPublishSubject.onCompleted();
        }
    }

    @Override
    public Observable<Boolean> onConnectionSuccess() {
        // A new subject replaces the old one on each call, so subscribers of an earlier subject
        // receive nothing further.
        mConnectionSuccessPublishSubject = PublishSubject.create();
        return mConnectionSuccessPublishSubject;
    }

    @Override
    public Observable<Boolean> connectSSID(int ssidPosition) throws RemoteException {
        mConnectSSIDPublishSubject = PublishSubject.create();
        setServiceUUID(Services.fc355xWiFiConnection);
        mCharacteristicId = Characteristics.fc355xConnectSSID;
        // The SSID position is written as an unsigned 8-bit value at offset 0, then the
        // characteristic is read so the reply reaches onCharacteristicChanged.
        writeCharacteristicInt(ssidPosition);
        readCharacteristic();
        return mConnectSSIDPublishSubject;
    }

    @Override
    public Observable<Boolean> setSSIDPassword(String passwordData) throws RemoteException {
        mSSIDPasswordSubject = PublishSubject.create();
        // No service UUID is set here, so the password goes to whichever service the last call
        // selected; after setWifiConfigData or getMQTTDeviceId that is the broker service.
        setWifiConfigurationData(passwordData, Characteristics.fc355xConnectSSIDPassword);
        return mSSIDPasswordSubject;
    }

    @Override
    public Observable<Boolean> getConnectionStatus() throws RemoteException {
        mConnectionStatusSubject = PublishSubject.create();
        // Like setSSIDPassword, this keeps the currently selected service UUID.
        mCharacteristicId = Characteristics.fc355xWifiStatus;
        readCharacteristic();
        return mConnectionStatusSubject;
    }

    @Override
    public Observable<Boolean> setWifiConfigData() throws RemoteException {
        mSetWifiConfigDataPublishSubject = PublishSubject.create();
        setServiceUUID(Services.fc355xMQTTBroker);
        // Sends a fixed broker URL string through the chunked transfer.
        setWifiConfigurationData("mqtt-broker.example:8883", Characteristics.fc355xMQTTUrl);
        return mSetWifiConfigDataPublishSubject;
    }

    @Override
    public Observable<String> getMQTTDeviceId() throws RemoteException {
        mGetDeviceIdPublishSubject = PublishSubject.create();
        setServiceUUID(Services.fc355xMQTTBroker);
        mCharacteristicId = Characteristics.fc355xDeviceID;
        readCharacteristic();
        return mGetDeviceIdPublishSubject;
    }

    @Override
    public Observable<Boolean> getMQTTURLStatus() throws RemoteException {
        mMQTTUrlStatusSubject = PublishSubject.create();
        mCharacteristicId = Characteristics.fc355xMQTTStatus;
        readCharacteristic();
        return mMQTTUrlStatusSubject;
    }

    private void readCharacteristic() throws RemoteException {
        // UUIDs are upper-cased for reads, while the write helpers pass UUID.toString() unchanged.
        getDeviceService().readCharacteristic(getDeviceAddress(), getServiceUUID().toString().toUpperCase(),
                mCharacteristicId.toString().toUpperCase());
    }

    // Buffer write command has the following data structure.
    // |Operation Code (1 byte) |Buffer Offset (2 bytes) |Buffer Length (2 bytes) |Buffer|
    private void writeBufferData(final int offset, final int bufferLength, byte[] bufferData) throws RemoteException {
        // Layout is opcode 0x83, 2-byte offset, 2-byte length, then the data, so a 15-byte chunk
        // at offset 15 gives 20 bytes. Only single bytes and byte arrays are put, so the
        // LITTLE_ENDIAN setting does not change the result; field byte order comes from
        // intToBytes.
        final byte controlPointCommand[] = ByteBuffer.allocate(bufferData.length + 5)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0x83)
                .put(ArrayUtilities.intToBytes(offset, 2))
                .put(ArrayUtilities.intToBytes(bufferLength, 2))
                .put(bufferData)
                .array();
        writeControlPointCommand(controlPointCommand);
        // The read after the write brings the device's acknowledgement back through
        // onCharacteristicChanged, which triggers the next step.
        readCharacteristic();
    }

    private void writeCharacteristicInt(int value) throws RemoteException {
        getDeviceService().writeCharacteristicInt(getDeviceAddress(), getServiceUUID().toString(),
                mCharacteristicId.toString(), value, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
    }

    // Write Control Point command
    private void writeControlPointCommand(byte[] bytes) throws RemoteException {
        getDeviceService().writeCharacteristicByteArray(getDeviceAddress(), getServiceUUID().toString(),
                mCharacteristicId.toString(), bytes);
    }

    /**
     * Resets the transfer state so a new payload starts at offset 0. getBytes uses the default
     * charset and counts bytes, not characters, so multi-byte characters enlarge the payload. The
     * start command 0x81 is written first; no data goes out until the device acknowledges it.
     */
    private void setWifiConfigurationData(String configurationData, UUID characteristicId) throws RemoteException {
        this.mCharacteristicId = characteristicId;
        mConfigDataStartingPosition = 0;
        mWifiConfigData = configurationData.getBytes();
        mIsCommandCompleted = false;
        if(mWifiConfigData != null) {
            mWifiConfigBufferSize = mWifiConfigData.length;
        }
        writeControlPointCommand(new byte[] { (byte)(0x81) });
        readCharacteristic();
    }

    private void setWifiConfiguration() throws RemoteException {
        int length = mWifiConfigBufferSize;
        if (mWifiConfigBufferSize > MAX_SSID_CONFIGURATION_REQUEST_BUFFER_SIZE) {
            // length is overwritten on the next line. For 40 remaining bytes this leaves 25
            // remaining and sends 15; then 10 remaining and 15 sent; then 0 remaining and 10 sent.
            mWifiConfigBufferSize = length = mWifiConfigBufferSize - MAX_SSID_CONFIGURATION_REQUEST_BUFFER_SIZE;
            length = MAX_SSID_CONFIGURATION_REQUEST_BUFFER_SIZE;
        } else {
            mWifiConfigBufferSize = 0;
        }

        // Copies exactly the chunk's bytes starting at the current offset.
        byte[] bufferData = Arrays.copyOfRange(mWifiConfigData, mConfigDataStartingPosition, mConfigDataStartingPosition + length);
        writeBufferData(mConfigDataStartingPosition, length, bufferData);
        mConfigDataStartingPosition = mConfigDataStartingPosition + length;
    }

    private void writeCompleteCommand() throws RemoteException {
        // The completion command is opcode 0x83 with offset 0, length 0 and no data, 5 bytes in
        // all.
        final byte controlPointCommand[] = ByteBuffer.allocate(5)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0x83)
                .put(ArrayUtilities.intToBytes(0, 2))
                .put(ArrayUtilities.intToBytes(0, 2))
                .array();
        writeControlPointCommand(controlPointCommand);
        // Set before the reply arrives so the next acknowledgement makes isWritingData return
        // false and success is emitted.
        mIsCommandCompleted = true;
        Log.d(TAG, "writeControlPointCommand is success");
        Log.d(TAG, "readCharacteristic of writeControlPointCommand");
        // The MQTT URL reply is read after the fixed delay; other characteristics are read at
        // once.
        if (mCharacteristicId.equals(Characteristics.fc355xMQTTUrl)) {
            readMQTTEndCommandStatus();
        } else {
            readCharacteristic();
        }
    }

    private void readMQTTEndCommandStatus() {
        // Runs on the main thread after the delay. It calls popLastCommand for this device and
        // then reads; an exception is only logged and recorded, so the subject then gets no event.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    getDeviceService().popLastCommand(getDeviceAddress());
                    readCharacteristic();
                } catch (Exception e) {
                    e.printStackTrace();
                    DeviceServiceFirebaseCrashlyticsUtil.recordException(e);
                }
            }
        }, MQTT_COMPLETE_CMD_READ_STATUS_DELAY);
    }

    /**
     * Advances the chunked transfer by one step. It returns true while a chunk or the completion
     * command has just been sent, and false only once the transfer is finished.
     */
    private boolean isWritingData() throws RemoteException {
        Log.d(TAG, "isWritingData");
        if (mWifiConfigBufferSize > 0) {
            Log.d(TAG, "isWritingData -> setWifiConfiguration and mWifiConfigBufferSize is " +mWifiConfigBufferSize);
            setWifiConfiguration();
            return true;
        } else if (!mIsCommandCompleted) {
            Log.d(TAG, "isWritingData -> writeCompleteCommand");
            writeCompleteCommand();
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is parceled; subjects and transfer state are not, so an instance
        // rebuilt from a Parcel starts without them.
        super.writeToParcel(dest, flags);
    }

    /**
     * Service UUIDs selected through setServiceUUID; discovery checks for the broker service.
     */
    public interface Services {

        UUID fc355xWiFiConnection = UUID.fromString("B698180D-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xMQTTBroker = UUID.fromString("B698180E-7562-11E2-B50D-00163E46F8FE");


    }

    /**
     * Characteristic UUIDs matched in onCharacteristicChanged and assigned to mCharacteristicId.
     */
    public interface Characteristics {

        UUID fc355xConnectSSID = UUID.fromString("B6982930-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xConnectSSIDPassword = UUID.fromString("B6982931-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xWifiStatus = UUID.fromString("B6982932-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xMQTTUrl = UUID.fromString("B6982933-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xMQTTStatus = UUID.fromString("B6982934-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xDeviceID = UUID.fromString("B6982937-7562-11E2-B50D-00163E46F8FE");


    }
}
