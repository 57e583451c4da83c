/*
 * Builds the summary screen for a new or edited logger configuration, with one row per setting.
 * Each row shows the setting's current value and, where it has a handler, opens that setting's
 * editor. The configuration is always read from the shared FC174xClientManager singleton. The
 * constructor takes a snapshot of it, rewrites the harmonics grouping to match the standard, and
 * asks the client manager for aux probes, with this object as the callback. Each onResume reads
 * the configuration again, rebuilds every row, sets the update flag and writes the configuration
 * into the stored database template; onDestroy clears the flag again.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.content.Intent;

import androidx.databinding.ObservableArrayMap;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableMap;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.activities.FC174xAuxSelectionScreenActivity;
import com.syrirel.fccm.fc174x.activities.FC174xEnterConfigActivity;
import com.syrirel.fccm.fc174x.activities.FC174xEventTriggerActivity;
import com.syrirel.fccm.fc174x.activities.FC174xHarmonicModesActivity;
import com.syrirel.fccm.fc174x.activities.FC174xIntervalActivity;
import com.syrirel.fccm.fc174x.activities.FC174xLampActivity;
import com.syrirel.fccm.fc174x.activities.FC174xMainsSignallingActivity;
import com.syrirel.fccm.fc174x.activities.FC174xNominalVoltageFreqActivity;
import com.syrirel.fccm.fc174x.activities.FC174xRangesScalingActivity;
import com.syrirel.fccm.fc174x.activities.FC174xTopologyPhaseActivity;
import com.syrirel.fccm.fc174x.activities.FC174xViewConfigActivity;
import com.syrirel.fccm.fc174x.database.FC174xDeviceConfigTemplate;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xRangeValueModel;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.HashMap;

public class FC174xCreateConfigModel extends FC174xParentViewModel {

    /**
     * Index of the first mains-signalling entry; getMSValue reads only the entries at MSV1 and
     * MSV2, so the array must hold at least two.
     */
    private static final int MSV1 = 0;
    private static final int MSV2 = 1;

    /**
     * The configuration that every row is built from; it is replaced from the client manager in
     * the constructor, in onResume and in success.
     */
    public ObservableField<Fluke174xDeviceConfiguration> mFluke174xDeviceConfiguration = new ObservableField<>();
    /**
     * Keyed by fixed strings such as "CONFIG_NAME"; each rebuild puts the same twelve keys again,
     * so old entries are replaced rather than added to.
     */
    public ObservableMap<String, FC174xLayoutLabels> mDataMap = new ObservableArrayMap<>();

    public FC174xCreateConfigModel(BindingActivity bindingActivity) {
        super(bindingActivity);
        // The field must be set before setStandardData, which reads the measurement and metadata
        // through it.
        mFluke174xDeviceConfiguration.set(getCurrentConfiguration());
        setStandardData();
        // The result comes back later through success under the "aux_probes" key.
        getConnectedAuxProbes();

    }

    private void getConnectedAuxProbes() {
        // Passes this view model as the callback, so the reply is handled in success.
        FC174xClientManager.getInstance().getAuxProbes(this);
    }

    /**
     * Overwrites the harmonics grouping from a substring match on the standard name. Standards
     * matching neither substring keep their grouping. The standard must be non-null here; a
     * missing grouping is left as it is.
     */
    private void setStandardData() {
        Fluke174xStringOptionsValue hGrouping = mFluke174xDeviceConfiguration.get().getMeasurement().getHarmonicsGrouping();
        String standard = mFluke174xDeviceConfiguration.get().getMetaData().getTemplateStandard();
        if (hGrouping == null) {
            return;
        }

        // A substring match, so any standard name that contains "EN50160" becomes
        // "harmonic_subgroups", which getHarmonicsLabel then shows as sub-grouped.
        if (standard.contains("EN50160")) {
            hGrouping.setValue("harmonic_subgroups");
        } else if (standard.contains("IEEE519")) {
            hGrouping.setValue("harmonic_subgroups_interharmonic_subgroups");
        }
    }

    public ToolBarModel updateActionBar() {
        // The navigation click closes the screen without saving anything else; saving already
        // happened in onResume.
        return new ToolBarModel(getString(R.string.new_config_logger), false, view -> {
            finish();
        }, null);
    }

    public void launchViewConfig() {
        // Puts the current configuration on the client manager as the one to view before the
        // viewer activity starts.
        FC174xClientManager.getInstance().setConfigForView(mFluke174xDeviceConfiguration.get());
        launchActivityIntent(FC174xViewConfigActivity.class);
    }

    public Fluke174xDeviceConfiguration getCurrentConfiguration() {
        // Every read of the current configuration in this class goes through here, so it always
        // reflects the client manager's latest object.
        return FC174xClientManager.getInstance().getDeviceConfig();
    }

    private void launchActivityIntent(Class cls) {
        // An explicit intent with no extras.
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ObservableField.set notifies only when the reference changes, so notifyChange is needed
        // when the client manager returns the same object with changed contents.
        mFluke174xDeviceConfiguration.set(getCurrentConfiguration());
        mFluke174xDeviceConfiguration.notifyChange();
        createDataMapForConfiguration();
        // Stays true until onDestroy clears it.
        FC174xClientManager.getInstance().setIsUpdateConfig(true);

        // A failure while writing to the database is printed and swallowed, so the rest of
        // onResume has already taken effect and the screen stays usable.
        try {
            updateConfiguration();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateConfiguration() throws Exception {
        FC174xClientManager fc174xClientManager = FC174xClientManager.getInstance();
        FC174xDeviceConfigTemplate dbTemplate = fc174xClientManager.getDbTemplate();
        // Copies the current configuration into the stored template and keeps the template's
        // existing orgId.
        dbTemplate.convertFromToolObject(getCurrentConfiguration(), dbTemplate.orgId);
        // updateInDb runs at once, because its result is computed as the argument passed to
        // Observable.just.
        Observable.just(fc174xClientManager.updateInDb(getContext()));
    }

    private FC174xLayoutLabels getConfigLabel() {
        // The third argument is true for this row; other rows pass whether their setting is
        // present.
        return new FC174xLayoutLabels(activity.getString(R.string.config_name_desc),
                mFluke174xDeviceConfiguration.get().getMetaData().getTemplateName(), true, view -> {
                    launchActivityIntent(FC174xEnterConfigActivity.class);
                });
    }

    private FC174xLayoutLabels getStandardLabel() {
        // Passes a null click handler, so the standard row opens no editor.
        return new FC174xLayoutLabels(activity.getString(R.string.standard),
                mFluke174xDeviceConfiguration.get().getMetaData().getTemplateStandard(), true, null);
    }

    private FC174xLayoutLabels getStudyTypeLabel() {
        // The study type value is turned into its enum and shown as that enum's label; this row
        // opens the same topology editor as the next row.
        return new FC174xLayoutLabels(activity.getString(R.string.study_type),
                Fc174xImageConfigurationDiagram.StudyTypes.getEnum(mFluke174xDeviceConfiguration.get().getMeasurement().getStudyType().getValue()).getLabel(),
                true, view -> {
                    launchActivityIntent(FC174xTopologyPhaseActivity.class);
                });
    }

    private FC174xLayoutLabels getTopologyLabel() {
        // The enum getValue results are used as string resource ids, so the text reads as the
        // study type name, a comma and space, then the topology name.
        return new FC174xLayoutLabels(activity.getString(R.string.study_type) + "," + activity.getString(R.string.topology_phase_colors),
                activity.getResources().getString(Fc174xImageConfigurationDiagram.StudyTypes.getEnum(mFluke174xDeviceConfiguration.get().getMeasurement().getStudyType().getValue()).getValue()) + ", " +
                        activity.getResources().getString(Fc174xImageConfigurationDiagram.Topology.getEnum(mFluke174xDeviceConfiguration.get().getMeasurement().getTopology().getValue()).getValue()),
                true, view -> {
                    launchActivityIntent(FC174xTopologyPhaseActivity.class);
                });
    }

    private FC174xLayoutLabels getNominalLabel() {
        Fluke174xRangeValueModel voltage = mFluke174xDeviceConfiguration.get().getMeasurement().getNominalVoltage();
        // A missing nominal voltage shows the not-applicable text; a voltage of 230 and a
        // frequency of 50 give "230V, 50Hz". NumberFormat follows the default locale, so 1000
        // shows as "1,000V" in an English locale.
        String val = new StringBuilder().append(voltage == null ? getString(R.string.not_applicable) : NumberFormat.getInstance().format(voltage.getValue()) + "V")
                .append(", ").append(mFluke174xDeviceConfiguration.get().getMeasurement().getNominalFrequency().getValue()).append("Hz").toString();
        return new FC174xLayoutLabels(activity.getString(R.string.nominal_voltage_freq), val
                , true, view -> {
                    launchActivityIntent(FC174xNominalVoltageFreqActivity.class);
                });
    }

    private FC174xLayoutLabels getRangesLabel() {
        // Only the first entry of the amp probe input range array is shown.
        return new FC174xLayoutLabels(activity.getString(R.string.ranges_scaling),
                mFluke174xDeviceConfiguration.get().getInputs().getAmpProbes().getInputRange().getValue()[0],
                true, view -> {
                    launchActivityIntent(FC174xRangesScalingActivity.class);
                });
    }

    private FC174xLayoutLabels getMSVLabel() {
        // getMSValue is called only when mains signalling is present; otherwise the not-applicable
        // text is shown and false is passed as the third argument.
        return new FC174xLayoutLabels(activity.getString(R.string.mains_signalling_voltage),
                mFluke174xDeviceConfiguration.get().getMeasurement().getMainsSignalling() != null ?
                        getMSValue() : activity.getString(R.string.not_applicable), mFluke174xDeviceConfiguration.get().getMeasurement().getMainsSignalling() != null,
                view -> {
                    launchActivityIntent(FC174xMainsSignallingActivity.class);
                });
    }

    private FC174xLayoutLabels getHarmonicModeLabel() {
        return new FC174xLayoutLabels(activity.getString(R.string.harmonic_measurement_mode),
                getHarmonicsLabel(), mFluke174xDeviceConfiguration.get().getMeasurement().getHarmonicsGrouping() != null,
                view -> {
                    launchActivityIntent(FC174xHarmonicModesActivity.class);
                });
    }

    private FC174xLayoutLabels getFlickerLabel() {
        // The lamp model value gets "V" appended, so a value of 120 shows as "120V".
        return new FC174xLayoutLabels(activity.getString(R.string.flicker_lamp_model),
                mFluke174xDeviceConfiguration.get().getMeasurement().getFlickerLampModel() != null ?
                        mFluke174xDeviceConfiguration.get().getMeasurement().getFlickerLampModel().getValue().toString() + "V" :
                        activity.getString(R.string.not_applicable),
                mFluke174xDeviceConfiguration.get().getMeasurement().getFlickerLampModel() != null, view -> {
            launchActivityIntent(FC174xLampActivity.class);
        });
    }

    private FC174xLayoutLabels getEventsLabel() {
        // The value text comes from FC174xViewUtils.getEventsType, and the third argument depends
        // on whether events are set.
        return new FC174xLayoutLabels(activity.getString(R.string.events_triggers),
                FC174xViewUtils.getEventsType(getActivity(), mFluke174xDeviceConfiguration.get()),
                mFluke174xDeviceConfiguration.get().getEvents() != null, view -> {
            launchActivityIntent(FC174xEventTriggerActivity.class);
        });
    }

    private FC174xLayoutLabels getIntervalLabel() {
        // Joins the trend label with the formatted trend interval, then ", ", then the demand
        // label with the formatted demand interval; both intervals are passed to the formatter as
        // long values.
        return new FC174xLayoutLabels(activity.getString(R.string.intervals),
                activity.getString(R.string.trend) + " " +
                        FC174xViewUtils.getFormattedInterval(getActivity(), mFluke174xDeviceConfiguration.get().getSession().getTrendIntervalValue().longValue())
                        + ", " + activity.getString(R.string.demand) + " " +
                        FC174xViewUtils.getFormattedInterval(getActivity(), mFluke174xDeviceConfiguration.get().getSession().getDemandIntervalValue().longValue()), true, view -> {
            launchActivityIntent(FC174xIntervalActivity.class);
        });
    }

    private FC174xLayoutLabels getAuxLabel() {
        Fluke174xDeviceInputs.AuxProbes auxProbes[] = mFluke174xDeviceConfiguration.get().getInputs().getAuxProbes();
        // Needs at least two probes and shows only the first two names joined by ", "; any further
        // probes are left out, and a null or shorter array shows the defaults text.
        String probe = auxProbes != null && auxProbes.length >= 2 ? (auxProbes[0].getName() + ", " + auxProbes[1].getName()) : getString(R.string.defaults);
        return new FC174xLayoutLabels(activity.getString(R.string.aux_probes), probe, true, view -> {
            launchActivityIntent(FC174xAuxSelectionScreenActivity.class);
        });
    }

    /**
     * Rebuilds every row from the current field value; it is called again after each refresh so
     * that no row shows stale text.
     */
    private void createDataMapForConfiguration() {
        mDataMap.put("CONFIG_NAME", getConfigLabel());
        mDataMap.put("STANDARD_TYPE", getStandardLabel());
        mDataMap.put("STUDY_TYPE", getStudyTypeLabel());
        mDataMap.put("TOPOLOGY_PHASE_COLOR", getTopologyLabel());
        mDataMap.put("NOMINAL_VOLTAGE_FREQUENCY", getNominalLabel());
        mDataMap.put("RANGES_SCALING", getRangesLabel());
        mDataMap.put("MAINS_SIGNALLING_VOLTAGES", getMSVLabel());
        mDataMap.put("HARMONIC_MEASUREMENT_MODE", getHarmonicModeLabel());
        mDataMap.put("FLICKER_LAMP_MODEL", getFlickerLabel());
        mDataMap.put("EVENTS", getEventsLabel());
        mDataMap.put("INTERVALS", getIntervalLabel());
        mDataMap.put("AUX_PROBES", getAuxLabel());
    }

    /**
     * Matches case-insensitively: "harmonic_groups" shows as grouped, the two subgroup values as
     * sub-grouped and the two component values as components. Any other non-null value falls
     * through to return null.
     */
    private String getHarmonicsLabel() {
        Fluke174xStringOptionsValue hGrouping = mFluke174xDeviceConfiguration.get().getMeasurement().getHarmonicsGrouping();
        if (hGrouping == null)
            return getString(R.string.not_applicable);
        else {
            if (hGrouping.getValue().equalsIgnoreCase("harmonic_groups"))
                return activity.getString(R.string.grouped);
            else {
                if (hGrouping.getValue().equalsIgnoreCase("harmonic_subgroups")
                        || hGrouping.getValue().equalsIgnoreCase("harmonic_subgroups_interharmonic_subgroups"))

                    return activity.getString(R.string.sub_grouped);
                else {
                    if (hGrouping.getValue().equalsIgnoreCase("harmonic_components") ||
                            hGrouping.getValue().equalsIgnoreCase("harmonic_components_interharmonic_groups"))
                        return activity.getString(R.string.components);
                }
            }
        }
        return null;
    }

    private String getMSValue() {
        // Builds "<first>Hz,<second>Hz", using "---" for a missing frequency; for example 110 and
        // null give "110Hz,---Hz".
        String msvValue = "";
        Fluke174xDeviceMeasurement.MainsSignalling msvArray[] = mFluke174xDeviceConfiguration.get().getMeasurement().getMainsSignalling();
        msvValue = msvValue + (msvArray[MSV1].getFrequency() != null ?
                NumberFormat.getInstance().format(msvArray[MSV1].getFrequency()) : "---") + "Hz,";

        msvValue = msvValue + (msvArray[MSV2].getFrequency() != null ?
                NumberFormat.getInstance().format(msvArray[MSV2].getFrequency()) : "---") + "Hz";
        return msvValue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the update flag that onResume set.
        FC174xClientManager.getInstance().setIsUpdateConfig(false);
    }


    /**
     * Only closes the screen; the configuration was already written to the database in onResume.
     */
    public void doneConfig() {
        finish();
    }

    @Override
    public void success(HashMap<Object, Object> param) {
        // Only results that carry the "aux_probes" key are handled; any other result is ignored.
        if (param != null && param.containsKey("aux_probes")) {
            Fluke174xDeviceInputs.AuxProbes[] auxProbes = (Fluke174xDeviceInputs.AuxProbes[]) param.get("aux_probes");
            // The probes are written into the shared configuration itself, so later reads of it,
            // including the next onResume, see them.
            getCurrentConfiguration().getInputs().setAuxProbes(auxProbes);
            mFluke174xDeviceConfiguration.set(getCurrentConfiguration());
            // Same reference as before, so the change has to be signalled by hand before the rows
            // are rebuilt.
            mFluke174xDeviceConfiguration.notifyChange();
            createDataMapForConfiguration();
        }
    }
}
