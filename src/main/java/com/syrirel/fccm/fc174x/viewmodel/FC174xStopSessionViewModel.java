/*
 * Backs the screen that shows and stops the logger's running session. Construction asks the client
 * manager for the active session, and success then chains the replies. A SessionDetail reply
 * stores the session state and identifier and requests that session's details. A Session reply
 * supplies the start time. An endSession reply clears the cached session state and closes the
 * screen. stopActiveSession ends the session using the identifier saved from the SessionDetail
 * reply.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSession;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionStatus;

import java.util.HashMap;

public class FC174xStopSessionViewModel extends FC174xParentViewModel {

    public ObservableField<String> mSessionActive;
    protected FC174xClientManager mFc174xClientManager;
    /**
     * Null until the SessionDetail reply arrives; stopActiveSession sends whatever value is held
     * at that moment.
     */
    private String mSessionUUID;
    public ObservableField<Long> mSessionStartTime;

    public FC174xStopSessionViewModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        mSessionActive = new ObservableField<>();
        mSessionStartTime = new ObservableField<>();
        mFc174xClientManager = FC174xClientManager.getInstance();
        // The returned toolbar model is not kept here.
        updateActionBar();
        getSessionActive();
        // Each reply that success handles closes this dialog; the detail request started after
        // SessionDetail runs without it.
        startWaitDialog(R.string.loading,true);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.stop_session),
                false, view -> FC174xStopSessionViewModel.this.finish(),
                null);
    }

    @Override
    public void success(HashMap<Object, Object> message) {
        if (message == null) {
            return;
        }
        if (message.containsKey("SessionDetail")) {
            dismissWaitDialog();
            Fluke174xSessionStatus status = (Fluke174xSessionStatus) message.get("SessionDetail");
            mSessionActive.set(status.getSessionState());
            mSessionUUID = status.getSessionUUID();
            // Chains the detail request, whose reply comes back under the Session key.
            getSessionDetail(mSessionUUID);
        }
        else if(message.containsKey("endSession")) {
            // Clears the session state in the cached indicators, so the setup screen, which reads
            // those indicators on resume, no longer routes to this stop screen.
            mFc174xClientManager.getDeviceIndicator().setSessionState(null);
            dismissWaitDialog();
            FC174xStopSessionViewModel.this.finish();
        }
        else if(message.containsKey("Session")) {
            dismissWaitDialog();
            Fluke174xSession session = (Fluke174xSession) message.get("Session");
            // Start time as a Long, bound to the view.
            mSessionStartTime.set(session.getStartTime());
        }
    }

    private void getSessionDetail(String sessionUUID) {
        mFc174xClientManager.getSessionDetail(sessionUUID,this);
    }

    public String getLoggerName() {
        return mFc174xClientManager.getDeviceInfo().getDeviceName();
    }

    public Fluke174xDeviceConfiguration getFluke174xDeviceConfiguration() {
        return mFc174xClientManager.getDeviceConfig();
    }

    private void getSessionActive() {
        mFc174xClientManager.getActiveSession(this);
    }

    public void stopActiveSession() {
        // A new wait dialog covers the end request; the endSession reply dismisses it and finishes
        // the screen.
        startWaitDialog(R.string.stop_session,true);
        mFc174xClientManager.endSession(mSessionUUID,this);
    }
}
