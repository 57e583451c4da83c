package com.syrirel.standin.ble;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Stand-in (not part of the product): a 166x installation tester. It advertises the live update service and holds
 * it (test configuration, reading, status, result availability) beside the CNX service's name and id, the bulk
 * download service and the device information. A test sets the test mode the tester's dial is on (the 9-byte configuration: mode, global setup,
 * mode setup) and sends its live readings as two 8-byte records (CnxMeter.record), primary then secondary.
 * A triggered test (insulation, continuity...) ends in a transient result (result): one results record with the
 * test's readings (an auto test's: one record a part, results), framed STX ... ETX, announced through the result availability counter; the app downloads it
 * through the bulk download service (results memory, its size, then its data in chunks). The stored memory holds the
 * tests saved on the tester (store), downloaded the same way and deleted on the app's command.
 */
public class InstallationTester extends BleInstrument {
    public static final UUID LIVE_UPDATE = UUID.fromString("B6981807-7562-11E2-B50D-00163E46F8FE");
    static final UUID TEST_CONFIGURATION = UUID.fromString("B698291D-7562-11E2-B50D-00163E46F8FE");
    static final UUID READING = UUID.fromString("B698291E-7562-11E2-B50D-00163E46F8FE");
    static final UUID STATUS = UUID.fromString("B698291F-7562-11E2-B50D-00163E46F8FE");
    static final UUID RESULT_AVAILABILITY = UUID.fromString("B6982920-7562-11E2-B50D-00163E46F8FE");
    static final UUID BULK_DOWNLOAD = UUID.fromString("B6981808-7562-11E2-B50D-00163E46F8FE");
    static final UUID DOWNLOAD_CONTROL = UUID.fromString("B6982921-7562-11E2-B50D-00163E46F8FE");
    static final UUID DOWNLOAD_BUFFER = UUID.fromString("B6982922-7562-11E2-B50D-00163E46F8FE");
    private byte[] mTransientResult = new byte[0];
    private byte[] mMemory = new byte[0];
    private byte[] mStored = new byte[0];
    private int mResultCounter;
    private int mClock = (int) (System.currentTimeMillis() / 1000);

    public InstallationTester(String address, String name, String model, String serial) {
        super(address, name, LIVE_UPDATE, model, serial);
        CnxMeter.cnxService(this);
        characteristic(LIVE_UPDATE, TEST_CONFIGURATION, new byte[9]);
        characteristic(LIVE_UPDATE, READING, new byte[16]);
        characteristic(LIVE_UPDATE, STATUS, new byte[5]);
        characteristic(LIVE_UPDATE, RESULT_AVAILABILITY, new byte[1]);
        characteristic(BULK_DOWNLOAD, DOWNLOAD_CONTROL, new byte[1]);
        characteristic(BULK_DOWNLOAD, DOWNLOAD_BUFFER, new byte[1]);
    }

    /** The dial turns to a test mode (its function code as the records carry it), with no further setup. */
    public void dial(int testMode) {
        notify(LIVE_UPDATE, TEST_CONFIGURATION, ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put((byte) testMode).array());
    }

    /** Sends a live reading: the primary record, then the secondary. */
    public void send(byte[] primary, byte[] secondary) {
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        value.write(primary, 0, 8);
        value.write(secondary, 0, 8);
        notify(LIVE_UPDATE, READING, value.toByteArray());
    }

    /** The dial turns to a test mode with its setup groups (e.g. 0x3000: insulation at 500 V). */
    public void dial(int testMode, int setup) {
        notify(LIVE_UPDATE, TEST_CONFIGURATION, ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put((byte) testMode)
                .putShort((short) 0).putShort((short) setup).array());
    }

    /**
     * A triggered test ends: its readings (8-byte records) in the test mode the dial is on become the transient result,
     * and the result availability counter moves on.
     */
    public void result(byte[]... readings) {
        results(record(characteristic(LIVE_UPDATE, TEST_CONFIGURATION, null).getValue(), readings));
    }

    /** One results record of a test in a test mode with its setup groups (an auto test's part: loop, RCD, insulation). */
    public byte[] record(int testMode, int setup, byte[]... readings) {
        return record(ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put((byte) testMode).putShort((short) 0)
                .putShort((short) setup).array(), readings);
    }

    /**
     * A results record: time, configuration, record location, error and additional status, reading and memory node
     * counts, readings.
     */
    private byte[] record(byte[] configuration, byte[]... readings) {
        ByteBuffer record = ByteBuffer.allocate(26 + 8 * readings.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(++mClock).put(configuration).put(new byte[8])
                .put((byte) 0).putShort((short) 0).put((byte) readings.length).put((byte) 0);
        for (byte[] reading : readings) record.put(reading, 0, 8);
        return record.array();
    }

    /**
     * A test ends in its results records (one, or an auto test's, one a part), framed STX, each record after its length,
     * ETX, as the transient result; the result availability counter moves on.
     */
    public void results(byte[]... records) {
        mTransientResult = frame(records);
        mResultCounter = mResultCounter % 15 + 1;
        notify(LIVE_UPDATE, RESULT_AVAILABILITY, new byte[]{(byte) (mResultCounter << 4 | 0x01)});
    }

    /** A test saved on the tester: its records, framed as a result, are appended to the stored memory. */
    public void store(byte[]... records) {
        byte[] frame = frame(records);
        byte[] stored = java.util.Arrays.copyOf(mStored, mStored.length + frame.length);
        System.arraycopy(frame, 0, stored, mStored.length, frame.length);
        mStored = stored;
    }

    private static byte[] frame(byte[]... records) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x02);
        for (byte[] record : records) {
            frame.write(record.length);
            frame.write(record, 0, record.length);
        }
        frame.write(0x03);
        return frame.toByteArray();
    }

    /** The bulk download's control point: each command is answered (status complete, the command) after its write. */
    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (!DOWNLOAD_CONTROL.equals(characteristic)) return;
        byte command = value[0];
        switch (command & 0xFF) {
            case 0x85: // operate on the results memory: the transient result
                mMemory = mTransientResult;
                later(() -> notify(BULK_DOWNLOAD, DOWNLOAD_CONTROL, new byte[]{2, command}));
                break;
            case 0x86: // operate on the stored memory: the tests saved on the tester
                mMemory = mStored;
                later(() -> notify(BULK_DOWNLOAD, DOWNLOAD_CONTROL, new byte[]{2, command}));
                break;
            case 0x84: // delete the stored memory
                mStored = new byte[0];
                later(() -> notify(BULK_DOWNLOAD, DOWNLOAD_CONTROL, new byte[]{2, command}));
                break;
            case 0x80: // the size of the memory operated on
                later(() -> notify(BULK_DOWNLOAD, DOWNLOAD_CONTROL, ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                        .put((byte) 2).put(command).putInt(mMemory.length).array()));
                break;
            case 0x82: { // a chunk: start and length, sent through the buffer 20 bytes a notification
                ByteBuffer request = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
                int start = request.getInt(1), end = Math.min(mMemory.length, start + request.getInt(5));
                byte[] memory = mMemory;
                later(() -> {
                    for (int i = start; i < end; i += 20) {
                        notify(BULK_DOWNLOAD, DOWNLOAD_BUFFER, java.util.Arrays.copyOfRange(memory, i, Math.min(end, i + 20)));
                    }
                    notify(BULK_DOWNLOAD, DOWNLOAD_CONTROL, new byte[]{2, command});
                });
                break;
            }
            default:
        }
    }
}
