/*
 * Pairs an instrument's identity (name, type, serial, instrument UUID, firmware version) with one
 * nested FLKFluke173xSession, all read by Gson from the keys in @SerializedName.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

public class FLKFluke173xSessionDetail {

    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private String mType;
    @SerializedName("serial")
    private String mSerial;
    /**
     * Kept as a String, unlike the UUID field in FLKFluke173xSessionListData, so no UUID parsing
     * happens and any text is accepted.
     */
    @SerializedName("instrument_uuid")
    private String mInstrumentUUID;
    @SerializedName("fw_version")
    private String mFirmwareVersion;
    /**
     * Gson builds this nested object from the "session" JSON object. If the key is absent the
     * field stays null, so callers of getSession must check for null.
     */
    @SerializedName("session")
    private FLKFluke173xSession mSession;

    public FLKFluke173xSessionDetail()
    {
        //default constructor
    }

    FLKFluke173xSessionDetail(String name, String type, String serial, String instrumentUUID, String firmwareVersion, FLKFluke173xSession session)
    {
        this.mName = name;
        this.mType = type;
        this.mSerial = serial;
        this.mInstrumentUUID = instrumentUUID;
        this.mFirmwareVersion = firmwareVersion;
        this.mSession = session;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getInstrumentUUID() {
        return mInstrumentUUID;
    }

    public String getName() {
        return mName;
    }

    public String getSerial() {
        return mSerial;
    }

    public FLKFluke173xSession getSession() {
        return mSession;
    }

    public String getType() {
        return mType;
    }
}
