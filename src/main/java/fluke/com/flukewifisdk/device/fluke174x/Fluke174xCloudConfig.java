/*
 * Holds one instrument's cloud link settings: asset and team names and UUIDs, the instrument UUID
 * and an fc_cloud value. All are plain strings mapped by Gson and editable through setters.
 * Fluke174xClient reads this model with getCloudConfig and sends it with updateCloudConfig.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

public class Fluke174xCloudConfig {

    @SerializedName("asset_name")
    private String mAssetName;

    @SerializedName("asset_uuid")
    private String mAssetUUID;

    @SerializedName("fc_cloud")
    private String mFCCloud;

    @SerializedName("instrument_uuid")
    private String mInstrumentUUID;

    @SerializedName("team_name")
    private String mTeamName;

    @SerializedName("team_uuid")
    private String mTeamUUID;

    public String getInstrumentUUID() {
        return mInstrumentUUID;
    }

    public void setInstrumentUUID(String instrumentUUID) {
        this.mInstrumentUUID = instrumentUUID;
    }

    public String getTeamUUID() {
        return mTeamUUID;
    }

    public void setTeamUUID(String teamUUID) {
        this.mTeamUUID = teamUUID;
    }

    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamName(String teamName) {
        this.mTeamName = teamName;
    }

    public String getAssetUUID() {
        return mAssetUUID;
    }

    public void setAssetUUID(String assetUUID) {
        this.mAssetUUID = assetUUID;
    }

    public String getAssetName() {
        return mAssetName;
    }

    public void setAssetName(String assetName) {
        this.mAssetName = assetName;
    }

    public String getFCCloud() {
        return mFCCloud;
    }

    /**
     * The parameter shadows the field of the same name, so this. is what makes the assignment
     * reach the field.
     */
    public void setFCCloud(String mFCCloud) {
        this.mFCCloud = mFCCloud;
    }

    /**
     * Prints one field per line in a fixed order that differs from the declaration order; a null
     * field appears as the text null.
     */
    @Override
    public String toString() {
        return "InstrumentUUID : " + mInstrumentUUID +
                "\nTeamUUID : " + mTeamUUID +
                "\nTeamName : " + mTeamName +
                "\nAssetUUID : " + mAssetUUID +
                "\nAssetName : " + mAssetName +
                "\nFC Cloud : " + mFCCloud;
    }
}
