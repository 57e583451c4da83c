/*
 * Carries the summary of one session as listed by the instrument, filled by Gson from the keys in
 * @SerializedName. FLKFluke173xSessionListData holds an array of these under "session_list", and
 * Fluke173xDownloader reads the UUID from one to name the session it fetches.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class FLKFluke173xSessionData {

    /**
     * Gson parses the "uuid" string into a java.util.UUID, so a malformed value fails while
     * deserializing rather than later.
     */
    @SerializedName("uuid")
    private UUID mSessionUUID;
    @SerializedName("name")
    private String mSessionName;
    @SerializedName("start")
    private long mStartDateTime;
    @SerializedName("end")
    private long mEndDateTime;
    /**
     * An int caps the size at 2,147,483,647. The "size" key also differs from the "size_bytes" key
     * used by FLKFluke173xSession.
     */
    @SerializedName("size")
    private int mFileSize;
    @SerializedName("description")
    private String mSessionDescription;

    /**
     * Leaves every field at null or zero; Gson fills them afterwards.
     */
    public FLKFluke173xSessionData()
    {
        //default constructor
    }

    public FLKFluke173xSessionData(UUID uuid, String sessionName, long startDateTime, long endDateTime, int fileSize, String sessionDescription)
    {
        this.mSessionUUID = uuid;
        this.mSessionName = sessionName;
        this.mStartDateTime = startDateTime;
        this.mEndDateTime = endDateTime;
        this.mFileSize = fileSize;
        this.mSessionDescription = sessionDescription;
    }

    public UUID getSessionUUID() {
        return mSessionUUID;
    }

    public String getSessionName() {
        return mSessionName;
    }

    public long getStartDateTime() {
        return mStartDateTime;
    }

    public long getEndDateTime() {
        return mEndDateTime;
    }

    public int getFileSize() {
        return mFileSize;
    }

    public String getSessionDescription() {
        return mSessionDescription;
    }
}
