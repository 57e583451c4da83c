// Stand-in for the MPAndroidChart fork (not served): the base of the charts with x and y axes. It
// shows a window of the x range (all of it, or at most the visible maximum, moved by moveViewToX or
// by dragging), fits each y axis to its data (or to the visible data with auto scaling) unless set
// by hand, and draws grid, limit lines, data, highlight and axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Moves its window only by panning, keeping the left edge of the visible x range in one field that
 * every read clamps to the data, and on each draw refits the y axes, sizes the content rectangle
 * from label widths and paints grid, clipped data and labels; the library instead keeps a zoom and
 * translation matrix in its viewport handler, so pinch and double-tap zoom have no effect here.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private boolean mDragEnabled = true;
    private boolean mDrawGridBackground;
    private boolean mAutoScaleMinMax;
    private boolean mHighlightPerDrag = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewXMin = -Float.MAX_VALUE;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(0xfff0f0f0);
        mXAxis.setGranularityEnabled(false);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** This stand-in does not zoom by pinching, so scaling is always off: nothing to set. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** See setScaleEnabled. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** See setScaleEnabled. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    /** Fits the y axes to the visible entries instead of all of them. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Moves the window so that its left edge is at xValue (as far as the data reaches). */
    public void moveViewToX(float xValue) {
        mViewXMin = xValue;
        invalidate();
    }

    /** Resets the zoom: shows the whole x range again, until a visible maximum is set. */
    public void fitScreen() {
        mViewXMin = -Float.MAX_VALUE;
        mVisibleXRangeMaximum = Float.MAX_VALUE;
        invalidate();
    }

    private float visibleXRange() {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return Math.min(range, mVisibleXRangeMaximum);
    }

    public float getLowestVisibleX() {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum() - visibleXRange();
        return Math.max(min, Math.min(mViewXMin, max));
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + visibleXRange();
    }

    /** The smallest and largest x of the entries (the x axis range comes from them). */
    protected abstract float[] dataXRange();

    /** The smallest and largest y of the entries on one axis with x in [fromX, toX]. */
    protected abstract float[] dataYRange(YAxis.AxisDependency dependency, float fromX, float toX);

    /** Draws the entries, clipped to the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        float[] x = dataXRange();
        mXAxis.calculate(x[0], x[1]);
        calculateYAxes(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    private void calculateYAxes(float fromX, float toX) {
        for (YAxis axis : new YAxis[] {mAxisLeft, mAxisRight}) {
            float[] y = dataYRange(axis.getAxisDependency(), fromX, toX);
            if (y[0] > y[1]) {
                YAxis other = axis == mAxisLeft ? mAxisRight : mAxisLeft;
                y = dataYRange(other.getAxisDependency(), fromX, toX);
            }
            if (y[0] > y[1]) {
                y = new float[] {0f, 0f};
            }
            axis.calculate(y[0], y[1]);
            axis.computeEntries(axis.getAxisMinimum(), axis.getAxisMaximum());
        }
    }

    @Override
    protected void onDrag(MotionEvent event, float dx, float dy) {
        // Panning happens here whenever dragging is on, and a drag highlights only when dragging
        // is off; the library, when the chart is fully zoomed out with no drag offset, highlights
        // per drag instead of panning, so with dragging on and no visible maximum set, a drag in
        // this stub moves nothing and highlights nothing.
        if (mDragEnabled) {
            float width = mViewPortHandler.contentWidth();
            if (width > 0) {
                mViewXMin = getLowestVisibleX() - dx / width * visibleXRange();
            }
            if (getOnChartGestureListener() != null) {
                getOnChartGestureListener().onChartTranslate(event, dx, dy);
            }
            invalidate();
        } else if (mHighlightPerDrag) {
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
        }
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setTypeface(axis.getTypeface());
        float width = 0;
        for (float value : axis.getEntries()) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + Utils.convertDpToPixel(8f);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float lowest = getLowestVisibleX();
        float highest = getHighestVisibleX();
        if (mAutoScaleMinMax) {
            calculateYAxes(lowest, highest);
        } else {
            calculateYAxes(-Float.MAX_VALUE, Float.MAX_VALUE);
        }
        mXAxis.computeEntries(lowest, highest);
        if (mData instanceof LineData) {
            mXAxis.setXValues(((LineData) mData).getXValues());
        }

        float gap = Utils.convertDpToPixel(4f);
        float xLabels = mXAxisRenderer.labelAreaHeight();
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mViewPortHandler.restrainViewPort(
                gap + yLabelWidth(mAxisLeft) + mExtraLeftOffset,
                gap + (xOnTop ? xLabels : mAxisLeft.getTextSize()) + mExtraTopOffset,
                gap + yLabelWidth(mAxisRight) + mExtraRightOffset,
                gap + (xOnTop ? mAxisLeft.getTextSize() : xLabels) + legendHeight() + Math.max(0f, mExtraBottomOffset));
        mLeftAxisTransformer.prepareMatrix(lowest, highest - lowest, mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrix(lowest, highest - lowest, mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        drawYGridLines(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYGridLines(canvas, mAxisRight, mRightAxisTransformer);
        drawLimitLines(canvas, true);

        int saveId = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        drawHighlight(canvas);
        canvas.restoreToCount(saveId);

        drawLimitLines(canvas, false);
        mXAxisRenderer.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer);
    }

    private void drawYGridLines(Canvas canvas, YAxis axis, Transformer transformer) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mRenderPaint.setColor(axis.getGridColor());
        for (float value : axis.getEntries()) {
            float y = transformer.yPixel(value);
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mRenderPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer transformer) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        if (axis.isDrawAxisLineEnabled()) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setPathEffect(null);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
            mRenderPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mRenderPaint);
        }
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = Utils.convertDpToPixel(4f);
        float[] entries = axis.getEntries();
        int count = axis.isDrawTopYLabelEntryEnabled() ? entries.length : entries.length - 1;
        for (int i = 0; i < count; i++) {
            float y = transformer.yPixel(entries[i]) + mTextPaint.getTextSize() / 3f;
            canvas.drawText(axis.getFormattedLabel(entries[i]), left ? x - gap : x + gap, y, mTextPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        drawLimitLines(canvas, mXAxis, behindData, mLeftAxisTransformer, true);
        drawLimitLines(canvas, mAxisLeft, behindData, mLeftAxisTransformer, false);
        drawLimitLines(canvas, mAxisRight, behindData, mRightAxisTransformer, false);
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis, boolean behindData, Transformer transformer,
                                boolean vertical) {
        if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
            return;
        }
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) {
                continue;
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(line.getLineColor());
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(line.getLineWidth()));
            mRenderPaint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            float position = vertical ? transformer.xPixel(line.getLimit()) : transformer.yPixel(line.getLimit());
            if (vertical) {
                path.moveTo(position, mViewPortHandler.contentTop());
                path.lineTo(position, mViewPortHandler.contentBottom());
            } else {
                path.moveTo(mViewPortHandler.contentLeft(), position);
                path.lineTo(mViewPortHandler.contentRight(), position);
            }
            canvas.drawPath(path, mRenderPaint);
            mRenderPaint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                LimitLine.LimitLabelPosition labelPosition = line.getLabelPosition();
                boolean leftSide = labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP
                        || labelPosition == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                boolean topSide = labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP
                        || labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP;
                mTextPaint.setTextSize(line.getTextSize());
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float gap = Utils.convertDpToPixel(4f);
                float x = vertical ? position + (leftSide ? -gap : gap)
                        : leftSide ? mViewPortHandler.contentLeft() + gap : mViewPortHandler.contentRight() - gap;
                float y = vertical ? (topSide ? mViewPortHandler.contentTop() + line.getTextSize() : mViewPortHandler.contentBottom() - gap)
                        : topSide ? position - gap : position + line.getTextSize() + gap;
                if (vertical) {
                    mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                }
                canvas.drawText(line.getLabel(), x, y, mTextPaint);
            }
        }
    }

    /** Draws the highlight of the highlighted entry: a vertical line here. */
    protected void drawHighlight(Canvas canvas) {
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        // Picks the entry nearest in x alone across all data sets, with the earlier data set
        // winning ties and NaN values skipped, while the library's highlighter also weighs the
        // touch's y distance to choose between data sets and ignores touches beyond its maximum
        // highlight distance.
        float xValue = mLeftAxisTransformer.xValue(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry entry : entriesOf(mData.getDataSetByIndex(i))) {
                float distance = Math.abs(entry.getX() - xValue);
                if (distance < bestDistance && !Float.isNaN(entry.getY())) {
                    bestDistance = distance;
                    best = new Highlight(entry.getX(), entry.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry entry, Highlight highlight) {
        Object set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        Transformer transformer = getTransformer(axisDependencyOf(set));
        return new float[] {transformer.xPixel(entry.getX()), transformer.yPixel(entry.getY())};
    }

    /** The y axis that a data set of this chart is drawn against. */
    protected abstract YAxis.AxisDependency axisDependencyOf(Object dataSet);
}
