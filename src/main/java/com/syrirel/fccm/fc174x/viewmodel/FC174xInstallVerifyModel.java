/*
 * View model for a 174x logger's install-verify screen. It picks the connection diagram images
 * from the topology, study type and phase color in the device config. It also lets the user
 * rearrange voltage or current phase labels by drag and drop, invert current polarity per input,
 * or reset or auto-correct the mapping. Each change goes to the client manager with this object as
 * callback, and success() writes the returned mapping and polarity back into the device config and
 * the bound fields. Starting a drag or toggling polarity is refused while the indicator reports a
 * session state.
 */
package com.syrirel.fccm.fc174x.viewmodel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.activities.BindingActivity;
import com.syrirel.deviceApp.support.mvvm.model.ToolBarModel;
import com.syrirel.fccm.fc174x.utils.FC174xClientManager;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.PhaseColorCodes;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.StudyTypes;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.Topology;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceIndicators;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FC174xInstallVerifyModel extends FC174xLiveReadingsModel
{
    /**
     * Positions used by getPhaseColor to select the first, second and third phase color.
     */
    private static final int PHASE_NUM_0 = 0;
    private static final int PHASE_NUM_1 = 1;
    private static final int PHASE_NUM_2 = 2;

    /**
     * Enum value lists, indexed by the positions that FC174xViewUtils returns for the current
     * config.
     */
    private final List<Fc174xImageConfigurationDiagram.StudyTypes> mStudyTypes = Arrays.asList(StudyTypes.values());
    private final List<Fc174xImageConfigurationDiagram.Topology> mTopologies = Arrays.asList(Topology.values());
    private final List<Fc174xImageConfigurationDiagram.PhaseColorCodes> mPhaseColors = Arrays.asList(PhaseColorCodes.values());

    private StudyTypes mSelectedStudyType;
    private PhaseColorCodes mSelectedPhaseColor;
    private Topology mSelectedTopology;

    /**
     * Diagram image views, looked up in initializeConn before updateImage sets their resources.
     */
    private ImageView mDevice, mVolts, mCurr, mCurrN;

    /**
     * Bound to the layout; success() fills mIndicators and replaces the mapping and polarity after
     * each device reply.
     */
    public ObservableField<Fluke174xDeviceIndicators> mIndicators = new ObservableField<>();
    public ObservableField<Fluke174xDeviceInputs.Mapping> mConnectionMapping = new ObservableField<>();
    public ObservableField<Fluke174xDeviceInputs.AmpPolarity> mConnectionAmpPolarity = new ObservableField<>();

    /* Event handlers */

    public View.OnLongClickListener longClickListener = v -> {
        // can not allow drag  the labels when there is an active session
        if (mFc174xClientManager.getDeviceIndicator().getSessionState()!=null)
        {
            showErrorDialog(getString(R.string.error_title), getString(R.string.action_not_allowed_during_active_session));
            return false;
        }

        // The clip data is empty on purpose; dragListener reads the dragged view back through
        // getLocalState, not from the clip.
        ClipData.Item item = new ClipData.Item("");
        ClipData data = new ClipData("", new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN }, item);
        v.startDrag(data, new View.DragShadowBuilder(v), v, 0);
        return false;
    };

    /**
     * On a drop, swaps text, tag and background between the dragged and target labels, then sends
     * the matching phase swap to the device.
     */
    public View.OnDragListener dragListener = (v, event) -> {
        if (event.getAction() == DragEvent.ACTION_DROP)
        {
            TextView targetTV = (TextView) (v);
            TextView sourceTV = ((TextView) event.getLocalState());
            String target = (String) targetTV.getTag();
            String source = (String) sourceTV.getTag();

            // Only voltage-to-voltage or current-to-current drops swap; a mixed drop changes
            // nothing but still returns true.
            if ((target.contains("V") && source.contains("V")) ||
                    (target.contains("A") && source.contains("A")))
            {
                String temp = targetTV.getText().toString();
                String stemp = sourceTV.getText().toString();
                sourceTV.setText(temp);
                targetTV.setText(stemp);
                // Tags move with the text, so the next drop on either label reads the phase number
                // that label now shows.
                sourceTV.setTag(target);
                targetTV.setTag(source);
                if (target.contains("V"))
                {
                    // Arrays.asList is backed by the config's own array, so swapValues also
                    // changes the mapping array in place before the update is sent.
                    List<Integer> ll = Arrays.asList(getConnectionMapping().getVoltagePhaseMap());
                    Drawable backup = targetTV.getBackground();
                    targetTV.setBackground(sourceTV.getBackground());
                    sourceTV.setBackground(backup);
                    temp = target;
                    stemp = source;
                    temp = temp.charAt(1) + "";
                    stemp = stemp.charAt(1) + "";
                    // The second tag character is read as the phase number; with hypothetical tags
                    // "V1" and "V3", phases 1 and 3 are exchanged in the voltage map.
                    int phasetemp = Character.getNumericValue(temp.charAt(0));
                    int phasestemp = Character.getNumericValue(stemp.charAt(0));
                    // Only the voltage map changes; the current map is resent as it is, and the
                    // device reply comes back through success().
                    mFc174xClientManager.updateConnectionMapping(swapValues(ll, phasetemp, phasestemp), getConnectionMapping().getAmpPhaseMap(), this);
                }
                if (target.contains("A"))
                {
                    List<Integer> ll = Arrays.asList(getConnectionMapping().getAmpPhaseMap());
                    Drawable backup = targetTV.getBackground();
                    targetTV.setBackground(sourceTV.getBackground());
                    sourceTV.setBackground(backup);
                    temp = target;
                    stemp = source;
                    temp = temp.charAt(1) + "";
                    stemp = stemp.charAt(1) + "";
                    int phasetemp = Character.getNumericValue(temp.charAt(0));
                    int phasestemp = Character.getNumericValue(stemp.charAt(0));
                    // Mirror of the voltage branch: the current map is swapped and the voltage map
                    // is resent unchanged.
                    mFc174xClientManager.updateConnectionMapping(getConnectionMapping().getVoltagePhaseMap(), swapValues(ll, phasetemp, phasestemp), this);
                }
            }
        }
        // Returning true for every action, including drag start, keeps this view receiving the
        // later drop event.
        return true;
    };

    public ObservableField<String> mCurrentFlowDirection = new ObservableField<>();

    // data bound view model constructor; uses BindingActivity
    public FC174xInstallVerifyModel(BindingActivity ba)
    {
        super(ba);
        // Starts as "load", the same value onCurrentFlowChanged sets for the load button.
        mCurrentFlowDirection.set("load");
        // Seeds the bound fields from the device config, which is already loaded when this runs.
        mConnectionMapping.set(getConnectionMapping());
        mConnectionAmpPolarity.set(getConnectionAmpPolarity());
        initializeConn();
    }

    // initialize all the objects before displaying screen
    private void initializeConn()
    {
        // Views come from the activity, so its layout must be set before this model is built.
        mDevice = activity.findViewById(R.id.device);
        mVolts = activity.findViewById(R.id.volts);
        mCurr = activity.findViewById(R.id.current);
        mCurrN = activity.findViewById(R.id.current_nuetral);

        // initial the object for Topology
        mSelectedTopology = mTopologies.get(FC174xViewUtils.getSelectedTopology(Topology.values(), mFc174xClientManager.getDeviceConfig().getMeasurement().getTopology().getValue()));

        // initial the object for Study Type
        mSelectedStudyType = mStudyTypes.get(FC174xViewUtils.getSelectedStudyType(StudyTypes.values(), mFc174xClientManager.getDeviceConfig()));

        // initial the object for phase color
        mSelectedPhaseColor = mPhaseColors.get(FC174xViewUtils.getSelectedPhaseColor(PhaseColorCodes.values(), mFc174xClientManager.getDbTemplate() != null?mFc174xClientManager.getDbTemplate().phaseColor:PhaseColorCodes.USA.getLabel()));
        // Runs last because it needs all three selections and the four image views. The phase
        // color falls back to the USA label when there is no stored template.
        updateImage();
    }

    /**
     * Rebuilds mColorsLiveData from the current selections. getPhaseColor reads its colors, so
     * that method depends on this having run.
     */
    private void updateImage()
    {
        // then update the images of the connection diagram
        mColorsLiveData = new Fc174xImageConfigurationDiagram(mSelectedStudyType, mSelectedTopology, mSelectedPhaseColor);
        mDevice.setImageResource(mColorsLiveData.mPropertyImageDevice);
        mVolts.setImageResource(mColorsLiveData.mPropertyImageVolt);
        mCurr.setImageResource(mColorsLiveData.mPropertyImageCurr);
        mCurrN.setImageResource(mColorsLiveData.mPropertyImageCurrN);

        setImageDiagram(mColorsLiveData);
    }

    public ToolBarModel updateActionBar()
    {
        // The toolbar back action goes through onBackKeyPress, the same path as the hardware back
        // key.
        return new ToolBarModel(getString(R.string.install_verify), false, v -> onBackKeyPress(), null);
    }

    private void doneInstallVerify()
    {
        // RESULT_OK is set before finishing so the calling screen receives it.
        getActivity().setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Asks for fresh indicators on every resume; the answer comes back in success() under
        // "DeviceIndicators".
        getDeviceIndicators();
    }

    public String getLoggerName() { return mFc174xClientManager.getDeviceInfo().getDeviceName();}

    private void getDeviceIndicators()
    {
        mFc174xClientManager.getIndicators(this);
    }

    public void onCurrentFlowChanged(RadioGroup group, int checkedId)
    {
        // Reads the group's checked id rather than checkedId; any checked button other than load
        // counts as generator.
        if (group.getCheckedRadioButtonId()==R.id.load)
        {
            mCurrentFlowDirection.set("load");
        }
        else
        {
            mCurrentFlowDirection.set("generator");
        }
        setCurrentFlow(mCurrentFlowDirection.get());
    }

    public Fluke174xDeviceConfiguration getFluke174xDeviceConfiguration() { return mFc174xClientManager.getDeviceConfig();}

    public Fluke174xDeviceInputs.Correction getCorrectionObject()
    {
        // Reloads the singleton client manager into the field before reading the correction.
        mFc174xClientManager = FC174xClientManager.getInstance();
        return mFc174xClientManager.getDeviceConfig().getInputs().getCorrection();
    }

    private Fluke174xDeviceInputs.Mapping getConnectionMapping() { return mFc174xClientManager.getDeviceConfig().getInputs().getMapping(); }

    private Fluke174xDeviceInputs.AmpPolarity getConnectionAmpPolarity()
    {
        return mFc174xClientManager.getDeviceConfig().getInputs().getAmpPolarity();
    }

    // returns the color of the given phase
    public int getPhaseColor(int position)
    {
        // Positions 0, 1 and 2 give the first, second and third phase colors; any other position
        // gives 0.
        switch(position)
        {
            case PHASE_NUM_0: return  mColorsLiveData.mPropertyColorPhase1;
            case PHASE_NUM_1: return  mColorsLiveData.mPropertyColorPhase2;
            case PHASE_NUM_2: return  mColorsLiveData.mPropertyColorPhase3;
        }
        return 0;
    }

    /**
     * Swaps the places of two values, not of two indexes. For example, [0,1,2] with a=0 and b=2
     * becomes [2,1,0]. Both values must be in the list, and writes pass through to any array that
     * backs it.
     */
    private Integer[] swapValues(List<Integer> list, Integer a, Integer b)
    {
        int ind1 = list.indexOf(a);
        int ind2 = list.indexOf(b);
        list.set(ind1, b);
        list.set(ind2, a);
        return list.toArray(new Integer[0]);
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Only user presses are handled, so checked states set from code do not send a polarity
        // update.
        if (buttonView.isPressed())
        {
            if (mFc174xClientManager.getDeviceIndicator().getSessionState()!=null)
            {
                // Undoes the user's toggle so the switch keeps showing the device's actual
                // polarity.
                buttonView.setChecked(!isChecked);
                showErrorDialog(getString(R.string.error_title), getString(R.string.action_not_allowed_during_active_session));
                return ;
            }
            List<Boolean> ampPol = Arrays.asList(getConnectionAmpPolarity().getInverted());
            // The button tag holds the current input's index in the inverted array.
            ampPol.set((int)buttonView.getTag(), isChecked);
            mFc174xClientManager.updateConnectionPolarity(ampPol.toArray(new Boolean[0]), this);
        }
    }

    /**
     * Writes an identity mapping into the config's arrays in place: phase i maps to i, for example
     * [0,1,2] for three phases. It also clears every inverted flag, then publishes the result and
     * asks the device to reset. A null voltage map is skipped.
     */
    public void resetMappingPolarity()
    {
        Integer voltagePhaseMap[] = mFc174xClientManager.getDeviceConfig().getInputs().getMapping().getVoltagePhaseMap();
        Integer ampPhaseMap[] = mFc174xClientManager.getDeviceConfig().getInputs().getMapping().getAmpPhaseMap();
        int phaseNumb = FC174xViewUtils.NUMBER_OF_PHASES;
        for (int i = 0; i < phaseNumb; i++)
        {
            if(voltagePhaseMap != null) voltagePhaseMap[i] = i;
            ampPhaseMap[i] = i;
        }
        Boolean inverted[] = mFc174xClientManager.getDeviceConfig().getInputs().getAmpPolarity().getInverted();
        for (int i = 0; i < phaseNumb; i++) inverted[i] = false;

        mConnectionMapping.set(mFc174xClientManager.getDeviceConfig().getInputs().getMapping());
        mConnectionAmpPolarity.set(mFc174xClientManager.getDeviceConfig().getInputs().getAmpPolarity());
        mFc174xClientManager.resetConnectionsMapping(this);
    }

    /**
     * Copies the device's suggested current map, voltage map and polarity into the config. It then
     * refreshes the bound fields and sends them the same way as a reset.
     */
    public void autoCorrectMappingPolarity()
    {
        Fluke174xDeviceInputs inputs = mFc174xClientManager.getDeviceConfig().getInputs();
        Fluke174xDeviceInputs.Correction correction = inputs.getCorrection();
        inputs.getMapping().setAmpPhaseMap(correction.getAmpPhaseMapSuggestion());
        inputs.getMapping().setVoltagePhaseMap(correction.getVoltagePhaseMapSuggestion());
        inputs.getAmpPolarity().setInverted(correction.getAmpPolaritySuggestion());
        mConnectionMapping.set(inputs.getMapping());
        mConnectionAmpPolarity.set(inputs.getAmpPolarity());
        mFc174xClientManager.resetConnectionsMapping(this);
    }

    // this is the activity back button on the Action bar pressed
    @Override
    public boolean onBackKeyPress()
    {
        // Callbacks are removed first, so device replies arriving during finish no longer reach
        // this model.
        removeCallBacks();
        doneInstallVerify();
        return true;
    }

    // device client callback with indicator or connection mapping results
    @Override
    public void success(HashMap<Object, Object> mapObjects)
    {
        // A null result is ignored.
        if(mapObjects == null) return;
        // Indicator replies return early and are never treated as mapping replies.
        if (mapObjects.containsKey("DeviceIndicators"))
        {
            Fluke174xDeviceIndicators pdi = (Fluke174xDeviceIndicators) mapObjects.get("DeviceIndicators");
            mIndicators.set(pdi);
            mIndicators.notifyChange();
            return;
        }
        // A mapping reply is recognised by its "amp_polarity" key. Its "inputMapping" and polarity
        // are each applied only when present and when a device config exists.
        if(mapObjects.containsKey("amp_polarity"))
        {
            Fluke174xDeviceInputs.Mapping iMap = (Fluke174xDeviceInputs.Mapping) mapObjects.get("inputMapping");
            if(iMap != null)
            if( mFc174xClientManager.getDeviceConfig()!=null )
            {
                mFc174xClientManager.getDeviceConfig().getInputs().setMapping(iMap);
                mConnectionMapping.set(iMap);
            }
            Fluke174xDeviceInputs.AmpPolarity aMap = (Fluke174xDeviceInputs.AmpPolarity) mapObjects.get("amp_polarity");
            if(aMap != null)
            if( mFc174xClientManager.getDeviceConfig()!=null )
            {
                mFc174xClientManager.getDeviceConfig().getInputs().setAmpPolarity(aMap);
                mConnectionAmpPolarity.set(aMap);
            }
        }
    }
}
