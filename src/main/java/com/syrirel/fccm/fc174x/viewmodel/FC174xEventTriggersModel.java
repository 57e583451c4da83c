/*
 * Backs the event-trigger limits screen. It takes a device configuration from the client manager,
 * turns each event type (dip, swell, interruption, rapid voltage change, mains signalling,
 * waveform deviation and inrush current) into a label object in an observable map, and writes user
 * changes back through the client manager. The hosting activity decides where the configuration
 * comes from, in getConfigurationByType. Checkbox toggles, Done-key edits and reset to defaults
 * each fetch that configuration afresh, change it, and send its events object to the client
 * manager; numeric edits are first checked against the ranges the configuration carries. When
 * success receives a map holding a DeviceConfiguration, the wait dialog is closed, the stored
 * configuration is replaced and the label map is rebuilt.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableMap;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xViewConfigActivity;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceEvents;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;

public class FC174xEventTriggersModel extends FC174xParentViewModel {
    /**
     * Obtained once in the constructor from the activity; onEditorAction uses it to hide the soft
     * keyboard before it looks at the editor action.
     */
    private InputMethodManager mInputManager;
    /**
     * Shared singleton that supplies configurations and receives every event change; each update
     * call passes this view model as its first argument.
     */
    private FC174xClientManager mFc174xClientManager;
    /**
     * Holds the configuration shown on screen. It is replaced in the constructor, in onResume and
     * in success. The last two also call notifyChange, because ObservableField.set only notifies
     * when a different instance is set, and the same configuration object may come back with
     * changed contents.
     */
    public ObservableField<Fluke174xDeviceConfiguration> fluke174xDeviceConfiguration = new ObservableField<>();
    /**
     * Maps the fixed keys dip, swell, interruption, rvc, signaling, inrush and waveshape to label
     * objects. createDataMapForConfiguration overwrites all seven entries, and each put notifies
     * the map's observers.
     */
    public ObservableMap<String, FC174xLayoutLabels> mDataMap = new ObservableArrayMap<>();
    /**
     * Read from the extra named Is saved screen in the constructor; it stays false when the
     * activity has no extras.
     */
    boolean mIsSavedScreen;
    public boolean mIsViewScreen;
    /**
     * Default limits in percent applied by standardDefaults: 90 for dip, 110 for swell, and 5 for
     * both interruption and rapid voltage change.
     */
    private static final float  NUMBER_110 = 110f;
    private static final float  NUMBER_90 = 90f;
    private static final float  NUMBER_5 = 5f;

    public static final String UNIT_AMPS = "A";

    public FC174xEventTriggersModel(BindingActivity activity) {
        super(activity);
        // Without extras the constructor skips this read, so mIsSavedScreen keeps its default of
        // false.
        if (getExtras() != null) {
            mIsSavedScreen = getExtras().getBoolean("Is saved screen");
        }
        // The client manager must be set before getConfigurationByType runs, since that method
        // reads from it.
        mFc174xClientManager = FC174xClientManager.getInstance();
        fluke174xDeviceConfiguration.set(getConfigurationByType());
        mInputManager = ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE));
        // With no events object, neither the defaults nor the map are built, so mDataMap stays
        // empty. Otherwise standardDefaults runs first so the labels are built from the adjusted
        // limits.
        if (fluke174xDeviceConfiguration.get().getEvents() != null) {
            standardDefaults();
            createDataMapForConfiguration();
        }
    }
    // Applies the default limits required by the configured template standard.
    private void standardDefaults() {
        // The limits are written straight into the events object of the stored configuration; no
        // client-manager update is sent here. The standard name is compared case-insensitively,
        // and a null or unknown standard leaves the events unchanged. Only IEEE519 also sets the
        // rapid voltage change limit.
        Fluke174xDeviceEvents events = fluke174xDeviceConfiguration.get().getEvents();
        String standard = fluke174xDeviceConfiguration.get().getMetaData().getTemplateStandard();
        if ("EN50160".equalsIgnoreCase(standard) || "IEEE519".equalsIgnoreCase(standard)) {
            events.getDsi().setLimitPercentageDip(NUMBER_90);
            events.getDsi().setLimitPercentageSwell(NUMBER_110);
            events.getDsi().setLimitPercentageInterruption(NUMBER_5);
            if ("IEEE519".equalsIgnoreCase(standard)) {
                events.getRapidVoltageChange().setLimitPercentage(NUMBER_5);
            }
        }
    }

    /**
     * The listener passed to the toolbar model finishes the activity when it is clicked.
     */
    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.event_triggers_limits), false,
                v -> finish(), null);
    }

