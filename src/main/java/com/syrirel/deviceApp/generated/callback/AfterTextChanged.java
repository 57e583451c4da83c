/*
 * Adapts the data binding AfterTextChanged callback into a Listener call that also carries the
 * integer source id given at construction, so one receiver can serve several bound views and tell
 * them apart.
 */
package com.syrirel.deviceApp.generated.callback;

public final class AfterTextChanged implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    final com.syrirel.deviceApp.generated.callback.AfterTextChanged.Listener mListener;
    final int mSourceId;
    public AfterTextChanged(com.syrirel.deviceApp.generated.callback.AfterTextChanged.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void afterTextChanged(android.text.Editable callbackArg_0) {
        mListener._internalCallbackAfterTextChanged(mSourceId, callbackArg_0);
    }
    // callbacks
    public interface Listener {
        void _internalCallbackAfterTextChanged(int sourceId ,android.text.Editable callbackArg_0);
    }
}
