/*
 * Binds the FC174x aux-selection screen: a root LinearLayout holding a toolbar include and two
 * copies of one label layout, fed from a view model. Setting the view model or any observed value
 * sets bits in mDirtyFlags. executeBindings later reads and clears those bits and re-reads only
 * the affected view-model values. It then pushes the toolbar model to the toolbar include and the
 * first and second entries of mDataList to the two label includes. Each observed object is
 * registered under a local id from 0 to 6, and onFieldChange maps each id back to its own dirty
 * bit so that a notification schedules a rebind.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrirel.deviceApp.BR;

public class ActivityFc174xAuxSelectionScreenBindingImpl extends ActivityFc174xAuxSelectionScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: the root view at index 0 and the three included layouts at 1, 2 and
        // 3, matching the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The includes hang off the root (index 0); the label layout is listed twice, so each copy
        // gets its own binding instance.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout", "layout_fc174x_view", "layout_fc174x_view"},
            new int[] {1, 2, 3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout, com.syrirel.deviceApp.R.layout.layout_fc174x_view, com.syrirel.deviceApp.R.layout.layout_fc174x_view});
        // Null because, apart from the root and the includes, no views are mapped by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Filled from slot 2; it receives the label model for element 0 of mDataList.
     */
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView01;
    /**
     * Filled from slot 3; it receives the label model for element 1 of mDataList.
     */
    @NonNull
    private final com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding mboundView02;
    /**
     * Filled from slot 1; it receives the toolbar model.
     */
    @NonNull
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView1;

    public ActivityFc174xAuxSelectionScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the four-entry array in the slot order
        // declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityFc174xAuxSelectionScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observed fields, one for each registration id 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[2];
        // setContainedBinding links each include to this binding, so rebinds the include requests
        // are routed through this parent.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.syrirel.deviceApp.databinding.LayoutFc174xViewBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView1 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[1];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Schedules the first full bind; nothing is shown until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80 alone is enough because every mask tested in
                // executeBindings (0xf7, 0xd5, 0xe6, 0xc8) contains it, so all values are re-read.
                mDirtyFlags = 0x80L;
        }
        // The includes keep their own dirty flags, so they must be invalidated separately.
        mboundView1.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or any of the three includes still has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 147 is the same variable id that setViewModel reports through notifyPropertyChanged. Any
        // other id is ignored and reported with false.
        if (147 == variableId) {
            setViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xAuxSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.fccm.fc174x.viewmodel.FC174xAuxSelectionViewModel ViewModel) {
        // Registered under local id 6, so the view model's own notifications set bit 0x40 through
        // onFieldChange.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every mask of executeBindings, so a new view model re-reads the list,
            // both entries and the toolbar model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same owner so their LiveData-style observation follows this
        // screen's lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the one the object was registered with in updateRegistration. Ids
        // outside 0 to 6 cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMDataListIsEmptyViewModelMDataListGetInt1JavaLangObjectNull((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 1 :
                return onChangeViewModelMDataListGetInt0((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 2 :
                return onChangeViewModelMDataList((androidx.databinding.ObservableArrayList<com.syrirel.fccm.fc174x.models.FC174xLayoutLabels>) object, fieldId);
            case 3 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 4 :
                return onChangeViewModelMDataListGetInt1((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 5 :
                return onChangeViewModelMDataListIsEmptyViewModelMDataListGetInt0JavaLangObjectNull((com.syrirel.fccm.fc174x.models.FC174xLayoutLabels) object, fieldId);
            case 6 :
                return onChangeViewModel((com.syrirel.fccm.fc174x.viewmodel.FC174xAuxSelectionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMDataListIsEmptyViewModelMDataListGetInt1JavaLangObjectNull(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataListGetInt1, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; notifications for single properties
        // return false and trigger nothing. The six handlers below follow the same rule with their
        // own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataListGetInt0(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataListGetInt0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataList(androidx.databinding.ObservableArrayList<com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> ViewModelMDataList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataListGetInt1(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataListGetInt1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMDataListIsEmptyViewModelMDataListGetInt0JavaLangObjectNull(com.syrirel.fccm.fc174x.models.FC174xLayoutLabels ViewModelMDataListGetInt0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.fccm.fc174x.viewmodel.FC174xAuxSelectionViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes arriving during this pass
        // set fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataListIsEmptyViewModelMDataListGetInt1JavaLangObjectNull = null;
        androidx.databinding.ObservableArrayList<com.syrirel.fccm.fc174x.models.FC174xLayoutLabels> viewModelMDataList = null;
        boolean viewModelMDataListNotEmpty = false;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataListGetInt0 = null;
        com.syrirel.fccm.fc174x.viewmodel.FC174xAuxSelectionViewModel viewModel = mViewModel;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataListGetInt1 = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.fccm.fc174x.models.FC174xLayoutLabels viewModelMDataListIsEmptyViewModelMDataListGetInt0JavaLangObjectNull = null;

        // 0xff covers bits 0 to 7. Bits 0x100 to 0x800 are added only to the local copy below, to
        // record which branch was chosen.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xf7 is every low bit except 0x8, so a change to the toolbar model alone skips
            // re-reading the list.
            if ((dirtyFlags & 0xf7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mDataList
                    viewModelMDataList = viewModel.mDataList;
                }
                // Re-registering under id 2 makes the current list's notifications reach
                // onFieldChange as bit 0x4.
                updateRegistration(2, viewModelMDataList);

                // read !(viewModel.mDataList != null ? viewModel.mDataList.isEmpty() : false)
                viewModelMDataListNotEmpty = !(viewModelMDataList != null ? viewModelMDataList.isEmpty() : false);
                // 0xd5 is the set of bits feeding the second label (bits 0, 2, 4, 6 and 7). The
                // choice is recorded as 0x200 for not empty or 0x100 for empty.
                if((dirtyFlags & 0xd5L) != 0) {
                    if(viewModelMDataListNotEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // 0xe6 is the set of bits feeding the first label (bits 1, 2, 5, 6 and 7). The
                // choice is recorded as 0x800 or 0x400.
                if((dirtyFlags & 0xe6L) != 0) {
                    if(viewModelMDataListNotEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            // 0xc8 is bits 3, 6 and 7: the toolbar model, the view model and full invalidation.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                updateRegistration(3, viewModelUpdateActionBar);
            }
        }

        // Element 0 is read only on the not-empty branch. For example, after invalidateAll (0x80)
        // with a non-empty list, 0x80 & 0xe6 is non-zero, so 0x800 is set and get(0) runs.
        if ((dirtyFlags & 0x800L) != 0) {

                if (viewModelMDataList != null) {
                    // read viewModel.mDataList.get(0)
                    viewModelMDataListGetInt0 = viewModelMDataList.get(0);
                }
            updateRegistration(1, viewModelMDataListGetInt0);
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModelMDataList != null) {
                    // read viewModel.mDataList.get(1)
                    viewModelMDataListGetInt1 = viewModelMDataList.get(1);
                }
            updateRegistration(4, viewModelMDataListGetInt1);
        }
        // For an empty list the ternary yields null without element 1 ever being read, so the
        // second label gets a null model.
        if ((dirtyFlags & 0xd5L) != 0) {

            // read (list not empty) ? viewModel.mDataList.get(1) : null
            viewModelMDataListIsEmptyViewModelMDataListGetInt1JavaLangObjectNull = viewModelMDataListNotEmpty ? viewModelMDataListGetInt1 : null;
            updateRegistration(0, viewModelMDataListIsEmptyViewModelMDataListGetInt1JavaLangObjectNull);
        }
        if ((dirtyFlags & 0xe6L) != 0) {

            // read (list not empty) ? viewModel.mDataList.get(0) : null
            viewModelMDataListIsEmptyViewModelMDataListGetInt0JavaLangObjectNull = viewModelMDataListNotEmpty ? viewModelMDataListGetInt0 : null;
            updateRegistration(5, viewModelMDataListIsEmptyViewModelMDataListGetInt0JavaLangObjectNull);
        }
        // Models are pushed to the includes only when their mask has changed bits.
        if ((dirtyFlags & 0xc8L) != 0) {
            this.mboundView1.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xe6L) != 0) {
            this.mboundView01.setLabelModel(viewModelMDataListIsEmptyViewModelMDataListGetInt0JavaLangObjectNull);
        }
        if ((dirtyFlags & 0xd5L) != 0) {
            this.mboundView02.setLabelModel(viewModelMDataListIsEmptyViewModelMDataListGetInt1JavaLangObjectNull);
        }
        // Running the includes' pending bindings here makes the new models show in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): (list not empty) ? viewModel.mDataList.get(1) : null
        flag 1 (0x2L): viewModel.mDataList.get(0)
        flag 2 (0x4L): viewModel.mDataList
        flag 3 (0x8L): viewModel.updateActionBar()
        flag 4 (0x10L): viewModel.mDataList.get(1)
        flag 5 (0x20L): (list not empty) ? viewModel.mDataList.get(0) : null
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): list empty, branch for flag 0
        flag 9 (0x200L): list not empty, branch for flag 0
        flag 10 (0x400L): list empty, branch for flag 5
        flag 11 (0x800L): list not empty, branch for flag 5
    flag mapping end*/
}
