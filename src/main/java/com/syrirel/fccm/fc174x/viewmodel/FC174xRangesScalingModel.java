/*
 * Edits the voltage, current and neutral scaling ratios of the device configuration held by
 * FC174xClientManager and writes them back to the device. The constructor copies the stored ratios
 * into bindable text fields, and onEditorAction checks each field when Done is pressed. The back
 * key validates all fields and then runs updateToolInputs, which parses them, fills the
 * configuration arrays and sends the configuration. The screen closes only from success, once the
 * device replies, so back never finishes it directly. The probe-selection handlers write straight
 * into the shared configuration object.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.util.StringUtil;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

public class FC174xRangesScalingModel extends FC174xParentViewModel {
  /**
   * Bindable text for the voltage ratio. It stays null when the configuration has no voltage
   * ratio, and every voltage check below is skipped in that case.
   */
  public ObservableField<String> mVoltageRatio = new ObservableField<>();
  public ObservableField<String> mAmpRatio = new ObservableField<>();
  public ObservableField<String> mAmpNRatio = new ObservableField<>();
  private FC174xClientManager mFc174xClientManager =
          FC174xClientManager.getInstance();

  public ToolBarModel updateActionBar() {
    return new ToolBarModel(getString(R.string.ranges_scaling),
            false, view -> {
              onBackKeyPress();
            }, null);
  }

  public FC174xRangesScalingModel(BindingActivity activity) {
    super(activity);
    if (getCurrentConfiguration().getInputs().getVoltageRatio() != null) {
      mVoltageRatio.set(formatRatio
              (getCurrentConfiguration().getInputs().getVoltageRatio().getValue()[0]));
    }
    // Index 0 holds the phase current ratio and index 3 the neutral ratio. Only these two are
    // shown because updateToolInputs writes the same value to indices 0 to 2.
    mAmpRatio.set(formatRatio
            (getCurrentConfiguration().getInputs().getAmpRatio().getValue()[0]));
    mAmpNRatio.set(formatRatio
            (getCurrentConfiguration().getInputs().getAmpRatio().getValue()[3]));
  }

  /**
   * Uses the default locale with grouping off, so 1000.5 shows as "1000.5" rather than "1,000.5"
   * in an English locale. In a comma-decimal locale it shows "1000,5", which updateToolInputs
   * accepts by mapping the comma to a dot.
   */
  private static String formatRatio(Number value) {
    NumberFormat nf = NumberFormat.getInstance();
    nf.setGroupingUsed(false);
    return nf.format(value);
  }

  public Fluke174xDeviceConfiguration getCurrentConfiguration() {
    return FC174xClientManager.getInstance().getDeviceConfig();
  }

  public void onSelectAmpProbes(AdapterView<?> parent) {
    String selectedItem = parent.getSelectedItem().toString();
    String[] ans;
    // The selected range goes to entries 0 to 3, followed by a null fifth entry. This also
    // overwrites the neutral entry, so this handler must run before onSelectAmpNeutralProbes for
    // the neutral choice to survive.
    ans = new String[]{selectedItem, selectedItem, selectedItem, selectedItem, null};
    getCurrentConfiguration().getInputs().getAmpProbes().getInputRange().setValue(ans);
  }

  public void onSelectAmpNeutralProbes(AdapterView<?> parent) {
    String selectedItem = parent.getSelectedItem().toString();
    String[] ans;
    // Reuses the stored array and replaces only index 3, so the phase entries set by
    // onSelectAmpProbes are kept.
    ans = getCurrentConfiguration().getInputs().getAmpProbes().getInputRange().getValue();
    ans[3] = selectedItem;
    getCurrentConfiguration().getInputs().getAmpProbes().getInputRange().setValue(ans);
  }

  /**
   * If any entry in the ampratio and volt ratio is not digits display error message.
   */
  private void updateToolInputs() {
    // Locale.US makes the dot the decimal point, which is why every input has its commas replaced
    // by dots before parsing.
    NumberFormat nf = NumberFormat.getInstance(Locale.US);
    float voltRatio, currRatio, currNRatio;
    Number number = null;
    float val;
    // A null voltage field means the device has no voltage ratio, so only an empty string blocks
    // here. The two current fields are always read.
    if (mVoltageRatio.get() != null && mVoltageRatio.get().isEmpty()) {
      showToast(getActivity(), R.string.please_enter_voltage_scale);
      return;
    }
    if (mAmpRatio.get().isEmpty()) {
      showToast(getActivity(), R.string.please_enter_current_scale);
      return;
    }
    if (mAmpNRatio.get().isEmpty()) {
      showToast(getActivity(), R.string.please_enter_neutral_scale);
      return;
    }
    Fluke174xDeviceConfiguration flukeconfig =  mFc174xClientManager.getDeviceConfig();

    if (mVoltageRatio.get() != null && !mVoltageRatio.get().isEmpty()) {
      try {
        number = nf.parse(mVoltageRatio.get().replace(',', '.'));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      // Either separator is read as the decimal point, and the float is turned back into text
      // before validation. For example, "1,5" and "1.5" both become 1.5 and are checked as "1.5".
      val = number.floatValue();
      if (!StringUtil.isValidDecimalNumber(String.valueOf(val))) {
        showErrorDialog(getString(R.string.error_title),
                getString(R.string.volt_ratio_invalid));
        return;
      }
      voltRatio = val;
      // The three phase entries get the same ratio and the fourth is null, so "2.5" becomes {2.5,
      // 2.5, 2.5, null}. The array is written only when the configuration has a voltage ratio.
      Float[] voltRatios = {voltRatio, voltRatio, voltRatio, null};
      if (flukeconfig.getInputs().getVoltageRatio() != null) {
        flukeconfig.getInputs().getVoltageRatio().setValue(voltRatios);
      }
    }
    // Both current fields are parsed in this block, though only the neutral field is tested in the
    // condition.
    if (mAmpNRatio.get() != null && !mAmpNRatio.get().isEmpty()) {
      try {
        number = nf.parse(mAmpRatio.get().replace(',', '.'));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      currRatio = number.floatValue();
      try {
        number = nf.parse(mAmpNRatio.get().replace(',', '.'));
      } catch (ParseException e) {
        e.printStackTrace();
      }
      currNRatio = number.floatValue();
      if (!StringUtil.isValidDecimalNumber(String.valueOf(currRatio)) ||
              !StringUtil.isValidDecimalNumber(String.valueOf(currNRatio))) {
        showErrorDialog(getString(R.string.error_title),
                getString(R.string.curr_ratio_invalid));
        return;
      }

      // All four entries start as the phase ratio, then index 3 of the same array is overwritten
      // with the neutral ratio. Phase "10" with neutral "5" therefore ends as {10, 10, 10, 5,
      // null}.
      Float[] currRatios = {currRatio, currRatio, currRatio, currRatio, null};
      flukeconfig.getInputs().getAmpRatio().setValue(currRatios);
      currRatios[3] = currNRatio;
      flukeconfig.getInputs().getAmpRatio().setValue(currRatios);
    }
    // The wait dialog cannot be cancelled; success dismisses it and closes the screen when the
    // device replies.
    startWaitDialog(R.string.applying, false);
    mFc174xClientManager.setDeviceConfig(this, flukeconfig);
  }

  /**
   * Checks the typed text with StringUtil first, then parses it with the default locale, unlike
   * updateToolInputs, which maps commas to dots and parses with Locale.US.
   */
  public boolean onEditorAction(View view, int actionId, KeyEvent event) {
    EditText editText = (EditText) view;
    if (!StringUtil.isValidDecimalNumber(editText.getText().toString())) {
      showToast(getContext(), getString(R.string.invalid_data));
      return false;
    }
    NumberFormat nf = NumberFormat.getInstance();
    Number number = null;
    try {
      number = nf.parse(editText.getText().toString());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      switch (view.getId()) {
        case R.id.amp_neutral_ratio:
          if (mAmpNRatio.get() != null) {
            // Index 3 of the range array bounds the neutral ratio. An out-of-range value only
            // shows a toast with "min : max", and the text is stored anyway.
            if (number.floatValue() < getCurrentConfiguration().getInputs().getAmpRatio().getRange()[3].getMin() ||
                    number.floatValue() > getCurrentConfiguration().getInputs().getAmpRatio().getRange()[3].getMax()) {
              showToast(getContext(), String.format(getString(R.string.invalid_neutral_scale),
                      getCurrentConfiguration().getInputs().getAmpRatio().getRange()[3].getMin().toString()
                              + " : " + getCurrentConfiguration().getInputs().getAmpRatio().getRange()[3].getMax()));
            }
            mAmpNRatio.set(editText.getText().toString());
          }
          break;

        case R.id.value_voltage:
          // Voltage is checked against range index 0 and is skipped entirely when the device has
          // no voltage ratio.
          if (mVoltageRatio.get() != null) {
            if (number.floatValue() < getCurrentConfiguration().getInputs().getVoltageRatio().getRange()[0].getMin() ||
                    number.floatValue() > getCurrentConfiguration().getInputs().getVoltageRatio().getRange()[0].getMax()) {
              showToast(getContext(), String.format(getString(R.string.invalid_voltage_scale),
                      getCurrentConfiguration().getInputs().getVoltageRatio().getRange()[0].getMin().toString()
                      + " : " + getCurrentConfiguration().getInputs().getVoltageRatio().getRange()[0].getMax()));
            }
            mVoltageRatio.set(editText.getText().toString());
          }
          break;

        case R.id.current_ampratio:
          if (mAmpRatio.get() != null) {
            if (number.floatValue() < getCurrentConfiguration().getInputs().getAmpRatio().getRange()[0].getMin() ||
                    number.floatValue() > getCurrentConfiguration().getInputs().getAmpRatio().getRange()[0].getMax()) {
              showToast(getContext(), String.format(getString(R.string.invalid_current_scale),
                      getCurrentConfiguration().getInputs().getAmpRatio().getRange()[0].getMin().toString()
                              + " : " + getCurrentConfiguration().getInputs().getAmpRatio().getRange()[0].getMax()));
            }
            mAmpRatio.set(editText.getText().toString());
          }
          break;
      }

    }
    // Always returns false, so the listener never consumes the action and the editor's default
    // Done handling still runs.
    return false;
  }

  @Override
  public boolean onBackKeyPress() {
    // Back is blocked with an error while any field fails StringUtil.isValidDecimalNumber; the
    // voltage field counts only when it is set.
    if ((mVoltageRatio.get() != null && !StringUtil.isValidDecimalNumber(mVoltageRatio.get())) ||
            !StringUtil.isValidDecimalNumber(mAmpRatio.get()) || !StringUtil.isValidDecimalNumber(mAmpNRatio.get())) {
      showErrorDialog(getString(R.string.error_title),
              getString(R.string.invalid_data));
      return true;
    }
    updateToolInputs();
    // Returns true in both branches, so the back press is always consumed and the screen closes
    // only from success.
    return true;
  }

  @Override
  public void success(HashMap<Object, Object> result) {
    // A null result leaves the wait dialog open and the screen in place.
    if (result != null) {
      dismissWaitDialog();
      finish();
    }
  }
}
