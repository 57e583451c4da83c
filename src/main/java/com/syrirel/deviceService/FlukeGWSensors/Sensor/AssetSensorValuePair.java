/*
 * Immutable pair of an asset UUID and a sensor id string; Gson writes and reads the two fields
 * under the keys asset_id and sensor_id.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class AssetSensorValuePair {

    @SerializedName("asset_id")
    private final UUID mAssetId;
    @SerializedName("sensor_id")
    private final String mSensorId;

    public AssetSensorValuePair(UUID asset, String sensorId) {
        mAssetId = asset;
        mSensorId = sensorId;
    }

    public UUID getAssetId() {
        return mAssetId;
    }

    public String getSensorId() {
        return mSensorId;
    }
}
