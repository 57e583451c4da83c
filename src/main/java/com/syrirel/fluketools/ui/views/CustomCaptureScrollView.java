package com.syrirel.fluketools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.syrirel.util.FirebaseCrashlyticsUtil;

/**
 * ScrollView that detects horizontal swipes and double taps.
 */
public class CustomCaptureScrollView extends ScrollView implements View.OnTouchListener {
    private GestureDetector mGestureDetector;

    public CustomCaptureScrollView(Context context) {
        super(context);
        if (null == mGestureDetector) {
            mGestureDetector = new GestureDetector(context, new ScrollSwipeDetector());
        }

        // A fading edge length of 0 means no fade is drawn at the scroll edges.
        setFadingEdgeLength(0);
    }

    public CustomCaptureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new ScrollSwipeDetector());

        setFadingEdgeLength(0);
    }

    /**
     * Pass the touch event up to the gesture detector.
     *
     * @param v The view being touched.
     * @param event The MotionEvent to consume.
     * @return Whether or not the gesture detector consumed the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Intercepts the event only if the scroll view and the gesture detector both consume it.
     *
     * @param event The MotionEvent to consume.
     * @return Whether the event is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // && short-circuits, so the detector only sees events that the ScrollView itself would
        // intercept. The event is taken from children only when both return true.
        return super.onInterceptTouchEvent(event) && mGestureDetector.onTouchEvent
                (event);
    }

    /**
     * Called every time the user does a right swipe. Does nothing by default.
     */
    public void onSwipeRight() {
    }

    /**
     * Called every time the user does a left swipe. Does nothing by default.
     */
    public void onSwipeLeft() {
    }

    /**
     * Called every time the user double taps. Does nothing by default.
     */
    public void onDoubleTapGesture() {
    }

    /**
     * Helper class for determining what gestures the user is making.
     */
    private class ScrollSwipeDetector extends GestureDetector.SimpleOnGestureListener {

        /**
         * GestureDetector reports distances in pixels and velocities in pixels per second. A swipe
         * needs more than 120 px of horizontal travel at more than 200 px/s.
         */
        private static final int SWIPE_THRESHOLD = 120;
        private static final int SWIPE_VELOCITY_THRESHOLD = 200;

        /**
         * @return boolean whether the scroll is mainly vertical
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // True when vertical movement dominates; for example, dx=3 and dy=10 gives true.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapGesture();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // GestureDetector only reports later fling and double-tap callbacks for a gesture
            // whose onDown returned true.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            boolean result = false;

            // If reading either event throws, the exception is logged and recorded, and false is
            // returned.
            try {
                float distanceY = e2.getY() - e1.getY();
                float distanceX = e2.getX() - e1.getX();

                // Example: dx=-150, dy=40, vx=-400 is a left swipe. With dx=-100 the swipe is
                // below the 120 px threshold and nothing fires.
                if (Math.abs(distanceX) > Math.abs(distanceY) &&
                        Math.abs(distanceX) > SWIPE_THRESHOLD &&
                        Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {

                    if (distanceX > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                }
                // Any fling that completes without an exception reports true, even one below the
                // thresholds.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlyticsUtil.recordException(e);
            }
            return result;
        }
    }
}
