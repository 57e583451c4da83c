/*
 * Pairs a screenshot's Uri with an optional capture time.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import android.net.Uri;

public class FLKFluke173xSnapshotEvent {

    private Uri mFile;
    private long mCurrentScreenshotTime;

    /**
     * This constructor leaves mCurrentScreenshotTime at 0, so callers see 0 when no time was
     * given.
     */
    public FLKFluke173xSnapshotEvent(Uri descriptor)
    {
        this.mFile = descriptor;
    }

    public FLKFluke173xSnapshotEvent(Uri desciptor, long screenshotTime)
    {
        this.mFile = desciptor;
        this.mCurrentScreenshotTime = screenshotTime;
    }

    public long getCurrentScreenshotTime() {
        return mCurrentScreenshotTime;
    }

    public Uri getFileDescriptor()
    {
        return  mFile;
    }
}
