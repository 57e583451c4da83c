/*
 * Holds the Wi-Fi client settings of a station, each field tied to a Gson key. The settings are
 * the network name, security mode and password, a channel list, group and pairwise ciphers, and
 * the background scan module, intervals and signal threshold, plus two flags. The Builder repeats
 * the field defaults, so a client built from a bare Builder equals one whose fields kept their
 * initializers. The constructor sends the name, security and password through the public setters.
 * Setters on a built client change it in place, and setChannel replaces the whole channel list.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class StationWiFiClient {

    @SerializedName("NetworkName")
    private String mNetworkName = "";
    @SerializedName("WirelessSecurity")
    private String mWirelessSecurity = "None";
    @SerializedName("WirelessPassword")
    private String mWirelessPassword = "";
    /**
     * Empty by default; Gson writes it as a JSON array of channel numbers, and equals compares it
     * by content.
     */
    @SerializedName("Channel")
    private int[] mChannel = new int[0];
    @SerializedName("GroupCipher")
    private String mGroupCipher = "CCMP_TKIP";
    @SerializedName("PairwiseCiphers")
    private String mPairwiseCiphers = "CCMP_TKIP";
    @SerializedName("BgscanModule")
    private String mBgScanModule = "NONE";
    /**
     * Both intervals default to 0 and are stored without any range check, and the builder setters
     * accept negative values too.
     */
    @SerializedName("BgscanShortInterval")
    private int mBgScanShortInterval = 0;
    @SerializedName("BgscanLongInterval")
    private int mBgScanLongInterval = 0;
    @SerializedName("PingAccessPoint_DHCPRelease_OnUnReachable")
    private boolean mPAPDHCPUnReachable = true;
    /**
     * Nothing here checks the value against the range written in the key name.
     */
    @SerializedName("BgscanSignalStrengthThreshold_-90to-20")
    private int mBgScanSST = 0;
    @SerializedName("BroadcastSSID")
    private boolean mBSSID = false;

    /**
     * Copies every builder value; the channel array is taken by reference, so the builder and the
     * client share it.
     */
    private StationWiFiClient(final Builder builder) {
        setNetworkName(builder.mNetworkName);
        setWirelessSecurity(builder.mWirelessSecurity);
        setWirelessPassword(builder.mWirelessPassword);
        mChannel = builder.mChannel;
        mGroupCipher = builder.mGroupCipher;
        mPairwiseCiphers = builder.mPairwiseCiphers;
        mBgScanModule = builder.mBgScanModule;
        mBgScanShortInterval = builder.mBgScanShortInterval;
        mBgScanLongInterval = builder.mBgScanLongInterval;
        mPAPDHCPUnReachable = builder.mPAPDHCPUnReachable;
        mBgScanSST = builder.mBgScanSST;
        mBSSID = builder.mBSSID;
    }

    /**
     * Setters do no validation, so null is stored, and equals later treats it as equal to another
     * null.
     */
    public void setNetworkName(String networkName) {
        this.mNetworkName = networkName;
    }

    public void setWirelessSecurity(String wirelessSecurity) {
        this.mWirelessSecurity = wirelessSecurity;
    }

    public void setWirelessPassword(String wirelessPassword) {
        this.mWirelessPassword = wirelessPassword;
    }

    /**
     * Drops any earlier channels and stores a new one-element array, so setChannel(6) leaves
     * getChannels() returning [6] even if three channels were set before.
     */
    public void setChannel(int channel) {
        mChannel = new int[1];
        mChannel[0] = channel;
    }

    public boolean isBSSID() {
        return mBSSID;
    }

    public int getBgScanSST() {
        return mBgScanSST;
    }

    public boolean isPAPDHCPUnReachable() {
        return mPAPDHCPUnReachable;
    }

    public String getBgScanModule() {
        return mBgScanModule;
    }

    public String getWirelessPassword() {
        return mWirelessPassword;
    }

    public String getPairwiseCiphers() {
        return mPairwiseCiphers;
    }

    public int getBgScanShortInterval() {
        return mBgScanShortInterval;
    }

    public String getGroupCipher() {
        return mGroupCipher;
    }

    /**
     * Returns the internal array itself, so writing into it changes this client, including its
     * equals and hashCode results.
     */
    public int[] getChannels() {
        return mChannel;
    }

    public String getWirelessSecurity() {
        return mWirelessSecurity;
    }

    public String getNetworkName() {
        return mNetworkName;
    }

    public int getBgScanLongInterval() {
        return mBgScanLongInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StationWiFiClient that = (StationWiFiClient) o;
        // Primitive fields are compared first, then strings through Objects.equals, which treats
        // two nulls as equal. The channel arrays are compared by content, so [1, 6] equals a
        // separate [1, 6] array.
        return mBgScanShortInterval == that.mBgScanShortInterval
                && mBgScanLongInterval == that.mBgScanLongInterval
                && mPAPDHCPUnReachable == that.mPAPDHCPUnReachable
                && mBgScanSST == that.mBgScanSST
                && mBSSID == that.mBSSID
                && Objects.equals(mNetworkName, that.mNetworkName)
                && Objects.equals(mWirelessSecurity, that.mWirelessSecurity)
                && Objects.equals(mWirelessPassword, that.mWirelessPassword)
                && Arrays.equals(mChannel, that.mChannel)
                && Objects.equals(mGroupCipher, that.mGroupCipher)
                && Objects.equals(mPairwiseCiphers, that.mPairwiseCiphers)
                && Objects.equals(mBgScanModule, that.mBgScanModule);
    }

    @Override
    public int hashCode() {
        // array content hash, consistent with Arrays.equals in equals()
        return Objects.hash(mNetworkName, mWirelessSecurity, mWirelessPassword, Arrays.hashCode(mChannel), mGroupCipher, mPairwiseCiphers, mBgScanModule, mBgScanShortInterval, mBgScanLongInterval, mPAPDHCPUnReachable, mBgScanSST, mBSSID);
    }

    /**
     * Lists every field, showing the long scan interval under the label mBgScanInterval and the
     * password in plain text.
     */
    @Override
    public String toString() {
        return "StationWiFiClient {" +
                "mBgScanInterval=" + mBgScanLongInterval +
                ", mNetworkName=" + mNetworkName +
                ", mWirelessSecurity=" + mWirelessSecurity +
                ", mChannel=" + Arrays.toString(mChannel) +
                ", mGroupCipher=" + mGroupCipher +
                ", mBgScanShortInterval=" + mBgScanShortInterval +
                ", mPairwiseCiphers=" + mPairwiseCiphers +
                ", mWirelessPassword=" + mWirelessPassword +
                ", mBgScanModule=" + mBgScanModule +
                ", mPAPDHCPUnReachable=" + mPAPDHCPUnReachable +
                ", mBgScanSST=" + mBgScanSST +
                ", mBSSID=" + mBSSID +
                '}';
    }

    /**
     * These defaults must stay in step with the field initializers above, because build() copies
     * every builder field and so these values, not the initializers, decide what a new client
     * holds.
     */
    public final static class Builder {
        private String mNetworkName = "";
        private String mWirelessSecurity = "None";
        private String mWirelessPassword = "";
        private int[] mChannel = new int[0];
        private String mGroupCipher = "CCMP_TKIP";
        private String mPairwiseCiphers = "CCMP_TKIP";
        private String mBgScanModule = "NONE";
        private int mBgScanShortInterval = 0;
        private int mBgScanLongInterval = 0;
        private boolean mPAPDHCPUnReachable = true;
        private int mBgScanSST = 0;
        private boolean mBSSID = false;

        public Builder() {
        }

        /**
         * Copies each field from client and shares its channel array. A modified copy can then be
         * built while the source keeps its values, unless that array is written.
         */
        public Builder(final StationWiFiClient client) {
            this.mNetworkName = client.mNetworkName;
            this.mWirelessSecurity = client.mWirelessSecurity;
            this.mWirelessPassword = client.mWirelessPassword;
            this.mChannel = client.mChannel;
            this.mGroupCipher = client.mGroupCipher;
            this.mPairwiseCiphers = client.mPairwiseCiphers;
            this.mBgScanModule = client.mBgScanModule;
            this.mBgScanShortInterval = client.mBgScanShortInterval;
            this.mBgScanLongInterval = client.mBgScanLongInterval;
            this.mPAPDHCPUnReachable = client.mPAPDHCPUnReachable;
            this.mBgScanSST = client.mBgScanSST;
            this.mBSSID = client.mBSSID;
        }

        public Builder networkName(final String networkName) {
            this.mNetworkName = networkName;
            return this;
        }

        public Builder wirelessSecurity(final String wirelessSecurity) {
            this.mWirelessSecurity = wirelessSecurity;
            return this;
        }

        public Builder wirelessPassword(final String wirelessPassword) {
            this.mWirelessPassword = wirelessPassword;
            return this;
        }

        /**
         * Stores the caller's array without copying; null is accepted and appears as null in
         * toString.
         */
        public Builder channel(final int[] channel) {
            this.mChannel = channel;
            return this;
        }

        public Builder groupCipher(final String groupCipher) {
            this.mGroupCipher = groupCipher;
            return this;
        }

        public Builder pairwiseCiphers(final String pairwiseCiphers) {
            this.mPairwiseCiphers = pairwiseCiphers;
            return this;
        }

        public Builder bgScanModule(final String bgScanModule) {
            this.mBgScanModule = bgScanModule;
            return this;
        }

        public Builder bgScanShortInterval(final int bgScanShortInterval) {
            this.mBgScanShortInterval = bgScanShortInterval;
            return this;
        }

        public Builder bgScanLongInterval(final int bgScanLongInterval) {
            this.mBgScanLongInterval = bgScanLongInterval;
            return this;
        }

        public Builder papDHCPUnReachable(final boolean papDHCPUnReachable) {
            this.mPAPDHCPUnReachable = papDHCPUnReachable;
            return this;
        }

        public Builder bgScanSST(final int bgScanSST) {
            this.mBgScanSST = bgScanSST;
            return this;
        }

        /**
         * Sets the value serialized under BroadcastSSID, which defaults to false.
         */
        public Builder bssid(final boolean bssid) {
            this.mBSSID = bssid;
            return this;
        }

        /**
         * Each call makes a new client, but clients built from the same builder share its channel
         * array.
         */
        public StationWiFiClient build() {
            return new StationWiFiClient(this);
        }

    }
}
