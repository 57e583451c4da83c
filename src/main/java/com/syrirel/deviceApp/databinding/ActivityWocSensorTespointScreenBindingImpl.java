/*
 * Connects the test-point screen to a WOCAssetTestPointViewModel. The selected test point id and
 * the change-asset flag decide whether the continue button is enabled and whether it reads
 * continue_text or save. The toolbar model goes to the included action bar, and the view model's
 * adapter is attached to the list. Observable changes set bits in mDirtyFlags under the lock, and
 * executeBindings copies and clears them, then updates only the views whose sections are dirty.
 * Button clicks go through one callback object with id 1 into _internalCallbackOnClick, which
 * calls onSaveButtonClick. The binding component must supply a CustomViewDataBinding, which
 * handles the list's item decoration and adapter binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class ActivityWocSensorTespointScreenBindingImpl extends ActivityWocSensorTespointScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the toolbar layout, whose binding goes into slot 3. The 7 is
        // the total slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // The two labels and the divider have ids but no expressions, so they take slots 4 to 6
        // only to be passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.woc_sensor_label, 4);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.select_testpoint_label, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback168;

    public ActivityWocSensorTespointScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWocSensorTespointScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, ids 0 to 4 in onFieldChange. The toolbar
        // binding from slot 3 becomes actionBar.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Fails at construction unless the binding component supplies a CustomViewDataBinding. The
        // first executeBindings pass calls getCustomViewDataBinding() on it without a null check.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        setContainedBinding(this.actionBar);
        this.continueBtn.setTag(null);
        this.listtestpoints.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback168 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5. Every section mask (0x3e, 0x3a, 0x38, 0x34, 0x30) includes it,
                // and the one-time setup block tests 0x20 alone, so only this call triggers that
                // block.
                mDirtyFlags = 0x20L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is also pending while the included action bar binding still has dirty bits.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is routed to setViewModel. Other ids return false.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel ViewModel) {
        // Observing the view model as local field 4 lets its whole-object changes reach
        // onChangeViewModel.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in masks 0x3a, 0x38, 0x34 and 0x30, so a new view model refreshes every
            // dependent view. It does not rerun the 0x20-only setup.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids map to the registrations: 0 is the action bar, 1 is testPointId, 2 is the toolbar
        // model, 3 is the change-asset flag and 4 is the view model. A true result schedules a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelTestPointId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelIsChangeAssetFlow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ToolbarBindingLayoutBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTestPointId(androidx.databinding.ObservableField<java.lang.String> ViewModelTestPointId, int fieldId) {
        // Only fieldId 0, meaning the observable's value itself changed, marks the test point id
        // dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsChangeAssetFlow(androidx.databinding.ObservableBoolean ViewModelIsChangeAssetFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel ViewModel, int fieldId) {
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
        // Copying and clearing the mask in one locked step keeps changes that arrive during the
        // pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGetContinueTextViewContinueBtnAndroidStringSave = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTestPointId = null;
        com.syrirel.woc.adapter.WOCComponentTestPointAdapter viewModelAdapter = null;
        androidx.databinding.ObservableBoolean viewModelIsChangeAssetFlow = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGet = false;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        boolean viewModelTestPointIdGetIsNullAndNotChangeAssetFlow = false;
        boolean viewModelTestPointIdGetIsNull = false;
        java.lang.String viewModelTestPointIdGet = null;
        com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel viewModel = mViewModel;
        boolean continueBtnEnabled = false;

        if ((dirtyFlags & 0x3eL) != 0) {


            // 0x3a covers flags 1, 3, 4 and 5, so a change in either testPointId or the
            // change-asset flag recomputes both the enabled state and the label.
            if ((dirtyFlags & 0x3aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.testPointId
                        viewModelTestPointId = viewModel.getTestPointId();
                        // read viewModel.isChangeAssetFlow()
                        viewModelIsChangeAssetFlow = viewModel.isChangeAssetFlow();
                    }
                    // Registrations follow the current view model's observables on each pass. A
                    // null view model leaves both unregistered.
                    updateRegistration(1, viewModelTestPointId);
                    updateRegistration(3, viewModelIsChangeAssetFlow);


                    // read viewModel.testPointId.get()
                    viewModelTestPointIdGet = viewModelTestPointId != null ? viewModelTestPointId.get() : null;
                    // read viewModel.isChangeAssetFlow().get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGet = viewModelIsChangeAssetFlow != null ? viewModelIsChangeAssetFlow.get() : false;


                    // read viewModel.testPointId.get() == null
                    viewModelTestPointIdGetIsNull = viewModelTestPointIdGet == null;
                    // read viewModel.testPointId.get() == null && !viewModel.isChangeAssetFlow().get()
                    viewModelTestPointIdGetIsNullAndNotChangeAssetFlow = viewModelTestPointIdGetIsNull & !androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGet;
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3aL) != 0) {
                    if(viewModelTestPointIdGetIsNullAndNotChangeAssetFlow) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read !(viewModel.testPointId.get() == null && !viewModel.isChangeAssetFlow().get())
                    continueBtnEnabled = (viewModelTestPointIdGetIsNullAndNotChangeAssetFlow) == false;
                    // read viewModel.isChangeAssetFlow().get() ? @string/continue_text : @string/save
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGetContinueTextViewContinueBtnAndroidStringSave = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGet) ? (continueBtn.getResources().getString(R.string.continue_text)) : (continueBtn.getResources().getString(R.string.save)));
            }
            // 0x34 covers flags 2, 4 and 5.
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(2, viewModelUpdateActionBar);
            }
            // The adapter is not observed, so 0x30 rereads it only for a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0x30L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.actionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x3aL) != 0) {

            this.continueBtn.setEnabled(continueBtnEnabled);
        }
        // 0x38 does not include the testPointId bit 0x2, so selecting a test point leaves the
        // button text unchanged.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueBtn, androidxDatabindingViewDataBindingSafeUnboxViewModelIsChangeAssetFlowGetContinueTextViewContinueBtnAndroidStringSave);
        }
        // This block runs only when invalidateAll has set 0x20. The listener and the list's item
        // decoration are therefore applied once per full invalidation rather than on every rebind.
        if ((dirtyFlags & 0x20L) != 0) {

            this.continueBtn.setOnClickListener(mCallback168);
            mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(listtestpoints, 1);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Receives the adapter read above, which is null whenever mViewModel is null.
            mBindingComponent.getCustomViewDataBinding().bind(listtestpoints, viewModelAdapter);
        }
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.syrirel.woc.viewmodel.WOCAssetTestPointViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onSaveButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): viewModel.testPointId
        flag 2 (0x4L): viewModel.updateActionBar()
        flag 3 (0x8L): viewModel.isChangeAssetFlow()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isChangeAssetFlow().get() ? @string/continue_text : @string/save
        flag 7 (0x80L): viewModel.isChangeAssetFlow().get() ? @string/continue_text : @string/save
        flag 8 (0x100L): viewModel.testPointId.get() == null && !viewModel.isChangeAssetFlow().get()
        flag 9 (0x200L): viewModel.testPointId.get() == null && !viewModel.isChangeAssetFlow().get()
    flag mapping end*/
}
