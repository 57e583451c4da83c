/*
 * Implements the select_account binding by finding the layout's views once, then keeping them in
 * step with a view model through a bit set of dirty flags. A flag is set, and a rebind requested,
 * in two cases: when the view model is set, or when one of four observed slots reports a change
 * (header, toolbar model, view model, continue-enabled field). executeBindings reads and clears
 * the flags under the object's lock and refreshes only the views whose inputs changed. Reused
 * listener objects forward clicks on the tenant row and the continue text to the current view
 * model.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

public class ActivitySelectAccountBindingImpl extends ActivitySelectAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are fourteen binding slots. Index 0 is the root, 1 to 3 are views that carry
        // bindings, 4 is the included toolbar (stored as header) and 5 to 13 are plain views found
        // by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_binding_layout});
        // These ids are resolved by lookup and placed at the given slots; the slots must match the
        // indexes read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_info, 5);
        sViewsWithIds.put(R.id.tv_select_option, 6);
        sViewsWithIds.put(R.id.divider1, 7);
        sViewsWithIds.put(R.id.radio_group, 8);
        sViewsWithIds.put(R.id.radio_btn_fluke_connect, 9);
        sViewsWithIds.put(R.id.radio_btn_woc, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.tv_accounts, 12);
        sViewsWithIds.put(R.id.tv_selected_account, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewModelOnContinueBtnClickAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first bind that needs it and then reused, with only
     * its target view model swapped.
     */
    private OnClickListenerImpl1 mViewModelOnSelectTenantAndroidViewViewOnClickListener;

    public ActivitySelectAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the local field count, matching the observable slots 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[7]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        // Links the header to this binding, so a rebind requested by the header is handled through
        // this one.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the inflation tags from views that mapBindings already processed; the root then
        // gets this binding as its tag.
        this.mboundView0.setTag(null);
        this.rlSelectTenant.setTag(null);
        this.tvEmail.setTag(null);
        this.tvUpdateToGateway.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10) appears in every mask used by executeBindings (0x14, 0x16, 0x1c),
                // so this one bit forces every group to refresh. The assignment replaces any
                // earlier flags rather than adding to them.
                mDirtyFlags = 0x10L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts too, because the header's bindings run from this
        // binding's executeBindings.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the only variable id this binding accepts; any other id leaves the binding
        // unchanged and returns false.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSelectAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSelectAccountViewModel ViewModel) {
        // Slot 2 now observes the new model and drops the observer on the previous one; passing
        // null only removes the observer.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) is part of all three masks in executeBindings, so a new view model
            // refreshes the email, listeners, toolbar model and enabled state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number selects the handler, and each handler turns a change into its own dirty
        // bit; for example, slot 3 becomes 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSelectAccountViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelContinueBtnEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only field id 0 sets the flag and returns true; a change reported with any other field
        // id is ignored.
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
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSelectAccountViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContinueBtnEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelContinueBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared together under the lock. A change that arrives while views
        // are being updated then sets a fresh flag for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmail = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.woc.viewmodel.WOCSelectAccountViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelContinueBtnEnabled = null;
        java.lang.Boolean viewModelContinueBtnEnabledGetJavaLangBoolean = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarJavaLangObjectNullViewModelUpdateActionBar = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelContinueBtnEnabledGet = false;
        OnClickListenerImpl viewModelOnContinueBtnClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnSelectTenantAndroidViewViewOnClickListener = null;

        // 0x14 covers flag 2 and flag 4, so the email and the two listeners are read only when the
        // view model itself changed or everything was invalidated.
        if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                // read (viewModel::onContinueBtnClick)
                viewModelOnContinueBtnClickAndroidViewViewOnClickListener = (((mViewModelOnContinueBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnContinueBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                // read (viewModel::onSelectTenant)
                viewModelOnSelectTenantAndroidViewViewOnClickListener = (((mViewModelOnSelectTenantAndroidViewViewOnClickListener == null) ? (mViewModelOnSelectTenantAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnSelectTenantAndroidViewViewOnClickListener).setValue(viewModel));
        }
        // 0x16 adds flag 1, so a toolbar-model change also lands here. With 0x2 alone, 0x2 & 0x14
        // is 0 and the block above is skipped.
        if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registering slot 1 makes the binding observe whichever toolbar model the view
                // model now returns, or stop observing when that is null.
                updateRegistration(1, viewModelUpdateActionBar);
                viewModelUpdateActionBarJavaLangObjectNullViewModelUpdateActionBar = viewModelUpdateActionBar;
        }
        // 0x1c adds flag 3. A change to the continue-enabled field alone sets 0x8: 0x8 & 0x1c is
        // 8, while 0x8 & 0x14 and 0x8 & 0x16 are both 0. So only this block and the enabled update
        // below run.
        if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.continueBtnEnabled
                    viewModelContinueBtnEnabled = viewModel.getContinueBtnEnabled();
                }
                updateRegistration(3, viewModelContinueBtnEnabled);

                // A null field, or a null Boolean inside it, both end as false after unboxing,
                // which leaves the continue text disabled.
                if (viewModelContinueBtnEnabled != null) {
                    // read viewModel.continueBtnEnabled.get()
                    viewModelContinueBtnEnabledGetJavaLangBoolean = viewModelContinueBtnEnabled.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.continueBtnEnabled.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelContinueBtnEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContinueBtnEnabledGetJavaLangBoolean);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.header.setToolBarModel(viewModelUpdateActionBarJavaLangObjectNullViewModelUpdateActionBar);
        }
        // setValue returns null for a null view model, so the row and the continue text then have
        // their click listeners cleared.
        if ((dirtyFlags & 0x14L) != 0) {
            this.rlSelectTenant.setOnClickListener(viewModelOnSelectTenantAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, viewModelEmail);
            this.tvUpdateToGateway.setOnClickListener(viewModelOnContinueBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tvUpdateToGateway.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelContinueBtnEnabledGet);
        }
        // Runs the header's pending bindings after it has been given the toolbar model; the
        // header's own bit 0x1 is in none of the masks above.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * onClick dereferences this field directly. It is non-null whenever the object is
         * installed as a listener, because setValue with null returns null instead of this object.
         */
        private com.syrirel.woc.viewmodel.WOCSelectAccountViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCSelectAccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onContinueBtnClick(arg0); 
        }
    }
    /**
     * Follows the same pattern as OnClickListenerImpl, but forwards clicks to onSelectTenant
     * instead of onContinueBtnClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCSelectAccountViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCSelectAccountViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectTenant(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel.updateActionBar
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.continueBtnEnabled
        flag 4 (0x10L): null
    flag mapping end*/
}
