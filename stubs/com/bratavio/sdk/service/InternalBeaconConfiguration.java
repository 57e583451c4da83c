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
    byte getBatteryType() {
        return mBatteryType;
    }

    /** Device type. */
    byte getDeviceType() {
        return mDeviceType;
    }

    /** Capabilities. */
    int getCapabilities() {
        return mCapabilities;
    }

    /** Firmware revision. */
    int getFirmwareRevision() {
        return mFirmwareRevision;
    }

    /** Sensors. */
    int getSensors() {
        return mSensors;
    }

    /** Firmware headers. */
    ArrayList<FirmwareHeader> getFirmwareHeaders() {
        return mFirmwareHeaders;
    }

    /** The public configuration. */
    BeaconConfiguration getConfiguration() {
        return this;
    }
}
