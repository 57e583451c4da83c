/*
 * Checks that the phone is on the logger's Wi-Fi before a session download. When connected, it
 * shows a wait dialog and asks the client manager for device info, with this object as the
 * callback. On success it opens the logger authentication screen marked as a download and closes
 * itself; on failure it shows an error. When not connected, the first tap only shows a toast, the
 * next tap opens the system Wi-Fi settings, and returning from there runs the check again.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.provider.Settings;

import androidx.databinding.ObservableBoolean;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xLoggerAuthentication;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;

import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.util.HashMap;

public class FC174xDownloadInstructionsViewModel extends ActivityViewModel<BindingActivity> implements IFc174xDataHandler {

    /**
     * Starts false and is set true by the first tap that finds no connection; after that, a tap
     * opens the Wi-Fi settings.
     */
    public ObservableBoolean mIsOpenSesttings;
    /**
     * True while a trip to the Wi-Fi settings is pending; it is reset in onActivityResult.
     */
    private boolean isSettingsOpened;
    /**
     * onActivityResult does not check this code, so any activity result runs the connection check
     * again.
     */
    private static final int REQUEST_CODE_SETTINGS_WIFI = 9000;

    public FC174xDownloadInstructionsViewModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        mIsOpenSesttings = new ObservableBoolean();
        mIsOpenSesttings.set(false);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.download_upload_session), false,
                view -> finish(), null);
    }

    public void goToSessionSetUp() {
        FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
        if (FC174xViewUtils.is174xWiFiConnected(getContext())) {
            startWaitDialog(R.string.verifying_connection, false);
            fc174xClientManager.getDeviceInfo(getContext(), this);
        } else {
            // Example: first tap while disconnected shows the toast and sets the flag; the second
            // tap opens the settings. If still disconnected after returning, isSettingsOpened is
            // still true, so the toast shows instead of the settings opening again at once.
            if (!isSettingsOpened && mIsOpenSesttings.get()) {
                openSettings();
                isSettingsOpened = true;
            } else {
                mIsOpenSesttings.set(true);
                showToast(getContext(), getString(R.string.not_connected_to_power_logger));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        goToSessionSetUp();
        // The reset comes after the check, so the automatic check on return cannot reopen the
        // settings, while the next manual tap can.
        isSettingsOpened = false;
    }

    void openSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS_WIFI);
    }

    private void launchScreen(Class cls) {
        Intent intent = new Intent(getContext(), cls);
        // Marks the authentication screen as part of the download flow; the key must match the one
        // that screen reads.
        intent.putExtra("extra_is_download_session", true);
        getContext().startActivity(intent);
        // Closing here means backing out of the authentication screen does not return to these
        // instructions.
        finish();
    }

    @Override
    public void success(HashMap<Object, Object> param) {
        dismissWaitDialog();
        launchScreen(FC174xLoggerAuthentication.class);
    }

    @Override
    public void failure(CallbackError error) {
        dismissWaitDialog();
        // Any failure gets the same generic not-connected dialog; the error details are not shown.
        showErrorDialog(getString(R.string.error_title), getString(R.string.fc174x_not_connected));
    }

}
