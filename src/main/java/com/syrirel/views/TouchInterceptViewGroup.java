package com.syrirel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose touch listener also sees the touches its children handle, so a swipe
 * detector on it works over buttons and lists.
 */
public class TouchInterceptViewGroup extends LinearLayout {

    private OnTouchListener mTouchListener;
    private boolean mDownSeen;
    private boolean mDownResult;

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
        super.setOnTouchListener(listener == null ? null : new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mDownSeen && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownSeen = false;
                    return mDownResult;
                }
                return mTouchListener != null && mTouchListener.onTouch(v, event);
            }
        });
        mTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The listener watches every event; the children keep receiving them.
        if (mTouchListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownResult = mTouchListener.onTouch(this, event);
                mDownSeen = true;
            } else {
                mTouchListener.onTouch(this, event);
            }
        }
        return false;
    }
}
