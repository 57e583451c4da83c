/*
 * Ordered proximity levels, each carrying an integer and parcelled by ordinal.
 */
package com.bratavio.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

public enum Distance implements Parcelable {
    UNKNOWN(0),
    IMMINENT(1),
    NEAR(2),
    FAR(3);

    public static final Parcelable.Creator<Distance> CREATOR =
            new Parcelable.Creator<Distance>() {
                @Override
                public Distance createFromParcel(Parcel source) {
                    // Indexes values() by the ordinal that writeToParcel wrote.
                    return Distance.values()[source.readInt()];
                }
                @Override
                public Distance[] newArray(int size) {
                    return new Distance[size];
                }
            };

    private int mDistance;

    Distance(int distance) {
        mDistance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getInt() {
        return mDistance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal rather than mDistance; for these four constants the two are equal, 0
        // through 3, but only the ordinal is read back.
        dest.writeInt(this.ordinal());
    }

}
