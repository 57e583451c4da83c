/*
 * Keeps the views of team_dashboard_request in step with an FCTeamMemberLicenseRequestVModel: the
 * list view shows the model's adapter, an unnamed TextView shows mOrgCount as text, and a tap on
 * the subscription layout calls launchTeamScreen. Pending work is a bit mask in mDirtyFlags,
 * guarded by synchronized(this). setViewModel, observed field changes and invalidateAll set bits
 * and request a rebind. executeBindings takes and clears the mask, then updates only the views
 * whose bits were set. The model and its mOrgCount field are observed in slots 0 and 1, which
 * onFieldChange maps back to the right bit.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class TeamDashboardRequestBindingImpl extends TeamDashboardRequestBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only mylicense is found by its id, at index 4 of the bindings array; indices 0 to 3 hold
        // the views the layout marks for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mylicense, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * One listener built once in the constructor; its id 1 comes back as sourceId in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback169;

    public TeamDashboardRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover bindings[0] to bindings[4]: root, subscription layout, count text, list
        // view and mylicense.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TeamDashboardRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for the model, 1 for mOrgCount.
        super(bindingComponent, root, 2
            , (android.widget.ListView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the marker tags used to find these views, so they no longer look like unbound
        // views.
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.subscriptionLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback169 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass; without it the click listener would never be attached, because
        // only flag 0x4 sets it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, replacing the all-ones start value; 0x4 still hits
                // every mask in executeBindings (0x4 & 0x5 and 0x4 & 0x7 are non-zero), so the
                // adapter, the text and the listener are all refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a view still shows stale data.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel) variable);
        }
        else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel ViewModel) {
        // Moves observer slot 0 to the new model, so changes on the old model no longer reach this
        // binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 refreshes the adapter (mask 0x5) and the text (mask 0x7) but not the click
            // listener (mask 0x4 only).
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that its viewModel property changed, then asks for a
        // rebind.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the model, 1 for its
        // mOrgCount field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel) object, fieldId);
            case 1 :
                return onChangeViewModelMOrgCount((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel ViewModel, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMOrgCount(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMOrgCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 matches only the text mask 0x7, so a count change rewrites the text
                    // and leaves the adapter alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask in one locked step; a change that arrives during the
            // update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel viewModel = mViewModel;
        com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel.RequestActiveAdapter viewModelAdapter = null;
        java.lang.String viewModelMOrgCountInvokeIntegerValueOfViewModelMOrgCountSafeUnboxViewModelMOrgCountGetToString = null;
        java.lang.Integer viewModelMOrgCountGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMOrgCount = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // The adapter is read only for bits 0x1 or 0x4; a count-only change (0x2) leaves
                // viewModelAdapter null, which is never used because setAdapter is skipped then
                // too.
                if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                }


                if (viewModel != null) {
                    // read viewModel.mOrgCount
                    viewModelMOrgCount = viewModel.mOrgCount;
                }
            // Re-points slot 1 at the current mOrgCount, or at null when there is no model, so a
            // replaced model's field stops triggering rebinds.
            updateRegistration(1, viewModelMOrgCount);


            if (viewModelMOrgCount != null) {
                // read viewModel.mOrgCount.get()
                viewModelMOrgCountGet = viewModelMOrgCount.get();
            }
            // read String.valueOf(viewModel.mOrgCount.get())
            viewModelMOrgCountInvokeIntegerValueOfViewModelMOrgCountSafeUnboxViewModelMOrgCountGetToString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(viewModelMOrgCountGet));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null model gives a null adapter, which empties the list.
            this.listView.setAdapter(viewModelAdapter);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMOrgCountInvokeIntegerValueOfViewModelMOrgCountSafeUnboxViewModelMOrgCountGetToString);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the invalidateAll bit; setViewModel need not reattach it, because
            // the callback reads mViewModel when the click happens.
            this.subscriptionLayout.setOnClickListener(mCallback169);
        }
    }
    /**
     * sourceId is not checked, since this binding has a single callback; with no model set, a
     * click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.syrirel.team.ui.viewmodel.FCTeamMemberLicenseRequestVModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.launchTeamScreen();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.mOrgCount
        flag 2 (0x4L): null
    flag mapping end*/
}
