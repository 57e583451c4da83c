/*
 * Holds one measurement session's attributes, filled from JSON by Gson under the SerializedName
 * keys, and lets it pass between Android components as a Parcelable. Gson and the setters fill the
 * fields. writeToParcel and readFromParcel copy ten of them in one fixed order, and CREATOR
 * rebuilds an instance through the Parcel constructor. The topology and the downloaded flag are
 * not written to the parcel, so a copy rebuilt from a parcel has them null and false.
 */
package com.syrirel.deviceService.Fluke3540;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Fluke3540SessionData implements Parcelable {

    @SerializedName("uuid")
    private UUID mSessionUUID;

    @SerializedName("name")
    private String mSessionName;

    @SerializedName("state")
    private int mState;

    @SerializedName("type")
    private int mType;

    @SerializedName("study_type")
    private int mStudyType;

    @SerializedName("end")
    private long mEndDateTime;

    @SerializedName("team")
    private String mTeam;

    @SerializedName("asset")
    private String mAsset;

    @SerializedName("start")
    private long mStartDateTime;

    @SerializedName("description")
    private String mSessionDescription;

    @SerializedName("topology")
    private String mSessionTopology;
    /**
     * Has no SerializedName, so Gson maps it under its own field name; it is set locally through
     * setDownLoaded and is left out of the parcel.
     */
    private boolean isDownLoaded;

    /**
     * Rebuilds an instance from a parcel written by writeToParcel; CREATOR calls it.
     */
    public Fluke3540SessionData(Parcel in) {
        readFromParcel(in);
    }

    // for JSON
    public Fluke3540SessionData() {

    }


    public void setmSessionUUID(UUID mSessionUUID) {
        this.mSessionUUID = mSessionUUID;
    }

    public void setmSessionName(String mSessionName) {
        this.mSessionName = mSessionName;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

    public void setmStudyType(int mStudyType) {
        this.mStudyType = mStudyType;
    }

    public void setmTeam(String mTeam) {
        this.mTeam = mTeam;
    }

    public void setmAsset(String mAsset) {
        this.mAsset = mAsset;
    }

    public void setmSessionDescription(String mSessionDescription) {
        this.mSessionDescription = mSessionDescription;
    }

    public void setmSessionTopology(String mSessionTopology) {
        this.mSessionTopology = mSessionTopology;
    }

    public UUID getSessionUUID() { return mSessionUUID; }

    public String getSessionName() { return mSessionName; }

    public long getStartDateTime() { return mStartDateTime; }

    public long getEndDateTime() { return mEndDateTime; }

    public String getAssetId() { return mAsset; }

    public String getTeamId() { return mTeam; }

    public String getSessionTopology() {return mSessionTopology; }

    public int getStudyType() {return mStudyType; }

    public int getState() { return mState; }

    public boolean isDownLoaded() { return isDownLoaded; }

    public String getSessionDescription() {return mSessionDescription; }


    public void setDownLoaded(boolean downLoaded) {
        isDownLoaded = downLoaded;
    }

    public void setStartDateTime(long mStartDateTime) {
        this.mStartDateTime = mStartDateTime;
    }

    public void setEndDateTime(long mEndDateTime) {
        this.mEndDateTime = mEndDateTime;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The UUID travels as its string form and must be non-null here, since toString is called
        // on it; readFromParcel turns it back with UUID.fromString. The order of these writes is
        // the parcel layout: readFromParcel must read the same types in the same sequence, or
        // every later field comes back shifted.
        out.writeString(mSessionUUID.toString());
        out.writeString(mSessionName);
        out.writeInt(mState);
        out.writeInt(mType);
        out.writeInt(mStudyType);
        out.writeLong(mEndDateTime);
        out.writeString(mTeam);
        out.writeString(mAsset);
        out.writeLong(mStartDateTime);
        out.writeString(mSessionDescription);

    }

    private void readFromParcel(Parcel in) {

        mSessionUUID = UUID.fromString(in.readString());
        mSessionName = in.readString();
        mState = in.readInt();
        mType = in.readInt();
        mStudyType = in.readInt();
        mEndDateTime = in.readLong();
        mTeam = in.readString();
        mAsset = in.readString();
        mStartDateTime = in.readLong();
        mSessionDescription = in.readString();
    }

    /**
     * Lets Parcel and Bundle calls recreate single instances and typed arrays, as
     * Fluke3540SessionListData does for its session list.
     */
    public static final Parcelable.Creator<Fluke3540SessionData> CREATOR = new Parcelable.Creator<Fluke3540SessionData>() {
        public Fluke3540SessionData createFromParcel(Parcel in) {
            return new Fluke3540SessionData(in);
        }

        public Fluke3540SessionData[] newArray(int size) {
            return new Fluke3540SessionData[size];
        }
    };
}
