/*
 * Carries a session UUID read from the JSON key session_id, filled by Gson or set directly through
 * the constructor.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class SessionIdResponse
{
    @SerializedName("session_id")
    private UUID mSessionId;

    public SessionIdResponse(UUID id)
    {
        mSessionId = id;
    }

    public UUID getSessionId() { return mSessionId; };

}
