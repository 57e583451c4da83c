/*
 * Pairs a session with a screenshot event, both fixed at construction. It adds a mutable selection
 * flag that starts false until setSelected changes it.
 */
package fluke.com.flukewifisdk.device.fluke173x;

public class FLKFluke173xDownloadData
{
    private FLKFluke173xSessionData mSessionData;
    private FLKFluke173xSnapshotEvent mScreenshotData;
    private boolean mIsSelected;

    public FLKFluke173xDownloadData(FLKFluke173xSessionData sessionData, FLKFluke173xSnapshotEvent screenshotData)
    {
        mSessionData = sessionData;
        mScreenshotData = screenshotData;
    }

    public FLKFluke173xSessionData getSessionData()
    {
        return mSessionData;
    }

    public FLKFluke173xSnapshotEvent getScreenshotData()
    {
        return mScreenshotData;
    }

    public boolean isSelected()
    {
        return mIsSelected;
    }

    public void setSelected(boolean selected)
    {
        mIsSelected = selected;
    }
}
