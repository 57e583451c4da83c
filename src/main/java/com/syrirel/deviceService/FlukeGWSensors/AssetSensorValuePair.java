/*
 * Immutable pair of an asset UUID and a sensor id, written to JSON under the keys asset_id and
 * sensor_id; AssetSensors collects these pairs into a list.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class AssetSensorValuePair {
    @SerializedName("asset_id")
    private final UUID mAssetId;
    @SerializedName("sensor_id")
    private final String mSensorId;

    public AssetSensorValuePair(UUID assetId, String sensorId) {
        mAssetId = assetId;
        mSensorId = sensorId;
    }

    public UUID getAssetId() {
        return mAssetId;
    }

    public String getSensorId() {
        return mSensorId;
    }
}
