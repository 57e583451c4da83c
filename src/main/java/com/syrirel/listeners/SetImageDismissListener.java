/*
 * Puts a chosen image resource back on an ImageView each time a PopupMenu closes.
 */
package com.syrirel.listeners;

import android.widget.ImageView;
import android.widget.PopupMenu;

public class SetImageDismissListener implements PopupMenu.OnDismissListener {

    protected ImageView mTargetView;
    protected int mImageResId;

    public SetImageDismissListener(ImageView pTargetView, int pImageResId) {
        mImageResId = pImageResId;
        mTargetView = pTargetView;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        mTargetView.setImageResource(mImageResId);
    }
}
