package com.syrirel.measurementdisplay;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrirel.chart.ChartView;
import com.syrirel.database.CompactMeasurementDetail;
import com.syrirel.database.CompactMeasurementHeader;
import com.syrirel.database.MeasurementHistory;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * This class displays logging data where the min-max values are graphically represented.
 * <p/>
 * This display shows multiple measurement details in the CompactMeasurementHeader, where the details
 * are treated as pairs of one min value and one max value, adjacent in the measurement detail list.
 *
 * @see MeasurementDisplay
 * @see CompactMeasurementHeader
 * @see CompactMeasurementDetail
 */
public class DisplayLoggingVector extends MeasurementDisplay {
    /**
     * The tag is taken from DisplayPhoto's class name, so this class's log lines appear under that
     * name.
     */
    protected static final String TAG = DisplayPhoto.class.getSimpleName();
    protected Activity mActivity;
    protected SimpleDateFormat mDateFormat;

    /**
     * Constructor
     *
     * @param activity
     */
    public DisplayLoggingVector(Activity activity) {
        mActivity = activity;
        final String dateFormatForDisplay = activity.getResources().
                getString(R.string.date_year_month_day_hour_minute_seconds);
        // This format is rebuilt in createDetailViewHeader from whichever activity is passed
        // there. populateDetailViewHeaderForAnalysis formats with it.
        mDateFormat = new SimpleDateFormat(dateFormatForDisplay);
    }

