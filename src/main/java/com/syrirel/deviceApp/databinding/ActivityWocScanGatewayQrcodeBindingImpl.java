/*
 * Implements the QR-scan screen binding by pushing view-model state into the views. Observable
 * changes and setViewModel set bits in the long mDirtyFlags under this object's lock, then request
 * a rebind. executeBindings takes and clears those bits and refreshes only the views whose masks
 * match. It then binds the included toolbar binding held in header. Two static listener classes
 * forward clicks on tvReconfigureWifi and tvZoomInOut to the current view model, and each instance
 * is created once and reused.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class ActivityWocScanGatewayQrcodeBindingImpl extends ActivityWocScanGatewayQrcodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root RelativeLayout, contains one include of toolbar_binding_layout, and its
        // binding is stored at index 4 of the seven-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_binding_layout});
        // surfaceView and img_blue_line have ids but no binding expressions, so mapBindings finds
        // them by id and puts them at slots 5 and 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.surfaceView, 5);
        sViewsWithIds.put(R.id.img_blue_line, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnConnectManuallyButtonClickAndroidViewViewOnClickListener;
    /**
     * Lazily created in executeBindings and reused on every pass, so rebinding only swaps the
     * target view model instead of allocating a new listener.
     */
    private OnClickListenerImpl1 mViewModelOnZoomInOutClickAndroidViewViewOnClickListener;

    public ActivityWocScanGatewayQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of seven views or included
        // bindings, which the private constructor casts by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWocScanGatewayQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 5 matches local field ids 0 to 4, which onFieldChange and the
        // updateRegistration calls use.
        super(bindingComponent, root, 5
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.view.SurfaceView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Links the included toolbar binding, so its changes come back through onFieldChange as
        // local field 0.
        setContainedBinding(this.header);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root and text views' tags, which only served to locate views during mapping,
        // before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.tvReconfigureWifi.setTag(null);
        this.tvUnableToConnect.setTag(null);
        this.tvZoomInOut.setTag(null);
        setRootTag(root);
        // Sets only the invalidate-all bit (0x20) and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are only read and written under this lock, because change callbacks and
        // executeBindings can run on different threads.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The contained toolbar binding keeps its own dirty state, so it must be invalidated
        // separately.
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
        // Pending work in the included toolbar also counts, because executeBindings binds it as
        // its last step.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than the viewModel id, so callers can tell that the variable
     * does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147: id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel ViewModel) {
        // Local field 4 watches the view model object itself, and passing null drops any earlier
        // registration on that slot.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding's own viewModel property, separate from the dirty bit
        // that drives view updates.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Also handing the owner to the included toolbar binding lets its bindings follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches a slot passed to updateRegistration or setContainedBinding, and ids
        // outside 0 to 4 return false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMIsInstallationFlow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 3 :
                return onChangeViewModelIsZoomIn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        // Field id 0 means the whole object changed. Other property ids of the toolbar binding are
        // ignored, and false is returned, so they cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsInstallationFlow(androidx.databinding.ObservableBoolean ViewModelMIsInstallationFlow, int fieldId) {
        // Only a whole-value change of the ObservableBoolean marks bit 0x2. That bit later selects
        // the visibility block through mask 0x32.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsZoomIn(androidx.databinding.ObservableBoolean ViewModelIsZoomIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel ViewModel, int fieldId) {
        // A full notification from the view model marks 0x10, which matches every mask in
        // executeBindings, so all its derived values are read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking a copy and zeroing under the lock means any flag set while this pass runs stays
        // in mDirtyFlags for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMIsInstallationFlowJavaLangObjectNullableViewVISIBLEViewGONE = 0;
        com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel viewModel = mViewModel;
        boolean viewModelMIsInstallationFlowGet = false;
        boolean viewModelIsZoomInGet = false;
        android.graphics.drawable.Drawable tvZoomInOutAndroidGraphicsDrawableDrawableAndroidDatabindingRemoteTvZoomInOutGetContextTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlIcZoomOutXmlIcZoomIn = null;
        java.lang.String tvZoomInOutAndroidDatabindingRemoteTvZoomInOutGetResourcesGetStringTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlZoomOutXmlZoomIn = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableBoolean viewModelMIsInstallationFlow = null;
        androidx.databinding.ObservableBoolean viewModelIsZoomIn = null;
        android.view.View.OnClickListener viewModelOnConnectManuallyButtonClickAndroidViewViewOnClickListenerValue = null;
        android.view.View.OnClickListener viewModelOnZoomInOutClickAndroidViewViewOnClickListenerValue = null;

        // 0x3e covers bits 0x2 to 0x20. A change that sets only the header bit 0x1 skips every
        // view update below and reaches only executeBindingsOn(header).
        if ((dirtyFlags & 0x3eL) != 0) {


            // 0x32 is 0x20, 0x10 and 0x2. For example, setViewModel sets 0x10, so this block runs,
            // while an isZoomIn change alone (0x8) skips it.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsInstallationFlow
                        viewModelMIsInstallationFlow = viewModel.getMIsInstallationFlow();
                    }
                    // Always re-registers slot 1 even when the observable is null, so listening
                    // moves to the current view model's observable.
                    updateRegistration(1, viewModelMIsInstallationFlow);

                    if (viewModelMIsInstallationFlow != null) {
                        // read viewModel.mIsInstallationFlow.get()
                        viewModelMIsInstallationFlowGet = viewModelMIsInstallationFlow.get();
                    }

                    if ((dirtyFlags & 0x32L) != 0) {
                        if(viewModelMIsInstallationFlowGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                // An installation flow (true) hides both connection-help text views. False, or a
                // missing view model or observable, shows them, because the flag defaults to
                // false.
                if(viewModelMIsInstallationFlowGet) {
                        viewModelMIsInstallationFlowJavaLangObjectNullableViewVISIBLEViewGONE = android.view.View.GONE;
                }
                else {
                        viewModelMIsInstallationFlowJavaLangObjectNullableViewVISIBLEViewGONE = android.view.View.VISIBLE;
                }
            }
            // 0x34 is 0x20, 0x10 and 0x4. The toolbar model is re-read only for invalidate-all, a
            // new view model, or a change of that model.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel::updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(2, viewModelUpdateActionBar);
            }
            // 0x38 is 0x20, 0x10 and 0x8. It covers zoom state changes plus a new view model or
            // invalidate-all.
            if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isZoomIn
                    viewModelIsZoomIn = viewModel.isZoomIn();
                }
                updateRegistration(3, viewModelIsZoomIn);

                if (viewModelIsZoomIn != null) {
                    // read viewModel.isZoomIn.get()
                    viewModelIsZoomInGet = viewModelIsZoomIn.get();
                }

                if ((dirtyFlags & 0x38L) != 0) {
                    if(viewModelIsZoomInGet) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }

                // While zoomed in, the button offers zoom out (ic_zoom_out, R.string.zoom_out).
                // Otherwise, including when the view model is null, it shows the zoom-in icon and
                // text.
                if(viewModelIsZoomInGet) {
                    tvZoomInOutAndroidGraphicsDrawableDrawableAndroidDatabindingRemoteTvZoomInOutGetContextTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlIcZoomOutXmlIcZoomIn = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvZoomInOut.getContext(), R.drawable.ic_zoom_out);
                }
                else {
                    tvZoomInOutAndroidGraphicsDrawableDrawableAndroidDatabindingRemoteTvZoomInOutGetContextTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlIcZoomOutXmlIcZoomIn = androidx.appcompat.content.res.AppCompatResources.getDrawable(tvZoomInOut.getContext(), R.drawable.ic_zoom_in);
                }

                if(viewModelIsZoomInGet) {
                    tvZoomInOutAndroidDatabindingRemoteTvZoomInOutGetResourcesGetStringTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlZoomOutXmlZoomIn = tvZoomInOut.getResources().getString(R.string.zoom_out);
                }
                else {
                    tvZoomInOutAndroidDatabindingRemoteTvZoomInOutGetResourcesGetStringTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlZoomOutXmlZoomIn = tvZoomInOut.getResources().getString(R.string.zoom_in);
                }
            }
        }
        // Listeners depend only on the view model object, so only 0x10 or 0x20 rebuilds them. With
        // a null view model both stay null, which clears the click handlers.
        if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read (viewModel::onConnectManuallyButtonClick)
                    viewModelOnConnectManuallyButtonClickAndroidViewViewOnClickListenerValue = (((mViewModelOnConnectManuallyButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnConnectManuallyButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnConnectManuallyButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (viewModel::onZoomInOutClick)
                    viewModelOnZoomInOutClickAndroidViewViewOnClickListenerValue = (((mViewModelOnZoomInOutClickAndroidViewViewOnClickListener == null) ? (mViewModelOnZoomInOutClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnZoomInOutClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        // When the view model is null, this passes a null toolbar model to the header.
        if ((dirtyFlags & 0x34L) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.tvReconfigureWifi.setOnClickListener(viewModelOnConnectManuallyButtonClickAndroidViewViewOnClickListenerValue);
            this.tvZoomInOut.setOnClickListener(viewModelOnZoomInOutClickAndroidViewViewOnClickListenerValue);
        }
        // The same visibility value goes to both views, so they are always shown or hidden
        // together.
        if ((dirtyFlags & 0x32L) != 0) {

            this.tvReconfigureWifi.setVisibility(viewModelMIsInstallationFlowJavaLangObjectNullableViewVISIBLEViewGONE);
            this.tvUnableToConnect.setVisibility(viewModelMIsInstallationFlowJavaLangObjectNullableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvZoomInOut, tvZoomInOutAndroidGraphicsDrawableDrawableAndroidDatabindingRemoteTvZoomInOutGetContextTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlIcZoomOutXmlIcZoomIn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvZoomInOut, tvZoomInOutAndroidDatabindingRemoteTvZoomInOutGetResourcesGetStringTvZoomInOutAndroidDatabindingRemoteIsZoomInGetXmlZoomOutXmlZoomIn);
        }
        // Runs after this binding's own views are set, so the toolbar model passed to header at
        // step 0x34 is applied in this same pass.
        executeBindingsOn(header);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to, replaced on each rebind through setValue.
         */
        private com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel value) {
            this.value = value;
            // Returning null for a null model makes setOnClickListener remove the click handler
            // instead of installing one that has no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's connect-manually handler.
            this.value.onConnectManuallyButtonClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel value;
        public OnClickListenerImpl1 setValue(com.syrirel.woc.viewmodel.WOCScanGatewayQRCodeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's zoom toggle handler, which presumably
            // flips isZoomIn and so triggers the 0x38 update of this button.
            this.value.onZoomInOutClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): viewModel.mIsInstallationFlow
        flag 2 (0x4L): viewModel::updateActionBar
        flag 3 (0x8L): viewModel.isZoomIn
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
        flags 6, 7 (0x40L, 0x80L) and 10, 11 (0x400L, 0x800L): viewModel.isZoomIn.get() false / true
        flags 8, 9 (0x100L, 0x200L): viewModel.mIsInstallationFlow.get() false / true
    flag mapping end*/
}
