/*
 * Each click scrolls a horizontal container so that the nearest child edge of a `LinearLayout`, to
 * the left or right of the current position, lines up with the container's start.
 */
package com.syrirel.listeners;

import android.view.View;
import android.widget.LinearLayout;

public class HorizontalScrollClickListener implements View.OnClickListener {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    protected View mScroller;
    protected LinearLayout mLayout;
    protected int mDirection;

    public HorizontalScrollClickListener (int direction, LinearLayout layout, View scroller) {
        mDirection = direction;
        mLayout = layout;
        mScroller = scroller;
    }

    public HorizontalScrollClickListener (int direction, LinearLayout layout) {
        mDirection = direction;
        mLayout = layout;
        // Assumes the layout's direct parent is the scrolling view.
        mScroller = (View)layout.getParent();
    }

    @Override
    public void onClick(View v) {
        int scrollX = mScroller.getScrollX();
        if (mDirection == LEFT) {
            // For LEFT, scanning from the last child back picks the nearest child edge below
            // scrollX. With children at 0, 100 and 200 and scrollX 150, it scrolls to 100; at 0
            // nothing moves.
            for (int iChild = mLayout.getChildCount() - 1; iChild >= 0; --iChild) {
                View vChild = mLayout.getChildAt(iChild);
                if (scrollX > vChild.getLeft()) {
                    mScroller.setScrollX(vChild.getLeft());
                    break;
                }
            }
        } else if (mDirection == RIGHT) {
            // For RIGHT, it picks the first child edge above scrollX; from 150 that is 200. Past
            // the last child, or with any other direction value, nothing moves.
            for (int iChild = 0; iChild < mLayout.getChildCount(); ++iChild) {
                View vChild = mLayout.getChildAt(iChild);
                if (scrollX < vChild.getLeft()) {
                    mScroller.setScrollX(vChild.getLeft());
                    break;
                }
            }
        }
    }
}
