// Stand-in for the MPAndroidChart fork (not served): a bar chart. Each entry is a bar centred on its
// x, stacked from 0 by its values, segment i in the data set's colour i.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws each bar data set as filled rectangles centred on the entries' x values, and computes the
 * x and y ranges from the data sets for the base class.
 */
public class BarChart extends BarLineChartBase<BarData> {
    /**
     * The bar width is fixed here, while MPAndroidChart takes it from the BarData's bar width,
     * which is 0.85 by default.
     */
    private static final float BAR_WIDTH = 0.85f;

    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Widens the x range by half a bar on each side, so that the outer bars show whole. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected List<? extends Entry> entriesOf(Object dataSet) {
        return ((BarDataSet) dataSet).getEntries();
    }

    @Override
    protected YAxis.AxisDependency axisDependencyOf(Object dataSet) {
        return ((BarDataSet) dataSet).getAxisDependency();
    }

    @Override
    protected float[] dataXRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
                max = Math.max(max, set.getXMax());
            }
        }
        if (min > max) {
            return new float[] {0f, 0f};
        }
        float margin = mFitBars ? BAR_WIDTH / 2f : 0f;
        return new float[] {min - margin, max + margin};
    }

    @Override
    protected float[] dataYRange(YAxis.AxisDependency dependency, float fromX, float toX) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() == dependency && set.getEntryCount() > 0) {
                min = Math.min(min, Math.min(0f, set.getYMin(fromX, toX)));
                max = Math.max(max, Math.max(0f, set.getYMax(fromX, toX)));
            }
        }
        return new float[] {min, max};
    }

    @Override
    protected void drawData(Canvas canvas) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            Transformer transformer = getTransformer(set.getAxisDependency());
            for (BarEntry entry : set.getEntries()) {
                float left = transformer.xPixel(entry.getX() - BAR_WIDTH / 2f);
                float right = transformer.xPixel(entry.getX() + BAR_WIDTH / 2f);
                float[] values = entry.getYVals() != null ? entry.getYVals() : new float[] {entry.getY()};
                float base = 0f;
                // Segments stack on one running total, so a negative value stacks down from the
                // segments below it. MPAndroidChart instead stacks negative values separately,
                // downward from zero.
                for (int i = 0; i < values.length; i++) {
                    mRenderPaint.setColor(set.getColor(i));
                    canvas.drawRect(left, transformer.yPixel(base + values[i]), right, transformer.yPixel(base), mRenderPaint);
                    base += values[i];
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlightEntry == null) {
            return;
        }
        BarDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        Transformer transformer = getTransformer(set.getAxisDependency());
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(0x78000000);
        canvas.drawRect(transformer.xPixel(mHighlightEntry.getX() - BAR_WIDTH / 2f), transformer.yPixel(mHighlightEntry.getY()),
                transformer.xPixel(mHighlightEntry.getX() + BAR_WIDTH / 2f), transformer.yPixel(0f), mRenderPaint);
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        if (getLegend().getCustomEntries() != null) {
            return Arrays.asList(getLegend().getCustomEntries());
        }
        List<LegendEntry> entries = new ArrayList<>();
        for (BarDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new LegendEntry(set.getLabel(), set.getColor()));
            }
        }
        return entries;
    }
}
