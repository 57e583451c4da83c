/*
 * Binds a layout whose root holds an included toolbar layout and whose inner container holds an
 * included checklist item layout and an included notes layout, feeding them from a
 * VisualInspectionEditStatusViewModel. Setting the view model, or a change reported by an observed
 * object, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits, reads the toolbar model from the view model, and pushes it and the view model into
 * the included bindings before running their own pending work. invalidateAll marks everything
 * dirty, so the first pass refreshes all of it.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import com.syrirel.deviceApp.R;

public class InspectionEditViStatusBindingImpl extends InspectionEditViStatusBinding {

    /**
     * Include table with 5 binding slots: slot 0 (the root) includes the toolbar layout at index
     * 2, and slot 1 (the inner container) includes the checklist item at index 3 and the notes
     * layout at index 4.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                0, new String[]{"toolbar_binding_layout"}, new int[]{2}, new int[]{R.layout.toolbar_binding_layout});
        sIncludes.setIncludes(
                1, new String[]{"inspection_visual_checklist_item", "inspection_notes_layout"}, new int[]{3, 4}, new int[]{R.layout.inspection_visual_checklist_item, R.layout.inspection_notes_layout});
        // No views are looked up by id here; every bound view is reached through its binding
        // index.
        sViewsWithIds = null;
    }

    /**
     * Dirty bits: 0x1 toolbar model changed, 0x2 checklist binding changed, 0x4 view model set or
     * changed, 0x8 toolbar binding changed, 0x10 full refresh. It starts at -1 (all bits) until
     * the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * The notes include is held only here, because the base class exposes just the checklist and
     * toolbar bindings.
     */
    private final com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding mboundView11;

    public InspectionEditViStatusBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the root and fills a 5-entry array laid out as in sIncludes; the
        // private constructor then casts each entry by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InspectionEditViStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed-object slots, matching local ids 0 to 3 handled in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (com.syrirel.deviceApp.databinding.InspectionVisualChecklistItemBinding) bindings[3]
                , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
        );
        // Marking each include as contained ties its rebinding to this binding, so the includes
        // are refreshed from this binding's pass.
        setContainedBinding(this.checkListItem);
        setContainedBinding(this.customActionBar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these containers.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.syrirel.deviceApp.databinding.InspectionNotesLayoutBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // Called last so the very first executeBindings pass sets every view from the current
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment rather than an OR: it replaces the initial -1 with the
            // full-refresh bit 0x10, which lies in both masks used by executeBindings (0x15 and
            // 0x14).
            mDirtyFlags = 0x10L;
        }
        // The includes are invalidated after the lock is released, each under its own lock.
        customActionBar.invalidateAll();
        checkListItem.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own bits first, then each include in turn; pending work in any
            // of them gives true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (customActionBar.hasPendingBindings()) {
            return true;
        }
        if (checkListItem.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // 147 is the variable id that maps to setViewModel; any other id returns false so the
        // caller knows this layout has no such variable.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel ViewModel) {
        // Observes the view model under local id 2 so its changes reach onChangeViewModel;
        // registering a new object or null drops the listener on the previous one.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in both executeBindings masks, so a new view model refreshes the toolbar
            // model and the notes view model.
            mDirtyFlags |= 0x4L;
        }
        // Tells property listeners on this binding that the viewModel variable changed.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same lifecycle owner is handed to every include so their LiveData observation
        // follows the same lifecycle.
        this.customActionBar.setLifecycleOwner(lifecycleOwner);
        this.checkListItem.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an observed object was registered under; slot 0 is registered
        // in executeBindings and slot 2 in setViewModel. Unknown slots return false and request no
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1:
                return onChangeCheckListItem((com.syrirel.deviceApp.databinding.InspectionVisualChecklistItemBinding) object, fieldId);
            case 2:
                return onChangeViewModel((com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel) object, fieldId);
            case 3:
                return onChangeCustomActionBar((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel object, int fieldId) {
        // Only field id 0, a change of the whole object, sets a dirty bit; changes to other fields
        // return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCheckListItem(com.syrirel.deviceApp.databinding.InspectionVisualChecklistItemBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 lies in neither executeBindings mask, so it only triggers a pass that runs
                // the includes' own bindings.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCustomActionBar(com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Like 0x2, bit 0x8 matches no mask and only leads to the includes being rebound.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a change arriving during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.inspection.viewmodel.VisualInspectionEditStatusViewModel viewModel = mViewModel;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBarToolBarModel = null;

        // 0x15 is 0x1 | 0x4 | 0x10: toolbar model changed, view model set, or full refresh. For
        // example, after setViewModel the flags are 0x4, and 0x4 & 0x15 is non-zero, so the
        // toolbar model is read again.
        if ((dirtyFlags & 0x15L) != 0) {
            // read viewModel.updateActionBar()
            if (viewModel != null) {
                // With a null view model the toolbar model stays null and the toolbar include is
                // given null.
                viewModelUpdateActionBarToolBarModel = viewModel.updateActionBar();
            }
            // Registering under slot 0 makes changes of the current toolbar model reach
            // onChangeViewModelUpdateActionBar; passing null only removes the old registration.
            updateRegistration(0, viewModelUpdateActionBarToolBarModel);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.customActionBar.setToolBarModel(viewModelUpdateActionBarToolBarModel);
        }
        // 0x14 leaves out 0x1, so a change inside the toolbar model alone does not re-set the
        // notes view model.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView11.setViewModel(viewModel);
        }
        // The includes run last, after their inputs were set above, so they apply the new values
        // in this same pass.
        executeBindingsOn(customActionBar);
        executeBindingsOn(checkListItem);
        executeBindingsOn(mboundView11);
    }
}
