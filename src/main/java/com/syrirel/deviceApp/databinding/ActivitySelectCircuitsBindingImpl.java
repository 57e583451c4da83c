/*
 * Pushes the view model's adapter, item-click listener, distribution name, select-all state and
 * toolbar model into the circuit selection views. Clicks on the checked text are routed to
 * selectAll. setViewModel and three observable registrations set bits in mDirtyFlags, and
 * requestRebind leads to executeBindings. executeBindings snapshots and clears those bits and
 * updates only the views whose mask matches. The included toolbar binding is invalidated, given
 * the lifecycle owner and executed along with this one.
 */
package com.syrirel.deviceApp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrirel.deviceApp.generated.callback.OnClickListener;

public class ActivitySelectCircuitsBindingImpl extends ActivitySelectCircuitsBinding implements com.syrirel.deviceApp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0 of the root includes one layout, toolbar_binding_layout, whose binding lands in
        // slot 3 of the mapped bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_binding_layout"},
            new int[] {3},
            new int[] {com.syrirel.deviceApp.R.layout.toolbar_binding_layout});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView01;
    @NonNull
    private final android.widget.CheckedTextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback272;

    public ActivitySelectCircuitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 the LinearLayoutCompat root, 1 the CheckedTextView, 2
        // the ListView and 3 the included toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySelectCircuitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of registration slots used: 0 the toolbar model, 1 the view model, 2 the
        // select-all ObservableBoolean.
        super(bindingComponent, root, 3
            , (android.widget.ListView) bindings[2]
            );
        this.list.setTag(null);
        this.mboundView0 = (com.syrirel.deviceApp.databinding.ToolbarBindingLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.CheckedTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback272 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 rather than ORing it. The masks 0xa, 0xb and 0xe all include bit
                // 0x8, so every section of executeBindings still runs on the next pass.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Only variable id 147 is accepted and routed to setViewModel; any other id returns false
        // so the caller knows nothing was set.
        if (147 == variableId) {
            setViewModel((com.syrirel.inspection.viewmodel.SelectCircuitsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.syrirel.inspection.viewmodel.SelectCircuitsViewModel ViewModel) {
        // Slot 1 is moved to the new model first, so change events from a previously set model
        // stop reaching onFieldChange.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces the change under the same id 147 that setVariable uses, then schedules a
        // rebind instead of binding immediately.
        notifyPropertyChanged(147);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the slot that fired to its dirty bit: slot 0 sets 0x1, slot 1 sets 0x2, slot 2 sets
        // 0x4. Each handler marks its bit only for fieldId 0 and returns false for any other id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpdateActionBar((com.syrirel.deviceApp.support.mvvm.model.ToolBarModel) object, fieldId);
            case 1 :
                return onChangeViewModel((com.syrirel.inspection.viewmodel.SelectCircuitsViewModel) object, fieldId);
            case 2 :
                return onChangeViewModelMIsSelectAll((androidx.databinding.ObservableBoolean) object, fieldId);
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
    private boolean onChangeViewModel(com.syrirel.inspection.viewmodel.SelectCircuitsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMIsSelectAll(androidx.databinding.ObservableBoolean ViewModelMIsSelectAll, int fieldId) {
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
        // Bits are copied and cleared under the lock, so changes arriving during this pass set
        // fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDistributionName = null;
        boolean viewModelMIsSelectAllGet = false;
        com.syrirel.inspection.adapter.SelectMultipleCircuitsAdapter viewModelAdapter = null;
        com.syrirel.deviceApp.support.mvvm.model.ToolBarModel viewModelUpdateActionBar = null;
        com.syrirel.inspection.viewmodel.SelectCircuitsViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelMIsSelectAll = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xa is the view model bit plus the full-invalidate bit. For example, after
            // setViewModel only 0x2 is set, and 0x2 & 0xa is non-zero, so the adapter and name are
            // re-read.
            if ((dirtyFlags & 0xaL) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.distributionName
                    viewModelDistributionName = viewModel.getDistributionName();
                }
            }
                // 0xb adds the toolbar bit, so a change signalled on the toolbar model re-reads
                // updateActionBar() and re-registers slot 0 without touching the list.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.updateActionBar()
                            viewModelUpdateActionBar = viewModel.updateActionBar();
                        }

                        updateRegistration(0, viewModelUpdateActionBar);
                }
                // 0xe covers the select-all bit, so toggling the ObservableBoolean (bit 0x4)
                // re-reads only the checked state.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mIsSelectAll
                            viewModelMIsSelectAll = viewModel.getMIsSelectAll();
                        }
                        updateRegistration(2, viewModelMIsSelectAll);


                        // A null view model or a null ObservableBoolean leaves the checked state
                        // false.
                        if (viewModelMIsSelectAll != null) {
                            // read viewModel.mIsSelectAll.get()
                            viewModelMIsSelectAllGet = viewModelMIsSelectAll.get();
                        }
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.list.setAdapter(viewModelAdapter);
            this.list.setOnItemClickListener(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDistributionName);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.mboundView0.setToolBarModel(viewModelUpdateActionBar);
        }
        // The click listener is set only on full invalidation, since it reads nothing that can
        // change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback272);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setChecked(viewModelMIsSelectAllGet);
        }
        // Runs any pending bindings of the included toolbar after this binding's own.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read once into a local; when none is set, a click on the select-all
        // text does nothing.
        com.syrirel.inspection.viewmodel.SelectCircuitsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.selectAll();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): updateActionBar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.mIsSelectAll
        flag 3 (0x8L): null
    flag mapping end*/
}
