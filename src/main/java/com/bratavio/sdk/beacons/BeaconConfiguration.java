package com.bratavio.sdk.beacons;

import android.os.Parcel;

/**
 * The advertising settings read from, and written to, a connected beacon. They are the settings
 * the cloud keeps for a beacon, so the cloud's record is reused as they are.
 */
public class BeaconConfiguration extends com.bratavio.sdk.cloud.domain.BeaconConfiguration {

    public static final Creator<BeaconConfiguration> CREATOR = new Creator<BeaconConfiguration>() {
        @Override
        public BeaconConfiguration createFromParcel(Parcel parcel) {
            return new BeaconConfiguration(parcel);
        }

        @Override
        public BeaconConfiguration[] newArray(int size) {
            return new BeaconConfiguration[size];
        }
    };

    public BeaconConfiguration() {
    }

    protected BeaconConfiguration(Parcel in) {
        super(in);
    }
}
