/*
 * Draws a filled pie slice whose sweep follows the drawable's level. onLevelChange clamps the
 * level and asks for a redraw, and draw turns the stored level into an arc over the current
 * bounds; alpha and color filter both go to the one paint used for drawing.
 */
package com.syrirel.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A pie that fills clockwise from the top as its level (0 to 100, the memory used) rises.
 */
public class MemoryUpdateDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLevel;

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // Starting at -90 degrees puts the start at twelve o'clock, and the true flag closes the
        // slice through the centre; a level of 25 sweeps 360 * 25 / 100 = 90 degrees, a quarter
        // circle.
        canvas.drawArc(bounds, -90f, 360f * mLevel / 100f, true, mPaint);
    }

    @Override
    public boolean onLevelChange(int level) {
        // Levels above 100 draw a full circle and negative ones draw nothing.
        mLevel = Math.max(0, Math.min(100, level));
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
