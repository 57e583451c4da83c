/*
 * A view model for the logger login screen. It offers remembered credentials for pre-filling,
 * checks that a user name and password were entered, and asks the client manager to authenticate,
 * with this model as the callback. On success it stores any device indicators, saves or erases the
 * remembered credentials according to the screen's remember flag, and opens either the stored
 * sessions list or session setup, depending on an extra from the launching intent. Any failure is
 * shown as a wrong user name message.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.syrirel.data.PrefsManager;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xLoggerAuthentication;
import com.syrirel.fccm.fc174x.activities.FC174xSessionSetup;
import com.syrirel.fccm.fc174x.models.Fc174xAuthenticationCredentials;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.ui.fc3540.Stored3540SessionsActivity;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDevice;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators;
import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.util.HashMap;

/**
 * Authentication for 174X. The user authenticates the logger credentials
 * before the session setup or the stored sessions are opened.
 */

public class FC174xLoggerAuthenticationModel extends FC174xParentViewModel {

    /**
     * Observable variables used by DataBinding for connected device info.
     */
    public ObservableField<Fluke174xDevice> mDeviceInfo = new ObservableField<>();

    private FC174xClientManager mFc174xClientManager;
    /**
     * Taken from the launching intent's extras; it decides which screen follows a successful login
     * and stays false when the extra is absent.
     */
    private boolean mIsFromDownloadSession;

    /**
     * Instantiates a new logger authentication model.
     *
     * @param activity binding activity
     */
    public FC174xLoggerAuthenticationModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
        // Extras can be missing, and the key can be absent even when they exist.
        if (null != getExtras()) {
            if (getExtras().containsKey("extra_is_download_session")) {
                mIsFromDownloadSession = getExtras()
                        .getBoolean("extra_is_download_session");
            }
        }

        mDeviceInfo.set(FC174xClientManager.getInstance().getDeviceInfo());
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.monitor_authenticate_title),
                false,
                (View.OnClickListener) view -> {
                    activity.onBackPressed();
                },
                null);
    }

    private void launchSessionSetup() {
        Intent intent = new Intent();
        // The download path opens the stored sessions list and marks it as a power logger;
        // otherwise session setup opens.
        if (mIsFromDownloadSession) {
            intent.putExtra("extra_is_power_logger", true);
            intent.setClass(getActivity(), Stored3540SessionsActivity.class);
        } else {
            intent.setClass(getActivity(), FC174xSessionSetup.class);
        }
        activity.startActivity(intent);
        // Finishing removes the login screen, so Back from the next screen does not return to it.
        finish();
    }

    /**
     * Authenticate User Credentials.
     */
    public void authenticateUser() {
        // The activity must be an FC174xLoggerAuthentication, because the credentials are read
        // from it.
        final Fc174xAuthenticationCredentials loginCredentials =
                ((FC174xLoggerAuthentication) activity).getUserAuthentication();
        // Invalid input only shows a toast and sends no request.
        if (isValidData(loginCredentials)) {
            FC174xClientManager.getInstance().authenticateLogger(loginCredentials.getUserName(),
                    loginCredentials.getPassword(),
                    this);
        }
    }

    private boolean isValidData(final Fc174xAuthenticationCredentials loginCredentials) {
        boolean isValidData = true;
        // TextUtils.isEmpty is true for both null and "", so either kind of blank field fails the
        // check.
        if (TextUtils.isEmpty(loginCredentials.getUserName())
                || TextUtils.isEmpty(loginCredentials.getPassword())) {
            showToast(activity, R.string.enter_credentials_pq);
            isValidData = false;
        }
        return isValidData;
    }

    /**
     * Device mDeviceInfo observable variable to trigger data binding ui onChange.
     *
     * @return FC174X Connected mDeviceInfo
     */
    public ObservableField<Fluke174xDevice> getDevice() {
        return mDeviceInfo;
    }

    /**
     * Get saved authentication credentials, or empty ones if they are not remembered.
     */
    public Fc174xAuthenticationCredentials getLoggerAuthentication() {
        PrefsManager prefs =
                PrefsManager.getInstance(activity);
        // If the remember flag is false, stored values are ignored and empty credentials with
        // remember false are returned.
        return prefs.getBoolean("fc174x_Athentication_remember")
                ? new Fc174xAuthenticationCredentials(
                prefs.getString("fc174x_Athentication_username"),
                prefs.getString("fc174x_Athentication_password"),
                prefs.getBoolean("fc174x_Athentication_remember"))
                : new Fc174xAuthenticationCredentials("", "", false);

    }

    /**
     * Saving authentication credentials.
     *
     * @param authetication Authentication credentials
     */
    private void saveLoggerAuthentication(final Fc174xAuthenticationCredentials authetication) {
        PrefsManager prefs =
                PrefsManager.getInstance(activity);
        // Uses the same three keys that getLoggerAuthentication reads back.
        prefs.put("fc174x_Athentication_remember", authetication.isRemember());
        prefs.put("fc174x_Athentication_username", authetication.getUserName());
        prefs.put("fc174x_Athentication_password",
                authetication.getPassword());
    }

    /**
     * delete saved authentication credentials.
     */
    private void deleteSavedLoggerAuthentication() {
        PrefsManager prefs =
                PrefsManager.getInstance(activity);
        prefs.remove("fc174x_Athentication_remember");
        prefs.remove("fc174x_Athentication_username");
        prefs.remove("fc174x_Athentication_password");
    }

    @Override
    public void onPause() {
        super.onPause();

        FC174xClientManager.getInstance().removeHandler();
    }

    @Override
    public void success(HashMap<Object, Object> map) {
        final Fc174xAuthenticationCredentials userCredentials =
                ((FC174xLoggerAuthentication) activity).getUserAuthentication();

        // Indicators are stored only when the response contains them; the login goes ahead either
        // way.
        if (map != null && map.containsKey("DeviceIndicators")) {
            Fluke174xDeviceIndicators indicators = (Fluke174xDeviceIndicators) map.get(
                    "DeviceIndicators");
            mFc174xClientManager.setDeviceIndicator(indicators);
        }

        // The remember flag currently entered on the screen decides whether the credentials are
        // kept or erased.
        if (userCredentials.isRemember()) {
            saveLoggerAuthentication(userCredentials);
        } else {
            deleteSavedLoggerAuthentication();
        }
        launchSessionSetup();
    }

    @Override
    public void failure(CallbackError error) {
        showToast(activity, R.string.wrong_username);
    }

    @Override
    public boolean onBackKeyPress() {
        // Clears the selected device before the default Back handling runs.
        FC174xClientManager.getInstance().setDevice(null);
        return super.onBackKeyPress();
    }
}
