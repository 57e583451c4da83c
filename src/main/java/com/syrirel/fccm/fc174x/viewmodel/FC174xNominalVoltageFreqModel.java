/*
 * Lets the user pick a nominal voltage and frequency for the logger and writes them back into the
 * shared device configuration. The constructor asks the client manager for the voltage presets of
 * the current topology. The reply comes back through success, which picks the starting spinner
 * index and fills the voltage list. The two spinner callbacks record the chosen values.
 * updateToTool, reached from the toolbar action or the back key, checks them, changes the
 * configuration and sends it; a reply carrying the configuration is stored and the screen closes.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FC174xNominalVoltageFreqModel extends FC174xParentViewModel {

  private FC174xClientManager mFc174xClientManager = FC174xClientManager.getInstance();

  /**
   * Each flag is false until its spinner's first selection event, which is used to apply the
   * stored index instead of being read as a user choice.
   */
  private boolean mVoltageSpinnerInitialized;
  private boolean mFrequencySpinnerInitialized;
  /**
   * Spinner position for the configured voltage, set by success from the preset reply; it stays 0,
   * the custom entry, until then.
   */
  private int mVoltageSelectedIndex;
  /**
   * Number part of the chosen preset, such as "230" from "230 V"; it is null until a preset is
   * picked, and updateToTool then keeps the configured voltage.
   */
  private String mNominalVoltageValue;
  private String mNominalFreqValue;


  public ObservableBoolean mIsCustomVoltageSelected = new ObservableBoolean();
  public ObservableArrayList<String> mNominalVoltages = new ObservableArrayList<String>();
  public ObservableField<String> mCustomValue = new ObservableField<>();

  public FC174xNominalVoltageFreqModel(BindingActivity activity) {
    super(activity);
    // The preset request is made only when the configuration has a nominal voltage; without one
    // the voltage list stays empty.
    if (mFc174xClientManager.getDeviceConfig().getMeasurement().getNominalVoltage() != null) {
      getDefaultsNominalValue();
    }
    mIsCustomVoltageSelected.set(false);
    // Starts from the configured frequency, so an untouched spinner still sends the current value.
    mNominalFreqValue= mFc174xClientManager.getDeviceConfig().getMeasurement().getNominalFrequency().getValue().toString();
  }

  public ToolBarModel updateActionBar() {
    return new ToolBarModel(
        getString(R.string.nominal_voltage_freq),
        false,
        (view) -> {
          try {
            updateToTool();
          } catch (ParseException e) {
            e.printStackTrace();
          }
        },
        null);
  }

  // call back for voltage spinner selection change events
  public void onSelectNominalVoltage(
      AdapterView<?> parentView, View selectedItemView, int position, long id) {
    // The first event comes from the spinner's initial layout, so it only moves the spinner to the
    // index found in success.
    if (!mVoltageSpinnerInitialized) {
      mVoltageSpinnerInitialized = true;
      parentView.setSelection(mVoltageSelectedIndex);
    } else {
      if (!parentView
          .getSelectedItem()
          .toString()
          .equalsIgnoreCase(getString(R.string.custom_value))) {
        // Preset labels are built as "<number> V", so the first space-separated token is the
        // number; "230 V" gives "230".
        mNominalVoltageValue = parentView.getSelectedItem().toString().split(" ")[0];
        mIsCustomVoltageSelected.set(false);
      } else {
        mIsCustomVoltageSelected.set(true);
        // Clearing the field makes the user type a fresh value, which updateToTool requires before
        // it sends anything.
        mCustomValue.set(null);
      }
    }
  }

  // call back for frequency spinner selection change events
  public void onSelectNominalFrequency(
      AdapterView<?> parentView, View selectedItemView, int position, long id) {
    if (!mFrequencySpinnerInitialized) {
      mFrequencySpinnerInitialized = true; // before the selection, whose event may come at once
      parentView.setSelection(getSelectedFrequencyIndex());
    } else {
      // Entries look like "50 Hz", so "50" is kept and later parsed with Long.valueOf.
      mNominalFreqValue = parentView.getSelectedItem().toString().split(" ")[0];
    }
  }

  private void updateNominalVoltageFreqValue(float voltage, String freq) {
    Fluke174xDeviceConfiguration deviceConfig = mFc174xClientManager.getDeviceConfig();
    Fluke174xDeviceMeasurement measurement = deviceConfig.getMeasurement();
    // The shared configuration object is changed in place and then sent whole, with this view
    // model as the receiver of the reply in success.
    measurement.getNominalVoltage().setValue(voltage);
    measurement.getNominalFrequency().setValue(Long.valueOf(freq));
    mFc174xClientManager.setDeviceConfig(this, mFc174xClientManager.getDeviceConfig());
  }

  private void getDefaultsNominalValue() {
    mFc174xClientManager.getDefaultsNominalValues(
        mFc174xClientManager.getDeviceConfig().getMeasurement().getTopology().getValue(), this);
  }

  private void updateToTool() throws ParseException {
    float voltageValue;
    // Three cases decide the voltage: a typed custom value, no preset chosen yet, or a chosen
    // preset. Each failed check shows a message and returns before the wait dialog, so nothing is
    // sent.
    if (mIsCustomVoltageSelected.get()) {
      if (TextUtils.isEmpty(mCustomValue.get())) {
        showToast(getContext(), R.string.enter_nominal_voltage);
        return;
      }
      mNominalVoltageValue = mCustomValue.get();
      if (StringUtil.isValidDecimalNumber(mNominalVoltageValue)) {
        // Parsing follows the device locale, so with a comma separator "230,5" becomes 230.5; the
        // value must then lie within the configured range, both bounds included.
        voltageValue = NumberFormat.getInstance().parse(mNominalVoltageValue).floatValue();
        Fluke174xDeviceConfiguration deviceConfig =
            FC174xClientManager.getInstance().getDeviceConfig();
        float maxValue = deviceConfig.getMeasurement().getNominalVoltage().getRange().getMax();
        float minValue = deviceConfig.getMeasurement().getNominalVoltage().getRange().getMin();
        if (voltageValue < minValue || voltageValue > maxValue) {
          showToast(getContext(), R.string.voltage_entered_is_not_in_range);
          return;
        }
      } else {
        showErrorDialog(getString(R.string.error_title), getString(R.string.invalid_data));
        return;
      }

    } else if (mNominalVoltageValue == null) {
      // No preset has been chosen yet, so the voltage already in the config is kept.
      Fluke174xDeviceMeasurement measurement =
          mFc174xClientManager.getDeviceConfig().getMeasurement();
      if (measurement.getNominalVoltage() == null) {
        return;
      }
      voltageValue = measurement.getNominalVoltage().getValue().floatValue();
    } else {
      // Preset numbers come from integer options, so a plain parse is enough here.
      voltageValue = Float.valueOf(mNominalVoltageValue);
    }

    // The dialog stays up until success receives the updated configuration.
    startWaitDialog(R.string.applying, false);
    updateNominalVoltageFreqValue(voltageValue, mNominalFreqValue);
  }

  @Override
  public boolean onBackKeyPress() {
    try {
      updateToTool();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // updateToTool only starts the send; the base back handling runs straight after, whether or
    // not a send was started.
    return super.onBackKeyPress();
  }

  private void updateNominalVoltageOptions(
      Fluke174xDeviceMeasurement.NominalVoltageDefaults nominalVoltageDefaults) {
    // The custom entry is always first, so each preset sits one position after its place in the
    // options list.
    mNominalVoltages.add(getString(R.string.custom_value));
    for (Integer voltage : nominalVoltageDefaults.getOptions()) {
      mNominalVoltages.add(voltage + " V");
    }
  }

  private int getSelectedVoltageIndex(
      Fluke174xDeviceMeasurement.NominalVoltageDefaults nominalVoltageDefaults) {
    Fluke174xDeviceConfiguration deviceConfig =
        FC174xClientManager.getInstance().getDeviceConfig();
    if (deviceConfig.getMeasurement().getNominalVoltage() != null) {
      int index = 0;
      for (Integer voltage : nominalVoltageDefaults.getOptions()) {
        // Incrementing before the compare skips position 0, the custom entry: with options 120 and
        // 230 and a configured 230, the result is 2.
        ++index;
        if (voltage.intValue() == deviceConfig.getMeasurement().getNominalVoltage().getValue().floatValue()) {
          return index;
        }
      }
      // No option equals the configured value (230.5 matches no integer), so the custom field is
      // shown, prefilled in locale format, and index 0 selects the custom entry.
      mIsCustomVoltageSelected.set(true);
      NumberFormat format = NumberFormat.getInstance();
      mCustomValue.set(format.format(deviceConfig.getMeasurement().getNominalVoltage().getValue()));
    }
    return 0;
  }

  private int getSelectedFrequencyIndex() {
    Fluke174xDeviceConfiguration deviceConfig = mFc174xClientManager.getDeviceConfig();
    // Builds the label in the same "<value> Hz" form as the resource array; a value not in the
    // array falls back to the first entry.
    String freq = deviceConfig.getMeasurement().getNominalFrequency().getValue() + " Hz";
    List<String> frequencies = Arrays.asList(getContext().getResources().getStringArray(R.array.nominal_freq));
    int index = frequencies.indexOf(freq);
    if (index >= 0) {
      return index;
    }
    return 0;
  }

  @Override
  public void success(HashMap<Object, Object> map) {
    // The device reply carries the saved configuration, which replaces the local copy before the
    // screen closes.
    if (map.containsKey("DeviceConfiguration")) {
      dismissWaitDialog();
      Fluke174xDeviceConfiguration deviceConfiguration =
          (Fluke174xDeviceConfiguration) map.get("DeviceConfiguration");
      mFc174xClientManager.setDeviceConfig(deviceConfiguration);
      finish();
    } else if (map.containsKey("nominal_voltage_defaults")) {
      Fluke174xDeviceMeasurement.NominalVoltageDefaults nominalVoltageDefaults =
          (Fluke174xDeviceMeasurement.NominalVoltageDefaults)
              map.get("nominal_voltage_defaults");
      // The index is worked out before the list is filled, since it depends only on the options
      // and not on the list contents.
      mVoltageSelectedIndex = getSelectedVoltageIndex(nominalVoltageDefaults);
      updateNominalVoltageOptions(nominalVoltageDefaults);
    }
  }
}
