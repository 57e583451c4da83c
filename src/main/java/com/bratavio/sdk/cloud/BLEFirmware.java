/*
 * Holds a firmware id, type and version as a plain bean that Android components can pass to each
 * other through a Parcel.
 */
package com.bratavio.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Firmware details: id, type and version.
 */
public class BLEFirmware implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor so Parcelable consumers can unmarshal
     * them.
     */
    public static final Creator<BLEFirmware> CREATOR = new Creator<BLEFirmware>() {
        @Override
        public BLEFirmware createFromParcel(Parcel in) {
            return new BLEFirmware(in);
        }

        @Override
        public BLEFirmware[] newArray(int size) {
            return new BLEFirmware[size];
        }
    };

    private String firmwareId;

    private String type;

    private int version;

    /**
     * The no-argument constructor leaves every field unset, with version 0, for callers that fill
     * it through the setters.
     */
    public BLEFirmware() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, type, then version. Changing
     * one order without the other corrupts the unmarshalled objects.
     */
    protected BLEFirmware(Parcel in) {
        firmwareId = in.readString();
        type = in.readString();
        version = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirmwareId() {
        return this.firmwareId;
    }

    /**
     * @return The firmware type.
     */
    public String getType() {
        return this.type;
    }

    public int getVersion() {
        return this.version;
    }

    public void setFirmwareId(String firmwareId) {
        this.firmwareId = firmwareId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firmwareId);
        dest.writeString(type);
        dest.writeInt(version);
    }
}
