/*
 * Carries an instrument id as a java.util.UUID and a long timestamp, bound to the JSON keys "uuid"
 * and "timestamp". getDeviceUuid returns the id field despite the differing name.
 */
package fluke.com.flukewifisdk.device.scopeMeter;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FlukeScopeMeterScreenshotTimeData {
    @SerializedName("uuid") private UUID mInstrumentId;
    @SerializedName("timestamp") private long mTimeStamp;

    FlukeScopeMeterScreenshotTimeData(UUID instrumentId, long timeStamp) {
        mInstrumentId = instrumentId;
        mTimeStamp = timeStamp;
    }

    public UUID getDeviceUuid() {
        return mInstrumentId;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }
}
