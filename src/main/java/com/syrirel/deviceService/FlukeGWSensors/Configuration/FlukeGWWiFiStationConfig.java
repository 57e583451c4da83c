/*
 * Bundles the Wi-Fi client settings and the network settings of a station into one value,
 * serialized under the keys WifiClient and NetworkConfiguration. Instances are made only through
 * the nested Builder, whose two fields the private constructor copies. A Builder started from an
 * existing config copies both references, so calling a setter replaces that part in the new config
 * and leaves the source untouched. Equality and hashing delegate to the two parts.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FlukeGWWiFiStationConfig {

    /**
     * The constructor overwrites these defaults, so a config built from a bare Builder holds null
     * here unless wiFiClient was called.
     */
    @SerializedName("WifiClient")
    private StationWiFiClient mWiFiClient = new StationWiFiClient.Builder().build();
    @SerializedName("NetworkConfiguration")
    private StationNetworkConfig mNetworkConfig = new StationNetworkConfig.Builder().build();

    private FlukeGWWiFiStationConfig(final Builder builder) {
        mWiFiClient = builder.mWiFiClient;
        mNetworkConfig = builder.mNetworkConfig;
    }

    public StationWiFiClient getWiFiClient() {
        return mWiFiClient;
    }

    public StationNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlukeGWWiFiStationConfig that = (FlukeGWWiFiStationConfig) o;
        return Objects.equals(mWiFiClient, that.mWiFiClient) && Objects.equals(mNetworkConfig, that.mNetworkConfig);

    }

    @Override
    public int hashCode() {
        return Objects.hash(mWiFiClient, mNetworkConfig);
    }

    @Override
    public String toString() {
        return "FlukeGWWiFiStation {" +
                "mWiFiClient=" + mWiFiClient +
                ", mNetworkConfig=" + mNetworkConfig +
                '}';
    }

    public final static class Builder {

        /**
         * Both fields start null, and build() passes them on as they are with no null check.
         */
        private StationWiFiClient mWiFiClient;
        private StationNetworkConfig mNetworkConfig;

        public Builder() {
        }

        public Builder(FlukeGWWiFiStationConfig config) {
            this.mWiFiClient = config.mWiFiClient;
            this.mNetworkConfig = config.mNetworkConfig;
        }

        public Builder wiFiClient(final StationWiFiClient wiFiClient) {
            this.mWiFiClient = wiFiClient;
            return this;
        }

        public Builder networkConfig(final StationNetworkConfig networkConfig) {
            this.mNetworkConfig = networkConfig;
            return this;
        }

        public FlukeGWWiFiStationConfig build() {
            return new FlukeGWWiFiStationConfig(this);
        }
    }
}
