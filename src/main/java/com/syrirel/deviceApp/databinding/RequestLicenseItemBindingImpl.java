/*
 * Fills one row of a license-request list from the bound variables and forwards row clicks to the
 * view model. Setters store a variable, set its dirty bit (0x2 model, 0x8 isHeader, 0x10 fccmUser,
 * 0x1 viewModel) and request a rebind. invalidateAll sets 0x20, which every update mask includes.
 * executeBindings takes and clears the bits, derives texts, visibility, alpha and enabled state
 * from the model's statuses, its product id, the header flag and the FCCM flag, and writes only
 * the views whose mask matched. Three click listeners, attached on the full refresh, call
 * rejectionDetails, cancelRequest or requestLicenseDialog on the view model with the current
 * model.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.team.ui.viewmodel.ActiveRequestDisplayModel;
import com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel;
import com.syrirel.team.util.LicenseUtil;

/**
 * Implements the callback listener interface so the three listeners built in the constructor route
 * into _internalCallbackOnClick by their source id.
 */
public class RequestLicenseItemBindingImpl extends RequestLicenseItemBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Both are null: the layout has no included layouts and no id-only views, so mapBindings
     * locates views through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView0 is the root row, mboundView1 and mboundView2 are swapped by isHeader, and
     * mboundView4 shows the date or the non-expiring text.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback233;
    /**
     * mCallback232 has source id 1 (comment image), mCallback233 has id 2 (request text) and
     * mCallback234 has id 3 (request button); the id selects the case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback234;
    @Nullable
    private final android.view.View.OnClickListener mCallback232;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RequestLicenseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 10 bound views of the inflated hierarchy into an array indexed
        // by binding index, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RequestLicenseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, used for the view model;
        // array positions 5, 6, 3, 8, 9 and 7 become the public view fields.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared once the views are mapped, so the binding tags do not stay on the
        // views.
        this.active.setTag(null);
        this.commentimage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.nameText.setTag(null);
        this.request.setTag(null);
        this.requestButton.setTag(null);
        this.textView7.setTag(null);
        // Stores this binding on the root so the root view can later be mapped back to it.
        setRootTag(root);
        // listeners
        mCallback233 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback234 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback232 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x20 and schedules the first executeBindings,
        // which also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone gives a full refresh because every mask in executeBindings (0x22,
                // 0x28, 0x32, 0x20) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is set; executeBindings clears them all at
            // its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id. A wrong object type for a known id throws ClassCastException,
        // and an unknown id changes nothing and returns false.
        boolean variableSet = true;
        if (82 == variableId) {
            setModel((com.syrirel.team.ui.viewmodel.ActiveRequestDisplayModel) variable);
        }
        else if (143 == variableId) {
            setUseraccount((com.syrirel.team.database.UserAccount) variable);
        }
        else if (61 == variableId) {
            setIsHeader((java.lang.Boolean) variable);
        }
        else if (39 == variableId) {
            setFccmUser((java.lang.Boolean) variable);
        }
        else if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.syrirel.team.ui.viewmodel.ActiveRequestDisplayModel Model) {
        // Bit 0x2 feeds both the 0x22 and 0x32 blocks of executeBindings; property id 82 is then
        // notified and a rebind scheduled.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    public void setUseraccount(@Nullable com.syrirel.team.database.UserAccount Useraccount) {
        // Stores the account only; no dirty bit, notification or rebind follows.
        this.mUseraccount = Useraccount;
    }
    public void setIsHeader(@Nullable java.lang.Boolean IsHeader) {
        this.mIsHeader = IsHeader;
        synchronized(this) {
            // Bit 0x8 drives only the header/item container swap under mask 0x28.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setFccmUser(@Nullable java.lang.Boolean FccmUser) {
        this.mFccmUser = FccmUser;
        synchronized(this) {
            // Bit 0x10 drives the 0x32 block: license name, FCA 1 year checks, button alpha,
            // enabled state and textView7.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel ViewModel) {
        // Registers the new view model in observable slot 0, replacing any earlier registration,
        // so its change notifications arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in none of the view update masks; the view model is read only when a
            // click fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot, the view model; any other id returns false so no rebind
                // is scheduled.
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; notifications for any other property id are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter running during this pass sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so a setter on another thread cannot change it
        // partway through the pass.
        ActiveRequestDisplayModel model = mModel;
        java.lang.Boolean isHeader = mIsHeader;
        java.lang.Boolean fccmUser = mFccmUser;
        FCTeamMemberLicenseRequestVModel viewModel = mViewModel;
        java.lang.String modelReqStatus = null;
        java.lang.String modelSubStatus = null;
        boolean modelReqStatusNotNull = false;
        boolean modelSubStatusNotNull = false;
        boolean modelSubStatusNull = false;
        int activeVisibility = 0;
        int commentimageVisibility = 0;
        int mboundView4Visibility = 0;
        int requestButtonVisibility = 0;
        boolean showReqStatusOnButton = false;
        java.lang.String fullLicenseName = null;
        boolean licenseIsFcm = false;
        boolean licenseIsFca1YearForButton = false;
        boolean licenseIsFca1YearForText = false;

        // Runs for model, FCCM or full changes; the inner 0x22 part needs only the model, while
        // the license name and the FCA 1 year checks also feed the FCCM-dependent button state.
        if ((dirtyFlags & 0x32L) != 0) {
            if ((dirtyFlags & 0x22L) != 0) {
                // A null model leaves both statuses null and takes the same branches as a model
                // whose statuses are null.
                if (model != null) {
                    // read model.reqStatus
                    modelReqStatus = model.reqStatus;
                    // read model.subStatus
                    modelSubStatus = model.subStatus;
                }

                // read model.reqStatus != null
                modelReqStatusNotNull = (modelReqStatus) != (null);
                // read model.subStatus != null
                modelSubStatusNotNull = (modelSubStatus) != (null);
                // read model.subStatus == null
                modelSubStatusNull = (modelSubStatus) == (null);
                // The high bits ORed into the local dirtyFlags only record which branch was taken;
                // later steps test them so that, for example, model.date is read only for a
                // non-FCM product and the active check runs only for a non-null subStatus.
                if((dirtyFlags & 0x22L) != 0) {
                    if(modelReqStatusNotNull) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(modelSubStatusNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(modelSubStatusNull) {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                            dirtyFlags |= 0x4000000000L;
                    }
                }

                // read model.subStatus.equalsIgnoreCase(@string/rejected)
                boolean subStatusRejectedForCommentimage = false;
                boolean subStatusRejectedForRequestButton = false;
                boolean subStatusRejectedForMboundView4 = false;
                // Rejected is matched case-insensitively against the rejected string resource; a
                // null subStatus counts as not rejected.
                if (modelSubStatus != null) {
                    subStatusRejectedForCommentimage = modelSubStatus.equalsIgnoreCase(this.commentimage.getResources().getString(R.string.rejected));
                    subStatusRejectedForRequestButton = modelSubStatus.equalsIgnoreCase(this.requestButton.getResources().getString(R.string.rejected));
                    subStatusRejectedForMboundView4 = modelSubStatus.equalsIgnoreCase(this.mboundView4.getResources().getString(R.string.rejected));
                }

                // read model.subStatus == null ? View.GONE : View.VISIBLE
                activeVisibility = ((modelSubStatusNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.subStatus != null && model.subStatus.equalsIgnoreCase(@string/rejected)
                boolean showCommentimage = (modelSubStatusNotNull) & (subStatusRejectedForCommentimage);
                // subStatusNotRejected is also true when subStatus is null, which later keeps the
                // request button visible for such rows.
                boolean subStatusNotRejected = !(subStatusRejectedForRequestButton);
                boolean hideMboundView4 = (modelSubStatusNotNull) & (subStatusRejectedForMboundView4);
                if((dirtyFlags & 0x22L) != 0) {
                    if(showCommentimage) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(hideMboundView4) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }

                commentimageVisibility = ((showCommentimage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The button is hidden when subStatus is non-null and not rejected. Example:
                // subStatus null with reqStatus set gives a visible button labelled with
                // reqStatus; a rejected subStatus gives a visible button labelled with
                // request_again.
                boolean hideRequestButton = (modelSubStatusNotNull) & (subStatusNotRejected);
                // read model.reqStatus != null && !(model.subStatus.equalsIgnoreCase(@string/rejected))
                showReqStatusOnButton = (modelReqStatusNotNull) & (subStatusNotRejected);
                // The date view is hidden exactly when the comment image is shown, that is, for a
                // rejected subStatus.
                mboundView4Visibility = ((hideMboundView4) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if((dirtyFlags & 0x22L) != 0) {
                    if(hideRequestButton) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(showReqStatusOnButton) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                requestButtonVisibility = ((hideRequestButton) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // read model.productId
            java.lang.String modelProductId = ((model != null) ? (model.productId) : (null));
            // read LicenseUtil.getFullLicenseName(getRoot().getContext(), model.productId)
            fullLicenseName = LicenseUtil.getFullLicenseName(getRoot().getContext(), modelProductId);
            // fullLicenseName is recomputed even when only fccmUser changed, because the FCA 1
            // year checks below need it; a null name makes every product check false.
            if ((dirtyFlags & 0x22L) != 0) {
                // read fullLicenseName.equalsIgnoreCase(@string/product_fcm)
                if (fullLicenseName != null) {
                    // An FCM product later gets the does_not_expire text in place of model.date.
                    licenseIsFcm = fullLicenseName.equalsIgnoreCase(this.mboundView4.getResources().getString(R.string.product_fcm));
                }
                if((dirtyFlags & 0x22L) != 0) {
                    if(licenseIsFcm) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
            }

            // read fullLicenseName.equalsIgnoreCase(@string/product_fca_1_year)
            if (fullLicenseName != null) {
                // One match feeds the button state and the other feeds textView7's visibility.
                licenseIsFca1YearForButton = fullLicenseName.equalsIgnoreCase(this.requestButton.getResources().getString(R.string.product_fca_1_year));
                licenseIsFca1YearForText = fullLicenseName.equalsIgnoreCase(this.textView7.getResources().getString(R.string.product_fca_1_year));
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(licenseIsFca1YearForButton) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(licenseIsFca1YearForText) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
        }

        int mboundView1Visibility = 0;
        int mboundView2Visibility = 0;
        // safeUnbox turns a null isHeader into false, so such a row is shown as an item.
        if ((dirtyFlags & 0x28L) != 0) {
            // read isHeader
            boolean isHeaderUnboxed = ViewDataBinding.safeUnbox(isHeader);
            if((dirtyFlags & 0x28L) != 0) {
                if(isHeaderUnboxed) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            // the header row shows mboundView1, the item rows show mboundView2
            mboundView1Visibility = ((isHeaderUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            mboundView2Visibility = ((isHeaderUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        java.lang.String requestButtonText = null;
        java.lang.String activeText = null;
        java.lang.String requestText = null;
        // Null statuses become empty text, and the button falls back to the request_again string
        // whenever reqStatus is null or subStatus is rejected.
        if ((dirtyFlags & 0x22L) != 0) {
            // read model.subStatus != null ? model.subStatus : ""
            activeText = ((modelSubStatusNotNull) ? (modelSubStatus) : (""));
            // read showReqStatusOnButton ? model.reqStatus : @string/request_again
            requestButtonText = ((showReqStatusOnButton) ? (modelReqStatus) : (this.requestButton.getResources().getString(R.string.request_again)));
            // read model.reqStatus != null ? model.reqStatus : ""
            requestText = ((modelReqStatusNotNull) ? (modelReqStatus) : (""));
        }

        java.lang.String modelDate = null;
        // Bit 0x10000000 was set only for a non-FCM product in this pass, so the date is read only
        // when it will be shown.
        if ((dirtyFlags & 0x10000000L) != 0 && model != null) {
            // read model.date
            modelDate = model.date;
        }

        boolean subStatusActiveOrNull = false;
        // Bit 0x40000000 means subStatus is non-null, so only then is it compared with the active
        // string.
        if ((dirtyFlags & 0x40000000L) != 0 && modelSubStatus != null) {
            // read model.subStatus.equalsIgnoreCase(@string/active)
            subStatusActiveOrNull = modelSubStatus.equalsIgnoreCase(this.request.getResources().getString(R.string.active));
        }

        boolean fccmUserUnboxed = false;
        // fccmUser is unboxed only when one of the FCA 1 year matches succeeded (bit 0x800 or
        // 0x20000000000), since otherwise it cannot change the result; null counts as false.
        if ((dirtyFlags & 0x20000000800L) != 0) {
            // read fccmUser
            fccmUserUnboxed = ViewDataBinding.safeUnbox(fccmUser);
        }

        float requestButtonAlpha = 0.0f;
        boolean requestButtonEnabled = false;
        int textView7Visibility = 0;
        if ((dirtyFlags & 0x32L) != 0) {
            // an FCA 1 year license is not requestable by FCCM users
            boolean fca1YearForFccmUser = ((licenseIsFca1YearForButton) ? (fccmUserUnboxed) : (false));
            // textView7 shows under the same condition that disables the button.
            boolean showFca1YearText = ((licenseIsFca1YearForText) ? (fccmUserUnboxed) : (false));
            if((dirtyFlags & 0x32L) != 0) {
                if(fca1YearForFccmUser) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(showFca1YearText) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            requestButtonEnabled = !(fca1YearForFccmUser);
            // Example: a product_fca_1_year license with fccmUser true gives a disabled button at
            // alpha 0.5 and a visible textView7; any other product, or fccmUser false or null,
            // gives an enabled opaque button and hides textView7.
            requestButtonAlpha = ((fca1YearForFccmUser) ? (0.5f) : (1.0f));
            textView7Visibility = ((showFca1YearText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // For an FCM product the date text becomes does_not_expire; otherwise modelDate keeps the
        // value read above.
        if ((dirtyFlags & 0x22L) != 0) {
            // read fullLicenseName.equalsIgnoreCase(@string/product_fcm) ? @string/does_not_expire : model.date
            if (licenseIsFcm) {
                modelDate = this.mboundView4.getResources().getString(R.string.does_not_expire);
            }
            // read model.subStatus == null || model.subStatus.equalsIgnoreCase(@string/active)
            if (modelSubStatusNull) {
                subStatusActiveOrNull = true;
            }
            if((dirtyFlags & 0x22L) != 0) {
                if(subStatusActiveOrNull) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }
        else {
            modelDate = null;
            subStatusActiveOrNull = false;
        }

        boolean hideRequest = false;
        // Bit 0x1000000 means subStatus is neither null nor active, so only then is the rejected
        // check needed.
        if ((dirtyFlags & 0x1000000L) != 0 && modelSubStatus != null) {
            // read model.subStatus.equalsIgnoreCase(@string/rejected)
            hideRequest = modelSubStatus.equalsIgnoreCase(this.request.getResources().getString(R.string.rejected));
        }

        int requestVisibility = 0;
        if ((dirtyFlags & 0x22L) != 0) {
            // The request text is shown only for a subStatus other than null, active and rejected,
            // compared case-insensitively; an active subStatus hides it, and any other non-null,
            // non-rejected one shows reqStatus or empty text.
            if (subStatusActiveOrNull) {
                hideRequest = true;
            }
            if((dirtyFlags & 0x22L) != 0) {
                if(hideRequest) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            requestVisibility = ((hideRequest) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Model-dependent views are written only on a model change or a full refresh.
        if ((dirtyFlags & 0x22L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.active, activeText);
            this.active.setVisibility(activeVisibility);
            this.commentimage.setVisibility(commentimageVisibility);
            this.mboundView4.setVisibility(mboundView4Visibility);
            TextViewBindingAdapter.setText(this.mboundView4, modelDate);
            TextViewBindingAdapter.setText(this.nameText, fullLicenseName);
            TextViewBindingAdapter.setText(this.request, requestText);
            this.request.setVisibility(requestVisibility);
            TextViewBindingAdapter.setText(this.requestButton, requestButtonText);
            this.requestButton.setVisibility(requestButtonVisibility);
        }
        // Listeners are attached only on the full refresh; they read the current model and view
        // model at click time, so later variable changes need no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.commentimage.setOnClickListener(mCallback232);
            this.request.setOnClickListener(mCallback233);
            this.requestButton.setOnClickListener(mCallback234);
        }
        // Runs on an isHeader change or a full refresh and swaps the two containers.
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(mboundView1Visibility);
            this.mboundView2.setVisibility(mboundView2Visibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            if (getBuildSdkInt() >= 11) {

                    // View.setAlpha exists only from API level 11, hence the check; on older
                    // builds only the enabled state changes.
                    this.requestButton.setAlpha(requestButtonAlpha);
            }
            this.requestButton.setEnabled(requestButtonEnabled);
            this.textView7.setVisibility(textView7Visibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1, 2 and 3 match the listeners on commentimage, request and requestButton; a
        // click does nothing while either the model or the view model is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ActiveRequestDisplayModel model = mModel;
                FCTeamMemberLicenseRequestVModel viewModel = mViewModel;
                if ((viewModel != null) && (model != null)) {
                    java.lang.String modelProductId = model.productId;
                    // A comment image click passes the root's context, the product id and the
                    // whole model to rejectionDetails.
                    viewModel.rejectionDetails(getRoot().getContext(), modelProductId, model);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ActiveRequestDisplayModel model = mModel;
                FCTeamMemberLicenseRequestVModel viewModel = mViewModel;
                if ((viewModel != null) && (model != null)) {
                    // A click on the request text cancels by the model's requestId.
                    viewModel.cancelRequest(model.requestId);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ActiveRequestDisplayModel model = mModel;
                FCTeamMemberLicenseRequestVModel viewModel = mViewModel;
                if ((viewModel != null) && (model != null)) {
                    java.lang.String modelProductId = model.productId;
                    // A request button click passes the root's context, the product id and the
                    // model to requestLicenseDialog.
                    viewModel.requestLicenseDialog(getRoot().getContext(), modelProductId, model);
                }
                break;
            }
        }
    }
}
