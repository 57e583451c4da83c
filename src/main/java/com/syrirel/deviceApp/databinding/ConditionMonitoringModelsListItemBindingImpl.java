/*
 * Binds one model-name string to a text view in a list-item row, using the data binding dirty-flag
 * scheme. setModelName stores the string, sets bit 0x1 and schedules a rebind. invalidateAll sets
 * bit 0x2 instead. executeBindings takes and clears the flags under the object lock, then writes
 * the stored name when either bit is set.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ConditionMonitoringModelsListItemBindingImpl extends ConditionMonitoringModelsListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only severity_color is mapped to an index here, so mapBindings places it in slot 2 of
        // its three-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.severity_color, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ConditionMonitoringModelsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConditionMonitoringModelsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.syrirel.asset.ui.CircularView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to push the name even if setModelName is never called;
        // the initial all-ones flag value is replaced by 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 83 is handled and any other id returns false; a non-String value throws
        // ClassCastException on the cast.
        if (83 == variableId) {
            setModelName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelName(@Nullable String ModelName) {
        this.mModelName = ModelName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter running concurrently either lands
            // in this pass or raises a fresh flag for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = mModelName;

        // Mask 0x3 covers both bits: after construction the flags are 0x2, so the text is set even
        // while the name is null; a later setModelName sets 0x1 and this branch runs again.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelName
        flag 1 (0x2L): null
    flag mapping end*/
}
