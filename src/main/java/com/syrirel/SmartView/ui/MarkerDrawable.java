package com.syrirel.SmartView.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import com.syrirel.SmartView.utils.InterceptResponse;
import com.syrirel.openaccess.Line;
import com.syrirel.openaccess.marker.EllipseMarker;
import com.syrirel.openaccess.marker.LineMarker;
import com.syrirel.openaccess.marker.Marker;
import com.syrirel.openaccess.marker.MarkerType;
import com.syrirel.openaccess.marker.PointMarker;
import com.syrirel.openaccess.marker.RectMarker;

/**
 * Used to draw a marker on the display.
 */

public class MarkerDrawable extends Drawable {

    public static final String TAG = "MarkerDrawable";
    private static final boolean SHOW_TOUCHES = false;
    private static final int MIN_RECT_SIZE = 20;
    private static final int TOUCH_BUFFER_DP = 24;

    private final float density;
    private MarkerState mMarkerState;
    private boolean hasTouch;

    private float touchBufferPx;

    /**
     * @param resources   Application resources
     * @param marker      Marker object itself
     * @param markerType  Type of marker
     */
    public MarkerDrawable(Resources resources, Marker marker, MarkerType markerType) {
        // density converts the dp touch buffer to pixels in calculateTouchBuffer.
        density = resources.getDisplayMetrics().density;

        mMarkerState = new MarkerState();
        mMarkerState.mType = MarkerType.Rectangle;
        mMarkerState.mMarker = marker;
        // Overrides the Rectangle default set above, so the type passed in always wins.
        mMarkerState.mType = markerType;

        // Only the colour and style are fixed here; the stroke width comes from
        // calculateTouchBuffer.
        mMarkerState.mTouchPaint.setColor(0xffffc627);
        mMarkerState.mTouchPaint.setStyle(Paint.Style.STROKE);
    }

    private static class MarkerState {
        Paint mPaint; //Used to draw the marker lines, etc.
        Paint mTouchPaint; //Used to draw power points (touch areas)
        Marker mMarker; //Marker object
        Line mRelativeLineCoordinates; //Line coordinates, in relative units (i.e. pre-scaling)
        PointF mTouchPointRelative; //Relative Point of touch from marker (i.e., pre-scaling)
                                    // This is used to maintain marker position while moving
        TouchablePoint mTouchPoint;
        MarkerType mType;
        Rect mPadding;
        int mAlpha;
        float mStrokeMultiplier; // For accessibility

