/*
 * Models a Wi-Fi station client configuration as JSON keys mapped for Gson: network name, security
 * mode, password, ciphers, a channel list, a broadcast-SSID flag and background-scan settings.
 * Only the name, security, password and broadcast flag have setters; the remaining fields have
 * getters only. toString lists every field but masks the password.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class StationWiFiClient {

    /**
     * Primitive fields such as this one stay 0 or false when their key is absent from the JSON.
     */
    @SerializedName("BgscanLongInterval")
    private int mBgScanInterval;
    @SerializedName("NetworkName")
    private String mNetworkName;
    @SerializedName("WirelessSecurity")
    private String mWirelessSecurity;
    /**
     * getChannel returns this same array, so a caller that edits it changes this object.
     */
    @SerializedName("Channel")
    private int[] mChannel;
    @SerializedName("GroupCipher")
    private String mGroupCipher;
    @SerializedName("BgscanShortInterval")
    private int mBgScanShortInterval;
    @SerializedName("PairwiseCiphers")
    private String mPairwiseCiphers;
    @SerializedName("WirelessPassword")
    private String mWirelessPassword;
    @SerializedName("BgscanModule")
    private String mBGScanModule;
    @SerializedName("PingAccessPoint_DHCPRelease_OnUnReachable")
    private boolean mPAPDHCPUnReachable;
    /**
     * The JSON key carries the range -90 to -20 in its name; nothing in this class checks that the
     * value falls within it.
     */
    @SerializedName("BgscanSignalStrengthThreshold_-90to-20")
    private int mBgScanSST;
    /**
     * Flag for the BroadcastSSID key, despite the BSSID in the field and accessor names.
     */
    @SerializedName("BroadcastSSID")
    private boolean mBSSID;

    public void setNetworkName(String mNetworkName) {
        this.mNetworkName = mNetworkName;
    }

    public void setWirelessSecurity(String mWirelessSecurity) {
        this.mWirelessSecurity = mWirelessSecurity;
    }

    public void setWirelessPassword(String mWirelessPassword) {
        this.mWirelessPassword = mWirelessPassword;
    }

    public void setBSSID(boolean mBSSID) { this.mBSSID = mBSSID; }

    public boolean isBSSID() { return mBSSID; }

    public int getBgScanSST() {
        return mBgScanSST;
    }

    public boolean isPAPDHCPUnReachable() {
        return mPAPDHCPUnReachable;
    }

    public String getBGScanModule() {
        return mBGScanModule;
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

    public int[] getChannel() {
        return mChannel;
    }

    public String getWirelessSecurity() {
        return mWirelessSecurity;
    }

    public String getNetworkName() {
        return mNetworkName;
    }

    public int getBgScanInterval() {
        return mBgScanInterval;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StationWiFiClient {");
        sb.append("mBgScanInterval=").append(mBgScanInterval);
        sb.append(", mNetworkName=").append(mNetworkName);
        sb.append(", mWirelessSecurity=").append(mWirelessSecurity);
        sb.append(", mChannel=").append(Arrays.toString(mChannel));
        sb.append(", mGroupCipher=").append(mGroupCipher);
        sb.append(", mBgScanShortInterval=").append(mBgScanShortInterval);
        sb.append(", mPairwiseCiphers=").append(mPairwiseCiphers);
        // the password is masked so it never ends up in logs
        sb.append(", mWirelessPassword=").append(mWirelessPassword == null ? null : "****");
        sb.append(", mBGScanModule=").append(mBGScanModule);
        sb.append(", mPAPDHCPUnReachable=").append(mPAPDHCPUnReachable);
        sb.append(", mBgScanSST=").append(mBgScanSST);
        sb.append(", mBSSID=").append(mBSSID);
        sb.append('}');
        return sb.toString();
    }
}
