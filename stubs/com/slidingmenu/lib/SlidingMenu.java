// Stand-in for the SlidingMenu library (com.slidingmenu.lib is not served here): only the members
// this app calls. A FrameLayout that keeps its touch mode and whether sliding is on; while sliding
// is off or the touch mode is TOUCHMODE_NONE it takes no touch events from its content.
package com.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
    private boolean mSlidingEnabled = true;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mSlidingEnabled || mTouchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
