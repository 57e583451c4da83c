/*
 * Pairs a screenshot's Android Uri with a long timestamp; both are set once in the constructor and
 * afterwards only read back.
 */
package fluke.com.flukewifisdk.device.scopeMeter;

import android.net.Uri;

public class FlukeScopeMeterScreenshotData {
    private Uri mUri;
    private long mTimeStamp;

    public FlukeScopeMeterScreenshotData(Uri uri, long timeStamp) {
        mUri = uri;
        mTimeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public Uri getUri() {
        return mUri;
    }
}
