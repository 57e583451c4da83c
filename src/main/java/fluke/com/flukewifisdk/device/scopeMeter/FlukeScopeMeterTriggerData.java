/*
 * Records a trigger event for one instrument: its id, the trigger time as a long and a status
 * string, bound to JSON keys that contain spaces.
 */
package fluke.com.flukewifisdk.device.scopeMeter;

import com.google.gson.annotations.SerializedName;

public class FlukeScopeMeterTriggerData {
    @SerializedName("uuid") private String mInstrumentId;
    @SerializedName("trigger timestamp") private long mTimeStamp;
    @SerializedName("trigger status") private String mStatus;

    FlukeScopeMeterTriggerData(String instrumentId, long timeStamp, String status) {
        mInstrumentId = instrumentId;
        mTimeStamp = timeStamp;
        mStatus = status;
    }

    public String getInstrumentId() {
        return mInstrumentId;
    }

    /**
     * Returns mTimeStamp, the value read from the "trigger timestamp" key.
     */
    public long getTriggerTimestamp() {
        return mTimeStamp;
    }

    public String getStatus() {
        return mStatus;
    }
}
