/*
 * Drives the visual inspection screen from a VisualInspectionViewModel. The view model's adapter
 * goes to the checklist RecyclerView through the custom binding component, and its toolbar model
 * goes into the included toolbar binding. The view model and the functional-test flag go into the
 * included header binding. Five dirty bits record which inputs changed; executeBindings takes a
 * snapshot of them, reads again only the affected view-model members, writes the results, then
 * runs pending bindings on both included bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each pass through to the two included bindings.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.R;

public class InspectionVisualInspectionBindingImpl extends InspectionVisualInspectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 4 matches the bindings array size. Under the root in slot 0, the toolbar and header
        // layouts are included into slots 2 and 3; no view is found by id alone, so sViewsWithIds
        // is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout", "visual_inspection_header"},
            new int[] {2, 3},
            new int[] {R.layout.toolbar_binding_layout,
                R.layout.visual_inspection_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @Nullable
    private final com.syrirel.deviceApp.databinding.VisualInspectionHeaderBinding mboundView01;

    public InspectionVisualInspectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private InspectionVisualInspectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 observable slots are: toolbar model as 0, functional-test flag as 1, view model as
        // 2 and toolbar binding as 3, as dispatched in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            );
        // executeBindings calls getCustomViewDataBinding on mBindingComponent, so a component
        // providing it is checked for here at construction rather than at the first pass.
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        this.checkListRecyclerView.setTag(null);
        // Links the included toolbar binding to this one so the two rebind together.
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // The header has no id on the base class, so its binding is held privately in slot 3.
        this.mboundView01 = (com.syrirel.deviceApp.databinding.VisualInspectionHeaderBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is set only here. Every mask tested in executeBindings (0x17, 0x15, 0x16,
                // 0x14, 0x10) includes it, so one full pass runs every branch.
                mDirtyFlags = 0x10L;
        }
        customActionBar.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either included binding has work.
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.VisualInspectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.VisualInspectionViewModel ViewModel) {
        // The view model takes observable slot 2, replacing any earlier one.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so both included bindings use the same one as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        customActionBar.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModelMIsFunctionalTestSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.VisualInspectionViewModel) object, fieldId);
            case 3 :
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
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
    private boolean onChangeViewModelMIsFunctionalTestSelected(androidx.databinding.ObservableBoolean ViewModelMIsFunctionalTestSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.VisualInspectionViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding CustomActionBar, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.viewmodel.VisualInspectionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelMIsFunctionalTestSelected = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        boolean viewModelMIsFunctionalTestSelectedGet = false;
        com.syrirel.inspection.adapter.CheckListAdapter viewModelAdapter = null;

        // 0x17 covers bits 0x1, 0x2, 0x4 and 0x10; the customActionBar bit 0x8 is not part of it.
        if ((dirtyFlags & 0x17L) != 0) {

            // 0x15 means toolbar model, view model or first pass; for example, a toolbar model
            // change sets 0x1, and 0x1 & 0x15 = 0x1, so updateActionBar() is called again.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.updateActionBar()
                        viewModelUpdateActionBar = viewModel.updateActionBar();
                    }
                    // Registering slot 0 again stops a replaced or null toolbar model from being
                    // watched.
                    updateRegistration(0, viewModelUpdateActionBar);
            }
            // 0x16 means functional flag, view model or first pass; a flag change alone does not
            // read the adapter again, since 0x2 & 0x14 = 0.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mIsFunctionalTestSelected
                        viewModelMIsFunctionalTestSelected = viewModel.getMIsFunctionalTestSelected();
                    }
                    updateRegistration(1, viewModelMIsFunctionalTestSelected);

                    // With no view model or no flag object, the header receives false.
                    if (viewModelMIsFunctionalTestSelected != null) {
                        // read viewModel.mIsFunctionalTestSelected.get()
                        viewModelMIsFunctionalTestSelectedGet = viewModelMIsFunctionalTestSelected.get();
                    }
            }
            // The adapter is not observed; it is read only when the view model is set again or on
            // the first pass.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                    }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // A null adapter is passed through as is when there is no view model.
            mBindingComponent.getCustomViewDataBinding().bind(this.checkListRecyclerView, viewModelAdapter);
            this.mboundView01.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Applies the item decoration with argument 1, only on the first pass after
            // invalidateAll.
            mBindingComponent.getCustomViewDataBinding().recyclerViewItemDecoration(this.checkListRecyclerView, 1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.customActionBar.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.mboundView01.setIsFunctionalTestSelected(viewModelMIsFunctionalTestSelectedGet);
        }
        // Included bindings run after their variables were set, so they use the new values in the
        // same pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar()
        flag 1 (0x2L): viewModel.mIsFunctionalTestSelected
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): customActionBar
        flag 4 (0x10L): null
    flag mapping end*/
}
