/*
 * List of asset–sensor pairs built through its nested Builder and used as the JSON body of
 * FlukeGWSensorsClient.postNewSession. The private constructor copies the builder's pairs into the
 * new list, so pairs added to the builder after build() leave a built list unchanged.
 */
package com.syrirel.deviceService.FlukeGWSensors;

import java.util.ArrayList;

public class AssetSensors extends ArrayList<AssetSensorValuePair> {

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AssetSensors{");
        int i;
        // Appends every element but the last with a trailing comma, then the last without one:
        // three pairs give AssetSensors{a,b,c}, and an empty list skips both steps and gives
        // AssetSensors{}.
        for (i = 0; i < size() - 1; i++) {
            final AssetSensorValuePair asvp = get(i);
            sb.append(asvp.toString());
            sb.append(",");
        }
        if (size() > 0) {
            final AssetSensorValuePair asvp = get(i);
            sb.append(asvp.toString());
        }
        sb.append('}');
        return sb.toString();
    }

    private AssetSensors(final Builder builder) {
        clear();
        addAll(builder.mPairs);
    }

    public static class Builder {
        final ArrayList<AssetSensorValuePair> mPairs = new ArrayList<>();

        public Builder add(final AssetSensorValuePair avp) {
            mPairs.add(avp);
            return this;
        }

        public AssetSensors build() {
            return new AssetSensors(this);
        }
    }
}
