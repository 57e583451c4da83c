/*
 * Models a configurable beacon whose identifier, clock value, transmission power, battery and
 * temperature are parsed from fixed positions in its advertisement. Once connected, it can be
 * asked to set its device time or to read out its data log. updateProperties drops the first 9 and
 * last 9 bytes of the scan record and reads every field from offsets within that slice. Commands
 * go to the service as HANDLE_COMMAND messages. The listener and completion passed in are stored
 * and called later from handleOnCommandComplete when a reply with the matching command code
 * arrives. Equality and hash code depend only on the identifier.
 */
package com.bratavio.sdk.beacons;

import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratavio.sdk.service.BeaconService;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SBeacon extends ConfigurableBeacon {


    private static final String TAG = SBeacon.class.getName();

    /**
     * Holds the 64-bit identifier exactly as read; getIdentifier exposes it as an unsigned number.
     */
    protected long mIdentifier;
    private int mBeaconTime;
    private Temperature mTemperature;
    private ProgressListener mDataLogProgressListener;
    private CommandCompletion mDeviceTimeCompletion;
    private CommandCompletion mDataLogCompletion;
    /**
     * Set only through setName; while it is null, getName falls back to the superclass name.
     */
    private String mName;

    public SBeacon() {
    }

    public SBeacon(Parcel in) {
        super(in);
        this.mIdentifier = in.readLong();
        this.mBeaconTime = in.readInt();
        this.mTemperature = in.readParcelable(Temperature.class.getClassLoader());
    }

    public SBeacon(byte[] scanRecords, BluetoothDevice device) {
        super(device);
        if (scanRecords != null) {
            updateProperties(scanRecords);
        }
    }

    private byte[] getBatteryData(byte[] scanRecords) {
        // A single byte at slice offset 16.
        return Arrays.copyOfRange(scanRecords, 16, 17);
    }

    private int getBeaconTime(byte[] scanRecords) {
        // Four bytes are copied, but getShort reads only the first two, big-endian. The mask makes
        // the result unsigned (0 to 65535), so bytes 0x01 0x02 give 258.
        byte[] time = Arrays.copyOfRange(scanRecords, 11, 15);
        return ByteBuffer.wrap(time).getShort() & 0xffff;
    }

    private long getIdentifier(byte[] scanRecords) {
        byte[] uuidArray = Arrays.copyOfRange(scanRecords, 3, 11);
        // Slice bytes 3 to 10 form the identifier, least significant byte first.
        return ByteBuffer.wrap(uuidArray).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
    }

    private byte[] getTemperatureData(byte[] scanRecords) {
        // Byte 17 supplies the high part, and Temperature.update uses only the two low bits of
        // byte 15.
        return new byte[]{scanRecords[17], scanRecords[15]};
    }

    private int getTransmissionPower(byte[] scanRecords) {
        int index = scanRecords[18] & 0xFF;
        // The result equals 20 minus (index mod 85), so it ranges from -64 to 20. For example, a
        // byte of 90 gives 20 - 5 = 15.
        return -(20 + index % 85) + 40;
    }

    @Override
    protected void handleOnCommandComplete(Message msg) {
        // The superclass sees the message first; any code not listed here gets no further handling
        // in this class.
        super.handleOnCommandComplete(msg);
        switch (msg.arg1) {
            case BeaconService.DEVICE_TIME_COMMAND:
                handleDeviceTimeCompletion(msg);
                break;
            case BeaconService.DATA_LOG_READ_COMMAND:
                handleDataLogCompletion(msg);
                break;
            case BeaconService.DATA_LOG_PROGRESS:
                handleDataLogProgress(msg);
                break;
        }
    }

    @Override
    protected void handleOnConnect(Message msg) {
        // Sets this class's loader on the bundle before the superclass reads it, so Parcelable
        // values inside it can be resolved.
        msg.getData().setClassLoader(getClass().getClassLoader());
        super.handleOnConnect(msg);
    }

    private void handleDataLogCompletion(Message msg) {
        if (mDataLogCompletion != null) {
            String filename = null;
            // The file name is optional. The completion receives null when the reply carries no
            // name, along with the status in arg2.
            if (msg.getData().containsKey("DataLogFileName")) {
                filename = msg.getData().getString("DataLogFileName");
            }
            mDataLogCompletion.onComplete(filename, msg.arg2);
        }
    }

    private void handleDataLogProgress(Message msg) {
        // The progress is read even when no listener is registered; a missing key yields 0.0.
        double progress = msg.getData().getDouble("progress");
        if (mDataLogProgressListener != null) {
            mDataLogProgressListener.onProgress(progress);
        }
    }

    private void handleDeviceTimeCompletion(Message msg) {
        if (mDeviceTimeCompletion != null) {
            // Device-time replies carry no payload, so only the status in arg2 is passed on.
            mDeviceTimeCompletion.onComplete(null, msg.arg2);
        }
    }

    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SBeacon)) {
            return false;
        }
        SBeacon sBeacon = (SBeacon) o;

        // Only the identifier decides equality, matching hashCode, so two instances with the same
        // identifier but different readings are equal.
        return getIdentifier().equals(sBeacon.getIdentifier());
    }

    public int getBeaconTime() {
        return mBeaconTime;
    }

    public BigInteger getIdentifier() {
        if (mIdentifier >= 0) {
            return BigInteger.valueOf(this.mIdentifier);
        } else {
            // A negative stored long is its unsigned value minus 2 to the 64th, so adding 2 to the
            // 64th restores that value. For example, -1 becomes 18446744073709551615.
            return BigInteger.valueOf(this.mIdentifier).add(BigInteger.ONE.shiftLeft(Long.SIZE));
        }
    }

    @Override
    public String getName() {
        return mName == null ? super.getName() : mName;
    }

    public Temperature getTemperature() {
        return mTemperature;
    }

    @Override
    public String getTypeString() {
        return "SBeacon";
    }

    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }

    public void readDataLog(ProgressListener progressListener, CommandCompletion completion) {
        readDataLog(true, progressListener, completion);
    }

    public void readDataLog(boolean allowOverWrite, ProgressListener progressListener, CommandCompletion completion) {
        // Without a connection the command is not sent, and the completion gets code 60001
        // immediately.
        if (getConnectionState() < STATE_CONNECTED) {
            if (completion != null) {
                completion.onComplete(null, 60001);
            }
            return;
        }
        // Each call replaces any earlier stored listener and completion, so only the latest pair
        // receives the reply.
        mDataLogCompletion = completion;
        mDataLogProgressListener = progressListener;
        Message message = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        message.arg1 = BeaconService.DATA_LOG_READ_COMMAND;
        // The overwrite flag travels in arg2 as 1 or 0.
        message.arg2 = allowOverWrite ? 1 : 0;
        sendMessageToService(message);
    }

    public void setDeviceTime(int timeInSecond, CommandCompletion completion) {
        if (getConnectionState() < STATE_CONNECTED) {
            if (completion != null) {
                completion.onComplete(null, 60001);
            }
            return;
        }
        mDeviceTimeCompletion = completion;
        Message message = Message.obtain(null, BeaconService.HANDLE_COMMAND);
        message.arg1 = BeaconService.DEVICE_TIME_COMMAND;
        // The time value travels in the message bundle under the key "time", not in arg2.
        message.getData().putInt("time", timeInSecond);
        sendMessageToService(message);
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "SBeacon{" +
                "mIdentifier=" + getIdentifier() +
                ", mBeaconTime=" + mBeaconTime +
                ", mTemperature=" + mTemperature +
                '}';
    }

    @Override
    public void updateProperties(byte[] scanRecord) {
        // At 37 bytes the slice below spans indices 9 to 27, which is 19 bytes: just enough for
        // the highest slice offset read, 18. Shorter records leave all fields unchanged.
        if (scanRecord == null || scanRecord.length < 37) {
            return;
        }
        mScanData = scanRecord;
        byte[] sBeaconRecords = Arrays.copyOfRange(scanRecord, 9, scanRecord.length - 9);
        mIdentifier = getIdentifier(sBeaconRecords);
        mBeaconTime = getBeaconTime(sBeaconRecords);
        mTransmissionPower = getTransmissionPower(sBeaconRecords);
        // Battery and temperature objects are created only on the first parse and are updated in
        // place after that.
        if (getBattery() != null) {
            getBattery().update(getBatteryData(sBeaconRecords), getTypeString());
        } else {
            setBattery(new Battery(getBatteryData(sBeaconRecords), getTypeString()));
        }

        if (this.mTemperature != null) {
            mTemperature.update(getTemperatureData(sBeaconRecords), getTypeString());
        } else {
            mTemperature = new Temperature(getTemperatureData(sBeaconRecords), getTypeString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: superclass, identifier, time, temperature.
        // The name is not written.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.mIdentifier);
        dest.writeInt(this.mBeaconTime);
        dest.writeParcelable(this.mTemperature, flags);
    }

    public static final Parcelable.Creator<SBeacon> CREATOR = new Parcelable.Creator<SBeacon>() {
        @Override
        public SBeacon createFromParcel(Parcel source) {
            return new SBeacon(source);
        }

        @Override
        public SBeacon[] newArray(int size) {
            return new SBeacon[size];
        }
    };
}
