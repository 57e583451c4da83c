/*
 * Binds one requested-license row: a user account fills the name, email and initial text, a
 * license request fills a chip with its license name, and an availability count sets the status
 * text, icon and tint. Each of the three setters stores its value, raises its own bit in
 * mDirtyFlags under the lock, and calls requestRebind. executeBindings later takes and clears
 * those bits and refreshes only the view groups whose bits are set. Bit 0x8 comes from
 * invalidateAll and is part of every group mask, so a full invalidation refreshes all views.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.R;

public class RequestedLicenseItemBindingImpl extends RequestedLicenseItemBinding {

    /**
     * Stays null because this layout pulls in no included layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the id-only views member_detail and arrow fixed slots 6 and 7 in the bindings
        // array; mapBindings fills the other slots from the layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.member_detail, 6);
        sViewsWithIds.put(R.id.arrow, 7);
    }
    // views
    private final com.google.android.material.chip.Chip productChip;
    private final android.widget.TextView statusView;

    public RequestedLicenseItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots, 0 to 7, and the private constructor reads every one of them by
        // fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RequestedLicenseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find each bound view, so the tag is free for
        // other use after the lookup.
        this.email.setTag(null);
        this.initials.setTag(null);
        this.item.setTag(null);
        this.productChip = (com.google.android.material.chip.Chip) bindings[4];
        this.productChip.setTag(null);
        this.statusView = (android.widget.TextView) bindings[5];
        this.statusView.setTag(null);
        this.userName.setTag(null);
        // Registers this binding on the root view, which lets a later bind call on the same view
        // find it.
        setRootTag(root);
        // Schedules the first full pass; without it the views stay empty until one of the setters
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, because 0x8 alone already matches the 0x9, 0xa and 0xc
                // group masks in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over, whether a variable bit or 0x8, means executeBindings has not yet
            // run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base is given a local field count of 0, so no observable field is ever registered
        // for this method to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id maps to one setter; any other id leaves the binding untouched and returns false
        // so the caller knows the variable is not part of this layout.
        if (141 == variableId) {
            setUserAccount((com.syrirel.team.database.UserAccount) variable);
        }
        else if (68 == variableId) {
            setLicenseRequest((com.syrirel.team.database.UserSubscriptionRequest) variable);
        }
        else if (67 == variableId) {
            setLicenseAvailable((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserAccount(@Nullable com.syrirel.team.database.UserAccount UserAccount) {
        this.mUserAccount = UserAccount;
        synchronized(this) {
            // Only the userAccount bit is raised, so the next pass refreshes the name, email and
            // initial views and leaves the chip and status views alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }
    public void setLicenseRequest(@Nullable com.syrirel.team.database.UserSubscriptionRequest LicenseRequest) {
        this.mLicenseRequest = LicenseRequest;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public void setLicenseAvailable(@Nullable Integer LicenseAvailable) {
        this.mLicenseAvailable = LicenseAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the same lock means a setter that runs during this pass raises
        // a fresh bit and gets a new pass, instead of its change being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.team.database.UserAccount userAccount = mUserAccount;
        com.syrirel.team.database.UserSubscriptionRequest licenseRequest = mLicenseRequest;
        java.lang.Integer licenseAvailable = mLicenseAvailable;
        java.lang.String userAccountEmailAddr = null;
        java.lang.String userAccountFullName = null;
        java.lang.String licenseRequestGetProductId = null;
        int licenseAvailableInt0 = 0;
        android.graphics.drawable.Drawable viewDrawableX = null;
        int viewColorFromResourceViewColorPrimaryColorOrange = 0;
        java.lang.String userAccountFullNameLicenseUtilGetFirstLetterUserAccountFullName = null;
        java.lang.String viewResourcesGetStringViewIntId0IdAvailable = null;

        // Mask 0x9 is userAccount or full invalidation; for example, flags 0x1 give 0x1 & 0x9 =
        // 0x1, so this block runs.
        if ((dirtyFlags & 0x9L) != 0) {



                if (userAccount != null) {
                    // read userAccount.emailAddr
                    userAccountEmailAddr = userAccount.emailAddr;
                    // read userAccount.getFullName()
                    userAccountFullName = userAccount.getFullName();
                }


                // read LicenseUtil.getFirstLetter(userAccount.getFullName())
                userAccountFullNameLicenseUtilGetFirstLetterUserAccountFullName = com.syrirel.team.util.LicenseUtil.getFirstLetter(userAccountFullName);
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if (licenseRequest != null) {
                    // read licenseRequest.getProductId()
                    licenseRequestGetProductId = licenseRequest.getProductId();
                }


                // read LicenseUtil.getLicenseName(getRoot().getContext(), licenseRequest.getProductId())
                licenseRequestGetProductId = com.syrirel.team.util.LicenseUtil.getLicenseName(getRoot().getContext(), licenseRequestGetProductId);
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // read safeUnbox(licenseAvailable)
                licenseAvailableInt0 = androidx.databinding.ViewDataBinding.safeUnbox(licenseAvailable);
            // read (safeUnbox(licenseAvailable)) > (0)
            boolean licenseAvailableIntgt00 = licenseAvailableInt0 > 0;
            // The local copy gets the branch bits listed in the flag mapping below,
            // 0x20/0x80/0x200 when the count is positive and 0x10/0x40/0x100 otherwise.
            if((dirtyFlags & 0xcL) != 0) {
                if(licenseAvailableIntgt00) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read (safeUnbox(licenseAvailable)) > (0) ? R.drawable.ic_check_circle : R.drawable.alert_white
                viewDrawableX = ((licenseAvailableIntgt00) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(statusView.getContext(), R.drawable.ic_check_circle)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(statusView.getContext(), R.drawable.alert_white)));
                // read (safeUnbox(licenseAvailable)) > (0) ? getColorFromResource(statusView, R.color.color_FF7ACC5A) : getColorFromResource(statusView, R.color.color_FFF58923)
                viewColorFromResourceViewColorPrimaryColorOrange = ((licenseAvailableIntgt00) ? (getColorFromResource(statusView, R.color.color_FF7ACC5A)) : (getColorFromResource(statusView, R.color.color_FFF58923)));


                // read (safeUnbox(licenseAvailable)) > (0) ? R.string.available : R.string.not_available
                viewResourcesGetStringViewIntId0IdAvailable = ((licenseAvailableIntgt00) ? (statusView.getResources().getString(R.string.available)) : (statusView.getResources().getString(R.string.not_available)));
        }
        // Views are written only after every value is computed, and each group is written under
        // the same mask that computed its values.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, userAccountEmailAddr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initials, userAccountFullNameLicenseUtilGetFirstLetterUserAccountFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userAccountFullName);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productChip, licenseRequestGetProductId);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, viewResourcesGetStringViewIntId0IdAvailable);
            // Icon and tint are applied together through one helper, so the start drawable always
            // carries the colour from the same branch as the text.
            com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.setDrawableStartTint(this.statusView, viewDrawableX, viewColorFromResourceViewColorPrimaryColorOrange);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userAccount
        flag 1 (0x2L): licenseRequest
        flag 2 (0x4L): licenseAvailable
        flag 3 (0x8L): null
        flag 4 (0x10L), flag 6 (0x40L), flag 8 (0x100L): licenseAvailable > 0 is false
        flag 5 (0x20L), flag 7 (0x80L), flag 9 (0x200L): licenseAvailable > 0 is true
    flag mapping end*/
}
