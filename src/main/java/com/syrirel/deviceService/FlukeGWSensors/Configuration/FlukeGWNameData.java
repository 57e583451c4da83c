/*
 * Wraps the gateway's display name, read from or written to the "name" JSON key, with a Builder
 * that can start empty or from an existing instance to produce a renamed copy; equals and hashCode
 * depend only on the name, and two null names compare equal.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@SuppressWarnings("unused")
public class FlukeGWNameData {

    @SerializedName("name")
    private String mGatewayName;

    private FlukeGWNameData(Builder builder) {
        mGatewayName = builder.mGatewayName;
    }

    public String getGatewayName() {
        return mGatewayName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }
        FlukeGWNameData other = (FlukeGWNameData) obj;
        return Objects.equals(mGatewayName, other.mGatewayName);

    }

    @Override
    public int hashCode() {
        return Objects.hash(mGatewayName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FlukeGWNameData");
        sb.append("{");
        // The name is printed between single quotes, so a null name shows as 'null'.
        sb.append("mGatewayName='");
        sb.append(mGatewayName);
        sb.append('\'');
        sb.append("}");

        return sb.toString();
    }

    public static final class Builder {
        private String mGatewayName;

        public Builder() {}

        public Builder(FlukeGWNameData nameData) {
            mGatewayName = nameData.mGatewayName;
        }

        /**
         * No check is made, so a null name passes straight into the built object.
         */
        public Builder gatewayName(String gatewayName) {
            mGatewayName = gatewayName;
            return this;
        }

        public FlukeGWNameData build() {
            return new FlukeGWNameData(this);
        }
    }
}
