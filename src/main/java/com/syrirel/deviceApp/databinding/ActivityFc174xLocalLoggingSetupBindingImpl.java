/*
 * Binds a logging-setup screen to its memory view model and sends the screen's events back to it.
 * Values go out to switches, spinners, text views and a progress bar: start and end dates and
 * times, two on/off flags, a circular-buffer flag, progress, a duration list, a memory-available
 * string and a template standard. setViewModel and executeBindings register each observable in its
 * own numbered slot, so a later change reaches onFieldChange, which sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings then takes and clears those bits, recomputes only the
 * groups that depend on them, and applies them. Clicks, switch toggles and spinner selections go
 * to view-model methods, and the included toolbar binding is kept in step.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements three listener interfaces so one object receives every view event. Each listener
 * object built in the constructor carries a source id, and the matching _internalCallback method
 * switches on that id to choose the view-model method to call.
 */
public class ActivityFc174xLocalLoggingSetupBindingImpl extends ActivityFc174xLocalLoggingSetupBinding implements com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener, com.syrirel.deviceApp.generated.callback.OnItemSelected.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Only one layout is included: the root, slot 0, includes the toolbar layout, and that
        // binding lands at index 20 of the 27-entry bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, new String[]{"toolbar_binding_layout"}, new int[]{20}, new int[]{com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views that have ids but no binding expressions take indices 21 to 26. They come after
        // the bound views 0 to 19 and the include at 20, which is why 27 slots are used
        // throughout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.standard_layout, 21);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.standard_type, 22);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.start_date_title, 23);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.start_time_title, 24);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.end_date_title, 25);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.end_time_title, 26);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The mboundView fields hold views that carry expressions or listeners but are reached only
     * through these private fields; the index in each name is its position in the bindings array.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView10;
    @NonNull
    private final android.widget.Switch mboundView13;
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView17;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.Spinner mboundView5;
    @NonNull
    private final android.widget.Switch mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    // listeners
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback116;
    /**
     * Each listener is built once in the constructor and never rebuilt, because it reads
     * mViewModel at the moment the event fires rather than capturing it.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback120;
    @NonNull
    private final android.view.View.OnClickListener mCallback117;
    @NonNull
    private final android.view.View.OnClickListener mCallback121;
    @NonNull
    private final android.view.View.OnClickListener mCallback118;
    @NonNull
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback114;
    @NonNull
    private final androidx.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected mCallback115;
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback119;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills a 27-entry array laid out as sIncludes and
     * sViewsWithIds describe; the private constructor then unpacks that array.
     */
    public ActivityFc174xLocalLoggingSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xLocalLoggingSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observable slots, matching ids 0 to 11 in onFieldChange. The array
        // indices cast here must stay in step with the layout; a wrong index gives a
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 12
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[24]
            );
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(this.customActionBar);
        // Clearing each tag removes the marker mapBindings used to locate the view, leaving the
        // tag free once binding is set up.
        this.endDate.setTag(null);
        this.endDateIcon.setTag(null);
        this.endTime.setTag(null);
        this.endTimeIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.Switch) bindings[13];
        // Unlike the other bound views, both switches get the string "0" as their tag rather than
        // null.
        this.mboundView13.setTag("0");
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.RelativeLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Spinner) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Switch) bindings[6];
        this.mboundView6.setTag("0");
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.pbColored.setTag(null);
        this.standardDropDown.setTag(null);
        this.startDate.setTag(null);
        this.startDateIcon.setTag(null);
        this.startTime.setTag(null);
        this.startTimeIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback116 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 3);
        // Source ids 1 to 8 pair each listener with a case in the _internalCallback methods. Ids 1
        // and 2 are spinner selections, 3 and 6 are switch toggles, and 4, 5, 7 and 8 are icon
        // clicks.
        mCallback120 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 7);
        mCallback117 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback121 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 8);
        mCallback118 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 5);
        mCallback114 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 1);
        mCallback115 = new com.syrirel.deviceApp.generated.callback.OnItemSelected(this, 2);
        mCallback119 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 6);
        // Runs last, after every listener exists, so the first executeBindings pass has non-null
        // listeners to attach.
        invalidateAll();
    }

    /**
     * Assigns 0x1000 rather than ORing it in. That single bit makes every group in executeBindings
     * run, because every group mask includes it, so any finer bits set earlier are redundant.
     * During construction it also replaces the all-ones starting value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under this lock both here and by the change handlers and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // The toolbar binding keeps its own dirty flags, so it must be invalidated separately.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending if either this binding or the included toolbar has unapplied
        // changes.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id accepted. Any other id leaves the state untouched and
        // returns false, so the caller can tell the variable was not handled here.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel ViewModel) {
        // Slot 10 watches the view-model object itself. Registering a different object replaces
        // the old listener, and registering null removes it.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is part of every recompute mask in executeBindings, so a new view model
            // refreshes all derived values on the next pass.
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that the variable changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar binding works with the same lifecycle owner as this
        // screen.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number given to updateRegistration. Each slot owns the dirty bit 1
     * shifted left by that number: slot 0 is 0x1, slot 5 is 0x20 and slot 11 is 0x800. Returning
     * true asks for a rebind; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMCircBuffMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMStartDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMStartTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMEndDate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelMSetStartDateTime((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                // Slot 7's bit, 0x80, is left out of the 0x1f7f mask in executeBindings. A
                // toolbar-only change therefore recomputes nothing here and is applied by
                // executeBindingsOn.
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 8 :
                return onChangeViewModelMProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelMDurations((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel) object, fieldId);
            case 11 :
                return onChangeViewModelMSetEndDateTime((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other field id is ignored and no rebind
        // follows. Every handler below keeps the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCircBuffMode(androidx.databinding.ObservableBoolean ViewModelMCircBuffMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMStartDate(androidx.databinding.ObservableField<java.lang.String> ViewModelMStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMStartTime(androidx.databinding.ObservableField<java.lang.String> ViewModelMStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEndDate(androidx.databinding.ObservableField<java.lang.String> ViewModelMEndDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMEndTime(androidx.databinding.ObservableField<java.lang.String> ViewModelMEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSetStartDateTime(androidx.databinding.ObservableBoolean ViewModelMSetStartDateTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMProgress(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDurations(androidx.databinding.ObservableList<java.lang.String> ViewModelMDurations, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Because only fieldId 0 sets 0x400, a view-model notification sent under a specific property
     * id does not refresh the screen.
     */
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSetEndDateTime(androidx.databinding.ObservableBoolean ViewModelMSetEndDateTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change that arrives mid-pass sets fresh
     * bits and schedules another pass instead of being lost. The local copy gains bits above
     * 0x1000 while values are computed; those bits never reach mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at defaults. A default never reaches a view, because each apply block below
        // tests the same mask as the compute group that fills its value.
        java.lang.String viewModelMEndDateGet = null;
        boolean viewModelMSetStartDateTimeGet = false;
        int viewModelMSetStartDateTimeViewVISIBLEViewGONE = 0;
        float viewModelMSetStartDateTimeFloat10F05F = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMCircBuffModeGet = false;
        boolean viewModelMCircBuffModeNot = false;
        float viewModelMCircBuffModeFloat05F10F = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMProgressGet = 0;
        java.lang.String viewModelMStartDateGet = null;
        java.lang.String viewModelMStartTimeGet = null;
        java.lang.String viewModelMEndTimeGet = null;
        java.lang.String viewModelMemoryAvailableGet = null;
        java.lang.String standardConfigurationMetadataTemplateStandardValue = null;
        boolean standardConfigurationMetadataTemplateStandardEN50160 = false;
        boolean standardConfigurationMetadataTemplateStandardIEEE519 = false;
        int standardConfigurationMetadataTemplateStandardIEEE519Buffer = 0;
        androidx.databinding.ObservableList<java.lang.String> viewModelMDurations = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        boolean viewModelMSetEndDateTimeGet = false;
        int viewModelMSetEndDateTimeViewVISIBLEViewGONE = 0;
        int viewModelMSetEndDateTimeViewGONEViewVISIBLE = 0;
        float viewModelMSetEndDateTimeFloat10F05F = 0;
        com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel viewModel = mViewModel;

        // 0x1f7f covers every bit from 0x1 to 0x1000 except the toolbar's 0x80. For example, a
        // change to mStartDate sets 0x4: this test passes, only the 0x1404 group recomputes, and
        // only startDate's text is set.
        if ((dirtyFlags & 0x1f7fL) != 0) {


            // Each group's mask is its slot bit plus 0x400 and 0x1000, so the group runs when that
            // observable changes, when the view model is replaced, or on a full invalidation.
            if ((dirtyFlags & 0x1401L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                // Registering again on every pass of the group means a replaced observable
                // instance is watched from then on. With no view model, the slot is registered
                // with null and stops listening.
                updateRegistration(0, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x1402L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelMCircBuffMode = null;
                    if (viewModel != null) {
                        // read viewModel.mCircBuffMode
                        viewModelMCircBuffMode = viewModel.mCircBuffMode;
                    }
                updateRegistration(1, viewModelMCircBuffMode);


                    // A missing mCircBuffMode reads as false, which leaves the controls enabled
                    // and standardDropDown at position 0.
                    if (viewModelMCircBuffMode != null) {
                        // read viewModel.mCircBuffMode.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelMCircBuffModeGet = viewModelMCircBuffMode.get();
                    }
                    if((dirtyFlags & 0x1402L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelMCircBuffModeGet) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x80000L;
                                dirtyFlags |= 0x2000000L;
                        }
                    }


                    // read viewModel.mCircBuffMode.get() ? 0.5f : 1f
                    viewModelMCircBuffModeFloat05F10F = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMCircBuffModeGet) ? (0.5f) : (1f));
                    // read !viewModel.mCircBuffMode.get()
                    viewModelMCircBuffModeNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelMCircBuffModeGet;
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelMStartDate = null;
                    if (viewModel != null) {
                        // read viewModel.mStartDate
                        viewModelMStartDate = viewModel.mStartDate;
                    }
                updateRegistration(2, viewModelMStartDate);


                    if (viewModelMStartDate != null) {
                        // read viewModel.mStartDate.get()
                        viewModelMStartDateGet = viewModelMStartDate.get();
                    }
            }
            // getCurrentConfig and getMemoryAvailable are plain calls with no slot registered for
            // them. Their results refresh only when 0x400 or 0x1000 is set, not when the
            // configuration changes on its own.
            if ((dirtyFlags & 0x1400L) != 0) {
                        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration standardConfiguration = null;
                        if (viewModel != null) {
                            // read viewModel.getCurrentConfig()
                            standardConfiguration = viewModel.getCurrentConfig();
                            // read viewModel.getMemoryAvailable()
                            viewModelMemoryAvailableGet = viewModel.getMemoryAvailable();
                        }


                        // Any link in the configuration chain may be null. A null anywhere leaves
                        // the template standard null, which equals neither string, so the duration
                        // spinner's position becomes 0.
                        fluke.com.flukewifisdk.device.fluke174x.Fluke174xDeviceConfiguration.MetaData standardConfigurationMetadata = null;
                        if (standardConfiguration != null) {
                            // read viewModel.getCurrentConfig().getMetaData()
                            standardConfigurationMetadata = standardConfiguration.getMetaData();
                        }
                        if (standardConfigurationMetadata != null) {
                            // read viewModel.getCurrentConfig().getMetaData().getTemplateStandard()
                            standardConfigurationMetadataTemplateStandardValue = standardConfigurationMetadata.getTemplateStandard();
                        }
                        // read "EN50160".equals(viewModel.getCurrentConfig().getMetaData().getTemplateStandard())
                        standardConfigurationMetadataTemplateStandardEN50160 = "EN50160".equals(standardConfigurationMetadataTemplateStandardValue);
                    // The EN50160 test is recorded as bit 0x8000000 only when it fails, so the
                    // IEEE519 comparison further down runs only for a template that is not
                    // EN50160.
                    if((dirtyFlags & 0x1400L) != 0) {
                        if(standardConfigurationMetadataTemplateStandardEN50160) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelMStartTime = null;
                    if (viewModel != null) {
                        // read viewModel.mStartTime
                        viewModelMStartTime = viewModel.mStartTime;
                    }
                updateRegistration(3, viewModelMStartTime);


                    if (viewModelMStartTime != null) {
                        // read viewModel.mStartTime.get()
                        viewModelMStartTimeGet = viewModelMStartTime.get();
                    }
            }
            if ((dirtyFlags & 0x1410L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelMEndDate = null;
                    if (viewModel != null) {
                        // read viewModel.mEndDate
                        viewModelMEndDate = viewModel.mEndDate;
                    }
                updateRegistration(4, viewModelMEndDate);


                    if (viewModelMEndDate != null) {
                        // read viewModel.mEndDate.get()
                        viewModelMEndDateGet = viewModelMEndDate.get();
                    }
            }
            if ((dirtyFlags & 0x1420L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> viewModelMEndTime = null;
                    if (viewModel != null) {
                        // read viewModel.mEndTime
                        viewModelMEndTime = viewModel.mEndTime;
                    }
                updateRegistration(5, viewModelMEndTime);


                    if (viewModelMEndTime != null) {
                        // read viewModel.mEndTime.get()
                        viewModelMEndTimeGet = viewModelMEndTime.get();
                    }
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelMSetStartDateTime = null;
                    if (viewModel != null) {
                        // read viewModel.mSetStartDateTime
                        viewModelMSetStartDateTime = viewModel.mSetStartDateTime;
                    }
                updateRegistration(6, viewModelMSetStartDateTime);


                    // A missing mSetStartDateTime, or one reading false, hides the start rows and
                    // icons and leaves the start switch unchecked.
                    if (viewModelMSetStartDateTime != null) {
                        // read viewModel.mSetStartDateTime.get()
                        viewModelMSetStartDateTimeGet = viewModelMSetStartDateTime.get();
                    }
                    if((dirtyFlags & 0x1440L) != 0) {
                        if(viewModelMSetStartDateTimeGet) {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x100000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000000L;
                        }
                    }


                    // read viewModel.mSetStartDateTime.get() ? View.VISIBLE : View.GONE
                    viewModelMSetStartDateTimeViewVISIBLEViewGONE = ((viewModelMSetStartDateTimeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.mSetStartDateTime.get() ? 1f : 0.5f
                    viewModelMSetStartDateTimeFloat10F05F = ((viewModelMSetStartDateTimeGet) ? (1f) : (0.5f));
            }
            // safeUnbox turns a null Integer, whether from an empty field or a missing mProgress,
            // into 0 for setProgress.
            if ((dirtyFlags & 0x1500L) != 0) {
                        androidx.databinding.ObservableField<java.lang.Integer> viewModelMProgress = null;
                        if (viewModel != null) {
                            // read viewModel.mProgress
                            viewModelMProgress = viewModel.mProgress;
                        }
                    updateRegistration(8, viewModelMProgress);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.mProgress.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelMProgressGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMProgress != null ? viewModelMProgress.get() : null);
            }
            if ((dirtyFlags & 0x1600L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mDurations
                            viewModelMDurations = viewModel.mDurations;
                        }
                    // Only the list reference is registered here; the spinner entries are replaced
                    // in the 0x1600 apply block.
                    updateRegistration(9, viewModelMDurations);
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                        androidx.databinding.ObservableBoolean viewModelMSetEndDateTime = null;
                        if (viewModel != null) {
                            // read viewModel.mSetEndDateTime
                            viewModelMSetEndDateTime = viewModel.mSetEndDateTime;
                        }
                    updateRegistration(11, viewModelMSetEndDateTime);


                        // A false or missing mSetEndDateTime hides the end icons and rows and
                        // shows mboundView4 instead.
                        if (viewModelMSetEndDateTime != null) {
                            // read viewModel.mSetEndDateTime.get()
                            viewModelMSetEndDateTimeGet = viewModelMSetEndDateTime.get();
                        }
                        if((dirtyFlags & 0x1c00L) != 0) {
                            if(viewModelMSetEndDateTimeGet) {
                                    dirtyFlags |= 0x10000L;
                                    dirtyFlags |= 0x400000L;
                                    dirtyFlags |= 0x40000000L;
                            }
                            else {
                                    dirtyFlags |= 0x8000L;
                                    dirtyFlags |= 0x200000L;
                                    dirtyFlags |= 0x20000000L;
                            }
                        }


                        // read viewModel.mSetEndDateTime.get() ? View.VISIBLE : View.GONE
                        viewModelMSetEndDateTimeViewVISIBLEViewGONE = ((viewModelMSetEndDateTimeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.mSetEndDateTime.get() ? 1f : 0.5f
                        viewModelMSetEndDateTimeFloat10F05F = ((viewModelMSetEndDateTimeGet) ? (1f) : (0.5f));
                        // read viewModel.mSetEndDateTime.get() ? View.GONE : View.VISIBLE
                        viewModelMSetEndDateTimeViewGONEViewVISIBLE = ((viewModelMSetEndDateTimeGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x8000000L) != 0) {
                // read "IEEE519".equals(viewModel.getCurrentConfig().getMetaData().getTemplateStandard())
                standardConfigurationMetadataTemplateStandardIEEE519 = "IEEE519".equals(standardConfigurationMetadataTemplateStandardValue);
        }
        // Folds the EN50160 match into the IEEE519 flag so that one boolean covers both templates.
        // With "EN50160" the comparison above never ran, and this assignment sets the flag.
        if ((dirtyFlags & 0x1400L) != 0) {
                if (standardConfigurationMetadataTemplateStandardEN50160) {
                        standardConfigurationMetadataTemplateStandardIEEE519 = true;
                }
                if((dirtyFlags & 0x1400L) != 0) {
                    if(standardConfigurationMetadataTemplateStandardIEEE519) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // duration position: 2 for EN50160 or IEEE519 templates, otherwise 0
                standardConfigurationMetadataTemplateStandardIEEE519Buffer = ((standardConfigurationMetadataTemplateStandardIEEE519) ? (2) : (0));
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            // The toolbar binding gets the view model's ToolBarModel, or null when no view model
            // is set.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDate, viewModelMEndDateGet);
        }
        // Listeners are attached only on a full invalidation. setViewModel does not reattach them,
        // which needs no extra step because each callback reads mViewModel when it fires.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.endDateIcon.setOnClickListener(mCallback120);
            this.endTimeIcon.setOnClickListener(mCallback121);
            // A null InverseBindingListener means the switch state flows back only through the
            // view-model callback, with no two-way binding.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView13, mCallback119, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView5, mCallback115, null, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView6, mCallback116, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.standardDropDown, mCallback114, null, null);
            this.startDateIcon.setOnClickListener(mCallback117);
            this.startTimeIcon.setOnClickListener(mCallback118);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.endDateIcon.setVisibility(viewModelMSetEndDateTimeViewVISIBLEViewGONE);
            this.endTimeIcon.setVisibility(viewModelMSetEndDateTimeViewVISIBLEViewGONE);
            // If the bound value differs from the switch's state, setChecked changes it, and the
            // switch's checked-change listener then calls onCheckedChangedEnd with that value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView13, viewModelMSetEndDateTimeGet);
            this.mboundView14.setVisibility(viewModelMSetEndDateTimeViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(viewModelMSetEndDateTimeViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelMSetEndDateTimeViewGONEViewVISIBLE);
            // View.setAlpha needs API level 11, hence the build SDK check before it.
            if(getBuildSdkInt() >= 11) {
                    this.mboundView14.setAlpha(viewModelMSetEndDateTimeFloat10F05F);
                    this.mboundView17.setAlpha(viewModelMSetEndDateTimeFloat10F05F);
            }
        }
        if ((dirtyFlags & 0x1420L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, viewModelMEndTimeGet);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            if(getBuildSdkInt() >= 11) {
                    this.mboundView10.setAlpha(viewModelMSetStartDateTimeFloat10F05F);
                    this.mboundView7.setAlpha(viewModelMSetStartDateTimeFloat10F05F);
            }
            this.mboundView10.setVisibility(viewModelMSetStartDateTimeViewVISIBLEViewGONE);
            // As with the end switch, binding a changed value here can reach onCheckedChanged
            // through the switch's listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelMSetStartDateTimeGet);
            this.mboundView7.setVisibility(viewModelMSetStartDateTimeViewVISIBLEViewGONE);
            this.startDateIcon.setVisibility(viewModelMSetStartDateTimeViewVISIBLEViewGONE);
            this.startTimeIcon.setVisibility(viewModelMSetStartDateTimeViewVISIBLEViewGONE);
        }
        // With circular-buffer mode on, both switches and the duration spinner are made
        // non-interactive and dimmed to 0.5 alpha, and standardDropDown moves to position 1. With
        // it off they are restored to full alpha and position 0 is selected.
        if ((dirtyFlags & 0x1402L) != 0) {

            this.mboundView13.setClickable(viewModelMCircBuffModeNot);
            this.mboundView13.setFocusable(viewModelMCircBuffModeNot);
            this.mboundView5.setClickable(viewModelMCircBuffModeNot);
            this.mboundView5.setFocusable(viewModelMCircBuffModeNot);
            this.mboundView5.setEnabled(viewModelMCircBuffModeNot);
            this.mboundView6.setClickable(viewModelMCircBuffModeNot);
            this.mboundView6.setFocusable(viewModelMCircBuffModeNot);
            // Moving to a different position can make the spinner report a selection, which
            // reaches onSelectMemoryVM with the bound position.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.standardDropDown, androidxDatabindingViewDataBindingSafeUnboxViewModelMCircBuffModeGet ? 1 : 0);
            if(getBuildSdkInt() >= 11) {
                    this.mboundView13.setAlpha(viewModelMCircBuffModeFloat05F10F);
                    this.mboundView5.setAlpha(viewModelMCircBuffModeFloat05F10F);
                    this.mboundView6.setAlpha(viewModelMCircBuffModeFloat05F10F);
            }
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMemoryAvailableGet);
            // The duration spinner's position comes from the template standard computed above: 2
            // or 0.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.mboundView5, standardConfigurationMetadataTemplateStandardIEEE519Buffer);
        }
        if ((dirtyFlags & 0x1600L) != 0) {

            // Replaces the duration spinner's items; this runs when the list reference changes,
            // when the view model is replaced, or on a full invalidation.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.mboundView5, viewModelMDurations);
        }
        if ((dirtyFlags & 0x1500L) != 0) {

            this.pbColored.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelMProgressGet);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDate, viewModelMStartDateGet);
        }
        if ((dirtyFlags & 0x1408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTime, viewModelMStartTimeGet);
        }
        // The toolbar binding applies its own pending work last, after it has received the
        // ToolBarModel above.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel viewModel = mViewModel;

        // Source 3 is the start switch, mboundView6, and source 6 is the end switch, mboundView13.
        // The new checked state is forwarded; while no view model is set, the event is dropped.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCheckedChanged(callbackArg_1);
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCheckedChangedEnd(callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel viewModel = mViewModel;

        // Ids 4 and 5 come from the start date and time icons, and 7 and 8 from the end ones. Each
        // opens the matching picker in the view model and does nothing when none is set.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openStartDatePicker();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openStartTimePicker();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openEndDatePicker();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openEndTimePicker();
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnItemSelected1(int sourceId , android.widget.AdapterView callbackArg_0, android.view.View callbackArg_1, int callbackArg_2, long callbackArg_3) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.fccm.fc174x.viewmodel.FC174xMemoryViewModel viewModel = mViewModel;

        // Only the selected position is forwarded, and the parent view, row view and row id are
        // ignored. Source 1, standardDropDown, goes to onSelectMemoryVM, and source 2, the
        // duration spinner mboundView5, goes to onSelectedDuration.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSelectMemoryVM(callbackArg_2);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSelectedDuration(callbackArg_2);
                }
                break;
            }
        }
    }
}
