/*
 * Binds the manual sensor-add layout to its view model and routes taps on the add-serial text back
 * into that model. Changes travel through one long of dirty bits: the setter and the field-change
 * callbacks OR in bits and request a rebind, and executeBindings takes and clears the bits, then
 * updates only the views those bits cover. Bit 0x1 marks the toolbar model, 0x2 the included
 * toolbar binding, 0x4 the view model and 0x8 a full invalidate. The included toolbar binding is
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class ActivityAddSensorManualScreenBindingImpl extends ActivityAddSensorManualScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; slot 0, the root, includes the toolbar layout, and its binding is
        // placed in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // The serial input has no binding expressions, so it is found by id alone and stored in
        // slot 4.
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.serialNum, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback285;

    public ActivityAddSensorManualScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the five-slot array that the private constructor
        // casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAddSensorManualScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed slots: toolbar model (0), toolbar binding (1) and view model
        // (2), the same three cases onFieldChange handles.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            );
        // Requires a binding component that provides CustomViewDataBinding, because
        // executeBindings calls it for the list decoration and adapter.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        setContainedBinding(this.actionBar);
        // Clears the binding tags that the mapping step used to find these views.
        this.addSerial.setTag(null);
        this.listTeam.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback285 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone forces a full pass, because both masks in executeBindings, 0xd and
                // 0xc, include it.
                mDirtyFlags = 0x8L;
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
        // Pending work in the included toolbar counts as pending here too.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the id this layout accepts for viewModel; any other id returns false, so the
        // caller can tell that nothing was set.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCAddManualSensorVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCAddManualSensorVModel ViewModel) {
        // Observes the new model in slot 2 and drops the listener on the old one, so later
        // whole-object changes on it mark bit 0x4.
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
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCAddManualSensorVModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only fieldId 0, a change to the whole object, dirties the flag; any other field id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCAddManualSensorVModel ViewModel, int fieldId) {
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
            // Copying and clearing under the lock means changes that arrive while binding set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.adapter.WOCSensorListAdapter viewModelAdapter = null;
        com.syrirel.woc.viewmodel.WOCAddManualSensorVModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // 0xd covers the toolbar-model, view-model and full bits. For example, a change to the
        // toolbar model alone (0x1) rereads updateActionBar but skips the adapter, since 0x1 & 0xc
        // is 0.
        if ((dirtyFlags & 0xdL) != 0) {
                if (((dirtyFlags & 0xcL) != 0) && viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }
                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-registers slot 0 on whatever model is now returned, null included, so toolbar
                // changes keep being observed after the view model changes.
                updateRegistration(0, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.actionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full invalidate, since the click listener and the list decoration do
            // not depend on the view model.
            this.addSerial.setOnClickListener(mCallback285);
            mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(this.listTeam, 1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The adapter is null when no view model is set, and it is still passed to the list.
            mBindingComponent.getCustomViewDataBinding().bind(this.listTeam, viewModelAdapter);
        }
        // Runs after the toolbar model has been set, so the toolbar shows the new value in this
        // same pass.
        executeBindingsOn(actionBar);
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.woc.viewmodel.WOCAddManualSensorVModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Taps made before a view model is set do nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.addSerial();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
