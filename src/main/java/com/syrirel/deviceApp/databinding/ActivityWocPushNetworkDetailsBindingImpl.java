/*
 * Binds the push-network-details screen to a WOCPushNetworkDetailsViewModel. setViewModel and the
 * change handlers set bits in mDirtyFlags and request a rebind; executeBindings takes and clears
 * them, then passes the view model's toolbar model to the included header and attaches click
 * listeners to the two radio buttons and tvContinue. The listeners are two small reusable classes
 * that hold the current view model and forward each click, with the clicked view, to its
 * onRadioButtonClicked or onContinueBtnClick.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityWocPushNetworkDetailsBindingImpl extends ActivityWocPushNetworkDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0-3 are the views with bindings (root, the two radios, tvContinue), 4 is the
        // included toolbar, and 5-8 are id-only views that just become fields.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_push_nw_detail_msg, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.tv_choose_connectivity_mode, 6);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.ll_wifi_details, 7);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.divider, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Listener instances cached across binds; they are created on the first bind with a view model
     * and repointed by setValue afterwards.
     */
    @Nullable
    private OnClickListenerImpl mViewModelOnContinueBtnClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mViewModelOnRadioButtonClickedAndroidViewViewOnClickListener;

    public ActivityWocPushNetworkDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWocPushNetworkDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields, matching cases 0-2 of onFieldChange.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[8]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags removes the markers mapBindings used to find these views; setRootTag
        // tags the root below.
        this.radioEthernetConnection.setTag(null);
        this.radioWifiConnection.setTag(null);
        this.tvContinue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x8 is in both masks 0xc and 0xe, so the next pass
                // recomputes everything.
                mDirtyFlags = 0x8L;
        }
        // The included header keeps its own flags and must be invalidated separately.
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
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the id setViewModel reports through notifyPropertyChanged; other ids return
        // false.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel ViewModel) {
        // Observes the new view model as local field 2, replacing the previous registration.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so the listeners and the toolbar model are both refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Indexes follow updateRegistration: 0 the header, 1 the toolbar model from
        // updateActionBar, 2 the view model; only fieldId 0 marks a change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Setting only 0x2 re-runs setToolBarModel (mask 0xe) without touching the listeners (mask
        // 0xc).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel ViewModel, int fieldId) {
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
            // Take and clear the bits under the lock, so changes during the bind schedule another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        ActivityWocPushNetworkDetailsBindingImpl.OnClickListenerImpl viewModelOnContinueBtnClickAndroidViewViewOnClickListener = null;
        ActivityWocPushNetworkDetailsBindingImpl.OnClickListenerImpl1 viewModelOnRadioButtonClickedAndroidViewViewOnClickListener = null;

        // 0xc is full rebind or view model; with a null view model both listener locals stay null
        // and the views get null listeners.
        if ((dirtyFlags & 0xcL) != 0) {



                // setValue stores the view model in the cached instance and returns it, so the
                // same listener object is reused across view-model changes.
                if (viewModel != null) {
                    // read viewModel::onContinueBtnClick
                    viewModelOnContinueBtnClickAndroidViewViewOnClickListener = (((mViewModelOnContinueBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueBtnClickAndroidViewViewOnClickListener = new ActivityWocPushNetworkDetailsBindingImpl.OnClickListenerImpl()) : mViewModelOnContinueBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onRadioButtonClicked
                    viewModelOnRadioButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnRadioButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnRadioButtonClickedAndroidViewViewOnClickListener = new ActivityWocPushNetworkDetailsBindingImpl.OnClickListenerImpl1()) : mViewModelOnRadioButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Observes the current toolbar model as field 1, replacing any earlier one; a null
                // model leaves nothing registered.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.radioEthernetConnection.setOnClickListener(viewModelOnRadioButtonClickedAndroidViewViewOnClickListener);
            // Both radio buttons share one listener; the view model tells them apart by the View
            // passed to onRadioButtonClicked.
            this.radioWifiConnection.setOnClickListener(viewModelOnRadioButtonClickedAndroidViewViewOnClickListener);
            this.tvContinue.setOnClickListener(viewModelOnContinueBtnClickAndroidViewViewOnClickListener);
        }
        // Runs the included header's pending bindings in this same pass.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Stored in a field rather than captured, so setValue can repoint a reused instance.
         */
        private com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel value) {
            this.value = value;
            // Returning null for a null value makes the caller set no listener instead of one
            // holding a null view model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached only after setValue received a non-null view model; when the view model
            // becomes null, executeBindings sets null listeners instead.
            this.value.onContinueBtnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCPushNetworkDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRadioButtonClicked(arg0); 
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: header
        0x2L: viewModel.updateActionBar
        0x4L: viewModel
        0x8L: full rebind
    flag mapping end*/
}
