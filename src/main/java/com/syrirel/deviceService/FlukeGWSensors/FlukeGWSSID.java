/*
 * One Wi-Fi network seen by the gateway, filled by Gson from the rssi, security, bssid, channel,
 * ssid and frequency keys and passed between Android components as a Parcelable. writeToParcel and
 * readFromParcel handle the six fields in one fixed order, and CREATOR rebuilds an instance
 * through the private Parcel constructor. equals and hashCode use the same six fields, so equal
 * instances always hash alike.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FlukeGWSSID implements Parcelable {
    @SerializedName("rssi")
    private int mRSSI;
    @SerializedName("security")
    private String mSecurity;
    @SerializedName("bssid")
    private String mBSSID;
    @SerializedName("channel")
    private int mChannel;
    @SerializedName("ssid")
    private String mSSID;
    @SerializedName("frequency")
    private int mFrequency;

    public int getRSSI() {
        return mRSSI;
    }

    public String getSecurity() {
        return mSecurity;
    }

    public String getBSSID() {
        return mBSSID;
    }

    public int getChannel() {
        return mChannel;
    }

    public String getSSID() {
        return mSSID;
    }

    public int getFrequency() {
        return mFrequency;
    }

    private FlukeGWSSID(final Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlukeGWSSID {");
        sb.append("mRSSI=").append(mRSSI);
        sb.append(", mSecurity=").append(mSecurity);
        sb.append(", mBSSID=").append(mBSSID);
        sb.append(", mChannel=").append(mChannel);
        sb.append(", mSSID=").append(mSSID);
        sb.append(", mFrequency=").append(mFrequency);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Compares all six fields, signal strength included, so two sightings of one network with
     * different RSSI values are unequal; the int fields are boxed for Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        final FlukeGWSSID that = (FlukeGWSSID) o;
        return Objects.equals(mBSSID, that.mBSSID) &&
                Objects.equals(mChannel, that.mChannel) &&
                Objects.equals(mFrequency, that.mFrequency) &&
                Objects.equals(mRSSI, that.mRSSI) &&
                Objects.equals(mSecurity, that.mSecurity) &&
                Objects.equals(mSSID, that.mSSID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBSSID, mChannel, mFrequency, mRSSI, mSecurity, mSSID);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order int, string, string, int, string, int must match readFromParcel exactly, because a
     * Parcel is read back by position; reordering either side shifts every later value. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeInt(mRSSI);
        parcel.writeString(mSecurity);
        parcel.writeString(mBSSID);
        parcel.writeInt(mChannel);
        parcel.writeString(mSSID);
        parcel.writeInt(mFrequency);
    }

    private void readFromParcel(final Parcel parcel) {
        mRSSI = parcel.readInt();
        mSecurity = parcel.readString();
        mBSSID = parcel.readString();
        mChannel = parcel.readInt();
        mSSID = parcel.readString();
        mFrequency = parcel.readInt();
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray supplies typed
     * arrays of the requested length.
     */
    public static final Parcelable.Creator<FlukeGWSSID> CREATOR = new Parcelable.Creator<FlukeGWSSID>() {
        @Override
        public FlukeGWSSID createFromParcel(final Parcel parcel) {
            return new FlukeGWSSID(parcel);
        }

        @Override
        public FlukeGWSSID[] newArray(final int size) {
            return new FlukeGWSSID[size];
        }
    };
}
