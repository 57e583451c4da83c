/*
 * Wraps a single mode string as the JSON body for GeminiClient.sendMode.
 */
package com.syrirel.SmartView.camera.service;

public class CameraMode
{
    private String mMode;

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        this.mMode = mode;
    }

    public CameraMode(String mode)
    {
        this.mMode = mode;
    }
}
