/*
 * Maps each one-byte hardware type code to a device-type constant that also carries a flag read
 * through isBlufi, which is true only on the BLE2WIFI constants. A static map built once from
 * values() lets fromValue resolve a raw code, and toString renders the code as two lowercase hex
 * digits.
 */
package com.bratavio.sdk.beacons.firmware;

import java.util.HashMap;
import java.util.Map;

public enum DeviceType {
    UNKNOWN((byte) 0xFF, false),
    TAG_24MM((byte) 0x01, false),
    TAG_27MM((byte) 0x02, false),
    TAG_AA((byte) 0x03, false),
    TAG_NRF_GPS((byte) 0x10, false),
    TAG_NRF_GPS_V2((byte) 0x11, false),
    TAG_CC_24MM((byte) 0x21, false),
    TAG_CC_27MM((byte) 0x22, false),
    TAG_CC_AA((byte) 0x23, false),
    TAG_CC_WBAND((byte) 0x24, false),
    TAG_LTAG_DUAL((byte) 0x25, false),
    TAG_USB((byte) 0x26, false),
    TAG_USB_NANO((byte) 0x27, false),
    BLE2WIFI_V1((byte) 0x28, true),
    BLE2WIFI_V2((byte) 0x29, true),
    BLE2WIFI_CC_PG2((byte) 0x2A, true),
    BLE2WIFI_V3((byte) 0x2B, true),
    TAG_V2_EFL((byte) 0x2C, false),
    TAG_V2((byte) 0x2D, false),
    TAG_CARD_V2((byte) 0x2E, false),
    TAG_MICRO((byte) 0x2F, false),
    TAG_LONG_RANGE((byte) 0x30, false),
    BLE2WIFI_BATTERY((byte) 0x31, true),
    TAG_CC26_CARD_V3((byte) 0x33, false),
    TAG_CC26_27MM_V2((byte) 0x34, false),
    TAG_V2_EFL_KMX((byte) 0x36, false),
    TAG_CARD_V4 ((byte) 0x37, false);

    /**
     * Filled by the static block below; keys are the constants' codes, which are all distinct, so
     * no entry overwrites another.
     */
    private static final Map<Byte, DeviceType> lookup = new HashMap<Byte, DeviceType>();

    private byte type;
    private boolean blufi;

    static {
        for (final DeviceType d : DeviceType.values())
            lookup.put(d.getType(), d);
    }

    DeviceType(byte type, boolean blufi) {
        this.type = type;
        this.blufi = blufi;
    }

    /**
     * Returns null, not UNKNOWN, for a code with no constant; only 0xFF yields UNKNOWN.
     */
    public static DeviceType fromValue(byte type) {
        DeviceType d;

        if (lookup.containsKey(type)) {
            d = lookup.get(type);

        }
        else {
            d = null;
        }

        return d;
    }

    public byte getType() {
        return this.type;
    }

    public boolean isBlufi() {
        return this.blufi;
    }

    @Override
    public String toString() {
        // Masking with 0xFF stops sign extension, so UNKNOWN's byte, which is -1, prints as ff
        // rather than ffffffff.
        return String.format("%02x", this.type & 0xFF);
    }
}
