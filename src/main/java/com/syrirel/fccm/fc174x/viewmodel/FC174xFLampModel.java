/*
 * Edits the flicker lamp model setting of the connected device's configuration, which is held by
 * the FC174xClientManager singleton. A spinner selection changes only the in-memory configuration.
 * Pressing back sends the stored value to the device behind a wait dialog. When the device answers
 * with a configuration, that configuration replaces the cached one and the screen closes.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FC174xFLampModel extends FC174xParentViewModel {

    /**
     * Holds the configuration as it stood when the screen was built; later spinner edits change
     * that object through the client manager.
     */
    public ObservableField<Fluke174xDeviceConfiguration> fluke174xDeviceConfiguration;
    private FC174xClientManager mFc174xClientManager;
    /**
     * False until the spinner's first selection callback, which is used to move the spinner to the
     * device's current value rather than to record a choice.
     */
    private boolean mFlickerLampSpinnerInitialized;

    public FC174xFLampModel(BindingActivity activity) {
        super(activity);
        fluke174xDeviceConfiguration = new ObservableField<>();
        mFc174xClientManager = FC174xClientManager.getInstance();
        fluke174xDeviceConfiguration.set(getCurrentConfiguration());
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.flicker_lamp_model), false, v -> onBackKeyPress(), null);
    }

    @Override
    public boolean onBackKeyPress() {
        // Sends whatever value the configuration now holds, even when the user changed nothing,
        // before the parent's own back handling runs.
        updateFLampValue(getCurrentConfiguration().getMeasurement().getFlickerLampModel().getValue());
        return super.onBackKeyPress();
    }

    public Fluke174xDeviceConfiguration getCurrentConfiguration() {
        return mFc174xClientManager.getDeviceConfig();
    }

    public void onSelectFlickerLampValue(AdapterView<?> parent, View view, int position, long id) {
        // The first callback comes from the spinner's initial layout; use it to select the current value
        if (!mFlickerLampSpinnerInitialized) {
            mFlickerLampSpinnerInitialized = true;
            parent.setSelection(getSelectedFLampModelIndex());
        } else {
            // Items look like "120 V": the text before the first space is parsed as a Long, so an
            // item without a leading number would throw NumberFormatException.
            String selectedOption = parent.getSelectedItem().toString().split(" ")[0];
            getCurrentConfiguration().getMeasurement().getFlickerLampModel().setValue(Long.valueOf(selectedOption));
        }
    }

    private void updateFLampValue(Long selection) {
        startWaitDialog(R.string.applying, true);
        mFc174xClientManager.updateFLamp(this, selection);
    }

    /**
     * Rebuilds the spinner labels from the options: [120, 230] joined with " V," and suffixed with
     * " V" gives "120 V,230 V", then split on commas. The index of the current value plus " V" is
     * returned, or 0 when it is absent.
     */
    private int getSelectedFLampModelIndex() {
        int index = 0;
        String value = String.valueOf(mFc174xClientManager
                .getDeviceConfig().getMeasurement().getFlickerLampModel().getValue());
        String options = StringUtils.join(getCurrentConfiguration().getMeasurement()
                .getFlickerLampModel().getOptions(), " V,") + " V";
        List<String> values = Arrays.asList(options.split(","));
        if (values.indexOf(value.concat(" V")) >= 0) {
            index = values.indexOf(value.concat(" V"));
        }
        return index;
    }

    @Override
    public void success(HashMap<Object, Object> result) {
        // Results without a DeviceConfiguration entry are ignored, and the wait dialog stays open
        // for them.
        if (result != null && result.containsKey("DeviceConfiguration")) {
            dismissWaitDialog();
            Fluke174xDeviceConfiguration deviceConfiguration =
                    (Fluke174xDeviceConfiguration) result.get("DeviceConfiguration");
            mFc174xClientManager.setDeviceConfig(deviceConfiguration);
            finish();
        }
    }
}
