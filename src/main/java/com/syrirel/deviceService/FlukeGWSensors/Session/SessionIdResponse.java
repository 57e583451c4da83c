/*
 * Holds the session UUID that a server sends under the JSON key "session_id". Instances come from
 * Gson or from the Builder, and equals, hashCode and toString all depend on that single id.
 */
package com.syrirel.deviceService.FlukeGWSensors.Session;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Objects;
import java.util.UUID;

/**
 * A server session id response
 */
public class SessionIdResponse {

    @SerializedName("session_id")
    private UUID mSessionId;

    public UUID getSessionId() {
        return mSessionId;
    }

    /**
     * Copies whatever the builder holds, so if sessionId was never called the id stays null.
     */
    public SessionIdResponse(Builder builder) {
        mSessionId = builder.mSessionId;
    }

    /**
     * Uses Objects.equals, so two responses that both have a null id compare as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SessionIdResponse that = (SessionIdResponse) o;
        return Objects.equals(mSessionId, that.mSessionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSessionId);
    }

    @Override
    public String toString() {
        return "SessionIdResponse{" +
                "mSessionId=" + mSessionId +
                '}';
    }

    public static class Builder {
        private UUID mSessionId;

        public Builder sessionId(UUID sessionId) {
            // Rejects null at set time. build() itself checks nothing.
            if (sessionId == null) {
                throw new InvalidParameterException("Session Id value must not be null");
            }

            mSessionId = sessionId;
            return this;
        }

        public SessionIdResponse build() {
            return new SessionIdResponse(this);
        }
    }
}
