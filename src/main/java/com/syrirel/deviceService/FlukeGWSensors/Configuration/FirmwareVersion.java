/*
 * Holds a gateway's firmware version report as Gson maps it from JSON: a map of package names to
 * version strings, three standalone version strings, and a map of API interface names to integer
 * versions. Instances come either from Gson deserialization or from the nested Builder, which
 * fills the same five fields and hands them to the private constructor. A Builder can also start
 * from an existing instance, and then both share the same two map objects. equals, hashCode and
 * toString all cover the same five fields.
 */
package com.syrirel.deviceService.FlukeGWSensors.Configuration;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Objects;

public class FirmwareVersion {

    private static final String INTERFACE_CONFIG = "gw-config";
    private static final String INTERFACE_SENSOR = "sensor";
    private static final String INTERFACE_SESSION = "session";

    public enum ApiInterfaceName {
        @SerializedName(INTERFACE_CONFIG) Config(INTERFACE_CONFIG),
        @SerializedName(INTERFACE_SENSOR) Sensor(INTERFACE_SENSOR),
        @SerializedName(INTERFACE_SESSION) Session(INTERFACE_SESSION);

        private String mName;

        ApiInterfaceName(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Keys are package names and values their version strings.
     */
    @SerializedName("package_version")
    private HashMap<String, String> mPackageVersion;
    @SerializedName("kura_esf_version")
    private String mEsfVersion;
    @SerializedName("platform_version")
    private String mPlatformVersion;
    @SerializedName("provisioning_version")
    private String mProvisioningVersion;
    /**
     * Keyed by the wire names of ApiInterfaceName, for example "gw-config" for Config, not by the
     * enum constants themselves.
     */
    @SerializedName("api_version")
    private HashMap<String, Integer> mApiVersion;

    private FirmwareVersion() {
    }

    /**
     * Stores the Builder's map references rather than copies, so further packageVersion or
     * apiVersion calls on the same Builder also change every instance it has already built.
     */
    private FirmwareVersion(Builder builder) {
        mPackageVersion = builder.mPackageVersion;
        mEsfVersion = builder.mEsfVersion;
        mPlatformVersion = builder.mPlatformVersion;
        mProvisioningVersion = builder.mProvisioningVersion;
        mApiVersion = builder.mApiVersion;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        FirmwareVersion other = (FirmwareVersion) obj;

        // HashMap equality is by entries, so two reports with the same packages and API versions
        // compare equal whatever order the entries were put in.
        if (!Objects.equals(mPackageVersion, other.mPackageVersion)
                || !Objects.equals(mEsfVersion, other.mEsfVersion)
                || !Objects.equals(mPlatformVersion, other.mPlatformVersion)
                || !Objects.equals(mProvisioningVersion, other.mProvisioningVersion)
                || !Objects.equals(mApiVersion, other.mApiVersion)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageVersion, mEsfVersion, mPlatformVersion, mProvisioningVersion,
                mApiVersion);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("FirmwareVersion");
        builder.append("{");
        builder.append("mPackageVersion=").append(mPackageVersion);
        builder.append(", mEsfVersion='").append(mEsfVersion).append('\'');
        builder.append(", mPlatformVersion='").append(mPlatformVersion).append('\'');
        builder.append(", mProvisioningVersion='").append(mProvisioningVersion).append('\'');
        builder.append(", mApiVersion=").append(mApiVersion);
        builder.append("}");

        return builder.toString();
    }

    public static final class Builder {

        private HashMap<String, String> mPackageVersion;
        private String mEsfVersion;
        private String mPlatformVersion;
        private String mProvisioningVersion;
        private HashMap<String, Integer> mApiVersion;

        /**
         * Starts both maps empty so packageVersion and apiVersion can put into them right away;
         * the three strings stay null until set.
         */
        public Builder() {
            mPackageVersion = new HashMap<>();
            mApiVersion = new HashMap<>();
        }

        /**
         * Reuses the instance's maps rather than copying them, so puts through this Builder show
         * up in the source instance too; if Gson built the source from JSON lacking
         * package_version or api_version, that map is null and the matching put throws
         * NullPointerException.
         */
        public Builder(FirmwareVersion firmwareVersion) {
            mPackageVersion = firmwareVersion.mPackageVersion;
            mEsfVersion = firmwareVersion.mEsfVersion;
            mPlatformVersion = firmwareVersion.mPlatformVersion;
            mProvisioningVersion = firmwareVersion.mProvisioningVersion;
            mApiVersion = firmwareVersion.mApiVersion;
        }

        /**
         * A repeated package name replaces the earlier version, since this is a plain HashMap put.
         */
        public Builder packageVersion(String pkg, String version) {
            mPackageVersion.put(pkg, version);
            return this;
        }

        public Builder esfVersion(String esfVersion) {
            mEsfVersion = esfVersion;
            return this;
        }

        public Builder platformVersion(String platformVersion) {
            mPlatformVersion = platformVersion;
            return this;
        }

        public Builder provisioningVersion(String provisioningVersion) {
            mProvisioningVersion = provisioningVersion;
            return this;
        }

        /**
         * Stores the version under the interface's wire name, so apiVersion(Sensor, 3) leaves
         * "sensor" mapped to 3; a null apiInterface throws NullPointerException.
         */
        public Builder apiVersion(ApiInterfaceName apiInterface, int version) {
            mApiVersion.put(apiInterface.getName(), version);
            return this;
        }

        public FirmwareVersion build() {
            return new FirmwareVersion(this);
        }
    }
}
