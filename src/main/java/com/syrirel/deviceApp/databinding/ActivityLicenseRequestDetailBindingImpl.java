/*
 * Keeps the license request detail screen in step with its FCLicenseRequestDetailViewModel.
 * Several events each set a bit in mDirtyFlags and ask for a rebind: setting the model, a change
 * event from the model, its toolbar model or the included toolbar binding, and invalidateAll.
 * executeBindings then takes and clears those bits and pushes only the affected values into the
 * views. The reject and approve views route clicks through two numbered listeners into
 * _internalCallbackOnClick, which calls the dialog methods on the current model. mDirtyFlags is
 * only touched while synchronized on the binding, because setters, change callbacks and the rebind
 * pass all write it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLicenseRequestDetailBindingImpl extends ActivityLicenseRequestDetailBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Index 1, the LinearLayout, holds the included toolbar_binding_layout, whose binding lands in
     * slot 13 of the 14-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_binding_layout"},
            new int[] {13},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // None of the views needs a lookup by id; each one is taken from its slot in the bindings
        // array.
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 means the toolbar model from updateActionBar changed, 0x2 the included toolbar
     * binding changed, 0x4 the view model was set or changed, and 0x8 everything must be rebound.
     * Starting at -1 keeps every bit set until the constructor's invalidateAll replaces it with
     * 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.google.android.material.chip.Chip mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    /**
     * Source id 2, set on mboundView12 with its clickability tied to the license count; clicks
     * reach the approve branch of _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback180;
    /**
     * Source id 1, attached to mboundView11 only on a full rebind; clicks reach the reject branch.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback179;

    public ActivityLicenseRequestDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings maps the inflated root into slots before the private constructor casts them
        // into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityLicenseRequestDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots (toolbar model, included binding, view model), used
        // as localFieldId by onFieldChange and updateRegistration.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Makes the included toolbar binding rebind as part of this binding instead of on its own.
        setContainedBinding(this.customActionBar);
        // Clearing the tags removes the markers that mapBindings used to place these views in
        // their slots.
        this.email.setTag(null);
        this.initials.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.chip.Chip) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.phoneNo.setTag(null);
        this.userName.setTag(null);
        // Stores this binding on the root so bind can find it again for the same view.
        setRootTag(root);
        // listeners
        mCallback180 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback179 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass; without it the views stay unbound until something else
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because a full pass already covers every other
                // bit.
                mDirtyFlags = 0x8L;
        }
        customActionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is pending work if this binding or the included toolbar binding has unapplied
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the generated id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel ViewModel) {
        // Slot 2 is pointed at the new model so its change events reach onChangeViewModel; a model
        // set earlier is no longer watched.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the viewModel variable changed.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding gets the same owner, so both follow one lifecycle.
        customActionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 in executeBindings and 2 in
        // setViewModel. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // fieldId 0 is data binding's id for a change to any property. So only a whole-object
        // notification marks a bit and returns true; a single-property id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel ViewModel, int fieldId) {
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
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubscriptionRequestActionComment = null;
        java.lang.String viewModelEmailAddr = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        java.lang.String viewModelLicenseAvailableCountGetResourcesGetStringMboundView8Resources = null;
        java.lang.String viewModelUserAccountGetFullName = null;
        java.lang.String viewModelPhoneNum = null;
        android.graphics.drawable.Drawable licenseRequestIconDrawable = null;
        float licenseRequestTextAlpha = 0f;
        // The model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel viewModel = mViewModel;
        int visibilityPhoneNo = 0;
        java.lang.String viewModelUserAccountGetFirstLetter = null;
        boolean isLicenseRequest = false;
        java.lang.String viewModelSubscriptionRequestProductId = null;
        int licenseRequestIconTint = 0;
        java.lang.Integer viewModelLicenseAvailableCount = null;
        java.lang.String viewModelLicenseName = null;
        java.lang.String viewModelSubscriptionRequestDateString = null;
        com.syrirel.team.database.UserAccount viewModelUserAccount = null;
        long viewModelSubscriptionRequestModifiedDate = 0;
        com.syrirel.team.database.UserSubscriptionRequest viewModelSubscriptionRequest = null;
        int viewModelLicenseAvailableCountUnboxed = 0;
        java.lang.String viewModelUserAccountPhoneNum = null;
        boolean viewModelUserAccountPhoneNumEmpty = false;
        boolean hasPhoneNum = false;

        // 0xd is 0x1|0x4|0x8: a new toolbar model, a model change or a full rebind all re-read
        // updateActionBar. Example: flags 0x1 pass this test but fail the 0xc test below, so only
        // the toolbar model is refreshed.
        if ((dirtyFlags & 0xdL) != 0) {


                // 0xc is 0x4|0x8: only a model change or a full rebind re-reads the request, the
                // account and the license count.
                if ((dirtyFlags & 0xcL) != 0) {

                        // With a null model every read below gets null, so the count unboxes to 0
                        // and the phone counts as empty.
                        if (viewModel != null) {
                            // read viewModel.subscriptionRequest
                            viewModelSubscriptionRequest = viewModel.getSubscriptionRequest();
                            // read viewModel.licenseAvailableCount
                            viewModelLicenseAvailableCount = viewModel.getLicenseAvailableCount();
                            // read viewModel.userAccount
                            viewModelUserAccount = viewModel.getUserAccount();
                        }


                        // Without a request, productId and actionComment stay null and
                        // modifiedDate stays 0. These defaults are still passed to LicenseUtil and
                        // TimeUtil below.
                        if (viewModelSubscriptionRequest != null) {
                            // read viewModel.subscriptionRequest.productId
                            viewModelSubscriptionRequestProductId = viewModelSubscriptionRequest.getProductId();
                            // read viewModel.subscriptionRequest.actionComment
                            viewModelSubscriptionRequestActionComment = viewModelSubscriptionRequest.getActionComment();
                            // read viewModel.subscriptionRequest.modifiedDate
                            viewModelSubscriptionRequestModifiedDate = viewModelSubscriptionRequest.getModifiedDate();
                        }

                    // read viewModel.licenseAvailableCount.intValue()
                    viewModelLicenseAvailableCountUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLicenseAvailableCount);
                    // read String.format(mboundView8.getResources().getString(R.string.request_licenses_available), viewModel.licenseAvailableCount)
                    viewModelLicenseAvailableCountGetResourcesGetStringMboundView8Resources = java.lang.String.format(mboundView8.getResources().getString(com.syrirel.deviceApp.R.string.request_licenses_available), viewModelLicenseAvailableCount);

                        // Email, phone and full name stay null without an account; a null phone is
                        // treated as empty by TextUtils.isEmpty.
                        if (viewModelUserAccount != null) {
                            // read viewModel.userAccount.emailAddr
                            viewModelEmailAddr = viewModelUserAccount.emailAddr;
                            // read viewModel.userAccount.phoneNum
                            viewModelUserAccountPhoneNum = viewModelUserAccount.phoneNum;
                            // read viewModel.userAccount.getFullName()
                            viewModelUserAccountGetFullName = viewModelUserAccount.getFullName();
                        }

                    // read LicenseUtil.getLicenseName(context, viewModel.subscriptionRequest.productId)
                    viewModelLicenseName = com.syrirel.team.util.LicenseUtil.getLicenseName(getRoot().getContext(), viewModelSubscriptionRequestProductId);
                    // read TimeUtil.getDateString(viewModel.subscriptionRequest.modifiedDate, context)
                    viewModelSubscriptionRequestDateString = com.dorvalia.util.TimeUtil.getDateString(viewModelSubscriptionRequestModifiedDate, getRoot().getContext());
                    // read viewModel.licenseAvailableCount.intValue() > 0
                    isLicenseRequest = (viewModelLicenseAvailableCountUnboxed) > (0);
                    // read TextUtils.isEmpty(viewModel.userAccount.phoneNum)
                    viewModelUserAccountPhoneNumEmpty = android.text.TextUtils.isEmpty(viewModelUserAccountPhoneNum);
                    // read LicenseUtil.getFirstLetter(viewModel.userAccount.getFullName())
                    viewModelUserAccountGetFirstLetter = com.syrirel.team.util.LicenseUtil.getFirstLetter(viewModelUserAccountGetFullName);


                        // The bits from 0x10 upward are set only on this local copy, to record
                        // which branch each condition took; they never reach mDirtyFlags.
                        if((dirtyFlags & 0xcL) != 0) {
                            if(isLicenseRequest) {
                                    dirtyFlags |= 0x20L;
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x2000L;
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                            }
                        }


                    // isLicenseRequest holds only for an available count above 0, and a null count
                    // unboxes to 0. Example: count 3 gives ic_check_circle, alpha 1.0 and tint
                    // color_FF7ACC5A. Count 0 or null gives alert_white, alpha 0.5 and tint
                    // color_FFF58923.
                    if(isLicenseRequest) {

                                // read AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.ic_check_circle)
                                licenseRequestIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), com.syrirel.deviceApp.R.drawable.ic_check_circle);
                    }
                    else {

                                // read AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.alert_white)
                                licenseRequestIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), com.syrirel.deviceApp.R.drawable.alert_white);
                    }
                    if(isLicenseRequest) {

                                // read 1.0f
                                licenseRequestTextAlpha = 1.0f;
                    }
                    else {

                                // read 0.5f
                                licenseRequestTextAlpha = 0.5f;
                    }
                    // The tint colour is resolved through mboundView9, the same image view it is
                    // later applied to.
                    if(isLicenseRequest) {


                                // read (R.color.color_FF7ACC5A)
                                licenseRequestIconTint = getColorFromResource(mboundView9, com.syrirel.deviceApp.R.color.color_FF7ACC5A);
                    }
                    else {


                                // read (R.color.color_FFF58923)
                                licenseRequestIconTint = getColorFromResource(mboundView9, com.syrirel.deviceApp.R.color.color_FFF58923);
                    }

                    // read !TextUtils.isEmpty(viewModel.userAccount.phoneNum)
                    hasPhoneNum = !viewModelUserAccountPhoneNumEmpty;


                        // The same local-only branch record, here for whether a phone number is
                        // present.
                        if((dirtyFlags & 0xcL) != 0) {
                            if(hasPhoneNum) {
                                    dirtyFlags |= 0x200L;
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                            }
                        }


                    // read !TextUtils.isEmpty(viewModel.userAccount.phoneNum) ? View.VISIBLE : View.GONE
                    visibilityPhoneNo = hasPhoneNum ? android.view.View.VISIBLE : android.view.View.GONE;
                }


                // read viewModel != null ? viewModel.updateActionBar() : null
                viewModelUpdateActionBar = ((viewModel) != (null)) ? viewModel.updateActionBar() : (com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) null;
            // Re-registered on each 0xd pass, so slot 0 watches the toolbar model currently
            // returned; events from the previous one no longer set 0x1.
            updateRegistration(0, viewModelUpdateActionBar);
        }

        // A null or empty number becomes "", so the hidden phone view holds no earlier text.
        if ((dirtyFlags & 0xcL) != 0) {

                // read !TextUtils.isEmpty(viewModel.userAccount.phoneNum) ? viewModel.userAccount.phoneNum : ""
                viewModelPhoneNum = hasPhoneNum ? viewModelUserAccountPhoneNum : "";
        }

        // The toolbar model is handed to the included binding, which applies it when
        // executeBindingsOn runs at the end.
        if ((dirtyFlags & 0xdL) != 0) {

                // read viewModel.updateActionBar()
                customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelEmailAddr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initials, viewModelUserAccountGetFirstLetter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelSubscriptionRequestActionComment);
            // setOnClick also sets clickability. With no available licenses the approve view keeps
            // its listener but is not clickable, and it is dimmed to alpha 0.5 below.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView12, mCallback180, isLicenseRequest);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSubscriptionRequestDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelLicenseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelLicenseAvailableCountGetResourcesGetStringMboundView8Resources);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView9, licenseRequestIconDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNo, viewModelPhoneNum);
            this.phoneNo.setVisibility(visibilityPhoneNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, viewModelUserAccountGetFullName);
                // setAlpha needs API 11 and setImageTintList needs API 21; on older builds these
                // two steps are skipped.
                if (getBuildSdkInt() >= 11) {

                        this.mboundView12.setAlpha(licenseRequestTextAlpha);
                }
                if (getBuildSdkInt() >= 21) {

                        this.mboundView9.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(licenseRequestIconTint));
                }
        }
        // The reject listener never changes, so it is attached only on a full rebind (0x8), which
        // the constructor schedules.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView11.setOnClickListener(mCallback179);
        }
        // Runs the included toolbar binding's pending work last, after its model was set above. A
        // pass with only 0x2 set does nothing else.
        executeBindingsOn(customActionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCLicenseRequestDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the number each listener got in the constructor: 1 for mboundView11, 2 for
        // mboundView12. With no model, a click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reject passes the root's context plus the request and account, both read
                    // from the model at click time.
                    viewModel.showRejectLicenseDialog(getRoot().getContext(), viewModel.getSubscriptionRequest(), viewModel.getUserAccount());
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Approve takes the same request and account but no context.
                    viewModel.showApproveConfirmDialog(viewModel.getSubscriptionRequest(), viewModel.getUserAccount());
                }
                break;
            }
        }
    }
}
