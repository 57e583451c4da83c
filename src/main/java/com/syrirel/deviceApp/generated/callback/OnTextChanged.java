/*
 * Relays TextViewBindingAdapter text-change events to a Listener, prefixed with the source id
 * given at construction.
 */
package com.syrirel.deviceApp.generated.callback;

public final class OnTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
    final com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener mListener;
    final int mSourceId;
    public OnTextChanged(com.syrirel.deviceApp.generated.callback.OnTextChanged.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onTextChanged(java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // The text and the three ints follow the TextWatcher order of start, before and count, and
        // are forwarded in that order so the receiver can locate the changed range.
        mListener._internalCallbackOnTextChanged(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }
    // callbacks
    public interface Listener {
        void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3);
    }
}
