package com.syrirel.deviceService.scopeMeter;

import android.net.Uri;

/**
 * A snapshot saved from the scope meter: the local file and the instrument's time stamp.
 */
public class ScopeMeterScreenshotData {
	private final Uri mUri;
	private final long mTimeStamp;

	public ScopeMeterScreenshotData(Uri uri, long timeStamp) {
		mUri = uri;
		mTimeStamp = timeStamp;
	}

	public Uri getUri() {
		return mUri;
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}
}
