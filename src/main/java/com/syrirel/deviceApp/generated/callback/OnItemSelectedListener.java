/*
 * Forwards a CharacteristicSpinner selection, the chosen CircuitCharacteristics, to a Listener
 * along with the source id fixed at construction, so one receiver can handle several spinners by
 * id.
 */
package com.syrirel.deviceApp.generated.callback;

public final class OnItemSelectedListener implements com.syrirel.inspection.views.CharacteristicSpinner.OnItemSelectedListener {
    final com.syrirel.deviceApp.generated.callback.OnItemSelectedListener.Listener mListener;
    final int mSourceId;
    public OnItemSelectedListener(com.syrirel.deviceApp.generated.callback.OnItemSelectedListener.Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onItemSelected(com.syrirel.inspection.database.CircuitCharacteristics callbackArg_0) {
        // Only the source id is added; the selected item is passed on as received.
        mListener._internalCallbackOnItemSelected(mSourceId, callbackArg_0);
    }
    // callbacks
    public interface Listener {
        void _internalCallbackOnItemSelected(int sourceId , com.syrirel.inspection.database.CircuitCharacteristics callbackArg_0);
    }
}
