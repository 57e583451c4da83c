/*
 * Specializes Fluke1555Graph for resistance captures built from stored measurement headers.
 * initGraph lets the parent configure the chart and then re-applies its own axis setup, so the X
 * labels show capture time through HIGUtil instead of elapsed minutes and seconds.
 * addMeasurementHeaderDataPoints sorts the headers, records the first and last capture times and
 * picks the date format before the parent plots them; the X formatter reads that format later.
 * Optional baseline and dashed temperature-compensated sets can be appended to mLineData, each
 * storing an index and an enabled flag in inherited fields.
 */
package com.syrirel.fluketools.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.chart.AnalysisScalarGraphData;
import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.database.CompactMeasurementHeader;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Collections;
import java.util.List;

public class FCResistanceGraph extends Fluke1555Graph {

    private LineDataSet mBaseLineDataSet, mTempCompensatedLineDataSet;
    private View mCaptureLayout;
    private int mDateFormat;

    /**
     * Keeps its own reference to the layout because the parent's copy is private; both point to
     * the same view.
     */
    public FCResistanceGraph(Context context, View layout) {
        super(context, layout);
        mCaptureLayout = layout;
    }

    @Override
    public void initGraph(Context context, LineChart graph) {
        super.initGraph(context, graph);
        int color = ContextCompat.getColor(context, R.color.small_label_text_color);
        setXAxis(graph, color);
        setYAxis(graph, color);
    }

    @Override
    public LineDataSet createSet(int color, YAxis.AxisDependency yAxis) {
        // The caller's color is discarded: every set built through this override is drawn in
        // color_2A4A9C, with line width 3 and with values and circles shown.
        color = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                mContext.getColor(R.color.color_2A4A9C) :
                mContext.getResources().getColor(R.color.color_2A4A9C);

        LineDataSet set = super.createSet(color, yAxis);
        set.setLineWidth(3f);
        set.setDrawValues(true);
        set.setDrawCircles(true);
        set.setCircleColor(ContextCompat.getColor(mContext, R.color.color_2A4A9C));

        return set;
    }

    public void addTempCompensationLineSet() {
        int color = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                mContext.getColor(R.color.color_2A4A9C) :
                mContext.getResources().getColor(R.color.color_2A4A9C);
        // Goes through the overridden createSet, so this line gets value labels and circles; the
        // dash pattern is 10 on, 5 off, starting at phase 0.
        mTempCompensatedLineDataSet = createSet(color, YAxis.AxisDependency.LEFT);
        mTempCompensatedLineDataSet.enableDashedLine(10, 5, 0);
        mTempCompensatedLineDataSet.setLineWidth(2f);

        mLineData.addDataSet(mTempCompensatedLineDataSet);
        // The index is 1 if the baseline set has not been added yet and 2 otherwise, so the two
        // extra sets get distinct indices whichever is added first.
        mTempCompensationIndex = (mBaseLineDataSet == null) ? 1 : 2;
        mIsTempCompensationEnabled = true;
    }

    public void addBaseLineSet() {
        int color = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                mContext.getColor(R.color.color_8BA7EE) :
                mContext.getResources().getColor(R.color.color_8BA7EE);
        // Calls super.createSet directly to skip this class's styling, giving a plain, lighter
        // line without values or circles.
        mBaseLineDataSet = super.createSet(color, YAxis.AxisDependency.LEFT);
        mBaseLineDataSet.setDrawValues(false);
        mBaseLineDataSet.setDrawCircles(false);

        mLineData.addDataSet(mBaseLineDataSet);
        mBaseLineIndex = (mTempCompensatedLineDataSet == null) ? 1 : 2;
        mIsBaseLineEnabled = true;
    }

    private void setXAxis(LineChart chart, int color) {
        mXAxis = chart.getXAxis();
        mXAxis.setTextColor(color);
        mXAxis.setAvoidFirstLastClipping(true);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setLabelCount(4, true);
        mXAxis.setLabelRotationAngle(55f);
        // Replaces the formatter the parent installed in its own initGraph; this one is driven by
        // mDateFormat.
        mXAxis.setValueFormatter(new FCResistanceGraph.FormatXAxisValue());
    }

    private void setYAxis(LineChart chart, int color) {
        mYAxisLeft = chart.getAxisLeft();
        mYAxisLeft.setDrawGridLines(true);
        mYAxisLeft.setDrawAxisLine(false);
        mYAxisLeft.setTextColor(color);
        mYAxisLeft.setAxisLineColor(color);
        mYAxisLeft.setLabelCount(5, true);
        mYAxisLeft.setValueFormatter((value, axis, isLabel) ->
                getYAxisFormatter(value, axis, isLabel, mPrimaryMagnitude, mPrimaryUnit,
                        mCaptureLayout != null ? mCaptureLayout.findViewById(R.id.primary_axis_unit) : null));
    }

    public void updatePrimaryUnitLabel() {
        if (mPrimaryUnit != null && mCaptureLayout != null &&
                mCaptureLayout.findViewById(R.id.vibration_unit) != null) {
            TextView label = mCaptureLayout.findViewById(R.id.vibration_unit);
            label.setText(mPrimaryUnit.getLabel());
            // Tera-ohm units show the bare unit label; other units get the magnitude prefix when
            // one is set, otherwise only the unit.
            if (!FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS.equals(mPrimaryUnit) &&
                    mPrimaryMagnitude != null)
                label.setText(String.format("%s%s", mPrimaryMagnitude.getLabel(), mPrimaryUnit.getLabel()));
        }
    }

    @Override
    public boolean addMeasurementHeaderDataPoints(List<CompactMeasurementHeader> measurementHeaderList) {
        // Sorts the caller's list in place; an empty list throws at get(0), so callers must pass
        // at least one header.
        Collections.sort(measurementHeaderList, new AnalysisScalarGraphData.ByCaptureTime());
        mFirstDataPointCaptureTime = measurementHeaderList.get(0).captureDate;
        mLastDataPointCaptureTime = measurementHeaderList.get(measurementHeaderList.size() - 1).captureDate;

        // Set before handing the headers to the parent so the X labels use the right format once
        // the data is drawn.
        setDateFormat();
        return super.addMeasurementHeaderDataPoints(measurementHeaderList);
    }

    // Use a date-based label format once the data spans more than one day
    private void setDateFormat() {
        mDateFormat = 0;
        // 24*60*60*1000 is 86,400,000 ms, which fits in an int; a span of exactly one day keeps
        // format 0.
        if ((mLastDataPointCaptureTime - mFirstDataPointCaptureTime) > (24 * 60 * 60 * 1000)) {
            mDateFormat = 1;
        }
    }

    private class FormatXAxisValue implements IAxisValueFormatter {

        FormatXAxisValue() {
            super();
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean isLabel) {

            // Maps the chart's float X position back to a millisecond timestamp using mStartTime
            // and mWidthPx, then formats it with the current mDateFormat.
            long longValue = HIGUtil.floatToLong(value, mStartTime, mWidthPx);
            String time = HIGUtil.getXAxisFormattedValue(mContext, longValue, mDateFormat);
            return time;
        }
    }
}
