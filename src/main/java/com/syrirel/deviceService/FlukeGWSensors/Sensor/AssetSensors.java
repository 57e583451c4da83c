/*
 * A list of asset/sensor pairs assembled through the nested Builder, whose add calls chain and
 * whose build copies the collected pairs into a new list; toString prints them comma-separated
 * inside AssetSensors{...}.
 */
package com.syrirel.deviceService.FlukeGWSensors.Sensor;

import java.util.ArrayList;

public class AssetSensors extends ArrayList<AssetSensorValuePair> {

    public static class Builder {
        final ArrayList<AssetSensorValuePair> mPairs;

        public Builder() {
            mPairs = new ArrayList<>();
        }

        public Builder add(AssetSensorValuePair pair) {
            mPairs.add(pair);

            return this;
        }

        public AssetSensors build() {
            return new AssetSensors(this);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AssetSensors{");
        int i;
        // Stopping one short of the last index keeps a trailing comma off: with three pairs, pairs
        // 0 and 1 get commas here and pair 2 is added below.
        for (i = 0; i < size() - 1; i++) {
            builder.append(get(i).toString());
            builder.append(",");
        }
        // An empty list has no last element to append
        if (i < size()) {
            builder.append(get(i).toString());
        }
        builder.append('}');

        return builder.toString();
    }

    private AssetSensors(AssetSensors.Builder builder) {
        clear();
        addAll(builder.mPairs);
    }
}
