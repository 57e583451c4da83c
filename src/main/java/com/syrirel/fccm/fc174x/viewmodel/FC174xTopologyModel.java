/*
 * Drives the topology and study-type screen. It keeps the chosen topology, study type and phase
 * colour, draws the matching wiring diagram into four ImageViews, and sends topology and
 * study-type changes to the device through the shared FC174xClientManager. The constructor reads
 * the current values from the manager's device configuration and stored template. Each spinner's
 * first callback only restores the stored selection, and later callbacks update the diagram and,
 * for topology and study type, send a request whose returned configuration success() stores. The
 * phase colour is never sent to the device; onBackKeyPress writes it into the stored template as
 * the screen closes.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * View model for interactions with the Topology View.
 */
public class FC174xTopologyModel extends FC174xParentViewModel {
    /**
     * Each flag is false until its spinner's first selection callback, which only restores the
     * stored value and sends nothing.
     */
    private boolean mTopologySpinnerInitialized, mStudyTypeSpinnerInitialized;
    private FC174xClientManager mFc174xClientManager;
    private Fc174xImageConfigurationDiagram.StudyTypes mSelectedStudyType;
    private Fc174xImageConfigurationDiagram.Topology mSelectedTopology;
    private ImageView mDevice, mVolts, mCurr, mCurrN;

    /**
     * These lists follow enum declaration order. Topology spinner positions and FC174xViewUtils
     * indexes are used directly as indexes into them.
     */
    private final List<Fc174xImageConfigurationDiagram.Topology> mTopologies =
            Arrays.asList(Fc174xImageConfigurationDiagram.Topology.values());
    private final List<Fc174xImageConfigurationDiagram.StudyTypes> mStudyTypes =
            Arrays.asList(Fc174xImageConfigurationDiagram.StudyTypes.values());

    public ObservableField<List<String>> mStudyList = new ObservableField<>();
    public ObservableField<List<String>> mTopologyList = new ObservableField<>();

    private boolean mPhaseSpinnerInitialized;
    final private List<Fc174xImageConfigurationDiagram.PhaseColorCodes> phaseColors =
            Arrays.asList(Fc174xImageConfigurationDiagram.PhaseColorCodes.values());
    private Fc174xImageConfigurationDiagram.PhaseColorCodes mSelectedPhaseColor;

    public ObservableField<List<String>> mPhaseList = new ObservableField<>();

    /**
     * ViewModel Constructor
     */
    public FC174xTopologyModel(BindingActivity activity) {
        super(activity);
        mFc174xClientManager = FC174xClientManager.getInstance();
        // Must run before the study spinner is bound, since mStudyList is the list that
        // selectedStudyType() searches.
        eligibleStudyTypes(mFc174xClientManager.getDeviceConfig().getMetaData().getTemplateStandard());
        //Setup Spinner
        mTopologyList.set(FC174xViewUtils.getTopologyValues(activity, Fc174xImageConfigurationDiagram.Topology.values()));
        mPhaseList.set(FC174xViewUtils.getPhaseColorsValues(activity, Fc174xImageConfigurationDiagram.PhaseColorCodes.values()));

        // The helper's index is used directly in enum declaration order; the study-type index
        // below points into the full enum list, not into mStudyList, which may be shorter.
        mSelectedTopology = mTopologies.get(FC174xViewUtils.getSelectedTopology(Fc174xImageConfigurationDiagram.Topology.values(),
                mFc174xClientManager.getDeviceConfig().getMeasurement().getTopology().getValue()));
        mSelectedStudyType = mStudyTypes.get(FC174xViewUtils.getSelectedStudyType(Fc174xImageConfigurationDiagram.StudyTypes.values(),
                mFc174xClientManager.getDeviceConfig()));
        mSelectedPhaseColor = phaseColors.get(FC174xViewUtils.getSelectedPhaseColor(
                Fc174xImageConfigurationDiagram.PhaseColorCodes.values(),
                mFc174xClientManager.getDbTemplate().phaseColor));
        // Called last because updateImage() reads all three selections set above; the four
        // ImageViews must already exist in the activity's layout.
        initializeConn();
    }

    private void eligibleStudyTypes(String standard) {
        final List<String> studyTypes = FC174xViewUtils.getStudyTypeValues(activity, Fc174xImageConfigurationDiagram.StudyTypes.values());
        // For an EN50160 template the load-study entry is removed from the displayed list, so
        // study spinner positions no longer match enum positions.
        if ("EN50160".equals(standard)) {
            studyTypes.remove(activity.getString(Fc174xImageConfigurationDiagram.StudyTypes.LOAD_STUDY.getValue()));
        }
        mStudyList.set(studyTypes);
    }

    public ToolBarModel updateActionBar() {
        return new ToolBarModel(getString(R.string.label_topology_studytype_title), false, view -> onBackKeyPress(), null);
    }

    private void initializeConn() {
        mDevice = activity.findViewById(R.id.device);
        mVolts = activity.findViewById(R.id.volts);
        mCurr = activity.findViewById(R.id.current);
        mCurrN = activity.findViewById(R.id.current_nuetral);
        updateImage();
    }

    /**
     * Builds a fresh diagram from the current three selections and swaps all four images at once,
     * so any selection change redraws the whole diagram.
     */
    private void updateImage() {
        Fc174xImageConfigurationDiagram diag = new Fc174xImageConfigurationDiagram(mSelectedStudyType,
                mSelectedTopology, mSelectedPhaseColor);
        mDevice.setImageResource(diag.mPropertyImageDevice);
        mVolts.setImageResource(diag.mPropertyImageVolt);
        mCurr.setImageResource(diag.mPropertyImageCurr);
        mCurrN.setImageResource(diag.mPropertyImageCurrN);
    }

