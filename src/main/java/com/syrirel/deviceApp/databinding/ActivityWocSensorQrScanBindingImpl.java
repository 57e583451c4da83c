/*
 * Connects the QR-scan layout to a WOCSensorQRScanViewModel. The constructor resolves the inflated
 * view tree into numbered slots, and executeBindings pushes view-model state into the views.
 * Changes are tracked in a 64-bit dirty mask: setViewModel and the onChange handlers set bits
 * under the object's lock, and executeBindings copies and clears the mask before reading anything.
 * The installation-flow flag decides whether tvReconfigureWifi and unable are shown, the toolbar
 * model is forwarded to the included toolbar binding, and tvReconfigureWifi clicks go to the view
 * model's onManualClick. The included toolbar binding is invalidated, given the lifecycle owner
 * and executed along with this binding.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class ActivityWocSensorQrScanBindingImpl extends ActivityWocSensorQrScanBinding  {

    /**
     * Slot 0, the root, includes toolbar_binding_layout, whose binding goes into slot 3. The 7 is
     * the total slot count and must match the count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views that have ids but no expressions get slots 4 to 6, so the constructor can pass
        // them to the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.frame, 4);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.cameraPreview, 5);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.focus, 6);
    }
    // views
    @NonNull
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * One listener object is reused across rebinds. It is created lazily in executeBindings and
     * repointed by setValue.
     */
    private OnClickListenerImpl mViewModelOnManualClickAndroidViewViewOnClickListener;

    public ActivityWocSensorQrScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 7 entries indexed by the slot numbers
        // declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWocSensorQrScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching localFieldIds 0 to 2 in
        // onFieldChange. Slots 5, 6, 4, 2 and 1 are passed in the order of the superclass
        // constructor's parameters.
        super(bindingComponent, root, 3
            , (android.view.SurfaceView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3];
        // Registering the included toolbar binding as a child makes it rebind together with this
        // one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the layout's binding markers now that the views have been
        // resolved into fields.
        this.mboundView01.setTag(null);
        this.tvReconfigureWifi.setTag(null);
        this.unable.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x8 (flag 3) instead of OR-ing it, so any pending bits are
                // replaced. Every section mask in executeBindings (0xf, 0xd, 0xe, 0xc) contains
                // 0x8, so the next pass refreshes every view.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding or the included toolbar binding still has
            // dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted. Any other id returns false, telling the caller the
        // value was not applied.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel ViewModel) {
        // The view model itself is observed as local field 2, so its own change notifications with
        // fieldId 0 reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd, 0xe and 0xc, so a new view model refreshes the visibility,
            // the toolbar model and the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids come from updateRegistration: 0 is the installation-flow
        // ObservableBoolean, 1 is the toolbar model and 2 is the view model. Returning true tells
        // the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsInstallationFlow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMIsInstallationFlow(androidx.databinding.ObservableBoolean ViewModelMIsInstallationFlow, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks anything dirty. Any other field
        // id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel ViewModel, int fieldId) {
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
        // Copying and clearing the mask in one locked step means a change arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelMIsInstallationFlowViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelOnManualClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean viewModelMIsInstallationFlow = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel viewModel = mViewModel;
        boolean viewModelMIsInstallationFlowBooleanTrue = false;
        boolean viewModelMIsInstallationFlowBooleanGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers flags 0, 2 and 3: the installation flag changed, the view model changed,
            // or a full invalidation happened.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsInstallationFlow
                        viewModelMIsInstallationFlow = viewModel.getMIsInstallationFlow();
                    }
                    // Registration is redone on every pass, so the observed ObservableBoolean
                    // follows whichever view model is current. A null value drops the old
                    // registration.
                    updateRegistration(0, viewModelMIsInstallationFlow);


                    // read viewModel.mIsInstallationFlow.get()
                    viewModelMIsInstallationFlowBooleanGet = viewModelMIsInstallationFlow != null ? viewModelMIsInstallationFlow.get() : false;
                    if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModelMIsInstallationFlowBooleanGet) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    // read !viewModel.mIsInstallationFlow.get()
                    viewModelMIsInstallationFlowBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMIsInstallationFlowBooleanGet) == false;


                    // read !viewModel.mIsInstallationFlow.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMIsInstallationFlowViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelMIsInstallationFlowBooleanTrue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe covers flags 1, 2 and 3, so a toolbar model change alone re-reads
            // updateActionBar().
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            // 0xc covers only flags 2 and 3, so the listener is rebuilt only for a new view model
            // or a full invalidation.
            if ((dirtyFlags & 0xcL) != 0) {



                    // When viewModel is null the local listener stays null, so the
                    // setOnClickListener call further down removes any earlier click handler.
                    if (viewModel != null) {
                        // read viewModel::onManualClick
                        viewModelOnManualClickAndroidViewViewOnClickListener = (((mViewModelOnManualClickAndroidViewViewOnClickListener == null) ? (mViewModelOnManualClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnManualClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // Views are written only for sections whose bits were dirty, using the values computed
        // above. Untouched sections keep their current state.
        if ((dirtyFlags & 0xdL) != 0) {

            this.tvReconfigureWifi.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsInstallationFlowViewVISIBLEViewGONE);
            this.unable.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelMIsInstallationFlowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.tvReconfigureWifi.setOnClickListener(viewModelOnManualClickAndroidViewViewOnClickListener);
        }
        // The included toolbar binding's pending work runs after this binding has pushed its new
        // toolbar model.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel value;
        public OnClickListenerImpl setValue(com.syrirel.woc.viewmodel.WOCSensorQRScanViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onManualClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mIsInstallationFlow
        flag 1 (0x2L): viewModel.updateActionBar()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.mIsInstallationFlow.get() is false
        flag 5 (0x20L): viewModel.mIsInstallationFlow.get() is true
    flag mapping end*/
}
