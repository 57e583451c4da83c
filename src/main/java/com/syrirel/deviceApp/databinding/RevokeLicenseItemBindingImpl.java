/*
 * Binds one revoke-license row from a team display model: the row shows the user's name and email,
 * and the user account is stored as the tag of the initials and revoke views. Only
 * setTeamDisplayModel raises a dirty bit (0x2) and requests a rebind. executeBindings refreshes
 * the row when that bit or the invalidate bit 0x8 is set. The multi-selection and assigned setters
 * just store their value.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class RevokeLicenseItemBindingImpl extends RevokeLicenseItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only member_detail gets a fixed slot, 5; slots 0 to 4 are filled by mapBindings from the
        // layout.
        sViewsWithIds.put(R.id.member_detail, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public RevokeLicenseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, match the indices the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RevokeLicenseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.email.setTag(null);
        this.initials.setTag(null);
        // The root LinearLayout sits in slot 0 and is kept privately because the base class has no
        // field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.revoke.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches the 0xa mask in executeBindings, so the first pass fills every
                // bound view.
                mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 63, 129 and 58 select the three setters; any other id returns false and changes
        // nothing.
        if (63 == variableId) {
            setIsMultiSelection((Boolean) variable);
        }
        else if (129 == variableId) {
            setTeamDisplayModel((com.syrirel.team.database.TeamDisplayModel) variable);
        }
        else if (58 == variableId) {
            setIsAssigned((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value only: no dirty bit is raised and no rebind is requested, and
     * executeBindings never reads this field.
     */
    public void setIsMultiSelection(@Nullable Boolean IsMultiSelection) {
        this.mIsMultiSelection = IsMultiSelection;
    }
    /**
     * Sets bit 0x2, which together with 0x8 forms the 0xa mask that drives the whole refresh.
     */
    public void setTeamDisplayModel(@Nullable com.syrirel.team.database.TeamDisplayModel TeamDisplayModel) {
        this.mTeamDisplayModel = TeamDisplayModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }
    /**
     * Like setIsMultiSelection, this keeps the value without raising a bit or requesting a rebind.
     */
    public void setIsAssigned(@Nullable Boolean IsAssigned) {
        this.mIsAssigned = IsAssigned;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a model set during the pass raises a new
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.team.database.TeamDisplayModel teamDisplayModel = mTeamDisplayModel;
        java.lang.String teamDisplayModelUserAccountFullName = null;
        com.syrirel.team.database.UserAccount teamDisplayModelUserAccount = null;
        java.lang.String teamDisplayModelUserAccountEmailAddr = null;
        com.syrirel.team.database.UserAccount teamDisplayModelUserAccount1 = null;

        // A null model leaves both account locals null, so name, email and both tags end up null
        // and a reused row loses its previous user.
        if ((dirtyFlags & 0xaL) != 0) {



                if (teamDisplayModel != null) {
                    // read teamDisplayModel.userAccount
                    teamDisplayModelUserAccount = teamDisplayModel.getUserAccount();
                    // read teamDisplayModel.userAccount
                    teamDisplayModelUserAccount1 = teamDisplayModel.getUserAccount();
                }


                // A model without an account yields null name and email text in the same way.
                if (teamDisplayModelUserAccount != null) {
                    // read teamDisplayModel.userAccount.getFullName()
                    teamDisplayModelUserAccountFullName = teamDisplayModelUserAccount.getFullName();
                    // read teamDisplayModel.userAccount.emailAddr
                    teamDisplayModelUserAccountEmailAddr = teamDisplayModelUserAccount.emailAddr;
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, teamDisplayModelUserAccountEmailAddr);
                // The initials and revoke views carry the account as their tag, so any code
                // holding one of those views can read the account back with getTag().
                this.initials.setTag(teamDisplayModelUserAccount1);
                this.revoke.setTag(teamDisplayModelUserAccount1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, teamDisplayModelUserAccountFullName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isMultiSelection
        flag 1 (0x2L): teamDisplayModel
        flag 2 (0x4L): isAssigned
        flag 3 (0x8L): null
    flag mapping end*/
}
