/*
 * Models a station's network settings as JSON keys for Gson: a status text, a DNS list, a DHCP
 * flag and a nested address block with default route, IP address and subnet mask. Setters cover
 * the status, the address block and the block's address and mask, so callers can change these
 * after parsing. toString prints every field, with the DNS list as an array listing.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.util.Arrays;

public class StationNetworkConfig {

    /**
     * Public constant holding one Status text that callers can compare with getStatus.
     */
    public static final String STATUS_IPV4_WAN = "IPv4 WAN";

    /**
     * Non-static inner class, so each instance belongs to an enclosing StationNetworkConfig;
     * mDefaultRoute has no accessor and shows up only in toString.
     */
    public class IPAddressConfig {
        @SerializedName("DefaultRoute")
        private String mDefaultRoute;
        @SerializedName("IPAddress")
        private InetAddress mIPAddress;
        @SerializedName("SubnetMask")
        private InetAddress mSubnetMask;

        public InetAddress getIPAddress() {
            return mIPAddress;
        }

        public void setIPAddress(InetAddress mIPAddress) {
            this.mIPAddress = mIPAddress;
        }

        public InetAddress getSubnetMask() {
            return mSubnetMask;
        }

        public void setSubnetMask(InetAddress mSubnetMask) {
            this.mSubnetMask = mSubnetMask;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("IPAddressConfig {");
            sb.append("mDefaultRoute=").append(mDefaultRoute);
            sb.append(", mIPAddress=").append(mIPAddress);
            sb.append(", mSubnetMask=").append(mSubnetMask);
            sb.append('}');
            return sb.toString();
        }
    }

    @SerializedName("Status")
    private String mStatus;
    /**
     * DNS entries as an int array; toString uses Arrays.toString so the numbers print instead of
     * an array reference.
     */
    @SerializedName("DNS")
    private int[] mDNS;
    @SerializedName("IPAddressConfiguration")
    private IPAddressConfig mIPAddressConfig;
    /**
     * A primitive boolean, so it stays false when the key is absent from the JSON.
     */
    @SerializedName("DHCP")
    private boolean mDHCP;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public IPAddressConfig getIPAddressConfig() {
        return mIPAddressConfig;
    }

    public void setIPAddressConfig(IPAddressConfig mIPAddressConfig) {
        this.mIPAddressConfig = mIPAddressConfig;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StationNetworkConfig {");
        sb.append("mStatus=").append(mStatus);
        sb.append(", mDNS=").append(Arrays.toString(mDNS));
        sb.append(", mIPAddressConfig=").append(mIPAddressConfig);
        sb.append(", mDHCP=").append(mDHCP);
        sb.append('}');
        return sb.toString();
    }
}
