package com.bratavio.sdk.beacons;

/**
 * The kinds of advertisement the scanner reports, keyed by each beacon class's type string. The
 * raw value travels in the found/lost messages beside the beacon itself.
 */
public enum BeaconType {
    Beacon("Beacon"),
    SBeacon("SBeacon"),
    IBeacon("IBeacon"),
    EddystoneUID("EddystoneUID"),
    EddystoneURL("EddystoneURL"),
    EddystoneTLM("EddystoneTLM"),
    EddystoneEID("EddystoneEID"),
    EddystoneETLM("EddystoneETLM"),
    Blufi("Blufi"),
    ConfigurableBeacon("ConfigurableBeacon");

    private final String mTypeString;

    BeaconType(String typeString) {
        mTypeString = typeString;
    }

    /**
     * The raw value of a type string; -1 for a string no beacon class reports.
     */
    public static int rawValue(String typeString) {
        for (BeaconType type : values()) {
            if (type.mTypeString.equals(typeString)) {
                return type.ordinal();
            }
        }
        return -1;
    }
}
