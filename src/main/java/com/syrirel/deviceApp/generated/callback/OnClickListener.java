/*
 * Forwards each view click to the Listener together with the source id stored at construction, so
 * a shared receiver can tell which bound click handler fired.
 */
package com.syrirel.deviceApp.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final com.syrirel.deviceApp.generated.callback.OnClickListener.Listener mListener;
    final int mSourceId;
    public OnClickListener(com.syrirel.deviceApp.generated.callback.OnClickListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    // callbacks
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
