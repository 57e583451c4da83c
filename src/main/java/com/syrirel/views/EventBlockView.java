/*
 * A plain view that, once disableTouch(true) is called, consumes every touch event so views
 * beneath it receive none; otherwise touches pass through.
 */
package com.syrirel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class EventBlockView extends View
{

    protected final String TAG = EventBlockView.class.getSimpleName();
    private boolean mTouchDisabled = false;

    public EventBlockView(Context context) {
        super(context);
    }

    public EventBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true claims the whole gesture, while false lets it fall through to the views
        // behind.
        if (mTouchDisabled) {
            Log.d(TAG, "touch has been disabled");
            return true;
        } else {
            return false;
        }
    }

    public void disableTouch(boolean b) {
        mTouchDisabled = b;
    }
}
