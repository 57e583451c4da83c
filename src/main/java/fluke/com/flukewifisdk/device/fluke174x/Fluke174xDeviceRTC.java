/*
 * Carries the real-time clock payload of a Fluke 174x instrument: a time string and a nested sync
 * method description, mapped by Gson. An object comes either from Gson through the no-argument
 * constructor or from the two-argument constructor. setSyncValue swaps in a fresh SyncMethod that
 * holds only a value. toString shows the sync method if one is set and the time otherwise, never
 * both.
 */
package fluke.com.flukewifisdk.device.fluke174x;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Fluke174xDeviceRTC {

    /**
     * Holds two pairs that Gson fills from separate keys: options/value and available/active, plus
     * a state string. Nothing here checks that value is one of options or that active is in
     * available.
     */
    public static class SyncMethod {

        @SerializedName("options")
        private String[] mOptions;

        @SerializedName("value")
        private String mValue;

        @SerializedName("available")
        private String[] mAvailableList;

        @SerializedName("active")
        private String mActive;

        @SerializedName("state")
        private String mState;

        public void setOptions(String[] mOptions) {
            this.mOptions = mOptions;
        }

        public void setValue(String mValue) {
            this.mValue = mValue;
        }

        public String[] getOptions() {
            return mOptions;
        }

        public String getValue() {
            return mValue;
        }

        public void setAvailableList(String[] mAvailableList) {
            this.mAvailableList = mAvailableList;
        }

        public void setActiveValue(String mActive) {
            this.mActive = mActive;
        }

        public void setState(String mState) {
            this.mState = mState;
        }

        public String[] getAvailableList() {
            return mAvailableList;
        }

        public String getActiveValue() {
            return mActive;
        }

        public String getState() {
            return mState;
        }

        @Override
        public String toString() {
            return "Sync Method Options : { " + Arrays.toString(mOptions) + " }" +
                    "\nSync Method Value : " + mValue +
                    "\nActive : " + mActive +
                    "\nState : " + mState +
                    "\nAvailable List : { " + Arrays.toString(mAvailableList) + " }";
        }
    }

    /**
     * No-argument constructor used when Gson builds the object; both fields stay null until
     * filled.
     */
    public Fluke174xDeviceRTC() {
    }

    public Fluke174xDeviceRTC(SyncMethod syncMethod,
                              String dateStringInUTC) {
        this.mSyncMethod = syncMethod;
        this.mTime = dateStringInUTC;
    }

    @SerializedName("sync_method")
    private SyncMethod mSyncMethod;

    @SerializedName("time")
    private String mTime;

    public SyncMethod getSyncMethod() {
        return mSyncMethod;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    /**
     * Replaces any existing SyncMethod rather than editing it, so options, available, active and
     * state from an earlier read are dropped and only value is set. When serialized with Gson's
     * default settings, the null fields are left out of the output.
     */
    public void setSyncValue(String value) {
        this.mSyncMethod = new SyncMethod();
        this.mSyncMethod.mValue = value;
    }

    @Override
    public String toString() {
        // Time is printed only when there is no sync method; once one is set, mTime does not
        // appear in the text.
        return this.mSyncMethod != null ? mSyncMethod.toString() : "\nDateStringInUTC : " + mTime;
    }
}
