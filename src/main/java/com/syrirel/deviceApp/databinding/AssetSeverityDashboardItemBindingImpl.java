/*
 * Implements the severity dashboard row binding. It maps the layout's views into slots, records
 * changed inputs in a dirty-flag word, and on each binding pass sets the severity name text from
 * the bound AssetDashBoardSeverity. setAssetSeverity and invalidateAll set flags and request a
 * rebind; executeBindings later reads and clears the flags and writes the text. Every read and
 * write of mDirtyFlags happens inside a synchronized(this) block.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class AssetSeverityDashboardItemBindingImpl extends AssetSeverityDashboardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the arrow is listed by id, in slot 2; mapBindings fills slots 0 and 1, the root and
        // severityName, from the layout's view tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public AssetSeverityDashboardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 slots before the private constructor runs, so the
        // constructor can pass slot entries straight to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssetSeverityDashboardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags served only to locate these views during mapping and are cleared once the
        // references are held.
        this.mboundView0.setTag(null);
        this.severityName.setTag(null);
        setRootTag(root);
        // Sets the initial dirty state, so the first binding pass writes the text even if
        // setAssetSeverity is never called; with a null severity the text becomes "null (null)".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending 0x1 flag; either bit alone
                // still passes the 0x3 mask in executeBindings, so the text is rebuilt either way.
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
        // Any other id leaves variableSet false, telling the caller this binding has no such
        // variable.
        boolean variableSet = true;
        // 6 is the binding id of assetSeverity
        if (6 == variableId) {
            setAssetSeverity((com.syrirel.fccm.database.AssetDashBoardSeverity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssetSeverity(@Nullable com.syrirel.fccm.database.AssetDashBoardSeverity AssetSeverity) {
        this.mAssetSeverity = AssetSeverity;
        synchronized(this) {
            // Bit 0x1 marks the severity as changed.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 6 before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets a fresh flag and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String assetSeverityAdminDesc = null;
        java.lang.String javaLangObjectAssetSeverityAdminDescJavaLangString = null;
        java.lang.String assetSeveritySearchedAssetCount = null;
        com.syrirel.fccm.database.AssetDashBoardSeverity assetSeverity = mAssetSeverity;

        // The mask 0x3 accepts either a severity change or a full invalidation. For example,
        // adminDesc "Critical" and searchedAssetCount "4" produce "Critical (4)".
        if ((dirtyFlags & 0x3L) != 0) {



                if (assetSeverity != null) {
                    // read assetSeverity.adminDesc
                    assetSeverityAdminDesc = assetSeverity.getAdminDesc();
                    // read assetSeverity.searchedAssetCount
                    assetSeveritySearchedAssetCount = assetSeverity.getSearchedAssetCount();
                }


                // read (assetSeverity.adminDesc + " ") + ("(")
                javaLangObjectAssetSeverityAdminDescJavaLangString = (assetSeverityAdminDesc + " ") + ("(");


                // read ((assetSeverity.adminDesc + " ") + ("(")) + (assetSeveritySearchedAssetCount)
                javaLangObjectAssetSeverityAdminDescJavaLangString = (javaLangObjectAssetSeverityAdminDescJavaLangString) + (assetSeveritySearchedAssetCount);


                // read (((assetSeverity.adminDesc + " ") + ("(")) + (assetSeveritySearchedAssetCount)) + (")")
                javaLangObjectAssetSeverityAdminDescJavaLangString = (javaLangObjectAssetSeverityAdminDescJavaLangString) + (")");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Skipped when neither flag was set, leaving the current text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.severityName, javaLangObjectAssetSeverityAdminDescJavaLangString);
        }
    }
    /**
     * Starts with all bits set. Field initializers run before the rest of the constructor body, so
     * the constructor's invalidateAll then replaces this value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assetSeverity
        flag 1 (0x2L): null
    flag mapping end*/
}
