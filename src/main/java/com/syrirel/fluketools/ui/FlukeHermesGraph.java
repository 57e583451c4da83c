/*
 * Draws a single live line of readings on the left Y axis, with X labels showing either clock time
 * or time elapsed since mStartTime, depending on displayDuration. Each reading passed to
 * addFlukeReadingDataPoint is copied into a BaseCNXDataPoint and handed to addCNXGraphDataPoint.
 * The state handler then widens the axis range, pins overload points to the current maximum or
 * minimum and turns on OL or -OL labels, or inserts a gap point for inactive, invalid and blank
 * readings. setMaxMin tracks mCurrYMaxLeft and mCurrYMinLeft and pads the left axis by a fifth of
 * their range.
 */
package com.syrirel.fluketools.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syrirel.device.FlukeDevice;
import com.syrirel.device.FlukeReading;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.BaseCnxGraph;
import com.syrirel.fluketools.model.BaseCNXDataPoint;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dorvalia.util.TimeUtil;

import java.util.Locale;

public class FlukeHermesGraph extends BaseCnxGraph {

    // determines if the y axis needs to be initialized.
    private boolean mInitialized;

    /**
     * False by default, so X labels show clock time via TimeUtil; displayDuration switches them to
     * elapsed time when they are next formatted.
     */
    private boolean mDisplayDuration;

    public FlukeHermesGraph(Context context) {
        super(context);
        mIsSingleLineGraph = true;
        mHermesTool = true;
        // Starts the running maximum at 1 before any reading arrives; the first setMaxMin call
        // overwrites it.
        mCurrYMaxLeft = 1;
    }

    @Override
    public void initGraph(Context context, LineChart graph) {
        super.initGraph(context, graph);
        int color = ContextCompat.getColor(context, R.color.color_FFCCCCCC);

        setXAxis(graph, color);
        setYAxis(graph, color);
    }

    private void setXAxis(LineChart chart, int color) {
        mXAxis = chart.getXAxis();
        mXAxis.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        mXAxis.setAxisLineColor(color);
        mXAxis.setAvoidFirstLastClipping(false);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setLabelRotationAngle(-45f);
        mXAxis.setLabelCount(4, true);
        mXAxis.setValueFormatter(new FlukeHermesGraph.FormatXAxisValue());
    }

    private void setYAxis(LineChart chart, int color) {
        mYAxisLeft = chart.getAxisLeft();
        mYAxisRight = chart.getAxisRight();
        mYAxisRight.setEnabled(false);
        mYAxisRight.setTextColor(color);
        mYAxisRight.setLabelCount(5, true);
        mYAxisLeft.setDrawGridLines(true);
        mYAxisLeft.setDrawAxisLine(true);
        mYAxisLeft.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        mYAxisLeft.setAxisLineColor(color);
        mYAxisLeft.setLabelCount(5, true);
        // Both ticks and labels print with two decimals, with no unit or OL text.
        mYAxisLeft.setValueFormatter(this::getYAxisFormatter);
    }

    private String getYAxisFormatter(float value, AxisBase axis, boolean isLabel) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    private long getXAxisValue(long value) {
        long adjustedValue = value - mStartTime;
        long seconds = (adjustedValue / 1000) % 60;
        long minutes = (adjustedValue / (60 * 1000)) % 60;
        long hours = (adjustedValue / (60 * 60 * 1000)) % 24;
        long days = (adjustedValue / (24 * 60 * 60 * 1000));

        if (days > 0) {
            return days * 24 * 60 * 60 + hours * 60 * 60 + minutes * 60 + seconds;
        } else if (hours > 0) {
            return hours * 60 * 60 + minutes * 60 + seconds;
        } else if (minutes > 0) {
            return minutes * 60 + seconds;
        } else {
            return seconds;
        }
    }

    @Override
    public void addFlukeReadingDataPoint(FlukeReading flukeReading) {
        BaseCNXDataPoint point = new BaseCNXDataPoint();
        point.setValue((float) flukeReading.getValue());
        point.setTimeStamp(flukeReading.mTimestamp);
        point.setState(flukeReading.mState);
        point.setUnit(flukeReading.mUnit);
        point.setMagnitude(flukeReading.getMagnitude());
        point.setSign(flukeReading.mSign);
        point.setIsFlukeReading(true);

        // Every reading goes to the left axis, passing LEFT.ordinal(), which is 0.
        addCNXGraphDataPoint(point, YAxis.AxisDependency.LEFT, YAxis.AxisDependency.LEFT.ordinal(), true);
    }

    private class FormatXAxisValue implements IAxisValueFormatter {

