/*
 * Gateway identity and memory report, read from the JSON keys gateway_id, model, serial and
 * remaining_memory or assembled through Builder. Builder holds its own copy of all four values and
 * build() hands them once to the private constructor, so later builder calls do not alter an
 * object already built. fromPrototype loads every field from an existing instance so that single
 * values can then be overridden.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FlukeGWInfoData {

    @SerializedName("gateway_id")
    private UUID mId;
    @SerializedName("model")
    private String mGatewayModel;
    @SerializedName("serial")
    private String mGatewaySerial;
    /**
     * Stays 0 when the JSON key is absent or the builder never sets it.
     */
    @SerializedName("remaining_memory")
    private int mRemainingMemory;

    private FlukeGWInfoData(final Builder builder) {
        mId = builder.mId;
        mGatewayModel = builder.mGatewayModel;
        mGatewaySerial = builder.mGatewaySerial;
        mRemainingMemory = builder.mRemainingMemory;
    }

    public UUID getId() {
        return mId;
    }

    public String getGatewayModel() {
        return mGatewayModel;
    }

    public String getGatewaySerial() {
        return mGatewaySerial;
    }

    public int getRemainingMemory() {
        return mRemainingMemory;
    }

    public static class Builder {
        private UUID mId;
        private String mGatewayModel;
        private String mGatewaySerial;
        private int mRemainingMemory;

        public Builder id(final UUID id) {
            mId = id;
            return this;
        }

        public Builder gatewayModel(final String gatewayModel) {
            mGatewayModel = gatewayModel;
            return this;
        }

        public Builder gatewaySerial(final String gatewaySerial) {
            mGatewaySerial = gatewaySerial;
            return this;
        }

        public Builder remainingMemory(final int remainingMemory) {
            mRemainingMemory = remainingMemory;
            return this;
        }

        /**
         * Example: new Builder().fromPrototype(info).remainingMemory(512).build() gives a copy of
         * info that differs only in its memory value.
         */
        public Builder fromPrototype(final FlukeGWInfoData prototype) {
            mId = prototype.mId;
            mGatewayModel = prototype.mGatewayModel;
            mGatewaySerial = prototype.mGatewaySerial;
            mRemainingMemory = prototype.mRemainingMemory;
            return this;
        }

        public FlukeGWInfoData build() {
            return new FlukeGWInfoData(this);
        }
    }
}
