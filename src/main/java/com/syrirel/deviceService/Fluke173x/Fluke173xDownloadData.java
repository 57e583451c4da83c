/*
 * Pairs one session's metadata with a screenshot event and a selection flag, so each entry in a
 * download list carries its own selected state. The flag starts false and changes only through
 * setSelected. The other two references are fixed at construction and are stored as given.
 */
package com.syrirel.deviceService.Fluke173x;

import com.syrirel.events.Fluke173xSnapshotEvent;

public class Fluke173xDownloadData {

    private boolean mIsSelected;
    private Fluke173xSessionData mSessionData;
    private Fluke173xSnapshotEvent mScreenshotData;

    public Fluke173xDownloadData(Fluke173xSessionData sessionData, Fluke173xSnapshotEvent screenshotData) {
        mSessionData = sessionData;
        mScreenshotData = screenshotData;
    }

    public Fluke173xSessionData getSessionData() {
        return mSessionData;
    }

    public Fluke173xSnapshotEvent getScreenshotData() {
        return mScreenshotData;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }
}
