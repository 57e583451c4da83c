/*
 * Models an Ethernet configuration as a single StationNetworkConfig read from the
 * "NetworkConfiguration" JSON key, plus an enum naming the two Ethernet ports. The enum maps each
 * port to "eth1" or "eth2" both for Gson, through @SerializedName, and for manual conversion,
 * through toEnum and toString, so all three paths agree on the strings. Instances come from Gson
 * or from the Builder, which may start empty or from an existing config.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Objects;

public class FlukeGWEthernetConfig {

    private static final String ETH1 = "eth1";
    private static final String ETH2 = "eth2";
    public enum EthernetType {
        @SerializedName(ETH1) ETHERNET_PORT1,
        @SerializedName(ETH2) ETHERNET_PORT2;

        /**
         * Exact, case-sensitive match only; "ETH1", null or any other string throws
         * InvalidParameterException rather than returning null.
         */
        public static EthernetType toEnum(String type) {
            EthernetType result;
            if (ETH1.equals(type)) {
                result = ETHERNET_PORT1;
            } else if (ETH2.equals(type)) {
                result = ETHERNET_PORT2;
            } else {
                throw new InvalidParameterException("Unexpected value: " + type);
            }
            return result;
        }

        /**
         * Returns the same strings toEnum accepts, so toEnum(x.toString()) gives back x for both
         * constants; the default branch is not reached with the two constants declared.
         */
        @Override
        public String toString() {
            switch (this) {
                case ETHERNET_PORT1:
                    return ETH1;
                case ETHERNET_PORT2:
                    return ETH2;
                default:
                    throw new IllegalArgumentException();
            }

        }
    }

    /**
     * The initializer supplies a default StationNetworkConfig, but the Builder-based constructor
     * always overwrites it, so a Builder with no networkConfig call yields null here.
     */
    @SerializedName("NetworkConfiguration")
    private StationNetworkConfig mNetworkConfig =
            new StationNetworkConfig.Builder().build();

    private FlukeGWEthernetConfig(Builder builder) {
        mNetworkConfig = builder.mNetworkConfig;
    }
    public StationNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }

        FlukeGWEthernetConfig other = (FlukeGWEthernetConfig) obj;

        if (!Objects.equals(mNetworkConfig, other.mNetworkConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[] {mNetworkConfig});
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FlukeGWEthernetConfig");
        sb.append("{");
        sb.append("mNetworkConfig=");
        sb.append(mNetworkConfig);
        sb.append("}");
        return sb.toString();
    }

    public static final class Builder {
        private StationNetworkConfig mNetworkConfig;

        public Builder() {
        }

        /**
         * Copies the reference, so the new Builder and the source share one StationNetworkConfig
         * object.
         */
        public Builder(FlukeGWEthernetConfig ethernetConfig) {
            mNetworkConfig = ethernetConfig.mNetworkConfig;
        }

        public Builder networkConfig(StationNetworkConfig networkConfig) {
            mNetworkConfig = networkConfig;
            return this;
        }

        public FlukeGWEthernetConfig build() {
            return new FlukeGWEthernetConfig(this);
        }
    }
}
