/*
 * Draws an editable rectangle (a ViewMarker) over an image, with a filled square grabber centered
 * on each corner, and lets touch either draw a new rectangle or resize an existing one by a
 * corner. The marker's position and size are written straight into the ViewMarker fields, and
 * hasChanged reports whether a drag has finished. Callers set the marker with setViewMarker and
 * enable touch with setEditable(true); until both are done, onTouchEvent declines every event.
 * Touch positions are clamped so each grabber stays inside the view.
 */
package com.syrirel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.syrirel.fluketools.database.ViewMarker;
import com.syrirel.deviceApp.R;

public class EquipmentImageView extends ImageView {

    protected final static String TAG = EquipmentImageView.class.getSimpleName();

    /**
     * Corner codes stored in mCorner; -1 means no corner was hit.
     */
    protected static final int UPPER_LEFT = 0;
    protected static final int UPPER_RIGHT = 1;
    protected static final int LOWER_LEFT = 2;
    protected static final int LOWER_RIGHT = 3;

    /**
     * Half the side of a corner grabber in pixels and also the margin kept from the view edges;
     * corner hit tests use twice this, 48 pixels.
     */
    protected static final int GRABBER_SIZE = 24;
    protected static final float LINE_WIDTH = 4.0f;

    protected Paint mPaint;
    protected Paint mGrabberPaint;
    /**
     * True once a press has been accepted, which gates handling of the move and up events that
     * follow.
     */
    protected boolean mfDown;
    protected int mCorner;
    protected ViewMarker mViewMarker;
    protected boolean mfNew; // if new, anchor point set on touch move
    protected boolean mfInitialized; // true if it is okay to draw the rect
    protected boolean mfChanged;
    protected boolean mfEditable;
    /**
     * mStartX/mStartY is the fixed anchor of a new marker; mLastX/mLastY is the latest clamped
     * pointer position, used as the far corner when drawing and as the base for deltas when
     * resizing.
     */
    protected int mStartX, mStartY;
    protected int mLastX, mLastY;

    public EquipmentImageView(Context context) {
        super(context);
        init();
    }

    public EquipmentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    /**
     * Both paints share the marker color: one strokes the rectangle outline and the other fills
     * the grabbers. The flags start out as a new, undrawn, uneditable marker.
     */
    public void init() {
        // create paint
        mPaint = new Paint();
        int color = getContext().getResources().getColor(R.color.view_marker);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(LINE_WIDTH);

        mGrabberPaint = new Paint();
        mGrabberPaint.setColor(color);
        mGrabberPaint.setStyle(Paint.Style.FILL);

        mfNew = true;
        mfInitialized = false;
        mfDown = false;
        mfChanged = false;
        mfEditable = false;

    }

    /**
     * An existing marker is drawn right away, while a new one stays hidden until the first press
     * sets its anchor. A null marker is never drawn.
     */
    public void setViewMarker(ViewMarker viewMarker, boolean fNew) {
        this.mViewMarker = viewMarker;
        mfNew = fNew;
        mfInitialized = !fNew && (mViewMarker != null);
    }

    public ViewMarker getViewMarker() {
        return mViewMarker;
    }

    public void setEditable(boolean fEditable) {
        mfEditable = fEditable;
    }

    public boolean hasChanged() {
        return mfChanged;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (mfInitialized && (mViewMarker != null)) {
            drawMarker(c);
        }
    }

    /**
     * Each grabber is a square 2 x GRABBER_SIZE = 48 pixels wide, centered on a corner and drawn
     * after the outline, so it covers that corner of the outline.
     */
    public void drawMarker(Canvas c) {
        int right = mViewMarker.XCoordinate + mViewMarker.width;
        int bottom = mViewMarker.YCoordinate + mViewMarker.height;

        c.drawRect(mViewMarker.XCoordinate, mViewMarker.YCoordinate, right, bottom, mPaint);

        c.drawRect(mViewMarker.XCoordinate - GRABBER_SIZE, mViewMarker.YCoordinate - GRABBER_SIZE,
                mViewMarker.XCoordinate + GRABBER_SIZE, mViewMarker.YCoordinate + GRABBER_SIZE, mGrabberPaint);

        c.drawRect(right - GRABBER_SIZE, mViewMarker.YCoordinate - GRABBER_SIZE,
                right+GRABBER_SIZE, mViewMarker.YCoordinate + GRABBER_SIZE, mGrabberPaint);

        c.drawRect(right - GRABBER_SIZE, bottom - GRABBER_SIZE,
                right+GRABBER_SIZE, bottom + GRABBER_SIZE, mGrabberPaint);

        c.drawRect(mViewMarker.XCoordinate - GRABBER_SIZE, bottom - GRABBER_SIZE,
                mViewMarker.XCoordinate + GRABBER_SIZE, bottom + GRABBER_SIZE, mGrabberPaint);
    }

