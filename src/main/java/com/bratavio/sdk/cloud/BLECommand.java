/*
 * Maps single-byte BLE command codes to enum constants and back; each constant stores its code
 * cast to a byte, and the reverse lookup falls back to Unknown.
 */
package com.bratavio.sdk.cloud;

/**
 * BLE command codes.
 */
enum BLECommand {
    ConnectionParams(0x00),
    Connect(0x10),
    Disconnect(0x11),
    EnableEncryption(0x12),
    ConnectionStatus(0x13),
    Unknown(0xFF);

    private final byte value;

    BLECommand(int v) {
        value = (byte) v;
    }

    /**
     * Any byte not listed in a case, including the one Unknown stores, returns Unknown.
     */
    static BLECommand getByValue(final byte val) {
        switch (val) {
            case 0x00:
                return ConnectionParams;
            case 0x10:
                return Connect;
            case 0x11:
                return Disconnect;
            case 0x12:
                return EnableEncryption;
            case 0x13:
                return ConnectionStatus;
            default:
                return Unknown;
        }
    }

    byte getValue() {
        return value;
    }
}
