/*
 * Models the Wi-Fi station interface state reported by a Fluke 174x device as a tree of
 * Gson-mapped objects. The top level holds connection and interface flags plus two sub-objects.
 * "network_config" is parsed into NetworkConfig, which nests "ip_config" as IPConfig, and
 * "wifi_client" is parsed into WifiClient. Gson builds the whole tree in one pass, and any
 * sub-object missing from the JSON stays null. Each toString renders its own fields and calls down
 * into its children, wrapping each child in braces, so printing the top object yields the full
 * nested state.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Wi-Fi station (client) interface state of a Fluke 174x device.
 */
public class Fluke174xWifiStationClient {

    /**
     * Maps the "network_config" object. It is static so Gson can create it without an enclosing
     * Fluke174xWifiStationClient instance. The dhcp flag and ip_config are read independently, and
     * nothing ties one to the other.
     */
    public static class NetworkConfig {
        @SerializedName("protocol")
        private String mProtocol;

        @SerializedName("dhcp")
        private Boolean mDHCP;

        @SerializedName("ip_config")
        private IPConfig mIpConfig;

        /**
         * DNS server entries as strings, kept in JSON order; null when the key is absent.
         */
        @SerializedName("dns")
        private String[] mDNS;

        public String getProtocol() {
            return mProtocol;
        }

        public void setProtocol(String protocol) {
            this.mProtocol = protocol;
        }

        public Boolean getDHCP() {
            return mDHCP;
        }

        public void setDHCP(Boolean DHCP) {
            this.mDHCP = DHCP;
        }

        public IPConfig getIpConfig() {
            return mIpConfig;
        }

        public void setIpConfig(IPConfig ipConfig) {
            this.mIpConfig = ipConfig;
        }

        public String[] getDNS() {
            return mDNS;
        }

        public void setDNS(String[] DNS) {
            this.mDNS = DNS;
        }

        @Override
        public String toString() {
            return "Protocol : " + mProtocol + "\n" +
                    "DHCP : " + mDHCP + "\n" +
                    "mIpConfig : { " + (null != mIpConfig ? mIpConfig.toString() : "null") + " }\n" +
                    "DNS : { " + (null != mDNS ? Arrays.toString(mDNS) : "null") + " }";
        }
    }

    /**
     * Maps "ip_config". The address, mask and route stay as the raw strings sent, with no parsing
     * or format checks.
     */
    public static class IPConfig {

        @SerializedName("ip")
        private String mIP;

        @SerializedName("subnetmask")
        private String mSubnetMask;

        @SerializedName("default_route")
        private String mDefaultRoute;

        public String getIP() {
            return mIP;
        }

        public void setIP(String IP) {
            this.mIP = IP;
        }

        public String getSubnetMask() {
            return mSubnetMask;
        }

        public void setSubnetMask(String subnetMask) {
            this.mSubnetMask = subnetMask;
        }

        public String getDefaultRoute() {
            return mDefaultRoute;
        }

        public void setDefaultRoute(String defaultRoute) {
            this.mDefaultRoute = defaultRoute;
        }

        @Override
        public String toString() {
            return "IP : " + mIP + "\n" +
                    "SubnetMask : " + mSubnetMask + "\n" +
                    "DefaultRoute : " + mDefaultRoute;
        }
    }

    /**
     * Maps the "wifi_client" object. Its security is a single string, unlike the array in
     * Fluke174xWifiSSID, so that class's isSecure rule does not apply here.
     */
    public static class WifiClient {
        @SerializedName("ssid")
        private String mSSID;

        @SerializedName("rssi")
        private Integer mRssi;

        @SerializedName("scan_ssid")
        private Boolean mScanSSID;

        @SerializedName("security")
        private String mSecurity;

        /**
         * Group and pairwise cipher lists are separate arrays, and either may be null when its key
         * is absent.
         */
        @SerializedName("group_ciphers")
        private String[] mGroupCiphers;

        @SerializedName("pairwise_ciphers")
        private String[] mPairwiseCiphers;

        /**
         * Gson maps this key in both directions; with default Gson settings, a null password is
         * left out when the object is serialized.
         */
        @SerializedName("password")
        private String mPassword;

