/*
 * Holds the camera identification returned by GeminiClient.getCameraInfo: a hardware configuration
 * number, a serial number and a Gemini camera number.
 */
package com.syrirel.SmartView.camera.service;

public class CameraInfo
{
    /**
     * Integer rather than int, so a missing value stays null instead of becoming 0.
     */
    private Integer mCameraHardwareConfig;
    private String mCameraSerialNumber;
    private String mGeminiCameraNumber;

    public Integer getCameraHardwareConfig() {
        return mCameraHardwareConfig;
    }

    public void setCameraHardwareConfig(Integer cameraHardwareConfig) {
        this.mCameraHardwareConfig = cameraHardwareConfig;
    }

    public String getCameraSerialNumber() {
        return mCameraSerialNumber;
    }

    public void setCameraSerialNumber(String cameraSerialNumber) {
        this.mCameraSerialNumber = cameraSerialNumber;
    }

    public String getGeminiCameraNumber() {
        return mGeminiCameraNumber;
    }

    public void setGeminiCameraNumber(String geminiCameraNumber) {
        this.mGeminiCameraNumber = geminiCameraNumber;
    }

    /**
     * The parameter names match the keys that UnderscoreFieldNamingStrategy derives from the
     * fields, with the leading m dropped; for example, mCameraSerialNumber becomes
     * camera_serial_number.
     */
    public CameraInfo(Integer camera_hardware_config, String camera_serial_number, String gemini_camera_number)
    {
        this.mCameraHardwareConfig = camera_hardware_config;
        this.mCameraSerialNumber = camera_serial_number;
        this.mGeminiCameraNumber = gemini_camera_number;
    }
}
