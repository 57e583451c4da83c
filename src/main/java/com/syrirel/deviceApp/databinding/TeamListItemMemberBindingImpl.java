/*
 * Binds one team member row to either a TeamDisplayModel or an Invite, filling the name and email
 * texts and storing the model in the detail row's tag. The two setters and invalidateAll each set
 * their own bit in mDirtyFlags and ask for a rebind. executeBindings takes and clears those bits
 * under the lock, then recomputes both texts from whichever model is present. A member with a user
 * account wins over the invite for the texts, and a non-null member wins for the tag.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Invite;
import com.syrirel.team.database.TeamDisplayModel;
import com.syrirel.team.database.UserAccount;

public class TeamListItemMemberBindingImpl extends TeamListItemMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 hold the id-tagged views and slot 0 the root LinearLayout, giving the 8
        // entries mapBindings allocates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.member_detail, 1);
        sViewsWithIds.put(R.id.initials, 2);
        sViewsWithIds.put(R.id.admin_icon, 3);
        sViewsWithIds.put(R.id.user_name, 4);
        sViewsWithIds.put(R.id.email, 5);
        sViewsWithIds.put(R.id.arrow, 6);
        sViewsWithIds.put(R.id.product_detail_list, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TeamListItemMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TeamListItemMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Neither model is observable, so no field is watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The detail row's tag is reset before the first pass, so it holds nothing until
        // executeBindings stores the bound model in it.
        this.memberDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Dirty bits: 0x1 invite, 0x2 team member, 0x4 full refresh.
                mDirtyFlags = 0x4L;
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
        // Id 55 routes to the invite setter and id 130 to the member setter; any other id returns
        // false.
        if (55 == variableId) {
            setInviteModel((Invite) variable);
        }
        else if (130 == variableId) {
            setTeamMemberModel((TeamDisplayModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInviteModel(@Nullable Invite InviteModel) {
        this.mInviteModel = InviteModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    public void setTeamMemberModel(@Nullable TeamDisplayModel TeamMemberModel) {
        this.mTeamMemberModel = TeamMemberModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(130);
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
            // The bits are copied and cleared under the lock, so a setter running during this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Invite inviteModel = mInviteModel;
        TeamDisplayModel teamMemberModel = mTeamMemberModel;
        UserAccount teamMemberModelUserAccount = null;
        java.lang.String userNameText = null;
        java.lang.String emailText = null;

        // 0x7 covers all three bits, so any single change recomputes the whole row from both
        // models.
        if ((dirtyFlags & 0x7L) != 0) {

                if (teamMemberModel != null) {
                    // read teamMemberModel.userAccount
                    teamMemberModelUserAccount = teamMemberModel.getUserAccount();
                }
                // Example: a member whose userAccount is null, bound together with an invite,
                // falls to the else branch. The name then shows the invite's inviteeEmail and the
                // email stays null, while the tag below still holds the member.
                if (teamMemberModelUserAccount != null) {
                    // read teamMemberModel.userAccount.fullName and .emailAddr
                    userNameText = teamMemberModelUserAccount.fullName;
                    emailText = teamMemberModelUserAccount.emailAddr;
                }
                else if (inviteModel != null) {
                    // An invitee has no name yet: the row shows the address it was sent to.
                    userNameText = inviteModel.inviteeEmail;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The row's click handlers read the bound model back from this tag.
            this.memberDetail.setTag(teamMemberModel != null ? teamMemberModel : inviteModel);
            // A null text clears the view, so when neither model is set both texts and the tag end
            // up empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, emailText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
