/*
 * Asks the user to confirm a factory reset, then has the client manager reset the device with this
 * view model as the callback. Success forgets the connected device and closes every activity in
 * the task.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import java.util.HashMap;

public class FC174xFactoryResetViewModel extends FC174xParentViewModel {

    private FC174xClientManager mFc174xClientManager;

    public FC174xFactoryResetViewModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.factory_reset_label), false, v -> finish(), null);
    }

    public void doReset() {
        String title = getString(R.string.reset_factory_defaults);
        String message = getString(R.string.reset_details_factory);
        // Nothing is sent until the user confirms in this dialog.
        showErrorDialogListener(title, message, v -> okListener());
    }

    private void okListener() {
        dismissCustomDialog();
        startWaitDialog(R.string.reset_factory_defaults, false);
        mFc174xClientManager.resetToFactory(this);
    }

    /**
     * After a reset, the cached device is cleared and finishAffinity closes the whole task, so no
     * screen keeps working with the reset device.
     */
    @Override
    public void success(HashMap<Object, Object> mData) {
        dismissWaitDialog();
        mFc174xClientManager.setDevice(null);
        finishAffinity();
    }
}
