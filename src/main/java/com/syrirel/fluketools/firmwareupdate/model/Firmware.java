/*
 * Holds one Firmware element of the update XML: the nested firmware_file names plus the radio and
 * MSP version strings, bound by Simple XML through the field annotations. It also flattens to and
 * from an Android Parcel so it can travel inside a FirmwareUnit, which means writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.syrirel.fluketools.firmwareupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "Firmware")
public class Firmware implements Parcelable {

    // Simple XML reads and writes these fields directly, not through the setters. Each @Element is
    // required by default, so a Firmware element missing any of the three children fails to parse.
    @Element (name = "firmware_file")
    private FirmwareFile mFirmwareFile;

    @Element (name = "Version_radio")
    private String mRadioFirmwareVersion;

    @Element (name = "Version_msp")
    private String mMspFirmwareVersion;

    public FirmwareFile getFirmwareFile() {
        return mFirmwareFile;
    }

    public void setFirmwareFile(FirmwareFile firmwareFile) {
        mFirmwareFile = firmwareFile;
    }

    public String getRadioFirmwareVersion() {
        return mRadioFirmwareVersion;
    }

    public void setRadioFirmwareVersion(String radioFirmwareVersion) {
        mRadioFirmwareVersion = radioFirmwareVersion;
    }

    public String getMspFirmwareVersion() {
        return mMspFirmwareVersion;
    }

    public void setMspFirmwareVersion(String mspFirmwareVersion) {
        mMspFirmwareVersion = mspFirmwareVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The nested parcelable goes first, then the radio and MSP strings, because a Parcel holds
        // values by position; the constructor below reads them back in exactly this order.
        parcel.writeParcelable(mFirmwareFile, i);
        parcel.writeString(mRadioFirmwareVersion);
        parcel.writeString(mMspFirmwareVersion);
    }

    public Firmware(Parcel parcel) {
        mFirmwareFile = parcel.readParcelable(FirmwareFile.class.getClassLoader());
        mRadioFirmwareVersion = parcel.readString();
        mMspFirmwareVersion = parcel.readString();
    }

    public Firmware() {
    }

    public static final Parcelable.Creator<Firmware> CREATOR = new Parcelable.Creator<Firmware>() {
        @Override
        public Firmware createFromParcel(Parcel parcel) {
            return new Firmware(parcel);
        }

        @Override
        public Firmware[] newArray(int i) {
            return new Firmware[i];
        }
    };
}
