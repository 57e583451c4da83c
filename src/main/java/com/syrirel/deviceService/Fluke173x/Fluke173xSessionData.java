/*
 * Holds one entry of a session list as Gson fills it from JSON through the SerializedName keys,
 * and carries that entry between Android components as a Parcel. writeToParcel and readFromParcel
 * move the six fields in one fixed order, with the UUID sent as its string form. CREATOR rebuilds
 * instances through the Parcel constructor, including the elements of the typed array inside
 * Fluke173xSessionListData.
 */
package com.syrirel.deviceService.Fluke173x;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A parcelable object representing a session on a 173x
 * This is the information returned after the initial session query, the Session has more detail
 *
 */
public class Fluke173xSessionData implements Parcelable {
    /**
     * Gson must turn the uuid key into a java.util.UUID; parcelling needs it non-null because
     * writeToParcel calls toString on it.
     */
    @SerializedName("uuid")
    private UUID mSessionUUID;

    @SerializedName("name")
    private String mSessionName;

    @SerializedName("start")
    private long mStartDateTime;

    @SerializedName("end")
    private long mEndDateTime;

    @SerializedName("size")
    private int mFileSize;

    @SerializedName("description")
    private String mSessionDescription;

    public UUID getSessionUUID() {
        return mSessionUUID;
    }

    public String getSessionName() {
        return mSessionName;
    }

    public long getStartDateTime() {
        return mStartDateTime;
    }

    public long getEndDateTime() {
        return mEndDateTime;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public String getSessionDescription() { return mSessionDescription; }

    /**
     * Gson cannot call this constructor, so instances built from JSON skip it; only CREATOR uses
     * it.
     */
    public Fluke173xSessionData(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Parcel keeps no field names, so this write order must match readFromParcel field for
        // field, or a swapped pair of strings or longs would silently land in the wrong fields.
        dest.writeString(mSessionUUID.toString());
        dest.writeString(mSessionName);
        dest.writeLong(mStartDateTime);
        dest.writeLong(mEndDateTime);
        dest.writeInt(mFileSize);
        dest.writeString(mSessionDescription);
    }

    private void readFromParcel( Parcel parcel ) {
        // Reverses the string form written above; UUID.fromString throws IllegalArgumentException
        // on text that is not a UUID.
        mSessionUUID = UUID.fromString(parcel.readString());
        mSessionName = parcel.readString();
        mStartDateTime = parcel.readLong();
        mEndDateTime = parcel.readLong();
        mFileSize = parcel.readInt();
        mSessionDescription = parcel.readString();
    }

    public static final Creator<Fluke173xSessionData> CREATOR = new Creator<Fluke173xSessionData>() {
        public Fluke173xSessionData createFromParcel(Parcel source) {
            return new Fluke173xSessionData(source);
        }

        public Fluke173xSessionData[] newArray(int size) {
            return new Fluke173xSessionData[size];
        }
    };
}
