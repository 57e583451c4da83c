/*
 * Value type describing a device's type with a numeric id, a name, a code and two flags, which
 * Device carries through a Parcel. equals and hashCode both cover all five fields, so two
 * separately built identifiers with the same contents compare and hash alike.
 */
package com.bratavio.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * class to represent the beacon or blufi identifier.
 */

public class DeviceIdentifier implements Parcelable {

    int deviceTypeId;

    String name;

    String code;

    boolean active;

    boolean blufi;

    public DeviceIdentifier() {
    }

    /**
     * Reads in the order writeToParcel writes; booleans travel as single bytes, where any nonzero
     * byte means true.
     */
    protected DeviceIdentifier(Parcel in) {
        deviceTypeId = in.readInt();
        name = in.readString();
        code = in.readString();
        active = in.readByte() != 0;
        blufi = in.readByte() != 0;
    }

    /**
     * Lets Device rebuild this object via readParcelable with this class's loader.
     */
    public static final Creator<DeviceIdentifier> CREATOR = new Creator<DeviceIdentifier>() {
        @Override
        public DeviceIdentifier createFromParcel(Parcel in) {
            return new DeviceIdentifier(in);
        }

        @Override
        public DeviceIdentifier[] newArray(int size) {
            return new DeviceIdentifier[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceIdentifier)) return false;

        DeviceIdentifier that = (DeviceIdentifier) o;

        if (deviceTypeId != that.deviceTypeId) return false;
        if (active != that.active) return false;
        if (blufi != that.blufi) return false;
        // Null-safe: two null names are equal, but a null and a non-null name are not.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return code != null ? code.equals(that.code) : that.code == null;

    }

    public String getCode() {
        return code;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the 31 multiplier; id 2 with null strings and false
        // flags gives 2*31*31*31*31 = 1847042.
        int result = deviceTypeId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (blufi ? 1 : 0);
        return result;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBlufi() {
        return blufi;
    }

    @Override
    public String toString() {
        return "DeviceIdentifier{" +
                "deviceTypeId=" + deviceTypeId +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", active=" + active +
                ", blufi=" + blufi +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeInt(deviceTypeId);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (blufi ? 1 : 0));
    }
}
