// Stand-in for the PDFjet library (not served): a point on a page, as Table.drawOn returns where it
// ended.
package com.pdfjet;

public class Point {
    private final float mX;
    private final float mY;

    Point(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
