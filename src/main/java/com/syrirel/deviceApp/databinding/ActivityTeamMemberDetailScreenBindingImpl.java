/*
 * Connects the team-member detail screen to its view model: it finds the layout's views, observes
 * the model, and writes the model's values into the widgets on each rebind. Pending work is kept
 * as bits in mDirtyFlags: 0x1 for the toolbar model, 0x2 for the included toolbar binding, 0x4 for
 * the view model and 0x8 for a full rebind. setViewModel, onFieldChange and invalidateAll set
 * these bits and request a rebind, and executeBindings takes and clears them. The screen has two
 * modes chosen by isTeamMemberDetail(): a team member shows the account's details and role
 * controls, while an invite shows only the invitee e-mail. Clicks on delete, licenseLayout and
 * save come back through _internalCallbackOnClick and call the view model.
 */
package com.syrirel.deviceApp.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

/**
 * Registers three observable objects, local field ids 0 to 2, and implements the click Listener so
 * each fixed callback object can route its click back here by source id.
 */
public class ActivityTeamMemberDetailScreenBindingImpl extends ActivityTeamMemberDetailScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Records that the view at binding index 1 includes toolbar_binding_layout; that binding is
     * stored in slot 15 of the 24-slot array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are found by resource id rather than by binding tag to the array slot, 16 to
     * 23, that each one is stored in; the constructor casts these slots into the matching fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {15},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.team_status, 16);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.above_read, 17);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.readPending, 18);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.above_date, 19);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.inviteLayout, 20);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.inviteDate, 21);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.role_selection, 22);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.license_details, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Containers that have no public field are kept here instead; executeBindings sets the
     * visibility of mboundView11 and mboundView13.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView13;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback94;
    /**
     * The three click callbacks are created once in the constructor with source ids 1, 2 and 3.
     * They read mViewModel only when a click arrives, so they never need to be re-created when the
     * view model changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback95;
    @Nullable
    private final android.view.View.OnClickListener mCallback96;
    /**
     * Cached radio-group listener. It is created on the first rebind that has a view model, and
     * later rebinds reuse it and swap its target through setValue.
     */
    @Nullable
    private OnCheckedChangeListenerImpl mViewModelOnUserTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener;

    /**
     * Builds the 24-slot view array from the inflated root with mapBindings; the private
     * constructor then takes the entries apart.
     */
    public ActivityTeamMemberDetailScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityTeamMemberDetailScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields and matches the three cases of
        // onFieldChange. The slot indices that follow must line up with the parameter order of the
        // abstract base constructor.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[10]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[15]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.chip.ChipGroup) bindings[23]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (com.syrirel.views.SizingTextView) bindings[18]
            , (android.widget.RadioButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the layout tag by which mapBindings found each bound view; views located through
        // sViewsWithIds do not appear in this list.
        this.belowDate.setTag(null);
        // Registers the included toolbar binding as a child, so that binding's changes are
        // reported to this one.
        setContainedBinding(this.customActionBar);
        this.delete.setTag(null);
        this.email.setTag(null);
        this.initials.setTag(null);
        this.licenseLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.phoneNo.setTag(null);
        this.radioGroup.setTag(null);
        this.readOnlyOn.setTag(null);
        this.readonlyOff.setTag(null);
        this.save.setTag(null);
        this.userName.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mCallback94 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        mCallback95 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback96 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        // Forces the first full bind. The field initializer starts the flags as all ones, and
        // invalidateAll narrows them to 0x8 before requesting the rebind.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8 rather than adding to them. That bit makes every block of
     * executeBindings run, including the one that attaches the click listeners. The included
     * toolbar is invalidated as well, so both rebind together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when this binding's flags are non-zero or when the included toolbar
     * still has bindings to run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 147, the same id that setViewModel announces through
     * notifyPropertyChanged, and casts the value to the view model. Any other id returns false so
     * the caller knows this layout has no such variable; an object of the wrong type under id 147
     * fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel ViewModel) {
        // Moves observation under local field 2 to the new view model, so its later change
        // notifications arrive in case 2 of onFieldChange.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings re-read everything that depends on the view model,
            // which covers all view state except the click listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Forwards the lifecycle owner to the included toolbar binding so that both bindings use the
     * same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change notification by the local field id under which the object was
     * registered: 0 is the toolbar model, 1 the included toolbar binding and 2 the view model. A
     * true result means the object is relevant and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object change, sets bit 0x1. A notification about a single
     * property returns false, so the toolbar model is refreshed only when it announces a full
     * change.
     */
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 only when the included binding reports a whole-object change.
     */
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change of the view model sets the same 0x4 bit as setViewModel, so all of its
     * values are read again on the next rebind.
     */
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending changes to the views in one pass. The flags are copied and cleared under
     * the lock, so a change that arrives during the pass sets fresh bits and triggers another pass
     * instead of being lost. Values are first read into locals, and higher flag bits are set along
     * the way to record which branch of each condition was taken. Only then are the views written,
     * each group guarded by the bits it depends on.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once into a local, so the whole pass works on one instance even if
        // setViewModel runs meanwhile.
        com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel viewModel = mViewModel;
        com.syrirel.team.database.UserAccount viewModelUserAccount = null;
        OnCheckedChangeListenerImpl viewModelOnUserTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        boolean viewModelIsCurrentUserAdmin = false;
        boolean viewModelIsTeamMemberDetail = false;
        boolean viewModelUserAccountIsReadOnlyUser = false;
        boolean viewModelUserAccountIsReadOnlyUserInvertBinding = false;
        android.graphics.drawable.Drawable viewModelIsCurrentUserAdminLeaveTeamIcTrashIcon = null;
        int viewModelIsTeamMemberDetailViewVISIBLEViewGONE = 0;
        boolean viewModelIsTeamMemberDetailNotCurrentUserAdmin = false;
        int viewModelIsTeamMemberDetailNotCurrentUserAdminViewVISIBLEViewGONE = 0;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String viewModelUserAccountFullName = null;
        java.lang.String viewModelUserAccountFullNameFirstLetter = null;
        com.syrirel.team.database.Invite viewModelInvite = null;
        java.lang.String viewModelInviteInviteeEmail = null;
        java.lang.String viewModelInviteInviteeEmailFirstLetter = null;
        java.lang.String viewModelUserAccountEmailAddr = null;
        java.lang.String viewModelUserAccountRoleId = null;
        boolean viewModelUserAccountRoleIdIsAdmin = false;
        java.lang.String viewModelUserAccountPhoneNum = null;
        boolean viewModelUserAccountPhoneNumNotEmpty = false;
        int viewModelUserAccountRoleIdIsAdminViewGONEViewVISIBLE = 0;
        int viewModelUserAccountPhoneNumViewVISIBLEViewGONE = 0;
        java.lang.String emailText = null;
        java.lang.String initialsText = null;
        java.lang.String userNameText = null;
        java.lang.String phoneNoText = null;

        // 0xd covers a toolbar-model change, a view-model change and a full rebind, which are the
        // cases where the toolbar model must be fetched again.
        if ((dirtyFlags & 0xdL) != 0) {


            // 0xc covers a view-model change or a full rebind, and the view-model fields are read
            // only then. With no view model every boolean stays false, so the screen is laid out
            // as for an invite.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mUserAccount
                        viewModelUserAccount = viewModel.
                            mUserAccount
                            ;
                        // read viewModel::onUserTypeChanged
                        viewModelOnUserTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener = ((mViewModelOnUserTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mViewModelOnUserTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewModelOnUserTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(viewModel);
                        // read viewModel.isCurrentUserAdmin()
                        viewModelIsCurrentUserAdmin = viewModel.isCurrentUserAdmin();
                        // read viewModel.isTeamMemberDetail()
                        viewModelIsTeamMemberDetail = viewModel.isTeamMemberDetail();
                    }
                // Marks the branch taken for isCurrentUserAdmin(): bit 0x20 for true and bit 0x10
                // for false.
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsCurrentUserAdmin) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // For a team member, the bits set include 0x2000 (role id), 0x20000 (e-mail),
                // 0x200000 (phone), 0x800000 (full name) and 0x2000000 (its first letter). For an
                // invite, the lower partners are set instead; of these, 0x10000 and 0x1000000
                // later cause the invite's e-mail and its first letter to be read.
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsTeamMemberDetail) {
                            dirtyFlags |= 0x200L | 0x2000L | 0x20000L | 0x200000L | 0x800000L | 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x100L | 0x1000L | 0x10000L | 0x100000L | 0x400000L | 0x1000000L;
                    }
                }

                    // isReadOnlyUser stays false when the view model has no account.
                    if (viewModelUserAccount != null) {
                        // read viewModel.mUserAccount.isReadOnlyUser
                        viewModelUserAccountIsReadOnlyUser = viewModelUserAccount.
                            isReadOnlyUser
                            ;
                    }
                    // read viewModel.isCurrentUserAdmin() ? R.drawable.leave_team : R.drawable.ic_trash_icon
                    viewModelIsCurrentUserAdminLeaveTeamIcTrashIcon = viewModelIsCurrentUserAdmin ? (AppCompatResources.getDrawable(delete.getContext(), R.drawable.leave_team)) : (AppCompatResources.getDrawable(delete.getContext(), R.drawable.ic_trash_icon));
                    // read viewModel.isTeamMemberDetail() ? View.VISIBLE : View.GONE
                    viewModelIsTeamMemberDetailViewVISIBLEViewGONE = viewModelIsTeamMemberDetail ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read !viewModel.mUserAccount.isReadOnlyUser
                    viewModelUserAccountIsReadOnlyUserInvertBinding = !viewModelUserAccountIsReadOnlyUser;
                    // read viewModel.isTeamMemberDetail() && !viewModel.isCurrentUserAdmin()
                    viewModelIsTeamMemberDetailNotCurrentUserAdmin = viewModelIsTeamMemberDetail & !viewModelIsCurrentUserAdmin;
                // Records the combined condition, member and not admin, as bit 0x8000 or 0x4000.
                // For example, a member viewed by a non-admin gives true, so belowDate and
                // mboundView11 become VISIBLE; when the current user is an admin, both are GONE.
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsTeamMemberDetailNotCurrentUserAdmin) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    viewModelIsTeamMemberDetailNotCurrentUserAdminViewVISIBLEViewGONE = viewModelIsTeamMemberDetailNotCurrentUserAdmin ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if (viewModel != null) {
                // read viewModel.updateActionBar()
                viewModelUpdateActionBar = viewModel.updateActionBar();
            }
            // Observes the toolbar model returned by updateActionBar() as local field 0, so its
            // change notifications set bit 0x1 and rerun this block; a different object on a later
            // pass replaces the registration.
            updateRegistration(0, viewModelUpdateActionBar);
        }

        // The full name is read when the member branch needs either the user name (0x800000) or
        // the initials (0x2000000).
        if ((dirtyFlags & 0x2800000L) != 0) {
            if (viewModelUserAccount != null) {
                // read viewModel.mUserAccount.getFullName()
                viewModelUserAccountFullName = viewModelUserAccount.getFullName();
            }
            // In member mode the initials come from the first letter of the full name;
            // getFirstLetter receives null when there is no account.
            if ((dirtyFlags & 0x2000000L) != 0) {
                // read LicenseUtil.getFirstLetter(viewModel.mUserAccount.getFullName())
                viewModelUserAccountFullNameFirstLetter = com.syrirel.team.util.LicenseUtil.getFirstLetter(viewModelUserAccountFullName);
            }
        }
        // The invite is read only in the invite branch, for its e-mail (0x10000) or for that
        // e-mail's first letter (0x1000000).
        if ((dirtyFlags & 0x1010000L) != 0) {
            if (viewModel != null) {
                // read viewModel.mInvite
                viewModelInvite = viewModel.mInvite;
            }
            if (viewModelInvite != null) {
                // read viewModel.mInvite.inviteeEmail
                viewModelInviteInviteeEmail = viewModelInvite.
                    inviteeEmail
                    ;
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                // read LicenseUtil.getFirstLetter(viewModel.mInvite.inviteeEmail)
                viewModelInviteInviteeEmailFirstLetter = com.syrirel.team.util.LicenseUtil.getFirstLetter(viewModelInviteInviteeEmail);
            }
        }
        // The account e-mail is read only when the member branch has set bit 0x20000.
        if ((dirtyFlags & 0x20000L) != 0 && viewModelUserAccount != null) {
            // read viewModel.mUserAccount.emailAddr
            viewModelUserAccountEmailAddr = viewModelUserAccount.
                emailAddr
                ;
        }
        // The role check treats a missing account or a missing role id as not admin.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (viewModelUserAccount != null) {
                // read viewModel.mUserAccount.roleId
                viewModelUserAccountRoleId = viewModelUserAccount.
                    roleId
                    ;
            }
            // role id of an administrator account
            viewModelUserAccountRoleIdIsAdmin = (viewModelUserAccountRoleId != null) ? viewModelUserAccountRoleId.equalsIgnoreCase("B5C423C8-BC53-11E2-9678-15B654818C3B") : false;
        }
        if ((dirtyFlags & 0x200000L) != 0) {
            if (viewModelUserAccount != null) {
                // read viewModel.mUserAccount.phoneNum
                viewModelUserAccountPhoneNum = viewModelUserAccount.
                    phoneNum
                    ;
            }
            // TextUtils.isEmpty treats null and "" alike, so either value hides the phone row.
            viewModelUserAccountPhoneNumNotEmpty = !TextUtils.isEmpty(viewModelUserAccountPhoneNum);
        }
        // In invite mode the admin and phone flags are forced to false whatever was read, so
        // delete stays VISIBLE and the phone row stays GONE.
        if ((dirtyFlags & 0xcL) != 0) {
            if (!viewModelIsTeamMemberDetail) {
                viewModelUserAccountRoleIdIsAdmin = false;
                viewModelUserAccountPhoneNumNotEmpty = false;
            }
            // a team member shows the account's data, an invite shows the invitee e-mail
            emailText = viewModelIsTeamMemberDetail ? viewModelUserAccountEmailAddr : viewModelInviteInviteeEmail;
            // An invite has no display name, so the user name is set to "" instead of keeping text
            // from an earlier member.
            userNameText = viewModelIsTeamMemberDetail ? viewModelUserAccountFullName : "";
            initialsText = viewModelIsTeamMemberDetail ? viewModelUserAccountFullNameFirstLetter : viewModelInviteInviteeEmailFirstLetter;
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelUserAccountRoleIdIsAdmin) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelUserAccountPhoneNumNotEmpty) {
                        dirtyFlags |= 0x800L | 0x80000L;
                }
                else {
                        dirtyFlags |= 0x400L | 0x40000L;
                }
            }
            // The delete icon is GONE for an administrator account; every other account, and every
            // invite, shows it.
            viewModelUserAccountRoleIdIsAdminViewGONEViewVISIBLE = viewModelUserAccountRoleIdIsAdmin ? android.view.View.GONE : android.view.View.VISIBLE;
            viewModelUserAccountPhoneNumViewVISIBLEViewGONE = viewModelUserAccountPhoneNumNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Supplies the phone number for the text when the non-empty branch (0x80000) was taken.
        if ((dirtyFlags & 0x80000L) != 0 && viewModelUserAccount != null) {
            viewModelUserAccountPhoneNum = viewModelUserAccount.
                phoneNum
                ;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Example: a phoneNum of null gives phoneNumNotEmpty false, so the text is "" and the
            // view is GONE; a phoneNum of "12345" is shown and the view is VISIBLE.
            phoneNoText = !viewModelUserAccountPhoneNumNotEmpty ? "" : viewModelUserAccountPhoneNum;
        }

        // All view-model-driven views are written together, and only when the view model changed
        // or a full rebind was requested; a change to the toolbar model alone skips this block.
        if ((dirtyFlags & 0xcL) != 0) {
            this.belowDate.setVisibility(viewModelIsTeamMemberDetailNotCurrentUserAdminViewVISIBLEViewGONE);
            // The delete image shows leave_team when the current user is an admin and
            // ic_trash_icon otherwise.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.delete, viewModelIsCurrentUserAdminLeaveTeamIcTrashIcon);
            this.delete.setVisibility(viewModelUserAccountRoleIdIsAdminViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, emailText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initials, initialsText);
            this.mboundView11.setVisibility(viewModelIsTeamMemberDetailNotCurrentUserAdminViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(viewModelIsTeamMemberDetailViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNo, phoneNoText);
            this.phoneNo.setVisibility(viewModelUserAccountPhoneNumViewVISIBLEViewGONE);
            // Installs the cached listener with no inverse listener, so checking a radio button
            // only calls onUserTypeChanged and never writes a value back through binding; when
            // there is no view model, a null listener is installed.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.radioGroup, (android.widget.RadioGroup.OnCheckedChangeListener)viewModelOnUserTypeChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            // The two buttons receive opposite values, so exactly one of readOnlyOn and
            // readonlyOff is checked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.readOnlyOn, viewModelUserAccountIsReadOnlyUser);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.readonlyOff, viewModelUserAccountIsReadOnlyUserInvertBinding);
            this.save.setVisibility(viewModelIsTeamMemberDetailViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userNameText);
        }
        // Hands the toolbar model to the included binding, which applies it when executeBindingsOn
        // runs below.
        if ((dirtyFlags & 0xdL) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        // The click listeners depend on no data, so they are attached only on a full rebind (bit
        // 0x8), which the constructor always requests.
        if ((dirtyFlags & 0x8L) != 0) {
            this.delete.setOnClickListener(mCallback94);
            this.licenseLayout.setOnClickListener(mCallback95);
            this.save.setOnClickListener(mCallback96);
        }
        // Runs the included toolbar's pending bindings in the same pass, after its model has been
        // set above.
        executeBindingsOn(customActionBar);
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        /**
         * The view model that checked-change events are forwarded to; setValue replaces it on each
         * rebind.
         */
        private com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel value;
        /**
         * Returns this listener only for a non-null view model and returns null otherwise, so the
         * radio group receives no listener rather than one whose target is null.
         */
        public OnCheckedChangeListenerImpl setValue(com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes the group and the id of the checked button unchanged to the view model.
         */
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            this.value.onUserTypeChanged(arg0, arg1); 
        }
    }
    // callback bodies
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Routes each click by the source id given to its callback object in the constructor: 1 is
        // delete, 2 is licenseLayout and 3 is save. A click while no view model is bound does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Clicking the delete image asks the view model to remove the member, or to
                    // leave the team when that icon is shown.
                    viewModel.removeTeamMember();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Clicking the license row opens the view model's product assignment.
                    viewModel.launchAssignProducts();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.syrirel.team.ui.viewmodel.FCTeamMemberDetailViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Clicking save sends the member update through the view model.
                    viewModel.updateTeamMemberCall();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
