/*
 * Implements the asset status item binding: it holds an AssetHealthStatus and writes its severity
 * color, asset count and severity name into three views. Setting the variable or calling
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads and
 * clears those bits under the object lock, then updates the views from the current status. No
 * observable fields are tracked, so changes inside a status object show only after the variable is
 * set again or everything is invalidated.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

public class LayoutAssetStatusHealthItemBindingImpl extends LayoutAssetStatusHealthItemBinding  {

    /**
     * Both null: the layout has no included layouts and no extra id-only views for mapBindings to
     * collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutAssetStatusHealthItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four entries: the root at index 0, then the name, count and color
        // views at indices 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAssetStatusHealthItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as local field count matches onFieldChange, which tracks nothing.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags mapBindings used to locate views returns them to an untagged state.
        this.assetSeverityColor.setTag(null);
        this.assetSeverityCount.setTag(null);
        this.assetSeverityName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // Marks all data dirty so the first binding pass fills the views even if no status is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, not ORs into them, setting only the invalidate-all bit.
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
        // Only variable id 3 is handled; it is cast to AssetHealthStatus, so any other type throws
        // ClassCastException, and other ids return false.
        if (3 == variableId) {
            setAssetHealthStatus((com.syrirel.dashboard.model.AssetHealthStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssetHealthStatus(@Nullable com.syrirel.dashboard.model.AssetHealthStatus AssetHealthStatus) {
        this.mAssetHealthStatus = AssetHealthStatus;
        synchronized(this) {
            // ORs in the status bit so a pending invalidate-all is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so no field change causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and reset together under the lock; a setter call during binding sets a
        // fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String assetHealthStatusSeverityName = null;
        int assetHealthStatusSeverityColor = 0;
        int assetHealthStatusAssetCount = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxInt1 = null;
        com.syrirel.dashboard.model.AssetHealthStatus assetHealthStatus = mAssetHealthStatus;

        // The 0x3 mask covers both the status bit and the invalidate-all bit, so either one
        // refreshes all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null status the defaults stay: name null, color 0 and count 0, so the
                // count text becomes "0".
                if (assetHealthStatus != null) {
                    // read assetHealthStatus.severityName
                    assetHealthStatusSeverityName = assetHealthStatus.getSeverityName();
                    // read assetHealthStatus.severityColor
                    assetHealthStatusSeverityColor = assetHealthStatus.getSeverityColor();
                    // read assetHealthStatus.assetCount
                    assetHealthStatusAssetCount = assetHealthStatus.getAssetCount();
                }


                // read Integer.toString(assetHealthStatus.assetCount)
                androidxDatabindingViewDataBindingSafeUnboxInt1 = java.lang.Integer.toString(assetHealthStatusAssetCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Converters wraps the int in a ColorDrawable; the default 0 gives a fully transparent
            // background, while a count of 12 shows "12" in the count view.
            ViewBindingAdapter.setBackground(this.assetSeverityColor, Converters.convertColorToDrawable(assetHealthStatusSeverityColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetSeverityCount, androidxDatabindingViewDataBindingSafeUnboxInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetSeverityName, assetHealthStatusSeverityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assetHealthStatus
        flag 1 (0x2L): null
    flag mapping end*/
}
