package com.syrirel.fluketools.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrirel.chart.FlukeGraphData;
import com.syrirel.device.DeviceInfo;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.fragments.IFlukeFragmentActivity;
import com.syrirel.deviceService.IFlukeDeviceCommand;
import com.syrirel.fluketools.ui.capture.Capture;
import com.syrirel.fluketools.ui.capture.Capture1555;
import com.syrirel.fluketools.ui.capture.Capture1587;
import com.syrirel.fluketools.ui.capture.CaptureBLEDevice;
import com.syrirel.fluketools.ui.capture.CaptureCNX;
import com.syrirel.fluketools.ui.capture.CaptureDevice;
import com.syrirel.fluketools.ui.capture.CaptureHermes;
import com.syrirel.fluketools.ui.fragment.CaptureFragment;
import com.syrirel.fluketools.ui.views.FCHermesView;
import com.syrirel.graph.IGraphData;
import com.syrirel.graph.view.GraphView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides static methods for combining graphs of live readings into a single graph
 */

public class CombineGraphs {

    protected static final String TAG = CombineGraphs.class.getSimpleName();

    // Color array used for colorizing mutliple graph data series in the same graph view
    public static final int[] GRAPH_COLORS = {Color.RED, Color.GREEN, Color.BLUE, 0xFF800080, 0xFF00FF80};

