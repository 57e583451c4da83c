/*
 * Pairs two mutable android Points as a line segment, and the int constructor builds both points
 * from four coordinates.
 */
package com.syrirel.openaccess;

import android.graphics.Point;

/**
 * A line between two points.
 */
public class Line {
    public Point start;
    public Point end;

    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Line(int startX, int startY, int endX, int endY) {
        this(new Point(startX, startY), new Point(endX, endY));
    }

    @Override
    public String toString() {
        // For example, new Line(1, 2, 3, 4) prints "(1, 2) - (3, 4)".
        return "(" + start.x + ", " + start.y + ") - (" + end.x + ", " + end.y + ")";
    }
}
