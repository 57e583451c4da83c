package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

/**
 * This class holds session status intrinsic to a particular device.
 */
public class Fluke174xSessionStatus {
    /**
     * Uniquely identifies a particular session.
     *  <p>Type: string</p>
     */
    @SerializedName("session_uuid")
    private String mSessionUUID;
    /**
     * Describes the state associated with a particular session.
     *  <p>Type: string</p>
     */
    @SerializedName("session_state")
    private String mSessionState;
    /**
     * Indicates if the instrument session uses a circular buffer.
     *  <p>Type: boolean</p>
     */
    @SerializedName("circular_buffer")
    private Boolean mIsCircularBuffer;
    /**
     * Indicates if the instrument will attempt to upload its session to the cloud.
     *  <p>Type: boolean</p>
     */
    @SerializedName("cloud_active")
    private Boolean mIsCloudActive;
    /**
     * Specifies the amount of buffer available.
     *  <p>Type: integer</p>
     */
    @SerializedName("available_buffer_size")
    private Integer mAvailableBufferSize;
    /**
     * Used buffer space.
     *  <p>Type: number</p>
     */
    @SerializedName("used_buffer_percentage")
    private Float mUsedBufferPercentage;

    /**
     * Carries a subset of Fluke174xSession's fields under the same JSON keys, so one payload can
     * be parsed into either class. Gson skips keys that have no matching field.
     */
    public String getSessionUUID() {
        return mSessionUUID;
    }

    public void setSessionUUID(final String sessionUUID) {
        this.mSessionUUID = sessionUUID;
    }

    public String getSessionState() {
        return mSessionState;
    }

    public void setSessionState(final String sessionState) {
        this.mSessionState = sessionState;
    }

    public Boolean getIsCircularBuffer() {
        return mIsCircularBuffer;
    }

    public void setIsCircularBuffer(final Boolean isCircularBuffer) {
        mIsCircularBuffer = isCircularBuffer;
    }

    public Boolean getIsCloudActive() {
        return mIsCloudActive;
    }

    public void setIsCloudActive(final Boolean isCloudActive) {
        mIsCloudActive = isCloudActive;
    }

    /**
     * available_buffer_size is an Integer here but a Long in Fluke174xSessionConfiguration. A
     * value above 2,147,483,647 fails to parse into this class.
     */
    public Integer getAvailableBufferSize() {
        return mAvailableBufferSize;
    }

    public void setAvailableBufferSize(final Integer availableBufferSize) {
        mAvailableBufferSize = availableBufferSize;
    }

    /**
     * Reported as is. Nothing here limits it to 0..100.
     */
    public Float getUsedBufferPercentage() {
        return mUsedBufferPercentage;
    }

    public void setUsedBufferPercentage(final Float usedBufferPercentage) {
        mUsedBufferPercentage = usedBufferPercentage;
    }

    @Override
    public String toString() {

        return "SessionUUID : " + mSessionUUID + "\n" +
                "SessionState : " + mSessionState + "\n" +
                "IsCircularBuffer : " + mIsCircularBuffer + "\n" +
                "IsCloudActive : " + mIsCloudActive + "\n" +
                "AvailableBufferSize : " + mAvailableBufferSize + "\n" +
                "UsedBufferPercentage : " + mUsedBufferPercentage;
    }
}
