/*
 * Holds a pair of minimum and maximum doubles that can be passed through an Android Parcel. The
 * constructor and setters store the values as given, without checking that the minimum is not
 * above the maximum.
 */
package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.Parcelable;

public class Span implements Parcelable {

    private double minimumValue;
    private double maximumValue;


    public Span(double minimumValue, double maximumValue) {
        this.minimumValue = minimumValue;
        this.maximumValue = maximumValue;
    }

    /**
     * Reads the minimum and then the maximum, the same order writeToParcel writes them; changing
     * the order on either side would swap the two bounds.
     */
    protected Span(Parcel in) {
        minimumValue = in.readDouble();
        maximumValue = in.readDouble();
    }

    public static final Creator<Span> CREATOR = new Creator<Span>() {
        @Override
        public Span createFromParcel(Parcel in) {
            return new Span(in);
        }

        @Override
        public Span[] newArray(int size) {
            return new Span[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(minimumValue);
        dest.writeDouble(maximumValue);
    }

    public double getMaximumValue() {
        return maximumValue;
    }

    public double getMinimumValue() {
        return minimumValue;
    }

    public void setMaximumValue(double maximumValue) {
        this.maximumValue = maximumValue;
    }

    public void setMinimumValue(double minimumValue) {
        this.minimumValue = minimumValue;
    }
}