    /**
     * Determines if this measurement header is displayed by this class.
     * <p/>
     * Example:  isMeasurement() true and capture mode is logging and there are multiple measurements
     *
     * @param header
     * @return true if this is a measurement with multiple details (or insulation details) of logging capture mode.
     */
    @Override
    public boolean is(final CompactMeasurementHeader header, final List<CompactMeasurementHeader> notUsed) {
        boolean result;

        // Headers with a detail list need at least two details to count as a logging vector.
        // Headers without one qualify only through an insulation detail. Both paths also require
        // the logging capture mode.
        if (header.measurementDetail != null) {
            // multiple measurement detail
            result = (header.isMeasurement() && (header.measurementDetail.size() > 1) && // this is logging vector
                    header.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID()));
        } else {
            result = (header.isMeasurement() && (header.insulationMeasurementDetail != null) && // this is logging vector
                    header.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID()));
        }
        return result;
    }

    /**
     * Creates the detail view header for this measurement
     *
     * @param activity
     * @param headers
     */
    @Override
    public List<View> createDetailViewHeader(final Activity activity, final List<CompactMeasurementHeader> headers) {
        mActivity = activity;
        final String dateFormatForDisplay = activity.getResources().
                getString(R.string.date_year_month_day_hour_minute_seconds);
        mDateFormat = new SimpleDateFormat(dateFormatForDisplay);

        final List<View> list = new ArrayList<View>(headers.size());
        for (final CompactMeasurementHeader header : headers) {
            final View v = mActivity.getLayoutInflater().inflate(R.layout.capture_layout, null);
            // Setup Graph
            final GraphView chartView = new GraphView(activity, true);
            // populateDetailViewHeader and populateDetailViewHeaderForAnalysis find the graph by
            // this same fixed id, so the two values must stay equal.
            chartView.setId(1000);

            // The chart height is a configured percentage of the screen height.
            final int viewHeightPct = mActivity.getResources().getInteger(R.integer.large_capture_pct);
            int pixelHeight = ViewUtils.percentageDeviceHeight(mActivity, viewHeightPct);
            LinearLayout.LayoutParams lpChart = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    pixelHeight);
            ((ViewGroup) v).addView(chartView, lpChart);
            v.setTag(header);
            list.add(v);
        }
        return list;
    }

    /**
     * This method is responsible for putting the data from the measurement detail into the view provided by
     * createDetailViewHeader
     *
     * @param views
     * @param headers a collection of one or more CompactMeasurementHeaders
     */
    @Override
    public void populateDetailViewHeader(final List<View> views, final List<CompactMeasurementHeader> headers) {
        // Views are matched to headers by index, so views must come from createDetailViewHeader
        // with the same headers in the same order.
        for (int iHeader = 0; iHeader < headers.size(); iHeader++) {
            final CompactMeasurementHeader header = headers.get(iHeader);

            // Get the layout for this header
            final View captureLayout = views.get(iHeader);
            // set the time on the screen
            final TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);
            final String captureDate = TimeUtil.getDateStringWithTime(header.captureDate, captureDateText.getContext());
            captureDateText.setText(captureDate);
            // set the device name on the screen
            final TextView deviceNameText = (TextView) captureLayout.findViewById(R.id.device_name);
            deviceNameText.setText(header.deviceType);

            // set the device units on the screen.  Use the last detail entry for units
            if (header.measurementDetail != null) {
                // The unit comes from the last detail. Headers without a detail list keep the
                // layout's default unit text.
                final String unit =
                        header.measurementDetail.get(header.measurementDetail.size() - 1).unitsToString(header.captureModeId);
                final TextView deviceDataUnitText = (TextView) captureLayout.findViewById(R.id.device_value_unit);
                deviceDataUnitText.setText(unit);
            }

            // put the value of the measure on the screen, which is blank for logging
            final TextView deviceDataText = (TextView) captureLayout.findViewById(R.id.device_value);
            deviceDataText.setText("");

            //Set up chart
            final List<CompactMeasurementHeader> graphHeaderList = new ArrayList<CompactMeasurementHeader>(1);
            graphHeaderList.add(header);

            // The chart receives a one-element list, so each capture view graphs only its own
            // header, unsplit.
            final GraphView chartView = (GraphView) captureLayout.findViewById(1000);
            ChartView.setMeasurementGraph(chartView, graphHeaderList);
        }
    }

    /**
     * Split a measurement by min and max
     *
     * @param header
     * @return
     */
    private List<CompactMeasurementHeader> splitHeaderByMinMax(final CompactMeasurementHeader header) {
        // Returns a min header and a max header for logging headers, and an empty list for any
        // other capture mode. header.measurementDetail must not be null here.
        final List<CompactMeasurementHeader> result = new ArrayList<CompactMeasurementHeader>(2);
        final List<CompactMeasurementDetail> minDetails = new ArrayList<CompactMeasurementDetail>();
        final List<CompactMeasurementDetail> maxDetails = new ArrayList<CompactMeasurementDetail>();

        if (header.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID())) {
            // separate the measurement by min and max
            int flag = 0;
            // Details alternate between min and max, starting with min. For example, d0..d4 gives
            // min [d0, d2, d4] and max [d1, d3]. With an odd count, the min list holds one more
            // detail.
            for (CompactMeasurementDetail detail : header.measurementDetail) {
                if (flag == 0) {
                    minDetails.add(detail);
                    flag++;
                } else if (flag == 1) {
                    maxDetails.add(detail);
                    flag = 0;
                }
            }
            // two headers
            CompactMeasurementHeader minHeader = null;
            CompactMeasurementHeader maxHeader = null;
            try {
                minHeader = (CompactMeasurementHeader) header.copy();
                maxHeader = (CompactMeasurementHeader) header.copy();
            } catch (final Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
            // change the measurement detail for min and max
            minHeader.measurementDetail = minDetails;
            maxHeader.measurementDetail = maxDetails;

            result.add(minHeader);
            result.add(maxHeader);
        }
        return result;
    }

    /**
     * This method is responsible for putting the data from the measurement detail into the detail view
     * for analysis.
     *
     * @param v
     * @param headers
     */
    public void populateDetailViewHeaderForAnalysis(final List<View> v, final List<CompactMeasurementHeader> headers) {
        // Date, device name and unit come from the first header and the first view only. The graph
        // below receives every header.
        final CompactMeasurementHeader header = headers.get(0);

        // Get the layout for this header
        View captureLayout = v.get(0);
        // set the time on the screen
        TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);
        // mDateFormat must already be set by the constructor or by createDetailViewHeader.
        final String captureDate = mDateFormat.format(header.captureDate);
        captureDateText.setText(captureDate);

        // set the device name on the screen
        TextView deviceNameText = (TextView) captureLayout.findViewById(R.id.device_name);
        deviceNameText.setText(header.deviceType);

        // set the device units on the screen.  Use the first header, use the last measurement detail
        final String unit =
                header.measurementDetail.get(header.measurementDetail.size() - 1).unitsToString(header.captureModeId);
        TextView deviceDataUnitText = (TextView) captureLayout.findViewById(R.id.device_value_unit);
        deviceDataUnitText.setText(unit);

        // put the value of the measure on the screen, which is blank for logging
        TextView deviceDataText = (TextView) captureLayout.findViewById(R.id.device_value);
        deviceDataText.setText("");

        //Set up chart

        GraphView chartView = (GraphView) captureLayout.findViewById(1000);
        // create new headers for the min max values
        final List<CompactMeasurementHeader> splitHeaderList = new ArrayList<CompactMeasurementHeader>(headers.size());
        // The result is ordered min0, max0, min1, max1 and so on, so each header contributes two
        // adjacent series.
        for (final CompactMeasurementHeader eachHeader : headers) {
            final List<CompactMeasurementHeader> eachSplitHeaderList = splitHeaderByMinMax(eachHeader);
            splitHeaderList.addAll(eachSplitHeaderList);
        }
        ChartView.setMeasurementGraph(chartView, splitHeaderList);
    }

    /**
     * This method determines if the other methods of this class display the summary of the passed in measurement.
     * 1. It has to be a measurement with more than one measurement detail
     * 2. Capture Mode should be logging
     *
     * @param history the history for the entire screen
     * @return true to have this class display the view of the logging measurement, false otherwise.
     */
    @Override
    public boolean isSummary(final MeasurementHistory history) {
        // The summary test uses measurementDetailCount, while is() uses the size of the detail
        // list. The summary path has no insulation case.
        return ((history.isMeasurement()) && (history.measurementDetailCount > 1) &&
                history.captureModeId.equals(FlukeDevice.MEASUREMENT_HEADER_CAPTURE_MODE.MEASUREMENT_HEADER_CAPTURE_LOGGING.getUUID()));
    }

    /**
     * Returns a view. Populateing the Summary will be delegated to populateSummary.  Many implementations can have the
     * same view be returned.  This one returns the multiple measurement view.
     *
     * @param inflater
     * @return
     */
    @Override
    public View getSummaryView(final LayoutInflater inflater) {
        final View result;
        // The asset layout is used only when assets are enabled and the old history is not
        // requested. Either condition failing falls back to the older layout.
        if (FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && !FeatureToggleManager.getInstance(mActivity).showOldHistory()) {
            result = inflater.inflate(R.layout.asset_measurement_item_multi, null);
        } else {
            result = inflater.inflate(R.layout.measurement_item_multi, null);
        }
        return result;
    }

    /**
     * Put the data into the view of the multiple measurement.
     *
     * @param v the view to populate with the information from history fields
     */
    @Override
    public void populateSummary(final View v, final MeasurementHistory history) {
        v.setTag(history);
        final TextView unitView = (TextView) v.findViewById(R.id.measurement_data_unit);
        final ImageView imageView = (ImageView) v.findViewById(R.id.icon_image);
        final TextView testPointView = (TextView) v.findViewById(R.id.test_point);

        // All three views get the same group id as content description, so they can be found or
        // announced as one group.
        unitView.setContentDescription(history.measGroupId);
        imageView.setContentDescription(history.measGroupId);
        testPointView.setContentDescription(history.measGroupId);

        imageView.setImageResource(R.drawable.series_measurement);
        imageView.setVisibility(View.VISIBLE);
        if (history.measurementDetail != null) {
            unitView.setText((history.measurementDetail).unitsToString(history.captureModeId));
        }
        // Asset name takes precedence when the asset feature is on. Otherwise equipment and test
        // point are joined with a space, e.g. "Pump" and "Inlet" give "Pump Inlet". If either is
        // missing, the not-assigned text is shown.
        if (FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && history.assetName != null) {
            testPointView.setText(history.assetName);
        } else {
            if ((history.testPointDesc != null) && (history.equipmentName != null)) {
                String equipmentTestPoint = history.equipmentName + " " + history.testPointDesc;
                testPointView.setText(equipmentTestPoint);
            } else {
                testPointView.setText(v.getContext().getString(R.string.not_assigned));
            }
        }
    }

    /**
     * Determines if two headers can be displayed in the same graph.
     *
     * @param headerOne
     * @param headerTwo
     * @return true if the headers can be shown in the same graph.  False otherwise
     */
    @Override
    public boolean sameDisplay(final CompactMeasurementHeader headerOne, final CompactMeasurementHeader headerTwo) {
        // Only the first detail's units are compared. Both headers must have a non-empty detail
        // list.
        final String usingUnitsOne = headerOne.measurementDetail.get(0).unitsToString(headerOne.captureModeId);
        final String usingUnitsTwo = headerTwo.measurementDetail.get(0).unitsToString(headerTwo.captureModeId);

        //if measurement units match
        return usingUnitsOne.equals(usingUnitsTwo);
    }

    /**
     * Returns a single view that will hold the group of results.
     *
     * @param results the subset of results made visible by page turning... all with same display
     * @return a single view
     */
    @Override
    public View getAnalysisViewHeaderList(final List<CompactMeasurementHeader> results) {
        final LinearLayout result = new LinearLayout(mActivity);
        result.setOrientation(LinearLayout.VERTICAL);

        /* now add one graph per split */
        List<List<CompactMeasurementHeader>> splitResults = splitMeasurements(results);

        // One wrapped graph is added per group, each half the device height.
        // populateAnalysisViewHeaderList fills child i from group i, so both calls must get the
        // same results and must split them identically.
        for (List<CompactMeasurementHeader> list : splitResults) {
            // create a graph for this group of headers
            final View wrapGraph = mActivity.getLayoutInflater().inflate(R.layout.analysis_graph, null);

            final int height = ViewUtils.percentageDeviceHeight(mActivity, 50);
            final RelativeLayout.LayoutParams lpChart = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            result.addView(wrapGraph, lpChart);
        }
        return result;
    }

    /**
     * The Analysis display grouping.
     * <p/>
     * The headers are split into groups, and each group is drawn in its own graph with the units of its first header.
     *
     * @param v
     * @param results
     */
    @Override
    public void populateAnalysisViewHeaderList(final View v, final List<CompactMeasurementHeader> results) {

        List<List<CompactMeasurementHeader>> unitedMeasurements = splitMeasurements(results);

        for (int iUnit = 0; iUnit < unitedMeasurements.size(); iUnit++) {
            List<CompactMeasurementHeader> unitHeaders = unitedMeasurements.get(iUnit);
            // Child iUnit is the graph added for group iUnit in getAnalysisViewHeaderList.
            final View wrapGraph = ((ViewGroup) v).getChildAt(iUnit);
            GraphView graphView = (GraphView) wrapGraph.findViewById(R.id.analysis_graph);
            TextView unitsText = (TextView) wrapGraph.findViewById(R.id.graph_units);
            //Get that units for the graph axis label
            CompactMeasurementHeader firstHeader = unitHeaders.get(0);
            CompactMeasurementDetail firstDetail = firstHeader.measurementDetail.get(0);
            String units = firstDetail.unitsToString(firstHeader.captureModeId);
            unitsText.setText(units);
            ChartView.setVectorAnalysisMeasurementGraph(graphView, unitHeaders);
        }
    }
}
