/*
 * Holds the instrument identity parsed by Gson from the getDevice response: UUID, type, serial,
 * firmware and name. It also holds the array of protocol versions the device supports, which
 * callers read by index or take the last entry from.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FLKFluke173xDeviceData
{
    @SerializedName("instrument_uuid")
    private UUID mInstrumentId;
    @SerializedName("type")
    private String mDeviceType;
    @SerializedName("serial")
    private String mSerialNumber;
    @SerializedName("fw_version")
    private String mFirmwareVersion;
    @SerializedName("protocol_versions")
    private String[] mProtocolVersions;
    @SerializedName("name")
    private String mName;

    public FLKFluke173xDeviceData() {}

    public FLKFluke173xDeviceData(UUID instrumentId, String type, String serial, String firmwareVersion, String[] protocolVersion, String name)
    {
        mInstrumentId = instrumentId;
        mDeviceType = type;
        mSerialNumber = serial;
        mFirmwareVersion = firmwareVersion;
        mProtocolVersions = protocolVersion;
        mName = name;
    }

    public UUID getInstrumentId()
    {
        return mInstrumentId;
    }

    public String getDeviceType()
    {
        return mDeviceType;
    }

    public String getSerialNumber()
    {
        return mSerialNumber;
    }

    public String getFirmwareVersion()
    {
        return mFirmwareVersion;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside the array. If the JSON had no
     * protocol_versions key, the array is null and this throws NullPointerException.
     */
    public String getProtocolVersion(int index)
    {
        return mProtocolVersions[index];
    }

    /**
     * Treats the final array element as the latest version. An empty array makes the index -1 and
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getLatestProtocolVersion()
    {
        return mProtocolVersions[mProtocolVersions.length - 1];
    }

    public String getName()
    {
        return mName;
    }
}
