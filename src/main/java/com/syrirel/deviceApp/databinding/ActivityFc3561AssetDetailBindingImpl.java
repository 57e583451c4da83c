/*
 * Maps the inflated asset-detail tree, nests the toolbar binding as header, and feeds header the
 * ToolBarModel read from the view model. mDirtyFlags holds four bits under the instance lock: 0x1
 * header, 0x2 toolbar model, 0x4 view model and 0x8 full invalidation. setFc3561AssetDetail,
 * onFieldChange and invalidateAll set bits and request a rebind. executeBindings snapshots and
 * clears the bits, and when any bit other than the header bit is set, it re-reads
 * updateActionBar() and re-registers the result as observed field 1.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class ActivityFc3561AssetDetailBindingImpl extends ActivityFc3561AssetDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: the root at 0, the toolbar include at 1, the WebView at 2 and the progress
        // bar at 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_binding_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webView_asset_detail, 2);
        sViewsWithIds.put(R.id.progressBar_cyclic, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFc3561AssetDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFc3561AssetDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields, header, toolbar model and view model, matching
        // onFieldChange cases 0 to 2.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.webkit.WebView) bindings[2]
            );
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, and it lies inside the 0xe mask, so the next pass re-reads and
                // rebinds the toolbar model.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true while only the nested header binding is dirty.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 38 is handled; other ids return false, and a value of the wrong type
        // fails the cast.
        if (38 == variableId) {
            setFc3561AssetDetail((com.syrirel.asset.viewmodels.FC3561AssetDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFc3561AssetDetail(@Nullable com.syrirel.asset.viewmodels.FC3561AssetDetailViewModel Fc3561AssetDetail) {
        // Field 2 now watches the new model, or nothing when it is null.
        updateRegistration(2, Fc3561AssetDetail);
        this.mFc3561AssetDetail = Fc3561AssetDetail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Propagates the owner so the header observes under the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeFc3561AssetDetailUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeFc3561AssetDetail((com.syrirel.asset.viewmodels.FC3561AssetDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only fieldId 0 raises a bit; other property ids return false without marking anything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFc3561AssetDetailUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel Fc3561AssetDetailUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFc3561AssetDetail(com.syrirel.asset.viewmodels.FC3561AssetDetailViewModel Fc3561AssetDetail, int fieldId) {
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
        // Snapshot-and-clear under the lock keeps changes that arrive mid-pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.asset.viewmodels.FC3561AssetDetailViewModel fc3561AssetDetail = mFc3561AssetDetail;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel fc3561AssetDetailUpdateActionBar = null;

        // 0xe is 0x2|0x4|0x8, so a header-only change skips this: dirty 0x1 gives 0x1 & 0xe = 0.
        if ((dirtyFlags & 0xeL) != 0) {



                if (fc3561AssetDetail != null) {
                    // read fc3561AssetDetail.updateActionBar
                    fc3561AssetDetailUpdateActionBar = fc3561AssetDetail.updateActionBar();
                }
                // Registering null for a missing model drops the previous observation of field 1.
                updateRegistration(1, fc3561AssetDetailUpdateActionBar);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With a null view model, header receives a null toolbar model.
            this.header.setToolBarModel(fc3561AssetDetailUpdateActionBar);
        }
        // Runs regardless of dirty bits, so header's own pending changes are applied on every
        // pass.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): fc3561AssetDetail.updateActionBar
        flag 2 (0x4L): fc3561AssetDetail
        flag 3 (0x8L): null
    flag mapping end*/
}
