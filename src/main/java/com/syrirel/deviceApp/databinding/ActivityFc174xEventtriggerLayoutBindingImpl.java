/*
 * Binds a screen made of a toolbar include and seven copies of one event-trigger row layout to a
 * single event-triggers view model. A bit set in mDirtyFlags records what changed, using the flag
 * map at the end of the class. setViewModel, invalidateAll and the onChange handlers set bits and
 * ask for a rebind. executeBindings later takes the bits, reads only the view-model values behind
 * them, pushes them into the toolbar and the rows, and then runs each child's own bindings. A
 * click on mboundView2 reaches _internalCallbackOnClick, which calls setDefaults on the current
 * view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements the click Listener interface so that mCallback126 can route clicks back into this
 * binding's _internalCallbackOnClick.
 */
public class ActivityFc174xEventtriggerLayoutBindingImpl extends ActivityFc174xEventtriggerLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the include tags: root index 0 holds the toolbar at binding slot 3, and index 1
     * (the LinearLayout) holds seven rows in slots 4 to 10.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 11 matches the bindings array length passed to mapBindings, which covers slots
        // 0 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Slot 3 receives the toolbar's binding object, which the constructor casts to
        // ToolbarBindingLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // All seven entries inflate the same row layout; the rows differ only in the label model
        // and visibility that executeBindings later gives them.
        sIncludes.setIncludes(1, 
            new String[] {"activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger", "activity_fc174x_event_trigger"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger, com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger, com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger, com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger, com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger, com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger, com.syrirel.deviceApp.R.layout.activity_fc174x_event_trigger});
        // No views are looked up by id; every bound view comes from a tag-resolved slot in the
        // bindings array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 1, the container that holds the seven included rows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slot 2, the only view given a click listener, set in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Built once in the constructor with source id 1 and attached on the first binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback126;

    /**
     * Inflation entry point; mapBindings walks the root and fills an 11-slot array that the
     * private constructor then unpacks.
     */
    public ActivityFc174xEventtriggerLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view or binding type, clears tags, links child bindings and schedules
     * the first full bind.
     */
    private ActivityFc174xEventtriggerLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observable slots, ids 0 to 18, matching the cases in onFieldChange.
        // Slots 4 to 10 are passed in a non-sequential order that the superclass parameter list
        // fixes, so reordering them would attach label models to the wrong rows.
        super(bindingComponent, root, 19
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[4]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[10]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[6]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[8]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[7]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[5]
            , (com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) bindings[9]
            );
        // Links each included binding to this one as its container before anything is bound.
        setContainedBinding(this.customActionBar);
        setContainedBinding(this.eventTriggerDip);
        setContainedBinding(this.eventTriggerInrush);
        setContainedBinding(this.eventTriggerInterruption);
        setContainedBinding(this.eventTriggerMsv);
        setContainedBinding(this.eventTriggerRvc);
        setContainedBinding(this.eventTriggerSwell);
        setContainedBinding(this.eventTriggerWaveform);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag that was used to locate the view keeps it from being treated as a
        // binding marker again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Associates this binding with the root view so the binding can later be found from the
        // view.
        setRootTag(root);
        // listeners
        mCallback126 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x80000, so the first pass runs
        // every branch, including the one-time click listener.
        invalidateAll();
    }

    /**
     * Marks everything dirty here and in every child, then asks for one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 19 is set, but every mask in executeBindings includes 0x80000 (for
                // example 0xc0010 or 0xc2004), so this one bit forces all reads and setters to
                // run.
                mDirtyFlags = 0x80000L;
        }
        // Children are invalidated too, because a full rebind of this layout must also refresh
        // state the rows and toolbar hold themselves.
        customActionBar.invalidateAll();
        eventTriggerDip.invalidateAll();
        eventTriggerSwell.invalidateAll();
        eventTriggerInterruption.invalidateAll();
        eventTriggerRvc.invalidateAll();
        eventTriggerMsv.invalidateAll();
        eventTriggerWaveform.invalidateAll();
        eventTriggerInrush.invalidateAll();
        // Schedules executeBindings rather than running it now; repeated calls fold into one pass.
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if any of the eight child bindings
     * still has unbound changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one taken where flags are written, so a bit set on another
            // thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in a fixed order and the first child with pending work ends the
        // check with true.
        if (customActionBar.hasPendingBindings()) {
            return true;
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

    /**
     * Accepts only the viewModel variable id; any other id leaves the binding untouched and
     * returns false, so callers can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: viewModel variable id
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel) variable);
        }
        else {
            // Unknown ids are reported rather than ignored, so a wrong id shows up as a false
            // return.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the view model, marks flag 18 and schedules a rebind; a null model is allowed, and
     * then the rows get null and the reads in executeBindings yield nulls.
     */
    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel ViewModel) {
        // Observes the new model under local id 18 in place of the previous one, so later changes
        // to it reach onChangeViewModel.
        updateRegistration(18, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 18 (0x40000) is in every data mask, so a new model makes executeBindings
            // re-read the toolbar model, the device configuration and all seven label entries.
            mDirtyFlags |= 0x40000L;
        }
        // Announces the change under id 147 so that an outer binding observing this one can react.
        notifyPropertyChanged(147);
        // requestRebind defers the work, so several setter calls in a row cost one binding pass.
        super.requestRebind();
    }

    /**
     * Passes the same lifecycle owner to the toolbar and all seven rows, so their observers follow
     * the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        eventTriggerDip.setLifecycleOwner(lifecycleOwner);
        eventTriggerSwell.setLifecycleOwner(lifecycleOwner);
        eventTriggerInterruption.setLifecycleOwner(lifecycleOwner);
        eventTriggerRvc.setLifecycleOwner(lifecycleOwner);
        eventTriggerMsv.setLifecycleOwner(lifecycleOwner);
        eventTriggerWaveform.setLifecycleOwner(lifecycleOwner);
        eventTriggerInrush.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a local observable id, the first argument given to updateRegistration, to the handler
     * that sets that object's dirty bit; ids outside 0 to 18 return false and trigger nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the object to the type registered under that id; the id and type pairs
        // must match the updateRegistration calls in executeBindings and setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 1 :
                return onChangeEventTriggerRvc((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 2 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 3 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 4 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 5 :
                return onChangeViewModelFluke174xDeviceConfiguration((androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration>) object, fieldId);
            case 6 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 7 :
                return onChangeEventTriggerInrush((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 8 :
                return onChangeEventTriggerSwell((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 9 :
                return onChangeEventTriggerWaveform((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 10 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 11 :
                return onChangeEventTriggerDip((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 12 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 13 :
                return onChangeViewModelMDataMap((androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels>) object, fieldId);
            case 14 :
                return onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 15 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 16 :
                return onChangeEventTriggerMsv((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 17 :
                return onChangeEventTriggerInterruption((com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding) object, fieldId);
            case 18 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel) object, fieldId);
        }
        // Returning false tells the caller no rebind is needed.
        return false;
    }
    /**
     * Only a change reported with field id 0 sets flag 0 (0x1), the inrush label; any other field
     * id returns false.
     */
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 1 is set when the rvc row binding reports a field id 0 change; no read in
     * executeBindings depends on this bit, so it only feeds the dirty state.
     */
    private boolean onChangeEventTriggerRvc(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerRvc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 4 (0x10) re-reads updateActionBar() and re-pushes the toolbar model, through the mask
     * 0xc0010.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 5 (0x20) comes from the device configuration ObservableField and drives only the
     * waveform row's visibility, through the mask 0xc0020.
     */
    private boolean onChangeViewModelFluke174xDeviceConfiguration(androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> ViewModelFluke174xDeviceConfiguration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerInrush(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerInrush, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerSwell(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerSwell, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerWaveform(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerWaveform, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerDip(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerDip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 13 (0x2000) is part of every label mask, such as 0xc2001 or 0xc3000, so a change to the
     * map itself makes all seven label entries be looked up again.
     */
    private boolean onChangeViewModelMDataMap(androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> ViewModelMDataMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 15 is set when the toolbar binding reports a field id 0 change.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerMsv(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerMsv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventTriggerInterruption(com.syrirel.deviceApp.databinding.ActivityFc174xEventTriggerBinding EventTriggerInterruption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 18 is set when the view model reports a field id 0 change; this re-reads everything, as
     * setViewModel does.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * One binding pass reads only what the dirty bits name, pushes it to the views and child
     * bindings, and then lets each child bind itself.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit and triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts at 0 and is only given VISIBLE or GONE inside the 0xc0020 branch, the same mask
        // that guards its use.
        int eventTriggerWaveformGetRootVISIBLEVISIBLEGONE = 0;
        // Reads the field once into a local so that the whole pass works on one model even if
        // setViewModel runs meanwhile.
        com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC = null;
        androidx.databinding.ObservableField<fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration> viewModelFluke174xDeviceConfiguration = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP = null;
        androidx.databinding.ObservableMap<java.lang.String, com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> viewModelMDataMap = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD = null;

        // 0xc747d covers flags 18 and 19 plus every bit that depends on the view model (0, 2 to 6,
        // 10, 12 to 14). Changes from child bindings alone (bits 1, 7 to 9, 11, 15 to 17) skip all
        // reads.
        if ((dirtyFlags & 0xc747dL) != 0) {


            // The toolbar model is re-read on flag 4 or on a new model or full invalidate.
            if ((dirtyFlags & 0xc0010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Moves the local id 4 observation to the model just read, or to nothing when it
                // is null.
                updateRegistration(4, viewModelUpdateActionBar);
            }
            // Walks the configuration, then its value, then its events, then the waveform
            // deviation; a null at any step leaves the deviation null.
            if ((dirtyFlags & 0xc0020L) != 0) {

                    // read viewModel.fluke174xDeviceConfiguration.get()
                    fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration viewModelFluke174xDeviceConfigurationGet = null;
                    // read viewModel.fluke174xDeviceConfiguration.get().getEvents()
                    fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceEvents viewModelFluke174xDeviceConfigurationGetEvents = null;
                    // read viewModel.fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation()
                    Object viewModelFluke174xDeviceConfigurationGetEventsWaveformDeviation = null;

                // Without a view model the field stays null, and the waveform row ends up GONE.
                if (viewModel != null) {
                    // read viewModel.fluke174xDeviceConfiguration
                    viewModelFluke174xDeviceConfiguration = viewModel.fluke174xDeviceConfiguration;
                }
                // Observing the ObservableField itself under id 5 means a later set() on it raises
                // flag 5 and re-runs this branch.
                updateRegistration(5, viewModelFluke174xDeviceConfiguration);
                // Each step is null-guarded, so an unset configuration or missing events never
                // throws and simply hides the waveform row.
                if (viewModelFluke174xDeviceConfiguration != null) {
                    // read viewModel.fluke174xDeviceConfiguration.get()
                    viewModelFluke174xDeviceConfigurationGet = viewModelFluke174xDeviceConfiguration.get();
                }
                if (viewModelFluke174xDeviceConfigurationGet != null) {
                    // read viewModel.fluke174xDeviceConfiguration.get().getEvents()
                    viewModelFluke174xDeviceConfigurationGetEvents = viewModelFluke174xDeviceConfigurationGet.getEvents();
                }
                if (viewModelFluke174xDeviceConfigurationGetEvents != null) {
                    // read viewModel.fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation()
                    viewModelFluke174xDeviceConfigurationGetEventsWaveformDeviation = viewModelFluke174xDeviceConfigurationGetEvents.getWaveformDeviation();
                }


                        // read (viewModel.fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation()) != null
                        boolean viewModelFluke174xDeviceConfigurationGetEventsWaveformDeviationJavaLangObjectNull = (viewModelFluke174xDeviceConfigurationGetEventsWaveformDeviation) != (null);
                    if((dirtyFlags & 0xc0020L) != 0) {
                        if(viewModelFluke174xDeviceConfigurationGetEventsWaveformDeviationJavaLangObjectNull) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                        // read viewModel.fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation() != null ? View.VISIBLE : View.GONE
                        eventTriggerWaveformGetRootVISIBLEVISIBLEGONE = ((viewModelFluke174xDeviceConfigurationGetEventsWaveformDeviationJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            }
            // 0xc744d is the union of the seven label masks, so the map is fetched whenever any
            // single label entry must be re-read.
            if ((dirtyFlags & 0xc744dL) != 0) {

                if (viewModel != null) {
                    // read viewModel.mDataMap
                    viewModelMDataMap = viewModel.mDataMap;
                }
                // Observes the map under id 13; changes to its contents then set flag 13 and force
                // all seven lookups.
                updateRegistration(13, viewModelMDataMap);

                // Example: if only the inrush label object changed (flag 0), 0xc2001 matches, only
                // "inrush" is looked up, and only eventTriggerInrush gets a new label model.
                if ((dirtyFlags & 0xc2001L) != 0) {
                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get("inrush")
                        viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC = viewModelMDataMap.get("inrush");
                    }
                    // Re-registering each time means that when the map now holds a different
                    // object for a key, the binding watches the new object and not the old one.
                    updateRegistration(0, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC);
                }
                if ((dirtyFlags & 0xc2004L) != 0) {
                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get("signaling")
                        viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV = viewModelMDataMap.get("signaling");
                    }
                    updateRegistration(2, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV);
                }
                if ((dirtyFlags & 0xc2008L) != 0) {
                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get("rvc")
                        viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC = viewModelMDataMap.get("rvc");
                    }
                    updateRegistration(3, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC);
                }
                if ((dirtyFlags & 0xc2040L) != 0) {
                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get("interruption")
                        viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION = viewModelMDataMap.get("interruption");
                    }
                    updateRegistration(6, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION);
                }
                if ((dirtyFlags & 0xc2400L) != 0) {
                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get("swell")
                        viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL = viewModelMDataMap.get("swell");
                    }
                    updateRegistration(10, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL);
                }
                if ((dirtyFlags & 0xc3000L) != 0) {
                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get("dip")
                        viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP = viewModelMDataMap.get("dip");
                    }
                    updateRegistration(12, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP);
                }
                // The waveform row's label comes from the "waveshape" key, unlike the other rows,
                // whose masks pair one key with one row.
                if ((dirtyFlags & 0xc6000L) != 0) {
                    if (viewModelMDataMap != null) {
                        // read viewModel.mDataMap.get("waveshape")
                        viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD = viewModelMDataMap.get("waveshape");
                    }
                    updateRegistration(14, viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD);
                }
            }
        }
        // Setters use the same masks as the reads above, so a local that is still null is never
        // pushed unless it really was read as null.
        if ((dirtyFlags & 0xc0010L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // The dip row's label is pushed on flag 12 or 13 or a new model.
        if ((dirtyFlags & 0xc3000L) != 0) {

            this.eventTriggerDip.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsDIP);
        }
        // All seven rows get the same view model, but only when the model is new or everything is
        // invalidated; changes to labels alone never re-push it.
        if ((dirtyFlags & 0xc0000L) != 0) {

            this.eventTriggerDip.setViewModel(viewModel);
            this.eventTriggerInrush.setViewModel(viewModel);
            this.eventTriggerInterruption.setViewModel(viewModel);
            this.eventTriggerMsv.setViewModel(viewModel);
            this.eventTriggerRvc.setViewModel(viewModel);
            this.eventTriggerSwell.setViewModel(viewModel);
            this.eventTriggerWaveform.setViewModel(viewModel);
        }
        // Each remaining row gets its own map entry; a missing key passes null to that row.
        if ((dirtyFlags & 0xc2001L) != 0) {

            this.eventTriggerInrush.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsIC);
        }
        if ((dirtyFlags & 0xc2040L) != 0) {

            this.eventTriggerInterruption.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsINTERRUPTION);
        }
        if ((dirtyFlags & 0xc2004L) != 0) {

            this.eventTriggerMsv.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsMSV);
        }
        if ((dirtyFlags & 0xc2008L) != 0) {

            this.eventTriggerRvc.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsRVC);
        }
        if ((dirtyFlags & 0xc2400L) != 0) {

            this.eventTriggerSwell.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsSWELL);
        }
        if ((dirtyFlags & 0xc6000L) != 0) {

            this.eventTriggerWaveform.setLabelModel(viewModelMDataMapGetComFlukeUtilConstantsFc174xConstantsWD);
        }
        // Only the waveform row can be hidden; the other six are never given a visibility here.
        if ((dirtyFlags & 0xc0020L) != 0) {

            // Example: with events present but no waveform deviation, the value is GONE and the
            // included row's root view disappears.
            this.eventTriggerWaveform.getRoot().setVisibility(eventTriggerWaveformGetRootVISIBLEVISIBLEGONE);
        }
        // Flag 19 is set only by invalidateAll, so the listener is attached on the first pass and
        // on later full invalidations, not on data changes.
        if ((dirtyFlags & 0x80000L) != 0) {

            // Clicks on this view go through mCallback126 to _internalCallbackOnClick.
            this.mboundView2.setOnClickListener(mCallback126);
        }
        // Children bind after this binding has pushed their variables, so each one sees the new
        // label and view model in this same pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(eventTriggerDip);
        executeBindingsOn(eventTriggerSwell);
        executeBindingsOn(eventTriggerInterruption);
        executeBindingsOn(eventTriggerRvc);
        executeBindingsOn(eventTriggerMsv);
        executeBindingsOn(eventTriggerWaveform);
        executeBindingsOn(eventTriggerInrush);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xEventTriggersModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read into a local first, so a concurrent setViewModel cannot null it
        // between the check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any view model is set does nothing.
        if (viewModelJavaLangObjectNull) {



            // sourceId is not checked because mCallback126 is the only callback and it uses source
            // id 1.
            viewModel.setDefaults();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mDataMap.get("inrush")
        flag 1 (0x2L): eventTriggerRvc
        flag 2 (0x4L): viewModel.mDataMap.get("signaling")
        flag 3 (0x8L): viewModel.mDataMap.get("rvc")
        flag 4 (0x10L): viewModel.updateActionBar()
        flag 5 (0x20L): viewModel.fluke174xDeviceConfiguration
        flag 6 (0x40L): viewModel.mDataMap.get("interruption")
        flag 7 (0x80L): eventTriggerInrush
        flag 8 (0x100L): eventTriggerSwell
        flag 9 (0x200L): eventTriggerWaveform
        flag 10 (0x400L): viewModel.mDataMap.get("swell")
        flag 11 (0x800L): eventTriggerDip
        flag 12 (0x1000L): viewModel.mDataMap.get("dip")
        flag 13 (0x2000L): viewModel.mDataMap
        flag 14 (0x4000L): viewModel.mDataMap.get("waveshape")
        flag 15 (0x8000L): customActionBar
        flag 16 (0x10000L): eventTriggerMsv
        flag 17 (0x20000L): eventTriggerInterruption
        flag 18 (0x40000L): viewModel
        flag 19 (0x80000L): null
        flag 20 (0x100000L): viewModel.fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation() != null ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.fluke174xDeviceConfiguration.get().getEvents().getWaveformDeviation() != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
