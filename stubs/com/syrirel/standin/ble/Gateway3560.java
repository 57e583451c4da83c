package com.syrirel.standin.ble;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in (not part of the product): the Bluetooth LE advertisement of a 3560 gateway (a Blufi) or sensor, for runs
 * under Robolectric's Bluetooth shadows. The vendor's own frame is not known: this one is the stand-in frame that the
 * beacon SDK's parser stand-in (com.bratavio.sdk.service.BeaconFactory) recognises: flags, then manufacturer data of
 * the Bluetooth test company id 0xFFFF with a kind byte (1 a sensor, 2 a gateway) and the record that the SDK's
 * beacon classes read from byte 9 on (identifier, time, temperature, battery, transmit power), then the local name.
 */
public class Gateway3560 {
    public static final byte SENSOR = 1;
    public static final byte GATEWAY = 2;

    public final String address;
    public final String name;
    public final long identifier;
    private final byte mKind;

    public Gateway3560(String address, String name, long identifier) {
        this(address, name, identifier, GATEWAY);
    }

    public Gateway3560(String address, String name, long identifier, byte kind) {
        this.address = address;
        this.name = name;
        this.identifier = identifier;
        mKind = kind;
    }

    /** The advertisement's bytes (37 and more: the SDK reads 19 bytes after the first 9, before the last 9). */
    public byte[] scanRecord() {
        byte[] n = (name + "       ").substring(0, 7).getBytes(StandardCharsets.US_ASCII);
        byte[] r = new byte[37];
        r[0] = 2; r[1] = 0x01; r[2] = 0x06;
        r[3] = 24; r[4] = (byte) 0xff; r[5] = (byte) 0xff; r[6] = (byte) 0xff; r[7] = mKind;
        for (int i = 0; i < 8; i++) r[12 + i] = (byte) (identifier >>> (8 * i));   // little-endian
        r[20] = 0; r[21] = 60;          // time
        r[24] = 0; r[26] = 22;          // temperature
        r[25] = (byte) 150;             // battery: 2.7 V
        r[27] = 20;                     // transmit power
        r[28] = 8; r[29] = 0x09;        // the local name
        System.arraycopy(n, 0, r, 30, 7);
        return r;
    }
}
