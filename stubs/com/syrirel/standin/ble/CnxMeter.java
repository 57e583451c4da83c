package com.syrirel.standin.ble;

import java.util.UUID;

/**
 * Stand-in (not part of the product): a CNX module or BLE meter (the 1587, the clamp meters and other meters with a
 * dual reading too). It advertises the reading service, holds the
 * CNX service (id number, user string, posix time) and the device information, and sends each reading that a
 * test gives as the 8-byte record of the reading characteristic: counts 21 bits, state 4, decimal places 3,
 * magnitude 3, sign 1, unit 8, function 8, range 7, range decade 3, attribute 5, capture flag 1, least
 * significant bit first.
 * It logs too (the logging service): the app's control point starts and stops a session, during which the test
 * gives the readings logged; stopping closes the session into a header block and one detail block per reading, 18
 * bytes each, which the app locks and downloads through the control point and the download buffer. Its
 * microcontroller's firmware is updated through the CNX service (see firmware).
 */
public class CnxMeter extends BleInstrument {
    public static final UUID READING_SERVICE = UUID.fromString("B6981800-7562-11E2-B50D-00163E46F8FE");
    public static final UUID READING = UUID.fromString("B698290F-7562-11E2-B50D-00163E46F8FE");
    public static final UUID CNX_SERVICE = UUID.fromString("B6981801-7562-11E2-B50D-00163E46F8FE");
    public static final UUID CNX_ID = UUID.fromString("B6982902-7562-11E2-B50D-00163E46F8FE");
    static final UUID CNX_NAME = UUID.fromString("B6982903-7562-11E2-B50D-00163E46F8FE");
    static final UUID CNX_TIME = UUID.fromString("B698290E-7562-11E2-B50D-00163E46F8FE");
    public static final UUID LOGGING_SERVICE = UUID.fromString("B6981802-7562-11E2-B50D-00163E46F8FE");
    static final UUID LOG_STATUS = UUID.fromString("B6982906-7562-11E2-B50D-00163E46F8FE");
    static final UUID LOG_CAPACITY = UUID.fromString("B698290D-7562-11E2-B50D-00163E46F8FE");
    static final UUID LOG_SETTINGS = UUID.fromString("B6982907-7562-11E2-B50D-00163E46F8FE");
    static final UUID LOG_CONTROL = UUID.fromString("B6982908-7562-11E2-B50D-00163E46F8FE");
    static final UUID LOG_BUFFER = UUID.fromString("B6982917-7562-11E2-B50D-00163E46F8FE");
    static final UUID FIRMWARE_CONTROL = UUID.fromString("B6982911-7562-11E2-B50D-00163E46F8FE");
    static final UUID FIRMWARE_BUFFER = UUID.fromString("B6982912-7562-11E2-B50D-00163E46F8FE");
    private static final int[] WIDTHS = {21, 4, 3, 3, 1, 8, 8, 7, 3, 5, 1};
    private final java.io.ByteArrayOutputStream mLog = new java.io.ByteArrayOutputStream();
    private final java.io.ByteArrayOutputStream mSession = new java.io.ByteArrayOutputStream();
    private final java.io.ByteArrayOutputStream mFirmwareBuffer = new java.io.ByteArrayOutputStream();
    private final java.io.ByteArrayOutputStream mFlash = new java.io.ByteArrayOutputStream();
    private int mState, mSessionUnit, mSessionStart, mFailedVerifications;
    private boolean mSwapped;

    public CnxMeter(String address, String name, String model, String serial) {
        this(address, name, READING_SERVICE, model, serial);
    }

