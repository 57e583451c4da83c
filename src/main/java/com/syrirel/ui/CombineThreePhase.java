/*
 * Finds exactly three device readings that share a power unit and magnitude, merges the layouts
 * that hold those devices into one CaptureThreePhase layout, and splits that layout back into
 * single-device layouts on request. canEnable3PhasePower and get3PhaseUnit both build a list of
 * unit and magnitude pairs with getUniquePowerUnits, and a parallel array of counts with
 * getUnitCounts. They look for a count equal to MAX_THREE_PHASES. combineThreePhase uses that pair
 * to pick the layouts whose devices all match. It removes those layouts and adds a single new one
 * sorted by device id. disableThreePhase and splitThreePhaseGraph undo the merge.
 */
package com.syrirel.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.CaptureFragment;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;

import java.util.ArrayList;
import java.util.List;

public class CombineThreePhase {
	
	protected static final String TAG = CombineThreePhase.class
			.getSimpleName(); 	
	/**
	 * The exact number of matching readings needed; a fourth matching device makes the count 4 and
	 * no match is found.
	 */
	protected static final int MAX_THREE_PHASES = 3;
	
	/**
	 * The device list is read before the layout is removed from the view tree. Each device gets
	 * its own layout back only if the service reports the connection state that is checked. A
	 * RemoteException for one device is logged and the loop moves on, and the three-phase flag is
	 * cleared at the end either way.
	 */
	public static void disableThreePhase(IFlukeFragmentActivity mainActivity, CaptureFragment captureFragment, Capture capture, View captureLayout) {
		List<DeviceInfo> deviceInfoList = CaptureBLEDevice
				.getDeviceInfoListFromLayout(captureLayout);
		capture.getDeviceLayout().removeView(captureLayout);
		
		for (DeviceInfo deviceInfo: deviceInfoList) {
			// Add each of the three capture devices back onto the layout, based on their connection state
			try {
				if (mainActivity.getService().getConnectionState(deviceInfo.getDeviceAddress()) == 262) {
					List<DeviceInfo> newDeviceInfoList = new ArrayList<DeviceInfo>();
					newDeviceInfoList.add(deviceInfo);
					capture.addCNXCaptureLayout(capture.getDeviceLayout(), newDeviceInfoList, captureFragment.isGraphSelected());
				}
			} catch (RemoteException rex) {
				Log.e(TAG, "failed to get connection state for " + deviceInfo.getDeviceAddress(), rex);
			}
		}
		captureFragment.setThreePhasePower(false);
	}

