/*
 * Models the gateway's captive portal report: a flag telling whether it sits behind a captive
 * portal and the Uri it checked, read from "captive_portal_status" and "check_url". The Builder
 * fills both fields and the private constructor copies them; equals, hashCode and toString use
 * both.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class FlukeGWCaptivePortalStatus {

    @SerializedName("captive_portal_status")
    private boolean mStatus;

    @SerializedName("check_url")
    private Uri mUrl;

    private FlukeGWCaptivePortalStatus(Builder builder) {
        mStatus = builder.mStatus;
        mUrl = builder.mUrl;
    }

    /**
     * Returns the captive_portal_status flag; false when the Builder never set status.
     */
    public boolean isConnectedToCaptivePortal() {
        return mStatus;
    }

    /**
     * May be null, because the Builder leaves the Uri unset unless url is called.
     */
    public Uri getUrl() {
        return mUrl;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        } else if ((obj == null) || (this.getClass() != obj.getClass())) {
            return false;
        }

        FlukeGWCaptivePortalStatus other = (FlukeGWCaptivePortalStatus) obj;

        // The Uri is compared with Objects.equals, so two null Uris count as equal.
        if (mStatus != other.mStatus || !Objects.equals(mUrl, other.mUrl)) {

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[] {mStatus, mUrl});
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("FlukeGWCaptivePortalStatus");
        sb.append("{");
        sb.append("mStatus=");
        sb.append(mStatus);
        sb.append(", mUrl=");
        sb.append(mUrl);
        sb.append("}");

        return sb.toString();
    }

    public static class Builder {

        private boolean mStatus;
        private Uri mUrl;

        public Builder status(boolean status) {
            mStatus = status;
            return this;
        }

        public Builder url(Uri url) {
            mUrl = url;
            return this;
        }

        public FlukeGWCaptivePortalStatus build() {
            return new FlukeGWCaptivePortalStatus(this);
        }
    }
}
