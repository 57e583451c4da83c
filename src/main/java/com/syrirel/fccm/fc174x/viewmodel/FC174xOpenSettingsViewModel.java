/*
 * Sends the user to the system Wi-Fi settings and, on return, checks whether the phone is on the
 * logger's Wi-Fi network. When it is connected and the device info is already cached, the screen
 * goes straight to session setup. Otherwise the info is fetched: success opens logger
 * authentication and closes this screen, while failure shows a not-connected error.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.provider.Settings;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xLoggerAuthentication;
import com.syrirel.fccm.fc174x.activities.FC174xSessionSetup;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;

import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.util.HashMap;

public class FC174xOpenSettingsViewModel extends ActivityViewModel<BindingActivity>
    implements IFc174xDataHandler {
  /**
   * Request code passed to the settings screen; onActivityResult does not compare against it.
   */
  private static final int REQUEST_CODE_SETTINGS_WIFI = 9000;

  public FC174xOpenSettingsViewModel(BindingActivity activity) {
    super(activity);
  }

  public ToolBarModel updateActionBar() {
    return new ToolBarModel(
        getString(R.string.open_settings),
        false,
        (view) -> {
          finish();
        },
        null);
  }

  public void openSettings() {
    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
    activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS_WIFI);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The returned codes are not examined; the current Wi-Fi connection alone decides what happens
    // next.
    boolean isFc174xConnected = FC174xViewUtils.is174xWiFiConnected(getContext());
    if(isFc174xConnected) {
      if (FC174xClientManager.getInstance().getDeviceInfo() == null) {
        startWaitDialog(R.string.verifying_connection, false);
        FC174xClientManager.getInstance().getDeviceInfo(activity, this);
      } else {
        launchScreen(FC174xSessionSetup.class);
      }
    } else {
      showToast(getContext(), getString(R.string.not_connected_to_power_logger));
    }
  }

  private void launchScreen(Class screen) {
    Intent intent = new Intent(getContext(), screen);
    getContext().startActivity(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    FC174xClientManager.getInstance().removeHandler();
  }

  @Override
  public void success(HashMap<Object, Object> map) {
    dismissWaitDialog();
    launchScreen(FC174xLoggerAuthentication.class);
    finish();
  }

  @Override
  public void failure(CallbackError error) {
    dismissWaitDialog();
    showErrorDialog(
            getString(R.string.error_title),
            getString(R.string.fc174x_not_connected));
  }
}