	/**
	 * Returns the devices of the first child that contains a three-phase view, or null when there
	 * is none.
	 */
	public static List<DeviceInfo> getThreePhasePowerDevices(ViewGroup deviceLayout) {
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
            if (captureLayout.findViewById(R.id.three_phase_layout) != null) {
            		return CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);
            }
		}
		return null;
	}
	
	public static void combineThreePhase(IFlukeFragmentActivity mainActivity,
			CaptureFragment captureFragment, Capture capture) throws RemoteException {
		
		List<DeviceInfo> combinedDeviceInfoList = new ArrayList<DeviceInfo>();
		List<IGraphData> combinedGraphData = new ArrayList<IGraphData>();
		
		UnitsAndMagnitude unitsAndMagnitude = get3PhaseUnit(mainActivity.getService(), 
				capture.getDeviceLayout());
		Log.d(TAG, "combineThreePhase: device units = " + unitsAndMagnitude.mUnits.getLabel());
		
		List<View> matchingLayouts = getLayoutsMatchingUnits(mainActivity.getService(), 
				capture.getDeviceLayout(), 
				unitsAndMagnitude);
		
		// The matching layouts sit in a separate list, so removing them from the device layout
		// does not disturb this loop.
		for (View captureLayout: matchingLayouts) {
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);
			if (deviceListMatchingUnits(mainActivity.getService(), deviceInfoList, unitsAndMagnitude)) {
				combinedDeviceInfoList.addAll(deviceInfoList);
				// Graph data is collected only in graph mode, because the new layout is built
				// without a visible graph otherwise.
				if (captureFragment.isGraphSelected()) {
					GraphView graphView = (GraphView)captureLayout.findViewById(R.id.graph);
					List<IGraphData> graphDataList = graphView.getGraphDataList();
					combinedGraphData.addAll(graphDataList);
				}
				// Remove the layout containing the separate devices we will combine
				capture.getDeviceLayout().removeView(captureLayout);
			}
		}
		Log.d(TAG, "combineThreePhase: combined deviceInfoList size = " + combinedDeviceInfoList.size());
		
		DeviceInfo.sortByDeviceId(combinedDeviceInfoList);
		// Now make a new layout with a new graph in it, and add it to the capture layout
		CaptureThreePhase captureThreePhase = new CaptureThreePhase(capture, captureFragment, mainActivity, 
				combinedDeviceInfoList, captureFragment.isGraphSelected());
		final View threePhaseCaptureLayout = capture.addCapture(capture.getDeviceLayout(), captureThreePhase);
	    // Put the three graphs into the new graph
		GraphView graphView = captureThreePhase.getChartView(threePhaseCaptureLayout);
		if (captureFragment.isGraphSelected()) {
			graphView.setVisibility(View.VISIBLE);
			graphView.setData(combinedGraphData);
		}
		// The series colors are set after the data is assigned, so they apply to the merged
		// series.
		captureThreePhase.setSeriesColors(threePhaseCaptureLayout);
	}

	/**
	 * The preference defaults to true, so the feature is on unless it is switched off explicitly.
	 * A failed service call is logged and the method returns false.
	 */
	public static boolean canEnable3PhasePower(IFlukeDeviceCommand service, ViewGroup deviceLayout) {
		boolean result = false;
		
		SharedPreferences prefs = deviceLayout.getContext().getSharedPreferences(
				"FlukePrefs", Context.MODE_PRIVATE);
		
        if (!prefs.getBoolean("enable_three_phase_monitor", true)) {       	
        	return result;
        }
		
		try {
			List<UnitsAndMagnitude> unitList = getUniquePowerUnits(service, deviceLayout);
			int counts[] = getUnitCounts(service, unitList, deviceLayout); 
			// See that there are exactly three of the same units
			for (int i = 0; i < counts.length; ++i) {
				if (counts[i] == MAX_THREE_PHASES) {
					return true;
				}
			}	
		} catch (RemoteException rex) {
			Log.e(TAG, "Device Service AIDL call failed horribly", rex);
		}		
		return result;
	}
	
	/**
	 * Returns every child layout whose device list passes deviceListMatchingUnits, in child order.
	 */
	private static List<View> getLayoutsMatchingUnits(IFlukeDeviceCommand service, ViewGroup deviceLayout, UnitsAndMagnitude unitsAndMagnitude) 
			throws RemoteException {
		List<View> matchingViewList = new ArrayList<View>();
		// Add each layout whose devices all match the 3p unit  
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);
			if (deviceListMatchingUnits(service, 	deviceInfoList, unitsAndMagnitude)) {
				matchingViewList.add(captureLayout);
			}
		}
		return matchingViewList;
	}

	/**
	 * A null list gives false. An empty list gives true because nothing fails the loop. A single
	 * missing or different reading gives false.
	 */
	private static boolean deviceListMatchingUnits(IFlukeDeviceCommand service, List<DeviceInfo> deviceInfoList, 
			UnitsAndMagnitude unitsAndMagnitude) throws RemoteException {
		boolean result = false;
		if (deviceInfoList != null) {
			for (DeviceInfo deviceInfo: deviceInfoList) {
				FlukeReading reading = deviceInfo.getFlukeReading();
				if (reading == null || !unitsAndMagnitude.sameFlukeData(reading)) {
					// A missing or non-matching reading means the list does not match
					return result;
				}
			}
			// All of them match!
			result = true;
		}
		return result;
	}

	/**
	 * Returns the first entry whose count is exactly three, or null when there is no such entry.
	 */
	private static UnitsAndMagnitude get3PhaseUnit(IFlukeDeviceCommand service, ViewGroup deviceLayout) 
			throws RemoteException {
		List<UnitsAndMagnitude> unitList = getUniquePowerUnits(service, deviceLayout);
		int counts[] = getUnitCounts(service, unitList, deviceLayout); 
		// See that there are exactly three of the same units
		for (int i = 0; i < counts.length; ++i) {
			if (counts[i] == MAX_THREE_PHASES) {
				return unitList.get(i);
			}
		}	
		return null;
	}

	
	private static List<UnitsAndMagnitude> getUniquePowerUnits(IFlukeDeviceCommand service, ViewGroup deviceLayout) 
			throws RemoteException {
		// An outer instance is needed to create the non-static inner class UnitsAndMagnitude.
		CombineThreePhase ctp = new CombineThreePhase();
		List<UnitsAndMagnitude> unitList = new ArrayList<UnitsAndMagnitude>();
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			ViewGroup captureLayout = (ViewGroup) deviceLayout.getChildAt(iChild);
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);
			if (deviceInfoList != null) {
				for (DeviceInfo deviceInfo: deviceInfoList) {
					FlukeReading lastFlukeData = deviceInfo.getFlukeReading();
					if (lastFlukeData != null && lastFlukeData.mUnit.isPowerUnit() && 
							!unitList.contains(lastFlukeData.mUnit)) {
						unitList.add(ctp.new UnitsAndMagnitude(lastFlukeData.mUnit, lastFlukeData.mMagnitude));
					}
				}
			}
		}
		return unitList;
	}
	
	private static int [] getUnitCounts(IFlukeDeviceCommand service, 
			List<UnitsAndMagnitude> unitAndMagnitudeList, ViewGroup deviceLayout) throws RemoteException {
		// counts[i] holds the number of power readings whose unit and magnitude match
		// unitAndMagnitudeList entry i, found through getUnitsIndex.
		int [] counts = new int[unitAndMagnitudeList.size()];
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			ViewGroup captureLayout = (ViewGroup) deviceLayout.getChildAt(iChild);
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);	
			if (deviceInfoList != null) {
				for (DeviceInfo deviceInfo: deviceInfoList) {		
					FlukeReading lastFlukeData = deviceInfo.getFlukeReading();
					if (lastFlukeData != null && lastFlukeData.mUnit.isPowerUnit()) {
						int countIndex = getUnitsIndex(lastFlukeData.mUnit, lastFlukeData.mMagnitude, unitAndMagnitudeList);
						++counts[countIndex];
					}
				}
			}
		}
		return counts;
	}

	/**
	 * Replaces each CaptureThreePhase layout with one layout per device, using the fragment's
	 * current graph mode for the new layouts.
	 */
	public static void splitThreePhaseGraph(ViewGroup deviceLayout,
			CaptureFragment captureFragment,
			Capture capture) {
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {		
			View captureLayout = deviceLayout.getChildAt(iChild);
			Object tag = captureLayout.getTag();
			if (tag instanceof CaptureThreePhase) {
				List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);
				if (deviceInfoList != null) {
					for (DeviceInfo deviceInfo: deviceInfoList) {
						List<DeviceInfo> newDeviceInfoList = new ArrayList<DeviceInfo>(1);
						newDeviceInfoList.add(deviceInfo);
						capture.addCNXCaptureLayout(deviceLayout, newDeviceInfoList, captureFragment.isGraphSelected());
					}
				}
				deviceLayout.removeView(captureLayout);
			}
		}
	}

	/**
	 * A power unit paired with its magnitude. Two readings match only when both fields are equal.
	 */
	private class UnitsAndMagnitude {
		public UnitsAndMagnitude(FlukeDevice.BLE_READING_UNIT units, FlukeDevice.BLE_READING_MAGNITUDE magnitude) {
			mUnits = units;
			mMagnitude = magnitude;
		}

		@Override
		public boolean equals(Object obj) {
			boolean result = false;
			if (obj instanceof UnitsAndMagnitude) {
				UnitsAndMagnitude other = (UnitsAndMagnitude) obj;
				if (mUnits.equals(other.mUnits) && mMagnitude.equals(other.mMagnitude)) {
					result = true;
				}
			}
			return result;
		}
		
		public boolean sameFlukeData(FlukeReading reading) {
			return reading.mUnit.equals(mUnits) && reading.mMagnitude.equals(mMagnitude);
		}
		public FlukeDevice.BLE_READING_UNIT mUnits;
		public FlukeDevice.BLE_READING_MAGNITUDE mMagnitude;
	}
	
	/**
	 * A linear search that returns the index of the first entry with equal unit and magnitude, or
	 * -1 when no entry matches.
	 */
	private static int getUnitsIndex(FlukeDevice.BLE_READING_UNIT units, FlukeDevice.BLE_READING_MAGNITUDE magnitude, List<UnitsAndMagnitude> unitAndMagnitudeList) {
		for (int i = 0; i < unitAndMagnitudeList.size(); ++i) {
			UnitsAndMagnitude entry = unitAndMagnitudeList.get(i);
			if (entry.mUnits.equals(units) && entry.mMagnitude.equals(magnitude)) {
				return i;
			}
		}
		return -1;
	}
}
