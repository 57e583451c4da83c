// Stand-in for the MPAndroidChart fork (not served): a line chart. Each data set is a line through
// its entries; an entry with no value (NaN) or an invalid or open reading state (utils/Constants)
// breaks the line. Entries with an icon show it at their point. The fork's positive and negative
// "OL" (overload) levels are kept for the app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Constants;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws each data set as a broken path with dots, value labels, icons and a vertical highlight
 * line, but fixes several per-set styles that the library takes from the data set.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private float mPositiveOLValue;
    private float mNegativeOLValue;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    public float getPositiveOLValue() {
        return mPositiveOLValue;
    }

    public void setPositiveOLValue(float value) {
        mPositiveOLValue = value;
    }

    public float getNegativeOLValue() {
        return mNegativeOLValue;
    }

    public void setNegativeOLValue(float value) {
        mNegativeOLValue = value;
    }

    /** 2.x: the number of x values (labels by x index) of the data. */
    public int getXValCount() {
        return mData == null ? 0 : mData.getXValCount();
    }

    /** 2.x: the first whole x index in the window. */
    public int getLowestVisibleXIndex() {
        return (int) Math.ceil(getLowestVisibleX());
    }

    /** 2.x: the last whole x index in the window. */
    public int getHighestVisibleXIndex() {
        return (int) Math.floor(getHighestVisibleX());
    }

    /** 2.x: the entries of all data sets at x index xIndex. */
    public List<Entry> getEntriesAtIndex(int xIndex) {
        List<Entry> entries = new ArrayList<>();
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                for (Entry entry : set.getEntries()) {
                    if (entry.getX() == xIndex) {
                        entries.add(entry);
                    }
                }
            }
        }
        return entries;
    }

    /**
     * Highlights the entry at position entryIndex of the data set at dataSetIndex. Lines have no
     * stacks, so stackIndex picks nothing here.
     */
    public void highlightPoint(int entryIndex, int dataSetIndex, int stackIndex) {
        ILineDataSet set = mData != null ? mData.getDataSetByIndex(dataSetIndex) : null;
        if (set == null || entryIndex < 0 || entryIndex >= set.getEntryCount()) {
            highlightValue(null);
            return;
        }
        Entry entry = set.getEntryForIndex(entryIndex);
        highlightValue(new Highlight(entry.getX(), entry.getY(), dataSetIndex));
    }

    @Override
    protected List<? extends Entry> entriesOf(Object dataSet) {
        return ((ILineDataSet) dataSet).getEntries();
    }

    @Override
    protected YAxis.AxisDependency axisDependencyOf(Object dataSet) {
        return ((ILineDataSet) dataSet).getAxisDependency();
    }

    @Override
    protected float[] dataXRange() {
        float min = mData.getXValCount() > 0 ? 0f : Float.MAX_VALUE;
        float max = mData.getXValCount() > 0 ? mData.getXValCount() - 1 : -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
                max = Math.max(max, set.getXMax());
            }
        }
        return min > max ? new float[] {0f, 0f} : new float[] {min, max};
    }

    @Override
    protected float[] dataYRange(YAxis.AxisDependency dependency, float fromX, float toX) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() == dependency) {
                min = Math.min(min, set.getYMin(fromX, toX));
                max = Math.max(max, set.getYMax(fromX, toX));
            }
        }
        return new float[] {min, max};
    }

    private static boolean breaksLine(Entry entry) {
        int state = entry.getReadingState();
        return Float.isNaN(entry.getY()) || state == Constants.READING_STATE_INVALID
                || state == Constants.READING_STATE_OPEN || state == Constants.READING_STATE_INVALID_3560;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            Transformer transformer = getTransformer(set.getAxisDependency());
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            Path path = new Path();
            boolean drawing = false;
            for (Entry entry : set.getEntries()) {
                if (breaksLine(entry)) {
                    drawing = false;
                } else if (drawing) {
                    path.lineTo(transformer.xPixel(entry.getX()), transformer.yPixel(entry.getY()));
                } else {
                    path.moveTo(transformer.xPixel(entry.getX()), transformer.yPixel(entry.getY()));
                    drawing = true;
                }
            }
            canvas.drawPath(path, mRenderPaint);
            mRenderPaint.setPathEffect(null);
            drawPoints(canvas, set, transformer);
        }
    }

    private void drawPoints(Canvas canvas, ILineDataSet set, Transformer transformer) {
        // Circle radius is fixed at 4 dp, the hole at half of it in white, and value labels are
        // dark grey in a one-decimal format, whereas the library takes each data set's circle
        // radius, hole radius and hole color, value text color and value formatter.
        float radius = Utils.convertDpToPixel(4f);
        DecimalFormat format = new DecimalFormat("#.#");
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry entry : set.getEntries()) {
            if (breaksLine(entry)) {
                continue;
            }
            float x = transformer.xPixel(entry.getX());
            float y = transformer.yPixel(entry.getY());
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, mRenderPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                canvas.drawText(format.format(entry.getY()), x, y - radius * 1.5f, mTextPaint);
            }
            if (entry.getResId() != 0 && entry.showIcon()) {
                Drawable icon = getContext().getDrawable(entry.getResId());
                if (icon != null) {
                    int half = (int) (icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() / 2 : radius * 2);
                    int halfHeight = (int) (icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() / 2 : radius * 2);
                    icon.setBounds((int) x - half, (int) y - halfHeight, (int) x + half, (int) y + halfHeight);
                    icon.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlightEntry == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        Transformer transformer = getTransformer(set.getAxisDependency());
        float x = transformer.xPixel(mHighlightEntry.getX());
        float y = transformer.yPixel(mHighlightEntry.getY());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mRenderPaint.setColor(set.getHighLightColor());
        // The vertical highlight line is always drawn, 1 dp wide; the library draws it only when
        // the set's vertical highlight indicator is on and uses the set's highlight line width.
        canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mRenderPaint);
        if (set.isHorizontalHighlightIndicatorEnabled() && !Float.isNaN(y)) {
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mRenderPaint);
        }
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        if (getLegend().getCustomEntries() != null) {
            return Arrays.asList(getLegend().getCustomEntries());
        }
        List<LegendEntry> entries = new ArrayList<>();
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new LegendEntry(set.getLabel(), set.getColor()));
            }
        }
        return entries;
    }
}
