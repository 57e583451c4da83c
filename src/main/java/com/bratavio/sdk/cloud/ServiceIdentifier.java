package com.bratavio.sdk.cloud;

/**
 * The BLE operation of a provisioning Service command.
 */
enum ServiceIdentifier {
    Read((byte) 0x00),
    WriteRead((byte) 0x01),
    Write((byte) 0x02),
    WriteNoResponse((byte) 0x03),
    DiscoverCharacteristic((byte) 0x04),
    Unknown((byte) 0xFF);

    private final byte value;

    ServiceIdentifier(byte value) {
        this.value = value;
    }

    static ServiceIdentifier getByValue(byte value) {
        for (ServiceIdentifier identifier : values()) {
            if (identifier.value == value) {
                return identifier;
            }
        }
        return Unknown;
    }

    byte getValue() {
        return value;
    }
}
