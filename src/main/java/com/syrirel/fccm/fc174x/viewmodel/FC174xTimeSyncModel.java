/*
 * Shows the logger's real-time clock reading and lets the user choose how that clock is
 * synchronised, using the RTC object cached in the shared FC174xClientManager. The constructor
 * formats the cached time into mValue and raises exactly one of the three sync-method flags from
 * the cached method. onSyncChange writes the chosen tag into that cached object, and
 * updateSyncTime later reads it back and sends it with the time. success() swaps in the RTC the
 * device returns, refreshes the displayed time and closes the wait dialog opened by
 * updateSyncTime.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.dorvalia.util.TimeUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceRTC;

import java.text.ParseException;
import java.util.HashMap;

/**
 * View model for interactions with the 174x Device Time Sync screen.
 */
public class FC174xTimeSyncModel extends FC174xParentViewModel {
    private FC174xClientManager mFc174xClientManager;
    public boolean mRemoteFlow;
    {
        mFc174xClientManager = FC174xClientManager.getInstance();
        mRemoteFlow = getActivity().getIntent().getBooleanExtra("remote_monitoring", false);
    }
    public final ObservableField<String> mValue = new ObservableField<>();
    public final ObservableBoolean mGPS;
    public final ObservableBoolean mNTP;
    public final ObservableBoolean mPhoneTime;

    /**
     * ViewModel Constructor
     */
    public FC174xTimeSyncModel(BindingActivity activity) {
        super(activity);
        // getDateTime() returns null when the stored time cannot be parsed, so the bound text may
        // start out null.
        mValue.set(getDateTime());
        mValue.notifyChange();
        mGPS = new ObservableBoolean();
        mNTP = new ObservableBoolean();
        mPhoneTime = new ObservableBoolean();

        getCurrentLoggerTime();
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.time_sync_header), false, view -> {
            finish();
        }, null);
    }

    /**
     * Converts the cached RTC time string to milliseconds, then formats it for the current
     * context; a ParseException is logged and null is returned.
     */
    public String getDateTime() {
        String dateTime = null;
        try {
            long timeInMillis = TimeUtil.getTimeInMillis(mFc174xClientManager.getDeviceRTCTime().getTime());
            dateTime = TimeUtil.getDateStringWithTime(timeInMillis, getContext());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Called when selected sync method is changed by View.
     *
     * @param tag sync tag selected by View.
     */
    public void onSyncChange(final String tag) {
        // Only changes the cached RTC object; nothing reaches the device until updateSyncTime()
        // sends this value.
        mFc174xClientManager.getDeviceRTCTime().getSyncMethod().setValue(tag);
    }

    /**
     * Applies the selected sync method and time to the device.
     */
    public void updateSyncTime() {
        startWaitDialog(R.string.applying, false);
        // Passes this model as the callback; the wait dialog started above is closed only in
        // success(), and only when the result holds a DeviceRTC entry.
        mFc174xClientManager.updateDeviceRTC(this,
                mFc174xClientManager.getDeviceRTCTime().getSyncMethod().getValue(),
                mFc174xClientManager.getDeviceRTCTime().getTime());
    }

    private void getCurrentLoggerTime() {
        // Case-insensitive match: "GPS" raises mGPS and "NTP_DAEMON" raises mNTP, while any other
        // value, including null, falls through to phone time.
        if ("gps".equalsIgnoreCase(mFc174xClientManager.getDeviceRTCTime().getSyncMethod().getValue())) {
            mGPS.set(true);
            mGPS.notifyChange();
        } else if ("ntp_daemon".equalsIgnoreCase(mFc174xClientManager.getDeviceRTCTime().getSyncMethod().getValue())) {
            mNTP.set(true);
            mNTP.notifyChange();
        } else {
            mPhoneTime.set(true);
            mPhoneTime.notifyChange();
        }
    }

    @Override
    public void success(HashMap<Object, Object> value) {
        // A null map or one without DeviceRTC is ignored, which leaves the wait dialog open.
        if (value != null && value.containsKey("DeviceRTC")) {
            Fluke174xDeviceRTC deviceRTC = (Fluke174xDeviceRTC)value.get("DeviceRTC");
            mFc174xClientManager.setDeviceRTCTime(deviceRTC);
            mValue.set(getDateTime());
            mValue.notifyChange();

            dismissWaitDialog();
        }
    }
}
