/*
 * Gson model pairing a Wi-Fi client section and a network configuration section under the keys
 * WifiClient and NetworkConfiguration; FlukeGWSensorsClient sends it as the JSON body of
 * postWiFiStationConfig, and toString prints both sections through their own toString.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

public class FlukeGWWiFiStation {
    @SerializedName("WifiClient")
    private StationWiFiClient mWiFiClient;
    @SerializedName("NetworkConfiguration")
    private StationNetworkConfig mNetworkConfig;

    public FlukeGWWiFiStation() {
    }

    public StationWiFiClient getWiFiClient() {
        return mWiFiClient;
    }

    public StationNetworkConfig getNetworkConfig() {
        return mNetworkConfig;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FlukeGWWiFiStation {");
        sb.append("mWiFiClient=").append(mWiFiClient);
        sb.append(", mNetworkConfig=").append(mNetworkConfig);
        sb.append('}');
        return sb.toString();
    }
}
