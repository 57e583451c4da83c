/*
 * Pairs a device model name with its Firmware record as one unit element of the units XML. It
 * passes that pair through an Android Parcel, writing the model string first and the nested
 * Firmware after it.
 */
package com.syrirel.fluketools.firmwareupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root (name = "unit")
public class FirmwareUnit implements Parcelable {

    @Element (name = "model")
    private String mModel;

    @Element (name = "Firmware")
    private Firmware mFirmware;

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public Firmware getFirmware() {
        return mFirmware;
    }

    public void setFirmware(Firmware firmware) {
        mFirmware = firmware;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mModel);
        // writeParcelable stores the Firmware's class name before its fields, so the reader below
        // passes Firmware's class loader to locate its CREATOR.
        parcel.writeParcelable(mFirmware, i);
    }

    private FirmwareUnit(Parcel parcel) {
        mModel = parcel.readString();
        mFirmware = parcel.readParcelable(Firmware.class.getClassLoader());
    }

    // Lets Simple XML create an empty unit and then fill its annotated fields.
    public FirmwareUnit() {

    }

    public static final Parcelable.Creator<FirmwareUnit> CREATOR = new Parcelable.Creator<FirmwareUnit>() {
        @Override
        public FirmwareUnit createFromParcel(Parcel parcel) {
            return new FirmwareUnit(parcel);
        }

        @Override
        public FirmwareUnit[] newArray(int i) {
            return new FirmwareUnit[i];
        }
    };
}
