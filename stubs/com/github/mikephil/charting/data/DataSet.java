// Stand-in for the MPAndroidChart fork (not served): the entries of one series, sorted by x, with
// its colours, axis and value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a series' entries in x order and its colour, axis side and value-text settings; min and
 * max are recomputed on each call rather than cached.
 */
public abstract class DataSet<T extends Entry> {
    protected List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    private boolean mDrawValues = true;
    private float mValueTextSize = Utils.convertDpToPixel(9f);

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<T>();
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public int getEntryIndex(Entry entry) {
        return mEntries.indexOf(entry);
    }

    /** Adds the entry where its x keeps the entries in order. */
    public boolean addEntry(T entry) {
        // Walks back past every entry with a larger x, so a new entry lands after those with equal
        // x; MPAndroidChart's DataSet.addEntry instead appends at the end.
        int index = mEntries.size();
        while (index > 0 && mEntries.get(index - 1).getX() > entry.getX()) {
            index--;
        }
        mEntries.add(index, entry);
        return true;
    }

    public boolean removeEntry(T entry) {
        return mEntries.remove(entry);
    }

    public void clear() {
        mEntries.clear();
    }

    /**
     * The entry whose x is closest to xValue (of those, the one whose y is closest to closestToY
     * unless that is NaN), or null without entries.
     */
    public T getEntryForXValue(float xValue, float closestToY) {
        T closest = null;
        for (T entry : mEntries) {
            if (closest == null) {
                closest = entry;
                continue;
            }
            float dx = Math.abs(entry.getX() - xValue) - Math.abs(closest.getX() - xValue);
            if (dx < 0 || dx == 0 && !Float.isNaN(closestToY)
                    && Math.abs(entry.getY() - closestToY) < Math.abs(closest.getY() - closestToY)) {
                closest = entry;
            }
        }
        return closest;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T entry : mEntries) {
            min = Math.min(min, entry.getX());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T entry : mEntries) {
            max = Math.max(max, entry.getX());
        }
        return max;
    }

    /** The smallest y of the entries whose x is in [fromX, toX] (NaN values left out). */
    public float getYMin(float fromX, float toX) {
        float min = Float.MAX_VALUE;
        for (T entry : mEntries) {
            if (entry.getX() >= fromX && entry.getX() <= toX && !Float.isNaN(entry.getY())) {
                min = Math.min(min, entry.getY());
            }
        }
        return min;
    }

    public float getYMax(float fromX, float toX) {
        float max = -Float.MAX_VALUE;
        for (T entry : mEntries) {
            if (entry.getX() >= fromX && entry.getX() <= toX && !Float.isNaN(entry.getY())) {
                max = Math.max(max, entry.getY());
            }
        }
        return max;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /**
     * With an empty colour list this stub returns black, unlike MPAndroidChart, where both
     * getColor forms read the list directly and throw.
     */
    public int getColor() {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(0);
    }

    public int getColor(int index) {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors = new ArrayList<>(Collections.singletonList(color));
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }
}
