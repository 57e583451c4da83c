/*
 * Collects a user name and the old, new and confirmation passwords, and sends a credential change
 * to the logger when the screen is left. Both the toolbar back action and the back key go through
 * onBackKeyPress. It checks the fields and starts the update, then waits for success to close the
 * screen.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import java.util.HashMap;

public class FC174xPasswordChangeVModel extends FC174xParentViewModel{

    private FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();

    public ObservableField<String> mUserName = new ObservableField<>();
    public ObservableField<String> mOldPassword = new ObservableField<>();
    public ObservableField<String> mNewPassword = new ObservableField<>();
    public ObservableField<String> mConfirmPassword = new ObservableField<>();

    public FC174xPasswordChangeVModel(BindingActivity activity) {
        super(activity);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(
                getString(R.string.auth_credential),
                false,
                (view) -> onBackKeyPress(),
                null);
    }

    @Override
    public void success(HashMap<Object, Object> map) {
        // Any reply to updateCredentials closes the screen; the map contents are not read.
        dismissWaitDialog();
        finish();
    }

    @Override
    public boolean onBackKeyPress() {
        String username = mUserName.get();
        String oldPassword = mOldPassword.get();
        String newPassword = mNewPassword.get();
        String confirmPassword = mConfirmPassword.get();
        // All fields untouched means there is nothing to change, so the screen just closes.
        if (username == null && oldPassword == null && newPassword == null
                && confirmPassword == null) {
            finish();
        }else if(username == null || newPassword == null || confirmPassword == null || oldPassword == null) {
            showErrorDialog(getString(R.string.error_title),
                    getString(R.string.enter_auth_credentails));
        }else if(newPassword.equals(confirmPassword)){
            startWaitDialog(R.string.applying, false);
            mFc174xClientManager.updateCredentials(this, username, newPassword, oldPassword);
        }else{
            showErrorDialog(getString(R.string.error_title),
                    getString(R.string.new_confirm_pwd_error));
        }
        // Returning true in every case consumes the back press, so leaving the screen depends on
        // the finish calls above.
        return true;
    }
}
