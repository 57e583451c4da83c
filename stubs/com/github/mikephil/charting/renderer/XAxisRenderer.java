// Stand-in for the MPAndroidChart fork (not served): draws the x axis: its line, grid lines and
// labels. Subclasses may draw each label their own way by overriding drawLabel.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the x axis' line, grid lines and labels inside the content rectangle, skipping values that
 * map outside it by more than half a pixel.
 */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    private boolean onTop() {
        return mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
    }

    /** The height that the labels take below (or above) the content, turned as they are drawn. */
    public float labelAreaHeight() {
        if (!mXAxis.isEnabled()) {
            return 0f;
        }
        preparePaint();
        float width = 0;
        for (float value : mXAxis.getEntries()) {
            width = Math.max(width, mAxisLabelPaint.measureText(mXAxis.getFormattedLabel(value)));
        }
        float height = mAxisLabelPaint.getFontSpacing();
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        return (float) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle))) + Utils.convertDpToPixel(4f);
    }

    private void preparePaint() {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mLinePaint.setColor(mXAxis.getGridColor());
        for (float value : mXAxis.getEntries()) {
            float x = mTrans.xPixel(value);
            if (x >= mViewPortHandler.contentLeft() - 0.5f && x <= mViewPortHandler.contentRight() + 0.5f) {
                c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
            }
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        // TOP_INSIDE is treated as TOP and every other position as bottom, so BOTH_SIDED draws one
        // axis line and one row of labels, unlike MPAndroidChart, which draws them on both sides.
        float y = onTop() ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        preparePaint();
        float angle = mXAxis.getLabelRotationAngle();
        float gap = Utils.convertDpToPixel(4f);
        float y = onTop() ? mViewPortHandler.contentTop() - gap : mViewPortHandler.contentBottom() + gap;
        float[] entries = mXAxis.getEntries();
        for (int i = 0; i < entries.length; i++) {
            float x = mTrans.xPixel(entries[i]);
            if (x < mViewPortHandler.contentLeft() - 0.5f || x > mViewPortHandler.contentRight() + 0.5f) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(entries[i]);
            float anchorX = angle != 0 ? (angle < 0 ? 1f : 0f) : 0.5f;
            if (angle == 0 && mXAxis.isAvoidFirstLastClippingEnabled()) {
                anchorX = i == 0 ? 0f : i == entries.length - 1 ? 1f : 0.5f;
            }
            drawLabel(c, label, x, y, new MPPointF(anchorX, onTop() ? 1f : 0f), angle);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
