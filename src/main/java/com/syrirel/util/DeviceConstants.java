/*
 * Groups string constants into nested holder classes: measurement type identifiers for resistance
 * at several magnitudes, HTTP header names and content types, and file extension tokens. The
 * nested classes are abstract and hold only static fields, so callers reach the values through the
 * class names without creating instances.
 */
package com.syrirel.util;

/**
 * This class holds the constants used in the aplication
 */
public final class DeviceConstants{

    /**
     * Settings for Measurement Type IDs
     */
    public abstract class MeasurementTypes {

        /**
         * Opaque identifiers in UUID text form; callers must match them as exact strings.
         */
        public static final String MEAS_TYPE_ID_RESISTANCE = "C7001B22-BC55-11E2-9678-15B654818C3B";
        public static final String MEAS_TYPE_ID_KILO_RESISTANCE = "C7001AFA-BC55-11E2-9678-15B654818C3B";
        public static final String MEAS_TYPE_ID_MEGA_RESISTANCE = "C7001AF0-BC55-11E2-9678-15B654818C3B";
        public static final String MEAS_TYPE_ID_GIGA_RESISTANCE = "6C8B3049-1C4E-4247-ACC3-5112CCBE3F98";
        public static final String MEAS_TYPE_ID_TERA_RESISTANCE = "F6CAD4FA-18F9-46B6-A044-A2B8399D0FA9";
    }

    /**
     * Settings for http header
     */
    public abstract class HttpHeader {

        public static final String CONTENT_TYPE = "Content-Type";
        public static final String CONTENT_LEN =  "Content-Length";
        public static final String APPLICATION_FORM_URL_ENCODED = "application/x-www-form-urlencoded";
        public static final String APPLICATION_JSON = "application/json";
    }

    /**
     * Settings for Extensions
     */
    public abstract class Extensions {

        public static final String IRB = "IRB";
        public static final String BMP = "BMP";
        public static final String JPG = "JPG";
        public static final String IS2 = "IS2";
        /**
         * Unlike the other extension tokens, this one is lowercase and includes the leading dot.
         */
        public static final String GZIP = ".gz";
    }



}