    /** A meter that advertises another of its services. */
    protected CnxMeter(String address, String name, UUID advertised, String model, String serial) {
        super(address, name, advertised, model, serial);
        cnxService(this);
        characteristic(READING_SERVICE, READING, new byte[8]);
        characteristic(LOGGING_SERVICE, LOG_CAPACITY, java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(100000).array());
        characteristic(LOGGING_SERVICE, LOG_SETTINGS, new byte[8]);
        characteristic(LOGGING_SERVICE, LOG_CONTROL, new byte[1]);
        characteristic(LOGGING_SERVICE, LOG_BUFFER, new byte[18]);
        characteristic(CNX_SERVICE, FIRMWARE_CONTROL, new byte[1]);
        characteristic(CNX_SERVICE, FIRMWARE_BUFFER, new byte[18]);
        status(0);
    }

    /** The next verifications of the written image fail (a faulty flash), however the image reads. */
    public void failVerifications(int count) {
        mFailedVerifications = count;
    }

    /** The firmware image written to the meter's flash: the records of the update, as the app sent them. */
    public byte[] flash() {
        return mFlash.toByteArray();
    }

    /** Whether the meter swapped to the image it was given (and restarted). */
    public boolean swapped() {
        return mSwapped;
    }

    /**
     * The firmware update of the meter's microcontroller, through the CNX service: the control point erases the flash
     * (answer 2), clears the buffer (3), writes the buffer's packets to the flash and clears it (4, then 3), verifies the
     * image (6 passed, 7 failed) and swaps to it, which restarts the meter.
     */
    private void firmware(int command) {
        switch (command) {
            case 0x80:
                mFlash.reset();
                later(() -> notify(CNX_SERVICE, FIRMWARE_CONTROL, new byte[]{2}));
                break;
            case 0x81:
                mFirmwareBuffer.reset();
                later(() -> notify(CNX_SERVICE, FIRMWARE_CONTROL, new byte[]{3}));
                break;
            case 0x82:
                mFlash.write(mFirmwareBuffer.toByteArray(), 0, mFirmwareBuffer.size());
                mFirmwareBuffer.reset();
                later(() -> {
                    notify(CNX_SERVICE, FIRMWARE_CONTROL, new byte[]{4});
                    notify(CNX_SERVICE, FIRMWARE_CONTROL, new byte[]{3});
                });
                break;
            case 0x83: {
                boolean good = mFailedVerifications == 0 && wholeImage(mFlash.toByteArray());
                if (mFailedVerifications > 0) mFailedVerifications--;
                later(() -> notify(CNX_SERVICE, FIRMWARE_CONTROL, new byte[]{(byte) (good ? 6 : 7)}));
                break;
            }
            case 0x84:
                mSwapped = true;
                later(this::restart);
                break;
            default:
        }
    }

    /** An image is whole when it is a run of records (length, address 2 bytes, type, data) that ends with the end record (type 1). */
    private static boolean wholeImage(byte[] image) {
        int at = 0, type = -1;
        while (at + 4 <= image.length) {
            int length = image[at] & 0xFF;
            type = image[at + 3] & 0xFF;
            at += 4 + length;
        }
        return at == image.length && type == 1;
    }