    /**
     * Determine if any capture layouts can be split
     * @param deviceLayout Viewgroup containing the CaptureLayouts to check
     * @return true if it is possible to split a capture layout
     */
    public static boolean anySplittableGraph(ViewGroup deviceLayout)
    {
        // A layout can be split once it carries more than one DeviceInfo; layouts whose list is
        // null are passed over.
        for (int i=0; i < deviceLayout.getChildCount(); i++) {
            View child = deviceLayout.getChildAt(i);
            List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(child);
            if (deviceInfoList != null && (deviceInfoList.size() > 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the selected graphs that share a Y unit
     * @param activity The fragment activiy that this method is executing in
     * @param fragment The capture fragment
     * @param capture Contains tthe device layout containing all graphs being processed
     */
    public static void combineGraphs(IFlukeFragmentActivity activity, CaptureFragment fragment, Capture capture)
    {
        ViewGroup deviceLayout = capture.getDeviceLayout();
        List<String> yUnits = getYUnitsForSelectedGraphs(deviceLayout);
        // Each distinct unit is combined once. List.remove(Object) drops only the first match, so
        // the inner loop repeats until none is left. For example, [V, A, V] handles V, leaves [A],
        // then handles A.
        while (!yUnits.isEmpty()) {
            String yUnit = yUnits.get(0);
            combineGraphsForYUnit(activity, fragment, capture, yUnit);
            while (yUnits.remove(yUnit)) {}
        }

        // Must come after the combining, because selection is read from check mark visibility and
        // clearing earlier would leave nothing selected. This also drops the click listeners.
        clearCheckmarks(capture.getDeviceLayout());
    }

    /**
     * Determine whether the combine graphs action is available based on the number of graphs currently shown and their units
     * @param cmd Currently active device command (not used)
     * @param deviceLayout Contains all capture layouts containing graphs
     * @return true if two or more capture layouts have readings with the same unit
     */
    public static boolean canCombineGraphEnabled(IFlukeDeviceCommand cmd, ViewGroup deviceLayout) {
        List<Object> yUnits = new ArrayList<>();
        if (deviceLayout.getChildCount() == 1) {
            // Only one graph: no combine allowed
            return false;
        }
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(deviceLayout.getChildAt(i));
            if (deviceInfoList != null) {
                // Only the first DeviceInfo of each layout is compared, by equals on mUnit; the
                // first unit seen twice returns true.
                FlukeReading flukeReading = deviceInfoList.get(0).getFlukeReading();
                if (flukeReading != null) {
                    if (yUnits.contains(flukeReading.mUnit)) {
                        return true;
                    }
                    yUnits.add(flukeReading.mUnit);
                }
            }
        }
        return false;
    }

    /**
     * Toggles between showing graphs and showing readings for all capture layouts containing graphs
     * @param deviceLayout The viewgroup containing all capture layouts
     * @param toggleOn True shows the graphs, false hides them; check marks are hidden either way
     */
    public static void toggleGraph(ViewGroup deviceLayout, boolean toggleOn) {
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            View captureLayout = deviceLayout.getChildAt(i);
            Object tag = captureLayout.getTag();
            // Every child's tag must be a CaptureDevice, or this cast throws.
            CaptureDevice device = (CaptureDevice)tag;
            GraphView chartView = getChartView(device, captureLayout);
            // Capture1587 charts are never shown or hidden here. Hermes layouts toggle through
            // their own view, which must be an FCHermesView.
            if (chartView != null && !(tag instanceof Capture1587)) {
                chartView.setVisibility(toggleOn? View.VISIBLE : View.GONE);
            }

            if (tag instanceof CaptureHermes) {
                CaptureHermes captureHermes = (CaptureHermes)tag;
                ((FCHermesView)captureLayout).toggleGraphs(toggleOn);
            }

            // Check marks are hidden either way, so any selection is dropped.
            View checkMarkContainer = captureLayout.findViewById(R.id.check_mark_container);
            if (checkMarkContainer != null) {
                checkMarkContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces each layout that holds several DeviceInfo entries with one new layout per entry.
     * The new layouts are added before the original is removed; layouts with one entry or a null
     * list stay as they are.
     */
    static public void splitGraphs(ViewGroup deviceLayout, Capture capture) {
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            View captureLayout = deviceLayout.getChildAt(i);

            List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(captureLayout);
            if (deviceInfoList != null && deviceInfoList.size() > 1) {
                // Define list with only this DeviceInfo
                for (DeviceInfo info : deviceInfoList) {
                    List<DeviceInfo> oneDeviceInfoList = new ArrayList<>(1);
                    oneDeviceInfoList.add(info);
                    capture.addCNXCaptureLayout(deviceLayout, oneDeviceInfoList, true);
                }

                // Remove existing layout(s)
                deviceLayout.removeView(captureLayout);
                i--;
            }
        }
    }

    /**
     * Clears the plotted series on every chart except Capture1587; Hermes layouts reset through
     * their own view.
     */
    static public void clearGraph(ViewGroup deviceLayout) {
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            View captureLayout = deviceLayout.getChildAt(i);
            CaptureDevice device = (CaptureDevice)captureLayout.getTag();
            GraphView chartView = getChartView(device, captureLayout);
            if (chartView != null && !(device instanceof Capture1587)) {
                FlukeGraphData.clearAllSeries(chartView);
            }

            if (device instanceof CaptureHermes) {
                ((FCHermesView)captureLayout).resetGraph();
            }
        }
    }

    /**
     * Returns null for Capture1555, so callers must check. A null device is not a Capture1555 and
     * throws on getChartView.
     */
    static private GraphView getChartView(CaptureDevice device, View captureLayout) {
        GraphView chartView = null;
        if (!(device instanceof Capture1555)) {
            chartView = device.getChartView(captureLayout);
        }
        return chartView;
    }

    /**
     * Combine multiple graphs into a single graph
     * @param activity Fragment activity
     * @param fragment The capture fragment
     * @param capture Contains the device layout holding all graphs
     * @param captureLayouts Graphs to combine
     */
    static private void combineGraphs(IFlukeFragmentActivity activity, CaptureFragment fragment, Capture capture, List<ViewGroup> captureLayouts) {
        // Every layout must have a chart view and a non-null DeviceInfo list. Each layout is
        // removed from the device layout as its data is collected.
        List<DeviceInfo> combinedDeviceInfoList = new ArrayList<>();
        List<IGraphData> combinedGraphDataList= new ArrayList<>();
        for (ViewGroup layout : captureLayouts)
        {
            CaptureDevice device = (CaptureDevice)layout.getTag();
            GraphView chartView = device.getChartView(layout);
            combinedGraphDataList.addAll(chartView.getGraphDataList() );

            List<DeviceInfo> deviceInfoList = CaptureBLEDevice.getDeviceInfoListFromLayout(layout);
            combinedDeviceInfoList.addAll(deviceInfoList);
            capture.getDeviceLayout().removeView(layout);
        }

        // Colorize graphs
        for (int i = 0; i < combinedGraphDataList.size(); i++) {
            // Colors cycle by series index. For example, series 6 gets 6 % 5 = 1, which is
            // Color.GREEN.
            combinedGraphDataList.get(i).setSeriesColor(GRAPH_COLORS[i % GRAPH_COLORS.length]);
        }

        // Recreate CaptureCNX with all DeviceInfo's
        DeviceInfo.sortByDeviceId(combinedDeviceInfoList);
        // The combined layout is built fresh from the merged, sorted list rather than reusing a
        // removed layout.
        CaptureCNX captureCNX = new CaptureCNX(capture, fragment, activity, combinedDeviceInfoList, true);
        // The combined chart is made visible even if graphs had been toggled off.
        GraphView chartView = captureCNX.getChartView(capture.addCapture(capture.getDeviceLayout(), captureCNX));
        chartView.setData(combinedGraphDataList);
        chartView.setVisibility(View.VISIBLE);
    }

    /**
     * Selection exists only as check mark visibility; a layout without the container is never
     * selected.
     */
    static private boolean isCaptureLayoutSelected(View captureLayout) {
        View checkMarkContainer = captureLayout.findViewById(R.id.check_mark_container);
        return (checkMarkContainer != null) && (checkMarkContainer.getVisibility() == View.VISIBLE);
    }

    static public void setCheckmarkListeners(CaptureFragment fragment, ViewGroup deviceLayout, boolean isCNX) {
        // CheckMarkListener is an inner class, so an outer instance is needed to create it.
        CombineGraphs cg = new CombineGraphs();
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            View captureLayout = deviceLayout.getChildAt(i);
            Object tag = captureLayout.getTag();
            if (tag instanceof CaptureCNX) {
                if (((CaptureCNX) tag).getChartView(captureLayout) != null) {
                    // Only CaptureCNX layouts that have a chart get a listener; passing false
                    // removes it.
                    captureLayout.setOnClickListener(isCNX ? cg.new CheckMarkListener(fragment) : null);
                }
            }
        }
    }

    /**
     * Combine graphs only using a particular Y unit
     * @param activity Fragment activity
     * @param fragment The capture fragment
     * @param capture Contains the device layout holding all graphs
     * @param yUnit Y unit to use for combining graphs
     */
    static private void combineGraphsForYUnit(IFlukeFragmentActivity activity, CaptureFragment fragment, Capture capture, String yUnit) {
        // Only the first graph data's Y title decides the match. A unit with just one selected
        // graph leaves that graph unchanged.
        List<ViewGroup> captureLayouts = new ArrayList<>();
        ViewGroup selectedLayout;
        for (int i = 0; i < capture.getDeviceLayout().getChildCount(); i++) {
            selectedLayout = (ViewGroup) capture.getDeviceLayout().getChildAt(i);
            if (isCaptureLayoutSelected(selectedLayout)) {
                GraphView chartView = ((CaptureDevice)selectedLayout.getTag()).getChartView(selectedLayout);
                if (chartView != null) {
                    IGraphData graphData = chartView.getGraphData(0);
                    if (graphData.getYTitle().equals(yUnit)) {
                        captureLayouts.add(selectedLayout);
                    }
                }
            }
        }
        Log.d(TAG, "combining " + captureLayouts.size() + " graphs on " + yUnit);
        if (captureLayouts.size() > 1) {
            combineGraphs(activity, fragment, capture, captureLayouts);
        }
    }

    /**
     * For all graphs in the viewgroup, determine if they are checked and collect their Y units
     * @param deviceLayout Viewgroup containing all capture layouts
     * @return List of Y units used by all checked graphs
     */
    static private List<String> getYUnitsForSelectedGraphs(ViewGroup deviceLayout) {
        List<String> yUnits = new ArrayList<>();
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            View captureLayout = deviceLayout.getChildAt(i);
            if (isCaptureLayoutSelected(captureLayout)) {
                GraphView chartView = ((CaptureDevice)captureLayout.getTag()).getChartView(captureLayout);
                if (chartView != null) {
                    // Duplicate units are kept here; combineGraphs removes each unit's copies
                    // after handling it.
                    yUnits.add(chartView.getGraphData(0).getYTitle());
                }
            }
        }
        return yUnits;
    }

    /**
     * Remove checkmarks and click listeners from all capture layouts
     * @param deviceLayout Viewgroup containing all capture layouts
     */
    static private void clearCheckmarks(ViewGroup deviceLayout) {
        for (int i = 0; i < deviceLayout.getChildCount(); i++) {
            View captureLayout = deviceLayout.getChildAt(i);
            captureLayout.setOnClickListener(null);
            View checkMarkContainer = captureLayout.findViewById(R.id.check_mark_container);
            if (checkMarkContainer != null) {
                checkMarkContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles a layout's check mark on tap. Showing it stretches the container to the layout's
     * current height and reveals the combine button; hiding it leaves the button as it is.
     */
    private class CheckMarkListener implements View.OnClickListener {

        protected CaptureFragment mFragment;

        public CheckMarkListener(CaptureFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onClick(View view) {
            Button combineButton = (Button) mFragment.getActivity().findViewById(R.id.combine);

            View checkMarkContainer = view.findViewById(R.id.check_mark_container);
            // The tapped layout must contain the check mark container, or this throws.
            if (checkMarkContainer.getVisibility() == View.GONE) {
                checkMarkContainer.setVisibility(View.VISIBLE);
                View captureLayout = (View)checkMarkContainer.getParent();
                checkMarkContainer.getLayoutParams().height  = captureLayout.getHeight();
                combineButton.setVisibility(View.VISIBLE);
            }
            else {
                checkMarkContainer.setVisibility(View.GONE);
            }
        }
    }

}
