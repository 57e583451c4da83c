package com.syrirel.fluketools.firmwareupdate;

/**
 * Model class for Firmware binary file contents.
 */
public class FirmwareFile {

    public class Body {

        /**
         * Firmware content arrives as a String here, not as a byte array.
         */
        public String byteArray;

    }

    public Body body;
    public String headers;
}
