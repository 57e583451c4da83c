/*
 * Maps the firmware_file element, which names the two radio image files and the MSP file, and
 * carries those three names through an Android Parcel. A Parcel holds values by position, so
 * writeToParcel and the private Parcel constructor must use the same field order; reading in
 * another order would silently swap the names.
 */
package com.syrirel.fluketools.firmwareupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "firmware_file")
public class FirmwareFile implements Parcelable {

    // Each name is a required element, so a firmware_file missing radio_imageA, radio_imageB or
    // msp makes parsing of the whole document fail.
    @Element (name = "radio_imageA")
    public String mRadioImageAFileName;

    @Element (name = "radio_imageB")
    public String mRadioImageBFileName;

    @Element (name = "msp")
    public String mMspFileName;

    public String getRadioImageAFileName() {
        return mRadioImageAFileName;
    }

    public void setRadioImageAFileName(String radioImageAFileName) {
        mRadioImageAFileName = radioImageAFileName;
    }

    public String getRadioImageBFileName() {
        return mRadioImageBFileName;
    }

    public void setRadioImageBFileName(String radioImageBFileName) {
        mRadioImageBFileName = radioImageBFileName;
    }

    public String getMspFileName() {
        return mMspFileName;
    }

    public void setMsp(String msp) {
        mMspFileName = msp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mRadioImageAFileName);
        parcel.writeString(mRadioImageBFileName);
        parcel.writeString(mMspFileName);
    }

    // Private, so a Parcel becomes a FirmwareFile only through CREATOR, which Firmware's Parcel
    // constructor reaches via readParcelable with this class's loader.
    private FirmwareFile(Parcel parcel) {
        mRadioImageAFileName = parcel.readString();
        mRadioImageBFileName = parcel.readString();
        mMspFileName = parcel.readString();
    }

    public FirmwareFile() {
    }

    public static final Parcelable.Creator<FirmwareFile> CREATOR = new Parcelable.Creator<FirmwareFile>() {
        @Override
        public FirmwareFile createFromParcel(Parcel parcel) {
            return new FirmwareFile(parcel);
        }

        @Override
        public FirmwareFile[] newArray(int i) {
            return new FirmwareFile[i];
        }
    };

}
