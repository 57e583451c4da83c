/*
 * Holds one remote file entry from the base file type, together with the session data and session
 * detail that belong to it and a local file path. The session data is fixed at construction, while
 * the detail and the local path can be set later.
 */
package fluke.com.flukewifisdk.device.fluke173x;

import fluke.com.flukewifisdk.device.FLKFile;

import java.util.Date;

public class FLKAronFile extends FLKFile
{
    /**
     * Stays null until setLocalFilePath is called, because the constructor does not set it.
     */
    private String mLocalFilePath;
    private FLKFluke173xSessionData mSession;
    private FLKFluke173xSessionDetail mSessionDetail;

    public FLKAronFile(String name, String remoteFilePath, Date modifiedDate, FLKFluke173xSessionData session, FLKFluke173xSessionDetail sessionDetail)
    {
        super(name, remoteFilePath, modifiedDate);
        mSession = session;
        mSessionDetail = sessionDetail;
    }

    @Override
    public FLKFluke173xSessionData getSessionData()
    {
        return mSession;
    }

    @Override
    public FLKFluke173xSessionDetail getSessionDetail()
    {
        return mSessionDetail;
    }

    /**
     * Replaces the detail passed to the constructor, so getSessionDetail returns whichever value
     * was set most recently.
     */
    @Override
    public void setSessionDetail(FLKFluke173xSessionDetail sessionDetail)
    {
        mSessionDetail = sessionDetail;
    }

    public void setLocalFilePath(String localFilePath)
    {
        mLocalFilePath = localFilePath;
    }
    @Override
    public String getLocalFilePath()
    {
        return mLocalFilePath;
    }
}