        FormatXAxisValue() {
            super();
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean isLabel) {

            long longValue = HIGUtil.floatToLong(value, mStartTime, mWidthPx);
            String time;
            // Duration mode uses the same seconds conversion as Fluke1555Graph: 3723 s shows as
            // "62m3s" and negatives show as "0s".
            if (mDisplayDuration) {
                longValue = getXAxisValue(longValue);

                //if there is more than 1 minute
                if (longValue > 60) {
                    time = (int) ((float) (longValue / 60)) + "m" + ((int) (longValue % 60)) + "s";
                } else if (longValue < 0) {
                    time = "0s";
                } else {
                    time = longValue + "s";
                }
            } else {
                time = TimeUtil.getTimeString(longValue);
            }
            return time;
        }
    }

    public void displayDuration(boolean displayDuration) {
        mDisplayDuration = displayDuration;
    }

    @Override
    protected void updateUIBasedOnReadingState(BaseCNXDataPoint dataPoint, YAxis.AxisDependency axisDependency, int setIndex) {
        FlukeDevice.BLE_READING_STATE state = dataPoint.getState();
        switch (state) {
            case BLE_READING_STATE_NORMAL:
                float value = dataPoint.getValue();
                if (mPrimaryMagnitude != null) {
                    // Rescales from the point's own magnitude to the primary one, e.g. exponent 3
                    // against a primary exponent of 0 multiplies by 1000; this branch only updates
                    // the range and does not add the point.
                    value *= Math.pow(10, dataPoint.getMagnitude().getExponent()) / Math.pow(10, mPrimaryMagnitude.getExponent());
                }
                setMaxMin(value, axisDependency);
                break;
            case BLE_READING_STATE_OL_RANGE:
                // Enables OL and adds one Y label only the first time, so repeated overloads don't
                // keep raising the label count.
                if (!mYAxisLeft.isPositiveOL()) {
                    //enable OL on the left Y axis and update the label count
                    mYAxisLeft.setOLPositive(true);
                    mYAxisLeft.setLabelCount(mYAxisLeft.getLabelCount() + 1, true);
                }
                // Overload points are plotted at the current maximum, with the state whose value
                // is one below OL_RANGE.
                FlukeDevice.BLE_READING_STATE plotState = FlukeDevice.BLE_READING_STATE.getEnum(state.getValue() - 1);
                dataPoint.setValue(mCurrYMaxLeft);
                addDataPointAtIndex(dataPoint, setIndex, plotState);
                setMaxMin(mCurrYMaxLeft, axisDependency);
                break;
            case BLE_READING_STATE_OL_A2D:
                if (!mYAxisLeft.isNegativeOL()) {
                    //enable -OL on the left Y axis and update the label count
                    mYAxisLeft.setOLNegative(true);
                    mYAxisLeft.setLabelCount(mYAxisLeft.getLabelCount() + 1, true);
                    // Only this branch refreshes the chart after changing the label count.
                    mGraphView.notifyDataSetChanged();
                }
                plotState = FlukeDevice.BLE_READING_STATE.getEnum(state.getValue() - 1);
                // Pinned to the current minimum so the point sits at the bottom of the range.
                dataPoint.setValue(mCurrYMinLeft);
                addDataPointAtIndex(dataPoint, setIndex, plotState);
                setMaxMin(mCurrYMinLeft, axisDependency);
                break;
            case BLE_READING_STATE_INACTIVE:
            case BLE_READING_STATE_INVALID:
            case BLE_READING_STATE_BLANK:
                dataPoint.setValue(mCurrYMaxLeft);
                // Adds a dummy point at the reading's timestamp in place of a value; once
                // initialized, setMaxMin with the current maximum leaves the range unchanged.
                addDummyDataPointAtIndex(dataPoint.getTimeStamp(), setIndex);
                setMaxMin(mCurrYMaxLeft, axisDependency);
                break;
        }
    }

    @Override
    protected void setMaxMin(float value, YAxis.AxisDependency axisDependency) {
        // The axisDependency argument is ignored and only the left axis is tracked. The first call
        // sets both ends to the value; after that each end only moves outward, padded by a fifth
        // of the range at that moment, e.g. with a minimum of 0 a new maximum of 12 gives an axis
        // maximum of 14.4.
        if (value > mCurrYMaxLeft || !mInitialized) {
            mCurrYMaxLeft = value;
            mYAxisLeft.setAxisMaximum(mCurrYMaxLeft + ((mCurrYMaxLeft - mCurrYMinLeft) / 5));
        }
        if (value < mCurrYMinLeft || !mInitialized) {
            mCurrYMinLeft = value;
            mYAxisLeft.setAxisMinimum(mCurrYMinLeft - ((mCurrYMaxLeft - mCurrYMinLeft) / 5));
        }
        // If the padded ends coincide, e.g. with mCurrYMaxLeft and mCurrYMinLeft both at 5, the
        // axis is widened to run from 4 to 6 so the chart keeps a nonzero range.
        if (mYAxisLeft.getAxisMaximum() == mYAxisLeft.getAxisMinimum()) {
            mYAxisLeft.setAxisMaximum(mCurrYMaxLeft + 1);
            mYAxisLeft.setAxisMinimum(mCurrYMinLeft - 1);
        }
        mInitialized = true;
    }

}
