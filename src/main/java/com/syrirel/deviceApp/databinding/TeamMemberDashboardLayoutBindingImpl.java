/*
 * Binds an FCTeamMemberLicenseViewModel to the team member dashboard layout. It turns the first
 * subscription in mSubList, the isConditionMonitoringLicenseAvailable flag, the view model's
 * adapter and mOrgCount into text, colours, visibilities and a list adapter on the layout's views.
 * Changes arrive either through setViewModel or through the observables registered under local ids
 * 0 to 3; each one sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under a lock, recomputes only the values whose inputs are marked and
 * writes them to the views. A click on subscriptionLayout is routed through
 * _internalCallbackOnClick to the view model's launchTeamScreen.
 */
package com.syrirel.deviceApp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syrirel.deviceApp.R;
import com.syrirel.team.database.Subscription;
import com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel;
import com.syrirel.team.util.LicenseUtil;
import com.dorvalia.util.TimeUtil;

import java.util.List;

public class TeamMemberDashboardLayoutBindingImpl extends TeamMemberDashboardLayoutBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get a fixed slot in the bindings array;
        // mylicense takes slot 9, which the constructor passes to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mylicense, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback238;

    public TeamMemberDashboardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 10 views, slots 0 to 9, which
        // the private constructor casts to their concrete types by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TeamMemberDashboardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids, 0 to 3, that updateRegistration and
        // onFieldChange use below.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.syrirel.views.SizingTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the tags that the data binding library used to find these views in the inflated
        // tree, so the views carry no leftover tag.
        this.condition.setTag(null);
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.monitoringText.setTag(null);
        this.nameText.setTag(null);
        this.subscriptionLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback238 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Runs once per instance so that the first executeBindings fills every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which also replaces the all-ones starting value of
                // the field. Bit 0x10 is in every mask that executeBindings tests (0x15, 0x16,
                // 0x14, 0x1c and 0x10), so the next pass recomputes and rewrites everything,
                // including the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change is marked that executeBindings has not yet taken
            // and cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the variable id that this binding treats as the view model, the same id it
        // notifies in setViewModel. Any other id returns false, so the caller knows the value was
        // not applied.
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel ViewModel) {
        // Observes the view model itself under local id 2, so its change notifications reach
        // onChangeViewModel. Passing null drops the observation of the previous view model.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0x15, 0x16, 0x14 and 0x1c, so a new view model refreshes every
            // bound view. The click listener, gated only by 0x10, is left as it is.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the first argument that was given to updateRegistration for that
        // observable. An unknown id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMSubList((androidx.databinding.ObservableField<java.util.List<com.syrirel.team.database.Subscription>>) object, fieldId);
            case 1 :
                return onChangeViewModelIsConditionMonitoringLicenseAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelMOrgCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMSubList(androidx.databinding.ObservableField<java.util.List<com.syrirel.team.database.Subscription>> ViewModelMSubList, int fieldId) {
        // Only a notification with field id 0, meaning the whole value changed, marks bit 0x1 and
        // returns true to request a rebind. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsConditionMonitoringLicenseAvailable(androidx.databinding.ObservableBoolean ViewModelIsConditionMonitoringLicenseAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * As with the other handlers, only field id 0 counts, so notifications about one named
     * property of the view model do not mark it dirty.
     */
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMOrgCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMOrgCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives while this
        // pass runs therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FCTeamMemberLicenseViewModel viewModel = mViewModel;
        Subscription viewModelMSubListGet0 = null;
        long viewModelMSubListGet0ExpirationDate = 0L;
        String viewModelMSubListGet0ProductId = null;
        boolean viewModelMSubListGet0Available = false;
        boolean viewModelMSubListGet0ProductIdAvailable = false;
        boolean viewModelMSubListGet0Expires = false;
        int viewModelMSubListGet0ViewVISIBLEViewGONE = 0;
        FCTeamMemberLicenseViewModel.ConditionMonitoringListAdapter viewModelGetAdapter = null;
        int viewModelIsConditionMonitoringLicenseAvailableGetViewGONEViewVISIBLE = 0;
        int viewModelIsConditionMonitoringLicenseAvailableGetViewVISIBLEViewGONE = 0;
        String viewModelMOrgCountToString = null;

        // 0x1f covers the five input bits 0 to 4. Bits from 0x20 upward are set only locally
        // during this pass to record which derived branches were chosen.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x15 is bit 0 (the list), bit 2 (the view model) and bit 4 (a full invalidation).
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<List<Subscription>> viewModelMSubList = null;
                if (viewModel != null) {
                    // read viewModel.mSubList
                    viewModelMSubList = viewModel.mSubList;
                }
                // Registration is renewed on each pass, so a replaced ObservableField instance is
                // observed in place of the old one; a null field stops observation under id 0.
                updateRegistration(0, viewModelMSubList);
                List<Subscription> viewModelMSubListGet = null;
                if (viewModelMSubList != null) {
                    // read viewModel.mSubList.get()
                    viewModelMSubListGet = viewModelMSubList.get();
                }
                // With a null or empty list the first subscription stays null. The condition view
                // is then gone, the name falls back to the measurement string and the text colour
                // is black.
                if (viewModelMSubListGet != null && !viewModelMSubListGet.isEmpty()) {
                    // read viewModel.mSubList.get().get(0)
                    viewModelMSubListGet0 = viewModelMSubListGet.get(0);
                }
                boolean viewModelMSubListGet0NotNull = viewModelMSubListGet0 != null;
                if (viewModelMSubListGet0NotNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                if (viewModelMSubListGet0 != null) {
                    viewModelMSubListGet0ExpirationDate = viewModelMSubListGet0.expirationDate;
                    viewModelMSubListGet0ProductId = viewModelMSubListGet0.productId;
                }

                // A first subscription can be non-null only when the list is non-null, so in
                // effect this is true exactly when there is a first subscription.
                viewModelMSubListGet0Available = viewModelMSubListGet != null && viewModelMSubListGet0NotNull;
                viewModelMSubListGet0ViewVISIBLEViewGONE = viewModelMSubListGet0NotNull ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModelMSubListGet0Available) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read viewModel.mSubList.get().get(0).productId.equals("358603F4-DC47-4C76-AC30-42B3EFA883CB")
                boolean viewModelMSubListGet0ProductIdEquals = viewModelMSubListGet0ProductId != null ? viewModelMSubListGet0ProductId.equals("358603F4-DC47-4C76-AC30-42B3EFA883CB") : false;
                // A license name is looked up only when a first subscription exists and has a
                // product id; otherwise nameText shows the measurement string.
                viewModelMSubListGet0ProductIdAvailable = viewModelMSubListGet0Available && viewModelMSubListGet0ProductId != null;
                if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModelMSubListGet0ProductIdAvailable) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // the date is shown only when one is set and the product is not the one above
                viewModelMSubListGet0Expires = viewModelMSubListGet0ExpirationDate != 0L && !viewModelMSubListGet0ProductIdEquals;
                // For example, a first subscription with expirationDate 0 gives false here, so
                // mboundView6 shows the does_not_expire string instead of a formatted date.
                if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModelMSubListGet0Expires) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // The adapter is read again only for a new view model or a full invalidation (0x14),
            // not when the list or the flag changes.
            if ((dirtyFlags & 0x14L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelGetAdapter = viewModel.getAdapter();
                }
            }
            // 0x16 is bit 1 (the license flag), bit 2 and bit 4. A null view model or a null
            // ObservableBoolean leaves the flag false.
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableBoolean viewModelIsConditionMonitoringLicenseAvailable = null;
                if (viewModel != null) {
                    // read viewModel.isConditionMonitoringLicenseAvailable
                    viewModelIsConditionMonitoringLicenseAvailable = viewModel.isConditionMonitoringLicenseAvailable;
                }
                updateRegistration(1, viewModelIsConditionMonitoringLicenseAvailable);
                boolean viewModelIsConditionMonitoringLicenseAvailableGet = false;
                if (viewModelIsConditionMonitoringLicenseAvailable != null) {
                    // read viewModel.isConditionMonitoringLicenseAvailable.get()
                    viewModelIsConditionMonitoringLicenseAvailableGet = viewModelIsConditionMonitoringLicenseAvailable.get();
                }

                if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModelIsConditionMonitoringLicenseAvailableGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read viewModel.isConditionMonitoringLicenseAvailable.get() ? View.GONE : View.VISIBLE
                viewModelIsConditionMonitoringLicenseAvailableGetViewGONEViewVISIBLE = viewModelIsConditionMonitoringLicenseAvailableGet ? View.GONE : View.VISIBLE;
                // read viewModel.isConditionMonitoringLicenseAvailable.get() ? View.VISIBLE : View.GONE
                viewModelIsConditionMonitoringLicenseAvailableGetViewVISIBLEViewGONE = viewModelIsConditionMonitoringLicenseAvailableGet ? View.VISIBLE : View.GONE;
            }
            // 0x1c is bit 2, bit 3 (the organisation count) and bit 4.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<Integer> viewModelMOrgCount = null;
                if (viewModel != null) {
                    // read viewModel.mOrgCount
                    viewModelMOrgCount = viewModel.mOrgCount;
                }
                updateRegistration(3, viewModelMOrgCount);
                Integer viewModelMOrgCountGet = null;
                if (viewModelMOrgCount != null) {
                    // read viewModel.mOrgCount.get()
                    viewModelMOrgCountGet = viewModelMOrgCount.get();
                }
                // read String.valueOf(viewModel.mOrgCount.get())
                viewModelMOrgCountToString = String.valueOf(ViewDataBinding.safeUnbox(viewModelMOrgCountGet));
            }
        }

        String viewModelMSubListGet0ExpirationDateString = null;
        // The date is formatted only when the expiry branch above set 0x100 in this pass, which
        // avoids calling TimeUtil for subscriptions that do not expire.
        if ((dirtyFlags & 0x100L) != 0) {
            viewModelMSubListGet0ExpirationDateString = TimeUtil.getDateString(viewModelMSubListGet0ExpirationDate, getRoot().getContext());
        }
        String viewModelMSubListGet0LicenseName = null;
        // The full license name is looked up only when 0x400 was set, that is, when a first
        // subscription with a non-null product id exists.
        if ((dirtyFlags & 0x400L) != 0) {
            viewModelMSubListGet0LicenseName = LicenseUtil.getFullLicenseName(getRoot().getContext(), viewModelMSubListGet0ProductId);
        }
        int viewModelMSubListGet0ExpiryColor = 0;
        // Bit 0x4000 marks that a first subscription exists. LicenseUtil.isExpiryNearing then
        // picks red text, or black when expiry is not near.
        if ((dirtyFlags & 0x4000L) != 0) {
            boolean expiryNearing = LicenseUtil.isExpiryNearing(viewModelMSubListGet0);
            if (expiryNearing) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            viewModelMSubListGet0ExpiryColor = expiryNearing ? getColorFromResource(mboundView6, R.color.red) : getColorFromResource(mboundView6, android.R.color.black);
        }
        String mboundView6Text = null;
        String nameTextText = null;
        int mboundView6TextColor = 0;
        // The three values are combined here because each depends on branches taken above. When
        // there is no subscription the colour falls back to black, and the text falls back to the
        // does_not_expire and measurement strings.
        if ((dirtyFlags & 0x15L) != 0) {
            mboundView6Text = viewModelMSubListGet0Expires ? viewModelMSubListGet0ExpirationDateString : mboundView6.getResources().getString(R.string.does_not_expire);
            nameTextText = viewModelMSubListGet0ProductIdAvailable ? viewModelMSubListGet0LicenseName : nameText.getResources().getString(R.string.measurement);
            mboundView6TextColor = viewModelMSubListGet0Available ? viewModelMSubListGet0ExpiryColor : getColorFromResource(mboundView6, android.R.color.black);
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1

            this.condition.setVisibility(viewModelMSubListGet0ViewVISIBLEViewGONE);
            // The colour is set before the text, and all four updates for the subscription run
            // together under the same mask.
            this.mboundView6.setTextColor(mboundView6TextColor);
            TextViewBindingAdapter.setText(this.mboundView6, mboundView6Text);
            TextViewBindingAdapter.setText(this.nameText, nameTextText);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // api target 1

            this.listView.setVisibility(viewModelIsConditionMonitoringLicenseAvailableGetViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelIsConditionMonitoringLicenseAvailableGetViewGONEViewVISIBLE);
            this.monitoringText.setVisibility(viewModelIsConditionMonitoringLicenseAvailableGetViewVISIBLEViewGONE);
        }
        // The adapter is set only on its own mask, so list or flag changes do not reset listView's
        // adapter.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            this.listView.setAdapter(viewModelGetAdapter);
        }
        // The organisation count is written as text to mboundView2 whenever the count, the view
        // model or a full invalidation is marked.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, viewModelMOrgCountToString);
        }
        // The listener object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.subscriptionLayout.setOnClickListener(mCallback238);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read once into a local. A setViewModel call from another thread cannot
        // make it null between the check and the call, and a click with no view model does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.launchTeamScreen();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mSubList
        flag 1 (0x2L): viewModel.isConditionMonitoringLicenseAvailable
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.mOrgCount
        flag 4 (0x10L): null
    flag mapping end*/
}
