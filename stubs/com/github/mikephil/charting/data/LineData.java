// Stand-in for the MPAndroidChart fork (not served): the line series of a LineChart, and the x
// values (labels by x index) of the 2.x form.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<ILineDataSet> {
    private final List<String> mXValues = new ArrayList<>();

    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }

    public LineData(List<? extends ILineDataSet> dataSets) {
        super(dataSets);
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) {
            set.addEntry(entry);
        }
    }

    /** Inserts the entry at position index of the data set at dataSetIndex. */
    public void addEntry(int index, Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) {
            set.getEntries().add(index, entry);
        }
    }

    /** Removes the entry at x xValue from the data set at dataSetIndex. */
    public boolean removeEntry(float xValue, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        Entry entry = set != null ? set.getEntryForXValue(xValue, Float.NaN) : null;
        return entry != null && entry.getX() == xValue && set.removeEntry(entry);
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Empties every data set. */
    public void clearValues() {
        for (ILineDataSet set : mDataSets) {
            set.clear();
        }
    }

    public void addXValue(String xValue) {
        mXValues.add(xValue);
    }

    public void clearXValue() {
        mXValues.clear();
    }

    public int getXValCount() {
        return mXValues.size();
    }

    public List<String> getXValues() {
        return mXValues;
    }
}
