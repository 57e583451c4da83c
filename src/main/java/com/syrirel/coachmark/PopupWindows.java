/*
 * Base wrapper around one PopupWindow for the coach marks. The constructor makes outside touches
 * dismiss the window, and a subclass or caller then sets the content view. preShow throws if no
 * view was set; otherwise it applies full width, wrapped height, a transparent background, focus
 * and outside touch before showing.
 */
package com.syrirel.coachmark;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupWindows {

    protected Context mContext;
    PopupWindow mWindow;
    View mRootView;
    WindowManager mWindowManager;

    PopupWindows(Context context) {

        mContext = context;
        mWindow = new PopupWindow(context);
        mWindow.setTouchInterceptor( ( view, event ) -> {
            // Will be used to dismiss PopupWindow when touching outside of the QuickAction
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                mWindow.dismiss();
                return true;
            }
            // Every other touch event is left to the window's normal handling.
            return false;
        });
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    void preShow() {
        if (mRootView == null)
            throw new IllegalStateException("setContentView was not called with a view to display.");

        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(mRootView);
    }


    public void setContentView(View root){
        // Stored so preShow can check it and set it again as the content.
        mRootView = root;

        mWindow.setContentView(root);
    }


    public void setContentView(int layoutResID) {
        LayoutInflater inflator = LayoutInflater.from(mContext);

        // Inflated with no parent, so the layout's root gets no parent-derived layout params.
        setContentView(inflator.inflate(layoutResID, null));
    }


    public void dismiss(){

        // Guarded so that calling dismiss on a hidden window does nothing.
        if(mWindow.isShowing()){
            mWindow.dismiss();
        }
    }

}
