/*
 * Shows the logged-in user name on the credentials screen and opens the password change screen. On
 * each resume the name is read again from the device info held by the client manager. A success
 * callback dismisses the wait dialog and closes the screen.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xPasswordChangeActivity;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import java.util.HashMap;

public class FC174xCredentialsChangeViewModel extends FC174xParentViewModel {

    public ObservableField<String> mUsername = new ObservableField<>();
    private FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();


    public FC174xCredentialsChangeViewModel(BindingActivity bindingActivity) {
        super(bindingActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that a name changed on another screen shows up when the user
        // comes back; notifyChange forces observers to update even if the same string reference is
        // set again.
        mUsername.set(mFc174xClientManager.getDeviceInfo().getCurrentUserName());
        mUsername.notifyChange();
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.auth_credential), false,
                view -> finish(), null);
    }

    @Override
    public void success(HashMap<Object, Object> param) {
        // The result parameter is ignored; any success closes the screen.
        dismissWaitDialog();
        finish();
    }

    public void launchPasswordScreen() {
        // Starts the password screen with no extras; this screen stays open underneath it.
        Intent intent = new Intent();
        intent.setClass(getActivity(), FC174xPasswordChangeActivity.class);
        getActivity().startActivity(intent);
    }
}
