// Stand-in for the MPAndroidChart fork (com.github.mikephil.charting is not served; only
// utils/Constants is own): only the members this app calls. Turns an axis value into its label;
// the chart passes isLabel = true when it draws the axis labels.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis, boolean isLabel);
}
