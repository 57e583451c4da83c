/*
 * Exposes a device's Wi-Fi list over BLE as RxJava observables: each public request creates a
 * fresh PublishSubject, issues a GATT read or write through the device service, and returns the
 * subject, which onCharacteristicChanged later feeds with one value and then completes. The SSID
 * name arrives in chunks: a control write and read report its total length, then getBufferData
 * asks for at most 18 bytes at a time at a moving offset until that length is used up, and the
 * collected bytes are decoded and emitted. The subjects and the chunk counters are shared mutable
 * fields, so each kind of request has one pending subject per instance, and a disconnect completes
 * and clears every pending subject. Instances are cached per device address.
 */
package com.syrirel.deviceService.BLEServices.Fluke3550SeriesService;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.syrirel.device.flukeDevices.DeviceInfo;
import com.syrirel.deviceService.BLEServices.FlukeBleService;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.util.ArrayUtilities;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;
import rx.subjects.PublishSubject;

public class Fluke355xWiFiListService extends FlukeBleService implements
        Fluke355xWiFiListServiceContract {

    /**
     * Rebuilds the service from a Parcel; all reading is done by FlukeBleService, and the subjects
     * and SSID transfer fields start unset.
     */
    protected Fluke355xWiFiListService(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Fluke355xWiFiListService> CREATOR = new Parcelable.Creator<Fluke355xWiFiListService>() {
        @Override
        public Fluke355xWiFiListService createFromParcel(Parcel source) {
            return new Fluke355xWiFiListService(source);
        }

        @Override
        public Fluke355xWiFiListService[] newArray(int size) {
            return new Fluke355xWiFiListService[size];
        }
    };

    private static final String TAG = Fluke355xWiFiListService.class.getSimpleName();
    /**
     * Keyed by device address, so each device gets one service object and one set of pending
     * subjects.
     */
    private static final ConcurrentMap<String, Fluke355xWiFiListService> mInstances = new ConcurrentHashMap<>();
    /**
     * Largest chunk asked for in one buffer read; a 40-byte name is fetched as 18, 18 and 4 bytes.
     */
    private final int MAX_SSID_REQUEST_BUFFER_SIZE = 18;
    private PublishSubject<Integer> mWifiListSizePublishSubject;
    private PublishSubject<String> mSSIDNamePublishSubject;
    private PublishSubject<String> mSSIDSecurityTypePublishSubject;
    private PublishSubject<String> mSSIDSignalStrengthPublishSubject;
    private PublishSubject<Boolean> mSelectWifiSSIDPublishSubject;
    /**
     * Bytes of the current SSID name not yet requested; it counts down as chunks are asked for,
     * not as they arrive.
     */
    private int mCurrentSSIDBufferSize;
    /**
     * Offset of the next chunk to request, advanced by each requested size.
     */
    private int mBufferDataStartingPosition;
    private StringBuffer mCurrentSSIDName;
    /**
     * Raw name bytes gathered across data packets, decoded only after the last chunk so a
     * multi-byte character split between packets is joined before decoding.
     */
    private ByteArrayOutputStream mCurrentSSIDBytes;

    private Fluke355xWiFiListService(IFlukeDeviceCommand flukeDeviceService, DeviceInfo deviceInfo) {
        super(flukeDeviceService, deviceInfo, Services.fc355xWiFiList);
    }

    public static Fluke355xWiFiListService getInstance(IFlukeDeviceCommand flukeDeviceService, DeviceInfo deviceInfo) {

        String key = deviceInfo.getDeviceAddress();
        Fluke355xWiFiListService instance = mInstances.get(key);
        if (instance == null) {
            instance = new Fluke355xWiFiListService(flukeDeviceService, deviceInfo);
            // putIfAbsent settles a race where two threads both found no entry: the later one
            // drops its new object and returns the stored one, so callers for one address share an
            // instance.
            Fluke355xWiFiListService oldInstance = mInstances.putIfAbsent(key, instance);
            if (oldInstance != null) {
                instance = oldInstance;
            }
        }

        return instance;
    }

    @Override
    protected void onCharacteristicChanged(String sourceDevice, UUID serviceName,
                                           UUID characteristicName, byte[] value) {
        if (characteristicName.equals(Characteristics.fc355xWifiListSize)) {

            // Masking reads the byte as unsigned, so counts run from 0 to 255 instead of turning
            // negative above 127.
            int nSSIDS = (value[0] & 0xFF);
            if (mWifiListSizePublishSubject != null) {
                mWifiListSizePublishSubject.onNext(nSSIDS);
                // Completing after the single value ends the stream; another count needs a new
                // call to getWiFiListSize.
                mWifiListSizePublishSubject.onCompleted();
            }

        } else if (characteristicName.equals(Characteristics.fc355xSelectedSSID)) {

            // Runs only on a change callback for the selected-SSID characteristic; selectWiFiSSID
            // hands its callers a separate observable.
            mSelectWifiSSIDPublishSubject.onNext(true);
            mSelectWifiSSIDPublishSubject.onCompleted();

        } else if (characteristicName.equals(Characteristics.fc355xSelectedSSIDName)) {
            // Byte 1 carries the packet type, using the same values that the commands from
            // getBufferSize and getBufferData start with; any other type is ignored.
            byte firstByte = value[1];

            if (firstByte == (byte) 0x80) {
                // The Packet is a special Control Packet

                // Pull out the size and size the Buffer for this Packet.
                int bufferSize = (value[3] << 8) | (value[2]);

                // Starting a transfer resets the counters and discards any partial name, so a
                // repeated getSSIDName call begins again from offset zero.
                mCurrentSSIDBufferSize = bufferSize;
                mBufferDataStartingPosition = 0;
                mCurrentSSIDName = new StringBuffer();
                mCurrentSSIDBytes = new ByteArrayOutputStream();

                // Requests the first chunk; if the reported size is zero no request is sent and
                // this branch emits nothing.
                getBufferData();


            } else if (firstByte == (byte) 0x82) {
                // Buffer data packet
                int firstDataByte = value[0];

                // The two header bytes are skipped. The rest is collected and decoded with the
                // platform default charset once the whole name has arrived.
                if (firstDataByte == 0x02) {	// SSID String data
                    // Create the Byte String to hold exactly the data contained in the packet

                    byte[] rawSSIDName = new byte[value.length - 2];
                    // A 20-byte packet therefore contributes 18 name bytes, the same as the
                    // largest chunk requested.
                    int writeIndex = 0;
                    int readStartIndex = 2;

                    for (int index = readStartIndex; index < value.length; index++) {
                        rawSSIDName[writeIndex++] = value[index];
                    }
                    mCurrentSSIDBytes.write(rawSSIDName, 0, rawSSIDName.length);

                    // Each arriving chunk triggers the request for the next; false means the whole
                    // size has been requested or the request failed, so the bytes gathered so far
                    // are decoded and emitted once.
                    if (!getBufferData()) {

                        mCurrentSSIDName.append(new String(mCurrentSSIDBytes.toByteArray()));
                        mSSIDNamePublishSubject.onNext(mCurrentSSIDName.toString());
                        mSSIDNamePublishSubject.onCompleted();

                    }
                }
            }
        } else if (characteristicName.equals(Characteristics.fc355xSelectedSSIDSecurity)) {
            // Get Selected SSID Security

            mSSIDSecurityTypePublishSubject.onNext(getSecurityType(value));
            mSSIDSecurityTypePublishSubject.onCompleted();

        } else if (characteristicName.equals(Characteristics.fc355xSelectedSSIDStrength)) {

            // Signal strength data is not handled.

        }
    }

    /**
     * Tests the flags in declared order and returns the first match, so a value of 0x42 (bits 0x02
     * and 0x40) gives WPA2PSKCCMP rather than WPS; a value with none of the listed bits gives an
     * empty string.
     */
    private String getSecurityType(byte[] value) {
        int secId = ArrayUtilities.byteArrayToInt(value);
        String security = "";

        if ((secId & WifiSecurityType.WPA2EAPCCMP.getValue()) != 0) {
            security = WifiSecurityType.WPA2EAPCCMP.getSecurityName();
        } else if ((secId & WifiSecurityType.WPA2PSKCCMP.getValue()) != 0) {
            security = WifiSecurityType.WPA2PSKCCMP.getSecurityName();
        } else if ((secId & WifiSecurityType.WPA2PSKTKIP.getValue()) != 0) {
            security = WifiSecurityType.WPA2PSKTKIP.getSecurityName();
        } else if ((secId & WifiSecurityType.WPA2PSKCCMPTKIP.getValue()) != 0) {
            security = WifiSecurityType.WPA2PSKCCMPTKIP.getSecurityName();
        } else if ((secId & WifiSecurityType.WPAPSKCCMPTKIP.getValue()) != 0) {
            security = WifiSecurityType.WPAPSKCCMPTKIP.getSecurityName();
        } else if ((secId & WifiSecurityType.WPS.getValue()) != 0) {
            security = WifiSecurityType.WPS.getSecurityName();
        } else if ((secId & WifiSecurityType.ESS.getValue()) != 0) {
            security = WifiSecurityType.ESS.getSecurityName();
        }
        return security;
    }

    /**
     * Requests the next chunk and reports whether one was requested. With 40 bytes left it asks
     * for 18 at offset 0, leaving 22; later calls ask for 18 at offset 18, then 4 at offset 36,
     * and the call after that returns false.
     */
    private boolean getBufferData() {
        boolean bufferHasData = mCurrentSSIDBufferSize > 0;
        if (bufferHasData) {

            int sizeToRequest;
            if (mCurrentSSIDBufferSize > MAX_SSID_REQUEST_BUFFER_SIZE) {

                sizeToRequest = MAX_SSID_REQUEST_BUFFER_SIZE;
                mCurrentSSIDBufferSize -= sizeToRequest;

            } else {

                sizeToRequest = mCurrentSSIDBufferSize;
                mCurrentSSIDBufferSize = 0;

            }

            try {
                getBufferData(mBufferDataStartingPosition, sizeToRequest);
                // The offset advances only when the request was issued without an exception.
                mBufferDataStartingPosition += sizeToRequest;
            } catch (RemoteException e) {
                e.printStackTrace();
                // Treated as the end of the transfer, so the caller stops asking for chunks.
                bufferHasData = false;
            }
        }

        return bufferHasData;
    }

    @Override
    protected void onConnectionStateChanged(String sourceDevice,
                                            BluetoothGatt gatt, int state) {

        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                break;

            case BluetoothProfile.STATE_DISCONNECTED:
                // Completing before nulling lets each pending subscriber end without a value
                // instead of waiting; the next request creates a new subject.
                if (mWifiListSizePublishSubject != null) {
                    mWifiListSizePublishSubject.onCompleted();
                    mWifiListSizePublishSubject = null;
                }
                if(mSelectWifiSSIDPublishSubject!=null)
                {
                    mSelectWifiSSIDPublishSubject.onCompleted();
                    mSelectWifiSSIDPublishSubject = null;
                }
                if(mSSIDNamePublishSubject!=null)
                {
                    mSSIDNamePublishSubject.onCompleted();
                    mSSIDNamePublishSubject = null;
                }
                if(mSSIDSecurityTypePublishSubject!=null)
                {
                    mSSIDSecurityTypePublishSubject.onCompleted();
                    mSSIDSecurityTypePublishSubject = null;
                }
                if(mSSIDSignalStrengthPublishSubject!=null)
                {
                    mSSIDSignalStrengthPublishSubject.onCompleted();
                    mSSIDSignalStrengthPublishSubject = null;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public Observable<Integer> getWiFiListSize() throws RemoteException {
        // Created before the read is issued, so the change callback has a subject to feed; a later
        // call replaces it.
        mWifiListSizePublishSubject = PublishSubject.create();
        getDeviceService().readCharacteristic(getDeviceAddress(),
                Services.fc355xWiFiList.toString(),
                Characteristics.fc355xWifiListSize.toString());

        return mWifiListSizePublishSubject;
    }

    /**
     * Reads the SSID-name characteristic, whose value is the reply to the last command written to
     * it by writeControlPointCommand.
     */
    private void readCharacteristic() throws RemoteException {
        getDeviceService().readCharacteristic(getDeviceAddress(),
                Services.fc355xWiFiList.toString().toUpperCase(),
                Characteristics.fc355xSelectedSSIDName.toString().toUpperCase());
    }

    @Override
    public Observable<Boolean> selectWiFiSSID(int selectedIndex) throws RemoteException {
        // This subject is completed by the change callback or a disconnect, while the observable
        // returned below emits true at once, regardless of the write's outcome.
        mSelectWifiSSIDPublishSubject = PublishSubject.create();

        // Execute Write.
        getDeviceService().writeCharacteristicInt(getDeviceAddress(),
                Services.fc355xWiFiList.toString(),
                Characteristics.fc355xSelectedSSID.toString(),
                selectedIndex,
                BluetoothGattCharacteristic.FORMAT_UINT8, 0);


        return Observable.just(true);
    }

    @Override
    public Observable<String> getSSIDName() throws RemoteException {
        // Must exist before getBufferSize runs, because the chain of replies ends by emitting on
        // it.
        mSSIDNamePublishSubject = PublishSubject.create();

        // Gets the Buffer size and the buffer data
        getBufferSize();

        return mSSIDNamePublishSubject;
    }

    @Override
    public Observable<String> getSSIDSecurityType() throws RemoteException {
        mSSIDSecurityTypePublishSubject = PublishSubject.create();

        getDeviceService().readCharacteristic(getDeviceAddress(),
                Services.fc355xWiFiList.toString(),
                Characteristics.fc355xSelectedSSIDSecurity.toString());

        return mSSIDSecurityTypePublishSubject;
    }

    @Override
    public Observable<String> getSSIDSignalStrength() throws RemoteException {

        // Signal strength is not supported.
        return null;
    }

    /**
     * Writes the single control type byte and then reads the reply, whose bytes 2 and 3 give the
     * name length.
     */
    private void getBufferSize() throws RemoteException {
        byte[] packetType = {(byte) 0x80};

        writeControlPointCommand(packetType);

        readCharacteristic();

    }

    /**
     * Builds a five-byte command of type 0x82 followed by the offset and the size, each converted
     * to two bytes by ArrayUtilities.intToBytes, then reads back the chunk.
     */
    private void getBufferData(int bufferOffset, int bufferReadSize)
            throws RemoteException, IllegalStateException {
        byte[] readBytes = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0x82)
                .put(ArrayUtilities.intToBytes(bufferOffset, 2))
                .put(ArrayUtilities.intToBytes(bufferReadSize, 2)).array();

        writeControlPointCommand(readBytes);

        readCharacteristic();

    }

    /**
     * Commands go to the same SSID-name characteristic that replies are read from.
     */
    private void writeControlPointCommand(byte[] data) throws RemoteException {
        getDeviceService().writeCharacteristicByteArray(getDeviceAddress(),
                Services.fc355xWiFiList.toString(),
                Characteristics.fc355xSelectedSSIDName.toString(),
                data);
    }

    public interface Services {
        UUID fc355xWiFiList = UUID.fromString("B698180C-7562-11E2-B50D-00163E46F8FE");
    }

    public interface Characteristics {
        UUID fc355xWifiListSize = UUID.fromString("B698292A-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xSelectedSSID = UUID.fromString("B698292B-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xSelectedSSIDName = UUID.fromString("B698292C-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xSelectedSSIDSecurity = UUID.fromString("B698292E-7562-11E2-B50D-00163E46F8FE");
        UUID fc355xSelectedSSIDStrength = UUID.fromString("B698292F-7562-11E2-B50D-00163E46F8FE");
    }

    /**
     * Each value is a single-bit flag, so getSecurityType can test it with a bitwise AND.
     */
    public enum WifiSecurityType {
        WPA2EAPCCMP(0x00000001, "WPA2EAPCCMP"),
        WPA2PSKCCMP(0x00000002, "WPA2PSKCCMP"),
        WPA2PSKTKIP(0x00000004, "WPA2PSKTKIP"),
        WPA2PSKCCMPTKIP(0x00000010, "WPA2PSKCCMPTKIP"),
        WPAPSKCCMPTKIP(0x00000020, "WPAPSKCCMPTKIP"),
        WPS(0x00000040, "WPS"),
        ESS(0x00000080, "ESS");

        int mValue;
        String mSecurityName;

        WifiSecurityType(int value, String security) {
            this.mValue = value;
            mSecurityName = security;
        }

        public int getValue() {
            return mValue;
        }

        public String getSecurityName() {
            return mSecurityName;
        }
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adds no state of its own, so the subjects and transfer counters are not carried through
		// the parcel.
		super.writeToParcel(dest, flags);
	}

}
