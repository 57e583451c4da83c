/*
 * Mutable holder for a view's zoom scale, scroll offsets and rotation. Its public fields are set
 * directly or through the four-argument constructor.
 */
package com.syrirel.SmartView.utils;

import java.util.Locale;

public class ZoomState
{
    public float scale;
    public int   scrollX;
    public int   scrollY;
    public float rotation;

    public ZoomState()
    {
    }


    public ZoomState(float mScale, int mScrollX, int mScrollY, float rotation)
    {
        this.scale = mScale;
        this.scrollX = mScrollX;
        this.scrollY = mScrollY;
        this.rotation = rotation;
    }

    @Override
    public String toString()
    {
        // Locale.US keeps a decimal point in the scale, and rotation is not printed.
        return String.format(Locale.US, "Scale: %.2f, X: %d, Y: %d", scale, scrollX, scrollY);
    }
}
