/*
 * Mutable set of strings describing an available update: version, message, short message, website
 * URL and model name. Setters store values without checks, and fields stay null until set.
 */
package com.syrirel.fluketools.model;

public class Fluke173xUpdateMetaData
{
    /**
     * Held as plain text; nothing here parses or compares versions.
     */
    private String mNewVersion;
    private String mMessage;
    private String mShortMessage;
    private String mWebsiteURL;
    private String mModelName;

    public void setmNewVersion(String mNewVersion)
    {
        this.mNewVersion = mNewVersion;
    }

    public void setmWebsiteURL(String mWebsiteURL)
    {
        this.mWebsiteURL = mWebsiteURL;
    }

    public void setmMessage(final String mMessage)
    {
        this.mMessage = mMessage;
    }

    public void setmShortMessage(final String mShortMessage)
    {
        this.mShortMessage = mShortMessage;
    }

    public String getmNewVersion()
    {
        return mNewVersion;
    }

    public String getmWebsiteURL()
    {
        return mWebsiteURL;
    }

    public String getmModelName()
    {
        return mModelName;
    }

    public void setmModelName(final String mModelName)
    {
        this.mModelName = mModelName;
    }
}
