/*
 * Holds one device type record (an id, a name, a code and two flags) and lets Android pass it
 * between components as a Parcelable. writeToParcel and the Parcel constructor move the five
 * fields in one fixed order, and CREATOR relies on that order to rebuild instances.
 */
package com.bratavio.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceType implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor, so it reads back exactly what
     * writeToParcel wrote.
     */
    public static final Parcelable.Creator<DeviceType> CREATOR = new Parcelable.Creator<DeviceType>() {

        public DeviceType createFromParcel(Parcel source) {
            return new DeviceType(source);
        }

        public DeviceType[] newArray(int size) {
            return new DeviceType[size];
        }
    };
    private long deviceTypeId;

    private String name;

    private String code;

    private boolean active;

    private boolean blufi;

    public DeviceType() {
    }

    /**
     * Reads in the order writeToParcel writes: a long, two strings, then two flag bytes.
     * Reordering either side shifts every later value. Any nonzero byte reads as true.
     */
    protected DeviceType(Parcel in) {
        this.deviceTypeId = in.readLong();
        this.name = in.readString();
        this.code = in.readString();
        this.active = in.readByte() != 0;
        this.blufi = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public long getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBlufi() {
        return blufi;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBlufi(boolean blufi) {
        this.blufi = blufi;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceTypeId(long deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DeviceType{" + "deviceTypeId=" + deviceTypeId + ", name='" + name + '\'' + ", code='" + code + '\''
                + ", active=" + active + ", blufi=" + blufi + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.deviceTypeId);
        dest.writeString(this.name);
        dest.writeString(this.code);
        // Each flag is written as one byte, 1 for true and 0 for false, to match the byte read in
        // the constructor.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blufi ? (byte) 1 : (byte) 0);
    }
}
