/*
 * Binds a live-readings screen to a FC174xLiveReadingsModel; the screen is a root LinearLayout,
 * three TextViews and five included layouts (four tile views and one result view). The model's
 * observable fields and map entries are registered through updateRegistration. When one of them
 * reports a change, onFieldChange sets a bit in mDirtyFlags and the base class schedules a rebind.
 * executeBindings then takes and clears those bits and re-reads only the model paths whose masks
 * match. It pushes the values into the TextViews and into the included bindings' setters, then
 * flushes each included binding. invalidateAll and setViewModel set bits that lie inside every
 * mask, so either one makes the next pass refresh everything.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.fccm.util.HIGUtil;

/**
 * The include in binding slot 7 is handed to the base class constructor rather than held in a
 * field here, and is then used as tileReading4 alongside the four includes declared below.
 */
public class ActivityFc174xLiveReadingBindingImpl extends ActivityFc174xLiveReadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in all: index 0 is the root, 1 to 3 are the TextViews and 4 to 8 are
        // the included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // All five includes hang off the root at index 0. The four tile layouts fill slots 4 to 7
        // and the result layout fills slot 8, so the name, index and layout arrays must stay the
        // same length and in matching order.
        sIncludes.setIncludes(0, 
            new String[] {"activity_fc_174x_tile_view_readings", "activity_fc_174x_tile_view_readings", "activity_fc_174x_tile_view_readings", "activity_fc_174x_tile_view_readings", "activity_fc174x_result_readings"},
            new int[] {4, 5, 6, 7, 8},
            new int[] {R.layout.activity_fc_174x_tile_view_readings, R.layout.activity_fc_174x_tile_view_readings, R.layout.activity_fc_174x_tile_view_readings, R.layout.activity_fc_174x_tile_view_readings, R.layout.activity_fc174x_result_readings});
        // With no id lookup table, mapBindings finds views only through their binding tags and the
        // include table.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Tile include in slot 4; it receives the channel A entry of mDataMap and the load-flow flag.
     */
    @Nullable
    private final com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding mboundView01;
    /**
     * Tile include in slot 5; it receives the channel B entry and the load-flow flag.
     */
    @Nullable
    private final com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding mboundView02;
    /**
     * Tile include in slot 6; it receives the channel C entry and the load-flow flag.
     */
    @Nullable
    private final com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding mboundView03;
    /**
     * Result include in slot 8; it receives the study type, topology and the four mapping and
     * rotation strings of the current Correction.
     */
    @Nullable
    private final com.syrirel.deviceApp.databinding.ActivityFc174xResultReadingsBinding mboundView04;
    /**
     * Slot 1 TextView showing the voltage unit label. Its visibility follows channel A's
     * isVoltageHide.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Slot 2 TextView showing the amp unit label. Its visibility is not bound here.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Slot 3 TextView showing the power unit label. Its visibility follows channel A's
     * isPowerReadingEnable.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * mapBindings walks the root view and fills a nine-element array using sIncludes. The private
     * constructor then casts each slot to its view or binding type.
     */
    public ActivityFc174xLiveReadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xLiveReadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tag has served its purpose once the view is mapped, so it is cleared.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding) bindings[4];
        // Each include is registered as a child of this binding, so its rebind requests go through
        // this one.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding) bindings[5];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding) bindings[6];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (com.syrirel.deviceApp.databinding.ActivityFc174xResultReadingsBinding) bindings[8];
        setContainedBinding(this.mboundView04);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // The base-class include gets the same child registration as the four held here.
        setContainedBinding(this.tileReading4);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x200 and requests the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x200 is flag 9, which lies in every mask executeBindings tests (0x301, 0x308, 0x376 and
        // its sub-masks), so the next pass re-reads every path. Plain assignment drops any other
        // pending bits, since the full pass covers them.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // The includes keep their own dirty flags, so each is invalidated separately.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        tileReading4.invalidateAll();
        mboundView04.invalidateAll();
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, under the same lock the writers use, then each include in
        // turn. The first pending one short-circuits to true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (tileReading4.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, telling the caller this layout has no such variable;
        // mViewModel is left untouched in that case.
        boolean variableSet = true;
        // 147 is the id of the viewModel variable
        if (147 == variableId) {
            // Passing an object that is not a FC174xLiveReadingsModel throws ClassCastException
            // here.
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xLiveReadingsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xLiveReadingsModel ViewModel) {
        // Slot 8 listens to the model object itself. Registering a new model drops the listener on
        // the old one, and null just drops it.
        updateRegistration(8, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 lies in every mask, so swapping the model refreshes the flow direction, the
            // correction and all four channels.
            mDirtyFlags |= 0x100L;
        }
        // Observers of this binding's own viewModel property are told it changed.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include holds its own lifecycle owner, so the same owner is passed down to all
        // five.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        tileReading4.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number that was given to updateRegistration. The boolean tells
        // the base class whether a rebind is needed, and an id with no case returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMCurrentFlowDirection((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsBGetLabel((com.syrirel.fccm.fc174x.models.FC174xChannelValues) object, fieldId);
            case 2 :
                return onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsNGetLabel((com.syrirel.fccm.fc174x.models.FC174xChannelValues) object, fieldId);
            case 3 :
                return onChangeViewModelMCorrectionObservableField((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.Correction>) object, fieldId);
            case 4 :
                return onChangeViewModelMDataMap((androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xChannelValues>) object, fieldId);
            case 5 :
                return onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsCGetLabel((com.syrirel.fccm.fc174x.models.FC174xChannelValues) object, fieldId);
            case 6 :
                return onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel((com.syrirel.fccm.fc174x.models.FC174xChannelValues) object, fieldId);
            case 7 :
                return onChangeTileReading4((com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding) object, fieldId);
            case 8 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xLiveReadingsModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the library's all-properties id, so only a whole-object change notification
     * sets this bit and returns true. A change to a single named property returns false and causes
     * no rebind. Every handler below follows the same pattern, each with its own bit from the flag
     * mapping.
     */
    private boolean onChangeViewModelMCurrentFlowDirection(androidx.databinding.ObservableField<java.lang.String> MCurrentFlowDirection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsBGetLabel(com.syrirel.fccm.fc174x.models.FC174xChannelValues MDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsBGetLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsNGetLabel(com.syrirel.fccm.fc174x.models.FC174xChannelValues MDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsNGetLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCorrectionObservableField(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.Correction> MCorrectionObservableField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMap(androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xChannelValues> MDataMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsCGetLabel(com.syrirel.fccm.fc174x.models.FC174xChannelValues MDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsCGetLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel(com.syrirel.fccm.fc174x.models.FC174xChannelValues MDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTileReading4(com.syrirel.deviceApp.databinding.ActivityFc174xTileViewReadingsBinding TileReading4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change from the model sets the same bit as setViewModel, so every path is
     * re-read.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xLiveReadingsModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change arriving while this pass runs
        // sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are what gets pushed to the views whenever the model or
        // a link in a read path is null.
        java.lang.String viewModelMCurrentFlowDirectionGetVale = null;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.Correction> viewModelMCorrectionObservableField = null;
        boolean viewModelMCurrentFlowDirectionGetValeEqualsLoad = false;
        com.syrirel.fccm.fc174x.models.FC174xChannelValues viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsCGetLabel = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.Readings correctionGetReadings = null;
        // The model is read once into a local, so the whole pass works on one instance even if
        // setViewModel runs meanwhile.
        com.syrirel.fccm.fc174x.viewmodel.FC174xLiveReadingsModel viewModel = mViewModel;
        com.syrirel.fccm.fc174x.models.FC174xChannelValues viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsBGetLabel = null;
        androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xChannelValues> viewModelMDataMap = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMCurrentFlowDirection = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.ReadingValues[] AmpValuesReadingValues = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.ReadingValues AmpValuesModel = null;
        java.lang.String correctionGetTopology = null;
        com.syrirel.fccm.fc174x.models.FC174xChannelValues viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel = null;
        java.lang.String correctionGetAmpRotationStatus = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.ReadingValues[] VoltageValuesReadingValues = null;
        java.lang.String correctionGetVoltageRotationStatus = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.ReadingValues PowerValuesModel = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.ReadingValues[] PowerValuesReadingValues = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.Correction correctionGetCorrection = null;
        java.lang.String correctionGetStudyType = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceInputs.ReadingValues VoltageValuesModel = null;
        com.syrirel.fccm.fc174x.models.FC174xChannelValues viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsNGetLabel = null;
        java.lang.String correctionGetVoltageMappingStatus = null;
        java.lang.String correctionGetAmpMappingStatus = null;
        java.lang.String voltageUnitLabel = null;
        java.lang.String ampUnitLabel = null;
        java.lang.String powerUnitLabel = null;
        boolean channelAVoltageHide = false;
        boolean channelAPowerReadingEnable = false;
        int voltageLabelVisibility = 0;
        int powerLabelVisibility = 0;
        boolean isLoadStudy = false;

        // 0x301 is the flow-direction bit 0x1 plus the model bit 0x100 and the invalidate bit
        // 0x200.
        if ((dirtyFlags & 0x301L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mCurrentFlowDirection
                    viewModelMCurrentFlowDirection = viewModel.mCurrentFlowDirection;
                }
                // Slot 0 is re-registered on every matching pass, so it follows the model's
                // current ObservableField. With a null model the registration is given null and
                // listening stops.
                updateRegistration(0, viewModelMCurrentFlowDirection);


                if (viewModelMCurrentFlowDirection != null) {
                    // read viewModel.mCurrentFlowDirection.get()
                    viewModelMCurrentFlowDirectionGetVale = viewModelMCurrentFlowDirection.get();
                }


                // For example, "LOAD" or "Load" gives true. A null value or any other text leaves
                // false, so the tiles get false while the direction is unknown.
                if (viewModelMCurrentFlowDirectionGetVale != null) {
                    // read viewModel.mCurrentFlowDirection.get().equalsIgnoreCase("load")
                    viewModelMCurrentFlowDirectionGetValeEqualsLoad = viewModelMCurrentFlowDirectionGetVale.equalsIgnoreCase("load");
                }
        }
        // 0x308 is the correction bit 0x8 plus the model and invalidate bits.
        if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mCorrectionObservableField
                    viewModelMCorrectionObservableField = viewModel.mCorrectionObservableField;
                }
                updateRegistration(3, viewModelMCorrectionObservableField);


                if (viewModelMCorrectionObservableField != null) {
                    // read viewModel.mCorrectionObservableField.get()
                    correctionGetCorrection = viewModelMCorrectionObservableField.get();
                }


                // All seven getters read the same Correction snapshot. When it is null they stay
                // null and the result include receives nulls.
                if (correctionGetCorrection != null) {
                    // read viewModel.mCorrectionObservableField.get().getAmpRotationStatus()
                    correctionGetAmpRotationStatus = correctionGetCorrection.getAmpRotationStatus();
                    // read viewModel.mCorrectionObservableField.get().getTopology()
                    correctionGetTopology = correctionGetCorrection.getTopology();
                    // read viewModel.mCorrectionObservableField.get().getReadings()
                    correctionGetReadings = correctionGetCorrection.getReadings();
                    // read viewModel.mCorrectionObservableField.get().getVoltageMappingStatus()
                    correctionGetVoltageMappingStatus = correctionGetCorrection.getVoltageMappingStatus();
                    // read viewModel.mCorrectionObservableField.get().getStudyType()
                    correctionGetStudyType = correctionGetCorrection.getStudyType();
                    // read viewModel.mCorrectionObservableField.get().getAmpMappingStatus()
                    correctionGetAmpMappingStatus = correctionGetCorrection.getAmpMappingStatus();
                    // read viewModel.mCorrectionObservableField.get().getVoltageRotationStatus()
                    correctionGetVoltageRotationStatus = correctionGetCorrection.getVoltageRotationStatus();
                }


                if (correctionGetReadings != null) {
                    // read viewModel.mCorrectionObservableField.get().getReadings().getVoltageValues()
                    VoltageValuesReadingValues = correctionGetReadings.getVoltageValues();
                    // read viewModel.mCorrectionObservableField.get().getReadings().getAmpValues()
                    AmpValuesReadingValues = correctionGetReadings.getAmpValues();
                    // read viewModel.mCorrectionObservableField.get().getReadings().getPowerValues()
                    PowerValuesReadingValues = correctionGetReadings.getPowerValues();
                }


                // getFromArray returns null for an index outside the array, so an empty array
                // gives a null model. Only index 0 of each array feeds the unit prefix.
                if (VoltageValuesReadingValues != null) {
                    // read viewModel.mCorrectionObservableField.get().getReadings().getVoltageValues()[0]
                    VoltageValuesModel = getFromArray(VoltageValuesReadingValues, 0);
                }
                if (AmpValuesReadingValues != null) {
                    // read viewModel.mCorrectionObservableField.get().getReadings().getAmpValues()[0]
                    AmpValuesModel = getFromArray(AmpValuesReadingValues, 0);
                }
                if (PowerValuesReadingValues != null) {
                    // read viewModel.mCorrectionObservableField.get().getReadings().getPowerValues()[0]
                    PowerValuesModel = getFromArray(PowerValuesReadingValues, 0);
                }


                // A missing model or prefix yields a null Integer, which safeUnbox turns into 0.
                // For example, with no correction at all each label becomes getPrefixLabel(0)
                // followed by V, A or W, and the labels are still built and shown.
                java.lang.Integer voltagePrefix = VoltageValuesModel != null ? VoltageValuesModel.getPrefix() : null;
                java.lang.Integer ampPrefix = AmpValuesModel != null ? AmpValuesModel.getPrefix() : null;
                java.lang.Integer powerPrefix = PowerValuesModel != null ? PowerValuesModel.getPrefix() : null;
                // unit labels: prefix label plus V, A or W
                voltageUnitLabel = HIGUtil.getPrefixLabel(ViewDataBinding.safeUnbox(voltagePrefix)) + "V";
                ampUnitLabel = HIGUtil.getPrefixLabel(ViewDataBinding.safeUnbox(ampPrefix)) + "A";
                powerUnitLabel = HIGUtil.getPrefixLabel(ViewDataBinding.safeUnbox(powerPrefix)) + "W";
        }
        // 0x376 covers the map bit 0x10, each channel bit (0x2, 0x4, 0x20, 0x40), and the model
        // and invalidate bits. The map field is re-read and re-registered in slot 4 before any
        // channel lookup.
        if ((dirtyFlags & 0x376L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mDataMap
                    viewModelMDataMap = viewModel.mDataMap;
                }
                updateRegistration(4, viewModelMDataMap);


                // 0x312 is the B bit 0x2 or the map bit 0x10. A map change re-reads all four
                // channels, while a change inside one channel object re-reads only that channel.
                if ((dirtyFlags & 0x312L) != 0) {


                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get(ChannelNameColors.B.getLabel())
                        viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsBGetLabel = viewModelMDataMap.get(com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.ChannelNameColors.B.getLabel());
                    }
                    // Registering the looked-up entry in slot 1 makes changes inside channel B's
                    // object arrive as localFieldId 1. A missing key gives null and drops the old
                    // listener.
                    updateRegistration(1, viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsBGetLabel);

                }
                // 0x314 is the N bit 0x4 or the map bit. The N entry is watched in slot 2.
                if ((dirtyFlags & 0x314L) != 0) {


                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get(ChannelNameColors.N.getLabel())
                        viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsNGetLabel = viewModelMDataMap.get(com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.ChannelNameColors.N.getLabel());
                    }
                    updateRegistration(2, viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsNGetLabel);

                }
                // 0x330 is the C bit 0x20 or the map bit. The C entry is watched in slot 5.
                if ((dirtyFlags & 0x330L) != 0) {


                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get(ChannelNameColors.C.getLabel())
                        viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsCGetLabel = viewModelMDataMap.get(com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.ChannelNameColors.C.getLabel());
                    }
                    updateRegistration(5, viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsCGetLabel);

                }
                // 0x350 is the A bit 0x40 or the map bit. The A entry is watched in slot 6, and it
                // alone drives both TextView visibilities and isLoadStudy.
                if ((dirtyFlags & 0x350L) != 0) {


                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get(ChannelNameColors.A.getLabel())
                        viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel = viewModelMDataMap.get(com.syrirel.fccm.fc174x.utils.Fc174xImageConfigurationDiagram.ChannelNameColors.A.getLabel());
                    }
                    updateRegistration(6, viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel);


                    // A missing A entry leaves both flags false: the voltage and power TextViews
                    // come out GONE and isLoadStudy comes out true.
                    if (viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel != null) {
                        // read viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isVoltageHide()
                        channelAVoltageHide = viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel.isVoltageHide();
                        // read viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isPowerReadingEnable()
                        channelAPowerReadingEnable = viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel.isPowerReadingEnable();
                    }


                    // Records which outcome each condition took as a separate bit in the local
                    // copy, matching flags 10 to 13 of the flag mapping.
                    if((dirtyFlags & 0x350L) != 0) {
                        if(channelAVoltageHide) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    if((dirtyFlags & 0x350L) != 0) {
                        if(channelAPowerReadingEnable) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // read viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isVoltageHide()?VISIBLE:GONE
                    voltageLabelVisibility = channelAVoltageHide ? View.VISIBLE : View.GONE;
                    // read viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isPowerReadingEnable()?VISIBLE:GONE
                    powerLabelVisibility = channelAPowerReadingEnable ? View.VISIBLE : View.GONE;
                    // read !viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isVoltageHide()
                    isLoadStudy = !channelAVoltageHide;
                }
        }

        // Pushes the channel A model into the first tile, sets the two TextView visibilities and
        // passes isLoadStudy to tileReading4.
        if ((dirtyFlags & 0x350L) != 0) {

            this.mboundView01.setChannelModel(viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsAGetLabel);
            this.mboundView1.setVisibility(voltageLabelVisibility);
            this.mboundView3.setVisibility(powerLabelVisibility);
            this.tileReading4.setIsLoadStudy(isLoadStudy);
        }
        // Only the three tiles in slots 4 to 6 get the load-flow flag; tileReading4 does not.
        if ((dirtyFlags & 0x301L) != 0) {

            this.mboundView01.setLoadFlow(viewModelMCurrentFlowDirectionGetValeEqualsLoad);
            this.mboundView02.setLoadFlow(viewModelMCurrentFlowDirectionGetValeEqualsLoad);
            this.mboundView03.setLoadFlow(viewModelMCurrentFlowDirectionGetValeEqualsLoad);
        }
        // The unit texts are set in this block because they derive only from the correction's
        // readings, alongside the six correction strings for the result include.
        if ((dirtyFlags & 0x308L) != 0) {

            this.mboundView04.setStudyType(correctionGetStudyType);
            this.mboundView04.setTopology(correctionGetTopology);
            this.mboundView04.setVoltageMappingStatus(correctionGetVoltageMappingStatus);
            this.mboundView04.setVoltageRotatingStatus(correctionGetVoltageRotationStatus);
            this.mboundView04.setCurrentMappingStatus(correctionGetAmpMappingStatus);
            this.mboundView04.setCurrentRotatingStatus(correctionGetAmpRotationStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, voltageUnitLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ampUnitLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, powerUnitLabel);
        }
        // Channel B goes to the slot 5 tile.
        if ((dirtyFlags & 0x312L) != 0) {

            this.mboundView02.setChannelModel(viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsBGetLabel);
        }
        // Channel C goes to the slot 6 tile.
        if ((dirtyFlags & 0x330L) != 0) {

            this.mboundView03.setChannelModel(viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsCGetLabel);
        }
        // Channel N goes to tileReading4.
        if ((dirtyFlags & 0x314L) != 0) {

            this.tileReading4.setChannelModel(viewModelMDataMapGetComFlukeFccmFc174xUtilsFc174xImageConfigurationDiagramChannelNameColorsNGetLabel);
        }
        // After all setters have run, each include's own pending bindings execute within this
        // pass, so its views reflect the values just pushed.
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(tileReading4);
        executeBindingsOn(mboundView04);
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x200 before any
     * pass. It is read and written only under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mCurrentFlowDirection
        flag 1 (0x2L): viewModel.mDataMap.get(ChannelNameColors.B.getLabel())
        flag 2 (0x4L): viewModel.mDataMap.get(ChannelNameColors.N.getLabel())
        flag 3 (0x8L): viewModel.mCorrectionObservableField
        flag 4 (0x10L): viewModel.mDataMap
        flag 5 (0x20L): viewModel.mDataMap.get(ChannelNameColors.C.getLabel())
        flag 6 (0x40L): viewModel.mDataMap.get(ChannelNameColors.A.getLabel())
        flag 7 (0x80L): TileReading4
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isPowerReadingEnable()?VISIBLE:GONE
        flag 11 (0x800L): viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isPowerReadingEnable()?VISIBLE:GONE
        flag 12 (0x1000L): viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isVoltageHide()?VISIBLE:GONE
        flag 13 (0x2000L): viewModel.mDataMap.get(ChannelNameColors.A.getLabel()).isVoltageHide()?VISIBLE:GONE
    flag mapping end*/
}
