// Stand-in for the beacon SDK's internal configuration record (absent from the tree): the
// configuration a connected beacon reports, plus its device data. Reading it from the beacon is
// not known, so a connection holds an empty one.
package com.bratavio.sdk.service;

import com.bratavio.sdk.beacons.BeaconConfiguration;
import com.bratavio.sdk.beacons.firmware.FirmwareHeader;

import java.util.ArrayList;

class InternalBeaconConfiguration extends BeaconConfiguration {
    private byte mBatteryType;
    private byte mDeviceType;
    private int mCapabilities;
    private int mFirmwareRevision;
    private int mSensors;
    private final ArrayList<FirmwareHeader> mFirmwareHeaders = new ArrayList<>();

    /** Battery type. */
    byte a() {
        return mBatteryType;
    }

    /** Device type. */
    byte b() {
        return mDeviceType;
    }

    /** Capabilities. */
    int c() {
        return mCapabilities;
    }

    /** Firmware revision. */
    int d() {
        return mFirmwareRevision;
    }

    /** Sensors. */
    int e() {
        return mSensors;
    }

    /** Firmware headers. */
    ArrayList<FirmwareHeader> s() {
        return mFirmwareHeaders;
    }

    /** The public configuration. */
    BeaconConfiguration t() {
        return this;
    }
}
