/*
 * Maps one Wi-Fi network entry from a device scan, filled by Gson from the keys named in
 * @SerializedName. Besides plain accessors, isSecure works out from the security list whether the
 * network counts as secure, and toString prints each field on its own line.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * A Wi-Fi network found by a Fluke 174x device scan.
 */
public class Fluke174xWifiSSID {

    @SerializedName("ssid")
    private String mSSID;

    @SerializedName("bssid")
    private String mBssid;

    @SerializedName("rssi")
    private Integer mRssi;

    @SerializedName("frequency")
    private String mFrequency;

    @SerializedName("channel")
    private Integer mChannel;

    @SerializedName("security")
    private String[] mSecurity;

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String ssid) {
        mSSID = ssid;
    }

    public String getBssid() {
        return mBssid;
    }

    public void setBssid(String bssid) {
        mBssid = bssid;
    }

    public Integer getRssi() {
        return mRssi;
    }

    public void setRssi(Integer rssi) {
        mRssi = rssi;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public void setFrequency(String frequency) {
        mFrequency = frequency;
    }

    public Integer getChannel() {
        return mChannel;
    }

    public void setChannel(Integer channel) {
        mChannel = channel;
    }

    public String[] getSecurity() {
        return mSecurity;
    }

    public void setSecurity(String[] security) {
        mSecurity = security;
    }

    /**
     * Counts as secure unless the list is absent or holds exactly one entry equal to "NONE" in any
     * letter case. So null gives false and ["none"] gives false, while ["WPA2"] gives true, and
     * ["NONE", "WPA2"] also gives true because its length is 2.
     */
    public boolean isSecure() {
        return null != mSecurity &&
                !(1 == mSecurity.length && mSecurity[0].equalsIgnoreCase("NONE"));
    }

    @Override
    public String toString() {
        // The security list prints wrapped twice, for example "mSecurity : { [WPA2] }".
        return "SSID : " + mSSID + "\n" +
                "Bssid : " + mBssid + "\n" +
                "Rssi : " + mRssi + "\n" +
                "Frequency : " + mFrequency + "\n" +
                "Channel : " + mChannel + "\n" +
                "mSecurity : { " + Arrays.toString(mSecurity) + " }";
    }
}
