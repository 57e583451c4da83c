/*
 * Describes the network side of a station: a status string, DNS values held as ints, an
 * IPAddressConfig and a DHCP flag, each bound to a Gson key. The Builder defaults match the field
 * initializers except that status starts null. A bare Builder therefore yields no DNS entries, a
 * default IPAddressConfig from its public constructor, and DHCP on. The constructor routes status
 * and address config through the public setters, which callers can also use later to change a
 * built instance.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class StationNetworkConfig {

    /**
     * These are candidate values for Status, but nothing here checks that the status is one of
     * them.
     */
    public static final String STATUS_IPV4_LAN = "IPv4 LAN";
    public static final String STATUS_IPV4_WAN = "IPv4 WAN";

    @SerializedName("Status")
    private String mStatus;
    @SerializedName("DNS")
    private int[] mDNS = new int[0];
    @SerializedName("IPAddressConfiguration")
    private IPAddressConfig mIPAddressConfig = new IPAddressConfig();
    @SerializedName("DHCP")
    private boolean mDHCP = true;

    private StationNetworkConfig(final Builder builder) {
        setStatus(builder.mStatus);
        // The array reference is shared with the builder and with whoever passed it to dns().
        // Later writes to that array therefore show up in this object and change its equals and
        // hashCode results.
        mDNS = builder.mDNS;
        setIPAddressConfig(builder.mIPAddressConfig);
        mDHCP = builder.mDHCP;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public IPAddressConfig getIPAddressConfig() {
        return mIPAddressConfig;
    }

    public void setIPAddressConfig(IPAddressConfig ipAddressConfig) {
        mIPAddressConfig = ipAddressConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StationNetworkConfig that = (StationNetworkConfig) o;
        return mDHCP == that.mDHCP
                && Objects.equals(mStatus, that.mStatus)
                && Arrays.equals(mDNS, that.mDNS)
                && Objects.equals(mIPAddressConfig, that.mIPAddressConfig);
    }

    @Override
    public int hashCode() {
        // array content hash, consistent with Arrays.equals in equals()
        return Objects.hash(mStatus, Arrays.hashCode(mDNS), mIPAddressConfig, mDHCP);
    }

    @Override
    public String toString() {
        return "StationNetworkConfig {" +
                "mStatus=" + mStatus +
                ", mDNS=" + Arrays.toString(mDNS) +
                ", mIPAddressConfig=" + mIPAddressConfig +
                ", mDHCP=" + mDHCP +
                '}';
    }

    public final static class Builder {
        private String mStatus;
        private int[] mDNS = new int[0];
        /**
         * Each Builder creates its own IPAddressConfig, so two bare builders do not share one
         * address object.
         */
        private IPAddressConfig mIPAddressConfig = new IPAddressConfig();
        private boolean mDHCP = true;

        public Builder() {
        }

        /**
         * Copies references, not contents, so the DNS array and the IPAddressConfig stay shared
         * with config.
         */
        public Builder(final StationNetworkConfig config) {
            mStatus = config.mStatus;
            mDNS = config.mDNS;
            mIPAddressConfig = config.mIPAddressConfig;
            mDHCP = config.mDHCP;
        }

        public Builder status(final String status) {
            mStatus = status;
            return this;
        }

        public Builder dns(final int[] dns) {
            mDNS = dns;
            return this;
        }

        public Builder ipAddressConfig(final IPAddressConfig config) {
            mIPAddressConfig = config;
            return this;
        }

        public Builder dhcp(final boolean dhcp) {
            mDHCP = dhcp;
            return this;
        }

        public StationNetworkConfig build() {
            return new StationNetworkConfig(this);
        }

    }

}
