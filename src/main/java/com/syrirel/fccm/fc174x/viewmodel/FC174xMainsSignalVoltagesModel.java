/*
 * A view model for editing the two mains signalling frequencies. The constructor fills both text
 * fields from the cached device config using the default-locale NumberFormat. Leaving the screen
 * by the toolbar or the Back key runs updateMSV, which checks and parses each field, writes the
 * frequency into the config's mains signalling entries, checks its range and then sends the
 * update. When the device returns a configuration, success stores it and closes the screen, so
 * closing depends on a successful update.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.util.StringUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;

/**
 * View model for editing the mains signalling voltage frequencies.
 */
public class FC174xMainsSignalVoltagesModel extends FC174xParentViewModel {

    /**
     * Indices of the two entries in the mains signalling array.
     */
    private final int MSV1 = 0;
    private final int MSV2 = 1;

    public ObservableField<String> mMSVFreq1;
    public ObservableField<String> mMSVFreq2;

    private FC174xClientManager mFc174xClientManager;

    public FC174xMainsSignalVoltagesModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
        mMSVFreq1 = new ObservableField<>();
        mMSVFreq2 = new ObservableField<>();
        // The client manager's device config and its measurement must already be loaded, and the
        // array must hold at least two entries.
        Fluke174xDeviceMeasurement.MainsSignalling[] mainsSignalling = mFc174xClientManager.getDeviceConfig().getMeasurement().getMainsSignalling();

        if (mainsSignalling != null) {
            // The fields are filled only when both frequencies are set; otherwise both stay empty.
            if (mainsSignalling[MSV1].getFrequency() != null && mainsSignalling[MSV2].getFrequency() != null) {
                mMSVFreq1.set(NumberFormat.getInstance().format(mainsSignalling[MSV1].getFrequency()));
                mMSVFreq2.set(NumberFormat.getInstance().format(mainsSignalling[MSV2].getFrequency()));
            }
        }
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.mains_signalling_voltage),
                false,
                (View.OnClickListener) view -> {
                    // The toolbar's back arrow uses the same validate-and-send path as the Back
                    // key.
                    onBackKeyPress();
                },
                null);
    }

    private void updateMSV() {
        // This is the same locale formatter used in the constructor, so the displayed text parses
        // back; for example, "3,000" in a US locale parses to 3000.
        NumberFormat formatter = NumberFormat.getInstance();
        Fluke174xDeviceMeasurement.MainsSignalling[] mainsSignalling = mFc174xClientManager.getDeviceConfig().getMeasurement().getMainsSignalling();
        Number number = null;

        // An empty field is skipped here; the check at the end stops the send in that case.
        if (null != mMSVFreq1.get() && !TextUtils.isEmpty(mMSVFreq1.get())) {
            if (!StringUtil.isValidDecimalNumber(mMSVFreq1.get())) {
                showErrorDialog(getString(R.string.error_title), getString(R.string.invalid_data));
                return;
            }
            // The entry is enabled and given the parsed frequency before the range is checked.
            mainsSignalling[MSV1].setIsEnabled(true);
            try {
                number = formatter.parse(mMSVFreq1.get());
            } catch (ParseException e) {
                e.printStackTrace();
                showErrorDialog(getString(R.string.error_title), getString(R.string.invalid_data));
                return;
            }
            float enteredFrequency = number.floatValue();
            mainsSignalling[MSV1].setFrequency(enteredFrequency);

            // Bounds are inclusive; a value outside them shows a toast such as "(min : max)" with
            // the entry's limits, and nothing is sent.
            if (mainsSignalling[MSV1].getFrequency() < mainsSignalling[MSV1].getRange().getMin() ||
                    mainsSignalling[MSV1].getFrequency() > mainsSignalling[MSV1].getRange().getMax()) {
                showToast(getContext(), getString(R.string.frenquency_entered_is_not_in_range) + "(" + mainsSignalling[MSV1].getRange().getMin() + " : " + mainsSignalling[MSV1].getRange().getMax() + ")");
                return;
            }
        }

        if (mMSVFreq2.get() != null && !TextUtils.isEmpty(mMSVFreq2.get())) {
            if (!StringUtil.isValidDecimalNumber(mMSVFreq2.get())) {
                showErrorDialog(getString(R.string.error_title), getString(R.string.invalid_data));
                return;
            }
            mainsSignalling[MSV2].setIsEnabled(true);
            try {
                number = formatter.parse(mMSVFreq2.get());
            } catch (ParseException e) {
                e.printStackTrace();
                showErrorDialog(getString(R.string.error_title), getString(R.string.invalid_data));
                return;
            }
            float enteredMSV2Frequency = number.floatValue();
            mainsSignalling[MSV2].setFrequency(enteredMSV2Frequency);
            if (mainsSignalling[MSV2].getFrequency() < mainsSignalling[MSV2].getRange().getMin() ||
                    mainsSignalling[MSV2].getFrequency() > mainsSignalling[MSV2].getRange().getMax()) {
                showToast(getContext(), getString(R.string.frenquency_entered_is_not_in_range) + "(" + mainsSignalling[MSV2].getRange().getMin() + " : " + mainsSignalling[MSV2].getRange().getMax() + ")");
                return;
            }
        }
        // True whenever either field is empty, so both frequencies must be given before an update
        // is sent.
        if ((TextUtils.isEmpty(mMSVFreq1.get()) && TextUtils.isEmpty(mMSVFreq2.get())
                || (TextUtils.isEmpty(mMSVFreq1.get()) || TextUtils.isEmpty(mMSVFreq2.get())))) {
            showToast(getContext(), R.string.enter_msv_freq);
        } else {
            startWaitDialog(R.string.applying,false);
            // This model is the callback; success handles the reply.
            mFc174xClientManager.updateMeasurementMS(this, mainsSignalling);
        }
    }

    @Override
    public boolean onBackKeyPress() {
        updateMSV();
        // Always consumes Back, so the screen closes only through finish() in success.
        return true;
    }

    @Override
    public void success(HashMap<Object, Object> map) {
        // Only a reply with a "DeviceConfiguration" entry dismisses the wait dialog and closes the
        // screen.
        if (map != null && map.containsKey("DeviceConfiguration")) {
            dismissWaitDialog();
            Fluke174xDeviceConfiguration config = (Fluke174xDeviceConfiguration) map.get("DeviceConfiguration");
            mFc174xClientManager.setDeviceConfig(config);
            finish();
        }
    }
}
