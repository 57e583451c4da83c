/*
 * Groups the sessions one instrument reports: its UUID plus an array of FLKFluke173xSessionData,
 * both filled by Gson from "instrument_uuid" and "session_list".
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FLKFluke173xSessionListData {

    @SerializedName("instrument_uuid")
    private UUID mInstrumentUUID;
    @SerializedName("session_list")
    private FLKFluke173xSessionData[] mSessionList;

    public FLKFluke173xSessionListData()
    {
        //default constructor
    }

    public FLKFluke173xSessionListData(UUID instrumentUUID, FLKFluke173xSessionData[] sessionList)
    {
        this.mInstrumentUUID = instrumentUUID;
        this.mSessionList = sessionList;
    }

    public UUID getInstrumentUUID() {
        return mInstrumentUUID;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object. It is null when
     * "session_list" was absent.
     */
    public FLKFluke173xSessionData[] getSessionList() {
        return mSessionList;
    }
}
