/*
 * Drives the tool-selection screen. It reads two launch flags from the activity extras, then sends
 * each tool choice to a follow-up activity. On the 3540 path, a feature toggle either opens the
 * screen directly or first looks up on an IO thread whether the first user holds a subscription
 * for a fixed product id, showing a lock dialog if not. On the 174x path, it shows a wait dialog
 * and asks the client manager for device info, passing itself as the callback; success and failure
 * close that dialog. The download-session flag switches both paths to instruction screens.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xLoggerAuthentication;
import com.syrirel.fccm.fc174x.activities.Fc174xDownloadInstructionsActivity;
import com.syrirel.fccm.fc174x.activities.Fc174xOpenSettings;
import com.syrirel.fccm.fc174x.callbacks.IFc174xDataHandler;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.ui.fc3540.FC3540OverViewActivity;
import com.syrirel.fluketools.ui.activity.PowerMonitorDownloadInstructions;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FeatureToggleManager;

import fluke.com.flukewifisdk.interfaces.CallbackError;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPQToolViewModel extends ActivityViewModel<BindingActivity> implements IFc174xDataHandler {

    /**
     * Set only from the "extra_is_download_session" extra when that key is present, otherwise
     * false; both launch methods branch on it.
     */
    private boolean mIsFromDownloadSession;
    /**
     * Forwarded by launchScreen only to the 3540 overview screen; other destinations never receive
     * it.
     */
    private boolean isFromFlutterUI = false;

    public SelectPQToolViewModel(BindingActivity activity) {
        super(activity);
        // The containsKey check keeps the false default when the extra is absent, rather than
        // relying on getBoolean's fallback.
        if (getExtras() != null && getExtras().containsKey("extra_is_download_session")) {
            mIsFromDownloadSession = getExtras().getBoolean("extra_is_download_session");
        }
        if (getExtras() != null && getExtras().containsKey("flutter_ui")) {
            isFromFlutterUI = getExtras().getBoolean("flutter_ui", false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, not only on first creation, so returning to this screen reaches the
        // permission step again.
        showLocationPermissions();
    }

    public ToolBarModel updateActionBar() {
        // The toolbar's click handler closes this screen; the trailing null fills the model's last
        // argument.
        return new ToolBarModel(getString(R.string.select_tool_title), false, v -> {
                    finish();
                },
                null);
    }

    public void launch3540Screen() {
        // With the toggle on, no licence lookup happens; with it off, the subscription check below
        // gates the same two destinations.
        if (FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled()) {
            if (mIsFromDownloadSession) {
                launchScreen(PowerMonitorDownloadInstructions.class);
            } else {
                launchScreen(FC3540OverViewActivity.class);
            }
        } else {
            FlukeApplication flukeApplication = activity.getFlukeApplication();

            List<String> mSubscriptionsList =
                    flukeApplication.getUserSubscriptionIds(flukeApplication.getFirstUserId());

            // subscribeOn moves the lookup to an IO thread, and observeOn delivers the result on
            // the main thread, so launchScreen and the lock dialog run on the UI thread.
            Observable.fromCallable(() -> LicenseUtil.getUserSubscriptionsByProductId(getContext(),
                            mSubscriptionsList,
                            "9a0a6b89-8fb1-4351-b633-c4f703fc2e56"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(subscription -> {
                        // A null result means no subscription was found for the product id, so the
                        // lock dialog is shown against the power monitor layout instead of opening
                        // a screen.
                        if (subscription != null) {
                            // User holds a subscription for this product
                            if (mIsFromDownloadSession) {
                                launchScreen(PowerMonitorDownloadInstructions.class);
                            } else {
                                launchScreen(FC3540OverViewActivity.class);
                            }
                        } else {
                            LicenseUtil.showLockDialog(getActivity(), R.id.three_phase_power_monitor_layout, false);
                        }
                    });
        }
    }

    public void verifyConnection() {
        if (mIsFromDownloadSession) {
            launchScreen(Fc174xDownloadInstructionsActivity.class);
        } else {
            FC174xClientManager client = FC174xClientManager.getInstance();

            // The device query runs only when the 174x Wi-Fi check passes; otherwise the user is
            // sent to the settings screen.
            if (FC174xViewUtils.is174xWiFiConnected(getContext())) {
                startWaitDialog(R.string.verifying_connection, false);
                // Passing this as the handler routes the reply to success or failure below, and
                // only those dismiss the wait dialog started just above.
                client.getDeviceInfo(getContext(), this);
            } else {
                launchScreen(Fc174xOpenSettings.class);
            }
        }
    }

    /**
     * Launches an intent for a given activity class
     *
     * @param clazz destination activity
     */
    private void launchScreen(Class clazz) {
        Intent fc174xLoggerAuthenticationIntent = new Intent(getContext(), clazz);
        // Compares Class identity, so only the 3540 overview intent carries the "flutter_ui"
        // extra.
        if (clazz == FC3540OverViewActivity.class) {
            fc174xLoggerAuthenticationIntent.putExtra("flutter_ui", isFromFlutterUI);
        }
        getContext().startActivity(fc174xLoggerAuthenticationIntent);
    }

    @Override
    public void success(HashMap<Object, Object> params) {
        dismissWaitDialog();
        launchScreen(FC174xLoggerAuthentication.class);
        // Finishing after the launch removes this screen from the back stack, so going back from
        // authentication skips tool selection.
        finish();
    }

    @Override
    public void failure(CallbackError param) {
        dismissWaitDialog();
        // The screen stays open after the error, so the user can call verifyConnection again.
        showErrorDialog(getString(R.string.error_title), getString(R.string.fc174x_not_connected));
    }

}
