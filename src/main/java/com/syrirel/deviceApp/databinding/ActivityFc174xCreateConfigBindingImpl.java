/*
 * Binds a screen that assembles a device configuration. The root layout holds an included toolbar,
 * a configuration tile, eleven included label views, a scroll view and a clickable text view. The
 * view model, set through setViewModel, supplies three things: an observable configuration field,
 * a toolbar model and an observable map of label models keyed by strings. Each observable is
 * registered under a local field id, and a change notification sets the matching bit in
 * mDirtyFlags. executeBindings takes and clears those bits, re-reads only the values the bits call
 * for, pushes them into the included bindings and then flushes them. Clicks on the tile and the
 * text view come back through _internalCallbackOnClick and are forwarded to whichever view model
 * is current at click time.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

/**
 * Implements the click-listener bridge interface so that the two listener objects built in the
 * constructor, with source ids 1 and 2, call back into _internalCallbackOnClick on this instance.
 */
public class ActivityFc174xCreateConfigBindingImpl extends ActivityFc174xCreateConfigBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the included layouts for the 17 binding slots. Slot 0, the root, includes the
     * toolbar layout at slot 3. Slot 1, the inner LinearLayout, includes the tile layout at slot 4
     * and eleven copies of the label view layout at slots 5 to 15.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {R.layout.toolbar_binding_layout});
        // The three arrays run in parallel: entry i of each gives one include's layout name, its
        // slot and its layout resource, so they must keep the same length and order.
        sIncludes.setIncludes(1, 
            new String[] {"activity_config_174x_tile", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view", "layout_fc174x_view"},
            new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
            new int[] {R.layout.activity_config_174x_tile, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view, R.layout.layout_fc174x_view});
        // Maps the scroll view's id to slot 16, so mapBindings stores that view in the slot the
        // constructor later casts to ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollID, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Each label binding is fed one mDataMap entry in executeBindings. mboundView11 gets
     * CONFIG_NAME (slot 5), mboundView12 STANDARD_TYPE (6), mboundView13 TOPOLOGY_PHASE_COLOR (7),
     * mboundView14 NOMINAL_VOLTAGE_FREQUENCY (8), mboundView15 RANGES_SCALING (9), mboundView16
     * MAINS_SIGNALLING_VOLTAGES (10), mboundView17 HARMONIC_MEASUREMENT_MODE (11), mboundView18
     * FLICKER_LAMP_MODEL (12), mboundView19 EVENTS (13), mboundView110 INTERVALS (14) and
     * mboundView111 AUX_PROBES (15).
     */
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView11;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView110;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView111;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView12;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView13;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView14;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView15;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView16;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView17;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView18;
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView19;
    // listeners
    private final android.view.View.OnClickListener mCallback152;
    /**
     * Built with source id 2 and attached to generateConfig3 on the first binding pass.
     * mCallback152, just above, uses source id 1 and is handed to the tile.
     */
    private final android.view.View.OnClickListener mCallback153;

    /**
     * mapBindings walks the inflated root and fills a 17-entry array, placing included layouts and
     * the scroll view at the slots given by sIncludes and sViewsWithIds; the private constructor
     * then unpacks that array.
     */
    public ActivityFc174xCreateConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xCreateConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the tile (slot 4), the toolbar (slot 3), the text view (slot 2)
        // and the scroll view (slot 16). The order of these casts must match the superclass
        // constructor's parameter order, or a ClassCastException or a mismatched field follows.
        super(bindingComponent, root, 17
            , (com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding) bindings[4]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ScrollView) bindings[16]
            );
        // Marking the included bindings as contained lets a rebind they request run through this
        // binding's pass rather than on its own.
        setContainedBinding(this.configTile);
        setContainedBinding(this.customActionBar);
        // Clearing the tags removes the markers mapBindings relied on to find these views, leaving
        // the tag free for other use.
        this.generateConfig3.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[5];
        setContainedBinding(this.mboundView11);
        // mboundView110 and mboundView111 take slots 14 and 15, the last two label includes, not
        // slots right after mboundView11.
        this.mboundView110 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[14];
        setContainedBinding(this.mboundView110);
        this.mboundView111 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[15];
        setContainedBinding(this.mboundView111);
        this.mboundView12 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[6];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[7];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[8];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[9];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[10];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[11];
        setContainedBinding(this.mboundView17);
        this.mboundView18 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[12];
        setContainedBinding(this.mboundView18);
        this.mboundView19 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[13];
        setContainedBinding(this.mboundView19);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback152 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback153 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // The listeners must exist before this call, because the first pass it schedules attaches
        // them under the full-refresh bit 0x20000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the flags rather than ORing them. 0x20000 is part of every mask tested in
        // executeBindings, so this one bit forces every value to be re-read and the listeners to
        // be reattached. It also replaces the all-ones starting value of mDirtyFlags.
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // Children are invalidated too, so their own bindings re-run when executeBindingsOn
        // flushes them at the end of the next pass.
        customActionBar.invalidateAll();
        configTile.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        mboundView16.invalidateAll();
        mboundView17.invalidateAll();
        mboundView18.invalidateAll();
        mboundView19.invalidateAll();
        mboundView110.invalidateAll();
        mboundView111.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding or any of the 13 included bindings has unapplied
     * changes. It checks its own flags first under the lock and stops at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (configTile.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (mboundView16.hasPendingBindings()) {
            return true;
        }
        if (mboundView17.hasPendingBindings()) {
            return true;
        }
        if (mboundView18.hasPendingBindings()) {
            return true;
        }
        if (mboundView19.hasPendingBindings()) {
            return true;
        }
        if (mboundView110.hasPendingBindings()) {
            return true;
        }
        if (mboundView111.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 147, which it routes to setViewModel. Any other id leaves state
     * untouched and returns false, telling the caller the variable does not belong here. Passing
     * an object of another type with id 147 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel ViewModel) {
        // Registering under local field 15 means a later notification from the view model reaches
        // onFieldChange case 15 and sets 0x8000; passing null drops the previous registration.
        updateRegistration(15, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Announces property 147 to observers of this binding, then schedules a pass. Because
        // 0x8000 is in every value mask, that pass re-reads the configuration, the toolbar model
        // and all eleven map entries.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Hands the same owner to each of the 13 included bindings as well as to this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        configTile.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        mboundView16.setLifecycleOwner(lifecycleOwner);
        mboundView17.setLifecycleOwner(lifecycleOwner);
        mboundView18.setLifecycleOwner(lifecycleOwner);
        mboundView19.setLifecycleOwner(lifecycleOwner);
        mboundView110.setLifecycleOwner(lifecycleOwner);
        mboundView111.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change from the observable registered under localFieldId to its handler, and
     * each handler sets bit 1 << localFieldId. For example, local field 8, the RANGES_SCALING
     * label object, with field id 0 sets 0x100. A true result tells the base class a rebind is
     * needed; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsAUXPROBES((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 1 :
                return onChangeConfigTile((com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding) object, fieldId);
            case 2 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERVALS((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 3 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsTOPOLOGYPHASECOLOR((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 4 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsEVENTS((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 5 :
                return onChangeViewModelMFluke174xDeviceConfiguration((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration>) object, fieldId);
            case 6 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsCONFIGNAME((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 7 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 8 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRANGESSCALING((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 9 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsNOMINALVOLTAGEFREQUENCY((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 10 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFLICKERLAMPMODEL((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 11 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSTANDARDTYPE((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 12 :
                return onChangeViewModelMDataMap((androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels>) object, fieldId);
            case 13 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 14 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMAINSSIGNALLINGVOLTAGES((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 15 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel) object, fieldId);
            case 16 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsHARMONICMEASUREMENTMODE((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
        }
        return false;
    }
    /**
     * Like every handler below, only a notification with field id 0 marks the bit. A notification
     * for any other property id is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsAUXPROBES(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsAUXPROBES, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * No mask in executeBindings tests 0x2. A change here only makes hasPendingBindings true and
     * triggers a pass whose visible effect is flushing the included bindings.
     */
    private boolean onChangeConfigTile(com.syrirel.deviceApp.databinding.ActivityConfig174xTileBinding ConfigTile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERVALS(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERVALS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsTOPOLOGYPHASECOLOR(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsTOPOLOGYPHASECOLOR, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsEVENTS(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsEVENTS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is set when the observable configuration field reports a change; the next pass
     * calls get() again and hands the result to the tile.
     */
    private boolean onChangeViewModelMFluke174xDeviceConfiguration(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> ViewModelMFluke174xDeviceConfiguration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsCONFIGNAME(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsCONFIGNAME, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRANGESSCALING(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRANGESSCALING, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsNOMINALVOLTAGEFREQUENCY(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsNOMINALVOLTAGEFREQUENCY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFLICKERLAMPMODEL(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFLICKERLAMPMODEL, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSTANDARDTYPE(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSTANDARDTYPE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * A map change sets 0x1000, which is in every label entry's mask. Because the handler does not
     * learn which key changed, all eleven label models are looked up again.
     */
    private boolean onChangeViewModelMDataMap(androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> ViewModelMDataMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * As with 0x2, no mask in executeBindings tests 0x2000, so a toolbar binding change only leads
     * to flushing the included bindings.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMAINSSIGNALLINGVOLTAGES(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMAINSSIGNALLINGVOLTAGES, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 is in every value mask, so a notification from the view model itself re-reads
     * every bound value.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsHARMONICMEASUREMENTMODE(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsHARMONICMEASUREMENTMODE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three phases. It first reads the values its dirty bits call for, re-registering
     * listeners on whatever objects are now current. It then pushes those values into the included
     * bindings, and finally flushes each included binding so the whole tree is current when it
     * returns.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsAUXPROBES = null;
        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelMFluke174xDeviceConfigurationGet = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERVALS = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsTOPOLOGYPHASECOLOR = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsEVENTS = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMAINSSIGNALLINGVOLTAGES = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsCONFIGNAME = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRANGESSCALING = null;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> viewModelMFluke174xDeviceConfiguration = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsNOMINALVOLTAGEFREQUENCY = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFLICKERLAMPMODEL = null;
        // Reading mViewModel once keeps every read in this pass on the same view model, even if
        // setViewModel runs meanwhile. With a null view model every value stays null and null is
        // pushed to each child.
        com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel viewModel = mViewModel;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSTANDARDTYPE = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> viewModelMDataMap = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsHARMONICMEASUREMENTMODE = null;

        // 0x3dffd covers every flag except 0x2 and 0x2000, the tile and toolbar bindings, so a
        // pass caused only by those skips all reads.
        if ((dirtyFlags & 0x3dffdL) != 0) {


            // 0x28020 combines the full-refresh, view-model and configuration-field bits. A null
            // view model or null field leaves the configuration null, and that null is still
            // passed to the tile.
            if ((dirtyFlags & 0x28020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mFluke174xDeviceConfiguration
                        viewModelMFluke174xDeviceConfiguration = viewModel.mFluke174xDeviceConfiguration;
                    }
                    // Registration follows whichever field object is current, so replacing the
                    // field on the view model moves the listener to the new object; null just
                    // clears local field 5.
                    updateRegistration(5, viewModelMFluke174xDeviceConfiguration);


                    if (viewModelMFluke174xDeviceConfiguration != null) {
                        // read viewModel.mFluke174xDeviceConfiguration.get()
                        viewModelMFluke174xDeviceConfigurationGet = viewModelMFluke174xDeviceConfiguration.get();
                    }
            }
            // updateActionBar() is called on every pass where 0x28080 matches. Its result is
            // registered as local field 7, so later notifications from that toolbar model set
            // 0x80.
            if ((dirtyFlags & 0x28080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(7, viewModelUpdateActionBar);
            }
            // 0x3df5d leaves out the configuration and toolbar bits, so a change in only those
            // never touches the map.
            if ((dirtyFlags & 0x3df5dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDataMap
                        viewModelMDataMap = viewModel.mDataMap;
                    }
                    updateRegistration(12, viewModelMDataMap);


                    // Each entry mask is the full-refresh, view-model and map bits plus the
                    // entry's own bit. For example, a change from the EVENTS label object gives
                    // dirtyFlags 0x10. It passes 0x3dffd and 0x3df5d and misses every other entry
                    // mask, so only EVENTS is looked up and only mboundView19 gets a new label
                    // model.
                    if ((dirtyFlags & 0x29001L) != 0) {

                            // A null map or a missing key leaves the label null. That null is then
                            // registered, which clears the old listener, and passed to the label
                            // view.
                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("AUX_PROBES")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsAUXPROBES = viewModelMDataMap.get("AUX_PROBES");
                            }
                            updateRegistration(0, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsAUXPROBES);
                    }
                    if ((dirtyFlags & 0x29004L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("INTERVALS")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERVALS = viewModelMDataMap.get("INTERVALS");
                            }
                            updateRegistration(2, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERVALS);
                    }
                    if ((dirtyFlags & 0x29008L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("TOPOLOGY_PHASE_COLOR")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsTOPOLOGYPHASECOLOR = viewModelMDataMap.get("TOPOLOGY_PHASE_COLOR");
                            }
                            updateRegistration(3, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsTOPOLOGYPHASECOLOR);
                    }
                    if ((dirtyFlags & 0x29010L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("EVENTS")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsEVENTS = viewModelMDataMap.get("EVENTS");
                            }
                            updateRegistration(4, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsEVENTS);
                    }
                    if ((dirtyFlags & 0x2d000L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("MAINS_SIGNALLING_VOLTAGES")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMAINSSIGNALLINGVOLTAGES = viewModelMDataMap.get("MAINS_SIGNALLING_VOLTAGES");
                            }
                            updateRegistration(14, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMAINSSIGNALLINGVOLTAGES);
                    }
                    if ((dirtyFlags & 0x29040L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("CONFIG_NAME")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsCONFIGNAME = viewModelMDataMap.get("CONFIG_NAME");
                            }
                            updateRegistration(6, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsCONFIGNAME);
                    }
                    if ((dirtyFlags & 0x29100L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("RANGES_SCALING")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRANGESSCALING = viewModelMDataMap.get("RANGES_SCALING");
                            }
                            updateRegistration(8, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRANGESSCALING);
                    }
                    if ((dirtyFlags & 0x29200L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("NOMINAL_VOLTAGE_FREQUENCY")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsNOMINALVOLTAGEFREQUENCY = viewModelMDataMap.get("NOMINAL_VOLTAGE_FREQUENCY");
                            }
                            updateRegistration(9, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsNOMINALVOLTAGEFREQUENCY);
                    }
                    if ((dirtyFlags & 0x29400L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("FLICKER_LAMP_MODEL")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFLICKERLAMPMODEL = viewModelMDataMap.get("FLICKER_LAMP_MODEL");
                            }
                            updateRegistration(10, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFLICKERLAMPMODEL);
                    }
                    if ((dirtyFlags & 0x29800L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("STANDARD_TYPE")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSTANDARDTYPE = viewModelMDataMap.get("STANDARD_TYPE");
                            }
                            updateRegistration(11, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSTANDARDTYPE);
                    }
                    if ((dirtyFlags & 0x39000L) != 0) {

                            if (viewModelMDataMap != null) {
                                // read viewModel.mDataMap.get("HARMONIC_MEASUREMENT_MODE")
                                viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsHARMONICMEASUREMENTMODE = viewModelMDataMap.get("HARMONIC_MEASUREMENT_MODE");
                            }
                            updateRegistration(16, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsHARMONICMEASUREMENTMODE);
                    }
            }
        }
        // The apply phase uses the same masks as the read phase, so each setter runs only in a
        // pass where its value was just read, never with a stale local null.
        if ((dirtyFlags & 0x28020L) != 0) {

            this.configTile.setConfiguration(viewModelMFluke174xDeviceConfigurationGet);
        }
        // Listeners are attached only under the full-refresh bit. They read mViewModel at click
        // time, so replacing the view model needs no re-attachment.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.configTile.setListener(mCallback152);
            this.generateConfig3.setOnClickListener(mCallback153);
        }
        if ((dirtyFlags & 0x28080L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x29040L) != 0) {

            this.mboundView11.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsCONFIGNAME);
        }
        if ((dirtyFlags & 0x29004L) != 0) {

            this.mboundView110.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERVALS);
        }
        if ((dirtyFlags & 0x29001L) != 0) {

            this.mboundView111.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsAUXPROBES);
        }
        if ((dirtyFlags & 0x29800L) != 0) {

            this.mboundView12.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSTANDARDTYPE);
        }
        if ((dirtyFlags & 0x29008L) != 0) {

            this.mboundView13.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsTOPOLOGYPHASECOLOR);
        }
        if ((dirtyFlags & 0x29200L) != 0) {

            this.mboundView14.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsNOMINALVOLTAGEFREQUENCY);
        }
        if ((dirtyFlags & 0x29100L) != 0) {

            this.mboundView15.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRANGESSCALING);
        }
        if ((dirtyFlags & 0x2d000L) != 0) {

            this.mboundView16.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMAINSSIGNALLINGVOLTAGES);
        }
        if ((dirtyFlags & 0x39000L) != 0) {

            this.mboundView17.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsHARMONICMEASUREMENTMODE);
        }
        if ((dirtyFlags & 0x29400L) != 0) {

            this.mboundView18.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFLICKERLAMPMODEL);
        }
        if ((dirtyFlags & 0x29010L) != 0) {

            this.mboundView19.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsEVENTS);
        }
        // Flushing the children here applies their own pending changes within this pass, in the
        // same order hasPendingBindings checks them.
        executeBindingsOn(customActionBar);
        executeBindingsOn(configTile);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(mboundView16);
        executeBindingsOn(mboundView17);
        executeBindingsOn(mboundView18);
        executeBindingsOn(mboundView19);
        executeBindingsOn(mboundView110);
        executeBindingsOn(mboundView111);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with in the constructor: 1 for the tile's
        // listener, 2 for the text view's.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel viewModel = mViewModel;



                // With no view model set, a tile click is dropped without any effect.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.launchViewConfig();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.fccm.fc174x.viewmodel.FC174xCreateConfigModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Likewise a click on the text view does nothing until a view model is set;
                // otherwise doneConfig runs on the view model current at click time.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.doneConfig();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mDataMap.get("AUX_PROBES")
        flag 1 (0x2L): configTile
        flag 2 (0x4L): viewModel.mDataMap.get("INTERVALS")
        flag 3 (0x8L): viewModel.mDataMap.get("TOPOLOGY_PHASE_COLOR")
        flag 4 (0x10L): viewModel.mDataMap.get("EVENTS")
        flag 5 (0x20L): viewModel.mFluke174xDeviceConfiguration
        flag 6 (0x40L): viewModel.mDataMap.get("CONFIG_NAME")
        flag 7 (0x80L): viewModel.updateActionBar()
        flag 8 (0x100L): viewModel.mDataMap.get("RANGES_SCALING")
        flag 9 (0x200L): viewModel.mDataMap.get("NOMINAL_VOLTAGE_FREQUENCY")
        flag 10 (0x400L): viewModel.mDataMap.get("FLICKER_LAMP_MODEL")
        flag 11 (0x800L): viewModel.mDataMap.get("STANDARD_TYPE")
        flag 12 (0x1000L): viewModel.mDataMap
        flag 13 (0x2000L): customActionBar
        flag 14 (0x4000L): viewModel.mDataMap.get("MAINS_SIGNALLING_VOLTAGES")
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): viewModel.mDataMap.get("HARMONIC_MEASUREMENT_MODE")
        flag 17 (0x20000L): null
    flag mapping end*/
}
