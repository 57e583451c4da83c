/*
 * Shows a WOCWifiNetworkModel's SSID and security text in the two TextViews of a saved Wi-Fi row.
 * setViewModel and invalidateAll set dirty bits and ask for a rebind. executeBindings clears the
 * bits under the lock, reads both strings from the current model and writes them. When no model is
 * set, both texts are left empty.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.woc.model.WOCWifiNetworkModel;

public class WocSavedWifiListItemBindingImpl extends WocSavedWifiListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; the 3 slots mapBindings fills are the root and the two
        // TextViews bound by expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public WocSavedWifiListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WocSavedWifiListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The row model is a plain data class, so nothing is observed.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the full-refresh bit and schedules the first
        // pass, which clears both texts until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the view model, 0x2 a full refresh.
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
        // 147 is the only id accepted, and setViewModel announces the same id to property
        // listeners.
        if (147 == variableId) {
            setViewModel((WOCWifiNetworkModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WOCWifiNetworkModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(147);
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
            // Copying then clearing under the lock means a setViewModel call during this pass sets
            // a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WOCWifiNetworkModel viewModel = mViewModel;
        java.lang.String viewModelSsid = null;
        java.lang.String viewModelSecurity = null;

        // 0x3 covers both bits, so a new model and a full refresh both rewrite the two texts.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ssid
                    viewModelSsid = viewModel.getSsid();
                    // read viewModel.security
                    viewModelSecurity = viewModel.getSecurity();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a model with ssid and security set puts the SSID in the first TextView and
            // the security text in the second; a null model passes null for both, which clears
            // them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelSsid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelSecurity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
