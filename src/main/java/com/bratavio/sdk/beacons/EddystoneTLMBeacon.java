/*
 * Decodes an Eddystone telemetry advertisement into battery, temperature, frame count and uptime,
 * while the Beacon superclass holds the Bluetooth device. The byte constructor hands the raw
 * advertisement to update, which slices fixed offsets. equals and hashCode extend the superclass
 * comparison with these four fields. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them, after the superclass portion.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.utilities.ByteUtils;

import java.util.Arrays;

/**
 * Plain-data class that captures the lifecycle of an Eddystone TLM Beacon.
 */
public class EddystoneTLMBeacon extends Beacon {
    
    // Plain old data
    private Battery mBattery;
    private Temperature mTemperature;
    private int mFrameCount;
    private int mUptime;
    
    /**
     * Leaves battery and temperature null and both counters zero until the fields are restored
     * from a Parcel.
     */
    public EddystoneTLMBeacon() {
        super();
    }
    
    public EddystoneTLMBeacon(byte[] bytes, BluetoothDevice bluetoothDevice) {
        super(bluetoothDevice);
        
        update(bytes);
    }
    
    private void update(byte[] bytes) {
        // The offsets are fixed: bytes 13–14 are battery, 15–16 temperature, 17–20 frame count and
        // 21–24 uptime. An array shorter than 21 bytes makes copyOfRange throw. An array of 21 to
        // 24 bytes gives uptime bytes that are zero-padded.
        mBattery = new Battery(Arrays.copyOfRange(bytes, 13, 15), getTypeString());
        mTemperature = new Temperature(Arrays.copyOfRange(bytes, 15, 17), getTypeString());
        mFrameCount = ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 17, 21));
        mUptime = ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 21, 25));
    }
    
    /**
     * @return The battery level of the beacon
     */
    public Battery getBattery() {
        return mBattery;
    }
    
    /**
     * @return The number of advertisements that this beacon has sent.
     */
    public int getFrameCount() {
        return mFrameCount;
    }
    
    /**
     * @return The temperature level of the beacon
     */
    public Temperature getTemperature() {
        return mTemperature;
    }

    @Override
    public String getTypeString() {
        return "EddystoneTLM";
    }

    /**
     * @return The time the beacon has been operating.
     */
    public int getUptime() {
        return mUptime;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EddystoneTLMBeacon)) return false;
        if (!super.equals(o)) return false;
    
        EddystoneTLMBeacon that = (EddystoneTLMBeacon) o;
    
        // The primitive counters are checked before the null-safe object comparisons, and two null
        // batteries or temperatures count as equal.
        if (getFrameCount() != that.getFrameCount()) return false;
        if (getUptime() != that.getUptime()) return false;
        if (getBattery() != null ? !getBattery().equals(that.getBattery()) : that.getBattery() != null) {
            return false;
        }
        return getTemperature() != null ?
                getTemperature().equals(that.getTemperature()) : that.getTemperature() == null;
    }
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes exactly the fields that equals compares, so equal beacons hash alike; a null
        // battery or temperature contributes 0.
        result = 31 * result + (getBattery() != null ? getBattery().hashCode() : 0);
        result = 31 * result + (getTemperature() != null ? getTemperature().hashCode() : 0);
        result = 31 * result + getFrameCount();
        result = 31 * result + getUptime();
        return result;
    }
    
    /**
     * Must read in writeToParcel's order (superclass, battery, temperature, frame count, uptime),
     * or the values shift into the wrong fields.
     */
    protected EddystoneTLMBeacon(Parcel in) {
        super(in);
        mBattery = in.readParcelable(Battery.class.getClassLoader());
        mTemperature = in.readParcelable(Temperature.class.getClassLoader());
        mFrameCount = in.readInt();
        mUptime = in.readInt();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state is written first because the Parcel constructor calls super(in)
        // before reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mBattery, flags);
        dest.writeParcelable(mTemperature, flags);
        dest.writeInt(mFrameCount);
        dest.writeInt(mUptime);
    }
    
    public static final Parcelable.Creator<EddystoneTLMBeacon> CREATOR =
            new Parcelable.Creator<EddystoneTLMBeacon>() {
                @Override
                public EddystoneTLMBeacon createFromParcel(Parcel in) {
                    return new EddystoneTLMBeacon(in);
                }
                
                @Override
                public EddystoneTLMBeacon[] newArray(int size) {
                    return new EddystoneTLMBeacon[size];
                }
            };
    
}
