/*
 * Adapts the data binding AdapterView OnItemSelected callback into a Listener call tagged with the
 * constructor's source id.
 */
package com.syrirel.deviceApp.generated.callback;

public final class OnItemSelected implements androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected {
    final com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener mListener;
    final int mSourceId;
    public OnItemSelected(com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onItemSelected(android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // Parent, selected view, position and row id are forwarded unchanged to
        // _internalCallbackOnItemSelected1, a different method from the one the
        // OnItemSelectedListener class in this package calls.
        mListener._internalCallbackOnItemSelected1(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2, callbackArg_3);
    }
    // callbacks
    public interface Listener {
        void _internalCallbackOnItemSelected1(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3);
    }
}
