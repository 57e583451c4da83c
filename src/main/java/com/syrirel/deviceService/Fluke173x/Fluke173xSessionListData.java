/*
 * Receives the List Logger Sessions reply from Gson, which is an instrument UUID plus an array of
 * Fluke173xSessionData, and passes that reply between Android components as a Parcel.
 */
package com.syrirel.deviceService.Fluke173x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Object representing a list of sessions returned from a 173x unit (List Logger Sessions).
 *
 */
public class Fluke173xSessionListData implements Parcelable {

    @SerializedName("instrument_uuid")
    private UUID mInstrumentUUID;

    @SerializedName("session_list")
    private Fluke173xSessionData[] mSessionList;

    public UUID getInstrumentUUID() {
        return mInstrumentUUID;
    }

    public Fluke173xSessionData[] getSessionList() {
        return mSessionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Only the session array is written, each element through its own writeToParcel; a null
        // array is recorded as such, so createTypedArray gives null back.
        dest.writeTypedArray(mSessionList, 0);
    }

    private void readFromParcel( Parcel parcel ) {
        mSessionList = parcel.createTypedArray(Fluke173xSessionData.CREATOR);
    }

    /**
     * Private, so instances come only from CREATOR or from Gson, which fills the fields without
     * calling it.
     */
    private Fluke173xSessionListData(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Creator<Fluke173xSessionListData> CREATOR = new Creator<Fluke173xSessionListData>() {
        public Fluke173xSessionListData createFromParcel(Parcel source) {
            return new Fluke173xSessionListData(source);
        }

        public Fluke173xSessionListData[] newArray(int size) {
            return new Fluke173xSessionListData[size];
        }
    };
}
