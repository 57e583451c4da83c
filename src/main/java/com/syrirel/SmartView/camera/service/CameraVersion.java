/*
 * Holds the version strings reported by GeminiClient.getCameraVersion, one for each camera
 * component. It has only plain getters and setters and no constructor, so every field starts as
 * null and stays null unless it is set or filled from the response.
 */
package com.syrirel.SmartView.camera.service;

public class CameraVersion
{
    /**
     * Under UnderscoreFieldNamingStrategy, each field's capitalized words become its key:
     * mBluetoothSoftware maps to bluetooth_software, mSoc to soc and mVidpipeFpga to vidpipe_fpga.
     */
    private String mBluetoothSoftware;

    private String mEngineFpga;

    private String mEngineNios;

    /**
     * mFwcsFirmware maps to fwcs_firmware, because an acronym with only its first letter
     * capitalized stays one word.
     */
    private String mFwcsFirmware;

    private String mMotorVersion;

    private String mSoc;

    private String mVidpipeFpga;

    private String mVlcmVersion;

    private String mWifiFirmware;

    public String getBluetoothSoftware() {
        return mBluetoothSoftware;
    }

    public void setBluetoothSoftware(String bluetoothSoftware) {
        this.mBluetoothSoftware = bluetoothSoftware;
    }

    public String getEngineFpga() {
        return mEngineFpga;
    }

    public void setEngineFpga(String engineFpga) {
        this.mEngineFpga = engineFpga;
    }

    public String getEngineNios() {
        return mEngineNios;
    }

    public void setEngineNios(String engineNios) {
        this.mEngineNios = engineNios;
    }

    public String getFwcsFirmware() {
        return mFwcsFirmware;
    }

    public void setFwcsFirmware(String fwcsFirmware) {
        this.mFwcsFirmware = fwcsFirmware;
    }

    public String getMotorVersion() {
        return mMotorVersion;
    }

    public void setMotorVersion(String motorVersion) {
        this.mMotorVersion = motorVersion;
    }

    public String getSoc() {
        return mSoc;
    }

    public void setSoc(String soc) {
        this.mSoc = soc;
    }

    public String getVidpipeFpga() {
        return mVidpipeFpga;
    }

    public void setVidpipeFpga(String vidpipeFpga) {
        this.mVidpipeFpga = vidpipeFpga;
    }

    public String getVlcmVersion() {
        return mVlcmVersion;
    }

    public void setVlcmVersion(String vlcmVersion) {
        this.mVlcmVersion = vlcmVersion;
    }

    public String getWifiFirmware() {
        return mWifiFirmware;
    }

    public void setWifiFirmware(String wifiFirmware) {
        this.mWifiFirmware = wifiFirmware;
    }
}
