/*
 * Carries a scan reading's values across Android Parcels: temperature, battery, a blufi id and
 * name, coordinates, status text and a long timestamp. Only the parcel constructor assigns fields,
 * and there are no setters, so an instance is read-only to callers. The no-argument constructor
 * leaves every field at 0, 0.0 or null.
 */
package com.bratavio.sdk.cloud.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanData implements Parcelable {
    private double temp;
    private int battery;
    private int blufiId;
    private double latitude;
    private double longitude;
    private String status;
    private String blufiName;
    private long timestamp;

    public static final Creator<ScanData> CREATOR = new Creator<ScanData>() {
        @Override
        public ScanData createFromParcel(Parcel parcel) {
            return new ScanData(parcel);
        }

        @Override
        public ScanData[] newArray(int size) {
            return new ScanData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ScanData() {

    }

    /**
     * Reads the eight fields in the same order and types as writeToParcel: double, int, int,
     * double, double, String, String, long. Swapping any pair shifts every later value.
     */
    protected ScanData(Parcel in) {
        this.temp = in.readDouble();
        this.battery = in.readInt();
        this.blufiId = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.status = in.readString();
        this.blufiName = in.readString();
        this.timestamp = in.readLong();
    }

    public int getBattery() {
        return battery;
    }

    public int getBlufiId() {
        return blufiId;
    }

    public String getBlufiName() {
        return blufiName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public double getTemp() {
        return temp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The order here defines the parcel layout that the constructor depends on. Null status or
     * name strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(this.temp);
        parcel.writeInt(this.battery);
        parcel.writeInt(this.blufiId);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeString(this.status);
        parcel.writeString(this.blufiName);
        parcel.writeLong(this.timestamp);
    }
}
