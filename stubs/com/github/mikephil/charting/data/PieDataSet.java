// Stand-in for the MPAndroidChart fork (not served): the slices of a pie; slice i takes colour i.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
