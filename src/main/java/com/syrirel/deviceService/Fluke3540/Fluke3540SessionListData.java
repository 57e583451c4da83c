/*
 * Carries a response with an instrument UUID, a session list and one session's detail, filled by
 * Gson under the SerializedName keys. Only the session list is parceled, each entry through
 * Fluke3540SessionData's own writeToParcel.
 */
package com.syrirel.deviceService.Fluke3540;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Fluke3540SessionListData implements Parcelable {

    @SerializedName("instrument_uuid")
    private UUID mInstrumentUUID;

    @SerializedName("session_list")
    private Fluke3540SessionData[] mSessionList;

    @SerializedName("session")
    private Fluke3540SessionData mSessionDetail;

    public UUID getInstrumentUUID(){ return  mInstrumentUUID; }

    public Fluke3540SessionData[] getSessionList(){ return mSessionList; }

    public Fluke3540SessionData getSessionDetail() {return mSessionDetail;}


    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        // Only the array crosses the parcel, so the instrument UUID and session detail are null in
        // an instance rebuilt by CREATOR; a null array is written as such and read back as null.
        out.writeTypedArray(mSessionList, 0);
    }

    private void readFromParcel(Parcel in) {
        mSessionList = in.createTypedArray(Fluke3540SessionData.CREATOR);
    }

    // constructor used by createFromParcel (see below)
    private Fluke3540SessionListData(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<Fluke3540SessionListData> CREATOR = new Parcelable.Creator<Fluke3540SessionListData>() {
        public Fluke3540SessionListData createFromParcel(Parcel in) {
            return new Fluke3540SessionListData(in);
        }

        public Fluke3540SessionListData[] newArray(int size) {
            return new Fluke3540SessionListData[size];
        }
    };


}
