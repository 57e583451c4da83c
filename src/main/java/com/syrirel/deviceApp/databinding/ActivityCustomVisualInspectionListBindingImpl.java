/*
 * Implements the bindings of the custom visual inspection list: it reads the view model's
 * empty-screen and max-count flags, toolbar model, adapter, empty-list model and completion state,
 * and pushes them into the list, both includes, a text view and an image button. Changes arrive
 * through onFieldChange, which sets one bit in mDirtyFlags per observed object; setViewModel and
 * invalidateAll set their own bits and request a rebind. executeBindings snapshots and clears the
 * flags under the lock, recomputes only values whose bits are set, applies them and then runs the
 * included bindings. Button clicks reach addVisualInspection through _internalCallbackOnClick.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCustomVisualInspectionListBindingImpl extends ActivityCustomVisualInspectionListBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: setIncludes(0, ...) puts the toolbar include, found inside view 0, into
        // slot 5, and the empty-list include, found inside view 2, into slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {5},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(2, 
            new String[] {"inspections_empty_list_layout"},
            new int[] {6},
            new int[] {com.syrirel.deviceApp.R.layout.inspections_empty_list_layout});
        // No views are mapped by id alone; every slot comes from a binding tag or an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageButton mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback158;

    public ActivityCustomVisualInspectionListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills the seven-slot array described by sIncludes before
        // the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCustomVisualInspectionListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed slots, matching local field ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[5]
            , (android.widget.ListView) bindings[3]
            , (com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) bindings[6]
            );
                // Fails early when no binding component is present, since executeBindings calls
                // mBindingComponent.getCustomViewDataBinding() to bind the list adapter.
                ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Links the included binding to this one as its container.
        setContainedBinding(this.customActionBar);
        this.distributionList.setTag(null);
        setContainedBinding(this.inspectionsEmptyListLayout);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageButton) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback158 = new com.syrirel.deviceApp.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x40, so the first executeBindings applies
        // every value and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit; every mask in executeBindings except the derived
                // 0x800 check includes it.
                mDirtyFlags = 0x40L;
        }
        // The includes track their own dirty state apart from mDirtyFlags, so they are invalidated
        // separately.
        customActionBar.invalidateAll();
        inspectionsEmptyListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or either include still has unapplied changes; the binding's own
        // flags are read under the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (inspectionsEmptyListLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the id of the viewModel variable
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel ViewModel) {
        // Moves observation from the previous model to this one in slot 5, so later whole-object
        // notifications reach onChangeViewModel.
        updateRegistration(5, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 marks the view model itself dirty, and every value-reading mask includes it.
            mDirtyFlags |= 0x20L;
        }
        // Lets anything observing this binding's viewModel property hear of the change.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to both includes so their observations follow the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        inspectionsEmptyListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each case casts to the type
        // registered in that slot and returns whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMIsEmptyScreen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 2 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 3 :
                return onChangeInspectionsEmptyListLayout((com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding) object, fieldId);
            case 4 :
                return onChangeViewModelMaxCountReached((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * In each of these handlers, only a notification with field id 0 sets the slot's bit: 0x1
     * empty screen, 0x2 toolbar model, 0x4 and 0x8 the includes, 0x10 max count, 0x20 view model;
     * other ids return false and cause no rebind.
     */
    private boolean onChangeViewModelMIsEmptyScreen(androidx.databinding.ObservableBoolean ViewModelMIsEmptyScreen, int fieldId) {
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
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInspectionsEmptyListLayout(com.syrirel.deviceApp.databinding.InspectionsEmptyListLayoutBinding InspectionsEmptyListLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMaxCountReached(androidx.databinding.ObservableBoolean ViewModelMaxCountReached, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a change that arrives
            // during binding sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelMIsEmptyScreenGetVisibilityViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelMaxCountReached = null;
        com.syrirel.inspection.adapter.CustomVisualInspectionListAdapter viewModelAdapter = null;
        boolean viewModelMIsEmptyScreenGet = false;
        boolean viewModelMaxCountReachedGet = false;
        com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel viewModel = mViewModel;
        int viewModelMIsEmptyScreenGetVisibilityViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelMIsEmptyScreen = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.inspection.viewmodel.EmptyDataListViewModel viewModelEmptyCustomList = null;
        boolean viewModelHideAddButton = false;
        int viewModelHideAddButtonViewGONEViewVISIBLE = 0;
        boolean viewModelIsInspectionCompleted = false;

        // 0x73 is 0x40 | 0x20 | 0x10 | 0x2 | 0x1; the inner mask 0x71 drops the toolbar bit 0x2,
        // so a toolbar-only change skips the empty-screen reads.
        if ((dirtyFlags & 0x73L) != 0) {


            if ((dirtyFlags & 0x71L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsEmptyScreen
                        viewModelMIsEmptyScreen = viewModel.getMIsEmptyScreen();
                    }
                    // Observes the empty-screen flag in slot 0 so its changes set bit 0x1.
                    updateRegistration(0, viewModelMIsEmptyScreen);

                    if (viewModelMIsEmptyScreen != null) {
                        // read viewModel.mIsEmptyScreen.get()
                        viewModelMIsEmptyScreenGet = viewModelMIsEmptyScreen.get();
                    }
                // Bits 0x80 to 0x10000 only record which branch was taken in this pass and are
                // never stored back; of them only 0x800 is read again, below.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelMIsEmptyScreenGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x71L) != 0) {
                    if(viewModelMIsEmptyScreenGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            // 0x800 means the screen is not empty, the only case in which the
                            // max-count flag is read.
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.mIsEmptyScreen.get() ? View.GONE : View.VISIBLE
                    viewModelMIsEmptyScreenGetVisibilityViewGONEViewVISIBLE = ((viewModelMIsEmptyScreenGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.mIsEmptyScreen.get() ? View.VISIBLE : View.GONE
                    viewModelMIsEmptyScreenGetVisibilityViewVISIBLEViewGONE = ((viewModelMIsEmptyScreenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x62 covers the toolbar bit 0x2 plus full and view-model refresh.
        if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Observes the toolbar model in slot 1 so its changes set bit 0x2.
                updateRegistration(1, viewModelUpdateActionBar);
        }
        // Adapter, empty-list model and completion state are read only on full or view-model
        // refresh; none of them is registered here, so changes inside them do not set a bit.
        if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.emptyCustomList
                    viewModelEmptyCustomList = viewModel.emptyCustomList();
                    // read viewModel.isInspectionCompleted()
                    viewModelIsInspectionCompleted = viewModel.isInspectionCompleted();
                }
            if((dirtyFlags & 0x60L) != 0) {
                if(viewModelIsInspectionCompleted) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // Example: with the empty flag true, 0x800 stays unset, so maxCountReached is not read and
        // stays false, yet the add button is still hidden because the empty flag alone decides it.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.maxCountReached
                    viewModelMaxCountReached = viewModel.getMaxCountReached();
                }
                // Observes the max-count flag in slot 4 so its changes set bit 0x10.
                updateRegistration(4, viewModelMaxCountReached);


                if (viewModelMaxCountReached != null) {
                    // read viewModel.maxCountReached.get()
                    viewModelMaxCountReachedGet = viewModelMaxCountReached.get();
                }
        }
        if ((dirtyFlags & 0x71L) != 0) {

                // read viewModel.mIsEmptyScreen.get() ? true : viewModel.maxCountReached.get()
                viewModelHideAddButton = ((viewModelMIsEmptyScreenGet) ? (true) : (viewModelMaxCountReachedGet));
            if((dirtyFlags & 0x71L) != 0) {
                if(viewModelHideAddButton) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // hide the add button on an empty screen or when the maximum count is reached
                viewModelHideAddButtonViewGONEViewVISIBLE = ((viewModelHideAddButton) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Pushes the toolbar model into the include, which applies it when executeBindingsOn
            // runs at the end.
            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Hands the list and adapter to the component's CustomViewDataBinding, which does the
            // actual binding.
            this.mBindingComponent.getCustomViewDataBinding().bind(this.distributionList, viewModelAdapter);
            this.inspectionsEmptyListLayout.setViewModel(viewModelEmptyCustomList);
            // Example: a completed inspection disables the button and dims it to half opacity;
            // otherwise it is enabled at full opacity.
            this.mboundView4.setEnabled(!viewModelIsInspectionCompleted);
            // View.setAlpha exists from API level 11, so older builds only get the enabled state.
            if(getBuildSdkInt() >= 11) {

                this.mboundView4.setAlpha(viewModelIsInspectionCompleted ? 0.5f : 1.0f);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The list and the text view show when the screen is not empty, and the empty-list
            // include shows only when it is, so exactly one of the list and the empty layout is
            // visible.
            this.distributionList.setVisibility(viewModelMIsEmptyScreenGetVisibilityViewGONEViewVISIBLE);
            this.inspectionsEmptyListLayout.getRoot().setVisibility(viewModelMIsEmptyScreenGetVisibilityViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(viewModelMIsEmptyScreenGetVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Attached only on full refresh, since the listener object never changes.
            this.mboundView4.setOnClickListener(mCallback158);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // Recomputed whenever the empty flag, the max-count flag or the view model changes.
            this.mboundView4.setVisibility(viewModelHideAddButtonViewGONEViewVISIBLE);
        }
        // The includes run after their variables were set above, so they show this pass's values.
        executeBindingsOn(customActionBar);
        executeBindingsOn(inspectionsEmptyListLayout);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current model at click time; a click while no model is set does nothing.
        com.syrirel.inspection.viewmodel.CustomVisualInspectionListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.addVisualInspection();
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x40 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
