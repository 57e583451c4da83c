/*
 * Carries a gateway UUID read from the JSON key id, filled by Gson or set directly through the
 * constructor.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class GatewayIdResponse
{
    @SerializedName("id")
    private UUID mGatewayId;

    public GatewayIdResponse(UUID id)
    {
        mGatewayId = id;
    }

    public UUID getGatewayId() { return mGatewayId; };

}
