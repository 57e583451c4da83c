/*
 * Lets the user choose how harmonics are grouped in the device configuration held by
 * FC174xClientManager. The four flags mark the components (A), groups (B) and subgroups (C)
 * choices and the interharmonic checkbox (D). They are first derived from the stored grouping
 * string. A template standard containing EN50160 or IEEE519 then forces a grouping and disables
 * the controls. Edits change only the cached configuration until the toolbar button or back press
 * sends it. The screen closes once the device returns its configuration.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

import java.util.HashMap;

public class FC174xHarmonicSelectionModel extends FC174xParentViewModel {


    /**
     * A, B and C mirror the base grouping; D adds the matching interharmonic variant.
     */
    public final ObservableBoolean optionA = new ObservableBoolean();
    public final ObservableBoolean optionB = new ObservableBoolean();
    public final ObservableBoolean optionC = new ObservableBoolean();
    public final ObservableBoolean optionD = new ObservableBoolean();

    /**
     * False when the template standard dictates the grouping, so the bound controls cannot be
     * changed.
     */
    public final ObservableBoolean mEnable = new ObservableBoolean();

    private FC174xClientManager mFc174xClientManager;

    public FC174xHarmonicSelectionModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
        // Runs before the template checks, so a forced grouping overrides the flags read from the
        // stored value.
        getHarmonicsValue();
        // EN50160 is checked first, so a standard naming both takes this branch.
        if (mFc174xClientManager.getDeviceConfig().getMetaData().getTemplateStandard().contains("EN50160")) {
            mFc174xClientManager.getDeviceConfig().getMeasurement().getHarmonicsGrouping()
                    .setValue("harmonic_subgroups");
            optionA.set(false);
            optionD.set(false);
            optionC.set(true);
            mEnable.set(false);
        } else if (mFc174xClientManager.getDeviceConfig().getMetaData().getTemplateStandard().contains("IEEE519")) {
            mFc174xClientManager.getDeviceConfig().getMeasurement().getHarmonicsGrouping()
                    .setValue("harmonic_subgroups_interharmonic_subgroups");
            optionC.set(true);
            optionD.set(true);
            mEnable.set(false);
        } else {
            mEnable.set(true);
        }
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.harmonic_measurement_mode), false, v -> updateHarmonicsMode(), null);
    }

    private void updateHarmonicsMode() {
        // Closing happens in success, not here, so the screen stays open until the device
        // confirms.
        startWaitDialog(R.string.applying, false);
        mFc174xClientManager.updateHarmonicsGrouping(this, mFc174xClientManager.getDeviceConfig().getMeasurement().
                getHarmonicsGrouping().getValue());
    }

    /**
     * With D checked, a base choice maps to its interharmonic form: "harmonic_subgroups" is stored
     * as "harmonic_subgroups_interharmonic_subgroups". Groups has no such form, so picking it
     * clears D and selects B.
     */
    public void onCommunicationMode(String grouping) {
        if (optionD.get()) {
            if ("harmonic_components".equalsIgnoreCase(grouping))
                grouping = "harmonic_components_interharmonic_groups";
            else if ("harmonic_subgroups".equalsIgnoreCase(grouping))
                grouping = "harmonic_subgroups_interharmonic_subgroups";
            else if ("harmonic_groups".equalsIgnoreCase(grouping)) {
                optionB.set(true);
                optionD.set(false);
                grouping = "harmonic_groups";
            }
        }
        mFc174xClientManager.getDeviceConfig().getMeasurement().getHarmonicsGrouping().setValue(grouping);
    }

    /**
     * Both plain and interharmonic forms set the same base flag, for example
     * "harmonic_components_interharmonic_groups" sets A; the checkbox is then set separately.
     */
    private void getHarmonicsValue() {
        String harmonicsValue = mFc174xClientManager.getDeviceConfig().getMeasurement().getHarmonicsGrouping().getValue();
        if ("harmonic_components".equalsIgnoreCase(harmonicsValue)
                || "harmonic_components_interharmonic_groups".equalsIgnoreCase(harmonicsValue)) {
            optionA.set(true);
        } else if ("harmonic_groups".equalsIgnoreCase(harmonicsValue)) {
            optionB.set(true);
            optionD.set(false);
        } else if ("harmonic_subgroups".equalsIgnoreCase(harmonicsValue)
                || "harmonic_subgroups_interharmonic_subgroups".equalsIgnoreCase(harmonicsValue)) {
            optionC.set(true);
        }
        getHarmonicsCheckBox(harmonicsValue);
    }

    private void getHarmonicsCheckBox(String harmonicsValue) {
        if ("harmonic_components_interharmonic_groups".equalsIgnoreCase(harmonicsValue)
                || "harmonic_subgroups_interharmonic_subgroups".equalsIgnoreCase(harmonicsValue)) {
            optionD.set(true);
        }
    }

    /**
     * Checking adds the interharmonic form: "harmonic_subgroups" becomes
     * "harmonic_subgroups_interharmonic_subgroups". Any value other than components or subgroups,
     * groups included, falls back to components with interharmonic groups. Unchecking removes the
     * interharmonic part.
     */
    public void onTypeChecked(boolean isChecked) {
        Fluke174xStringOptionsValue harmonicsValue = mFc174xClientManager.getDeviceConfig().getMeasurement().getHarmonicsGrouping();
        if (isChecked) {
            optionD.set(true);
            optionB.set(false);
            // ObservableBoolean notifies only on a change, so this forces the view to re-sync B
            // even when it was already false.
            optionB.notifyChange();
            if (harmonicsValue.getValue().equalsIgnoreCase("harmonic_components")) {
                harmonicsValue.setValue("harmonic_components_interharmonic_groups");
                optionA.set(true);
            } else if (harmonicsValue.getValue().equalsIgnoreCase("harmonic_subgroups")) {
                harmonicsValue.setValue("harmonic_subgroups_interharmonic_subgroups");
                optionC.set(true);
            } else {
                harmonicsValue.setValue("harmonic_components_interharmonic_groups");
                optionA.set(true);
            }
        } else {
            optionD.set(false);
            if (harmonicsValue.getValue().equalsIgnoreCase("harmonic_components_interharmonic_groups")) {
                harmonicsValue.setValue("harmonic_components");
                optionA.set(true);
            } else if (harmonicsValue.getValue().equalsIgnoreCase("harmonic_subgroups_interharmonic_subgroups")) {
                harmonicsValue.setValue("harmonic_subgroups");
                optionC.set(true);
            }
        }
    }

    @Override
    public boolean onBackKeyPress() {
        updateHarmonicsMode();
        return super.onBackKeyPress();
    }

    @Override
    public void success(HashMap<Object, Object> result) {
        // Only a result carrying a DeviceConfiguration updates the cache and closes the screen.
        if (result != null && result.containsKey("DeviceConfiguration")) {
            Fluke174xDeviceConfiguration deviceConfiguration =
                    (Fluke174xDeviceConfiguration) result.get("DeviceConfiguration");
            mFc174xClientManager.setDeviceConfig(deviceConfiguration);
            finish();
        }
    }
}