/* HashMap entries of LayoutLabels for each View*/
    private FC174xLayoutLabels getDipLabel() {
        // The label carries a title, a description, the checkbox state, the checkbox text, an
        // icon, the limit in percent and a derived absolute value. Dip, swell and interruption all
        // take their checkbox state from the sliding-reference flag, so the three rows show the
        // same state. The derived value is nominal voltage times percent over 100: 230 V nominal
        // with a 90 % dip gives 207. The final flag is true only for the dip and swell labels.
        return new FC174xLayoutLabels(
                getString(R.string.dip),
                getString(R.string.limit_settings_dips),
                fluke174xDeviceConfiguration.get().getEvents().getSlidingReference().isEnabled(),
                getString(R.string.sliding_reference),
                R.drawable.ic_dip_new,
                fluke174xDeviceConfiguration.get().getEvents().getDsi().getLimitPercentageDip(),
                getLimitValue(fluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage().getValue(),
                    fluke174xDeviceConfiguration.get().getEvents().getDsi().getLimitPercentageDip()),
                true
        );
    }

    private FC174xLayoutLabels getSwellLabel() {
        // Same shape as the dip label, using the swell percentage; with 230 V nominal and 110 %
        // the derived value is 253.
        return new FC174xLayoutLabels(
                activity.getString(R.string.swell),
                activity.getString(R.string.limit_settings_swell),
                fluke174xDeviceConfiguration.get().getEvents().getSlidingReference().isEnabled(),
                activity.getString(R.string.sliding_reference),
                R.drawable.ic_swell,
                fluke174xDeviceConfiguration.get().getEvents().getDsi().getLimitPercentageSwell(),
                getLimitValue(fluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage().getValue(),
                        fluke174xDeviceConfiguration.get().getEvents().getDsi().getLimitPercentageSwell()),
                true
        );
    }

    private FC174xLayoutLabels getInterruption() {
        // Built like the dip label from the interruption percentage; with 230 V nominal and 5 %
        // the derived value is 11.5.
        return new FC174xLayoutLabels(
                activity.getString(R.string.interruption),
                activity.getString(R.string.limit_settings_interruption),
                fluke174xDeviceConfiguration.get().getEvents().getSlidingReference().isEnabled(),
                activity.getString(R.string.sliding_reference),
                R.drawable.ic_interruptions,
                fluke174xDeviceConfiguration.get().getEvents().
                        getDsi().getLimitPercentageInterruption(),
                getLimitValue(fluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage().getValue(),
                        fluke174xDeviceConfiguration.get().getEvents().getDsi().getLimitPercentageInterruption()),
                false
        );
    }

    private FC174xLayoutLabels getRVClLabel() {
        // The checkbox state comes from the rapid voltage change event's own enabled flag, shown
        // with the trigger-on text rather than the sliding-reference text.
        return new FC174xLayoutLabels(
                activity.getString(R.string.rapid_voltage_change),
                activity.getString(R.string.limit_settings_rvc),
                fluke174xDeviceConfiguration.get().getEvents().getRapidVoltageChange().isEnabled(),
                activity.getString(R.string.trigger_on),
                R.drawable.ic_rapid_voltage_changes,
                fluke174xDeviceConfiguration.get().getEvents().
                        getRapidVoltageChange().getLimitPercentage(),
                getLimitValue(fluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage().getValue(),
                        fluke174xDeviceConfiguration.get().getEvents().getRapidVoltageChange().getLimitPercentage()),
                false
        );
    }

    private FC174xLayoutLabels getMSLabel() {
        // Like the rapid voltage change label, but reads the enabled flag and percentage of the
        // mains signalling event.
        return new FC174xLayoutLabels(
                activity.getString(R.string.mains_signalling_voltage),
                activity.getString(R.string.limit_settings_mains_signalling),
                fluke174xDeviceConfiguration.get().getEvents().getMainsSignalling().isEnabled(),
                activity.getString(R.string.trigger_on),
                R.drawable.main_signalling,
                fluke174xDeviceConfiguration.get().getEvents().
                        getMainsSignalling().getLimitPercentage(),
                getLimitValue(fluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage().getValue(),
                        fluke174xDeviceConfiguration.get().getEvents().getMainsSignalling().getLimitPercentage()),
                false
        );
    }

    private FC174xLayoutLabels getWDLabel() {
        FC174xLayoutLabels mLabel;
        // Waveform deviation may be absent from the events object, so each of the three arguments
        // that depend on it checks for null on its own and falls back to unchecked, 0 % and 0.
        mLabel = new FC174xLayoutLabels(
                activity.getString(R.string.waveform_deviation),
                activity.getString(R.string.limit_settings_waveform_deviation),
                fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation()!=null?fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation().isEnabled():false,
                activity.getString(R.string.trigger_on),
                R.drawable.ic_waveform_deviation,
                fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation()!=null?fluke174xDeviceConfiguration.get().getEvents().
                                             getWaveformDeviation().getLimitPercentage():0,
                fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation()!=null?getLimitValue(fluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage().getValue(),
                             fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation().getLimitPercentage()):0,
                false
        );
        return (mLabel);
    }

    private FC174xLayoutLabels getICLabel() {
        FC174xLayoutLabels mLabel;
        // Inrush current is guarded for null the same way, and its limit is taken from the amps
        // field instead of a percentage field.
        mLabel = new FC174xLayoutLabels(
                activity.getString(R.string.inrush_current),
                activity.getString(R.string.limit_settings_inrush_current),
                fluke174xDeviceConfiguration.get().getEvents().getInrushCurrent()!=null?fluke174xDeviceConfiguration.get().getEvents().getInrushCurrent().isEnabled():false,
                activity.getString(R.string.trigger_on),
                R.drawable.ic_inrush_current,
                fluke174xDeviceConfiguration.get().getEvents().getInrushCurrent()!=null?fluke174xDeviceConfiguration.get().getEvents().
                        getInrushCurrent().getLimitAmps():0,
                fluke174xDeviceConfiguration.get().getEvents().getInrushCurrent()!=null?getLimitValue(fluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage().getValue(),
                        fluke174xDeviceConfiguration.get().getEvents().getInrushCurrent().getLimitAmps()):0,
                false
        );
        return (mLabel);
    }

    private Float getLimitValue(Float limitvalue, Float limitPercentage) {
        // Computed in float: limitvalue times limitPercentage divided by 100, so 230 and 90 give
        // 230 × 0.9 = 207. Both boxed arguments are unboxed, so neither may be null.
        return (limitvalue * (limitPercentage / 100));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the configuration so changes made on other screens show here. mDataMap is
        // rebuilt, so the labels pick up the new values.
        fluke174xDeviceConfiguration.set(getConfigurationByType());
        fluke174xDeviceConfiguration.notifyChange();
        // Unlike the constructor, this does not reapply standardDefaults, so the map shows the
        // configuration exactly as it is returned.
        if (fluke174xDeviceConfiguration.get().getEvents() != null) {
            createDataMapForConfiguration();
        }
    }
    /*Getting the label details and assigning that to HashMap for binding*/
    private void createDataMapForConfiguration() {
        // Each label is rebuilt from the current observable configuration. The keys are fixed, so
        // existing entries are replaced rather than new ones added.
        mDataMap.put("dip", getDipLabel());
        mDataMap.put("swell", getSwellLabel());
        mDataMap.put("interruption", getInterruption());
        mDataMap.put("rvc", getRVClLabel());
        mDataMap.put("signaling", getMSLabel());
        mDataMap.put("inrush", getICLabel());
        mDataMap.put("waveshape", getWDLabel());
    }
    /*Getting the details of checkbox properties*/
    public void onCheckedChanged(boolean isChecked, FC174xLayoutLabels data) {
        // The local variable shadows the observable field of the same name, so the change is made
        // on a freshly fetched configuration and the observable is not touched here. Rows are told
        // apart by exact equality between the label title and the localized strings, so a title
        // must match what the label builders used. Dip and swell share the sliding-reference flag,
        // and only that flag is sent, through updateSlidingReference. Waveform deviation is
        // changed only when present, and a title that matches no branch changes nothing.
        Fluke174xDeviceConfiguration fluke174xDeviceConfiguration = getConfigurationByType();
        if (activity.getString(R.string.dip).equals(data.getTitle())
                || activity.getString(R.string.swell).equals(data.getTitle())) {
            fluke174xDeviceConfiguration.getEvents().getSlidingReference().setIsEnabled(isChecked);
            mFc174xClientManager.updateSlidingReference(this, isChecked);
        } else if (activity.getString(R.string.rapid_voltage_change).
                equals(data.getTitle())) {
            fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().setIsEnabled(isChecked);
            mFc174xClientManager.updateRVC(this, fluke174xDeviceConfiguration.getEvents());
        } else if (activity.getString(R.string.mains_signalling_voltage).
                equals(data.getTitle())) {
            fluke174xDeviceConfiguration.getEvents().getMainsSignalling().setIsEnabled(isChecked);
            mFc174xClientManager.updateMSEvent(this, fluke174xDeviceConfiguration.getEvents());
        } else if (activity.getString(R.string.waveform_deviation).equals(data.getTitle())
                && fluke174xDeviceConfiguration.getEvents().getWaveformDeviation() != null) {
            fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().setIsEnabled(isChecked);
            mFc174xClientManager.updateWDEvent(this, fluke174xDeviceConfiguration.getEvents());
        } else if (activity.getString(R.string.inrush_current).equals(data.getTitle())) {
            fluke174xDeviceConfiguration.getEvents().getInrushCurrent().setIsEnabled(isChecked);
            mFc174xClientManager.updateICEvent(this, fluke174xDeviceConfiguration.getEvents());
        }
    }
    /*Whether a Dip, Swell, Interruption or RVC entry is locked by the EN50160 standard.*/
    public boolean isDSIDisable(Fluke174xDeviceConfiguration fluke174xDeviceConfiguration, FC174xLayoutLabels data) {
        // True only when the template standard is EN50160, in any case, and the label is one of
        // the four rows checked by isLayoutLabelDSI. IEEE519 or any other standard never locks a
        // row.
        return ("EN50160".equalsIgnoreCase(
                fluke174xDeviceConfiguration.getMetaData().getTemplateStandard())
                && isLayoutLabelDSI(data));
    }

    /*Whether the label belongs to Dip, Swell, Interruption or RVC.*/
    private boolean isLayoutLabelDSI(FC174xLayoutLabels data) {
        // Uses contains rather than equals, so a title that merely includes one of the four
        // strings also counts.
        return data.getTitle().contains(activity.getString(R.string.dip))
                || data.getTitle().contains(activity.getString(R.string.swell))
                || data.getTitle().contains(activity.getString(R.string.interruption))
                || data.getTitle().contains(activity.getString(R.string.rapid_voltage_change));
    }

    public boolean onEditorAction(View v, int actionId, FC174xLayoutLabels data) {
        // The keyboard is hidden for every action, including ones not handled below. The view is
        // cast to EditText without a check, so it must be one.
        mInputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        EditText editText = (EditText) v;
                // Only the Done action with non-empty text is handled and consumed. Any other
                // action returns false, so the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE && !editText.getText().toString().equals("")) {
                    Number number = null;
                    // NumberFormat.getInstance uses the default locale, so the decimal separator
                    // follows the device settings. parse reads the longest valid leading number,
                    // so 12.5xyz gives 12.5 where the separator is a dot. Text that does not start
                    // with a number throws ParseException and leaves number null.
                    NumberFormat nf = NumberFormat.getInstance();
                    try {
                        number = nf.parse(editText.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Unparsable input is ignored.
                    if (number == null) {
                        return true;
                    }
                    // As in onCheckedChanged, the edit goes to a freshly fetched configuration,
                    // and the row is picked by exact title match.
                    Fluke174xDeviceConfiguration fluke174xDeviceConfiguration = getConfigurationByType();
                    if (activity.getString(R.string.dip).equals(data.getTitle())) {
                        // Each row checks the value against the min and max in the configuration,
                        // both bounds included. Out of range shows a toast ending in the bounds,
                        // for example (1.0 : 99.0) for a range of 1 to 99 held as floats, and
                        // nothing is sent. In range opens the wait dialog, which success closes
                        // once the response arrives.
                        if (number.floatValue() < fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageDipRange().getMin()
                                || number.floatValue() > fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageDipRange().getMax()) {
                            showToast(getActivity(), getString(R.string.dip_range_invalid)
                                    + "(" + fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageDipRange().getMin().toString()
                                    + " : " + fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageDipRange().getMax().toString() + ")");
                        } else {
                            startWaitDialog(R.string.applying, false);
                            // Dip, swell and interruption change only their percentage and leave
                            // the enabled state as it is; all three are sent with updateDSIEvent.
                            fluke174xDeviceConfiguration.getEvents().getDsi().
                                    setLimitPercentageDip(number.floatValue());
                            mFc174xClientManager.updateDSIEvent(this, fluke174xDeviceConfiguration.getEvents());
                        }
                    } else if (activity.getString(R.string.swell).equals(data.getTitle())) {
                        if (number.floatValue() < fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageSwellRange().getMin()
                                || number.floatValue() > fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageSwellRange().getMax()) {
                            showToast(getActivity(), getString(R.string.swell_range_invalid)
                                    + "(" + fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageSwellRange().getMin().toString()
                                    + " : " + fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageSwellRange().getMax().toString() + ")");
                        } else {
                            startWaitDialog(R.string.applying, false);
                            fluke174xDeviceConfiguration.getEvents().getDsi().
                                    setLimitPercentageSwell(number.floatValue());
                            mFc174xClientManager.updateDSIEvent(this, fluke174xDeviceConfiguration.getEvents());
                        }
                    } else if (activity.getString(R.string.interruption).equals(data.getTitle())) {
                        if (number.floatValue() < fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageInterruptionRange().getMin()
                                || number.floatValue() > fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageInterruptionRange().getMax()) {
                            showToast(getActivity(), getString(R.string.interruption_range_invalid)
                                    + "(" + fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageInterruptionRange().getMin().toString()
                                    + " : " + fluke174xDeviceConfiguration.getEvents().getDsi().getRange().getLimitPercentageInterruptionRange().getMax().toString() + ")");
                        } else {
                            startWaitDialog(R.string.applying, false);
                            fluke174xDeviceConfiguration.getEvents().getDsi().
                                    setLimitPercentageInterruption(number.floatValue());
                            mFc174xClientManager.updateDSIEvent(this, fluke174xDeviceConfiguration.getEvents());
                        }
                    } else if (activity.getString(R.string.rapid_voltage_change).equals(data.getTitle())) {
                        if (number.floatValue() < fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().getRange().getLimitPercentageRange().getMin()
                                || number.floatValue() > fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().getRange().getLimitPercentageRange().getMax()) {
                            showToast(getActivity(), getString(R.string.rvc_range_invalid)
                                    + "(" + fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().getRange().getLimitPercentageRange().getMin().toString()
                                    + " : " + fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().getRange().getLimitPercentageRange().getMax() + ")");
                        } else {
                            startWaitDialog(R.string.applying, false);
                            // Rapid voltage change, mains signalling, waveform deviation and
                            // inrush current also switch their event on when a valid limit is
                            // accepted, so entering a value enables that trigger.
                            fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().setIsEnabled(true);
                            fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().setLimitPercentage(number.floatValue());
                            mFc174xClientManager.updateRVC(this, fluke174xDeviceConfiguration.getEvents());
                        }
                    } else if (activity.getString(R.string.mains_signalling_voltage).equals(data.getTitle())) {
                        if (number.floatValue() < fluke174xDeviceConfiguration.getEvents().getMainsSignalling().getRange().getLimitPercentageRange().getMin()
                                || number.floatValue() > fluke174xDeviceConfiguration.getEvents().getMainsSignalling().getRange().getLimitPercentageRange().getMax()) {
                            showToast(getActivity(), getString(R.string.msv_range_invalid)
                                    + "(" + fluke174xDeviceConfiguration.getEvents().getMainsSignalling().getRange().getLimitPercentageRange().getMin().toString()
                                    + " : " + fluke174xDeviceConfiguration.getEvents().getMainsSignalling().getRange().getLimitPercentageRange().getMax().toString() + ")");
                        } else {
                            startWaitDialog(R.string.applying, false);
                            fluke174xDeviceConfiguration.getEvents().getMainsSignalling().setIsEnabled(true);
                            fluke174xDeviceConfiguration.getEvents().getMainsSignalling().setLimitPercentage(number.floatValue());
                            mFc174xClientManager.updateMSEvent(this, fluke174xDeviceConfiguration.getEvents());
                        }
                    } else if (activity.getString(R.string.waveform_deviation).equals(data.getTitle())) {
                        if (number.floatValue() < fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().getRange().getLimitPercentageRange().getMin()
                                || number.floatValue() > fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().getRange().getLimitPercentageRange().getMax()) {
                            showToast(getActivity(), getString(R.string.wd_range_invalid)
                                    + "(" + fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().getRange().getLimitPercentageRange().getMin().toString()
                                    + " : " + fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().getRange().getLimitPercentageRange().getMax().toString() + ")");
                        } else {
                            startWaitDialog(R.string.applying, false);
                            fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().setIsEnabled(true);
                            fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().setLimitPercentage(number.floatValue());
                            mFc174xClientManager.updateWDEvent(this, fluke174xDeviceConfiguration.getEvents());
                        }
                    } else if (activity.getString(R.string.inrush_current).equals(data.getTitle())) {
                        // Inrush current is checked against an amps range instead of a percentage
                        // range and is stored with setLimitAmps.
                        if (number.floatValue() < (fluke174xDeviceConfiguration.getEvents().getInrushCurrent().getRange().getLimitAmpsRange().getMin())
                                ||number.floatValue() > (fluke174xDeviceConfiguration.getEvents().getInrushCurrent().getRange().getLimitAmpsRange().getMax())) {
                            showToast(getActivity(), getString(R.string.ic_range_invalid)
                                    + "(" + fluke174xDeviceConfiguration.getEvents().getInrushCurrent().getRange().getLimitAmpsRange().getMin().toString()
                                    + " : " + fluke174xDeviceConfiguration.getEvents().getInrushCurrent().getRange().getLimitAmpsRange().getMax().toString() + ")");
                        } else {
                            startWaitDialog(R.string.applying, false);
                            fluke174xDeviceConfiguration.getEvents().getInrushCurrent().setIsEnabled(true);
                            fluke174xDeviceConfiguration.getEvents().getInrushCurrent().setLimitAmps(number.floatValue());
                            mFc174xClientManager.updateICEvent(this, fluke174xDeviceConfiguration.getEvents());
                        }
                    }
                    // The Done action is consumed whether or not a row matched or the value was
                    // accepted.
                    return true;
                }
        return false;
    }
    /*This method is for Reset all events to defaults.*/
    public void setDefaults() {
        // The wait dialog opens first and is closed by success when a response with a
        // DeviceConfiguration arrives. Every event block of one freshly fetched configuration is
        // reset, then the same events object goes through each update call. Waveform deviation is
        // reset and sent only when present, and in that case its update is sent before the other
        // four.
        startWaitDialog(R.string.applying, false);
        Fluke174xDeviceConfiguration fluke174xDeviceConfiguration = getConfigurationByType();
        fluke174xDeviceConfiguration.getEvents().getDsi().setDefaults(true);
        fluke174xDeviceConfiguration.getEvents().getRapidVoltageChange().setDefaults(true);
        fluke174xDeviceConfiguration.getEvents().getMainsSignalling().setDefaults(true);
        fluke174xDeviceConfiguration.getEvents().getInrushCurrent().setDefaults(true);
        if (fluke174xDeviceConfiguration.getEvents().getWaveformDeviation() != null) {
            fluke174xDeviceConfiguration.getEvents().getWaveformDeviation().setDefaults(true);
            mFc174xClientManager.updateWDEvent(this, fluke174xDeviceConfiguration.getEvents());
        }
        mFc174xClientManager.updateDSIEvent(this, fluke174xDeviceConfiguration.getEvents());
        mFc174xClientManager.updateMSEvent(this, fluke174xDeviceConfiguration.getEvents());
        mFc174xClientManager.updateICEvent(this, fluke174xDeviceConfiguration.getEvents());
        mFc174xClientManager.updateRVC(this, fluke174xDeviceConfiguration.getEvents());
    }

    /*Whether an event row is shown: disabled Dip/Swell rows are hidden and Inrush current is never shown.*/
    public boolean getVisible(FC174xLayoutLabels data) {
        // A missing label is treated as hidden.
        if (data == null) {
            return false;
        }
        // For dip and swell the label's isDisable decides. Only in this case is the label's
        // visible flag also cleared.
        if (data.isDisable() && (data.getTitle().contains(activity.getString(R.string.dip)) ||
                data.getTitle().contains(activity.getString(R.string.swell)))) {
            data.setVisible(false);
            return false;
        } else {
            // Inrush current is hidden in every case, whatever its enabled state or limit.
            if (data.getTitle().contains(activity.getString(R.string.inrush_current))) {
            return false;
        } else {
                return true;
            }
        }
    }
    /* Getting the DeviceConfiguration type either ViewConfig or DeviceConfiguration for events.*/
    Fluke174xDeviceConfiguration getConfigurationByType() {
        // The hosting activity picks the source: the view-config activity reads the configuration
        // kept for viewing, and any other activity reads the device configuration. Every read in
        // this class goes through here except the one in success.
        if (activity instanceof FC174xViewConfigActivity) {
            return mFc174xClientManager.getConfigForView();
        } else {
            return mFc174xClientManager.getDeviceConfig();
        }
    }

    @Override
    public void success(HashMap<Object, Object> map) {
        // A null map, or one without the DeviceConfiguration key, is ignored entirely, so in that
        // case the wait dialog stays open.
        if (null != map && map.containsKey("DeviceConfiguration")) {
            // Dismissing the wait dialog.
            dismissWaitDialog();
            // Getting the device configuration data with parsed property response map.
            Fluke174xDeviceConfiguration fluke174xDeviceConfiguration = (Fluke174xDeviceConfiguration) map.get("DeviceConfiguration");
            // Updating device configuration of the client manager with updated one.
            mFc174xClientManager.setDeviceConfig(fluke174xDeviceConfiguration);
            // The response is stored as the device configuration even when the activity shows the
            // view configuration, and the observable is set from the device configuration.
            // notifyChange covers the case where the same instance was already held.
            this.fluke174xDeviceConfiguration.set(mFc174xClientManager.getDeviceConfig());
            this.fluke174xDeviceConfiguration.notifyChange();
            // The map is rebuilt only when the new configuration has an events object; otherwise
            // the old labels stay.
            if (this.fluke174xDeviceConfiguration.get().getEvents() != null) {
                createDataMapForConfiguration();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the client manager to remove its handler once the screen stops, after the parent's
        // onStop has run.
        mFc174xClientManager.removeHandler();
    }
}
