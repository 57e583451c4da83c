/*
 * Names a fixed set of integer status codes and maps raw codes back to them.
 */
package com.bratavio.sdk.cloud;

enum ErrorStatus {
    None(0x0), Pending(0x3000), Parameter(0x3001), NotFound(0x3002), Read(0x3003), Write(0x3004), Unknown(0xFFFF);

    private final int value;

    ErrorStatus(final int newValue) {
        this.value = newValue;
    }

    /**
     * Any value without its own case, such as 0x3005, yields Unknown; 0xFFFF also reaches Unknown
     * through the default branch.
     */
    static ErrorStatus getByValue(int value) {
        switch (value) {
            case 0x0:
                return None;
            case 0x3000:
                return Pending;
            case 0x3001:
                return Parameter;
            case 0x3002:
                return NotFound;
            case 0x3003:
                return Read;
            case 0x3004:
                return Write;
            default:
                return Unknown;
        }
    }

    int getValue() {
        return value;
    }
}
