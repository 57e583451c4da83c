/*
 * Binds an FC174x time-sync screen to an FC174xTimeSyncModel. It updates a date text, a toolbar
 * and three radio buttons, and sends clicks back to the model. Setting the model and any change in
 * its observables (mNTP, mGPS, mPhoneTime, mValue, updateActionBar) set bits in mDirtyFlags under
 * a lock and request a rebind. executeBindings then takes and clears those bits and refreshes only
 * the views that depend on them. The included toolbar binding gets the model's ToolBarModel, and
 * it is invalidated, flushed and given the lifecycle owner together with this binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.generated.callback.OnClickListener;

public class ActivityFc174xTimeSyncScreenBindingImpl extends ActivityFc174xTimeSyncScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The ten slots match the bindings array from mapBindings; the root layout in slot 0
        // includes the toolbar layout, and that toolbar's binding goes into slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"toolbar_binding_layout"}, new int[] {6}, new int[] {R.layout.toolbar_binding_layout});
        // Views that only need looking up by id, with no bound expressions, take slots 7 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.select_method, 8);
        sViewsWithIds.put(R.id.harmonic_type, 9);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    @NonNull
    private final android.widget.RadioButton mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback86;
    /**
     * Each listener's number is the sourceId that _internalCallbackOnClick switches on: 1 and 2
     * for mboundView2 and mboundView3, 3 for mboundView4, 4 for syncTime.
     */
    private final android.view.View.OnClickListener mCallback84;
    private final android.view.View.OnClickListener mCallback85;
    private final android.view.View.OnClickListener mCallback83;

    public ActivityFc174xTimeSyncScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills the ten-slot array that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xTimeSyncScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the count of observable registration slots; ids 0 to 6 here match the cases in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Registering the included binding lets its own changes reach onFieldChange as slot 4.
        setContainedBinding(this.customActionBar);
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // use.
        this.dateValue.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.syncTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback86 = new OnClickListener(this, 4);
        mCallback84 = new OnClickListener(this, 2);
        mCallback85 = new OnClickListener(this, 3);
        mCallback83 = new OnClickListener(this, 1);
        // Schedules the first full bind, so views show model state before any observable changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80, the full-refresh bit, is set. Every mask in executeBindings
                // except 0x800 and 0x200 includes it, so the next pass reads and applies
                // everything, including the one-time click listeners.
                mDirtyFlags = 0x80L;
        }
        // The toolbar binding keeps its own flags, so it has to be invalidated separately.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including branch bits left from a pass, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts; any other id returns false and changes
        // nothing.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel ViewModel) {
        // Moves the observer in slot 6 to the new model, so whole-model change notifications reach
        // onChangeViewModel.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 makes every model-dependent block in executeBindings run again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to dirty bits: 0 updateActionBar 0x1, 1 mNTP 0x2, 2 mPhoneTime 0x4, 3 mValue
        // 0x8, 4 toolbar 0x10, 5 mGPS 0x20, 6 model 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMNTP((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelMPhoneTime((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelMValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 5 :
                return onChangeViewModelMGPS((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only field id 0, a whole-object change, marks the toolbar model dirty; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMNTP(androidx.databinding.ObservableBoolean ViewModelMNTP, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMPhoneTime(androidx.databinding.ObservableBoolean ViewModelMPhoneTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMValue(androidx.databinding.ObservableField<java.lang.String> ViewModelMValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMGPS(androidx.databinding.ObservableBoolean ViewModelMGPS, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * The low bits come from change callbacks. Bits 0x100 to 0x2000 are set only inside this
     * method, to record which side of each mRemoteFlow ternary applies in this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean viewModelMNTP = null;
        boolean viewModelMNTPGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelMValue = null;
        java.lang.String viewModelMValueGet = null;
        boolean viewModelRemoteFlow = false;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow1081 = 0f;
        androidx.databinding.ObservableBoolean viewModelMGPS = null;
        boolean viewModelMGPSGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow = false;
        androidx.databinding.ObservableBoolean viewModelMPhoneTime = null;
        boolean viewModelMPhoneTimeGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlowViewModelMGPSGetFalse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlowViewModelMPhoneTimeGetFalse = false;

        // 0xef is every change bit except 0x10; a toolbar-only change skips all model reads.
        if ((dirtyFlags & 0xefL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel != null ? viewModel.updateActionBar : null
                    viewModelUpdateActionBar = (viewModel != null) ? viewModel.updateActionBar() : null;
                    // read: viewModel.updateActionBar
                    updateRegistration(0, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                        // read viewModel.mNTP
                        viewModelMNTP = viewModel != null ? viewModel.mNTP : null;
                    // read: viewModel.mNTP
                    updateRegistration(1, viewModelMNTP);
                if (viewModelMNTP != null) {
                    // read viewModel.mNTP.get()
                    viewModelMNTPGet = viewModelMNTP.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                        // read viewModel.mValue
                        viewModelMValue = viewModel != null ? viewModel.mValue : null;
                    // read: viewModel.mValue
                    updateRegistration(3, viewModelMValue);
                if (viewModelMValue != null) {
                    // read viewModel.mValue.get()
                    viewModelMValueGet = viewModelMValue.get();
                }
            }
            // mRemoteFlow is a plain boolean with no observer, so a new value shows only when the
            // model notifies a whole change (0x40) or after invalidateAll (0x80). The 0x4 and 0x20
            // bits also enter here because the checked states depend on it.
            if ((dirtyFlags & 0xe4L) != 0) {
                        // read viewModel.mRemoteFlow
                        viewModelRemoteFlow = viewModel != null ? viewModel.mRemoteFlow : false;
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow = viewModelRemoteFlow;
                // Records the mRemoteFlow outcome in branch bits 0x2000 (true) or 0x1000 (false).
                if((dirtyFlags & 0xc0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read !viewModel.mRemoteFlow
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108 = !androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow;
                // Bit 0x200 means remote flow is off, so the GPS value must be read for
                // mboundView2's checked state; 0x100 means it is forced to false.
                if((dirtyFlags & 0xe0L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Bit 0x800 means mPhoneTime must be read for mboundView4; 0x400 means it is
                // forced to false.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.mRemoteFlow ? 0.5f : 1.0f
                androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow1081 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow) ? (0.5f) : (1.0f));
            }
        }
        // mPhoneTime is read and observed only when remote flow is off; otherwise its value is not
        // needed.
        if ((dirtyFlags & 0x800L) != 0) {
                    // read viewModel.mPhoneTime
                    viewModelMPhoneTime = viewModel != null ? viewModel.mPhoneTime : null;
                    // read: viewModel.mPhoneTime
                    updateRegistration(2, viewModelMPhoneTime);
            if (viewModelMPhoneTime != null) {
                // read viewModel.mPhoneTime.get()
                viewModelMPhoneTimeGet = viewModelMPhoneTime.get();
            }
        }
        // The same rule applies to mGPS, which is read only when bit 0x200 was set above.
        if ((dirtyFlags & 0x200L) != 0) {
                    // read viewModel.mGPS
                    viewModelMGPS = viewModel != null ? viewModel.mGPS : null;
                    // read: viewModel.mGPS
                    updateRegistration(5, viewModelMGPS);
            if (viewModelMGPS != null) {
                // read viewModel.mGPS.get()
                viewModelMGPSGet = viewModelMGPS.get();
            }
        }

        // Example: with remote flow on, the 0x100 branch applies, viewModelMGPSGet stays false,
        // and mboundView2 is unchecked whatever mGPS holds.
        if ((dirtyFlags & 0xe0L) != 0) {

                // read !viewModel.mRemoteFlow ? viewModel.mGPS.get() : false
                androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlowViewModelMGPSGetFalse = (androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108) ? (viewModelMGPSGet) : (false);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

                // read !viewModel.mRemoteFlow ? viewModel.mPhoneTime.get() : false
                androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlowViewModelMPhoneTimeGetFalse = (androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108) ? (viewModelMPhoneTimeGet) : (false);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateValue, viewModelMValueGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlowViewModelMGPSGetFalse);
        }
        // Example: a model notify (0x40) with remote flow on gives alpha 0.5, and it disables both
        // mboundView2 and mboundView4 and makes them not clickable. mboundView3 keeps its state.
        if ((dirtyFlags & 0xc0L) != 0) {

            // View.setAlpha exists only from API 11, so older builds skip the dimming but still
            // get the enabled state.
            if(getBuildSdkInt() >= 11) {

                    this.mboundView2.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow1081);
                    this.mboundView4.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow1081);
            }
            this.mboundView2.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108);
            // The third argument also sets clickability, so the click listener stays attached but
            // does nothing while remote flow is on.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView2, mCallback83, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108);
            this.mboundView4.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView4, mCallback85, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlow108);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelMNTPGet);
        }
        // Plain listeners that do not depend on the model are attached only on a full refresh.
        if ((dirtyFlags & 0x80L) != 0) {

            this.mboundView3.setOnClickListener(mCallback84);
            this.syncTime.setOnClickListener(mCallback86);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxViewModelRemoteFlowViewModelMPhoneTimeGetFalse);
        }
        // Flushes the included toolbar binding now, after its model was set above, so both update
        // in the same pass.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.syrirel.fccm.fc174x.viewmodel.FC174xTimeSyncModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source ids map to actions: 4 calls updateSyncTime, and 1, 2 and 3 call onSyncChange with
        // "gps", "ntp_daemon" and "off".
        switch(sourceId) {
            case 4: {

                // A click that arrives before a model is set is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.updateSyncTime();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSyncChange("ntp_daemon");
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSyncChange("off");
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSyncChange("gps");
                }
                break;
            }
        }
    }
}
