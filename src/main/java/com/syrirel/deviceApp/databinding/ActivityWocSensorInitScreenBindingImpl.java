/*
 * Binds the sensor-setup screen layout to a WOCAddSensorsScreenViewModel. It keeps a bitmask of
 * dirty inputs, recomputes only the view values whose inputs changed, and routes clicks and the
 * checkbox back to the view model. Observed objects are registered under local field ids 0 to 4,
 * and a change in one sets its bit through onFieldChange. executeBindings later copies and clears
 * the mask under the lock before touching views. Bit 0x20 is set only by invalidateAll and forces
 * every branch, including the one-time listener setup. The included toolbar binding is
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityWocSensorInitScreenBindingImpl extends ActivityWocSensorInitScreenBinding implements com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener.Listener, com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single included layout: the toolbar layout fills slot 7 of the bindings array
     * and sits inside the root view at slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to slots 8 to 15 of the 16-slot bindings
     * array so mapBindings can place them by id; slots 1 to 6 hold the bound views whose tags the
     * constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.autoDetect, 8);
        sViewsWithIds.put(R.id.switch_1, 9);
        sViewsWithIds.put(R.id.divider1, 10);
        sViewsWithIds.put(R.id.manual_add_layout, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.divider2, 13);
        sViewsWithIds.put(R.id.sensorListLayout, 14);
        sViewsWithIds.put(R.id.divider3, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback227;
    /**
     * Each listener calls back into this object with its own index (3 for the checkbox, 1, 2 and 4
     * for clicks), which the _internalCallback methods use to choose the view-model call; they are
     * created once and attached only when bit 0x20 is dirty.
     */
    private final android.view.View.OnClickListener mCallback225;
    private final android.view.View.OnClickListener mCallback228;
    private final android.view.View.OnClickListener mCallback226;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills a 16-slot array from sIncludes and sViewsWithIds,
     * and the private constructor then unpacks it.
     */
    public ActivityWocSensorInitScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 5 as the number of local observable fields, matching ids 0 to 4 in onFieldChange, and
     * casts each slot to the view type the superclass field expects.
     */
    private ActivityWocSensorInitScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.Switch) bindings[9]
            );
        // Fails early when the binding component cannot supply CustomViewDataBinding, because
        // executeBindings calls mBindingComponent.getCustomViewDataBinding() for the list view.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(this.actionBar);
        // Clears the tags that located these views, now that each view is held in a field.
        this.continueBtn.setTag(null);
        this.listTeam.setTag(null);
        this.manualAdd.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.qrcode.setTag(null);
        this.sensorListCheckbox.setTag(null);
        setRootTag(root);
        // listeners
        mCallback227 = new com.syrirel.deviceApp.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback225 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback228 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 4);
        mCallback226 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        // Runs last so the first executeBindings sets text, listeners and the adapter in one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, but every mask tested in executeBindings includes 0x20, so
                // this alone forces a full rebind; the toolbar is refreshed through its own
                // invalidateAll below.
                mDirtyFlags = 0x20L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any bit is dirty here or if the toolbar binding reports pending work
        // of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted; any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable does not belong here.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel ViewModel) {
        // Moves the change registration from the previous view model to this one under field id 3,
        // so later notifications from the view model itself set bit 0x8.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of the adapter, toolbar, select-all and count masks, so a new view
            // model refreshes all of them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id passed to updateRegistration: 0 toolbar binding, 1
        // toolbar model, 2 select-all flag, 3 view model, 4 selected count. Each handler sets one
        // bit only when fieldId is 0 and returns whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelMSelectAll((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel) object, fieldId);
            case 4 :
                return onChangeViewModelMCountSensorsSelected((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1, which no mask in executeBindings tests; the toolbar's own contents are
     * refreshed by executeBindingsOn(actionBar).
     */
    private boolean onChangeActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSelectAll(androidx.databinding.ObservableBoolean ViewModelMSelectAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCountSensorsSelected(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMCountSensorsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a change that arrives during binding sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelMSelectAllGet = false;
        java.lang.String viewModelMTeamPlaceholderGetTeamPlaceHolderJavaLangString = null;
        java.lang.Integer javaLangIntegerMCountSensorsSelected = null;
        com.syrirel.woc.adapter.WOCAddedSensorListAdapter viewModelAdapter = null;
        java.lang.String viewModelMTeamPlaceholderGetTeamPlaceHolderJavaLangStringContinueBtnAndroidStringContinueWithSensorsJavaLangObjectJavaLangInteger = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMCountSensorsSelected = null;
        androidx.databinding.ObservableBoolean viewModelMSelectAll = null;
        com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // 0x3e covers bits 0x2 through 0x20, that is every input that needs a value read from the
        // view model.
        if ((dirtyFlags & 0x3eL) != 0) {

            // 0x28 is the view-model bit plus a full rebind, so the adapter is replaced only then
            // and not when the count or the flag changes.
            if ((dirtyFlags & 0x28L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
            }
            // 0x2a adds bit 0x2, so a change inside the toolbar model also re-reads it.
            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registers on every read, so if updateActionBar() returns a different model
                // the old one no longer triggers rebinds.
                updateRegistration(1, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.mSelectAll
                    viewModelMSelectAll = viewModel.getMSelectAll();
                }
                updateRegistration(2, viewModelMSelectAll);


                // With no view model or no flag object, the checkbox falls back to unchecked.
                if (viewModelMSelectAll != null) {
                    // read viewModel.mSelectAll.get()
                    viewModelMSelectAllGet = viewModelMSelectAll.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mCountSensorsSelected
                    viewModelMCountSensorsSelected = viewModel.getMCountSensorsSelected();
                }
                updateRegistration(4, viewModelMCountSensorsSelected);


                // A null field or value leaves the count null; safeUnbox below turns it into 0,
                // which disables the continue button.
                if (viewModelMCountSensorsSelected != null) {
                    // read viewModel.mCountSensorsSelected.get()
                    javaLangIntegerMCountSensorsSelected = viewModelMCountSensorsSelected.get();
                }


                // format R.string.continue_with_sensors with the selected sensor count
                viewModelMTeamPlaceholderGetTeamPlaceHolderJavaLangStringContinueBtnAndroidStringContinueWithSensorsJavaLangObjectJavaLangInteger = java.lang.String.format(continueBtn.getResources().getString(R.string.continue_with_sensors), javaLangIntegerMCountSensorsSelected);
                // R.string.sensor_list_text followed by the selected sensor count in brackets
                viewModelMTeamPlaceholderGetTeamPlaceHolderJavaLangString = (mboundView3.getResources().getString(R.string.sensor_list_text) + " (" + (javaLangIntegerMCountSensorsSelected != null ? javaLangIntegerMCountSensorsSelected.toString() : null) + ")");
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            this.actionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Example: a count of 3 enables the button (3 > 0), formats
            // R.string.continue_with_sensors with 3, and shows sensor_list_text followed by "
            // (3)"; a null count shows the word null inside the brackets.
            this.continueBtn.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(javaLangIntegerMCountSensorsSelected) > 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueBtn, viewModelMTeamPlaceholderGetTeamPlaceHolderJavaLangStringContinueBtnAndroidStringContinueWithSensorsJavaLangObjectJavaLangInteger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMTeamPlaceholderGetTeamPlaceHolderJavaLangString);
        }
        // Listeners and the list divider do not depend on view-model data, so they are attached
        // only on a full rebind; each listener reads mViewModel when it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            this.continueBtn.setOnClickListener(mCallback228);
            this.mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(this.listTeam, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
            this.manualAdd.setOnClickListener(mCallback226);
            this.qrcode.setOnClickListener(mCallback225);
            // Passing null for the attribute-change hook sets only mCallback227 as the checkbox
            // listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sensorListCheckbox, mCallback227, null);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Hands the current adapter, possibly null, to the custom binding component for the
            // list.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.listTeam, viewModelAdapter);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the box only when the state differs,
            // and such a change fires mCallback227 and so selectAllSensors.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sensorListCheckbox, viewModelMSelectAllGet);
        }
        // Runs the toolbar child's pending bindings last, after its model was set above.
        executeBindingsOn(actionBar);
    }
    // Callback Functions
    @Override
    public final void _internalCallbackOnCheckedChanged(int baseLSListenerIndex, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel viewModel = mViewModel;
        // This binding has only one checked-change listener, so the index is not inspected; the
        // button and its new state go to selectAllSensors with true as the third argument.
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.selectAllSensors(callbackArg_0, callbackArg_1, true);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int baseLSListenerIndex, android.view.View callbackArg_0) {
        // Indices match the constructor: 1 QR code view, 2 manual-add view, 4 continue button;
        // with no view model set a click does nothing.
        switch(baseLSListenerIndex) {
            case 1: {
                com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel) != null;
                if (viewModelNotNull) {
                    viewModel.launchQRScan();
                }
                break;
            }
            case 2: {
                com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel) != null;
                if (viewModelNotNull) {
                    viewModel.launchManualAdd();
                }
                break;
            }
            case 4: {
                com.syrirel.woc.viewmodel.WOCAddSensorsScreenViewModel viewModel = mViewModel;
                boolean viewModelNotNull = (viewModel) != null;
                if (viewModelNotNull) {
                    viewModel.assignDevices();
                }
                break;
            }
        }
    }
}