        /** Initialize values */
        MarkerState() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mAlpha = 255;
            mStrokeMultiplier = 1.0f;
            mTouchPointRelative = new PointF();
        }
    }

    /** @return Marker associated with this Drawable */
    public Marker getMarker() {
        return mMarkerState.mMarker;
    }

    /** Set Marker object associated with this Drawable and invalidate */
    public void setMarker(Marker marker) {
        mMarkerState.mMarker = marker;
        invalidateSelf();
    }

    private Point offset = new Point(0, 0);
    /** Sets the offset that is subtracted from incoming touch coordinates. */

    public void setOffset(Point offset) {
        // The Point is kept by reference, so later changes to it by the caller also change the
        // subtraction.
        this.offset = offset;
    }

    /** @param padding The extra space surrounding the shape */
    public void setPadding(Rect padding) {
        // The Rect is copied into the drawable's own instance, so later changes to the argument
        // have no effect. Null removes the padding.
        if (padding == null) {
            mMarkerState.mPadding = null;
        } else {
            if (mMarkerState.mPadding == null) {
                mMarkerState.mPadding = new Rect();
            }
            mMarkerState.mPadding.set(padding);
        }
        invalidateSelf();
    }

    /** @return True if a padding was set and copied into {@code padding} */
    @Override
    public boolean getPadding(Rect padding) {
        // super.getPadding zeroes padding and returns false.
        if (mMarkerState.mPadding != null) {
            padding.set(mMarkerState.mPadding);
            return true;
        } else {
            return super.getPadding(padding);
        }
    }

    /** Multipler to be supplied by code responding to system accessibility settings
     * @param mult General multiplier for UI scaling components */
    public void setStrokeMultiplier(float mult) {
        // Values of 0 or below are ignored. There is no invalidate, so a new value shows on the
        // next draw, where anything under 1 is raised to 1.
        if (mult <= 0) {
            return;
        }
        //noinspection AssignmentToSuperclassField
        mMarkerState.mStrokeMultiplier = mult;
    }

    /** Called to render the shape contained in this Drawable to the specified canvas. Makes the
     * appropriate call to the specific marker draws.
     * @param canvas Canvas to draw on */
    @Override
    public void draw(Canvas canvas) {
        final Paint markerPaint = mMarkerState.mPaint;
        // setColor also sets alpha to 255, so markerOldAlpha below is always 255 and modulation
        // starts from full opacity.
        markerPaint.setColor(Color.WHITE);  // Change if you want color for markers

        // modulate markerPaint by the current alpha setting
        final float strokeMult = Math.max(mMarkerState.mStrokeMultiplier, 1.0f);

        final int markerOldAlpha = markerPaint.getAlpha();
        markerPaint.setAlpha(modulateAlpha(markerOldAlpha, mMarkerState.mAlpha));

        final Marker marker = mMarkerState.mMarker;

        // just optimize the common case -- no alpha, no effects, etc.
        if ((markerPaint.getAlpha() != 0 || markerPaint.getXfermode() != null)
                && marker != null && marker.getVisible()) {
            // Restoring to this count also unwinds any saveLayerAlpha a draw helper left open.
            final int restoreToCount = canvas.save();

            // strokeMult is never below 1, so the multiplier can only thicken strokes. Centerbox
            // and Rectangle share drawRect, which draws getBounds() rather than the marker's own
            // rectangle.
            switch (mMarkerState.mType) {
                case Centerpoint:
                    drawCenterpoint(canvas, markerPaint, strokeMult);
                    break;
                case Centerbox:
                    drawRect(canvas, markerPaint, strokeMult);
                    break;
                case Hottestpoint:
                    drawHottestPoint(canvas, markerPaint, strokeMult);
                    break;
                case Coldestpoint:
                    drawColdestPoint(canvas, markerPaint, strokeMult);
                    break;
                case Point:
                    drawPoint(canvas, markerPaint, strokeMult);
                    break;
                case Rectangle:
                    drawRect(canvas, markerPaint, strokeMult);
                    break;
                case Line:
                    drawLine(canvas, markerPaint, strokeMult);
                    break;
                case Ellipse:
                    drawEllipse(canvas, markerPaint, strokeMult);
                    break;
                default:
                    Log.e(TAG, "Drawing is not implemented for this marker type.");
                    break;
            }
            canvas.restoreToCount(restoreToCount);
        }

        //Clean up
        markerPaint.setAlpha(markerOldAlpha);
    }

    /** Draw a line object. Defaults to Color.White */
    private void drawLine(Canvas canvas, Paint mPaint, float strokeMult) {
        float scaledTouchStrokeWidth = 2.0f;
        if (hasTouch) {
            scaledTouchStrokeWidth *= 4;
        }
        // Strokes are 2 px untouched and 8 px touched, times the multiplier.
        mPaint.setStrokeWidth(scaledTouchStrokeWidth * strokeMult);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //get Line from marker in relative coordinates
        mPaint.setColor(Color.WHITE);
        final Line markerLine = ((LineMarker) mMarkerState.mMarker).getRelativeLineCoordinates();
        canvas.drawLine(markerLine.start.x, markerLine.start.y,
                markerLine.end.x, markerLine.end.y, mPaint);

        if (hasTouch) {
            drawTouchPoint(canvas, markerLine.start.x, markerLine.start.y);
            drawTouchPoint(canvas, markerLine.end.x, markerLine.end.y);
        }
    }

    /** Draws a circle around a touchable point on the canvas */
    private void drawTouchPoint(Canvas canvas, float x, float y) {
        // The radius equals touchBufferPx, the same radius isPointNearPoint accepts.
        canvas.drawCircle(x, y, touchBufferPx, mMarkerState.mTouchPaint);
    }

    /** Draw a point marker. Defaults to Color.White */
    private void drawPoint(Canvas canvas, Paint mPaint, float strokeMult) {
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);

        final PointMarker mMarker = (PointMarker) mMarkerState.mMarker;
        final Point point = mMarker.getRelativePointCoordinates();

        float TOUCH_LENGTH_PX = 10.0f;
        if (!hasTouch) {
            TOUCH_LENGTH_PX = TOUCH_LENGTH_PX / 2;
        }

        // Width is (half-length - 2) * multiplier. At multiplier 1, an untouched plus has
        // half-length 5 and width 3, and a touched one 10 and 8.
        float poleHalfLength = TOUCH_LENGTH_PX * strokeMult;
        float scaledWidth = TOUCH_LENGTH_PX * strokeMult - 2.0f * strokeMult;
        mPaint.setStrokeWidth(scaledWidth);

        //draw a +
        canvas.drawLine(point.x - poleHalfLength, point.y, point.x + poleHalfLength, point.y, mPaint);
        canvas.drawLine(point.x, point.y - poleHalfLength, point.x, point.y + poleHalfLength, mPaint);
    }

    /** Draw a coldest point marker: a white + with a smaller cyan + inside */
    private void drawColdestPoint(Canvas canvas, Paint mPaint, float strokeMult) {
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);

        final PointMarker mMarker = (PointMarker) mMarkerState.mMarker;
        final Point point = mMarker.getRelativePointCoordinates();

        float TOUCH_LENGTH_PX = 10.0f;
        if (!hasTouch) {
            TOUCH_LENGTH_PX = TOUCH_LENGTH_PX / 2;
        }

        float poleHalfLength = TOUCH_LENGTH_PX * strokeMult;
        float scaledWidth = TOUCH_LENGTH_PX * strokeMult - 2.0f * strokeMult;
        mPaint.setStrokeWidth(scaledWidth);

        int checkToCount = -1;
        if (hasTouch()) {
            // The layer covers only the outer plus's square and applies alpha 125 while touched.
            // Restoring it before the inner plus keeps that plus out of the layer.
            checkToCount = canvas.saveLayerAlpha(point.x - poleHalfLength, point.y - poleHalfLength,
                    point.x + poleHalfLength, point.y + poleHalfLength, ALPHA_DEFAULT_MARKER_WHEN_TOUCHED, Canvas.ALL_SAVE_FLAG);
        }

        //draw a +
        canvas.drawLine(point.x - poleHalfLength, point.y, point.x + poleHalfLength, point.y, mPaint);
        canvas.drawLine(point.x, point.y - poleHalfLength, point.x, point.y + poleHalfLength, mPaint);

        if (checkToCount != -1) {
            canvas.restoreToCount(checkToCount);
        }

        //draw a smaller + in the middle
        poleHalfLength = strokeMult * (hasTouch ? 8.0f : 4.0f);

        // The inner plus has half-length 4 and width 2 at multiplier 1, or 8 and 6 when touched,
        // and is drawn over the outer one.
        scaledWidth = poleHalfLength - 2.0f * strokeMult;
        mPaint.setStrokeWidth(scaledWidth);
        mPaint.setColor(Color.CYAN);

        //draw a +
        canvas.drawLine(point.x - poleHalfLength, point.y, point.x + poleHalfLength, point.y, mPaint);
        canvas.drawLine(point.x, point.y - poleHalfLength, point.x, point.y + poleHalfLength, mPaint);
    }

    /** Draw a hottest point marker: a white + with a smaller red + inside */
    private void drawHottestPoint(Canvas canvas, Paint mPaint, float strokeMult) {
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);

        final PointMarker mMarker = (PointMarker) mMarkerState.mMarker;
        final Point point = mMarker.getRelativePointCoordinates();

        if (hasTouch()) {
            // While touched, the outer plus gets this paint alpha on top of the layer alpha
            // applied below.
            mPaint.setAlpha(ALPHA_DEFAULT_MARKER_WHEN_TOUCHED);
        }

        float TOUCH_LENGTH_PX = 10.0f;
        if (!hasTouch) {
            TOUCH_LENGTH_PX = TOUCH_LENGTH_PX / 2;
        }

        float poleHalfLength = TOUCH_LENGTH_PX * strokeMult;

        int checkToCount = -1;
        if (hasTouch()) {
            checkToCount = canvas.saveLayerAlpha(point.x - poleHalfLength, point.y - poleHalfLength,
                    point.x + poleHalfLength, point.y + poleHalfLength, ALPHA_DEFAULT_MARKER_WHEN_TOUCHED, Canvas.ALL_SAVE_FLAG);
        }

        float scaledWidth = TOUCH_LENGTH_PX * strokeMult - 2.0f * strokeMult;
        mPaint.setStrokeWidth(scaledWidth);

        //draw a +
        canvas.drawLine(point.x - poleHalfLength, point.y, point.x + poleHalfLength, point.y, mPaint);
        canvas.drawLine(point.x, point.y - poleHalfLength, point.x, point.y + poleHalfLength, mPaint);

        if (checkToCount != -1) {
            canvas.restoreToCount(checkToCount);
        }

        //draw a smaller + in the middle
        poleHalfLength = strokeMult * (hasTouch ? 8.0f : 4.0f);

        scaledWidth = poleHalfLength - 2.0f * strokeMult;
        mPaint.setStrokeWidth(scaledWidth);
        // setColor resets alpha to 255, undoing the touched alpha set above for the red plus.
        mPaint.setColor(Color.RED);

        //draw a +
        canvas.drawLine(point.x - poleHalfLength, point.y, point.x + poleHalfLength, point.y, mPaint);
        canvas.drawLine(point.x, point.y - poleHalfLength, point.x, point.y + poleHalfLength, mPaint);
    }


    /** Draw a rectangle. Defaults to Color.White */
    private void drawRect(Canvas canvas, Paint mPaint, float strokeMult) {
        float scaledTouchStrokeWidth = 2.0f;
        if (hasTouch) {
            scaledTouchStrokeWidth *= 4;
        }
        mPaint.setStrokeWidth(scaledTouchStrokeWidth * strokeMult);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // Only markers whose type is from the default set are dimmed when touched; their paint
        // alpha is replaced, not modulated.
        if (hasTouch()) {
            if (mMarkerState.mMarker.getType().isFromDefaultMarkers()) {
                mPaint.setAlpha(ALPHA_DEFAULT_MARKER_WHEN_TOUCHED);
            }

        }
        final Rect bounds = getBounds();
        canvas.drawRect(bounds, mPaint);

        // Only non-standard markers show the resize handle, at the bottom-right of the drawable
        // bounds.
        if (hasTouch && !mMarkerState.mMarker.isStandard()) {
            drawTouchPoint(canvas, bounds.right, bounds.bottom);
        }
    }

    private static int ALPHA_DEFAULT_MARKER_WHEN_TOUCHED = 125;

    /** Draw an ellipse. Defaults to Color.White */
    private void drawEllipse(Canvas canvas, Paint mPaint, float strokeMult) {
        final EllipseMarker mMarker = (EllipseMarker) mMarkerState.mMarker;
        final Rect point = mMarker.getRelativeRectCoordinates();

        float scaledTouchStrokeWidth = 2.0f;
        if (hasTouch) {
            scaledTouchStrokeWidth *= 4;
        }

        mPaint.setStrokeWidth(scaledTouchStrokeWidth * strokeMult);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);

        if (hasTouch()) {
            if (mMarkerState.mMarker.getType().isFromDefaultMarkers()) {
                mPaint.setAlpha(ALPHA_DEFAULT_MARKER_WHEN_TOUCHED);
            }
        }

        canvas.drawOval(point.left, point.top, point.right, point.bottom, mPaint);

        if (hasTouch && !mMarkerState.mMarker.isStandard()) {
            drawTouchPoint(canvas, point.right, point.bottom);
        }
    }

    /** Draw a center point marker. Defaults to Color.White */
    private void drawCenterpoint(Canvas canvas, Paint mPaint, float strokeMult) {
        final PointMarker mMarker = (PointMarker) mMarkerState.mMarker;
        final Point point = mMarker.getRelativePointCoordinates();

        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.WHITE);

        float TOUCH_LENGTH_PX = 10.0f;
        if (!hasTouch) {
            TOUCH_LENGTH_PX = TOUCH_LENGTH_PX / 2;
        }

        float poleHalfLength = TOUCH_LENGTH_PX * strokeMult;

        //draw the + slightly transparent while touched

        int checkToCount = -1;
        if (hasTouch()) {

            checkToCount = canvas.saveLayerAlpha(point.x - poleHalfLength, point.y - poleHalfLength,
                    point.x + poleHalfLength, point.y + poleHalfLength, ALPHA_DEFAULT_MARKER_WHEN_TOUCHED, Canvas.ALL_SAVE_FLAG);
        }

        float scaledWidth = TOUCH_LENGTH_PX * strokeMult - 2.0f * strokeMult;
        mPaint.setStrokeWidth(scaledWidth);

        //draw a +
        canvas.drawLine(point.x - poleHalfLength, point.y, point.x + poleHalfLength, point.y, mPaint);
        canvas.drawLine(point.x, point.y - poleHalfLength, point.x, point.y + poleHalfLength, mPaint);

        if (checkToCount != -1) {
            canvas.restoreToCount(checkToCount);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored unclamped; draw applies it through modulateAlpha instead of setting it on the
        // paint.
        mMarkerState.mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mMarkerState.mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mMarkerState.mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /** @return Opacity of drawable (translucent if marker exists or a transfer mode is set) */
    @Override
    public int getOpacity() {
        // Any attached marker makes this report TRANSLUCENT, so the alpha switch below is reached
        // only without a marker.
        if (mMarkerState.mMarker != null) {
            return PixelFormat.TRANSLUCENT;
        }

        if (mMarkerState.mPaint.getXfermode() != null) {
            return PixelFormat.TRANSLUCENT;
        }

        switch (mMarkerState.mPaint.getAlpha()) {
            case 0:
                return PixelFormat.TRANSPARENT;
            case 0xFF:
                return PixelFormat.OPAQUE;
            default:
                // not sure, so be safe
                return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    public void setDither(boolean dither) {
        mMarkerState.mPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        invalidateSelf();
    }

    private static float lastTouchedX;
    private static float lastTouchedY;

    /** Part of the marker that is currently being touched */
    private enum TouchablePoint {
        /**
         * Set by isPointOnOrNear on ACTION_DOWN and read by the move handlers to choose between
         * moving and resizing.
         */
        MARKER_CENTER, RECT_BOTTOM_CORNER, LINE_START, LINE_END
    }

    /** @return True if the point is on or near the marker */
    private boolean isPointOnOrNear(float x, float y) {
        // check the type to see what point we care about
        switch (mMarkerState.mType) {
            // Point types record only the grab offset. mTouchPoint stays null as reset on
            // ACTION_DOWN, and moveOrScalePoint never reads it.
            case Centerpoint:
            case Hottestpoint:
            case Coldestpoint:
            case Point:
                Point point = ((PointMarker) mMarkerState.mMarker).getRelativePointCoordinates();
                if (isPointNearPoint(point.x, point.y, x, y)) {
                    setRelativeTouchPoint(point.x, point.y, x, y);
                    return true;
                }
                break;
            case Centerbox:
            case Rectangle:
                Rect rect = ((RectMarker) mMarkerState.mMarker).getRelativeRectCoordinates();
                if (expandedContains(rect, x, y)) {
                    // The corner is checked before the body, so a touch within touchBufferPx of
                    // the bottom-right corner resizes rather than moves.
                    if (isPointNearPoint(x, y, rect.right, rect.bottom)) {
                        // If we've pressed on the lower right corner
                        mMarkerState.mTouchPoint = TouchablePoint.RECT_BOTTOM_CORNER;
                        setRelativeTouchPoint(rect.right, rect.bottom, x, y);
                    } else {
                        // If we've pressed on the body of the rectangle
                        mMarkerState.mTouchPoint = TouchablePoint.MARKER_CENTER;
                        setRelativeTouchPoint(rect.centerX(), rect.centerY(), x, y);
                    }
                    return true;
                }
                break;
            case Line:
                Line line = ((LineMarker) mMarkerState.mMarker).getRelativeLineCoordinates();
                // Start is tested before end, so when both ends lie within the buffer, the start
                // is dragged. The line captured here on DOWN is the object each later move
                // rewrites.
                if (isPointNearPoint(x, y, line.start.x, line.start.y)) {
                    // If we're touching the start point
                    mMarkerState.mTouchPoint = TouchablePoint.LINE_START;
                    mMarkerState.mRelativeLineCoordinates = ((LineMarker) mMarkerState.mMarker).getRelativeLineCoordinates();
                    setRelativeTouchPoint(line.start.x, line.start.y, x, y);
                    return true;
                } else if (isPointNearPoint(x, y, line.end.x, line.end.y)) {
                    // If we're touching the end point
                    mMarkerState.mTouchPoint = TouchablePoint.LINE_END;
                    mMarkerState.mRelativeLineCoordinates = ((LineMarker) mMarkerState.mMarker).getRelativeLineCoordinates();
                    setRelativeTouchPoint(line.end.x, line.end.y, x, y);
                    return true;
                } else if (isLineNearPoint(line, x, y)) {
                    // If we're touching the middle
                    mMarkerState.mTouchPoint = TouchablePoint.MARKER_CENTER;
                    mMarkerState.mRelativeLineCoordinates = ((LineMarker) mMarkerState.mMarker).getRelativeLineCoordinates();
                    // Float division keeps the midpoint exact when the sum of coordinates is odd.
                    setRelativeTouchPoint((line.start.x + line.end.x) / 2f, (line.start.y + line.end.y) / 2f, x, y);
                    return true;
                }
                break;
            case Ellipse:
                final Rect rectCoordinates = ((EllipseMarker) mMarkerState.mMarker).getRelativeRectCoordinates();
                if (expandedContains(rectCoordinates, x, y)) {
                    if (isPointNearPoint(x, y, rectCoordinates.right, rectCoordinates.bottom)) {
                        // If we've pressed on the lower right corner
                        mMarkerState.mTouchPoint = TouchablePoint.RECT_BOTTOM_CORNER;
                        setRelativeTouchPoint(rectCoordinates.right, rectCoordinates.bottom, x, y);
                    } else {
                        // If we've pressed on the body of the rectangle
                        mMarkerState.mTouchPoint = TouchablePoint.MARKER_CENTER;
                        setRelativeTouchPoint(rectCoordinates.centerX(), rectCoordinates.centerY(), x, y);
                    }
                    return true;
                }
                break;
            default:
                Log.w(TAG, "Marker not touchable.");
                break;
        }
        return false;
    }

    /**
     * Stores the anchor minus the touch. For example, anchor (100,50) touched at (104,47) stores
     * (-4,3), so a later touch at (204,147) maps to anchor (200,150).
     */
    private void setRelativeTouchPoint( float x1, float y1, float x2, float y2) {
        mMarkerState.mTouchPointRelative.x = x1 - x2;
        mMarkerState.mTouchPointRelative.y = y1 - y2;
    }

    /** @return True if the rectangle has a size larger than the minimum */
    private boolean isValidRect(Rect dimensions) {
        // Sizes are in relative coordinates, so a side of 19 fails and 20 passes. isEmpty also
        // rejects inverted rects.
        return !dimensions.isEmpty() &&
                dimensions.right - dimensions.left >= MIN_RECT_SIZE &&
                dimensions.bottom - dimensions.top >= MIN_RECT_SIZE;
    }

    /** Move or scale the currently touched marker, if applicable
     * @param x X-coordinate of touch point
     * @param y Y-coordinate of touch point
     * @param bounds Current bounds of marker
     * @return INTERCEPTED if the marker was moved/scaled */
    private InterceptResponse moveOrScale(float x, float y, Rect bounds) {
        // Fixed marker types never move. A touch on one returns CONSUMED so the drag goes no
        // further, and anything else returns NO. Movable types return INTERCEPTED on every move,
        // whether or not the coordinates changed.
        switch (mMarkerState.mType) {
            case Centerpoint:
            case Centerbox:
            case Hottestpoint:
            case Coldestpoint:
                // static marker, no-op
                if (mMarkerState.mMarker.getVisible() && isPointOnOrNear(x, y)) {
                    return InterceptResponse.CONSUMED;
                }
                return InterceptResponse.NO;
            default:
                final PointF point = new PointF(x, y);
                switch (mMarkerState.mType) {
                    case Point:
                        moveOrScalePoint(point, bounds);
                        return InterceptResponse.INTERCEPTED;
                    case Rectangle:
                        moveOrScaleRect(point, bounds);
                        return InterceptResponse.INTERCEPTED;
                    case Line:
                        moveOrScaleLine(point, bounds);
                        return InterceptResponse.INTERCEPTED;
                    case Ellipse:
                        moveOrScaleEllipse(point, bounds);
                        return InterceptResponse.INTERCEPTED;
                    default:
                        Log.e(TAG, "Marker not movable.");
                        return InterceptResponse.NO;
                }
        }
    }

    /** Ensures that {@code point.x} and
     * {@code point.y} fall within the set bounds
     * @param point Point to clamp
     * @param bounds Bounds to clamp to */
    private static void clampToLimits(PointF point, Rect bounds) {
        // Rect.contains treats right and bottom as exclusive, and the cast truncates. A point
        // exactly on those edges therefore goes through min/max unchanged, and a point such as
        // -0.5 truncates to 0 and counts as inside. A null bounds disables clamping. The point is
        // changed in place.
        if (bounds != null && !bounds.contains((int) point.x, (int) point.y)) {
            // X limit
            point.x = Math.min(point.x, bounds.right);
            point.x = Math.max(point.x, bounds.left);

            // Y limit
            point.y = Math.min(point.y, bounds.bottom);
            point.y = Math.max(point.y, bounds.top);
        }
    }

    /** Change the line represented by this marker's coordinates based on where this method thinks
     * the user is touching/dragging it.
     * @param point Point touched by the user
     * @param virtualBox Virtual bounds for the camera */
    private void moveOrScaleLine(PointF point, Rect virtualBox) {
        final LineMarker mMarker = (LineMarker) mMarkerState.mMarker;
        final Line line = mMarkerState.mRelativeLineCoordinates;
        // Adding the offset stored on ACTION_DOWN turns the finger position back into the grabbed
        // anchor, so the marker does not jump under the finger.
        point.x += mMarkerState.mTouchPointRelative.x;
        point.y += mMarkerState.mTouchPointRelative.y;

        if (mMarkerState.mTouchPoint == TouchablePoint.LINE_START) {
            clampToLimits(point, virtualBox);
            line.start.x = (int) point.x;
            line.start.y = (int) point.y;
            try {
                mMarker.setRelativeStartCoordinatesWithClamping(line.start);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.wtf(TAG, "Could not set relative coordinates for marker.");
            }
        }
        if (mMarkerState.mTouchPoint == TouchablePoint.LINE_END) {
            clampToLimits(point, virtualBox);
            line.end.x = (int) point.x;
            line.end.y = (int) point.y;
            try {
                mMarker.setRelativeEndCoordinatesWithClamping(line.end);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.wtf(TAG, "Could not set relative coordinates for marker.");
            }
        }
        // Dragging the body keeps the line's width and height and moves its midpoint to the
        // grab-adjusted touch. The product below is positive only when start differs from end in
        // the same direction on both axes. Horizontal and vertical lines give 0 and count as not
        // reversed.
        if (mMarkerState.mTouchPoint == TouchablePoint.MARKER_CENTER) {
            //Determine if start and end differ in the same direction on both axes
            boolean isReversed = false;
            //Handle a line that never changes X or Y axes as not reversed
            if ((line.start.x - line.end.x) * (line.start.y - line.end.y) > 0) {
                isReversed = true;
            }

            int lineWidth = Math.abs(line.start.x - line.end.x);
            int lineHeight = Math.abs(line.start.y - line.end.y);

            int leftPortion = lineWidth / 2;
            int rightPortion = lineWidth - leftPortion;

            int topPortion = lineHeight / 2;
            int bottomPortion = lineHeight - topPortion;

            // Shrinking the box by each half extent keeps both ends inside once the midpoint is
            // clamped. A width of 7 splits into 3 on the left and 4 on the right. These edits
            // change the Rect passed into onTouch itself, not a copy.
            virtualBox.left += leftPortion;
            virtualBox.top += topPortion;

            virtualBox.right -= rightPortion;
            virtualBox.bottom -= bottomPortion;

            clampToLimits(point, virtualBox);

            // Reversed lines are rebuilt from a top-left start to a bottom-right end, the others
            // from a top-right start to a bottom-left end. The slope and extent are kept while
            // both endpoints are rewritten from the midpoint.
            if (isReversed) {
                line.start.x = (int) (point.x - leftPortion);
                line.start.y = (int) (point.y - topPortion);

                line.end.x = line.start.x + lineWidth;
                line.end.y = line.start.y + lineHeight;
            } else {
                line.end.x = (int) (point.x - leftPortion);
                line.start.x = line.end.x + lineWidth;

                line.start.y = (int) (point.y - topPortion);
                line.end.y = line.start.y + lineHeight;
            }

            try {
                mMarker.setRelativeLineCoordinatesWithClamping(line);
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.wtf(TAG, "Could not set relative coordinates for marker.");
            }
        }
    }

    /** Move the (point) marker represented by this marker's coordinates based on where this method thinks
     * the user is touching/dragging it.
     * @param point Point touched by the user
     * @param virtualBox Virtual bounds for the camera */
    private void moveOrScalePoint(PointF point, Rect virtualBox) {
        final PointMarker mMarker = (PointMarker) mMarkerState.mMarker;

        //offset the slight offset from marker and touch point in-place
        point.x += mMarkerState.mTouchPointRelative.x;
        point.y += mMarkerState.mTouchPointRelative.y;

        try {
            clampToLimits(point, virtualBox);
            mMarker.setRelativePointCoordinatesWithClamping((int) point.x, (int) point.y);
        } catch (IndexOutOfBoundsException e) {
            Log.wtf(TAG, "Could not set relative coordinates for marker.");
        }
    }

    /** Change the rectangle represented by this marker's coordinates based on where this method thinks
     * the user is touching/dragging it.
     * @param point Point touched by the user
     * @param virtualBox Virtual bounds for the camera */
    private void moveOrScaleRect(PointF point, Rect virtualBox) {
        final RectMarker mMarker = (RectMarker) mMarkerState.mMarker;
        final Rect rect = mMarker.getRelativeRectCoordinates();
        final Rect rectCoordinates = mMarker.getRectCoordinates();

        point.x += mMarkerState.mTouchPointRelative.x;
        point.y += mMarkerState.mTouchPointRelative.y;

        if (mMarkerState.mTouchPoint == TouchablePoint.RECT_BOTTOM_CORNER) {
            clampToLimits(point, virtualBox);
            // Only the bottom-right corner follows the touch; the top-left stays where it was.
            rect.right = (int) point.x;
            rect.bottom = (int) point.y;
            // A resize that leaves either side under MIN_RECT_SIZE is not pushed to the marker.
            // Accepted sizes are converted to actual coordinates through the down factors.
            if (isValidRect(rect)) {
                rectCoordinates.right = (int) (rect.right * mMarker.get_downWidthFactor());
                rectCoordinates.bottom = (int) (rect.bottom * mMarker.get_downHeightFactor());

                mMarker.setRectCoordinatesWithClamping(rectCoordinates);
            }
        } else {
            // Shrinking by half the size keeps the whole rectangle inside once its centre is
            // clamped. Odd sizes lose the extra pixel to integer division. These edits change the
            // Rect passed into onTouch itself.
            virtualBox.left += rect.width() / 2;
            virtualBox.right -= rect.width() / 2;
            virtualBox.top += rect.height() / 2;
            virtualBox.bottom -= rect.height() / 2;
            clampToLimits(point, virtualBox);

            // Moves the centre onto the grab-adjusted touch point; the cast truncates toward zero.
            rect.offset((int) (point.x - rect.centerX()), (int) (point.y - rect.centerY()));

            // Scale the actual coordinates
            int currentWidth = rectCoordinates.left - rectCoordinates.right;
            // currentWidth is the negated width in actual coordinates, so only the right edge is
            // rescaled from the relative rect and the left follows at the same distance. For
            // example, left 40 and right 100 give -60, and a new right of 150 puts left at 90.
            // Height is handled the same way, so a body drag never changes the size in actual
            // units.
            rectCoordinates.right = (int) (rect.right * mMarker.get_downWidthFactor());
            rectCoordinates.left = rectCoordinates.right + currentWidth;

            int currentHeight = rectCoordinates.top - rectCoordinates.bottom;
            rectCoordinates.bottom = (int) (rect.bottom * mMarker.get_downHeightFactor());
            rectCoordinates.top = rectCoordinates.bottom + currentHeight;

            mMarker.setRectCoordinatesWithClamping(rectCoordinates);
        }
    }

    /** Change the ellipse represented by this marker's coordinates based on where this method thinks
     * the user is touching/dragging it.
     * @param point Point touched by the user
     * @param bounds Virtual bounds for the camera */
    private void moveOrScaleEllipse(PointF point, Rect bounds) {
        final EllipseMarker mMarker = (EllipseMarker) mMarkerState.mMarker;
        final Rect rect = mMarker.getRelativeRectCoordinates();
        final Rect rectCoordinates = mMarker.getRectCoordinates();

        point.x += mMarkerState.mTouchPointRelative.x;
        point.y += mMarkerState.mTouchPointRelative.y;

        if (mMarkerState.mTouchPoint == TouchablePoint.RECT_BOTTOM_CORNER) {
            clampToLimits(point, bounds);
            rect.right = (int) point.x;
            rect.bottom = (int) point.y;
            if (isValidRect(rect)) {
                rectCoordinates.right = (int) (rect.right * mMarker.get_downWidthFactor());
                rectCoordinates.bottom = (int) (rect.bottom * mMarker.get_downHeightFactor());

                mMarker.setRectCoordinatesWithClamping(rectCoordinates);
            }
        } else {
            // Same rules as the rectangle body drag, and again the caller's Rect is changed in
            // place.
            bounds.left += rect.width() / 2;
            bounds.right -= rect.width() / 2;
            bounds.top += rect.height() / 2;
            bounds.bottom -= rect.height() / 2;
            clampToLimits(point, bounds);

            rect.offset((int) (point.x - rect.centerX()), (int) (point.y - rect.centerY()));

            // Scale the actual rectCoordinates
            int currentWidth = rectCoordinates.left - rectCoordinates.right;
            rectCoordinates.right = (int) (rect.right * mMarker.get_downWidthFactor());
            rectCoordinates.left = rectCoordinates.right + currentWidth;

            int currentHeight = rectCoordinates.top - rectCoordinates.bottom;
            rectCoordinates.bottom = (int) (rect.bottom * mMarker.get_downHeightFactor());
            rectCoordinates.top = rectCoordinates.bottom + currentHeight;

            mMarker.setRectCoordinatesWithClamping(rectCoordinates);
        }
    }

    /** @return True if marker is being touched */
    public boolean hasTouch() {
        return hasTouch;
    }

    /** Overly direct setter for touch state
     * @param touch True if you want to set the hitTest flag to return true
     *              (like a touchDown has occurred)
     */
    public void setHasTouch(boolean touch){
        // Sets touch state without a hit test, so draw shows the touched style and MOVE events are
        // acted on even when no DOWN matched.
        hasTouch = touch;
    }

    /** Determine how to respond to the current MotionEvent dependent upon gesture and marker state
     * @param eventAction MotionEvent action being checked/consumed
     * @param x Coordinate of touch X position
     * @param y Coordinate of touch Y position
     * @param pxPerUnit Scale factor for the touch buffer
     * @param bounds Virtual bounds of workspace
     * @param markersMoveable TRUE when contained markers can be manipulated on each matched touch */
    public InterceptResponse onTouch(
            final int eventAction,
            final float x, final float y, final float pxPerUnit, final Rect bounds,
            final boolean markersMoveable) {
        // An invisible marker ignores every action, including UP and POINTER_DOWN, so hasTouch is
        // left as it was.
        if (!mMarkerState.mMarker.getVisible()) { return InterceptResponse.NO; }

        calculateTouchBuffer(pxPerUnit);

        // The offset is subtracted before any hit test or move.
        final float posX = x - offset.x;
        final float posY = y - offset.y;
        // These fields are static, so every MarkerDrawable writes to the same pair.
        lastTouchedX = posX;
        lastTouchedY = posY;

        // Take action based on MotionEvent.ACTION_*
        switch(eventAction){
            case MotionEvent.ACTION_MOVE:
                // MOVE acts only after a DOWN hit on this marker or setHasTouch(true).
                if (!hasTouch){
                    return InterceptResponse.NO; //early exit moving no-touch marker
                }
                if (markersMoveable) {
                    // Don't consume the touch if we moved/changed something
                    return moveOrScale(posX, posY, bounds);
                }else{
                    // If we're not moving a marker, there are not magnetic edges from it.
                    // Using the same bounds for a touch response buffer (as in UP case)
                    // could cause conflicts with another marker.
                    return InterceptResponse.CONSUMED;
                }
            case MotionEvent.ACTION_DOWN:
                // Clears the part grabbed in a previous gesture before testing the new touch.
                mMarkerState.mTouchPoint = null;
                if (isPointOnOrNear(posX, posY)) {
                    hasTouch = true;
                    return InterceptResponse.CONSUMED;
                } else {
                    // No touch and we're not touching the marker, carry on!
                    hasTouch = false;
                }
                return InterceptResponse.NO;
            case MotionEvent.ACTION_CANCEL: //Really implemented as marker-less UP event.
            case MotionEvent.ACTION_UP:
                // hasTouch is not cleared on UP or CANCEL. The touched styling stays until the
                // next ACTION_DOWN, a second pointer, or setHasTouch.
                if (hasTouch){
                    //Don't attempt a NEAR check because cursor can have a bounds for others markers.
                    return InterceptResponse.CONSUMED;
                } else{
                    return InterceptResponse.NO;
                }
            // Clearing hasTouch makes every later MOVE return NO until the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer ends the marker interaction
                hasTouch = false;
                return InterceptResponse.NO;
            default:
                return InterceptResponse.NO;
        }
    }

    /** Calculates the touch buffer (i.e. the tappable area) and touch circle stroke based on scaling factor */
    private void calculateTouchBuffer(float cqUnitPxSize) {
        // With density 2 and pxPerUnit 1, this gives a 48 px buffer and an 8 px circle stroke.
        // Both are recomputed on every onTouch, so touchBufferPx stays 0 until the first event.
        touchBufferPx = density * cqUnitPxSize * TOUCH_BUFFER_DP;
        mMarkerState.mTouchPaint.setStrokeWidth(cqUnitPxSize * density * 4.0f);
    }

    /** @return True if the specified rectangle contains the given point, with a small buffer for an easier touch area */
    private boolean expandedContains(Rect rect, float x, float y) {
        return expandedContains(rect.left, rect.top, rect.right, rect.bottom, x ,y);
    }

    /** @return True if the coordinates given encapsulate the specified point, with a small buffer for an easier touch area */
    private boolean expandedContains(int left, int top, int right, int bottom, float x, float y) {
        // All four edges are inclusive after adding the buffer.
        return left - touchBufferPx <= x && right + touchBufferPx >= x
                && top - touchBufferPx <= y && bottom + touchBufferPx >= y;
    }

    /** @return True if the specified line contains the given point, with a small buffer for an easier touch area */
    private boolean isLineNearPoint(Line line, float x, float y) {
        //First do a quick mbr check
        Point point = line.start;
        Point point2 = line.end;

        int left = Math.min(point.x, point2.x);
        int top = Math.min(point.y, point2.y);
        int right = Math.max(point.x, point2.x);
        int bottom = Math.max(point.y, point2.y);

        // The box is grown by touchBufferPx on every side, so even a horizontal or vertical line
        // has a tappable area.
        if (!expandedContains(left, top, right, bottom, x, y))
            return false;

        // If our linear equation is ax + by + c = 0,
        //   Our distance is given by:
        //     |ax + by + c| / sqrt(a^2 + b^2)
        //   A and B are given by (x2-x1) and (y2-y1) respectively.
        //   C is given by:
        // y1*(x2-x1) - x1*(y2-y1)

        float x1 = point.x;
        float y1 = point.y;
        float x2 = point2.x;
        float y2 = point2.y;

        // Twice the triangle area divided by the segment length is the perpendicular distance to
        // the infinite line through both ends. The box test above keeps hits near the segment
        // itself. For line (0,0)-(10,0) and touch (5,3), |10 * -3| / 10 = 3. A zero-length line
        // gives 0/0 = NaN here and returns false, but any touch within the buffer of it has
        // already matched the start point in isPointOnOrNear.
        float dividend = Math.abs((x2 - x1) * (y1 - y) - (y2 - y1) * (x1 - x));
        double divisor = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        return dividend / divisor <= touchBufferPx;
    }

    /** @return True if the points represented by the coordinates are within a small buffer-zone of each other */
    private boolean isPointNearPoint(float x1, float y1, float x2, float y2) {
        float xSquare = (x1 - x2) * (x1 - x2);
        float ySquare = (y1 - y2) * (y1 - y2);
        // Compares squares to avoid a square root. The radius is inclusive.
        return xSquare + ySquare <= touchBufferPx * touchBufferPx;
    }

    @Override
    public String toString() {
        return "Drawable for " + mMarkerState.mMarker.toString();
    }

    /** @return Distance between two points, squared (Formula for distance without the sqrt) */
    private float distanceSquared(float x1, float y1, float x2, float y2) {
        float xSquare = (x1 - x2) * (x1 - x2);
        float ySquare = (y1 - y2) * (y1 - y2);
        return xSquare + ySquare;
    }

    /**
     * Return an alpha value multiplied by an alpha modulator. The modulator is
     * treated as a fixed point value with 8 bits of fraction.
     * @param alpha An alpha value in the range 0..255
     * @param multiplyAlpha An alpha modulator in fixed point in the range
     *                      0x0000..0x0100
     * @return returns an alpha value in the range 0..255
     */
    private static int modulateAlpha(int alpha, int multiplyAlpha) {
        // Adding multiplyAlpha >>> 7 turns 255 into 256, so a full mAlpha leaves alpha unchanged
        // after the shift by 8. For example, 255 * (255 + 1) >>> 8 = 255, and 128 gives 255 * 129
        // >>> 8 = 128. A modulator of 0 always yields 0.
        return alpha * (multiplyAlpha + (multiplyAlpha >>> 7)) >>> 8;
    }
}
