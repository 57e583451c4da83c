/*
 * Merges selected capture graphs that share a Y-axis title into one multi-device layout, and
 * splits multi-device layouts back into single-device ones. Selection is not stored in a field: it
 * is the visibility of each layout's check mark container, which CheckMarkListener toggles on
 * click and clearCheckmarks resets. combineGraphs groups the selected layouts by the Y title of
 * their first graph, moves their graph data and device lists into a new CaptureCNX layout, and
 * removes the old layouts. setCheckmarkListeners must run before the user can pick graphs, since
 * the selection check reads the state that the listener sets.
 */
package com.syrirel.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrirel.chart.FlukeGraphData;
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

public class CombineGraphs {
	
	protected static final String TAG = CombineGraphs.class
			.getSimpleName(); 	
	/**
	 * Five series colors, assigned by graph position modulo the array length.
	 */
	public static final int [] GRAPH_COLORS = { Color.RED, Color.GREEN, Color.BLUE, 0xFF800080, 0xFF00FF80};
	
	/**
	 * Returns true as soon as any child layout carries more than one device, and false when none
	 * does, including an empty parent.
	 */
	public static boolean anySplittableGraph(ViewGroup deviceLayout) {
		// Determine if any "combined" graphs or layouts can be separated
		boolean result = true;		
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice
					.getDeviceInfoListFromLayout(captureLayout);
			if (deviceInfoList != null && deviceInfoList.size() > 1) {
				return result;
			}
		}
		return !result;
	}

	/**
	 * Each pass handles one Y unit; for example ["V","A","V"] merges the V graphs, drops both "V"
	 * entries, then merges the A graphs and ends with an empty list.
	 */
	public static void combineGraphs(IFlukeFragmentActivity mainActivity,
			CaptureFragment captureFragment, Capture capture) {
		// The list holds one entry per selected graph, so a unit shared by several graphs appears
		// several times.
		List<String> yunitList = getYUnitsForSelectedGraphs(capture.getDeviceLayout());		
		while (!yunitList.isEmpty()) {
			String yunits = yunitList.get(0);
			combineGraphsForYUnit(mainActivity, captureFragment, capture, yunits);
			// remove all of the yunits we just merged into one layout 
			while (yunitList.remove(yunits))
				;
		}
		// We are done with the mixed set of graphs we selected
		clearCheckmarks(capture.getDeviceLayout());
	}

	/**
	 * Returns true only when two layouts' first devices report the same unit in their last
	 * reading. A layout with no reading is not counted.
	 */
	public static boolean canCombineGraphEnabled(IFlukeDeviceCommand service,
			ViewGroup deviceLayout) {
		boolean result = false;
		List<FlukeDevice.BLE_READING_UNIT> unitList = new ArrayList<FlukeDevice.BLE_READING_UNIT>();
		
		// if there is only one layout, there is nothing to combine
		if (deviceLayout.getChildCount() == 1) {
			return result;
		}
		
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice
					.getDeviceInfoListFromLayout(captureLayout);
			if (deviceInfoList != null) {
				// Only the first device of each layout is checked, so a layout that is already
				// combined counts once.
				DeviceInfo deviceInfo = deviceInfoList.get(0);
				FlukeReading lastFlukeData = deviceInfo
						.getFlukeReading();
				if (lastFlukeData != null) {
					// A repeated unit proves that at least two graphs can be merged, so the scan
					// stops here.
					if (unitList.contains(lastFlukeData.mUnit)) {
						return true;
					}
					unitList.add(lastFlukeData.mUnit);
				}
			}
		}
		return result;
	}

	/**
	 * Shows or hides every chart except those in Capture1587 layouts, and always hides the check
	 * marks, which leaves every layout deselected.
	 */
	public static void toggleGraph(ViewGroup deviceLayout, boolean isGraphSelected) {
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();
			View chartView = captureDevice.getChartView(captureLayout);
			if (chartView != null && !(captureDevice instanceof Capture1587)) {
				chartView.setVisibility(isGraphSelected ? View.VISIBLE : View.GONE);
			}
			View checkMarkContainer = captureLayout.findViewById(R.id.check_mark_container);
			if (checkMarkContainer != null) {
				// we can set it to gone regardless of graph toggle, because we are going to clear all
				// of the check marks after combineGraph is complete
				checkMarkContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces each layout holding more than one device with one new single-device layout per
	 * device, reusing that device list.
	 */
	public static void splitGraphs(ViewGroup deviceLayout, Capture capture) {
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice
					.getDeviceInfoListFromLayout(captureLayout);
			if (deviceInfoList != null && deviceInfoList.size() > 1) {
				// Use the device list from the graph we are splitting, but make individual
				// graphs
				for (DeviceInfo deviceInfo: deviceInfoList) {
					List<DeviceInfo> newDeviceInfoList = new ArrayList<DeviceInfo>(1);
					newDeviceInfoList.add(deviceInfo);
					capture.addCNXCaptureLayout(deviceLayout, newDeviceInfoList, true);
				}			
				// Removing the child shifts the later children down one index. Decrementing iChild
				// makes the loop revisit this index so the shifted child is not skipped. A
				// single-device layout fails the size check, so it is not split again.
				deviceLayout.removeView(captureLayout);
				--iChild;
			}
		}
	}

	/**
	 * Empties the series of every chart except those in Capture1587 layouts; the layouts
	 * themselves stay in place.
	 */
	public static void clearGraph(ViewGroup deviceLayout) {
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();
			GraphView chartView = (GraphView)captureDevice.getChartView(captureLayout);
			if (chartView != null && !(captureDevice instanceof Capture1587)) {
				FlukeGraphData.clearAllSeries(chartView);
			}
		}
	}

	/**
	 * Callers pass at least two layouts. Each one's graph data and devices are collected before
	 * the layout is removed, so nothing is lost when its view goes away.
	 */
	private static void combineGraphs(IFlukeFragmentActivity mainActivity,
			CaptureFragment captureFragment, Capture capture, List<ViewGroup> captureLayoutList) {
		List<DeviceInfo> combinedDeviceInfoList = new ArrayList<DeviceInfo>();
		List<IGraphData> combinedGraphData = new ArrayList<IGraphData>();
		
		for (ViewGroup captureLayout: captureLayoutList) {
			CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();
			GraphView graphView = (GraphView)captureDevice.getChartView(captureLayout);
			List<IGraphData> graphDataList = graphView.getGraphDataList();
			combinedGraphData.addAll(graphDataList);
			List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);
			combinedDeviceInfoList.addAll(deviceInfoList);
			// Remove the layout containing the original graph
			capture.getDeviceLayout().removeView(captureLayout);
		}
		
		// With more graphs than colors, colors repeat
		// set the graph colors to distinct graph colors
		for (int iGraph = 0; iGraph < combinedGraphData.size(); ++iGraph) {
			IGraphData graph = combinedGraphData.get(iGraph);
			graph.setSeriesColor(GRAPH_COLORS[iGraph % GRAPH_COLORS.length]);
		}
		
		// The device list is sorted by device id before the new CaptureCNX is built, so its order
		// does not depend on the order of the child layouts.
		DeviceInfo.sortByDeviceId(combinedDeviceInfoList);
		// Now make a new layout with a new graph in it, and add it to the capture layout
		CaptureCNX captureCNX = new CaptureCNX(capture, captureFragment, mainActivity, combinedDeviceInfoList, true);
		final View captureLayout = capture.addCapture(capture.getDeviceLayout(), captureCNX);
		// Put the combined graphs into the new graph
		GraphView chartView = captureCNX.getChartView(captureLayout);
		// The data is set on the new chart only after addCapture returns the inflated layout that
		// holds that chart.
		chartView.setData(combinedGraphData);
		chartView.setVisibility(View.VISIBLE);
	}

	/**
	 * A layout counts as selected only when its check mark container exists and is VISIBLE.
	 */
	private static boolean isCaptureLayoutSelected(View captureLayout) {
		// checks to see if the captureLayout is flagged as selected
		View checkMarkContainer = captureLayout.findViewById(R.id.check_mark_container);
		if (checkMarkContainer != null && checkMarkContainer.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}
	
	/**
	 * An outer instance is created because CheckMarkListener is a non-static inner class. Passing
	 * false clears the click listener on qualifying layouts. Only CaptureCNX layouts that have a
	 * chart get a listener.
	 */
	public static void setCheckmarkListeners(CaptureFragment fragment, ViewGroup deviceLayout, boolean combineGraph) {
		// Add or remove a checkmark listener on each graph layout
		CombineGraphs combineGraphs = new CombineGraphs();
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
            Object tag = captureLayout.getTag();
            if (tag instanceof CaptureCNX) {
            	CaptureCNX capture = (CaptureCNX)tag;
				View chartView = capture.getChartView(captureLayout);
				if (chartView != null) {		
					captureLayout.setOnClickListener(combineGraph ? combineGraphs.new CheckMarkListener(fragment) : null);
				}
            }	
		}	
	}
	
	/**
	 * Matching uses the Y title of each selected graph's first data set. A unit with only one
	 * matching graph is logged and left alone.
	 */
	private static void combineGraphsForYUnit(IFlukeFragmentActivity mainActivity, CaptureFragment captureFragment, Capture capture, 
			String yunits) {
		// Build a list of the capture layouts that are flagged, and graphs that match the y-units
		List<ViewGroup> targetCaptureLayouts = new ArrayList<ViewGroup>();
		for (int iChild = 0; iChild < capture.getDeviceLayout().getChildCount(); ++iChild) {
			ViewGroup captureLayout = (ViewGroup) capture.getDeviceLayout().getChildAt(iChild);
			if (isCaptureLayoutSelected(captureLayout)) {
				CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();
				GraphView graphView = (GraphView)captureDevice.getChartView(captureLayout);
				if (graphView != null) {
					IGraphData graphData = graphView.getGraphData(0); 		
					if (graphData.getYTitle().equals(yunits)) {
						targetCaptureLayouts.add(captureLayout);
					}
				}
			}
		}
		Log.d(TAG, "combining " + targetCaptureLayouts.size() + " graphs on " + yunits);
		if (targetCaptureLayouts.size() > 1) {
			// We found multiple graphs to combine
			combineGraphs(mainActivity, captureFragment, capture, targetCaptureLayouts);
		}
	}

	private class CheckMarkListener implements View.OnClickListener {
		protected CaptureFragment mFragment;
		public CheckMarkListener(CaptureFragment fragment) {
			mFragment = fragment;
		}
		
		@Override
		public void onClick(View v) {
			// Each click toggles the container. Showing it stretches it to its parent's current
			// height and reveals the combine button. Hiding it leaves the button as it is.
			Button combineButton = (Button)mFragment.getActivity().findViewById(R.id.combine);
			View check_mark_container = v.findViewById(R.id.check_mark_container);
			if (check_mark_container.getVisibility() == View.GONE) {
				check_mark_container.setVisibility(View.VISIBLE);
				// Resize to match the height of the graph layout
				View parent = (View) check_mark_container.getParent();
				check_mark_container.getLayoutParams().height = parent.getHeight();
				combineButton.setVisibility(View.VISIBLE);
			} else {
				check_mark_container.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Reads the first graph's Y title from each selected layout that has a chart, in child order,
	 * keeping duplicates.
	 */
	private static List<String>  getYUnitsForSelectedGraphs(ViewGroup deviceLayout) {
		// Find all the different graph yunits in the layout
		List<String> yunitList = new ArrayList<String>();
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			if (isCaptureLayoutSelected(captureLayout)) {
				CaptureDevice captureDevice = (CaptureDevice)captureLayout.getTag();
				GraphView graphView = (GraphView)captureDevice.getChartView(captureLayout);
				if (graphView != null) {
					IGraphData graphData = graphView.getGraphData(0); 		
					yunitList.add(graphData.getYTitle());
				}
			}
		}
		return yunitList;
	}

	/**
	 * Runs after combining. It drops every click listener and hides the check marks so that
	 * nothing remains selected.
	 */
	private static void clearCheckmarks(ViewGroup deviceLayout) {
		// remove the checkmarks and the listeners
		for (int iChild = 0; iChild < deviceLayout.getChildCount(); ++iChild) {
			View captureLayout = deviceLayout.getChildAt(iChild);
			captureLayout.setOnClickListener(null);
			View checkMarkContainer = captureLayout.findViewById(R.id.check_mark_container);
			if (checkMarkContainer != null) {
				checkMarkContainer.setVisibility(View.GONE);
			} 
		}
	}
}
