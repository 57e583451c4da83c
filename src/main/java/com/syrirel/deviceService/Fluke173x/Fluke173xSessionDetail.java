/*
 * Gson target for the detail JSON of one session: instrument name, type, serial, instrument UUID
 * kept as a plain string, firmware version, and the nested session object, all read back through
 * getters.
 */
package com.syrirel.deviceService.Fluke173x;

import com.google.gson.annotations.SerializedName;

public class Fluke173xSessionDetail {
    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private String mType;

    @SerializedName("serial")
    private String mSerial;

    @SerializedName("instrument_uuid")
    private String mInstrumentUUID;

    @SerializedName("fw_version")
    private String mFirmwareVersion;

    /**
     * Nested object under the key session, decoded by Gson into Fluke173xSession.
     */
    @SerializedName("session")
    private Fluke173xSession mSession;

    public String getmFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getmInstrumentUUID() {
        return mInstrumentUUID;
    }

    public String getmName() {
        return mName;
    }

    public String getmSerial() {
        return mSerial;
    }

    public Fluke173xSession getmSession() {
        return mSession;
    }

    public String getmType() {
        return mType;
    }
}
