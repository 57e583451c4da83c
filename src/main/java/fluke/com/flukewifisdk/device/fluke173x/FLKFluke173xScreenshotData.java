/*
 * Holds a screenshot record parsed from the getScreenShot JSON, with the image stored as Base64
 * text. getScreenshot decodes that text again on every call, so each call returns a new byte array
 * and costs a full decode.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FLKFluke173xScreenshotData
{
    @SerializedName("instrument_uuid")
    private UUID mInstrumentId;
    @SerializedName("name")
    private String mFileName;
    @SerializedName("screenshot_time")
    private long mScreenshotTime;
    @SerializedName("last_screenshot")
    private long mLastScreenshotTime;
    @SerializedName("screenshot_data")
    private String mScreenshot;

    /**
     * The constructor is package-private, so outside this package instances come only from
     * deserialization.
     */
    FLKFluke173xScreenshotData(UUID instrumentId, long lastScreenshotTime, long screenshotTime, String screenshot, String filename)
    {
        mInstrumentId = instrumentId;
        mLastScreenshotTime = lastScreenshotTime;
        mScreenshotTime = screenshotTime;
        mScreenshot = screenshot;
        mFileName = filename;
    }

    public UUID getDeviceUuid()
    {
        return mInstrumentId;
    }

    public String getFileName()
    {
        return mFileName;
    }

    public long getScreenshotTime()
    {
        return mScreenshotTime;
    }

    public long getLastScreenshotTime()
    {
        return mLastScreenshotTime;
    }

    public byte[] getScreenshot()
    {
        // Flag 0 is Base64.DEFAULT. Text that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        return Base64.decode(mScreenshot, 0);
    }
}
