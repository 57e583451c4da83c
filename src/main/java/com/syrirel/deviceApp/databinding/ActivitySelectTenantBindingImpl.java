/*
 * Implements the tenant-selection binding. It maps the inflated views into the base-class fields
 * and observes the view model, the toolbar model that the view model returns, and the included
 * header. It then pushes view-model state into the views in executeBindings. Changes are tracked
 * as bits in mDirtyFlags: 0x1 header, 0x2 toolbar model, 0x4 view model and 0x8 full invalidation.
 * Setters and change callbacks set bits and request a rebind, and executeBindings consumes them.
 * Search-field edits flow back to the model through mCallback181, and the clear icon reaches it
 * through OnClickListenerImpl.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.woc.viewmodel.WOCSelectTenantViewModel;

public class ActivitySelectTenantBindingImpl extends ActivitySelectTenantBinding implements com.syrirel.deviceApp.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all. Slot 0, the root, includes toolbar_binding_layout, whose
        // binding is placed in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_binding_layout});
        // rl_search has an id but no binding expression, so it is registered here to be placed in
        // slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_search, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mViewModelOnSearchClearBtnClickAndroidViewViewOnClickListener;
    /**
     * Created once in the constructor. It is installed as the search field's after-text watcher
     * only on a full invalidation (0x8).
     */
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback181;

    public ActivitySelectTenantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySelectTenantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the observed objects routed in onFieldChange: 0 the
        // header, 1 the toolbar model and 2 the view model.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // executeBindings binds the RecyclerView through getCustomViewDataBinding on the binding
        // component, so construction stops here when no component is present.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Clears the tags that mapBindings used to locate these views.
        this.assetSearchText.setTag(null);
        this.clear.setTag(null);
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvTenantList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback181 = new com.syrirel.deviceApp.generated.callback.AfterTextChanged(this, 1);
        // Sets only 0x8 and schedules a rebind. 0x8 lies inside both masks 0xe and 0xc, so the
        // first pass applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the field's all-ones start value. 0x8
                // alone already forces every block in executeBindings.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if any own bit is set or the included header still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 147 is recognized, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id returns false, so callers know nothing was set.
        if (147 == variableId) {
            setViewModel((WOCSelectTenantViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WOCSelectTenantViewModel ViewModel) {
        // Observes the new model as local field 2 and drops the observer on any previous model. A
        // null model just unregisters.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((WOCSelectTenantViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only a notification with field id 0 marks the header dirty. Any other id returns false
        // and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change from the current toolbar model sets 0x2. That re-reads updateActionBar and resets
     * the header's model, but leaves the clear listener and list adapter alone because 0x2 is
     * outside 0xc.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WOCSelectTenantViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. Changes that arrive during binding then
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WOCSelectTenantViewModel viewModel = mViewModel;
        com.syrirel.woc.adapter.MultiTenantListAdapter viewModelTenantListAdapter = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        OnClickListenerImpl viewModelOnSearchClearBtnClickAndroidViewViewOnClickListener = null;

        // Example: after setViewModel alone the flags are 0x4. Both 0x4 & 0xe and 0x4 & 0xc are
        // nonzero, so the listener, adapter and toolbar model are read and applied, while the text
        // watcher (0x8) is left as it is.
        if ((dirtyFlags & 0xeL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel::onSearchClearBtnClick
                    viewModelOnSearchClearBtnClickAndroidViewViewOnClickListener = (((mViewModelOnSearchClearBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSearchClearBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSearchClearBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.getTenantListAdapter()
                    viewModelTenantListAdapter = viewModel.getTenantListAdapter();
                }
            }
            if (viewModel != null) {
                // read viewModel.updateActionBar()
                viewModelUpdateActionBar = viewModel.updateActionBar();
            }

                // Re-registers slot 1 on every such pass, so the binding follows whichever
                // ToolBarModel the view model currently returns. A null model unregisters it.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.assetSearchText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback181, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.clear.setOnClickListener(viewModelOnSearchClearBtnClickAndroidViewViewOnClickListener);
            // With a null view model, a null adapter is passed here and a null click listener
            // above.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.rvTenantList, viewModelTenantListAdapter);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        // Runs the header's own pending bindings after its toolbar model has been set above.
        executeBindingsOn(header);
    }
    // callback impls
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        WOCSelectTenantViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reads mViewModel once into a local, so a concurrent setViewModel cannot make it null
        // between the check and the call. With no model, the edit is not forwarded.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.afterTextChanged(callbackArg_0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WOCSelectTenantViewModel value;
        public OnClickListenerImpl setValue(WOCSelectTenantViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller install no click listener, rather
            // than one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onSearchClearBtnClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
