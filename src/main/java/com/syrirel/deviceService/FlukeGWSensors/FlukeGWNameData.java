/*
 * Gson model of the gateway name reply, whose single JSON key name fills mGatewayName.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

public class FlukeGWNameData {

    @SerializedName("name")
    private String mGatewayName;

    public FlukeGWNameData() {
    }

    public String getGatewayName() {
        return mGatewayName;
    }
}
