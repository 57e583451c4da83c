/*
 * Renders measurement headers as captures with graphs. These are headers with more than one detail
 * reading, or older records with an insulation detail and no power details. The output is a detail
 * view per header, a history summary row, and analysis graphs grouped by unit. Each screen takes
 * two calls: a create method that inflates and sizes views, then a populate method that fills
 * them. They are matched by list position, so both calls need the same header list in the same
 * order. Graphs are found again through view ID 1000 or through their child position in the
 * container.
 */
package com.syrirel.measurementdisplay;

import android.app.Activity;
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
import com.syrirel.deviceApp.R;
import com.syrirel.graph.view.GraphView;
import com.syrirel.util.FeatureToggleManager;
import com.syrirel.util.ViewUtils;
import com.dorvalia.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DisplayCaptureVector extends MeasurementDisplay
{
    protected static final String TAG = DisplayPhoto.class.getSimpleName();

    protected Activity mActivity;

    /**
     * Built from a string resource, both in the constructor and again in createDetailViewHeader.
     * Only populateDetailViewHeaderForAnalysis formats with it; the other date text goes through
     * TimeUtil.
     */
    protected SimpleDateFormat mDateFormat;


    /**
     * Keeps the activity for later inflation and for the feature toggle lookups in getSummaryView
     * and populateSummary.
     */
    public DisplayCaptureVector(Activity activity)
    {
        this.mActivity = activity;

        String dateFormat = activity.getResources().getString(R.string.date_year_month_day_hour_minute_seconds);

        this.mDateFormat = new SimpleDateFormat(dateFormat);
    }

    /**
     * Decides whether this display handles a header. The resultList argument is not read.
     */
    @Override
    public boolean is(CompactMeasurementHeader header, List<CompactMeasurementHeader> resultList)
    {
        boolean bIs = false;

        // Some badly introduced data does not adhere to the same format as unique device types,
        //   so check for 'old style' and use the old logic if it is not adhering to the new format
        if (header.measurementDetail != null)
        {
            // Capture Single/Mulitple and Waveforms come through as the same data type - filter out some extras here
            {
                // A new-style header matches only with two or more details. For example, a size of
                // 1 gives false and a size of 3 gives true.
                if (header.isMeasurement() && (header.measurementDetail.size() > 1))
                {
                    bIs = true;
                }
            }
        }
        else
        {
            // Old-style records match only when an insulation detail is present and both power
            // detail fields are null. A record that also has a power session detail falls through
            // to false.
            if (header.isMeasurement() && (header.insulationMeasurementDetail != null)
                    && (header.powermeasurementDetail == null) && (header.powerLoggerSessionMeasurementDetail == null))
            {
                // INSULATION Measurement
                bIs = true;
            }
            else
            {
                bIs = false;
            }
        }

        return bIs;
    }

    /**
     * Replaces the stored activity and date format with those of the caller, so later summary and
     * analysis methods use this activity.
     */
    @Override
    public List<View> createDetailViewHeader(Activity activity, List<CompactMeasurementHeader> headerList)
    {
        this.mActivity = activity;

        String dateFormat = activity.getResources().getString(R.string.date_year_month_day_hour_minute_seconds);

        this.mDateFormat = new SimpleDateFormat(dateFormat);

        // create dynamic views to hold headers and chart - one per header
        List<View> viewList = new ArrayList<View>(headerList.size());

        for (CompactMeasurementHeader header : headerList)
        {
            // One capture layout per header, in list order, so populateDetailViewHeader can pair
            // view i with header i.
            View v = this.mActivity.getLayoutInflater().inflate(R.layout.capture_layout, null);

            // chart
            GraphView chartView = new GraphView(activity);

            // give the graph a view ID
            chartView.setId(1000);

            // The chart height is a percentage of device height read from an integer resource. For
            // example, 40 on a 2000-pixel-high screen gives about 800 pixels, assuming
            // percentageDeviceHeight scales linearly.
            int viewHeightPct = this.mActivity.getResources().getInteger(R.integer.large_capture_pct);

            int pixelHeight = ViewUtils.percentageDeviceHeight(this.mActivity, viewHeightPct);

            LinearLayout.LayoutParams lpChart = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixelHeight);

            // add the graph view to the base view
            ((ViewGroup) v).addView(chartView, lpChart);

            // tag the view with its measurement header
            v.setTag(header);

            viewList.add(v);
        }

        return viewList;
    }

    /**
     * Expects viewList from createDetailViewHeader for the same headerList; a shorter viewList
     * makes get(iHeader) throw.
     */
    @Override
    public void populateDetailViewHeader(List<View> viewList, List<CompactMeasurementHeader> headerList)
    {
        for (int iHeader = 0; iHeader < headerList.size(); iHeader++)
        {
            CompactMeasurementHeader header = headerList.get(iHeader);

            // get the header view for the measurement header
            View captureLayout = viewList.get(iHeader);

            TextView deviceNameText = (TextView) captureLayout.findViewById(R.id.device_name);

            deviceNameText.setText(header.deviceType);

            TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);

            String captureDate = TimeUtil.getDateStringWithTime(header.captureDate, captureDateText.getContext());

            captureDateText.setText(captureDate);

            // get the header view for the measurement detail
            CompactMeasurementDetail detail = (header.measurementDetail != null) ? header.measurementDetail.get(header.measurementDetail.size() - 1) : null;

            // The unit comes from the last detail, so with three details, index 2 decides it. A
            // header without a detail list shows an empty unit.
            String unit = (detail != null) ? detail.unitsToString(header.captureModeId) : "";

            TextView deviceDataUnitText = (TextView) captureLayout.findViewById(R.id.device_value_unit);

            deviceDataUnitText.setText(unit);

            // there is no device 'value' for the capture list
            TextView deviceValueText = (TextView) captureLayout.findViewById(R.id.device_value);

            deviceValueText.setText("");

            // Each detail-view graph draws only its own header, unlike the analysis variant, which
            // plots the whole list on one graph.
            List<CompactMeasurementHeader> graphHeaderList = new ArrayList<CompactMeasurementHeader>(1);
            graphHeaderList.add(header);

            // draw the measurement graph for this header
            GraphView chartView = (GraphView) captureLayout.findViewById(1000);
            // Looks up the GraphView by the ID 1000 given to it in createDetailViewHeader.
            ChartView.setMeasurementGraph(chartView, graphHeaderList);
        }
    }

    /**
     * Fills only the first view. It takes the name, date and unit from the first header, but plots
     * every header in headerList on that one graph. The first header must have a non-null detail
     * list.
     */
    public void populateDetailViewHeaderForAnalysis(List<View> viewList, List<CompactMeasurementHeader> headerList)
    {
        CompactMeasurementHeader header = headerList.get(0);

        // get the header view for the measurement header
        View captureLayout = viewList.get(0);

        TextView deviceNameText = (TextView) captureLayout.findViewById(R.id.device_name);

        deviceNameText.setText(header.deviceType);

        TextView captureDateText = (TextView) captureLayout.findViewById(R.id.capture_date_time);

        // Formats with the stored SimpleDateFormat rather than TimeUtil, so this date follows the
        // resource pattern instead of the helper's format.
        String captureDate = mDateFormat.format(header.captureDate);

        captureDateText.setText(captureDate);

        // get the header view for the measurement detail
        String unit = header.measurementDetail.get(header.measurementDetail.size() - 1).unitsToString(header.captureModeId);

        TextView deviceDataUnitText = (TextView) captureLayout.findViewById(R.id.device_value_unit);

        deviceDataUnitText.setText(unit);

        // there is no device 'value' for the capture list
        TextView deviceValueText = (TextView) captureLayout.findViewById(R.id.device_value);

        deviceValueText.setText("");

        // draw the measurement graph for all headers
        GraphView chartView = (GraphView) captureLayout.findViewById(1000);
        // Passes the full list so all headers share one graph.
        ChartView.setMeasurementGraph(chartView, headerList);
    }

    /**
     * A history entry gets the summary treatment only if it is a measurement with more than one
     * detail. This mirrors the size check in is().
     */
    @Override
    public boolean isSummary(MeasurementHistory history)
    {
        return history.isMeasurement() && (history.measurementDetailCount > 1);
    }

    @Override
    public View getSummaryView(LayoutInflater inflater)
    {
        View summaryView;

        // The asset layout is used when the asset feature is on and old history is off, or when
        // the theme check passes; every other case gets the classic multi-item layout.
        if ((FeatureToggleManager.getInstance(mActivity).isAssetEnabled() && !FeatureToggleManager.getInstance(mActivity).showOldHistory())
        || isMystiqueThemeActivated(mActivity))
        {
            summaryView = inflater.inflate(R.layout.asset_measurement_item_multi, null);
        }
        else
        {
            summaryView = inflater.inflate(R.layout.measurement_item_multi, null);
        }

        return summaryView;
    }

    /**
     * Tags the row with its history entry. It also uses measGroupId as the content description on
     * the unit, icon and test-point views.
     */
    @Override
    public void populateSummary(View v, MeasurementHistory history)
    {
        v.setTag(history);

        TextView unitView = (TextView) v.findViewById(R.id.measurement_data_unit);
        ImageView imageView = (ImageView) v.findViewById(R.id.icon_image);
        TextView testPointView = (TextView) v.findViewById(R.id.test_point);

        unitView.setContentDescription(history.measGroupId);
        imageView.setContentDescription(history.measGroupId);
        testPointView.setContentDescription(history.measGroupId);

        imageView.setImageResource(R.drawable.series_measurement);
        imageView.setVisibility(View.VISIBLE);

        if (history.measurementDetail != null)
        {
            unitView.setText(history.measurementDetail.unitsToString(history.captureModeId));
        }

        // Test-point text priority: the asset name (asset feature only), then equipment name and
        // test-point description joined by a space ("Pump" and "Inlet" give "Pump Inlet"), else
        // the not-assigned string.
        if (FeatureToggleManager.getInstance(this.mActivity).isAssetEnabled() && history.assetName != null)
        {
            testPointView.setText(history.assetName);
        }
        else if (history.testPointDesc != null && history.equipmentName != null)
        {
            String equipmentTestPoint = history.equipmentName + " " + history.testPointDesc;

            testPointView.setText(equipmentTestPoint);
        }
        else
        {
            testPointView.setText(v.getContext().getString(R.string.not_assigned));
        }
    }

    /**
     * Two headers share a display when their first details report equal unit strings. Both headers
     * need a non-empty detail list.
     */
    @Override
    public boolean sameDisplay(CompactMeasurementHeader header1, CompactMeasurementHeader header2)
    {
        boolean bSame = false;

        // compare the units of the first detail of each header
        String units1 = header1.measurementDetail.get(0).unitsToString(header1.captureModeId);
        String units2 = header2.measurementDetail.get(0).unitsToString(header2.captureModeId);

        bSame = units1.equals(units2);

        return bSame;
    }

    /**
     * Builds a vertical container with one analysis graph layout per unit group, left empty until
     * populateAnalysisViewHeaderList runs.
     */
    @Override
    public View getAnalysisViewHeaderList(List<CompactMeasurementHeader> headerList)
    {
        LinearLayout graphContainer = new LinearLayout(this.mActivity);

        graphContainer.setOrientation(LinearLayout.VERTICAL);

        // split list into separate measurement units
        List<List<CompactMeasurementHeader>> splitHeaderList = splitMeasurements(headerList);

        for (List<CompactMeasurementHeader> list : splitHeaderList)
        {
            View graphLayout = this.mActivity.getLayoutInflater().inflate(R.layout.analysis_graph, null);

            // each graph takes half of the device height
            RelativeLayout.LayoutParams lpChart = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.percentageDeviceHeight(this.mActivity, 50));

            // Each graph is half the device height, so two unit groups fill about one full screen
            // height.
            graphContainer.addView(graphLayout, lpChart);
        }

        return graphContainer;
    }

    /**
     * Calls splitMeasurements again on the same list. Group i is paired with child i of the
     * container from getAnalysisViewHeaderList, so the split must give the same groups in the same
     * order.
     */
    @Override
    public void populateAnalysisViewHeaderList(View v, List<CompactMeasurementHeader> headerList)
    {
        List<List<CompactMeasurementHeader>> splitHeaderList = splitMeasurements(headerList);

        for (int iUnit = 0; iUnit < splitHeaderList.size(); iUnit++)
        {
            List<CompactMeasurementHeader> unitHeaders = splitHeaderList.get(iUnit);

            // get the graph in the layout
            View graphLayout = ((ViewGroup) v).getChildAt(iUnit);

            GraphView graphView = (GraphView) graphLayout.findViewById(R.id.analysis_graph);

            TextView unitsText = (TextView) graphLayout.findViewById(R.id.graph_units);

            // The group's unit label is taken from the first detail of its first header.
            CompactMeasurementHeader header = unitHeaders.get(0);
            CompactMeasurementDetail detail = header.measurementDetail.get(0);

            String units = detail.unitsToString(header.captureModeId);

            unitsText.setText(units);

            // Plots every header of this unit group on the group's own graph.
            ChartView.setVectorAnalysisMeasurementGraph(graphView, unitHeaders);
        }
    }
}
