/*
 * Wraps the gateway's single "enabled" JSON flag saying whether login is allowed, built either by
 * Gson or through the Builder, with equals, hashCode and toString all based on that one flag.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FlukeGWAllowLoginResponse {

    /**
     * Ends up false when a Builder never calls enabled, since the Builder's boolean starts false.
     */
    @SerializedName("enabled")
    private boolean mEnabled;

    private FlukeGWAllowLoginResponse(Builder builder) {
        mEnabled = builder.mEnabled;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        } else if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }

        FlukeGWAllowLoginResponse other = (FlukeGWAllowLoginResponse) obj;

        if (mEnabled != other.mEnabled) {
            return false;
        }
        return true;

    }

    @Override
    public int hashCode() {
        // Boxes the flag into a one-element array, so the hash is that of a list holding a single
        // Boolean.
        return Objects.hash(new Object[] {mEnabled});
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("FlukeGWAllowLoginResponse");
        sb.append("{");
        sb.append("mEnabled=");
        sb.append(mEnabled);
        sb.append("}");

        return sb.toString();
    }

    public static class Builder {

        private boolean mEnabled;

        public Builder enabled(boolean enabled) {
            mEnabled = enabled;
            return this;
        }

        public FlukeGWAllowLoginResponse build() {
            return new FlukeGWAllowLoginResponse(this);
        }
    }
}
