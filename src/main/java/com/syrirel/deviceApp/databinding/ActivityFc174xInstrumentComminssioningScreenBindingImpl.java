/*
 * Binds a screen made of one included toolbar and twelve included label panels to a settings view
 * model, pushing one label model from the view model's observable map to each panel. Setting the
 * view model, or a change notice from the view model, its map or any watched entry, sets a bit in
 * a shared dirty mask. A later binding pass takes a snapshot of that mask, re-reads only what the
 * set bits require, re-registers listeners on whatever it read, and hands the results to the
 * affected panels. Every pass then cascades into all included bindings. Bit n of the mask always
 * belongs to local field id n (0 to 14), and bit 15 means invalidate all.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

/**
 * Holds the toolbar binding and twelve panel bindings as contained bindings, so invalidation,
 * pending checks, lifecycle owner and execution are all forwarded to them. A panel is only told
 * its label model; what it draws from it is decided by the panel's own binding.
 */
public class ActivityFc174xInstrumentComminssioningScreenBindingImpl extends ActivityFc174xInstrumentComminssioningScreenBinding  {

    /**
     * Describes which layouts are included under which parent view; the 15 slots match the size of
     * the bindings array built by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null here because no view in this layout is looked up by id; every view reached is either a
     * bound root or an included binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capacity of 15 must equal the count passed to mapBindings and the number of binding
        // indices used by the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Under the root view (index 0) the toolbar layout is included and its binding lands at
        // index 2 of the bindings array, which the constructor reads into the toolbar field.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_binding_layout});
        // Under the inner linear layout (index 1), the same panel layout is included twelve times,
        // filling binding indices 3 to 14 in order; the three arrays must stay the same length and
        // in step.
        sIncludes.setIncludes(1, 
            new String[] {"activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen", "activity_fc174x_commissioning_screen"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
            new int[] {R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen, R.layout.activity_fc174x_commissioning_screen});
        // With no id table, any view not listed as a bound or included view is not captured in the
        // bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Each panel field holds the contained binding at one fixed index: the 11 to 19 fields take
     * indices 3 to 11 and the 110 to 112 fields take 12 to 14, so the suffix is not the index.
     */
    private final ActivityFc174xCommissioningScreenBinding mboundView11;
    private final ActivityFc174xCommissioningScreenBinding mboundView110;
    private final ActivityFc174xCommissioningScreenBinding mboundView111;
    private final ActivityFc174xCommissioningScreenBinding mboundView112;
    private final ActivityFc174xCommissioningScreenBinding mboundView12;
    private final ActivityFc174xCommissioningScreenBinding mboundView13;
    private final ActivityFc174xCommissioningScreenBinding mboundView14;
    private final ActivityFc174xCommissioningScreenBinding mboundView15;
    private final ActivityFc174xCommissioningScreenBinding mboundView16;
    private final ActivityFc174xCommissioningScreenBinding mboundView17;
    private final ActivityFc174xCommissioningScreenBinding mboundView18;
    private final ActivityFc174xCommissioningScreenBinding mboundView19;
    /**
     * Toolbar binding taken from index 2; it only receives the action bar model.
     */
    private final ToolbarBindingLayoutBinding mboundView0;

