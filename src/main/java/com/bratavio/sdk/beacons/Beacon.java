/*
 * Represents one Bluetooth LE device seen while scanning, holding its latest signal strength,
 * transmission power, last-seen time, notification flag and raw scan bytes. It derives a coarse
 * distance band and a visibility state from those values at the moment they are asked for. RSSI
 * and last-seen are set from outside through setters. Equality and hashing rest on the
 * BluetoothDevice alone, so two instances for the same device compare equal whatever their signal
 * or timing fields hold. Parcel transfer depends on one field order shared by the Parcel
 * constructor and writeToParcel.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.constants.Distance;

import java.util.concurrent.TimeUnit;

public class Beacon implements Parcelable {
    @SuppressWarnings("unused")
    private static String TAG = Beacon.class.getName();

    private static int FSPL_FREQ = 189;
    private static int FSPL_LIGHT = -148;
    /**
     * The two constants sum to 41, the fixed path-loss term subtracted in getDistance.
     */
    private static int FREE_SPACE_PATH_LOSS_CONSTANT_FOR_BLE = FSPL_FREQ + FSPL_LIGHT;

    /**
     * Band edges in meters: up to 0.5 is IMMINENT, up to 2 is NEAR, and anything beyond is FAR.
     */
    private static double NEAR_TO_MID_METERS = 0.5;
    private static double MID_TO_FAR_METERS = 2;

    protected BluetoothDevice mBluetoothDevice;

    private int mRSSI;
    /**
     * Seconds an unseen beacon stays visible, compared against whole-second differences in
     * isVisible.
     */
    private int mVisibilityTimeoutInterval = 30;
    /**
     * Epoch milliseconds of the last sighting, since isVisible compares it with
     * System.currentTimeMillis; 0 means never set.
     */
    private long mLastSeen;
    private boolean mNotified;
    protected int mTransmissionPower;

    protected byte[] mScanData;

    public Beacon() {
    }

    public Beacon(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public int getTransmissionPower() {
        return mTransmissionPower;
    }

    void setTransmissionPower(int TransmissionPower) {
        mTransmissionPower = TransmissionPower;
    }

    public int getRSSI() {
        return mRSSI;
    }

    public void setRSSI(int RSSI) {
        mRSSI = RSSI;
    }

    public boolean isVisible() {
        // A beacon with no recorded sighting counts as visible.
        if (mLastSeen == 0)
            return true;

        // Both times are truncated to whole seconds before subtracting, so with the default of 30
        // the beacon turns invisible once the second counters differ by 30, which can be a little
        // under 30 real seconds.
        long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        long lastSeenTime = TimeUnit.MILLISECONDS.toSeconds(mLastSeen);

        return !((currentTime - lastSeenTime) >= getVisibilityTimeoutInterval());
    }

    public int getVisibilityTimeoutInterval() {
        return mVisibilityTimeoutInterval;
    }

    public void setVisibilityTimeoutInterval(int visibilityTimeoutInterval) {
        this.mVisibilityTimeoutInterval = visibilityTimeoutInterval;
    }

    public long getLastSeen() {
        return mLastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.mLastSeen = lastSeen;
    }

    public void updateProperties(byte[] b) {
    }

    protected void setNotified(boolean notified) {
        mNotified = notified;
    }

    boolean isNotified() {
        return mNotified;
    }

    public Distance getDistance() {
        double p = getTransmissionPower();
        int v = (FREE_SPACE_PATH_LOSS_CONSTANT_FOR_BLE);
        // Example: power -20 and RSSI -60 give (-20 + 60 - 41) / 20 = -0.05, so d is about 0.89 m,
        // which falls in NEAR.
        double d = Math.pow(10, (p - getRSSI() - v) / 20.0);

        // An RSSI or transmission power of 127 or more yields UNKNOWN before any band is chosen.
        if (d < 0 || getRSSI() >= 127 || getTransmissionPower() >= 127) {
            return Distance.UNKNOWN;
        } else if (d <= NEAR_TO_MID_METERS) {
            return Distance.IMMINENT;
        } else if (d <= MID_TO_FAR_METERS) {
            return Distance.NEAR;
        } else {
            return Distance.FAR;
        }
    }

    public String getName() {
        String name = null;

        // With no device set this throws, and the catch leaves the name null.
        try {
            name = mBluetoothDevice.getName();
        } catch (NullPointerException e) {
            // no device set; name stays null
        }

        return name;
    }

    public String getTypeString() {
        return "Beacon";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Beacon)) return false;

        Beacon beacon = (Beacon) o;

        // Only the device decides equality, so two beacons both lacking a device are equal,
        // matching hashCode's 0 for that case.
        if (mBluetoothDevice != null ? !mBluetoothDevice.equals(beacon.mBluetoothDevice) : beacon.mBluetoothDevice != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mBluetoothDevice != null ? mBluetoothDevice.hashCode() : 0;
    }

    protected Beacon(Parcel in) {
        // Reads must follow the exact order of writeToParcel, or every later field would be read
        // from the wrong bytes.
        mBluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        mRSSI = in.readInt();
        mVisibilityTimeoutInterval = in.readInt();
        mLastSeen = in.readLong();
        mNotified = in.readByte() != 0;
        mTransmissionPower = in.readInt();
        mScanData = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mBluetoothDevice, flags);
        dest.writeInt(mRSSI);
        dest.writeInt(mVisibilityTimeoutInterval);
        dest.writeLong(mLastSeen);
        dest.writeByte((byte) (mNotified ? 1 : 0));
        dest.writeInt(mTransmissionPower);
        dest.writeByteArray(mScanData);
    }
}