    /**
     * Uses min and abs so the rectangle stays normalized whichever way the pointer moved from the
     * anchor: anchor (100,100) and pointer (40,160) give X 40, Y 100, width 60 and height 60.
     */
    public void updateViewMarker() {
        mViewMarker.XCoordinate = Math.min(mStartX, mLastX);
        mViewMarker.YCoordinate = Math.min(mStartY, mLastY);
        mViewMarker.width = Math.abs(mLastX - mStartX);
        mViewMarker.height = Math.abs(mLastY - mStartY);
        invalidate();
    }

    /**
     * Clamps the pointer to [GRABBER_SIZE, size - GRABBER_SIZE] on each axis, so in a
     * 300-pixel-wide view an x of 290 becomes 276. The upper bound is applied last, so in a view
     * narrower than 48 pixels it wins.
     */
    public void setLastXY(MotionEvent event) {
        mLastX = (int)event.getX();
        mLastY = (int)event.getY();
        // Do not exceed boundaries
        if (mLastX < GRABBER_SIZE) {
            mLastX = GRABBER_SIZE;
        }
        if (mLastY < GRABBER_SIZE) {
            mLastY = GRABBER_SIZE;
        }
        if (mLastX > getWidth() - GRABBER_SIZE) {
            mLastX = getWidth() - GRABBER_SIZE;
        }
        if (mLastY > getHeight() - GRABBER_SIZE) {
            mLastY = getHeight() - GRABBER_SIZE;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here leaves the gesture to the views behind this one.
        if (!mfEditable || mViewMarker == null) {
            return false;
        }

        if (mfNew) {
            // When the user taps the screen with the pointer on a new marker
            // set the anchor point, which is used in subsequent
            // movement events to create the rect.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Marks the marker drawable and starts it as a zero-size rectangle at the clamped
                // press point.
                mfInitialized = true;
                setLastXY(event);
                mStartX = mLastX;
                mStartY = mLastY;
                mViewMarker.XCoordinate = mStartX;
                mViewMarker.YCoordinate = mStartY;
                mViewMarker.width = 0;
                mViewMarker.height = 0;
                mfDown = true;
                updateViewMarker();
                return true;
            } else if ((event.getAction() == MotionEvent.ACTION_MOVE) && mfDown) {
                // when user moves the pointer before picking up,
                // create rect from start point and current location
                setLastXY(event);
                updateViewMarker();
                return true;
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && mfDown) {
                // user has entered new data.
                setLastXY(event);
                // Clearing mfNew sends the next press to the resize branch below.
                mfNew = false;
                mfChanged = true;
                updateViewMarker();
                return true;
            }
        } else {
            // The marker already exists.  Was one of the corners selected?
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // setLastXY records the clamped press point as the base for the first move delta.
                // Corner hits use the raw point and are tested in the order upper-left,
                // upper-right, lower-left, lower-right, within 48 pixels on both axes, so on a
                // small marker the first match wins: with XCoordinate 100 and width 30, a press at
                // x 130 is within reach of both the left and right corners, and upper-left is
                // chosen.
                mCorner = -1;
                setLastXY(event);
                if ((Math.abs(event.getX() - (mViewMarker.XCoordinate)) <= GRABBER_SIZE*2.0f) &&
                        (Math.abs(event.getY() - (mViewMarker.YCoordinate)) <= GRABBER_SIZE*2.0f)) {
                    mCorner = UPPER_LEFT;
                    mfDown = true;
                    return true;
                } else if ((Math.abs(event.getX() - (mViewMarker.XCoordinate + mViewMarker.width)) <= GRABBER_SIZE*2.0f) &&
                        (Math.abs(event.getY() - (mViewMarker.YCoordinate)) <= GRABBER_SIZE*2.0f)) {
                    mCorner = UPPER_RIGHT;
                    mfDown = true;
                    return true;
                } else if ((Math.abs(event.getX() - (mViewMarker.XCoordinate)) <= GRABBER_SIZE*2.0f) &&
                        (Math.abs(event.getY() - ( mViewMarker.YCoordinate + mViewMarker.height)) <= GRABBER_SIZE*2.0f)) {
                    mCorner = LOWER_LEFT;
                    mfDown = true;
                    return true;
                } else if ((Math.abs(event.getX() - (mViewMarker.XCoordinate + mViewMarker.width)) <= GRABBER_SIZE*2.0f) &&
                        (Math.abs(event.getY() - (mViewMarker.YCoordinate + mViewMarker.height)) <= GRABBER_SIZE*2.0f)) {
                    mCorner = LOWER_RIGHT;
                    mfDown = true;
                    return true;
                }
            } else if ((event.getAction() == MotionEvent.ACTION_MOVE) && mfDown) {
                // resize the marker by dragging the selected corner,
                // keeping the pointer inside the view boundaries
                int x = (int)event.getX();
                if (x < GRABBER_SIZE) {
                    x = GRABBER_SIZE;
                }
                if (x > getWidth() - GRABBER_SIZE) {
                    x = getWidth() - GRABBER_SIZE;
                }
                int y = (int)event.getY();
                if (y < GRABBER_SIZE) {
                    y = GRABBER_SIZE;
                }
                if (y > getHeight() - GRABBER_SIZE) {
                    y = getHeight() - GRABBER_SIZE;
                }

                int dx = x - mLastX;
                int dy = y - mLastY;
                mLastX = x;
                mLastY = y;

                // Upper-left keeps the right and bottom edges fixed, and min stops the left and
                // top edges from crossing them. With XCoordinate 100 and width 50, a dx of 70
                // gives XCoordinate min(170, 150) = 150 and width 0.
                if (mCorner == UPPER_LEFT) {
                    int right = mViewMarker.XCoordinate + mViewMarker.width;
                    int bottom = mViewMarker.YCoordinate + mViewMarker.height;
                    mViewMarker.XCoordinate = Math.min(mViewMarker.XCoordinate + dx, right);
                    mViewMarker.YCoordinate = Math.min(mViewMarker.YCoordinate + dy, bottom);
                    mViewMarker.width = right - mViewMarker.XCoordinate;
                    mViewMarker.height = bottom - mViewMarker.YCoordinate;
                    mViewMarker.width = Math.max(mViewMarker.width, 0);
                    mViewMarker.height = Math.max(mViewMarker.height, 0);
                    Log.d(TAG, "size width = " + mViewMarker.width + " height = " + mViewMarker.height);
                    invalidate();
                    return true;
                } else if (mCorner == UPPER_RIGHT) {
                    // Width grows with dx while the top edge moves by dy and height shrinks by the
                    // same amount, so the bottom edge stays put while height is above 0.
                    mViewMarker.width += dx;
                    mViewMarker.YCoordinate += dy;
                    mViewMarker.height -= dy;
                    mViewMarker.width = Math.max(mViewMarker.width, 0);
                    mViewMarker.height = Math.max(mViewMarker.height, 0);
                    Log.d(TAG, "size width = " + mViewMarker.width + " height = " + mViewMarker.height);
                    invalidate();
                    return true;
                } else if (mCorner == LOWER_LEFT) {
                    // Mirrors the upper-right case: the left edge moves by dx and width shrinks to
                    // match, while height grows with dy.
                    mViewMarker.XCoordinate += dx;
                    mViewMarker.width -= dx;
                    mViewMarker.height += dy;
                    mViewMarker.width = Math.max(mViewMarker.width, 0);
                    mViewMarker.height = Math.max(mViewMarker.height, 0);
                    Log.d(TAG, "size width = " + mViewMarker.width + " height = " + mViewMarker.height);
                    invalidate();
                    return true;
                } else if (mCorner == LOWER_RIGHT) {
                    // Only width and height change, so the upper-left corner stays fixed.
                    mViewMarker.width += dx;
                    mViewMarker.height += dy;
                    mViewMarker.width = Math.max(mViewMarker.width, 0);
                    mViewMarker.height = Math.max(mViewMarker.height, 0);
                    Log.d(TAG, "size width = " + mViewMarker.width + " height = " + mViewMarker.height);
                    invalidate();
                    return true;
                }
            } else if ((event.getAction() == MotionEvent.ACTION_UP) && mfDown) {
                // user has entered new data.
                if (mCorner == UPPER_LEFT) {
                    mfChanged = true;
                    return true;
                } else if (mCorner == UPPER_RIGHT) {
                    mfChanged = true;
                    return true;
                } else if (mCorner == LOWER_LEFT) {
                    mfChanged = true;
                    return true;
                } else if (mCorner == LOWER_RIGHT) {
                    mfChanged = true;
                    return true;
                }
                mfDown = false;
            }
        }

        // Unhandled actions return false, and when a press returns false, such as one that misses
        // every corner, the view receives no later events of that gesture.
        return false;
    }

}
