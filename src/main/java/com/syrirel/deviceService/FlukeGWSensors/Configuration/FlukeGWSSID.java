/*
 * Describes one Wi-Fi network seen by the gateway: signal strength, security type, BSSID, channel,
 * SSID and frequency, each mapped from a lowercase JSON key. Instances come from Gson, from the
 * Builder, from the SSID-only constructor, or from an Android Parcel through CREATOR.
 * writeToParcel and readFromParcel must handle the six fields in the same order and with the same
 * types, since a Parcel is read back purely by position. equals and hashCode use all six fields,
 * so the same network reported with a different RSSI counts as a different object.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@SuppressWarnings("unused")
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

    private FlukeGWSSID(Builder builder) {
        mRSSI = builder.mRSSI;
        setSecurity(builder.mSecurity);
        mBSSID = builder.mBSSID;
        mChannel = builder.mChannel;
        mSSID = builder.mSSID;
        mFrequency = builder.mFrequency;
    }

    /**
     * Leaves RSSI, channel and frequency at 0 and security and BSSID null; only the SSID is set.
     */
    public FlukeGWSSID(String ssid) {
        mSSID = ssid;
    }

    public int getRSSI() {
        return mRSSI;
    }

    public String getSecurity() {
        return mSecurity;
    }

    /**
     * The only setter, so security is the one field that can change after construction; changing
     * it also changes equals and hashCode, which matters for an instance kept in a HashSet or used
     * as a HashMap key.
     */
    public void setSecurity(String security) {
        mSecurity = security;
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

    @Override
    public String toString() {
        return "FlukeGWSSID {" +
                "mRSSI=" + mRSSI +
                ", mSecurity=" + mSecurity +
                ", mBSSID=" + mBSSID +
                ", mChannel=" + mChannel +
                ", mSSID=" + mSSID +
                ", mFrequency=" + mFrequency +  '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        FlukeGWSSID other = (FlukeGWSSID) obj;

        // Objects.equals on the int fields boxes them first; the result is the same as comparing
        // with ==.
        return Objects.equals(mBSSID, other.mBSSID)
                && Objects.equals(mChannel, other.mChannel)
                && Objects.equals(mFrequency, other.mFrequency)
                && Objects.equals(mRSSI, other.mRSSI)
                && Objects.equals(mSecurity, other.mSecurity)
                && Objects.equals(mSSID, other.mSSID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBSSID, mChannel, mFrequency, mRSSI, mSecurity, mSSID);
    }

    // Parcelable stuff
    public static final Parcelable.Creator<FlukeGWSSID> CREATOR
            = new Parcelable.Creator<FlukeGWSSID>() {
        // Android calls this to rebuild an instance from a Parcel written by writeToParcel.
        public FlukeGWSSID createFromParcel(Parcel in) {
            return new FlukeGWSSID(in);
        }

        public FlukeGWSSID[] newArray(int size) {
            return new FlukeGWSSID[size];
        }
    };

    private FlukeGWSSID(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here (int, String, String, int, String, int) is the read order in
        // readFromParcel; reorder one and the other must change too, or fields come back swapped
        // or garbled. The flags are not used.
        out.writeInt(mRSSI);
        out.writeString(mSecurity);
        out.writeString(mBSSID);
        out.writeInt(mChannel);
        out.writeString(mSSID);
        out.writeInt(mFrequency);
    }

    private void readFromParcel(Parcel in) {
        mRSSI = in.readInt();
        mSecurity = in.readString();
        mBSSID = in.readString();
        mChannel = in.readInt();
        mSSID = in.readString();
        mFrequency = in.readInt();
    }


    public static final class Builder {
        private int mRSSI;
        private String mSecurity;
        private String mBSSID;
        private int mChannel;
        private String mSSID;
        private int mFrequency;

        public Builder() {
        }

        /**
         * Seeds every field from an existing instance, so changing one value, for example rssi,
         * and calling build yields an updated copy.
         */
        public Builder(FlukeGWSSID gwSSID) {
            mRSSI = gwSSID.mRSSI;
            mSecurity = gwSSID.mSecurity;
            mBSSID = gwSSID.mBSSID;
            mChannel = gwSSID.mChannel;
            mSSID = gwSSID.mSSID;
            mFrequency = gwSSID.mFrequency;
        }

        public Builder rssi(int rssi) {
            mRSSI = rssi;
            return this;
        }

        public Builder security(String security) {
            mSecurity = security;
            return this;
        }

        public Builder bssid(String bssid) {
            mBSSID = bssid;
            return this;
        }

        public Builder channel(int channel) {
            mChannel = channel;
            return this;
        }

        public Builder ssid(String ssid) {
            mSSID = ssid;
            return this;
        }

        public Builder frequency(int frequency) {
            mFrequency = frequency;
            return this;
        }

        public FlukeGWSSID build() {
            return new FlukeGWSSID(this);
        }
    }

}
