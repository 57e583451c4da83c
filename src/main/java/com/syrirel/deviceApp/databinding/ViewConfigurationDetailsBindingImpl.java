/*
 * Binds a device configuration and a view-config model onto a scrolling details screen of labels
 * and values, which also holds seven included event-trigger sub-layouts. Setters and observer
 * callbacks only set bits in two dirty-flag words under the instance lock and ask for a rebind.
 * executeBindings later snapshots and clears those words, works out display strings from whichever
 * inputs changed, and writes them to the views. It then hands the view model and per-event label
 * objects to the includes and runs their bindings. A binding component offering
 * CustomViewDataBinding must be supplied, because the constructor checks for it before any pass
 * runs.
 */
package com.syrirel.deviceApp.databinding;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableMap;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.BR;
import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.fccm.fc174x.models.FC174xLayoutLabels;
import com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel;
import com.syrirel.fccm.fc174x.utils.FC174xViewUtils;
import com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram;
import com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel;

import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceEvents;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceMeasurement;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xIntegerOptionsValue;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xRangeValueModel;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xSessionConfiguration;
import fluke.com.flukewifisdk.device.fluke174x.Fluke174xStringOptionsValue;

import java.text.NumberFormat;

/**
 * Each view field below is taken once in the constructor from the array that mapBindings fills, by
 * the slot number the layout assigns to it. The slot count of 74 has to agree between the static
 * block and the public constructor.
 */
public class ViewConfigurationDetailsBindingImpl extends ViewConfigurationDetailsBinding {

    /**
     * Describes which slots hold included layouts. Slot 38 is a container holding seven copies of
     * the event trigger layout, and mapBindings inflates those copies as child bindings into slots
     * 67 to 73.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to their slot. Here that is only the
     * connection diagram at slot 66, which the constructor wraps in its own topology-image
     * binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 74 is the size of the array that mapBindings fills, so every slot index used in the
        // constructor must be below it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(74);
        sIncludes.setIncludes(38, 
            new String[] {"activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger"},
            new int[] {67, 68, 69, 70, 71, 72, 73},
            new int[] {com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger,
                com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger,
                com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger,
                com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger,
                com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger,
                com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger,
                com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger});
        sViewsWithIds = new android.util.SparseIntArray();
        // The connection diagram gets slot 66, just below the include slots 67 to 73, so the
        // included bindings and this view do not collide in the array.
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.conn_diagram, 66);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mScrollView;
    @NonNull
    private final android.widget.LinearLayout mContentLayout;
    @NonNull
    private final android.widget.TextView mTopologyLabel;
    @NonNull
    private final android.widget.TextView mPhaseColorLabel;
    @NonNull
    private final android.widget.TextView mRangeAbcLabel;
    @NonNull
    private final android.widget.TextView mNominalVoltageLabel;
    @NonNull
    private final android.widget.TextView mNominalFrequencyLabel;
    @NonNull
    private final android.widget.TextView mScaleNLabel;
    @NonNull
    private final android.widget.TextView mNameLabel;
    @NonNull
    private final android.widget.TextView mTemplateNameView;
    @NonNull
    private final android.widget.TextView mConnectionDiagramLabel;
    @NonNull
    private final android.widget.TextView mVoltageRatioLabel;
    @NonNull
    private final android.widget.TextView mAmpRatioLabel;
    @NonNull
    private final android.widget.TextView mRangeNLabel;
    @NonNull
    private final android.widget.TextView mFrequency1Label;
    @NonNull
    private final android.widget.TextView mFrequency0Label;
    @NonNull
    private final android.widget.TextView mLampModelLabel;
    /**
     * The only image view. executeBindings sets its drawable from the view model's icon resource
     * through the custom binding component, not through a stock adapter.
     */
    @NonNull
    private final android.widget.ImageView mboundView34;
    @NonNull
    private final android.widget.TextView mInterHarmonicsView;
    @NonNull
    private final android.widget.TextView mFlickerLampView;
    /**
     * Shown only when the configuration has no events object and hidden otherwise, as decided in
     * the configuration block of executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mEventsDependentLayout;
    @NonNull
    private final android.widget.TextView mDescriptionLabel;
    @NonNull
    private final android.widget.TextView mTrendIntervalView;
    @NonNull
    private final android.widget.TextView mDemandIntervalView;
    @NonNull
    private final android.widget.TextView mHarmonicsOnOffView;
    @NonNull
    private final android.widget.TextView mStore3sOnOffView;
    @NonNull
    private final android.widget.TextView mAux0ProbeLabel;
    @NonNull
    private final android.widget.TextView mAux0ProbeView;
    @NonNull
    private final android.widget.TextView mAux0ProbeNameLabel;
    @NonNull
    private final android.widget.TextView mAux0SelectedNameView;
    @NonNull
    private final android.widget.TextView mAux0ActionLabel;
    @NonNull
    private final android.widget.TextView mAux0GainLabel;
    @NonNull
    private final android.widget.TextView mAux0GainView;
    @NonNull
    private final android.widget.TextView mAux0OffsetLabel;
    @NonNull
    private final android.widget.TextView mAux0OffsetView;
    @NonNull
    private final android.widget.TextView mAux0UnitLabel;
    @NonNull
    private final android.widget.TextView mAux0UnitView;
    @NonNull
    private final android.widget.TextView mDescriptionView;
    @NonNull
    private final android.widget.TextView mAux1ProbeLabel;
    @NonNull
    private final android.widget.TextView mAux1ProbeView;
    @NonNull
    private final android.widget.TextView mAux1ProbeNameLabel;
    @NonNull
    private final android.widget.TextView mAux1SelectedNameView;
    @NonNull
    private final android.widget.TextView mAux1ActionLabel;
    @NonNull
    private final android.widget.TextView mAux1GainLabel;
    @NonNull
    private final android.widget.TextView mAux1GainView;
    @NonNull
    private final android.widget.TextView mAux1OffsetLabel;
    @NonNull
    private final android.widget.TextView mAux1OffsetView;
    @NonNull
    private final android.widget.TextView mAux1UnitLabel;
    @NonNull
    private final android.widget.TextView mAux1UnitView;
    @NonNull
    private final android.widget.TextView mStandardLabel;
    @NonNull
    private final android.widget.TextView mStandardView;
    @NonNull
    private final android.widget.TextView mStudyTypeLabel;
    @NonNull
    private final android.widget.TextView mStudyTypeView;
    /**
     * The numbered TextViews from here on hold computed values such as ratios, ranges,
     * frequencies, the topology and the phase color. Each one is written only inside the dirty-bit
     * block that computes its value.
     */
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView30;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView33;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView11;

