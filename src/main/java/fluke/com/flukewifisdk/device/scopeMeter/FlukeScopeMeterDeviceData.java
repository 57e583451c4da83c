/*
 * Holds an instrument's identity as five strings: id, type, firmware version, name and serial
 * number. Gson @SerializedName keys such as "uuid" and "serial number" bind them to JSON. The
 * package-private constructor means instances come from Gson or from code in this package, and the
 * getters only read.
 */
package fluke.com.flukewifisdk.device.scopeMeter;

import com.google.gson.annotations.SerializedName;

public class FlukeScopeMeterDeviceData {
    @SerializedName("uuid") private String mInstrumentId;
    @SerializedName("type") private String mDeviceType;
    @SerializedName("version") private String mFirmwareVersion;
    @SerializedName("name") private String mName;
    /**
     * The JSON key contains a space, so only this annotation can match it; no Java field name
     * could.
     */
    @SerializedName("serial number") private String mSerialNum;

    FlukeScopeMeterDeviceData(String instrumentId,
                              String deviceType,
                              String firmwareVersion,
                              String name,
                              String serialNum) {
        mInstrumentId = instrumentId;
        mDeviceType = deviceType;
        mFirmwareVersion = firmwareVersion;
        mName = name;
        mSerialNum = serialNum;
    }

    public String getInstrumentId() {
        return mInstrumentId;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getName() {
        return mName;
    }

    public String getSerialNum() {
        return mSerialNum;
    }
}
