// Stand-in for the MPAndroidChart fork (com.github.mikephil.charting is not served; only
// utils/Constants is own): only the members this app calls. The base of the chart views: data,
// description, legend, marker, highlight and the touch gestures (tap, double tap, long press, fling,
// and drag, which subclasses turn into panning).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Collections;
import java.util.List;

/**
 * Handles touches in its own onTouchEvent, turning movement past 4 dp into drag steps for
 * subclasses and taps into highlights, where the library hands touches to a separate chart touch
 * listener that also pinch-zooms and lets a drag glide on after release.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private MarkerView mMarker;
    protected Highlight mHighlight;
    protected Entry mHighlightEntry;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private OnChartGestureListener mGestureListener;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;
    private final GestureDetector mGestureDetector;
    private float mLastTouchX;
    private float mLastTouchY;
    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gestures come on the main thread; a chart may be built on another (drawn into a picture to share).
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                if (mHighlightPerTapEnabled) {
                    Highlight touched = getHighlightByTouchPoint(e.getX(), e.getY());
                    boolean same = touched != null && mHighlight != null && touched.getX() == mHighlight.getX()
                            && touched.getDataSetIndex() == mHighlight.getDataSetIndex();
                    highlightValue(same ? null : touched);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap is only reported here; the library zooms in on the tapped point
                // when double-tap zoom is on, as it is by default.
                mLastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastGesture = ChartTouchListener.ChartGesture.FLING;
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        }, new android.os.Handler(android.os.Looper.getMainLooper()));
        mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mHighlightEntry = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data: the chart shows that it has none. */
    public void clear() {
        mData = null;
        mHighlight = null;
        mHighlightEntry = null;
        invalidate();
    }

    /** True without data or without any entry. */
    public boolean isEmpty() {
        if (mData == null) {
            return true;
        }
        for (Object set : mData.getDataSets()) {
            if (!entriesOf(set).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The entries of one of this chart's data sets. */
    protected abstract List<? extends Entry> entriesOf(Object dataSet);

    /** Takes in changes made to the data since it was set. */
    public void notifyDataSetChanged() {
    }

    public Description getDescription() {
        return mDescription;
    }

    /** A null description draws none. */
    public void setDescription(Description description) {
        mDescription = description;
    }

    /** 2.x: sets the description's text. */
    public void setDescription(String text) {
        if (mDescription == null) {
            mDescription = new Description();
        }
        mDescription.setText(text);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    /** The view drawn over a highlighted value. */
    public void setMarker(MarkerView marker) {
        mMarker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    protected OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    /** Extra space around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    /** Highlights the entry of data set dataSetIndex closest to x. */
    public void highlightValue(float x, int dataSetIndex) {
        Object set = mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()
                ? mData.getDataSetByIndex(dataSetIndex) : null;
        Entry closest = null;
        for (Entry entry : set != null ? entriesOf(set) : Collections.<Entry>emptyList()) {
            if (closest == null || Math.abs(entry.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = entry;
            }
        }
        highlightValue(closest == null ? null : new Highlight(closest.getX(), closest.getY(), dataSetIndex));
    }

    /** Highlights the value, or clears the highlight with null. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        mHighlightEntry = null;
        if (highlight != null && mData != null) {
            mHighlightEntry = entryForHighlight(highlight);
            if (mHighlightEntry == null) {
                mHighlight = null;
            }
        }
        invalidate();
    }

    /** The entry that a highlight points at: the one at its x in its data set. */
    protected Entry entryForHighlight(Highlight highlight) {
        Object set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        for (Entry entry : set != null ? entriesOf(set) : Collections.<Entry>emptyList()) {
            // Needs an entry at exactly the highlight's x, so highlightValue clears a highlight
            // whose x falls between entries; the library instead resolves it to the entry closest
            // in x.
            if (entry.getX() == highlight.getX()) {
                return entry;
            }
        }
        return null;
    }

    /** The value at a touched point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Called while a finger moves by (dx, dy) pixels. */
    protected void onDrag(MotionEvent event, float dx, float dy) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
                // Stops the parent from intercepting from the first touch down, so a scrolling
                // container around the chart does not scroll for the rest of a gesture that starts
                // on it; the library asks for this only once a drag or zoom begins.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastTouchX;
                float dy = event.getY() - mLastTouchY;
                if (mLastGesture == ChartTouchListener.ChartGesture.DRAG || Math.hypot(dx, dy) > Utils.convertDpToPixel(4f)) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    mLastTouchX = event.getX();
                    mLastTouchY = event.getY();
                    onDrag(event, dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawChart(canvas);
        drawLegend(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(mDescription.getTextSize());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - Utils.convertDpToPixel(8f),
                    getHeight() - Utils.convertDpToPixel(8f), mTextPaint);
        }
        if (mMarker != null && mHighlight != null && mHighlightEntry != null) {
            float[] position = getMarkerPosition(mHighlightEntry, mHighlight);
            mMarker.refreshContent(mHighlightEntry, mHighlight);
            mMarker.draw(canvas, position[0], position[1]);
        }
    }

    /** Draws the data with its axes. */
    protected abstract void drawChart(Canvas canvas);

    /** Where the marker of a highlighted entry points to, in pixels. */
    protected abstract float[] getMarkerPosition(Entry entry, Highlight highlight);

    /** The legend's entries: custom ones, else one a data set that has a label. */
    protected abstract List<LegendEntry> legendEntries();

    protected float legendHeight() {
        return mLegend.isEnabled() && !legendEntries().isEmpty() ? mLegend.getTextSize() * 2f : 0f;
    }

    private void drawLegend(Canvas canvas) {
        if (legendHeight() == 0f) {
            return;
        }
        float size = mLegend.getTextSize();
        float x = Utils.convertDpToPixel(8f);
        float y = getHeight() - size / 2f;
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTextSize(size);
        for (LegendEntry entry : legendEntries()) {
            mTextPaint.setColor(entry.formColor);
            canvas.drawRect(x, y - size, x + size, y, mTextPaint);
            x += size * 1.5f;
            mTextPaint.setColor(mLegend.getTextColor());
            canvas.drawText(entry.label, x, y, mTextPaint);
            x += mTextPaint.measureText(entry.label) + size;
        }
    }
}
