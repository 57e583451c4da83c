/*
 * Implements the installation screen binding by mapping the inflated views into fields, watching
 * the header binding, the view model and three objects read from it, and pushing their values into
 * the views. Each change sets a bit in mDirtyFlags and requests a rebind; executeBindings later
 * takes the bits under a lock and updates only the views whose masks match. Bit 0x20, set by
 * invalidateAll, is part of every mask, so a full invalidate refreshes everything and is the only
 * path that attaches the click listeners. Clicks go through three OnClickListener instances that
 * call back into _internalCallbackOnClick, which forwards to the view model.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding;
import com.syrirel.woc.viewmodel.WOCSensorInstallationListVModel;

public class ActivityWocSensorInstallationScreenBindingImpl extends ActivityWocSensorInstallationScreenBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven binding slots in all; slot 0 is the root, and the toolbar layout it includes has
        // its binding stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {7},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // Views found by resource id instead of by tag fill slots 8 to 10; the constructor stores
        // these without clearing a tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.searchLayout, 8);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.searchView, 9);
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.buttons_layout, 10);
    }
    /**
     * The root and the layout in slot 4 get no public field; mboundView4 is kept so its visibility
     * can be set opposite to the list's.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Created once in the constructor and attached in executeBindings only when bit 0x20 is set.
     */
    private final View.OnClickListener mCallback92;
    private final View.OnClickListener mCallback93;
    private final View.OnClickListener mCallback91;

    /**
     * mapBindings walks the root once and fills the 11-element array that the private constructor
     * unpacks by index.
     */
    public ActivityWocSensorInstallationScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityWocSensorInstallationScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[10]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.SearchView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Checks up front that a binding component is present, because executeBindings calls
        // getCustomViewDataBinding on it to attach the adapter.
        ensureBindingComponentIsNotNull(CustomViewDataBinding.class);
        // Links the included toolbar binding to this one so its rebind requests are handled as
        // part of this binding.
        setContainedBinding(this.header);
        // Clears the binding tags that mapBindings used to locate these views.
        this.listData.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.scanIcon.setTag(null);
        this.sensorsLabel.setTag(null);
        this.tvContinue.setTag(null);
        this.tvSkip.setTag(null);
        // Associates the root view with this binding so the binding can be found again from the
        // view.
        setRootTag(root);
        // listeners
        mCallback92 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 2);
        mCallback93 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 3);
        mCallback91 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x20 alone reaches every branch of executeBindings, so
                // the other bits are not needed.
                mDirtyFlags = 0x20L;
        }
        // The header keeps its own dirty state, so it is invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding or the included header has changes not yet
        // applied.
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
        // Only the view model id is handled here; any other id leaves the binding unchanged and
        // returns false.
        if (147 == variableId) {
            setViewModel((WOCSensorInstallationListVModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable WOCSensorInstallationListVModel ViewModel) {
        // Points observer slot 3 at the new view model so onChangeViewModel fires for it and the
        // previous one is no longer watched; null just clears the slot.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in every data mask of executeBindings, so a new view model refreshes the
            // toolbar, the visibilities, the adapter and the continue button, but does not
            // re-attach listeners.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding under id 147, the same id setVariable routes to this
        // setter.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the header observes lifecycle-aware data with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to one watched object; returning true tells the caller a rebind is
        // needed, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeViewModelIsEmptySensorList((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModel((WOCSensorInstallationListVModel) object, fieldId);
            case 4 :
                return onChangeViewModelMCountSensorsSelected((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding Header, int fieldId) {
        // Only a change to the whole object (BR._all) sets a bit; a change reported for a single
        // property returns false and schedules nothing.
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    // Bit 0x1 is not in any mask of executeBindings; header updates are applied by
                    // executeBindingsOn(header) at the end of each pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    // 0x2 makes executeBindings re-read updateActionBar and hand the result to the
                    // header.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmptySensorList(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsEmptySensorList, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    // 0x4 recomputes the visibility of the list, its label and mboundView4.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WOCSensorInstallationListVModel ViewModel, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    // 0x8 re-reads every value taken from the view model.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMCountSensorsSelected(androidx.databinding.ObservableField<java.lang.Integer> ViewModelMCountSensorsSelected, int fieldId) {
        if (fieldId == com.syrirel.deviceApp.BR._all) {
            synchronized(this) {
                    // 0x10 re-reads the selected count and re-evaluates whether Continue is
                    // enabled.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once into a local; every branch below tolerates null and falls back
        // to null, false or zero.
        WOCSensorInstallationListVModel viewModel = mViewModel;
        java.lang.Integer viewModelMCountSensorsSelectedGet = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsEmptySensorList = null;
        java.lang.Boolean viewModelIsEmptySensorListGet = null;
        boolean viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGet = false;
        int viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGetVMGONEVMVISIBLE = 0;
        int viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGetVMVISIBLEVMGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelMCountSensorsSelected = null;
        com.syrirel.woc.adapter.WOCSelectInstallationSensorAdapter viewModelAdapter = null;
        boolean unboxViewModelMCountSensorsSelectedGet0 = false;

        // 0x3e is the union of all masks that need data from the view model.
        if ((dirtyFlags & 0x3eL) != 0) {


            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Runs even when viewModel is null, so a previously watched toolbar model
                    // stops being observed.
                    updateRegistration(1, viewModelUpdateActionBar);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmptySensorList()
                        viewModelIsEmptySensorList = viewModel.isEmptySensorList();
                    }
                    updateRegistration(2, viewModelIsEmptySensorList);


                    // A missing observable or a null value ends up as false after safeUnbox, so
                    // the list shows and mboundView4 hides.
                    if (viewModelIsEmptySensorList != null) {
                        // read viewModel.isEmptySensorList().get()
                        viewModelIsEmptySensorListGet = viewModelIsEmptySensorList.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.isEmptySensorList().get())
                    viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptySensorListGet);
                if((dirtyFlags & 0x2cL) != 0) {
                    if(viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(viewModel.isEmptySensorList().get()) ? View.GONE : View.VISIBLE
                    viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGetVMGONEVMVISIBLE = ((viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read ViewDataBinding.safeUnbox(viewModel.isEmptySensorList().get()) ? View.VISIBLE : View.GONE
                    viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGetVMVISIBLEVMGONE = ((viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x28L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mCountSensorsSelected
                        viewModelMCountSensorsSelected = viewModel.getMCountSensorsSelected();
                    }
                    // Watches the count observable in slot 4, or clears that slot when the view
                    // model or the observable is null.
                    updateRegistration(4, viewModelMCountSensorsSelected);


                    if (viewModelMCountSensorsSelected != null) {
                        // read viewModel.mCountSensorsSelected.get()
                        viewModelMCountSensorsSelectedGet = viewModelMCountSensorsSelected.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.mCountSensorsSelected.get()) > 0
                    unboxViewModelMCountSensorsSelectedGet0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMCountSensorsSelectedGet) > 0;
                if((dirtyFlags & 0x38L) != 0) {
                    if(unboxViewModelMCountSensorsSelectedGet0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        if ((0x2aL & dirtyFlags) != 0) {

            // When the view model or its toolbar model is absent, null is passed straight to the
            // header.
            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            this.listData.setVisibility(viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGetVMGONEVMVISIBLE);
            this.mboundView4.setVisibility(viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGetVMVISIBLEVMGONE);
            this.sensorsLabel.setVisibility(viewModelIsEmptySensorListViewDataBindingSafeUnboxViewModelIsEmptySensorListGetVMGONEVMVISIBLE);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Attaching the adapter is delegated to the component's CustomViewDataBinding, whose
            // component the constructor required.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.listData, viewModelAdapter);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Set only on a full invalidate; the listeners look up the view model at click time,
            // so swapping the view model needs no re-attach.
            this.scanIcon.setOnClickListener(mCallback91);
            this.tvContinue.setOnClickListener(mCallback93);
            this.tvSkip.setOnClickListener(mCallback92);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.tvContinue.setEnabled(unboxViewModelMCountSensorsSelectedGet0);
        }
        // Runs the header's pending bindings after this layout's, within the same pass.
        executeBindingsOn(header);
    }
    /**
     * Reads mViewModel at click time and does nothing while it is null; sourceId 1 starts the QR
     * scan, 2 the skip screen and 3 the permanent install screen.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        WOCSensorInstallationListVModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onScanQR();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.launchSkipScreen();
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.launchSensorPermanentInstallScreen();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
