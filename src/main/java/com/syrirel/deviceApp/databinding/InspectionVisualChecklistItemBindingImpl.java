/*
 * Connects a checklist row view to its four variables: view model, checklist item, click listener
 * and position. The setters only assign fields; they set no dirty bit and request no rebind.
 * executeBindings clears the dirty flags without writing to any view. The toggle button, name text
 * and menu are found by id into slots 1 to 3 of the bindings array, and the root ConstraintLayout
 * is slot 0.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class InspectionVisualChecklistItemBindingImpl extends InspectionVisualChecklistItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 3; slot 0 is the root, whose tag is cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toggle_button, 1);
        sViewsWithIds.put(R.id.check_list_name, 2);
        sViewsWithIds.put(R.id.menu, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public InspectionVisualChecklistItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sizes the bindings array for slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InspectionVisualChecklistItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observable slot, handled as local id 0 (the view model) in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ToggleButton) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the 0x10 bit set and requests a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit set here; the next executeBindings sets it back to zero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 15, 96, 65 and 147 select the checklist item, position, click listener and
        // view model setters; any other id returns false.
        if (15 == variableId) {
            setCheckListObj((com.syrirel.inspection.database.VisualInspection) variable);
        }
        else if (96 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (65 == variableId) {
            setItemClickListener((com.syrirel.inspection.adapter.CheckListAdapter.OnItemClickListener) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckListObj(@Nullable com.syrirel.inspection.database.VisualInspection checkListObj) {
        // Only stores the reference, so hasPendingBindings is unaffected by this call.
        this.mCheckListObj = checkListObj;
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer position) {
        // A null position is stored as is.
        this.mPosition = position;
    }
    @Override
    public void setItemClickListener(@Nullable com.syrirel.inspection.adapter.CheckListAdapter.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel viewModel) {
        // Assigns the field only; unlike the observable slot in onFieldChange, no registration
        // happens here.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel ViewModel, int fieldId) {
        // Field id 0 sets 0x1 and returns true; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every bit under the lock, so hasPendingBindings returns false afterwards; no
            // view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