        public String[] getGroupCiphers() {
            return mGroupCiphers;
        }

        public void setGroupCiphers(String[] groupCiphers) {
            this.mGroupCiphers = groupCiphers;
        }

        public String[] getPairwiseCiphers() {
            return mPairwiseCiphers;
        }

        public void setPairwiseCiphers(String[] pairwiseCiphers) {
            this.mPairwiseCiphers = pairwiseCiphers;
        }

        public String getPassword() {
            return mPassword;
        }

        public void setPassword(String password) {
            this.mPassword = password;
        }

        public Integer getRssi() {
            return mRssi;
        }

        public void setRssi(Integer rssi) {
            this.mRssi = rssi;
        }

        public Boolean getScanSSID() {
            return mScanSSID;
        }

        public void setScanSSID(Boolean scanSSID) {
            this.mScanSSID = scanSSID;
        }

        public String getSecurity() {
            return mSecurity;
        }

        public void setSecurity(String security) {
            this.mSecurity = security;
        }

        public String getSSID() {
            return mSSID;
        }

        public void setSSID(String SSID) {
            this.mSSID = SSID;
        }

        @Override
        public String toString() {
            // Prints fields in a different order from their declaration, ciphers first and SSID
            // last. Each cipher array is shown as "{ [..] }" or "{ null }".
            return "mGroupCiphers : { " + (null != mGroupCiphers ? Arrays.toString(mGroupCiphers) : "null") + " }\n" +
                    "PairwiseCiphers : { " + (null != mPairwiseCiphers ? Arrays.toString(mPairwiseCiphers) : "null") + " }\n" +
                    "Password : " + mPassword + "\n" +
                    "Rssi : " + mRssi + "\n" +
                    "ScanSSID : " + mScanSSID + "\n" +
                    "Security : " + mSecurity + "\n" +
                    "SSID : " + mSSID;
        }
    }

    /**
     * Boxed, so null when "connected" is absent. Code that unboxes getIsConnected() must check for
     * null first, as must callers of getIsInterfaceActive().
     */
    @SerializedName("connected")
    private Boolean mIsConnected;

    @SerializedName("interface_active")
    private Boolean mIsInterfaceActive;

    @SerializedName("interface_name")
    private String mInterfaceName;

    @SerializedName("mac")
    private String mMacAddress;

    @SerializedName("network_config")
    private NetworkConfig mNetworkConfig;

    @SerializedName("wifi_client")
    private WifiClient mWifiClient;

    public Boolean getIsConnected() {
        return mIsConnected;
    }

    public void setIsConnected(Boolean IsConnected) {
        this.mIsConnected = IsConnected;
    }

    public Boolean getIsInterfaceActive() {
        return mIsInterfaceActive;
    }

    public void setIsInterfaceActive(Boolean IsInterfaceActive) {
        this.mIsInterfaceActive = IsInterfaceActive;
    }

    public String getInterfaceName() {
        return mInterfaceName;
    }

    public void setInterfaceName(String InterfaceName) {
        this.mInterfaceName = InterfaceName;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String MacAddress) {
        this.mMacAddress = MacAddress;
    }

    public NetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    public void setNetworkConfig(NetworkConfig NetworkConfig) {
        this.mNetworkConfig = NetworkConfig;
    }

    public WifiClient getWifiClient() {
        return mWifiClient;
    }

    public void setWifiClient(WifiClient WifiClient) {
        this.mWifiClient = WifiClient;
    }

    @Override
    public String toString() {
        // Nests the children's multi-line output inside braces. A connected client with no
        // network_config therefore prints "NetworkConfig : { null }" followed by the full
        // WifiClient block.
        return "Connected : " + mIsConnected + "\n" +
                "InterfaceActive : " + mIsInterfaceActive + "\n" +
                "InterfaceName : " + mInterfaceName + "\n" +
                "MacAddress : " + mMacAddress + "\n" +
                "NetworkConfig : { " + (null != mNetworkConfig ? mNetworkConfig.toString() : "null") + " }\n" +
                "WifiClient : { " + (null != mWifiClient ? mWifiClient.toString() : "null") + " }";
    }
}
