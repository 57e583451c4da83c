/*
 * Maps a command byte to a named constant; getByValue returns Status, Master or Service for 0x00,
 * 0x20 and 0x30, and Unknown for every other byte, including 0xFF.
 */
package com.bratavio.sdk.cloud;

enum CommandIdentifier {

    Status((byte) 0x00),
    Master((byte) 0x20),
    Service((byte) 0x30),
    Unknown((byte) 0xFF);

    private final byte value;

    CommandIdentifier(byte value) {
        this.value = value;
    }

    static CommandIdentifier getByValue(byte value) {
        switch (value) {
            case 0:
                return Status;
            case 32:
                return Master;
            case 48:
                return Service;
            default:
                return Unknown;
        }
    }

    byte getValue() {
        return value;
    }

}
