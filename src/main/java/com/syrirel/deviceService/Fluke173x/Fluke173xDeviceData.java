/*
 * Holds the GET /device reply as Gson parses it: instrument identity, type, serial number,
 * firmware version, name and the protocol versions the device offers. The version getters index
 * that array directly, so a missing protocol_versions throws NullPointerException, and an empty
 * one throws ArrayIndexOutOfBoundsException.
 */
package com.syrirel.deviceService.Fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

@SuppressWarnings("unused")
public class Fluke173xDeviceData {
    @SerializedName("instrument_uuid")
    private UUID mInstrumentId;
    @SerializedName("type")
    private String mDeviceType;
    @SerializedName("serial")
    private String mSerialNumber;
    @SerializedName("fw_version")
    private String mFirmwareVersion;
    @SerializedName("protocol_versions")
    private String[] mProtocolVersions;
    @SerializedName("name")
    private String mName;

    public UUID getInstrumentId() {
        return mInstrumentId;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    /**
     * Returns the entry at the given index with no bounds check, so an index outside the array
     * throws.
     */
    public String getProtocolVersion(int decade) {
        return mProtocolVersions[decade];
    }

    /**
     * Takes the last array entry; for ["1","2"] it returns "2".
     */
    public String getLatestProtocolVersion() {
        return mProtocolVersions[mProtocolVersions.length - 1];
    }

    public String getName() {
        return mName;
    }
}
