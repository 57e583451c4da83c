/*
 * Backs the screen where the user chooses a remote or a local logging session for the connected
 * logger. Construction opens a wait dialog and asks the shared client manager for correction
 * readings, with this view model as the callback. When the reply arrives, success stores the
 * returned correction in the cached device configuration. A remote session goes straight to the
 * internet-logger screen when the subscription feature toggle is on. Otherwise it needs a
 * remote-session license on the device and then a tool subscription check. A local session opens
 * the start-session screen with isRemoteFlow false.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;

import com.syrirel.application.FlukeApplication;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xSelectInternetLoggerActivity;
import com.syrirel.fccm.fc174x.activities.FC174xStartRemoteSessionActivity;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.team.util.LicenseUtil;
import com.syrirel.util.FeatureToggleManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FC174xSessionModeVModel extends FC174xParentViewModel {

    /**
     * Shared singleton client manager; the device configuration and device info read below are the
     * ones it has cached.
     */
    protected FC174xClientManager mFc174xClientManager;

    public FC174xSessionModeVModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        mFc174xClientManager = FC174xClientManager.getInstance();
        startWaitDialog(R.string.loading, false);
        // The wait dialog opened above stays up until success receives a reply with an
        // inputCorrection entry; a null message or any other reply leaves it open.
        FC174xClientManager.getInstance().getCorrectionsReadings("load",this, false);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.remote_local_session),
                false, view -> finish(),
                null);
    }

    @Override
    public void success(HashMap<Object, Object> message) {
        if (message == null) {
            return;
        }
        if (message.containsKey("inputCorrection")){
            Fluke174xDeviceInputs.Correction correction = (Fluke174xDeviceInputs.Correction) message.get("inputCorrection");
            // Replaces only the correction inside the cached configuration's inputs, so a device
            // configuration must already be cached when this reply arrives.
            mFc174xClientManager.getDeviceConfig().getInputs().setCorrection(correction);
            dismissWaitDialog();
        }
    }

    public void launchRemoteSession() {
        if(FeatureToggleManager.getInstance(activity).isSubscriptionFeatureEnabled()) {
            launchLoggerInternet();
        }
        else {
            // With the toggle off, the license list in the device metadata decides; without a
            // remote-session license an error dialog is shown and no screen is launched.
            if(FC174xViewUtils.isRemoteSessionLicensePresent(mFc174xClientManager.getDeviceConfig().getMetaData().getLicenseList())) {
                FlukeApplication application = activity.getFlukeApplication();
                List<String> subscriptionIds = application.getUserSubscriptionIds(application.getFirstUserId());
                // The subscription check runs on an io thread with a fixed product identifier, the
                // device serial and the user's first organization; the boolean result is handled
                // on the main thread, where true opens the internet-logger screen and false shows
                // a lock dialog.
                Observable.fromCallable(() -> {
                    return FC174xViewUtils.isToolSubscriptionAvailable(getContext(),subscriptionIds, "185ca536-80e5-477f-af64-4a8da05074f7",
                            mFc174xClientManager.getDeviceInfo().getDeviceSerial(), application.getFirstOrganizationId());
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(isAvailable -> {
                    if(isAvailable) launchLoggerInternet();
                    else LicenseUtil.showLockDialog(getActivity(), R.id.power_logger, false);
                });
            }
            else {
                showErrorDialog(getString(R.string.activation_logger_error_title),getString(R.string.cannot_start_rem_session));
            }
        }
    }

    public void launchLoggingSession() {
        Intent intent = new Intent(getActivity(), FC174xStartRemoteSessionActivity.class);
        intent.putExtra("isRemoteFlow",false);
        getActivity().startActivity(intent);
    }

    private void launchLoggerInternet() {
        Intent intent = new Intent(getActivity(), FC174xSelectInternetLoggerActivity.class);
        intent.putExtra("isRemoteFlow",true);
        activity.startActivity(intent);
    }

    /**
     * Returns null, not an empty string, while the client manager has no device info.
     */
    public String getLoggerName() {
        if(mFc174xClientManager.getDeviceInfo() != null) {
            return mFc174xClientManager.getDeviceInfo().getDeviceName();
        }
        return null;
    }

    public Fluke174xDeviceConfiguration getFluke174xDeviceConfiguration() {
        return mFc174xClientManager.getDeviceConfig();
    }
}
