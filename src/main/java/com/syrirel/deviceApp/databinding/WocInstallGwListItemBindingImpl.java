/*
 * Concrete binding for woc_install_gw_list_item: it maps view IDs to slots in a bindings array,
 * passes the typed views to the parent constructor, and tracks pending work in a dirty-flag word.
 * The public constructor runs mapBindings over the view tree to fill nine slots. Slot 0 is the
 * root CardView, and slots 1 to 8 are the ID-bearing children in the static table. invalidateAll
 * marks the binding dirty and requests a rebind. executeBindings, run by the base class for that
 * rebind, clears the flag without touching any view.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class WocInstallGwListItemBindingImpl extends WocInstallGwListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps each view ID to its slot in the array that mapBindings fills; e.g. R.id.arrow lands
        // in slot 8, which the private constructor casts to ImageView for the arrow field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_signal_strength, 1);
        sViewsWithIds.put(R.id.gateway_name, 2);
        sViewsWithIds.put(R.id.gateway_serial_number, 3);
        sViewsWithIds.put(R.id.check_box_select_gateway, 4);
        sViewsWithIds.put(R.id.tv_installed, 5);
        sViewsWithIds.put(R.id.ll_connect, 6);
        sViewsWithIds.put(R.id.tv_connect, 7);
        sViewsWithIds.put(R.id.arrow, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public WocInstallGwListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus the eight IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WocInstallGwListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, which matches onFieldChange reporting no change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root CardView; its tag is cleared once mapping has read it.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Starts dirty, so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; writing 1 replaces the all-ones value set by the
                // field initializer.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not yet run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are applied, so running the bindings only clears the flag and ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
