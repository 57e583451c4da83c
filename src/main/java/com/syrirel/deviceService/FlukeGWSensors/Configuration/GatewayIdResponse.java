/*
 * Holds a gateway's UUID, bound to the JSON key id. It is built through a Builder and compared by
 * that UUID alone.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Objects;
import java.util.UUID;

public class GatewayIdResponse {

    @SerializedName("id")
    private UUID mGatewayId;

    private GatewayIdResponse(final Builder builder) {
        mGatewayId = builder.mGatewayId;
    }

    public UUID getGatewayId() {
        return mGatewayId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check compares getClass, an instance of a subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) return false;
        GatewayIdResponse that = (GatewayIdResponse) o;
        return Objects.equals(mGatewayId, that.mGatewayId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mGatewayId);
    }

    @Override
    public String toString() {
        return "GatewayIdResponse{" +
                "mGatewayId=" + mGatewayId +
                '}';
    }

    public static final class Builder {
        private UUID mGatewayId;

        public Builder() {

        }

        public Builder(GatewayIdResponse response) {
            this.mGatewayId = response.mGatewayId;
        }

        /**
         * Rejects null with InvalidParameterException, an IllegalArgumentException subtype, before
         * storing. The id can still end up null if this setter is never called, or if the copy
         * constructor copies a null id.
         */
        public Builder gatewayId(UUID gatewayId) {
            if (gatewayId == null) {
                throw new InvalidParameterException("gateway id must not be null");
            }

            mGatewayId = gatewayId;
            return this;
        }

        public GatewayIdResponse build() {
            return new GatewayIdResponse(this);
        }
    }
}
