/*
 * Decodes a fixed nine-byte test configuration into a test mode, a global setup and a test-mode
 * setup, keeping the original bytes for toByteArray. The layout is little-endian: one mode byte, a
 * 16-bit global setup word, then a 16-bit word and a 32-bit value that together feed the test-mode
 * setup. getTestModeFunction passes the decoded mode and test-mode setup to
 * TestModeFunctionFactory. Instances are Parcelable and compare by their decoded parts only.
 */
package com.syrirel.deviceService.Fluke166x;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.TestModeFunction;
import com.syrirel.deviceService.Fluke166x.TestModeSetup.TestModeFunctionFactory;
import com.google.gson.annotations.SerializedName;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FlukeMFTTestConfiguration implements Parcelable {

    /**
     * Test Configuration is 9 bytes long
     */
    private static final int TEST_CONFIGURATION_SIZE = 9;

    @SerializedName("test_mode")
    private final FlukeDevice.BLE_READING_FUNC mTestMode;

    @SerializedName("global_setup")
    private final FlukeMFTGlobalSetup mGlobalSetup;

    @SerializedName("test_mode_setup")
    private final FlukeMFTTestModeSetup mTestModeSetup;

    /**
     * The caller's array itself, not a copy. It is left out of equals, hashCode and toString.
     */
    private byte[] mConfigByteArray;

    /**
     * Throws InvalidParameterException unless exactly nine bytes are given. Offsets are: byte 0
     * mode, bytes 1-2 global setup, bytes 3-4 test-mode short, bytes 5-8 test-mode int, each
     * multi-byte value lowest byte first, so bytes 3-4 of {.., 0x34, 0x12, ..} give 0x1234. The
     * reads must stay in this order because each get advances the buffer position.
     */
    public FlukeMFTTestConfiguration(byte[] config) {
        if (config.length != TEST_CONFIGURATION_SIZE)
            throw new InvalidParameterException(String.format("Unexpected Status length, expected %d bytes, found %d bytes", TEST_CONFIGURATION_SIZE, config.length));
        mConfigByteArray = config;
        ByteBuffer byteBuffer = ByteBuffer.wrap(config).order(ByteOrder.LITTLE_ENDIAN);
        mTestMode = FlukeDevice.BLE_READING_FUNC.getEnum(byteBuffer.get());
        short globalCfgShort = byteBuffer.getShort();
        mGlobalSetup = new FlukeMFTGlobalSetup(globalCfgShort);
        short testModeCfgShort = byteBuffer.getShort();
        int testModeCfgInt = byteBuffer.getInt();
        mTestModeSetup = new FlukeMFTTestModeSetup(testModeCfgShort, testModeCfgInt);
    }

    public FlukeDevice.BLE_READING_FUNC getTestMode() {
        return mTestMode;
    }

    public FlukeMFTGlobalSetup getGlobalSetup() {
        return mGlobalSetup;
    }

    /**
     * Returns the same object as getGlobalSetup.
     */
    public FlukeMFTGlobalSetup FlukeMFTGlobalSetup() {
        return mGlobalSetup;
    }

    public FlukeMFTTestModeSetup getTestModeSetup() {
        return mTestModeSetup;
    }

    /**
     * Asks the factory for a function on every call, based on the current mode and test-mode
     * setup; nothing is cached here.
     */
    public TestModeFunction getTestModeFunction() {
        return TestModeFunctionFactory.newInstance(getTestMode(), getTestModeSetup());
    }

    @Override
    public String toString() {
        return "FlukeMFTTestConfiguration{" +
                "mTestMode=" + mTestMode +
                ", mGlobalSetup=" + mGlobalSetup +
                ", mTestModeSetup=" + mTestModeSetup +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the mode as its int value after the raw bytes, then the two setups. The Parcel
     * constructor reads the same sequence and turns the int back into the enum through getEnum.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mConfigByteArray.length);
        dest.writeByteArray(this.mConfigByteArray);
        dest.writeInt(this.mTestMode.getValue());
        dest.writeParcelable(this.mGlobalSetup, 0);
        dest.writeParcelable(this.mTestModeSetup, 0);
    }

    protected FlukeMFTTestConfiguration(Parcel in) {
        this.mConfigByteArray = new byte[in.readInt()];
        in.readByteArray(this.mConfigByteArray);
        this.mTestMode = FlukeDevice.BLE_READING_FUNC.getEnum(in.readInt());
        this.mGlobalSetup = in.readParcelable(FlukeMFTGlobalSetup.class.getClassLoader());
        this.mTestModeSetup = in.readParcelable(FlukeMFTTestModeSetup.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlukeMFTTestConfiguration> CREATOR = new Parcelable.Creator<FlukeMFTTestConfiguration>() {
        @Override
        public FlukeMFTTestConfiguration createFromParcel(Parcel source) {
            return new FlukeMFTTestConfiguration(source);
        }

        @Override
        public FlukeMFTTestConfiguration[] newArray(int size) {
            return new FlukeMFTTestConfiguration[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlukeMFTTestConfiguration that = (FlukeMFTTestConfiguration) o;

        return new EqualsBuilder()
                .append(mTestMode, that.mTestMode)
                .append(mGlobalSetup, that.mGlobalSetup)
                .append(mTestModeSetup, that.mTestModeSetup)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(mTestMode)
                .append(mGlobalSetup)
                .append(mTestModeSetup)
                .toHashCode();
    }

    public byte[] toByteArray() {
        return mConfigByteArray;
    }

}
