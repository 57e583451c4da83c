/*
 * Holds the hardware description of a beacon: type code, capability and sensor bit masks, and
 * firmware revision. ConfigurableBeacon fills it from the connect reply through the
 * package-private setters, and Parcelable support lets it travel inside that beacon's parcel.
 */
package com.bratavio.sdk.beacons;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable
{
    /**
     * The capability values are distinct powers of two, so they can be combined with | and tested
     * with &; for example, 3 means buzzer and LED.
     */
    public static final int DEVICE_CAPABILITIES_ACCEL = 4;
    public static final int DEVICE_CAPABILITIES_BUZZER = 1;
    public static final int DEVICE_CAPABILITIES_LED = 2;
    public static final int DEVICE_CAPABILITIES_NONE = 0;
    public static final int DEVICE_CAPABILITIES_TEMP = 8;

    /**
     * The sensor flags also use distinct bits from 1 to 128, so mSensors can hold any combination;
     * for example, 1 | 2 = 3 means accelerometer and temperature.
     */
    public static final int DEVICE_SENSORS_ACCEL = 1;
    public static final int DEVICE_SENSORS_GYRO = 8;
    public static final int DEVICE_SENSORS_HUMIDITY = 32;
    public static final int DEVICE_SENSORS_LIGHT = 128;
    public static final int DEVICE_SENSORS_MAG = 4;
    public static final int DEVICE_SENSORS_NONE = 0;
    public static final int DEVICE_SENSORS_PIR = 64;
    public static final int DEVICE_SENSORS_PRESSURE = 16;
    public static final int DEVICE_SENSORS_TEMP = 2;

    /**
     * These are exact type codes to compare with getType, not bit flags.
     */
    public static final int DEVICE_TYPE_BLE_2_WIFI = 0x28;
    public static final int DEVICE_TYPE_E_TAG = 0x25;
    public static final int DEVICE_TYPE_NANO_USB= 0x27;
    public static final int DEVICE_TYPE_TAG_24_MM = 0x01;
    public static final int DEVICE_TYPE_TAG_27_MM = 0x02;
    public static final int DEVICE_TYPE_TAG_AA = 0x03;
    public static final int DEVICE_TYPE_TAG_CC26_CARD_V4 = 0x37;
    public static final int DEVICE_TYPE_TAG_CC_24_MM = 0x21;
    public static final int DEVICE_TYPE_TAG_CC_27_MM = 0x22;
    public static final int DEVICE_TYPE_TAG_CC_AA = 0x23;
    public static final int DEVICE_TYPE_TAG_HQ = 0x10;
    public static final int DEVICE_TYPE_UNKNOW = 0xFF;
    public static final int DEVICE_TYPE_USB = 0x26;

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>()
    {
        @Override
        public Device createFromParcel(Parcel source)
        {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size)
        {
            return new Device[size];
        }
    };

    private int mCapabilities;
    private int mFirmwareRevision;
    private int mSensors;
    private int mType;

    public Device()
    {
    }

    /**
     * The fields are read in the same order writeToParcel writes them (type, capabilities,
     * revision, sensors); changing one order without the other mixes up the fields.
     */
    protected Device(Parcel in)
    {
        mType = in.readInt();
        mCapabilities = in.readInt();
        mFirmwareRevision = in.readInt();
        mSensors = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getCapabilities()
    {
        return mCapabilities;
    }

    public int getFirmwareRevision()
    {
        return mFirmwareRevision;
    }

    public int getSensors()
    {
        return mSensors;
    }

    public int getType()
    {
        return mType;
    }

    /**
     * The setters are package-private, so only code in this package, such as
     * ConfigurableBeacon.handleOnConnect, can change a Device.
     */
    void setCapabilities(int capabilities)
    {
        mCapabilities = capabilities;
    }

    void setFirmwareRevision(int firmwareRevision)
    {
        mFirmwareRevision = firmwareRevision;
    }

    void setSensors(int sensors)
    {
        mSensors = sensors;
    }

    void setType(int deviceType)
    {
        mType = deviceType;
    }

    @Override
    public String toString()
    {
        return "Device{" +
                "mType=" + mType +
                ", mCapabilities=" + mCapabilities +
                ", mFirmwareRevision=" + mFirmwareRevision +
                ", mSensors=" + mSensors +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mType);
        dest.writeInt(mCapabilities);
        dest.writeInt(mFirmwareRevision);
        dest.writeInt(mSensors);
    }
}
