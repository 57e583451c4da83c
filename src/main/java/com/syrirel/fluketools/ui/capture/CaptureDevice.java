package com.syrirel.fluketools.ui.capture;

import android.util.Pair;
import android.view.View;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.fragments.BroadcastReceiverFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.graph.view.GraphView;

import java.util.ArrayList;
import java.util.List;

/**
 * One capture source within a Capture. Optional features default to no-ops or null.
 */
public abstract class CaptureDevice {
	public static final String CAMERA = "camera";

	protected BroadcastReceiverFragment mFragment;

	protected IFlukeFragmentActivity mMainActivity;

	protected Capture mCapture;

	// Cannot be final since not all CaptureDevices are associated with
	// CaptureFragment.
	protected CaptureFragment mCaptureFragment;

	CaptureDevice(Capture parent, BroadcastReceiverFragment fragment, IFlukeFragmentActivity mainActivity) {
		mFragment = fragment;
		mMainActivity = mainActivity;
		mCapture = parent;
		// mCaptureFragment stays null for any other fragment type. Subclasses that use it, such as
		// CaptureCamera, need a CaptureFragment.
		if (fragment instanceof CaptureFragment) {
			mCaptureFragment = (CaptureFragment)mFragment;
		}
	}

	public abstract void close(boolean clearMeasurement);

	public abstract View getCloseButton(View layout);

	/**
	 * Determines the view which houses the menu options provided by this device.
	 * @param layout	The device view to parse.
	 * @return			The view which houses the menu options.
	 */
	public View getMenuButton(@SuppressWarnings("unused") View layout) {
		// null means the device offers no menu.
		return null;
	}

	public void restore(View layout) {
		return;
	}

	public GraphView getChartView(@SuppressWarnings("unused") View layout) {
		// null means the device has no chart.
		return null;
	}

	public abstract View createLayout();

	public abstract List<Pair<String, CompactMeasurementHeader>> createMeasurementHeaders(FlukeApplication flukeApplication) throws Exception;

	public void destroy() {
	}
	public void refresh() {
	}

	public void registerReceivers() {
	}

	/**
	 * Indicate that there is no data for the device layout
	 *
	 * @param layout	The layout to modify
	 */
	public void showNoData(@SuppressWarnings("unused") View layout) {
	}

	/**
	 * Indicate that there is no data or progress for the device layout
	 *
	 * @param layout		The layout to modify
	 * @param showProgress	Flag to indicate if we show progress or not
	 */
	public void showNoDataStatesImageProgress(@SuppressWarnings("unused") View layout, @SuppressWarnings("unused")boolean showProgress) {
	}

	/**
	 * All measurement headers from every capture device is added into a
	 * parent list that will be sent on Save & Upload.
	 * @param flukeApplication Main Application
	 * @param deviceList Current capture architecture has a current 'tool'
	 * and list of capture devices attached to the tool. This the list
	 * of capture devices for the current tool.
	 * 
	 * @return Parent List
	 * @throws Exception Throws an exception in case of error.
	 */
	public static List<Pair<String, CompactMeasurementHeader>>
	getAllMeasurementHeaders(FlukeApplication flukeApplication, List<CaptureDevice> deviceList) throws Exception{
		// Headers keep the order of deviceList. Null or empty results are skipped. The first
		// exception aborts the loop and discards what was gathered.
		List<Pair<String, CompactMeasurementHeader>> measurementHeaders =
				new ArrayList<>();
		for (CaptureDevice device:deviceList) {
            List<Pair<String, CompactMeasurementHeader>> listOfCompactMeasurementHeaders =
                    device.createMeasurementHeaders(flukeApplication);

            if ((listOfCompactMeasurementHeaders != null) && !listOfCompactMeasurementHeaders.isEmpty()) {
				measurementHeaders.addAll(listOfCompactMeasurementHeaders);
			}
		}
        return measurementHeaders;
    }

    /**
	 * Given a list of device names paired with measurement headers, extract
	 * the measurement headers alone.
     * 
     * @return The measurement headers of the given pairs.
     */
    public static List<CompactMeasurementHeader>
	extractMeasurementHeaders (List<Pair<String, CompactMeasurementHeader>> listOfCompactMeasurementHeaders) {
		// Keeps input order and size; a null header in a pair is kept as null.
		List<CompactMeasurementHeader> listOfCompactMeasurementHeaderAlone = new
		ArrayList<>(listOfCompactMeasurementHeaders.size());
		
		for (final Pair<String, CompactMeasurementHeader> mhwn : listOfCompactMeasurementHeaders) {
			listOfCompactMeasurementHeaderAlone.add(mhwn.second);
		}
		
		return(listOfCompactMeasurementHeaderAlone);
	}

	/**
	 * Extract CaptureDevice names to be displayed in a list
	 */
	static ArrayList<String>
	extractDeviceNames (List<Pair<String, CompactMeasurementHeader>> headers) {
		// Names line up by index with the given headers, and duplicates are kept; for example,
		// every camera entry is named CAMERA.
		ArrayList<String> deviceList = new ArrayList<>(headers.size());
		for (final Pair<String, CompactMeasurementHeader> mhwn : headers) {
			deviceList.add(mhwn.first);
		}
		return(deviceList);
	}
}
