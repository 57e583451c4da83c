/*
 * Gson holder for one upload state change, read from the keys old_upload_state and
 * new_upload_state. Its accessors are named for session state but read and write these upload
 * strings.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

public class Fluke174xSessionUploadState {
    @SerializedName("old_upload_state")
    private String mOldState;
    @SerializedName("new_upload_state")
    private String mNewState;

    public String getOldSessionState() {
        return mOldState;
    }

    public void setOldSessionState(final String oldSessionState) {
        this.mOldState = oldSessionState;
    }

    public String getNewSessionState() {
        return mNewState;
    }

    public void setNewSessionState(final String newSessionState) {
        this.mNewState = newSessionState;
    }
}
