/*
 * Binds the gateway installation layout to a WOCGatewayInstallationViewModel. The view model
 * supplies a toolbar model for the included header, an adapter for the RecyclerView and a click
 * handler for tvDone. setViewModel and the observed-field callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under the lock and
 * updates only the views that depend on them. The header is a nested binding, so invalidation,
 * pending checks, the lifecycle owner and execution are all passed on to it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;

public class ActivityWocGatewayInstallationBindingImpl extends ActivityWocGatewayInstallationBinding  {
    /**
     * Bindings slot 0, the root, includes the toolbar layout, whose binding goes into slot 3.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * tv_msg has no binding expression, so it is located by id and placed in slot 4 of the
     * five-slot array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Cached across rebinds; each rebind points it at the current view model through setValue
     * instead of creating a new listener.
     */
    private OnClickListenerImpl mViewModelOnContinueBtnClickAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set, so everything counts as dirty until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.RelativeLayout mboundView0;

    
    
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(

                (int)5
        );
        sIncludes.setIncludes(0, new String[]{"toolbar_binding_layout"}, new int[]{3}, new int[]{R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_msg, 4);
    }

    public ActivityWocGatewayInstallationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into five slots: 0 root RelativeLayout, 1 RecyclerView,
        // 2 tvDone, 3 header binding, 4 tv_msg.
        this(bindingComponent, root, mapBindings(bindingComponent, root, (int)5,sIncludes, sViewsWithIds));
    }

    private ActivityWocGatewayInstallationBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 3 is the number of observed local field slots, ids 0 to 2, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, (int)3
                                , (androidx.recyclerview.widget.RecyclerView) bindings[1], (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
                                , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4]
                                );
        // The adapter is bound through mBindingComponent.getCustomViewDataBinding(), so a
        // component providing CustomViewDataBinding is checked for here at construction, not at
        // the first rebind.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);

        // Clears the tags mapBindings used to find these views, so the tags hold no layout markers
        // afterwards.
        this.gatewayListRecyclerView.setTag(null);
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in both masks, 0xd and 0xc, so a full invalidate reruns every
                // block of executeBindings.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work on this binding is checked first, then on the nested header.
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
        // Only variable id 147 belongs to this layout; any other id returns false so the caller
        // knows it was not applied.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel ViewModel) {
        // Slot 2 observes the new view model and drops any previous registration; a null view
        // model just unregisters.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel ViewModel, int fieldId) {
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
        // Copies and clears the flags under the lock. A change that arrives during binding sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        OnClickListenerImpl viewModelOnContinueBtnClickAndroidViewViewOnClickListener = null;
        com.syrirel.woc.adapter.WOCInstallGatewayListAdapter viewModelGatewayListAdapter = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarInt0 = null;

        // 0xd is 0x1|0x4|0x8: a changed toolbar model, a new view model or a full invalidate. With
        // only the header flag 0x2 set, 0x2 & 0xd is 0 and the block is skipped.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Moves the slot 0 observer onto the current toolbar model so its later changes
                // set 0x1; with no view model this passes null and unregisters.
                updateRegistration(0, viewModelUpdateActionBar);


                viewModelUpdateActionBarInt0 = viewModelUpdateActionBar;
        }
        // 0xc is 0x4|0x8. The adapter and listener depend only on the view model reference, so a
        // toolbar-only change (0x1) leaves them alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null view model the listener and adapter stay null, so the click listener
                // is cleared and bind receives a null adapter.
                if (viewModel != null) {
                    // read viewModel::onContinueBtnClick
                    viewModelOnContinueBtnClickAndroidViewViewOnClickListener = (((mViewModelOnContinueBtnClickAndroidViewViewOnClickListener == null) ? (mViewModelOnContinueBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnContinueBtnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.getGatewayListAdapter()
                    viewModelGatewayListAdapter = viewModel.getGatewayListAdapter();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // The RecyclerView adapter is set through the binding component's custom binder rather
            // than directly on the view.
            mBindingComponent.getCustomViewDataBinding().bind(this.gatewayListRecyclerView, viewModelGatewayListAdapter);
            this.tvDone.setOnClickListener(viewModelOnContinueBtnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBarInt0);
        }
        // Runs after setToolBarModel, so the header renders the new model in this same pass.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that receives clicks; it is replaced on each rebind by setValue.
         */
        private com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCGatewayInstallationViewModel value) {
            this.value = value;
            // Returning null for a null view model makes the caller set no listener, rather than
            // one holding a null target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is read at click time, so the view model from the latest setValue handles the
            // click.
            this.value.onContinueBtnClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): header
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
