/*
 * Decodes a two-byte temperature reading into degrees Celsius according to the type named by
 * typeString, stores it as a double, and can be passed through a Parcel. Fahrenheit is derived
 * from the stored Celsius value on each call.
 */
package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.Parcelable;

public class Temperature implements Parcelable {

    private double temperatureValue;

    protected Temperature(byte[] data, String typeString) {
        update(data, typeString);
    }

    private Temperature(Parcel in) {
        this.temperatureValue = in.readDouble();
    }

    public double degreesCelsius() {
        return temperatureValue;
    }

    public double degreesFahrenheit() {
        return degreesCelsius() * 9.0 / 5.0 + 32.0;
    }

    public int describeContents() {
        return 0;
    }

    protected void update(byte[] data, String typeString) {
        // Stays at -274 when the type is neither SBeacon nor EddystoneTLM, or when the data is not
        // exactly two bytes.
        double value = -274;
        int tempInt = -1;
        double tempFloat = 0;
        if (typeString.equalsIgnoreCase("SBeacon")) {
            if (data.length == 2) {
                tempInt = ((data[0] & 0xFF) << 8) | ((data[1] & 0x03) << 6);
                // The result is data[0] times 4 plus the low two bits of data[1], a 10-bit count
                // of quarter degrees. For example, bytes 0x19 and 0x02 give 102, which is 25.5
                // degrees.
                tempInt = tempInt >> 6;
                tempFloat = (0.25);
                value = tempInt * tempFloat;
            }
        } else if (typeString.equalsIgnoreCase("EddystoneTLM")) {
            if (data.length == 2) {
                tempInt = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
                // An unsigned 16-bit value in steps of 1/256 degree. For example, bytes 0x19 and
                // 0x80 give 6528, which is 25.5 degrees.
                tempFloat = (0.00390625);
                value = tempInt * tempFloat;
            }
        }
        this.temperatureValue = value;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.temperatureValue);
    }

    public static final Creator<Temperature> CREATOR = new Creator<Temperature>() {
        @Override
        public Temperature createFromParcel(Parcel source) {
            return new Temperature(source);
        }

        @Override
        public Temperature[] newArray(int size) {
            return new Temperature[size];
        }
    };
}
