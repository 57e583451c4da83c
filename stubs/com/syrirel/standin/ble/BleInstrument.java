package com.syrirel.standin.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in (not part of the product): the device side of a Bluetooth LE instrument, for runs under Robolectric's
 * Bluetooth shadows. It holds the instrument's GATT services, advertises one service UUID with its name, and
 * answers the app's GATT callback: connection, reads (from the values it holds, once the app's call has returned),
 * writes (passed to onWrite) and
 * notifications of the readings that a test gives it. As it connects, drops the link or restarts, it sets the link's
 * state in the GATT shadow too (through the hook it is attached with), so that the app's own disconnect is answered
 * as on Android; the app's callbacks stay its own. Each device family subclasses it with its own services and
 * the encoding of its readings.
 */
public class BleInstrument {
    public static final UUID DEVICE_INFO = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    public static final UUID MODEL_NUMBER = UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB");
    public static final UUID SERIAL_NUMBER = UUID.fromString("00002A25-0000-1000-8000-00805F9B34FB");
    public static final UUID FIRMWARE_VERSION = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
    static final UUID SOFTWARE_VERSION = UUID.fromString("00002A28-0000-1000-8000-00805F9B34FB");
    static final UUID MANUFACTURER = UUID.fromString("00002A29-0000-1000-8000-00805F9B34FB");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    static final int READ_WRITE_NOTIFY = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
            | BluetoothGattCharacteristic.PROPERTY_NOTIFY;

    public final String address;
    public final String name;
    public final UUID advertised;
    private final List<BluetoothGattService> mServices = new ArrayList<>();
    private BluetoothGatt mGatt;
    private BluetoothGattCallback mApp;
    private java.util.function.Consumer<Boolean> mLinkState;
    private boolean mQuiet;
    private volatile boolean mLinked;
    private boolean mOn = true;

    public BleInstrument(String address, String name, UUID advertised, String model, String serial) {
        this.address = address;
        this.name = name;
        this.advertised = advertised;
        characteristic(DEVICE_INFO, MODEL_NUMBER, model.getBytes(StandardCharsets.US_ASCII));
        characteristic(DEVICE_INFO, SERIAL_NUMBER, serial.getBytes(StandardCharsets.US_ASCII));
        characteristic(DEVICE_INFO, FIRMWARE_VERSION, "1.0.0".getBytes(StandardCharsets.US_ASCII));
        characteristic(DEVICE_INFO, SOFTWARE_VERSION, "1.0.0".getBytes(StandardCharsets.US_ASCII));
        characteristic(DEVICE_INFO, MANUFACTURER, "Fluke".getBytes(StandardCharsets.US_ASCII));
    }

    /** Adds (or finds) a characteristic of the given service that the app can read, write and be notified of. */
    public BluetoothGattCharacteristic characteristic(UUID service, UUID uuid, byte[] value) {
        BluetoothGattService s = service(service);
        BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
        if (c == null) {
            c = new BluetoothGattCharacteristic(uuid, READ_WRITE_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
                    | BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_READ
                    | BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(c);
        }
        if (value != null) {
            c.setValue(value);
        }
        return c;
    }

    private BluetoothGattService service(UUID uuid) {
        for (BluetoothGattService s : mServices) {
            if (s.getUuid().equals(uuid)) return s;
        }
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        mServices.add(s);
        return s;
    }

    public List<BluetoothGattService> services() {
        return mServices;
    }

    /** The advertisement: flags, the complete list of 128-bit service UUIDs (little-endian, from byte 5), the name. */
    public byte[] scanRecord() {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] r = new byte[3 + 18 + 2 + n.length];
        r[0] = 2; r[1] = 0x01; r[2] = 0x06;
        r[3] = 17; r[4] = 0x07;
        long msb = advertised.getMostSignificantBits(), lsb = advertised.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            r[5 + i] = (byte) (lsb >>> (8 * i));
            r[13 + i] = (byte) (msb >>> (8 * i));
        }
        r[21] = (byte) (n.length + 1); r[22] = 0x09;
        System.arraycopy(n, 0, r, 23, n.length);
        return r;
    }

    /**
     * The app opened a GATT link to this instrument: returns the callback the link hands to the app. linkState sets
     * the link's state (connected or not) in the GATT shadow, which answers through that callback.
     */
    public BluetoothGattCallback attach(BluetoothGatt gatt, BluetoothGattCallback app, java.util.function.Consumer<Boolean> linkState) {
        mGatt = gatt;
        mApp = app;
        mLinkState = linkState;
        return new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                if (mQuiet) return;   // the instrument tells the app itself
                mLinked = state == BluetoothProfile.STATE_CONNECTED;
                mApp.onConnectionStateChange(g, status, state);
            }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { mApp.onServicesDiscovered(g, status); }
            // as on Android, a read is answered once the app's call has returned (Robolectric answers within the call)
            @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) { later(() -> mApp.onCharacteristicRead(g, c, status)); }
            @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { mApp.onCharacteristicChanged(g, c); }
            @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) { mApp.onDescriptorRead(g, d, status); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { mApp.onDescriptorWrite(g, d, status); }
            @Override public void onMtuChanged(BluetoothGatt g, int mtu, int status) { mApp.onMtuChanged(g, mtu, status); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                mApp.onCharacteristicWrite(g, c, status);
                onWrite(c.getUuid(), c.getValue());
            }
        };
    }

    /** A write from the app reached the instrument; families that answer commands override this. */
    protected void onWrite(UUID characteristic, byte[] value) {
    }

    public void connect() {
        link(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** The instrument drops the link and answers no reconnect (switched off or out of range). */
    public void drop() {
        mOn = false;
        link(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** The instrument restarts: it ends the link (as a peer does, status 19) and answers the app's next connection. */
    protected void restart() {
        link(19, BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Sets the link's state in the GATT shadow, then tells the app, with the status given. */
    private void link(int status, int state) {
        mQuiet = true;
        try {
            mLinkState.accept(state == BluetoothProfile.STATE_CONNECTED);
        } finally {
            mQuiet = false;
        }
        mLinked = state == BluetoothProfile.STATE_CONNECTED;
        mApp.onConnectionStateChange(mGatt, status, state);
    }

    /** Runs an answer of the instrument once the app's current GATT call has returned. */
    protected static void later(Runnable answer) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(answer);
    }

    /** Sends a notification of the characteristic with the given value. */
    public void notify(UUID service, UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic c = characteristic(service, characteristic, value);
        if (mApp != null) {
            mApp.onCharacteristicChanged(mGatt, c);
        }
    }

    /** Whether the instrument answers a connection request. */
    public boolean isOn() {
        return mOn;
    }

    /** Whether the app's GATT link to the instrument is connected. */
    public boolean isLinked() {
        return mLinked;
    }

    /** Packs fields least significant bit first, each into its width, as the instruments send their records. */
    static byte[] packLsb(int byteCount, int[] widths, long[] fields) {
        byte[] out = new byte[byteCount];
        int bit = 0;
        for (int f = 0; f < widths.length; f++) {
            for (int b = 0; b < widths[f]; b++, bit++) {
                if (((fields[f] >>> b) & 1) != 0) {
                    out[bit / 8] |= (byte) (1 << (bit % 8));
                }
            }
        }
        return out;
    }
}
