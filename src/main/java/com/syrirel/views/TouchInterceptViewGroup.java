package com.syrirel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical layout whose touch listener also sees the touches its children handle, so a swipe
 * detector on it works over buttons and lists.
 */
public class TouchInterceptViewGroup extends LinearLayout {

    private OnTouchListener mTouchListener;

    public TouchInterceptViewGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TouchInterceptViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        mTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The listener watches every event; the children keep receiving them.
        if (mTouchListener != null) {
            mTouchListener.onTouch(this, event);
        }
        return false;
    }
}
