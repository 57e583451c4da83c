/*
 * Binds the unpaired-sensors list screen: a root LinearLayout that holds an included toolbar
 * layout, a RecyclerView and a SearchView. setViewModel stores the view model, listens to it for
 * changes and sets a dirty bit. Change notices from the view model, its toolbar model and the
 * header arrive through onFieldChange and set further bits in mDirtyFlags. requestRebind schedules
 * executeBindings, which takes those bits, reads the toolbar model and list adapter from the view
 * model and pushes them into the header and the RecyclerView. Invalidation, pending-work checks
 * and the lifecycle owner are all passed on to the included header.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWocUnpairedSensorsListBindingImpl extends ActivityWocUnpairedSensorsListBinding  {

    /**
     * Tells mapBindings that the root (slot 0) holds one include, toolbar_binding_layout, whose
     * binding goes into slot 2; the size 4 must equal the slot count passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {2},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        // The SearchView has no bound expression, so it is located only by its id and stored in
        // slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.syrirel.deviceApp.R.id.searchView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityWocUnpairedSensorsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 4-slot array (0 root LinearLayout, 1
        // RecyclerView, 2 included toolbar binding, 3 SearchView), which the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWocUnpairedSensorsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, matching ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            );
        // check binding component
        ensureBindingComponentIsNotNull(com.syrirel.deviceApp.support.mvvm.utils.CustomViewDataBinding.class);
        // Links the included toolbar binding to this one; its work is then driven from here by
        // invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindingsOn.
        this.setContainedBinding(this.header);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views, so getTag is free for app
        // code.
        this.rootLayout.setTag(null);
        this.rvUnpairedSensorList.setTag(null);
        setRootTag(root);
        // Leaves only the 0x8 bit set, replacing the all-ones field initializer; because both
        // masks in executeBindings (0xd and 0xc) contain 0x8, the first pass takes every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, not an OR, is enough: 0x8 alone already triggers every
                // branch, so any other bits would add nothing.
                mDirtyFlags = 0x8L;
        }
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
        // Work still pending in the included toolbar also counts as pending for this binding.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 147 is accepted and routed to setViewModel; any other id returns false,
        // so the caller learns that the variable is not part of this layout.
        if (147 == variableId) {
            setViewModel((com.syrirel.woc.viewmodel.WOCUnpairedSensorsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrirel.woc.viewmodel.WOCUnpairedSensorsListViewModel ViewModel) {
        // Moves the slot-2 listener from the old view model to the new one (null just drops it),
        // so later change notices reach onChangeViewModel.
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
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0 toolbar model, 1 header, 2 view
        // model); each handler returns true only when it set a dirty bit, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeHeader((com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((com.syrirel.woc.viewmodel.WOCUnpairedSensorsListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpdateActionBar(com.syrirel.deviceApp.support.mvvm.model.ToolBarModel ViewModelUpdateActionBar, int fieldId) {
        // Only notices with field id 0 mark the binding dirty; notices for any other field return
        // false and cause no rebind.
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
                    // 0x2 is in neither mask tested by executeBindings, so a header change leads
                    // to no writes here beyond executeBindingsOn(header).
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.syrirel.woc.viewmodel.WOCUnpairedSensorsListViewModel ViewModel, int fieldId) {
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
        // The flags are copied and cleared in one locked step, so bits set by another thread
        // during this pass survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrirel.woc.viewmodel.WOCUnpairedSensorsListViewModel viewModel = mViewModel;
        com.syrirel.woc.adapter.WOCUnpairedSensorsListAdapter viewModelUnpairedSensorListAdapter = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;

        // 0xd is 0x8, 0x4 and 0x1: a full invalidation, a new view model or a toolbar-model
        // notice. For example, if only the toolbar model fired (0x1), the toolbar is read again
        // and pushed, but the 0xc test fails, so the adapter is not bound again.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.updateActionBar()
                    viewModelUpdateActionBar = viewModel.updateActionBar();
                }
                // Registering on every pass moves the slot-0 listener to whichever toolbar model
                // the view model now returns, null included.
                updateRegistration(0, viewModelUpdateActionBar);


                // read (dirtyFlags & 0xcL) != 0 && viewModel != null ? viewModel.getUnpairedSensorListAdapter() : null
                viewModelUnpairedSensorListAdapter = ((dirtyFlags & 0xcL) != 0 && viewModel != null) ? viewModel.getUnpairedSensorListAdapter() : null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.header.setToolBarModel(viewModelUpdateActionBar);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The adapter is applied through the binding component's CustomViewDataBinding rather
            // than set on the RecyclerView directly; with no view model, null is passed.
            mBindingComponent.getCustomViewDataBinding().bind(this.rvUnpairedSensorList, viewModelUnpairedSensorListAdapter);
        }
        // Runs the header's pending bindings at once, so it is up to date within the same pass.
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.updateActionBar
        flag 1 (0x2L): header
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
