/*
 * Holds the render width, height and off-screen size, which are set once in the constructor. It
 * also holds the bitmap config.
 */
package com.syrirel.pdfviewer;

import android.graphics.Bitmap;

public class PdfRendererParams {

    private final static Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private int mWidth;

    private int mHeight;

    private int mOffScreenSize;

    /**
     * Has no setter, so getConfig always returns ARGB_8888.
     */
    private Bitmap.Config config = DEFAULT_CONFIG;

    public PdfRendererParams(int width, int height, int offScreenSize) {
        mWidth = width;
        mHeight = height;
        mOffScreenSize = offScreenSize;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getOffScreenSize() {
        return mOffScreenSize;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

}