    /** The CNX service of an instrument: its id number, user string (its name) and clock (posix seconds, right). */
    static void cnxService(BleInstrument instrument) {
        instrument.characteristic(CNX_SERVICE, CNX_ID, new byte[]{0});
        instrument.characteristic(CNX_SERVICE, CNX_NAME, instrument.name.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        instrument.characteristic(CNX_SERVICE, CNX_TIME, java.nio.ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .putLong(System.currentTimeMillis() / 1000).array());
    }

    /**
     * While a session is logging, the meter logs one reading in the given unit code: average, maximum and minimum are
     * counts / 10^decimals (0 to 3 decimals), taken the given seconds after the session's start.
     */
    public void log(int unit, int counts, int decimals, int seconds) {
        mSessionUnit = unit;
        int info = decimals; // decimals 2 bits, magnitude 3 (none), state 3 (normal), least significant first
        java.nio.ByteBuffer block = java.nio.ByteBuffer.allocate(18).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        block.put((byte) 0x20).put((byte) info).put((byte) info).put((byte) info)
                .putShort((short) counts).putShort((short) counts).putShort((short) counts).putInt(seconds).putInt(seconds);
        mSession.write(block.array(), 0, 18);
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (FIRMWARE_BUFFER.equals(characteristic)) mFirmwareBuffer.write(value, 0, value.length);
        if (FIRMWARE_CONTROL.equals(characteristic)) firmware(value[0] & 0xFF);
        if (!LOG_CONTROL.equals(characteristic)) return;
        switch (value[0] & 0xFF) {
            case 0x81: // start a session
                mSession.reset();
                mSessionStart = (int) (System.currentTimeMillis() / 1000);
                later(() -> status(1));
                break;
            case 0x80: // stop: the session becomes a record of the log
                if (mState == 1 && mSession.size() > 0) {
                    int interval = java.nio.ByteBuffer.wrap(characteristic(LOGGING_SERVICE, LOG_SETTINGS, null).getValue())
                            .order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
                    java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(18).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    header.put((byte) 0x01).put((byte) mSessionUnit).put((byte) 0).put((byte) 0).putShort((short) interval)
                            .putInt(mSessionStart).putInt((int) (System.currentTimeMillis() / 1000)).putInt(mSession.size());
                    mLog.write(header.array(), 0, 18);
                    mLog.write(mSession.toByteArray(), 0, mSession.size());
                }
                later(() -> status(0));
                break;
            case 0x82: // erase
                mLog.reset();
                later(() -> status(0));
                break;
            case 0x83: // lock for download
                later(() -> status(4));
                break;
            case 0x86: // unlock
                later(() -> status(0));
                break;
            case 0x84: { // download request: first block (from 1) and block count
                java.nio.ByteBuffer request = java.nio.ByteBuffer.wrap(value).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                int first = request.getInt(1), count = request.getInt(5);
                byte[] log = mLog.toByteArray();
                later(() -> {
                    notify(LOGGING_SERVICE, LOG_CONTROL, new byte[]{2});
                    for (int b = first - 1; b < first - 1 + count && (b + 1) * 18 <= log.length; b++) {
                        notify(LOGGING_SERVICE, LOG_BUFFER, java.util.Arrays.copyOfRange(log, b * 18, b * 18 + 18));
                    }
                    notify(LOGGING_SERVICE, LOG_CONTROL, new byte[]{3});
                });
                break;
            }
            default:
        }
    }

    /** The logging status: state (0 idle, 1 logging, 4 locked for download), bytes logged, blocks logged. */
    private void status(int state) {
        mState = state;
        byte[] value = java.nio.ByteBuffer.allocate(9).order(java.nio.ByteOrder.LITTLE_ENDIAN).put((byte) state)
                .putInt(mLog.size()).putInt(mLog.size() / 18).array();
        notify(LOGGING_SERVICE, LOG_STATUS, value);
    }

    /**
     * Sends one reading: value = counts / 10^decimals in the given magnitude (codes as the meter sends them:
     * state, magnitude, unit, function, range decade).
     */
    public void send(int state, long counts, int decimals, int magnitude, boolean negative, int unit, int function,
                     int range, int decade) {
        send(record(state, counts, decimals, magnitude, negative, unit, function, range, decade));
    }

    /**
     * Sends records as one notification: a dual reading (the 1587's) is the primary record, then the secondary; a
     * clamp meter's (377FC, 378FC) adds its two bytes of mode attributes.
     */
    public void send(byte[]... records) {
        java.io.ByteArrayOutputStream value = new java.io.ByteArrayOutputStream();
        for (byte[] record : records) value.write(record, 0, record.length);
        notify(READING_SERVICE, READING, value.toByteArray());
    }

    public static byte[] record(int state, long counts, int decimals, int magnitude, boolean negative, int unit,
                                int function, int range, int decade) {
        return packLsb(8, WIDTHS, new long[]{counts, state, decimals, magnitude, negative ? 1 : 0, unit, function,
                range, decade, 0, 0});
    }
}
