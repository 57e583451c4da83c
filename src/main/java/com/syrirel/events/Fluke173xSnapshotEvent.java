/*
 * Event pointing to a screenshot file by Uri, optionally with the time the screenshot was taken.
 */
package com.syrirel.events;

import android.net.Uri;

public class Fluke173xSnapshotEvent {

    private Uri mFile;
    private long mCurrentScreenshotTime;

    /**
     * Without a time, getCurrentScreenshotTime returns 0.
     */
    public Fluke173xSnapshotEvent(final Uri file) {
        mFile = file;
    }

    public Fluke173xSnapshotEvent(final Uri file, final long time) {
        mFile = file;
        mCurrentScreenshotTime = time;
    }

    public long getCurrentScreenshotTime() {
        return mCurrentScreenshotTime;
    }

    public Uri getFileDescriptor() {
        return mFile;
    }
}
