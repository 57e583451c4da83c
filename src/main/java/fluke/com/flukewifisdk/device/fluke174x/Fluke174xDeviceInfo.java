/*
 * Holds the identity block of a Fluke 174x instrument (features, firmware, UUID, licenses, name,
 * protocol versions, serial, type) as Gson maps it from JSON. Two helpers index into the protocol
 * version array; all other members only store or return fields. toString prints every field except
 * the firmware version.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Fluke174xDeviceInfo {

    @SerializedName("feature_list")
    private String[] mFeatureList;

    @SerializedName("fw_version")
    private String mFirmwareVersion;

    @SerializedName("instrument_uuid")
    private String mInstrumentId;

    @SerializedName("license_list")
    private String[] mLicenseList;

    @SerializedName("name")
    private String mName;

    /**
     * Read in array order by getProtocolVersion and getLatestProtocolVersion, which treat the last
     * element as the latest.
     */
    @SerializedName("protocol_versions")
    private String[] mProtocolVersions;

    @SerializedName("serial")
    private String mSerial;

    @SerializedName("type")
    private String mType;

    public void setFeatureList(String[] mFeatureList) {
        this.mFeatureList = mFeatureList;
    }

    public void setFirmwareVersion(String mFirmwareVersion) {
        this.mFirmwareVersion = mFirmwareVersion;
    }

    public void setInstrumentId(String mInstrumentId) {
        this.mInstrumentId = mInstrumentId;
    }

    public void setLicenseList(String[] mLicenseList) {
        this.mLicenseList = mLicenseList;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setProtocolVersions(String[] mProtocolVersions) {
        this.mProtocolVersions = mProtocolVersions;
    }

    public void setSerial(String mSerial) {
        this.mSerial = mSerial;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public String[] getFeatureList() {
        return mFeatureList;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getInstrumentId() {
        return mInstrumentId;
    }

    public String[] getLicenseList() {
        return mLicenseList;
    }

    public String getName() {
        return mName;
    }

    public String[] getProtocolVersions() {
        return mProtocolVersions;
    }

    /**
     * Plain array access: an index outside 0..length-1 throws ArrayIndexOutOfBoundsException, and
     * a null array throws NullPointerException.
     */
    public String getProtocolVersion(int index) {
        return mProtocolVersions[index];
    }

    /**
     * Returns the last element, for example index 1 of ["1.0", "2.0"], giving "2.0". An empty
     * array gives index -1 and throws ArrayIndexOutOfBoundsException; a null array throws
     * NullPointerException.
     */
    public String getLatestProtocolVersion() {
        return mProtocolVersions[mProtocolVersions.length - 1];
    }

    @SuppressWarnings({"unused"})
    public String getSerial() {
        return mSerial;
    }

    @SuppressWarnings({"unused"})
    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        // Arrays are null-checked before formatting and wrapped in braces. mFirmwareVersion is not
        // part of this text.
        return "FeatureList : { " + (mFeatureList != null ? Arrays.toString(mFeatureList) : "null") + " }" +
                "\nLicenseList : { " + (mLicenseList != null ? Arrays.toString(mLicenseList) : "null") + " }" +
                "\nProtocolVersions : { " + (mProtocolVersions != null ? Arrays.toString(mProtocolVersions) : "null") + " }" +
                "\nInstrumentId : " + mInstrumentId + "\nName : " + mName + "\nSerial : " + mSerial + "\nType : " + mType;
    }
}
