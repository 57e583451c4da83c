/*
 * Implements the assign-product binding. It maps the layout's views once at construction, then
 * keeps them in step with the view model through a bit set of dirty flags. Setters and change
 * callbacks only set bits and request a rebind. executeBindings later takes and clears the bits
 * under the lock and updates only the views those bits affect. Clicks on the save view reach
 * _internalCallbackOnClick, which calls updateProductSelection on the current view model. The
 * included toolbar binding is invalidated, given the lifecycle owner and executed along with this
 * binding.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

public class ActivityAssignProductLayoutBindingImpl extends ActivityAssignProductLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four slots in the bindings array: 0 is the root LinearLayout, 1 is save, 2 is
        // the included toolbar binding and 3 is the group license list. Slot 0 declares the
        // include that fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_binding_layout});
        // Views that have an ID but no binding expression are listed here so that mapBindings
        // still fills their slot, here the list at slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grouplicenseList, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    /**
     * Bit meanings: 0x1 is the ToolBarModel from updateActionBar, 0x2 is the view model, 0x4 is
     * the included toolbar binding, and 0x8 means everything. The constructor's invalidateAll
     * replaces this initial value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAssignProductLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAssignProductLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching slots 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (ToolbarBindingLayoutBinding) bindings[2]
            , (ExpandableListView) bindings[3]
            , (TextView) bindings[1]
            );
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.save.setTag(null);
        setRootTag(root);
        // The 1 passed here comes back as sourceId in _internalCallbackOnClick. With only one
        // callback, that method never checks it.
        mCallback98 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. The 0x8 bit alone passes both the 0xb test and the 0x8
                // test in executeBindings, so every binding runs.
                mDirtyFlags = 0x8L;
        }
        // Also invalidates the included toolbar, so it rebinds in the same pass.
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if any bit is set here or the included binding reports pending
            // work.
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
        // Only the variable ID that setViewModel also uses in notifyPropertyChanged is accepted.
        // Any other ID returns false, meaning the variable was not set.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCAssignProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCAssignProductViewModel ViewModel) {
        // Observes the new model in slot 1, so its notifications reach onFieldChange case 1. This
        // replaces any earlier registration in that slot.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the framework
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCAssignProductViewModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only a fieldId of 0 marks the bit dirty. Any other fieldId returns false and changes
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCAssignProductViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 lies outside both the 0xb and 0x8 masks, so this bit updates no view
                    // here. The included binding still runs through executeBindingsOn.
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
            // Because the bits are taken and cleared under the lock, a change that arrives during
            // the pass sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.team.ui.viewmodel.FCAssignProductViewModel viewModel = mViewModel;
        // Stays null when there is no view model. The toolbar then gets null, and slot 0 is
        // registered with null.
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // Example: after setViewModel, the flags are 0x2, and 0x2 & 0xb = 0x2, so updateActionBar
        // is read again. After only a toolbar-binding change, 0x4 & 0xb = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Moves the slot 0 observer to the ToolBarModel just read, so its later changes
                // set bit 0x1.
                updateRegistration(0, viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // The click listener is set only when the 0x8 bit is set, for example after invalidateAll,
        // because the callback object never changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.save.setOnClickListener(mCallback98);
        }
        // Runs the included binding's pending work after its model has been set above.
        executeBindingsOn(customActionBar);
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.syrirel.team.ui.viewmodel.FCAssignProductViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // If no view model is set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.updateProductSelection();
        }
    }
}