    // list of the dirty flags
    private  long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings inflates nothing itself but walks the given root and fills a
     * 15-slot array with views and included bindings, which the private constructor then unpacks.
     */
    public ActivityFc174xInstrumentComminssioningScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its expected type, so a layout whose include order differs from the index
     * table would fail here with a ClassCastException.
     */
    private ActivityFc174xInstrumentComminssioningScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of local fields whose observable objects can be watched, ids 0 to 14,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 15
            );
        // setContainedBinding links each child to this binding so their rebinds are driven from
        // this binding's pass.
        this.mboundView0 = (ToolbarBindingLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker tag left on bound views during mapping.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ActivityFc174xCommissioningScreenBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        this.mboundView110 = (ActivityFc174xCommissioningScreenBinding) bindings[12];
        setContainedBinding(this.mboundView110);
        this.mboundView111 = (ActivityFc174xCommissioningScreenBinding) bindings[13];
        setContainedBinding(this.mboundView111);
        this.mboundView112 = (ActivityFc174xCommissioningScreenBinding) bindings[14];
        setContainedBinding(this.mboundView112);
        this.mboundView12 = (ActivityFc174xCommissioningScreenBinding) bindings[4];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (ActivityFc174xCommissioningScreenBinding) bindings[5];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (ActivityFc174xCommissioningScreenBinding) bindings[6];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (ActivityFc174xCommissioningScreenBinding) bindings[7];
        setContainedBinding(this.mboundView15);
        this.mboundView16 = (ActivityFc174xCommissioningScreenBinding) bindings[8];
        setContainedBinding(this.mboundView16);
        this.mboundView17 = (ActivityFc174xCommissioningScreenBinding) bindings[9];
        setContainedBinding(this.mboundView17);
        this.mboundView18 = (ActivityFc174xCommissioningScreenBinding) bindings[10];
        setContainedBinding(this.mboundView18);
        this.mboundView19 = (ActivityFc174xCommissioningScreenBinding) bindings[11];
        setContainedBinding(this.mboundView19);
        // setRootTag must come after all views are unpacked so the root can be mapped back to this
        // binding.
        setRootTag(root);
        // Replaces the all-ones starting mask with only the invalidate-all bit and schedules the
        // first pass, which reads the view model (still null at this point) and pushes nulls to
        // every child.
        invalidateAll();
    }

    /**
     * Forces a full rebind of this binding and every included binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 15 alone is enough, because every mask tested in
                // executeBindings includes 0x8000, so all blocks run and any other pending bits
                // are redundant.
                mDirtyFlags = 0x8000L;
        }
        // Children are invalidated before requestRebind so that the cascaded executeBindingsOn
        // calls at the end of the pass find them dirty.
        mboundView0.invalidateAll();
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
        mboundView112.invalidateAll();
        // Schedules the pass rather than running it now; executeBindings runs later on the
        // binding's own schedule.
        requestRebind();
    }

    /**
     * True when this binding or any included binding still has work; children are checked in a
     * fixed order and the first dirty one ends the search.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards every write to the mask, so a bit set on
            // another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Needed because a child can be dirty from its own observed objects even when this
        // binding's mask is zero.
        if (mboundView0.hasPendingBindings()) {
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
        if (mboundView112.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter used by layout inflation and callers that only know the variable id; returns
     * whether the id belongs to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 147 is the binding id of viewModel
            if (147 == variableId) {
                // The cast throws ClassCastException if a non-null value of another type is passed
                // under this id; null passes through and clears the view model.
                setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xInstrumentSettingsModel) variable);
            }
            else {
                // Any other id is ignored and reported as not set, leaving the mask untouched.
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Installs or replaces the view model and schedules a rebind that re-reads everything derived
     * from it.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xInstrumentSettingsModel ViewModel) {
        // Registers a property listener on the new view model under local field 12 and drops the
        // one on the previous object; null just unregisters.
        updateRegistration(12, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is in every read mask in executeBindings, so replacing the view model
            // re-reads the action bar model, the map and all twelve entries.
            mDirtyFlags |= 0x1000L;
        }
        // Tells any outer binding observing this binding's variables that variable 147 changed.
        notifyPropertyChanged(147);
        // Schedules the pass; several setter calls before it runs are merged because they only OR
        // bits into the mask.
        super.requestRebind();
    }

    /**
     * Forwards the owner to every included binding so LiveData or lifecycle-aware observers inside
     * them follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The parent's own owner is set first; children are then given the same object, null
        // included.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
        mboundView112.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when any of the 15 registered observables reports a change; the local field id picks
     * which object it was and thus which dirty bit to set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every case casts the object to the type registered under that id in executeBindings or
        // setViewModel; ids 0 to 3, 5 to 9, 11, 13 and 14 are map entries, 4 the action bar model,
        // 10 the map and 12 the view model.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERINFO((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 1 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsPOWERSUPPLY((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 2 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERAUTHENTICATION((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 3 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSERVICEDATA((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 4 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 5 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMEMORY((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 6 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDATETIME((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 7 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRECORDINGSTATE((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 8 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFACTORYRESETS((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 9 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFIRMWAREVERSION((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 10 :
                return onChangeViewModelMDataMap((androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels>) object, fieldId);
            case 11 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsACCESSORIES((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 12 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xInstrumentSettingsModel) object, fieldId);
            case 13 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERNETLABEL((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 14 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLICENCESNEW((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
        }
        // An id outside 0 to 14 is not watched by this binding, so it marks nothing and returns
        // false.
        return false;
    }
    // fieldId 0 means the whole object changed
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERINFO(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERINFO, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsPOWERSUPPLY(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsPOWERSUPPLY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERAUTHENTICATION(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERAUTHENTICATION, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSERVICEDATA(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSERVICEDATA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMEMORY(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMEMORY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDATETIME(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDATETIME, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRECORDINGSTATE(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRECORDINGSTATE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFACTORYRESETS(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFACTORYRESETS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFIRMWAREVERSION(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFIRMWAREVERSION, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Setting bit 0x400 makes the next pass re-fetch all twelve entries, because every per-entry
     * mask includes 0x400; the toolbar is not touched.
     */
    private boolean onChangeViewModelMDataMap(androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> ViewModelMDataMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsACCESSORIES(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsACCESSORIES, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notice from the view model sets the same bit as replacing it in setViewModel,
     * so the action bar model, the map and every entry are read again.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xInstrumentSettingsModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERNETLABEL(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERNETLABEL, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLICENCESNEW(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLICENCESNEW, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: it reads what the snapshot of dirty bits demands, refreshes listener
     * registrations, pushes the results to the affected children, and then runs every child's own
     * pass. Locals start as null, so any value not re-read stays null but is also not pushed,
     * because every push is guarded by the same mask as its read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock; a change that arrives while this pass
        // runs sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one view model even if the field is
        // replaced meanwhile.
        com.syrirel.fccm.fc174x.viewmodel.FC174xInstrumentSettingsModel viewModel = mViewModel;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERNETLABEL = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSERVICEDATA = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERAUTHENTICATION = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFACTORYRESETS = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRECORDINGSTATE = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMEMORY = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLICENCESNEW = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDATETIME = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsACCESSORIES = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERINFO = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFIRMWAREVERSION = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsPOWERSUPPLY = null;
        androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> viewModelMDataMap = null;

        // 0xffff covers bits 0 to 15, so any pending bit enters the read phase; with a zero mask
        // nothing is read and only the child passes run.
        if ((dirtyFlags & 0xffffL) != 0) {


            // 0x9010 is invalidate-all, view model or action bar model. Example: a toolbar-only
            // change gives dirty 0x10, and 0x10 & 0x9010 is non-zero, so updateActionBar is called
            // again and the toolbar is updated.
            if ((dirtyFlags & 0x9010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Moves the listener on local field 4 to whatever updateActionBar returned;
                    // with a null view model this unregisters it, and the toolbar then receives
                    // null.
                    updateRegistration(4, viewModelUpdateActionBar);
            }
            // 0xffef is every bit except 0x10. For a toolbar-only change, 0x10 & 0xffef is zero,
            // so the map and its entries are not touched; any other bit reads the map again.
            if ((dirtyFlags & 0xffefL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mDataMap
                        viewModelMDataMap = viewModel.mDataMap;
                    }
                    // Re-registering the same map under field 10 is harmless, and a new or null
                    // map moves or drops the listener, so map-level changes are always heard from
                    // the current map.
                    updateRegistration(10, viewModelMDataMap);

                // Each entry block uses 0x9400 (invalidate-all, view model, map) plus its own bit.
                // For logger_info, 0x9401 means its own change at 0x1 re-reads just this entry; a
                // memory-only change at 0x20 gives 0x20 & 0x9401 equal to zero and skips it.
                if ((dirtyFlags & 0x9401L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("logger_info")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERINFO = viewModelMDataMap.get("logger_info");
                        }
                        // Watches the fetched label object itself under field 0; a missing key or
                        // null map yields null, which removes the listener and sends null to the
                        // panel.
                        updateRegistration(0, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERINFO);
                }
                if ((dirtyFlags & 0x9402L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("power_supply")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsPOWERSUPPLY = viewModelMDataMap.get("power_supply");
                        }
                        updateRegistration(1, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsPOWERSUPPLY);
                }
                if ((dirtyFlags & 0x9404L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("logger_authentication")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERAUTHENTICATION = viewModelMDataMap.get("logger_authentication");
                        }
                        updateRegistration(2, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERAUTHENTICATION);
                }
                if ((dirtyFlags & 0x9408L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("service_data")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSERVICEDATA = viewModelMDataMap.get("service_data");
                        }
                        updateRegistration(3, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSERVICEDATA);
                }
                if ((dirtyFlags & 0x9420L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("memory")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMEMORY = viewModelMDataMap.get("memory");
                        }
                        updateRegistration(5, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMEMORY);
                }
                if ((dirtyFlags & 0x9440L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("date_time")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDATETIME = viewModelMDataMap.get("date_time");
                        }
                        updateRegistration(6, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDATETIME);
                }
                if ((dirtyFlags & 0x9480L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("recording_state")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRECORDINGSTATE = viewModelMDataMap.get("recording_state");
                        }
                        updateRegistration(7, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRECORDINGSTATE);
                }
                if ((dirtyFlags & 0x9500L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("reset_factory")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFACTORYRESETS = viewModelMDataMap.get("reset_factory");
                        }
                        updateRegistration(8, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFACTORYRESETS);
                }
                if ((dirtyFlags & 0x9600L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("firmware_version")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFIRMWAREVERSION = viewModelMDataMap.get("firmware_version");
                        }
                        updateRegistration(9, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFIRMWAREVERSION);
                }
                if ((dirtyFlags & 0x9c00L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("logger_accessories")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsACCESSORIES = viewModelMDataMap.get("logger_accessories");
                        }
                        updateRegistration(11, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsACCESSORIES);
                }
                // Its own bit here is 0x2000, so the mask is 0x9400 | 0x2000 = 0xb400.
                if ((dirtyFlags & 0xb400L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("internet_info")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERNETLABEL = viewModelMDataMap.get("internet_info");
                        }
                        updateRegistration(13, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERNETLABEL);
                }
                // Its own bit here is 0x4000, giving 0x9400 | 0x4000 = 0xd400.
                if ((dirtyFlags & 0xd400L) != 0) {

                        if (viewModelMDataMap != null) {
                            // read viewModel.mDataMap.get("new_licences")
                            viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLICENCESNEW = viewModelMDataMap.get("new_licences");
                        }
                        updateRegistration(14, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLICENCESNEW);
                }
            }
        }
        // Pushes are guarded by exactly the same masks as the reads, so a child is only handed a
        // value that was freshly read in this pass and is never overwritten with a stale null.
        if ((dirtyFlags & 0x9010L) != 0) {

            this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        // Panel pairing by entry key: bindings 3 to 14 show logger_info, internet_info,
        // power_supply, recording_state, logger_authentication, memory, date_time,
        // logger_accessories, firmware_version, new_licences, service_data and reset_factory, in
        // that order.
        if ((dirtyFlags & 0x9401L) != 0) {

            this.mboundView11.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERINFO);
        }
        // The 110 panel, binding index 12, shows the new_licences entry, so changing the include
        // order must be matched here.
        if ((dirtyFlags & 0xd400L) != 0) {

            this.mboundView110.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLICENCESNEW);
        }
        if ((dirtyFlags & 0x9408L) != 0) {

            this.mboundView111.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSERVICEDATA);
        }
        if ((dirtyFlags & 0x9500L) != 0) {

            this.mboundView112.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFACTORYRESETS);
        }
        if ((dirtyFlags & 0xb400L) != 0) {

            this.mboundView12.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERNETLABEL);
        }
        if ((dirtyFlags & 0x9402L) != 0) {

            this.mboundView13.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsPOWERSUPPLY);
        }
        if ((dirtyFlags & 0x9480L) != 0) {

            this.mboundView14.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRECORDINGSTATE);
        }
        if ((dirtyFlags & 0x9404L) != 0) {

            this.mboundView15.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsLOGGERAUTHENTICATION);
        }
        if ((dirtyFlags & 0x9420L) != 0) {

            this.mboundView16.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMEMORY);
        }
        if ((dirtyFlags & 0x9440L) != 0) {

            this.mboundView17.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDATETIME);
        }
        if ((dirtyFlags & 0x9c00L) != 0) {

            this.mboundView18.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsACCESSORIES);
        }
        if ((dirtyFlags & 0x9600L) != 0) {

            this.mboundView19.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsFIRMWAREVERSION);
        }
        // Each child's pending work is run after its new label model is set, in the same pass. Any
        // child that is not dirty does nothing, so calling all thirteen every time is cheap.
        executeBindingsOn(mboundView0);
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
        executeBindingsOn(mboundView112);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.mDataMap.get("logger_info")
        flag 1 (0x2L): viewModel.mDataMap.get("power_supply")
        flag 2 (0x4L): viewModel.mDataMap.get("logger_authentication")
        flag 3 (0x8L): viewModel.mDataMap.get("service_data")
        flag 4 (0x10L): viewModel.updateActionBar
        flag 5 (0x20L): viewModel.mDataMap.get("memory")
        flag 6 (0x40L): viewModel.mDataMap.get("date_time")
        flag 7 (0x80L): viewModel.mDataMap.get("recording_state")
        flag 8 (0x100L): viewModel.mDataMap.get("reset_factory")
        flag 9 (0x200L): viewModel.mDataMap.get("firmware_version")
        flag 10 (0x400L): viewModel.mDataMap
        flag 11 (0x800L): viewModel.mDataMap.get("logger_accessories")
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): viewModel.mDataMap.get("internet_info")
        flag 14 (0x4000L): viewModel.mDataMap.get("new_licences")
        flag 15 (0x8000L): invalidate all
    flag mapping end*/
}
