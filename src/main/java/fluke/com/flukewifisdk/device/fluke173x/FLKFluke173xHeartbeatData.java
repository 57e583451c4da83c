/*
 * Receives the heartbeat JSON through Gson reflection, since it declares no constructor or
 * setters. It uses the same keys as FLKFluke173xData, whose constructor copies every field from
 * it. Absent keys leave the int and long fields at 0 and the object fields null.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FLKFluke173xHeartbeatData
{
    @SerializedName("averaging_interval")
    private int mAveragingInterval;
    @SerializedName("energy_duration")
    private int mEnergyDuration;
    @SerializedName("instrument_uuid")
    private UUID mInstrumentId;
    @SerializedName("status")
    private FLKFluke173xData.DeviceStatus mStatus;
    @SerializedName("time_zone")
    private String mTimezone;
    /**
     * The getter returns this array itself rather than a copy, so FLKFluke173xData ends up sharing
     * it.
     */
    @SerializedName("typed_values")
    private FLKFluke173xData.TypedValue[] mTypedValues;
    @SerializedName("time")
    private long mCurrentTime;
    @SerializedName("last_screenshot")
    private long mLastScreenshotTime;

    public int getAveragingInterval()
    {
        return mAveragingInterval;
    }

    public int getEnergyDuration()
    {
        return mEnergyDuration;
    }

    public UUID getInstrumentId()
    {
        return mInstrumentId;
    }

    public long getLastScreenshotTime()
    {
        return mLastScreenshotTime;
    }

    public FLKFluke173xData.DeviceStatus getStatus()
    {
        return mStatus;
    }

    public long getCurrentTime()
    {
        return mCurrentTime;
    }

    public String getTimezone()
    {
        return mTimezone;
    }

    public FLKFluke173xData.TypedValue[] getTypedValues()
    {
        return mTypedValues;
    }
}
