/*
 * Edits the logger's name, starting from the name in the client manager's device info. On back
 * press the new name is sent only when the indicator reports no session state, with a wait dialog
 * shown meanwhile. Otherwise the screen just closes. success closes the screen, and failure puts
 * back the stored name and shows an error.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.util.HashMap;

/**
 * View model for editing the monitor name.
 */
public class FC174xMonitorNameModel extends FC174xParentViewModel {

  private FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();
  public ObservableField<String> mDeviceName;

  public FC174xMonitorNameModel(BindingActivity activity) {
    super(activity);
    mDeviceName = new ObservableField<>();
    mDeviceName.set(mFc174xClientManager.getDeviceInfo().getDeviceName());
    mDeviceName.notifyChange();
  }

  public ToolBarModel updateActionBar() {
    return new ToolBarModel(getString(R.string.logger_name_blondel), false, view -> onBackKeyPress(), null);
  }

  public String getDeviceSerial() {
    return mFc174xClientManager.getDeviceInfo().getDeviceSerial();
  }

  private void sendDeviceName() {
    // A non-null session state means a session exists, so the name is not sent and the edit is
    // dropped when the screen closes.
    if (mFc174xClientManager.getDeviceIndicator().getSessionState() == null) {
      startWaitDialog(R.string.applying, false);
      mFc174xClientManager.updateDeviceName(this, mDeviceName.get());
    } else {
      this.finish();
    }
  }

  @Override
  public boolean onBackKeyPress() {
    sendDeviceName();
    // Returning true keeps the default back handling from running. The screen closes only through
    // finish, either here or after the device's reply.
    return true;
  }

  @Override
  public void success(HashMap<Object, Object> params) {
    dismissWaitDialog();
    this.finish();
  }

  @Override
  public void failure(CallbackError error) {
    dismissWaitDialog();
    // The field goes back to the name held in device info, so the unsent edit is thrown away.
    mDeviceName.set(mFc174xClientManager.getDeviceInfo().getDeviceName());
    showErrorDialogCancel(getString(R.string.error_title), getString(R.string.action_not_allowed_during_active_session));
  }
}
