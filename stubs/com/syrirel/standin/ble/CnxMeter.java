package com.syrirel.standin.ble;

import java.util.UUID;

/**
 * Stand-in (not part of the product): a CNX module or BLE meter (the 1587, the clamp meters and other meters with a
 * dual reading too). It advertises the reading service, holds the
 * CNX service (id number, user string, posix time) and the device information, and sends each reading that a
 * test gives as the 8-byte record of the reading characteristic: counts 21 bits, state 4, decimal places 3,
 * magnitude 3, sign 1, unit 8, function 8, range 7, range decade 3, attribute 5, capture flag 1, least
 * significant bit first.
 */
public class CnxMeter extends BleInstrument {
    public static final UUID READING_SERVICE = UUID.fromString("B6981800-7562-11E2-B50D-00163E46F8FE");
    public static final UUID READING = UUID.fromString("B698290F-7562-11E2-B50D-00163E46F8FE");
    public static final UUID CNX_SERVICE = UUID.fromString("B6981801-7562-11E2-B50D-00163E46F8FE");
    public static final UUID CNX_ID = UUID.fromString("B6982902-7562-11E2-B50D-00163E46F8FE");
    private static final int[] WIDTHS = {21, 4, 3, 3, 1, 8, 8, 7, 3, 5, 1};

    public CnxMeter(String address, String name, String model, String serial) {
        super(address, name, READING_SERVICE, model, serial);
        characteristic(CNX_SERVICE, CNX_ID, new byte[]{0});
        characteristic(READING_SERVICE, READING, new byte[8]);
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
