/*
 * Holds the indicator block a Fluke 174x instrument reports: battery, network links, mains,
 * notifications, session state and storage, mapped from JSON by Gson through the SerializedName
 * keys. Gson fills the fields directly, so the setters and getters serve other code that builds or
 * reads the object. No logic runs beyond toString, which joins every field into one labelled line
 * per value.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Fluke174xDeviceIndicators {

    /**
     * Boxed so that a missing battery_charge_state key stays null rather than becoming 0.
     */
    @SerializedName("battery_charge_state")
    private Integer mBatteryChargeState;

    /**
     * Primitive flag: when the JSON omits the key, the field keeps the Java default false, so
     * absent and false cannot be told apart.
     */
    @SerializedName("cloud")
    private boolean mIsCloud;

    @SerializedName("ethernet")
    private boolean mIsEthernet;

    @SerializedName("mains_connected")
    private boolean mIsMainsConnected;

    /**
     * Stored and returned as the same array reference, so a caller that changes elements of the
     * returned array changes this object.
     */
    @SerializedName("notifications")
    private String[] mNotifications;

    @SerializedName("session_state")
    private String mSessionState;

    /**
     * Primitive float, so an omitted key reads back as 0.0.
     */
    @SerializedName("storage_used_percentage")
    private float mStorageUsedPercentage;

    @SerializedName("wifi_client")
    private boolean mIsWifiClient;

    /**
     * Boxed, so null here means the key was absent.
     */
    @SerializedName("wifi_client_rssi")
    private Integer mWifiClientRssi;

    public void setBatteryChargeState(Integer mBatteryChargeState) {
        this.mBatteryChargeState = mBatteryChargeState;
    }

    public void setIsCloud(boolean mIsCloud) {
        this.mIsCloud = mIsCloud;
    }

    public void setIsEthernet(boolean mIsEthernet) {
        this.mIsEthernet = mIsEthernet;
    }

    public void setIsMainsConnected(boolean mIsMainsConnected) {
        this.mIsMainsConnected = mIsMainsConnected;
    }

    public void setNotifications(String[] mNotifications) {
        this.mNotifications = mNotifications;
    }

    public void setSessionState(String mSessionState) {
        this.mSessionState = mSessionState;
    }

    public void setStorageUsedPercentage(float mStorageUsedPercentage) {
        this.mStorageUsedPercentage = mStorageUsedPercentage;
    }

    public void setIsWifiClient(boolean mIsWifiClient) {
        this.mIsWifiClient = mIsWifiClient;
    }

    public void setWifiClientRssi(Integer mWifiClientRssi) {
        this.mWifiClientRssi = mWifiClientRssi;
    }

    public Integer getBatteryChargeState() {
        return mBatteryChargeState;
    }

    public boolean isIsCloud() {
        return mIsCloud;
    }

    public boolean isIsEthernet() {
        return mIsEthernet;
    }

    public boolean isIsMainsConnected() {
        return mIsMainsConnected;
    }

    public String[] getNotifications() {
        return mNotifications;
    }

    public String getSessionState() {
        return mSessionState;
    }

    public float getStorageUsedPercentage() {
        return mStorageUsedPercentage;
    }

    public boolean isIsWifiClient() {
        return mIsWifiClient;
    }

    public Integer getWifiClientRssi() {
        return mWifiClientRssi;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a missing array, so this never throws on partly filled
        // objects; the boxed fields also print "null" through string concatenation.
        return "BatteryChargeState : " + getBatteryChargeState() + "\nCloud : " + isIsCloud() + "\nEthernet : " + isIsEthernet() +
                "\nMainsConnected : " + isIsMainsConnected() + "\nNotifications : " + Arrays.toString(mNotifications) + "\nSession State : " + getSessionState() +
                "\nStorageUsedPercentage : " + getStorageUsedPercentage() + "\nWiFi Client : " + isIsWifiClient() + "\nWifiClientRssi : " + getWifiClientRssi();
    }
}
