/*
 * Binds the gateway installation instructions layout to a
 * WOCGatewayInstallationInstructionsViewModel. The view model supplies a toolbar model for the
 * included header and a click handler on tvGwInstallation that calls
 * onProceedToSensorInstallation. setViewModel and observed-field callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * updates only the dependent views, then runs the header's own bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.syrirel.deviceApp.R;

public class ActivityWocGatewayInstallationInstructionsBindingImpl extends ActivityWocGatewayInstallationInstructionsBinding  {
    /**
     * Root slot 0 includes the toolbar layout into slot 2; img and img_info have no expressions
     * and are found by id into slots 3 and 4.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * A single listener is kept and re-pointed at the current view model on each rebind.
     */
    private OnClickListenerImpl mViewModelOnProceedToSensorInstallationAndroidViewViewOnClickListener;

    /**
     * All bits set means nothing has been bound yet, so the first executeBindings runs every
     * block.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.RelativeLayout mboundView0;

    
    
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(

                (int)5
        );
        sIncludes.setIncludes(0, new String[]{"toolbar_binding_layout"}, new int[]{2}, new int[]{R.layout.toolbar_binding_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img, 3);
        sViewsWithIds.put(R.id.img_info, 4);
    }

    public ActivityWocGatewayInstallationInstructionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots after mapping: 0 root RelativeLayout, 1 tvGwInstallation, 2 header binding, 3 img,
        // 4 img_info.
        this(bindingComponent, root, mapBindings(bindingComponent, root, (int)5,sIncludes, sViewsWithIds));
    }

    private ActivityWocGatewayInstallationInstructionsBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Three observed slots: 0 the toolbar model, 1 the header, 2 the view model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, (int)3
                                , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4]
                                , (android.widget.TextView) bindings[1]
                                );
        // Registers the header as a child binding so it follows this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGwInstallation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 falls in both masks used by executeBindings, so after this call the
                // toolbar model and the click listener are both reapplied.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding or the nested header still has unapplied changes.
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
        // 147 is the only variable id this layout accepts; unknown ids return false and are
        // ignored.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel ViewModel) {
        // Swaps the observer in slot 2 to the new view model before storing it, so changes to the
        // old one no longer mark this binding dirty.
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
        // Dispatches by observed slot; only fieldId 0, a whole-object change, sets a dirty bit and
        // returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel) object, fieldId);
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
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel ViewModel, int fieldId) {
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
            // Reads and resets the flags under the lock, so a change arriving mid-bind sets new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        OnClickListenerImpl viewModelOnProceedToSensorInstallationAndroidViewViewOnClickListener = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarInt0 = null;

        // Mask 0xd covers 0x1, 0x4 and 0x8. For example, after setViewModel the flags hold 0x4,
        // and 0x4 & 0xd is nonzero, so the toolbar model is read again.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Re-observes whichever toolbar model the view model now returns; null unregisters
                // slot 0.
                updateRegistration(0, viewModelUpdateActionBar);


                viewModelUpdateActionBarInt0 = viewModelUpdateActionBar;
        }
        // Mask 0xc skips listener work when only the toolbar model (0x1) changed, since the
        // listener depends only on the view model reference.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null view model leaves the listener null, which removes any click handling
                // from tvGwInstallation.
                if (viewModel != null) {
                    // read viewModel::onProceedToSensorInstallation
                    viewModelOnProceedToSensorInstallationAndroidViewViewOnClickListener = (((mViewModelOnProceedToSensorInstallationAndroidViewViewOnClickListener == null) ? (mViewModelOnProceedToSensorInstallationAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnProceedToSensorInstallationAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Passing null here clears the header's toolbar model when there is no view model.
            this.header.setToolBarModel(viewModelUpdateActionBarInt0);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.tvGwInstallation.setOnClickListener(viewModelOnProceedToSensorInstallationAndroidViewViewOnClickListener);
        }
        // Executes the header's pending bindings after its model has been set in this pass.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Click target, re-pointed at the current view model on every rebind.
         */
        private com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCGatewayInstallationInstructionsViewModel value) {
            this.value = value;
            // A null result stops a listener with no target from being attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model held at click time.
            this.value.onProceedToSensorInstallation(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): header
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
