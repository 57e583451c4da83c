/*
 * Relays TextView editor actions to a Listener along with the source id fixed at construction.
 */
package com.syrirel.deviceApp.generated.callback;

public final class OnEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener mListener;
    final int mSourceId;
    public OnEditorActionListener(com.syrirel.deviceApp.generated.callback.OnEditorActionListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public boolean onEditorAction(android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // The Listener's boolean goes back to the TextView as it is, so the receiver decides
        // whether the action counts as handled (true) or falls through to default handling
        // (false).
        boolean result =  mListener._internalCallbackOnEditorAction(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2);
        return result;
    }
    // callbacks
    public interface Listener {
        boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2);
    }
}