    /**
     * The low 30 bits mark which inputs changed. There is one bit per observed object or property,
     * from 0x1 to 0x10000000, plus 0x20000000, which means rebind everything. executeBindings also
     * reuses the higher bits of its local copy to record branch choices within one pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * No method sets bits in this word after invalidateAll zeroes it; the starting -1 is replaced
     * by the constructor's call. It is read together with the first word in hasPendingBindings and
     * executeBindings. The local copy in executeBindings carries extra branch bits, such as
     * whether the configuration or the voltage ratio is present.
     */
    private long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the inflated root and fills a 74-slot array with the tagged views and
     * child bindings described by sIncludes and sViewsWithIds. The private constructor then takes
     * every view from that array.
     */
    public ViewConfigurationDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, sIncludes, sViewsWithIds));
    }
    private ViewConfigurationDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 20 is the number of local observer slots, matching cases 0 to 19 in onFieldChange and
        // the ids given to updateRegistration. Slot 66 may hold no view, so the diagram binding is
        // created only when the view exists and is otherwise null.
        super(bindingComponent, root, 20
            , bindings[66] != null ? com.syrirel.deviceApp.databinding.Fc174xTopologyImageBinding.bind((View) bindings[66]) : null
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[67]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[73]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[69]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[71]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[70]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[68]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[72]
            , (android.widget.LinearLayout) bindings[38]
            );
        // executeBindings calls getCustomViewDataBinding on the component for the icon and the
        // events container. This check makes construction fail at once when no component is
        // present, instead of failing on the first binding pass.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Marks each include as contained in this binding, so a rebind it requests is forwarded
        // here. The include's pending work is then run by executeBindingsOn at the end of this
        // binding's pass.
        setContainedBinding(this.eventTriggerDip);
        setContainedBinding(this.eventTriggerInrush);
        setContainedBinding(this.eventTriggerInterruption);
        setContainedBinding(this.eventTriggerMsv);
        setContainedBinding(this.eventTriggerRvc);
        setContainedBinding(this.eventTriggerSwell);
        setContainedBinding(this.eventTriggerWaveform);
        // Clears the tags the layout used to mark bound views for lookup, now that every view has
        // been picked out of the array.
        this.eventsLayout.setTag(null);
        this.mScrollView = (android.widget.ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.mTopologyLabel = (android.widget.TextView) bindings[10];
        this.mTopologyLabel.setTag(null);
        this.mPhaseColorLabel = (android.widget.TextView) bindings[12];
        this.mPhaseColorLabel.setTag(null);
        this.mRangeAbcLabel = (android.widget.TextView) bindings[21];
        this.mRangeAbcLabel.setTag(null);
        this.mNominalVoltageLabel = (android.widget.TextView) bindings[15];
        this.mNominalVoltageLabel.setTag(null);
        this.mNominalFrequencyLabel = (android.widget.TextView) bindings[17];
        this.mNominalFrequencyLabel.setTag(null);
        this.mScaleNLabel = (android.widget.TextView) bindings[27];
        this.mScaleNLabel.setTag(null);
        this.mNameLabel = (android.widget.TextView) bindings[2];
        this.mNameLabel.setTag(null);
        this.mTemplateNameView = (android.widget.TextView) bindings[3];
        this.mTemplateNameView.setTag(null);
        this.mConnectionDiagramLabel = (android.widget.TextView) bindings[14];
        this.mConnectionDiagramLabel.setTag(null);
        this.mVoltageRatioLabel = (android.widget.TextView) bindings[19];
        this.mVoltageRatioLabel.setTag(null);
        this.mAmpRatioLabel = (android.widget.TextView) bindings[23];
        this.mAmpRatioLabel.setTag(null);
        this.mRangeNLabel = (android.widget.TextView) bindings[25];
        this.mRangeNLabel.setTag(null);
        this.mFrequency1Label = (android.widget.TextView) bindings[29];
        this.mFrequency1Label.setTag(null);
        this.mFrequency0Label = (android.widget.TextView) bindings[31];
        this.mFrequency0Label.setTag(null);
        this.mLampModelLabel = (android.widget.TextView) bindings[36];
        this.mLampModelLabel.setTag(null);
        this.mboundView34 = (android.widget.ImageView) bindings[34];
        this.mboundView34.setTag(null);
        this.mInterHarmonicsView = (android.widget.TextView) bindings[35];
        this.mInterHarmonicsView.setTag(null);
        this.mFlickerLampView = (android.widget.TextView) bindings[37];
        this.mFlickerLampView.setTag(null);
        this.mEventsDependentLayout = (android.widget.LinearLayout) bindings[39];
        this.mEventsDependentLayout.setTag(null);
        this.mDescriptionLabel = (android.widget.TextView) bindings[4];
        this.mDescriptionLabel.setTag(null);
        this.mTrendIntervalView = (android.widget.TextView) bindings[40];
        this.mTrendIntervalView.setTag(null);
        this.mDemandIntervalView = (android.widget.TextView) bindings[41];
        this.mDemandIntervalView.setTag(null);
        this.mHarmonicsOnOffView = (android.widget.TextView) bindings[42];
        this.mHarmonicsOnOffView.setTag(null);
        this.mStore3sOnOffView = (android.widget.TextView) bindings[43];
        this.mStore3sOnOffView.setTag(null);
        this.mAux0ProbeLabel = (android.widget.TextView) bindings[44];
        this.mAux0ProbeLabel.setTag(null);
        this.mAux0ProbeView = (android.widget.TextView) bindings[45];
        this.mAux0ProbeView.setTag(null);
        this.mAux0ProbeNameLabel = (android.widget.TextView) bindings[46];
        this.mAux0ProbeNameLabel.setTag(null);
        this.mAux0SelectedNameView = (android.widget.TextView) bindings[47];
        this.mAux0SelectedNameView.setTag(null);
        this.mAux0ActionLabel = (android.widget.TextView) bindings[48];
        this.mAux0ActionLabel.setTag(null);
        this.mAux0GainLabel = (android.widget.TextView) bindings[49];
        this.mAux0GainLabel.setTag(null);
        this.mAux0GainView = (android.widget.TextView) bindings[50];
        this.mAux0GainView.setTag(null);
        this.mAux0OffsetLabel = (android.widget.TextView) bindings[51];
        this.mAux0OffsetLabel.setTag(null);
        this.mAux0OffsetView = (android.widget.TextView) bindings[52];
        this.mAux0OffsetView.setTag(null);
        this.mAux0UnitLabel = (android.widget.TextView) bindings[53];
        this.mAux0UnitLabel.setTag(null);
        this.mAux0UnitView = (android.widget.TextView) bindings[54];
        this.mAux0UnitView.setTag(null);
        this.mDescriptionView = (android.widget.TextView) bindings[5];
        this.mDescriptionView.setTag(null);
        this.mAux1ProbeLabel = (android.widget.TextView) bindings[55];
        this.mAux1ProbeLabel.setTag(null);
        this.mAux1ProbeView = (android.widget.TextView) bindings[56];
        this.mAux1ProbeView.setTag(null);
        this.mAux1ProbeNameLabel = (android.widget.TextView) bindings[57];
        this.mAux1ProbeNameLabel.setTag(null);
        this.mAux1SelectedNameView = (android.widget.TextView) bindings[58];
        this.mAux1SelectedNameView.setTag(null);
        this.mAux1ActionLabel = (android.widget.TextView) bindings[59];
        this.mAux1ActionLabel.setTag(null);
        this.mAux1GainLabel = (android.widget.TextView) bindings[60];
        this.mAux1GainLabel.setTag(null);
        this.mAux1GainView = (android.widget.TextView) bindings[61];
        this.mAux1GainView.setTag(null);
        this.mAux1OffsetLabel = (android.widget.TextView) bindings[62];
        this.mAux1OffsetLabel.setTag(null);
        this.mAux1OffsetView = (android.widget.TextView) bindings[63];
        this.mAux1OffsetView.setTag(null);
        this.mAux1UnitLabel = (android.widget.TextView) bindings[64];
        this.mAux1UnitLabel.setTag(null);
        this.mAux1UnitView = (android.widget.TextView) bindings[65];
        this.mAux1UnitView.setTag(null);
        this.mStandardLabel = (android.widget.TextView) bindings[6];
        this.mStandardLabel.setTag(null);
        this.mStandardView = (android.widget.TextView) bindings[7];
        this.mStandardView.setTag(null);
        this.mStudyTypeLabel = (android.widget.TextView) bindings[8];
        this.mStudyTypeLabel.setTag(null);
        this.mStudyTypeView = (android.widget.TextView) bindings[9];
        this.mStudyTypeView.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll then marks everything
        // dirty, so the first pass fills every view, including the fixed labels that are written
        // only on a full rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The includes keep their own dirty words, which this binding's flags do not cover, so
        // each has to be invalidated separately to redraw fully.
        eventTriggerDip.invalidateAll();
        eventTriggerSwell.invalidateAll();
        eventTriggerInterruption.invalidateAll();
        eventTriggerRvc.invalidateAll();
        eventTriggerMsv.invalidateAll();
        eventTriggerWaveform.invalidateAll();
        eventTriggerInrush.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the same lock the setters and change handlers use. The
        // includes are asked afterwards, because one can have pending work even when this binding
        // has none.
        synchronized(this) {
            if (mDirtyFlags != 0x0 || mDirtyFlags_1 != 0x0) {
                return true;
            }
        }
        if (eventTriggerDip.hasPendingBindings()) {
            return true;
        }
        if (eventTriggerSwell.hasPendingBindings()) {
            return true;
        }
        if (eventTriggerInterruption.hasPendingBindings()) {
            return true;
        }
        if (eventTriggerRvc.hasPendingBindings()) {
            return true;
        }
        if (eventTriggerMsv.hasPendingBindings()) {
            return true;
        }
        if (eventTriggerWaveform.hasPendingBindings()) {
            return true;
        }
        if (eventTriggerInrush.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the two listed, so a caller setting variables by id
        // can tell that this layout has no such variable. A value of the wrong type fails at the
        // cast.
        boolean variableSet = true;
        // 24: configuration, 147: viewModel
        if (24 == variableId) {
            setConfiguration((Fluke174xDeviceConfiguration) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfiguration(@Nullable Fluke174xDeviceConfiguration Configuration) {
        this.mConfiguration = Configuration;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        // Tells observers of this binding that variable 24 changed. requestRebind only schedules
        // executeBindings and does not run it now, so several setter calls in a row collapse into
        // one pass.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel ViewModel) {
        // Registers the view model under local id 8, so its whole-object notifications set bit
        // 0x100, the same bit this setter sets. updateRegistration first drops the listener on the
        // previous view model, so only the current one can mark this binding dirty.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 is in the masks for the icon, the harmonics label, the description, the
            // phase color and every label-map lookup, and it decides when the view model is passed
            // to the includes.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every include, so anything they observe through a lifecycle
        // follows this screen's lifecycle too.
        super.setLifecycleOwner(lifecycleOwner);
        this.eventTriggerDip.setLifecycleOwner(lifecycleOwner);
        this.eventTriggerSwell.setLifecycleOwner(lifecycleOwner);
        this.eventTriggerInterruption.setLifecycleOwner(lifecycleOwner);
        this.eventTriggerRvc.setLifecycleOwner(lifecycleOwner);
        this.eventTriggerMsv.setLifecycleOwner(lifecycleOwner);
        this.eventTriggerWaveform.setLifecycleOwner(lifecycleOwner);
        this.eventTriggerInrush.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Ids 0, 5, 11, 14, 17, 18 and 19 belong to the seven included event-trigger bindings.
            // The others belong to view-model fields, label objects and the two aux data models
            // registered in executeBindings.
            case 0 :
                return onChangeEventTriggerDip((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMConfigDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 3 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 4 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 5 :
                return onChangeEventTriggerRvc((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 6 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 7 :
                return onChangeViewModelMPhaseColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel) object, fieldId);
            case 9 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 10 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 11 :
                return onChangeEventTriggerInterruption((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 12 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 13 :
                return onChangeFC174xViewUtilsGetAuxDetailsConfigurationInt1((com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel) object, fieldId);
            case 14 :
                return onChangeEventTriggerSwell((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 15 :
                return onChangeViewModelMDataMap((androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels>) object, fieldId);
            case 16 :
                return onChangeFC174xViewUtilsGetAuxDetailsConfigurationInt0((com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel) object, fieldId);
            case 17 :
                return onChangeEventTriggerInrush((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 18 :
                return onChangeEventTriggerWaveform((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 19 :
                return onChangeEventTriggerMsv((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
        }
        // An id outside 0 to 19 is ignored, and no rebind follows.
        return false;
    }
    /**
     * The single-bit handlers share one pattern. Only a whole-object notification (BR._all) sets
     * the bit; a notification for one named property returns false and causes no rebind.
     */
    private boolean onChangeEventTriggerDip(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerDip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in mask 0x20000102, which re-reads the description field and rewrites
     * mDescriptionView.
     */
    private boolean onChangeViewModelMConfigDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelMConfigDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in mask 0x20008104, which re-reads the "signaling" map entry and passes it to the
     * MSV include as its label model.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in mask 0x20008108, which re-reads the "dip" entry for the dip include.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in mask 0x20008110, which re-reads the "waveshape" entry handed to the waveform
     * include.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The include bits (0x1, 0x20, 0x800, 0x4000, 0x20000, 0x40000 and 0x80000) appear in no mask
     * in executeBindings. Setting one only makes the flags non-zero and brings about a pass, in
     * which executeBindingsOn flushes the includes.
     */
    private boolean onChangeEventTriggerRvc(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerRvc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in mask 0x20008140, which re-reads the "rvc" entry for the RVC include.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in mask 0x20000180, which re-reads the phase color and rewrites mboundView13,
     * falling back to the usa string when it is null.
     */
    private boolean onChangeViewModelMPhaseColor(androidx.databinding.ObservableField<java.lang.String> ViewModelMPhaseColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached for notifications from the view model registered by setViewModel. It sets the same
     * bit 0x100 as replacing the view model does, so a whole-object change re-reads everything
     * derived from it.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xViewConfigModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is in mask 0x20008300, which re-reads the "interruption" entry for the
     * interruption include.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 is in mask 0x20008500, which re-reads the "swell" entry for the swell include.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerInterruption(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerInterruption, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is in mask 0x20009100, which re-reads the "inrush" map entry for the inrush
     * include.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the aux model at index 1, a whole-object change sets 0x2000 and refreshes all of its
     * views. Four property ids each reach one view: 117 sets 0x200000 (selected name, mask
     * 0x20302000), 42 sets 0x400000 (gain), 91 sets 0x800000 (offset) and 139 sets 0x1000000
     * (unit). The probe model refreshes only on 0x2000 or a configuration change.
     */
    private boolean onChangeFC174xViewUtilsGetAuxDetailsConfigurationInt1(com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel FC174xViewUtilsGetAuxDetailsConfigurationInt1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerSwell(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerSwell, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 is in all seven label masks, so any change to the map re-reads every entry and
     * re-registers on whatever label object each key now holds.
     */
    private boolean onChangeViewModelMDataMap(androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> ViewModelMDataMap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same scheme for the aux model at index 0, one bit per property. A whole-object change sets
     * 0x10000; 117 sets 0x2000000 for the selected name (mask 0x22110000), 42 sets 0x4000000 for
     * gain, 91 sets 0x8000000 for offset and 139 sets 0x10000000 for unit.
     */
    private boolean onChangeFC174xViewUtilsGetAuxDetailsConfigurationInt0(com.syrirel.fccm.fc174x.models.Fc174xAuxDataUpdateModel FC174xViewUtilsGetAuxDetailsConfigurationInt0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 91) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerInrush(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerInrush, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerWaveform(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerWaveform, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerMsv(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerMsv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Snapshots and clears both words in one locked step. A setter or handler that fires
        // during the pass then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Each is read once so the whole pass works from one configuration and one view model,
        // even if a setter swaps either meanwhile. The swap's own bit triggers the next pass.
        Fluke174xDeviceConfiguration configuration = mConfiguration;
        FC174xViewConfigModel viewModel = mViewModel;
        boolean configurationNotNull = false;
        boolean voltageRatioNotNull = false;
        boolean mainsSignallingNotNull = false;
        boolean flickerLampModelNotNull = false;
        boolean templateNameNotNull = false;
        boolean templateStandardNotNull = false;
        boolean store3sMainsSignallingNotNull = false;
        boolean interharmonicGroups = false;
        boolean aux1ProbeModelNull = false;
        boolean aux0ProbeModelNull = false;
        boolean eventsMissing = false;
        int eventsLayoutVisibility = 0;
        int waveformVisibility = 0;
        int studyTypeResId = 0;
        int topologyResId = 0;
        java.lang.String harmonicsOnOffText = null;
        java.lang.String aux1Unit = null;
        java.lang.String aux1Gain = null;
        java.lang.String aux1Offset = null;
        java.lang.String aux1SelectedName = null;
        java.lang.String aux1ProbeModel = null;
        java.lang.String aux0Gain = null;
        java.lang.String aux0Offset = null;
        java.lang.String aux0Unit = null;
        java.lang.String aux0SelectedName = null;
        java.lang.String aux0ProbeModel = null;
        java.lang.String trendIntervalText = null;
        java.lang.String demandIntervalText = null;
        java.lang.String templateStandard = null;
        java.lang.String templateName = null;
        java.lang.String harmonicsGroupingValue = null;
        java.lang.String nominalFrequencyText = null;
        java.lang.String rangeAbcText = null;
        java.lang.String rangeNText = null;
        java.lang.String ampRatioText = null;
        java.lang.String scaleNText = null;
        Fluke174xDeviceInputs inputs = null;
        Fluke174xIntegerOptionsValue flickerLampModel = null;
        java.lang.Boolean store3sMainsSignallingValue = null;
        Fluke174xDeviceMeasurement measurement = null;
        Fluke174xDeviceMeasurement studyMeasurement = null;
        Fluke174xDeviceMeasurement.MainsSignalling[] mainsSignalling = null;

        // 0x3ff12000 is the union of the configuration bit, the full-rebind bit and every aux bit.
        // All reads of configuration-derived data live under it, and the three inner masks narrow
        // it down further.
        if ((dirtyFlags & 0x3ff12000L) != 0) {
            // 0x20100000 is full rebind plus configuration. It is the only case where the
            // configuration's own fields, not the aux models, have to be read again.
            if ((dirtyFlags & 0x20100000L) != 0) {
                Fluke174xDeviceEvents events = null;
                Fluke174xDeviceEvents eventsForLayout = null;
                Fluke174xSessionConfiguration session = null;
                Fluke174xDeviceInputs voltageInputs = null;
                Fluke174xDeviceConfiguration.MetaData metaData = null;
                // With a null configuration every object read from it stays null. The branches
                // below then take their absent paths: events missing, waveform hidden,
                // not-applicable texts, zero intervals and ratios of 0:1.
                if (configuration != null) {
                    inputs = configuration.getInputs();
                    events = configuration.getEvents();
                    eventsForLayout = configuration.getEvents();
                    session = configuration.getSession();
                    voltageInputs = configuration.getInputs();
                    measurement = configuration.getMeasurement();
                    studyMeasurement = configuration.getMeasurement();
                    metaData = configuration.getMetaData();
                }
                configurationNotNull = configuration != null;
                // Bit 0x20 in the local second word gates the nominal voltage read further down,
                // so a null configuration never reaches getNominalVoltage.
                dirtyFlags_1 |= configurationNotNull ? 0x20L : 0x10L;

                Fluke174xDeviceInputs.AmpProbes ampProbes = null;
                Fluke174xDeviceInputs.Ratio ampRatio = null;
                if (inputs != null) {
                    ampProbes = inputs.getAmpProbes();
                    ampRatio = inputs.getAmpRatio();
                }
                boolean eventsNull = events == null;
                // eventsMissing is the value given to the component's removeAllViews for the
                // events container later in the pass.
                eventsMissing = eventsForLayout == null;
                dirtyFlags |= eventsNull ? 0x800000000000000L : 0x400000000000000L;
                Fluke174xDeviceEvents.MainsSignalling waveformDeviation = events != null ? events.getWaveformDeviation() : null;

                java.lang.Long trendIntervalValue = null;
                java.lang.Long demandIntervalValue = null;
                Fluke174xSessionConfiguration.SupportedValue store3sMainsSignalling = null;
                Fluke174xSessionConfiguration.SupportedValue store3sHarmonics = null;
                if (session != null) {
                    trendIntervalValue = session.getTrendIntervalValue();
                    demandIntervalValue = session.getDemandIntervalValue();
                    store3sMainsSignalling = session.getStore3sMainsSignalling();
                    store3sHarmonics = session.getStore3sHarmonics();
                }
                Fluke174xDeviceInputs.Ratio voltageRatio = voltageInputs != null ? voltageInputs.getVoltageRatio() : null;

                Fluke174xIntegerOptionsValue nominalFrequency = null;
                Fluke174xStringOptionsValue harmonicsGrouping = null;
                if (measurement != null) {
                    mainsSignalling = measurement.getMainsSignalling();
                    nominalFrequency = measurement.getNominalFrequency();
                    flickerLampModel = measurement.getFlickerLampModel();
                    harmonicsGrouping = measurement.getHarmonicsGrouping();
                }
                Fluke174xStringOptionsValue studyType = null;
                Fluke174xStringOptionsValue topology = null;
                if (studyMeasurement != null) {
                    studyType = studyMeasurement.getStudyType();
                    topology = studyMeasurement.getTopology();
                }
                if (metaData != null) {
                    templateName = metaData.getTemplateName();
                    templateStandard = metaData.getTemplateStandard();
                }
                Fluke174xDeviceInputs.AmpProbes.InputRange inputRange = ampProbes != null ? ampProbes.getInputRange() : null;
                java.lang.Float[] ampRatioValues = ampRatio != null ? ampRatio.getValue() : null;

                // The events-dependent layout is shown exactly when events are absent and hidden
                // when they exist. Applied to mEventsDependentLayout in the apply phase.
                eventsLayoutVisibility = eventsNull ? View.VISIBLE : View.GONE;
                boolean waveformDeviationNotNull = waveformDeviation != null;
                // safeUnbox turns a null Long into 0, so a session without an interval is
                // formatted as 0 by getFormattedInterval instead of failing.
                long trendInterval = ViewDataBinding.safeUnbox(trendIntervalValue);
                long demandInterval = ViewDataBinding.safeUnbox(demandIntervalValue);
                voltageRatioNotNull = voltageRatio != null;
                mainsSignallingNotNull = mainsSignalling != null;
                flickerLampModelNotNull = flickerLampModel != null;
                templateNameNotNull = templateName != null;
                templateStandardNotNull = templateStandard != null;

                dirtyFlags |= waveformDeviationNotNull ? 0x80000000000L : 0x40000000000L;
                // A voltage ratio sets bit 0x800 in the second word, which the voltage-ratio block
                // later checks before formatting the first ratio value.
                dirtyFlags_1 |= voltageRatioNotNull ? 0x800L : 0x400L;
                // When mains signalling is present, 0x200000000000 and 0x800000000000 are set.
                // These gate reading the frequency at index 0 and at index 1; their union
                // 0xa00000000000 opens the shared frequency block.
                if (mainsSignallingNotNull) {
                    dirtyFlags = dirtyFlags | 0x200000000000L | 0x800000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000000000L | 0x400000000000L;
                }
                // 0x20000000000 makes the flicker lamp block build its voltage text only when a
                // lamp model option exists.
                dirtyFlags |= flickerLampModelNotNull ? 0x20000000000L : 0x10000000000L;
                dirtyFlags |= templateNameNotNull ? 0x2000000000L : 0x1000000000L;
                dirtyFlags_1 |= templateStandardNotNull ? 0x80L : 0x40L;

                // Bit 0x8000000000, set just below when the value is present, opens the store-3s
                // on/off block. A missing value later becomes the not-applicable string.
                if (store3sMainsSignalling != null) {
                    store3sMainsSignallingValue = store3sMainsSignalling.getValue();
                }
                java.lang.Boolean store3sHarmonicsValue = store3sHarmonics != null ? store3sHarmonics.getValue() : null;
                java.lang.Long nominalFrequencyValue = nominalFrequency != null ? nominalFrequency.getValue() : null;
                if (harmonicsGrouping != null) {
                    harmonicsGroupingValue = harmonicsGrouping.getValue();
                }
                java.lang.String studyTypeValue = studyType != null ? studyType.getValue() : null;
                java.lang.String topologyValue = topology != null ? topology.getValue() : null;
                java.lang.String[] inputRangeValues = inputRange != null ? inputRange.getValue() : null;
                java.lang.Float ampRatio3 = null;
                java.lang.Float ampRatio0 = null;
                if (ampRatioValues != null) {
                    ampRatio3 = getFromArray(ampRatioValues, 3);
                    ampRatio0 = getFromArray(ampRatioValues, 0);
                }
                waveformVisibility = waveformDeviationNotNull ? View.VISIBLE : View.GONE;
                trendIntervalText = FC174xViewUtils.getFormattedInterval(getRoot().getContext(), trendInterval);
                demandIntervalText = FC174xViewUtils.getFormattedInterval(getRoot().getContext(), demandInterval);
                store3sMainsSignallingNotNull = store3sMainsSignallingValue != null;
                // A missing store-3s harmonics value unboxes to false, so it shows as the off
                // string rather than staying blank.
                boolean harmonicsOn = ViewDataBinding.safeUnbox(store3sHarmonicsValue);
                // getEnum turns the option strings into enums whose getValue is used as a string
                // resource id. A null enum gives id 0, and the view then receives null text.
                Fc174xImageConfigurationDiagram.StudyTypes studyTypes = Fc174xImageConfigurationDiagram.StudyTypes.getEnum(studyTypeValue);
                Fc174xImageConfigurationDiagram.Topology topologyEnum = Fc174xImageConfigurationDiagram.Topology.getEnum(topologyValue);

                dirtyFlags |= store3sMainsSignallingNotNull ? 0x8000000000L : 0x4000000000L;
                dirtyFlags |= harmonicsOn ? 0x80000000000000L : 0x40000000000000L;

                java.lang.String nominalFrequencyValueText = nominalFrequencyValue != null ? nominalFrequencyValue.toString() : null;
                // A grouping of "harmonic_components_interharmonic_groups", matched without case,
                // makes interHarmonics show the inter_harmonics string and stay visible. Any other
                // value, null included, sets 0x100000000 and 0x4000000000000000, which send the
                // pass through the subgroup check further down.
                interharmonicGroups = harmonicsGroupingValue != null
                        ? harmonicsGroupingValue.equalsIgnoreCase("harmonic_components_interharmonic_groups") : false;
                if (interharmonicGroups) {
                    dirtyFlags = dirtyFlags | 0x200000000L | 0x8000000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x4000000000000000L;
                }
                java.lang.String rangeN = null;
                if (inputRangeValues != null) {
                    // getFromArray returns null for an index past the end. So a two-element range
                    // array gives rangeAbcText from element 0 and a null rangeN, and the N range
                    // view then receives null text.
                    rangeN = getFromArray(inputRangeValues, 3);
                    rangeAbcText = getFromArray(inputRangeValues, 0);
                }
                // Missing ratio entries unbox to 0f, which NumberFormat shows as "0", giving
                // "0:1".
                float ampRatio3Value = ViewDataBinding.safeUnbox(ampRatio3);
                float ampRatio0Value = ViewDataBinding.safeUnbox(ampRatio0);
                // The on/off text is read from this view's resources, so it follows the current
                // locale.
                harmonicsOnOffText = mHarmonicsOnOffView.getResources().getString(harmonicsOn ? R.string.on : R.string.off);
                // A nominal frequency of 50 gives "50Hz", with no space, unlike the " Hz" used for
                // the mains signalling frequencies.
                nominalFrequencyText = nominalFrequencyValueText + "Hz";
                studyTypeResId = studyTypes != null ? studyTypes.getValue() : 0;
                topologyResId = topologyEnum != null ? topologyEnum.getValue() : 0;
                rangeNText = rangeN != null ? rangeN.toString() : null;
                // NumberFormat.getInstance uses the default locale, so a scale of 1000 reads
                // "1,000:1" in an English locale and 2.5 reads "2.5:1".
                scaleNText = NumberFormat.getInstance().format(ampRatio3Value) + ":1";
                ampRatioText = NumberFormat.getInstance().format(ampRatio0Value) + ":1";
            }

            if ((dirtyFlags & 0x21f02000L) != 0) {
                // Looked up again on every configuration or aux-1 change, so a new configuration
                // leads to a new aux model object.
                Fc174xAuxDataUpdateModel aux1Details = FC174xViewUtils.getAuxDetails(configuration, 1);
                // Re-registering moves the listener for id 13 to whatever object getAuxDetails now
                // returns. Changes on that object then reach onFieldChange case 13, and null
                // detaches the listener.
                updateRegistration(13, aux1Details);
                if ((dirtyFlags & 0x20102000L) != 0) {
                    if (aux1Details != null) {
                        aux1ProbeModel = aux1Details.getFcProbeModel();
                    }
                    // A null probe model is turned into the wired string in a later step, under
                    // the same mask.
                    aux1ProbeModelNull = aux1ProbeModel == null;
                    dirtyFlags_1 |= aux1ProbeModelNull ? 0x200L : 0x100L;
                }
                // Each property is read only when its own bit, the whole-object bit, the
                // configuration bit or the full-rebind bit is set, for example 0x20302000 for the
                // selected name.
                if ((dirtyFlags & 0x20302000L) != 0 && aux1Details != null) {
                    aux1SelectedName = aux1Details.getSelectedAuxName();
                }
                if ((dirtyFlags & 0x21102000L) != 0 && aux1Details != null) {
                    aux1Unit = aux1Details.getUnit();
                }
                if ((dirtyFlags & 0x20502000L) != 0 && aux1Details != null) {
                    aux1Gain = aux1Details.getGain();
                }
                if ((dirtyFlags & 0x20902000L) != 0 && aux1Details != null) {
                    aux1Offset = aux1Details.getOffset();
                }
            }

            if ((dirtyFlags & 0x3e110000L) != 0) {
                // Looked up with index 0 and registered under local id 16. The same per-property
                // masks follow, built from the aux-0 bits.
                Fc174xAuxDataUpdateModel aux0Details = FC174xViewUtils.getAuxDetails(configuration, 0);
                updateRegistration(16, aux0Details);
                if ((dirtyFlags & 0x22110000L) != 0 && aux0Details != null) {
                    aux0SelectedName = aux0Details.getSelectedAuxName();
                }
                if ((dirtyFlags & 0x24110000L) != 0 && aux0Details != null) {
                    aux0Gain = aux0Details.getGain();
                }
                if ((dirtyFlags & 0x20110000L) != 0) {
                    if (aux0Details != null) {
                        aux0ProbeModel = aux0Details.getFcProbeModel();
                    }
                    aux0ProbeModelNull = aux0ProbeModel == null;
                    dirtyFlags |= aux0ProbeModelNull ? 0x800000000L : 0x400000000L;
                }
                if ((dirtyFlags & 0x28110000L) != 0 && aux0Details != null) {
                    aux0Offset = aux0Details.getOffset();
                }
                if ((dirtyFlags & 0x30110000L) != 0 && aux0Details != null) {
                    aux0Unit = aux0Details.getUnit();
                }
            }
        }

        java.lang.String configDesc = null;
        boolean configDescNotNull = false;
        int drawableIcon = 0;
        java.lang.String harmonicsLabel = null;
        java.lang.String phaseColor = null;
        boolean phaseColorNotNull = false;
        FC174xLayoutLabels msvLabels = null;
        FC174xLayoutLabels dipLabels = null;
        FC174xLayoutLabels waveshapeLabels = null;
        FC174xLayoutLabels rvcLabels = null;
        FC174xLayoutLabels interruptionLabels = null;
        FC174xLayoutLabels swellLabels = null;
        FC174xLayoutLabels inrushLabels = null;
        // 0x200097de covers every view-model-derived bit: description 0x2, the label bits, phase
        // color 0x80, the view model 0x100, the map 0x8000 and full rebind.
        if ((dirtyFlags & 0x200097deL) != 0) {
            if ((dirtyFlags & 0x20000102L) != 0) {
                ObservableField<java.lang.String> viewModelMConfigDesc = null;
                if (viewModel != null) {
                    viewModelMConfigDesc = viewModel.mConfigDesc;
                }
                // Registering the field means its set calls raise bit 0x2, so the description
                // refreshes without replacing the view model.
                updateRegistration(1, viewModelMConfigDesc);
                if (viewModelMConfigDesc != null) {
                    configDesc = viewModelMConfigDesc.get();
                }
                configDescNotNull = configDesc != null;
                dirtyFlags_1 |= configDescNotNull ? 0x2L : 0x1L;
            }
            // The icon and harmonics label are plain getters, not observable fields. They refresh
            // only when the view model is set again, notifies a whole-object change, or everything
            // is invalidated.
            if ((dirtyFlags & 0x20000100L) != 0 && viewModel != null) {
                drawableIcon = viewModel.getDrawableIcon();
                harmonicsLabel = viewModel.getHarmonicsLabel();
            }
            if ((dirtyFlags & 0x20000180L) != 0) {
                ObservableField<java.lang.String> viewModelMPhaseColor = null;
                if (viewModel != null) {
                    viewModelMPhaseColor = viewModel.mPhaseColor;
                }
                // Registered under id 7, so changing the phase-color field reruns only the mask
                // 0x20000180 blocks.
                updateRegistration(7, viewModelMPhaseColor);
                if (viewModelMPhaseColor != null) {
                    phaseColor = viewModelMPhaseColor.get();
                }
                phaseColorNotNull = phaseColor != null;
                dirtyFlags_1 |= phaseColorNotNull ? 0x8L : 0x4L;
            }
            if ((dirtyFlags & 0x2000975cL) != 0) {
                ObservableMap<java.lang.String, FC174xLayoutLabels> viewModelMDataMap = null;
                if (viewModel != null) {
                    viewModelMDataMap = viewModel.mDataMap;
                }
                // Registered under id 15 so a change to the map marks 0x8000. Each entry below is
                // then read and registered under its own id.
                updateRegistration(15, viewModelMDataMap);
                if ((dirtyFlags & 0x20008104L) != 0) {
                    if (viewModelMDataMap != null) {
                        msvLabels = viewModelMDataMap.get("signaling");
                    }
                    // Registered even when the entry is null, which drops the listener on the
                    // labels object that key held before.
                    updateRegistration(2, msvLabels);
                }
                if ((dirtyFlags & 0x20008108L) != 0) {
                    if (viewModelMDataMap != null) {
                        dipLabels = viewModelMDataMap.get("dip");
                    }
                    updateRegistration(3, dipLabels);
                }
                if ((dirtyFlags & 0x20008110L) != 0) {
                    if (viewModelMDataMap != null) {
                        waveshapeLabels = viewModelMDataMap.get("waveshape");
                    }
                    updateRegistration(4, waveshapeLabels);
                }
                if ((dirtyFlags & 0x20008140L) != 0) {
                    if (viewModelMDataMap != null) {
                        rvcLabels = viewModelMDataMap.get("rvc");
                    }
                    updateRegistration(6, rvcLabels);
                }
                if ((dirtyFlags & 0x20008300L) != 0) {
                    if (viewModelMDataMap != null) {
                        interruptionLabels = viewModelMDataMap.get("interruption");
                    }
                    updateRegistration(9, interruptionLabels);
                }
                if ((dirtyFlags & 0x20008500L) != 0) {
                    if (viewModelMDataMap != null) {
                        swellLabels = viewModelMDataMap.get("swell");
                    }
                    updateRegistration(10, swellLabels);
                }
                if ((dirtyFlags & 0x20009100L) != 0) {
                    if (viewModelMDataMap != null) {
                        inrushLabels = viewModelMDataMap.get("inrush");
                    }
                    updateRegistration(12, inrushLabels);
                }
            }
        }

        java.lang.String interHarmonicsText = null;
        int interHarmonicsVisibility = 0;
        // 0x4000000100000000 holds only bits set when the group check failed. So the subgroup
        // check runs only for groupings other than "harmonic_components_interharmonic_groups".
        if ((dirtyFlags & 0x4000000100000000L) != 0) {
            boolean interharmonicSubgroups = harmonicsGroupingValue != null
                    ? harmonicsGroupingValue.equalsIgnoreCase("harmonic_subgroups_interharmonic_subgroups") : false;
            if ((dirtyFlags & 0x100000000L) != 0) {
                dirtyFlags |= interharmonicSubgroups ? 0x8000000000000L : 0x4000000000000L;
            }
            if ((dirtyFlags & 0x4000000000000000L) != 0) {
                dirtyFlags |= interharmonicSubgroups ? 0x20000000000000L : 0x10000000000000L;
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                // "harmonic_subgroups_interharmonic_subgroups" also shows the inter_harmonics
                // string, and any other grouping shows not_applicable.
                if (interharmonicSubgroups) {
                    interHarmonicsText = mInterHarmonicsView.getResources().getString(R.string.inter_harmonics);
                } else {
                    interHarmonicsText = mInterHarmonicsView.getResources().getString(R.string.not_applicable);
                }
            }
            // Only the no-match case hides the view. A subgroup match leaves the visibility at 0,
            // which is View.VISIBLE.
            if ((dirtyFlags & 0x4000000000000000L) != 0 && !interharmonicSubgroups) {
                interHarmonicsVisibility = View.GONE;
            }
        }

        java.lang.String aux0ProbeText = null;
        if ((dirtyFlags & 0x20110000L) != 0) {
            // The first aux view shows the wired string when no probe model exists, otherwise the
            // model text itself.
            aux0ProbeText = aux0ProbeModelNull ? mAux0ProbeView.getResources().getString(R.string.wired) : aux0ProbeModel;
        }

        java.lang.Float frequency2 = null;
        boolean frequency2NotNull = false;
        java.lang.Float frequency1 = null;
        boolean frequency1NotNull = false;
        if ((dirtyFlags & 0xa00000000000L) != 0) {
            if (configuration != null) {
                measurement = configuration.getMeasurement();
            }
            // The measurement is read again from the configuration. If that yields null, the array
            // captured earlier in this pass is used.
            Fluke174xDeviceMeasurement.MainsSignalling[] signallings = measurement != null
                    ? measurement.getMainsSignalling() : mainsSignalling;
            if ((dirtyFlags & 0x800000000000L) != 0) {
                // Index 1 is the second signalling entry. A single-entry array yields null here,
                // and the frequency 2 text becomes "---".
                Fluke174xDeviceMeasurement.MainsSignalling secondSignalling = signallings != null ? getFromArray(signallings, 1) : null;
                frequency2 = secondSignalling != null ? secondSignalling.getFrequency() : null;
                frequency2NotNull = frequency2 != null;
                dirtyFlags |= frequency2NotNull ? 0x200000000000000L : 0x100000000000000L;
            }
            if ((dirtyFlags & 0x200000000000L) != 0) {
                Fluke174xDeviceMeasurement.MainsSignalling firstSignalling = signallings != null ? getFromArray(signallings, 0) : null;
                frequency1 = firstSignalling != null ? firstSignalling.getFrequency() : null;
                frequency1NotNull = frequency1 != null;
                dirtyFlags |= frequency1NotNull ? 0x2000000000000L : 0x1000000000000L;
            }
        }

        java.lang.String standardText = null;
        if ((dirtyFlags & 0x20100000L) != 0) {
            // A missing template name shows the unknown string, and a missing standard shows the
            // none string.
            if (!templateNameNotNull) {
                templateName = mTemplateNameView.getResources().getString(R.string.unknown);
            }
            standardText = !templateStandardNotNull ? mStandardView.getResources().getString(R.string.none) : templateStandard;
        } else {
            // Cleared when the configuration block did not run. No view receives it then, since
            // the name setter sits under the same 0x20100000 mask.
            templateName = null;
        }

        java.lang.String store3sOnOffText = null;
        if ((dirtyFlags & 0x8000000000L) != 0) {
            // Only reached when the value is present (bit 0x8000000000), so unboxing cannot see
            // null here.
            boolean store3sOn = ViewDataBinding.safeUnbox(store3sMainsSignallingValue);
            dirtyFlags |= store3sOn ? 0x80000000L : 0x40000000L;
            Resources resources = mStore3sOnOffView.getResources();
            store3sOnOffText = resources.getString(store3sOn ? R.string.on : R.string.off);
        }

        java.lang.String flickerLampText = null;
        if ((dirtyFlags & 0x20000000000L) != 0) {
            // A lamp model value of 230 gives "230V". Without a model option this block is
            // skipped, and the display text falls back to not_applicable.
            java.lang.Long lampModelValue = flickerLampModel != null ? flickerLampModel.getValue() : null;
            java.lang.String lampModelText = lampModelValue != null ? lampModelValue.toString() : null;
            flickerLampText = lampModelText + "V";
        }

        java.lang.String voltageRatioText = null;
        if ((dirtyFlags_1 & 0x800L) != 0) {
            // Reached only when bit 0x800 recorded a voltage ratio. The first element is formatted
            // like the amp ratio, so 100 gives "100:1", and a missing element gives "0:1".
            Fluke174xDeviceInputs.Ratio voltageRatio = inputs != null ? inputs.getVoltageRatio() : null;
            java.lang.Float[] voltageRatioValues = voltageRatio != null ? voltageRatio.getValue() : null;
            java.lang.Float voltageRatio0 = voltageRatioValues != null ? getFromArray(voltageRatioValues, 0) : null;
            float voltageRatio0Value = ViewDataBinding.safeUnbox(voltageRatio0);
            voltageRatioText = NumberFormat.getInstance().format(voltageRatio0Value) + ":1";
        }

        java.lang.String descriptionText = null;
        if ((dirtyFlags & 0x20000102L) != 0) {
            // A null description becomes an empty string, which clears any text left from a
            // previous description.
            descriptionText = !configDescNotNull ? "" : configDesc;
        }

        boolean nominalVoltageNotNull = false;
        Fluke174xRangeValueModel nominalVoltage = null;
        if ((dirtyFlags_1 & 0x20L) != 0) {
            // Guarded by bit 0x20 in the second word, which is set only when the configuration
            // exists.
            if (studyMeasurement != null) {
                nominalVoltage = studyMeasurement.getNominalVoltage();
            }
            nominalVoltageNotNull = nominalVoltage != null;
        }

        if ((dirtyFlags & 0x20000180L) != 0) {
            if (!phaseColorNotNull) {
                // A null phase color shows the usa string instead of blank text.
                phaseColor = mboundView13.getResources().getString(R.string.usa);
            }
        } else {
            phaseColor = null;
        }

        if ((dirtyFlags & 0x20102000L) != 0) {
            if (aux1ProbeModelNull) {
                // A missing probe model for the second aux probe shows the wired string, matching
                // the first aux probe.
                aux1ProbeModel = mAux1ProbeView.getResources().getString(R.string.wired);
            }
        } else {
            aux1ProbeModel = null;
        }

        java.lang.String flickerLampDisplayText = null;
        java.lang.String voltageRatioDisplayText = null;
        // Final display choices for the configuration views. Absent inputs become not-applicable
        // strings, and a group match forces the inter-harmonics text and visibility computed
        // above.
        if ((dirtyFlags & 0x20100000L) != 0) {
            if (interharmonicGroups) {
                interHarmonicsText = mInterHarmonicsView.getResources().getString(R.string.inter_harmonics);
            }
            if (!store3sMainsSignallingNotNull) {
                store3sOnOffText = mStore3sOnOffView.getResources().getString(R.string.not_applicable);
            }
            flickerLampDisplayText = flickerLampModelNotNull
                    ? flickerLampText : mFlickerLampView.getResources().getString(R.string.not_applicable);
            if (interharmonicGroups) {
                interHarmonicsVisibility = View.VISIBLE;
            }
            if (!configurationNotNull) {
                // Without a configuration, nominal voltage is treated as absent, so the
                // not-applicable text is shown.
                nominalVoltageNotNull = false;
            }
            voltageRatioDisplayText = voltageRatioNotNull
                    ? voltageRatioText : mboundView20.getResources().getString(R.string.not_applicable);
            // 0x2000000000000000 gates formatting the nominal voltage, so getFormattedVoltage runs
            // only when a voltage object exists.
            dirtyFlags |= nominalVoltageNotNull ? 0x2000000000000000L : 0x1000000000000000L;
        } else {
            interHarmonicsText = null;
            interHarmonicsVisibility = 0;
            store3sOnOffText = null;
            nominalVoltageNotNull = false;
        }

        java.lang.String frequency1Text = null;
        if ((dirtyFlags & 0x2000000000000L) != 0) {
            // A first signalling frequency of 50 gives "50 Hz", with a space and locale-aware
            // number format.
            float frequency1Value = ViewDataBinding.safeUnbox(frequency1);
            frequency1Text = NumberFormat.getInstance().format(frequency1Value) + " " + "Hz";
        }

        java.lang.String formattedVoltage = null;
        if ((dirtyFlags & 0x2000000000000000L) != 0) {
            if (studyMeasurement != null) {
                nominalVoltage = studyMeasurement.getNominalVoltage();
            }
            // A voltage object whose value is null unboxes to 0 before formatting.
            formattedVoltage = FC174xViewUtils.getFormattedVoltage(ViewDataBinding.safeUnbox(nominalVoltage != null
                    ? nominalVoltage.getValue() : null));
        }

        java.lang.String frequency2Text = null;
        if ((dirtyFlags & 0x200000000000000L) != 0) {
            float frequency2Value = ViewDataBinding.safeUnbox(frequency2);
            frequency2Text = NumberFormat.getInstance().format(frequency2Value) + " " + "Hz";
        }

        if ((dirtyFlags & 0x200000000000L) != 0) {
            // A present signalling array whose entry or frequency is missing shows "---". When the
            // array itself is missing, the later choice shows not_applicable instead.
            if (!frequency1NotNull) {
                frequency1Text = "---";
            }
        } else {
            frequency1Text = null;
        }
        if ((dirtyFlags & 0x800000000000L) != 0) {
            if (!frequency2NotNull) {
                frequency2Text = "---";
            }
        } else {
            frequency2Text = null;
        }

        // Null when the configuration block did not run. The matching setter is guarded by the
        // same mask, so no view receives that null.
        java.lang.String nominalVoltageText = (dirtyFlags & 0x20100000L) != 0
                ? !nominalVoltageNotNull ? mboundView16.getResources().getString(R.string.not_applicable) : formattedVoltage
                : null;
        java.lang.String frequency1DisplayText = null;
        java.lang.String frequency2DisplayText = null;
        if ((dirtyFlags & 0x20100000L) != 0) {
            // Both frequency views show not_applicable when the measurement has no mains
            // signalling at all; otherwise they show the texts worked out above.
            frequency1DisplayText = !mainsSignallingNotNull
                    ? mboundView30.getResources().getString(R.string.not_applicable) : frequency1Text;
            frequency2DisplayText = !mainsSignallingNotNull
                    ? mboundView32.getResources().getString(R.string.not_applicable) : frequency2Text;
        }

        // batch finished
        if ((dirtyFlags & 0x20008108L) != 0) {
            // Apply phase. Every setter is guarded by the same mask that computed its value, so
            // unchanged views are not rewritten.
            this.eventTriggerDip.setLabelModel(dipLabels);
        }
        if ((dirtyFlags & 0x20000100L) != 0) {
            // Every include gets the current view model whenever bit 0x100 is set, so their own
            // bindings see a replaced view model in the same pass.
            this.eventTriggerDip.setViewModel(viewModel);
            this.eventTriggerInrush.setViewModel(viewModel);
            this.eventTriggerInterruption.setViewModel(viewModel);
            this.eventTriggerMsv.setViewModel(viewModel);
            this.eventTriggerRvc.setViewModel(viewModel);
            this.eventTriggerSwell.setViewModel(viewModel);
            this.eventTriggerWaveform.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.mboundView33, harmonicsLabel);
            // The icon goes through the custom component, which is why the constructor insists
            // that a component exists.
            this.mBindingComponent.getCustomViewDataBinding().setImageViewResource(this.mboundView34, drawableIcon);
        }
        if ((dirtyFlags & 0x20009100L) != 0) {
            this.eventTriggerInrush.setLabelModel(inrushLabels);
        }
        if ((dirtyFlags & 0x20008300L) != 0) {
            this.eventTriggerInterruption.setLabelModel(interruptionLabels);
        }
        if ((dirtyFlags & 0x20008104L) != 0) {
            this.eventTriggerMsv.setLabelModel(msvLabels);
        }
        if ((dirtyFlags & 0x20008140L) != 0) {
            this.eventTriggerRvc.setLabelModel(rvcLabels);
        }
        if ((dirtyFlags & 0x20008500L) != 0) {
            this.eventTriggerSwell.setLabelModel(swellLabels);
        }
        if ((dirtyFlags & 0x20100000L) != 0) {
            // The waveform include is hidden when the events have no waveform deviation, and also
            // when events are absent.
            this.eventTriggerWaveform.getRoot().setVisibility(waveformVisibility);
            // Gives the events container and the missing-events flag to the component, which
            // decides what to do with the container's children.
            this.mBindingComponent.getCustomViewDataBinding().removeAllViews(this.eventsLayout, eventsMissing);
            // A resource id of 0 means no topology enum matched, and null text is set instead of
            // looking up an invalid resource.
            TextViewBindingAdapter.setText(this.mboundView11, topologyResId != 0 ? mboundView11.getResources().getString(topologyResId) : null);
            TextViewBindingAdapter.setText(this.mboundView16, nominalVoltageText);
            TextViewBindingAdapter.setText(this.mboundView18, nominalFrequencyText);
            TextViewBindingAdapter.setText(this.mboundView20, voltageRatioDisplayText);
            TextViewBindingAdapter.setText(this.mboundView22, rangeAbcText);
            TextViewBindingAdapter.setText(this.mboundView24, ampRatioText);
            TextViewBindingAdapter.setText(this.mboundView26, rangeNText);
            TextViewBindingAdapter.setText(this.mboundView28, scaleNText);
            TextViewBindingAdapter.setText(this.mTemplateNameView, templateName);
            TextViewBindingAdapter.setText(this.mboundView30, frequency1DisplayText);
            TextViewBindingAdapter.setText(this.mboundView32, frequency2DisplayText);
            TextViewBindingAdapter.setText(this.mInterHarmonicsView, interHarmonicsText);
            this.mInterHarmonicsView.setVisibility(interHarmonicsVisibility);
            TextViewBindingAdapter.setText(this.mFlickerLampView, flickerLampDisplayText);
            this.mEventsDependentLayout.setVisibility(eventsLayoutVisibility);
            TextViewBindingAdapter.setText(this.mTrendIntervalView, trendIntervalText);
            TextViewBindingAdapter.setText(this.mDemandIntervalView, demandIntervalText);
            TextViewBindingAdapter.setText(this.mHarmonicsOnOffView, harmonicsOnOffText);
            TextViewBindingAdapter.setText(this.mStore3sOnOffView, store3sOnOffText);
            TextViewBindingAdapter.setText(this.mStandardView, standardText);
            TextViewBindingAdapter.setText(this.mStudyTypeView, studyTypeResId != 0 ? mStudyTypeView.getResources().getString(studyTypeResId) : null);
        }
        if ((dirtyFlags & 0x20008110L) != 0) {
            this.eventTriggerWaveform.setLabelModel(waveshapeLabels);
        }
        // Bit 0x20000000 is set only by invalidateAll, so these fixed labels are written on the
        // first pass and after a full invalidation only. Both ratio labels use the scale_a_b_c
        // string.
        if ((dirtyFlags & 0x20000000L) != 0) {
            TextViewBindingAdapter.setText(this.mTopologyLabel, mTopologyLabel.getResources().getString(R.string.topology) + ":");
            TextViewBindingAdapter.setText(this.mPhaseColorLabel, mPhaseColorLabel.getResources().getString(R.string.phase_color) + ":");
            TextViewBindingAdapter.setText(this.mConnectionDiagramLabel, mConnectionDiagramLabel.getResources().getString(R.string.connection_diagram) + ":");
            TextViewBindingAdapter.setText(this.mNominalVoltageLabel, mNominalVoltageLabel.getResources().getString(R.string.fluke173x_session_nominal_voltage) + ":");
            TextViewBindingAdapter.setText(this.mNominalFrequencyLabel, mNominalFrequencyLabel.getResources().getString(R.string.fluke173x_session_nominal_frequency) + ":");
            TextViewBindingAdapter.setText(this.mVoltageRatioLabel, mVoltageRatioLabel.getResources().getString(R.string.scale_a_b_c) + ":");
            TextViewBindingAdapter.setText(this.mNameLabel, mNameLabel.getResources().getString(R.string.name) + ":");
            TextViewBindingAdapter.setText(this.mRangeAbcLabel, mRangeAbcLabel.getResources().getString(R.string.range_a_b_c) + ":");
            TextViewBindingAdapter.setText(this.mAmpRatioLabel, mAmpRatioLabel.getResources().getString(R.string.scale_a_b_c) + ":");
            TextViewBindingAdapter.setText(this.mRangeNLabel, mRangeNLabel.getResources().getString(R.string.range_n) + ":");
            TextViewBindingAdapter.setText(this.mScaleNLabel, mScaleNLabel.getResources().getString(R.string.scale_n) + ":");
            // The frequency labels take their suffix from position, " 1" and " 2", without a
            // colon, unlike the other labels.
            TextViewBindingAdapter.setText(this.mFrequency1Label, mFrequency1Label.getResources().getString(R.string.frequency) + " 1");
            TextViewBindingAdapter.setText(this.mFrequency0Label, mFrequency0Label.getResources().getString(R.string.frequency) + " 2");
            TextViewBindingAdapter.setText(this.mLampModelLabel, mLampModelLabel.getResources().getString(R.string.lamp_model) + ":");
            TextViewBindingAdapter.setText(this.mDescriptionLabel, mDescriptionLabel.getResources().getString(R.string.description) + ":");
            // The aux model at index 0 is labelled probe 1 and the one at index 1 probe 2.
            TextViewBindingAdapter.setText(this.mAux0ProbeLabel, mAux0ProbeLabel.getResources().getString(R.string.aux_probe) + " 1");
            TextViewBindingAdapter.setText(this.mAux0ProbeNameLabel, mAux0ProbeNameLabel.getResources().getString(R.string.probe_name) + ":");
            TextViewBindingAdapter.setText(this.mAux0ActionLabel, mAux0ActionLabel.getResources().getString(R.string.action_settings) + ":");
            TextViewBindingAdapter.setText(this.mAux0GainLabel, mAux0GainLabel.getResources().getString(R.string.gain) + ":");
            TextViewBindingAdapter.setText(this.mAux0OffsetLabel, mAux0OffsetLabel.getResources().getString(R.string.offset) + ":");
            TextViewBindingAdapter.setText(this.mAux0UnitLabel, mAux0UnitLabel.getResources().getString(R.string.alarm_unit) + ":");
            TextViewBindingAdapter.setText(this.mAux1ProbeLabel, mAux1ProbeLabel.getResources().getString(R.string.aux_probe) + " 2");
            TextViewBindingAdapter.setText(this.mAux1ProbeNameLabel, mAux1ProbeNameLabel.getResources().getString(R.string.probe_name) + ":");
            TextViewBindingAdapter.setText(this.mAux1ActionLabel, mAux1ActionLabel.getResources().getString(R.string.action_settings) + ":");
            TextViewBindingAdapter.setText(this.mStandardLabel, mStandardLabel.getResources().getString(R.string.standard) + ":");
            TextViewBindingAdapter.setText(this.mAux1GainLabel, mAux1GainLabel.getResources().getString(R.string.gain) + ":");
            TextViewBindingAdapter.setText(this.mAux1OffsetLabel, mAux1OffsetLabel.getResources().getString(R.string.offset) + ":");
            TextViewBindingAdapter.setText(this.mAux1UnitLabel, mAux1UnitLabel.getResources().getString(R.string.alarm_unit) + ":");
            TextViewBindingAdapter.setText(this.mStudyTypeLabel, mStudyTypeLabel.getResources().getString(R.string.study_type) + ":");
        }
        if ((dirtyFlags & 0x20000180L) != 0) {
            // The phase color value is never null at this point because of the usa fallback above.
            TextViewBindingAdapter.setText(this.mboundView13, phaseColor);
        }
        if ((dirtyFlags & 0x20110000L) != 0) {
            // The aux-0 views each use their own per-property mask, so a gain change rewrites only
            // mAux0GainView.
            TextViewBindingAdapter.setText(this.mAux0ProbeView, aux0ProbeText);
        }
        if ((dirtyFlags & 0x22110000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux0SelectedNameView, aux0SelectedName);
        }
        if ((dirtyFlags & 0x20000102L) != 0) {
            TextViewBindingAdapter.setText(this.mDescriptionView, descriptionText);
        }
        if ((dirtyFlags & 0x24110000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux0GainView, aux0Gain);
        }
        if ((dirtyFlags & 0x28110000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux0OffsetView, aux0Offset);
        }
        if ((dirtyFlags & 0x30110000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux0UnitView, aux0Unit);
        }
        if ((dirtyFlags & 0x20102000L) != 0) {
            // The aux-1 views follow the same per-property masks, built from that model's own
            // bits.
            TextViewBindingAdapter.setText(this.mAux1ProbeView, aux1ProbeModel);
        }
        if ((dirtyFlags & 0x20302000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux1SelectedNameView, aux1SelectedName);
        }
        if ((dirtyFlags & 0x20502000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux1GainView, aux1Gain);
        }
        if ((dirtyFlags & 0x20902000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux1OffsetView, aux1Offset);
        }
        if ((dirtyFlags & 0x21102000L) != 0) {
            TextViewBindingAdapter.setText(this.mAux1UnitView, aux1Unit);
        }
        // Each include runs its pending bindings now, after its view model and label model were
        // set above, so both layers update in the same frame.
        executeBindingsOn(eventTriggerDip);
        executeBindingsOn(eventTriggerSwell);
        executeBindingsOn(eventTriggerInterruption);
        executeBindingsOn(eventTriggerRvc);
        executeBindingsOn(eventTriggerMsv);
        executeBindingsOn(eventTriggerWaveform);
        executeBindingsOn(eventTriggerInrush);
    }
}
