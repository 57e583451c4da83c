/*
 * View model for the Bluetooth troubleshooting screen. It builds the step-four instruction text
 * from the phone's manufacturer and model and the device name passed in the launching intent, and
 * it supplies a toolbar model whose two click handlers both close the screen.
 */
package com.syrirel.fluketools.ui.viewmodel;

import android.os.Build;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.ActivityViewModel;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.deviceService.DeviceService;

/**
 * BLETroubleShootViewModel extends {@link ActivityViewModel} class to display the troubleshooting steps
 */
public class BLETroubleShootViewModel extends ActivityViewModel<BindingActivity> {

    public String mFaqUrl = "https://support.example/en-in/support/connect-frequently-asked-questions";
    public String mStep4String;

    public BLETroubleShootViewModel(BindingActivity activity) {
        super(activity);

        // If the launching intent has no device-name extra, this is null, and String.format prints
        // it as "null".
        String deviceName = activity.getIntent().getStringExtra(DeviceService.EXTRA_DEVICE);
        // The manufacturer, model and device name are passed in that order, so the placeholders in
        // the step-four string resource must follow the same order.
        this.mStep4String = String.format(getString(R.string.ble_troubleshooting_step4),
                Build.MANUFACTURER, Build.MODEL, deviceName);
    }

    public ToolBarModel updateActionBar() {
        ToolBarModel actionbarModel = new
                ToolBarModel(getString(R.string.troubleshoot), false, true,
                getString(R.string.done_caps),
                view -> finish(),
                null,
                view -> finish()
        );

        return actionbarModel;
    }

}
