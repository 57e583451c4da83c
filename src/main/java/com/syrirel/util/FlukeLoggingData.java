/*
 * Holds a device's logging status and decodes it from raw byte payloads. setStatusData fills the
 * state and the byte and block counters from a 9-byte status record, and setCapacityData fills the
 * capacity from a 4-byte little-endian value. Those three counters have private setters, so they
 * change only through these decoders. Name, interval, duration and state can also be set directly.
 */
package com.syrirel.util;

import com.syrirel.fluketools.ui.activity.DeviceLoggingActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FlukeLoggingData {

    private String mDeviceName;

    private int mBytesLogged;
    private int mBlocksLogged;
    private int mInterval;
    private int mDuration;
    private int mCapacity;
    /**
     * Starts as IDLE and keeps its last value whenever a status record is rejected for its length.
     */
    private DeviceLoggingActivity.LOGGING_STATE mState = DeviceLoggingActivity.LOGGING_STATE.IDLE;

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public int getBytesLogged() {
        return mBytesLogged;
    }

    private void setBytesLogged(int mBytesLogged) {
        this.mBytesLogged = mBytesLogged;
    }

    public int getBlocksLogged() {
        return mBlocksLogged;
    }

    private void setBlocksLogged(int mBlocksLogged) {
        this.mBlocksLogged = mBlocksLogged;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }


    public DeviceLoggingActivity.LOGGING_STATE getState() {
        return mState;
    }

    public void setState(DeviceLoggingActivity.LOGGING_STATE mState) {
        this.mState = mState;
    }

    /**
     * Byte 0 is the state code, bytes 1–4 are the bytes logged and bytes 5–8 are the blocks
     * logged, both as little-endian signed ints. Any other length returns without changing
     * anything. A null array throws inside the try and is only recorded as an exception.
     */
    public void setStatusData(byte[] data) {
        try {
            if (data.length != 9) {
                return;
            }
            // Codes 0 to 4 map to the five states; any other code, including negative byte values,
            // falls back to IDLE.
            switch (data[0]) {
                case 0:
                    mState = DeviceLoggingActivity.LOGGING_STATE.IDLE;
                    break;
                case 1:
                    mState = DeviceLoggingActivity.LOGGING_STATE.LOGGING;
                    break;
                case 2:
                    mState = DeviceLoggingActivity.LOGGING_STATE.LOGGING_NOT_SUPPORTED;
                    break;
                case 3:
                    mState = DeviceLoggingActivity.LOGGING_STATE.ERASING;
                    break;
                case 4:
                    mState = DeviceLoggingActivity.LOGGING_STATE.LOCKED_FOR_DOWNLOADING;
                    break;
                default:
                    mState = DeviceLoggingActivity.LOGGING_STATE.IDLE;
            }

            // Wrapping with offset 1 sets the buffer's position to 1, so getInt reads bytes 1–4
            // with the least significant byte first. For example, bytes 10 27 00 00 give
            // 0x00002710 = 10000.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data, 1, 4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            this.setBytesLogged(byteBuffer.getInt());

            byteBuffer = ByteBuffer.wrap(data, 5, 4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            this.setBlocksLogged(byteBuffer.getInt());
        } catch (Exception e) {
            FirebaseCrashlyticsUtil.recordException(e);
        }
    }

    public int getCapacity() {
        return mCapacity;
    }

    private void setCapacity(int mCapacity) {
        this.mCapacity = mCapacity;
    }

    /**
     * Reads bytes 0–3 as a little-endian int and ignores any extra bytes. An array shorter than 4
     * makes wrap throw, and unlike setStatusData nothing here catches it.
     */
    public void setCapacityData(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, 4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        this.setCapacity(byteBuffer.getInt());
    }
}
