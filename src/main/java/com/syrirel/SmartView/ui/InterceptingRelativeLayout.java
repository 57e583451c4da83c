/*
 * A RelativeLayout that hands both its own touch handling and its decision to intercept its
 * children's touches to an optional listener, passing itself along. With no listener set, it
 * behaves as a plain RelativeLayout.
 */
package com.syrirel.SmartView.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptingRelativeLayout extends RelativeLayout {

    private InterceptingListener interceptingListener;

    public InterceptingRelativeLayout(Context context) {
        super(context);
    }

    public InterceptingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptingListener(InterceptingListener interceptingListener) {
        this.interceptingListener = interceptingListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interceptingListener != null) {
            // The listener's return value replaces the default handling entirely, and super is not
            // called.
            return interceptingListener.onTouchEvent(this, event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true here takes the gesture away from the children and sends its later events
        // to onTouchEvent.
        if (interceptingListener != null) {
            return interceptingListener.onInterceptTouchEvent(this, event);
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public interface InterceptingListener {
        boolean onTouchEvent(InterceptingRelativeLayout layout, MotionEvent event);

        boolean onInterceptTouchEvent(InterceptingRelativeLayout layout, MotionEvent event);
    }
}
