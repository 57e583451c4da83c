/*
 * Passes AdapterView item clicks to a Listener, adding the source id given at construction so one
 * receiver can serve several lists.
 */
package com.syrirel.deviceApp.generated.callback;

public final class OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final com.syrirel.deviceApp.generated.callback.OnItemClickListener.Listener mListener;
    final int mSourceId;
    public OnItemClickListener(com.syrirel.deviceApp.generated.callback.OnItemClickListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onItemClick(android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Parent, clicked view, position and row id are forwarded in their original order after
        // the source id.
        mListener._internalCallbackOnItemClick(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }
    // callbacks
    public interface Listener {
        void _internalCallbackOnItemClick(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3);
    }
}
