/*
 * Binds the admin license screen layout to an FCAdminLicenseViewModel, but updates no view itself.
 * The constructor finds the seventeen id-tagged views plus the root ScrollView and hands them to
 * the superclass, and the only state it keeps is mDirtyFlags. Setting the view model or calling
 * invalidateAll sets a bit and asks for a rebind. executeBindings later just clears those bits, so
 * hasPendingBindings turns false again. The view model is stored and announced to property
 * listeners, but no view here reads it.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.FCAdminLicenseViewModel;

public class TeamAdminMainScreenBindingImpl extends TeamAdminMainScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array, with slot 0 left for the root, so
        // the slots run 1 to 17 and mapBindings is sized 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscription_layout, 1);
        sViewsWithIds.put(R.id.license, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.license_info, 4);
        sViewsWithIds.put(R.id.name_text1, 5);
        sViewsWithIds.put(R.id.license_info1, 6);
        sViewsWithIds.put(R.id.name_text2, 7);
        sViewsWithIds.put(R.id.license_info2, 8);
        sViewsWithIds.put(R.id.name_text3, 9);
        sViewsWithIds.put(R.id.license_info3, 10);
        sViewsWithIds.put(R.id.name_text4, 11);
        sViewsWithIds.put(R.id.license_info4, 12);
        sViewsWithIds.put(R.id.name_text_condition, 13);
        sViewsWithIds.put(R.id.license_info_condition, 14);
        sViewsWithIds.put(R.id.name_text_thermal, 15);
        sViewsWithIds.put(R.id.thermal, 16);
        sViewsWithIds.put(R.id.add_licenses, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public TeamAdminMainScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an 18-entry array, root at index 0 and
        // each mapped id at its slot, which the private constructor then casts in place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TeamAdminMainScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The layout binds no expression to the view model, so nothing is watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.syrirel.views.SizingTextView) bindings[3]
            , (com.syrirel.views.SizingTextView) bindings[5]
            , (com.syrirel.views.SizingTextView) bindings[7]
            , (com.syrirel.views.SizingTextView) bindings[9]
            , (com.syrirel.views.SizingTextView) bindings[11]
            , (com.syrirel.views.SizingTextView) bindings[13]
            , (com.syrirel.views.SizingTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and 0x1 is the bit setViewModel sets; assigning
                // rather than OR-ing drops any other pending bit, which changes nothing here
                // because executeBindings ignores which bit was set.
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
        // 147 is the only variable id this binding accepts; any other id returns false so the
        // caller can tell the variable does not belong to this layout.
        if (147 == variableId) {
            setViewModel((FCAdminLicenseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FCAdminLicenseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear the same id 147 that setVariable routes here.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings reports false until the
            // next setViewModel or invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
