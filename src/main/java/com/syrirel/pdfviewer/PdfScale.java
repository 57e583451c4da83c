/*
 * Holds a zoom factor and the point it centres on, all fixed at construction. DEFAULT_SCALE is 1,
 * an unscaled view.
 */
package com.syrirel.pdfviewer;

public class PdfScale {

    public static final float DEFAULT_SCALE = 1;

    private float mScale;

    private float mCenterX;

    private float mCenterY;

    public PdfScale(float scale, float centerX, float centerY) {
        mScale = scale;
        mCenterX = centerX;
        mCenterY = centerY;
    }

    public float getScale() {
        return mScale;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

}
