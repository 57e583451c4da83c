package com.syrirel.ui;

import android.util.Pair;
import android.view.View;

import com.syrirel.application.FlukeApplication;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.graph.view.GraphView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an abstract class that is used to enforce some of the devices used in the Device App to almost be nearly decoupled, allowing them to operate
 * independently from the other by following these rules:
 *
 * 1) The sub-classes are responsible for creating their own layouts and providing it to the caller through the createLayout() function.
 * 2) If the sub-class has any receivers it should register those in the registerReceivers() function, so the parent
 * class can register them appropriately when necessary.
 * 3) The sub-classes should provide any global variables or other constants necessary to handle any direct and interdependence with the devices it is handling.
 */
public abstract class CaptureDevice {
    protected Capture mCapture;
    protected CaptureFragment mFragment;
    protected IFlukeFragmentActivity mMainActivity;

    /**
     * Names used as the first element of measurement pairs. CaptureCamera pairs its header with
     * CAMERA.
     */
    public static final String MANUAL = "manual";
    public static final String VIDEO = "video";
    public static final String CAMERA = "camera";

    public CaptureDevice(Capture capture, CaptureFragment fragment, IFlukeFragmentActivity activity) {
        mFragment = fragment;
        mMainActivity = activity;
        mCapture = capture;
    }

    /**
     * These are no-op defaults, so subclasses override only the hooks they need.
     */
    public void registerReceivers() {};
    public void unregisterReceivers() {};
    public void destroy() {};
    public void refresh() {};
    public void clearChart() {};
    /**
     * Null means the device has no chart.
     */
    public GraphView getChartView(View captureView) {
        return null;
    }

    /*
        Allows the derived class to restore the previously saved state of a device into the specified view
     */
    public void restore(View captureLayout) {
    }

    /**
     * This function will be called to construct the view that the CaptureDevice sub-class is responsible for and will return the constructed view.
     *
     * @return view that the sub-class is responsible for creating and managing.
      */
    public abstract View createLayout();

    /**
     * This function will be called to retrieve the close View for the Capture layout that is necessary in order for disposing of this view and
     * tearing down this device appropriately.
     *
     * @param captureLayout - capture View for which to obtain the close button
     *
     * @return View for the Close button
     */
    public abstract View getCloseButton(View captureLayout);

    /**
     * Each subclass defines what stopCpuThread means for it. CaptureCamera ignores it.
     */
    public abstract void close(boolean stopCpuThread);

    /**
     * Headers are collected in device-list order. An exception from any device aborts the whole
     * collection. Each device must return a non-null list, since isEmpty is called on it.
     */
    public static List<Pair<String,CompactMeasurementHeader>> getAllMeasurementHeaders(FlukeApplication app, List<CaptureDevice> captureDeviceList) throws Exception {
        List<Pair<String,CompactMeasurementHeader>> measurementHeaders = new ArrayList<Pair<String, CompactMeasurementHeader>>();
        for (CaptureDevice captureDevice : captureDeviceList) {
            List<Pair<String, CompactMeasurementHeader>> measurements = captureDevice.createMeasurementHeaders(app);
            if (!measurements.isEmpty()) measurementHeaders.addAll(measurements);
        }
        return measurementHeaders;
    }

    /**
     * This keeps pair order, so headers and extractDeviceNames results line up index by index.
     */
    public static List<CompactMeasurementHeader> extractMeasurementHeaders(List<Pair<String,CompactMeasurementHeader>> measurementHeaderAndDeviceNames) {
        List<CompactMeasurementHeader> measurementHeaders = new ArrayList<CompactMeasurementHeader>(measurementHeaderAndDeviceNames.size());

        for (Pair<String,CompactMeasurementHeader> mh :measurementHeaderAndDeviceNames) {
            measurementHeaders.add(mh.second);
        }
        return measurementHeaders;
    }

    /**
     * Same order as extractMeasurementHeaders: name i belongs to header i.
     */
    public static ArrayList<String> extractDeviceNames(List<Pair<String,CompactMeasurementHeader>> measurementHeaderAndDeviceNames) {
        ArrayList<String> deviceNames = new ArrayList<String>(measurementHeaderAndDeviceNames.size());

        for (Pair<String,CompactMeasurementHeader> mh :measurementHeaderAndDeviceNames) {
            deviceNames.add(mh.first);
        }
        return deviceNames;

    }

    /**
     * This function should return a List of Pairs whose first string is the device name and whose second is a CompactMeasurementHeader.
     *
     * For most devices, this list should contain only one Pair.
     *
     * @param app the database applicaiton
     * @return a non-null list of non-null Pairs.
     */
    public abstract List<Pair<String,CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication app) throws Exception;

    /**
     * Both no-data hooks do nothing by default.
     */
    public void showNoData(View captureLayout) {
    }

    public void showNoDataStatesImageProgress(View captureLayout, boolean showProgressBar) {
    }

}
