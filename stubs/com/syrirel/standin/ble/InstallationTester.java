package com.syrirel.standin.ble;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * Stand-in (not part of the product): a 166x installation tester. It advertises the live update service and holds
 * it (test configuration, reading, status, result availability) beside the CNX service's name and id, the bulk
 * download service (which answers nothing: no stored results) and the device information. A test sets the test mode the tester's dial is on (the 9-byte configuration: mode, global setup,
 * mode setup) and sends its live readings as two 8-byte records (CnxMeter.record), primary then secondary.
 */
public class InstallationTester extends BleInstrument {
    public static final UUID LIVE_UPDATE = UUID.fromString("B6981807-7562-11E2-B50D-00163E46F8FE");
    static final UUID TEST_CONFIGURATION = UUID.fromString("B698291D-7562-11E2-B50D-00163E46F8FE");
    static final UUID READING = UUID.fromString("B698291E-7562-11E2-B50D-00163E46F8FE");
    static final UUID STATUS = UUID.fromString("B698291F-7562-11E2-B50D-00163E46F8FE");
    static final UUID RESULT_AVAILABILITY = UUID.fromString("B6982920-7562-11E2-B50D-00163E46F8FE");
    static final UUID BULK_DOWNLOAD = UUID.fromString("B6981808-7562-11E2-B50D-00163E46F8FE");

    public InstallationTester(String address, String name, String model, String serial) {
        super(address, name, LIVE_UPDATE, model, serial);
        CnxMeter.cnxService(this);
        characteristic(LIVE_UPDATE, TEST_CONFIGURATION, new byte[9]);
        characteristic(LIVE_UPDATE, READING, new byte[16]);
        characteristic(LIVE_UPDATE, STATUS, new byte[5]);
        characteristic(LIVE_UPDATE, RESULT_AVAILABILITY, new byte[1]);
        characteristic(BULK_DOWNLOAD, UUID.fromString("B6982921-7562-11E2-B50D-00163E46F8FE"), new byte[1]); // control point
        characteristic(BULK_DOWNLOAD, UUID.fromString("B6982922-7562-11E2-B50D-00163E46F8FE"), new byte[1]); // buffer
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
}
