package com.syrirel.SmartView.camera.service;

/**
 * Request body for the PUT to /camera/settings: the setting's name, its value and the value's type.
 */
public class CameraSetting
{
    private String mSetting;
    private String mValue;
    private String mType;

    public CameraSetting(String setting, String value, String type)
    {
        this.mSetting = setting;
        this.mValue = value;
        this.mType = type;
    }

    public String getSetting() {
        return mSetting;
    }

    public void setSetting(String setting) {
        this.mSetting = setting;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public String getType() {
        return mType;
    }
}
