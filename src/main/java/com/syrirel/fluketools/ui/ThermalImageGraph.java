/*
 * Drives a single-line chart of values over time: initGraph configures the chart and its axes and
 * creates the one data set, after which addEntry appends points to it and redraws. The caller sets
 * the x range through setXMin and setXMax; the x-axis formatter uses that range and the display
 * width to turn chart positions back into times and to pick a date format. highlightAlertAlarm
 * highlights an entry with a given x value, and clearGraph empties the data while keeping a fresh
 * set in place. initGraph must run before addEntry, which uses the data without a null check.
 */
package com.syrirel.fluketools.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Single line graph
 *
 */

public class ThermalImageGraph {
    private final Activity mActivity;
    /**
     * Created in initGraph; stays null until then, so clearGraph and highlightAlertAlarm do
     * nothing to the data before that call.
     */
    private LineData mData;
    private final LineChart mChart;
    private final View mLayoutView;
    /**
     * Time range supplied by the caller; it is read each time an x label is formatted, so updating
     * it changes the labels on the next redraw.
     */
    private long mXMin, mXMax;
    /**
     * Display width in pixels, read once in initGraph and used to convert x positions back to
     * times.
     */
    private int mWidthPx;
    private YAxis mYAxis;

    public ThermalImageGraph(LineChart lineChart, View layoutView, Activity activity) {
        mActivity = activity;
        mChart = lineChart;
        mLayoutView = layoutView;
    }

    /**
     * Initialize the graph
     */
    public void initGraph() {
        mData = new LineData();
        // The data object is attached to the chart before the set is added, so the chart and this
        // class share one LineData.
        mChart.setData(mData);
        mData.addDataSet(createSet());

        int graphColor = ContextCompat.getColor(mActivity, R.color.small_label_text_color);

        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(Color.WHITE);
        mChart.setBackgroundColor(Color.WHITE);

        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(false);
        mChart.setHorizontalScrollBarEnabled(true);
        mChart.setExtraOffsets(0,0,0,20);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(graphColor);
        xAxis.setDrawGridLines(true); // vertical grid lines
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new FormatXAxisValue());
        // Forces exactly seven evenly spaced x labels, each formatted through FormatXAxisValue.
        xAxis.setLabelCount(7, true);
        xAxis.setLabelRotationAngle(55);

        mYAxis = mChart.getAxisLeft();
        mYAxis.setTextColor(graphColor);
        mYAxis.setDrawGridLines(true); // horizontal grid lines
        mYAxis.setDrawAxisLine(false);
        mYAxis.setLabelCount(5, true);
        mYAxis.setValueFormatter(new YAxisValueFormatter());

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Width comes from the default display, not from the chart view, so it stays the same
        // regardless of the chart's own size.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mWidthPx = size.x;
    }

    /**
     * Resets the graph
     */
    public void clearGraph() {
        if(mData != null){
            // A new empty set is added after clearing so that data set index 0, which addEntry and
            // highlightAlertAlarm use, exists again.
            mData.clearValues();
            mData.addDataSet(createSet());
        }
    }

    /**
     * Builds the red line set with no label; circles end up drawn because the later
     * setDrawCircles(true) overrides the earlier false.
     */
    private LineDataSet createSet() {
        LineDataSet set = new LineDataSet(null, null);
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ContextCompat.getColor(mActivity, R.color.red));
        set.setLineWidth(1f);
        set.setValueTextSize(9f);
        set.setDrawValues(true);

        set.setDrawHorizontalHighlightIndicator(false);
        set.setDrawCircles(true);
        set.setCircleColor(ContextCompat.getColor(mActivity, R.color.red));
        set.setHighLightColor(HIGUtil.HIGHLIGHTER_RED_COLOR);
        return set;
    }

    /**
     * Set the minimum X-axis value
     * @param xMin long
     */
    public void setXMin(long xMin){
        mXMin = xMin;
    }

    /**
     * Set the maximum X-axis value
     * @param xMax long
     */
    public void setXMax(long xMax){
        mXMax = xMax;
    }

    // Date format selector for the X-axis labels: 1 if the range spans more than a day, else 0
    private int getDateFormat(){
        if((mXMax - mXMin) > DateUtils.DAY_IN_MILLIS){
            return 1;
        }
        return 0;
    }

    /**
     * Each entry goes into data set 0 and triggers a full redraw.
     */
    public void addEntry(Entry e) {
        mData.addEntry(e, 0);
        mChart.notifyDataSetChanged();
        mChart.invalidate();
    }

    /**
     * Finds the index of the measurement to highlight and highlights it, falling back to the
     * first entry if no entry matches.
     *
     * @param xValue x value of the entry to highlight
     */
    public void highlightAlertAlarm(float xValue){
        if(mData != null){
            List<ILineDataSet> dataSets = mData.getDataSets();
            if(dataSets != null && !dataSets.isEmpty()) {
                ILineDataSet dataSet = dataSets.get(0);
                // Matches by exact float equality on x, so the value passed must equal the stored
                // entry's x exactly.
                for(int i = 0; i < dataSet.getEntryCount(); ++i) {
                    Entry entry = dataSet.getEntryForIndex(i);
                    if (entry != null && (xValue == entry.getX())) {
                        mChart.highlightValue(entry.getX(),0);
                        return;
                    }
                }
            }
        }
        // Reached when there is no data, no set, or no matching x, and highlights x 0 on set 0.
        mChart.highlightValue(0,0);
    }

    private class FormatXAxisValue implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean isChart) {
            // Converts the axis position back to a time from mXMin and the display width, then
            // formats it with the range-based date format.
            long time = HIGUtil.floatToLong(value, mXMin, mWidthPx);
            return HIGUtil.getXAxisFormattedValue(mActivity, time, getDateFormat());
        }

    }

    private class YAxisValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean isChart) {
            // unit of measure
            TextView uomView = (TextView) mLayoutView.findViewById(R.id.test_point_unit);

            // Chart labels append the unit and other callers get the bare number; "##.#" keeps at
            // most one decimal, e.g. 7.0 gives "7" and 123.46 gives "123.5".
            if(isChart){
                return new DecimalFormat("##.#").format(value) + " " + uomView.getText().toString();
            } else {
                return new DecimalFormat("##.#").format(value);
            }
        }

    }
}
