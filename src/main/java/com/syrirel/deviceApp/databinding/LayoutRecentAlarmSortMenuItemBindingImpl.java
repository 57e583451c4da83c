/*
 * Concrete binding for a severity sort-menu row. It maps three views and, on each rebind, looks up
 * a display name from the bound Severity's id and writes it into sortingName. A lock-guarded bit
 * mask tracks pending work: setSeverity and invalidateAll set bits and request a rebind, and
 * executeBindings snapshots and clears it. The selection image is found by id and never written
 * here.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class LayoutRecentAlarmSortMenuItemBindingImpl extends LayoutRecentAlarmSortMenuItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // sorting_select_image has no binding tag, so it is found by id and placed in slot 2.
        sViewsWithIds.put(R.id.sorting_select_image, 2);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutRecentAlarmSortMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the name text and the selection image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutRecentAlarmSortMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the tag-mapped name view have their tags cleared. The image was found
        // by id.
        this.sortingName.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the name is computed once even before any severity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with the full-rebind bit. Either bit leads to the same
                // single update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Handles only the id that setSeverity also notifies. Other ids return false.
        if (121 == variableId) {
            setSeverity((com.syrirel.fccm.database.Severity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: a fresh mask of 0x2 becomes 0x3 here, and the next pass recomputes the name from
     * the new severity's id.
     */
    public void setSeverity(@Nullable com.syrirel.fccm.database.Severity Severity) {
        this.mSeverity = Severity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so field change events never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset are done under the lock, so a change made during the update
            // is picked up on a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String severityToSeverityId = null;
        java.lang.String severityToSeverityIdComFlukeAssetViewmodelsAssetSeverityEnumGetSeverityNameSeveritySeverityIdJavaLangStringAndroidContentContext = null;
        com.syrirel.fccm.database.Severity severity = mSeverity;

        if ((dirtyFlags & 0x3L) != 0) {



                // The id is read straight from the severityId field rather than through a getter.
                if (severity != null) {
                    // read severity.severityId
                    severityToSeverityId = severity.severityId;
                }
                // read AssetSeverityEnum.getSeverityName(severity.severityId,getRoot().getContext())
                severityToSeverityIdComFlukeAssetViewmodelsAssetSeverityEnumGetSeverityNameSeveritySeverityIdJavaLangStringAndroidContentContext = com.syrirel.asset.viewmodels.AssetSeverityEnum.getSeverityName(severityToSeverityId, getRoot().getContext());
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The looked-up name is the only value this layout binds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sortingName, severityToSeverityIdComFlukeAssetViewmodelsAssetSeverityEnumGetSeverityNameSeveritySeverityIdJavaLangStringAndroidContentContext);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): severity
        flag 1 (0x2L): null
    flag mapping end*/
}
