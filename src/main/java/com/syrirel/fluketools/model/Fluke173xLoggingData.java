/*
 * Mutable pair of a channel name and an integer value; setters store arguments unchecked, and the
 * defaults are null and 0.
 */
package com.syrirel.fluketools.model;

public class Fluke173xLoggingData
{
    private String mChannelName;
    private int    mValue;

    public String getmChannelName()
    {
        return mChannelName;
    }

    public void setmChannelName(String channelName)
    {
        mChannelName = channelName;
    }

    public int getmValue()
    {
        return mValue;
    }

    public void setmValue(int value)
    {
        mValue = value;
    }
}
