/*
 * Holds one screenshot reply, where the image arrives as a Base64 string in screenshot_data along
 * with its file name and times. getScreenshot decodes that string on every call, so callers who
 * need the bytes more than once should keep the result.
 */
package com.syrirel.deviceService.Fluke173x;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

@SuppressWarnings("unused")
public class Fluke173xScreenshotData {
    @SerializedName("instrument_uuid")
    private UUID mInstrumentId;
    @SerializedName("last_screenshot")
    private long mLastScreenshotTime;
    @SerializedName("name")
    private String mFileName;
    @SerializedName("screenshot_data")
    private String mScreenshot;
    @SerializedName("screenshot_time")
    private long mScreenshotTime;

    public UUID getDeviceUuid() { return mInstrumentId; }

    public String getFileName() {
        return mFileName;
    }

    public long getScreenshotTime() {
        return mScreenshotTime;
    }

    public long getLastScreenshotTime() {
        return mLastScreenshotTime;
    }

    /**
     * Base64.DEFAULT accepts line breaks in the text, and input that is not valid Base64 makes
     * decode throw IllegalArgumentException.
     */
    public byte[] getScreenshot() {
        return Base64.decode(mScreenshot, Base64.DEFAULT);
    }
}
