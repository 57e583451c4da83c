/*
 * Binds the factory-reset screen: a root LinearLayout, an included toolbar layout and a TextView
 * whose click asks the view model to reset. The view model and the toolbar model it returns from
 * updateActionBar() are observed as local fields 1 and 0, and a change to either sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the lock,
 * pushes the toolbar model into the included binding and, on a full invalidation, attaches the
 * click listener. The included toolbar binding is invalidated, flushed and given the lifecycle
 * owner together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFc174xFactoryResetScreenBindingImpl extends ActivityFc174xFactoryResetScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Layout slot 0 (the root) includes toolbar_binding_layout, whose binding lands in
        // bindings[2]. The three slots are the root, the TextView and the toolbar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback56;

    public ActivityFc174xFactoryResetScreenBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xFactoryResetScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 for the toolbar model and id 1 for the view model,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2];
        // Registers the toolbar binding as a child so that its rebinds run through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback56 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x4, which still drives every branch of the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full pass: 0x4 & 0x7 re-reads the toolbar model, and
                // 0x4 & 0x4 attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so a caller waiting for a settled
        // screen waits for it too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted; any other id returns false and changes nothing.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel ViewModel) {
        // Moves observation from the previous view model to this one, so changes on a dropped
        // model no longer mark this binding dirty.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-reads the toolbar model, but 0x2 & 0x4 is 0, so the click listener is not
            // attached again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar gets the same owner so its observers follow the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only field id 0 marks the model as changed; other property ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
            }
                // Runs even when the view model is null, which drops any earlier toolbar-model
                // registration.
                updateRegistration(0, viewModelUpdateActionBar);


                mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback56);
        }
        // Flushes the included toolbar now so it shows the model that was just set.
        executeBindingsOn(mboundView0);
    }
    @SuppressWarnings("unchecked")
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.syrirel.fccm.fc174x.viewmodel.FC174xFactoryResetViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before a view model is set, or after it is set to null, does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.doReset();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
