/*
 * Gson model of an ethernet interface reply: a NetworkConfiguration holding the DHCP flag, DNS
 * servers, status and an IPAddressConfiguration with default route, address and subnet mask.
 * Callers reach the address through
 * getmNetworkConfiguration().getmIPAddressConfig().getmIPAddress(); each step returns null when
 * its JSON key was absent, so the chain can throw a NullPointerException.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FlukeGWEthernetData {

    @SerializedName("NetworkConfiguration")
    private NetworkConfiguration mNetworkConfiguration;

    public NetworkConfiguration getmNetworkConfiguration() {
        return mNetworkConfiguration;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing FlukeGWEthernetData; of its
     * three values only the address has a getter.
     */
    @SuppressWarnings("unused")
    public class IPAddressConfiguration {
        @SerializedName("DefaultRoute")
        private String mDefaultRoute;
        @SerializedName("IPAddress")
        private String mIPAddress;
        @SerializedName("SubnetMask")
        private String mSubnetMask;

        public IPAddressConfiguration() {
        }

        public String getmIPAddress() {
            return mIPAddress;
        }
    }

    @SuppressWarnings("unused")
    public class NetworkConfiguration {

        public NetworkConfiguration() {
        }

        @SerializedName("DHCP")
        private boolean mDhcp;
        @SerializedName("DNS")
        private ArrayList<String> mDNS;
        @SerializedName("IPAddressConfiguration")
        private IPAddressConfiguration mIPAddressConfig;
        @SerializedName("Status")
        private String mStatus;

        public IPAddressConfiguration getmIPAddressConfig() {
            return mIPAddressConfig;
        }
    }
}