    @Override
    public boolean onBackKeyPress() {
        // The phase colour is written into the stored template before finish(); leaving by any
        // other path keeps the old colour.
        updatePhaseColorInConfiguration();
        finish();
        return super.onBackKeyPress();
    }

    private void updatePhaseColorInConfiguration() {
        mFc174xClientManager.getDbTemplate().phaseColor = mSelectedPhaseColor.getLabel();
    }

    public Fluke174xDeviceConfiguration getCurrentConfig() {
        return mFc174xClientManager.getDeviceConfig();
    }

    public void onSelectTopology(final AdapterView<?> parent) {
        if (!mTopologySpinnerInitialized) {
            mTopologySpinnerInitialized = true; // before the selection, whose event may come at once
            parent.setSelection(selectedTopology());
        } else {
            // Position maps straight to the enum because the topology spinner lists every topology
            // in declaration order.
            mSelectedTopology = mTopologies.get(parent.getSelectedItemPosition());
            updateImage();
            updateTopology(parent.getSelectedItem().toString());
        }
    }

    public void onSelectStudyType(final AdapterView<?> parent) {
        if (!mStudyTypeSpinnerInitialized) {
            mStudyTypeSpinnerInitialized = true; // before the selection, whose event may come at once
            parent.setSelection(selectedStudyType());
        } else {
            // The study list may omit load study, so the selection is turned back into an enum
            // through its displayed text rather than its position.
            mSelectedStudyType = Fc174xImageConfigurationDiagram.StudyTypes.getEnum(activity, parent.getSelectedItem().toString());
            updateImage();
            updateStudyType(parent.getSelectedItem().toString());
        }
    }

    public void onSelectPhaseColor(final AdapterView<?> parent) {
        if (!mPhaseSpinnerInitialized) {
            mPhaseSpinnerInitialized = true; // before the selection, whose event may come at once
            parent.setSelection(selectedPhaseColor());
        } else {
            // Only the diagram changes here; the colour is saved in onBackKeyPress().
            mSelectedPhaseColor = phaseColors.get(parent.getSelectedItemPosition());
            updateImage();
        }
    }

    private void updateStudyType(String studyValue) {
        // success() closes this dialog once the device returns a configuration.
        startWaitDialog(R.string.please_wait, true);
        mFc174xClientManager.updateStudyType(this,
                Fc174xImageConfigurationDiagram.StudyTypes.getEnum(activity, studyValue).getLabel());
    }

    private void updateTopology(String  topology) {
        startWaitDialog(R.string.please_wait, true);
        // The displayed text is mapped back to the enum and its label is sent, so the device
        // receives the label rather than the localised text.
        mFc174xClientManager.updateTopology(this,
                Fc174xImageConfigurationDiagram.Topology.getEnum(activity, topology).getLabel());
    }

    /**
     * Finds the enum whose label equals the device's study type, then returns the position of its
     * displayed text in mStudyList, which can differ from the enum position after filtering. If
     * nothing matches, index has counted every constant and equals their number.
     */
    private int selectedStudyType() {
        int index = 0;
        Fc174xImageConfigurationDiagram.StudyTypes[] studytype = Fc174xImageConfigurationDiagram.StudyTypes.values();
        String label = mFc174xClientManager.getDeviceConfig().getMeasurement().getStudyType().getValue();
        for (Fc174xImageConfigurationDiagram.StudyTypes type: studytype) {
            if (type.getLabel().equals(label)) {
                return mStudyList.get().indexOf(activity.getString(type.getValue()));
            }
            index++;
        }

        return index;
    }

    /**
     * Returns the enum position of the topology whose label equals the device value; for example,
     * a match on the third constant returns 2. With no match the result equals the number of
     * constants.
     */
    private int selectedTopology() {
        int index = 0;
        Fc174xImageConfigurationDiagram.Topology[] diagTopologies = Fc174xImageConfigurationDiagram.Topology.values();
        String label = mFc174xClientManager.getDeviceConfig().getMeasurement().getTopology().getValue();
        for (Fc174xImageConfigurationDiagram.Topology topology: diagTopologies) {
            if (topology.getLabel().equals(label)) {
                return index;
            }
            index++;
        }

        return index;
    }

    /**
     * mSelectedPhaseColor came from phaseColors, so this search returns that colour's declaration
     * position.
     */
    private int selectedPhaseColor() {
        int index = 0;
        Fc174xImageConfigurationDiagram.PhaseColorCodes[] diagPhaseColors = Fc174xImageConfigurationDiagram.PhaseColorCodes.values();
        String label = mSelectedPhaseColor.getLabel();
        for (Fc174xImageConfigurationDiagram.PhaseColorCodes phaseColor: diagPhaseColors) {
            if (phaseColor.getLabel().equals(label)) {
                return index;
            }
            index++;
        }

        return index;
    }

    @Override
    public void success(HashMap<Object, Object> result) {
        // Results without a DeviceConfiguration entry leave the wait dialog open and the cached
        // configuration unchanged.
        if (result != null && result.containsKey("DeviceConfiguration")) {
            dismissWaitDialog();
            Fluke174xDeviceConfiguration config = (Fluke174xDeviceConfiguration)result.get("DeviceConfiguration");
            mFc174xClientManager.setDeviceConfig(config);
        }
    }
}
