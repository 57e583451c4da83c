/*
 * Holds the gateway's identity and state as read from JSON: its UUID, model and serial strings,
 * remaining memory, and a nested FirmwareVersion. Gson fills the fields by their serialized names,
 * or the Builder collects them under its own field names and the private constructor copies them
 * over one to one. A Builder can be seeded from an existing instance to change a few values and
 * build a new one, though the FirmwareVersion object is shared, not copied. equals and hashCode
 * use all five fields, including FirmwareVersion's own field-by-field equality.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

@SuppressWarnings("unused")
public class FlukeGWInfoData {
    @SerializedName("gateway_id")
    private UUID mId;
    @SerializedName("model")
    private String mModelNumber;
    @SerializedName("serial")
    private String mSerialNumber;
    /**
     * Boxed, so a response without remaining_memory leaves it null instead of 0.
     */
    @SerializedName("remaining_memory")
    private Integer mRemainingMemory;
    @SerializedName("firmware_version")
    private FirmwareVersion mFirmwareVersion;

    private FlukeGWInfoData() {
    }

    private FlukeGWInfoData(Builder builder) {
        mId = builder.mId;
        mModelNumber = builder.mGatewayModel;
        mSerialNumber = builder.mGatewaySerial;
        mRemainingMemory = builder.mRemainingMemory;
        mFirmwareVersion = builder.mFirmwareVersion;
    }

    public UUID getId() {
        return mId;
    }

    public String getModelNumber() {
        return mModelNumber;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * Unboxes the stored Integer, so it throws NullPointerException when remaining memory was
     * never set through the Builder or was absent from the JSON.
     */
    public int getRemainingMemory() {
        return mRemainingMemory;
    }

    public FirmwareVersion getFirmwareVersion() {
        return mFirmwareVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        FlukeGWInfoData other = (FlukeGWInfoData) obj;

        // Objects.equals treats null on both sides as equal, so two records missing the same
        // fields still match.
        if (!Objects.equals(mId, other.mId)
                || !Objects.equals(mModelNumber, other.mModelNumber)
                || !Objects.equals(mSerialNumber, other.mSerialNumber)
                || !Objects.equals(mRemainingMemory, other.mRemainingMemory)
                || !Objects.equals(mFirmwareVersion, other.mFirmwareVersion)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mModelNumber, mSerialNumber, mRemainingMemory, mFirmwareVersion);

    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("FlukeGWInfoData");
        builder.append("{");
        builder.append("mId=").append(mId);
        builder.append(", mModelNumber='").append(mModelNumber).append('\'');
        builder.append(", mSerialNumber='").append(mSerialNumber).append('\'');
        builder.append(", mRemainingMemory=").append(mRemainingMemory);
        builder.append(", mFirmwareVersion=").append(mFirmwareVersion);
        builder.append("}");

        return builder.toString();
    }

    public static class Builder {
        private UUID mId;
        /**
         * Named differently from the target fields; the constructor maps mGatewayModel to
         * mModelNumber and mGatewaySerial to mSerialNumber.
         */
        private String mGatewayModel;
        private String mGatewaySerial;
        private Integer mRemainingMemory;
        private FirmwareVersion mFirmwareVersion;

        public Builder() {
        }

        /**
         * Copies references, so the FirmwareVersion object is shared between the source and
         * anything built from this Builder.
         */
        public Builder(FlukeGWInfoData infoData) {
            mId = infoData.mId;
            mGatewayModel = infoData.mModelNumber;
            mGatewaySerial = infoData.mSerialNumber;
            mRemainingMemory = infoData.mRemainingMemory;
            mFirmwareVersion = infoData.mFirmwareVersion;
        }

        public Builder id(UUID id) {
            mId = id;
            return this;
        }

        public Builder modelNumber(String gatewayModel) {
            mGatewayModel = gatewayModel;
            return this;
        }

        public Builder serialNumber(String gatewaySerial) {
            mGatewaySerial = gatewaySerial;
            return this;
        }

        /**
         * Accepts null, which is stored as is and later makes getRemainingMemory throw.
         */
        public Builder remainingMemory(Integer remainingMemory) {
            mRemainingMemory = remainingMemory;
            return this;
        }

        public Builder firmwareVersion(FirmwareVersion version) {
            mFirmwareVersion = version;
            return this;
        }

        public FlukeGWInfoData build() {
            return new FlukeGWInfoData(this);
        }
    }
}
