// Stand-in for the MPAndroidChart fork (not served): a line series, as LineData hands it out.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Only a subset of MPAndroidChart's ILineDataSet, which also declares members such as circle
 * radius and fill settings.
 */
public interface ILineDataSet {
    List<Entry> getEntries();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getEntryIndex(Entry entry);

    Entry getEntryForXValue(float xValue, float closestToY);

    boolean addEntry(Entry entry);

    boolean removeEntry(Entry entry);

    void clear();

    float getXMin();

    float getXMax();

    float getYMin(float fromX, float toX);

    float getYMax(float fromX, float toX);

    YAxis.AxisDependency getAxisDependency();

    String getLabel();

    int getColor();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    boolean isHighlightEnabled();

    int getHighLightColor();

    boolean isHorizontalHighlightIndicatorEnabled();
}
