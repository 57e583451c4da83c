/*
 * Draws a two-line chart of stored measurements over time, with vibration on the left axis and
 * temperature on the right. setFC805DataSet builds both data sets, fills them from headers sorted
 * by capture time and then configures the chart. Each x value is a capture time scaled against the
 * screen width relative to the earliest capture, and the x-axis formatter maps it back using the
 * start time kept in mStartTime. The constructor needs an Activity context because it reads the
 * display width.
 */
package com.syrirel.fluketools.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import androidx.core.content.ContextCompat;

import com.syrirel.SmartView.utils.TempUtils;
import com.syrirel.chart.AnalysisScalarGraphData;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.database.CompactMeasurementDetail;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC;
import com.syrirel.fluketools.database.CompactMeasurementDetail805FC.FLKVibrationUnit;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.syrirel.openaccess.TempUnit;
import com.syrirel.util.StringUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FC805AnalysisGraph {
    private Context mContext;
    private int mWidthPx;
    /**
     * Capture time of the earliest header, set by addFC805GraphDataPoint; x-axis labels depend on
     * it, so it must be set before the chart draws.
     */
    private long mStartTime;

    /**
     * A Context that is not an Activity fails the cast with ClassCastException. The display width
     * in pixels becomes the scale for mapping times to x values.
     */
    public FC805AnalysisGraph(Context context) {
        mContext = context;
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mWidthPx = size.x;
    }
    /**
     * Runs after setData in setFC805DataSet. Drag is on while scaling and highlighting are off, so
     * the user can pan but not zoom. The color -1 is opaque white as an ARGB int, and the 20-unit
     * bottom offset leaves room below the x-axis labels.
     */
    public void initGraph(Context context, LineChart graph) {
        int colorId = ContextCompat.getColor(context, R.color.small_label_text_color);
        Description description = graph.getDescription();
        description.setEnabled(false);
        graph.getLegend().setEnabled(false);
        graph.setTouchEnabled(true);
        graph.setDragEnabled(true);
        graph.setDrawGridBackground(false);
        graph.setGridBackgroundColor(-1);
        graph.setBackgroundColor(-1);
        graph.setScaleEnabled(false);
        graph.setHighlightPerDragEnabled(false);
        graph.setHighlightPerTapEnabled(false);
        graph.setHorizontalScrollBarEnabled(true);

        graph.setExtraOffsets(0f, 0f, 0f, 20f);
        setXAxis(graph, colorId);
        setYAxis(graph.getAxisLeft(), colorId, new int[]{0, 1});
        setYAxis(graph.getAxisRight(), colorId, new int[] {24, 27});
    }

    private void setXAxis(LineChart lineChart, int colorId) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(colorId);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5, true);
        xAxis.setValueFormatter(new FormatXAxisValue());
    }

    /**
     * Labels use "%.2f" in the default locale, so 3.14159 shows as 3.14, or as 3,14 where a comma
     * is the decimal mark.
     */
    private void setYAxis(AxisBase axisBase, int color, int[] precision) {
        axisBase.setTextColor(color);
        axisBase.setAxisLineColor(color);
        axisBase.setLabelCount(5, true);
        axisBase.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis, boolean isLocked) {
                return String.format("%.2f", value);
            }
        });
    }

    /**
     * setAxisDependency runs twice; the later call with the parameter is the one that sticks.
     * Circles are off, so only the line and value labels draw.
     */
    public LineDataSet createSet(int color, YAxis.AxisDependency axisDependency) {
        LineDataSet set = new LineDataSet(null, null);
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setValueTextSize(9f);
        set.setDrawValues(true);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setAxisDependency(axisDependency);
        return set;
    }

    public void setFC805DataSet(LineChart fc805LineChart, List<CompactMeasurementHeader>
            compactMeasurementHeaderList, FLKVibrationUnit flkVibrationUnit) {
        LineData lineData = new LineData();
        // Context.getColor needs API 23; older versions use Resources.getColor. Both branches add
        // the same two sets in the same order, index 0 for vibration on the left and index 1 for
        // temperature on the right, which the indices passed to addEntry rely on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int galleryDarkBlueColor = mContext.getColor(R.color.fc805_vibration_graph_line_color);
            final int galleryLightGreenColor = mContext.getColor(R.color.fc805_temperature_graph_line_color);
            lineData.addDataSet(createSet(galleryDarkBlueColor, YAxis.AxisDependency.LEFT));
            lineData.addDataSet(createSet(galleryLightGreenColor, YAxis.AxisDependency.RIGHT));
        } else {
            final int galleryDarkBlueColor = mContext.getResources().getColor(R.color.fc805_vibration_graph_line_color);
            final int galleryLightGreenColor = mContext.getResources().getColor(R.color.fc805_temperature_graph_line_color);
            lineData.addDataSet(createSet(galleryDarkBlueColor, YAxis.AxisDependency.LEFT));
            lineData.addDataSet(createSet(galleryLightGreenColor, YAxis.AxisDependency.RIGHT));
        }

        addFC805GraphDataPoint(lineData, compactMeasurementHeaderList, flkVibrationUnit);

        fc805LineChart.setData(lineData);

        initGraph(mContext, fc805LineChart);
    }

    /**
     * Sorts the caller's list in place by capture time. The list must be non-empty because of
     * get(0), and each header needs at least one detail. The vibration unit's index is shifted
     * down by one to select an entry from the calculated value list, whose "text" is parsed to a
     * float. Temperature is converted when Fahrenheit is the preferred unit.
     */
    private void addFC805GraphDataPoint(LineData lineData, List<CompactMeasurementHeader>
            compactMeasurementHeaderList, FLKVibrationUnit fc805VibUnit) {
        float temperatureInFahrenheit;
        Collections.sort(compactMeasurementHeaderList, new AnalysisScalarGraphData.ByCaptureTime());
        long dbStartTime;
        float timeNormalizedToWidth;
        dbStartTime = compactMeasurementHeaderList.get(0).captureDate;
        mStartTime = dbStartTime;

        for (CompactMeasurementHeader hdr : compactMeasurementHeaderList) {
            CompactMeasurementDetail measurementDetail = hdr.measurementDetail.get(0);
            final int vibrationUnitIndex = fc805VibUnit.getIndex() - 1;
            final HashMap<String, String> vibrationMap = CompactMeasurementDetail805FC.overallVibrationCalculatedValueAndUnits(
                    mContext, measurementDetail).get(vibrationUnitIndex);
            final String vibrationValue = vibrationMap.get("text");
            float vibValue = StringUtil.getFloatFromString(vibrationValue);
            float temperatureValue = CompactMeasurementDetail805FC.getTemperature(measurementDetail);
            if (TempUtils.getPreferredTempUnit(mContext).value == TempUnit.Fahrenheit.value) {
                temperatureInFahrenheit = TempUtils.getTempInFahrenheit(String.valueOf(temperatureValue));
                temperatureValue = temperatureInFahrenheit;
            }
            // Both series use the same x for a header, so a vibration point and its temperature
            // point line up vertically.
            timeNormalizedToWidth = HIGUtil.longToFloat(hdr.captureDate, dbStartTime, mWidthPx);
            addEntry(lineData, timeNormalizedToWidth, vibValue, 0);
            timeNormalizedToWidth = HIGUtil.longToFloat(hdr.captureDate, dbStartTime, mWidthPx);
            addEntry(lineData, timeNormalizedToWidth, temperatureValue, 1);
        }
    }

    /**
     * The literal 0 is attached as the entry's data object; dataIndex picks the set, 0 for
     * vibration and 1 for temperature.
     */
    private void addEntry(LineData lineData, float time, float value, int dataIndex) {
        lineData.addEntry(new Entry(time, value, 0), dataIndex);
    }

    /**
     * Reverses the time-to-x mapping with the same start time and width, so labels show capture
     * times rather than raw x values.
     */
    private class FormatXAxisValue implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean isLocked) {
            return HIGUtil.getXAxisFormattedValue(mContext,
                    HIGUtil.floatToLong(value, mStartTime, mWidthPx), 1);
        }
    }
}
