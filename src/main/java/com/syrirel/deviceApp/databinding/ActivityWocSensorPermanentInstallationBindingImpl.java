/*
 * Connects the permanent-installation layout to a WOCSensorPermanentInstallationVModel. Changes to
 * the view model, its allInstalled flag, its toolbar model and the header binding set bits in
 * mDirtyFlags. executeBindings reads those bits and updates the continue button's enabled state,
 * the header toolbar model and the list adapter. A tap on the continue button is routed through
 * mCallback90 to onDoneBtnClick on the current model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.generated.callback.OnClickListener;
import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.woc.adapter.WOCSensorListCommissionAdapter;

/**
 * Acts as the click callback target so mCallback90 can forward clicks to _internalCallbackOnClick.
 */
public class ActivityWocSensorPermanentInstallationBindingImpl extends ActivityWocSensorPermanentInstallationBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) holds one include, toolbar_binding_layout, stored at slot 3; the size
        // 5 matches the slot count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // permanent_label is found by id and placed at slot 4, which is why its tag is not cleared
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.permanent_label, 4);
    }
    /**
     * Bit meanings: 0x1 allInstalled, 0x2 toolbar model, 0x4 header binding, 0x8 view model, 0x10
     * full rebind; all ones until invalidateAll sets 0x10. Guarded by synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback90;

    public ActivityWocSensorPermanentInstallationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root layout, 1 sensor list, 2 continue button, 3 header include, 4 permanent
        // label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWocSensorPermanentInstallationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local registrations, matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // executeBindings uses the component's CustomViewDataBinding for the list, so construction
        // fails early without it.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        this.continueBtn.setTag(null);
        setContainedBinding(this.header);
        this.listSensors.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback90 = new OnClickListener(this, 1);
        // Forces a first full pass, which also attaches the continue-button listener.
        invalidateAll();
    }

    /**
     * 0x10 is part of every mask in executeBindings, so this one bit reruns all branches; the
     * header keeps its own flags and is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        header.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work from either this binding's flags or the header's.
     */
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

    /**
     * Only id 147 is handled; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the model under local id 3, sets bit 0x8 and schedules a rebind; a null model
     * unregisters and later binds default values.
     */
    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    /**
     * Keeps the header binding on the same lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids: 0 allInstalled, 1 toolbar model, 2 header binding, 3 view model.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAllInstalled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler here only marks its bit for fieldId 0 and returns true; other fieldIds return
     * false.
     */
    private boolean onChangeViewModelAllInstalled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAllInstalled, int fieldId) {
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
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel ViewModel, int fieldId) {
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
        // Snapshot and clear under the lock so changes during binding are kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelAllInstalled = null;
        com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel viewModel = mViewModel;
        java.lang.Boolean viewModelAllInstalledGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAllInstalledGet = false;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        WOCSensorListCommissionAdapter viewModelAdapter = null;

        // 0x1b covers every bit except 0x4; a header-only change is handled by executeBindingsOn.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x18 means model replaced or full rebind; the adapter is not observed on its own.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
            // safeUnbox makes a missing field or null value false, leaving the continue button
            // disabled.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.allInstalled
                        viewModelAllInstalled = viewModel.getAllInstalled();
                    }
                    updateRegistration(0, viewModelAllInstalled);


                    if (viewModelAllInstalled != null) {
                        // read viewModel.allInstalled.get()
                        viewModelAllInstalledGet = viewModelAllInstalled.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.allInstalled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAllInstalledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAllInstalledGet);
            }
            // The toolbar model is observed at id 1, so its own changes set 0x2 and re-push it.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.updateActionBar
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    updateRegistration(1, viewModelUpdateActionBar);
            }
        }
        // Enabled only while allInstalled holds true, e.g. flags 0x1 update just this property.
        if ((dirtyFlags & 0x19L) != 0) {

            this.continueBtn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelAllInstalledGet);
        }
        // Attached only on full rebind since the callback never changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.continueBtn.setOnClickListener(mCallback90);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            mBindingComponent.getCustomViewDataBinding().bind(this.listSensors, viewModelAdapter);
        }
        // Flushes the header's own bindings after its model has been set.
        executeBindingsOn(header);
    }
    /**
     * sourceId is ignored because mCallback90 is the only callback; nothing happens without a view
     * model.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.syrirel.woc.viewmodel.WOCSensorPermanentInstallationVModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onDoneBtnClick();
        }
    }

}
