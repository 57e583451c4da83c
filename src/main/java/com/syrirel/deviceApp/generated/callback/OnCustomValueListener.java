/*
 * Bridges the CharacteristicSpinner custom-value callback to a Listener, putting the constructor's
 * source id in front of the entered string so one receiver can route values from several spinners.
 */
package com.syrirel.deviceApp.generated.callback;

public final class OnCustomValueListener implements com.syrirel.inspection.views.CharacteristicSpinner.OnCustomValueListener {
    final com.syrirel.deviceApp.generated.callback.OnCustomValueListener.Listener mListener;
    final int mSourceId;
    public OnCustomValueListener(com.syrirel.deviceApp.generated.callback.OnCustomValueListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCustomValue(java.lang.String callbackArg_0) {
        mListener._internalCallbackOnCustomValue(mSourceId, callbackArg_0);
    }
    // callbacks
    public interface Listener {
        void _internalCallbackOnCustomValue(int sourceId , java.lang.String callbackArg_0);
    }
}
