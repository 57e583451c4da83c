package com.syrirel.deviceApp.fragments;

import android.widget.RelativeLayout;

import com.syrirel.device.DeviceInfo;
import com.syrirel.deviceService.IFlukeDeviceCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment Activity Handler for main activity
 * Activities can declare fragments that meet this interface to fragment switcher
 */
public interface IFlukeFragmentActivity {
    /**
     * Any activity hosting these fragments must implement this interface; SettingsFragment casts
     * its activity to it in onCreate, so a host that does not implement it throws
     * ClassCastException.
     */
    ArrayList<DeviceInfo> getDeviceList();

    List<DeviceInfo> getCapturedDeviceList();

    void scanDevices();

    void switchToDiscoveryView(); // switch to discovery
    void switchToCaptureView();

    void switchToTeamView();

    boolean getCameraPreview();

    void setCameraPreview(boolean state);

    boolean isRetrying();

    DeviceInfo getDeviceInfo(String deviceId);

    void setThreePhasePower(boolean powerType);

    void setManualMeasurement(boolean powerType);

    IFlukeDeviceCommand getService();

    void setCaptureGraphMode(boolean isChartShown);

    RelativeLayout getFakeActionBar(); // fragments that use the fake actionbar will be able to refresh it
}
