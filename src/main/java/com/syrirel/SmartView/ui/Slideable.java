/*
 * Makes a view draggable along one axis by installing a touch listener, and returns a handle whose
 * only state records whether a press began on the view. A press stores the offset between finger
 * and view origin. Each move repositions the view to keep that offset, clamped to the listener's
 * bounds, and a release or cancel reports the stop. Raw screen coordinates are used so the offset
 * stays valid while the view moves.
 */
package com.syrirel.SmartView.ui;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class Slideable {
    /**
     * Set on ACTION_DOWN and cleared on up or cancel; moves are ignored unless it is set, so a
     * gesture begun elsewhere cannot make the view jump.
     */
    private boolean hadTouchDown = false;

    public interface OnSlideListener {
        void onSlideStart(View slideable);

        void onSlide(View slideable, float x, float y);

        void onSlideStop(View slideable);

        float getSlideMax(View slideable);

        float getSlideMin(View slideable);
    }

    public enum SlideDirection {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * Replaces any touch listener already on the view; with a null listener the view moves
     * unclamped and no callbacks fire.
     */
    public static Slideable makeSlideable(View slideable, final SlideDirection slideDirection,
                                          final OnSlideListener listener) {
        final Slideable slider = new Slideable();
        final PointF delta = new PointF();

        slideable.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Disabled views return false and leave the touch unhandled here.
                if (!view.isEnabled()) {
                    return false;
                }

                float x = event.getRawX();
                float y = event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        slider.hadTouchDown = true;
                        // For example a finger at raw x 300 on a view at x 250 gives a delta of
                        // 50, so a later move to 340 places the view at 290.
                        delta.x = x - view.getX();
                        delta.y = y - view.getY();
                        if (listener != null) {
                            listener.onSlideStart(view);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (slider.hadTouchDown) {
                            if (slideDirection == SlideDirection.HORIZONTAL) {
                                setX(view, x - delta.x);
                                if (listener != null) {
                                    listener.onSlide(view, view.getX(), view.getY());
                                }
                            } else {
                                setY(view, y - delta.y);
                                if (listener != null) {
                                    listener.onSlide(view, view.getX(), view.getY());
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        slider.hadTouchDown = false;
                        if (listener != null) {
                            listener.onSlideStop(view);
                        }
                    default:
                        break;
                }
                // Consuming every event keeps the rest of the gesture coming to this view.
                return true;
            }

            private void setX(View view, float x) {
                if (listener != null) {
                    // Clamps into [min, max]: with min 0 and max 400, 450 becomes 400 and -20
                    // becomes 0; if min exceeds max, min wins because it is applied last.
                    view.setX(Math.max(Math.min(x, listener.getSlideMax(view)),
                            listener.getSlideMin(view)));
                } else {
                    view.setX(x);
                }
            }

            private void setY(View view, float y) {
                if (listener != null) {
                    view.setY(Math.max(Math.min(y, listener.getSlideMax(view)),
                            listener.getSlideMin(view)));
                } else {
                    view.setY(y);
                }
            }
        });

        return slider;
    }

    private Slideable() {
    }
}
