// Stand-in for the MPAndroidChart fork (not served): the legend under the chart, one entry a data
// set unless custom entries are given.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private LegendEntry[] mCustomEntries;

    public void setCustom(LegendEntry[] entries) {
        mCustomEntries = entries;
    }

    /** The custom entries, or null when the legend lists the data sets. */
    public LegendEntry[] getCustomEntries() {
        return mCustomEntries;
    }
}
