/*
 * Holds the editable name and description of the logger's session configuration for a form screen.
 * The constructor fills both fields from the configuration cached in the client manager. Success
 * can replace the configuration and both fields when a SessionConfiguration reply arrives. Text
 * edits change only the observable fields; the cached configuration is written only in
 * onBackKeyPress.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;

import java.util.HashMap;

public class FC174xSessionNameDescViewModel extends FC174xParentViewModel {

    private FC174xClientManager mFc174xClientManager;
    /**
     * Bound configuration object; taken from the cache at construction and replaced in success.
     */
    public ObservableField<Fluke174xSessionConfiguration> mSessionConfig;
    public ObservableField<String> mSessionDesc;
    public ObservableField<String> mSessionName;

    public FC174xSessionNameDescViewModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        mSessionConfig = new ObservableField<>();
        mSessionDesc = new ObservableField<>();
        mSessionName = new ObservableField<>();
        mFc174xClientManager = FC174xClientManager.getInstance();
        Fluke174xSessionConfiguration sessionObj = mFc174xClientManager.getSessionConfig();
        mSessionConfig.set(sessionObj);
        // With no cached configuration, the name and description fields stay null.
        if (sessionObj != null) {
            mSessionDesc.set(sessionObj.getDescription().getValue());
            mSessionName.set(sessionObj.getSessionName().getValue());
        }
    }

    /**
     * Requests the current configuration with this view model as the callback; the reply is
     * handled in success under the SessionConfiguration key.
     */
    private void getSessionObj() {
        mFc174xClientManager.getCurrentSessionConfiguration(this);
    }

    public ToolBarModel updateActionBar() {
        // The toolbar's navigation action goes through onBackKeyPress, so it saves the edits the
        // same way the back key does.
        return new ToolBarModel(getString(R.string.session_fc174x_name), false, view -> onBackKeyPress(), null);
    }

    @Override
    public void success(HashMap<Object, Object> message) {
        if (message.containsKey("SessionConfiguration")) {
            dismissWaitDialog();
            Fluke174xSessionConfiguration mSessionObj = (Fluke174xSessionConfiguration) message.get("SessionConfiguration");
            mSessionConfig.set(mSessionObj);
            mSessionDesc.set(mSessionConfig.get().getDescription().getValue());
            mSessionName.set(mSessionConfig.get().getSessionName().getValue());
            // ObservableField.set notifies only when the reference changes, so this forces
            // listeners to refresh even when the same configuration object comes back.
            mSessionConfig.notifyChange();
        }
    }

    public void updateDesc(CharSequence desc) {
        // Each edit stores the text as a String and forces a notification, so bound views refresh
        // even when set would not fire.
        mSessionDesc.set(desc.toString());
        mSessionDesc.notifyChange();
    }

    public void updateName(CharSequence name) {
        mSessionName.set(name.toString());
        mSessionName.notifyChange();
    }

    @Override
    public boolean onBackKeyPress() {
        // Leaving by back is what saves the edits: both values are copied into the client
        // manager's session configuration, when one is cached. The result is always RESULT_OK,
        // whether or not anything changed.
        Fluke174xSessionConfiguration sessionConfig = mFc174xClientManager.getSessionConfig();
        if (sessionConfig != null) {
            sessionConfig.getDescription().setValue(mSessionDesc.get());
            sessionConfig.getSessionName().setValue(mSessionName.get());
        }
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
