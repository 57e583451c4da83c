// Stand-in for the MPAndroidChart fork (not served): a series of bars; stack segment i takes
// colour i.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
