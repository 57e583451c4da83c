/*
 * Describes a network security type by a key and an enterprise flag, maps it to a numeric code,
 * and can be passed in a Parcel.
 */
package com.bratavio.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityType implements Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: the key first, then the flag as a
     * byte.
     */
    protected SecurityType(Parcel in) {
        securityTypeKey = in.readString();
        enterprise = in.readByte() != 0;
    }

    public SecurityType() {}

    public SecurityType(String securityTypeKey, boolean enterprise) {
        this.securityTypeKey = securityTypeKey;
        this.enterprise = enterprise;
    }

    private String securityTypeKey;

    private boolean enterprise;

    /**
     * Maps the key, ignoring case, to 0 for open, 1 for WEP and 2 for WPA2; any other key gives 3
     * when enterprise is set and -1 otherwise. The key is checked first, so a WPA2 key with the
     * enterprise flag still gives 2. A null key throws.
     */
    public int getBlufiTemplateSecurityType() {

        if (securityTypeKey.equalsIgnoreCase("open"))
            return 0;

        if (securityTypeKey.equalsIgnoreCase("WEP"))
            return 1;

        if (securityTypeKey.equalsIgnoreCase("WPA2"))
            return  2;

        if (enterprise)
            return  3;

        return -1;
    }

    public String getSecurityTypeKey() {
        return securityTypeKey;
    }

    public boolean isEnterprise() {
        return enterprise;
    }

    public void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    public void setSecurityTypeKey(String securityTypeKey) {
        this.securityTypeKey = securityTypeKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(securityTypeKey);
        // The boolean is written as one byte, 1 for true and 0 for false, and the constructor
        // reads any nonzero byte as true.
        dest.writeByte((byte) (enterprise ? 1 : 0));
    }

    public static final Creator<SecurityType> CREATOR = new Creator<SecurityType>() {
        @Override
        public SecurityType createFromParcel(Parcel in) {
            return new SecurityType(in);
        }

        @Override
        public SecurityType[] newArray(int size) {
            return new SecurityType[size];
        }
    };

}
