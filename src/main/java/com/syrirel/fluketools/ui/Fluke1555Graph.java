/*
 * Configures a line chart whose X axis shows time elapsed since mStartTime and whose Y axes show
 * readings scaled by a magnitude prefix, with unit labels. Both Y axes share getYAxisFormatter,
 * which counts calls in mLabelIndex to spot the first tick of a pass for the -OL marker and writes
 * the unit into a text view in the capture layout. The right axis stays disabled until
 * enableSecondaryAxisGraph installs its formatter with the secondary magnitude and unit.
 */
package com.syrirel.fluketools.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.device.FlukeDevice;
import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;
import com.syrirel.fluketools.BaseCnxGraph;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public class Fluke1555Graph extends BaseCnxGraph {

    /**
     * Counts formatter calls since the last label call; both Y axes share it because both lambdas
     * call the same method.
     */
    private int mLabelIndex;
    private View mCaptureLayout;

    public Fluke1555Graph(Context context, View layout) {
        super(context);
        mCaptureLayout = layout;
    }

    @Override
    public void initGraph(Context context, LineChart graph) {
        super.initGraph(context, graph);

        int color = ContextCompat.getColor(context, R.color.small_label_text_color);

        setXAxis(graph, color);
        setYAxis(graph, color);
    }

    private void setXAxis(LineChart chart, int color) {
        mXAxis = chart.getXAxis();
        mXAxis.setTextColor(color);
        mXAxis.setAvoidFirstLastClipping(true);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setLabelCount(4, true);
        mXAxis.setValueFormatter(new Fluke1555Graph.FormatXAxisValue());
    }

    private void setYAxis(LineChart chart, int color) {
        mYAxisLeft = chart.getAxisLeft();
        mYAxisRight = chart.getAxisRight();
        mYAxisRight.setEnabled(false);
        mYAxisLeft.setDrawGridLines(true);
        mYAxisLeft.setDrawAxisLine(false);
        mYAxisRight.setTextColor(color);
        mYAxisLeft.setTextColor(color);
        mYAxisLeft.setAxisLineColor(color);
        mYAxisLeft.setLabelCount(5, true);
        mYAxisRight.setLabelCount(5, true);
        mYAxisLeft.setValueFormatter((value, axis, isLabel) ->
                getYAxisFormatter(value, axis, isLabel, mPrimaryMagnitude, mPrimaryUnit,
                        mCaptureLayout != null ? mCaptureLayout.findViewById(R.id.primary_axis_unit) : null));
    }

    @Override
    public void enableSecondaryAxisGraph() {
        mYAxisRight.setEnabled(true);
        mYAxisRight.setValueFormatter((value, axis, isLabel) ->
                getYAxisFormatter(value, axis, isLabel, mSecondaryMagnitude, mSecondaryUnit,
                        mCaptureLayout != null ? mCaptureLayout.findViewById(R.id.secondary_axis_unit) : null));

        showSecondaryAxisGraph();
    }

    public String getYAxisFormatter(float value, AxisBase axis, boolean isLabel,
                                    FlukeDevice.BLE_READING_MAGNITUDE readingMagnitude,
                                    FlukeDevice.BLE_READING_UNIT readingUnit, TextView textView) {
        // A count of 1 means this is the first call since the previous label call reset the
        // counter.
        mLabelIndex++;
        if (mLabelIndex == 1 && axis.isNegativeOL() && axis.isShowNegativeOL()) {
            return "-OL";
        }

        // In the greater-than state every label shows the stored minimum instead of the tick
        // value, and the label is later prefixed with "> ".
        if (isLabel && axis.equals(mYAxisLeft) && mIsYAxisLeftStateGreaterThan) {
            value = mLeftMinGreaterValue;
        } else if (isLabel && axis.equals(mYAxisRight) && mIsYAxisRightStateGreaterThan) {
            value = mRightMinGreaterValue;
        }
        if (readingMagnitude != null)
            value /= (float) Math.pow(10, readingMagnitude.getExponent());
        int tempValue = Math.round(value);
        String unit = "";
        String axisValue;
        if (isLabel) {
            if (axis.isPositiveOL() && axis.isShowPositiveOL()) {
                return "OL";
            } else if (readingMagnitude != null) {
                if (FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS.equals(readingUnit)) {
                    axisValue = String.format(Locale.getDefault(), "%s", getFormattedGreaterValue(value));
                    unit = String.format(Locale.getDefault(), "%s", readingUnit.getLabel());
                } else {
                    // Nonzero values show as the rounded integer; values that round to zero, such
                    // as 0.004, fall back to getFormattedGreaterValue to keep significant digits.
                    if (tempValue != 0)
                        axisValue = String.format(Locale.getDefault(), "%d", tempValue);
                    else
                        axisValue = String.format(Locale.getDefault(), "%s", getFormattedGreaterValue(value));
                    unit = String.format(Locale.getDefault(), "%s%s", readingMagnitude.getLabel(), readingUnit.getLabel());
                }
            } else {
                axisValue = String.format(Locale.getDefault(), "%d", tempValue);
            }

            if (axis.equals(mYAxisLeft) && mIsYAxisLeftStateGreaterThan ||
                    (axis.equals(mYAxisRight) && mIsYAxisRightStateGreaterThan)) {
                axisValue = "> " + axisValue;
            }
            // Resets the counter so the next call is treated as the first again.
            mLabelIndex = 0;
        } else {
            // Non-label calls leave unit empty, so the text view below is cleared; tera-ohm values
            // keep two decimals except on the first call.
            if (mLabelIndex != 1 && readingMagnitude != null && FlukeDevice.BLE_READING_UNIT.BLE_READING_UNIT_TERA_OHMS.equals(readingUnit))
                axisValue = String.format(Locale.getDefault(), "%.2f", value);
            else
                axisValue = String.format(Locale.getDefault(), "%d", tempValue);
        }

        // Skipped on the early "OL" and "-OL" returns, so the unit text stays as previously set.
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(unit);
        }
        return axisValue;
    }

    private String getFormattedGreaterValue(float value) {
        // Widens precision only while the value prints as zero: 0.004 gives "0.00", then "0.004";
        // 0.00004 ends at "0.0000".
        String string = String.format(Locale.getDefault(), "%.2f", value);
        if (string.equals(String.format(Locale.getDefault(), "%.2f", 0f))) {
            string = String.format(Locale.getDefault(), "%.3f", value);
            if (string.equals(String.format(Locale.getDefault(), "%.3f", 0f)))
                string = String.format(Locale.getDefault(), "%.4f", value);
        }
        return string;
    }

    private long getXAxisValue(long value) {
        // Converts a millisecond timestamp to whole seconds after mStartTime; recombining the
        // parts equals adjustedValue / 1000, e.g. 3,723,500 ms gives 1 h, 2 m, 3 s and returns
        // 3723. For a time before mStartTime every part is zero or negative, so it falls through
        // and returns the negative seconds part.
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

    private class FormatXAxisValue implements IAxisValueFormatter {

        FormatXAxisValue() {
            super();
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis, boolean isLabel) {

            long longValue = HIGUtil.floatToLong(value, mStartTime, mWidthPx);
            longValue = getXAxisValue(longValue);
            String time;

            //if there is more than 1 minute
            if (longValue > 60) {
                // 3723 s becomes "62m3s"; minutes are not split into hours, and exactly 60 falls
                // through to "60s".
                time = (int) ((float) (longValue / 60)) + "m" + ((int) (longValue % 60)) + "s";
            } else if (longValue < 0) {
                // Negative values from times before mStartTime show as "0s".
                time = "0s";
            } else {
                time = longValue + "s";
            }
            return time;
        }
    }
}
