// Stand-in for the MPAndroidChart fork (not served): a pie (or donut, with a hole) chart. Slices go
// clockwise from the rotation angle and share maxAngle degrees by value; slice i takes the data set's
// colour i. The centre text is drawn in the hole. With rotation on, dragging turns the pie.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Draws the first data set as clockwise slices sized by absolute value, then the hole and the
 * centre text. It turns on drag and maps a touch to a slice index for highlights and markers.
 */
public class PieChart extends Chart<PieData> {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircle = new RectF();
    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;
    private float mMaxAngle = 360f;
    private float mHoleRadius = 50f;
    private CharSequence mCenterText = "";

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mCenterTextPaint.setColor(Color.BLACK);
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getMaxAngle() {
        return mMaxAngle;
    }

    /** The degrees that all slices share: 360 for a full pie, 180 for a half. */
    public void setMaxAngle(float angle) {
        mMaxAngle = angle;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    /** The hole's radius in percent of the pie's. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    /** The entries of this stand-in carry no label text, so there are no entry labels to draw. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    @Override
    protected List<? extends Entry> entriesOf(Object dataSet) {
        return ((PieDataSet) dataSet).getEntries();
    }

    private PieDataSet dataSet() {
        return mData.getDataSetByIndex(0);
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : dataSet().getEntries()) {
            total += Math.abs(entry.getValue());
        }
        return total;
    }

    private float sweep(PieEntry entry, float total) {
        return total == 0 ? 0 : Math.abs(entry.getValue()) / total * mMaxAngle;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float height = getHeight() - legendHeight();
        float radius = Math.min(getWidth(), height) * 0.45f;
        mCircle.set(getWidth() / 2f - radius, height / 2f - radius, getWidth() / 2f + radius, height / 2f + radius);
        PieDataSet set = dataSet();
        float total = total();
        float angle = mRotationAngle;
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweep(entries.get(i), total);
            mSlicePaint.setColor(set.getColor(i));
            // A highlight here dims every other slice to alpha 160, unlike MPAndroidChart, which
            // pushes the highlighted slice outward and leaves the rest unchanged.
            mSlicePaint.setAlpha(mHighlight != null && (int) mHighlight.getX() != i ? 160 : 255);
            canvas.drawArc(mCircle, angle, sweep, true, mSlicePaint);
            if (set.isDrawValuesEnabled() && set.getValueTextSize() > 0) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float textRadius = radius * (1f + mHoleRadius / 100f) / 2f;
                mTextPaint.setTextSize(set.getValueTextSize());
                // The value text here is always white and formatted as "#.#", unlike
                // MPAndroidChart, which uses the data set's value text colour and value formatter.
                mTextPaint.setColor(Color.WHITE);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(new DecimalFormat("#.#").format(entries.get(i).getValue()),
                        mCircle.centerX() + (float) Math.cos(middle) * textRadius,
                        mCircle.centerY() + (float) Math.sin(middle) * textRadius, mTextPaint);
            }
            angle += sweep;
        }
        // Only the white hole is drawn here; MPAndroidChart also draws a translucent ring around
        // the hole by default.
        if (mHoleRadius > 0) {
            mSlicePaint.setColor(Color.WHITE);
            mSlicePaint.setAlpha(255);
            canvas.drawCircle(mCircle.centerX(), mCircle.centerY(), radius * mHoleRadius / 100f, mSlicePaint);
        }
        if (mCenterText.length() > 0) {
            int width = (int) (radius * mHoleRadius / 100f * 1.4f);
            StaticLayout layout = StaticLayout.Builder.obtain(mCenterText, 0, mCenterText.length(), mCenterTextPaint,
                    Math.max(1, width)).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            int saveId = canvas.save();
            canvas.translate(mCircle.centerX() - width / 2f, mCircle.centerY() - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restoreToCount(saveId);
        }
    }

    private float angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - mCircle.centerY(), x - mCircle.centerX()));
        return (float) ((angle + 360) % 360);
    }

    @Override
    protected void onDrag(MotionEvent event, float dx, float dy) {
        // The turn stops when the finger lifts, unlike MPAndroidChart, where the pie keeps
        // spinning and slows down by default.
        if (mRotationEnabled && !mCircle.isEmpty()) {
            mRotationAngle += angleOf(event.getX(), event.getY()) - angleOf(event.getX() - dx, event.getY() - dy);
            invalidate();
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || Math.hypot(x - mCircle.centerX(), y - mCircle.centerY()) > mCircle.width() / 2f) {
            return null;
        }
        float touched = ((angleOf(x, y) - mRotationAngle) % 360 + 360) % 360;
        float total = total();
        float angle = 0;
        List<PieEntry> entries = dataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            angle += sweep(entries.get(i), total);
            if (touched < angle) {
                return new Highlight(i, entries.get(i).getValue(), 0);
            }
        }
        return null;
    }

    /** A pie's highlight holds the slice's index as its x. */
    @Override
    protected Entry entryForHighlight(Highlight highlight) {
        int index = (int) highlight.getX();
        List<PieEntry> entries = dataSet().getEntries();
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(new Highlight(x, 0f, dataSetIndex));
    }

    @Override
    protected float[] getMarkerPosition(Entry entry, Highlight highlight) {
        float total = total();
        float angle = mRotationAngle;
        List<PieEntry> entries = dataSet().getEntries();
        for (int i = 0; i < (int) highlight.getX() && i < entries.size(); i++) {
            angle += sweep(entries.get(i), total);
        }
        double middle = Math.toRadians(angle + sweep((PieEntry) entry, total) / 2f);
        float radius = mCircle.width() / 2f;
        return new float[] {mCircle.centerX() + (float) Math.cos(middle) * radius * 0.75f,
                mCircle.centerY() + (float) Math.sin(middle) * radius * 0.75f};
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        // Without custom entries this stub's legend is empty, unlike MPAndroidChart, which lists
        // each slice's label and colour.
        return getLegend().getCustomEntries() != null ? Arrays.asList(getLegend().getCustomEntries())
                : Collections.<LegendEntry>emptyList();
    }
}
